package com.selvibex.ggvoice.util.utilcode;

import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Where to show a popup next to an anchor view, given to PopupWindow.showAtLocation. The popup's
 * content is measured at its wrap-content size.
 */
public class MySizeUtils {

    /**
     * For Gravity.LEFT | Gravity.TOP: the popup sits just above the anchor, its right edge on the
     * anchor's right edge. Returns {x, y} in screen coordinates.
     */
    public static int[] calculatePopWindowPos3(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int[] size = measure(contentView);
        int x = Math.max(anchorLoc[0] + anchorView.getWidth() - size[0], 0);
        int y = Math.max(anchorLoc[1] - size[1], 0);
        return new int[]{x, y};
    }

    /**
     * For Gravity.BOTTOM | Gravity.LEFT: the popup's bottom sits on the anchor's top, its right edge
     * on the anchor's right edge. Returns {x, distance from the screen bottom}.
     */
    public static int[] calculatePopWindowPos4(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int[] size = measure(contentView);
        int screenHeight = ScreenUtils.getScreenHeight();
        int x = Math.max(anchorLoc[0] + anchorView.getWidth() - size[0], 0);
        int y = Math.max(screenHeight - anchorLoc[1], 0);
        return new int[]{x, y};
    }

    private static int[] measure(View contentView) {
        if (contentView == null) {
            return new int[]{0, 0};
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(spec, spec);
        return new int[]{contentView.getMeasuredWidth(), contentView.getMeasuredHeight()};
    }
}
