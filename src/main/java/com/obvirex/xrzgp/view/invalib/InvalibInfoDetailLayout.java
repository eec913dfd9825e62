/*
 * Custom FrameLayout that, from any of its constructors, inflates the no-data layout, gives its
 * image the invalid-info background and adds it to fill the frame, exposing the text and image
 * views through getters.
 */
package com.obvirex.xrzgp.view.invalib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

public class InvalibInfoDetailLayout extends FrameLayout implements android.view.View.OnClickListener {

    private TextView tv_nodata;
    private ImageView img_nodata;

    public InvalibInfoDetailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public InvalibInfoDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvalibInfoDetailLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.nodata_xrz_lay, null);
        // The empty click listener makes the root clickable, so taps stop here instead of passing
        // to views underneath.
        view.setOnClickListener(this);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        img_nodata = (ImageView) view.findViewById(R.id.img_nodata);
        img_nodata.setBackgroundResource(R.drawable.invalid_info);
        addView(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
    }

    public TextView getTv_nodata() {
        return tv_nodata;
    }

    public ImageView getImg_nodata() {
        return img_nodata;
    }
}
