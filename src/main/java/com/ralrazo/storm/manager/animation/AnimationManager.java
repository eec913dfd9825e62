/*
 * Static helpers that build and run animations on views the caller passes in, using
 * nineoldandroids property animators and, for the like, fate and flicker effects, XML view
 * animations. Most methods create a new AnimatorSet on each call and start it, and some return it
 * so the caller can keep it and later pass it to reverseAnimation or reverseAnimationWithNone;
 * comb_adjust_appear returns its set without starting it. Several methods come in pairs that drive
 * the same properties in opposite directions, such as optionalSeqEffect and
 * reverseOptionalSeqEffect, rorateArrow and reverserorateArrow, and share_flyIn and share_flyOut.
 * Animators given one value start from the property's current value, so their effect depends on
 * the view's state before the call, while animators given two values first jump to the start
 * value. Because they touch views, these methods belong on the main thread.
 */
package com.ralrazo.storm.manager.animation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.ralrazo.storm.entity.transe_bean.AdjustStockDetailBean;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.obvirex.xrzgp.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 动画管理类，所有的动画尽量写在这里，不要体现在Activity，Frag或者Adapter中
 *
 *
 */
@SuppressLint("NewApi")
public class AnimationManager extends AnimationDevice {

    public static AnimatorSet lastAnimatorSet;

