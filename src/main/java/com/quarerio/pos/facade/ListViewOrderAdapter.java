/*
 * Builds one row per order with its number, date, total, customer name and table name. Each call
 * inflates a new row and looks up the customer and table through their controllers. It then
 * recomputes the total from the order's items and their modifiers. Each item is taxed and its
 * percent discount taken off, its modifiers are taxed at the item's rate and discounted the same
 * way, and the sum is multiplied by the quantity. The cart discount comes off next and the
 * location tax is added last, with rounding to whole units at each step.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;

import java.text.SimpleDateFormat;
import java.util.List;

public class ListViewOrderAdapter extends ArrayAdapter<ModelOrder>
{
    private Context context;
    /**
     * Same layout resource as the one passed to super; getView inflates it for every row.
     */
    private final int layout;
    private List<ModelOrder> orderList;

    public ListViewOrderAdapter(Context ctx, List<ModelOrder> orders)
    {
        super(ctx, R.layout.list_item_order_mobile, orders);
        this.context = ctx;
        this.layout = R.layout.list_item_order_mobile;
        this.orderList = orders;
    }

    @SuppressLint({"ViewHolder", "SimpleDateFormat"})
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");

        Log.d("ListViewOrderAdapter", "position : " + position);

        View rowView = inflater.inflate(this.layout, parent, false);
        TextView textViewOrderNumber = (TextView)rowView.findViewById(R.id.textViewOrderNumber);
        TextView textViewOrderDateTime = (TextView)rowView.findViewById(R.id.textViewOrderDateTime);
        TextView textViewOrderTotalPrice = (TextView)rowView.findViewById(R.id.textViewOrderTotalPrice);
        TextView tvCustomerName = (TextView)rowView.findViewById(R.id.tvCustomerName);
        TextView tvTableNumber = (TextView)rowView.findViewById(R.id.tvTableNumber);
        LinearLayout llCustomerName = (LinearLayout)rowView.findViewById(R.id.llCustomerName);
        LinearLayout llTableNumber = (LinearLayout)rowView.findViewById(R.id.llTableNumber);
        ModelOrder modelOrder = this.orderList.get(position);

        ControllerItem rr = new ControllerItem(this.context);
        ControllerModifier cm = new ControllerModifier(this.context);
        // The modifier controller is opened before any modifier query and closed just before the
        // row is returned; the other controllers are used here without an open call.
        cm.open();

        // A customer that is not found leaves the name empty.
        ModelCustomer customer = new ControllerCustomer(this.context).getCustomerByServerId(modelOrder.getCustomerId());

        String customer_name = "";
        if(customer != null)
            customer_name = customer.getName();
        ControllerTable ct = new ControllerTable(this.context);
        ModelTable t = ct.getTableById(modelOrder.getTable_number());
        String table_name = "";
        if(t != null)
            table_name = t.getName();

        // Sum of taxed, discounted item prices including their modifiers
        double orderPriceTotal = 0;
        // A 10000 item at 10 percent tax becomes 11000, and a 5 percent discount takes 550 off to
        // leave 10450. A 2000 modifier becomes 2200 and loses 110 to 2090. The sum of 12540 times
        // quantity 2 adds 25080 to the total.
        for (ModelItem i : rr.getItemsByOrderId(modelOrder.getId()))
        {
            double price = i.getPrice();
            double tax = Math.round(price * i.getTax() / 100.0D);
            price = Math.round(price + tax);

            double disc = Math.round(price * i.getDiscount() / 100.0D);
            price -= disc;

            for (ModelModifier m : cm.getModifiersByItemId(i.getId()))
            {
                double mm = Math.round(m.getPrice() + Math.round(m.getPrice() * i.getTax() / 100.0D));
                mm -= Math.round(i.getDiscount() * mm / 100.0D);
                price += mm;
            }
            price *= i.getQty();
            orderPriceTotal += Math.round(price);
        }

        if (modelOrder.getCartDiscount() != 0.0D)
        {
            double discAmount;
            // A rupiah cart discount is a fixed amount. A percent one is taken from the running
            // total, so 10 percent of 25080 removes 2508 and leaves 22572.
            if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                discAmount = modelOrder.getCartDiscount();
            }else{
                discAmount = Math.round(modelOrder.getCartDiscount() * orderPriceTotal / 100.0D);
            }

            orderPriceTotal -= discAmount;
        }

        // Location tax applies after the cart discount: 10 percent of 22572 is 2257.2, rounded to
        // 2257, for a total of 24829.
        if(modelOrder.getLocationTaxRate() > 0)
            orderPriceTotal += Math.round(orderPriceTotal * modelOrder.getLocationTaxRate() / 100);

        long timestamp = modelOrder.getTimestamp();
        // H prints the hour from 0 to 23 without padding, and MMM prints a short month name in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy H:mm");

        textViewOrderNumber.setText(Integer.toString(modelOrder.getId()));
        textViewOrderTotalPrice.setText(HelperCurrency.format(this.context, orderPriceTotal));
        textViewOrderDateTime.setText(sdf.format(Long.valueOf(timestamp)));
        tvCustomerName.setText(customer_name);
        // The table block shows only for a table number above 0, and the customer block only for a
        // customer id other than 0. INVISIBLE rather than GONE keeps their space, so every row
        // keeps the same shape.
        llTableNumber.setVisibility(modelOrder.getTable_number() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTableNumber.setText(table_name);
        llCustomerName.setVisibility(modelOrder.getCustomerId() != 0 ? View.VISIBLE : View.INVISIBLE);

        cm.close();

        return rowView;
    }

    /**
     * The id is the order's own id.
     */
    public long getItemId(int position)
    {
        return this.orderList.get(position).getId();
    }
}
