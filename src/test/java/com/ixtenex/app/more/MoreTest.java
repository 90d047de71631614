package com.ixtenex.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.view.LoadingProgressDialog;
import com.ixtenex.app.R;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BaseFragmentActivity more() {
		BaseFragmentActivity a = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		a.initFragment(MoreFragment.newInstance(a));
		idle();
		return a;
	}

	@Test
	public void aboutShowsTheTextAndBackCloses() {
		BaseFragmentActivity host = more();
		host.findViewById(R.id.about_us_field).performClick();
		Intent i = shadowOf(host).getNextStartedActivity();
		assertEquals(AboutBaseActivity.class.getName(), i.getComponent().getClassName());

		AboutBaseActivity about = Robolectric.buildActivity(AboutBaseActivity.class, i).setup().get();
		idle();
		assertEquals(about.getString(R.string.about_us),
				((TextView) about.findViewById(R.id.base_title_text)).getText().toString());
		assertEquals(about.getString(R.string.about_content),
				((TextView) about.findViewById(R.id.about_content)).getText().toString());
		about.findViewById(R.id.base_btn_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void updateCheckShowsLoadingThenNoUpdateToastOrTheUpdateDialog() {
		View check = more().findViewById(R.id.check_update_field);
		check.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingProgressDialog);
		assertTrue(loading.isShowing());
		idle();
		assertFalse(loading.isShowing());
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		UmengUpdateAgent.setLatestVersion(2, "2.0");
		try {
			check.performClick();
			idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		} finally {
			UmengUpdateAgent.setLatestVersion(0, null);
		}
	}
}
