/*
 * Binds Order rows into a focusable RecyclerView, showing the order number, a "category/product"
 * name, the price divided by 100 and separate start and expiry dates, each shown only when
 * present. Focus swaps the row background between a highlight drawable and transparent, and stores
 * the focused index in focusPos for getFocus. On the paging row, focus calls PageCallback.nextPage
 * and advances mPage. setData must run before any bind, because onBindViewHolder reads data
 * directly.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralador.kdds.R;
import com.dralador.kdds.data.model.order.Order;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapterNew extends RecyclerView.Adapter<OrderListAdapterNew.ViewHolder> {

    private List<Order> data;
    private int mPage;
    private int mPageSize;
    private int pos;
    private PageCallback callback;
    private Context mContext;
    /**
     * Last row that gained focus; it stays 0 until some row is focused and is not cleared when
     * focus leaves the list.
     */
    private int focusPos=0;
    /**
     * The page counter and page size set the paging trigger; data stays null until setData.
     */
    public OrderListAdapterNew(Context context , int mPage, int mPageSize) {
        this.mContext = context;
        this.mPage = mPage;
        this.mPageSize=mPageSize;
    }
    public interface PageCallback {
        //适配器分页跳转
        void nextPage();

        void showProduct(String pro_id);

    }
    public void setPageCallback(PageCallback callback) {

        this.callback = callback;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the item the RecyclerView's layout
        // params, and the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_new, viewGroup, false);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_order_number.setText(data.get(position).order_no);
        holder.tv_order_name.setText(data.get(position).category_name+"/"+data.get(position).product_name);
        // Price in hundredths: deal_price 990 gives 9.9.
        holder.tv_order_price.setText(String.valueOf(new BigDecimal(data.get(position).deal_price).divide(new BigDecimal(100))));
        // Start and end are checked separately, so a row can show one date with the other blank;
        // each keeps its first ten characters with dashes turned to slashes.
        if(data.get(position).subscribe_time!=null){
            holder.tv_order_pay_time.setText(""+data.get(position).subscribe_time.substring(0,10).replace("-","/"));
        }else{
            holder.tv_order_pay_time.setText("");
        }
        if(data.get(position).expire_time!=null){
            holder.tv_order_end_time.setText(""+data.get(position).expire_time.substring(0,10).replace("-","/"));
        }else{
            holder.tv_order_end_time.setText("");
        }
        holder.ll_order_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The background is set on both gain and loss, so the highlight follows focus in
                // each direction.
                holder.ll_order_item.setBackgroundResource(hasFocus?R.drawable.bg_live_icon:R.color.transparent);
                if(hasFocus){
                    focusPos=position;
                    // With mPageSize 20 and mPage 1 the trigger is position 18, then 38 once mPage
                    // becomes 2.
                    if(position == (mPageSize*mPage -2)){
                        //防止页面跳转之后丢失焦点
                        pos = position;
                        //滑动到列表倒数第二个时，去加载下一页
                        callback.nextPage();
                        mPage++;
                    }

                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list reference without notifying; if rows are already shown, the caller must
     * notify the adapter.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }

    public void addMoreData(List<Order> data) {
        this.data = this.data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_number,tv_order_name,tv_order_price,tv_order_pay_time,tv_order_end_time;
        private LinearLayout ll_order_item;


        ViewHolder(View view) {
            super(view);

            tv_order_number = view.findViewById(R.id.order_number);
            tv_order_name = view.findViewById(R.id.order_name);
            tv_order_price = view.findViewById(R.id.order_price);
            tv_order_pay_time = view.findViewById(R.id.tvOrderPayTime);
            tv_order_end_time = view.findViewById(R.id.tvOrderEndTime);
            ll_order_item = view.findViewById(R.id.ll_order_item);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into whole seconds since the epoch; on
     * a parse failure it returns 0.
     */
    public static long dateToTimestamp(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(date);
            long l = d.getTime();
            long time =  l / 1000L;
            return time;
        } catch (ParseException e) {
        }
        return 0;
    }


    /**
     * Returns the index stored by the focus listener, so the caller can restore focus to that row.
     */
    public int getFocus() {
        return focusPos;
    }
}
