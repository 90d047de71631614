package com.ixtenex.app.policies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.drarenix.view.MyRefreshListView;
import com.ixtenex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void t() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		View root = LayoutInflater.from(a).inflate(R.layout.base_list_fragment_no_topbar, null);
		a.setContentView(root);
		MyRefreshListView list = (MyRefreshListView) root.findViewById(R.id.list);
		final int[] n = {0, 0};
		list.setonRefreshListener(() -> n[0]++);
		list.setonLoadMoreListener(() -> n[1]++);
		String[] items = new String[30];
		for (int i = 0; i < 30; i++) items[i] = "item " + i;
		list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, items));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("children " + list.getChildCount() + " first " + list.getFirstVisiblePosition() + " h " + list.getHeight()
			+ " head " + list.getChildAt(0).getHeight() + " pad " + list.getChildAt(0).getPaddingTop());
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		System.out.println("pad after move " + list.getChildAt(0).getPaddingTop());
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
		System.out.println("refresh " + n[0]); list.onRefreshComplete(); list.onLoadMoreComplete(false); list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0)); list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0)); list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0)); System.out.println("refresh2 " + n[0]);
		list.onLoadMoreComplete(true);
		list.setSelection(31);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("first " + list.getFirstVisiblePosition() + " loadmore " + n[1]);
	}
}
