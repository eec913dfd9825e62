package com.obvirex.xrzgp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;

/**
 * Small UI helpers shared by the screens: the colours of rises and falls, of success rates and
 * of buy/sell, status texts, and the size of the video area.
 * Methods named "...Color" without a Context give a colour resource id; with a Context they give
 * the colour value itself.
 */
public class ObviRexUtils {

    /** 达人来了 status text: 0 not started, 1 running, otherwise ended. */
    public static String getFindFnuserComingStatusText(int activityStatus) {
        // Any value other than 0 or 1, negatives included, reads as ended. Only the text for 0
        // differs from getFindPrizeActiveStatusText.
        switch (activityStatus) {
            case 0:
                return "即将开始";
            case 1:
                return "进行中";
            default:
                return "已结束";
        }
    }

    /** 有奖活动 status text: 0 not started, 1 running, otherwise ended. */
    public static String getFindPrizeActiveStatusText(int activityStatus) {
        switch (activityStatus) {
            case 0:
                return "未开始";
            case 1:
                return "进行中";
            default:
                return "已结束";
        }
    }

    /**
     * Colour resource for a part of an investor's activity line; -1 is the "阅读全文" link after
     * shortened content.
     */
    public static int getFnuserDynamicColor(int type) {
        if (type == -1) {
            return R.color.label_blue;
        }
        return R.color.app_textColor_darkgray;
    }

    /**
     * Colour resource of a rise (red), a fall (green) or no change (grey).
     */
    public static int getTvPercentColor(double value) {
        if (value > 0) {
            return R.color.app_textColor_red;
        } else if (value < 0) {
            return R.color.app_textColor_green;
        }
        return R.color.app_textColor_darkgray;
    }

    public static int getTvPercentColor(Double value) {
        // Null counts as no change.
        return getTvPercentColor(value == null ? 0 : value.doubleValue());
    }

    /** As getTvPercentColor(double), for a number given as text such as "-1.25" or "+3.5%". */
    public static int getTvPercentColor(String value) {
        return getTvPercentColor(parseDouble(value));
    }

    /** The colour value of a rise, a fall or no change. */
    public static int getTvPercentColor(Context context, double value) {
        return context.getResources().getColor(getTvPercentColor(value));
    }

    public static int getTvPercentColor(Context context, Double value) {
        return context.getResources().getColor(getTvPercentColor(value));
    }

    /** Colour resource of an order's direction: 买入 red, 卖出 green, anything else grey. */
    public static int getOperateColor(String entrustBs) {
        // Exact text match. Null and any other text fall through to grey.
        if ("买入".equals(entrustBs)) {
            return R.color.app_textColor_red;
        } else if ("卖出".equals(entrustBs)) {
            return R.color.app_textColor_green;
        }
        return R.color.app_textColor_darkgray;
    }

