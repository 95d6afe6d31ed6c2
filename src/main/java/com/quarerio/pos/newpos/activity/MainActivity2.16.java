package com.quarerio.pos.newpos.activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.eventbus.MessageSocketEvent;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewCustomerAdapter;
import com.quarerio.pos.facade.GridViewProductAdapter;
import com.quarerio.pos.facade.ListViewProductTabletAdapter;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackDialogInfoPpob;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callback.CallbackSubscription;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.stock.CallBackDialogStok;
import com.quarerio.pos.newpos.stock.DialogStock_;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.OnSafeClickListener;

/**
 * Main order-taking screen for both phone and tablet layouts. The static fields are shared by
 * every instance and outlive it, so onCreate resets them each time the activity is built.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager,
        CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription
        , CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener,
        CallbackDialogInfoPpob, CallbackCheckShowcase {


    private Button mButtonItemMod;
    private static DialogLoading mLoadingDialog;
    private Context context;
    private HelperPrinter helperPrinter;
    private boolean isFirstLoad;
    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private boolean barcodeCanAdd;

    /**
     * Static, so other screens read and write it directly. onCreate sets it back to 0.
     */
    public static int mCustomerChoosenId;
    private static String mAction;

    private List<ModelProduct> mProducts;
    private GridViewProductAdapter mGridViewProductAdapter;
    private GridView mGridViewProduct;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private ListView mListViewProduct;
    private List<ModelCustomer> mCustomers;
    private GridViewCustomerAdapter mGridViewCustomerAdapter;
    private GridView mGridViewCustomer;
    private RadioGroup mRadioGroupGender;
    private ImageView mImageViewGrid;
    private ImageView mImageViewList;

    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerProductModifiersV2 controllerProductModifier;
    private ControllerTableV2 controllerTable;
    private ControllerProductModifiersV2 controllerProductModifiersV2;
    private ControllerProductV2 controllerProduct;

    private DaoOrderV2 controllerOrder;

    private ControllerUserV2 controllerUserV2;
    private static boolean mIsCartChanged;
    /**
     * Static and set back to null in onCreate. When it is non-null, later steps treat the cart as
     * an existing order being edited.
     */
    public static ModelOrderV2 mEditedOrder;

    private Dialogmanager dialogmanager;

    private ProductPagerAdapter pagerAdapter;


    private int previousSelectedItem;
    private CustomTextView ctvOrderNumber, ctvCountGrab;
    private UtilsTax utilsTax;
    private UtilsCustomer utilsCustomer;
    private int orderType;
    public static ModelOrderV2 modelOrderV2Current;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_main, mFrameLayout);
        context = this;

        controllerUserV2 = new ControllerUserV2(this);
        controllerOrder = new DaoOrderV2(context);
        controllerItem = new ControllerItemV2(context);
        controllerModifier = new ControllerModifierV2(context);
        controllerProductModifier = new ControllerProductModifiersV2(context);
        controllerTable = new ControllerTableV2(context);
        controllerProductModifiersV2 = new ControllerProductModifiersV2(context);
        controllerProduct = new ControllerProductV2(context);
        // Cart promo map, service charge flag and current order are static. They are cleared here
        // so a new screen never inherits a previous session's cart state.
        ControllerCartV2.getMapItemPromoList().clear();
        ControllerCartV2.useServiceCharge = 0;
        modelOrderV2Current = null;

        requestBluetoothPrivileged();
        ModelCartV2.deleteVoucher(true);
        barcodeCanAdd = true;
        utilsTax = new UtilsTax(this);
        isFirstLoad = true;
        HelperSetting.traceNumber = "";
        cleanerOnCreateOOM();
        utilsCustomer = new UtilsCustomer(this);
        dialogmanager = new Dialogmanager();
        dialogmanager.setCallBackDialogError(this);
        View toolBarShadow = findViewById(R.id.toolbarShadow);
        toolBarShadow.setVisibility(View.GONE);
        mLoadingDialog = new DialogLoading(this);

        // The Star printer is set up only on tablets. onDestroy clears it under the same check, so
        // both checks must stay the same.
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            initPrinterStar();
        }

        String deviceName = Build.MANUFACTURER;
        HelperLog.d("[MainActivity2][IMIN] deviceName " + deviceName);
        HelperSetting.setPrinterIminDeviceName(this, deviceName);

        // Starts the login screen when no employee is stored, but onCreate does not stop here.
        // Everything below still runs on this activity.
        if (controllerUserV2.getEmployees() == null || controllerUserV2.getEmployees().isEmpty())
            startActivity(new Intent(this, LoginActivity.class));

        //GOOGLE ANALYTIC
        w2.j_2 t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.w("Main");
        t.o(new w2.g_2().a());

        previousSelectedItem = -1;
        mAction = getIntent().getStringExtra("action");

        // A missing or empty "action" extra means a fresh take-away sale. Only then are the table
        // number, temporary number and name reset. "edit" and "editTable" keep the current table.
        if (TextUtils.isEmpty(mAction)) {
            mAction = "take";
            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
            ControllerTableV2.currentTableName = "";
        }

        //check subscription
        sDaoBillingV2.checkSubscription(this);
        // The order id is cleared before the check below, so the block that follows always runs.
        HelperSetting.currentOrderId = 0;
        mEditedOrder = null;
        HelperLog.d("[MainActivity2][onCreate] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
        if (HelperSetting.currentOrderId == 0 ) {
            // Runnable.run() is called directly, so this executes synchronously on the calling
            // thread and no new thread is started. The next order number is the last stored number
            // plus one, e.g. 41 gives 42.
            new Runnable() {
                @Override
                public void run() {
                    controllerOrder.open();
                    HelperSetting.currentOrderId = 0;
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                    HelperLog.d("[MainActivity2][onCreate] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
                    controllerOrder.close();
                }
            }.run();
        }

        //BY DEFAULT RESET CUSTOMER WHEN OPEN MAIN ACTIVITY
        mCustomerChoosenId = 0;
        ControllerOrderList.setCurrentCustomerId(0);
        HelperSetting.currentOrderIdCustomer = null;
        HelperSetting.currentCustomerType = "default";

        // Editing an existing order marks its items as old and keeps the customer name. Any other
        // action clears the name.
        if (mAction.equals("edit") || mAction.equals("editTable")) {
            mIsCartChanged = false;
            controllerItem.setStatusOldByOrderId(HelperSetting.editedOrderId);
            HelperLog.d("[MainActivity2][CustomerName] " + ControllerOrderList.getmCurrentCustomerName());


        } else {
            ControllerOrderList.setmCurrentCustomerName("");
        }

        helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());

        if (this.getResources().getBoolean(R.bool.is_phone)) {
            phoneOnCreate();
        } else {
            tabletOnCreate();

            //WHEN EDITING ITEM OF ORDER FROM OPEN ORDER
            String action = getIntent().getStringExtra("action");

            // This reads the raw intent extra rather than mAction, which was defaulted to "take".
            // An absent extra therefore skips this block.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("edit") || action.equals("editTable")) {

                    //CLEAR CART LIST
                    updateCartList(0);

                    //ADD MENU ITEM DETAIL TO CART LIST
                    addItemToCartForTablet();
                }
            }
        }
        if (MainActivity2.mEditedOrder != null) {
            orderType = MainActivity2.mEditedOrder.getOrderType();
        }
        // orderType stays 0 unless an edited order supplies it. Type 1 hides the save area, and
        // only on tablets.
        if (orderType == 1) {
            if (this.getResources().getBoolean(R.bool.is_tablet)) {
                LinearLayout llSimpan;
                llSimpan = findViewById(R.id.llSimpan);
                llSimpan.setVisibility(View.GONE);
            }
        }
        setupGPS();
        // Runtime permissions exist only from API 23. Request code 1999 identifies this camera
        // request when the result comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 1999);
            }
        }
        showReportSuccess();
        showDialogRating();

        if (HelperSetting.isSunmiDevice()){
            // A failed cache cleanup is only logged. The default second-screen content is still
            // sent.
            try {
                SunmiSenderAgent.clearSunmiCacheFile(context);
            }catch(Exception e){
                HelperLog.e("MainActivity2","onCreate","Delete Sunmi File","Failed");
            }
            SunmiSenderAgent.sendDefaultViceScreen(context);
        }

        checkSessionFCMServer();

        setSalesType(true,false);
        // The overlay permission is requested only when GrabFood or online ordering is active. The
        // result returns with request code 1321.
        if (HelperSetting.isGrabFoodActive(this)||HelperSetting.isOnlineOrderActive(this)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)){
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 1321);
                }
            }
        }
    }
    
    /**
     * The order and online-order items use custom action views, which receive the tap themselves.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.menu_main_v2, m);
        //ACCESS MENU
        actionBarClick();

        // Badge counts are read from the database every time the menu is built. The online count
        // only includes integration orders whose last status is 1.
        int totalPendingOrder = controllerOrder.getTotalPendingOrders();
        int totalCountGrab = new OrderIntegrationDetailDAO(getApplication()).getCountByLastStatus(1);

        MenuItem itemOrder = m.findItem(R.id.action_order);
        MenuItem itemGrab = m.findItem(R.id.action_order_online);
        // The online-order item is hidden unless at least one of the two integrations is active.
        itemGrab.setVisible(HelperSetting.isGrabFoodActive(this) || HelperSetting.isOnlineOrderActive(this));

        if (MainActivity2.this.getResources().getBoolean(R.bool.is_phone)) {

            ImageView ivCountOrder = itemOrder.getActionView().findViewById(R.id.ivOrderNumber);
            ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);

            setDataCounting(totalPendingOrder, ctvOrderNumber, ivCountOrder);

            // The click is forwarded through performIdentifierAction so that the normal menu item
            // handling still receives it.
            itemOrder.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    HelperLog.d("Cek Button TableSettingV2Activity itemOrder  ");
                    m.performIdentifierAction(itemOrder.getItemId(), 0);
                }
            });

            ImageView ivCountGrab = itemGrab.getActionView().findViewById(R.id.ivOrderGrab);
            ctvCountGrab= itemGrab.getActionView().findViewById(R.id.ctvCountGrab);
            setDataCounting(totalCountGrab, ctvCountGrab, ivCountGrab);

            itemGrab.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemGrab.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });
        } else {
            // The tablet layout has no badge image, so null is passed in its place.
            ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);
            setDataCounting(totalPendingOrder, ctvOrderNumber, null);
            itemOrder.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemOrder.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });

            ctvCountGrab = (CustomTextView) itemGrab.getActionView().findViewById(R.id.ctvCountGrab);
            setDataCounting(totalCountGrab, ctvCountGrab, null);
            itemGrab.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemGrab.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });
        }


        return true;
    }

    /**
     * Views, adapters, lists and listeners are released before super.onDestroy.
     */
    @Override
    public void onDestroy() {

        HelperCustomerDisplay.closeSerialPort();

        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }
        mGridViewProductAdapter = null;
        if (mGridViewProduct != null) {
            mGridViewProduct.setAdapter(null);
            mGridViewProduct = null;
        }
        mListViewProductAdapter = null;
        if (mListViewProduct != null) {
            mListViewProduct.setAdapter(null);
            mListViewProduct = null;
        }
        if (mCustomers != null) {
            mCustomers.clear();
            mCustomers = null;
        }

        mGridViewCustomerAdapter = null;
        if (mGridViewCustomer != null) {
            mGridViewCustomer.setAdapter(null);
            mGridViewCustomer = null;
        }

        mRadioGroupGender = null;

        if (mImageViewGrid != null) {
            mImageViewGrid.setImageDrawable(null);
            mImageViewGrid = null;
        }

        if (mImageViewList != null) {
            mImageViewList.setImageDrawable(null);
            mImageViewList = null;
        }

        if (mButtonItemMod != null) {
            mButtonItemMod.setOnClickListener(null);
            mButtonItemMod = null;
        }

        barcodeCanAdd = true;

        cleanerOnDestroyOOM();
        // mLoadingDialog is static, so it is dismissed here rather than left attached to a
        // destroyed activity.
        dismissLoadingDialog();

        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            PrintingStar.getInstance().clearStar();
        }

        super.onDestroy();
    }


    /**
     * Delivered on the main thread. Only event type 102 is handled, and only the phone layout
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageSocketEvent event) {

        if (event.type == 102) {
            if (this.getResources().getBoolean(R.bool.is_phone)) {
                phoneOnResume();
            }
        }

    }

    @Override
    public void onItemClick(Object object) {

        HelperLog.d("[MainActivity2][onItemClick] onItemClick:" + object);

        // Any special promo already in the cart is removed first, even when the clicked object is
        // not a promo.
        ModelCartV2.deletePromoSpecial();

        if (object instanceof ModelPromoV2) {
            ModelPromoV2 modelDiscountNoCode = (ModelPromoV2) object;
            // A customer-type promo is accepted only when a customer is selected, that customer
            // has a non-empty uuid, and its type id equals one of the promo's type ids.
            if (modelDiscountNoCode.isAppliedToCustomerType()) {
                boolean isDiscountValidForCustomer = false;
                boolean isCustomerSelected = false;
                ControllerCustomer controllerCustomer = new ControllerCustomer(this);
                ModelCustomer cust = null;
                if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)) {
                    // The stored customer id is a string. Integer.parseInt throws
                    // NumberFormatException if it is not numeric.
                    cust = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
                }
                String customerTypeId = null;
                if (cust != null) {
                    isCustomerSelected = true;
                    customerTypeId = cust.getCustomerTypeId();
                }
                if (cust != null) {
                    if (!TextUtils.isEmpty(cust.getUuid())) {
                        if (modelDiscountNoCode.getPromoCustomerType() != null) {
                            ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = (ArrayList<PromoCustomerTypeData>) modelDiscountNoCode.getPromoCustomerType().getData();
                            if ((promoCustomerTypeDataList != null) && (!promoCustomerTypeDataList.isEmpty())) {
                                for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypeDataList) {
                                    final String mId = promoCustomerTypeData.getMId();
                                    // Objects.equals also matches when both ids are null.
                                    if (Objects.equals(mId, customerTypeId)) {
                                        isDiscountValidForCustomer = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!isDiscountValidForCustomer) {
                    String discountName = modelDiscountNoCode.getMTitle();
                    String message;
                    if (!TextUtils.isEmpty(discountName)){
                        message = discountName;
                    } else {
                        message = "Diskon ini";
                    }
                    // The message depends on why the promo was refused: the wrong customer is
                    // selected, or no customer is selected. The promo is not applied in either
                    // case.
                    if (isCustomerSelected){
                        message += " tidak berlaku pada pelanggan yang Anda pilih!";
                    } else {
                        message += " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                    }

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.attention)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            // A voucher and a special promo are not kept together. The voucher is cancelled even
            // when the promo has no discount type.
            cancelRedeemVoucher();


            if (modelDiscountNoCode.getMDiscountType() != null) {
                ModelCartV2.applySpecialPromo(modelDiscountNoCode, getApplicationContext());

                // "percentage" maps to PERCENT and any other non-null type maps to RUPIAH. For
                // example, a percentage promo with discount 10 applies 10 percent.
                boolean isPercentDiscount = modelDiscountNoCode.getMDiscountType().equals("percentage");
                ModelCartV2.DiscountUnit discountUnit = isPercentDiscount ?
                        ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH;

                String discountValue = String.valueOf(modelDiscountNoCode.getMDiscount());
                applyDiscountTransaction(discountUnit, discountValue);
                // The popup and the covers are closed only when a discount was actually applied.
                orderCategoryProductView.setVisibilityPopupView(View.GONE);
                orderCategoryProductView.removeAllPopupViews();
                orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
            }

            // An order being edited is saved again right after the promo change. The returned
            // value is only logged.
            if (mEditedOrder != null) {
                int nextSimpanOrder = simpanOrder((byte) 0x00, null, false);
                HelperLog.d("[MainActivity2][onItemClick] nextSimpanOrder:" + nextSimpanOrder);
            }
        }

        // Runs for every clicked object, so the cart view always refreshes.
        updateCartDetail();

    }


    @Override
    public void onLongClickListener(Object object) {
        if (object instanceof ModelProduct) {
            final ModelProduct modelProduct = (ModelProduct) object;
            // Products of type 1 get no stock dialog on long press. The finishing check keeps a
            // fragment from being shown on a closing activity.
            if (modelProduct.getTypeProduct() != 1) {
                if (!isFinishing()) {
                    DialogStock_.builder()
                            .productId(modelProduct.getId())
                            .build()
                            .setCallback(
                            new CallBackDialogStok() {
                                @Override
                                public void onChangeOnSale(boolean isOnSale) {
                                    // The product model is changed in place. Only the adapters
                                    // need a refresh afterwards, not a reload.
                                    modelProduct.setOnSale(isOnSale);
                                    if (MainActivity2.this.getResources().getBoolean(R.bool.is_phone)) {

                                        // On phones every page of the pager has its own adapter,
                                        // and each non-null one is refreshed.
                                        if (pagerAdapter.listAdapters != null
                                                &&
                                                pagerAdapter.listAdapters.size() > 0
                                        ) {
                                            for (ProductListAdapter productListAdapter : pagerAdapter.listAdapters) {
                                                if (productListAdapter != null) {
                                                    productListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } else {
                                        orderCategoryProductView.getRvProductList().getAdapter().notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void showDialogNoVariant() {
                                    MainActivity2.this.showDialogNoVariant();
                                }
                            }

                    )
                            .show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    @Override
    public void onNotified(String message) {
        // Skips the alert if the activity is already finishing.
        if(isFinishing())
            return;
        dialogmanager.alertDialog(getResources().getString(R.string.info), message, getResources().getString(R.string.ok), this);
    }
}
