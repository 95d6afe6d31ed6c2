/*
 * Splits one cart into several separately paid bills. The cart's product items start in
 * beanCartItemList, and each tap moves one unit into beanCartItemBillList, the list that
 * ControllerCart.getCartItemList() returns; setContentTabletBill then redraws the totals from
 * ControllerCart. onPayment passes the remaining items to a split payment screen. When that screen
 * returns successfully, onActivityResult adds the paid bill to billList, starts a new order id and
 * increments billNumber. Saving puts the unpaid remainder back into the cart, stores it, queues a
 * kitchen print for the parent order, and returns to the main screen once Star printing ends.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.facade.tablet.MainActivityTablet;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.tablet.SplitPayOrderActivityTablet;
import com.quarerio.pos.newpos.adapter.OrderBillRvAdapter;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapter;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackBillIDetail;
import com.quarerio.pos.newpos.callback.CallbackOrderItem;
import com.quarerio.pos.newpos.model.ModelBill;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.OrderUtils;
import com.quarerio.pos.newpos.view.AddDiscountView;
import com.quarerio.pos.newpos.view.OrderBillDetailView;
import com.quarerio.pos.newpos.view.OrderItemListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

/**
 * Receives item taps, payment and scroll events from the two order views, and the Star printer's
 * finish callback, which ends the split flow.
 */
public class SplitBillActivity extends BaseActivity implements CallbackOrderItem, CallbackBillIDetail, PrintingStar.StarFinishListener {

    // Request code for the split payment screen
    private static final int REQUEST_SPLIT_PAYMENT = 11;

    private OrderItemListView orderItemListView;
    private OrderBillDetailView orderBillDetailView;
    private OrderItemRvAdapter adapterItem;
    private OrderBillRvAdapter adapterBill;
    /**
     * Adapter for the bill being built; its list is the same object as beanCartItemBillList.
     */
    private OrderItemRvAdapter adapterItemBill;
    private AlertDialog dialogAddDiscount;
    /**
     * Deep copies of the items not yet paid; buttonSaveOrderClick puts these back into the cart
     * when the split is saved.
     */
    private List<BeanCartItem> tempForSaving;
    /**
     * Items not yet moved to a bill. initData fills it with the cart's own product objects, so
     * their quantities are changed in place.
     */
    private List<BeanCartItem> beanCartItemList;
    /**
     * Items in the bill being built. setAdapter assigns the ControllerCart cart list itself, so
     * every change here changes the cart.
     */
    private List<BeanCartItem> beanCartItemBillList;
    /**
     * Display rows for bills already paid: one header row (type 1) per bill, followed by one row
     * (type 0) per item.
     */
    private List<ModelBill> billList;
    /**
     * Order ids returned by the payment screen, one per paid bill.
     */
    private List<Integer> orderIds;
    private ControllerOrder controllerOrder;
    private ControllerTable controllerTable;
    /**
     * Set once onPayment finds no items left, meaning the bill being paid is the final one.
     */
    private boolean isLast = false;
    private Gson gson;
    /**
     * Static, so the chosen unit is kept across instances of this screen; setContentTabletBill
     * reloads it from ControllerCart on every refresh.
     */
    private static ModelCart.DiscountUnit cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    private int mCustomerChoosenId = 0;
    private int currentTable = 0;
    private double discount = 0;
    /**
     * Starts at 1 in initData and goes up after each paid bill, so any value above 1 means at
     * least one bill has been paid.
     */
    private int billNumber;


    /**
     * Prepares a new order id for the next bill and empties the cart so that bill starts with no
     * items.
     */
    private void createNewOrder() {
        controllerTable = new ControllerTable(this);
        controllerOrder = new ControllerOrder(this);
        controllerOrder.open();
        // The next id is the highest stored order id plus one; for example, a last id of 40 gives
        // 41.
        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
        controllerOrder.close();
        ControllerCart.getCartItemList().clear();
        // Loads the latest item revision for the new id into the cart, so items added next carry
        // that revision.
        int lastRevision = new ControllerItem(this).getLastRevisionByOrderId(HelperSetting.currentOrderId);
        ControllerCart.setCurrentRevision(lastRevision);
    }

