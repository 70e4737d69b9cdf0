/*
 * Builds a vertical, scrollable action menu in a PopupWindow and shows it beside an anchor view.
 * Callers add ActionItems first, each inflating a row that carries an ItemClickListener with its
 * index and action id. showAnchoredTo then measures the content, chooses above or below the anchor
 * by free space, aims an arrow at the anchor's centre and shows the window. Row taps go to the
 * OnItemSelectedListener, and outside touches close the popup through TouchDismissListener.
 */
package popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bithy.android.lwpayeshatakia.R;

import java.util.ArrayList;

public final class ActionPopup implements PopupWindow.OnDismissListener {
    OnItemSelectedListener listener;
    /**
     * Position in tracksContainer for the next row; it starts at 0, so rows appear in the order
     * they are added.
     */
    private int insertIndex;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    /**
     * Holds each added ActionItem in order, matching the index each row's click listener captures.
     */
    private ArrayList items;
    /**
     * Zero means not yet measured; showAnchoredTo fills it on the first show and reuses it
     * afterwards.
     */
    private int contentWidth;
    private LayoutInflater inflater;
    private View rootView;
    private ViewGroup tracksContainer;
    private ImageView arrowDown;
    private ImageView arrowUp;
    private ScrollView scroller;
    protected View contentView;
    private int nextIndex;

    public ActionPopup(Context context) {
        super();
        this.popupWindow = new PopupWindow(context);
        this.popupWindow.setTouchInterceptor(new TouchDismissListener(this));
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.items = new ArrayList();
        this.contentWidth = 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = this.inflater.inflate(R.layout.q_popup_vertical, null);
        this.tracksContainer = (ViewGroup) this.rootView.findViewById(R.id.tracks);
        this.arrowDown = (ImageView) this.rootView.findViewById(R.id.arrow_down);
        this.arrowUp = (ImageView) this.rootView.findViewById(R.id.arrow_up);
        this.scroller = (ScrollView) this.rootView.findViewById(R.id.scroller);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        this.rootView.setLayoutParams(params);
        this.contentView = this.rootView;
        this.popupWindow.setContentView(this.contentView);
        this.nextIndex = 0;
    }

