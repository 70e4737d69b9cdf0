/*
 * Read-only entry for ActionPopup: an action id passed to the listener on tap, plus a title and
 * icon that may be null, in which case addAction hides that view.
 */
package popup;

import android.graphics.drawable.Drawable;

public final class ActionItem {
    private Drawable icon;
    private int actionId;
    private String title;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.actionId = actionId;
    }

    public final int getActionId() {
        return this.actionId;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

}
