// Stand-in for WheelView 2.x (com.zyyoona7.wheel), which no registry serves: a vertical wheel of text
// items (five rows visible) that scrolls and flings with the finger, snaps to the row in the middle
// (drawn in the selected colour over the optional curtain) and tells its listener when the selection
// settles on a new position.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;
import com.zyyoona7.wheel.listener.OnItemSelectedListener;

import java.util.List;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private OnItemSelectedListener listener;
    private int textSize;
    private int lineSpacing;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean showCurtain;
    private int curtainColor = 0x20000000;
    private int selectedPosition;
    private float offset;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * This stub passes the XML attributes only to View and reads none of the wheel's own
     * attributes (text size, colours, curtain), so those can only be set through the setters; the
     * library's WheelView also takes them from its styleable layout attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textSize = (int) (15 * density);
        lineSpacing = (int) (12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offset = Math.max(0, Math.min(maxOffset(), offset + dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, 0, (int) maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public List<?> getData() {
        return adapter.getData();
    }

    public void setData(List<?> data) {
        adapter.setData(data);
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(selectedPosition, adapter.getItemCount() - 1));
        offset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Moves the wheel to the position and reports it like a settled scroll. */
    public void setSelectedPosition(int position) {
        if (adapter.getItemCount() == 0) return;
        scroller.forceFinished(true);
        offset = Math.max(0, Math.min(position, adapter.getItemCount() - 1)) * itemHeight();
        settle();
    }

    public Object getSelectedItem() {
        return adapter.getItem(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowCurtain(boolean showCurtain) {
        this.showCurtain = showCurtain;
        invalidate();
    }

    public int getCurtainColor() {
        return curtainColor;
    }

    public void setCurtainColor(int color) {
        this.curtainColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int px) {
        this.textSize = px;
        offset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int px) {
        this.lineSpacing = px;
        offset = selectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return Math.max(1, textSize + lineSpacing);
    }

    private float maxOffset() {
        return Math.max(0, adapter.getItemCount() - 1) * itemHeight();
    }

    private void settle() {
        int position = adapter.getItemCount() == 0 ? 0 : Math.round(offset / itemHeight());
        position = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        offset = position * itemHeight();
        invalidate();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) listener.onItemSelected(this, adapter, position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
        }
        if (scroller.isFinished()) settle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        for (Object item : adapter.getData()) widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        int width = (int) widest + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * This stub draws the rows flat, and scrolling stops at the first and last item; the library's
     * WheelView can also draw the rows curved and scroll cyclically.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        if (showCurtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, centerY - h / 2, getWidth(), centerY + h / 2, paint);
        }
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int middle = Math.round(offset / h);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            float y = centerY + i * h - offset;
            if (y < -h || y > getHeight() + h) continue;
            paint.setColor(i == middle ? selectedTextColor : textColor);
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f, y + baseline, paint);
        }
    }
}
