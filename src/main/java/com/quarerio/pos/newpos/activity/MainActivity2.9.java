package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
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
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.dialog.DialogPromo_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import app.util.OnSafeClickListener;

import w5.d_2;

public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    public static int mCustomerChoosenId = 0;
    private static String mAction;
    private EditProductCart editProductCart;
    private Context context;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderCategoryProductView orderCategoryProductView;
    private DaoOrderV2 controllerOrder;
    private Dialogmanager dialogmanager;
    private int orderType;
    private List<ModelProduct> mProducts;
    private SalesType selectedSalesType;
    private List<String> mProductCategoriesList;
    private int deviceHeight;
    private int position;
    private byte isSplit;
    private CustomTextView ctvOrderNumber;
    /**
     * Static, so it outlives this activity instance; simpanOrder checks it first when picking the
     * order id.
     */
    public static ModelOrderV2 modelOrderV2Current;
    private static ModelCartV2.DiscountUnit cartDiscountUnit;
    private UtilsCustomer utilsCustomer;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerTableV2 controllerTable;
    private UtilsTax utilsTax;
    private ControllerProductV2 controllerProduct;
    private List<BeanCartItem> mCartItemList;
    private boolean isEditOrder;
    /**
     * Static and read by simpanOrder when no current list order is set. Each successful save
     * overwrites it with the saved order.
     */
    public static ModelOrderV2 mEditedOrder;
    private static boolean mIsCartChanged;
    private List<SalesType> salesTypes;

    // Returns 1 when the order was saved, 0 when nothing was saved.
    private int simpanOrder(byte orderStatus, ModelOrderV2 order, boolean isMejaPerluBeratas) {
        if (ControllerCartV2.isEmpty() && !isFinishing()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            mCartItemList = ControllerCartV2.getCartItemList();

            controllerOrder.open();

            int orderIdCurrent = 0;
            // The order id is picked in this order: a current list order with a positive id, then
            // the edited order, then HelperSetting.currentOrderId. A null lookup result means
            // nothing is stored yet, so a new order is created.
            boolean isListOrderCurrent = modelOrderV2Current != null && modelOrderV2Current.getId() > 0;
            if (isListOrderCurrent) {
                orderIdCurrent = modelOrderV2Current.getId();
                HelperLog.d("[MainActivity2] [simpanOrder] orderId 1 :" + orderIdCurrent);
            } else {
                  if(mEditedOrder !=null ){
                      orderIdCurrent = mEditedOrder.getId();
                      HelperLog.d("[MainActivity2] [simpanOrder] modelOrderV2Current :" + modelOrderV2Current);
                      HelperLog.d("[MainActivity2] [simpanOrder] orderId 2 :" + orderIdCurrent);
                  }else{
                      orderIdCurrent = HelperSetting.currentOrderId;
                      HelperLog.d("[MainActivity2] [simpanOrder] orderId: 3" + orderIdCurrent);
                  }
            }
            HelperLog.d("[MainActivity2] [simpanOrder] orderId:" + orderIdCurrent);

            ModelOrderV2 mOrder = controllerOrder.getOrderById(orderIdCurrent);


            HelperLog.d("[MainActivity2] [simpanOrder] modelOrderV2Current:" + modelOrderV2Current);
            HelperLog.d("[MainActivity2] [simpanOrder] mEditedOrder:" + mEditedOrder);
            HelperLog.d("[MainActivity2] [simpanOrder] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
            HelperLog.d("[MainActivity2] [simpanOrder] order:" + mOrder);
            if (mOrder == null) {
                // A new order cannot take a table whose orderId is anything other than -1. The
                // user is warned and nothing is saved.
                if (ControllerTableV2.currentTableNumber > 0) {
                    ModelTableV2 table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                    if (table != null && !(table.getOrderId() == -1)) {
                        if (!isFinishing()) {
                            dialogmanager.alertDialog(getResources().getString(R.string.info_table_filled_title), getResources().getString(R.string.info_table_filled), getResources().getString(R.string.ok), this);
                        }
                        return 0;
                    }
                }

                ModelOrderV2 orderCopy = new ModelOrderV2();
                // For status 1 the caller's order object itself is used, not a copy, so
                // buildWholeOrder writes into the caller's instance.
                if (orderStatus == 1) {
                    orderCopy = order;
                }

                buildWholeOrder(orderCopy);
                mOrder = controllerOrder.createWholeOrder(orderCopy);
            } else {
                //set status baru dan server id;
                if (orderStatus == 1) {
                    mOrder.setReceiptCode(order.getReceiptCode());
                    mOrder.setServerId(order.getServerId());
                    mOrder.setOrderType(1);
                }

                buildWholeOrder(mOrder);
                mOrder = controllerOrder.updateWholeOrder(mOrder, false);
            }
            int lastOrderId = mOrder.getId();
            // Stored before the table loops, because they match tables against this id.
            HelperSetting.currentOrderId = lastOrderId;
            HelperLog.d("[MainActivity2] [simpanOrder] mEditedOrder:" + mEditedOrder);
            HelperLog.d("[MainActivity2] [simpanOrder] ControllerTableV2.currentTableNumber:" + ControllerTableV2.currentTableNumber);

            // With a table selected, every table still holding this order is first freed (-1 marks
            // a free table), then the selected table is bound to it. This keeps the order on one
            // table only, even when it is moved from another table. The bump makes the selected
            // table's version the newest: a latest version of 41 gives 42.
            if (ControllerTableV2.currentTableNumber > 0) {
                controllerTable.open();
                List<ModelTableV2> tables = controllerTable.getAllTables();
                for (ModelTableV2 table : tables) {
                    HelperLog.d("[MainActivity2] [simpanOrder] modelTable.getOrderId():" + table.getOrderId() + ", HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
                    if (table.getOrderId() == HelperSetting.currentOrderId) {
                        table.setOrderId(-1);
                        controllerTable.updateTable(table);
                    }
                }
                ModelTableV2 table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                table.setOrderId(mOrder.getId());
                table.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1L);
                controllerTable.updateTable(table);
                controllerTable.close();

                mOrder.setTable_number(ControllerTableV2.currentTableNumber);
            } else {
                // Without a selected table, the order is only released from any table it was bound
                // to.
                controllerTable.open();
                List<ModelTableV2> tables = controllerTable.getAllTables();
                for (ModelTableV2 table : tables) {
                    if (table.getOrderId() == HelperSetting.currentOrderId) {
                        table.setOrderId(-1);
                        controllerTable.updateTable(table);
                    }
                }
            }

            // Tablet only. The next transaction number is the last inserted number plus one, so 57
            // gives 58. It is skipped when isMejaPerluBeratas is true.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                if(!isMejaPerluBeratas) {
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                    ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
                }
            }

            sendSocketMessageToClient("101");

            // Only saves with a status other than 1 show the confirmation toast.
            if (orderStatus != 1) {//simpan dulu
                if (!isFinishing()) {
                    Toast.makeText(this, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
                }
            }

            controllerOrder.close();

            int mPendingOrderTotal = controllerOrder.getTotalPendingOrders();
            // The badge caps at two characters: 12 pending orders show "9+", and 9 shows "9".
            if (mPendingOrderTotal > 9) {
                ctvOrderNumber.setText("" + "9+");
            } else {
                ctvOrderNumber.setText("" + mPendingOrderTotal);
            }
            ctvOrderNumber.setVisibility(View.VISIBLE);

            isEditOrder = false;

            // The kitchen print goes out only when the cart changed and isMejaPerluBeratas is
            // false. The table name stays empty when no table is selected or the lookup returns
            // null.
            if (mIsCartChanged && !isMejaPerluBeratas) {
                controllerTable.open();
                ModelTableV2 table;
                table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                controllerTable.close();
                String tableName = "";
                if (table != null) {
                    tableName = table.getName();
                }
                QuarerioApplication.getInstance().getJobManager().c(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, lastOrderId, tableName, false));
            }

            // The service charge flag is reset after every successful save.
            ControllerCartV2.useServiceCharge = 0;

            // The saved order becomes mEditedOrder. Unless modelOrderV2Current has a positive id,
            // the next save resolves to this id and updates the order instead of creating a new
            // one.
            mEditedOrder = mOrder;
            isEditOrder = true;

            return 1;
        }
    }

    /**
     * Sets up the tablet order screen. It clears the cart, assigns the transaction number, and
     * reloads a stored order into the cart when the intent action is "edit". It then binds the
     * views, categories and click handlers.
     */
    private void tabletOnCreate() {
        position = 0;

        enableRightDrawer();
        orderDetailTabletView = findViewById(R.id.orderDetailTabletView);
        findViewById(R.id.holder_promo).setVisibility(View.VISIBLE);

        // The cart is cleared first so an edited order's items are the only ones in it.
        ControllerCartV2.clear(this);
        controllerOrder.open();
        // run() is called directly, so this executes on the current thread while controllerOrder
        // is open. After a rekap, numbering restarts at 1.
        new Runnable() {
            @Override
            public void run() {
                HelperSetting.currentOrderId = 0;
                if (HelperSetting.getIsAfterRekap(context)) {
                    HelperSetting.currentOrderNumber = 1;
                } else {
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                }
            }
        }.run();

        // edited order detection here
        int currentRevision = 0;
        Intent i = getIntent();
        String str = i.getStringExtra("action");
        if (str != null) {
            mAction = str;
            if (mAction.equals("edit")) {
                // A value of 0 or less means no order is being edited. It is set to -1 after
                // loading so a later launch does not reload the same order.
                int orderId = HelperSetting.editedOrderId;
                if (orderId > 0) {//edit order
                    mEditedOrder = controllerOrder.getOrderById(orderId);
                    if(mEditedOrder == null) return;
                    orderType = mEditedOrder.getOrderType();
                    ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();
                    ModelCartV2.applyVoucher(mEditedOrder.getRedeemVoucher());
                    if (mEditedOrder.getPromoJson() != null) {
                        ModelPromoV2 modelPromoV2 = new d_2().i(mEditedOrder.getPromoJson(), ModelPromoV2.class);
                        ModelCartV2.applySpecialPromo(modelPromoV2, context);
                    }
                    HelperSetting.currentOrderId = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    // For an edited order, the cart revision is the last stored revision plus one:
                    // a last revision of 2 gives 3. New orders keep revision 0.
                    currentRevision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;
                    // Customer id 0 means no linked customer. In that case only a non-empty stored
                    // customer name is carried over.
                    if (mEditedOrder.getCustomerId() != 0) {
                        ModelCustomer customer = utilsCustomer.getCustomer(mEditedOrder);
                        if (customer != null) {
                            mCustomerChoosenId = customer.getId();
                            HelperSetting.currentOrderIdCustomer = String.valueOf(customer.getId());
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                            orderDetailTabletView.setNamaPelanggan(customer.getName());
                            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                        }
                    }else{
                        if(mEditedOrder.getCustomerName() != null && mEditedOrder.getCustomerName().length() > 0) {
                            ControllerOrderList.setmCurrentCustomerName(mEditedOrder.getCustomerName());
                        }
                    }

                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                    controllerTable.open();
                    List<ModelTableV2> tables = controllerTable.getAllTables();
                    controllerTable.close();
                    // The first table bound to the edited order becomes the current table, and the
                    // loop stops there.
                    for (int j = 0; j < tables.size(); j++) {
                        ModelTableV2 m = tables.get(j);
                        if (m.getOrderId() == mEditedOrder.getId()) {
                            ControllerTableV2.currentTableNumber = m.getRowId();
                            orderDetailTabletView.setNomorMeja(m.getName());
                            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    List<ModelItemV2> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                    controllerModifier.open();

                    // Each item's modifiers are read while controllerModifier is open, so the cart
                    // holds items together with their modifiers.
                    for (ModelItemV2 item : items) {
                        ControllerCartV2.addModelItem(item, controllerModifier.getModifiersByItemId(item.getId()));
                    }

                    ControllerCartV2.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCartV2.setLocationTaxRate(mEditedOrder.getLocationTaxRate());

                    controllerModifier.close();


                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;

                    // Promos are applied only after items, cart discount and tax rate are in the
                    // cart.
                    ModelCartV2.applyPromoV2(context);
                    updateCustomAmountButton();
                }
            }
        }
        controllerOrder.close();
        ControllerCartV2.setCurrentRevision(currentRevision);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // deviceHeight is the longer screen side regardless of orientation: 800 x 1280 gives 1280
        // either way.
        deviceHeight = (width <= height) ? height : width;

        orderCategoryProductView = findViewById(R.id.orderCategoryProductView);
        editProductCart = findViewById(R.id.editProductCart);

        ctvNoTransaksi = findViewById(R.id.ctvNoTransaksi);
        ctvTambahDiskon = findViewById(R.id.ctvTambahDiskon);
        ctvTambahVoucher = findViewById(R.id.ctvTambahVoucher);
        ctvBukaLaciUang = findViewById(R.id.ctvBukaLaciUang);
        ctvCustomerModule = findViewById(R.id.ctvCustomerModule);
        ctvBatalkanTransaksi = findViewById(R.id.ctvBatalkanTransaksi);
        ctvListPromo = findViewById(R.id.ctvPromoListModule);
        tvDiskon = findViewById(R.id.tv_discount);
        orderCategoryProductView.setCallbackCheckShowcase(this);
        // Split payment state is loaded only when the intent carried an action. For split values 0
        // and 3 the edit markers are cleared and the screen is kept in edit mode.
        if (str != null) { //load data split payment
            byte splitPayment = gotoSplitPayment();
            isSplit = splitPayment;
            if(isSplit == 0 || isSplit == 3) {
                mAction = "";
                HelperSetting.editedOrderId = -1;
                isEditOrder = true;
            }
            setPaymentInProgress(splitPayment);
        }

        ctvTambahDiskon.setOnClickListener(view -> onAddDiscountClicked(view));

        ctvTambahVoucher.setOnClickListener(view -> onAddVoucherClicked(view));

        ctvBukaLaciUang.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("Cek Button MainActivity2 ctvBukaLaciUang  ");
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    QuarerioApplication.getInstance().getJobManager().c(new JobPrint(JobPrint.PRINT_TYPE.KICK_DRAWER));
                }
            }
        });

        ctvBatalkanTransaksi.setOnClickListener(view -> onCancelTransactionClicked(view));

        ctvCustomerModule.setOnClickListener(view -> onCustomerModuleClicked(view));

        ctvListPromo.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("Cek Button MainActivity2 ctvListPromo  ");
                if(modelBillingV2 != null) {
                    if(modelBillingV2.getTier() != null && modelBillingV2.getTier().equalsIgnoreCase("free")){
                        new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(),"list of promo", false, false, getSupportFragmentManager());
                    }else {
                        if(!isFinishing()) {
                            DialogPromo_.builder().build().show(getSupportFragmentManager(), "TAG_PROMO");
                            closeRightDrawer();
                        }
                    }
                }

            }
        });

        mProductCategoriesList = new ArrayList<>();

        // The category order is fixed: "Favorit" at 0, optional "Produk Digital", then "all", then
        // the stored categories. The start position below relies on these indexes.
        mProductCategoriesList.add("Favorit");
        if(HelperSetting.getDivaPPOBActive(context)) {
            mProductCategoriesList.add("Produk Digital");
        }
        mProductCategoriesList.add(getString(R.string.all));
        mProductCategoriesList.addAll(controllerProduct.getAllProductCategories(false));
        editProductCart.setListener(this);
        orderCategoryProductView.setCallbackCategoryProduct(this);
        orderCategoryProductView.setRecyclerLongClickListener(this);
        orderCategoryProductView.setRecyclerListener(this);
        orderCategoryProductView.setScannerListener(barcode -> onBarcodeScanned(barcode));
        // With no favourite products, the screen opens on the "all" category, which sits at index
        // 2 when digital products are listed and at 1 otherwise.
        if(new ControllerProductV2(context).countProductFavourite() == 0){
            if(HelperSetting.getDivaPPOBActive(context)) {
                position = 2;
            } else {
                position = 1;
            }
        } else {
            position = 0;
        }
        queryProduct(position, 0);

        HelperLog.d("[MainActivityV2] [SalesTypeList] sales type size: " + salesTypes.size());

        orderCategoryProductView.setCategoryList(mProductCategoriesList);
        orderCategoryProductView.setProductList(mProducts, selectedSalesType);
        orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));
        orderDetailTabletView.setCartAdapterV2();
        orderDetailTabletView.setCallbackCart(this);
        orderDetailTabletView.setOrderItemListener(() -> onOrderItemChanged());
        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

        if (orderDetailTabletView != null) {
            ItemClickSupport.addTo(orderDetailTabletView.getRvCart())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onCartItemClicked(recyclerView, index, itemView));
        }

        if (orderDetailTabletView != null) {
            ItemClickSupport.addTo(orderCategoryProductView.getRvCategoryList())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onCategoryClicked(recyclerView, index, itemView));
        }

        if (orderCategoryProductView != null) {
            ItemClickSupport.addTo(orderCategoryProductView.getRvProductList())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onProductClicked(recyclerView, index, itemView));
        }

        // The category adapter highlights the same index that was queried, so the list and the
        // products shown match.
        CategoryListAdapter adapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
        adapter.setSelected(position);
        // This recomputes the location tax rate from "tax" and the service charge flag. It
        // replaces the rate taken from an edited order earlier.
        ControllerCartV2.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
        updateCartDetail();
        checkProductLandingPage();
    }
}
