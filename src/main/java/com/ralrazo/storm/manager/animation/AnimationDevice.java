/*
 * Static helpers that build nineoldandroids property animations on Android views (moving, scaling,
 * fading, rotating and flipping them), plus one tween animation loaded from a resource. No state
 * is kept between calls, and each call creates new animators. Most methods start the animation at
 * once and return it, so the caller can add listeners or cancel it. `rotation(View)`, `rotationX`
 * and `translationY` return it unstarted, so the caller must call `start()`. `rotationAppear`,
 * `viewOnClickScale` and `startVedioAnim` chain a second stage, either from `onAnimationEnd` or
 * with `play().before()`.
 */
package com.ralrazo.storm.manager.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.obvirex.xrzgp.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 动画类
 *
 */
@SuppressLint("NewApi")
public class AnimationDevice {
    /**
     * 横向移动(往左移动的x为负数哦)
     *
     * @param v
     * @param x
     * @param duration
     */
    public static void TranslationX(View v, int x, long duration) {
        // With a single value, `ofFloat` starts from the view's current translationX, so `x` is
        // the final offset from the layout position, not a step. Calling this twice with `x =
        // -100` moves the view once; the second call animates from -100 to -100.
        ObjectAnimator ob = ObjectAnimator.ofFloat(v, "translationX", new float[]{x});
        ob.setInterpolator(new LinearInterpolator());
        ob.setDuration(duration);
        ob.start();
    }

    /**
     * Same as the three-argument version, but an optional listener is attached. A null listener is
     * skipped.
     */
    public static void TranslationX(View v, int x, long duration, Animator.AnimatorListener l) {
        ObjectAnimator ob = ObjectAnimator.ofFloat(v, "translationX", new float[]{x});
        ob.setInterpolator(new LinearInterpolator());
        ob.setDuration(duration);
        if (l != null) ob.addListener(l);
        ob.start();
    }

    /**
     * Both endpoints are given, so the view jumps to `startX` when the animation begins, wherever
     * it was before.
     */
    public static void TranslationX(View v, int startX, int targetX, long duration, Animator.AnimatorListener l) {
        ObjectAnimator ob = ObjectAnimator.ofFloat(v, "translationX", new float[]{startX, targetX});
        ob.setInterpolator(new LinearInterpolator());
        ob.setDuration(duration);
        if (l != null) ob.addListener(l);
        ob.start();
    }


    /**
     * The "x" property is left plus translationX, so these values are positions in the parent's
     * coordinates rather than offsets. For a view with left 50, `targetX` 200 ends with
     * translationX 150.
     */
    public static void changeX(View v, float startX, float targetX, long duration, Animator.AnimatorListener l) {

        ObjectAnimator ob = ObjectAnimator.ofFloat(v, "x", new float[]{startX, targetX});
        ob.setInterpolator(new LinearInterpolator());
        ob.setDuration(duration);
        if (l != null) ob.addListener(l);
        ob.start();
    }

    /**
     * 纵向移动
     *
     * @param v
     * @param y
     */
    public static void TranslationY(View v, int y) {
        // Runs for a fixed 300 ms with the default interpolator, from the current translationY to
        // `y`.
        ObjectAnimator.ofFloat(v, "translationY", new float[]{y}).setDuration(300).start();

    }


    /**
     * 晃动的效果
     *
     * @param v
     */
    public static Animation shake(Context mContext, View v) {
        // This is a tween animation from the resource, not a property animator, so the view's
        // property values stay unchanged. The returned `Animation` lets the caller attach a
        // listener or cancel it.
        Animation ani = AnimationUtils.loadAnimation(mContext, R.anim.shake);

        v.startAnimation(ani);

        return ani;
    }

    /**
     * 同时执行透明度和纵向缩放的动画
     *
     * @param v
     * @param start 动画起始值
     * @param end   动画结束值
     */
    public static void spring(View v, float start, float end) {
        AnimatorSet set = new AnimatorSet();

        // alpha and scaleY share the same endpoints. For example, `spring(v, 0, 1)` fades the view
        // in while it grows vertically from zero height, over 400 ms.
        set.playTogether(ObjectAnimator.ofFloat(v, "alpha", start, end), ObjectAnimator.ofFloat(v, "scaleY", start, end));
        set.setDuration(400).start();

    }

