/*
 * Shows the current cart as an order summary and recomputes subtotal, discount, tax, service,
 * rounding and total from the static cart state held in ControllerCartV2 and ModelCartV2. From
 * this screen the operator can edit items, set a transaction discount or a special promo, redeem
 * or cancel a voucher, toggle the service charge, and save, delete, pay or void the order. Most
 * cart changes here end with setContent, which reapplies the voucher and promo and redraws every
 * total, so a new cart edit should be followed by that call. Saving runs subSaveOrder:
 * buildWholeOrder turns the cart into a ModelOrderV2, which is created or updated in the local
 * database, linked to the current table and queued for kitchen printing. Paying hands the rebuilt
 * order to PayOrderActivityV2, and a successful KartukuActivity result writes a negated copy of
 * the order through actionVoid. State passes through static fields of MainActivity2, HelperSetting
 * and the cart classes, so the order of these calls matters.
 */
package com.quarerio.pos.newpos.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.TransactionHistoryActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.mpos.kartuku.KartukuActivity;
import com.quarerio.pos.mpos.kartuku.utils.KartukuRequest;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callbackview.CallbackOrderSummary;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customamount.CustomAmountDialog;
import com.quarerio.pos.newpos.customamount.CustomAmountListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.dialog.DialogPromo_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.OrderUtils;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.AddVoucherView_;
import com.quarerio.pos.newpos.view.OrderDetailView;
import com.quarerio.pos.util.ItemClickSupport;
import com.showcase.faizfiaz.MaterialShowcaseView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.showcase.faizfiaz.ShowCaseListener;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.google.gson.Gson;

/**
 * Besides the order summary buttons, it receives global discount changes from ControllerCartV2,
 * item clicks from the special promo list and results from the voucher dialog. Several of the
 * interface methods are left empty.
 */
