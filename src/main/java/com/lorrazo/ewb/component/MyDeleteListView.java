/*
 * onTouchEvent records the row under the finger and its size on each ACTION_DOWN. On ACTION_MOVE
 * it decides whether the gesture is a horizontal swipe and, if so, cancels the list's own
 * handling. On ACTION_UP it opens the delete popup for a leftward, mostly horizontal swipe.
 * showDeletePopup reads the position, view and size stored at ACTION_DOWN, so it depends on an
 * earlier down over a valid row. The popup's button passes this list to DeleteClickListener, and
 * notifyRefresh dismisses the most recently opened popup.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Rules;

/**
 * Pull-to-refresh list that opens a delete popup beside a row. This happens on a leftward swipe
 * when enable_slide_delete is "true", or from showDeletePopupIfEnabled when
 * enable_longclick_delete is "true".
 */
public class MyDeleteListView extends PullToRefreshListView {

    Context context;
    /**
     * Coordinates of the last ACTION_DOWN, used as the starting point for the swipe checks.
     */
    private float downX2;
    private float downY2;
    /**
     * Most recently opened popup, kept so notifyRefresh can dismiss it.
     */
    PopupWindow popupWindow;
    OnDeleteListener deleteListener;
    private LayoutInflater inflater2;
    /**
     * Platform distance in pixels a finger must travel before a drag counts. It serves as both the
     * minimum horizontal travel and the maximum vertical travel for a swipe.
     */
    private int touchSlop;
    /**
     * Set once a move passes the swipe test. ACTION_UP clears it when a tracker and a touched row
     * exist.
     */
    private boolean swiping2;
    private VelocityTracker velocityTracker;
    private View touchedView;
    /**
     * Adapter position from pointToPosition. It can be AdapterView.INVALID_POSITION when the down
     * landed outside every row.
     */
    int touchedPosition;
    /**
     * Size of the touched row, captured at ACTION_DOWN. showDeletePopup may reduce itemHeight,
     * which is only set again by the next ACTION_DOWN.
     */
    private int itemWidth;
    private int itemHeight;

    public MyDeleteListView(Context context) {
        super(context, null);
        this.context = context;
        this.inflater2 = LayoutInflater.from(this.context);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public MyDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater2 = LayoutInflater.from(this.context);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    public MyDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.inflater2 = LayoutInflater.from(this.context);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
    }

    private void showDeletePopup() {
        // Only Rules items can open the popup. For any other item, showDelete stays false and
        // nothing is shown.
        Object item = getItemAtPosition(touchedPosition);
        boolean showDelete = false;
        if (item instanceof Rules) {
            Rules rs = (Rules) item;
            if (rs.getType().equals("my_daiban") || rs.getType().equals("my_duban")) {
            }
            // First items of any type except my_daiban have the bottom bar taken off the height
            // used for placement. Example: a 40 px bar on a 200 px row leaves itemHeight at 140.
            // All other Rules items use the full row height.
            if (rs.isFirst() && !rs.getType().equals("my_daiban")) {
                showDelete = true;
                // UNSPECIFIED specs with size 0 measure the bar at its natural size.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                View tv = touchedView.findViewById(R.id.bottom_tv);
                if (tv != null) {
                    tv.measure(w, h);
                    // keep the popup clear of the item's bottom bar
                    itemHeight -= tv.getMeasuredHeight() + 20;
                }
            } else {
                showDelete = true;
            }
        }
        if (showDelete) {
            View layout = inflater2.inflate(R.layout.layout_popupwindow, null);
            View button = layout.findViewById(R.id.popupwindow_btn);
            DeleteClickListener dcl = new DeleteClickListener(this);
            button.setOnClickListener(dcl);
            // Measured before it is shown, so its size is known for positioning it against the
            // row.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            layout.measure(spec, spec);
            int measuredHeight = layout.getMeasuredHeight();
            int measuredWidth = layout.getMeasuredWidth();
            popupWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background on the popup lets touches outside it and the back key dismiss it; a
            // fully transparent drawable adds nothing visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setAnimationStyle(R.style.AnimationPreview);
            // showAsDropDown puts the popup at the row's bottom-left corner plus these offsets.
            // Example: a 1080x200 row with a 200x80 popup gives x = 830, so the right edge sits 50
            // px in from the row's edge. It gives y = -(200 - 60) = -140, leaving 60 px above and
            // below the popup inside the row.
            popupWindow.showAsDropDown(touchedView, itemWidth - measuredWidth - 50, -(itemHeight - (itemHeight - measuredHeight) / 2));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
        }
    }


    public final void showDeletePopupIfEnabled() {
        // Must be exactly the string "true". Any other value, including different capitalisation,
        // leaves the popup closed.
        String slideDel = context.getString(R.string.enable_longclick_delete);
        if (slideDel.equals("true")) {
            showDeletePopup();
        }
    }

    public final void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public final void notifyRefresh() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX2 = event.getX();
                downY2 = event.getY();
                // On INVALID_POSITION the previous row's view and sizes are left in place, and no
                // new velocity tracker is obtained.
                touchedPosition = pointToPosition((int) downX2, (int) downY2);
                if (touchedPosition != AdapterView.INVALID_POSITION) {
                    // getChildAt indexes only the visible children. With the first visible
                    // position 5 and the touched position 7, the child index is 2.
                    touchedView = getChildAt(touchedPosition - getFirstVisiblePosition());
                    if (touchedView != null) {
                        itemWidth = touchedView.getWidth();
                        itemHeight = touchedView.getHeight();
                    }
                    // Trackers come from a pool, so the previous one is returned before a new one
                    // is obtained.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                break;


            case MotionEvent.ACTION_UP:
                // Only a gesture already marked as a swipe during ACTION_MOVE can open the popup
                // here.
                if (velocityTracker != null && touchedView != null && swiping2) {
                    float v = event.getX() - downX2;
                    // A negative difference means the finger moved left. Example: down at x 600
                    // and up at x 400 gives -200. With a vertical change of 30, the horizontal
                    // change dominates, and the popup opens if enable_slide_delete is "true".
                    if (v < 0) {
                        if (Math.abs(event.getX() - downX2) > Math.abs(event.getY() - downY2)) {
                            String slideDel = context.getString(R.string.enable_slide_delete);
                            if (slideDel.equals("true")) {
                                showDeletePopup();
                            }
                        }
                    }
                    swiping2 = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (velocityTracker != null && touchedView != null) {
                    float deltaX = event.getX() - downX2;
                    // Example with a touch slop of 16: moving 20 px across and 5 px down
                    // qualifies, while 20 px across and 20 px down does not.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(event.getY() - downY2) < touchSlop) {
                        swiping2 = true;
                        // The cancel copy goes back through this method. Its action matches none
                        // of the cases, so it reaches super and the list drops its press and
                        // scroll state. This happens on every qualifying move.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    boolean consume = true;
                    // Once swiping, move events are consumed without reaching the list, so it does
                    // not scroll during the swipe.
                    if (!swiping2) consume = super.onTouchEvent(event);
                    return consume;
                }
                // Used when no row was hit at ACTION_DOWN, leaving the list to handle the move
                // normally.
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
