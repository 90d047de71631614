/*
 * Opens the ask screen; the activity only hosts an AskFragment, created in onCreate after the base
 * setup.
 */
package com.ixtenex.app.complain;

import android.os.Bundle;

import com.drarenix.base.BaseFragmentActivity;

public class AskBaseActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(AskFragment.newInstance(mContext));
    }
}
