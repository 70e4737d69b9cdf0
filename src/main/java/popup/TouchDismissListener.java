/*
 * Installed by ActionPopup as its window's touch interceptor; it consumes outside touches by
 * dismissing the popup and returns false for every other event so normal handling continues.
 */
package popup;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
    final ActionPopup popup;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // MotionEvent.ACTION_OUTSIDE: a touch outside the popup closes it
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.popupWindow.dismiss();
            return true;
        }
        return false;
    }

    TouchDismissListener(ActionPopup actionPopup) {
        popup = actionPopup;
    }

}
