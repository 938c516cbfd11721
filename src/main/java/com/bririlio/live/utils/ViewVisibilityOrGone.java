/*
 * Slides a view left by its own width and back, using one ObjectAnimator on translationX, and
 * shows or hides a companion view. setCurrentMove chooses the direction. The isUp and isDown flags
 * stop a repeat of the same direction, and a call that comes while the animator is still running
 * is ignored without changing the flags.
 */
package com.bririlio.live.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;

public class ViewVisibilityOrGone {
    private int viewWidth;

    private View view;
    /**
     * Read when the slide-out ends, so the value from the latest setCurrentMove applies.
     */
    private boolean isShowSpace =true;

    private int animTime = 600;

    private boolean isUp;
    private boolean isDown;
    private boolean isCurrentMove;
    View ivShowSpace;

    public ViewVisibilityOrGone(View view, View ivSpace) {
        this.view = view;
        if(view!=null){
            // This height is overwritten just below, so viewWidth ends up as the measured width.
            viewWidth = view.getMeasuredHeight();
            LogUtils.e("viewWidth"+viewWidth);
        }
        ivShowSpace = ivSpace;
        viewWidth = SizeUtils.getMeasuredWidth(view);
        LogUtils.e("viewWidth1"+viewWidth);

    }

    public void setCurrentMove(boolean currentMove,boolean isShowSpace) {
        isCurrentMove = currentMove;
        this.isShowSpace = isShowSpace;

        if (isCurrentMove) {
            moveUp();
        } else {
            moveDown();
        }
    }

    private void moveUp() {
        // The offset uses getWidth() at call time, so the view must already be laid out. isUp is
        // set as soon as the animation starts, not when it ends.
        if (!isUp) {
            if (animator != null && animator.isRunning()) {
                return;
            }
            animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -view.getWidth());
            animator.setDuration(animTime);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The companion view changes only after the slide-out finishes.
                    if(isShowSpace) ivShowSpace.setVisibility(View.VISIBLE);
                    else {
                        ivShowSpace.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            isUp = true;
            isDown = false;
        }
    }

    private void moveDown() {
        if (!isDown) {
            if (animator != null && animator.isRunning()) {
                return;
            }
            // During the slide back, the companion view is hidden at once, before any movement.
            ivShowSpace.setVisibility(View.GONE);
            // Starting from the current offset keeps the motion continuous from wherever the view
            // was left.
            animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0f);
            animator.setDuration(animTime);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                }
            });
            isUp = false;
            isDown = true;
        }
    }

    private void updateViewWidth(float value) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (viewWidth * value);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Both directions share this single animator, so an unfinished slide in one direction blocks
     * the other.
     */
    private ObjectAnimator animator;
}