    /**
     * Moves one unit of the item at position from one list to the other. The caller must then
     * lower the source item's quantity by one.
     */
    private void moveItem(List<BeanCartItem> from, List<BeanCartItem> to, int position){
        BeanCartItem psItem = from.get(position);
        // A Gson round trip makes an independent copy, so changing its quantity does not change
        // the source object.
        BeanCartItem clonePsItem = gson.fromJson(gson.toJson(psItem), BeanCartItem.class);
        // Identity key built from id, revision and the modifier JSON. Two lines merge only when
        // all three match, so the same product with different modifiers stays on separate lines.
        String md5_code = HelperUtils.md5("ID" + String.valueOf(psItem.getId()) + "REVISION" + String.valueOf(psItem.getRevision()) +
                "MODIFIER" + gson.toJson(psItem.getModifier()));
        boolean found = false;
        for (BeanCartItem clonePsItem2 : to) {
            if (clonePsItem2.getType() == BeanCartItem.Type.PRODUCT) {
                if (md5_code.equalsIgnoreCase(HelperUtils.md5("ID" + String.valueOf(clonePsItem2.getId()) + "REVISION" + String.valueOf(clonePsItem2.getRevision()) + "MODIFIER" + gson.toJson(clonePsItem2.getModifier())))) {
                    clonePsItem2.setQty(clonePsItem2.getQty() + 1);
                    found = true;
                    break;
                }
            }
        }
        // Example: the first tap on an item with quantity 3 adds a copy with quantity 1. The
        // second tap matches the key and raises that copy to 2.
        if (!found) {
            clonePsItem.setQty(1);
            // New lines go to the top of the destination list. Positions in the source list do not
            // change, so the caller's later remove(position) still points at the right item.
            to.add(0, clonePsItem);
        }
    }

