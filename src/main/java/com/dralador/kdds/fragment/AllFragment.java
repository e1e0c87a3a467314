/*
 * Home fragment that lays out 28 channel tiles and pages through the live channel list. The views
 * are bound in onCreateView and handed to an AllItemGroup, which handles focus; initData then
 * gives that group a cached page source. Each page request fetches the full channel list through
 * DataLoader, flattens it and returns only the requested slice, while recording the page count for
 * the group.
 */
package com.dralador.kdds.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dralador.common.dao.AsyncDataLoadListener;
import com.dralador.common.ui.focus.Focusable;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.common.util.PagerUtil;
import com.dralador.kdds.App;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.LiveBeanNew;
import com.dralador.kdds.data.model.Channel;
import com.dralador.kdds.data.model.MainCategory;
import com.dralador.kdds.focus.AllItemGroup;
import com.dralador.kdds.util.AcKeeper;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends AbsHomeFragment<MainCategory> {

    private AllItemGroup mAllItemGroup;
    /**
     * The id order sets the order of tiles in the group; the 28 entries match the page size used
     * in initData.
     */
    @BindViews({R.id.program_one, R.id.program_two, R.id.program_three, R.id.program_four, R.id.program_five,
            R.id.program_six, R.id.program_seven, R.id.program_eight, R.id.program_nine, R.id.program_ten,
            R.id.program_eleven, R.id.program_twelve, R.id.program_thirteen, R.id.program_fourteen, R.id.program_fifteen,
            R.id.program_sixteen, R.id.program_seventeen, R.id.program_eighteen, R.id.program_nineteen, R.id.program_twenty,
            R.id.program_twenty_one, R.id.program_twenty_two, R.id.program_twenty_three, R.id.program_twenty_four,
            R.id.program_twenty_five, R.id.program_twenty_six, R.id.program_twenty_seven, R.id.program_twenty_eight})
    RelativeLayout[] mAllViews;
    private DataLoader dataLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        // Binding must come before initFocus, or AllItemGroup would receive a null array.
        ButterKnife.bind(this, view);
        initFocus();
        return view;
    }

    private void initFocus() {
        mAllItemGroup = new AllItemGroup(mAllViews, this);
    }

    @Override
    public Focusable getFocusableObject() {
        // Null until onCreateView has run.
        return mAllItemGroup;
    }

    @Override
    public void initData(MainCategory mainCategory) {
        // A fresh DataLoader is made on every initData call and captured by the page source.
        dataLoader = new DataLoader();
        mAllItemGroup.setPageDataSource(new PagedFocusGroup.CachedPageDataSource<List<Channel>>() {
            @Override
            public void getPageImpl(int page, final AsyncDataLoadListener<List<Channel>> listener) {
                // Every page request refetches the whole list; the page number only selects the
                // slice, for example 60 channels split into slices of 28, 28 and 4.
                dataLoader.blocksVodsTvNew("live", AcKeeper.getOpenId(App.getInstance()), new AsyncDataLoadListener<LiveBeanNew>() {
                    @Override
                    public void onDataLoaded(LiveBeanNew data) {
                        // The live channel list, all blocks in order, cut into pages of 28.
                        List<Channel> channels = new ArrayList<>();
                        // Null block data leaves the channel list empty rather than failing, and
                        // the pager then gets that empty list.
                        if (data.data != null) {
                            for (LiveBeanNew.Data block : data.data) {
                                for (LiveBeanNew.Contents contents : block.contents) {
                                    Channel channel = new Channel();
                                    channel.elementId = contents.element_id;
                                    channel.elementName = contents.element_name;
                                    channel.elementType = contents.element_type;
                                    channels.add(channel);
                                }
                            }
                        }
                        PagerUtil<Channel> pager = PagerUtil.create(channels, 28);
                        // Stored before the listener is called, so a page count read while
                        // handling this page reflects the load that produced it.
                        mPageCount = pager.getTotalPage();
                        listener.onDataLoaded(pager.getPagedList(page));
                    }
                });
            }

            @Override
            public int getPageCountFromBean(List<Channel> channelLists) {
                // Ignores its argument and returns the count stored by the latest load.
                return mPageCount;
            }
        }, 1);

    }
}
