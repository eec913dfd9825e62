/*
 * Draws a five-bar opinion poll inside a given view. Each slot has a count label, a bar that is
 * scaled vertically and a tappable status label. setupCanvas must run first to bind the three
 * five-slot arrays and pick the theme. updateCanvas needs at least five opinions: it highlights
 * the user's own opinion, then schedules bar and count animations scaled against the largest
 * count. A tap made before any opinion is recorded sends that opinion to the listener, raises its
 * count locally, records it as the user's opinion, sends an event through UmengUtils and forces a
 * redraw.
 */
package com.ralrazo.storm.controller.activity.common.combdetail.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeBeanVo;
import com.ralrazo.storm.entity.http.comb_detail.HttpAttitudeVo;
import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * Slot i in every array belongs to the same on-screen frame and to opinion i of the data.
 */
public class FrameAttitudeHolder implements View.OnClickListener {

    private View[]     iv_progress;
    private TextView[] tv_status;
    private TextView[] tv_nums;
    private View       frameLoading;
    /**
     * Stays false until the first animation is scheduled; it picks the 1000 ms delay and the
     * one-time scale-in of the status labels.
     */
    private boolean    isShowEffect;

    /**
     * The last data shown. updateCanvas compares it by reference, and onClick changes it in place.
     */
    private HttpAttitudeVo    data;
    /**
     * Both of these fields are resource ids set by setTheme, so the color is resolved through
     * getResources each time it is used.
     */
    private int               selectorBackgroundResource;
    private int               selectorTextColor;
    private CombDetailInterface l;

    /**
     * Starting Y passed to AnimationDevice.moveY for every count label.
     */
    private float             origenY;

    /**
     * Call this before updateCanvas: it allocates the arrays, resets the effect flag, applies the
     * theme and binds frame1 to frame5 to slots 0 to 4.
     */
    public void setupCanvas(View convertView, int motifBg) {
        tv_nums = new TextView[5];
        iv_progress = new View[5];
        tv_status = new TextView[5];
        isShowEffect = false;
        setTheme(motifBg);
        frameLoading = convertView.findViewById(R.id.frame_loading);
        for (int i = 0; i < 5; i++) {
            View frame = null;

            switch (i) {
                case 0:
                    frame = convertView.findViewById(R.id.frame1);
                    break;
                case 1:
                    frame = convertView.findViewById(R.id.frame2);
                    break;
                case 2:
                    frame = convertView.findViewById(R.id.frame3);
                    break;
                case 3:
                    frame = convertView.findViewById(R.id.frame4);
                    break;
                // Index 4 lands here, so the loop binds exactly five frames.
                default:
                    frame = convertView.findViewById(R.id.frame5);
                    break;
            }
            setupProgressBar(frame, i);
        }
    }

    public void setupProgressBar(View view, int sequence) {
        tv_nums[sequence] = (TextView) view.findViewById(R.id.tv_num);
        iv_progress[sequence] = (View) view.findViewById(R.id.iv_progress);
        tv_status[sequence] = (TextView) view.findViewById(R.id.tv_status);

        // Bars start collapsed at scale 0 until the first animation grows them.
        ViewHelper.setScaleY(iv_progress[sequence], 0f);
    }