    /**
     * Shows a portfolio's last operation on a stock: the text and its colour (buying red, selling
     * green, 维持 grey; 买入 and 卖出 in bold), and the arrow of a raised or lowered target price.
     * Either view may be null.
     */
    public static void setOperateView(String operate, String targetOperate, TextView tv_operate, ImageView iv_arrow) {
        if (tv_operate != null) {
            // Null shows as empty text rather than "null".
            tv_operate.setText(operate == null ? "" : operate);
            int color = R.color.app_textColor_darkgray;
            if ("买入".equals(operate) || "增持".equals(operate)) {
                color = R.color.app_textColor_red;
            } else if ("卖出".equals(operate) || "减持".equals(operate)) {
                color = R.color.app_textColor_green;
            }
            tv_operate.setTextColor(tv_operate.getResources().getColor(color));
            boolean isBold = "买入".equals(operate) || "卖出".equals(operate);
            tv_operate.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (iv_arrow != null) {
            if ("上调".equals(targetOperate)) {
                iv_arrow.setVisibility(View.VISIBLE);
                iv_arrow.setBackgroundResource(R.drawable.arrow_red);
            } else if ("下调".equals(targetOperate)) {
                iv_arrow.setVisibility(View.VISIBLE);
                iv_arrow.setBackgroundResource(R.drawable.arrow_green);
            } else {
                iv_arrow.setVisibility(View.GONE);
            }
        }
    }

    /** A stock's trading state: 1 涨停, 2 跌停, 3 停牌, 4 bought today. */
    public static String getStockState(Integer status) {
        // Null gives empty text, while an unknown code gives "正常". Keep the two cases apart.
        if (status == null) {
            return "";
        }
        switch (status.intValue()) {
            case 1:
                return "涨停";
            case 2:
                return "跌停";
            case 3:
                return "停牌";
            case 4:
                return "当天买入";
            default:
                return "正常";
        }
    }

    /**
     * The news type of a stock-detail tab name: its place (from 1) in stock_detail_tabs, so
     * 新闻 1, 公告 2, 研报 3; -1 for a name not in the list.
     */
    public static int getStockNewsType(Context context, String typeName) {
        String[] names = context.getResources().getStringArray(R.array.stock_detail_tabs);
        for (int i = 0; i < names.length; i++) {
            // typeName stands on the right of equals, so a null name returns -1 without error.
            if (names[i].equals(typeName)) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * The colour with its alpha scaled by fraction: 0 fully transparent, 1 the colour as given.
     */
    public static int getFractionBgColor(float fraction, int color) {
        // Clamped first so the alpha stays within 0..255. For example, alpha 255 at 0.5 gives 127,
        // because the cast drops the .5.
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Colour resource of a success rate. The values 1, 2 and 3 stand for the first three places;
     * any other value is a rate from 0 to 1, in bands below 0.3, 0.6, 0.8 and the rest.
     */
    private static int getFnuserSuccessColorRes(double value) {
        // Places are tested before bands, so an exact rate of 1 takes the first-place colour. Any
        // other value from 0.8 up takes the top band, and negatives take the lowest.
        if (value == 1) {
            return R.color.frame_rank_top1;
        } else if (value == 2) {
            return R.color.frame_rank_top2;
        } else if (value == 3) {
            return R.color.frame_rank_top3;
        } else if (value < 0.3) {
            return R.color.frame_rank_00_30;
        } else if (value < 0.6) {
            return R.color.frame_rank_30_60;
        } else if (value < 0.8) {
            return R.color.frame_rank_60_80;
        }
        return R.color.frame_rank_80_90;
    }

    /** The colour value of a place (1 to 3) or success rate, see getFnuserSuccessDrawable. */
    public static int getFnuserSuccessColor(Context context, double value) {
        return context.getResources().getColor(getFnuserSuccessColorRes(value));
    }

    /**
     * The progress-bar drawable of a place (1 to 3) or of a success rate from 0 to 1.
     */
    public static Drawable getFnuserSuccessDrawable(Context context, double value) {
        // Keep these thresholds in step with getFnuserSuccessColorRes, so the bar and the colour
        // agree.
        int res;
        if (value == 1) {
            res = R.drawable.progressbar_mini_1;
        } else if (value == 2) {
            res = R.drawable.progressbar_mini_2;
        } else if (value == 3) {
            res = R.drawable.progressbar_mini_3;
        } else if (value < 0.3) {
            res = R.drawable.progressbar_mini_0_3;
        } else if (value < 0.6) {
            res = R.drawable.progressbar_mini_3_6;
        } else if (value < 0.8) {
            res = R.drawable.progressbar_mini_6_8;
        } else {
            res = R.drawable.progressbar_mini_8_10;
        }
        return context.getResources().getDrawable(res);
    }

    /**
     * A small round legend mark for the style chart: 1 and 2 are the colours of the first two
     * slices, any other value is a rate coloured as in getFnuserSuccessColor. The caller sets the
     * bounds.
     */
    public static Drawable getFnuserSuccessOval(Context context, double value) {
        int color;
        if (value == 1) {
            color = context.getResources().getColor(R.color.color_fec75b);
        } else if (value == 2) {
            color = context.getResources().getColor(R.color.color_46e2d0);
        } else {
            // A value of 3 lands here and takes the third-place colour.
            color = getFnuserSuccessColor(context, value);
        }
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        return oval;
    }

    /**
     * The size of the video area: the whole screen in full screen, otherwise the screen width
     * and a 16:9 height.
     */
    public static Point getWHVidoePoint(Context context, boolean isFullScreen) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (isFullScreen) {
            // The metrics follow the current orientation, so width and height swap on rotation.
            return new Point(dm.widthPixels, dm.heightPixels);
        }
        // Integer arithmetic drops the fraction: a width of 1080 gives 1080 * 9 / 16 = 607.
        return new Point(dm.widthPixels, dm.widthPixels * 9 / 16);
    }

    /**
     * An activity title made ready to split on ':': HTML tags dropped, full-width colons made
     * plain, white space trimmed. Null gives "".
     */
    public static String splitAndFilterString(String title) {
        if (title == null) {
            return "";
        }
        // For example, " <b>活动：抽奖</b> " becomes "活动:抽奖". Only the full-width colon is changed.
        return title.replaceAll("<[^>]*>", "").replace('：', ':').trim();
    }

    /**
     * Every "%" and "+" is removed first, so "+3.5%" gives 3.5. Null, blank or unparsable text
     * gives 0, and so the grey colour.
     */
    private static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        String s = value.trim().replace("%", "").replace("+", "");
        try {
            return s.length() == 0 ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
