/*
 * Stand-in for the pull-to-refresh list of a widget library that no registry serves. Its first
 * header row is the refresh indicator; pulling the list down from its top calls onRefresh.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String PULL_LABEL = "Pull down to refresh";
	private final TextView refreshView;
	private OnRefreshListener onRefreshListener;
	private float downY;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshView = new TextView(context);
		refreshView.setText(PULL_LABEL);
		addHeaderView(refreshView, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshView.setText(PULL_LABEL);
	}

	/** A pull counts once the finger is lifted 60 dp or more below where it went down. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& event.getY() - downY >= 60 * getResources().getDisplayMetrics().density
				&& onRefreshListener != null) {
			refreshView.setText("Loading...");
			onRefreshListener.onRefresh();
		}
		return super.onTouchEvent(event);
	}
}
