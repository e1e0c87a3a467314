/*
 * Binds a list of Order rows into a focus-driven RecyclerView, showing the order number, a
 * "category/product" name, the deal price divided by 100 and, when both times exist, the
 * subscription period. Every bind installs fresh click and focus listeners on the holder, so they
 * always use the row's current position and item. Focus recolors the row. On the paging row, focus
 * also asks the PageCallback for the next page, bumps mPage and stores that row in pos so later
 * binds can give it focus back. setData must run before any bind, and addMoreData appends to that
 * same list and refreshes every row.
 */
package com.dralador.kdds.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private List<Order> data;
    /**
     * Number of pages loaded so far; together with mPageSize it fixes which row triggers paging.
     */
    private int mPage;
    private int mPageSize;
    private PageCallback callback;
    private Context mContext;
    /**
     * Row to refocus after paging; 0 means none, so a trigger at position 0 never leads to a
     * refocus.
     */
    private int pos = 0;
    /**
     * The page counter and page size feed the paging trigger; data stays null until setData, and
     * getItemCount reports 0 meanwhile.
     */
    public OrderListAdapter(Context context , int mPage, int mPageSize) {
        this.mContext = context;
        this.mPage = mPage;
        this.mPageSize=mPageSize;
    }
    public interface PageCallback {
        //适配器分页跳转
        void nextPage();

        /**
         * Receives the order's product_id when a row with pay_type 2 or 3 is clicked.
         */
        void showProduct(String pro_id);

    }
    public void setPageCallback(PageCallback callback) {

        this.callback = callback;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, then made focusable so focus navigation can land on the item.
        View view = View.inflate(mContext, R.layout.item_order, null);
        view.setFocusable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The state label shows only for pay_type 2 or 3; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if(data.get(position).pay_type == 2 || data.get(position).pay_type == 3){
            holder.tv_order_state.setVisibility(View.VISIBLE);
        }else {
            holder.tv_order_state.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same pay_type test guards the click, so clicks on other rows do nothing; the
                // callback must be set before such a click.
                if(data.get(position).pay_type == 2 || data.get(position).pay_type == 3){
                    callback.showProduct(data.get(position).product_id);
                }
            }
        });

        holder.tv_order_number.setText(data.get(position).order_no);
        holder.tv_order_name.setText(data.get(position).category_name+"/"+data.get(position).product_name);
        // Prices are held in hundredths: deal_price 1990 gives 19.9, and 2000 gives 20.
        holder.tv_order_price.setText(String.valueOf(new BigDecimal(data.get(position).deal_price).divide(new BigDecimal(100))));
        if(data.get(position).subscribe_time!=null&&data.get(position).expire_time!=null){
            // Keeps only the first ten characters, the yyyy-MM-dd part, and shows it as
            // yyyy/MM/dd. A shorter string throws. If either time is null, the text is cleared.
            holder.tv_order_pay_time.setText(data.get(position).subscribe_time.substring(0,10).replace("-","/") + " - " + data.get(position).expire_time.substring(0,10).replace("-","/"));
        }else {
            holder.tv_order_pay_time.setText("");
        }
        holder.ll_order_item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    holder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_name.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_pay_time.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                    holder.tv_order_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_renew_focus));


                    // With mPageSize 10 and mPage 1 the trigger is position 8; after mPage++ the
                    // next trigger is 18, so each page fires once as focus moves forward.
                    if(position == (mPageSize*mPage -2)){
                        //防止页面跳转之后丢失焦点
                        pos = position;
                        //滑动到列表倒数第二个时，去加载下一页
                        callback.nextPage();
                        mPage++;
                    }

                }else{
                    holder.tv_order_number.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_name.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_price.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_pay_time.setTextColor(mContext.getResources().getColor(R.color.color_61626e));
                    holder.tv_order_state.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_renew_normal));
                }
            }
        });
        // After addMoreData rebinds everything, the stored row takes focus again so focus is not
        // lost during the refresh.
        if(pos != 0){
            if(position == pos){
                holder.ll_order_item.requestFocus();
            }
        }
    }
    @Override
    public int getItemCount() {
        // Returns 0 before setData, so the adapter can be attached before data arrives.
        return data == null ? 0 : data.size();
    }

    public void setData(List<Order> data) {

        this.data = data;

    }

    /**
     * Requires setData first; it appends in place to the list passed there, so the caller's list
     * grows too, then rebinds every row.
     */
    public void addMoreData(List<Order> data) {

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_number,tv_order_name,tv_order_price,tv_order_pay_time,tv_order_state;
        private LinearLayout ll_order_item;


        ViewHolder(View view) {
            super(view);

            tv_order_number = (TextView) view.findViewById(R.id.order_number);
            tv_order_name = (TextView) view.findViewById(R.id.order_name);
            tv_order_price = (TextView) view.findViewById(R.id.order_price);
            tv_order_pay_time = (TextView) view.findViewById(R.id.order_pay_time);
            tv_order_state = (TextView) view.findViewById(R.id.order_state);
            ll_order_item = view.findViewById(R.id.ll_order_item);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns whole seconds since the
     * epoch, dropping the milliseconds; an unparseable string yields 0.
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
}
