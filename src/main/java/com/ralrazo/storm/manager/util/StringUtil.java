package com.ralrazo.storm.manager.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvirex.xrzgp.utils.ImageLoaderUtils;
import com.ralrazo.storm.manager.plugin.speech.device.XRZTransmissionObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and the number formats shown on the screens. Rates are fractions: 0.0523 is
 * shown as 5.23%.
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isEnglish(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isMobilePhone(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }

    /**
     * A money amount with thousands separators and two decimals: "12345.6" is "12,345.60".
     */
    public static String qianFenZhi(String num) {
        if (isNullOrEmpty(num)) {
            return "";
        }
        // A non-numeric string throws NumberFormatException. DecimalFormat rounds half-even:
        // "2.345" gives "2.34", and "2.355" gives "2.36".
        return new DecimalFormat(",##0.00").format(new BigDecimal(num));
    }

    /** Two decimals: 12.3 is "12.30". */
    public static String transe2Double(double num) {
        // Rounds the double's binary value half-even, so 2.675, stored just below, gives "2.67".
        return new DecimalFormat("0.00").format(num);
    }

    public static String transe2Double(Double num) {
        // A null is shown as "--", as in the other Double overloads.
        return num == null ? "--" : transe2Double(num.doubleValue());
    }

    public static String doubleTo2Count(double num) {
        return transe2Double(num);
    }

    public static String doubleTo2Count(Double num) {
        return transe2Double(num);
    }

    /** One decimal. */
    public static String doubleTo1Count(double num) {
        return new DecimalFormat("0.0").format(num);
    }

    /** A rate as a percentage with two decimals: 0.0523 is "5.23%". */
    public static String changePercent(double rate) {
        return new DecimalFormat("0.00").format(rate * 100) + "%";
    }

    public static String changePercent(Double rate) {
        return rate == null ? "--" : changePercent(rate.doubleValue());
    }

    public static String doubleToPercent(double rate) {
        return changePercent(rate);
    }

    public static String doubleToPercent(Double rate) {
        return changePercent(rate);
    }

    public static String oneToPercent(double rate) {
        return changePercentOnePoint(rate);
    }

    /** A chart date label: "yyyy-MM-dd" is shown as "MM-dd". */
    public static String generateDate(String date) {
        // Any 10-character string loses its first five characters; other lengths and null pass
        // through unchanged.
        return date != null && date.length() == 10 ? date.substring(5) : date;
    }

    /** A rate as a percentage with one decimal: 0.0523 is "5.2%". */
    public static String changePercentOnePoint(double rate) {
        return new DecimalFormat("0.0").format(rate * 100) + "%";
    }

    public static String changePercentOnePoint(Double rate) {
        return rate == null ? "--" : changePercentOnePoint(rate.doubleValue());
    }

    /** A rate as a whole percentage: 0.0523 is "5%". */
    public static String changePercentNoPoint(double rate) {
        return new DecimalFormat("0").format(rate * 100) + "%";
    }

    /** A rate with its sign: "+5.23%", "-5.23%", "0.00%". */
    public static String changePercentWithSymbol(double rate) {
        // The minus sign comes from the format, and zero gets none. A tiny positive rate still
        // gets "+": 0.00001 gives "+0.00%".
        return (rate > 0 ? "+" : "") + changePercent(rate);
    }

    public static String changePercentWithSymbol(Double rate) {
        return rate == null ? "--" : changePercentWithSymbol(rate.doubleValue());
    }

    /**
     * The text with each of the keys shown in red.
     */
    public static CharSequence toSpannableString(String text, String... keys) {
        SpannableString span = new SpannableString(text);
        for (String key : keys) {
            // An empty key has to be skipped: indexOf("") matches at every position, so the search
            // below would never move on.
            if (isNullOrEmpty(key)) {
                continue;
            }
            // The search resumes after each match, so overlapping matches are not both marked:
            // "aa" in "aaa" marks only the first two letters.
            for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
                span.setSpan(new ForegroundColorSpan(Color.RED), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** The MD5 digest of the text, as 32 lower-case hex digits. */
    public static String createMd5Str(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff gives 0–255, so each byte is exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null source also ends here and gives "".
            LogUtil.e(e.getMessage(), e);
            return "";
        }
    }

    /**
     * Where the marked parts of the text lie: each part runs from a start marker to the next end
     * marker after it, e.g. "#name#" or "@name " (an unclosed start marker ends the search). Each
     * entry is {from, to}, to exclusive; with isContainSignal the markers are included, otherwise
     * only the text between them.
     */
    public static ArrayList<int[]> subKeyLocation(String content, String start, String end, boolean isContainSignal) {
        ArrayList<int[]> list = new ArrayList<int[]>();
        if (isNullOrEmpty(content) || isNullOrEmpty(start) || isNullOrEmpty(end)) {
            return list;
        }
        int from = content.indexOf(start);
        while (from >= 0) {
            // The end marker is looked for after the start marker, so one marker can serve as
            // both. "#a# #b#" with "#" and "#" gives {0,3} and {4,7} with markers, and {1,2} and
            // {5,6} without.
            int to = content.indexOf(end, from + start.length());
            if (to < 0) {
                break;
            }
            if (isContainSignal) {
                list.add(new int[] { from, to + end.length() });
            } else {
                list.add(new int[] { from + start.length(), to });
            }
            // The next start is looked for after the end marker, so a start marker inside a part
            // counts as its text.
            from = content.indexOf(start, to + end.length());
        }
        return list;
    }

    /**
     * The marked parts of the text, in order, with or without their markers (see subKeyLocation).
     * For "a!&x.jpg&!b" with "!&" and "&!" and no markers this gives ["x.jpg"].
     */
    public static ArrayList<String> subKey(String content, String start, String end, boolean isContainSignal) {
        ArrayList<String> list = new ArrayList<String>();
        for (int[] pos : subKeyLocation(content, start, end, isContainSignal)) {
            list.add(content.substring(pos[0], pos[1]));
        }
        return list;
    }

    /**
     * The text around the marked parts: the text before the first part, then the text after
     * each part up to the next one. With n parts this gives n + 1 sections, e.g. "a!&x&!b!&y&!"
     * gives ["a", "b", ""]; a text without marked parts gives an empty list.
     */
    public static ArrayList<String> subSection(String content, String start, String end) {
        ArrayList<String> list = new ArrayList<String>();
        // The locations include the markers, so the sections never contain them.
        ArrayList<int[]> parts = subKeyLocation(content, start, end, true);
        if (parts.size() == 0) {
            return list;
        }
        int from = 0;
        for (int[] pos : parts) {
            list.add(content.substring(from, pos[0]));
            from = pos[1];
        }
        list.add(content.substring(from));
        return list;
    }

    /**
     * \2 makes the closing quote match the opening one, so a double quote inside a single-quoted
     * value stays in it. Unquoted values do not match.
     */
    private static final Pattern RTF_ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*([\"'])(.*?)\\2");

    /**
     * Reads one link tag of community text, e.g. {@code <a type="1" id="123">价值成长</a>}: type
     * is the SpeechUriManager URI_TYPE (1 portfolio, 2 investor, 3 stock, 4 article), id what the
     * linked screen opens (a stock's id is its code with the market prefix, e.g. "sh600000"), and
     * the name an attribute "name" or else the tag's text. Null when the tag has no numeric type
     * or no id.
     */
    public static XRZTransmissionObject parserRTF(String group) {
        if (isNullOrEmpty(group)) {
            return null;
        }
        int tagEnd = group.indexOf('>');
        int close = group.lastIndexOf("</a>");
        if (tagEnd < 0 || close < tagEnd) {
            return null;
        }
        XRZTransmissionObject vo = new XRZTransmissionObject();
        vo.type = -1;
        // Only the opening tag is searched, so the link text cannot set attributes. A '>' inside
        // an attribute value cuts the tag short there.
        Matcher matcher = RTF_ATTRIBUTE.matcher(group.substring(0, tagEnd));
        while (matcher.find()) {
            // Keys are case-insensitive, and a repeated attribute keeps its last value.
            String key = matcher.group(1).toLowerCase();
            String value = matcher.group(3);
            if ("type".equals(key)) {
                try {
                    vo.type = Integer.parseInt(value.trim());
                } catch (NumberFormatException e) {
                    // A non-numeric type rejects the whole tag.
                    return null;
                }
            } else if ("id".equals(key)) {
                vo.id = value;
            } else if ("name".equals(key)) {
                vo.name = value;
            }
        }
        // -1 marks a missing type, so type="-1" is rejected too.
        if (vo.type == -1 || isNullOrEmpty(vo.id)) {
            return null;
        }
        // An explicit name="" is kept rather than replaced by the tag's text.
        if (vo.name == null) {
            vo.name = group.substring(tagEnd + 1, close);
        }
        return vo;
    }

    /**
     * Whether a link tapped in a web page is handled outside the page. Web pages (http and https,
     * except .apk downloads) and about:, javascript:, data: and file: addresses stay in the page
     * (false); anything else, such as tel:, mailto:, market: or another app's scheme, and .apk
     * downloads, is handed to the system (true).
     */
    public static boolean getUrlToLoading(Context context, String url) {
        if (isNullOrEmpty(url)) {
            return false;
        }
        // Lower-casing is only for the checks; the intent gets the address as written, trimmed.
        String lower = url.trim().toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            // An .apk address followed by a query or fragment does not end with ".apk", so it
            // stays in the page.
            if (!lower.endsWith(".apk")) {
                return false;
            }
        } else if (lower.startsWith("about:") || lower.startsWith("javascript:")
                || lower.startsWith("data:") || lower.startsWith("file:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no app opens " + url, e);
        }
        // True even when no app could open the link, so the page still does not load it.
        return true;
    }

    /**
     * As getUrlToLoading(Context, String), and a tap on one of the page's pictures (imgList)
     * shows that picture full screen.
     */
    public static boolean getUrlToLoading(Context context, String url, List<String> imgList) {
        // The url has to equal one of the listed strings exactly. A context that is not an
        // Activity falls through to the plain handling.
        if (imgList != null && url != null && imgList.contains(url) && context instanceof Activity) {
            showUrlImage((Activity) context, url);
            return true;
        }
        return getUrlToLoading(context, url);
    }

    /**
     * Shows the picture at url full screen on black; a tap closes it. Nothing happens for an
     * empty url.
     */
    public static void showUrlImage(Activity activity, String url) {
        // Nothing is shown on a finishing activity, whose window is going away.
        if (isNullOrEmpty(url) || activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoaderUtils.getInstance().displayImageFind(url, imageView, null);
        dialog.show();
    }

    /** File-name suffix of the small copy of a community picture that lists show. */
    private static final String FIND_IMAGE_THUMB = "_thumb";
    /** File-name suffix of the cover copy of a 达人来了 picture, shown by its audio player. */
    private static final String FIND_IMAGE_HOME = "_home";

    /**
     * The full-size picture of a community list picture: "a/b_thumb.jpg" gives "a/b.jpg"; a
     * url without the thumbnail suffix is returned as it is.
     */
    public static String getFindOriginalImage(String url) {
        if (isNullOrEmpty(url)) {
            return url;
        }
        int dot = imageExtensionIndex(url);
        // When the url has no extension, dot is where its query starts, so url.substring(dot)
        // keeps the query: "a/b_thumb.jpg?w=1" gives "a/b.jpg?w=1".
        String base = url.substring(0, dot);
        if (base.endsWith(FIND_IMAGE_THUMB)) {
            return base.substring(0, base.length() - FIND_IMAGE_THUMB.length()) + url.substring(dot);
        }
        return url;
    }

    /**
     * The cover picture of a 达人来了 session from its full-size picture: "a/b.jpg" gives
     * "a/b_home.jpg".
     */
    public static String getFindFnuserComingHome(String url) {
        if (isNullOrEmpty(url)) {
            return url;
        }
        // The thumbnail suffix is removed first, so "a/b_thumb.jpg" gives "a/b_home.jpg", not
        // "a/b_thumb_home.jpg".
        String original = getFindOriginalImage(url);
        int dot = imageExtensionIndex(original);
        return original.substring(0, dot) + FIND_IMAGE_HOME + original.substring(dot);
    }

    /** Where the file extension of the url's last path segment starts, or the url's end. */
    private static int imageExtensionIndex(String url) {
        // The query is cut off first, so a dot in it is never taken for the extension.
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        int dot = path.lastIndexOf('.');
        // A dot before the last '/' belongs to a folder or host: "x.com/pic" has no extension and
        // gives its length.
        return dot > path.lastIndexOf('/') ? dot : path.length();
    }
}
