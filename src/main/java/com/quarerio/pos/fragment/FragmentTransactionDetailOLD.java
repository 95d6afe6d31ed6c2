/*
 * Shows one stored order in a detail panel and lets the user reprint it, void it, or reopen it for
 * editing. onCreate reads the order id from the arguments, onCreateView binds the phone or tablet
 * layout, and setTransactionData loads the order, its items and their modifiers, then fills the
 * labels. calculateSubtotal rebuilds the totals from item prices, discounts and taxes. A void
 * first cancels the original order, then stores a copy with negated amounts and shows that copy
 * instead. Card orders paid through Kartuku must first be voided by KartukuActivity, whose result
 * comes back in onActivityResult.
 */
package com.quarerio.pos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.adapter.TransactionDetailRvAdapter;
import com.quarerio.pos.newpos.callback.CallbackTransactionVoid;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The same screen serves two modes, picked by TRANSACTION_TYPE: finished sales, where the red
 * button voids, and saved (unpaid) orders, where that button reopens the order in the cart.
 */
public class FragmentTransactionDetailOLD extends Fragment implements View.OnClickListener {

    /**
     * Values for TRANSACTION_TYPE; some checks below compare against the literals 0 and 1 instead
     * of these names.
     */
    public static final int TRANSACTION_FINISH = 0;
    public static final int TRANSACTION_SAVED = 1;
    /**
     * Receives one BeanCartItem per order item, with its modifiers attached, each time
     * calculateSubtotal runs.
     */
    private TransactionDetailRvAdapter adapter;
    private TextView tvCustomerName;
    private TextView tvTotalPrice;
    private TextView tvReceiptCode;
    private RecyclerView rv_item_list;
    private LinearLayout llCustomerName;
    private LinearLayout llVoid;
    private LinearLayout llrow3;
    private TextView tvPaymentType;
    private TextView tvCashierName;
    private TextView tvSubtotal;
    private TextView tvDiskon;
    private TextView tvTax;
    private RelativeLayout rl_pajak_terbayar;
    private TextView tvPajakTerbayar;
    private TextView tvTaxName;
    private LinearLayout llPrint;
    private LinearLayout llTableNumber;
    private TextView tvVoided;
    private TextView tvTableNumber;
    private View tvNoTransaction;
    private TextView tvTime;
    private ImageView ivPaymentType;
    private TextView tvButtonVoid;
    private TextView tvButtonPrint;
    private LinearLayout llPaymentType;
    private RelativeLayout rlSubtotal;
    private RelativeLayout rlDiskon;
    private RelativeLayout rlPajak;
    private NestedScrollView nsvContent;

    /**
     * Id of the order on screen; -1 means none, and after a void it becomes the id of the new void
     * order.
     */
    private int orderId;
    /**
     * Read by bindViews, so setTRANSACTION_TYPE must be called before the view is created for
     * saved-mode changes to take effect.
     */
    private int TRANSACTION_TYPE = 0;
    private ControllerItem controllerItem;
    private ControllerModifier controllerModifier;
    private ModelOrder modelOrder;
    /**
     * Table name of the current order, or empty when it has no table; passed to the print jobs.
     */
    private String tableNumber = "";
    private ControllerOrder controllerOrder;
    /**
     * Set by setTransactionData from the order status and by doVoid; clickVoid uses it to refuse a
     * second void.
     */
    private boolean isVoid = false;
    /**
     * Optional listener told the new order id after a successful void.
     */
    private CallbackTransactionVoid callbackVoid;

