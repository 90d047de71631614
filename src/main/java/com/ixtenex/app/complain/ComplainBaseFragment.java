/*
 * Shows the complaint menu with three tappable rows: call, complain by mail and ask. Clicks reach
 * onClick, which uses the host activity kept in onAttach for one of three actions. It dials the
 * number shown in the layout, opens a mail to the fixed complaint address, or starts
 * AskBaseActivity, which in turn hosts AskFragment.
 */
package com.ixtenex.app.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.drarenix.utils.IntentUtils;

public class ComplainBaseFragment extends BaseFragment implements View.OnClickListener {
    private BaseFragmentActivity mActivity;

    public static ComplainBaseFragment newInstance(Context context) {
        ComplainBaseFragment f = (ComplainBaseFragment) Fragment.instantiate(context,
                ComplainBaseFragment.class.getName());
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseFragmentActivity, since both IntentUtils calls and the ask intent
        // take it as their context.
        mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.base_complain_fragment, null);
        initView();
        return mView;
    }

    private void initView() {
        ((TextView) mView.findViewById(R.id.base_title_text)).setText(R.string.complain);
        mView.findViewById(R.id.ask_field).setOnClickListener(this);
        mView.findViewById(R.id.complain_field).setOnClickListener(this);
        mView.findViewById(R.id.call_filed).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_filed:
                // The number is read from the phone_field text at click time, so whatever the
                // layout shows is what gets passed on. The call row itself carries no number.
                IntentUtils.CallWithShowDialog(mActivity, ((TextView) mView.findViewById(R.id.phone_field)).getText()
                        .toString());
                break;
            case R.id.complain_field:
                IntentUtils.sendEmail(mActivity, Constans.COMPLAIN_MAIL);
                break;
            case R.id.ask_field:
                // The ask page runs in a new activity rather than inside this one.
                startActivity(new Intent(mActivity, AskBaseActivity.class));
                break;
            default:
                break;
        }
    }
}
