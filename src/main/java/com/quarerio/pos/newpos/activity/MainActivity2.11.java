package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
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
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.view.EditProductCart;

import eu.livotov.zxscan.ScannerView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonData;
import network.ParamStringRequest;
import org.json.JSONException;

public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager, CallbackProductView,
        CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart,
        CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher,
        CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {
    /**
     * Static, so it is shared by every instance. A value of 0 means no local customer is chosen,
     * and uploadCustomer then creates one instead of updating. After a create it holds the new
     * local id, so the next upload becomes an update.
     */
    public static int mCustomerChoosenId = 0;
    /**
     * Both units stay null until a unit button is pressed. Until then the validators take the
     * percent branch.
     */
    private static ModelCartV2.DiscountUnit cartDiscountUnit;
    private static ModelCartV2.DiscountUnit itemDiscountUnit;
    private static DialogLoading mLoadingDialog;
    private EditText mEditTextSearch;
    private boolean mModEdit;
    private EditProductCart editProductCart;
    private BeanCartItem mEditedItem;
    private ScannerView mBarcodeScannerView;
    private EditText mEditTextMemberId;
    private EditText mEditTextPhone;
    private EditText mEditTextEmail;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;
    private EditText mEditTextNote;
    private TextView mTextViewCustomerId;
    private EditText mTextViewCustomerName;
    private RadioGroup mRadioGroupGender;

    /**
     * Needs the CUSTOMER permission and a connection, otherwise it only shows a toast. Posts the
     * form as one JSON "member" field. On success it stores the customer locally (create or update
     * depending on mCustomerChoosenId) and then attaches it.
     */
    private void uploadCustomer() {

        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            if (!isFinishing()) {
                Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Of the query values, only email uses an URL-encoded getter. The others are appended as
        // stored.
        final String URL = "https://api.pos.example/api/addCustomer?token=" + HelperSetting.getToken(this)
                + "&location_id=" + HelperSetting.getLocation(this)
                + "&device_id=" + HelperSetting.getDevice(this)
                + "&user_id=" + HelperSetting.getUserId(this)
                + "&email=" + HelperSetting.getEmailUrlEncode(this);

        if (HelperConnection.isInternetAvailable(this)) {
            // Showing a dialog on a finishing activity fails, so the loading dialog is skipped in
            // that case.
            if (isFinishing())
                return;
            mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
            // The user can cancel the dialog, but the request keeps running and its callbacks
            // still fire.
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();

            ParamStringRequest req = new ParamStringRequest(Request.Method.POST,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JsonData res = new JsonData(response);
                                if (res.getBoolean("status")) {
                                    ModelCustomer member = ControllerCustomer.decodeCustomerFromJson(res.getString("customer"));
                                    ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity2.this);

                                    // New customer upload
                                    if (mCustomerChoosenId == 0) {
                                        // Local save
                                        ModelCustomer memberTemp = controllerCustomer.createCustomer(member);
                                        // Replace the 0 with the local id so later saves update
                                        // this row instead of creating a duplicate.
                                        mCustomerChoosenId = memberTemp.getId();

                                        if (!isFinishing()) {
                                            Toast.makeText(MainActivity2.this, "Pelanggan berhasil disimpan.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else { // update
                                        // Local update
                                        member.setId(mCustomerChoosenId);
                                        controllerCustomer.updateCustomer(member);
                                    }

                                    attachCustomer();
                                } else {
                                    // Check whether device is unassigned or not
                                    if (res.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
                                        HelperSetting.logout(MainActivity2.this);

                                        if (!isFinishing()) {
                                            Toast.makeText(MainActivity2.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                        }

                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("unassigned", true);
                                        startActivity(intent);
                                    } else if (mCustomerChoosenId == 0 && !isFinishing()) {
                                        String message = res.getString("message");
                                        Toast.makeText(MainActivity2.this, message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        attachCustomer();
                                    }

                                }

                                // The dialog is dismissed on every path, including the
                                // JSONException path below, so it never stays on screen after a
                                // response.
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
                                Toast.makeText(MainActivity2.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                            }
                            mLoadingDialog.dismiss();
                        }
                    }) {

                @Override
                public Map<String, String> getParams() {
                    String memberCardNumber = mEditTextMemberId.getText().toString();
                    String memberPhone = mEditTextPhone.getText().toString();
                    String memberEmail = mEditTextEmail.getText().toString();
                    String memberAddress = mEditTextCustomerAddress.getText().toString();
                    String memberCity = mEditTextCustomerCity.getText().toString();
                    int memberPostalCode;
                    try {
                        // An empty or non-numeric postal code is sent as 0.
                        memberPostalCode = Integer.parseInt(mEditTextCustomerPostalCode.getText().toString());
                    } catch (NumberFormatException e) {
                        memberPostalCode = 0;
                        e.printStackTrace();
                    }
                    String memberName = mTextViewCustomerName.getText().toString();
                    String memberNote = mEditTextNote.getText().toString();

                    ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity2.this);
                    // serverId stays 0 when no local customer exists for the chosen id.
                    ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);
                    int serverId = 0;
                    if (customer != null) {
                        serverId = customer.getServerId();
                    }

                    String memberIdCard;
                    try {
                        // The first character of the displayed id is dropped. Empty text gives "".
                        memberIdCard = mTextViewCustomerId.getText().toString().substring(1);
                    } catch (IndexOutOfBoundsException e) {
                        memberIdCard = "";
                        e.printStackTrace();
                    }

                    int radioIdButtonChecked = mRadioGroupGender.getCheckedRadioButtonId();
                    View radioButtonChecked = mRadioGroupGender.findViewById(radioIdButtonChecked);

                    // The position of the checked button inside the group is used as an index into
                    // HelperMisc.GENDER.values(), so the radio buttons must be laid out in the
                    // same order as the GENDER constants.
                    int checkedIndex = mRadioGroupGender.indexOfChild(radioButtonChecked);

                    ModelCustomer member = new ModelCustomer();
                    member.setServerId(serverId);
                    member.setGenderType(HelperMisc.GENDER.values()[checkedIndex]);
                    member.setMemberId(memberIdCard);
                    member.setName(memberName);
                    member.setPhone(memberPhone);
                    member.setEmail(memberEmail);
                    member.setAddress(memberAddress);
                    member.setCityName(memberCity);
                    member.setPostalCode(memberPostalCode);
                    member.setBarcode(memberCardNumber);
                    member.setNote(memberNote);

                    String jsonMember = ControllerCustomer.encodeCustomerToJson(member);

                    Map<String, String> hm = new HashMap<>();
                    // The whole customer is sent as one JSON string under the "member" key.
                    hm.put("member", jsonMember);
                    return hm;
                }

            };

            // The tag lets queued requests be found or cancelled as a group.
            QuarerioApplication.getInstance().addToRequestQueue(req, "tag_upload_customer");
        } else {
            if (!isFinishing()) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks the cart discount field. Both ',' and '.' are removed before parsing, so "10.000"
     * becomes 10000. Text that still fails to parse counts as 0, which passes. An empty field also
     * counts as 0.
     */
    private boolean validateCartDiscount() {
        EditText editTextCartDiscount = (EditText) findViewById(R.id.editTextCartDiscount);
        double cartDiscount = 0;
        if (!TextUtils.isEmpty(editTextCartDiscount.getText())) {
            String discountString = editTextCartDiscount.getText().toString().replaceAll("[,.]", "");
            try {
                cartDiscount = Double.valueOf(discountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {

            double totalAmount = ControllerCartV2.getTotalPrice(this, false);

            double taxAmount = ControllerCartV2.getOutletTaxAmount(this);
            // The rupiah cap is round(total - outlet tax), plus the cart discount already in
            // effect. For example, a total of 110000 with tax 10000 and a current discount of 5000
            // allows up to 105000.
            double maxPrice = totalAmount - taxAmount;
            maxPrice = Math.round(maxPrice);
            maxPrice += ControllerCartV2.getCartDiscountAmount(false).doubleValue();
            return cartDiscount >= 0 && cartDiscount <= maxPrice;
        } else {
            // Any unit other than RUPIAH, including a unit that was never chosen (null), is
            // checked as a percentage from 0 to 100 inclusive.
            return cartDiscount >= 0 && cartDiscount <= 100;
        }
    }

    /**
     * These strings are parsed as given, with no separator stripping, so "10,000" fails to parse
     * and counts as 0. The unit comes from the product editor, not from itemDiscountUnit.
     */
    private boolean validateDiscount(String discountString, String priceString) {
        double discount = 0;
        if (!TextUtils.isEmpty(discountString)) {
            try {
                discount = Double.valueOf(discountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        double price = 0;
        if (!TextUtils.isEmpty(priceString)) {
            try {
                price = Double.parseDouble(priceString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        ModelCartV2.DiscountUnit discountUnit = editProductCart.getProductDiscountUnitV2();
        if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            price += ControllerCartV2.getCartDiscountAmount(false).doubleValue();
            return discount >= 0 && discount <= price;
        } else {
            return discount >= 0 && discount <= 100;
        }
    }

    /**
     * The price text must still be numeric once ',' and '.' are removed. Here Double.valueOf is
     * not guarded, so empty or non-numeric text throws to the caller.
     */
    private boolean validateItemDiscount(double discount) {
        String strPrice = editProductCart.getPrice().replaceAll("[,.]", "");
        double price = Double.valueOf(strPrice);
        List<ModelModifierV2> modifierList = mEditedItem.getModifierV2();
        double modifierDiscount = 0;
        for (ModelModifierV2 modifier : modifierList) {
            double modifierPrice = modifier.getPrice();
            double modifierTax = modifier.getTax();
            // Each modifier adds round(price + round(price * tax / 100)) to the rupiah cap. For
            // example, price 3333 with tax 10 gives 333.3, rounded to 333, so 3666 is added.
            double modifierTaxAmount = modifierTax / 100.0 * modifierPrice;
            modifierTaxAmount = Math.round(modifierTaxAmount);
            modifierDiscount += Math.round(modifierPrice + modifierTaxAmount);
        }

        if (itemDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            price += modifierDiscount;
            price += ControllerCartV2.getCartDiscountAmount(false).doubleValue();
            return discount >= 0 && discount <= price;
        } else {
            return discount >= 0 && discount <= 100;
        }
    }

    /**
     * Same rules as validateItemDiscount, but the values are read straight from the item views. An
     * empty price field falls back to the edited item's stored price.
     */
    private boolean validateItemDiscountOld() {
        EditText editTextItemDiscount = (EditText) findViewById(R.id.editTextItemDiscount);
        EditText editTextItemPrice = (EditText) findViewById(R.id.editTextItemPrice);
        double discount = 0;
        if (!TextUtils.isEmpty(editTextItemDiscount.getText())) {
            String discountString = editTextItemDiscount.getText().toString().replaceAll("[,.]", "");
            try {
                discount = Double.valueOf(discountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        double price = mEditedItem.getPrice();
        if (!TextUtils.isEmpty(editTextItemPrice.getText())) {
            String priceString = editTextItemPrice.getText().toString().replaceAll("[,.]", "");
            try {
                price = Double.parseDouble(priceString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        List<ModelModifierV2> modifierList = mEditedItem.getModifierV2();
        double modifierDiscount = 0;
        for (ModelModifierV2 modifier : modifierList) {
            double modifierPrice = modifier.getPrice();
            double modifierTax = modifier.getTax();
            double modifierTaxAmount = modifierTax / 100.0 * modifierPrice;
            modifierTaxAmount = Math.round(modifierTaxAmount);
            modifierDiscount += Math.round(modifierPrice + modifierTaxAmount);
        }

        if (itemDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            price += modifierDiscount;
            price += ControllerCartV2.getCartDiscountAmount(false).doubleValue();
            return discount >= 0 && discount <= price;
        } else {
            return discount >= 0 && discount <= 100;
        }
    }

    public void barcodeScannerClick(View view) {
        // Despite the name, this is true when the scanner is currently hidden, meaning it is about
        // to be shown. Products and scanner swap visibility, and search is cleared and disabled
        // while scanning.
        boolean barcodeScannerIsVisible = mBarcodeScannerView.getVisibility() == View.GONE;
        showProducts(!barcodeScannerIsVisible);
        showBarcodeScanner(barcodeScannerIsVisible);
        mEditTextSearch.setText("");
        mEditTextSearch.setEnabled(!barcodeScannerIsVisible);
    }

    @Override
    public void block() {
        HelperSetting.cekin = false;
        Intent iNoKey;
        if (getResources().getBoolean(R.bool.is_tablet))
            iNoKey = new Intent(getApplicationContext(), GetUsersTabletActivity.class);
        else
            iNoKey = new Intent(getApplicationContext(), GetUsersActivity.class);
        iNoKey.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iNoKey);
    }

    public void buttonCartDiscountSaveClick(View view) {
        // The presentation is refreshed before validating, so the cart totals used by the cap are
        // current.
        refreshPresentation();
        if (!validateCartDiscount() && !isFinishing()) {
            new AlertDialog.Builder(MainActivity2.this).setTitle(R.string.attention)
                    .setMessage(R.string.alert_discount_invalid)
                    .setPositiveButton(R.string.ok, null).show();
            return;
        }
        EditText editTextCartDiscount = (EditText) findViewById(R.id.editTextCartDiscount);
        double discount = 0;
        try {
            discount = Double.parseDouble(editTextCartDiscount.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ControllerCartV2.setCartDiscount(discount, cartDiscountUnit);
        updateDiscountGlobal(0);

        tabletShowCartDiscount(false);
    }

    public void buttonDiscountUnitClick(View view) {
        // The unit buttons are looked up in the clicked button's parent, so both must be siblings
        // of it. The unit is chosen by matching the label text with the symbol strings.
        View layoutUnit = (View) view.getParent();
        if (layoutUnit != null) {
            Button buttonDiscountUnitPercent = (Button) layoutUnit.findViewById(R.id.buttonDiscountUnitPercent);
            Button buttonDiscountUnitRupiah = (Button) layoutUnit.findViewById(R.id.buttonDiscountUnitRupiah);

            String discountUnit = ((Button) view).getText().toString();
            if (discountUnit.equals(getString(R.string.symbol_percent))) {
                cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
                buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
                buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));

            } else if (discountUnit.equals(getString(R.string.symbol_rupiah))) {
                cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
                buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));

            } else {
                if (!isFinishing()) {
                    Toast.makeText(this, "Unit diskon salah", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void buttonItemCancelClick(View view) {
        hideKeyboard();
        tabletShowItemModify(false);
        mEditTextSearch.requestFocus();
    }

    public void buttonItemDeleteClick(View view) {
        hideKeyboard();
        tabletShowItemDelete(true);
    }

    public void buttonItemDiscountUnitClick(View view) {
        // Same scheme as buttonDiscountUnitClick, but for the item discount buttons and
        // itemDiscountUnit.
        View layoutUnit = (View) view.getParent();
        if (layoutUnit != null) {
            Button buttonDiscountUnitPercent = (Button) layoutUnit.findViewById(R.id.buttonItemDiscountUnitPercent);
            Button buttonDiscountUnitRupiah = (Button) layoutUnit.findViewById(R.id.buttonItemDiscountUnitRupiah);

            String discountUnit = ((Button) view).getText().toString();
            if (discountUnit.equals(getString(R.string.symbol_percent))) {
                itemDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
                buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
                buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));

            } else if (discountUnit.equals(getString(R.string.symbol_rupiah))) {
                itemDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
                buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));

            } else {
                if (!isFinishing()) {
                    Toast.makeText(this, "Unit diskon salah", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void buttonModifierCancelClick(View view) {
        if (mModEdit) {
            mModEdit = false;
        }
        tabletShowModifier(false);
    }

    public void buttonQtyDecreaseClick(View view) {
        // The field is looked up from the window's root view. The quantity is a double, so the
        // result is written back as text like "2.0".
        View layout = view.getRootView();
        EditText editTextItemQty = (EditText) layout.findViewById(R.id.editTextItemQty);
        double qty = 0;
        try {
            qty = Double.parseDouble(editTextItemQty.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The quantity never goes below 0. Unparseable text counts as 0, so decreasing does
        // nothing and increasing gives "1.0".
        if (qty > 0) editTextItemQty.setText(String.valueOf(qty - 1));
    }

    public void buttonQtyIncreaseClick(View view) {
        View layout = view.getRootView();
        EditText editTextItemQty = (EditText) layout.findViewById(R.id.editTextItemQty);
        double qty = 0;
        try {
            qty = Double.parseDouble(editTextItemQty.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        editTextItemQty.setText(String.valueOf(qty + 1));
    }
}
