/*
 * Shows orders in a vertical grid backed by an OrderListAdapter and fetches them through
 * DataLoader. When the adapter's page callback runs, mPage goes up and that page is fetched and
 * appended. A fetch for page 1 replaces the adapter's list instead. Both onResume and matching
 * EventBus events fetch page 1 with a size that covers every page loaded so far. The views must be
 * bound before initData runs, because it configures orderList and installs the adapter.
 */
package com.dralador.kdds.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.open.leanback.widget.VerticalGridView;
import com.dralador.kdds.R;
import com.dralador.kdds.data.DataLoader;
import com.dralador.kdds.data.bean.OrderListBean;
import com.dralador.kdds.data.intercept.AsyncDataLoadListener;
import com.dralador.kdds.data.model.MessageEvent;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.ui.activity.OrderAllActivity;
import com.dralador.kdds.ui.adapter.OrderListAdapter;
import com.dralador.kdds.util.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's orders one page at a time. The next page loads when the adapter asks for it,
 * and the pages loaded so far reload on resume or on a matching event.
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.order_list)
    VerticalGridView orderList;
    @BindView(R.id.order_container)
    LinearLayout orderContainer;

    private OrderListAdapter orderListAdapter;
    /**
     * Highest page loaded so far, starting at 1; in this code it only grows, and reloads multiply
     * it by mPageSize.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private int mPageCount;

    private DataLoader loader;

    @Nullable
    @Override
    public  View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.bind(this, view);
        // Registered as soon as the view exists; onStart checks isRegistered so a second
        // registration does not happen.
        EventBus.getDefault().register(this);
        initData();
        return view;
    }

    public void initData() {
        // Lets focus leave the list past its front and end, but not out of its sides.
        orderList.getBaseGridViewLayoutManager().setFocusOutAllowed(true, true);
        orderList.getBaseGridViewLayoutManager().setFocusOutSideAllowed(false, false);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));

        loader = new DataLoader();

        // The adapter gets the starting page and size, and it calls nextPage on the callback below
        // when it needs more rows.
        orderListAdapter = new OrderListAdapter(getActivity(), mPage, mPageSize);
        orderList.setAdapter(orderListAdapter);
        orderListAdapter.setPageCallback(new OrderListAdapter.PageCallback() {
            @Override
            public void nextPage() {
                // The counter rises before the request, so from page 2 this fetches page 3 with 10
                // items, which are appended.
                mPage++;
                getOrderInfo(mPage, mPageSize);
            }

            @Override
            public void showProduct(String productId) {
                // Every OrderAllActivity already on the stack is finished first, so the new one
                // does not open on top of an old one.
                for(int i=0;i<ActivityStackManager.getInstance().activityStack.size();i++){
                    if(ActivityStackManager.getInstance().activityStack.get(i).getClass()== OrderAllActivity.class){
                        ActivityStackManager.getInstance().activityStack.get(i).finish();
                    }
                }
                // Skipped when the fragment is detached, because there is no activity to start
                // from.
                if (getActivity() != null) {
                    Intent i = new Intent(getActivity(), OrderAllActivity.class);
                    i.putExtra("name", "首页个人中心");
                    getActivity().startActivity(i);
                }
            }
        });
    }

    private void getOrderInfo(final int page, int pageSize) {
        loader.orderList(String.valueOf(page), String.valueOf(pageSize), new AsyncDataLoadListener<OrderListBean>() {
            @Override
            public void onDataLoaded(OrderListBean bean, String s) {
                // An empty or missing list leaves the adapter unchanged, so a reload that returns
                // nothing keeps the old rows.
                List<Order> orders = new ArrayList<>();
                if (bean.data != null && bean.data.list != null && bean.data.list.list != null && bean.data.list.list.size() > 0) {
                    orders.addAll(bean.data.list.list);
                    // This tests the page captured by the call, not mPage, so a reload for page 1
                    // replaces the rows while later pages append.
                    if(page == 1){
                        orderListAdapter.setData(orders);
                    }else {
                        orderListAdapter.addMoreData(orders);
                    }
                    orderListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop; onStart registers again when the fragment returns.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the pages loaded so far in one request for page 1, which replaces the adapter's
        // data.
        getOrderInfo(1, mPage * mPageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only events of type 100001 cause the reload; all other types are ignored.
        if (messageEvent.type == 100001) {
            getOrderInfo(1, mPage * mPageSize);
        }
    }


}
