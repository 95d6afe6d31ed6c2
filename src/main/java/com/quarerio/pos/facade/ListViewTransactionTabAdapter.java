/*
 * Lists orders with their date, operator name, item summary and total, plus print and void or edit
 * buttons. The buttons pass the order id to a caller-set TransactionTabCallback. The total follows
 * the same tax, discount, modifier, cart discount and location tax steps as
 * ListViewTransactionAdapter, except that each item's total is not rounded after quantity. The
 * isVoid flag chosen at construction decides whether the second button voids, which needs the VOID
 * permission, or edits. A new row is inflated on every call.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.util.UtilsOperator;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class ListViewTransactionTabAdapter extends ArrayAdapter<ModelOrder>{
    private Context context;
    /**
     * True makes the second button a void action; false makes it an edit action.
     */
    private boolean isVoid;
    private final int layout;
    private List<ModelOrder> orderList;
    /**
     * These view fields are overwritten on each getView and only ever point at the last bound row;
     * the click handlers capture position instead.
     */
    private LinearLayout layoutTextVoid;
    private TextView textViewTransactionDate, textViewTransactionOperator,
            textViewTransactionItem, textViewTransactionTotal, textViewVoid;
    private Button buttonPrint,buttonVoid;
    private UtilsOperator utilsOperator;
    private int white;
    /**
     * May be null; button presses are then ignored.
     */
    private TransactionTabCallback callback;

    public ListViewTransactionTabAdapter(Context context, int layout, List<ModelOrder> orderList, boolean isVoid) {
        super(context, layout, orderList);

        this.context = context;
        this.layout = layout;
        this.orderList = orderList;
        this.isVoid = isVoid;

        utilsOperator = new UtilsOperator (context);
    }

    @SuppressLint("ViewHolder") @Override
    public View getView(final int position, View oldView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Log.d("ListViewOrderAdapter", "position : " + position);
        white= ContextCompat.getColor(context, R.color.material_white);

        View rowView = layoutInflater.inflate(layout, parent, false);
        layoutTextVoid= (LinearLayout)rowView.findViewById(R.id.layoutTextVoid);

        textViewTransactionDate = (TextView) rowView.findViewById(R.id.textViewTransactionDate);
        textViewTransactionOperator = (TextView) rowView.findViewById(R.id.textViewTransactionOperator);
        textViewTransactionItem = (TextView) rowView.findViewById(R.id.textViewTransactionItem);
        textViewTransactionTotal = (TextView) rowView.findViewById(R.id.textViewTransactionTotal);
        textViewVoid = (TextView) rowView.findViewById(R.id.textViewVoid);
        buttonVoid = (Button) rowView.findViewById(R.id.buttonVoid);

        ModelOrder modelOrder = orderList.get(position);

        // binding data
        Date dateForFormat = new Date(modelOrder.getTimestamp());
        // Day, abbreviated month name, four-digit year, then hour without a leading zero and
        // minutes, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy H:mm");
        String operatorName = utilsOperator.operatorNameByIdV1(modelOrder.getOperatorId());
        Log.d("ListViewOrderAdapter", "time : " + dateForFormat);
        Log.d("ListViewOrderAdapter", "opname : " + operatorName);

        //set the binding data to the template layout
        textViewTransactionDate.setText(sdf.format(dateForFormat));
        textViewTransactionOperator.setText(operatorName);

        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(
                context);
        controllerModifier.open();
        String items = "";
        double total = 0, itemPrice;
        for (ModelItem item : controllerItem.getItemsByOrderId(modelOrder.getId())) {
            // Each item adds "title x qty; " to the summary, so two items read "A x 1; B x 2; ".
            items = items + item.getTitle() + " x " + item.getQty() + "; ";
            itemPrice = item.getPrice();
            double totalTax = Math.round(item.getPrice()*item.getTax()/100.0);
            itemPrice += totalTax;
            itemPrice = Math.round(itemPrice);
            // The percent discount is computed first and replaced by the flat amount when the unit
            // is RUPIAH. Modifiers below get a discount only for PERCENT.
            double discCost = Math.round(itemPrice*item.getDiscount()/100.0);
            if (item.getDiscountUnit()== ModelCart.DiscountUnit.RUPIAH)
                discCost = item.getDiscount();
            itemPrice -= discCost;
            for (ModelModifier cm : controllerModifier.getModifiersByItemId(item.getId())) {
                double price = cm.getPrice();
                double totalTaxMod = Math.round(cm.getPrice()*item.getTax()/100.0);
                price += totalTaxMod;
                price = Math.round(price);
                double discCostMod;
                if (item.getDiscountUnit()==ModelCart.DiscountUnit.PERCENT)
                {
                    discCostMod = Math.round(price*item.getDiscount()/100.0);
                }
                else{
                    discCostMod=0;
                }
                price -= discCostMod;
                itemPrice += price;
            }
            HelperLog.d("[ListViewTransactionTabAdapter] item.getName(): "+item.getTitle()
                    +", itemPrice: "+itemPrice+", item.getQty(): "+item.getQty());
            // Unlike ListViewTransactionAdapter, the item total is not rounded here, so fractions
            // can carry into the cart steps.
            total += itemPrice*item.getQty();
        }

        //Cart Discount
        HelperLog.d("[ListViewTransactionTabAdapter] order.getCartDiscount(): "+modelOrder.getCartDiscount());
        // No zero check is needed: a zero discount subtracts nothing under either unit.
        if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
        {
            total = total - modelOrder.getCartDiscount();
        }
        else {
            total = total - Math.round(modelOrder.getCartDiscount() * total / 100.0);
        }

        //Location Tax
        total = total + Math.round(modelOrder.getLocationTaxRate()*total/100.0);

        textViewTransactionItem.setText(items);
        controllerModifier.close();
        textViewTransactionTotal.setText(HelperCurrency.format(context, total));
        // A voided order hides the void button and shows the void label; each row is newly
        // inflated, so nothing needs resetting for other statuses.
        if(modelOrder.getStatus() == 'v'){
            buttonVoid.setVisibility(View.GONE);
            layoutTextVoid.setVisibility(View.VISIBLE);
        }
        buttonVoid.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (callback!=null) {
                    // getItemId maps the captured position to the order id, narrowed to int for
                    // the callback.
                    callback.voidPressed((int)getItemId(position));
                }
            }
        });
        buttonPrint = (Button) rowView.findViewById(R.id.buttonPrint);
        buttonPrint.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (callback!=null) {
                    callback.printPressed((int)getItemId(position));
                }
            }
        });
        // In void mode, a missing VOID permission hides the button but keeps its space. In either
        // mode, the press goes to voidPressed.
        if(isVoid){
            if (!HelperPermission.validatePermission(context, HelperPermission.Permission.VOID)) {
                buttonVoid.setVisibility(View.INVISIBLE);
            }
            buttonVoid.setText(getContext().getString(R.string.void_transaction));
        }else{
            buttonVoid.setText(getContext().getString(R.string.edit));
        }
        return rowView;

    }

    @Override
    public long getItemId(int position) {
        return orderList.get(position).getId();
    }

    /**
     * Counts the adapter's own orderList, which setListOrder can replace, rather than the list
     * handed to ArrayAdapter.
     */
    @Override
    public int getCount() {
        return orderList.size();
    }

    public void setCallback(TransactionTabCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces only this field; the list passed to the ArrayAdapter constructor stays as it was,
     * while getView, getCount and getItemId read the new one.
     */
    public void setListOrder(List<ModelOrder> orderList) {
        this.orderList = orderList;
    }

    /**
     * Both methods receive the order id of the row whose button was pressed.
     */
    public interface TransactionTabCallback {
        void printPressed(int transactionId);
        void voidPressed(int transactionId);
    }
}
