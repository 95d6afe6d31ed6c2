package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.ViewIds;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewProductAdapter;
import com.quarerio.pos.facade.ListViewProductTabletAdapter;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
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
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.dialog.DialogCustomerFeedbackRating_;
import com.quarerio.pos.newpos.dialog.DialogReportSuccess_;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;

import eu.livotov.zxscan.ScannerView;

import app.util.OnSafeClickListener;

public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private Dialogmanager dialogmanager;

    private Context context;

    private AlertDialog dialogUseServiceCharge;
    private boolean cancelOrder;
    private EditProductCart editProductCart;
    // 0 = Grid, 1 = List
    private int productsView;
    private ListViewProductTabletAdapter mListViewProductAdapter;

    public static ModelOrderV2 mEditedOrder;

    private int deviceHeight;

    /**
     * Static, so every instance shares the unit last chosen in the discount popup.
     */
    private static ModelCartV2.DiscountUnit itemDiscountUnit;

    private ListView mListViewProduct;

    private GridView mGridViewProduct;

    private EditText mEditTextSearch;

    private GridViewProductAdapter mGridViewProductAdapter;

    public static int mCustomerChoosenId;

    private ScannerView mBarcodeScannerView;

    private AlertDialog dialogTambahNama;

    private void showBatalkanPopup() {
        // Inflating against the frame container without attaching gives the view LayoutParams, so
        // getLayoutParams() below is not null. With a null parent it would return null and setting
        // the width would throw.
        final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.view_popup_batalkan_transaksi, orderCategoryProductView.getFrameContainer(), false);

        //set width modal
        view.getLayoutParams().width = (int) ((double) deviceHeight * 0.35);

        final ImageView ivClose = view.findViewById(ViewIds.ivClose);
        final LinearLayout llBatalkan = view.findViewById(ViewIds.llBatalkanTransaksi);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();

                // Closing undoes everything the popup set up below: it hides and empties the popup
                // container and drops the three covers. Keep both lists in step.
                if (id == ViewIds.ivClose) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();

                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == ViewIds.llBatalkanTransaksi) {
                    // The flag is already true when cancelRedeemVoucher runs.
                    cancelOrder = true;
                    cancelRedeemVoucher();
                }
            }
        };

        ivClose.setOnClickListener(onClickListener);
        llBatalkan.setOnClickListener(onClickListener);

        //add view
        orderCategoryProductView.addPopupView(view);
        orderCategoryProductView.setVisibilityPopupView(View.VISIBLE);

        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);
    }

    private void showTambahNamaPopup() {
        // An applied redeem voucher blocks name changes. The user is told to cancel it and no
        // dialog is built.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            new Dialogmanager().showDialogMustCancelVoucherFirst(this);
            return;
        }

        // The field is reassigned just below. Dismiss the old dialog first so it is not left
        // showing with no reference.
        if (dialogTambahNama != null && dialogTambahNama.isShowing()) {
            dialogTambahNama.dismiss();
        }

        dialogTambahNama = DialogUtils.createAlertDialog(this, "", "", null);

        // A null root is enough here because the AlertDialog lays out the view itself.
        final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.view_popup_tambah_nama, null, false);

        final ImageView ivClose = view.findViewById(ViewIds.ivClose);
        final TextInputEditText edtName = view.findViewById(ViewIds.edtName);

        edtName.setText(ControllerOrderList.getmCurrentCustomerName());

        final LinearLayout llSimpan = view.findViewById(ViewIds.llSimpan);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();

                // This dialog is an AlertDialog, yet closing it also clears the category popup
                // container and the three covers.
                if (id == ViewIds.ivClose) {
                    HelperUtils.closeKeyboard(MainActivity2.this, edtName);
                    dialogTambahNama.dismiss();

                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();

                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == ViewIds.llSimpan) {
                    // A name of only spaces counts as empty.
                    if (TextUtils.isEmpty(edtName.getText().toString().trim()) && !isFinishing()) {
                        Toast.makeText(MainActivity2.this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    HelperUtils.closeKeyboard(MainActivity2.this, edtName);

                    ControllerOrderList.setCurrentCustomerId(-1);
                    // The name is stored as typed, untrimmed. Trimming is used only for the
                    // emptiness check.
                    ControllerOrderList.setmCurrentCustomerName(edtName.getText().toString());

                    orderDetailTabletView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
                    orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                    orderDetailTabletView.setVisibilityTierCustomer(View.GONE);

                    // The customer id is set to -1 both before and after the view update, and the
                    // chosen id is reset to 0. Together these unlink any picked customer from the
                    // typed name.
                    ControllerOrderList.setCurrentCustomerId(-1);
                    mCustomerChoosenId = 0;

                    dialogTambahNama.dismiss();
                }
            }
        };

        ivClose.setOnClickListener(onClickListener);
        llSimpan.setOnClickListener(onClickListener);

        //add view
        dialogTambahNama.setView(view);

        if (!isFinishing()) {
            dialogTambahNama.show();
        }
    }

    private void showAddPesananDiscountPopup(ModelCartV2.DiscountUnit itemUnit, double itemValue) {
        final AddDiscountPhoneView addDiscountProduct = new AddDiscountPhoneView(MainActivity2.this);
        // Width follows the device height, e.g. deviceHeight 1000 gives 450 px.
        addDiscountProduct.setLayoutParams(new RecyclerView.LayoutParams((int) ((double) deviceHeight * 0.45), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (itemUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountProduct.setDiscCashSelected(true);
            addDiscountProduct.setDiscPercentSelected(false);
            // Same value as in onUnitRupiahClicked. Keep them equal so the field limit does not
            // depend on how rupiah was selected.
            addDiscountProduct.setTextLengthByType(9);
        } else { // DiscountUnit.PERCENT
            addDiscountProduct.setDiscCashSelected(false);
            addDiscountProduct.setDiscPercentSelected(true);
            // Same value as in onUnitPercentClicked. Keep them equal for the same reason.
            addDiscountProduct.setTextLengthByType(5);
        }

        //jika ada disc, maka diset disnya
        if (itemValue != 0) {
            // Only a non-zero value is prefilled. A zero discount leaves the field empty.
            addDiscountProduct.setDiscountValue(HelperCurrency.handleZeroDecimal(itemValue));
        }

        addDiscountProduct.setVisibilityListPromoSpecial(GridView.GONE);

        addDiscountProduct.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountCancelClicked(View view) {
                editProductCart.setVisibilityPopupView(EditText.GONE);
                editProductCart.removeAllPopupViews();
            }

            @Override
            public void onDiscountSaveClicked(View view, String strDiscount, ModelPromoV2 modelPromoV2) {
                HelperLog.d("[MainActivity2][onDiscountSaveClicked] 2 strDiscount:" + strDiscount + ", view:" + view);
                ModelCartV2.DiscountUnit discountUnit;
                if (addDiscountProduct.isPercentDisc()) {
                    discountUnit = ModelCartV2.DiscountUnit.PERCENT;
                } else {
                    discountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                }

                // Assigned before validation so the error message picks the percent or rupiah text
                // from the unit just chosen. The field is static, so it outlives this popup.
                MainActivity2.itemDiscountUnit = discountUnit;
                // If strDiscount fails to parse, the save goes on with 0 and the exception is only
                // printed.
                double discountVal = 0;
                try {
                    discountVal = Double.parseDouble(strDiscount);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The save branch also runs while the activity is finishing, so no error dialog is
                // built on a dying window.
                if (validateItemDiscount(discountVal) || isFinishing()) {
                    // A non-empty discount string switches the button label to "change". An empty
                    // one switches it back to "add".
                    editProductCart.setlabelBtnDiskon(strDiscount != null && strDiscount.length() > 0 ? getString(R.string.ubah_diskon) : getString(R.string.tambah_diskon));
                    editProductCart.setDiskon(strDiscount);
                    editProductCart.setProductDiscountUnitV2(discountUnit);
                    updateProductDiscount();
                    hideKeyboard();
                    editProductCart.setVisibilityPopupView(EditText.GONE);
                    editProductCart.removeAllPopupViews();
                } else {
                    // Built from the framework AlertDialog with the clicked view's context, not
                    // the androidx dialog used elsewhere.
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(MainActivity2.itemDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountProduct.setDiscCashSelected(false);
                addDiscountProduct.setDiscPercentSelected(true);
                MainActivity2.itemDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
                addDiscountProduct.setTextLengthByType(5);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountProduct.setDiscCashSelected(true);
                addDiscountProduct.setDiscPercentSelected(false);
                MainActivity2.itemDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                addDiscountProduct.setTextLengthByType(9);
            }
        });

        editProductCart.addPopupView(addDiscountProduct);
        editProductCart.setVisibilityPopupView(EditText.VISIBLE);
    }

    private void showAddVoucherPopUp() {
        // The edit flag is true only for a saved order, one that is non-null with an id above 0.
        orderCategoryProductView.addPopupView(dialogmanager.addVoucherPopUp(MainActivity2.this, HelperSetting.customerId, getSupportFragmentManager(), MainActivity2.this, deviceHeight, mEditedOrder != null && mEditedOrder.getId() > 0, ModelCartV2.redeemVoucherTransaction));
        orderCategoryProductView.setVisibilityPopupView(LinearLayout.VISIBLE);

        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);
    }

    /**
     * Button order is swapped between tablet and phone, so "continue" is button one on tablets and
     * button two on phones. Each handler continues only on its own device type and otherwise just
     * dismisses.
     */
    private void showAlertOnNotSale(ModelProduct selectedProduct, ProductListAdapter adapter, int position) {
        String title = getString(R.string.title_product_not_available);
        String message = getString(R.string.message_product_not_available);
        String leftSide, rightSide;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            leftSide = getString(R.string.label_continue);
            rightSide = getString(R.string.label_change_product);
        } else {
            leftSide = getString(R.string.label_change_product);
            rightSide = getString(R.string.label_continue);
        }
        Dialogmanager m = new Dialogmanager();
        m.dialogCustom(new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dg) {
                // is_tablet and is_phone are separate resources. If both were false, neither
                // button would add the product.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    continueAddProductTablet(selectedProduct, position);
                }
                dg.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom dg) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    continueAddProductPhone(selectedProduct, adapter, position);
                }
                dg.dismiss();
            }
        }, (byte) 0, getSupportFragmentManager(), title, message, leftSide, rightSide, false);
    }

    private void showProducts(boolean show) {
        HelperLog.d("[MainActivity2][showProducts]");
        if (show) {
            // Only the visible view's adapter is refreshed. 0 selects the grid and any other value
            // the list.
            if (productsView == 0) {
                mGridViewProduct.setVisibility(View.VISIBLE);
                mGridViewProductAdapter.notifyDataSetChanged();
                mListViewProduct.setVisibility(View.GONE);
            } else {
                mGridViewProduct.setVisibility(View.GONE);
                mListViewProduct.setVisibility(View.VISIBLE);
                mListViewProductAdapter.notifyDataSetChanged();
            }

            // The search field takes focus after the products appear so typing or scanner input
            // goes there.
            mEditTextSearch.requestFocus();
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.GONE);
        }
    }

    private void showBarcodeScanner(boolean show) {
        LinearLayout linearLayoutBarcodeScannerIndicator = findViewById(ViewIds.linearLayoutBarcodeScannerIndicator);
        if (show) {
            // Scanning starts before the view is shown. When hiding, it stops before the view goes
            // away.
            barcodeScannerStart();
            // Context.getColor exists only from API 23 (M). Older devices need ContextCompat for
            // the same color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                linearLayoutBarcodeScannerIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.material_red));
            } else {
                linearLayoutBarcodeScannerIndicator.setBackgroundColor(getColor(R.color.material_red));
            }
            mBarcodeScannerView.setVisibility(View.VISIBLE);
        } else {
            barcodeScannerStop();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                linearLayoutBarcodeScannerIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_300));
            } else {
                linearLayoutBarcodeScannerIndicator.setBackgroundColor(getColor(R.color.grey_300));
            }
            mBarcodeScannerView.setVisibility(View.GONE);
        }
    }

    private void showCustomWarningDialog(@NonNull String message) {
        new Dialogmanager().showDialog(context, true, getString(R.string.title_popup_warning), message);
    }

    /**
     * Showing popup confirmation to enable or disable service charge
     */
    private void showUseServiceChargePopup() {
        // The popup is skipped only when the service row is hidden and the charge is already off.
        // If the charge is on, it still shows so it can be switched off.
        if (orderDetailTabletView.getVisibilityService() == View.GONE && (ControllerCartV2.useServiceCharge == 0)) {
            // do nothing
            return;
        }

        if (dialogUseServiceCharge != null && dialogUseServiceCharge.isShowing()) {
            dialogUseServiceCharge.dismiss();
        }

        dialogUseServiceCharge = DialogUtils.createAlertDialog(this, "", "", null);

        final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.view_popup_use_service_charge, null, false);

        final ImageView ivClose = view.findViewById(ViewIds.ivClose);
        TextView tv_use_service_charge_question = view.findViewById(ViewIds.tv_use_service_charge_question);
        TextView tv_active_service_charge_yes_no = view.findViewById(ViewIds.tv_active_service_charge_yes_no);

        // A value of 0 means service charge is off. The texts describe the state the user is asked
        // to change.
        if (ControllerCartV2.useServiceCharge == 0) {
            tv_use_service_charge_question.setText(getResources().getString(R.string.service_deactivated_question));
            tv_active_service_charge_yes_no.setText(getResources().getString(R.string.service_deactivated));
        } else {
            tv_use_service_charge_question.setText(getResources().getString(R.string.service_activated_question));
            tv_active_service_charge_yes_no.setText(getResources().getString(R.string.service_activated));
        }

        final LinearLayout ll_no = view.findViewById(ViewIds.ll_no);
        final LinearLayout ll_yes = view.findViewById(ViewIds.ll_yes);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();
                if (id == ViewIds.ivClose || id == ViewIds.ll_no) {
                    dialogUseServiceCharge.dismiss();
                } else if (id == ViewIds.ll_yes) {
                    // Toggles the setting before updateCartDetail, so the totals are recomputed
                    // with the new service state.
                    setEnabledServiceCharge();
                    updateCartDetail();
                    dialogUseServiceCharge.dismiss();
                }
            }
        };

        ivClose.setOnClickListener(onClickListener);
        ll_no.setOnClickListener(onClickListener);
        ll_yes.setOnClickListener(onClickListener);

        //add view
        dialogUseServiceCharge.setView(view);

        // Showing a dialog for a finishing activity can fail with a bad window token, so it is
        // skipped.
        if (!isFinishing()) {
            dialogUseServiceCharge.show();
        }
    }

    /**
     * Shows the no-variant popup unless the activity is finishing
     */
    private void showDialogNoVariant() {
        if (!isFinishing()) {
            new Dialogmanager().noVariant(this);
        }
    }

    private void showDialogRating() {
        // The flag is cleared on every call, whether or not the rating dialog is shown.
        isShowAppRatesDialog = false;

        if (getIntent().getBooleanExtra("showDialogRating", false) && !isFinishing()) {
            DialogFragment dialogRating = DialogCustomerFeedbackRating_.builder()
                    .build();
            // Not cancelable, so back or an outside touch cannot dismiss it.
            dialogRating.setCancelable(false);
            dialogRating.show(getSupportFragmentManager(), "");
        }
    }

    private void showReportSuccess() {
        String idPemilik = HelperSetting.getOwnerIdV2(this);
        String idKaryawan = HelperSetting.getEmployeeId(this);

        // The report-success dialog needs both ids present and equal.
        if (!TextUtils.isEmpty(idPemilik) && !TextUtils.isEmpty(idKaryawan)) {
            //id pemilik harus sama dengan id karyawan (id pemilik == id karyawan)
            if (idPemilik.compareTo(idKaryawan) == 0) {
                HelperLog.d("[MainActivity2][showReportSuccess] intent putExtra 'first' : " + getIntent().getBooleanExtra("first", false));
                HelperLog.d("[MainActivity2][showReportSuccess] SessionOnboard  : " + new SessionOnboard(this).getKey(SessionOnboard.reportSuccess));
                HelperLog.d("[MainActivity2][showReportSuccess] isFinishing()  : " + isFinishing());

                // Shown only when the intent marks the first launch and the onboarding key is
                // unset.
                if (getIntent().getBooleanExtra("first", false) && !new SessionOnboard(this).getKey(SessionOnboard.reportSuccess)
                        && !isFinishing()) {

                    DialogReportSuccess_.builder()
                            .build()
                            .show(getSupportFragmentManager(), "");
                    // The key is set right after showing, so later calls skip the dialog while the
                    // key stays set.
                    new SessionOnboard(this).setKey(SessionOnboard.reportSuccess, true);
                }
            }
        }


    }

}