    /**
     * Rows should be added before the first showAnchoredTo: that call caches contentWidth, so rows
     * added later do not change the horizontal placement.
     */
    public final void addAction(ActionItem actionItem) {
        this.items.add(actionItem);
        String str = actionItem.getTitle();
        Drawable drawable = actionItem.getIcon();
        View rowView = this.inflater.inflate(R.layout.q_action_item_vertical, null);
        ImageView iconView = (ImageView) rowView.findViewById(R.id.iv_icon);
        TextView titleView = (TextView) rowView.findViewById(R.id.tv_title);
        if(drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        else {
            iconView.setVisibility(View.GONE);
        }
        if(str != null) {
            titleView.setText(str);
        }
        else {
            titleView.setVisibility(View.GONE);
        }
        int nextIndex = this.nextIndex;
        int actionId = actionItem.getActionId();
        rowView.setOnClickListener(new ItemClickListener(this, nextIndex, actionId));
        rowView.setFocusable(true);
        rowView.setClickable(true);
        this.tracksContainer.addView(rowView, insertIndex);
        this.nextIndex++;
        insertIndex++;
    }

    public final void showAnchoredTo(View anchorView) {
        boolean opensUpward = false;
        if (this.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setContentView(this.contentView);
        int calculatedX;
        int calculatedY;
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(
                anchorLocation[0],
                anchorLocation[1],
                anchorLocation[0] + anchorView.getWidth(),
                anchorLocation[1] + anchorView.getHeight()
        );
        // Measuring here gives popupHeight for the vertical choice and, on the first show, the
        // width used for horizontal placement.
        this.rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int popupHeight = this.rootView.getMeasuredHeight();
        if(this.contentWidth == 0) {
            this.contentWidth = this.rootView.getMeasuredWidth();
        }
        int screenWidth = this.windowManager.getDefaultDisplay().getWidth();
        int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
        int availableBottom;
        int availableTop;
        // When the popup would overflow the right edge, it is right-aligned with the anchor and
        // clamped at 0; e.g. screen 1080, anchor at 900 wide 100, content 300 gives x = 700.
        if(anchorRect.left + this.contentWidth > screenWidth) {
            calculatedX = anchorRect.left - (this.contentWidth - anchorView.getWidth());
            if(calculatedX < 0) {
                calculatedX = 0;
            }
            // calculatedY briefly holds the anchor's centre x, used only for arrowLeftOffset.
            calculatedY = anchorRect.centerX();
        }
        else {
            // An anchor no wider than the content left-aligns the popup, and a wider one centres
            // it; e.g. anchor at 100 wide 400, content 200 gives x = 300 - 100 = 200.
            if(anchorView.getWidth() <= contentWidth) {
                calculatedX = anchorRect.left;
            }
            else {
                calculatedX = anchorRect.centerX() - (this.contentWidth  / 2);
            }
            calculatedY = anchorRect.centerX();
        }
        // Arrow position measured from the popup's left edge; e.g. a centre of 950 and x of 700
        // give 250.
        final int arrowLeftOffset = calculatedY - calculatedX;
        availableTop = anchorRect.top;
        availableBottom = screenHeight - anchorRect.bottom;
        // true when there is more room above the anchor, so the popup opens upwards
        if(availableTop > availableBottom) {
            opensUpward = true;
        }
        else {
            opensUpward = false;
        }
        if(opensUpward) {
            // If the popup is too tall for the space above, the scroller shrinks to the top gap
            // minus the anchor height and the popup sits at y 15; e.g. top 500 with an anchor 80
            // high gives 420. That height stays on the layout params for later shows.
            if(popupHeight > availableTop) {
                this.scroller.getLayoutParams().height = availableTop - anchorView.getHeight();
                calculatedY = 15;
            }
            else {
                calculatedY = anchorRect.top - popupHeight;
            }
        }
        else if(popupHeight > availableBottom) {
            // Below the anchor the scroller is capped at the free space, and the popup's top edge
            // sits at the anchor's bottom either way.
            this.scroller.getLayoutParams().height = availableBottom;
            calculatedY = anchorRect.bottom;
        }
        else {
            calculatedY = anchorRect.bottom;
        }

        int resourceId;
        // An upward popup uses the down arrow, which points at the anchor beneath it; a downward
        // popup uses the up arrow.
        if (opensUpward) {
            resourceId = R.id.arrow_down;
        } else {
            resourceId = R.id.arrow_up;
        }
        ImageView showArrow = resourceId == R.id.arrow_up ? this.arrowUp : this.arrowDown;
        ImageView hideArrow = resourceId == R.id.arrow_up ? this.arrowDown : this.arrowUp;
        // Both arrows are offset by the up arrow's measured width so the arrow's centre lands on
        // arrowLeftOffset; e.g. an offset of 250 and a width of 20 give leftMargin 240.
        int arrowWidth = this.arrowUp.getMeasuredWidth();
        showArrow.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) showArrow.getLayoutParams()).leftMargin = arrowLeftOffset - arrowWidth / 2;
        hideArrow.setVisibility(View.INVISIBLE);
        anchorRect.centerX();
        int animationStyle;
        if(opensUpward) {
            animationStyle = R.style.Animations_PopUpMenu_Left;
        }
        else {
            animationStyle = R.style.Animations_PopDownMenu_Left;
        }
        this.popupWindow.setAnimationStyle(animationStyle);
        // Gravity 0 treats x and y as the popup's top-left position in the anchor's window.
        this.popupWindow.showAtLocation(anchorView, 0, calculatedX, calculatedY);
    }

    /**
     * The index follows addAction order; an index out of range throws from ArrayList.get.
     */
    public final ActionItem getAction(int index) {
        return (ActionItem) this.items.get(index);
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * With no listener set, a row tap only dismisses the popup.
     */
    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
