/*
 * Keeps a two-way link with its AmazingAdapter. setAdapter sets the adapter's listView, so the
 * adapter's notify calls can add or remove the loading footer. dispatchDraw draws the pinned
 * header over the rows after every draw pass.
 */
package com.velrodex.nutrition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for an AmazingAdapter: a loading view at its end while more pages may come, and a
 * pinned header over its top naming the section of the first visible row.
 */
public class AmazingListView extends ListView {

	private View loadingView;
	private boolean loadingViewShown;
	private View pinnedHeader;
	private AmazingAdapter adapter;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLoadingView(View view) {
		// Takes off the old footer first, because showLoadingView only knows the current view.
		showLoadingView(false);
		loadingView = view;
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.listView = null;
		this.adapter = adapter instanceof AmazingAdapter ? (AmazingAdapter) adapter : null;
		if (this.adapter != null)
			this.adapter.listView = this;
		super.setAdapter(adapter);
		// The footer follows the new adapter's paging state, and a non-Amazing adapter gets it
		// removed.
		showLoadingView(this.adapter != null && this.adapter.mayHaveMorePages());
	}

	void showLoadingView(boolean show) {
		// The flag keeps the footer from being added twice or removed when it is absent.
		if (loadingView == null || show == loadingViewShown)
			return;
		if (show)
			addFooterView(loadingView, null, false);
		else
			removeFooterView(loadingView);
		loadingViewShown = show;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader == null || adapter == null)
			return;
		Object[] sections = adapter.getSections();
		if (sections == null || sections.length == 0)
			return;
		int position = getFirstVisiblePosition();
		if (position >= adapter.getCount())
			return;
		// Bound for the first visible row at full alpha, then measured to the list's width and
		// drawn at the top, over the children that super drew.
		adapter.configurePinnedHeader(pinnedHeader, position, 255);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		pinnedHeader.draw(canvas);
	}
}