    /**
     * A positive `seqEffect` pushes the view down by its own height while collapsing it
     * vertically, then brings it back. Zero or negative pushes it up instead. `getHeight()` is
     * read at call time, so a view that has not been laid out yet (height 0) only scales.
     */
    public static void seqEffect(View v, int seqEffect) {
        AnimatorSet set = new AnimatorSet();

        if (seqEffect > 0) {
            AnimatorSet setUp = new AnimatorSet();
            // The first stage starts from the current translationY. The second stage returns to 0,
            // so the view ends in its layout position at full scale.
            setUp.playTogether(ObjectAnimator.ofFloat(v, "translationY", v.getHeight()),
                    ObjectAnimator.ofFloat(v, "scaleY", 1, 0));

            AnimatorSet setDown = new AnimatorSet();
            setDown.playTogether(ObjectAnimator.ofFloat(v, "translationY", 0),
                    ObjectAnimator.ofFloat(v, "scaleY", 0, 1));

            // `setDuration` on the set is applied to each child, so each stage lasts 300 ms and
            // the whole effect about 600 ms. The set's interpolator is likewise applied to the
            // children.
            set.playSequentially(setUp, setDown);
            set.setInterpolator(new DecelerateInterpolator(1f));
            set.setDuration(300).start();
        } else if (seqEffect <= 0) {
            AnimatorSet setUp = new AnimatorSet();
            setUp.playTogether(ObjectAnimator.ofFloat(v, "translationY", -v.getHeight()),
                    ObjectAnimator.ofFloat(v, "scaleY", 1, 0));

            AnimatorSet setDown = new AnimatorSet();
            setDown.playTogether(ObjectAnimator.ofFloat(v, "translationY", 0),
                    ObjectAnimator.ofFloat(v, "scaleY", 0, 1));

            set.playSequentially(setUp, setDown);
            set.setInterpolator(new DecelerateInterpolator(1f));
            set.setDuration(300).start();
        }

    }

    /**
     * 淡入动画
     *
     * @param v
     */
    public static void fadeIn(View v) {
        ObjectAnimator.ofFloat(v, "alpha", 0, 1).setDuration(250).start();
    }

