package com.quarerio.pos.facade;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.util.QuarerioUtil;
import java.util.List;
import java.util.Map;

/**
 * Order-taking screen that handles product tabs, the cart, and loading an existing order for
 * editing. The static fields below belong to the class rather than to one screen instance, so they
 * keep their values when the activity is recreated while the process lives.
 */
public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart,
        CallbackCart {

    /**
     * "take" is the default action. An "edit" intent extra switches it, and phoneOnCreate sets it
     * to "" once the edited order is loaded. setupEditCartItem treats any value other than "take"
     * as editing an existing order.
     */
    private static String mAction = "take";
    private static ModelOrder mEditedOrder;
    private static int mCustomerChoosenId = 0;
    private static ModelCart.DiscountUnit cartDiscountUnit;
    private Context context;
    private GridView mGridViewProduct;
    private GridViewProductAdapter mGridViewProductAdapter;
    private ImageView mImageViewGrid, mImageViewList;
    private ListView mListViewProduct;
    private ListViewCartAdapter mListViewCartAdapter;
    private String category;
    private int productsView;


    private EditText mEditTextMemberId, mTextViewCustomerName, mEditTextPhone, mEditTextEmail, mEditTextCustomerAddress,
    mEditTextCustomerPostalCode, mEditTextCustomerCity, mEditTextNote, mEditTextSearch;
    private RadioGroup mRadioGroupGender;
    private BeanCartItem mEditedItem;
    private int previousSelectedItem;
    private boolean canChangePrice, canChangeQty, canChangeNotes, canChangeDiskon;
    private boolean canChangeSave, canChangeDelete, canChangeModifier;
    private OrderProductView orderProductView;
    private ProductPagerAdapter pagerAdapter;
    private ControllerProduct controllerProduct;
    private ControllerOrder controllerOrder;
    private ControllerItem controllerItem;
    private ControllerModifier controllerModifier;
    private ControllerTable controllerTable;
    private List<String> mProductCategoriesList;
    private List<ModelProduct> mProducts;
    private int pager_position;
    private boolean isEditOrder;

    private ListView listViewOrders;
    private boolean isLoading;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private boolean barcodeCanAdd;

    /**
     * Builds one line per modifier as "+ name @ price", with a newline between lines and none
     * after the last. An item without modifiers gives "".
     */
    private String generateModifierString(BeanCartItem beanCartItem) {
        final StringBuilder sb = new StringBuilder();

        int count = 0;

        for (final BeanModifier mMod : beanCartItem.getModifier()) {
            if (count != 0) sb.append("\n");
            sb.append("+ " + mMod.getDisplayName() + " @ " + HelperCurrency.format(context, mMod.getPrice()));
            count++;
        }
        return sb.toString();
    }

    /**
     * Without modifier text, the title reads "<hapus> <title> <dari_daftar_pesanan>". With
     * modifier text, " -" and the text are inserted before the last part.
     */
    private String generateTitleDeleteItem() {
        String notes = generateModifierItemDeleteString(mEditedItem);

        if (notes.trim().length() == 0) {
            return (getString(R.string.hapus) + " " + mEditedItem.getTitle() + " " +
                    getString(R.string.dari_daftar_pesanan));
        } else {
            return (getString(R.string.hapus) + " " + mEditedItem.getTitle() + " -" +
                    notes + getString(R.string.dari_daftar_pesanan));

        }

    }

    /**
     * Compares the form with the stored customer mCustomerChoosenId. It returns false when no
     * stored customer is found. The first field that differs returns true.
     */
    private boolean isCustomerChanged() {
        String currentMemberId = mEditTextMemberId.getText().toString();
        String currentName = mTextViewCustomerName.getText().toString();
        String currentPhone = mEditTextPhone.getText().toString();
        String currentEmail = mEditTextEmail.getText().toString();
        String currentAddress = mEditTextCustomerAddress.getText().toString();
        String currentCity = mEditTextCustomerCity.getText().toString();
        String currentNote = mEditTextNote.getText().toString();

        // An empty or non-numeric postal code counts as 0, so it matches a stored postal code of
        // 0.
        int currentPostalCode = 0;
        try {
            currentPostalCode = Integer.parseInt(mEditTextCustomerPostalCode.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int selectedId = mRadioGroupGender.getCheckedRadioButtonId();
        View radioButton = mRadioGroupGender.findViewById(selectedId);
        // The position of the checked radio button is compared with the gender enum ordinal. The
        // radio buttons must stay in the same order as that enum.
        int radioId = mRadioGroupGender.indexOfChild(radioButton);

        ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        ModelCustomer modelCustomer = controllerCustomer.getCustomerById(mCustomerChoosenId);

        if (modelCustomer == null) {
            return false;
        } else {
            if (!currentPhone.equals(modelCustomer.getPhone())) {
                return true;
            } else if (!currentEmail.equals(modelCustomer.getEmail())) {
                return true;
            } else if (!currentName.equals(modelCustomer.getName())) {
                return true;
            } else if (radioId != modelCustomer.getGenderType().ordinal()) {
                return true;
            } else if (!currentAddress.equals(modelCustomer.getAddress())) {
                return true;
            } else if (!currentCity.equals((modelCustomer.getCityName()))) {
                return true;
            } else if (currentPostalCode != modelCustomer.getPostalCode()) {
                return true;
            } else if (!currentMemberId.equals(modelCustomer.getBarcode())) {
                return true;
            } else if (!currentNote.equals(modelCustomer.getNote())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Puts the previously selected order row back to showing its info instead of its buttons. This
     * only happens when that row is still on screen, because the ListView has child views for
     * visible rows only. The child index is relative to the first visible row. For example, with
     * the first visible row at 5 and the previous selection at 7, the child index is 2.
     */
    private void listItemClick(ViewGroup parent, int position) {
        HelperLog.d("[CreateOrderActivity] itemlistclick " + position + "\n" +
                "previousselectedId " + previousSelectedItem);
        if (previousSelectedItem >= 0 && previousSelectedItem != position) {
            if (previousSelectedItem >= listViewOrders.getFirstVisiblePosition() && previousSelectedItem <= listViewOrders.getLastVisiblePosition()) {
                HelperLog.d("[CreateOrderActivity] itemlistclick firstVisiblePosition " + listViewOrders.getFirstVisiblePosition());
                HelperLog.d("[CreateOrderActivity] itemlistclick lastVisiblePosition " + listViewOrders.getLastVisiblePosition());
                View viewOrderInfo = parent.getChildAt(previousSelectedItem - listViewOrders.getFirstVisiblePosition());
                RelativeLayout relativeLayoutOrderInfo = (RelativeLayout) viewOrderInfo.findViewById(R.id.LinearLayoutOrderInfo);
                LinearLayout linearLayoutOrderButtons = (LinearLayout) viewOrderInfo.findViewById(R.id.LinearLayoutOrderButtons);

                relativeLayoutOrderInfo.setVisibility(View.VISIBLE);
                linearLayoutOrderButtons.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the discount promo items to the end of the cart item list.
     */
    private void mergeWithDiscount() {
        HelperLog.d("[mapPromoKey] " + "[mergeWithPromoItem] mergeWithDiscount ControllerCart.getMapItemPromoList() " + ControllerCart.getMapItemPromoList().entrySet());
        for (Map.Entry<String, BeanCartItem> entry : ControllerCart.getMapItemPromoList().entrySet()) {
            BeanCartItem promoItem = entry.getValue();
            String discountType = QuarerioUtil.getDiscountTypeFromKeyMap(entry.getKey());
            // Only promo map keys of type DISCOUNT are moved. Removing the item before adding it
            // keeps it in the list once, placed last. Promo items of other types are not touched.
            if (discountType.equalsIgnoreCase("DISCOUNT")) {
                if (ControllerCart.getCartItemList().contains(promoItem))
                    ControllerCart.getCartItemList().remove(promoItem);
                ControllerCart.getCartItemList().add(promoItem);
            }

        }
    }

    /**
     * A non-empty search box replaces category browsing. Tab 0 searches favorites, tab 1 searches
     * all products, and any other tab searches the current category. Without a search, the saved
     * product position decides between the custom and sorted lists.
     */
    private void onTabSelected(int pos, int position, boolean resetPosition) {

        isLoading = true;
        if (mEditTextSearch.getText().toString().length() > 0) {

            mProducts.clear();
            HelperLog.d("[ontabselected] search category : " + category + ", position " + position + ", page " + pos);
            if(position == 0) {
                mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(mEditTextSearch.getText().toString()));

            } else if(position == 1) {
                mProducts.addAll(controllerProduct.getProductsByKeyword(mEditTextSearch.getText().toString()));
            } else {
                mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(mEditTextSearch.getText().toString(), category));
            }
            updateProducts(position, true);

        } else {
            HelperLog.d("[ontabselected] category : " + category + ", position " + position + ", page " + pos);
            ModelProductPosition pp = controllerProduct.getProductPositionByCategory(category);
            HelperLog.d("[ontabselected] productposition " + pp);
            if (pp == null) {
                changeListNotCustom(pos, position, category, "name COLLATE NOCASE ASC", resetPosition);
            } else {
                HelperLog.d("[ontabselected] productposition custom? " + pp.is_custom() + ", category " + pp.getCategory());
                if (pp.is_custom()) {
                    changeListCustom(pos, position, category, resetPosition);
                } else {
                    changeListNotCustom(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc(), resetPosition);
                }
            }
        }
    }


    /**
     * Starts from an empty cart and by default numbers the order as the last stored id and order
     * number plus one.
     */
    private void phoneOnCreate() {

        ControllerCart.clear(this);

        HelperSetting.currentOrderId    = controllerOrder.getLastInsertedId() + 1;
        HelperSetting.currentOrderNumber= controllerOrder.getLastInsertedOrderNumber() + 1;

        orderProductView = (OrderProductView) findViewById(R.id.orderProductView);

        String action = getIntent().getStringExtra("action");

        int currentRevision = 0;
        if(action != null) {
            mAction = action;
            HelperLog.d("[MainActivity] [tabletOnCreate] action: " + mAction);

            if(mAction.equals("edit")) {
                /*edit order*/

                if (HelperSetting.editedOrderId > 0) {
                    mEditedOrder    = controllerOrder.getOrderById(HelperSetting.editedOrderId);

                    if (mEditedOrder == null) return;


                    HelperSetting.currentOrderId    = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber= mEditedOrder.getOrder_number();

                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    // Edits go into a new revision one above the last stored one. A new order
                    // keeps revision 0.
                    currentRevision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                    ModelCustomer customerLocal;
                    HelperLog.d("[MainActivity] [tabletOnCreate] mEditedOrder.getCustomerId(): " + mEditedOrder.getCustomerId());
                    // A customer id of 0 means the order has no customer. The stored id is a
                    // server id, so it is mapped to the local customer id that this screen uses.
                    if (mEditedOrder.getCustomerId() != 0){
                        customerLocal = new ControllerCustomer(this).getCustomerByServerId(mEditedOrder.getCustomerId());
                        if (customerLocal != null){
                            mCustomerChoosenId = customerLocal.getId();
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                            orderProductView.setNamaPelanggan(customerLocal.getName());
                            orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                        }
                    }

                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();
                    controllerTable.open();
                    List<ModelTable> tableList = controllerTable.getAllTables();
                    controllerTable.close();

                    // The first table whose order id matches the edited order is selected.
                    for (int i = 0; i < tableList.size(); i++) {
                        ModelTable t = tableList.get(i);

                        if (t.getOrderId() == mEditedOrder.getId()) {
                            ControllerTable.currentTableNumber = t.getRowId();
                            orderProductView.setNomorMeja(t.getName());
                            orderProductView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    /*cart*/
                    List<ModelItem> itemList = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                    controllerModifier.open();
                    for (ModelItem model : itemList) {
                        List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(model.getId());
                        // Only items without a promo (promo id 0 or less) are loaded into the
                        // cart.
                        if (model.getPromoId() <= 0) {
                            ControllerCart.addModelItem(model, modifierList);
                        }
                    }

                    ControllerCart.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCart.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                    controllerModifier.close();
                    // Clearing the action and resetting editedOrderId to -1 stops the same order
                    // from being loaded again. isEditOrder makes phoneOnResume keep this order's
                    // number instead of assigning a new one.
                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;
                }

            }
        }

        ControllerCart.setCurrentRevision(currentRevision);

        mProductCategoriesList = controllerProduct.getAllProductCategories(false);
        controllerProduct.close();

        // Two fixed tabs go in front of the categories, so a tab index of 2 or more maps directly
        // to mProductCategoriesList.get(position) in queryProduct.
        mProductCategoriesList.add(0, "Favorit");
        mProductCategoriesList.add(1, "Semua");

        pagerAdapter = new ProductPagerAdapter(this, mProductCategoriesList);

        orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        orderProductView.setPagerAdapter(pagerAdapter);
        orderProductView.setPagerListener(this);
        orderProductView.setClickListener(this);

        initCategoryTab();

        // With a 0 ms delay, the query runs after the current UI message finishes, so it follows
        // the pager and tab setup above.
        orderProductView.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(0,0);

                if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
                else orderProductView.hideLanjutkan();
            }
        }, 0);
    }

    private void phoneOnResume() {
        // When a customer name is set, it is shown, and both customer ids are reset (the list id
        // to -1, the local id to 0).
        if (ControllerOrderList.getmCurrentCustomerName() != null && ControllerOrderList.getmCurrentCustomerName().length() > 0) {

            orderProductView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
            orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
            orderProductView.setVisibilityTierCustomer(View.GONE);
            ControllerOrderList.setCurrentCustomerId(-1);
            mCustomerChoosenId = 0;
        }


        orderProductView.onPageSelected(pager_position);


        orderProductView.setVisibilityMeja(ControllerModuleList.getByName("Meja") != null ? View.VISIBLE : View.GONE);

        if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
        else orderProductView.hideLanjutkan();

        if (ControllerTable.currentTableNumber > 0) {
            ModelTable table = new ControllerTable(this).getTableById(ControllerTable.currentTableNumber);
            orderProductView.setNomorMeja(table.getName());
            orderProductView.setVisibilityClearMeja(View.VISIBLE);
        }

        // A new order takes the next id and number each time the screen resumes, so orders saved
        // since onCreate are counted. An edited order reloads its own number.
        if (!isEditOrder) {
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        } else {
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
            orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        }
    }

    /**
     * Maps a tab index to a category key. Index 0 uses a fixed key, index 1 uses "" for all
     * products, and any other index uses the category name at that index.
     */
    private void queryProduct(int position, int pagination) {
        HelperLog.d("[MainActivity] queryProduct position " + position + ", pagination " + pagination);
        switch (position) {
            case 0:
                category = "8a6b6ea3aa08285be1d4e00725aa9090";
                break;
            case 1:
                category = "";
                break;
            default:
                category = mProductCategoriesList.get(position);
                break;

        }
        queryProductPosition(position, pagination, category);


    }

    /**
     * The resource flag is_phone picks between the phone and tablet list builders. Without a saved
     * product position, the list is sorted by name, case-insensitive, ascending. A non-custom
     * position builds a sort clause such as "<order_by> COLLATE NOCASE <asc_dsc>".
     */
    private void queryProductPosition(int position, int pos, String category) {
        ModelProductPosition pp = controllerProduct.getProductPositionByCategory(category);
        if (getResources().getBoolean(R.bool.is_phone)) {
            if (pp == null) {
                changeListNotCustomForMobile(pos, position, category, "name COLLATE NOCASE ASC");
            } else {
                if (pp.is_custom()) {
                    changeListCustomForMobile(pos, position, category);
                } else {
                    changeListNotCustomForMobile(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc());
                }
            }
        } else {
            if (pp == null) {
                changeListNotCustomForTablet(pos, position, category, "name COLLATE NOCASE ASC");
            } else {
                if (pp.is_custom()) {
                    changeListCustomForTablet(pos, position, category);
                } else {
                    changeListNotCustomForTablet(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc());
                }
            }
        }
    }

    /**
     * Order matters here. Promo items are split out first, then promos are reapplied to each
     * product item, and only then are discount items moved to the end so they follow everything
     * added before them.
     */
    private void refreshCart() {
        ModelCart.splitPromoItem();
        for (BeanCartItem beanCartItem : ControllerCart.getCartItemListNoDelete()) {
            if (beanCartItem.getType() == BeanCartItem.Type.PRODUCT) {
                ModelCart.newApplyPromo(this,beanCartItem);
            }
        }

        mergeWithDiscount();


        if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
        else orderProductView.hideLanjutkan();

    }

    /**
     * barcodeCanAdd is false while the promo merge and adapter refill run, and turns true again
     * once the adapter reflects the cart.
     */
    private void setDataAdapterCart() {

        barcodeCanAdd = false;
        ModelCart.mergeWithPromoItem(this);


        if (mListViewCartAdapter != null) {
            mListViewCartAdapter.clear();
            mListViewCartAdapter.addAll(ControllerCart.getCartItemListNoDelete());
            mListViewCartAdapter.notifyDataSetChanged();
        }
        barcodeCanAdd = true;
    }

    /**
     * A view value of 0 shows the grid, and any other value shows the list. The choice is saved
     * through HelperSetting.setProductsViewType.
     */
    private void setProductsView(int view) {
        mEditTextSearch.setEnabled(true);
        showBarcodeScanner(false);
        // 0 is the grid view, anything else the list view
        if (view == 0) {
            mGridViewProduct.setVisibility(View.VISIBLE);
            mGridViewProductAdapter.notifyDataSetChanged();
            mListViewProduct.setVisibility(View.GONE);
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_black);
            mImageViewList.setImageResource(R.drawable.ic_view_list_grey);
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.VISIBLE);
            mListViewProductAdapter.notifyDataSetChanged();
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_grey);
            mImageViewList.setImageResource(R.drawable.ic_view_list_black);
        }

        productsView = view;
        HelperSetting.setProductsViewType(this, productsView);
    }

    /**
     * Items of a new order ("take") or of the current revision are fully editable. Items from
     * earlier revisions need EDIT_ORDER for every change. Price and discount also need their own
     * permission in both cases.
     */
    private void setupEditCartItem() {
        boolean hasChangePrice = HelperPermission.validatePermission(this, HelperPermission.Permission.CHANGEPRICE);
        boolean hasEditDiscount = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);

        int itemRevision = mEditedItem.getRevision();
        // Example: an edited order whose last stored revision is 2 runs at revision 3. An item
        // with revision 2 then falls into the EDIT_ORDER branch.
        if (mAction.equals("take") || itemRevision == ControllerCart.getCurrentRevision()) {
            canChangePrice = hasChangePrice;
            canChangeQty = true;
            canChangeNotes = true;
            canChangeDiskon = hasEditDiscount;
            canChangeModifier = true;
            canChangeSave = true;
            canChangeDelete = true;
        } else {
            boolean canEditOrder = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_ORDER);
            canChangePrice = canEditOrder && hasChangePrice;
            canChangeQty = canEditOrder;
            canChangeNotes = canEditOrder;
            canChangeDiskon = canEditOrder && hasEditDiscount;
            canChangeModifier = canEditOrder;
            canChangeSave = canEditOrder;
            canChangeDelete = canEditOrder;
        }
    }

}
