/*
 * Hosts the detail screen for one hall. onCreate reads the ServiceHallData extra stored under the
 * class's simple name and passes it to HallDetailFragment.newInstance.
 */
package com.ixtenex.app.home;

import android.os.Bundle;

import com.ixtenex.app.bean.ServiceHallData;
import com.drarenix.base.BaseFragmentActivity;

public class HallDetailBaseActivity extends BaseFragmentActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(HallDetailFragment.newInstance(mContext, (ServiceHallData)getIntent().getSerializableExtra(ServiceHallData.class.getSimpleName())));
    }
}