    /**
     * 缩放动画
     * 剧中放大
     *
     * @param v
     */
    public static void ZoomIn(View v) {
        AnimatorSet set = new AnimatorSet();
        // Scales from 0 to full size on both axes over 500 ms. The view is at scale 0 as soon as
        // the set starts.
        set.playTogether(
                ObjectAnimator.ofFloat(v, "pivotX", 0.5f, 0.5f),
                ObjectAnimator.ofFloat(v, "pivotY", 0.5f, 0.5f),
                ObjectAnimator.ofFloat(v, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(v, "scaleY", 0, 1));
        v.setPivotX(0.5f);
        v.setPivotY(0.5f);
        set.setDuration(500).start();
    }

    /**
     * 缩放动画
     * 居中移除
     *
     * @param v
     */
    public static void ZoomOut(View v) {
        // Ends at scale 0, which persists after the animation. The view stays VISIBLE and keeps
        // its layout space. `ZoomIn` starts from 0 and so restores it.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "pivotX", 0.5f, 0.5f),
                ObjectAnimator.ofFloat(v, "pivotY", 0.5f, 0.5f),
                ObjectAnimator.ofFloat(v, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(v, "scaleY", 1, 0));
        set.setDuration(500).start();
    }

    /**
     * 淡出动画
     *
     * @param v
     */
    public static void fadeOut(View v) {
        // No duration is set, so the animator's default of 300 ms applies. Alpha stays at 0
        // afterwards, but the visibility is unchanged.
        ObjectAnimator.ofFloat(v, "alpha", 1, 0).start();
    }

    /**
     * 加载动画
     *
     * @param v
     * @param listener
     */
    public static void loading(View v, Animator.AnimatorListener listener) {
        // Going to 359 rather than 360 keeps the last frame of one cycle from matching the first
        // frame of the next, which would look like a stall. With an infinite repeat, the
        // listener's end callback comes only when the animation is cancelled or ended.
        ObjectAnimator ani = ObjectAnimator.ofFloat(v, "rotation", 0f, 359f);
        ani.setRepeatCount(ValueAnimator.INFINITE);
        ani.setDuration(1000);
        ani.setInterpolator(new LinearInterpolator());
        ani.addListener(listener);
        ani.start();
    }

    /**
     * 旋转
     *
     * @param v
     */
    public static ObjectAnimator rotation(View v) {
        // Returned unstarted; the caller must `start()` it. Because it repeats forever, the caller
        // is also responsible for cancelling it.
        ObjectAnimator ani = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
        ani.setRepeatCount(ValueAnimator.INFINITE);
        ani.setDuration(1000);
        ani.setInterpolator(new LinearInterpolator());
        return ani;
    }

    /**
     * 旋转
     *
     * @param v
     */
    public static ObjectAnimator rotation(View v, float start, float end, long duration, long delyTime) {
        // A start delay is set only when `delyTime` is positive. The animator is returned already
        // started, for cancelling or listening.
        ObjectAnimator ani = ObjectAnimator.ofFloat(v, "rotation", start, end);
        ani.setDuration(duration);
        if (delyTime > 0) {
            ani.setStartDelay(delyTime);
        }
        ani.start();
        return ani;
    }

    /**
     * 翻转
     *
     * @param v
     */
    public static ObjectAnimator rotationX(View v, float degrees) {
        // The single value animates from the current rotationX to `degrees` over 300 ms. It is not
        // started here.
        ObjectAnimator ani = ObjectAnimator.ofFloat(v, "rotationX", degrees);
        ani.setDuration(300);
        ani.setInterpolator(new LinearInterpolator());
        return ani;
    }

    /**
     * 二次翻转效果
     */
    public static void rotationAppear(final View contentView,
                                      final View disappearView, final View appearView, final boolean isReverse) {
        // First half of a flip: `contentView` turns to 90 degrees (-90 when reversed) and becomes
        // edge-on. The end callback then swaps the two child views and turns `contentView` from
        // the opposite side back to 0, so it appears to keep turning. The total is about 700 ms.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator ani = ObjectAnimator.ofFloat(contentView, "rotationX", 0, isReverse ? -90 : 90);
        set.playTogether(ani);
        set.setDuration(350);
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // This local set shadows the outer one. The second half runs on every
                // `onAnimationEnd`, and that callback also fires after a cancel, so cancelling the
                // first half still swaps the views and finishes the flip.
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator ani = ObjectAnimator.ofFloat(contentView, "rotationX", isReverse ? 90 : -90, 0);
                // The swap happens while the content is edge-on at 90 degrees, so the change is
                // hidden. INVISIBLE keeps the disappearing view's layout space.
                disappearView.setVisibility(View.INVISIBLE);
                appearView.setVisibility(View.VISIBLE);
                set.playTogether(ani);
                set.setDuration(350);
                set.setInterpolator(new AccelerateInterpolator());
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        set.start();
    }

    /**
     * 合并效果
     */
    public static void margeEffect(View disappearView, View targetView) {
        // When both arguments are the same view, nothing happens. Otherwise each view moves half
        // the distance toward the other, so they meet in the middle. Example: x 100 and x 300 give
        // `moveX = 100`. The first view moves by +100 and the second by -100, so both end at 200
        // when they start with no translation. Only `disappearView` fades out, over 1000 ms.
        if (disappearView != targetView) {
            float moveX = Math.abs(ViewHelper.getX(disappearView) - ViewHelper.getX(targetView)) / 2f;
            float moveY = Math.abs(ViewHelper.getY(disappearView) - ViewHelper.getY(targetView)) / 2f;

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(disappearView, "translationX", ViewHelper.getX(disappearView) < ViewHelper.getX(targetView) ? moveX : -moveX),
                    ObjectAnimator.ofFloat(disappearView, "translationY", ViewHelper.getY(disappearView) < ViewHelper.getY(targetView) ? moveY : -moveY),
                    ObjectAnimator.ofFloat(disappearView, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(targetView, "translationX", ViewHelper.getX(targetView) < ViewHelper.getX(disappearView) ? moveX : -moveX),
                    ObjectAnimator.ofFloat(targetView, "translationY", ViewHelper.getY(targetView) < ViewHelper.getY(disappearView) ? moveY : -moveY)
            );
            set.setDuration(1000);
            set.start();
        }
    }

    /**
     * 透明度和缩放动画
     *
     * @param fadeIn
     * @param fadeOut
     * @return
     */
    public static AnimatorSet fade(View fadeIn, View fadeOut) {

        // Cross-fade over 250 ms: `fadeIn` goes from transparent to opaque and `fadeOut` the
        // reverse. Both grow slightly to 1.04x, and that scale stays after the end.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(fadeIn, "alpha", 0, 1),
                ObjectAnimator.ofFloat(fadeIn, "scaleX", 1, 1.04f),
                ObjectAnimator.ofFloat(fadeIn, "scaleY", 1, 1.04f),
                ObjectAnimator.ofFloat(fadeOut, "alpha", 1, 0),
                ObjectAnimator.ofFloat(fadeOut, "scaleX", 1, 1.04f),
                ObjectAnimator.ofFloat(fadeOut, "scaleY", 1, 1.04f));
        set.setDuration(250);
        set.start();

        return set;
    }

