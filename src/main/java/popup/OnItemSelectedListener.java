/*
 * Callback that receives the action id of a tapped ActionPopup row.
 */
package popup;

public interface OnItemSelectedListener {
    public abstract void onItemSelected(int id);

}