    /**
     * 跟单功能动画
     *
     * @param optionView
     *          根据X/Y判断 移出并淡出的View
     * @param left
     *          根据X/Y判断 移出并淡出的View
     * @param right
     *          动画要显示的view
     * @return 返回动画AnimatorSet
     */
    public static AnimatorSet optionalSeqEffect(View optionView, View left, View right) {
        right.setVisibility(View.VISIBLE);
        // The offsets are half the gap between the two views' positions, and ViewHelper.getX
        // includes any current translation. Example: optionView at x=100 and left at x=300 give
        // upX=100, so optionView targets translationX -100 and left also targets -100. Both views
        // shift by the same amount in the direction from left toward optionView while fading out,
        // and right grows from nothing to full size.
        float upX = Math.abs(ViewHelper.getX(optionView) - ViewHelper.getX(left)) / 2;
        float upY = Math.abs(ViewHelper.getY(optionView) - ViewHelper.getY(left)) / 2;
        AnimatorSet setChild = new AnimatorSet();
        // All eight animators share the 300 ms duration set below and run at the same time. The
        // single-value translation animators start from each view's current translation.
        setChild.playTogether(
                ObjectAnimator.ofFloat(optionView, "translationX",
                        (ViewHelper.getX(optionView) < ViewHelper.getX(left)) ? -upX
                                : upX),
                ObjectAnimator.ofFloat(optionView, "translationY",
                        (ViewHelper.getY(optionView) < ViewHelper.getY(left)) ? -upY
                                : upY),
                ObjectAnimator.ofFloat(optionView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(left, "translationX",
                        (ViewHelper.getX(left) < ViewHelper.getX(optionView)) ? upX
                                : -upX),
                ObjectAnimator.ofFloat(left, "translationY",
                        (ViewHelper.getY(left) < ViewHelper.getY(optionView)) ? upY
                                : -upY),
                ObjectAnimator.ofFloat(left, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(right, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(right, "scaleY", 0f, 1f)
        );
        setChild.setDuration(300);
        setChild.start();
        return setChild;
    }

    /**
     * 箭头转动动画
     *
     * @param view
     */
    public static AnimatorSet rorateArrow(View view) {
        AnimatorSet set = new AnimatorSet();
        // Only the end value is given, so the arrow turns from its current rotation to 180. A
        // second call while it is already at 180 shows no motion.
        set.play(ObjectAnimator.ofFloat(view, "rotation", 180f));
        set.setDuration(300);
        set.start();
        return set;

    }

    /**
     * 按钮透明度改变动画
     *
     * @param view
     */
    public static AnimatorSet alphaAnima(View view, float fromAlpha, float toAlpha, long duratio) {
        AnimatorSet set = new AnimatorSet();
        // Both ends are given, so the view first jumps to fromAlpha; the decelerate interpolator
        // makes the fade slow down toward toAlpha.
        set.play(ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha));
        set.setDuration(duratio);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        return set;

    }

    /**
     * 箭头转动动画，回到初始位置
     *
     * @param view
     */
    public static AnimatorSet reverserorateArrow(View view) {
        AnimatorSet set = new AnimatorSet();
        // This animates from the current rotation back to 0 and undoes rorateArrow.
        set.play(ObjectAnimator.ofFloat(view, "rotation", 0f));
        set.setDuration(300);
        set.start();
        return set;
    }

    /**
     * 箭头转动动画
     *
     * @param view
     */
    public static AnimatorSet rorateArrow(View view, float startRorate) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "rotation", startRorate));
        // At 5 ms the rotation reaches startRorate almost immediately, which sets the arrow's
        // angle with no visible turn.
        set.setDuration(5);
        set.start();
        return set;
    }

    /**
     * 跟单功能动画
     *
     * @param show
     * @param left
     * @param right
     */
    public static AnimatorSet reverseOptionalSeqEffect(View show, View left, View right) {
        // right is made visible before it shrinks, and nothing hides it afterwards, so it ends
        // VISIBLE with scale 0.
        right.setVisibility(View.VISIBLE);
        AnimatorSet setChild = new AnimatorSet();
        // Every target is the resting value (translation 0, alpha 1, scale 0), so this returns the
        // views to where optionalSeqEffect started them from, whatever their current state is.
        setChild.playTogether(
                ObjectAnimator.ofFloat(show, "translationX", 0f),
                ObjectAnimator.ofFloat(show, "translationY", 0f),
                ObjectAnimator.ofFloat(show, "alpha", 1f),
                ObjectAnimator.ofFloat(left, "translationX", 0f),
                ObjectAnimator.ofFloat(left, "translationY", 0f),
                ObjectAnimator.ofFloat(left, "alpha", 1f),
                ObjectAnimator.ofFloat(right, "scaleX", 0f),
                ObjectAnimator.ofFloat(right, "scaleY", 0f)
        );
        setChild.setDuration(300);
        setChild.start();
        return setChild;
    }

    /**
     * 完全反转动画
     */
    public static void reverseAnimation(AnimatorSet set) {
        // A null set is ignored. Only direct children are checked, so nested AnimatorSets and any
        // non-ObjectAnimator child are left untouched; each ObjectAnimator plays backward from its
        // current point to its start value.
        if (set != null) {
            for (Animator ani : set.getChildAnimations()) {
                if (ani instanceof ObjectAnimator) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) ani;
                    objectAnimator.reverse();
                }
            }
        }
    }

    /**
     * This works like reverseAnimation but sets each child's duration to 0 first, so the views
     * jump back to their start values. The new duration stays on those animators, so a later
     * reverse or restart of the same set is also instant.
     */
    public static void reverseAnimationWithNone(AnimatorSet set) {
        if (set != null) {
            for (Animator ani : set.getChildAnimations()) {
                if (ani instanceof ObjectAnimator) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) ani;
                    objectAnimator.setDuration(0);
                    objectAnimator.reverse();
                }
            }
        }
    }

    /**
     * 点赞动画
     *
     * @param context
     * @param iv_like   点赞图标
     * @param tv_flyNum 飞字
     */
    public static void likeAnimation(Context context, final View iv_like, final View tv_flyNum) {
        // ani1 always runs on iv_like. When tv_flyNum is null, no listener is attached and only
        // ani1 plays.
        final Animation ani1 = AnimationUtils.loadAnimation(context, R.anim.ani_praise);
        if (tv_flyNum != null) {
            final Animation ani2 = AnimationUtils.loadAnimation(context, R.anim.ani_praise_num);
            // One listener serves both animations and tells them apart by identity. When ani1
            // starts, it launches ani2 on tv_flyNum, and ani2's own start and end then show and
            // hide the flying text.
            Animation.AnimationListener aniListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animation == ani2) {
                        tv_flyNum.setVisibility(View.VISIBLE);
                    } else if (animation == ani1) {
                        tv_flyNum.startAnimation(ani2);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == ani2) {
                        tv_flyNum.setVisibility(View.INVISIBLE);
                    }
                }
            };
            ani1.setAnimationListener(aniListener);
            ani2.setAnimationListener(aniListener);
        }
        // Starting ani1 starts the chain: the listener's start callback for ani1 is what launches
        // ani2.
        iv_like.startAnimation(ani1);
    }

    /**
     * 点赞动画
     *
     * @param context
     * @param iv_like   点赞图标
     * @param tv_flyNum 飞字
     */
    public static void fateAnimation(Context context, final View iv_like, final View tv_flyNum) {
        // This follows likeAnimation step by step. Only the animation loaded for the icon differs;
        // the flying-text animation and the show and hide handling are the same.
        final Animation ani1 = AnimationUtils.loadAnimation(context, R.anim.push_up_in_cycle);
        if (tv_flyNum != null) {
            final Animation ani2 = AnimationUtils.loadAnimation(context, R.anim.ani_praise_num);
            Animation.AnimationListener aniListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animation == ani2) {
                        tv_flyNum.setVisibility(View.VISIBLE);
                    } else if (animation == ani1) {
                        tv_flyNum.startAnimation(ani2);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == ani2) {
                        tv_flyNum.setVisibility(View.INVISIBLE);
                    }
                }
            };
            ani1.setAnimationListener(aniListener);
            ani2.setAnimationListener(aniListener);
        }
        iv_like.startAnimation(ani1);
    }

    /**
     * tabbar移动到board中动画
     *
     * @param divider
     * @param slideBoard
     * @param icon
     * @param moveY
     * @param isExtend
     */
    public static void tabbar2BoardAnimation(View divider, View slideBoard, View icon,
                                             int moveY, boolean isExtend) {
        // The four child views are looked up inside icon by id. If icon lacks one of them,
        // findViewById gives null for it.
        View iconChild1_1 = icon.findViewById(R.id.frame_group_more_icon1);
        View iconChild1_2 = icon.findViewById(R.id.frame_group_more_icon1_txt);
        View iconChild2_1 = icon.findViewById(R.id.frame_group_more_icon2);
        View iconChild2_2 = icon.findViewById(R.id.frame_group_more_icon2_txt);
        AnimatorSet animationSet = new AnimatorSet();


        // Expanded state: the board and divider move to moveY, both icons spin to 360, the board
        // and the second icon pair fade in, and the first icon pair fades out.
        if (isExtend) {//易懂动画
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(slideBoard, "translationY", moveY),
                    ObjectAnimator.ofFloat(divider, "translationY", moveY),
                    ObjectAnimator.ofFloat(iconChild1_1, "rotation", 360),
                    ObjectAnimator.ofFloat(iconChild2_1, "rotation", 360),
                    ObjectAnimator.ofFloat(slideBoard, "alpha", 1f),
                    ObjectAnimator.ofFloat(iconChild2_1, "alpha", 1f),
                    ObjectAnimator.ofFloat(iconChild2_2, "alpha", 1f),
                    ObjectAnimator.ofFloat(iconChild1_1, "alpha", 0f),
                    ObjectAnimator.ofFloat(iconChild1_2, "alpha", 0f)
            );
            animationSet.setDuration(300);
            animationSet.start();
        } else {//易懂动画
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(slideBoard, "translationY", moveY),
                    ObjectAnimator.ofFloat(divider, "translationY", moveY),
                    ObjectAnimator.ofFloat(iconChild2_1, "rotation", 0),
                    ObjectAnimator.ofFloat(iconChild1_1, "rotation", 0),
                    ObjectAnimator.ofFloat(slideBoard, "alpha", 0f),
                    ObjectAnimator.ofFloat(iconChild2_1, "alpha", 0f),
                    ObjectAnimator.ofFloat(iconChild2_2, "alpha", 0f),
                    ObjectAnimator.ofFloat(iconChild1_1, "alpha", 2f),
                    ObjectAnimator.ofFloat(iconChild1_2, "alpha", 2f)
            );
            animationSet.setDuration(300);
            animationSet.start();
        }
    }

    /**
     * This sets the same properties directly from a progress value, so a drag or scroll can move
     * them frame by frame without an animator.
     */
    public static void tabbar2BoardAnimationRerverse(float process, View divider, View slideBoard, View icon,
                                                     int moveY) {
        // Only the upper bound is clamped, so values above 1 act as 1 and values below 0 pass
        // through unchanged.
        process = process > 1 ? 1 : process;
        //易懂动画
        float slideBoardAlpha = 0 + (1 - process) * 1;
        float slideBoardTranstiony = 0 + (1 - process) * moveY;
        float easyIconAlpha1 = 0 + (1 - process) * 1;
        float otherIconAlpha2 = 0 + process * 2;
        float rotation = 0 + (1 - process) * 360;

        View iconChild1_1 = icon.findViewById(R.id.frame_group_more_icon1);
        View iconChild1_2 = icon.findViewById(R.id.frame_group_more_icon1_txt);
        View iconChild2_1 = icon.findViewById(R.id.frame_group_more_icon2);
        View iconChild2_2 = icon.findViewById(R.id.frame_group_more_icon2_txt);

        ViewHelper.setTranslationY(slideBoard, slideBoardTranstiony);
        ViewHelper.setTranslationY(divider, slideBoardTranstiony);
        ViewHelper.setRotation(iconChild1_1, rotation);
        ViewHelper.setRotation(iconChild2_1, rotation);
        ViewHelper.setAlpha(slideBoard, slideBoardAlpha);
        ViewHelper.setAlpha(iconChild2_1, easyIconAlpha1);
        ViewHelper.setAlpha(iconChild2_2, easyIconAlpha1);
        ViewHelper.setAlpha(iconChild1_1, otherIconAlpha2);
        ViewHelper.setAlpha(iconChild1_2, otherIconAlpha2);
    }


    /**
     * 组合滚动动画
     *
     * @param context
     * @param scroll1 应用首页专用
     * @param scroll2 应用首页专用
     * @param bomMove 为true时移回原位
     * @return
     */
    public static AnimatorSet combintionTitleScrollAnimation(Context context, View scroll1, View scroll2,
                                                             boolean bomMove) {
        // The shift is 20 dp converted to pixels, and bomMove overrides it with 0, which sends
        // both views back to translation 0.
        int movepx = DeviceManager.dip2px(context, 20);
        if (bomMove) {
            movepx = 0;
        }

        AnimatorSet animatorSet1 = new AnimatorSet();

        // scroll1 moves a third as far as scroll2, using integer division, so 60 px gives 20 and
        // 61 px also gives 20.
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(scroll1, "translationY", movepx / 3),
                ObjectAnimator.ofFloat(scroll2, "translationY", movepx));
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.setDuration(500);
        animatorSet1.start();
        return animatorSet1;
    }

    public static void flickerAnimation(Context context, View view) {
        // The animation is both attached with setAnimation and started with startAnimation on the
        // view.
        Animation flickerAnimation = AnimationUtils.loadAnimation(context, R.anim.flicker);
        view.setAnimation(flickerAnimation);
        view.startAnimation(flickerAnimation);
    }

    public static void share_flyIn(Context context, View... target) {
        // At least six views are needed; with fewer the call does nothing, and views after the
        // sixth are ignored.
        if (target.length >= 6) {
            AnimatorSet setChild = new AnimatorSet();
            // Targets 0 to 3 each jump to an offset and slide back to 0 while fading in. Target 0
            // comes from up-left (y -72 dp, x -72 dp minus half the screen width), target 1 from
            // up-right, target 2 from down-left and target 3 from down-right; targets 4 and 5 only
            // fade in.
            setChild.playTogether(
                    ObjectAnimator.ofFloat(target[0], "translationY", -DeviceManager.dip2px(context, 72), 0f),
                    ObjectAnimator.ofFloat(target[0], "translationX",
                            -DeviceManager.dip2px(context, 72) - DeviceManager.getScreenWidth() / 2, 0f),
                    ObjectAnimator.ofFloat(target[0], "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target[1], "translationY", -DeviceManager.dip2px(context, 72), 0f),
                    ObjectAnimator.ofFloat(target[1], "translationX",
                            DeviceManager.getScreenWidth() / 2, 0f),
                    ObjectAnimator.ofFloat(target[1], "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target[2], "translationY", DeviceManager.dip2px(context, 72), 0f),
                    ObjectAnimator.ofFloat(target[2], "translationX",
                            -DeviceManager.dip2px(context, 72) - DeviceManager.getScreenWidth() / 2, 0f),
                    ObjectAnimator.ofFloat(target[2], "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target[3], "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target[3], "translationY", DeviceManager.dip2px(context, 72), 0f),
                    ObjectAnimator.ofFloat(target[3], "translationX",
                            DeviceManager.getScreenWidth() / 2, 0f),
                    ObjectAnimator.ofFloat(target[4], "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(target[5], "alpha", 0f, 1f)
            );
            setChild.setInterpolator(new AccelerateDecelerateInterpolator());
            setChild.setDuration(600);
            setChild.start();
        }
    }

    public static void share_flyOut(Context context, View... target) {
        // This is the reverse of share_flyIn: with at least six views, each of targets 0 to 3
        // moves from rest to its share_flyIn start offset while fading out, and targets 4 and 5
        // only fade out.
        if (target.length >= 6) {
            AnimatorSet setChild = new AnimatorSet();
            setChild.playTogether(
                    ObjectAnimator.ofFloat(target[0], "translationY", 0f, -DeviceManager.dip2px(context, 72)),
                    ObjectAnimator.ofFloat(target[0], "translationX",
                            0f, -DeviceManager.dip2px(context, 72) - DeviceManager.getScreenWidth() / 2),
                    ObjectAnimator.ofFloat(target[0], "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target[1], "translationY", 0f, -DeviceManager.dip2px(context, 72)),
                    ObjectAnimator.ofFloat(target[1], "translationX",
                            0f, DeviceManager.getScreenWidth() / 2),
                    ObjectAnimator.ofFloat(target[1], "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target[2], "translationY", 0f, DeviceManager.dip2px(context, 72)),
                    ObjectAnimator.ofFloat(target[2], "translationX",
                            0f, -DeviceManager.dip2px(context, 72) - DeviceManager.getScreenWidth() / 2),
                    ObjectAnimator.ofFloat(target[2], "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target[3], "translationY", 0f, DeviceManager.dip2px(context, 72)),
                    ObjectAnimator.ofFloat(target[3], "translationX",
                            0f, DeviceManager.getScreenWidth() / 2),
                    ObjectAnimator.ofFloat(target[3], "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target[4], "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(target[5], "alpha", 1f, 0f)
            );
            setChild.setInterpolator(new AccelerateDecelerateInterpolator());
            setChild.setDuration(600);
            setChild.start();
        }
    }

    /**
     * @param context
     * @param simStartDelay 启动延迟时间
     * @param bg            bg图片
     * @param bg_shadow1    阴影图片1
     * @param bg_shadow2    阴影图片2
     */
    public static void comb_gradualChange(Context context, long simStartDelay, View bg, View bg_shadow1, View bg_shadow2) {
        // ani holds three 700 ms steps in a row, begun after simStartDelay: bg cross-fades to
        // bg_shadow1, then bg_shadow1 to bg_shadow2, then bg_shadow2 back to bg, for 2100 ms after
        // the delay.
        AnimatorSet ani = new AnimatorSet();
        AnimatorSet ani1 = new AnimatorSet();

        // Each step gives both start and end alpha, so every cross-fade starts from fixed values
        // and not from where the earlier step left off.
        ani1.playTogether(
                ObjectAnimator.ofFloat(bg, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(bg_shadow1, "alpha", 0f, 1f)
        );
        ani1.setDuration(700);

        AnimatorSet ani2 = new AnimatorSet();
        ani2.playTogether(
                ObjectAnimator.ofFloat(bg_shadow1, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(bg_shadow2, "alpha", 0f, 1f)
        );
        ani2.setDuration(700);

        AnimatorSet ani3 = new AnimatorSet();
        ani3.playTogether(
                ObjectAnimator.ofFloat(bg_shadow2, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(bg, "alpha", 0f, 1f)
        );
        ani3.setDuration(700);

        ani.setStartDelay(simStartDelay);
        ani.playSequentially(ani1, ani2, ani3);
        ani.start();
    }

    /**
     * The returned set is not started, so the caller must start it, for example once per list row.
     */
    public static AnimatorSet comb_adjust_appear(View convertView, View frame_weight, View tv_operate, View tv_price, AdjustStockDetailBean bean, int pos) {
        AnimatorSet set1 = new AnimatorSet();
        AnimatorSet setChild = new AnimatorSet();

        // frame_weight grows vertically from 0 to the bean's weight plus 0.05, so a weight of 0.3
        // ends at scale 0.35.
        setChild.playTogether(
                ObjectAnimator.ofFloat(frame_weight, "scaleY", 0f, (float) (bean.getWeight() + 0.05))
        );
        // The row first widens from scaleX 0 to 1 and only then grows the weight bar.
        set1.playSequentially(
                ObjectAnimator.ofFloat(convertView, "scaleX", 0f, 1f),
                setChild);

        // On an AnimatorSet, setDuration applies to each child, including the nested setChild, so
        // each step takes 300 ms and a row takes 600 ms.
        set1.setDuration(300);
        // Rows are staggered by position: row 2 starts after 600 ms, and since each row lasts 600
        // ms, neighbouring rows overlap by 300 ms.
        set1.setStartDelay(pos * 300);
        set1.setInterpolator(new LinearInterpolator());
        return set1;
    }

    public static void firmoffer_list_arrow(View line1, View line2, boolean isOritenUp, float tranY) {
        AnimatorSet ani = new AnimatorSet();
        // Both ends of every animator are given, so each call first jumps to the opposite pose.
        // With isOritenUp, line1 turns from -45 to 45 and line2 from 45 to -45, and both lines
        // move from tranY to -tranY; the other direction swaps every pair.
        ani.playTogether(
                ObjectAnimator.ofFloat(line1, "rotation", isOritenUp ? -45 : 45, isOritenUp ? 45 : -45),
                ObjectAnimator.ofFloat(line2, "rotation", isOritenUp ? 45 : -45, !isOritenUp ? 45 : -45),
                ObjectAnimator.ofFloat(line1, "translationY", isOritenUp ? tranY : -tranY, isOritenUp ? -tranY : tranY),
                ObjectAnimator.ofFloat(line2, "translationY", isOritenUp ? tranY : -tranY, isOritenUp ? -tranY : tranY)
        );
        ani.setDuration(300);
        ani.setInterpolator(new LinearInterpolator());
        ani.start();
    }

    public static void moveWave(Context context, View view1, View view2) {
        int fixDp = DeviceManager.dip2px(context, 100);
        // view1 slides left from x 0 to -100 dp while view2 slides from +100 dp to 0, so the two
        // move together by the same distance.
        ObjectAnimator ob1 = ObjectAnimator.ofFloat(view1, "x", 0, -fixDp);
        ObjectAnimator ob2 = ObjectAnimator.ofFloat(view2, "x", fixDp, 0);

        // With infinite RESTART repeats and a linear interpolator, each 5 s pass jumps back to its
        // start value and runs again. The set is neither stored nor returned, so this method gives
        // no handle to stop it.
        ob1.setRepeatCount(ValueAnimator.INFINITE);
        ob2.setRepeatCount(ValueAnimator.INFINITE);

        ob1.setDuration(5000);
        ob2.setDuration(5000);

        ob1.setInterpolator(new LinearInterpolator());
        ob2.setInterpolator(new LinearInterpolator());

        ob1.setRepeatMode(ValueAnimator.RESTART);
        ob2.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet ani = new AnimatorSet();
        ani.playTogether(ob1, ob2);
        ani.start();

    }

    /**
     * 找股界面快速游戏炫图标动画
     *
     * @param icon
     * @param heart
     * @param wink1
     * @param wink2
     */
    public static void find_fastFlick(View icon, View heart, View wink1, View wink2) {
        // icon spins a full turn around its vertical axis in 1000 ms.
        ObjectAnimator obi = ObjectAnimator.ofFloat(icon, "rotationY", 0, 360);
        obi.setDuration(1000);

        ObjectAnimator obHeartScaleX1 = ObjectAnimator.ofFloat(heart, "scaleX", 1, 1.2f);
        ObjectAnimator obHeartScaleY1 = ObjectAnimator.ofFloat(heart, "scaleY", 1, 1.2f);
        AnimatorSet scale1 = new AnimatorSet();
        scale1.playTogether(obHeartScaleX1, obHeartScaleY1);
        // The overshoot interpolator carries the heart past 1.2 briefly before it settles, and
        // scale2 then brings it back to 1 the same way.
        scale1.setInterpolator(new OvershootInterpolator());
        scale1.setDuration(300);

        ObjectAnimator obHeartScaleX2 = ObjectAnimator.ofFloat(heart, "scaleX", 1.2f, 1);
        ObjectAnimator obHeartScaleY2 = ObjectAnimator.ofFloat(heart, "scaleY", 1.2f, 1);
        AnimatorSet scale2 = new AnimatorSet();
        scale2.playTogether(obHeartScaleX2, obHeartScaleY2);
        scale2.setInterpolator(new OvershootInterpolator());
        scale2.setDuration(300);

        ObjectAnimator wink1_1 = ObjectAnimator.ofFloat(wink1, "alpha", 0, 1);
        ObjectAnimator wink1_2 = ObjectAnimator.ofFloat(wink1, "alpha", 1, 0);
        wink1_1.setDuration(300);
        wink1_2.setDuration(300);

        ObjectAnimator wink2_1 = ObjectAnimator.ofFloat(wink2, "alpha", 0, 1);
        ObjectAnimator wink2_2 = ObjectAnimator.ofFloat(wink2, "alpha", 1, 0);
        wink2_1.setDuration(300);
        wink2_2.setDuration(300);

        AnimatorSet ani = new AnimatorSet();
        // The steps run one after another, not together: the spin, then wink1 fading in and out,
        // then wink2, then the heart growing and shrinking, for 2800 ms in all.
        ani.playSequentially(obi, wink1_1, wink1_2, wink2_1, wink2_2, scale1, scale2);
        ani.start();
    }

}
