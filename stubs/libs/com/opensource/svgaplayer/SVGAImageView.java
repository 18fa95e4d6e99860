// Stand-in for SVGAPlayer's SVGAImageView, which no registry serves: an ImageView that holds an
// SVGADrawable and "plays" it once: from startAnimation() it reports onStep for each frame at the
// entity's frame rate (the last with percentage 1.0) and then onFinished, so code waiting on the
// end of an animation proceeds. pauseAnimation / stopAnimation / clear end playback early.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;
    private int frame;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SVGAVideoEntity entity = getVideoItem();
            if (!animating || entity == null) {
                animating = false;
                return;
            }
            boolean last = frame + 1 >= entity.frames;
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) entity.frames);
            if (last) {
                animating = false;
                if (callback != null) callback.onFinished();
            } else {
                frame++;
                handler.postDelayed(this, 1000L / entity.fps);
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public SVGAVideoEntity getVideoItem() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? ((SVGADrawable) drawable).videoItem : null;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays the held animation from its first frame. */
    public void startAnimation() {
        SVGAVideoEntity entity = getVideoItem();
        handler.removeCallbacks(tick);
        if (entity == null) {
            animating = false;
            return;
        }
        frame = 0;
        animating = true;
        handler.postDelayed(tick, 1000L / entity.fps);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(tick);
        animating = false;
        if (clear) invalidate();
    }

    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(true);
    }
}
