/*
 * Lets the user pick a time filter for trading records and returns it to the calling screen. It
 * reads a preset index and an optional start and end date from the extras key_type, key_dateStart
 * and key_dateEnd. The preset can be changed from a list, and choosing the last preset enables a
 * custom range picked with date pickers. Pressing the action-bar button returns the same keys with
 * RESULT_OK. The visibility of chooseDate_layout is the shared switch: it decides whether the date
 * pickers open and whether the dates are returned.
 */
package com.obvirex.xrzgp.activity.trading;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.DateUtils;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;

import java.util.Calendar;

/**
 * 选择时间筛选条件
 */
public class TradingChooseDateFragmentActivity extends TradingBaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout choose_layout;

	private TextView tv_content;

	/**
	 * Index into trading_choose_date; the last index stands for a custom date range.
	 */
	private int chooseWhich = 0;

	private String[] trading_choose_date;

	private LinearLayout chooseDate_layout;

	private TextView tv_data1, tv_data2;

	private String dateStart, dateEnd;

	/**
	 * Set by the tapped date field before datePickerDialog runs, and read again inside its
	 * listener to tell which end of the range is being edited.
	 */
	private boolean isStartDate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_choose_date_layout);
		trading_choose_date = getResources().getStringArray(R.array.trading_choose_date);
		initParams();
		initActionBar();
		initView();
	}

	private void initParams() {
		dateStart = getIntent().getStringExtra("key_dateStart");
		dateEnd = getIntent().getStringExtra("key_dateEnd");
		chooseWhich = getIntent().getIntExtra("key_type", 0);
	}

	/**
	 * 初始化actionBar
	 */
	private void initActionBar() {
		actionBarLayout.getActionbar_back_layout();
		actionBarLayout.getActionbar_title().setText("筛选");
		actionBarLayout.getActionbar_right_tv().setText("完成");
		actionBarLayout.getActionbar_right_tv().setOnClickListener(this);
	}

	/**
	 * 初始化控件view
	 */
	private void initView() {
		choose_layout = (RelativeLayout) findViewById(R.id.choose_layout);
		choose_layout.setOnClickListener(this);

		chooseDate_layout = (LinearLayout) findViewById(R.id.chooseDate_layout);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_data1 = (TextView) findViewById(R.id.tv_data1);
		tv_data1.setOnClickListener(this);
		tv_data2 = (TextView) findViewById(R.id.tv_data2);
		tv_data2.setOnClickListener(this);
		// The date row starts visible only when the caller passed both dates, which restores a
		// previously chosen custom range.
		if (StringUtil.isNullOrEmpty(dateStart) || StringUtil.isNullOrEmpty(dateEnd)) {
			chooseDate_layout.setVisibility(View.GONE);
		} else {
			chooseDate_layout.setVisibility(View.VISIBLE);
			tv_data1.setText(dateStart);
			tv_data2.setText(dateEnd);
		}
		// An out-of-range key_type leaves tv_content at its layout text instead of failing.
		if (trading_choose_date != null && chooseWhich >= 0 && chooseWhich < trading_choose_date.length) {
			tv_content.setText(trading_choose_date[chooseWhich]);
		}
	}

	/**
	 * 各种监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_layout:
			chooseDateDialog();
			break;
		case R.id.tv_data1:
			isStartDate = true;
			datePickerDialog();
			break;
		case R.id.tv_data2:
			isStartDate = false;
			datePickerDialog();
			break;
		case R.id.actionbar_right_tv: {
			Intent intent = new Intent();
			// Dates go back only while the date row is visible; otherwise the result carries
			// key_type alone.
			if (chooseDate_layout.getVisibility() == View.VISIBLE) {
				intent.putExtra("key_dateStart", dateStart);
				intent.putExtra("key_dateEnd", dateEnd);
			}
			intent.putExtra("key_type", chooseWhich);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
			break;
		}
	}

	/**
	 * 显示时间选择列表
	 */
	private void chooseDateDialog() {
		new AlertDialog.Builder(this).setTitle("时间选择").setSingleChoiceItems(trading_choose_date, chooseWhich, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				chooseWhich = which;
				if (trading_choose_date != null && trading_choose_date.length > chooseWhich) {
					tv_content.setText(trading_choose_date[chooseWhich]);
					// Choosing the last entry opens the custom range. If either date is missing,
					// both default to today, so the pickers always have a date to start from.
					if (trading_choose_date.length == chooseWhich + 1) {
						chooseDate_layout.setVisibility(View.VISIBLE);
						if (StringUtil.isNullOrEmpty(dateStart) || StringUtil.isNullOrEmpty(dateEnd)) {
							dateStart = DateUtils.getDateString(Calendar.getInstance());
							dateEnd = dateStart;
						}
						tv_data1.setText(dateStart);
						tv_data2.setText(dateEnd);
					} else {
						chooseDate_layout.setVisibility(View.GONE);
					}
				} else {
					tv_content.setText("");
					chooseDate_layout.setVisibility(View.GONE);
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * 自定义选择日期
	 */
	private void datePickerDialog() {
		// Pickers open only in custom-range mode; a tap on a hidden date field does nothing.
		if (chooseDate_layout.getVisibility() == View.VISIBLE) {
			String title;
			if (isStartDate) {
				title = "开始时间";
			} else {
				title = "结束时间";
			}
			Calendar calendar;
			if (isStartDate) {
				calendar = DateUtils.getCalendar(dateStart);
			} else {
				calendar = DateUtils.getCalendar(dateEnd);
			}
			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
					LogUtil.i("TradingChooseDateFragmentActivity datePickerDialog year:" + year + ",month:" + month + ",dayOfMonth:" + dayOfMonth);
					// cal starts from now and only its date is replaced, keeping the current time
					// of day. Choosing today is therefore not after the fresh now in the next
					// check, while any later day is refused.
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, month);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					if (cal.after(Calendar.getInstance())) {
						ToastUtil.showShortMsg("所选日期不能超过今日日期");
					} else {
						String chooseDate = DateUtils.getDateString(cal);
						// 起止日期间隔限制在30天以内
						if (isStartDate) {
							// As the toasts in the end branch show, compareDateIsBefore(a, b)
							// holds here when b falls before a. If start plus 30 days lies after
							// today, the end becomes today. Otherwise the end moves to start plus
							// 30 when it lay before the new start or past that mark. Example:
							// start 60 days ago with end today gives a mark 30 days ago, which
							// becomes the new end.
							dateStart = chooseDate;
							if (!StringUtil.isNullOrEmpty(dateEnd)) {
								cal.add(Calendar.DAY_OF_MONTH, 30);
								if (DateUtils.compareDateIsBefore(DateUtils.getDateString(cal), DateUtils.getDateString(Calendar.getInstance()))) {
									dateEnd = DateUtils.getDateString(Calendar.getInstance());
								} else if (DateUtils.compareDateIsBefore(dateStart, dateEnd) || DateUtils.compareDateIsBefore(dateEnd, DateUtils.getDateString(cal))) {
									dateEnd = DateUtils.getDateString(cal);
								}
							}
						} else {
							// A new end before the start is refused, while an equal date passes.
							// cal then steps back 30 days, and a start earlier than that point is
							// refused. With a start 40 days ago, picking today fails because the
							// start is earlier than 30 days ago, while picking 15 days ago passes.
							if (!StringUtil.isNullOrEmpty(dateStart) && !dateStart.equals(chooseDate) && DateUtils.compareDateIsBefore(dateStart, chooseDate)) {
								ToastUtil.showShortMsg("所选日期不能早于起始日期");
								return;
							} else {
								cal.add(Calendar.DAY_OF_MONTH, -30);
								if (!StringUtil.isNullOrEmpty(dateStart) && !dateStart.equals(DateUtils.getDateString(cal)) && DateUtils.compareDateIsBefore(DateUtils.getDateString(cal), dateStart)) {
									ToastUtil.showShortMsg("所选日期间隔不能超过30天");
									return;
								}
							}
							dateEnd = chooseDate;
						}
						// Both fields are refreshed because editing the start can also move the
						// end.
						tv_data1.setText(dateStart);
						tv_data2.setText(dateEnd);
					}
				}
			};
			// DatePickerDialog and Calendar both count months from zero, so calendar.get(MONTH) is
			// passed in directly and the month from onDateSet goes straight back into
			// Calendar.MONTH.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.setTitle("自定义" + title);
			datePickerDialog.show();
		}
	}
}
