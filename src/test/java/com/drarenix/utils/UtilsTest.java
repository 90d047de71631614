/*
 * Covers the utility classes: the connectivity receiver's toasts, the two bitmap loaders' scaling
 * and caching, dp and px conversion and emoji detection. Both loader singletons run the same
 * checkLoader assertions, passed in as method references through two small interfaces.
 */
package com.drarenix.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixtenex.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Match loadBitmapByPath and loadBitmapByResId, so either loader's methods fit as method
	 * references.
	 */
	interface PathLoader { Bitmap load(String path, int w, int h); }
	interface ResLoader { Bitmap load(Context c, int resId, int w, int h); }

	@Test
	public void receiverToastsWhenNetworkGoesAndComes() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected network is made active before the broadcast; the receiver's toast appears
		// only after the main looper runs.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络已断开", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络连接成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadersScaleToFitAndCache() throws Exception {
		checkLoader(BitmapLoader.getInstance()::loadBitmapByPath, BitmapLoader.getInstance()::loadBitmapByResId);
		checkLoader(BitmapLoaderForMaga.getInstance()::loadBitmapByPath,
				BitmapLoaderForMaga.getInstance()::loadBitmapByResId);
	}

	private void checkLoader(PathLoader byPath, ResLoader byRes) throws Exception {
		File png = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Worked number: a 200 x 100 image asked for at most 50 x 50 comes back 50 x 25, keeping
		// its 2:1 ratio.
		Bitmap b = byPath.load(png.getPath(), 50, 50);
		assertEquals(50, b.getWidth());
		assertEquals(25, b.getHeight());
		// The same path and size give the same Bitmap instance, so results are cached.
		assertSame(b, byPath.load(png.getPath(), 50, 50));
		// A path with no file yields null rather than an exception.
		assertNull(byPath.load(new File(tmp.getRoot(), "missing.png").getPath(), 50, 50));
		// ic_launcher is 48 x 48: a sample size of 4 is the smallest that fits 20 x 20.
		assertEquals(12, byRes.load(app, R.drawable.ic_launcher, 20, 20).getWidth());
	}

	@Test
	public void dimensAtDefaultDensityAndEmoji() {
		// At the default density used here one dp is one px, so 10 maps to 10 both ways.
		assertEquals(10, DimenConver.dp2px(10));
		assertEquals(10, DimenConver.px2dp(10));
		// Han and Latin text with a space contains no emoji; a single emoji character does.
		assertFalse(EmojiFilter.isContaintEmo("你好 abc"));
		assertTrue(EmojiFilter.isContaintEmo("😀"));
	}
}
