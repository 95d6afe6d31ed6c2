package com.quarerio.pos.facade;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import java.util.List;
import w2.g_2;
import w2.j_2;

public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart {

    private static final int PERMISSION_REQUEST_CODE = 1999;
    private static int mCustomerChoosenId;
    private static String mAction = "take";
    /**
     * Static, so the changed-cart state outlives a single activity instance and is reset only
     * where it is set explicitly.
     */
    private static boolean mIsCartChanged = false;
    private static DialogLoading mLoadingDialog;

    private boolean barcodeCanAdd;
    private BeanCartItem mEditedItem;
    private int mEditedPosition;
    private Context context;
    private ControllerItem controllerItem;
    private ControllerModifier controllerModifier;
    private ControllerOrder controllerOrder;
    private ControllerProduct controllerProduct;
    private ControllerProductModifier controllerProductModifier;
    private ControllerTable controllerTable;
    private List<BeanCartItem> mCartItemList;
    private AlertDialog modifierDialog;
    private CustomTextView ctvOrderNumber;
    private Dialog inputNumberDialog;
    private EditProductCart editProductCart;
    private OrderProductView orderProductView;
    private InputNumberQuantityView InputNumberQuantityView;
    private InputNumberView inputNumberPaymentView;
    private OrderDetailTabletView orderDetailTabletView;
    private boolean isEditOrder;
    private boolean isFirstLoad;
    /**
     * Item and cart discount units both start as PERCENT.
     */
    private static ModelCart.DiscountUnit itemDiscountUnit = cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    private int previousSelectedItem;
    private boolean canChangeQty;
    private boolean canChangePrice;
    private boolean canChangeModifier;
    private boolean canChangeSave;
    private HelperPrinter helperPrinter;

    //newordercallbacks
    @Override
    public void onClickNoFavorite() {
        Intent intent;
        // The is_tablet resource picks the tablet or phone settings screen. The extra marks that
        // the screen was opened from the empty favorites state.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(this, SettingsActivityTablet.class);
        } else {
            intent = new Intent(this, SettingsActivity.class);
        }
        intent.putExtra("fromFavorite", true);
        startActivity(intent);
    }

    @Override
    public void onClickNoProduct() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://my.posapp.example/product/create"));
        startActivity(intent);
    }

    @Override
    public void onClickPelanggan() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        // Phone and tablet customer lists share request code 5, so one result path handles both.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onClickPelangganTablet() {
        Intent intent = new Intent(this, CustomerListActivityTablet.class);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onClickQty() {
        HelperLog.d("[MainActivity] ubah qty");
        if(canChangeQty) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing())
                inputNumberDialog.dismiss();

            String sqty1 = editProductCart.getQty();
            HelperLog.d("[MainActivity] ubah qty sqty1 " + sqty1);
            // The cart shows quantities with "." as thousands separator and "," as decimal mark,
            // so both are swapped before parsing. For example "1.234,5" becomes "1234,5", then
            // "1234.5", which parses to 1234.5.
            String sqty2 = sqty1.replaceAll("[.]","");
            HelperLog.d("[MainActivity] ubah qty sqty2 " + sqty2);
            String sqty3 = sqty2.replace(",",".");
            HelperLog.d("[MainActivity] ubah qty sqty3 " + sqty3);
            double qty = Double.parseDouble(sqty3);
            String sqty5 = HelperNumber.formatQuantityInput(qty);

            HelperLog.d("[MainActivity] ubah qty s " + sqty5);

            // A whole quantity formatted with a trailing ",0" is cut to the integer, so "2,0" is
            // shown as "2". The separators are then converted back to dot-decimal form for the
            // input dialog.
            if(sqty5.endsWith(",0")) {
                sqty5 = sqty5.replace(",0", "");
            }
            String sqty = sqty5.replaceAll("[.]","");
            String sqty2a = sqty.replace(",",".");

            inputNumberDialog = createDialogInputNumberQuantity("Ubah Jumlah", sqty2a, new CallbackInputNumber() {
                @Override
                public void onBayarClicked() {
                    // Quantities above 9,999,999 are refused and the dialog stays open so the
                    // value can be corrected.
                    if (InputNumberQuantityView.getmPayInput() <= 9999999) {
                        inputNumberDialog.dismiss();
                        editProductCart.setQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        editProductCart.setDisplayQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        updateProductDiscount();
                        // Cleared so the next open does not try to dismiss a dialog that has
                        // already finished.
                        inputNumberDialog = null;
                    }
                    else{
                        DialogUtils.createAlertDialogInfo(MainActivity.this, "Jumlah melebihi maksimum(Maksimum 9.999.999)").show();
                    }
                }
                @Override
                public void onCloseClicked() {
                    inputNumberDialog.dismiss();
                }
            });
            inputNumberDialog.show();
        } else{
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty)).show();
        }
    }

    @Override
    public void onClickRemoveMeja() {
        // A table number of 0 means no table, and saving an order assigns a table only when the
        // number is above 0.
        ControllerTable.currentTableNumber = 0;
        orderProductView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
        orderProductView.setVisibilityClearMeja(View.GONE);
    }

    @Override
    public void onClickRemovePelanggan() {
        ControllerOrderList.setCurrentCustomerId(-1);
        HelperSetting.currentCustomerType = "default";
        HelperSetting.currentOrderIdCustomer = null;
        HelperSetting.customerUUID = null;
        orderProductView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
        orderProductView.setVisibilityClearPelanggan(View.GONE);
    }

    @Override
    public void onClickSimpan() {
        HelperLog.d("[MainActivity] click simpan");
        if(canChangeSave) {
            // The price drops both "," and ".", so it is read as a whole number. For example
            // "12.500" becomes 12500. The quantity below keeps its decimal part because only "."
            // is removed and "," becomes ".".
            String sHarga = editProductCart.getPrice().replaceAll("[,.]", "");
            double harga = Double.valueOf(sHarga);
            String sqty1 = editProductCart.getQty();
            double qty = Double.parseDouble(sqty1.replaceAll("[.]","").replace(",","."));
            String discount = "" + editProductCart.getDiscount();
            String sDiscount = discount.replaceAll("[,.]", "");
            double diskon = Double.valueOf(sDiscount);

            if (validateDiscount(sDiscount, sHarga)) {
                String productNote = editProductCart.getNotes();
                // Setting this flag is what makes the next order save queue a kitchen print. It
                // stays set across activity instances because the field is static.
                mIsCartChanged = true;
                // updateItem returns the position the list should refresh, which may differ from
                // mEditedPosition.
                int reUpdatePosition = ControllerCart.updateItem(MainActivity.this, mEditedPosition, harga, qty, diskon, productNote.trim().length() > 0 ? productNote : "", editProductCart.getProductDiscountUnit());
                updateCartList(reUpdatePosition);
                editProductCart.setVisibility(View.GONE);
            } else {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(itemDiscountUnit == ModelCart.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        } else
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_simpan)).show();
    };

    @Override
    public void onClickSimpanOrder() {
        Handler refresh = new Handler(Looper.getMainLooper());
        refresh.post(new Runnable() {
            public void run() {
                PrintingStar.getInstance().setContext(MainActivity.this);
                PrintingStar.getInstance().setFinishListener(null);
                PrintingStar.getInstance().setFinishListener(MainActivity.this);
            }
        });

        // The print listener rebind above is posted to the main looper, so it runs after this
        // method returns, not before the save below.
        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
        } else {
            mCartItemList = ControllerCart.getCartItemList();
            controllerOrder.open();
            int id = HelperSetting.currentOrderId;
            ModelOrder order = controllerOrder.getOrderById(id);
            // With no stored order for the current id, a new order is created. Otherwise the
            // existing order is rebuilt from the cart and updated in place.
            if (order == null) {
                order = new ModelOrder();
                buildWholeOrder(order);

                order = controllerOrder.createWholeOrder(order);
            } else {
                buildWholeOrder(order);
                order = controllerOrder.updateWholeOrder(order);
            }


            HelperLog.d("[MainActivity] [buttonSaveClick] currentTableNumber: " + ControllerTable.currentTableNumber);
            if (ControllerTable.currentTableNumber > 0) {
                controllerTable.open();

                // Any table still holding this order is released before the new table is assigned,
                // so an order moved to another table is not left on its old one.
                List<ModelTable> oldTables = controllerTable.getAllTables();
                for (ModelTable oldTable : oldTables) {
                    if (oldTable.getOrderId() == HelperSetting.currentOrderId) {
                        oldTable.setOrderId(-1);
                        controllerTable.updateTable(oldTable);
                    }
                }

                ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
                table.setOrderId(order.getId());
                HelperLog.d("[MainActivity] [buttonSaveClick] table row ID: " + table.getRowId() + ", order ID: " + order.getId());
                // The table version is set one above the highest stored version, so this change
                // counts as the newest.
                table.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
                controllerTable.updateTable(table);
                controllerTable.close();

                order.setTable_number(ControllerTable.currentTableNumber);
            } else {
                controllerTable.open();

                List<ModelTable> oldTables = controllerTable.getAllTables();
                for (ModelTable oldTable : oldTables) {
                    if (oldTable.getOrderId() == HelperSetting.currentOrderId) {
                        oldTable.setOrderId(-1);
                        controllerTable.updateTable(oldTable);
                    }
                }
            }


            //kitchen print
            HelperLog.d("[RENO] [TEST] mIsCartChanged " + mIsCartChanged);
            // A kitchen ticket is queued only when the cart was changed. Reopening an order and
            // saving it unchanged prints nothing.
            if (mIsCartChanged) {
                HelperLog.d("Print kitchen");
                controllerTable.open();
                // With no table chosen the number is 0, and a null table gives an empty table name
                // for the ticket.
                ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
                controllerTable.close();
                String tableName = "";
                if (table != null) {
                    tableName = table.getName();
                }
                HelperLog.d("[MainActivity] order_id " + order.getId() + ", table " + tableName);
                QuarerioApplication.getInstance().getJobManager().c(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, order.getId(), tableName, false));

            }

            // The table is unlocked while currentTableNumber still holds it. Resetting the number
            // first would unlock table 0 instead.
            controllerTable.lockTable(ControllerTable.currentTableNumber, false);
            ControllerTable.currentTableNumber = 0;
            //clear cart
            ControllerCart.clear(this);
            ControllerCart.setCurrentRevision(0);
            // This must run after the order is created, so the next id and number follow the order
            // just saved.
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

            addItemToCartForTablet();
            updateCartList(-1);

            mCustomerChoosenId = 0;
            ControllerOrderList.setCurrentCustomerId(0);
            orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
            orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
            orderDetailTabletView.setVisibilityClearMeja(View.GONE);
            orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);

            sendSocketMessageToClient("101");

            Toast.makeText(this, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
            controllerOrder.close();

            int sizePending = controllerOrder.getTotalOrdersByStatus("p");

            // The pending badge shows at most two characters. For example 12 pending orders are
            // shown as "9+".
            ctvOrderNumber.setText("" + (sizePending > 9 ? "9+" : sizePending + ""));
            ctvOrderNumber.setVisibility(View.VISIBLE);

            isEditOrder = false;
            ControllerOrderList.setmCurrentCustomerName("");
        }
    }

    @Override
    public void onClickUbahHarga() {
        HelperLog.d("[MainActivity] ubah harga");
        if(canChangePrice) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing())
                inputNumberDialog.dismiss();


            // The price loses all separators and is rounded to a whole number before the dialog
            // opens.
            inputNumberDialog = createDialogInputNumber("Ubah Harga", Math.round(Double.valueOf(editProductCart.getPrice().replaceAll("[,.]", ""))), new CallbackInputNumber() {
                @Override
                public void onBayarClicked() {
                    inputNumberDialog.dismiss();
                    editProductCart.setHarga(HelperNumber.formatAccounting(inputNumberPaymentView.getmPayInput()));
                    editProductCart.setDisplayHarga(HelperNumber.formatAccounting(inputNumberPaymentView.getmPayInput()));
                    updateProductDiscount();
                    inputNumberDialog = null;
                }

                @Override
                public void onCloseClicked() {
                    inputNumberDialog.dismiss();
                }
            });
            inputNumberDialog.show();
        } else{
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_harga)).show();

        }
    }

    @Override
    public void onClickUbahModifier() {
        HelperLog.d("[MainActivity] ubah modifier");
        if(canChangeModifier) {
            new ControllerProduct(MainActivity.this).getProductById(String.valueOf(mEditedItem.getProduct_id()));

            createDialogChangeModifier();
            modifierDialog.show();
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_modifier)).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HelperLog.d("[MainActivity] [onCreate] IN");

        context = this;

        barcodeCanAdd = true;
        isFirstLoad = true;

        HelperSetting.traceNumber = "";

        // Promo state and the trace number are reset before super.onCreate, so nothing from an
        // earlier activity instance carries into this one.
        ControllerCart.getMapItemPromoList().clear();

        cleanerOnCreateOOM();

        super.onCreate(savedInstanceState);

        // This lookup runs after super.onCreate, because the views only exist once the base
        // activity has set up its layout.
        findViewById(R.ViewIds.toolbarShadow).setVisibility(View.GONE);

        initBonjourService();

        if (getResources().getBoolean(R.bool.is_tablet)) {
            initPrinterStar();
        }

        // Without operators, LoginActivity is started but this method does not return. The rest of
        // the setup still runs.
        if (ControllerOperator.getOperatorList() == null || ControllerOperator.getOperatorList().isEmpty()) {
            HelperLog.d("[MainActivity] [onCreate] No operators, go to LoginActivity");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        }

        // start tracker analytic
        QuarerioApplication application = (QuarerioApplication) getApplication();
        j_2 tracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.w("Main");
        tracker.o(new g_2().a());

        mLoadingDialog = new DialogLoading(this);

        previousSelectedItem = -1;

        getLayoutInflater().inflate(R.layout.activity_main, mFrameLayout);

        ControllerModuleList.loadFromStorage(this);

        // A missing or empty action means a new take order, which also clears any selected table.
        mAction = getIntent().getStringExtra("action");
        if (TextUtils.isEmpty(mAction)) {
            mAction = "take";
            ControllerTable.currentTableNumber = 0;
        }


        controllerOrder = new ControllerOrder(this);
        controllerItem = new ControllerItem(this);
        controllerModifier = new ControllerModifier(this);
        controllerProduct = new ControllerProduct(this);
        controllerProductModifier = new ControllerProductModifier(this);
        controllerTable = new ControllerTable(this);

        // A current order id of 0 means no order number has been assigned yet, so the next id and
        // number are taken from the last stored order.
        if (HelperSetting.currentOrderId == 0) {
            controllerOrder.open();
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            controllerOrder.close();
        }

        mCustomerChoosenId = 0;
        ControllerOrderList.setCurrentCustomerId(0);
        ControllerOrderList.setmCurrentCustomerName("");

        // When an existing order is opened for editing, the cart starts unchanged and the stored
        // items are marked as old. A kitchen print then happens only after an actual edit.
        if (mAction.equals("edit") || mAction.equals("editTable")) {
            mIsCartChanged = false;
            controllerItem.setStatusOldByOrderId(HelperSetting.editedOrderId);
        }

        helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());

        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnCreate();
        } else {
            tabletOnCreate();

            String action = getIntent().getStringExtra("action");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("edit") || action.equals("editTable")) {
                    // On tablets an edited order's cart is shown right away, starting at position
                    // 0.
                    updateCartList(0);
                    addItemToCartForTablet();
                }
            }
        }

        ControllerBilling controllerBilling = new ControllerBilling(this);
        controllerBilling.checkSubscription(new ControllerBilling.CallbackSubscription() {
            @Override
            public void onBlocked(String message) {
                // The blocked dialog cannot be cancelled, so the only way on is its OK button.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(4);
                            }
                        })
                        .show();
            }

            @Override
            public void onNotified(String message) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.info)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

        });
        // Runtime permission requests exist only from Android 6.0 (API 23). Older versions grant
        // the camera permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

}
