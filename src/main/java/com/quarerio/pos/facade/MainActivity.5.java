package com.quarerio.pos.facade;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.adapter.OrderProductAdapter;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.util.ItemClickSupport;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements
        PrintingStar.StarFinishListener, CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView, CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart {

    private static ModelOrder mEditedOrder = null;
    private static String mAction = "take";
    private List<BeanModifier> mListModifier;
    private List<String> mProductCategoriesList;
    private OrderCategoryProductView orderCategoryProductView;
    private EditProductCart editProductCart;
    private OrderDetailTabletView orderDetailTabletView;
    private static ModelCart.DiscountUnit cartDiscountUnit;
    private Context context;
    private ControllerItem controllerItem;
    private ControllerOrder controllerOrder;
    private ControllerProduct controllerProduct;
    private static boolean mIsCartChanged = false;
    private ControllerModifier controllerModifier;
    private ControllerProductModifier controllerProductModifier;
    private HelperPrinter helperPrinter;
    private static int mCustomerChoosenId = 0;
    private ChooseModifierView chooseModifierView;
    private AlertDialog modifierDialog;
    private String editid;
    private BeanCartItem mEditedItem;
    private int mEditedPosition;
    private ControllerTable controllerTable;
    private boolean isEditOrder;
    private int position;
    private int deviceHeight;
    private boolean canChangeDiskon;
    /**
     * Builds the tablet order screen. It resets the cart, picks the next order id and number, and,
     * only for an "edit" action with a positive edited order id, reloads that order into the cart
     * before wiring the views and listeners.
     */
    private void tabletOnCreate() {
        position = 0;

        enableRightDrawer();
        orderDetailTabletView = findViewById(R.ViewIds.orderDetailTabletView);

        int revision = 0;
        // The cart is emptied first so an edited order's items are never added on top of items
        // left over from an earlier screen.
        ControllerCart.clear(this);
        controllerOrder.open();
        // A new order takes the next id and number after the last stored ones, e.g. a last id of
        // 41 gives 42. Edit mode overwrites both with the edited order's own values.
        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
        HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

        // mAction is static, so when no "action" extra is present it keeps whatever value it last
        // had.
        if (getIntent().getStringExtra("action") != null) {

            mAction = getIntent().getStringExtra("action");
            HelperLog.d("[MainActivity] [tabletOnCreate] action: "  + mAction);
            if (mAction.equals("edit")) {
                if (HelperSetting.editedOrderId > 0) {
                    mEditedOrder = controllerOrder.getOrderById(HelperSetting.editedOrderId);
                    HelperSetting.currentOrderId = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    // Each reload of an edited order uses the next revision, e.g. a last revision
                    // of 2 gives 3. New orders stay at revision 0.
                    revision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                    HelperLog.d("[MainActivity] [tabletOnCreate] mEditedOrder.getCustomerId(): " + mEditedOrder.getCustomerId());
                    // The order stores the customer's server id, but the cart is given the local
                    // id of the matching customer. If no local customer is found, no customer is
                    // set.
                    if (mEditedOrder.getCustomerId() != 0) {
                        ControllerCustomer ctrCust = new ControllerCustomer(this);
                        ModelCustomer mModelCustomer = ctrCust.getCustomerByServerId(mEditedOrder.getCustomerId());
                        if (mModelCustomer != null){
                            // This assignment sets the static mCustomerChoosenId and the
                            // controller's current customer in one step.
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId = mModelCustomer.getId());
                            orderDetailTabletView.setNamaPelanggan(mModelCustomer.getName());
                            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                            HelperLog.d("[MainActivity] [tabletOnCreate] mCustomerChoosenId: " + mCustomerChoosenId);
                        }
                    } else {
                        // The customer name is used only when there is no customer id and the name
                        // is not empty.
                        if (mEditedOrder.getCustomerName() != null && mEditedOrder.getCustomerName().length() > 0) {
                            ControllerOrderList.setmCurrentCustomerName(mEditedOrder.getCustomerName());
                        }
                    }
                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                    controllerTable.open();
                    List<ModelTable> tableList = controllerTable.getAllTables();
                    controllerTable.close();
                    // Only the first table linked to this order is restored; the loop stops at the
                    // first match.
                    for (int j = 0; j < tableList.size(); j++) {
                        ModelTable mt = tableList.get(j);
                        if (mt.getOrderId() == mEditedOrder.getId()) {
                            ControllerTable.currentTableNumber = mt.getRowId();
                            orderDetailTabletView.setNomorMeja(mt.getName());
                            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    List<ModelItem> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());

                    controllerModifier.open();
                    for (ModelItem item : items) {
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                        // Items with a positive promo id are not put back into the cart; only
                        // items with a promo id of zero or less are reloaded.
                        if (item.getPromoId() <= 0) {
                            ControllerCart.addModelItem(item, modifiers);
                        }
                    }

                    // The cart discount and tax rate are applied after all items are in the cart.
                    ControllerCart.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCart.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                    controllerModifier.close();

                    // Clearing these stops the same order from being loaded again on a later call
                    // unless a new edited order id is set.
                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;
                }
            }
        }

        // This closes the order controller opened above, on both the new-order and the edit path.
        controllerOrder.close();

        ControllerCart.setCurrentRevision(revision);
        HelperLog.d("[MainActivity] [onCreate] revision: " + revision);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;

        // keep the longer screen side as the height
        if (deviceWidth >= deviceHeight) {
            // For example, a 1280x800 screen gives a deviceHeight of 1280.
            deviceHeight = deviceWidth;
        }

        orderCategoryProductView = findViewById(R.ViewIds.orderCategoryProductView);
        editProductCart = findViewById(R.ViewIds.editProductCart);


        ctvNoTransaksi = findViewById(R.ViewIds.ctvNoTransaksi);
        ctvTambahDiskon = findViewById(R.ViewIds.ctvTambahDiskon);
        ctvTambahVoucher = findViewById(R.ViewIds.ctvTambahVoucher);
        ctvBukaLaciUang = findViewById(R.ViewIds.ctvBukaLaciUang);
        ctvCustomerModule = findViewById(R.ViewIds.ctvCustomerModule);
        ctvBatalkanTransaksi = findViewById(R.ViewIds.ctvBatalkanTransaksi);

        ctvTambahDiskon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on every click, so a change in rights takes effect
                // without rebuilding the screen.
                canChangeDiskon = HelperPermission.validatePermission(MainActivity.this, HelperPermission.Permission.EDIT_DISCOUNT);
                if (canChangeDiskon) {
                    HelperLog.d("[MainActivity] clickRightDrawer tambah diskon");
                    editProductCart.setVisibility(View.GONE);
                    closeRightDrawer();
                    showAddDiscountPopup();
                } else {
                    DialogUtils.createAlertDialogInfo(MainActivity.this, getString(R.string.info_akses_ubah_diskon)).show();
                }


            }
        });

        ctvBukaLaciUang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer buka laci uang");
                // The cash drawer is kicked only when the tablet resource flag is true; otherwise
                // the click does nothing.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    helperPrinter.kickCashDrawer();
                }
            }
        });

        ctvBatalkanTransaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer batalkan transaksi");
                editProductCart.setVisibility(View.GONE);
                closeRightDrawer();
                showBatalkanPopup();
            }
        });

        ctvCustomerModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer tambah ");
                closeRightDrawer();
                showTambahNamaPopup();
            }
        });

        mProductCategoriesList = new ArrayList<>();
        // The first two entries are fixed ("Favorit", then all products). Categories from the
        // database therefore start at index 2, and the clicked list position is what gets passed
        // to queryProduct.
        mProductCategoriesList.add("Favorit");
        mProductCategoriesList.add(getString(R.string.all));
        mProductCategoriesList.addAll(controllerProduct.getAllProductCategories(false));

        editProductCart.setListener(this);

        orderCategoryProductView.setCallbackCategoryProduct(this);
        orderCategoryProductView.setScannerListener(new ScannerView.a_2() {
            @Override
            public boolean onCodeScanned(String barcode) {
                // The scanner is stopped while the scanned code is added and started again
                // afterwards.
                orderCategoryProductView.stopScanner();
                addItemByBarcode(barcode);
                orderCategoryProductView.startScanner();
                return true;
            }
        });
        orderCategoryProductView.setCategoryList(mProductCategoriesList);
        // The product grid starts empty until a category is queried.
        orderCategoryProductView.setProductList(new ArrayList<ModelProduct>(), null);
        orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));

        orderDetailTabletView.setCartAdapter();
        orderDetailTabletView.setCallbackCart(this);

        // In edit mode this shows the edited order's number; otherwise it shows the next number.
        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        orderDetailTabletView.setVisibilityNoOrder(View.VISIBLE);
        ItemClickSupport.addTo(orderDetailTabletView.getRvCart())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        HelperLog.d("[MainActivity] cart click pos " + position);
                        BeanCartItem ci = null;
                        // The row position is checked against the list without deleted items,
                        // because that is the list the rows are read from. A stale or out-of-range
                        // position opens nothing.
                        if (position != RecyclerView.NO_POSITION && position < ControllerCart.getCartItemListNoDelete().size()) {
                            ci = ControllerCart.getCartItemListNoDelete().get(position);
                        }
                        if (ci != null) {
                            // Only product rows open the editor; other cart row types are ignored.
                            if (ci.getType() != BeanCartItem.Type.PRODUCT) {
                                return;
                            }

                            orderCategoryProductView.setVisibilityPopupView(View.GONE);
                            orderCategoryProductView.removeAllPopupViews();
                            orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                            orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                            orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);

                            // The position and id are kept so later edits know which cart row to
                            // change.
                            mEditedPosition = position;
                            editid = ci.getId();
                            controllerProductModifier.open(MainActivity.this.context);
                            controllerProductModifier.close();

                            editProductCart.setVisibility(View.VISIBLE);

                            editProductCart.removeAllDisplayModifierList();
                            editProductCart.removeAllModifierList();


                            final BeanCartItem item = ci;
                            mEditedItem = item;


                            editProductCart.setDisplayTitle(item.getTitle());
                            editProductCart.setNamaProduk(item.getTitle());
                            editProductCart.setQty(HelperNumber.formatQuantity(item.getQty()));
                            editProductCart.setDisplayQty(HelperNumber.formatQuantity(item.getQty()));
                            editProductCart.setHarga(HelperNumber.formatAccounting(item.getPrice()));
                            editProductCart.setDisplayHarga(HelperNumber.formatAccounting(item.getPrice()));

                            // A zero discount hides the discount row and labels the button as
                            // "add" instead of "change".
                            if (item.getDiscount() != 0) {
                                editProductCart.hideDisplayDiskon(View.VISIBLE);
                                String diskonProduct = "";
                                double totalPotonganDiskon = 0.00;

                                HelperLog.d("Item discount: " + item.getDiscount() + " " + item.getDiscountUnit());

                                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                                    // Math.round rounds half up, so a discount of 2500.5 is shown
                                    // as 2501.
                                    totalPotonganDiskon = Math.round(item.getDiscount());
                                    editProductCart.setDisplayLabelDiskon("Diskon ");
                                } else {
                                    totalPotonganDiskon = Math.round(item.getDiscount());
                                    // For percent discounts the label carries the percentage, e.g.
                                    // a discount of 12.5 shows "Diskon 12.5" followed by the
                                    // percent symbol.
                                    diskonProduct = " " + HelperNumber.format(item.getDiscount()) + getResources().getString(R.string.symbol_percent);
                                    editProductCart.setDisplayLabelDiskon("Diskon " + diskonProduct);
                                }

                                editProductCart.setDiskon(HelperNumber.formatQuantity(totalPotonganDiskon));
                                editProductCart.setDisplayDiskon(HelperCurrency.format(context, totalPotonganDiskon));
                                editProductCart.setlabelBtnDiskon(getString(R.string.ubah_diskon));
                            } else {
                                editProductCart.setDiskon("");
                                editProductCart.hideDisplayDiskon(View.GONE);
                                editProductCart.setlabelBtnDiskon(getString(R.string.tambah_diskon));
                            }

                            editProductCart.setProductDiscountUnit(item.getDiscountUnit());

                            editProductCart.hideListModifier(item.getModifier().size() > 0 ? View.VISIBLE : View.GONE);

                            // The notes row appears only for non-empty notes. The note text is
                            // placed into the HTML as it is.
                            if (item.getNotes() != null && item.getNotes().length() > 0) {
                                editProductCart.setDisplayCatatan(Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=" + "#16AFCA" + ">" + item.getNotes() + "</font>"));
                                editProductCart.setVisibilityDisplayNotes(View.VISIBLE);
                            } else {
                                editProductCart.setVisibilityDisplayNotes(View.GONE);
                            }
                            editProductCart.setCatatan(item.getNotes());
                            // The button says "change" when a note exists and "add" for null or
                            // empty notes.
                            editProductCart.setlabelBtnCatatan(item.getNotes() != null && item.getNotes().length() > 0 ? getString(R.string.ubah_catatan) : getString(R.string.label_add_note));

                            // The modifier controls appear only when this id has product
                            // modifiers. The modifier text row is also hidden when the built
                            // string is null or empty.
                            if (controllerProductModifier.getProductModifiersByProductId(String.valueOf(editid)).size() > 0) {
                                editProductCart.setVisibilityButtonModifier(View.VISIBLE);

                                String itemModifiers = generateModifierString(item);
                                editProductCart.setModifier(itemModifiers);
                                editProductCart.setVisibilityModifier(itemModifiers != null && itemModifiers.length() > 0 ? View.VISIBLE : View.GONE);
                                editProductCart.setDisplayModifier(itemModifiers);
                            } else {
                                editProductCart.setVisibilityModifier(View.GONE);
                                editProductCart.setVisibilityButtonModifier(View.GONE);
                            }

                            // This runs after every field of the editor has been filled from the
                            // selected item.
                            setupEditCartItem();
                        }
                    }
                });


        ItemClickSupport.addTo(orderCategoryProductView.getRvCategoryList())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                        HelperLog.d("[MainActivity] onItemClicked category position " + i);

                        // The search text is cleared even when the click has no valid position.
                        orderCategoryProductView.clearSearchText();
                        if (i == RecyclerView.NO_POSITION) {
                            return;
                        }
                        CategoryListAdapter caListAdapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
                        caListAdapter.setSelected(i);
                        // The remembered category index is what the selection is restored to when
                        // this method runs.
                        position = i;
                        queryProduct(i, 0);
                    }
                });

        ItemClickSupport.addTo(orderCategoryProductView.getRvProductList())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                        HelperLog.d("[MainActivity] onItemClicked product position " + i);

                        OrderProductAdapter orderProductAdapter = (OrderProductAdapter) orderCategoryProductView.getRvProductList().getAdapter();
                        // A null product means no product at that position, and the click does
                        // nothing.
                        final ModelProduct selectedProduct = orderProductAdapter.getItem(i);
                        if (selectedProduct != null) {

                            controllerProductModifier.open(MainActivity.this.context);
                            List<?> pmList = controllerProductModifier.getProductModifiersByProductId(String.valueOf(selectedProduct.getId()));
                            HelperLog.d("[MainActivity] onItemClicked product modifiers.size() " + pmList.size());
                            // Products with modifiers open a chooser dialog; products without them
                            // go straight into the cart at the else branch.
                            if (pmList.size() > 0) {
                                mListModifier = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(selectedProduct.getId()));
                                HelperLog.d("[MainActivity] [mGridViewProduct onItemClick] modifier list: " + mListModifier.toString());

                                // Any open modifier dialog is closed first, so only one is on
                                // screen. The callbacks below dismiss whichever dialog the field
                                // holds at that moment.
                                if (modifierDialog != null && modifierDialog.isShowing()) {
                                    modifierDialog.dismiss();
                                }
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);

                                final ChooseModifierView chooseModifierView = new ChooseModifierView(MainActivity.this);

                                chooseModifierView.setProductName(selectedProduct.getName());
                                chooseModifierView.addModifierList(mListModifier);
                                chooseModifierView.setListener(new CallbackChooseModifier() {
                                    @Override
                                    public void onClickSimpan() {
                                        modifierDialog.dismiss();
                                        List<Long> modifierIdList = chooseModifierView.getAdapter().getSelectedIds();

                                        HelperLog.d("[MainActivity] onClickSimpan " + modifierIdList.size());
                                        // The returned id is the cart row that updateCartList
                                        // moves to after the list is refreshed.
                                        int lastItemId = ControllerCart.addItemByIdWithMod(MainActivity.this, selectedProduct.getId(), modifierIdList);

                                        // The cart discount is merged in after the new item is
                                        // added and before the tablet cart is refreshed.
                                        mergeWithDiscount();

                                        // The flag marks the cart as changed; it is static, so it
                                        // is kept across instances of this screen.
                                        mIsCartChanged = true;

                                        addItemToCartForTablet();
                                        updateCartList(lastItemId);
                                    }

                                    @Override
                                    public void onClickClose() {
                                        modifierDialog.dismiss();
                                    }
                                });

                                builderSingle.setView(chooseModifierView);

                                modifierDialog = builderSingle.create();
                                modifierDialog.show();
                            } else {

                                // No modifiers are passed for products that have none.
                                int lastItemId = ControllerCart.addItemByProduct(MainActivity.this, selectedProduct, null);
                                mIsCartChanged = true;
                                addItemToCartForTablet();
                                updateCartList(lastItemId);
                            }
                        }
                    }
                });


        // position was reset to 0 at the start of this method, so the first category, "Favorit",
        // is shown as selected.
        CategoryListAdapter caListAdapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
        caListAdapter.setSelected(position);
    }

}
