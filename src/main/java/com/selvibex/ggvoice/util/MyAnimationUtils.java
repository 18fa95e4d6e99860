/*
 * Swaps two views with a flip around the X axis. The old view turns edge-on over time ms and is
 * hidden, then the new view turns in from the opposite edge over another time ms, so a swap takes
 * twice time.
 */
package com.selvibex.ggvoice.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 动画的工具类
 */
public class MyAnimationUtils {

    //翻转动画的作用

    public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(oldView, "rotationX", 0, 90);
        // newView should be hidden beforehand, because it is only made visible once oldView is
        // gone.
        final ObjectAnimator oa2  = ObjectAnimator.ofFloat(newView, "rotationX", -90, 0);
        // A tension of 2 lets the new view rotate past flat and settle back.
        oa2.setInterpolator(new OvershootInterpolator(2f));
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Cancelling oa1 also arrives here, since Animator.cancel notifies end after cancel,
            // so the swap still completes.
            @Override
            public void onAnimationEnd(Animator animation) {
                //隐藏之前的图片
                oldView.setVisibility(View.GONE);
                //显示新的图片
                oa2.setDuration(time).start();
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa1.setDuration(time).start();


    }
}