    /**
     * Marks the KartukuActivity request so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_KARTUKU_CODE = 711;

    /**
     * Phone and tablet layouts have different views, so some fields stay null on the other form
     * factor: llrow3, tvTime and ivPaymentType exist only on phones, and tvNoTransaction only on
     * tablets. Later code checks the same resource flags before using them.
     */
    private void bindViews(final View view) {
        if (getResources().getBoolean(R.bool.is_phone)) {
            llrow3 = (LinearLayout)view.findViewById(R.id.llrow3);
            tvTime = (TextView)view.findViewById(R.id.tvTime);
            ivPaymentType = (ImageView)view.findViewById(R.id.ivPaymentType);
        } else {
            tvNoTransaction = view.findViewById(R.id.tvNoTransaction);
        }

        llTableNumber = (LinearLayout) view.findViewById(R.id.llTableNumber);
        tvTableNumber = (TextView) view.findViewById(R.id.tvTableNumber);
        tvVoided = (TextView) view.findViewById(R.id.tvVoided);
        tvPajakTerbayar = (TextView) view.findViewById(R.id.tvPajakTerbayar);
        rl_pajak_terbayar = (RelativeLayout) view.findViewById(R.id.rlPajakTerbayar);
        rlSubtotal = (RelativeLayout) view.findViewById(R.id.rlSubtotal);
        rlDiskon = (RelativeLayout) view.findViewById(R.id.rlDiskon);
        rlPajak = (RelativeLayout) view.findViewById(R.id.rlPajak);
        tvCashierName = (TextView) view.findViewById(R.id.tvCashierName);
        tvReceiptCode = (TextView) view.findViewById(R.id.tvReceiptCode);
        tvPaymentType = (TextView) view.findViewById(R.id.tvPaymentType);
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        rv_item_list = (RecyclerView) view.findViewById(R.id.rvItemList);
        tvSubtotal = (TextView) view.findViewById(R.id.tvSubtotal);
        tvDiskon = (TextView) view.findViewById(R.id.tvDiskon);
        tvTax = (TextView) view.findViewById(R.id.tvTax);
        tvTaxName = (TextView) view.findViewById(R.id.tvTaxName);
        tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        llCustomerName = (LinearLayout) view.findViewById(R.id.llCustomerName);
        llPrint = (LinearLayout) view.findViewById(R.id.llPrint);
        llVoid = (LinearLayout) view.findViewById(R.id.llVoid);
        tvButtonVoid = (TextView) view.findViewById(R.id.tvButtonVoid);
        tvButtonPrint = (TextView) view.findViewById(R.id.tvButtonPrint);
        nsvContent = (NestedScrollView) view.findViewById(R.id.nsvContent);
        // The item list sits inside nsvContent, so it must not scroll on its own.
        rv_item_list.setNestedScrollingEnabled(false);

        // Starts empty; calculateSubtotal replaces the items once an order is loaded.
        adapter = new TransactionDetailRvAdapter(getActivity(), new ArrayList<BeanCartItem>());
        rv_item_list.setAdapter(adapter);


        llPrint.setOnClickListener(this);
        llVoid.setOnClickListener(this);

        // Saved-order mode turns the void button into "continue transaction" and hides the payment
        // type, since nothing has been paid. llPaymentType is bound only here, so
        // clearTransactionData touches it only under the same condition.
        if (TRANSACTION_TYPE == 1) {   //saved
            llPaymentType = (LinearLayout) view.findViewById(R.id.llPaymentType);
            HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
            tvReceiptCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_24dp, 0, 0, 0);
            tvButtonVoid.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cart_white, 0, 0, 0);
            tvButtonVoid.setText(R.string.lannjutkan_transaksi);
            tvButtonPrint.setText(R.string.cetak_struk);
            llPaymentType.setVisibility(View.GONE);

