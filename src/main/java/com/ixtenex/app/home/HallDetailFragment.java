/*
 * Shows the details of one service hall: name, unit, address, up to three phone numbers, area and
 * working hours. The hall comes in through newInstance and is read back from the arguments in
 * onCreateView, before initView fills the views. It then stays in the data field for the click
 * handlers. Tapping the address opens HallRouteBaseActivity with the same hall when it has
 * coordinates. Tapping the phone row opens a TelephoneListWindow over the whole phone list.
 */
package com.ixtenex.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.BaseReloadFragment;
import com.drarenix.base.OnReloadListenner;
import com.drarenix.utils.WebTaskCallback;

public class HallDetailFragment extends BaseReloadFragment implements View.OnClickListener, WebTaskCallback, OnReloadListenner {
    private static final String TAG = HallDetailFragment.class.getSimpleName();
    private static final int HANDLER_DETAIL = 11;
    private TextView titleTv;
    private BaseFragmentActivity mActivity;
    /**
     * Set in onCreateView from the arguments. initView and onClick both read it, so it must be set
     * before either runs.
     */
    private ServiceHallData data;

    /**
     * Returns null after a toast when data is null. The hall is kept in the arguments bundle and
     * read in onCreateView, so a fragment recreated by the system has it too.
     */
    public static HallDetailFragment newInstance(Context context, ServiceHallData data) {
        HallDetailFragment f = null;
        if (data == null) {
            BaseApplication.showToast("参数不能为空");
        } else {
            Bundle args = new Bundle();
            args.putSerializable(ServiceHallData.class.getSimpleName(), data);
            f = (HallDetailFragment) Fragment.instantiate(context, HallDetailFragment.class.getName(), args);
        }
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.service_hall_detail_fragment, null);
        // The hall must be read before initView, because initView dereferences data for every text
        // field.
        data = (ServiceHallData) getArguments().getSerializable(ServiceHallData.class.getSimpleName());
        initView();
        return mView;
    }

    private void initView() {
        titleTv = (TextView) mView.findViewById(R.id.base_title_text);
        titleTv.setText("详情");
        mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
        ((TextView) mView.findViewById(R.id.unit_name_tv)).setText(data.unitName);
        ((TextView) mView.findViewById(R.id.name_tv)).setText(data.name);
        ((TextView) mView.findViewById(R.id.address_tv)).setText(data.address);
        mView.findViewById(R.id.address_field).setOnClickListener(this);
        // The three phone views are shown one by one as the list grows. A list of two shows the
        // first two and leaves the third as the layout sets it. Numbers past the third are not
        // shown here but still reach the phone window.
        if(data.phone.size() > 0){
            mView.findViewById(R.id.phone_one_tv).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.phone_one_tv)).setText(data.phone.get(0));
        }
        if(data.phone.size() > 1){
            mView.findViewById(R.id.phone_two_tv).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.phone_two_tv)).setText(data.phone.get(1));
        }
        if(data.phone.size() > 2){
            mView.findViewById(R.id.phone_three_tv).setVisibility(View.VISIBLE);
            ((TextView) mView.findViewById(R.id.phone_three_tv)).setText(data.phone.get(2));
        }
        mView.findViewById(R.id.telephone_filed).setOnClickListener(this);
        ((TextView) mView.findViewById(R.id.manage_area_tv)).setText(data.area);
        ((TextView) mView.findViewById(R.id.work_time_tv)).setText(data.workTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                mActivity.popBack();
                break;
            case R.id.address_field:
                // A coordinate equal to 0 counts as missing, so only a hall with both latitude and
                // longitude non-zero opens the route screen.
                if (data.lat == 0 || data.lon == 0) {
                    BaseApplication.showToast("地址坐标为空");
                } else {
                    Intent intent = new Intent(mActivity, HallRouteBaseActivity.class);
                    // The route activity reads the hall back under this same key, the class's
                    // simple name.
                    intent.putExtra(ServiceHallData.class.getSimpleName(), data);
                    startActivity(intent);
                }
                break;
            case R.id.telephone_filed:
                // The window gets the full phone list and is centred over this fragment's view.
                TelephoneListWindow telWindow = new TelephoneListWindow(mActivity, data.phone);
                telWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWebResult(Object obj, int what) {
    }

    @Override
    public void onWebTaskCancel() {
    }

    @Override
    public void onWebTaskNetError(int what) {
    }

    @Override
    public void onReload() {
    }

}
