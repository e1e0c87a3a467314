/*
 * Pages data through a fixed set of views. Crossing the group's border in the paging direction, or
 * in its opposite, asks a PagedDataSource for the neighbouring page. The reply returns through
 * onDataLoaded to setData, which redraws the views and then moves focus to the edge the move came
 * from. CachedPageDataSource sits between the group and a loader, caching replies by page and
 * dropping stale ones.
 */
package com.dralador.common.ui.focus;

import android.view.View;

import com.dralador.common.dao.AsyncDataLoadListener;

import java.util.Hashtable;

public abstract class PagedFocusGroup<B, E, V extends View> extends
        BeanFocusGroup<B, Integer, E, V> {
    public interface PagedDataSource<P> {
        public int getPageCount();

        /**
         *
         * @param page The index of the page.
         */
        public void getPage(int page, AsyncDataLoadListener<P> callback);
    }

    protected final Dir mPageDownDir;
    /**
     * Current page, which is 1-based as onBorderReached and updatePageView use it. It is updated
     * when a page is requested, before its data arrives.
     */
    public int mPage = 0;
    /**
     * Direction of the paging move whose page is still loading; null otherwise.
     */
    public Dir mPendingPaging = null;
    public PagedDataSource<B> mPageDataSource;

    /**
     * @param pagingDir
     *            The direction that causes page down
     * @param cells
     *            The initial cells
     */
    public PagedFocusGroup(Dir pagingDir, V[][] cells) {
        super(cells);
        mPageDownDir = pagingDir;
    }

    public PagedFocusGroup(Dir pagingDir) {
        mPageDownDir = pagingDir;
    }

    /**
     *
     * @param pageDataSource
     * @param startPage Page index to load first
     */
    public void setPageDataSource(PagedDataSource<B> pageDataSource,
            int startPage) {
        mPageDataSource = pageDataSource;
        mPage = startPage;
        // Passes this group as the callback, so the page reaches setData; pageDataSource must not
        // be null.
        pageDataSource.getPage(startPage, this);
    }

    /**
     * Adds keys startKey, startKey+1 and so on, without clearing earlier mappings.
     */
    public void map(int startKey, V[] views) {
        for (int i = 0; i < views.length; i++) {
            int key = i + startKey;
            V view = views[i];
            mKeyVMap.put(key, view);
            mViewKeyMap.put(view, key);
        }
    }

    public void map(V[] views) {
        map(0, views);
    }

    @Override
    protected boolean onBorderReached(Dir toDir) {
        if ((toDir == mPageDownDir || toDir == mPageDownDir.opposite())
                && currentCell != null && mPageDataSource != null) {
            // Example: with paging direction S on page 2, moving S requests page 3 and moving N
            // requests page 1. Page 0 is refused, as is a page past getPageCount, so no move pages
            // while the count is still 0.
            int nextPage = mPage + (mPageDownDir == toDir ? 1 : -1);
            if (nextPage > 0 && nextPage <= mPageDataSource.getPageCount()) {
                mPage = nextPage;
                mPendingPaging = toDir;
                mPageDataSource.getPage(nextPage, this);
                return true;
            }
        }
        return super.onBorderReached(toDir);
    }

    @Override
    public void setData(B board) {
        super.setData(board);
        // After a paging load, focus leaves toward the move and re-enters from the opposite side.
        // With paging direction S, focus on the bottom row lands on the top row of the new page.
        if (mPendingPaging != null) {
            this.onFocusLost(mPendingPaging);
            this.onFocusEnter(mPendingPaging.opposite());
            mPendingPaging = null;
        }
    }

    @Override
    public void onFocusEnter(Dir fromDir) {
        // Always recomputes the cell through findFirst, which the page turn in setData relies on
        // to reach the new page's edge.
        currentCell = findFirst(fromDir);
        if (currentCell != null)
            currentCell.onFocusEnter(fromDir);
    }

    /**
     * Only the latest request's page and callback are held. Each reply is cached under the page it
     * was requested for, and only the latest request's reply is delivered.
     */
    public abstract static class CachedPageDataSource<P> implements
            PagedDataSource<P>, AsyncDataLoadListener<P> {
        protected int mPage;
        protected AsyncDataLoadListener<P> mListener;
        protected Hashtable<Integer, P> mCache = new Hashtable<Integer, P>();
        protected int mPageCount;

        @Override
        public int getPageCount() {
            return mPageCount;
        }

        @Override
        public final void getPage(int page,
                AsyncDataLoadListener<P> callback) {
            // A cached page is delivered at once, before getPage returns. A slower reply to an
            // earlier request is cached but not delivered.
            mPage = page;
            mListener = callback;
            P data = mCache.get(page);
            if (data == null) {
                final int requested = page;
                getPageImpl(page, new AsyncDataLoadListener<P>() {
                    @Override
                    public void onDataLoaded(P loaded) {
                        if (loaded != null)
                            mCache.put(requested, loaded);
                        if (requested == mPage)
                            CachedPageDataSource.this.onDataLoaded(loaded);
                    }
                });
            } else
                onDataLoaded(data);
        }

        /**
         * when there's no cache for the requested page, getPageImpl is called.
         *
         * @param page
         *            The page number
         * @param callback
         *            The callback listener to receive data loaded
         */
        public abstract void getPageImpl(int page,
                AsyncDataLoadListener<P> callback);

        public abstract int getPageCountFromBean(P bean);

        @Override
        public void onDataLoaded(P data) {
            // A null reply is not cached and leaves the page count unchanged, but it is still
            // passed on to the listener.
            if (data != null) {
                mCache.put(mPage, data);
                mPageCount = getPageCountFromBean(data);
            }
            if (mListener != null)
                mListener.onDataLoaded(data);
        }

        public void clear() {
            mCache.clear();
        }

        public Hashtable<Integer, P> getCacheData() {
            return mCache;
        }

        public void putCacheData(int position, P bean) {
            mCache.put(position, bean);
        }

        public void updatePageView(View up, View down, int currPage,
                int pageCount) {
            // Hides up on page 1 and down on the last page, and a page count of 0 leaves down as
            // it is. Example: page 3 of 3 shows up and hides down.
            if (up != null) {
                up.setVisibility(currPage == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            if (down != null && pageCount != 0) {
                down.setVisibility(currPage == pageCount ? View.INVISIBLE
                        : View.VISIBLE);
            }
        }
    }
}
