package com.ixtenex.app.policies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.drarenix.view.MyRefreshListView;
import com.ixtenex.app.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyRefreshListView rules the screens don't reach. */
@RunWith(RobolectricTestRunner.class)
public class MyRefreshListViewTest {
	private int refreshes, loads;

	private MyRefreshListView list() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		a.setContentView(R.layout.base_list_fragment_no_topbar);
		MyRefreshListView list = (MyRefreshListView) a.findViewById(R.id.list);
		list.setonRefreshListener(() -> refreshes++);
		list.setonLoadMoreListener(() -> loads++);
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** Drags the list down by dy pixels from near its top and lets go. */
	static void pull(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 10 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
	}

	@Test
	public void onlyAPullPastTheHeaderRefreshesOnceAndNotWhenDisabled() {
		MyRefreshListView list = list();
		pull(list, 30); // the header is 50dp
		assertEquals(0, refreshes);
		pull(list, 200);
		pull(list, 200); // still refreshing
		assertEquals(1, refreshes);

		list.onRefreshComplete();
		list.setEnableRefresh(false);
		pull(list, 200);
		assertEquals(1, refreshes);
		list.setEnableRefresh(true);
		pull(list, 200);
		assertEquals(2, refreshes);
	}

	@Test
	public void footerLoadsMoreOnceUntilCompleteAndOnlyWhileThereIsMore() {
		MyRefreshListView list = list();
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		list.onLoadMoreComplete(true);
		footer.performClick();
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loads);

		list.onLoadMoreComplete(true);
		footer.performClick();
		assertEquals(2, loads);
		list.onLoadMoreComplete(false);
		footer.performClick();
		assertEquals(2, loads);
	}
}
