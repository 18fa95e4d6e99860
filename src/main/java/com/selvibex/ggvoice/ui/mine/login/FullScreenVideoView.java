/*
 * VideoView that takes whatever space its parent gives it instead of sizing itself to the video.
 */
package com.selvibex.ggvoice.ui.mine.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {


    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a hint of 0, getDefaultSize returns the spec size under AT_MOST or EXACTLY and 0 under
     * UNSPECIFIED, so the video's own dimensions are ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重设View大小，使之能够全屏显示
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
