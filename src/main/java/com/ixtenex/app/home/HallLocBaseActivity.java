/*
 * Opens the map of the listed halls and, on resume, may prompt once to turn on GPS. onCreate
 * passes the ServiceHallListBean extra to HallLocFragment, then gets the LocationManager that
 * checkGPS needs. onResume runs after onCreate, so lm is set by then. The prompt is governed by
 * the static BaseApplication.isCheckGPS flag, which HallRouteBaseActivity shares.
 */
package com.ixtenex.app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallListBean;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;

/**
 * Hosts HallLocFragment with the hall list from the intent and may ask the user to turn on GPS.
 */
public class HallLocBaseActivity extends BaseFragmentActivity {

    /**
     * Set in onCreate and read only by checkGPS.
     */
    LocationManager lm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(HallLocFragment.newInstance(mContext,
                (ServiceHallListBean) getIntent().getSerializableExtra(ServiceHallListBean.class.getSimpleName())));
        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
   
    @Override
    protected void onResume() {
        super.onResume();
        checkGPS();
    }

    /**
     * The flag is set before the provider is checked, so the first check uses it up even when GPS
     * is already on. After that, neither this activity nor HallRouteBaseActivity prompts again, as
     * nothing here clears it.
     */
    public void checkGPS() {
        if (!BaseApplication.isCheckGPS) {
            BaseApplication.isCheckGPS = true;
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.app_warn)
                        .setMessage(R.string.gps_open_msg)
                        .setPositiveButton(R.string.app_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK opens the system location settings. Cancel only
                                        // closes the dialog, and the flag stays set either way.
                                        Intent gpsIntent = new Intent(
                                                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(gpsIntent);
                                    }
                                })
                        .setNegativeButton(R.string.app_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                dialog.show();
            }
        }
    }
}
