/*
 * Wraps the dial and mail intents. The call helper shows a confirmation dialog and starts
 * ACTION_CALL only from its OK button. sendEmail starts ACTION_SENDTO at once with a mailto URI,
 * so only mail apps answer it.
 */
package com.drarenix.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixtenex.app.R;

/**
 * Starts phone calls and e-mails.
 */
public class IntentUtils {

	/**
	 * Asks before calling: OK starts ACTION_CALL for the number, cancel only closes the dialog.
	 */
	public static void CallWithShowDialog(final Context context, final String number) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_warn)
				.setMessage("确定拨打电话 " + number + " ？")
				.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL places the call straight away, without the dialer's own
						// confirmation, and needs the CALL_PHONE permission.
						context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
					}
				})
				.setNegativeButton(R.string.app_cancel, null)
				.show();
	}

	public static void sendEmail(Context context, String address) {
		// With no app that handles mailto, startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}
}
