package com.dralador.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of a fixed size. Pages are numbered from 1.
 */
public class PagerUtil<T> {
    private final List<T> mList;
    private final int mPageSize;

    private PagerUtil(List<T> list, int pageSize) {
        mList = list;
        mPageSize = pageSize;
    }

    public static <T> PagerUtil<T> create(List<T> list, int pageSize) {
        return new PagerUtil<T>(list, pageSize);
    }

    /**
     * 9 items in pages of 4 give 3 pages.
     */
    public int getTotalPage() {
        return (mList.size() + mPageSize - 1) / mPageSize;
    }

    /**
     * The items of the page; empty for a page outside 1 to getTotalPage.
     */
    public List<T> getPagedList(int page) {
        int from = (page - 1) * mPageSize;
        if (page < 1 || from >= mList.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(mList.subList(from, Math.min(from + mPageSize, mList.size())));
    }
}
