// Stand-in for GestureDetectorView (com.junmeng.gdv), which no registry serves: a layout that watches
// touches on itself and its children and reports flings (0 up, 1 down, 2 left, 3 right, with the
// velocity) and horizontal drags (20 left, 21 right, once per gesture) to its gesture listener.
package com.junmeng.gdv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class GestureDetectorView extends FrameLayout {

    public static final int GESTURE_DETECTOR_FLING_UP = 0;
    public static final int GESTURE_DETECTOR_FLING_DOWN = 1;
    public static final int GESTURE_DETECTOR_FLING_LEFT = 2;
    public static final int GESTURE_DETECTOR_FLING_RIGHT = 3;
    public static final int GESTURE_DRAG_LEFT = 20;
    public static final int GESTURE_DRAG_RIGHT = 21;

    public interface OnGestureListener {
        void onGesture(int orientation, float velocity);
    }

    private final GestureDetector detector;
    private OnGestureListener listener;
    private boolean dragReported;

    public GestureDetectorView(Context context) {
        this(context, null);
    }

    public GestureDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dragDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragReported = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (e1 == null || dragReported) return false;
                float moved = e2.getX() - e1.getX();
                if (Math.abs(moved) > dragDistance && Math.abs(moved) > Math.abs(e2.getY() - e1.getY())) {
                    dragReported = true;
                    report(moved < 0 ? GESTURE_DRAG_LEFT : GESTURE_DRAG_RIGHT, 0f);
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    report(vx < 0 ? GESTURE_DETECTOR_FLING_LEFT : GESTURE_DETECTOR_FLING_RIGHT, Math.abs(vx));
                } else {
                    report(vy < 0 ? GESTURE_DETECTOR_FLING_UP : GESTURE_DETECTOR_FLING_DOWN, Math.abs(vy));
                }
                return false;
            }
        });
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    private void report(int orientation, float velocity) {
        if (listener != null) listener.onGesture(orientation, velocity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