    /**
     * Saves the split. The items still unpaid go back into the cart as the parent order's
     * contents, and a kitchen ticket is queued.
     */
    public void buttonSaveOrderClick() {
        // Re-registers this activity as the Star finish listener on the main thread, first
        // clearing the old one, so that the end of printing calls onStarFinishAll.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PrintingStar.getInstance().setFinishListener(null);
                PrintingStar.getInstance().setFinishListener(SplitBillActivity.this);
            }
        });
        // Both working lists are emptied before the empty check, so they are also left empty when
        // there is nothing to save.
        beanCartItemList.clear();
        beanCartItemBillList.clear();
        if (tempForSaving.isEmpty()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
        } else {
            // beanCartItemBillList is the cart list and was just cleared, so after this the cart
            // holds only the copies of the unpaid items.
            ControllerCart.getCartItemList().addAll(tempForSaving);
            ModelCart.mergeWithPromoItem(this);
            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
            controllerTable.open();
            ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
            controllerTable.close();
            // A table that is not found gives an empty table name on the ticket instead of a null.
            String tableName = table != null ? table.getName() : "";
            OrderUtils.saveItem(this, ControllerCart.getCartItemListNoDelete());
            // The kitchen job prints under splitParentOrderId, the order that the split started
            // from.
            QuarerioApplication.getInstance().getJobManager()
                    .addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, HelperSetting.splitParentOrderId, tableName, false));
        }
    }

    /**
     * Adds up the quantities of the lines in the current bill. Example: lines with quantity 2 and
     * 3 give 5.
     */
    public int getCurrentTotalItemBill() {
        int total = 0;
        for (BeanCartItem beanCartItemProduct : beanCartItemBillList) {
            total += beanCartItemProduct.getQty();
        }
        return total;
    }

    /**
     * Takes a snapshot of the cart when the screen opens. It must run before createNewOrder, which
     * clears the cart list.
     */
    public void initData(){

        mCustomerChoosenId = ControllerOrderList.gettCurrentCustomerId();
        currentTable = ControllerTable.currentTableNumber;
        // Any cart discount is reset to 0 and the current unit is kept, so each bill starts with
        // no discount.
        ControllerCart.setCartDiscount(0, ControllerCart.getCartDiscountUnit());
        billNumber = 1;
        gson = new Gson();
        tempForSaving = new ArrayList<>();
        beanCartItemList = new ArrayList<>();
        billList = new ArrayList<>();
        orderIds = new ArrayList<>();
        // Only PRODUCT lines take part in the split. The working list keeps the cart's own
        // objects, while tempForSaving keeps independent copies for saving.
        for (BeanCartItem cartItemFromList : ControllerCart.getCartItemListNoDelete()) {
            if (cartItemFromList.getType() == BeanCartItem.Type.PRODUCT) {
                beanCartItemList.add(cartItemFromList);
                tempForSaving.add(gson.fromJson(gson.toJson(cartItemFromList), BeanCartItem.class));
            }
        }
    }

    /**
     * Runs on every onResume, so the printer singleton is again bound to this activity and its
     * dialog after another screen has used it.
     */
    public void initPrinterStar(){
        HelperPrinter instancePrint = HelperPrinter.getInstance();
        instancePrint.setContext(getApplicationContext());
        PrintingStar.getInstance().setContext(this);
        // The Star connection is set up only when a receipt printer is configured and its port
        // string contains "BT:STAR".
        if (instancePrint.getReceiptPrinter() != null && instancePrint.getReceiptPrinter().getPort().contains("BT:STAR")) {
            PrintingStar.getInstance().init(this, instancePrint.getReceiptPrinter().getPort(), new StarIoExtManagerListener() {});
        }
        PrintingStar.getInstance().setFinishListener(this);
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(this);
    }

    /**
     * Runs after a split payment succeeds. It records the paid bill and gets the screen ready for
     * the next one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SPLIT_PAYMENT) {
            // A new order id is taken first, so the next bill does not reuse the id that was just
            // paid.
            createNewOrder();
            beanCartItemBillList.clear();
            tempForSaving.clear();
            // The unpaid snapshot is rebuilt from the items still on the left, so a later save
            // stores only what remains.
            for (BeanCartItem cartItemProduct : beanCartItemList) {
                if (cartItemProduct.getType() == BeanCartItem.Type.PRODUCT) {
                    tempForSaving.add(gson.fromJson(gson.toJson(cartItemProduct), BeanCartItem.class));
                }
            }
            adapterItemBill.notifyDataSetChanged();
            orderIds.add((Integer) data.getExtras().get("order_id"));
            // Restores the customer and table captured in initData, so every later bill uses the
            // same ones.
            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
            ControllerTable.currentTableNumber = currentTable;
            ModelOrder billOrder = controllerOrder.getOrderById((Integer) data.getExtras().get("order_id"));
            HelperLog.d("onActivityResult HelperSetting.splitParentOrderId data.getExtras().get(\"order_id\")" + data.getExtras().get("order_id"));
            // Turns the stored payment type into a label without regard to case. Types other than
            // PAYUP, CARD, KARTUKU or CASH get an empty label.
            String paymentMethodDesc = billOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.PAYUP.name().toString()) ? getString(R.string.payup_uc) :
                    billOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CARD.name().toString()) ? getString(R.string.card_uc) :
                            billOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.name().toString()) ? getString(R.string.kartuku_uc) :
                                    billOrder.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CASH.name().toString()) ? getString(R.string.cash_uc) : "";
            List<ModelItem> modelItems =  new ControllerItem(this).getItemsByOrderId((Integer) data.getExtras().get("order_id"));
            billOrder.setItems(modelItems);
            // Example: after the first bill is paid with two items, billList holds a header for
            // bill 1 and two item rows, and billNumber becomes 2.
            billList.add(new ModelBill(null, 1, billNumber, paymentMethodDesc));
            for (ModelItem modelItem : billOrder.getItems()) {
                billList.add(new ModelBill(modelItem, 0, billNumber, ""));
            }
            adapterBill.notifyDataSetChanged();
            billNumber++;
            // Called again so the Up arrow is hidden now that billNumber is above 1.
            settingActionBar();
            HelperLog.d("SPLITBILL onActivityResult");
            setContentTabletBill();
        }
    }

    /**
     * Before any bill is paid, puts every item back into the cart and restores the parent order id
     * before leaving.
     */
    @Override
    public void onBackPressed() {
        // Once a bill is paid, back does nothing, which matches the Up arrow being hidden in
        // settingActionBar.
        if (billNumber > 1) {
            // Going back is ignored once a bill has been paid
        }else{
            // Return the state of ControllerCart to original state (initData)
            List<BeanCartItem> temp = new ArrayList<>();
            // Both lists are copied into temp first, because clearing beanCartItemBillList also
            // empties the cart list before the items are added again.
            temp.addAll(beanCartItemList);
            temp.addAll(beanCartItemBillList);
            beanCartItemList.clear();
            beanCartItemBillList.clear();
            // The parent order becomes the current order again, and -1 marks that no split is in
            // progress.
            HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
            HelperSetting.splitParentOrderId = -1;
            // The promo map is cleared so that mergeWithPromoItem rebuilds promotions from the
            // re-added items only.
            ControllerCart.getMapItemPromoList().clear();
            for (BeanCartItem cartItem : temp) {
                cartItem.setRevision(cartItem.getRevision());
                ControllerCart.addItem(this, cartItem);
            }
            ModelCart.mergeWithPromoItem(this);

            super.onBackPressed();
        }

    }

    /**
     * The order of setup matters: initData reads the cart, createNewOrder clears it, and
     * onCreateTablet attaches adapters to the lists that initData built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is fixed before super.onCreate, portrait on phones and landscape
        // otherwise.
        if (getResources().getBoolean(R.bool.is_phone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_split_bill, mFrameLayout);
        settingActionBar();
        initData();
        createNewOrder();
        onCreateTablet();
    }

    /**
     * The discount action is shown only to users who have the EDIT_DISCOUNT permission.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.split_bill, menu);
        MenuItem itemDiscount = menu.findItem(R.id.action_discount);
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT)) {
            itemDiscount.setVisible(false);
        } else {
            itemDiscount.setVisible(true);
        }
        return true;
    }

    /**
     * Connects both views to this activity's callbacks, then builds their adapters.
     */
    public void onCreateTablet() {
        orderItemListView = (OrderItemListView) findViewById(R.id.orderItemListView);
        orderItemListView.setListener(this);
        orderBillDetailView = (OrderBillDetailView) findViewById(R.id.orderBillDetailView);
        orderBillDetailView.setListener(this);
        setAdapter();
    }

    /**
     * Moves one unit from the bill back to the unpaid list. A position of -1 or a line that is not
     * a PRODUCT is ignored.
     */
    @Override
    public void onItemBillChoosen(View view, int possition) {
        if (possition == -1) return;
        // The line is taken before moveItem. moveItem only inserts into the other list, so
        // possition still points at this line afterward.
        BeanCartItem cartItemProduct;
        if (beanCartItemBillList.size() > 0) {
            cartItemProduct = beanCartItemBillList.get(possition);
            if (cartItemProduct.getType() != BeanCartItem.Type.PRODUCT) return;
            moveItem(beanCartItemBillList, beanCartItemList, possition);
            cartItemProduct.setQty(cartItemProduct.getQty() - 1);
            adapterItem.notifyDataSetChanged();

            // A line whose quantity reaches zero is removed from the bill, so the cart does not
            // keep lines with zero quantity.
            if (cartItemProduct.getQty() == 0) {
                beanCartItemBillList.remove(possition);
                adapterItemBill.notifyItemRemoved(possition);
            }
            ModelCart.mergeWithPromoItem(this);
            adapterItemBill.notifyDataSetChanged();
            setContentTabletBill();
        }
    }

    /**
     * Moves one unit from the unpaid list into the bill. Example: quantity 2 becomes 1 and the row
     * is updated; quantity 1 becomes 0 and the row is removed.
     */
    @Override
    public void onItemChoosen(View view, int possition) {
        if (possition == -1) return;
        BeanCartItem cartItemProduct = beanCartItemList.get(possition);
        if (cartItemProduct.getType() != BeanCartItem.Type.PRODUCT) return;
        moveItem(beanCartItemList, beanCartItemBillList, possition);
        cartItemProduct.setQty(cartItemProduct.getQty() - 1);
        if (cartItemProduct.getQty() <= 0) {
            beanCartItemList.remove(possition);
            adapterItem.notifyItemRemoved(possition);
        } else {
            adapterItem.notifyItemChanged(possition);
        }
        // Promotions are merged again after each move, because the bill list is the cart that the
        // promotions are computed on.
        ModelCart.mergeWithPromoItem(this);
        adapterItemBill.notifyDataSetChanged();
        setContentTabletBill();
    }

    /**
     * Handles three actions: Up (same as back), the discount dialog, and saving the split. Every
     * case then also returns the superclass's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_discount:
                // Any open discount dialog is closed first, so taps repeated quickly do not stack
                // dialogs.
                if (dialogAddDiscount != null && dialogAddDiscount.isShowing()) {
                    dialogAddDiscount.dismiss();
                }
                dialogAddDiscount = DialogUtils.createAlertDialog(
                        this,
                        "",
                        "",
                        null
                );
                final AddDiscountView addDiscountView = new AddDiscountView(this);
                // The highlighted unit follows the static cartDiscountUnit, which
                // setContentTabletBill keeps in step with the cart.
                if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
                    addDiscountView.setDiscountUnitPercentDrawable(getResources().getDrawable(R.drawable.shape_circle_white));
                    addDiscountView.setDiscountUnitRupiahDrawable(getResources().getDrawable(R.drawable.shape_circle_green));
                } else {
                    addDiscountView.setDiscountUnitPercentDrawable(getResources().getDrawable(R.drawable.shape_circle_green));
                    addDiscountView.setDiscountUnitRupiahDrawable(getResources().getDrawable(R.drawable.shape_circle_white));
                }
                addDiscountView.setEditTextCartDiscount(HelperCurrency.handleZeroDecimal(ControllerCart.getCartDiscount()));
                addDiscountView.setListener(new CallbackAddDiscount() {
                    @Override
                    public void onDiscountSaveClicked(View view, String discount, ModelPromoV2 clickedPromo) {
                        HelperUtils.closeKeyboard(SplitBillActivity.this, addDiscountView);
                        // Invalid input shows an alert whose message depends on the unit, and the
                        // dialog stays open.
                        if(!OrderUtils.validateCartDiscount(view.getContext(), discount, cartDiscountUnit)){
                            new android.app.AlertDialog.Builder(view.getContext())
                                    .setTitle(R.string.attention)
                                    .setMessage((cartDiscountUnit == ModelCart.DiscountUnit.PERCENT) ? R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                                    .setPositiveButton(R.string.ok, null)
                                    .show();
                            return;
                        }

                        // If the text cannot be parsed, the discount falls back to 0.
                        double _discount = 0;
                        try {
                            _discount = Double.parseDouble(discount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        HelperLog.d( "[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + _discount + " " + cartDiscountUnit.toString());
                        SplitBillActivity.this.discount = _discount;
                        // The discount goes into the cart, which is the current bill, so only this
                        // bill's totals change.
                        ControllerCart.setCartDiscount(_discount, cartDiscountUnit);
                        setContentTabletBill();

                        dialogAddDiscount.dismiss();
                    }

                    @Override
                    public void onUnitPercentClicked(View view) {
                        HelperLog.d("PERCENT onUnitPercentClicked");
                        // Switching the unit resets the field to "0", so an amount typed for one
                        // unit is never read as the other.
                        cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
                        addDiscountView.setEditTextCartDiscount("0");
                        addDiscountView.setDiscountUnitPercentDrawable(getResources().getDrawable(R.drawable.shape_circle_green));
                        addDiscountView.setDiscountUnitRupiahDrawable(getResources().getDrawable(R.drawable.shape_circle_white));
                    }

                    @Override
                    public void onUnitRupiahClicked(View view) {
                        HelperLog.d("PERCENT onUnitRupiahClicked");
                        cartDiscountUnit = ModelCart.DiscountUnit.RUPIAH;
                        addDiscountView.setEditTextCartDiscount("0");
                        addDiscountView.setDiscountUnitPercentDrawable(getResources().getDrawable(R.drawable.shape_circle_white));
                        addDiscountView.setDiscountUnitRupiahDrawable(getResources().getDrawable(R.drawable.shape_circle_green));
                    }

                    @Override
                    public void onDiscountCancelClicked(View view) {
                        dialogAddDiscount.dismiss();
                    }
                });
                dialogAddDiscount.setView(addDiscountView);
                dialogAddDiscount.show();
                break;
            // Asks for confirmation, then saves the split and the kitchen print.
            case R.id.action_save:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.label_dialog_confirmation_split_bill);
                builder.setTitle(R.string.label_split_bill);
                AlertDialog dialog = builder.create();
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        buttonSaveOrderClick();
                        // After 1 second, if the Star task list is empty, the flow is finished
                        // here. Otherwise it waits for the registered finish listener to call
                        // onStarFinishAll.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PrintingStar.getInstance().getTaskList().size() == 0) {
                                    onStarFinishAll();
                                }
                            }
                        }, 1000);
                    }
                });
                dialog.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the payment screen for the current bill. The cart holds that bill's items, so an empty
     * cart means nothing has been selected.
     */
    @Override
    public void onPayment(View view) {
        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
        } else {
            // When no items remain on the left, this bill is the last one and is paid under the
            // parent order id instead of a new one.
            if (beanCartItemList.size() == 0) {
                isLast = true;
                HelperLog.d("onPayment HelperSetting.currentOrderId HelperSetting.splitParentOrderId " + HelperSetting.splitParentOrderId);
                HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
                HelperLog.d("onPayment HelperSetting.currentOrderId " + HelperSetting.currentOrderId);
            }
            // The remaining items are passed through ControllerCart for the payment screen to use.
            ControllerCart.setSplitBillItems(beanCartItemList);

            // The next order number is the highest stored number plus one.
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            Intent intent;
            if (getResources().getBoolean(R.bool.is_tablet)) {
                intent = new Intent(this, SplitPayOrderActivityTablet.class);
            } else {
                intent = new Intent(this, SplitPayOrderActivity.class);
            }
            // The payment screen receives isLast and returns through onActivityResult with
            // REQUEST_SPLIT_PAYMENT.
            intent.putExtra("isLast",isLast);
            startActivityForResult(intent, REQUEST_SPLIT_PAYMENT);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initPrinterStar();
        HelperLog.d("SPLITBILL onResume");

    }

    /**
     * Slides the payment details in, and makes them visible only when the animation ends.
     */
    @Override
    public void onScrollItemDown(View view) {
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                orderBillDetailView.setVisibleDetailPayment(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        orderBillDetailView.setAnimationDetailPayment(animSlideUp);
    }

    /**
     * Slides the payment details out, and hides them when the animation ends.
     */
    @Override
    public void onScrollItemUp(View view) {
        Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        animSlideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                orderBillDetailView.setVisibleDetailPayment(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        orderBillDetailView.setAnimationDetailPayment(animSlideDown);
    }

    /**
     * Ends the split: disconnects the printer, empties the split list and the cart, resets the
     * revision, and opens the main screen.
     */
    @Override
    public void onStarFinishAll() {
        HelperLog.d("SPLITBILL onStarFinishAll");
        PrintingStar.getInstance().disconnect();
        ControllerCart.getSplitBillItems().clear();
        ControllerCart.clear(SplitBillActivity.this);
        ControllerCart.setCurrentRevision(0);
        Intent intent;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(getApplicationContext(), MainActivityTablet.class);
        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK removes this screen and the payment screens from the
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Reports start and stop to Google Analytics for screen tracking.
     */
    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        HelperLog.d("SPLITBILL onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Builds the three adapters. The unpaid list and the paid-bills list both go to
     * orderItemListView, and the current bill goes to orderBillDetailView.
     */
    public void setAdapter() {
        // The bill side reads from the cart list directly. This is why taps change ControllerCart
        // and the totals follow.
        beanCartItemBillList = ControllerCart.getCartItemList();
        adapterItem = new OrderItemRvAdapter(beanCartItemList, R.drawable.ic_add_circle_outline);
        orderItemListView.setAdapterItem(adapterItem);
        adapterBill = new OrderBillRvAdapter(billList);
        orderItemListView.setAdapterBill(adapterBill);
        adapterItemBill = new OrderItemRvAdapter(beanCartItemBillList, R.drawable.ic_remove_circle_outline);
        orderBillDetailView.setAdapterItem(adapterItemBill);
        setContentTabletBill();
    }

    /**
     * Redraws the current bill's header, totals, tax and discount rows from ControllerCart.
     */
    public void setContentTabletBill() {

        orderBillDetailView.setBillName(getString(R.string.label_bill_hashtag_uc) + billNumber);
        double subTotal = ControllerCart.getTotalPrice(this);
        double locationTax = ControllerCart.getLocationTax(this);
        double idrWithPPN = ControllerCart.getTotalTax(this);
        ControllerCart.getCartDiscountAmount().doubleValue();
        double discountTotal = ControllerCart.getDiscountTotal();

        // The static discount unit is refreshed from the cart, so the next discount dialog opens
        // on the cart's unit.
        cartDiscountUnit = ControllerCart.getCartDiscountUnit();

        // The total shown is the cart's total price. Tax and discount are shown on their own rows
        // and are not added here.
        double grandTotal = subTotal;


        // An empty bill shows zeros whatever the cart calculations return.
        if (beanCartItemBillList.size() == 0) {
            grandTotal = 0;
            locationTax = 0;
            idrWithPPN = 0;
            discountTotal = 0;
        }

        orderBillDetailView.setTotal(HelperCurrency.format(grandTotal));

        // Total Item
        orderBillDetailView.setTotalItem(String.valueOf(getCurrentTotalItemBill()) + " " + getString(R.string.label_item));

        // The rounding row is shown only when the cart has a rounding amount other than zero.
        orderBillDetailView.setVisiblityEmptyRoundAmount((ControllerCart.roundAmount != 0) ? View.VISIBLE : View.GONE);
        orderBillDetailView.setRoundAmount(HelperCurrency.format(ControllerCart.roundAmount));

        // Tax Location
        String taxLocationName = HelperSetting.getLocationTaxName(this);
        int taxLocation = ControllerCart.getLocationTaxRate();
        // The location tax row is shown only when the rate is above 0. A blank tax name falls back
        // to R.string.tax, so a rate of 10 reads as that label followed by "(10%)".
        if (taxLocation > 0) {
            taxLocationName = (TextUtils.isEmpty(taxLocationName)) ? getResources().getString(R.string.tax) : taxLocationName;
            orderBillDetailView.setTax(taxLocationName + " (" + taxLocation + getResources().getString(R.string.symbol_percent) + ")");
            orderBillDetailView.setTaxValue(HelperCurrency.format(locationTax));
            orderBillDetailView.setVisibleTaxLocation(View.VISIBLE);
        } else {
            orderBillDetailView.setVisibleTaxLocation(View.GONE);
        }

        // The tax value is rounded to a whole amount before it is formatted.
        orderBillDetailView.setTaxRepaidValue(HelperCurrency.format(Math.round(idrWithPPN)));
        orderBillDetailView.setDiscountTotal(HelperCurrency.format(discountTotal));

        // On phones an empty-bill placeholder is shown in place of the list, and the sliding panel
        // is collapsed after every refresh.
        if (getResources().getBoolean(R.bool.is_phone)) {
            if (beanCartItemBillList != null && beanCartItemBillList.size() > 0) {
                orderBillDetailView.setVisiblityRvOrderBill(View.VISIBLE);
                orderBillDetailView.setVisiblityEmptyOrderBill(View.GONE);
            } else {
                orderBillDetailView.setVisiblityRvOrderBill(View.GONE);
                orderBillDetailView.setVisiblityEmptyOrderBill(View.VISIBLE);
            }
        }
        if (getResources().getBoolean(R.bool.is_phone)) {
            closeSlidingPanel();
        }
    }

    /**
     * Called at creation and after each paid bill. Each call also sends an analytics screen view.
     */
    public void settingActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(
                QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getString(R.string.label_split_bill));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        setDrawerIndicatorEnabled(false);
        getSupportActionBar().setTitle(getString(R.string.label_split_bill));
        // The Up arrow is hidden once a bill is paid, so the split cannot be left partway through.
        if (billNumber > 1) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Used only on phones; it collapses the sliding detail panel in the layout.
     */
    public void closeSlidingPanel() {
        SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
