/*
 * Renders an order history list as one section: a fixed header and one row per order. Each row
 * shows date, operator name, customer name, a text list of items with quantities, and a grand
 * total recomputed from the stored items and modifiers. The isPaid flag given at construction
 * decides which print choices and which of the edit or void buttons a row offers, further narrowed
 * by the user's permissions. Button presses are not handled here but passed, with the order's id,
 * to the ButtonCallback set through setButtonCallback, which has to be set before a print choice
 * is acted on.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.util.UtilsOperator;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.applidium.headerlistview.SectionAdapter;

public class SectionAdapterOrder extends SectionAdapter {

    private final int layoutHeader;
    private final int layoutRow;
    private Context context;
    /**
     * Kept by reference; row positions index straight into it, while getItemId offsets by one
     * against these positions.
     */
    private List<ModelOrder> listOrder;
    private boolean isPaid;
    /**
     * Created once per adapter and reused to turn each row's operator id into a display name.
     */
    private UtilsOperator utilsOperator;
    private ButtonCallback buttonCallback;

    public SectionAdapterOrder(Context context, List<ModelOrder> listOrders, boolean isPaid) {
        this.context = context;
        layoutHeader = R.layout.list_header_order;
        layoutRow = R.layout.list_item_order;
        this.listOrder = listOrders;
        this.isPaid = isPaid;
        utilsOperator = new UtilsOperator(context);
    }

    @Override
    public int numberOfSections() {
        return 1;
    }

    @Override
    public int numberOfRows(int i) {
        return listOrder.size();
    }

    @Override
    public Object getRowItem(int i, int i1) {
        return listOrder.get(i1);
    }

    @Override
    public boolean hasSectionHeaderView(int i) {
        return true;
    }

    public class ViewHolder {
        private TextView textViewDateTime;
        private TextView textViewOperator;
        private TextView textViewCustomer;
        private TextView textViewItems;
        private TextView textViewTotal;
        private Button buttonPrint;
        private Button buttonEdit;
        private Button buttonVoid;
        private TextView textViewVoid;

        private ViewHolder(View base) {
            textViewDateTime = (TextView) base.findViewById(R.id.textViewTransactionDate);
            textViewOperator = (TextView) base.findViewById(R.id.textViewTransactionOperator);
            textViewCustomer = (TextView) base.findViewById(R.id.textViewTransactionCustomer);
            textViewItems = (TextView) base.findViewById(R.id.textViewTransactionItem);
            textViewTotal = (TextView) base.findViewById(R.id.textViewTransactionTotal);
            buttonPrint = (Button) base.findViewById(R.id.buttonPrint);
            buttonEdit = (Button) base.findViewById(R.id.buttonEdit);
            buttonVoid = (Button) base.findViewById(R.id.buttonVoid);
            textViewVoid = (TextView) base.findViewById(R.id.textViewVoid);
        }
    }

    /**
     * Treats position as one-based relative to the list: position 0 returns 0, and position n
     * returns the id of order n - 1. The click handlers pass row + 1, so row 0 resolves to
     * listOrder.get(0).getId(), cast to int before reaching the callback.
     */
    @Override
    public long getItemId(int position) {
        HelperLog.d("[getItemId] position: " + position);
        long id = 0;
        if (position > 0) {
            id = listOrder.get(position - 1).getId();
        }
        return id;
    }

    @Override
    public View getRowView(final int section, final int position, View convertView, ViewGroup parent) {
        HelperLog.d("[getRowView] row: " + position);
        View view;
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            view = inflater.inflate(layoutRow, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The row position indexes listOrder directly; the one-based offset applies only inside
        // getItemId.
        ModelOrder order = listOrder.get(position);

        Date resultdate = new Date(order.getTimestamp());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy H:mm");
        String operator = utilsOperator.operatorNameByIdV1(order.getOperatorId());
        // When no customer is found the text is set empty, which also clears a name left over in a
        // recycled row.
        ModelCustomer customer = new ControllerCustomer(context).getCustomerByServerId(order.getCustomerId());
        holder.textViewDateTime.setText(sdf.format(resultdate));
        holder.textViewOperator.setText(operator);

        String items = "";
        if (customer != null) {
            holder.textViewCustomer.setText(customer.getName());
        } else {
            holder.textViewCustomer.setText("");
        }

        double total = 0;
        /**
         * Set list of items in history tab list.
         */
        ControllerItem controllerItem = new ControllerItem(context);
        ControllerModifier controllerModifier = new ControllerModifier(context);
        // The modifier controller is opened here and closed once the items text is set after the
        // loop. Every modifier lookup for this row has to happen between the two calls.
        controllerModifier.open();

        // Only items not marked deleted count toward both the items text and the total. Each entry
        // is the title, " x ", the formatted quantity and "; ", so the text ends with a separator.
        for (ModelItem item : controllerItem.getNotDeletedItemsByOrderId(order.getId())) {

            double itemTaxPercent = item.getTax();
            double originalPrice = item.getPrice();

            items += item.getTitle() + " x " + HelperNumber.format(item.getQty()) + "; ";

            // Tax is rounded on its own before being added to the price, and the sum is rounded
            // again: a price of 10000 at 10% tax gives 1000, so 11000 per unit.
            double originalItemTotal = originalPrice * itemTaxPercent / 100;
            originalItemTotal = Math.round(originalItemTotal);

            originalItemTotal = originalItemTotal + originalPrice;
            originalItemTotal = Math.round(originalItemTotal);

            double itemTotal = originalItemTotal;
            // A RUPIAH discount is subtracted once per unit as a fixed amount. Any other unit is
            // taken as a rounded percent of the taxed price, so 10% of 11000 takes off 1100,
            // leaving 9900.
            if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemTotal = originalItemTotal - item.getDiscount();
            } else {
                double discountTotal = item.getDiscount() * originalItemTotal / 100;
                discountTotal = Math.round(discountTotal);
                itemTotal -= discountTotal;
            }

            /**
             * itemTotal price after discount
             */
            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
            // Each modifier uses the item's tax rate and only a PERCENT item discount; a fixed
            // RUPIAH discount is not applied to modifiers. A 2000 modifier at 10% tax becomes
            // 2200, less 220 for a 10% discount.
            for (ModelModifier modifier : modifiers) {
                double modifierTotal = modifier.getPrice();
                double modifierTaxPercent = item.getTax();
                double originalModifierTotal = modifierTotal * modifierTaxPercent / 100;
                originalModifierTotal = Math.round(originalModifierTotal);
                originalModifierTotal = modifierTotal + originalModifierTotal;
                originalModifierTotal = Math.round(originalModifierTotal);

                double grandModifierTotal = 0;
                if (item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    double discountTotal = item.getDiscount() * originalModifierTotal / 100;
                    discountTotal = Math.round(discountTotal);
                    grandModifierTotal = originalModifierTotal - discountTotal;
                } else {
                    grandModifierTotal = originalModifierTotal;
                }
                // Modifiers add onto the per-unit total, here 9900 + 1980 = 11880, which after the
                // loop is multiplied by the item quantity, so quantity 2 adds 23760 to total.
                itemTotal += grandModifierTotal;
            }

            /**
             * modifirs price after calculate and after discount
             * qty * modifirs price
             */
            total += itemTotal * item.getQty();
        }

        /**
         * modifiers price after calculate and after discount with qty of each item
         */
        double grandTotal = 0;
        // The cart discount is applied after all items: a RUPIAH amount is subtracted as is,
        // otherwise a rounded percent of the total. Continuing the example, a fixed 760 leaves
        // 23000.
        if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            grandTotal = total - order.getCartDiscount();
        } else {
            double discountTotal = order.getCartDiscount() * total / 100;
            discountTotal = Math.round(discountTotal);
            grandTotal = total - discountTotal;
        }
        // Location tax is charged last, on the discounted total, and rounded, so 10% of 23000 adds
        // 2300 for a grand total of 25300.
        double locationTax = order.getLocationTaxRate();
        locationTax = locationTax * grandTotal / 100;
        locationTax = Math.round(locationTax);
        grandTotal += locationTax;

        holder.textViewItems.setText(items);
        controllerModifier.close();

        holder.textViewTotal.setText(HelperCurrency.format(grandTotal));
        // Permissions are checked on every bind, so a change to the user's permissions shows the
        // next time a row is drawn.
        boolean permissionPrintKitchen = HelperPermission.validatePermission(context, HelperPermission.Permission.PRINT_KITCHEN);
        boolean permissionPrintReceipt = HelperPermission.validatePermission(context, HelperPermission.Permission.PRINT_RECEIPT);
        boolean permissionPrintInvoice = HelperPermission.validatePermission(context, HelperPermission.Permission.PRINT_INVOICE);

        CharSequence[] printItems;
        // Paid orders offer kitchen and receipt printing and can be voided but not edited. Unpaid
        // orders offer kitchen and bill printing and can be edited but not voided.
        if (isPaid) {
            List<String> strings = new ArrayList<>();
            if (permissionPrintKitchen) {
                strings.add(context.getString(R.string.print_kitchen));
            }
            if (permissionPrintReceipt) {
                strings.add(context.getString(R.string.print_receipt));
            }

            printItems = strings.toArray(new CharSequence[strings.size()]);

            holder.buttonEdit.setVisibility(View.GONE);
            holder.buttonVoid.setVisibility(View.VISIBLE);

            // Status 'v' marks a voided order: the void button is swapped for the void label so
            // the order is not offered for voiding again.
            if (order.getStatus() == 'v') {
                holder.buttonVoid.setVisibility(View.GONE);
                holder.textViewVoid.setVisibility(View.VISIBLE);
            } else {
                holder.buttonVoid.setVisibility(View.VISIBLE);
                holder.textViewVoid.setVisibility(View.GONE);
            }
        } else {
            List<String> strings = new ArrayList<>();
            if (permissionPrintKitchen) {
                strings.add(context.getString(R.string.print_kitchen));
            }
            if (permissionPrintInvoice) {
                strings.add(context.getString(R.string.print_bill));
            }

            printItems = strings.toArray(new CharSequence[strings.size()]);

            holder.buttonEdit.setVisibility(View.VISIBLE);
            holder.buttonVoid.setVisibility(View.GONE);
        }

        // A single allowed choice is written on the button itself, and no choices hide the button.
        if (printItems.length == 1) {
            holder.buttonPrint.setText(printItems[0]);
            holder.buttonPrint.setVisibility(View.VISIBLE);
        } else if(printItems.length == 0){
            holder.buttonPrint.setVisibility(View.GONE);
        }

        holder.buttonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single choice the press acts directly; otherwise a dialog lists the
                // choices and acts on the one picked. Choices are matched back to actions by
                // comparing their text with the same string resources used to build them.
                if (printItems.length == 1) {
                    if (printItems[0].equals(context.getString(R.string.print_kitchen))) {
                        buttonCallback.onPrintKitchen((int) getItemId(position + 1));
                    } else if (printItems[0].equals(context.getString(R.string.print_bill))) {
                        buttonCallback.onPrintBill((int) getItemId(position + 1));
                    } else if (printItems[0].equals(context.getString(R.string.print_receipt))) {
                        buttonCallback.onPrintReceipt((int) getItemId(position + 1));
                    }
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(context);
                    adb.setTitle(R.string.print);
                    adb.setItems(printItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (printItems[which].equals(context.getString(R.string.print_kitchen))) {
                                buttonCallback.onPrintKitchen((int) getItemId(position + 1));
                            } else if (printItems[which].equals(context.getString(R.string.print_bill))) {
                                buttonCallback.onPrintBill((int) getItemId(position + 1));
                            } else if (printItems[which].equals(context.getString(R.string.print_receipt))) {
                                buttonCallback.onPrintReceipt((int) getItemId(position + 1));
                            }
                        }
                    });
                    adb.show();
                }
            }
        });

        holder.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and void check for a missing callback and do nothing when none is set.
                if (buttonCallback != null) {
                    buttonCallback.onEdit((int) getItemId(position + 1));
                }
            }
        });

        // Without VOID permission the button is hidden even on a paid order that is not voided,
        // overriding the visibility set above.
        if (HelperPermission.validatePermission(context, HelperPermission.Permission.VOID)) {
            holder.buttonVoid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonCallback != null) {
                        buttonCallback.onVoid((int) getItemId(position + 1));
                    }
                }
            });
        } else {
            holder.buttonVoid.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public View getSectionHeaderView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(layoutHeader, null);
        }
        return convertView;
    }

    public List<String> generatePrintItems() {
        return null;
    }

    public void setButtonCallback(ButtonCallback buttonCallback) {
        this.buttonCallback = buttonCallback;
    }

    /**
     * Each method receives the order id as an int, resolved through getItemId(row + 1).
     */
    public interface ButtonCallback {
        void onPrintKitchen(int orderId);

        void onPrintReceipt(int orderId);

        void onPrintBill(int orderId);

        void onEdit(int orderId);

        void onVoid(int orderId);
    }
}