    /**
     * 执行纵向缩放的动画
     */
    public static AnimatorSet scaleY(View targetView, float from, float target, long duration) {

        // Delegates with a start delay of 0, so it starts immediately.
        return scaleY(targetView, from, target, duration, 0);
    }

    /**
     * 执行纵向缩放的动画
     */
    public static AnimatorSet scaleY(View targetView, float from, float target, long duration, long delyTime) {

        // The start delay is applied even when it is 0. The default interpolator is used.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleY", from, target));
        set.setDuration(duration);
        set.setStartDelay(delyTime);
        set.start();
        return set;
    }

    /**
     * 执行横向缩放的动画
     */
    public static AnimatorSet scaleX(View targetView, float from, float target, long duration, long delyTime) {
        // The delay is set only when positive. The linear interpolator gives an even rate of
        // scaling.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", from, target));
        set.setDuration(duration);
        if (delyTime > 0) set.setStartDelay(delyTime);
        set.setInterpolator(new LinearInterpolator());
        set.start();
        return set;
    }

    public static AnimatorSet scaleIn(View targetView, long startDelay, long duration) {
        // Setting the scale to 0 before the set starts keeps the view hidden during `startDelay`;
        // without it, the view would show at full size until the delay ends.
        // `OvershootInterpolator` takes the scale briefly past 1 before it settles.
        initScaleIn(targetView);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleY", 0, 1), ObjectAnimator.ofFloat(targetView, "scaleX", 0, 1));
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
        return set;
    }

    /**
     * Callers can use this to hide a view ahead of time before scheduling `scaleIn`.
     */
    public static void initScaleIn(View targetView) {
        ViewHelper.setScaleX(targetView, 0f);
        ViewHelper.setScaleY(targetView, 0f);
    }

