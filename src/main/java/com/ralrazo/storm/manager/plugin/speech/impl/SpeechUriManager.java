/*
 * Turns marked text into styled spans for editing and display. For display, <a> elements are
 * replaced by plain labels that carry an XRZClickSpan, and expression codes such as [#&12] are
 * covered by images. The drawable names for those images come from face.properties, which the
 * constructor loads once from the assets. For editing, markers are inserted into the focused
 * EditText: # or $ around a name, @ before it, or 《》 around it, and an expression code is shown as
 * its image. setupUriWithTargetEditText recolors the marked parts when saved text is loaded back
 * into an editor.
 */
package com.ralrazo.storm.manager.plugin.speech.impl;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrazo.storm.manager.plugin.speech.device.XRZClickSpan;
import com.ralrazo.storm.manager.plugin.speech.device.XRZTransmissionObject;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对资讯方面的uri进行处理分析
 */
public class SpeechUriManager {
	/**
	 * These type codes match XRZTransmissionObject.type and the click dispatch in XRZClickSpan.
	 */
	public static final int URI_TYPE_COMB = 1;
	public static final int URI_TYPE_FNUSER = 2;
	public static final int URI_TYPE_STOCK = 3;
	public static final int URI_TYPE_ARTICLE = 4;
	private final String SIGNAL_PIC_START = "!&";
	private final String SIGNAL_PIC_END = "&!";
	private final String SIGNAL_COMB = "#";
	private final String SIGNAL_FNUSER = "@";
	private final String SIGNAL_STOCK = "$";
	private final String SIGNAL_ARTICLE_START = "《";
	private final String SIGNAL_ARTICLE_END = "》";
	private Activity context;
	/**
	 * Maps expression codes to drawable resource names, and stays empty if the asset fails to
	 * load.
	 */
	private Properties imageProperties;

	public SpeechUriManager(Activity context) {
		this.context = context;
		imageProperties = loadImageConfig();
	}

	/**
	 * Errors are only printed, so a missing or unreadable asset leaves an empty table in which no
	 * expression resolves.
	 */
	public Properties loadImageConfig() {
		Properties properties = new Properties();
		try {
			InputStream inputStream = context.getAssets().open(
					"face.properties");
			properties.load(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * 将某uri放入当前焦点的edittext中
	 * 
	 * @param type
	 *            uri的类型
	 * @param uri
	 *            对应的名称
	 */
	public void insertUriWithCurrentEditText(int type, String uri) {
		if (type == -1) {
			return;
		}
		// Text is inserted only when an EditText has focus; otherwise the call does nothing.
		View v = context.getCurrentFocus();
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			String str = null;
			// Each form ends with a space, which also closes an @ mention when the text is parsed
			// back. For example, type 3 with 600000 gives "$600000$ ".
			if (type == URI_TYPE_COMB) {
				str = SIGNAL_COMB + uri + SIGNAL_COMB + " ";
			} else if (type == URI_TYPE_FNUSER) {
				str = SIGNAL_FNUSER + uri + " ";
			} else if (type == URI_TYPE_STOCK) {
				str = SIGNAL_STOCK + uri + SIGNAL_STOCK + " ";
			} else if (type == URI_TYPE_ARTICLE) {
				str = SIGNAL_ARTICLE_START + uri + SIGNAL_ARTICLE_END + " ";
			}

			SpannableStringBuilder s = new SpannableStringBuilder(str);
			// The red span covers uri plus two characters: both markers for #, $ and 《》, but for @
			// it covers the marker and the trailing space.
			s.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.app_textColor_red)), 0, uri.length() + 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text goes in at the start of the selection, so a selected range is kept and the
            // new text lands before it.
            int nowLocation=et.getSelectionStart();
            et.getText().insert(nowLocation, s);            
		}
	}

	/**
	 * 显示表情代码
	 * 
	 * @param imageId
	 *            表情id key
	 */
	public void insertExpressionUri(String imageId) {
		// The code itself stays in the text and the ImageSpan is drawn over it, so getText still
		// returns the code.
		String imageRes = imageProperties.getProperty(imageId); // 取得用户选择表情的drawable资源文件名
		View v = context.getCurrentFocus();
		if (v instanceof EditText) {
			EditText et = (EditText) v;
			int resID = context.getResources().getIdentifier(imageRes,
					"drawable", context.getPackageName());
			Drawable drawable = context.getResources().getDrawable(resID);
			// ImageSpan sizes itself from the drawable's bounds, which start out empty, so the
			// intrinsic size is set first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			SpannableStringBuilder s = new SpannableStringBuilder(imageId);
			s.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0,
					imageId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int nowLocation=et.getSelectionStart();
            et.getText().insert(nowLocation, s);
            LogUtil.d("debug", "getStirng = "+et.getText().toString());
		}
	}

