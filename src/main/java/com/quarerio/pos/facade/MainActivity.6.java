package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;

import request.ParamStringRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonObject;
import org.json.JSONException;

/**
 * Tablet order screen that builds the cart, applies cart and item discounts, and saves customers.
 * It implements several callback interfaces so the product, cart and order views can report back
 * to it.
 */
public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount,
        CallbackProductPager,
        CallbackProductView,
        CallbackOrder,
        CallbackCategoryProduct,
        CallbackProductCart,
        CallbackCart {
    private Context context;

    private int position;

    private List<ModelProduct> mProducts;
    private boolean isEditOrder = false;

    private OrderCategoryProductView orderCategoryProductView;

    private ControllerOrder controllerOrder;

    private CustomTextView ctvOrderNumber;

    private EditProductCart editProductCart;

    /**
     * Promos are reapplied before the cart detail is refreshed so the shown totals include them.
     */
    private void tabletOnResume() {
        ModelCartV2.applyPromoV2(context);
        updateCartDetail();
        barcodeScannerStart();
        PrintingStar.getInstance().setShowStarDialog(true);

        // A failure while counting pending orders only leaves the badge unchanged; the rest of
        // resume still runs.
        try {
            int orderPendingNumber = controllerOrder.getTotalOrdersByStatus("p");
            // Counts orders with status "p". Values above 9 are capped, so 12 shows "9+" and 7
            // shows "7".
            ctvOrderNumber.setText("" + (orderPendingNumber > 9 ? "9+" : orderPendingNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orderCategoryProductView != null) {
            orderCategoryProductView.clearSearchText();
            orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));
        }

        // Table controls are shown only when a module named "Meja" exists.
        boolean table = ControllerModuleList.getByName("Meja") != null;
        orderDetailTabletView.setVisibilityMeja(table ? View.VISIBLE : View.GONE);

        // A positive currentTableNumber is looked up as a table id. Zero or negative shows the
        // generic label and hides the clear-table button.
        if (ControllerTable.currentTableNumber > 0) {
            ControllerTable controllerTable = new ControllerTable(this);
            ModelTable modelTable = controllerTable.getTableById(ControllerTable.currentTableNumber);
            orderDetailTabletView.setNomorMeja(modelTable.getName());
            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);

        } else {
            orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
            orderDetailTabletView.setVisibilityClearMeja(View.GONE);
        }
        // A non-empty stored customer name is shown and the tier view is hidden. The chosen id is
        // reset to 0, so the next successful uploadCustomer creates a new local record instead of
        // updating one.
        if (ControllerOrderList.getmCurrentCustomerName() != null &&
                ControllerOrderList.getmCurrentCustomerName().length() > 0) {
            orderDetailTabletView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);

            orderDetailTabletView.setVisibilityTierCustomer(View.GONE);

            ControllerOrderList.setCurrentCustomerId(-1);
            mCustomerChoosenId = 0;
        }

        ctvCustomerModule.setVisibility(View.VISIBLE);
        queryProduct(position, 0);

        // For a new order the next id and number are derived from the last inserted ones. For
        // example, last number 41 shows "No. Transaksi : 42". When editing, the number comes from
        // the stored order; if that order is not found, the previous currentOrderNumber stays.
        if (!isEditOrder) {
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        } else {
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            if (mEditedOrder != null) {
                HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
            }
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        }
    }

    private void tabletShowCartDiscount(boolean showing) {
        // The permission check applies only to opening the panel. Closing it is always allowed.
        if (showing && !HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT)) {
            return;
        }
        LinearLayout mLayoutCartDiscount = (LinearLayout) findViewById(
                R.ViewIds.layoutCartDiscount);
        if (showing) {
            EditText editTextCartDiscount = (EditText) findViewById(
                    R.ViewIds.editTextCartDiscount);
            editTextCartDiscount.setText(HelperCurrency.handleZeroDecimal(ControllerCart.getCartDiscount().doubleValue()));

            Button buttonDiscountPercent = (Button) findViewById(
                    R.ViewIds.buttonDiscountUnitPercent);
            Button buttonDiscountRupiah = (Button) findViewById(
                    R.ViewIds.buttonDiscountUnitRupiah);

            // The selected unit's button is green and the other is white. Any unit other than
            // RUPIAH highlights percent.
            if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
                buttonDiscountPercent.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_white));
                buttonDiscountRupiah.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_green));
            } else {
                buttonDiscountPercent.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_green));
                buttonDiscountRupiah.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_white));
            }

            mLayoutCartDiscount.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartDiscount.setVisibility(View.GONE);
        }
    }

    private void tabletShowItemDelete(boolean showing) {
        if (showing) {
            mLayoutCartItemDelete.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartItemDelete.setVisibility(View.GONE);
        }
    }

    private void tabletShowItemModify(boolean showing) {
        if (showing) {
            mLayoutCartItemModify.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartItemModify.setVisibility(View.GONE);
        }

        Button buttonSave = (Button) findViewById(R.ViewIds.buttonSave);
        Button buttonClear = (Button) findViewById(R.ViewIds.buttonClear);
        Button buttonPay = (Button) findViewById(R.ViewIds.buttonPay);

        // Save, Clear and Pay stay disabled while the item-modify panel is open.
        buttonSave.setEnabled(!showing);
        buttonClear.setEnabled(!showing);
        buttonPay.setEnabled(!showing);
    }

    private void tabletShowModifier(boolean showing) {
        if (showing) {
            setTitle(getResources()
                    .getText(R.string.title_activity_modifier));
            mLayoutModifier.setVisibility(View.VISIBLE);
        } else {
            setTitle(getResources()
                    .getText(R.string.title_activity_main));
            mLayoutModifier.setVisibility(View.GONE);
        }

        // Buttons are toggled here only when the item-modify panel is hidden. Closing the modifier
        // therefore does not re-enable buttons that the modify panel disabled.
        if (mLayoutCartItemModify.getVisibility() != View.VISIBLE) {
            Button buttonSave = (Button) findViewById(R.ViewIds.buttonSave);
            Button buttonClear = (Button) findViewById(R.ViewIds.buttonClear);
            Button buttonPay = (Button) findViewById(R.ViewIds.buttonPay);

            buttonSave.setEnabled(!showing);
            buttonClear.setEnabled(!showing);
            buttonPay.setEnabled(!showing);
        }

    }

    private void updateCartList(int idx) {
        // Promo items are merged before the list is rebuilt so they appear in it. A negative idx
        // skips the scroll and highlight.
        barcodeCanAdd = false;
        ModelCart.mergeWithPromoItem(this);

        if (orderDetailTabletView != null) {
            orderDetailTabletView.clearCartList();
            orderDetailTabletView.updateCartList();
        }

        if (idx >= 0 && orderDetailTabletView != null) {
            orderDetailTabletView.smoothScrollList(idx);
            orderDetailTabletView.setUpdatedItemCart(idx);
        }

        updateCartDetail();
    }

    private void updateProducts(int position, boolean isSearching) {
        HelperLog.d("[updateproducts] position " + position + ", issearching " + isSearching +
                ", prod size " + mProducts.size());
        // Position 0 is the favorites tab. The empty view depends on the tab and on whether a
        // search is active. showProducts runs in every case.
        if (position == 0) {
            // favorites tab
            if (mProducts == null || mProducts.size() == 0) {
                if (!isSearching) {
                    HelperLog.d("[updateproducts] position not searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.ViewIds.layoutFavoritesEmpty));
                    mGridViewProduct.setEmptyView(findViewById(R.ViewIds.layoutFavoritesEmpty));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                } else {
                    // if no product is found when searching
                    HelperLog.d("[updateproducts] position searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductNotFound));
                    mGridViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductNotFound));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                }

            }
        } else {
            if (mProducts == null || mProducts.size() == 0) {
                if (!isSearching) {
                    // if no product in selected category
                    HelperLog.d("[updateproducts] position not searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductEmpty));
                    mGridViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductEmpty));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                } else {
                    // if no product is found when searching
                    HelperLog.d("[updateproducts] position searching");
                    mListViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductNotFound));
                    mGridViewProduct.setEmptyView(findViewById(R.ViewIds.layoutProductNotFound));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                }
            }
        }
        showProducts(true);
    }

    /**
     * Permission is checked before connectivity. The URL is built before the connectivity check so
     * the path can be logged either way.
     */
    private void uploadCustomer() {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }

        String url = "https://my.shop.example/api/addCustomer?" +
                "token=" + HelperSetting.getToken(this) + "&" +
                "location_id=" + HelperSetting.getLocation(this) + "&" +
                "device_id=" + HelperSetting.getDevice(this) + "&" +
                "user_id=" + HelperSetting.getUserId(this) + "&" +
                "email=" + HelperSetting.getEmailUrlEncode(this);

        // the query string carries the token, so only the path is logged
        HelperLog.d("[MainActivity] [uploadCustomer] url: " + url.substring(0, url.indexOf('?')));

        if (!HelperConnection.isInternetAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();

        // Method 1 is Volley's POST. The body comes from getParams, which reads the form fields
        // when the request is sent, not when it is queued.
        ParamStringRequest jsonReq = new ParamStringRequest(1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HelperLog.d("[MainActivity] [uploadCustomer] response: " + response);
                        HelperLog.d("[MainActivity] [uploadCustomer] customer chosen id: " + mCustomerChoosenId);

                        try {
                            JsonObject responseObject = new JsonObject(response);
                            boolean status = responseObject.getBoolean("status");

                            if (status) {
                                String customerObject = responseObject.getString("customer");

                                ModelCustomer customer = ControllerCustomer.decodeCustomerFromJson(customerObject);
                                ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);

                                // A chosen id of 0 creates a new local customer and keeps its id.
                                // Any other id overwrites that local record with the server's
                                // copy.
                                if (mCustomerChoosenId == 0) {
                                    customer = controllerCustomer.createCustomer(customer);
                                    mCustomerChoosenId = customer.getId();
                                    Toast.makeText(MainActivity.this, "Pelanggan berhasil disimpan.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    customer.setId(mCustomerChoosenId);
                                    controllerCustomer.updateCustomer(customer);
                                }

                                attachCustomer();
                            } else {
                                String message = responseObject.getString("message");

                                // The server message is compared with the text of a string
                                // resource, so the two must match exactly. A match logs out and
                                // reopens login with the "unassigned" extra.
                                if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(MainActivity.this);
                                    Toast.makeText(MainActivity.this, getString(R.string.device_unassigned),
                                            Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.putExtra("unassigned", true);
                                    startActivity(loginIntent);
                                } else {
                                    // On other failures a new customer only sees the message. An
                                    // existing customer is still attached.
                                    if (mCustomerChoosenId == 0) {
                                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        attachCustomer();
                                    }
                                }

                            }

                            // The dialog is dismissed after a successful parse and also in the
                            // JSONException handler.
                            mLoadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();

                            mLoadingDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HelperLog.d("[MainActivity] [AddCustomer] Error send customer: "
                                + error.getMessage());

                        Toast.makeText(MainActivity.this, getString(R.string.internal_server_error),
                                Toast.LENGTH_SHORT).show();

                        mLoadingDialog.dismiss();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                String barcode = mEditTextMemberId.getText().toString();
                String phone = mEditTextPhone.getText().toString();
                String email = mEditTextEmail.getText().toString();
                String address = mEditTextCustomerAddress.getText().toString();
                String city = mEditTextCustomerCity.getText().toString();

                // Empty or non-numeric postal code input is sent as 0.
                int postalCode = 0;
                try {
                    postalCode = Integer.parseInt(mEditTextCustomerPostalCode.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String name = mTextViewCustomerName.getText().toString();
                String note = mEditTextNote.getText().toString();

                ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
                ModelCustomer customerChoosen = controllerCustomer.getCustomerById(mCustomerChoosenId);

                // serverId stays 0 when no local customer has the chosen id.
                int serverId = 0;
                if (customerChoosen != null)
                    serverId = customerChoosen.getServerId();

                String memberId = null;
                try {
                    // The member id drops the first character of the shown id. Empty text yields
                    // "".
                    memberId = mTextViewCustomerId.getText().toString().substring(1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    memberId = "";
                }

                // Gender is the index of the checked button among the group's children. It indexes
                // GENDER.values(), so the button order must match the enum order.
                int selectedId = mRadioGroupGender.getCheckedRadioButtonId();
                View selectedGender = mRadioGroupGender.findViewById(selectedId);
                int gender = mRadioGroupGender.indexOfChild(selectedGender);

                ModelCustomer customer = new ModelCustomer();
                customer.setServerId(serverId);
                customer.setGenderType(HelperMisc.GENDER.values()[gender]);
                customer.setMemberId(memberId);
                customer.setName(name);
                customer.setPhone(phone);
                customer.setEmail(email);
                customer.setAddress(address);
                customer.setCityName(city);
                customer.setPostalCode(postalCode);
                customer.setBarcode(barcode);
                customer.setNote(note);

                String customerJson = ControllerCustomer.encodeCustomerToJson(customer);
                Map<String, String> params = new HashMap<String, String>();
                params.put("member", customerJson);

                return params;
            }
        };

        QuarerioApplication.getInstance().addToRequestQueue(jsonReq, "tag_upload_customer");
    }

    /**
     * Returns whether the cart discount field holds a value in range for the current unit.
     */
    private boolean validateCartDiscount() {
        EditText mEditTextDiscount = (EditText) findViewById(R.ViewIds.editTextCartDiscount);

        double discount = 0;
        if (!TextUtils.isEmpty(mEditTextDiscount.getText())) {
            // Commas and dots are stripped before parsing, so "10.000" becomes 10000. Unparseable
            // text leaves the discount at 0, which passes.
            String textDiscount = mEditTextDiscount.getText().toString().replaceAll("[,.]", "");
            try {
                discount = Double.valueOf(textDiscount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateCartDiscount] discount: " + discount);
        if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
            // The rupiah limit is the rounded total minus location tax, plus the discount already
            // applied. For example, total 95,000, tax 5,000 and existing discount 10,000 give a
            // limit of 100,000.
            double totalPrice = Math.round(ControllerCart.getTotalPrice(this) - ControllerCart.getLocationTax(this));
            HelperLog.d("[MainActivity] [validateCartDiscount] total price: " + totalPrice);

            return 0 <= discount &&
                    discount <= (totalPrice + ControllerCart.getCartDiscountAmount().doubleValue());
        } else {
            // Percent must lie between 0 and 100 inclusive.
            return 0 <= discount &&
                    discount <= 100;
        }
    }

    /**
     * These fields are static, so they are shared by all instances and outlive a recreated
     * activity within the same process.
     */
    private static ModelCart.DiscountUnit cartDiscountUnit;


    private static DialogLoading mLoadingDialog;


    private static ModelOrder mEditedOrder;


    /**
     * Zero means no local customer is chosen. It is the signal uploadCustomer uses to create
     * rather than update.
     */
    private static int mCustomerChoosenId;

    private LinearLayout mLayoutCartItemModify;
    private LinearLayout mLayoutCartItemDelete;

    private RadioGroup mRadioGroupGender;


    private EditText mEditTextNote;

    private EditText mEditTextMemberId;
    private EditText mEditTextPhone;
    private EditText mEditTextEmail;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;

    private TextView mTextViewCustomerId;
    private EditText mTextViewCustomerName;

    private LinearLayout mLayoutModifier;

    private GridView mGridViewProduct;
    private ListView mListViewProduct;

    private OrderDetailTabletView orderDetailTabletView;
    private boolean barcodeCanAdd = false;

    /**
     * Item discount check. Unlike the cart check, it parses the text without stripping separators,
     * and unparseable input counts as 0.
     */
    private boolean validateDiscount(String itemDiscountString, String productPrice) {
        double discount = 0;
        if (!TextUtils.isEmpty(itemDiscountString)) {
            try {
                discount = Double.valueOf(itemDiscountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        double price = 0;
        if (!TextUtils.isEmpty(productPrice)) {
            try {
                price = Double.parseDouble(productPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + discount);

        // The rupiah bound is the product price plus the current cart discount amount. For
        // example, price 20,000 and cart discount 5,000 allow up to 25,000.
        if (editProductCart.getProductDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            return 0 <= discount &&
                    discount <= (price + ControllerCart.getCartDiscountAmount().doubleValue());
        } else {
            return 0 <= discount &&
                    discount <= 100;
        }
    }


}
