/*
 * Styled by R.style.dialogProgress with a layout that has no text. Outside touches do not close
 * it, but the back key still cancels it, since cancelable stays at its default.
 */
package com.drarenix.view;

import android.app.Dialog;
import android.content.Context;

import com.ixtenex.app.R;

/**
 * Modal loading dialog: a spinner on a dimmed, transparent window, shown and dismissed by the
 * screens around their requests.
 */
public class LoadingProgressDialog extends Dialog {

	public LoadingProgressDialog(Context context) {
		super(context, R.style.dialogProgress);
		setContentView(R.layout.progress_dialog_notext);
		setCanceledOnTouchOutside(false);
	}
}
