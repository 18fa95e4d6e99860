/*
 * Builds up to four card views from the adapter on every layout pass, bottom card first, each
 * drawn smaller and lower according to its depth, and keeps the view of item 0 as topCard. Touches
 * move and tilt topCard. A release past a quarter of the width, or a call to swipeLeft or
 * swipeRight, makes flingOut animate the card off and tell the listener, which has to remove item
 * 0 so that the next layout shows the next card. The flinging flag holds off layout and touches
 * while a card flies, and inLayout drops layout requests made while the stack is being rebuilt.
 */
package com.selvibex.ggvoice.widget.flingswipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards, one per adapter item, the first item on top. The top card can be dragged:
 * let go far enough to the left or right and it flies off that side, and the listener is told
 * (removeFirstObjectInAdapter, then onLeftCardExit / onRightCardExit with the item); otherwise it
 * springs back. swipeLeft / swipeRight throw the top card off the same way.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /**
     * How many cards are laid out at once.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * onAdapterAboutToEmpty is called once this few items or fewer are left.
     */
    private static final int MIN_ADAPTER_STACK = 3;
    /**
     * Each card below the top one is drawn this much smaller and lower.
     */
    private static final float SCALE_STEP = 0.05f;
    /**
     * Vertical step between stacked cards, in dp; onLayout multiplies it by the screen density, so
     * at density 2 the card at depth 2 sits 32 px lower.
     */
    private static final float OFFSET_STEP_DP = 8f;
    /**
     * Degrees of tilt: dragging by the full width tilts the top card this far, and a fling ends at
     * plus or minus this value.
     */
    private static final float MAX_ROTATION = 15f;
    /**
     * Milliseconds, shared by the fling and the spring-back animations.
     */
    private static final long ANIMATION_DURATION = 250;

    private Adapter adapter;
    private onFlingListener flingListener;
    /**
     * Gates both touch hooks only; flingOut does not check it.
     */
    private boolean isNeedSwipe = true;
    /**
     * View of adapter item 0 after the last layout; null when there are no items, when that view
     * is GONE, and from the end of a fling until the next layout.
     */
    private View topCard;
    /**
     * True from the start of a fling until its end action; while set, onLayout leaves the children
     * in place, and touches and new flings are ignored.
     */
    private boolean flinging;
    /**
     * Makes the requestLayout override drop requests that come while onLayout is adding and
     * setting up cards.
     */
    private boolean inLayout;
    /**
     * The item count onAdapterAboutToEmpty was last called with, so a relayout does not repeat it.
     */
    private int aboutToEmptyCount = -1;

    /**
     * Where the current touch went down, in this view's coordinates; dx and dy in onTouchEvent are
     * measured from here.
     */
    private float downX;
    private float downY;

    /**
     * Any data change lays the stack out again, which rebuilds every card from the adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * false keeps the top card from being dragged; swipeLeft / swipeRight still work.
     */
    public void setIsNeedSwipe(boolean isNeedSwipe) {
        this.isNeedSwipe = isNeedSwipe;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter stops its data changes from laying this view out
        // afterwards.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        // The top card is always adapter item 0, so selecting any other position is refused.
        throw new UnsupportedOperationException("Not supported");
    }

    public void swipeLeft() {
        // Behaves like a drag released to the left, listener calls included; does nothing while a
        // fling runs or when there is no top card.
        flingOut(false);
    }

    public void swipeRight() {
        flingOut(true);
    }

    @Override
    public void requestLayout() {
        // Requests made while onLayout rebuilds the cards would otherwise schedule yet another
        // rebuild.
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // During a fling the old children stay, so the card in flight is not torn down; the
        // fling's end action asks for the relayout.
        if (adapter == null || flinging) {
            return;
        }
        inLayout = true;
        // Every pass throws away all card views and gets new ones, since getView is given null
        // instead of a view to reuse.
        removeAllViewsInLayout();
        topCard = null;
        // For example, 10 items give 4 cards at depths 3 down to 0, and 2 items give 2 cards.
        int count = Math.min(adapter.getCount(), MAX_VISIBLE);
        int width = getWidth();
        int height = getHeight();
        float offsetStep = OFFSET_STEP_DP * getResources().getDisplayMetrics().density;
        // Lowest card first, so the first item ends up drawn on top.
        for (int i = count - 1; i >= 0; i--) {
            View child = adapter.getView(i, null, this);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // A card without layout params fills this view.
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            child.measure(childSpec(width, params.width), childSpec(height, params.height));
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each card is centred, so a card narrower than this view gets equal margins on both
            // sides.
            int childLeft = (width - childWidth) / 2;
            int childTop = (height - childHeight) / 2;
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // Depth sets the look: depth 0 has scale 1 and no offset, depth 3 has scale 0.85 and
            // sits three offset steps lower; any translation or rotation left from a drag is
            // reset.
            float scale = 1f - SCALE_STEP * i;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(0);
            child.setTranslationY(offsetStep * i);
            child.setRotation(0);
            if (i == 0) {
                topCard = child;
            }
        }
        inLayout = false;
        int remaining = adapter.getCount();
        // Fires once for each new count: with 3, then 2, then 1, then 0 items left it fires four
        // times, but relayouts at an unchanged count are skipped; going back above 3 clears the
        // marker.
        if (flingListener != null && remaining <= MIN_ADAPTER_STACK && remaining != aboutToEmptyCount) {
            aboutToEmptyCount = remaining;
            flingListener.onAdapterAboutToEmpty(remaining);
        } else if (remaining > MIN_ADAPTER_STACK) {
            aboutToEmptyCount = -1;
        }
    }

    /**
     * Fixed sizes (0 or more) are exact, MATCH_PARENT takes the parent's size exactly, and
     * anything else, such as WRAP_CONTENT, may be at most the parent's size.
     */
    private static int childSpec(int parentSize, int childDimension) {
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing is intercepted while swiping is off, there is no top card or a fling is running,
        // so the card's own views receive every touch.
        if (!isNeedSwipe || topCard == null || flinging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too because, once the gesture is taken over, onTouchEvent never
                // sees this ACTION_DOWN and measures from these values.
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taken over once the finger has clearly moved, so taps still reach the card.
                float slop = 8 * getResources().getDisplayMetrics().density;
                // At density 3 the slop is 24 px, so a 20 px move still leaves the touch with the
                // card.
                return Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop;
            default:
                return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isNeedSwipe || topCard == null || flinging) {
            return false;
        }
        // Computed before the switch; on ACTION_DOWN they are stale but not used.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Returning true brings the rest of the gesture here when no child took the down
                // event.
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                // The tilt follows the horizontal drag: half the width to the right gives 7.5
                // degrees, and anything past the full width stays at 15.
                topCard.setRotation(MAX_ROTATION * clamp(dx / Math.max(getWidth(), 1)));
                reportScroll(dx);
                return true;
            case MotionEvent.ACTION_UP:
                // In a 400 px wide view the threshold is 100 px, so letting go at dx = -120 flies
                // left and letting go at dx = 80 springs back.
                if (Math.abs(dx) > exitThreshold()) {
                    flingOut(dx > 0);
                } else {
                    springBack();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings, even when the card is already past the
                // threshold.
                springBack();
                return true;
            default:
                return false;
        }
    }

    private float exitThreshold() {
        return getWidth() / 4f;
    }

    /**
     * progress runs from -1 (far enough left to leave) through 0 to 1 (far enough right);
     * scrollXProgress is the drag as a share of the view's width.
     */
    private void reportScroll(float dx) {
        if (flingListener != null) {
            // In a 400 px view, dx = 50 gives a progress of 0.5 and a scrollXProgress of 0.125.
            float progress = clamp(dx / Math.max(exitThreshold(), 1f));
            float scrollXProgress = clamp(dx / Math.max(getWidth(), 1));
            flingListener.onScroll(progress, scrollXProgress);
        }
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    private void springBack() {
        if (topCard == null) {
            return;
        }
        // Animates back from wherever the drag left the card; scale is left alone because dragging
        // never changes it.
        topCard.animate().translationX(0).translationY(0).rotation(0).setDuration(ANIMATION_DURATION).start();
        if (flingListener != null) {
            // Zero progress tells the listener the drag has ended without an exit.
            flingListener.onScroll(0f, 0f);
        }
    }

    private void flingOut(final boolean toRight) {
        // Blocks double flings and flings on an empty stack; a second swipeRight during the
        // animation does nothing.
        if (topCard == null || flinging || adapter == null || adapter.getCount() == 0) {
            return;
        }
        flinging = true;
        // Item 0 is read now, before the listener removes it, so the exit callback gets the card
        // that actually left.
        final Object dataObject = adapter.getItem(0);
        final View card = topCard;
        // The card's end position lies outside this view by the card's own width, on the side it
        // was thrown to.
        float exitX = toRight ? getWidth() + card.getWidth() : -getWidth() - card.getWidth();
        card.animate()
                .translationX(exitX)
                .rotation(toRight ? MAX_ROTATION : -MAX_ROTATION)
                .setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    // Cleared first so that onLayout's fling check does not skip the relayout
                    // requested below.
                    flinging = false;
                    topCard = null;
                    if (flingListener != null) {
                        // Runs before onLeftCardExit or onRightCardExit, so by the time those run
                        // item 0 is already the next card, if the screen removed it.
                        flingListener.removeFirstObjectInAdapter();
                        if (toRight) {
                            flingListener.onRightCardExit(dataObject);
                        } else {
                            flingListener.onLeftCardExit(dataObject);
                        }
                    }
                    // Rebuilds the stack from the adapter's current items, so the next item
                    // becomes the top card even if the screen did not report a data change.
                    requestLayout();
                })
                .start();
    }

    /**
     * What the screen hears about the card stack.
     */
    public interface onFlingListener {
        /**
         * The top card left; the screen removes the first item and notifies the adapter.
         */
        void removeFirstObjectInAdapter();

        /**
         * dataObject is the item that sat at position 0 when the fling began.
         */
        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /**
         * Receives the item count at that moment, 3 or fewer, and 0 once the stack is empty.
         */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * Gets the two values computed in reportScroll while dragging, and (0, 0) on a
         * spring-back.
         */
        void onScroll(float progress, float scrollXProgress);
    }
}
