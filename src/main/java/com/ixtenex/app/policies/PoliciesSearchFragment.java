/*
 * Builds a search form for policy documents and hands its values to a results screen. onCreateView
 * inflates the layout, wires the click and editor listeners in initView, then fills the category
 * list in initData. Two date pickers store the publish-date bounds as yyyyMMdd strings and show
 * them with a weekday. A TypePopWindow returns the chosen category through onTypeOk. The search
 * button reads the current field state and swaps in a PoliciesListFragment via the host activity.
 */
package com.ixtenex.app.policies;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 政策文件查询
 */
public class PoliciesSearchFragment extends BaseFragment implements
		View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
		TypePopWindow.OnTypeOkListener {

	/**
	 * Host activity cast in onAttach; used to finish the screen, parent the date dialogs and
	 * popup, and swap in the results fragment.
	 */
	private BaseFragmentActivity mActivity;

	EditText titleKeywordEt;
	EditText releaseDocNumEt;
	TextView startTimeTv;
	TextView endTimeTv;
	TextView typeTv;

	/**
	 * Publish-date bounds as yyyyMMdd strings; null until a date is picked and set back to null
	 * when a picker is cancelled, so the search may pass null for either.
	 */
	private String startTime;
	private String endTime;

	/**
	 * Value of the chosen file category, sent with the search; initData sets it to the first
	 * entry's value 0.
	 */
	private int type = 0;

	/**
	 * Category choices shown in the popup; positions 0, 1 and 2 hold values 0, 1 and 2, and
	 * onTypeOk relies on that match because it indexes this list by the returned value.
	 */
	private ArrayList<Type> types = new ArrayList<Type>();

	/**
	 * @introduction 实例化本类
	 */
	public static PoliciesSearchFragment newInstance(Context context) {
		// Created through Fragment.instantiate with no argument bundle, so no search state is
		// preset.
		PoliciesSearchFragment f = (PoliciesSearchFragment) Fragment
				.instantiate(context,
						PoliciesSearchFragment.class.getName());
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Throws ClassCastException if the host is not a BaseFragmentActivity; the cast is needed
		// for changeFragment.
		mActivity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initData, since initData writes into typeTv, which initView
		// looks up.
		mView = inflater.inflate(R.layout.policies_search_fragment, null);

		initView();

		initData();

		return mView;
	}

	/**
	 * @introduction 初始化控件
	 * @return void
	 */
	private void initView() {

		((TextView) mView.findViewById(R.id.base_title_text))
				.setText(R.string.policies_search_title);

		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);

		mView.findViewById(R.id.search_tv).setOnClickListener(this);

		mView.findViewById(R.id.type_field).setOnClickListener(this);// 文件类别

		titleKeywordEt = (EditText) mView.findViewById(R.id.title_keyword_et);// 标题关键字
		releaseDocNumEt = (EditText) mView.findViewById(R.id.release_doc_num_et);// 文号
		startTimeTv = (TextView) mView.findViewById(R.id.release_start_time_tv);// 起始发布时间
		endTimeTv = (TextView) mView.findViewById(R.id.release_end_time_tv);// 结束发布时间
		typeTv = (TextView) mView.findViewById(R.id.type_tv);// 类型

		titleKeywordEt.setOnEditorActionListener(this);
		releaseDocNumEt.setOnEditorActionListener(this);

		mView.findViewById(R.id.choise_release_start_time_field).setOnClickListener(this);
		mView.findViewById(R.id.choise_release_end_time_field).setOnClickListener(this);
	}

	private void initData() {
		types.add(new Type("全部", 0));
		types.add(new Type("国家", 1));
		types.add(new Type("福建省", 2));

		// Selecting the first entry keeps the label and the type value in agreement before the
		// popup is ever opened.
		typeTv.setText(types.get(0).name);
		type = types.get(0).type;
	}

	public class Type {
		public Type(String name, int type) {
			this.name = name;
			this.type = type;
		}

		public String name;
		public int type;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_btn_back:
			mActivity.finish();
			break;
		case R.id.choise_release_start_time_field:// 选择起始发布日期
			// The picker opens on today's date read from this calendar; the callback reuses the
			// same calendar to find the weekday of the picked day.
			final Calendar calendarStart = Calendar.getInstance();
			DatePickerDialog dialogS = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// DatePicker months are zero-based and this Date constructor takes years since
					// 1900 and a zero-based month, so the result is local midnight of the picked
					// day.
					calendarStart.setTime(new Date(year - 1900, monthOfYear,
							dayOfMonth));
					String dayOfWeek = "星期";
					// Appends the weekday character to the prefix; a Sunday pick, for example,
					// gives the prefix plus 日, shown in parentheses after the date.
					switch (calendarStart.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY:
						dayOfWeek = dayOfWeek + "日";
						break;
					case Calendar.MONDAY:
						dayOfWeek = dayOfWeek + "一";
						break;
					case Calendar.TUESDAY:
						dayOfWeek = dayOfWeek + "二";
						break;
					case Calendar.WEDNESDAY:
						dayOfWeek = dayOfWeek + "三";
						break;
					case Calendar.THURSDAY:
						dayOfWeek = dayOfWeek + "四";
						break;
					case Calendar.FRIDAY:
						dayOfWeek = dayOfWeek + "五";
						break;
					case Calendar.SATURDAY:
						dayOfWeek = dayOfWeek + "六";
						break;
					default:
						break;
					}
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					
					// The displayed text and startTime are both formatted in the device's default
					// zone, which is the zone the Date's midnight was built in.
					dateFormat.setTimeZone(TimeZone.getDefault());
					Date dateSelected = new Date(year - 1900, monthOfYear,
							dayOfMonth);
					
					startTimeTv.setText(dateFormat.format(dateSelected) + "("
							+ dayOfWeek + ")");
					// Example: monthOfYear 2 and dayOfMonth 5 give display text ending -03-05 and
					// a startTime ending 0305.
					startTime = sdf.format(dateSelected);
				}
			}, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), 
			calendarStart.get(Calendar.DAY_OF_MONTH));
			calendarStart.set(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE);
			// Cancelling clears the bound instead of keeping an earlier pick, so the search then
			// runs without a start date.
			dialogS.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					startTimeTv.setText("");
					startTime = null;
				}
			});
			dialogS.show();
			break;
		case R.id.choise_release_end_time_field:// 选择截止发布日期
			final Calendar calendarEnd = Calendar.getInstance();
			// Mirrors the start picker, filling endTimeTv and endTime instead.
			DatePickerDialog dialogE = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					calendarEnd.setTime(new Date(year - 1900, monthOfYear,
							dayOfMonth));
					String dayOfWeek = "星期";
					switch (calendarEnd.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY:
						dayOfWeek = dayOfWeek + "日";
						break;
					case Calendar.MONDAY:
						dayOfWeek = dayOfWeek + "一";
						break;
					case Calendar.TUESDAY:
						dayOfWeek = dayOfWeek + "二";
						break;
					case Calendar.WEDNESDAY:
						dayOfWeek = dayOfWeek + "三";
						break;
					case Calendar.THURSDAY:
						dayOfWeek = dayOfWeek + "四";
						break;
					case Calendar.FRIDAY:
						dayOfWeek = dayOfWeek + "五";
						break;
					case Calendar.SATURDAY:
						dayOfWeek = dayOfWeek + "六";
						break;
					default:
						break;
					}
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					
					dateFormat.setTimeZone(TimeZone.getDefault());
					Date dateSelected = new Date(year - 1900, monthOfYear,
							dayOfMonth);
					
					endTimeTv.setText(dateFormat.format(dateSelected) + "("
							+ dayOfWeek + ")");
					endTime = sdf.format(dateSelected);
				}
			}, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), 
			calendarEnd.get(Calendar.DAY_OF_MONTH));
			calendarEnd.set(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE);
			dialogE.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					endTimeTv.setText("");
					endTime = null;
				}
			});
			dialogE.show();
			break;
		case R.id.type_field:
			// The popup is sized from the application's stored screen dimensions, shares the types
			// list, and preselects the current type.
			TypePopWindow typeWindow = new TypePopWindow(mActivity, R.style.float_dialog_style, types, BaseApplication.sScreenWidth, BaseApplication.sScreenHeight);
			typeWindow.setDefaultChecked(type);
			typeWindow.setOnTypeOkListener(this);
			typeWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
			break;
		case R.id.search_tv:
			// Passes the trimmed keyword and document number, which may be empty strings, plus
			// type and the possibly null date bounds.
			mActivity.changeFragment(PoliciesListFragment.newInstance(mActivity, titleKeywordEt.getText().toString().trim(), type,
					releaseDocNumEt.getText().toString().trim(), startTime, endTime, true));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only Enter key events are consumed; editor actions arriving with a null event return
		// false, so the editor's default handling runs, and searching still needs the search
		// button.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			handled = true;
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the clicked row position straight to its entry in types.
		type = types.get(position).type;
		typeTv.setText(types.get(position).name);
	}

	@Override
	public void onTypeOk(int checkedType) {
		// The checked type value from the popup, used here as a list index.
		typeTv.setText(types.get(checkedType).name);
		type = types.get(checkedType).type;
		
	}
}
