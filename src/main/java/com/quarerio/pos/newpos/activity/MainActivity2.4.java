package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.tablet.PayOrderActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.SplitPaymentActivityTablet;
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
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB_;
import com.quarerio.pos.newpos.utils.UtilsPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import json.JsonObject;
import network.ParamStringRequest;
import org.json.JSONException;

/**
 * Screen that hosts the cart, product pages, customer selection and the hand-off to payment. It
 * implements many callbacks, so dialogs and fragments report back here.
 */
public class MainActivity2 extends BaseActivity implements
        PrintingStar.StarFinishListener,
        CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView,
        CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription,
        CallBackDialogError,
        RecyclerListener,
        CallbackAddVoucher,
        CallbackDialogParentPPOB,
        RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private BeanCartItem mEditedItem;
    private List<ModelProduct> mProducts;
    private DaoOrderV2 controllerOrder;

    private SalesType selectedSalesType;

    /**
     * These customer fields are static, so they are shared by every instance of this screen and
     * outlive it. Clearing the selection means resetting them as well.
     */
    public static String customerChoosenName;
    public static long customerChoosenPoint;
    public static int mCustomerChoosenId;
    public static ModelOrderV2 mEditedOrder;

    private List<String> mProductCategoriesList;
    private String category;

    private int orderType;

    /**
     * Static, so every instance shows and dismisses the same loading dialog.
     */
    private static DialogLoading mLoadingDialog;
    private String pontaMemberId;
    private byte isSplit;
    private AtomicBoolean openDialog;

    private EditText mEditTextPhone;
    private EditText mTextViewCustomerName;
    private LinearLayout mLayoutCustomerContainer;
    private LinearLayout mLayoutEditCustomerContainer;
    private TextView mTextViewCustomer;

    /**
     * Name is checked before phone, so only the first missing field is reported.
     */
    private boolean customerValidation() {
        if (TextUtils.isEmpty(mTextViewCustomerName.getText().toString()) && !isFinishing()) {
            Toast.makeText(this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mEditTextPhone.getText().toString()) && !isFinishing()) {
            Toast.makeText(this, "No. telepon harus diisi", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * A position at or past the end of the list leaves the current category unchanged.
     */
    private void defaultCategory(int position) {
        if (position < mProductCategoriesList.size())
            category = mProductCategoriesList.get(position);
    }

    /**
     * Deletes on the server first. The local record is removed only after a successful response.
     */
    private void deleteCustomer(int currentChoosen) {
        // Without the customer permission, nothing is looked up or sent.
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER) && !isFinishing()) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }

        // Looked up by local id, but the request carries the customer's server id.
        ModelCustomer customer = new ControllerCustomer(this).getCustomerById(currentChoosen);
        if (customer ==  null) {
            return;
        }

        String url = "https://my.pos-backend.example/api/deleteCustomer?token=" + HelperSetting.getToken(this)
                + "&device_id=" + HelperSetting.getDevice(this);
        url += "&user_id=" + HelperSetting.getUserId(this)
                + "&email=" + HelperSetting.getEmailUrlEncode(this)
                + "&customer_id=" + customer.getServerId();
        if (HelperConnection.isInternetAvailable(this) && !isFinishing()) {
            mLoadingDialog.setMessage("Menghapus Pelanggan. Silahkan Tunggu");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();

            ParamStringRequest stringRequest = new ParamStringRequest(
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JsonObject resObj = new JsonObject(response);
                                boolean status = resObj.getBoolean("status");
                                if (status) {
                                    // The response names the customer by server id, so the local
                                    // row is matched on that id and not on currentChoosen.
                                    int customerId = resObj.getInt("customer_id");
                                    ControllerCustomer ctrlCust = new ControllerCustomer(MainActivity2.this);
                                    ModelCustomer customer = ctrlCust.getCustomerByServerId(customerId);
                                    if (customer!= null) {
                                        ctrlCust.deleteCustomer(customer);
                                    }

                                    mLayoutEditCustomerContainer.setVisibility(View.GONE);
                                    mLayoutCustomerContainer.setVisibility(View.GONE);
                                    // Resets the selection everywhere: the order list, the label
                                    // and the static id all go back to 0, meaning no customer.
                                    ControllerOrderList.setCurrentCustomerId(0);

                                    mTextViewCustomer.setText(R.string.customer);
                                    mCustomerChoosenId = 0;
                                } else {
                                    String message = resObj.getString("message");
                                    // An unassigned device is logged out and sent to login with
                                    // the task cleared, so this screen cannot be reached with
                                    // Back.
                                    if (message.equals(getString(R.string.api_device_unassigned_message))
                                            && !isFinishing()) {
                                        HelperSetting.logout(MainActivity2.this);
                                        Toast.makeText(MainActivity2.this, getString(R.string.device_unassigned),
                                                Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("unassigned", true);
                                        startActivity(intent);
                                    } else if (!isFinishing()) {
                                        Toast.makeText(MainActivity2.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Dismissed on success, on server-side failure and on parse
                                // failure, so the dialog never stays open after a response.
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
                            if (!isFinishing()) {
                                Toast.makeText(MainActivity2.this, getString(R.string.internal_server_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                            mLoadingDialog.dismiss();
                        }
                    }
            );
            // The tag groups this request in the application's queue under that name.
            QuarerioApplication.getInstance().addToRequestQueue(stringRequest, "hash_product_request");
        } else if (!isFinishing()) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins modifier names for the delete prompt. For "Ice" and "Sugar" the result is " Ice -
     * Sugar". An item with no modifiers gives "".
     */
    private String generateModifierItemDeleteString(BeanCartItem cartItem) {
        HelperLog.d("[MainActivity2][generateModifierItemDeleteString]");
        int conditioner = 0;
        StringBuilder description = new StringBuilder();
        for (ModelModifierV2 modifierV2 : cartItem.getModifierV2()) {
            if (conditioner != 0) {
                description.append(" - ");
            }
            description.append(" " + modifierV2.getName());
            conditioner++;
        }
        return description.toString();
    }

    /**
     * One line per modifier, e.g. "+ Ice @ <formatted price> x 2", with no trailing newline.
     */
    private String generateModifierString(BeanCartItem cartItem) {
        int conditioner = 0;
        StringBuilder description = new StringBuilder();
        for (ModelModifierV2 modifierV2 : cartItem.getModifierV2()) {
            if (conditioner != 0) description.append("\n");
            description.append("+ " + modifierV2.getName() + " @ "
                    + HelperCurrency.format(modifierV2.getPrice()) + " x " + modifierV2.getQty());
            conditioner++;
        }
        return description.toString();
    }

    private String generateTitleDeleteItem() {
        HelperLog.d("[MainActivity2][generateTitleDeleteItem]");
        String modifiers = generateModifierItemDeleteString(mEditedItem);

        // Trimmed, so a blank result counts as no modifiers and the title has no dash.
        if (modifiers.trim().length() == 0) {
            return getString(R.string.hapus) + " " + mEditedItem.getTitle() + " " + getString(R.string.dari_daftar_pesanan);
        } else {
            return getString(R.string.hapus) + " " + mEditedItem.getTitle() + " "
                    + "-" + modifiers + getString(R.string.dari_daftar_pesanan);
        }
    }

    /**
     * Does nothing without an outlet id, or while a load started earlier still holds openDialog.
     */
    private void getCustomAmount(boolean showDialog) {
        if (!TextUtils.isEmpty(HelperSetting.getOutletId(this))) {
            if (!openDialog.get()) {
                // The flag is raised before the load starts, so further calls return early until
                // it is reset.
                openDialog.compareAndSet(false, true);
                final Handler handler = new Handler();
                // The 3-second timeout is posted whether or not the load finishes first. Both
                // paths must cope with the other having run.
                handler.postDelayed(() -> onCustomAmountTimeout(), TimeUnit.SECONDS.toMillis(3));

                ProductRepository.getInstance(this).getCustomAmount(HelperSetting.getOutletId(this), false)
                        .observe(this, resource -> onCustomAmountLoaded(showDialog, resource));
            }
        }
    }

    /**
     * Builds the two fixed digital product tiles. Type product 1 marks them as digital, and the
     * image holds a drawable resource id written as a string.
     */
    private List<ModelProduct> getListDigitalProduct() {
        List<ModelProduct> products = new ArrayList<>();

        ModelProduct modelProduct = new ModelProduct();
        modelProduct.setId("1");
        modelProduct.setName(getResources().getString(R.string.ppob_paket_data));
        modelProduct.setImg(String.valueOf(R.drawable.new_pos_icon_ppob_paket_data));
        modelProduct.setCategoryUUID("product_digital_1");
        modelProduct.setType("Paket Data");
        modelProduct.setCategory("product_digital");
        modelProduct.setTypeProduct((byte) 1);
        products.add(modelProduct);

        ModelProduct modelProductPulsa = new ModelProduct();
        modelProductPulsa.setId("2");
        modelProductPulsa.setName(getResources().getString(R.string.ppob_pulsa_isi_ulang));
        modelProductPulsa.setType("Pulsa");
        modelProductPulsa.setImg(String.valueOf(R.drawable.new_pos_icon_ppob_pulsa_isi_ulang));
        modelProductPulsa.setCategoryUUID("product_digital_2");
        modelProductPulsa.setCategory("product_digital");
        modelProductPulsa.setTypeProduct((byte) 1);
        products.add(modelProductPulsa);

        return products;
    }

    /**
     * Next revision for digital items: one above the highest PPOB revision in the cart. Revisions
     * 0 and 2 give 3. A cart with no PPOB items gives 1.
     */
    private int getRevisionPPob(List<BeanCartItem> cartList) {
        int maxRevision = 0;
        for (BeanCartItem cartItem : cartList) {
            if (cartItem.getType() == BeanCartItem.Type.PPOB) {
                if (cartItem.getRevision() > maxRevision) {
                    maxRevision = cartItem.getRevision();
                }
            }
        }
        if (maxRevision >= 0) {
            return maxRevision + 1;
        } else return 1;
    }

    /**
     * Loads only the "manual" sales types. Without an outlet id, nothing is requested.
     */
    private void getSalesType() {
        String outletId = HelperSetting.getOutletId(getApplication());
        if (TextUtils.isEmpty(outletId)) {
            return;
        }
        SalesTypeRepository.getInstance(this).getAll(outletId, "manual", false)
                .observe(this, resource -> onSalesTypeLoaded(resource));
    }

    /**
     * A digital product can only be added when the transaction has no sales-type markup, no
     * redeemed voucher and no cart discount. These are checked in that order, and the first match
     * shows its notice and stops.
     */
    private void gotoDigitalProduct(int position) {
        try {
            if (selectedSalesType != null && selectedSalesType.getMarkup() != null) {
                if (selectedSalesType.getMarkup().getProductMarkup() != 0.0) {
                    DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_salestype_markup_in_transaction)).hidePpobMessage12(true).build();
                    if (!isFinishing()) {
                        dialog.show(getSupportFragmentManager(), null);
                    }
                    return;
                }
            }

            if (ModelCartV2.redeemVoucherTransaction != null) {
                DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_voucher_in_transaction)).hidePpobMessage12(true).build();
                if (!isFinishing()) {
                    dialog.show(getSupportFragmentManager(), null);
                }
                return;
            }

            if (ModelCartV2.getCartDiscount() > 0) {
                DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_promo_in_transaction)).hidePpobMessage12(true).build();
                // Only the discount notice reports back through a callback.
                dialog.setCallback(this);
                if (!isFinishing()) {
                    dialog.show(getSupportFragmentManager(), null);
                }
                return;
            }

            // Any exception from here on, including a position outside mProducts, is swallowed and
            // no dialog opens.
            ModelProduct modelProduct = mProducts.get(position);
            if (!isFinishing()) {
                DialogParentPPOB_.builder().stringTitle(modelProduct.getTypeString()).build().setCallback(this)
                        .show(getSupportFragmentManager(), null);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Printers are connected and isIntentToPayOrder is set before the split check. Both happen
     * even when the method returns early.
     */
    private void gotoPayOrderTablet(CountTransactionPayment countTransactionPayment) {
        new UtilsPrinter().connectPrinterBluetooth(this, false);
        new UtilsPrinter().connectPrinterSano(this, false);
        isIntentToPayOrder = true;
        Intent intent;
        // Only isSplit values 0 and 3 continue to the payment screen.
        if (isSplit != 0 && isSplit != 3)
            return;
        intent = new Intent(this, PayOrderActivityTabletV2.class);
        Bundle bundle = new Bundle();
        if (mEditedOrder != null) {
            buildWholeOrder(mEditedOrder);
        } else {
            // With no edited order, the current order is loaded by id. If none is found, a null
            // order is passed on.
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            if (mEditedOrder != null) {
                buildWholeOrder(mEditedOrder);
            }
        }
        bundle.putSerializable("data_order", mEditedOrder);
        bundle.putParcelable("sales_type", selectedSalesType);
        bundle.putByte("order_type", (byte) orderType);

        intent.putExtra("ponta_member_id", pontaMemberId);
        intent.putExtra("customerName", customerChoosenName);
        intent.putExtra("customerPoint", customerChoosenPoint);

        bundle.putSerializable("count_transaction_payment", countTransactionPayment);
        intent.putExtras(bundle);
        // The result comes back in onActivityResult with request code 101.
        startActivityForResult(intent, 101);
    }

    /**
     * Return codes: 3 for an edited cash order of type 3, 2 when integration orders exist, 1 when
     * the split payment screen opens, 0 when nothing happened.
     */
    private byte gotoSplitPayment() {
        ModelOrderV2 order = new ModelOrderV2();
        order.setId(HelperSetting.currentOrderId);
        // Counted against a bare order that carries only the current order id.
        CountTransactionPayment countTransactionPayment = controllerOrder.getCountTransactionPayment(order);
        HelperLog.d("[MainActivity] [gotoSplitPayment] countTransactionPayment:" + countTransactionPayment);
        if (mEditedOrder != null && mEditedOrder.getOrderType() == 3 && mEditedOrder.getPaymentType().equals("cash")) {
            if (HelperSetting.editedOrderId != -1) {
                HelperSetting.currentOrderId = HelperSetting.editedOrderId;
                HelperSetting.currentOrderId = mEditedOrder.getId();
            }
            if (getResources().getBoolean(R.bool.is_tablet)) {
                gotoPayOrderTablet(null);
            } else {
                gotoOrderSummary(null);
            }
            return 3;
        }

        // Any integration order yields 2, but payment opens only when the first one has data
        // status 0 or 1.
        if (countTransactionPayment.getIntegrationsOrders().size() > 0) {
            IntegrationsOrder integrationsOrder = countTransactionPayment.getIntegrationsOrders().get(0);
            if (integrationsOrder.getDataStatus() == 0 || integrationsOrder.getDataStatus() == 1) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    gotoPayOrderTablet(countTransactionPayment);
                } else {
                    gotoOrderSummary(countTransactionPayment);
                }
            }
            return 2;
        } else if (countTransactionPayment.getTotal() > 0 && mEditedOrder != null) {
            Intent intent;
            if (HelperSetting.editedOrderId != -1) {
                HelperSetting.currentOrderId = HelperSetting.editedOrderId;
                HelperSetting.currentOrderId = mEditedOrder.getId();
            }

            Bundle bundle = new Bundle();
            bundle.putDouble("billed_amount", mEditedOrder.getFinalAmount());
            bundle.putString("receipt_code", null);
            bundle.putSerializable("data_order", order);
            if (getResources().getBoolean(R.bool.is_tablet)) {
                intent = new Intent(this, SplitPaymentActivityTablet.class);
            } else {
                intent = new Intent(this, SplitPaymentActivity.class);
            }
            intent.putExtras(bundle);
            // The result comes back with request code 2.
            startActivityForResult(intent, 2);
            return 1;
        }
        return 0;
    }
}