public class OrderSummaryActivityV2 extends BaseActivity implements CallbackOrderSummary, CallbackGlobalDiscount,
        RecyclerListener, CallbackAddVoucher{
    /**
     * Fragment tag passed when DialogPromo_ is shown from the promo menu item.
     */
    public static final String TYPE_PROMO_TAG = "TAG_PROMO";

    /**
     * Request code for PayOrderActivityV2. onActivityResult checks it for a cancelled payment.
     */
    public static final int REQ_PAY = 212;
    /**
     * Request code for ProductDetailActivityV2. An OK result with this code rebuilds the item list
     * and totals.
     */
    public static final int REQ_EDIT_ITEM = 1;

    private static final String TAG = "OrderSummaryActivityV2";

    /**
     * Static, and set in onCreate to the newest instance. Toasts, intents and DAOs created in
     * listeners use it instead of this.
     */
    private static Context mContext;
    /**
     * Static, with "take" as its default. onCreate overwrites it only when the intent carries an
     * "action" extra, so a value set by one launch stays for later instances whose intents omit
     * it. "void" hides pay, save and the discount menu, and sends Up to
     * TransactionHistoryActivity.
     */
    private static String mAction = "take";
    /**
     * Unit chosen in the discount dialog. setContent resets it from the cart, the unit buttons
     * toggle it, and validateCartDiscountV2 reads it when the dialog's value is checked.
     */
    private static ModelCartV2.DiscountUnit cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;

    private androidx.appcompat.app.AlertDialog dialogAddDiscount, dialogAddVoucher, dialogUseServiceCharge;
    private AlertDialog alertDiscount;
    private Menu mOptionsMenu;
    private ControllerCustomer controllerCustomer;
    private DaoOrderV2 controllerOrder;
    private ControllerTableV2 controllerTable;
    private OrderItemRvAdapterV2 adapter;

    private LinearLayout diskonLine;
    private LinearLayout roundingline;
    private LinearLayout llDeleteTable;
    private LinearLayout llDeleteCustomer;

    private HelperPrinter helperPrinter;
    private Gson gson;

    private OrderDetailView orderDetailView;

    /**
     * Result of the most recent EDIT_DISCOUNT permission check, refreshed every time the discount
     * menu item is tapped.
     */
    private boolean canChangeDiskon;
    /**
     * Set once the user confirms deletion. cancelVoucher then returns to MainActivity2, and
     * onSuccessWithData skips redrawing a screen that is being left.
     */
    private boolean cancelOrder;
    /**
     * Taken from the "is_edited" intent extra and forwarded to ProductDetailActivityV2 when an
     * item is opened for editing.
     */
    private boolean mIsEdited = false;

    private ModelBillingV2 modelBillingV2;
    private CountTransactionPayment countTransactionPayment;
    /**
     * Read from the "order_type" extra and 0 when it is absent. With 1, save is hidden and
     * discount, voucher and delete only show an info dialog. With 3, onCreate goes straight to
     * payment and a cancelled payment returns to MainActivity2.
     */
    private byte orderType = 0;
    private UtilsTax utilsTax;
    /**
     * Voucher held by this screen. It is loaded from the edited order in setContent, set by
     * onSaveVoucher and cleared by onCancelVoucher. hideMenuDiscount treats it the same way as the
     * cart's own voucher.
     */
    private ReedemVoucher redeemVoucher;

    private List<SalesType> salesTypes = new ArrayList<>();
    private SalesType selectedSalesType;
    /**
     * Debounce flag for the custom amount dialog. It is set on the first tap and cleared by a
     * timer after three seconds, so taps within that window are ignored.
     */
    private AtomicBoolean openDialog = new AtomicBoolean(false);
    /**
     * The last voucher view that was built. It is kept so that a customer picked in
     * CustomerListActivity can be passed into it from onActivityResult.
     */
    private AddVoucherView addVoucherView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base activity's frame rather than set as the content
        // view, which keeps the drawer and toolbar of BaseActivity.
        getLayoutInflater().inflate(R.layout.activity_order_summary, mFrameLayout);

        // Created before anything else because the automatic jump to payment at the end of
        // onCreate reads orders through it.
        controllerOrder = new DaoOrderV2(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // With no extras bundle, orderType stays 0, salesTypes keeps its empty list, and
            // countTransactionPayment and selectedSalesType stay null.
            orderType = bundle.getByte("order_type");
            countTransactionPayment = (CountTransactionPayment) bundle.getSerializable("count_transaction_payment");
            salesTypes = bundle.getParcelableArrayList("sales_type_list");
            selectedSalesType = bundle.getParcelable("sales_type");
            if (selectedSalesType != null) {
                HelperLog.d("[OrderSummaryActivityV2] selectedSalesType " +selectedSalesType.getName());
            }
        }

        CustomTextView customTextView = (CustomTextView)findViewById(R.id.ctvSave);
        if (orderType == 1) {
            customTextView.setVisibility(View.GONE);
        } else {
            customTextView.setVisibility(View.VISIBLE);
        }

        utilsTax = new UtilsTax(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mContext = this;
        Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Order Summary");
        tracker.send(new ScreenViewBuilder().build());


        // Devices whose resources do not mark them as phones are locked to landscape.
        boolean is_phone = getResources().getBoolean(R.bool.is_phone);
        if(!is_phone){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setDrawerIndicatorEnabled(false);

        helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(this);

        initPrinterStar();

        gson = new Gson();

        // The view's listener is set before setContent, because setContent and the later steps
        // write straight into this view.
        orderDetailView = (OrderDetailView) findViewById(R.id.orderDetailView);
        orderDetailView.setListener(this);
        setContent();

        String action = getIntent().getStringExtra("action");
        boolean isEdited = getIntent().getBooleanExtra("is_edited", false);

        if (action != null)
            mAction = action;
        if (isEdited)
            mIsEdited = isEdited;


        // In void mode the item list is never built, so adapter stays null; onResume checks for
        // this before notifying it.
        if (mAction.equals("void")) {
            orderDetailView.setButtonPayVisibility(View.GONE);
            orderDetailView.setButtonSaveVisibility(View.GONE);
        } else {
            setOrderItemList();
        }
        controllerCustomer = new ControllerCustomer(this);
        controllerTable = new ControllerTableV2(this);
        DaoBillingV2 daoBilling = new DaoBillingV2(this);
        // The billing record loaded here gates the voucher and promo list menus by subscription
        // tier.
        modelBillingV2 = daoBilling.getBilling();

        // When the first integration order has a data status of 0 or 1, or orderType is 3, the
        // summary is skipped and payment opens at once. Any other status falls through and the
        // summary stays on screen.
        if (countTransactionPayment != null && countTransactionPayment.getIntegrationsOrders().size() > 0) {
            switch (countTransactionPayment.getIntegrationsOrders().get(0).getDataStatus()) {
                case 0 :
                case 1 : {
                    gotoPayOrderActivity();
                    break;
                }
            }
        } else if (orderType == 3) {
            gotoPayOrderActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // The Star printer connection follows the visible lifetime of the activity: it connects in
        // onStart and disconnects in onStop.
        PrintingStar.getInstance().connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        PrintingStar.getInstance().disconnect();
    }

    /**
     * Initialises the Star printer helper for this screen. It does so only when the receipt
     * printer's port contains "BT:STAR", but the Star dialog is always enabled and recreated for
     * this activity.
     */
    public void initPrinterStar(){
        HelperPrinter helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());

        PrintingStar.getInstance().setContext(OrderSummaryActivityV2.this);
        if (helperPrinter.getReceiptPrinter() != null && helperPrinter.getReceiptPrinter().getPort().contains("BT:STAR")) {
            PrintingStar.getInstance().init(OrderSummaryActivityV2.this, helperPrinter.getReceiptPrinter().getPort(), new StarIoExtManagerListener() {
            });
        }
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().recreateDialog(OrderSummaryActivityV2.this);
    }

    /**
     * Redraws all totals from the cart. It first copies the edited order's id and voucher into the
     * shared state, applies that voucher and recomputes promos, so the amounts shown include them.
     * It ends by adjusting the discount menu.
     */
    private void setContent() {
        if (MainActivity2.mEditedOrder != null) {
            HelperSetting.currentOrderId = MainActivity2.mEditedOrder.getId();
            redeemVoucher = MainActivity2.mEditedOrder.getRedeemVoucher();
        }

        ModelCartV2.applyVoucher(redeemVoucher);
        ModelCartV2.getPromo(this);

        cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();

        double total = ControllerCartV2.getTotalPrice(this, false);

        orderDetailView.setTotal(HelperCurrency.format(total));
        // The rounding row is hidden when the cart's rounding amount is exactly 0.
        orderDetailView.setRoundingVisibility(ControllerCartV2.roundAmount == 0 ? View.GONE : View.VISIBLE);
        orderDetailView.setRoundAmount(HelperCurrency.format(ControllerCartV2.roundAmount));

        if (ControllerCartV2.getCartDiscount() != 0) {
            orderDetailView.setDiscount(ControllerCartV2.getCartDiscount(),
                    ModelCartV2.promoTransaction,
                    ControllerCartV2.getCartDiscountUnitV2(),
                    ControllerCartV2.getSubtotalPrice(false),
                    ModelCartV2.redeemVoucherTransaction);
            // The discount shown is capped at the subtotal. For example, a 60,000 discount on a
            // 50,000 subtotal is displayed as "- " followed by 50,000 formatted as currency.
            Double discountAmount = ControllerCartV2.getCartDiscountAmount(false);
            String formatCurrency = "- " + HelperCurrency.format(discountAmount <= ControllerCartV2.getSubtotalPrice(false) ? discountAmount : ControllerCartV2.getSubtotalPrice(false));
            orderDetailView.setDiscountAmount(formatCurrency);
            orderDetailView.setDiscountVisibility(View.VISIBLE);
        } else {
            orderDetailView.setDiscountVisibility(View.GONE);
        }

        setSubTotal();

        hideMenuDiscount();
    }

    /**
     * Builds a new adapter over the cart's visible item list and wires item clicks. It is called
     * again after any change that adds or removes items, since the adapter is created with a
     * snapshot of the list.
     */
    private void setOrderItemList() {
        HelperLog.d("[OrderSummaryActivityV2] [setOrderItemList] ");
        // init adapter
        adapter = new OrderItemRvAdapterV2(ControllerCartV2.getCartItemListNoDelete(), -1);
        adapter.setIsOrderSummery(true);
        // The adapter's own item listener opens the custom amount dialog in edit mode.
        adapter.setOrderItemListener(() -> {
            getCustomAmount(true);
        });
        orderDetailView.setAdapterV2(adapter);

        RecyclerView rvOrderDetail = (RecyclerView) findViewById(R.id.rvOrderDetailList);
        ItemClickSupport.addTo(rvOrderDetail).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Taps on PPOB items or promo items do nothing. Other items are opened only if
                // ModelCartV2.enableEditItem allows it; otherwise a "not permitted" toast appears.
                if (ControllerCartV2.getCartItemListNoDelete().size() > 0) {
                    BeanCartItem cartItem = ControllerCartV2.getCartItemListNoDelete().get(position);
                    if (!cartItem.getType().equals(BeanCartItem.Type.PPOB)) {
                        if (ControllerCartV2.getCartItemListNoDelete().get(position).getPromoId()!=null) {
                            return;
                        } else {
                            if (!ModelCartV2.enableEditItem(OrderSummaryActivityV2.this, ControllerCartV2.getCartItemListNoDelete().get(position))) {
                                Toast.makeText(OrderSummaryActivityV2.this, getResources().getString(R.string.change_order_not_permitted), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (cartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
                            getCustomAmount(false);
                        } else {
                            Intent intent = new Intent(OrderSummaryActivityV2.this, ProductDetailActivityV2.class);
                            // The item is identified by its position in the visible cart list, so
                            // that list must not change order while ProductDetailActivityV2 is
                            // open.
                            intent.putExtra("item_id", position);
                            intent.putExtra("is_edited", mIsEdited);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("sales_type", selectedSalesType);
                            intent.putExtra("sales_type_extra", bundle);
                            startActivityForResult(intent, REQ_EDIT_ITEM);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the outlet's custom amount product and opens its dialog. Nothing happens when the
     * outlet id is empty or the debounce flag is set. A selected sales type with a non-zero
     * product markup shows a warning instead of the dialog.
     */
    private void getCustomAmount(boolean isEdit) {
        if (!TextUtils.isEmpty(HelperSetting.getOutletId(this))) {
            if (openDialog.get()) return;
            openDialog.compareAndSet(false, true);
            Handler handler = new Handler();
            // The flag is cleared three seconds after the tap whatever the request returns, which
            // reopens the dialog for the next tap.
            handler.postDelayed(() -> openDialog.getAndSet(false), TimeUnit.SECONDS.toMillis(3));
            ProductRepository.getInstance(this).getCustomAmount(HelperSetting.getOutletId(this), false).observe(this, resource -> {
                if (resource == null) return;
                // Only SUCCESS is handled. Other statuses, and a success with null data, leave the
                // screen unchanged.
                switch (resource.status) {
                    case SUCCESS:
                        if (selectedSalesType != null && selectedSalesType.getMarkup() != null && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                            showCustomWarningDialog(getApplication().getString(R.string.custom_amount_salestype_markup_in_transaction));
                        } else {
                            if (resource.data != null) {
                                openCustomAmountDialog(resource.data, isEdit);
                            }
                        }
                        break;
                }
            });
        }
    }

    /**
     * The dialog starts with the cart's current custom amount total and note. On confirm the
     * product is added to the cart, promo items are merged again, and both the list and the totals
     * are rebuilt in that order.
     */
    private void openCustomAmountDialog(@NonNull ModelProduct modelProduct, boolean isEdit) {
        CustomAmountDialog customAmountDialog = CustomAmountDialog.newInstance(modelProduct, ControllerCartV2.getTotalPriceCustomAmount(),  ControllerCartV2.getCustomAmountNote(), isEdit);
        customAmountDialog.setCallback((CustomAmountListener) modelProduct1 -> {
            ControllerCartV2.addProductItemCustomAmount(OrderSummaryActivityV2.this, modelProduct1);
            ModelCartV2.mergeWithPromoItem(OrderSummaryActivityV2.this);
            setOrderItemList();
            setContent();
        });
        customAmountDialog.show(getSupportFragmentManager(), null);
    }

    private void showCustomWarningDialog(@NonNull String message) {
        new Dialogmanager().showDialog(this, true, getString(R.string.title_popup_warning), message);
    }

    /**
     * Printers are connected first, even for an empty cart. A non-empty cart is saved with a
     * kitchen print. If any active kitchen printer is made by Star, the Star dialog is shown;
     * otherwise the app returns to MainActivity2 one second later through onSaveFinishAll.
     */
    public void buttonSaveClick(View view) {
        HelperLog.d("[OrderSummaryActivityV2] [buttonSaveClick] ");
        UtilsPrinter utilsPrinter = new UtilsPrinter();
        utilsPrinter.connectPrinterBluetooth(this, false);
        UtilsPrinter utilsPrinterSano = new UtilsPrinter();
        utilsPrinterSano.connectPrinterSano(this, false);
        if (ControllerCartV2.isEmpty()) {
            Toast.makeText(mContext, "Keranjang belanja kosong", Toast.LENGTH_SHORT).show();
        } else {
            mLoadingDialog.show();
            saveOrder();
            blastNewTable();
            ControllerPrinter controllerPrinter = new ControllerPrinter(this);
            List<ModelPrinter> printerList = controllerPrinter.getPrinterByActiveKitchen();
            // The loop stops at the first kitchen printer whose manufacturer is exactly "Star".
            boolean printStar = false;
            if (printerList != null && printerList.size() != 0) {
                for (ModelPrinter modelPrinter : printerList) {
                    if (modelPrinter.getManufacturer().equals("Star")){
                        printStar = true;
                        break;
                    }
                }
            }
            if (printStar) {
                PrintingStar.getInstance().showDialog();
            }

            if (!printStar) orderDetailView.postDelayed(() -> onSaveFinishAll(), 1000);
        }
    }

    /**
     * Deletion is refused while a voucher is redeemed. With orderType 1 only the info dialog
     * appears. Otherwise, after confirmation, the current order is removed, special promos and the
     * promo transaction are cleared, and cancelVoucher decides what happens next.
     */
    public void buttonDeleteClick(View view) {
        if (ModelCartV2.redeemVoucherTransaction != null){
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.showDialogMustCancelVoucherFirst(this);
        } else {
            HelperLog.d("[OrderSummaryActivityV2] [buttonDeleteClick] ");
            if (orderType == 1) {
                if (!isFinishing()) {
                    DialogInfoPPOB_.builder().ppobMessage("\nHapus pesananan\n").build().show(getSupportFragmentManager(), null);
                    return;
                }
            }
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Hapus order")
                    .setMessage("Apakah anda yakin untuk menghapus order ini?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        dialog.dismiss();
                        ControllerOrderList.removeCurrentOrder(mContext);
                        Toast.makeText(mContext, "Order telah berhasil dihapus", Toast.LENGTH_SHORT).show();
                        ModelCartV2.deletePromoSpecial();
                        ModelCartV2.promoTransaction = null;
                        cancelOrder = true;
                        cancelVoucher();
                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
    }

    /**
     * Connects the Bluetooth and Sano printers, then opens payment unless the cart is empty.
     */
    public void buttonPayClick(View view) {
        HelperLog.d("[OrderSummaryActivityV2] [buttonPayClick] ");
        UtilsPrinter utilsPrinter = new UtilsPrinter();
        utilsPrinter.connectPrinterBluetooth(this, false);
        UtilsPrinter utilsPrinterSano = new UtilsPrinter();
        utilsPrinterSano.connectPrinterSano(this, false);
        if (ControllerCartV2.isEmpty()) {
            Toast.makeText(mContext, "Keranjang belanja kosong", Toast.LENGTH_SHORT).show();
        } else {
            gotoPayOrderActivity();
        }
    }

    /**
     * Fills the tax, service, subtotal and paid-tax rows. A tax or service row is shown only when
     * its configured percentage is above 0 and the computed amount is non-zero. Those amounts are
     * rounded through a float, so 1,234.5 is displayed as 1,235.
     */
    public void setSubTotal() {
        UtilsTax utilsTax = new UtilsTax(this);
        if (utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge) > 0f) {
            orderDetailView.setTaxVisibility(View.VISIBLE);
            double totalTax = ControllerCartV2.getOutletTaxAmount(this);
            if (totalTax != 0.0) {
                orderDetailView.setTax(HelperCurrency.format(Math.round((float) totalTax)));
            } else {
                orderDetailView.setTaxVisibility(View.GONE);
            }
            orderDetailView.setTaxLabel(utilsTax.getTitleTaxOrService("tax", ControllerCartV2.useServiceCharge));
        } else {
            orderDetailView.setTaxVisibility(View.GONE);
        }
        if (utilsTax.getTotalPercentage("service", ControllerCartV2.useServiceCharge) > 0f) {
            double totalService = ControllerCartV2.getOutletServiceAmount(this);

            if (totalService != 0.0) {
                orderDetailView.setService(HelperCurrency.format(Math.round((float) totalService)));
                orderDetailView.setServiceVisibility(View.VISIBLE);
            } else {
                orderDetailView.setServiceVisibility(View.GONE);
            }

            orderDetailView.setServiceLabel(utilsTax.getTitleTaxOrService("service", ControllerCartV2.useServiceCharge));
        } else {
            orderDetailView.setServiceVisibility(View.GONE);
        }

        // The subtotal row is hidden only when there is no discount, no rounding, and both the tax
        // and service percentages are 0, because in that case it would equal the total.
        if (ControllerCartV2.getCartDiscount() == 0 && ControllerCartV2.roundAmount == 0 && !(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge) > 0f) && !(utilsTax.getTotalPercentage("service", ControllerCartV2.useServiceCharge) > 0f)) {
            orderDetailView.setSubTotalVisibility(View.GONE);
        } else {
            orderDetailView.setSubTotal(HelperCurrency.format(ControllerCartV2.getSubtotalPrice(false)));
            orderDetailView.setSubTotalVisibility(View.VISIBLE);
        }

        double taxamount = ControllerCartV2.getTax(false);
        double totalTax = ControllerCartV2.getTotalTax(this, false);
        // Visibility depends on getTax, but the value shown is getTotalTax rounded to a whole
        // amount.
        orderDetailView.setPaidTaxVisibility(taxamount != 0.0 ? View.VISIBLE : View.GONE);
        orderDetailView.setPaidTax(HelperCurrency.format(Math.round(totalTax)));
    }

    /**
     * Saves with a kitchen print and then clears the per-order shared state: special promos, the
     * voucher, the edited order and the selected customer. A later screen therefore starts with a
     * new order.
     */
    private void saveOrder() {
        HelperLog.d("[OrderSummaryActivityV2] [saveOrder] ");
        subSaveOrder(true);

        HelperSetting.getWaiterAppEnabled(mContext);

        // reset after save to proceed main page
        ModelCartV2.deletePromoSpecial();
        ModelCartV2.deleteVoucher(true);
        MainActivity2.mEditedOrder = null;
        HelperSetting.customerUUID = null;
        HelperSetting.customerId = null;
    }

    /**
     * Persists the cart as an order. The id comes from HelperSetting.currentOrderId unless
     * MainActivity2.modelOrderV2Current is set, in which case that order's id is used. A missing
     * order is created and an existing one updated, and the resulting id is written back to
     * currentOrderId. Table links are then refreshed and, when printKitchen is true, a kitchen
     * print job is queued. Both DAOs are opened here and closed at the end.
     */
    public void subSaveOrder(boolean printKitchen) {
        HelperLog.d("[OrderSummaryActivityV2] [subSaveOrder] ");
        // Initialize
        controllerOrder = new DaoOrderV2(mContext);
        controllerOrder.open();

        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        int orderId = HelperSetting.currentOrderId;
        String tableName = "";
        HelperLog.d("[OrderSummaryActivityV2] [saveOrder] " + orderId);
        HelperLog.d("[OrderSummaryActivityV2] [saveOrder] MainActivity2.modelOrderV2Current: " + MainActivity2.modelOrderV2Current);
        if (MainActivity2.modelOrderV2Current != null) orderId = MainActivity2.modelOrderV2Current.getId();

        ModelOrderV2 order = controllerOrder.getOrderById(orderId);

        if (order == null) {
            order = new ModelOrderV2();
            buildWholeOrder(order);

            order = controllerOrder.createWholeOrder(order);
        } else {
            buildWholeOrder(order);

            order = controllerOrder.updateWholeOrder(order, false);
        }

        orderId = order.getId();
        HelperSetting.currentOrderId = orderId;

        // detach the order from every table, then attach it to the current table if any
        if (ControllerTableV2.currentTableNumber > 0) {
            for (ModelTableV2 tableAll : controllerTable.getAllTables()) {
                if (tableAll.getOrderId() == HelperSetting.currentOrderId) {
                    tableAll.setOrderId(-1);
                    controllerTable.updateTable(tableAll);
                }
            }

            // This lookup uses a separately opened ControllerTableV2 that is closed after the
            // update. Its table name goes into the kitchen job.
            ControllerTableV2 controllerTable = new ControllerTableV2(mContext);
            controllerTable.open();

            ModelTableV2 tableWithNumber = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
            tableName = tableWithNumber.getName();
            tableWithNumber.setOrderId(HelperSetting.currentOrderId);
            controllerTable.updateTable(tableWithNumber);

            controllerTable.close();
        } else {
            ControllerTableV2 controllerTable = new ControllerTableV2(mContext);
            for (ModelTableV2 tableAll : controllerTable.getAllTables()) {
                if (tableAll.getOrderId() == HelperSetting.currentOrderId) {
                    tableAll.setOrderId(-1);
                    controllerTable.updateTable(tableAll);
                }
            }
        }

        // print to kitchen printer
        if (printKitchen) {
            // The print is queued as a background JobPrint. The KitchenStringBuilder output that
            // follows is only written to the log in this method.
            QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, orderId, tableName, false));
            KitchenStringBuilder builder = new KitchenStringBuilder(mContext, 32,false, false);
            ModelOrderV2 kitchenOrder = HelperPrinter.getInstance().getDataOrder(orderId, true, 0);
            HashMap<String, String> strPrinter = builder.kitchenBuilder(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, tableName, null, "kitchen title", kitchenOrder);
            HelperLog.d("KITCHEN PRINTER LOG: " + strPrinter.get(ConstantPrinter.KITCHEN_KEY_TITLE));
            HelperLog.d("KITCHEN PRINTER LOG: " + strPrinter.get(ConstantPrinter.KITCHEN_KEY_TITLE_CHANGE));
            HelperLog.d("KITCHEN PRINTER LOG: " + strPrinter.get(ConstantPrinter.KITCHEN_KEY_DETAIL));
            HelperLog.d("KITCHEN PRINTER LOG: " + strPrinter.get(ConstantPrinter.KITCHEN_KEY_FOOTER));
        }

        controllerOrder.close();
        controllerModifier.close();
    }

    /**
     * Copies the whole cart into the given order, overwriting what it held before. The order is
     * marked with status 'p', cash payment and zero paid amounts. Customer, totals, promos,
     * voucher, items with their modifiers, and the sales type are all filled in. It is used before
     * saving and before payment.
     */
    private void buildWholeOrder(ModelOrderV2 order) {
        HelperLog.d("[OrderSummaryActivityV2] [buildWholeOrder] ");
        // build order detail
        order.setUserId(HelperSetting.getOwnerId(this));
        order.setStatus('p');
        order.setPayment(0L);
        order.setPaymentType("cash");
        order.setCash(0L);
        order.setCard(0L);
        order.setUseServiceCharge(ControllerCartV2.useServiceCharge);
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            // A rupiah discount is stored rounded to a whole amount, for example 1,500.6 becomes
            // 1,501; a percent discount keeps its fraction.
            order.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
        } else {
            order.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        order.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());
        float locationTaxRate = utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge);
        order.setLocationTaxRate(locationTaxRate);
        order.setCardNumber("");
        setDataLatLng(order);

        // update customer info in order
        ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        // When no customer matches the selected UUID, the order gets customer id 0, the current
        // customer name from ControllerOrderList, and empty phone and email.
        ModelCustomer customer = controllerCustomer.getCustomerByUUID(HelperSetting.customerUUID);
        if (customer != null) {
            order.setCustomerId(customer.getId());
            order.setCustomerIdV2(customer.getUuid());
            order.setCustomerName(customer.getName());
            order.setCustomerPhone(customer.getPhone());
            order.setCustomerEmail(customer.getEmail());
            String customerTypeId = customer.getCustomerTypeId();
            String customerTypeJson = null;
            // The customer type is stored as JSON only when the customer has a type id and the
            // repository finds it; otherwise the field is set to null.
            if (!TextUtils.isEmpty(customerTypeId)) {
                CustomerType customerType = CustomerTypeRepository.getInstance(mContext).get(customerTypeId);
                if (customerType != null) {
                    customerTypeJson = new Gson().toJson(customerType);
                }
            }
            order.setCustomerTypeJson(customerTypeJson);
        } else {
            order.setCustomerId(0);
            order.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
            order.setCustomerPhone("");
            order.setCustomerEmail("");
        }

        // update amount in order
        order.setChange(0L);
        order.setRoundAmount((int) ControllerCartV2.roundAmount);
        order.setListTaxService(ControllerCartV2.getListTaxService());
        order.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        order.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(OrderSummaryActivityV2.this));
        order.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(OrderSummaryActivityV2.this));
        order.setFinalAmount(ControllerCartV2.getTotalPriceInLong(OrderSummaryActivityV2.this, false));

        // update timestamp and initialize another data
        if (order.getOrderType() == 3) {
            order.setTimestamp(order.getTimestamp());
        } else {
            order.setTimestamp(System.currentTimeMillis());
        }
        order.setLocationId((int) HelperSetting.getLocation(this));
        order.setDeviceId((int) HelperSetting.getDevice(this));
        order.setOperatorId(HelperSetting.getEmployeeId(this));
        order.setReconciled(false);
        order.setUploaded(false);
        order.setInstallment(false);
        int orderNumberId = HelperSetting.currentOrderNumber;
        order.setTable_number(ControllerTableV2.currentTableNumber);
        order.setOrder_number(orderNumberId);

        // apply promo
        order.setPromoJson(null);
        // The single promo is serialised only when the order ends up with a positive cart
        // discount. The promo list is serialised whenever it exists.
        if (ModelCartV2.promoTransaction != null && order.getCartDiscount() > 0) {
            Gson gson = new Gson();
            order.setPromoJson(gson.toJson(ModelCartV2.promoTransaction));
        }
        {
            order.setPromosJson(null);
            if (ModelCartV2.promosTransaction != null) {
                Gson gson = new Gson();
                order.setPromosJson(gson.toJson(ModelCartV2.promosTransaction));
            }
        }

        // Add voucher
        if (ModelCartV2.redeemVoucherTransaction != null) {
            order.setTransIdVoucher(ModelCartV2.redeemVoucherTransaction.getUuid());
            order.setVoucherName(ModelCartV2.redeemVoucherTransaction.getVoucher().getCode());
            order.setVoucherType(ModelCartV2.redeemVoucherTransaction.getVoucherType());
            order.setVoucherTitle(ModelCartV2.redeemVoucherTransaction.getVoucher().getName());
            order.setVoucherAmount(ModelCartV2.redeemVoucherTransaction.getVoucher().getAmount());
            order.setVoucherID(ModelCartV2.redeemVoucherTransaction.getVoucher().getUuid());
        }

        // build items in order
        List<ModelItemV2> items = new ArrayList<>();
        // Builds the items from getCartItemList, which is not the list the adapter displays, and
        // creates new item objects instead of reusing cart entries.
        for (BeanCartItem cartItem : ControllerCartV2.getCartItemList()) {
            ModelItemV2 item = new ModelItemV2();
            item.setOrderId(order.getId());
            if (cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                item.setType("discount");
            } else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                item.setType("free_product");
            } else if(cartItem.getType() == BeanCartItem.Type.PPOB){
                item.setType("ppob");
            } else if(cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT){
                item.setType("custom_amount");
            } else {
                item.setType("product");
            }
            item.setProductId(cartItem.getProduct_id());
            item.setProduct_Uuid(cartItem.getProduct_Uuid());

            item.setPromoId(cartItem.getPromoId());
            item.setCategory(cartItem.getCategory());
            item.setTitle(cartItem.getTitle());
            item.setQty(cartItem.getQty());
            item.setPrevQty(cartItem.getPrevQty());
            // The cart price is treated as including tax at the item's percentage, and the stored
            // price is the amount before tax. For example, 11,000 with tax 10 gives round(11,000 ×
            // 100 / 110) = 10,000. The base price is converted the same way only when it is
            // non-zero.
            item.setPrice(Math.round(cartItem.getPrice() * 100d / (cartItem.getTax() + 100d)));
            item.setPriceAmount(Math.round(cartItem.getPriceAmount()));
            if (cartItem.getItemBasePrice() != 0) {
                item.setItemBasePrice(Math.round(cartItem.getItemBasePrice() * 100d / (cartItem.getTax() + 100d)));
            }
            item.setTax(cartItem.getTax());
            item.setDiscount(cartItem.getDiscount());
            item.setDiscountUnitV2(cartItem.getDiscountUnitV2());
            item.setNote(cartItem.getNotes());
            item.setUseOutletTax(cartItem.isUseOutletTax());
            item.setRevision(cartItem.getRevision());
            // PPOB and custom amount items are always stored as "old". Other items keep the cart
            // status, or get "add" when it is empty.
            if (item.getType().equals("ppob")) { //Add Status ppob
                item.setStatus("old");
            } else if (item.getType().equals("custom_amount")) {
                item.setStatus("old");
            } else if (TextUtils.isEmpty(cartItem.getStatus())) {
                item.setStatus("add");
            } else {
                item.setStatus(cartItem.getStatus());
            }

            // build item modifier data
            List<ModelModifierV2> modifiers = new ArrayList<>();
            List<ModelModifierV2> cartModifiers = cartItem.getModifierV2();
            if (cartModifiers != null && cartModifiers.size() > 0) {
                for (ModelModifierV2 cartModifier : cartModifiers) {
                    ModelModifierV2 modifier = new ModelModifierV2();
                    modifier.setItemId(item.getId());
                    modifier.setProduct_uuid(cartModifier.getProduct_uuid());
                    modifier.setName(cartModifier.getName());
                    modifier.setPrice(cartModifier.getPrice());
                    if (cartModifier.getBasePrice() != 0) {
                        modifier.setBasePrice(cartModifier.getBasePrice());
                    }
                    // Each modifier takes its tax and discount from the item that owns it, not
                    // from the cart modifier.
                    modifier.setTax(item.getTax());
                    modifier.setPrevQty(cartModifier.getPrevQty());
                    modifier.setQty(cartModifier.getQty());
                    modifier.setDiscount(item.getDiscount());
                    modifier.setProduct_modifier_uuid(cartModifier.getProduct_modifier_uuid());
                    modifiers.add(modifier);
                }
            }
            if (cartItem.getDeletedMods() != null){
                item.setDeletedItemMod(cartItem.getDeletedMods());
            }
            item.setModifiers(modifiers);
            if (cartItem.getDataJson() != null) {
                item.setDataJson(cartItem.getDataJson());
                item.setDataStatus(cartItem.getDataStatus());
            }

            items.add(item);
        }
        order.setItems(items);

        if (selectedSalesType != null) {
            order.setSalesTypeJson(new Gson().toJson(selectedSalesType));
        }
    }

    /**
     * Opens PayOrderActivityV2 with the order rebuilt from the cart. When no order is being
     * edited, the saved current order is loaded and rebuilt if it exists; otherwise null is passed
     * as "data_order". The order type, transaction payment counts and any sales type go along in
     * the same bundle.
     */
    public void gotoPayOrderActivity() {
        HelperLog.d("[OrderSummaryActivityV2] [gotoPayOrderActivity] ");
        isIntentToPayOrder = true;
        Intent intent = new Intent(mContext, PayOrderActivityV2.class);
        Bundle bundle = new Bundle();
        if (MainActivity2.mEditedOrder != null) {
            buildWholeOrder(MainActivity2.mEditedOrder);
        } else {
            MainActivity2.mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            if (MainActivity2.mEditedOrder != null) {
                buildWholeOrder(MainActivity2.mEditedOrder);
            }
        }
        intent.putExtra("customerName", MainActivity2.customerChoosenName);
        intent.putExtra("customerPoint", MainActivity2.customerChoosenPoint);
        bundle.putSerializable("data_order", MainActivity2.mEditedOrder);
        bundle.putSerializable("count_transaction_payment", countTransactionPayment);
        bundle.putByte("order_type", orderType);
        if (selectedSalesType != null) {
            bundle.putParcelable("sales_type", selectedSalesType);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, REQ_PAY);
    }

    /**
     * Opens the transaction discount dialog, replacing one that is already showing. The current
     * cart discount and its unit are preselected, and active special promos are listed when there
     * are any. On save the value is checked and applied, any special promo is dropped, and the
     * totals are redrawn.
     */
    public void addDiscount() {
        if (!isFinishing()) {
            if (orderType == 1) {
                if (!isFinishing()) {
                    DialogInfoPPOB_.builder().ppobMessage("\nDiskon transaksi\n").build().show(getSupportFragmentManager(), null);
                    return;
                }
            }
        }
        if (dialogAddDiscount != null && dialogAddDiscount.isShowing()) {
            dialogAddDiscount.dismiss();
        }
        // The DialogUtils alert is created empty here; the AddDiscountPhoneView built below is set
        // as its whole content just before it is shown.
        dialogAddDiscount = DialogUtils.createAlertDialog(this, "", "", null);

        final AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(this);
        if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountPhoneView.setDiscCashSelected(true);
            addDiscountPhoneView.setDiscPercentSelected(false);
        } else {
            addDiscountPhoneView.setDiscCashSelected(false);
            addDiscountPhoneView.setDiscPercentSelected(true);
        }
        double discountValue = ControllerCartV2.getCartDiscount();

        if (discountValue != 0) {
            addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(discountValue));
        }

        //promo special
        ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(this);
        addDiscountPhoneView.setRecyclerListener(this);
        controllerPromoV2.open();
        if (controllerPromoV2.getActivePromosSpecial().size() > 0) {
            addDiscountPhoneView.setList(controllerPromoV2.getActivePromosSpecial());
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.VISIBLE);
        } else {
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.GONE);
        }
        controllerPromoV2.close();

        addDiscountPhoneView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountSaveClicked(View view, String discount, ModelPromoV2 promoModel) {

                // a promo limited to customer types needs a customer of one of those types
                if (promoModel != null && promoModel.isAppliedToCustomerType()) {

                    ControllerCustomer controller = new ControllerCustomer(OrderSummaryActivityV2.this);
                    // The customer is found by the numeric id held as a string in
                    // HelperSetting.currentOrderIdCustomer; an empty string means no customer.
                    ModelCustomer customerCheckout = !TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer) ? controller.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer)) : null;

                    boolean isValid = false;
                    String customerTypeId = null;
                    boolean isMember = false;

                    if (customerCheckout != null) {
                        isMember= true;
                        customerTypeId = customerCheckout.getCustomerTypeId();
                        if (customerCheckout != null && !TextUtils.isEmpty(customerCheckout.getUuid())
                                && promoModel.getPromoCustomerType() != null) {
                            ArrayList<PromoCustomerTypeData> dataArrayList = promoModel.getPromoCustomerType().getData();

                            if (dataArrayList != null && !dataArrayList.isEmpty()) {
                                for (PromoCustomerTypeData type:dataArrayList) {
                                    if (Objects.equals(type.getMId(), customerTypeId)) {
                                        isValid = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!isValid) {
                        String promoText = promoModel.getMTitle();
                        if (TextUtils.isEmpty(promoText)) {
                            promoText = "Diskon ini";
                        }
                        String msg = isMember
                                ? promoText + " tidak berlaku pada pelanggan yang Anda pilih!"
                                : promoText + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                        new android.app.AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.attention)
                                .setMessage(msg)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        return;
                    }
                }

                // Validation uses the static unit toggled by the unit buttons, while the applied
                // unit is read from the view's own selection.
                boolean discValid = OrderUtils.validateCartDiscountV2(view.getContext(), discount, cartDiscountUnit, false);
                if (!discValid) {
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(cartDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }

                if (discValid) {
                    applyDiscountTransaction(addDiscountPhoneView.isPercentDisc() ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH,  discount);
                    ModelCartV2.deletePromoSpecial();
                    ModelCartV2.promoTransaction = null;
                    setContent();
                    dialogAddDiscount.dismiss();
                }
            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(false);
                addDiscountPhoneView.setDiscPercentSelected(true);
                cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(true);
                addDiscountPhoneView.setDiscPercentSelected(false);
                cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
            }

            @Override
            public void onDiscountCancelClicked(View view) {
                dialogAddDiscount.dismiss();
            }
        });
        dialogAddDiscount.setView(addDiscountPhoneView);
        dialogAddDiscount.show();
    }

    /**
     * Opens the voucher dialog only for billing tiers other than free, trial or Basic, compared
     * without case; those tiers get the upgrade popup instead. If billing or its tier is null,
     * nothing happens.
     */
    public void addVoucher(){
        HelperLog.d("[OrderSummaryActivityV2] [addVoucher] ");
        if (modelBillingV2 != null && modelBillingV2.getTier() != null) {
            if (!modelBillingV2.getTier().equalsIgnoreCase("free")
                    && !modelBillingV2.getTier().equalsIgnoreCase("trial")
                    && !modelBillingV2.getTier().equalsIgnoreCase("Basic")) {
                new ControllerCustomer(this);

                dialogAddVoucher = DialogUtils.createAlertDialog(this, "", "", null);
                // The view starts from the cart's current voucher, and the selected customer UUID
                // is passed in when there is one.
                addVoucherView = AddVoucherView_.build(this, this, getSupportFragmentManager(), ModelCartV2.redeemVoucherTransaction);

                if (HelperSetting.customerUUID!=null){
                    addVoucherView.setCustomerUUID(HelperSetting.customerUUID);
                }

                dialogAddVoucher.setView(addVoucherView);
                dialogAddVoucher.show();
            } else {
                Dialogmanager dialogmanagerTier = new Dialogmanager();
                dialogmanagerTier.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "voucher", false, false, getSupportFragmentManager());
            }
        }
    }

    /**
     * The discount menu is visible only while neither the cart nor this screen holds a voucher.
     * Calls made before the menu exists have no effect, which is why onCreateOptionsMenu calls
     * this again.
     */
    public void hideMenuDiscount() {

        if (ModelCartV2.redeemVoucherTransaction == null && redeemVoucher == null) {
            if (mOptionsMenu != null) {
                mOptionsMenu.findItem(R.id.action_add_discount).setVisible(true);
            }
        } else {
            if (mOptionsMenu != null) {
                mOptionsMenu.findItem(R.id.action_add_discount).setVisible(false);
            }
        }
    }

    /**
     * An unparsable value is logged as a stack trace and applied as a discount of 0. The log line
     * prints the unit held before it is replaced by the new one.
     */
    private void applyDiscountTransaction(ModelCartV2.DiscountUnit unit, String discountValue) {
        double discountTransaction = 0d;
        try {
            discountTransaction = Double.parseDouble(discountValue);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discountTransaction + " " + cartDiscountUnit.toString());
        cartDiscountUnit = unit;
        ControllerCartV2.setCartDiscount(discountTransaction, unit);
    }

    @Override
    public void onSaveVoucher(ReedemVoucher voucher) {
        redeemVoucher = voucher;
        if (MainActivity2.mEditedOrder != null) {
            daoOrderV2.addVoucher(MainActivity2.mEditedOrder.getId(), redeemVoucher);
            MainActivity2.mEditedOrder.setRedeemVoucher(redeemVoucher);
        }

        if (!isFinishing()) {
            Toast.makeText(this, "Voucher berhasil digunakan", Toast.LENGTH_SHORT).show();
        }
        ModelCartV2.deletePromoSpecial();
        setContent();
        subSaveOrder(false);
        dialogAddVoucher.dismiss();
    }

    @Override
    public void onCancelVoucher() {
        if (MainActivity2.mEditedOrder != null) {
            daoOrderV2.cleanVoucher(MainActivity2.mEditedOrder.getId());
            MainActivity2.mEditedOrder.setRedeemVoucher(null);
        }
        redeemVoucher = null;
        ModelCartV2.deleteVoucher(true);
        ControllerCartV2.setCartDiscount(0.0, ModelCartV2.DiscountUnit.RUPIAH);
        setContent();
        dialogAddVoucher.dismiss();
    }

    @Override
    public void onCloseVoucher() {
        dialogAddVoucher.dismiss();
    }

    /**
     * The cash drawer item is shown only when at least one active printer is counted.
     */
    private void checkConnectedCashDrawer(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_open_drawer);
        int total = HelperSetting.getCountActivePrinter(this);

        if (total > 0) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }

    private void openCashDrawer() {
        QuarerioApplication.getInstance().getJobManager().addJob(new JobPrint(JobPrint.PRINT_TYPE.KICK_DRAWER));
    }

    /**
     * Returns the cart voucher's transaction UUID, or null when no voucher is redeemed.
     */
    private String getTransIdVoudher(){
        String transId = null;
        if (ModelCartV2.redeemVoucherTransaction != null){
            transId = ModelCartV2.redeemVoucherTransaction.getUuid();
        }
        return transId;
    }

    /**
     * Marks the current order with status 'v' and writes a second order that mirrors it with every
     * amount negated, for example a final amount of 25,000 becomes -25,000. Item quantities are
     * negated as well. A percent cart discount keeps its sign, since only the rupiah unit is
     * negated. The activity finishes even when there was no order to void.
     */
    public void actionVoid(){
        controllerOrder = new DaoOrderV2(mContext);
        ControllerItemV2 controllerItem = new ControllerItemV2(mContext);
        ControllerModifierV2 controllerModifier = new ControllerModifierV2(mContext);

        //update void previous order
        ModelOrderV2 voidedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
        if (voidedOrder != null) {
            voidedOrder.setStatus('v');
            controllerOrder.updateOrder(voidedOrder);

            //save void order
            ModelOrderV2 order = controllerOrder.getOrderById(voidedOrder.getId());
            // The mirror has no server id, a new timestamp, and flags set so that it is uploaded
            // and reconciled again. It points back to the voided order.
            order.setServerId("");
            order.setTimestamp(System.currentTimeMillis());
            if (order.getCartDiscountUnit() == ModelCartV2.DiscountUnit.RUPIAH) {
                order.setCartDiscount(order.getCartDiscount()*-1);
            }
            order.setPayment(order.getPayment()*-1);
            order.setCash(order.getCash()*-1);
            order.setCard(order.getCard()*-1);
            order.setChange(order.getChange()*-1);
            order.setRoundAmount(order.getRoundAmount()*-1);
            order.setSubtotalAmount(order.getSubtotalAmount()*-1);
            order.setTotalTaxAmount(order.getTotalTaxAmount()*-1);
            order.setTotalServiceAmount(order.getTotalServiceAmount()*-1);
            order.setFinalAmount(order.getFinalAmount()*-1);
            order.setOperatorId(HelperSetting.getEmployeeId(mContext));
            order.setReconciled(false);
            order.setUploaded(false);
            order.setVoidedOrderId(voidedOrder.getId());
            order.setReceiptCode(controllerOrder.encodeReceiptCode(order));

            List<ModelItemV2> items = new ArrayList<>();
            for (ModelItemV2 i : controllerItem.getItemsByOrderId(voidedOrder.getId())) {
                i.setOrderId(order.getId());
                i.setQty(i.getQty() * -1);

                List<ModelModifierV2> modifiers = new ArrayList<>();
                for (ModelModifierV2 m : controllerModifier.getModifiersByItemId(i.getId())) {
                    m.setItemId(i.getId());
                    modifiers.add(m);
                }

                i.setModifiers(modifiers);
                items.add(i);
            }
            order.setItems(items);
            // The copy is loaded from the voided order, so its id is set to -1 before it is passed
            // to createWholeOrder.
            order.setId(-1);
            controllerOrder.createWholeOrder(order);
        }

        finish();
    }

    /**
     * Starts KartukuActivity with a void request built from the trace number and the current order
     * id. The result comes back to onActivityResult under REQUEST_KARTUKU.
     */
    public void doVoidKartuku(String traceNumber, long total) {
        if (traceNumber == null) {
            Toast.makeText(this, "Trace Number not found", Toast.LENGTH_SHORT).show();
            return;
        }

        String kartukuRequest = KartukuRequest.createVoidRequest(this, traceNumber, HelperSetting.currentOrderId + "");
        Intent intentKartuku = new Intent(this, KartukuActivity.class);
        intentKartuku.putExtra("KARTUKU", kartukuRequest);
        intentKartuku.putExtra("EXTRA_TOTAL", total);
        startActivityForResult(intentKartuku, KartukuRequest.REQUEST_KARTUKU);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_EDIT_ITEM) {
                ModelCartV2.mergeWithPromoItem(this);
                setOrderItemList();
                setContent();
            } else if (requestCode == KartukuRequest.REQUEST_KARTUKU) {
                HashMap<String, Object> kartukuResponse = (HashMap<String, Object>) data.getSerializableExtra("KARTUKU");
                // Only a RETURN_CODE of "00" runs actionVoid. Any other code shows the failure
                // toast and leaves the order unchanged.
                if (((String) kartukuResponse.get("RETURN_CODE")).equals("00")) {
                    actionVoid();
                    Toast.makeText(this, R.string.label_void_transaction_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.label_failed_void_transaction, Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (requestCode == REQ_PAY && resultCode == RESULT_CANCELED) {
            if (orderType == 3) {
                Intent intent = new Intent(mContext, MainActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }

        // A picked customer is recognised by the result code rather than the request code. Its id
        // becomes the current customer, and the voucher view, if one was built, gets the
        // customer's UUID and whether the order is already saved.
        if (resultCode == CustomerListActivity.CUSTOMER_CHOOSE) {
            int customerId = data.getIntExtra("customerID", 0);
            ControllerCustomer controllerCustomer = new ControllerCustomer(this);
            ModelCustomer customerCheckout= controllerCustomer.getCustomerById(customerId);
            ControllerOrderList.setCurrentCustomerId(customerId);
            if (addVoucherView!=null){
                addVoucherView.setCustomerUUID(customerCheckout.getUuid());
            }
            addVoucherView.setSavedOrder(HelperSetting.currentOrderId <= 0 ? false : true);
        }
        setContent();
    }

    @Override
    public void onBackPressed() {
        // Sets the same flag as gotoPayOrderActivity before the default back handling runs.
        isIntentToPayOrder = true;
        super.onBackPressed();
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void onItemClick(Object object) {
        ModelCartV2.deletePromoSpecial();

        if (object instanceof ModelPromoV2) {
            ModelPromoV2 promoModel = (ModelPromoV2) object;

            // a promo limited to customer types needs a customer of one of those types
            if (promoModel.isAppliedToCustomerType()) {

                ControllerCustomer controller = new ControllerCustomer(this);
                ModelCustomer customerCheckout = !TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer) ? controller.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer)) : null;

                boolean isValid = false;
                String customerTypeId = null;
                boolean isMember = false;

                if (customerCheckout != null) {
                    isMember = true;
                    customerTypeId = customerCheckout.getCustomerTypeId();
                    if (customerCheckout != null && !TextUtils.isEmpty(customerCheckout.getUuid())
                            && promoModel.getPromoCustomerType() != null) {
                        ArrayList<PromoCustomerTypeData> dataArrayList = promoModel.getPromoCustomerType().getData();

                        if (dataArrayList != null && !dataArrayList.isEmpty()) {
                            for (PromoCustomerTypeData type:dataArrayList) {
                                if (Objects.equals(type.getMId(), customerTypeId)) {
                                    isValid = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!isValid) {
                    String promoText = promoModel.getMTitle();
                    if (TextUtils.isEmpty(promoText)) {
                        promoText = "Diskon ini";
                    }
                    String msg = isMember
                            ? promoText + " tidak berlaku pada pelanggan yang Anda pilih!"
                            : promoText + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                    new android.app.AlertDialog.Builder(this)
                            .setTitle(R.string.attention)
                            .setMessage(msg)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            if (promoModel.getMDiscountType() != null) {
                ModelCartV2.applySpecialPromo(promoModel, mContext);
                // A discount type of exactly "percentage" maps to PERCENT; any other non-null type
                // is treated as RUPIAH.
                applyDiscountTransaction(promoModel.getMDiscountType().equals("percentage") ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH, String.valueOf(promoModel.getMDiscount()));
                dialogAddDiscount.dismiss();
            }

            if (MainActivity2.mEditedOrder != null) {
                subSaveOrder(false);
                HelperLog.d("[MainActivity2][onItemClick] subSaveOrder");
            }
        }
        setContent();
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void stopScanner() {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onSuccessWithData(Object object) {
        if (object instanceof ResponseCancelVoucher) {
            AddVoucherView.voucherCode = null;
            ModelCartV2.deleteVoucher(true);
            if (!cancelOrder) {
                setContent();
            }
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String requestId) {

    }

    @Override
    public void onError(Object object, HttpRequest httpRequest) {

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    /**
     * The server is asked to cancel the voucher only when a voucher is redeemed and the current
     * order is not in the local database. Otherwise, if a deletion was confirmed, the task is
     * cleared and MainActivity2 is started.
     */
    private void cancelVoucher(){
        DaoOrderV2 daoOrder = new DaoOrderV2(mContext);
        daoOrder.open();
        boolean isAlreadyExistOrder = daoOrder.getOrderById(HelperSetting.currentOrderId) != null;
        daoOrder.close();
        if (ModelCartV2.redeemVoucherTransaction != null && !isAlreadyExistOrder) {
            HttpConnectionManager httpRequest = new HttpConnectionManager();
            RequestCancelVoucher requestCancelVoucher = new RequestCancelVoucher().setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction
                    .getUuid());
            ((HttpConnectionManager) httpRequest.setContext(this).setConnectionListener(this)).cancelVoucher(requestCancelVoucher);
        } else if (cancelOrder) {
            Intent intent = new Intent(mContext, MainActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_summary, menu);
        menu.findItem(R.id.action_add_discount).setVisible(!mAction.equals("void"));
        menu.findItem(R.id.action_modul_nama).setVisible(true);

        // check is v2 user
        if (!HelperSetting.isV2User(this)) {
            menu.findItem(R.id.action_list_promo).setVisible(false);
        } else {
            menu.findItem(R.id.action_list_promo).setVisible(true);
        }

        // check if open drawer is enabled?
        boolean isEnableOpenDrawer = HelperSetting.getCashDrawerButtonEnabled(this);
        if (isEnableOpenDrawer) {
            checkConnectedCashDrawer(menu);
        } else {
            menu.findItem(R.id.action_open_drawer).setVisible(false);
        }

        mOptionsMenu = menu;
        hideMenuDiscount();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up returns to TransactionHistoryActivity in void mode and to MainActivity2 otherwise,
        // reordering an existing instance to the front, and then finishes this screen.
        if (id == android.R.id.home) {
            switch (mAction) {
                case "take":
                    Intent intent = new Intent(mContext, MainActivity2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    break;
                case "void":
                    Intent historyIntent = new Intent(mContext, TransactionHistoryActivity.class);
                    historyIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(historyIntent);
                    break;
                default:
                    Intent mainIntent = new Intent(mContext, MainActivity2.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mainIntent);
                    break;
            }
            finish();
            return true;
        } else if (id == R.id.action_add_discount) {
            // The permission is checked on every tap, so a change in the operator's rights applies
            // at once.
            canChangeDiskon = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);
            if (canChangeDiskon) {
                addDiscount();
            } else {
                DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_diskon)).show();
            }

        } else if (id == R.id.action_add_voucher) {
            checkValVoucher();

        } else if (id == R.id.action_open_drawer) {
            openCashDrawer();
        } else if (id == R.id.action_delete_order_list) {
            // Deleting and switching customer are both blocked while a voucher is redeemed.
            if (ModelCartV2.redeemVoucherTransaction != null){
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.showDialogMustCancelVoucherFirst(this);
            } else {
                buttonDeleteClick(null);
            }
        } else if (id == R.id.action_modul_nama) {
            if (ModelCartV2.redeemVoucherTransaction != null){
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.showDialogMustCancelVoucherFirst(this);
            } else {
                startActivity(new Intent(mContext, CustomerModuleActivitiy.class));
            }

        } else if (id == R.id.action_list_promo) {

            // The promo list is refused only for the free tier; a null billing record or tier
            // makes this item do nothing.
            if (modelBillingV2 != null && modelBillingV2.getTier() != null) {
                if (!modelBillingV2.getTier().equalsIgnoreCase("free")) {
                    if (!isFinishing()) {
                        DialogPromo_.builder().build().show(getSupportFragmentManager(), TYPE_PROMO_TAG);
                        closeRightDrawer();
                    }
                } else {
                    Dialogmanager dialogmanagerTier = new Dialogmanager();
                    dialogmanagerTier.dialogPopUpTier(modelBillingV2.getSubscriptionType(), "list of promo", false, false, getSupportFragmentManager());
                }
            }
        }
        // Items handled above still fall through to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity2.modelOrderV2Current != null) {
            MainActivity2.mEditedOrder = MainActivity2.modelOrderV2Current;
        }
        ControllerCartV2.setGlobalDiscountListner(this);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        setContent();

        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(0, true);

        setTitle(getResources().getText(R.string.title_activity_order_summary));
    }

    /**
     * Closes the loading dialog and restarts MainActivity2 in a cleared task.
     */
    public void onSaveFinishAll() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Intent intent = new Intent(mContext, MainActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Flips the service charge flag. 0 becomes 1, and any other value becomes 0.
     */
    public void setEnabledServiceCharge() {
        if (ControllerCartV2.useServiceCharge == 0) {
            ControllerCartV2.useServiceCharge = 1;
        } else {
            ControllerCartV2.useServiceCharge = 0;
        }
    }

    /**
     * Runs the sales type showcase and, when it is dismissed, the pay button showcase. It returns
     * early while the summary view is not yet set.
     */
    private void checkSowCaseSalesType() {
        if (orderDetailView == null) return;
        orderDetailView.checkOnBoardSalesType(new ShowCaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                checkShowCasePay();
            }
        });
    }

    private void checkShowCasePay() {
        if (orderDetailView == null) return;
        orderDetailView.showCasePay();
    }

    @Override
    public void onPaymentClicked(View view) {
        buttonPayClick(view);
    }

    @Override
    public void onSaveClicked(View view) {
        buttonSaveClick(view);
    }

    @Override
    public void onUseServiceChargeClicked(View view) {
        showUseServiceChargePopup();
    }

    /**
     * Does nothing when the service row is hidden and the charge is off. Otherwise it offers to
     * toggle the charge, with text matching the current state. Yes toggles and redraws the totals;
     * no and close only dismiss the popup.
     */
    private void showUseServiceChargePopup() {
        HelperLog.d("[OrderSummaryActivityV2] [showUseServiceChargePopup] ");
        if (orderDetailView.getVisibilityService() == View.GONE && ControllerCartV2.useServiceCharge == 0) {
            return;
        }
        if (dialogUseServiceCharge != null && dialogUseServiceCharge.isShowing()) {
            dialogUseServiceCharge.dismiss();
        }
        dialogUseServiceCharge = DialogUtils.createAlertDialog(this, "", "", null);
        View view = LayoutInflater.from(this).inflate(R.layout.view_popup_use_service_charge, null, false);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvQuestion = view.findViewById(R.id.tv_use_service_charge_question);
        TextView tvActive = view.findViewById(R.id.tv_active_service_charge_yes_no);

        if (ControllerCartV2.useServiceCharge == 0) {
            tvQuestion.setText(getResources().getString(R.string.service_deactivated_question));
            tvActive.setText(getResources().getString(R.string.service_deactivated));
        } else {
            tvQuestion.setText(getResources().getString(R.string.service_activated_question));
            tvActive.setText(getResources().getString(R.string.service_activated));
        }

        LinearLayout llNo = view.findViewById(R.id.ll_no);
        LinearLayout llYes = view.findViewById(R.id.ll_yes);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ivClose || id == R.id.ll_no) {
                    dialogUseServiceCharge.dismiss();
                } else if (id == R.id.ll_yes) {
                    setEnabledServiceCharge();
                    setContent();
                    dialogUseServiceCharge.dismiss();
                }
            }
        };
        ivClose.setOnClickListener(onClickListener);
        llNo.setOnClickListener(onClickListener);
        llYes.setOnClickListener(onClickListener);

        dialogUseServiceCharge.setView(view);
        if (!isFinishing()){
            dialogUseServiceCharge.show();
        }
    }

    /**
     * With orderType 1, the info dialog is shown instead of the voucher dialog, unless the
     * activity is finishing.
     */
    private void checkValVoucher(){
        HelperLog.d("[OrderSummaryActivityV2] [checkValVoucher] ");
        if (orderType == 1) {
            if (!isFinishing()) {
                DialogInfoPPOB_.builder().ppobMessage("\nVoucher\n").build().show(getSupportFragmentManager(), null);
                return;
            }
        }
        addVoucher();
    }

    @Override
    public void globalDiscountChanged(final String message, String title) {
        if (alertDiscount != null) {
            if (!isFinishing() && alertDiscount.isShowing()) {
                alertDiscount.dismiss();
            }
            alertDiscount = null;
        }
        try {
            alertDiscount = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
