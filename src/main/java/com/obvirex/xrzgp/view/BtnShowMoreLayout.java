/*
 * Expand/collapse button with a label and an arrow centred in a bordered RelativeLayout. Each
 * click swaps the label between the unfold and collapse strings, rotates the arrow and tells an
 * optional listener the new state. The state lives only in the label text, which onClick compares
 * against the unfold string.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationManager;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.obvirex.xrzgp.R;

public class BtnShowMoreLayout extends RelativeLayout implements View.OnClickListener {

    private TextView tv;
    private ImageView img;
    private OnShowOrHideViewListener onShowOrHideViewListener;

    public BtnShowMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BtnShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BtnShowMoreLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor ends here. The label gets tab_view_id so that the arrow's RIGHT_OF rule
     * can place the 13x11 dp arrow 5 dp to its right.
     */
    private void init() {
        setBackgroundResource(R.drawable.shape_corner_border_bg);
        setGravity(Gravity.CENTER);
        tv = new TextView(getContext());
        tv.setId(R.id.tab_view_id);
        tv.setTextSize(16);
        tv.setText(getResources().getString(R.string.unfold));
        tv.setTextColor(getResources().getColor(R.color.app_textColor));
        RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(tv, param);

        img = new ImageView(getContext());
        img.setBackgroundResource(R.drawable.arrow_default_down);
        RelativeLayout.LayoutParams param_1 = new LayoutParams(DisplayUtil.dip2px(getContext(), 13), DisplayUtil.dip2px(getContext(), 11));
        param_1.addRule(RelativeLayout.RIGHT_OF, R.id.tab_view_id);
        param_1.addRule(RelativeLayout.CENTER_VERTICAL);
        param_1.leftMargin = DisplayUtil.dip2px(getContext(), 5);
        addView(img, param_1);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the state back from the label, so changing the label text elsewhere changes what
        // the next click does.
        String text = (String) tv.getText();
        boolean isShow = false;
        if (text.equals(getResources().getString(R.string.unfold))) {
            isShow = true;
            tv.setText(getResources().getString(R.string.collapse));
            AnimationManager.rorateArrow(img);
        } else {
            isShow = false;
            tv.setText(getResources().getString(R.string.unfold));
            AnimationManager.reverserorateArrow(img);
        }
        // The listener is optional; true means the label now reads collapse.
        if (onShowOrHideViewListener != null)
            onShowOrHideViewListener.onShowOrHideView(isShow);
    }

    /**
     * Resets to the folded label and reverses the arrow without notifying the listener.
     */
    public void resBtn() {
        tv.setText(getResources().getString(R.string.unfold));
        AnimationManager.reverserorateArrow(img);
    }

    public void setOnShowOrHideViewListener(OnShowOrHideViewListener onShowOrHideViewListener) {
        this.onShowOrHideViewListener = onShowOrHideViewListener;
    }

    public interface OnShowOrHideViewListener {
        public void onShowOrHideView(boolean isShow);
    }
}
