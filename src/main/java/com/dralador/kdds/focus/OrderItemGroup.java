/*
 * Lists orders in OursFragment through a paged group, filling each row with order number, product
 * name, price and subscribe and expiry dates. Only the row bound to the order passed to
 * setOrderFirst shows a renew label and can take focus; focus highlights that label, and clicking
 * opens OrderActivity with is_renew set to true. setOrderFirst has to be called before rows are
 * bound for the label to appear.
 */
package com.dralador.kdds.focus;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralador.common.ui.focus.Dir;
import com.dralador.common.ui.focus.PagedFocusGroup;
import com.dralador.kdds.R;
import com.dralador.kdds.data.model.order.Order;
import com.dralador.kdds.fragment.OursFragment;
import com.dralador.kdds.ui.OrderActivity;

import java.math.BigDecimal;
import java.util.List;

public class OrderItemGroup extends PagedFocusGroup<List<Order>, Order, View> {
	private OursFragment mFragment;
	/**
	 * Compared by reference in setup, so it must be the same instance held in the bound list, not
	 * an equal copy.
	 */
	private Order mOrderFirst;

	public OrderItemGroup(OursFragment fragment) {
		super(Dir.S);
		mFragment = fragment;
	}

	@Override
	public Order findEntity(List<Order> data, Integer index) {
		// Null for a null or empty list or an index out of range, which setup turns into a GONE
		// row.
		return data == null || data.size() <= 0 || index < 0 || index >= data.size() ? null : data.get(index);
	}

	@Override
	protected void onChildFocusEnter(View view, Order data, Dir direction) {
		TextView orderState = (TextView) view.findViewById(R.id.order_state);
		// Only the state label is highlighted, not the whole row.
		orderState.setBackgroundColor((mFragment.getResources().getColor(R
				.color.color_FFFFF000)));
		orderState.setTextColor(mFragment.getResources().getColor(R
				.color.color_FF010101));
	}

	@Override
	protected void onChildFocusLost(View child, Dir direction) {
		TextView orderState = (TextView) child.findViewById(R.id.order_state);
		orderState.setBackgroundResource(0);
		orderState.setTextColor(mFragment.getResources().getColor(R
				.color.color_FFFFFF));
	}

	@Override
	protected void onChildFocusClicked(View child, Order data) {
		if (data != null) {
			mFragment.getActivity().startActivity(new Intent(mFragment.getActivity(), OrderActivity.class).putExtra("is_renew", true));
		}
	}

	@Override
	public void setup(View view, Order data) {
		if (data != null) {
			view.setVisibility(View.VISIBLE);
			TextView orderNumber = (TextView) view.findViewById(R.id.order_number);
			TextView orderName = (TextView) view.findViewById(R.id.order_name);
			TextView orderPrice = (TextView) view.findViewById(R.id.order_price);
			TextView orderPayTime = (TextView) view.findViewById(R.id.order_pay_time);
			TextView orderEndTime = (TextView) view.findViewById(R.id.order_end_time);
			TextView orderState = (TextView) view.findViewById(R.id.order_state);
			orderNumber.setText(data.order_no);
			orderName.setText(data.product_name);
			// The sale price is divided by 100 for display; e.g. a sale_price of 1990 gives 19.9,
			// shown as "19.9".
			BigDecimal num1 = new BigDecimal(100);
			BigDecimal num2 = new BigDecimal(data.sale_price);
			orderPrice.setText(String.valueOf(num2.divide(num1)));
			if (data.subscribe_time != null) {
				// Keeps only the first ten characters, so the string must be at least that long.
				orderPayTime.setText(data.subscribe_time.substring(0, 10));
			}
			if (data.expire_time != null) {
				orderEndTime.setText(data.expire_time.substring(0, 10));
			}
			// A reference match marks the renewable order: its label shows and it becomes the only
			// focusable row.
			if (mOrderFirst != null && mOrderFirst == data) {
				orderState.setVisibility(View.VISIBLE);
				getFocusable(view).setCanSetFocus(true);
				orderState.setText(R.string.order_renew);
			} else {
				getFocusable(view).setCanSetFocus(false);
				orderState.setVisibility(View.INVISIBLE);
			}
		} else {
			// A missing order makes the row GONE and unfocusable, so the list closes up instead of
			// leaving a gap.
			getFocusable(view).setCanSetFocus(false);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the order that setup will mark as renewable; rows already bound keep their state until
	 * bound again.
	 */
	public void setOrderFirst(Order order) {
		mOrderFirst = order;
	}
}
