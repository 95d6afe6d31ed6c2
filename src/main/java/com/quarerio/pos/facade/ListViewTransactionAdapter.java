/*
 * Lists orders, one row per order, showing the order id, a total and a coloured status label. The
 * total is recomputed from stored data each time a row is bound. Each item and its modifiers come
 * from the database, and the item price is built up from tax, the item discount, the modifiers and
 * the quantity. The cart discount is then applied to the sum, and the location tax last. A new row
 * is inflated on every call, and the modifier controller is opened and closed within the same
 * call.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;

import java.util.List;

public class ListViewTransactionAdapter extends ArrayAdapter<ModelOrder> {

    private Context context;
    private final int layout;
    private List<ModelOrder> orderList;

    public ListViewTransactionAdapter(Context context, List<ModelOrder> orderList) {
        super(context, R.layout.list_item_transaction, orderList);

        this.context = context;
        this.layout = R.layout.list_item_transaction;
        this.orderList = orderList;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View oldView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("Quarerio", "[ListViewTransactionAdapter] [getView] position : " + position);
        View rowView = layoutInflater.inflate(layout, parent, false);

        TextView textViewTransactionNumber = (TextView) rowView
                .findViewById(R.id.textViewTransactionNumber);
        TextView textViewTransactionTotalPrice = (TextView) rowView
                .findViewById(R.id.textViewTransactionTotalPrice);

        TextView textViewTransactionStatus = (TextView) rowView
                .findViewById(R.id.textViewTransactionStatus);

        ModelOrder modelOrder = orderList.get(position);

        // binding data
        char status = modelOrder.getStatus();
        int key = modelOrder.getId();

        // Controllers are created per bind; the modifier controller is opened before its queries
        // and closed after binding.
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(
                context);
        controllerModifier.open();
        double total = 0;
        for (ModelItem ci : controllerItem.getItemsByOrderId(key)) {
            double itemPrice = ci.getPrice();
            // The steps run in order, each rounded: add tax, then take the item discount, a flat
            // amount per unit for rupiah, else a percent. For example, 10000 at 10% tax is 11000,
            // and 5% off leaves 10450.
            double totalTax = Math.round(ci.getPrice() * ci.getTax() / 100.0);
            itemPrice += totalTax;
            itemPrice = Math.round(itemPrice);
            double discCost = ci.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? ci.getDiscount() : Math.round(itemPrice * ci.getDiscount() / 100.0);
            itemPrice -= discCost;
            for (ModelModifier cm : controllerModifier.getModifiersByItemId(ci.getId())) {
                double price = cm.getPrice();
                // Modifiers use their parent item's tax and percent discount; a rupiah discount
                // is the item's only. They are added to the unit price before it is multiplied by
                // quantity.
                double totalTaxMod = Math.round(cm.getPrice() * ci.getTax() / 100.0);
                price += totalTaxMod;
                price = Math.round(price);
                double discCostMod = ci.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? 0 : Math.round(price * ci.getDiscount() / 100.0);
                price -= discCostMod;
                itemPrice += price;
            }
            // Rounded after multiplying by quantity: a unit price of 10450 times 3 adds 31350.
            total += Math.round(itemPrice*ci.getQty());
        }

        //Cart Discount
        if (modelOrder.getCartDiscount() != 0) {
            if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                total = total - modelOrder.getCartDiscount();
            } else {
                total = total - Math.round(modelOrder.getCartDiscount() * total / 100.0);
            }
        }

        //Location Tax
        if (modelOrder.getLocationTaxRate() > 0) {
            total = total + Math.round(modelOrder.getLocationTaxRate() * total / 100.0);
        }

        // show the data to layout design
        textViewTransactionNumber
                .setText(Integer.toString(modelOrder.getId()));
        // Every step above was already rounded; this rounding converts the total to a whole number
        // for formatting.
        textViewTransactionTotalPrice.setText(HelperCurrency.format(context, Math.round(total)));
        // 'p' pending, 's' paid, 'v' void
        switch (status) {
            case 'p':
                textViewTransactionStatus.setText(parent.getResources().getString(R.string.pending));
                textViewTransactionStatus.setTextColor(parent.getResources().getColor(R.color.material_yellow));
                break;
            case 's':
                textViewTransactionStatus.setText(parent.getResources().getString(R.string.paid));
                textViewTransactionStatus.setTextColor(parent.getResources().getColor(R.color.material_green));
                break;
            case 'v':
                textViewTransactionStatus.setText(parent.getResources().getString(R.string.transaction_void));
                textViewTransactionStatus.setTextColor(parent.getResources().getColor(R.color.material_red));
                break;
        }

        controllerModifier.close();
        return rowView;

    }

    /**
     * Returns the order id rather than the position, so list click callbacks receive the order id.
     */
    @Override
    public long getItemId(int position) {
        return orderList.get(position).getId();
    }
}