    /**
     * Counterpart of `scaleIn`. The view ends at scale 0 and stays there until something scales it
     * back.
     */
    public static AnimatorSet scaleOut(View targetView, long startDelay, long duration) {
        // The scale is set to 1 to match the start of the animation that runs 1→0, so the view
        // stays at full size during startDelay and then shrinks.
        ViewHelper.setScaleX(targetView, 1f);
        ViewHelper.setScaleY(targetView, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleY", 1, 0), ObjectAnimator.ofFloat(targetView, "scaleX", 1, 0));
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        set.start();
        return set;
    }

    /**
     * View点击动画，View会变大变淡，随后恢复原状
     */
    public static AnimatorSet viewOnClickScale(final View targetView) {

        // Grows to 2x and fades to 0.1 alpha over 200 ms. The end callback then reverses both over
        // another 200 ms, about 400 ms in all.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleY", 1, 2), ObjectAnimator.ofFloat(targetView, "scaleX", 1, 2), ObjectAnimator.ofFloat(targetView, "alpha", 1, 0.1f));
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The returned set covers only the first half. Cancelling it still triggers this
                // callback, so the view is restored.
                AnimatorSet set_end = new AnimatorSet();
                set_end.playTogether(ObjectAnimator.ofFloat(targetView, "scaleY", 2, 1), ObjectAnimator.ofFloat(targetView, "scaleX", 2, 1), ObjectAnimator.ofFloat(targetView, "alpha", 0.1f, 1));
                set_end.setDuration(200);
                set_end.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();

        return set;
    }

    /**
     * 执行纵向移动的动画
     */
    public static AnimatorSet moveY(View targetView, float from, float target, long duration) {

        AnimatorSet set = new AnimatorSet();
        // Animates from the view's current translationY to `target`.
        set.playTogether(ObjectAnimator.ofFloat(targetView, "translationY", target));
        set.setDuration(duration);
        set.start();
        return set;
    }

    /**
     * 创建纵向移动的动画（不自动启动）
     */
    public static ObjectAnimator translationY(View targetView, float from, float target, long duration, Animator.AnimatorListener listener) {

        // Not started here; the caller must call `start()`. `DecelerateInterpolator` slows the
        // view as it nears `target`. A null listener is skipped.
        ObjectAnimator obje = ObjectAnimator.ofFloat(targetView, "translationY", from, target);
        obje.setInterpolator(new DecelerateInterpolator());
        obje.setDuration(duration);
        if (listener != null) obje.addListener(listener);


        return obje;
    }

    /**
     * 执行透明度的动画
     */
    public static AnimatorSet fade(View fadeMiss) {

        // A quick 100 ms fade to alpha 0. Visibility is left unchanged.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(fadeMiss, "alpha", 1, 0));
        set.setDuration(100);
        set.start();
        return set;
    }

    /**
     * Shrinks the image to nothing over 500 ms, then regrows it over 2000 ms while spinning it
     * without end. `set.play(...).before(...)` holds the regrow until the shrink finishes.
     */
    public static void startVedioAnim(final ImageView v, Animator.AnimatorListener zoomOutListener, Animator.AnimatorListener rotationListner) {
        AnimatorSet set = new AnimatorSet();

        AnimatorSet set_zomOut = new AnimatorSet();
        ObjectAnimator x_zoomOut = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        // Only the X animator carries `zoomOutListener`. X and Y run together, so its end marks
        // the moment the image has fully shrunk.
        x_zoomOut.addListener(zoomOutListener);
        ObjectAnimator y_zoomOut = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f);
        // Duration on the shrink set overrides its children. The regrow set has no set duration,
        // so its children keep their own 2000 ms and 1000 ms.
        set_zomOut.setDuration(500);
        set_zomOut.setInterpolator(new AccelerateInterpolator());
        set_zomOut.playTogether(x_zoomOut, y_zoomOut);

        AnimatorSet set_zomIn = new AnimatorSet();
        ObjectAnimator x_zoomIn = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        x_zoomIn.setDuration(2000);
        x_zoomIn.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator y_zoomIn = ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f);
        y_zoomIn.setDuration(2000);
        y_zoomIn.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator rotation = ObjectAnimator.ofFloat(v, "rotation", 0f, 359f);

        // The rotation repeats forever, so the regrow stage and the outer set never end by
        // themselves. `rotationListner` sees an end only when the animation is cancelled.
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setDuration(1000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(rotationListner);

        set_zomIn.playTogether(x_zoomIn, y_zoomIn, rotation);
        set.play(set_zomOut).before(set_zomIn);
        set.start();
    }

    public static void startBubbleAnim(View v, float pivotX, float pivotY) {
        // Pivot values are in pixels. A negative value leaves the current pivot unchanged; for
        // example, `pivotX = -1` keeps the pivot already on the view. The view then grows from
        // scale 0 to 1 over 300 ms around that point.
        if (pivotX >= 0f)
            ViewHelper.setPivotX(v, pivotX);
        if (pivotY >= 0f)
            ViewHelper.setPivotY(v, pivotY);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objX = ObjectAnimator.ofFloat(v, "scaleX", 0, 1);
        objX.setDuration(300);
        ObjectAnimator objY = ObjectAnimator.ofFloat(v, "scaleY", 0, 1);
        objY.setDuration(300);
        set.playTogether(objX, objY);
        set.start();
    }

    /**
     * Reverse of `startBubbleAnim`: shrinks to 0 around the given pivot over 300 ms. The optional
     * listener on the set lets the caller act once the shrink completes.
     */
    public static void startBubbleAnimHide(View v, float pivotX, float pivotY, Animator.AnimatorListener animatorListener) {
        if (pivotX >= 0f)
            ViewHelper.setPivotX(v, pivotX);
        if (pivotY >= 0f)
            ViewHelper.setPivotY(v, pivotY);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objX = ObjectAnimator.ofFloat(v, "scaleX", 1, 0);
        objX.setDuration(300);
        ObjectAnimator objY = ObjectAnimator.ofFloat(v, "scaleY", 1, 0);
        objY.setDuration(300);
        set.playTogether(objX, objY);
        if (animatorListener != null)
            set.addListener(animatorListener);
        set.start();
    }
}