	/**
	 * 将某editext中的文本替换掉对应的uri代码时候
	 * 
	 * @param et_target
	 *            对应的editext
	 * @param content
	 *            文本内容
	 */
	public void setupUriWithTargetEditText(EditText et_target, String content) {
		if (et_target == null || content == null) {
			return;
		}
		// Gathers start and end pairs from StringUtil.subKeyLocation for each marker pair. An @
		// mention is closed by a space, which matches the insertion format above.
		ArrayList<int[]> posArray = new ArrayList<int[]>();
		posArray.addAll(StringUtil.subKeyLocation(content, SIGNAL_COMB,
				SIGNAL_COMB, true));
		posArray.addAll(StringUtil.subKeyLocation(content, SIGNAL_FNUSER, " ",
				true));
		posArray.addAll(StringUtil.subKeyLocation(content, SIGNAL_STOCK,
				SIGNAL_STOCK, true));
		posArray.addAll(StringUtil.subKeyLocation(content,
				SIGNAL_ARTICLE_START, SIGNAL_ARTICLE_END, true));
		// 给uri文本设置颜色
		SpannableStringBuilder s = new SpannableStringBuilder(content);
		for (int[] pos : posArray) {
			// EXCLUSIVE_INCLUSIVE lets text typed right after a marked part take the red color as
			// well.
			s.setSpan(new ForegroundColorSpan(context.getResources().getColor(
					R.color.app_textColor_red)), pos[0], pos[1],
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		et_target.setText(s, TextView.BufferType.SPANNABLE);
	}

	/**
	 * xrz类型评论id转换为xrz类型代码，包括资讯和表情
	 * 
	 * @param xrzContent
	 *            http传回的编码内容
	 */
	public SpannableStringBuilder genralUriString(String xrzContent) {
		// Null content is treated as empty, which gives an empty builder.
		if(null == xrzContent){
			xrzContent="";
		}
		SpannableStringBuilder s = new SpannableStringBuilder(xrzContent);
		// A lazy match from "<a " to the first "</a>" that crosses line breaks, so adjacent links
		// are matched one at a time.
		String rexgString = "\\<a ([\\s\\S]*?)</a>";
		Pattern pattern = Pattern.compile(rexgString);
		Matcher matcher = pattern.matcher(s.toString());
		// 查找字符串中的<a>标签, 有的话, 将其替换成可点击的文本
		while (matcher.find()) {
			// 获取对应的字符串
			int start = matcher.start();
			int end = matcher.end();
			String group = matcher.group();
			// StringUtil.parserRTF reads the tag into a name, id and type. A null result, or a
			// type with no label, leaves the tag in the text as it is.
			XRZTransmissionObject vo = StringUtil.parserRTF(group);
			if (vo != null) {
				String changeString = genralSegLabel(vo.type, vo);
				if (changeString != null) {
					// For example, x<a …>y</a> with type 1 and the name ABC becomes xABC, with the
					// click span over characters 1 to 4.
					s.replace(start, end, changeString);
					s.setSpan(
							new XRZClickSpan(context, vo),
							start,
							changeString.length() + start,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Replacing the tag shifts every later offset, so the matcher is rebuilt on
					// the new text and searches again from the beginning. Tags that were skipped
					// are found again and still left unchanged.
					matcher = pattern.matcher(s.toString());
				}
			}
		}
		// 处理表情
		genralExpressionUriString(s);
		return s;
	}

	/**
	 * 查找字符串中是否有表情 有的话, 将其转换成表情图片
	 * 
	 * @param s
	 *            变相传导 获取转换后的字符串
	 */
	private void genralExpressionUriString(SpannableStringBuilder s) {
		// Matches [#& followed by up to three digits and one or more ], as in [#&12], and the
		// whole match is the key into face.properties.
		String rexgString = "\\[#&\\d{0,3}\\]+";
		Pattern pattern = Pattern.compile(rexgString);
		Matcher matcher = pattern.matcher(s.toString());
		while (matcher.find()) {
			// 获取对应的字符串
			int start = matcher.start();
			int end = matcher.end();
			String group = matcher.group();
			// A code missing from face.properties gives a null name or resID 0, and is left as
			// plain text.
			String imageRes = imageProperties.getProperty(group); // 取得用户选择表情的drawable资源文件名
			if (imageRes == null) {
				continue;
			}
			int resID = context.getResources().getIdentifier(imageRes,
					"drawable", context.getPackageName());
			if (resID == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resID);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			// The span is laid over the code without changing the text, so the offsets from this
			// single matcher stay valid.
			s.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start,
					end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * 构建转换成uri类型时候的文本内容
	 * 
	 * @param type
	 *            类型
	 * @param name
	 *            名称
	 * @return 转换后的文本内容
	 */
	private String genralLabel(int type, String name) {
		// Builds the edit-mode markers for a type and returns null for any other type. For
		// example, type 3 with 600000 gives $600000$ with no trailing space, while the @ form does
		// end with a space.
		String s = null;
		switch (type) {
		case URI_TYPE_COMB:
			s = "#" + name + "#";
			break;
		case URI_TYPE_FNUSER:
			s = "@" + name + " ";
			break;
		case URI_TYPE_STOCK:
			s = "$" + name + "$";
			break;
		case URI_TYPE_ARTICLE:
			s = "《" + name + "》";
			break;
		}
		return s;
	}

	/**
	 * 构建转换前的文本
	 * 
	 * @param type
	 *            类型
	 * @param vo
	 *            uri数据
	 * @return 转换前的文本内容
	 */
	private String genralSegLabel(int type, XRZTransmissionObject vo) {
		// Picks the visible label that replaces an <a> tag: the name for types 1 and 4, @name for
		// type 2, and for type 3 the id without its first two characters, so ab1234 gives 1234. An
		// id shorter than two characters throws, and any other type gives null so the tag is kept.
		String s = null;
		switch (type) {
		case URI_TYPE_COMB:
			s = vo.name;
			break;
		case URI_TYPE_FNUSER:
			s = "@" + vo.name;
			break;
		case URI_TYPE_STOCK:
			s = vo.id.substring(2);
			break;
		case URI_TYPE_ARTICLE:
			s = vo.name;
			break;
		}
		return s;
	}
}
