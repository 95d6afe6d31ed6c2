package com.quarerio.pos.facade;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.OrderUtils;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;

import eu.livotov.zxscan.ScannerView;
import java.util.List;

/**
 * Activity Keranjang Perhitungan belanja
 */
public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener,
        CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart {

    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private EditProductCart editProductCart;

    /**
     * Static, so the last chosen cart discount unit outlives any one instance of this activity and
     * preselects the unit in the next cart discount popup.
     */
    private static ModelCart.DiscountUnit cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    /**
     * Static like the cart unit. The product discount popup's unit toggles set it, and so does its
     * save.
     */
    private static ModelCart.DiscountUnit itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    private AddDiscountPhoneView addDiscountProduct;
    private AlertDialog dialogTambahNama;

    private boolean isEditOrder;

    private GridView mGridViewProduct;
    private GridViewProductAdapter mGridViewProductAdapter;

    private ListView mListViewProduct;
    private ListViewProductTabletAdapter mListViewProductAdapter;

    private int productsView;

    private List<BeanCartItem> mCartItemList;

    private EditText mEditTextSearch;

    private int deviceHeight;

    private ScannerView mBarcodeScannerView;

    private ControllerOrder controllerOrder;

    /**
     * Static, so it is shared by all instances. Cancelling the transaction sets it back to false
     * and the chosen customer id back to 0.
     */
    private static boolean mIsCartChanged = false;
    private static int mCustomerChoosenId;

    /**
     * Opens the cart-wide discount popup in the product panel and shows the three covers on the
     * order detail panel. Every exit path must hide the popup, remove its views and hide all three
     * covers again, or the detail panel stays covered.
     */
    private void showAddDiscountPopup() {
        AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(MainActivity.this);
        // Width follows deviceHeight, e.g. a height of 1200 px gives a 540 px popup.
        int width = (int) (deviceHeight * 0.45);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        HelperLog.d("[MainActivity] devicewidth " + deviceHeight);
        HelperLog.d("[MainActivity] devicewidth*0.4 " + width);
        addDiscountPhoneView.setLayoutParams(layoutParams);
        // The value passed to setTextLengthByType goes with the unit: 9 for rupiah, 3 for percent.
        // The unit toggles below keep the same pairing.
        if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
            addDiscountPhoneView.setDiscCashSelected(true);
            addDiscountPhoneView.setDiscPercentSelected(false);
            addDiscountPhoneView.setTextLengthByType(9);
        } else {
            addDiscountPhoneView.setDiscCashSelected(false);
            addDiscountPhoneView.setDiscPercentSelected(true);
            addDiscountPhoneView.setTextLengthByType(3);
        }
        // A zero discount leaves the field empty instead of prefilled.
        double cartDiscount = ControllerCart.getCartDiscount();
        if (cartDiscount != 0) {
            addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(cartDiscount));
        }
        addDiscountPhoneView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountCancelClicked(View view) {
                // Same close sequence as the save path below.
                orderCategoryProductView.setVisibilityPopupView(View.GONE);
                orderCategoryProductView.removeAllPopupViews();
                orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
            }

            @Override
            public void onDiscountSaveClicked(View view, String discountAmount, ModelPromoV2 modelPromo) {
                // Validation reads cartDiscountUnit, which the unit toggles update as the user
                // switches, so it sees the unit selected in the popup.
                if (OrderUtils.validateCartDiscount(view.getContext(), discountAmount, cartDiscountUnit)) {
                    // If parsing fails the value stays 0, and a zero discount is stored.
                    double discAmount = 0;
                    try {
                        discAmount = Double.parseDouble(discountAmount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discAmount + " " + cartDiscountUnit.toString());
                    // The unit stored with the discount is read back from the view's selection.
                    cartDiscountUnit = addDiscountPhoneView.isPercentDisc() ? ModelCart.DiscountUnit.PERCENT : ModelCart.DiscountUnit.RUPIAH;
                    ControllerCart.setCartDiscount(discAmount, cartDiscountUnit);
                    updateCartDetail();
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else {
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(cartDiscountUnit == ModelCart.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }

            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(false);
                addDiscountPhoneView.setDiscPercentSelected(true);

                cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
                addDiscountPhoneView.setTextLengthByType(3);

            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(true);
                addDiscountPhoneView.setDiscPercentSelected(false);

                cartDiscountUnit = ModelCart.DiscountUnit.RUPIAH;
                addDiscountPhoneView.setTextLengthByType(9);

            }
        });
        orderCategoryProductView.addPopupView(addDiscountPhoneView);
        orderCategoryProductView.setVisibilityPopupView(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);
    }

    /**
     * Opens the per-item discount popup inside editProductCart, prefilled with the given unit and
     * amount. Unlike the cart popup it shows no covers, so closing only hides and empties
     * editProductCart's popup area.
     */
    private void showAddPesananDiscountPopup(ModelCart.DiscountUnit discountUnit, double discAmount) {
        addDiscountProduct = new AddDiscountPhoneView(MainActivity.this);
        int width = (int) (deviceHeight * 0.45);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        HelperLog.d("[MainActivity] devicewidth " + deviceHeight);
        HelperLog.d("[MainActivity] devicewidth*0.4 " + width);
        addDiscountProduct.setLayoutParams(layoutParams);
        if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
            addDiscountProduct.setDiscCashSelected(true);
            addDiscountProduct.setDiscPercentSelected(false);
            addDiscountProduct.setTextLengthByType(9);
        } else {
            addDiscountProduct.setDiscCashSelected(false);
            addDiscountProduct.setDiscPercentSelected(true);
            addDiscountProduct.setTextLengthByType(3);
        }
        // A zero amount leaves the field empty.
        if (discAmount != 0) {
            String discount = HelperCurrency.handleZeroDecimal(discAmount);
            addDiscountProduct.setDiscountValue(discount);
        }
        addDiscountProduct.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountCancelClicked(View view) {
                editProductCart.setVisibilityPopupView(View.GONE);
                editProductCart.removeAllPopupViews();
            }

            @Override
            public void onDiscountSaveClicked(View view, String discountAmount, ModelPromoV2 modelPromo) {
                // itemDiscountUnit is set before validation, so the error message below matches
                // the unit just chosen.
                ModelCart.DiscountUnit selectedUnit = addDiscountProduct.isPercentDisc() ?
                        ModelCart.DiscountUnit.PERCENT : ModelCart.DiscountUnit.RUPIAH;

                itemDiscountUnit = selectedUnit;

                // Commas and dots are stripped before parsing, so "10.000" is read as 10000. An
                // unparsable value stays 0.
                String valueClear = discountAmount.replaceAll("[,.]", "");
                double discount = 0;
                try {
                    discount = Double.parseDouble(valueClear);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Validation works on the parsed number, while editProductCart receives the raw
                // text with its separators.
                if (validateItemDiscount(discount)) {
                    // An empty entry switches the button back to the add label. Any text shows the
                    // change label.
                    editProductCart.setlabelBtnDiskon(discountAmount.length() > 0
                            ? getString(R.string.ubah_diskon) : getString(R.string.tambah_diskon));
                    editProductCart.setDiskon(discountAmount);
                    editProductCart.setProductDiscountUnit(selectedUnit);
                    updateProductDiscount();
                    hideKeyboard();
                    editProductCart.setVisibilityPopupView(View.GONE);
                    editProductCart.removeAllPopupViews();
                } else {
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage(itemDiscountUnit == ModelCart.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountProduct.setDiscCashSelected(false);
                addDiscountProduct.setDiscPercentSelected(true);

                itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;
                addDiscountProduct.setTextLengthByType(3);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                addDiscountProduct.setDiscCashSelected(true);
                addDiscountProduct.setDiscPercentSelected(false);

                itemDiscountUnit = ModelCart.DiscountUnit.RUPIAH;
                addDiscountProduct.setTextLengthByType(9);
            }
        });
        editProductCart.addPopupView(addDiscountProduct);
        editProductCart.setVisibilityPopupView(View.VISIBLE);
    }

    /**
     * Starts or stops the scanner together with its indicator colour and visibility, so the three
     * never drift apart.
     */
    private void showBarcodeScanner(boolean show) {
        LinearLayout ll = findViewById(R.ViewIds.linearLayoutBarcodeScannerIndicator);
        if (show) {
            barcodeScannerStart();
            // Context.getColor(int) exists only from API 23 (M). Older devices go through
            // ContextCompat.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ll.setBackgroundColor(ContextCompat.getColor(this, R.color.material_red));
            } else {
                ll.setBackgroundColor(getColor(R.color.material_red));
            }
            mBarcodeScannerView.setVisibility(View.VISIBLE);
        } else {
            barcodeScannerStop();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ll.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_300));
            } else {
                ll.setBackgroundColor(getColor(R.color.grey_300));
            }
            mBarcodeScannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Confirmation popup for cancelling the whole transaction. It uses the same popup area and
     * covers as the cart discount popup, and both buttons close them.
     */
    private void showBatalkanPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflating against the frame container without attaching gives the view layout params
        // from that container, so getLayoutParams() below is not null.
        View view = layoutInflater.inflate(R.layout.view_popup_batalkan_transaksi, orderCategoryProductView.getFrameContainer(), false);
        // Popup width is 35% of deviceHeight, e.g. 1200 px gives 420 px.
        view.getLayoutParams().width = (int) (deviceHeight * 0.35);
        ImageView ivClose = view.findViewById(R.ViewIds.ivClose);
        LinearLayout llBatalkan = view.findViewById(R.ViewIds.llBatalkanTransaksi);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int id = v.getId();
                if (id == R.ViewIds.ivClose) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.ViewIds.llBatalkanTransaksi) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);

                    // An empty cart only shows a toast. The customer and table labels below are
                    // reset in either case.
                    if (ControllerCart.isEmpty()) {
                        Toast.makeText(MainActivity.this, "Keranjang belanja sudah kosong", Toast.LENGTH_SHORT).show();
                    } else {
                        // After clearing, the cart list, table, customer, edit flag and order
                        // numbering are all reset so the next order starts from nothing.
                        ControllerCart.clear(MainActivity.this);
                        String message = getString(R.string.cart_cleared);
                        mCartItemList = ControllerCart.getCartItemListNoDelete();
                        mIsCartChanged = false;
                        ControllerTable.currentTableNumber = 0;
                        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
                        mCustomerChoosenId = 0;
                        ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                        addItemToCartForTablet();
                        updateCartList(-1);
                        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderId);
                        // The next order id and number are one past the last ones stored, e.g. a
                        // last order number of 57 shows "No. Transaksi : 58".
                        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
                        HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
                        isEditOrder = false;
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();


                    }
                    orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
                    orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
                    orderDetailTabletView.setVisibilityClearMeja(View.GONE);
                    orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
                }

            }
        };

        ivClose.setOnClickListener(onClickListener);
        llBatalkan.setOnClickListener(onClickListener);

        orderCategoryProductView.addPopupView(view);
        orderCategoryProductView.setVisibilityPopupView(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);
    }

    /**
     * With initialLoad, productsView 0 shows the grid and any other value shows the list. Only the
     * adapter of the visible view is notified. Without initialLoad both views are hidden.
     */
    private void showProducts(boolean initialLoad) {
        if (initialLoad) {
            if (productsView == 0) {
                mGridViewProduct.setVisibility(View.VISIBLE);
                mGridViewProductAdapter.notifyDataSetChanged();
                mListViewProduct.setVisibility(View.GONE);
            } else {
                mGridViewProduct.setVisibility(View.GONE);
                mListViewProduct.setVisibility(View.VISIBLE);
                mListViewProductAdapter.notifyDataSetChanged();
            }

            // Focus goes to the search field so typing lands there once the products show.
            mEditTextSearch.requestFocus();
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a typed customer name in a dialog. Any dialog still showing is dismissed first, so
     * only one is open at a time.
     */
    private void showTambahNamaPopup() {
        if (dialogTambahNama != null && dialogTambahNama.isShowing())
            dialogTambahNama.dismiss();
        dialogTambahNama = DialogUtils.createAlertDialog(MainActivity.this, "", "", null);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        // No parent here, since the dialog's setView supplies the container.
        View view = layoutInflater.inflate(R.layout.view_popup_tambah_nama, null, false);
        ImageView ivClose = view.findViewById(R.ViewIds.ivClose);
        TextInputEditText edtName = view.findViewById(R.ViewIds.edtName);
        edtName.setText(ControllerOrderList.getmCurrentCustomerName());
        LinearLayout llSimpan = view.findViewById(R.ViewIds.llSimpan);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final int id = v.getId();
                // Closing also hides the product-panel popup and the detail covers, like the close
                // path of the other popups.
                if (id == R.ViewIds.ivClose) {
                    HelperUtils.closeKeyboard(MainActivity.this, edtName);
                    dialogTambahNama.dismiss();
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.ViewIds.llSimpan) {
                    // Names made only of spaces are rejected. The saved name, though, keeps the
                    // text as typed, untrimmed.
                    if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                        Toast.makeText(MainActivity.this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
                    } else {
                        HelperUtils.closeKeyboard(MainActivity.this, edtName);
                        // Customer id -1 is what is stored for a typed name, and the
                        // chosen-customer id goes back to 0. The tier view is hidden for a typed
                        // name.
                        ControllerOrderList.setCurrentCustomerId(-1);
                        ControllerOrderList.setmCurrentCustomerName(edtName.getText().toString());
                        orderDetailTabletView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
                        orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                        orderDetailTabletView.setVisibilityTierCustomer(View.GONE);
                        ControllerOrderList.setCurrentCustomerId(-1);
                        mCustomerChoosenId = 0;
                        dialogTambahNama.dismiss();
                    }
                }

            }
        };

        ivClose.setOnClickListener(onClickListener);
        llSimpan.setOnClickListener(onClickListener);
        dialogTambahNama.setView(view);
        dialogTambahNama.show();
    }


}
