/*
 * Shows the ask screen with a back button and one tappable entry. The back button pops the host's
 * stack, and the entry swaps in a web page fragment for the ask address. The host activity, kept
 * from onAttach, serves both clicks.
 */
package com.ixtenex.app.complain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenex.app.R;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.Constans;

public class AskFragment extends BaseFragment implements View.OnClickListener {
    private BaseFragmentActivity mActivity;

    public static AskFragment newInstance(Context context) {
        AskFragment f = (AskFragment) Fragment.instantiate(context, AskFragment.class.getName());
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be a BaseFragmentActivity; any other activity makes attach
        // fail with a ClassCastException.
        mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.ask_fragment, null);
        initView();
        return mView;
    }

    private void initView() {
        ((TextView) mView.findViewById(R.id.base_title_text)).setText(R.string.want_ask);
        mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
        mView.findViewById(R.id.ask_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                mActivity.popBack();
                break;
            case R.id.ask_tv:
                // The web fragment is built with the host activity and the fixed ask address from
                // Constans. This screen offers no other way to reach that page.
                mActivity.changeFragment(BaseWebViewFragment.newInstance(mActivity, Constans.ASK_WEB_URL));
                break;
            default:
                break;
        }
    }

}
