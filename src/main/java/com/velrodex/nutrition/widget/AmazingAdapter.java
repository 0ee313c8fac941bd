/*
 * Base for sectioned, paged list adapters. getView binds each row and tells the subclass whether
 * that row starts its section. When the last row is bound while paging is on, it asks the subclass
 * for the following page. The subclass must call nextPage once a page's rows are added, resetPage
 * for a new query, and the notify methods to switch paging and the attached list's loading footer.
 */
package com.velrodex.nutrition.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter of an AmazingListView: rows in sections, each section's first row showing its header,
 * and results loaded a page at a time. Pages are 1-based.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	private int page = 1;
	/** The last page asked for through onNextPageRequested, so each page is asked for once. */
	private int requestedPage = 1;
	private boolean mayHaveMorePages = false;
	AmazingListView listView;

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract void configurePinnedHeader(View header, int position, int alpha);

	/** Called when the last row is shown while more pages may come; page is the one to load. */
	protected abstract void onNextPageRequested(int page);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getAmazingView(position, convertView, parent);
		bindSectionHeader(view, position,
				getPositionForSection(getSectionForPosition(position)) == position);
		// Trace: with page 1 and requestedPage 1, binding the last row asks for page 2. Binding it
		// again is skipped (2 > 1) until nextPage makes page 2.
		if (mayHaveMorePages && position == getCount() - 1 && requestedPage <= page) {
			requestedPage = page + 1;
			onNextPageRequested(page + 1);
		}
		return view;
	}

	public void resetPage() {
		page = 1;
		requestedPage = 1;
	}

	public void nextPage() {
		page++;
	}

	public void notifyMayHaveMorePages() {
		mayHaveMorePages = true;
		if (listView != null)
			listView.showLoadingView(true);
	}

	public void notifyNoMorePages() {
		mayHaveMorePages = false;
		if (listView != null)
			listView.showLoadingView(false);
	}

	boolean mayHaveMorePages() {
		return mayHaveMorePages;
	}
}
