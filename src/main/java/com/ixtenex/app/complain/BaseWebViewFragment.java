/*
 * Built through newInstance, which puts the URL in the argument bundle so it survives the fragment
 * being recreated. onCreateView reads the URL back and loads it, and the back button pops the
 * host's fragment stack.
 */
package com.ixtenex.app.complain;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtenex.app.R;
import com.drarenix.base.BaseFragment;
import com.drarenix.base.BaseFragmentActivity;

/**
 * Shows one web page under the top bar; links open inside the same web view.
 */
public class BaseWebViewFragment extends BaseFragment implements View.OnClickListener {
	private static final String URL = "url";

	public static BaseWebViewFragment newInstance(Context context, String url) {
		Bundle args = new Bundle();
		args.putString(URL, url);
		// instantiate creates the fragment through its no-argument constructor and attaches args,
		// so getArguments is set only when built this way.
		return (BaseWebViewFragment) Fragment.instantiate(context, BaseWebViewFragment.class.getName(), args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.base_webview_fragment, container, false);
		mView.findViewById(R.id.base_btn_back).setVisibility(View.VISIBLE);
		mView.findViewById(R.id.base_btn_back).setOnClickListener(this);
		WebView webView = (WebView) mView.findViewById(R.id.webView);
		// Without a WebViewClient, link clicks go to an outside browser; an empty client keeps
		// them in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString(URL));
		return mView;
	}

	@Override
	public void onClick(View v) {
		// The cast needs a BaseFragmentActivity host; popBack finishes it when this page is the
		// root.
		if (v.getId() == R.id.base_btn_back) {
			((BaseFragmentActivity) getActivity()).popBack();
		}
	}
}
