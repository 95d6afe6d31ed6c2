package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTabletV2;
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
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.UtilsPresentationScreen;
import com.quarerio.pos.newpos.view.AddVoucherView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;

import w5.d_2;

/**
 * Order screen that builds the cart, edits a single cart line in the EditProductCart panel, and
 * handles results from the table, customer, scanner and member screens. The listener interfaces
 * are all implemented here, so the views call back into this activity.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager,
        CallbackProductView, CallbackOrder, CallbackCategoryProduct,
        CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError,
        RecyclerListener,
        CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener,
        CallbackDialogInfoPpob, CallbackCheckShowcase {

    /**
     * These are static, so the chosen customer outlives this activity instance. An id of 0 means
     * no customer is chosen, and the customer-result handling and clear actions reset it to 0.
     */
    public static int mCustomerChoosenId = 0;
    public static String customerChoosenName;
    public static long customerChoosenPoint = 0;

    /**
     * Static flag set to true after a cart line is deleted.
     */
    private static boolean mIsCartChanged = false;
    private Dialog inputNumberDialog;
    private AlertDialog noteDialog;
    private Dialogmanager dialogmanager;
    private boolean canChangeDiskon = false;
    private boolean canChangeQty = false;
    private boolean canChangeNotes = false;
    private boolean canChangeDelete = false;
    public static ModelOrderV2 mEditedOrder;
    private int REQUEST_SEARCH;

    private byte isSplit;
    private int orderType;

    private BeanCartItem mEditedItem;
    private int mEditedPosition;

    private ReedemVoucher redeemVoucher;
    private String pontaMemberId;

    private OrderProductView orderProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderCategoryProductView orderCategoryProductView;
    private EditProductCart editProductCart;
    private ModelTableV2 modelTable;
    private boolean cancelOrder;
    private int deviceHeight;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HelperLog.d("[MainActivity2][onActivityResult] requestCode:" + requestCode + " resultCode:" + resultCode);

        //for sunmi only
        if (HelperSetting.isSunmiDevice()) {
            UtilsPresentationScreen.getInstance().showPresentationScreen(MainActivity2.this);
        }

        // Presentation refresh runs both before and after the result handling, so the second
        // screen also shows the table, customer or member just applied.
        refreshPresentation();

        // A result code of 0 from request 101 cancels the order, but only when orderType is 3. For
        // any other order type, a cancelled request 101 is ignored.
        if (requestCode == 101) {
            if (resultCode == 0) {
                if (orderType == 3) {
                    cancelOrder = true;
                    cancelOrder();
                }
            }
        }

        // The scan result is used only when the extras carry the "ScannerData" key. Otherwise
        // nothing is added.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("ScannerData")) {
                addItemByBarcode(data.getExtras().getString("ScannerData"));
            }

        }

        // table chosen
        if (resultCode == 112) {
            // A table_id of -1 means no table was chosen. The else branch then clears the current
            // and temporary table number and the name, and shows the generic "tables" label.
            int mCurrentTableId = data.getIntExtra("table_id", -1);

            if (mCurrentTableId != -1) {
                ControllerTableV2 controllerTableV2 = new ControllerTableV2(MainActivity2.this);
                modelTable = controllerTableV2.getTableById(mCurrentTableId);

                ControllerTableV2.currentTableNumber = modelTable.getRowId();
                ControllerTableV2.currentTableName = modelTable.getName();

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNomorMeja(modelTable.getName());
                    orderProductView.setVisibilityClearMeja(View.VISIBLE);
                } else {
                    orderDetailTabletView.setNomorMeja(modelTable.getName());
                    orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                }
            } else {
                ControllerTableV2.currentTableNumber = 0;
                ControllerTableV2.currentTableNumberTemp = 0;
                ControllerTableV2.currentTableName = "";

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNomorMeja(getResources().getString(R.string.tables));
                    orderProductView.setVisibilityClearMeja(View.GONE);
                } else {
                    if (orderDetailTabletView != null) {
                        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
                        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
                    }
                }
            }
        }

        // customer chosen
        if (resultCode == 5) {
            HelperLog.d("[MainActivity2] [onActivityResult] [CustomerListActivity.CUSTOMER_CHOOSE]");
            int customerID = data.getIntExtra("customerID", 0);
            ModelCustomer modelCustomer = new ControllerCustomer(this).getCustomerById(customerID);
            if (modelCustomer != null) {
                ControllerOrderList.setCurrentCustomerId(modelCustomer.getId());
                ControllerOrderList.setmCurrentCustomerName("");
                ControllerOrderList.setmCurrentCustomerPoint("");
                mCustomerChoosenId = customerID;
                HelperLog.d("mCustomerChoosenId" + mCustomerChoosenId);
                customerChoosenName = data.getExtras().getString("customerName");
                customerChoosenPoint = data.getLongExtra("customerPoint", 0);
                HelperSetting.currentOrderIdCustomer = String.valueOf(mCustomerChoosenId);
                ControllerOrderList.setmCurrentCustomerName(modelCustomer.getName());

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNamaPelanggan(modelCustomer.getName());
                    orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                } else {
                    orderDetailTabletView.setNamaPelanggan(modelCustomer.getName());
                    orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                }

                // If a voucher popup is open, it gets the new customer's UUID so redemption
                // applies to that customer.
                if (orderCategoryProductView != null) {

                    View view = orderCategoryProductView.getPopupView();

                    if (view instanceof AddVoucherView) {
                        ((AddVoucherView) view).setCustomerUUID(modelCustomer.getUuid());
                    }

                }

                HelperLog.d("[MainActivity2] [onActivityResult] [CustomerListActivity.CUSTOMER_CHOOSE] modelCustomer : " + new d_2().s(modelCustomer));
                HelperLog.d("[MainActivity2] [onActivityResult] [CustomerListActivity.CUSTOMER_CHOOSE] modelCustomer.getUuid() : " + modelCustomer.getUuid());
                HelperLog.d("[MainActivity2] [onActivityResult] [CustomerListActivity.CUSTOMER_CHOOSE] modelCustomer.getId() : " + modelCustomer.getId());

                updateRedeemVoucher(modelCustomer.getUuid());
            } else {
                ControllerOrderList.setCurrentCustomerId(-1);
                ControllerOrderList.setmCurrentCustomerName("");
                mCustomerChoosenId = 0;

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNamaPelanggan(getResources().getString(R.string.customer));
                    orderProductView.setVisibilityClearPelanggan(View.GONE);
                } else {
                    orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
                    orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
                }
            }

            // Runs for both branches, with null when no customer was found, so special promos are
            // rechecked against the current customer.
            this.checkPromoSpecialStillValid(modelCustomer);
        }
        // ponta member scanned
        if (resultCode == 28) {
            pontaMemberId = data.getStringExtra("ponta_member_id");

            if (getResources().getBoolean(R.bool.is_phone)) {
                orderProductView.setNamaPelanggan(pontaMemberId);
                orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
            } else {
                orderDetailTabletView.setNamaPelanggan(pontaMemberId);
                orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
            }
        }
        refreshPresentation();
    }

    @Override
    public void onBackPressed() {
        // Back is handled only on tablets, and super is never called, so a back press never closes
        // this activity. On a tablet, the first press closes an open popup inside the edit panel;
        // otherwise it hides the panel. Open number or note dialogs are dismissed as well.
        if(getResources().getBoolean(R.bool.is_tablet)){
            if(editProductCart.getFrameContainer().getVisibility() == View.VISIBLE){
                editProductCart.removeAllPopupViews();
                editProductCart.setVisibilityPopupView(View.GONE);
            }
            else {
                editProductCart.setVisibility(View.GONE);
            }

            if(inputNumberDialog != null){
                if(inputNumberDialog.isShowing()) {
                    inputNumberDialog.dismiss();
                }
            }

            if(noteDialog != null){
                if(noteDialog.isShowing()){
                    noteDialog.dismiss();
                }
            }

        }
    }

    /**
     * Same error dialog as onChurn. The only difference is the final false flag passed to
     * newErrorDialog.
     */
    @Override
    public void onBlocked(String errorMessage) {
        if (!isFinishing()) {
            dialogmanager.newErrorDialog(getResources().getString(R.string.attention), errorMessage, getResources().getString(R.string.ok), this, false);
        }
    }

    @Override
    public void onCancelVoucher() {
        if (mEditedOrder != null) {
            daoOrderV2.cleanVoucher(mEditedOrder.getId());
            mEditedOrder.setRedeemVoucher(null);
        }
        redeemVoucher = null;
        ModelCartV2.deleteVoucher(true);
        ControllerCartV2.setCartDiscount(0, ModelCartV2.DiscountUnit.RUPIAH);
        updateCartDetail();
        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
    }

    @Override
    public void onChurn(String errorMessage) {
        if (!isFinishing()) {
            dialogmanager.newErrorDialog(getResources().getString(R.string.attention), errorMessage, getResources().getString(R.string.ok), this, true);
        }
    }

    @Override
    public void onClickAdd(String qty) {
        HelperLog.d("[MainActivity2][onClickAdd]");
        if (canChangeQty) {
            // Quantity text uses a dot as the thousands separator and a comma for decimals. For
            // example, "1.234,5" loses its dots, the comma becomes a point, and it parses as
            // 1234.5; after the increment it is 1235.5.
            double d = Double.parseDouble(qty.replaceAll("[.]", "").replace(",", "."));
            d++;

            // The upper bound is inclusive. "9.999.998" can step to 9999999, but "9.999.999" would
            // give 10000000, so the display and quantity stay unchanged.
            if (d <= 9999999.0) {
                editProductCart.setDisplayQty(HelperNumber.formatQuantity(d));
                editProductCart.setQty(HelperNumber.formatQuantity(d));
                updateProductDiscount();
            }
        } else {
            if (!isFinishing()) {
                AlertDialog alertDialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty));
                alertDialog.show();
            }
        }
    }

    @Override
    public void onClickBayar() {
        HelperLog.d("[MainActivity2] [onClickBayar]");
        // An empty cart never reaches payment; a toast is shown instead.
        if (ControllerCartV2.isEmpty() && !isFinishing()) {
            Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
        } else {
            isSplit = gotoSplitPayment();
            gotoPayOrderTablet(null);
        }
    }

    @Override
    public void onClickCatatan() {
        // Any earlier note dialog is closed first, so only one note dialog is ever open.
        if (noteDialog != null) {
            if (noteDialog.isShowing()) {
                noteDialog.dismiss();
            }
        }

        if (!isFinishing()) {
            if (canChangeNotes) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity2.this);
                View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.view_note_dialog, null);
                final EditText edtNotes = view.findViewById(R.id.edtNotes);

                edtNotes.setText(editProductCart.getNotes());
                if (editProductCart.getNotes() == null || editProductCart.getNotes().length() == 0) {
                    edtNotes.setHint(R.string.label_input_note_for_order);
                } else {
                    edtNotes.setText(editProductCart.getNotes());
                }
                builder.setView(view);

                //noinspection ConstantConditions
                noteDialog = builder.create();
                noteDialog.setCanceledOnTouchOutside(false);
                // Both buttons hide the soft keyboard before dismissing, because the dialog closes
                // while the EditText may still hold focus.
                noteDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtNotes.getWindowToken(), 0);
                        //noinspection ConstantConditions
                        dialog.dismiss();
                    }
                });
                noteDialog.setButton(Dialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtNotes.getWindowToken(), 0);

                        String notes = edtNotes.getText().toString();
                        // A note made only of whitespace is saved as an empty string. That hides
                        // the notes line and relabels the button back to "add note".
                        notes = notes.trim().length() > 0 ? notes : "";

                        if (notes.length() > 0) {
                            Spanned displayNotes = Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=" + ("#16AFCA") + ">" + notes + "</font>");
                            editProductCart.setDisplayCatatan(displayNotes);
                            editProductCart.setVisibilityDisplayNotes(View.VISIBLE);
                        } else {
                            editProductCart.setVisibilityDisplayNotes(View.GONE);
                        }

                        editProductCart.setlabelBtnCatatan(notes.length() > 0 ? getString(R.string.ubah_catatan) : getString(R.string.label_add_note));
                        editProductCart.setCatatan(notes);

                        //noinspection ConstantConditions
                        dialog.dismiss();
                    }
                });
                noteDialog.show();
            } else {
                AlertDialog alertDialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_catatan));
                alertDialog.show();
            }
        }
    }

    @Override
    public void onClickClearMeja() {
        HelperLog.d("[MainActivity2] [onClickClearMeja]");
        // The current table number is copied into currentTableNumberTemp before it is zeroed.
        ControllerTableV2.currentTableNumberTemp = ControllerTableV2.currentTableNumber;
        ControllerTableV2.currentTableNumber = 0;
        ControllerTableV2.currentTableName = "";

        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
    }

    @Override
    public void onClickClearPelanggan() {
        HelperLog.d("[MainActivity2] [onClickClearPelanggan]");
        // The customer cannot be cleared while a voucher is redeemed; that voucher must be
        // cancelled first.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.showDialogMustCancelVoucherFirst(this);
        } else {
            ControllerOrderList.setCurrentCustomerId(-1);
            ControllerOrderList.setmCurrentCustomerName("");
            HelperSetting.currentOrderIdCustomer = null;
            HelperSetting.currentCustomerType = "default";
            HelperSetting.customerUUID = null;
            HelperSetting.customerId = null;
            mCustomerChoosenId = 0;
            orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
            orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);

            if (modelBillingV2 != null) {
                // On the "free" subscription, clearing the customer shows the tier marker again.
                if (modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")) {
                    orderDetailTabletView.setVisibilityTierCustomer(View.VISIBLE);
                }
            }

            checkPromoSpecialStillValid(null);
        }
    }

    @Override
    public void onClickCustomAmountTablet() {
        HelperLog.d("[MainActivity2] [onClickCustomAmountTablet]");
        getCustomAmount(false);
    }

    @Override
    public void onClickDiskon() {
        HelperLog.d("[MainActivity2][onClickDiskon]");
        if (canChangeDiskon) {
            // Unlike quantity, the discount text is parsed directly, with no separator conversion.
            double discount = Double.parseDouble(editProductCart.getDiscount());
            showAddPesananDiscountPopup(editProductCart.getProductDiscountUnitV2(), discount);
        } else {
            if (!isFinishing()) {
                AlertDialog alertDialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_diskon));
                alertDialog.show();
            }
        }
    }

    @Override
    public void onClickHapusProduk(String nama, String varian, String jumlah) {
        // Removing the last remaining cart line is refused while a voucher is redeemed.
        if (ModelCartV2.getCartItemListNoDelete().size() == 1 && ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialogmanager = new Dialogmanager();
            dialogmanager.showDialogMustCancelVoucherFirst(this);
        } else {
            HelperLog.d("[MainActivity2][onClickHapusProduk]");
            if (canChangeDelete) {
                View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_hapus_pesanan, null);

                // Popup width is 45% of deviceHeight. For example, with a deviceHeight of 800 the
                // width is 360 px.
                popupView.setLayoutParams(new RecyclerView.LayoutParams((int) (deviceHeight * 0.45), ViewGroup.LayoutParams.WRAP_CONTENT));

                ImageView ivClose = popupView.findViewById(R.id.ivClose);
                CustomTextView ctvHapusPesanan = popupView.findViewById(R.id.ctvHapusPesanan);
                CustomTextView ctvConfirm = popupView.findViewById(R.id.ctvConfirm);

                ctvHapusPesanan.setText(generateTitleDeleteItem());

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.ivClose) {
                            editProductCart.setVisibilityPopupView(View.GONE);
                            editProductCart.removeAllPopupViews();
                        }
                    }
                });

                ctvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the line at mEditedPosition and marks the cart as changed. The
                        // list is then refreshed with -1, because the edited position no longer
                        // exists.
                        ControllerCartV2.removeItem(MainActivity2.this, mEditedPosition);
                        mIsCartChanged = true;
                        addItemToCartForTablet();
                        updateCartList(-1);

                        if (!isFinishing()) {
                            Toast.makeText(MainActivity2.this, mEditedItem.getTitle() + " " + getResources().getString(R.string.berhasil_dihapus_dari_pesanan), Toast.LENGTH_SHORT).show();
                        }

                        editProductCart.setVisibility(View.GONE);
                        editProductCart.setVisibilityPopupView(View.GONE);
                        editProductCart.removeAllPopupViews();
                    }
                });

                editProductCart.addPopupView(popupView);
                editProductCart.setVisibilityPopupView(View.VISIBLE);
            } else {
                if (!isFinishing()) {
                    AlertDialog alertDialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_hapus_pesanan));
                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public void onClickKembali() {
        // Refreshes the list at the line that was being edited, then hides the edit panel.
        updateCartList(mEditedPosition);
        editProductCart.setVisibility(View.GONE);
    }

    @Override
    public void onClickMeja() {
        // Without billing data, tapping the table button does nothing.
        if (modelBillingV2 != null) {
            String subscriptionType = modelBillingV2.getSubscriptionType();

            // A visible tier marker means table management is not in the current plan. The plan's
            // tier popup is shown instead of the table list.
            if (orderProductView.getTierTable().getVisibility() == View.VISIBLE) {
                if (subscriptionType != null) {
                    Dialogmanager dialogmanager = new Dialogmanager();
                    dialogmanager.dialogPopUpTier(subscriptionType, "manage table", false, false, getSupportFragmentManager());
                }
            } else {
                // Request code 112 matches the result code 112 that onActivityResult treats as a
                // table choice.
                startActivityForResult(new Intent(MainActivity2.this, TableListActivityV2.class), 112);
            }
        }
    }

    @Override
    public void onClickMejaTablet() {
        HelperLog.d("[MainActivity2] [onClickMejaTablet]");
        if (modelBillingV2 != null) {
            String subscriptionType = modelBillingV2.getSubscriptionType();
            if (orderDetailTabletView.getTierTable().getVisibility() == View.VISIBLE) {
                if (subscriptionType != null) {
                    Dialogmanager dialogmanager = new Dialogmanager();
                    dialogmanager.dialogPopUpTier(subscriptionType, "manage table", false, false, getSupportFragmentManager());
                }
            } else {
                // Flag set before opening the table list from the tablet layout.
                isIntentToPayOrder = true;
                startActivityForResult(new Intent(this, TableListActivityTabletV2.class), 112);
            }
        }
    }



}
