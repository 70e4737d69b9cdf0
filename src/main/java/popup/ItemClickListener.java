/*
 * Handles a tap on one popup row: passes the row's action id, captured when addAction built the
 * row, to the popup's listener if one is set, then dismisses the popup.
 */
package popup;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ActionPopup popup;
    final int index;
    final int actionId;

    @Override
    public final void onClick(View view) {
        if(popup.listener != null) {
            popup.listener.onItemSelected(actionId);
        }
        popup.getAction(index).getClass();
        popup.popupWindow.dismiss();
    }

    ItemClickListener(ActionPopup popup, int index, int actionId) {
        this.popup = popup;
        this.index = index;
        this.actionId = actionId;
    }

}