    public void updateCanvas(HttpAttitudeVo data, boolean isMust) {
        // With fewer than five opinions nothing is drawn and the loading frame stays visible,
        // because onClick and the scale-in loop use slots 0 to 4 directly.
        if ((data == null) || (data.getOpinions().size() < 5)) {
            return;
        }
        // The same object, compared by reference, is ignored unless isMust is true; onClick passes
        // true because it changes that same object.
        if (!isMust && (this.data == data)) {
            return;
        }
        frameLoading.setVisibility(View.GONE);
        this.data = data;
        // status
        for (int i = 0; i < data.getOpinions().size() && i < tv_status.length; i++) {
            HttpAttitudeBeanVo obj = data.getOpinions().get(i);
            // Only the slot whose key equals the user's opinion gets white text on the theme oval;
            // the others show the theme color on a gray circle.
            if (data.getMyOpinion() != null && obj.getKey().equals(data.getMyOpinion())) {
                tv_status[i].setTextColor(Color.WHITE);
                tv_status[i].setBackgroundResource(selectorBackgroundResource);
            } else {
                tv_status[i].setTextColor(tv_status[i].getResources().getColor(selectorTextColor));
                tv_status[i].setBackgroundResource(R.drawable.bg_circle_gray);
            }
            iv_progress[i].setBackgroundColor(iv_progress[i].getResources().getColor(selectorTextColor));
            // Listeners are attached only after this.data is set, so onClick always has data to
            // read.
            tv_status[i].setOnClickListener(this);
            tv_status[i].setText(obj.getDesc());
        }
        excuteProgress(data);// 开始数量，柱状条动画
    }

