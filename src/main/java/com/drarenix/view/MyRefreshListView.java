/*
 * Drives the header from raw touch events and the footer from scroll callbacks. A pull that starts
 * or arrives at the top goes from DONE to PULL, then to RELEASE once the finger passes the
 * header's height. Lifting in RELEASE enters REFRESHING and calls onRefresh, and pulls are ignored
 * until onRefreshComplete. Reaching the last row or tapping the footer calls onLoadMore once, then
 * waits for onLoadMoreComplete. Both listeners are optional.
 */
package com.drarenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenex.app.R;

/**
 * ListView with a pull-to-refresh header as its first row and a load-more footer as its last;
 * neither is a selectable item, so adapter index = list position - 1.
 */
public class MyRefreshListView extends ListView implements AbsListView.OnScrollListener {
	// Header states
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private TextView headTipsTv;
	private View headProgress;
	private int headHeight;
	private View footContent;

	private int state = DONE;
	private boolean enableRefresh = true;
	// A pull that started with the list at its top is being followed, from startY.
	private boolean pulling;
	private float startY;
	// The footer shows while there are more pages; loadingMore holds until onLoadMoreComplete.
	private boolean hasMore;
	private boolean loadingMore;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		headView = inflater.inflate(R.layout.listview_refresh_head_white, this, false);
		headTipsTv = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headProgress = headView.findViewById(R.id.head_progressBar);
		// Measured with UNSPECIFIED specs because the header has no layout yet; the natural height
		// is both the hidden offset and the release threshold.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// DONE sets a top padding of -headHeight, which pushes the header fully out of view.
		setState(DONE);
		addHeaderView(headView, null, false);

		View footView = inflater.inflate(R.layout.myrefresh_listview_footer, this, false);
		footContent = footView.findViewById(R.id.xlistview_footer_content);
		footContent.setVisibility(View.GONE);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(footView, null, false);

		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener l) {
		mRefreshListener = l;
	}

	public void setonLoadMoreListener(OnLoadMoreListener l) {
		mLoadMoreListener = l;
	}

	public void setEnableRefresh(boolean enable) {
		enableRefresh = enable;
	}

	/** Closes the header after a refresh. */
	public void onRefreshComplete() {
		setState(DONE);
	}

	/** Ends a load-more; the footer shows only while there are more pages. */
	public void onLoadMoreComplete(boolean hasMore) {
		this.hasMore = hasMore;
		loadingMore = false;
		footContent.setVisibility(hasMore ? View.VISIBLE : View.GONE);
	}

	/**
	 * hasMore starts false, so nothing loads until the owner calls onLoadMoreComplete(true).
	 * loadingMore blocks repeat calls from onScroll, which fires many times while the footer is in
	 * view.
	 */
	private void loadMore() {
		if (hasMore && !loadingMore && mLoadMoreListener != null) {
			loadingMore = true;
			mLoadMoreListener.onLoadMore();
		}
	}

	private void setState(int s) {
		state = s;
		headProgress.setVisibility(s == REFRESHING ? View.VISIBLE : View.GONE);
		if (s == RELEASE) {
			headTipsTv.setText(R.string.pull_to_refresh_release_label);
		} else if (s == REFRESHING) {
			headTipsTv.setText(R.string.pull_to_refresh_refreshing_label);
		} else {
			headTipsTv.setText(R.string.pull_to_refresh_pull_label);
		}
		if (s == DONE) {
			setHeadPadding(-headHeight);
		} else if (s == REFRESHING) {
			setHeadPadding(0);
		}
	}

	private void setHeadPadding(int top) {
		headView.setPadding(0, top, 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (enableRefresh && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull only counts if the first row, the header, is showing when the finger goes
				// down.
				pulling = getFirstVisiblePosition() == 0;
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that starts lower down becomes a pull once it scrolls back to the header,
				// and startY restarts there so the distance counts from that point.
				if (!pulling && getFirstVisiblePosition() == 0) {
					pulling = true;
					startY = ev.getY();
				}
				if (pulling) {
					// The header follows the finger; past its own height a release refreshes.
					int dy = (int) (ev.getY() - startY);
					if (dy > 0) {
						// setState sets no padding for PULL or RELEASE, so the padding is set
						// here. With headHeight 100, a 60px drag gives PULL at padding -40, and a
						// 150px drag gives RELEASE at +50.
						setState(dy > headHeight ? RELEASE : PULL);
						setHeadPadding(dy - headHeight);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				pulling = false;
				if (state == RELEASE) {
					setState(REFRESHING);
					if (mRefreshListener != null) {
						mRefreshListener.onRefresh();
					}
				} else {
					setState(DONE);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				setState(DONE);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The footer, the last row, has come into view.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
