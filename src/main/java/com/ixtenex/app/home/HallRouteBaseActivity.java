/*
 * Opens the route screen for one hall and may ask once to turn on GPS when it comes to the front.
 * onCreate gives the ServiceHallData extra, stored under the class's simple name by
 * HallDetailFragment, to HallRouteFragment. It then fetches the LocationManager, which checkGPS
 * relies on when onResume calls it.
 */
package com.ixtenex.app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import com.ixtenex.app.R;
import com.ixtenex.app.bean.ServiceHallData;
import com.drarenix.base.BaseApplication;
import com.drarenix.base.BaseFragmentActivity;

public class HallRouteBaseActivity extends BaseFragmentActivity {

    /**
     * Null until onCreate. checkGPS dereferences it, so checkGPS must not run earlier.
     */
    LocationManager lm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(HallRouteFragment.newInstance(mContext,
                (ServiceHallData) getIntent().getSerializableExtra(ServiceHallData.class.getSimpleName())));
        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
   
    @Override
    protected void onResume() {
        super.onResume();
        checkGPS();
    }

    public void checkGPS() {
        // BaseApplication.isCheckGPS is shared with HallLocBaseActivity. Whichever screen resumes
        // first sets it, and from then on neither shows the dialog, whether or not GPS was on at
        // that moment.
        if (!BaseApplication.isCheckGPS) {
            BaseApplication.isCheckGPS = true;
            // The dialog appears only when the GPS provider is off.
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.app_warn)
                        .setMessage(R.string.gps_open_msg)
                        .setPositiveButton(R.string.app_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