    /*
     * 开始数量，柱状条动画
     */
    private void excuteProgress(final HttpAttitudeVo data) {

        // The Handler is bound to the calling thread's Looper, so run executes on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Finds the largest count; for example, counts 3,1,0,0,0 give 3.
                float num = 0;
                for (int i = 0; i < data.getOpinions().size(); i++) {
                    HttpAttitudeBeanVo obj = data.getOpinions().get(i);
                    if (obj.getNum() > num) {
                        num = obj.getNum();
                    }
                }
                if (origenY == 0) {
                    ViewHelper.getY(tv_nums[0]);
                }
                // Adding one keeps the divisor above zero when every count is 0 and keeps the
                // tallest bar below full height. With a maximum of 3, num is 4, so the 3-count bar
                // scales to 0.75 over 750 ms and the 1-count bar scales to 0.25 over 250 ms.
                num += 1;

                for (int i = 0; i < data.getOpinions().size() && i < iv_progress.length; i++) {
                    HttpAttitudeBeanVo obj = data.getOpinions().get(i);
                    float f = obj.getNum() / num;
                    float from = 0;
                    // The scale reached last time is kept in the bar's tag, so a redraw animates
                    // from there instead of from 0.
                    if (iv_progress[i].getTag() != null) {
                        from = (Float) iv_progress[i].getTag();
                    }
                    LogUtil.d("debug", "f = " + f);
                    LogUtil.d("debug", "iv_progress[i].getHeight() = " + iv_progress[i].getHeight());

                    // Putting the pivot at the bottom edge makes the bar grow upward.
                    ViewHelper.setPivotY(iv_progress[i], iv_progress[i].getHeight());
                    Float current = (float) (f * 1.0);
                    iv_progress[i].setTag(current);

                    AnimationDevice.scaleY(iv_progress[i], from, current, (long) (f * 1000));

                    // The label is moved down by the bar height times the unfilled share. For
                    // example, with f at 0.75 on a 200-pixel bar it moves 50 pixels below origenY,
                    // so taller bars move their labels less.
                    float offsetY = 1 - (obj.getNum() / num); // balance moveY
                    AnimationDevice.moveY(tv_nums[i], origenY, origenY + iv_progress[i].getHeight()
                            * offsetY, (long) (f * 1000));

                    tv_nums[i].setText(obj.getNum() + "");
                }
            }
        }, isShowEffect ? 0 : 1000);

        // Runs only on the first call: status labels scale in one after another, with i*150 and
        // 300 passed to AnimationDevice.scaleIn. The delay above was already read before this flag
        // flips, so only later calls skip the 1000 ms wait.
        if (!isShowEffect) {
            isShowEffect = true;
            for (int i = 0; i < 5; i++) {
                AnimationDevice.scaleIn(tv_status[i], i * 150, 300);
            }
        }

    }

    /**
     * Once an opinion is recorded, any tap sends null to the listener. Otherwise the tapped slot's
     * opinion is sent before its count goes up by one, so at call time the listener sees the count
     * before the tap. Each slot sends its own event value.
     */
    @Override
    public void onClick(View v) {
        if (data.getMyOpinion() != null) {
            l.onAttitudeClickView(null);
        } else {

            if (v == tv_status[0]) {
                l.onAttitudeClickView(data.getOpinions().get(0));
                data.getOpinions().get(0).setNum(data.getOpinions().get(0).getNum() + 1);
                data.setMyOpinion(data.getOpinions().get(0).getKey());

                UmengUtils.onEvent(frameLoading.getContext(), "Pdetails_Attitude",
                        "Pdetails_Attitude_type", "Money");

            } else if (v == tv_status[1]) {
                l.onAttitudeClickView(data.getOpinions().get(1));
                data.getOpinions().get(1).setNum(data.getOpinions().get(1).getNum() + 1);
                data.setMyOpinion(data.getOpinions().get(1).getKey());

                UmengUtils.onEvent(frameLoading.getContext(), "Pdetails_Attitude",
                        "Pdetails_Attitude_type", "Buy");
            } else if (v == tv_status[2]) {
                l.onAttitudeClickView(data.getOpinions().get(2));
                data.getOpinions().get(2).setNum(data.getOpinions().get(2).getNum() + 1);
                data.setMyOpinion(data.getOpinions().get(2).getKey());

                UmengUtils.onEvent(frameLoading.getContext(), "Pdetails_Attitude",
                        "Pdetails_Attitude_type", "Support");

            } else if (v == tv_status[3]) {
                l.onAttitudeClickView(data.getOpinions().get(3));
                data.getOpinions().get(3).setNum(data.getOpinions().get(3).getNum() + 1);
                data.setMyOpinion(data.getOpinions().get(3).getKey());

                UmengUtils.onEvent(frameLoading.getContext(), "Pdetails_Attitude",
                        "Pdetails_Attitude_type", "help");

            } else if (v == tv_status[4]) {
                l.onAttitudeClickView(data.getOpinions().get(4));
                data.getOpinions().get(4).setNum(data.getOpinions().get(4).getNum() + 1);
                data.setMyOpinion(data.getOpinions().get(4).getKey());

                UmengUtils.onEvent(frameLoading.getContext(), "Pdetails_Attitude",
                        "Pdetails_Attitude_type", "xinku");

            }
            // The redraw is forced because data is the same object; the tapped label turns
            // selected and the bars animate to the new counts.
            updateCanvas(data, true);

        }
    }

    /**
     * This must be set before the first tap, because onClick calls the listener without checking
     * it.
     */
    public void setCombDetailInterface(CombDetailInterface l) {
        this.l = l;
    }

    /**
     * Accepts either a label color resource id or a plain index from 0 to 5 for the same six
     * colors; any other value gives dark gray. It only stores the ids, which take effect on the
     * next updateCanvas.
     */
    public void setTheme(int motifBgColor) {
        switch (motifBgColor) {
            case R.color.label_red:
            case 0:
                selectorBackgroundResource = R.drawable.shape_oval_red;
                selectorTextColor = R.color.label_red;
                break;
            case R.color.label_blue:
            case 1:
                selectorBackgroundResource = R.drawable.shape_oval_blue;
                selectorTextColor = R.color.label_blue;
                break;
            case R.color.label_green:
            case 2:
                selectorBackgroundResource = R.drawable.shape_oval_green;
                selectorTextColor = R.color.label_green;
                break;
            case R.color.label_purple:
            case 3:
                selectorBackgroundResource = R.drawable.shape_oval_purple;
                selectorTextColor = R.color.label_purple;
                break;
            case R.color.label_lightblue:
            case 4:
                selectorBackgroundResource = R.drawable.shape_oval_lightblue;
                selectorTextColor = R.color.label_lightblue;
                break;
            case R.color.label_orange:
            case 5:
                selectorBackgroundResource = R.drawable.shape_oval_orange;
                selectorTextColor = R.color.label_orange;
                break;
            default:
                selectorBackgroundResource = R.drawable.shape_oval_darkgray;
                selectorTextColor = R.color.label_darkgray;
                break;
        }
    }
}
