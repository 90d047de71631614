/*
 * Checks the complaint screen's three actions and the consultation screen's embedded page. The
 * complaint fragment sits in a bare BaseFragmentActivity through initFragment, and every started
 * intent is read from Robolectric's record in order, each getNextStartedActivity taking one.
 */
package com.ixtenex.app.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.drarenix.base.BaseFragmentActivity;
import com.drarenix.base.Constans;
import com.ixtenex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

	/**
	 * Runs pending main-looper work, such as committed fragment changes and posted clicks.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callsTheHotlineMailsAndOpensAsk() {
		BaseFragmentActivity a = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		a.initFragment(ComplainBaseFragment.newInstance(a));
		idle();

		a.findViewById(R.id.call_filed).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The call button first asks for confirmation; the call intent is only started after the
		// positive button.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("12366"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12366", call.getDataString());

		// Mail and ask start their activities directly, with no dialog.
		a.findViewById(R.id.complain_field).performClick();
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:complaint@mail.example", mail.getDataString());

		a.findViewById(R.id.ask_field).performClick();
		assertEquals(AskBaseActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void askShowsTheConsultationPageAndBackReturns() {
		AskBaseActivity a = Robolectric.buildActivity(AskBaseActivity.class).setup().get();
		idle();
		// The ask button loads Constans.ASK_WEB_URL into a WebView and hides itself.
		a.findViewById(R.id.ask_tv).performClick();
		idle();
		WebView web = (WebView) a.findViewById(R.id.webView);
		assertEquals(Constans.ASK_WEB_URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(a.findViewById(R.id.ask_tv).isShown());

		((View) web.getParent()).findViewById(R.id.base_btn_back).performClick();
		idle();
		assertNull(a.findViewById(R.id.webView));
		assertTrue(a.findViewById(R.id.ask_tv).isShown());
		assertFalse(a.isFinishing());
	}
}