            llVoid.setBackground(getResources().getDrawable(R.drawable.rounded_orange_3dp, null));
        }

    }

    /**
     * Voids the order in orderId. It marks the original with status 'v' and not uploaded, then
     * stores a reversing copy. Every amount and item quantity in the copy is negated, so the pair
     * sums to zero. The copy gets a new timestamp, the current operator, and its own receipt code.
     * Afterwards the screen and orderId switch to the copy.
     */
    private void doVoid() {
        ControllerOrder c = new ControllerOrder(getActivity());
        ControllerItem itemController = new ControllerItem(getActivity());
        ControllerModifier modifierController = new ControllerModifier(getActivity());
        // The modifier controller is opened here and closed once all modifiers have been read; the
        // order and item controllers are used without open/close calls.
        modifierController.open();

        ModelOrder originalOrder = c.getOrderById(orderId);
        // Points currentOrderId at the original before the copy is built; later lines overwrite
        // it.
        HelperSetting.currentOrderId = originalOrder.getId();

        originalOrder.setStatus('v');
        originalOrder.setUploaded(false);
        c.updateOrder(originalOrder);

        // the void is stored as a copy of the order with negated amounts and quantities
        ModelOrder voidOrder = c.getOrderById(originalOrder.getId());
        // Server id 0 keeps the copy from being linked to the original's server record.
        voidOrder.setServerId(0);
        voidOrder.setTimestamp(System.currentTimeMillis());

        // Only a fixed rupiah discount is negated. A percent discount stays positive, and
        // calculateSubtotal gives it the sign of the (negative) subtotal instead.
        if (voidOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
            voidOrder.setCartDiscount(voidOrder.getCartDiscount()*-1);
        }

        voidOrder.setPayment(voidOrder.getPayment() * -1);
        voidOrder.setCash(voidOrder.getCash() * -1);
        voidOrder.setCard(voidOrder.getCard() * -1);
        voidOrder.setChange(voidOrder.getChange() * -1);
        voidOrder.setOperatorId(HelperSetting.getOpId(getActivity()));
        voidOrder.setReconciled(false);
        voidOrder.setUploaded(false);
        voidOrder.setReceiptCode(c.encodeReceiptCode(voidOrder));

        List<ModelItem> items = itemController.getItemsByOrderId(originalOrder.getId());
        List<ModelItem> itemsToInsert = new ArrayList<ModelItem>();
        // Each item and its modifiers are read from the original and attached to the copy with
        // negated quantity. Modifier prices keep their sign, because the item quantity multiplies
        // them in calculateSubtotal.
        for (ModelItem modelItem : items){
            modelItem.setOrderId(voidOrder.getId());
            modelItem.setQty(modelItem.getQty() * -1);
            List<ModelModifier> modifiers = modifierController.getModifiersByItemId(modelItem.getId());
            List<ModelModifier> modifiersToInsert = new ArrayList<ModelModifier>();
            for (ModelModifier modifier : modifiers){
                modifier.setItemId(modelItem.getId());
                modifiersToInsert.add(modifier);
            }
            modelItem.setModifiers(modifiersToInsert);
            itemsToInsert.add(modelItem);
        }
        voidOrder.setItems(itemsToInsert);
        modifierController.close();
        // Id -1 marks the copy as a new row for createWholeOrder, which stores the order together
        // with its items and modifiers.
        voidOrder.setId(-1);
        c.createWholeOrder(voidOrder);
        HelperLog.d("[FragmentTransactionDetail] old order_id "+orderId);
        orderId =  c.getLastInsertedId();
        HelperLog.d("[FragmentTransactionDetail] new order_id "+orderId);
        // currentOrderId is set one past the id just inserted.
        HelperSetting.currentOrderId = c.getLastInsertedId()+1;
        // Runs before isVoid is set; the copy's status comes from the original, so
        // setTransactionData itself marks the screen voided.
        setTransactionData(orderId);
        isVoid = true;

        if(callbackVoid!=null){
            callbackVoid.onVoid(orderId);
        }
    }

    /**
     * Builds the adapter rows and computes the summary rows. For each item it derives a per-unit
     * total that includes tax and modifiers, then multiplies by quantity. The order discount is
     * applied to that tax-inclusive subtotal, and location tax to the result. Example: price
     * 10000, 10 percent discount, tax 10, one modifier at 2000, qty 2. Item net is 9000 with tax
     * 900; the modifier adds 1800 plus 180. That gives a unit total of 11880 and unit tax of 1080,
     * so the row is 23760 with tax 2160.
     */
    public void calculateSubtotal(List<ModelItem> items, ModelOrder order) {
        List<BeanCartItem> cartItems = new ArrayList<>();
        long subtotal = 0;
        long totalTax = 0;
        for (ModelItem i : items) {
            BeanCartItem cartItem = new BeanCartItem(String.valueOf(i.getId()),i.getOrderId(), i.getTitle(), i.getPrice(),
                    i.getTax(), BeanCartItem.Type.PRODUCT, i.getQty(), String.valueOf(i.getProductId()), i.getDiscount(), i.getDiscountUnit(), i.getRevision());
            cartItem.setNotes(i.getNote());
            double itemSubtotal = i.getPrice();

            // A rupiah discount is subtracted once per unit; a percent discount takes a rounded
            // share of the price, for example 10 percent of 10000 is 1000.
            if (i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemSubtotal -= i.getDiscount();
            } else {
                itemSubtotal -= Math.round(i.getDiscount() * itemSubtotal / 100);
            }

            double itemTax = 0;
            // With a rupiah discount, tax is charged on the undiscounted price: price 10000,
            // discount 1000, tax 10 gives 1000 tax on a 9000 net. With a percent discount, tax
            // uses the discounted price instead.
            if (i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                itemTax = Math.round(i.getPrice() * i.getTax() / 100.0);
            } else {
                itemTax = Math.round(i.getTax() * itemSubtotal / 100);
            }

            double itemTotal = itemSubtotal + itemTax;

            // Modifiers are read fresh from the database for each item; a modifier's own discount
            // and tax fields are only copied for display, while the item's discount unit,
            // percentage and tax rate are used to price it.
            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(i.getId());
            List<BeanModifier> beanModifiers = new ArrayList<>();
            for (ModelModifier m : modifiers) {
                BeanModifier beanModifier = new BeanModifier();
                beanModifier.setId(m.getProductId());
                beanModifier.setName(m.getTitle());
                beanModifier.setDisplayName(m.getDisplayName());
                beanModifier.setPrice(m.getPrice());
                beanModifier.setTax(m.getTax());
                beanModifier.setDiscount(m.getDiscount());
                beanModifier.setDiscountUnit(m.getDiscountUnit());
                beanModifiers.add(beanModifier);

                double modifierSubtotal = m.getPrice();

                // Only a percent item discount reduces modifiers; a rupiah discount applies to the
                // item price alone.
                if (i.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    modifierSubtotal -= Math.round(i.getDiscount() * modifierSubtotal / 100);
                }

                double modifierTax = 0;
                if (i.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                    modifierTax = Math.round(m.getPrice() * i.getTax() / 100.0);
                } else {
                    modifierTax = Math.round(i.getTax() * modifierSubtotal / 100);
                }

                itemTax += modifierTax;
                itemTotal += modifierSubtotal + modifierTax;
            }

            cartItem.setModifier(beanModifiers);
            cartItems.add(cartItem);

            // Rounding happens after multiplying by quantity, so a negative quantity from a void
            // order gives negative tax and subtotal.
            long taxOfItem = Math.round(itemTax * i.getQty());
            totalTax += taxOfItem;

            long subtotalOfItem = Math.round(itemTotal * i.getQty());
            subtotal += subtotalOfItem;
        }

        HelperLog.d("FragmentTransactionDetail order.getCartDiscountUnit() : "+order.getCartDiscountUnit().toString());
        double orderDiscount = 0;
        if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            orderDiscount = order.getCartDiscount();
        } else {
            // The percentage is taken of the absolute subtotal, rounded, then given the subtotal's
            // sign. Example: subtotal 23760 at 10 percent gives 2376, and a void subtotal of
            // -23760 gives -2376.
            orderDiscount = Math.round((double) (Math.round(Math.abs(subtotal * order.getCartDiscount() / 100.0))) * (subtotal < 0 ? -1 : 1));
        }
        // Cast to long truncates toward zero; with whole-number inputs there is nothing to
        // truncate.
        double discountedSubtotal = (long) (subtotal - orderDiscount);
        HelperLog.d("devx order.getCartDiscount() : "+order.getCartDiscount());
        HelperLog.d("devx cartDiscount : "+orderDiscount);
        HelperLog.d("devx totalTax : "+totalTax);

        // Location tax is charged on the discounted subtotal: 21384 at 5 percent is 1069.2,
        // rounded to 1069.
        double locationTax = Math.round(order.getLocationTaxRate() * discountedSubtotal / 100.0);
        HelperLog.d("devx locationTax : "+locationTax);

        // The paid-tax row appears only when item taxes are non-zero, and then shows item tax plus
        // location tax.
        rl_pajak_terbayar.setVisibility((totalTax != 0 ? View.VISIBLE : View.GONE));
        if (totalTax != 0) {
            double pajakTerbayar = totalTax + locationTax;
            HelperLog.d("devx pajakTerbayar : "+pajakTerbayar);
            tvPajakTerbayar.setText("" + HelperNumber.format(pajakTerbayar));
        }

        // When there is neither an order discount nor location tax, the subtotal, discount and tax
        // rows would repeat the total, so all three are hidden.
        if (orderDiscount == 0 && locationTax == 0) {
            rlSubtotal.setVisibility(View.GONE);
            rlDiskon.setVisibility(View.GONE);
            rlPajak.setVisibility(View.GONE);
        } else {
            rlDiskon.setVisibility((orderDiscount != 0) ? View.VISIBLE : View.GONE);
            rlPajak.setVisibility((locationTax != 0) ? View.VISIBLE : View.GONE);
            rlSubtotal.setVisibility((subtotal != 0 ? View.VISIBLE : View.GONE));
            tvSubtotal.setText(""+ HelperNumber.format((double) subtotal));
            // The discount is shown negated, so a normal order shows it as a deduction.
            tvDiskon.setText(""+HelperNumber.format(orderDiscount * -1));
            tvTaxName.setText(getString(R.string.tax)+" (" + order.getLocationTaxRate() + "%)");
            tvTax.setText(""+HelperNumber.format(locationTax));
        }
        adapter.setItems(cartItems);
        // Saved orders have no stored payment, so their total is the computed one; finished orders
        // keep the payment amount set in setTransactionData.
        if (TRANSACTION_TYPE == 1) {
            tvTotalPrice.setText(""+HelperNumber.format(discountedSubtotal + locationTax));
        }
    }

    /**
     * Resets the panel to an empty state for when no order is selected (orderId -1). Void and
     * print are disabled, because both need a loaded order.
     */
    public void clearTransactionData() {
        if(getResources().getBoolean(R.bool.is_tablet)){
            tvNoTransaction.setVisibility(View.VISIBLE);
        }
        tvVoided.setVisibility(View.GONE);
        tvButtonVoid.setEnabled(false);
        llVoid.setEnabled(false);
        llPrint.setEnabled(false);
        tvCustomerName.setText("");
        tvTotalPrice.setText("");
        tvReceiptCode.setText("");
        adapter.setItems(new ArrayList<BeanCartItem>());
        tvPaymentType.setText("");
        tvCashierName.setText("");
        tvSubtotal.setText("");
        tvDiskon.setText("");
        tvTaxName.setText(""+getString(R.string.tax));
        tvTax.setText("");

        if (TRANSACTION_TYPE == 1) {   //saved
            HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
            llPaymentType.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a print dialog that offers only the printer types the user has permission for. Without
     * either permission, it only shows a toast.
     */
    public void clickCetak() {
        HelperLog.d("FragmentTransactionDetail clickCetak");

        if (HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT) ||
                HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN)) {
            boolean isUseKitchenPrinter = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_KITCHEN);
            boolean isUseCounterPrinter = HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.PRINT_RECEIPT);

            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View promptView = layoutInflater.inflate(R.layout.dialog_view_cetak, null);
            ImageView ivClose = (ImageView) promptView.findViewById(R.id.ivClose);
            LinearLayout llCetakStruk = (LinearLayout) promptView.findViewById(R.id.llCetakStruk);
            LinearLayout llCetakDapur = (LinearLayout) promptView.findViewById(R.id.llCetakDapur);

            llCetakStruk.setVisibility(isUseCounterPrinter ? View.VISIBLE : View.GONE);
            llCetakDapur.setVisibility(isUseKitchenPrinter ? View.VISIBLE : View.GONE);

            View.OnClickListener clickCetak = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon shares this listener and matches no case, so it just
                    // dismisses the dialog.
                    switch (v.getId()) {
                        case R.id.llCetakStruk:
                            onPrintReceipt();
                            break;
                        case R.id.llCetakDapur:
                            onPrintKitchen();
                            break;
                    }
                    alertDialog.dismiss();
                }
            };

            llCetakStruk.setOnClickListener(clickCetak);
            llCetakDapur.setOnClickListener(clickCetak);

            ivClose.setOnClickListener(clickCetak);

            alertDialog.setView(promptView);

            alertDialog.show();
        } else {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk mencetak ulang", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation before voiding. It requires the VOID permission, and an order already
     * voided is refused. Orders paid through Kartuku are first voided on the card terminal, and
     * the local void waits for the result; other payment types are voided at once.
     */
    public void clickVoid() {
        HelperLog.d("FragmentTransactionDetail clickVoid");
        if (HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)) {
            if (!isVoid) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.tansaction_void_confirmation));
                builder.setPositiveButton(
                        getString(R.string.void_transaction),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                if (modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.toString())){
                                    doVoidKartuku(modelOrder.getTraceNumber(), modelOrder.getCard());
                                }else {
                                    doVoid();
                                }
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(getString(R.string.back),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            } else {
                Toast.makeText(getActivity(), "Transaksi sudah dibatalkan", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Anda tidak memiliki akses untuk membatalkan transaksi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the Kartuku void for the order's trace number. The amount sent is the card part of
     * the payment, and currentOrderId goes into the request. Without a trace number nothing is
     * started. The local void happens only in onActivityResult.
     */
    public void doVoidKartuku(String traceNumber, long total){
        if (traceNumber == null){
            Toast.makeText(getActivity(), "Trace Number not found", Toast.LENGTH_SHORT).show();
            return;
        }
        String request = KartukuRequest.createVoidRequest(getActivity(), traceNumber, HelperSetting.currentOrderId+"");
        Intent intent = new Intent(getActivity(), KartukuActivity.class);
        intent.putExtra("KARTUKU", request);
        intent.putExtra("EXTRA_TOTAL", total);
        startActivityForResult(intent, REQUEST_KARTUKU_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the Kartuku request is handled; cancelled results and other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_KARTUKU_CODE){
            HashMap response = (HashMap)data.getSerializableExtra("KARTUKU");
            String returnCode = (String)response.get("RETURN_CODE");
            // Return code "00" is treated as approval and triggers the local void.
            if (returnCode.equals("00")) {
                doVoid();
                Toast.makeText(getActivity(), R.string.label_void_transaction_success, Toast.LENGTH_SHORT).show();
            } else {
                // An empty Kartuku address setting gets its own message, so a missing
                // configuration is told apart from a refused void.
                if (HelperSetting.getKartukuIpTitle(getActivity()).trim().length() == 0){
                    Toast.makeText(getActivity(), R.string.label_kartuku_error_ip_address, Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(getActivity(), R.string.label_failed_void_transaction, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        HelperLog.d("onAttach 1");
        super.onAttach(context);
        HelperLog.d("onAttach 2");
    }

    @Override
    public void onClick(View v) {
        // The two buttons are shared by both modes; llVoid means void for finished orders and
        // "continue transaction" otherwise.
        switch (v.getId()) {

            case R.id.llPrint:
                clickCetak();
                break;

            case R.id.llVoid:
                if (TRANSACTION_TYPE != 0) {
                    HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");

                    HelperLog.d("[onEdit] id : " + orderId);
                    // To reopen a saved order, it is recorded as the order being edited, and the
                    // table holding it is found by matching order ids. The table number stays 0
                    // when no table holds the order.
                    HelperSetting.editedOrderId = orderId;
                    ControllerTable.currentTableNumber = 0;

                    ControllerTable controllerTable = new ControllerTable(getActivity());
                    controllerTable.open();
                    List<ModelTable> tables = controllerTable.getAllTables();
                    controllerTable.close();

                    HelperLog.d("[FragmentTransactionDetail] [onEdit] tables.size(): " + tables.size());

                    for (int i = 0; i < tables.size(); i++) {
                        ModelTable table = tables.get(i);
                        HelperLog.d("[FragmentTransactionDetail] [onEdit] table.getOrder_id(): " + table.getOrderId());
                        if (table.getOrderId() == orderId) {
                            ControllerTable.currentTableNumber = table.getRowId();
                            break;
                        }
                    }

                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // Clearing the stack returns to an existing MainActivity, which receives
                    // action "edit" and resumes the order.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("action", "edit");

                    startActivity(intent);
                } else {
                    clickVoid();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HelperLog.d("oncreate 1");
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null; a missing "order_id" gives -1, which onCreateView shows
        // as an empty panel.
        orderId = getArguments().getInt("order_id", -1);
        controllerOrder = new ControllerOrder(getActivity());
        controllerItem = new ControllerItem(getActivity());
        controllerModifier = new ControllerModifier(getActivity());
        HelperLog.d("oncreate 2");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HelperLog.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_transaction_detail, container, false);

        bindViews(view);
        if (orderId == -1) {
            clearTransactionData();
        } else {
            setTransactionData(orderId);
        }

        return view;
    }

    /**
     * Printing runs as a background job that reloads the order by id, so the current orderId (the
     * void copy after a void) is what gets printed.
     */
    public void onPrintKitchen() {
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, orderId, tableNumber));
    }

    public void onPrintReceipt() {
        HelperLog.d("[onPrintReceipt] order_id: " + orderId);
        // A finished order is reprinted as a receipt; a saved order is printed as a bill.
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint((this.TRANSACTION_TYPE == TRANSACTION_FINISH ? JobPrint.PRINT_TYPE.RECEIPT_REPRINT : JobPrint.PRINT_TYPE.BILL), orderId, tableNumber));
    }

    @Override
    public void onResume() {
        HelperLog.d("onResume");
        super.onResume();
    }

    /**
     * Loads an order and fills every view from it, and also sets orderId, tableNumber, modelOrder
     * and isVoid for the other handlers. It relies on bindViews having run. The payment total
     * shown here is replaced in saved mode by calculateSubtotal.
     */
    public void setTransactionData(int order_id) {
        if(getResources().getBoolean(R.bool.is_tablet)){
            tvNoTransaction.setVisibility(View.GONE);
        }

        this.orderId = order_id;
        modelOrder = controllerOrder.getOrderById(order_id);
        ControllerTable controllerTable = new ControllerTable(getActivity());
        ModelTable modelTable = null;
        // Table numbers of 0 or less mean no table, so no lookup is done and tableNumber becomes
        // empty.
        if (modelOrder.getTable_number() > 0) {
            modelTable = controllerTable.getTableById(modelOrder.getTable_number());
        }
        tableNumber = modelTable != null ? modelTable.getName() : "";

        List<ModelItem> items = controllerItem.getItemsByOrderId(order_id);

        llPrint.setEnabled(true);

        // A voided order, or a user without the VOID permission, gets a grey void button. It stays
        // clickable, and clickVoid reports the reason.
        if (modelOrder.getStatus() == 'v') {
            isVoid = true;
            tvVoided.setVisibility(View.VISIBLE);
            llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_3dp));
        } else {
            isVoid = false;
            tvVoided.setVisibility(View.GONE);
            if(!HelperPermission.validatePermission(getActivity(), HelperPermission.Permission.VOID)){
                llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_grey_3dp));
            } else {
                llVoid.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_red_3dp));
            }
        }

        tvCustomerName.setText(((modelOrder.getCustomerName() == null || modelOrder.getCustomerName().length() <= 0) ? "-" : "" + modelOrder.getCustomerName()));
        tvTotalPrice.setText("" + HelperNumber.format(modelOrder.getPayment()));

        calculateSubtotal(items, modelOrder);

        // Kartuku is matched without case; "cash" must match exactly; anything else is labelled as
        // card.
        if (modelOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.toString())){
            tvPaymentType.setText(getString(R.string.kartuku));
        } else if (modelOrder.getPaymentType().equals("cash")){
            tvPaymentType.setText(getString(R.string.cash));
        } else{
            tvPaymentType.setText(getString(R.string.card));
        }

        HelperLog.d("[FragmentTransactionDetail] order "+modelOrder.getReceiptCode());
        tvReceiptCode.setText(modelOrder.getReceiptCode());
        tvCashierName.setText(ControllerOperator.getNameById(modelOrder.getOperatorId()));

        // In saved mode an empty customer row stays INVISIBLE to keep the layout's spacing;
        // otherwise it collapses with GONE.
        llCustomerName.setVisibility(
                (modelOrder.getCustomerName() == null || modelOrder.getCustomerName().length() <= 0) ? (this.TRANSACTION_TYPE == TRANSACTION_SAVED ? View.INVISIBLE : View.GONE) : View.VISIBLE
        );

        llTableNumber.setVisibility((modelOrder.getTable_number() > 0) ? View.VISIBLE : View.GONE);

        tvTableNumber.setText(tableNumber);

        if(getResources().getBoolean(R.bool.is_phone)){
            // The phone's third row holds only the customer and table fields, so it is hidden when
            // both are hidden.
            if(llCustomerName.getVisibility() == View.GONE && llTableNumber.getVisibility() == View.GONE){
                llrow3.setVisibility(View.GONE);
            }
            Calendar transactionTime = Calendar.getInstance();
            transactionTime.setTimeInMillis(modelOrder.getTimestamp());
            tvTime.setText(HelperDate.formatString(transactionTime.getTime(), "HH:mm"));
            ivPaymentType.setImageResource((modelOrder.getPaymentType().equals("cash") ? R.drawable.ic_tunai_24dp : R.drawable.ic_credit_card_24dp));

        }else{
            tvPaymentType.setCompoundDrawablesWithIntrinsicBounds((modelOrder.getPaymentType().equals("cash") ?
                    getResources().getDrawable(R.drawable.ic_tunai_24dp) :
                    getResources().getDrawable(R.drawable.ic_credit_card_24dp)), null, null, null);

            // On tablets a saved order shows its time in place of the receipt code.
            if (this.TRANSACTION_TYPE == TRANSACTION_SAVED) {   //saved
                HelperLog.d("[FragmentTransactionDetail] TRANSACTION_SAVED");
                Calendar transactionTime = Calendar.getInstance();
                transactionTime.setTimeInMillis(modelOrder.getTimestamp());
                tvReceiptCode.setText(HelperDate.formatString(transactionTime.getTime(), "HH:mm"));
            }
        }
        // Scrolls back to the top so a newly selected order is not shown part-way down.
        nsvContent.smoothScrollTo(0,0);
    }

    /**
     * Set by the host screen; null is allowed, and doVoid then notifies nobody.
     */
    public void setCallbackVoid(CallbackTransactionVoid callback){
        this.callbackVoid = callback;
    }

    /**
     * Takes TRANSACTION_FINISH or TRANSACTION_SAVED; it must be called before the view is created,
     * because bindViews reads it.
     */
    public void setTRANSACTION_TYPE(int transactionType) {
        TRANSACTION_TYPE = transactionType;
    }
}
