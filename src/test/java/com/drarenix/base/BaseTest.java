/*
 * Checks the application-wide setup and the base UI classes: the static state BaseApplication
 * leaves after startup, the crash handler chain, the image folder tied to sdEnable, the search
 * popup's keyword callback and the reload notice swap. The exception test changes the JVM-wide
 * default handler, so it restores the previous one in a finally block, and later tests still see
 * the handler the application installed.
 */
package com.drarenix.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixtenex.app.R;
import com.ixtenex.app.home.PopSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startUpSetsMetricsFoldersHandlerMapAndToastsFromAnyThread() throws Exception {
		// Screen metrics are read at startup; the check requires a portrait screen, with height at
		// least width.
		assertTrue(BaseApplication.sScreenWidth > 0 && BaseApplication.sScreenHeight >= BaseApplication.sScreenWidth);
		// sdEnable must agree with whether the image folder exists, so the folder is made exactly
		// when storage is available.
		assertEquals(((BaseApplication) app).sdEnable, new File(Constans.IMG_DIR).isDirectory());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		assertNotNull(BaseApplication.mBaiduMapUtil.mBMapManager);
		// The toast is raised from a plain thread with no looper, so showToast must hand the work
		// to the main thread; the text is only read after the join and an idle of the main looper,
		// which runs what was posted.
		Thread thread = new Thread(() -> BaseApplication.showToast("后台提示"));
		thread.start();
		thread.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("后台提示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		// Kept so the finally block can put it back; without that, later tests in the same JVM
		// would see the recording lambda below.
		Thread.UncaughtExceptionHandler orig = Thread.getDefaultUncaughtExceptionHandler();
		RuntimeException boom = new RuntimeException("boom");
		List<Boolean> loggedFirst = new ArrayList<>();
		// This lambda is the next handler in the chain, so it is installed before ExceptionHandler
		// is built. It records true only if it gets boom and a log entry with boom already exists,
		// so the exception was logged before being handed on.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> loggedFirst.add(e == boom
				&& ShadowLog.getLogs().stream().anyMatch(l -> l.throwable == boom)));
		try {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(app));
			Thread thread = new Thread(() -> { throw boom; });
			thread.start();
			thread.join();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(orig);
		}
		// Exactly one entry means the handler ran once, and after logging.
		assertEquals(List.of(true), loggedFirst);
	}

	@Test
	public void mkDirsOnlyWithStorageAndDelCache() {
		File img = new File(Constans.IMG_DIR);
		BaseApplication a = (BaseApplication) app;
		// With sdEnable true, mkDirs makes the folder and delCache removes it entirely, not just
		// its contents; with sdEnable false, mkDirs makes nothing.
		a.sdEnable = true;
		BaseApplication.mkDirs(a);
		assertTrue(img.isDirectory());
		BaseApplication.delCache();
		assertFalse(img.exists());
		a.sdEnable = false;
		BaseApplication.mkDirs(a);
		assertFalse(img.exists());
	}

	@Test
	public void searchBarHandsTrimmedKeywordAndDismisses() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		List<String> keywords = new ArrayList<>();
		PopSearchBar bar = new PopSearchBar(activity, keywords::add);
		EditText et = bar.getContentView().findViewById(R.id.search_et);
		View root = activity.getWindow().getDecorView();

		// The first search goes through the button with padded text, the second through the
		// keyboard's search action on the same text; each must close the popup.
		bar.showAtLocation(root, Gravity.TOP, 0, 0);
		et.setText("  abc ");
		bar.getContentView().findViewById(R.id.search_btn_field).performClick();
		assertFalse(bar.isShowing());

		bar.showAtLocation(root, Gravity.TOP, 0, 0);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertFalse(bar.isShowing());
		// One entry per search, both trimmed.
		assertEquals(List.of("abc", "abc"), keywords);
	}

	@Test
	public void reloadNoticeSwapsAndTapReloads() {
		BaseReloadActivity activity = Robolectric.buildActivity(BaseReloadActivity.class).setup().get();
		int[] reloads = {0};
		// No app layout is made for this activity: the top bar's title stands for the content and
		// its search button for the notice.
		activity.attachReloadView(activity.getLayoutInflater(), R.layout.base_top_bar, R.id.base_btn_search,
				R.id.base_title_text);
		activity.setOnReloadListenner(() -> reloads[0]++);
		View content = activity.findViewById(R.id.base_title_text);
		View notice = activity.findViewById(R.id.base_btn_search);

		// The notice hides the content and shows itself; a tap reverses that and calls the
		// listener exactly once.
		activity.showReloadNotice();
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(View.VISIBLE, notice.getVisibility());
		notice.performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(1, reloads[0]);
	}
}
