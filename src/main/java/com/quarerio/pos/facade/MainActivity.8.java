package com.quarerio.pos.facade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.facade.tablet.PayOrderActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.TableListActivity;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTablet;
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
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import java.util.List;

import com.starmicronics.starioextension.StarIoExtManagerListener;

public class MainActivity extends BaseActivity
        implements PrintingStar.StarFinishListener, CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart{

    /**
     * Static, so the flag is shared by every instance of this activity and outlives any single
     * one.
     */
    private static boolean mIsCartChanged = false;
    public StarIoExtManagerListener mScanner;
    private int mEditedPosition;
    private BeanCartItem mEditedItem;
    private EditProductCart editProductCart;
    private Context context;
    private boolean canChangeNotes;
    private boolean canChangeDiskon;
    private boolean canChangeQty;
    private boolean canChangeDelete;
    private AlertDialog alertDiscount;
    private OrderProductView orderProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private String pontaMemberId;
    private static DialogLoading mLoadingDialog;
    private List<String> mProductCategoriesList;
    private int REQUEST_SEARCH;
    /**
     * Static, so the chosen customer survives recreation of this activity. 0 means none.
     */
    private static int mCustomerChoosenId;
    private AlertDialog noteDialog;
    private Dialog inputNumberDialog;
    private int deviceHeight;
    private InputNumberQuantityView InputNumberQuantityView;


    public Dialog createDialogInputNumberQuantity(String totalNv, String total, CallbackInputNumber callbackInputNumber) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number_quantity);
        dialog.setCancelable(false);
        // setCancelable(false) stops Back from cancelling, so this listener closes the dialog on
        // Back with dismiss(). Returning true for every key also swallows all other keys while the
        // dialog is open.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        InputNumberQuantityView = (InputNumberQuantityView) dialog.findViewById(R.ViewIds.inputNumberPaymentView);
        InputNumberQuantityView.setInputListener(callbackInputNumber);


        // "total" holds a machine-format number such as "3.0". The displayed form has a trailing
        // ",0" removed, so a whole quantity shows as "3" rather than "3,0".
        String quantity = HelperNumber.formatQuantityInput(Double.parseDouble(total));
        if (quantity.endsWith(",0")) {
            quantity = quantity.replace(",0", "");
        }
        InputNumberQuantityView.setTotalPay(quantity);
        InputNumberQuantityView.setTotalNV(totalNv);
        // The editable input uses a comma decimal, so "2.5" becomes "2,5".
        String totalQty = total.replace(".", ",");
        InputNumberQuantityView.setmPayInput(totalQty);
        InputNumberQuantityView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));

        return dialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void globalDiscountChanged(String mDesc, String mTitle) {
        // Any previous discount dialog is closed and dropped first, so only the latest message
        // stays on screen.
        if (null != alertDiscount) {
            if (alertDiscount.isShowing())
                alertDiscount.dismiss();
            alertDiscount = null;
        }
        alertDiscount = new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setMessage(mDesc)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void initCategoryTab() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // One tab per category in list order. Index 0 alone gets the star icon.
        for (int i = 0; i < mProductCategoriesList.size(); i++) {
            View view = inflater.inflate(R.layout.layout_custom_tab, null);
            TextView tab = (TextView) view.findViewById(android.R.id.text1);
            tab.setText("" + mProductCategoriesList.get(i));

            if (i == 0) {
                ImageView icon = (ImageView) view.findViewById(R.ViewIds.icons);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_star_title);
            }

            orderProductView.addCategoryTab(i, view);
        }
    }

    /**
     * Any earlier Star state is cleared before setup. Only the first Star printer among the active
     * receipt printers is initialised. The dialog flag and finish listener are set even when no
     * Star printer is found.
     */
    public void initPrinterStar() {
        PrintingStar.getInstance().clearStar();
        PrintingStar.getInstance().setContext(this);
        ControllerPrinter controllerPrinter = new ControllerPrinter(context);
        List<ModelPrinter> printerModelList = controllerPrinter.getPrinterByActiveReceipt();
        if (printerModelList != null && printerModelList.size() > 0) {
            for (ModelPrinter printer : printerModelList) {
                if (HelperUtils.checkIsStar(printer)) {
                    PrintingStar.getInstance().init(this, printer.getPort(), mScanner);
                    break;
                }
            }
        }
        PrintingStar.getInstance().setShowStarDialog(true);
        PrintingStar.getInstance().setFinishListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SEARCH) {
                if (data != null) {
                    if (data.getExtras() != null && data.getExtras().containsKey("ScannerData")) {
                        addItemByBarcode(data.getExtras().getString("ScannerData"));
                    }
                }
            }
        }

        if (resultCode == 112) {
            // Dispatch here is on resultCode, not requestCode, so the table, customer and member
            // screens must return 112, 5 and 28 as their result codes. The table screen is started
            // with 112 as the request code, but only its returned result code selects this branch.
            final int tableId = data.getIntExtra("table_id", -1);
            if (tableId != -1) {
                ControllerTable controllerTable = new ControllerTable(this);
                ModelTable tableResult = controllerTable.getTableById(tableId);
                // A table id of -1 means no table was chosen. The table number then resets to 0,
                // which is the value onClickClearMeja also uses for "no table".
                ControllerTable.currentTableNumber = tableResult.getRowId();

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNomorMeja(tableResult.getName());
                    orderProductView.setVisibilityClearMeja(View.VISIBLE);
                } else {
                    orderDetailTabletView.setNomorMeja(tableResult.getName());
                    orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                }
            } else {
                ControllerTable.currentTableNumber = 0;

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
                    orderProductView.setVisibilityClearMeja(View.GONE);
                } else {
                    orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
                    orderDetailTabletView.setVisibilityClearMeja(View.GONE);
                }
            }
        }

        if (resultCode == 5) {
            final int customerCdView = data.getIntExtra("customerID", 0);
            ControllerCustomer controllerCustomer = new ControllerCustomer(this);
            ModelCustomer customerResult = controllerCustomer.getCustomerById(customerCdView);

            if (customerResult != null) {
                // A found customer replaces any typed customer name with "". A missing customer
                // resets the id to -1 and the chosen id to 0, the same state onClickClearPelanggan
                // sets.
                ControllerOrderList.setCurrentCustomerId(customerResult.getId());
                ControllerOrderList.setmCurrentCustomerName("");
                mCustomerChoosenId = customerCdView;

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNamaPelanggan(customerResult.getName());
                    orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                } else {
                    orderDetailTabletView.setNamaPelanggan(customerResult.getName());
                    orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                }
            } else {
                ControllerOrderList.setCurrentCustomerId(-1);
                ControllerOrderList.setmCurrentCustomerName("");
                mCustomerChoosenId = 0;

                if (getResources().getBoolean(R.bool.is_phone)) {
                    orderProductView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
                    orderProductView.setVisibilityClearPelanggan(View.GONE);
                } else {
                    orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
                    orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
                }
            }
        }

        if (resultCode == 28) {
            // The member id is shown in the customer name slot. onClickBayar later passes it on to
            // the payment screen.
            pontaMemberId = data.getStringExtra("ponta_member_id");

            if (getResources().getBoolean(R.bool.is_phone)) {
                orderProductView.setNamaPelanggan(pontaMemberId);
                orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
            } else {
                orderDetailTabletView.setNamaPelanggan(pontaMemberId);
                orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
            }
        }
    }


    @Override
    public void onBackPressed() {
        HelperLog.d("[MainActivity] [onBackPressed] IN");
        // Only tablets react to Back here. super.onBackPressed() is never called, so Back never
        // closes this screen.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            // An open popup inside the edit panel is closed first, leaving the panel itself open.
            // The panel is hidden only when no popup is showing.
            if (editProductCart.getFrameContainer().getVisibility() == View.VISIBLE) {
                HelperLog.d("[MainActivity] [onBackPressed] VISIBLE");
                editProductCart.removeAllPopupViews();
                editProductCart.setVisibilityPopupView(View.GONE);
            } else {
                HelperLog.d("[MainActivity] [onBackPressed] NOT VISIBLE");
                editProductCart.setVisibility(View.GONE);
            }

            if (inputNumberDialog != null && inputNumberDialog.isShowing()) {
                inputNumberDialog.dismiss();
            }

            if (noteDialog != null && noteDialog.isShowing()) {
                noteDialog.dismiss();
            }
        }
        HelperLog.d("[MainActivity] [onBackPressed] OUT");
    }

    @Override
    public void onClickAdd(String modelDisplayQty) {
        HelperLog.d("[MainActivity] add qty");
        if (canChangeQty) {
            // Display quantities use "." for thousands and "," for decimals. Dots are stripped
            // first and then the comma becomes the decimal point, so "1.234,5" parses as 1234.5.
            // Reversing the two steps would drop the decimal point.
            String modelQty = modelDisplayQty.replaceAll("[.]", "");
            modelQty = modelQty.replace(",", ".");
            double qty;
            try {
                qty = Double.parseDouble(modelQty);
            } catch (NumberFormatException e) {
                // Unparseable text counts as 0, so "+" then sets the quantity to 1.
                qty = 0.0;
                e.printStackTrace();
            }
            qty++;
            // The increment is applied only while the result stays at or below 9,999,999. At the
            // cap the tap does nothing, with no message.
            if (qty <= 9.999999E06) {
                editProductCart.setDisplayQty(HelperNumber.formatQuantity(qty));
                editProductCart.setQty(HelperNumber.formatQuantity(qty));
                updateProductDiscount();
            }
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty)).show();
        }
    }

    @Override
    public void onClickBayar() {
        // Payment is blocked while the cart is empty.
        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, PayOrderActivityTablet.class);
            intent.putExtra("ponta_member_id", pontaMemberId);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCatatan() {
        HelperLog.d("[MainActivity] click catatan");

        // Any note dialog still open is closed before a new one is built, so only one is ever
        // showing.
        if (noteDialog != null && noteDialog.isShowing()) {
            noteDialog.dismiss();
        }
        if (canChangeNotes) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final LayoutInflater inflater = LayoutInflater.from(this);

            final View dialogNote = inflater.inflate(R.layout.view_note_dialog, null);
            final EditText edtNotes = (EditText) dialogNote.findViewById(R.ViewIds.edtNotes);
            edtNotes.setText(editProductCart.getNotes());
            if (editProductCart.getNotes() == null || editProductCart.getNotes().length() == 0) {
                edtNotes.setHint(R.string.label_input_note_for_order);
            } else {
                edtNotes.setText(editProductCart.getNotes());
            }
            builder.setView(dialogNote);
            noteDialog = builder.create();


            noteDialog.setCanceledOnTouchOutside(false);
            noteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The keyboard is hidden with the EditText's window token before
                            // dismissing, while that token is still attached.
                            InputMethodManager inputManager2 = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            inputManager2.hideSoftInputFromWindow(edtNotes.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    });

            noteDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            InputMethodManager inputManager2 = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            inputManager2.hideSoftInputFromWindow(edtNotes.getWindowToken(), 0);
                            String notes = edtNotes.getText().toString();

                            // Notes made only of whitespace are stored as "". This hides the notes
                            // line and restores the add-note label.
                            if (notes.trim().length() <= 0) notes = "";

                            if (notes.length() > 0) {
                                editProductCart.setDisplayCatatan(Html.fromHtml(getResources().getString(
                                        R.string.label_notes) + "<font color=#16AFCA>" + notes + "</font>"));
                                editProductCart.setVisibilityDisplayNotes(View.VISIBLE);
                            } else {
                                editProductCart.setVisibilityDisplayNotes(View.GONE);
                            }
                            editProductCart.setlabelBtnCatatan((notes.length() > 0)
                                    ? getString(R.string.ubah_catatan) : getString(R.string.label_add_note));
                            editProductCart.setCatatan(notes);

                            dialog.dismiss();
                        }
                    });
            noteDialog.show();
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_catatan)).show();
        }
    }

    @Override
    public void onClickClearMeja() {
        ControllerTable.currentTableNumber = 0;
        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
    }

    @Override
    public void onClickClearPelanggan() {
        ControllerOrderList.setCurrentCustomerId(-1);
        ControllerOrderList.setmCurrentCustomerName("");
        mCustomerChoosenId = 0;
        orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
        orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
    }

    @Override
    public void onClickDiskon() {
        HelperLog.d("[MainActivity] click diskon");
        if (canChangeDiskon) {
            String modelDiscount = editProductCart.getDiscount();
            // Both separators are removed before parsing, so "12.500" parses as 12500.
            modelDiscount = modelDiscount.replaceAll("[,.]", "");
            double discount = Double.parseDouble(modelDiscount);

            ModelCart.DiscountUnit discountUnit = editProductCart.getProductDiscountUnit();
            showAddPesananDiscountPopup(discountUnit, discount);
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_diskon)).show();
        }

    }

    @Override
    public void onClickHapusProduk(String qty, String productName, String productTitle) {
        HelperLog.d("[MainActivity] hapus produk");

        if (canChangeDelete) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View mView = inflater.inflate(R.layout.dialog_hapus_pesanan, null);

            // The dialog width comes from the device height, e.g. 800 px gives 360 px.
            int dialogWidth = (int) (deviceHeight * 0.45);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    dialogWidth, RecyclerView.LayoutParams.WRAP_CONTENT);

            HelperLog.d("[MainActivity] devicewidth " + deviceHeight);
            HelperLog.d("[MainActivity] devicewidth*0.4 " + dialogWidth);

            mView.setLayoutParams(params);

            ImageView ivClose = (ImageView) mView.findViewById(R.ViewIds.ivClose);
            TextView tvHapusPesanan = (CustomTextView) mView.findViewById(R.ViewIds.ctvHapusPesanan);
            TextView tvConfirm = (CustomTextView) mView.findViewById(R.ViewIds.ctvConfirm);
            tvHapusPesanan.setText(generateTitleDeleteItem());

            ivClose.setOnClickListener(new View.OnClickListener() {
                // Only ivClose is registered, so the default branch is never reached. Closing
                // hides the popup and leaves the cart unchanged.
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.ViewIds.ivClose:
                            HelperLog.d("[MainActivity] onClickHapusProduk ivclose dismiss ");
                            editProductCart.setVisibilityPopupView(View.GONE);
                            editProductCart.removeAllPopupViews();
                            break;
                        default:
                            break;
                    }
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HelperLog.d("[MainActivity] onClickHapusProduk meditedpos " + mEditedPosition);

                    // The item is removed at mEditedPosition before the cart views refresh.
                    // updateCartList(-1) redraws the list with no row selected. The toast reads
                    // mEditedItem, which still holds the removed item.
                    ControllerCart.removeItem(MainActivity.this, mEditedPosition);
                    mIsCartChanged = true;
                    addItemToCartForTablet();
                    updateCartList(-1);
                    Toast.makeText(MainActivity.this, mEditedItem.getTitle() + " " + getResources().getString(R.string.berhasil_dihapus_dari_pesanan),
                            Toast.LENGTH_SHORT).show();

                    editProductCart.setVisibility(View.GONE);

                    HelperLog.d("[MainActivity] onClickHapusProduk dismiss ");
                    editProductCart.setVisibilityPopupView(View.GONE);
                    editProductCart.removeAllPopupViews();
                }
            });

            editProductCart.addPopupView(mView);
            editProductCart.setVisibilityPopupView(View.VISIBLE);
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_hapus_pesanan)).show();
        }
    }

    @Override
    public void onClickKembali() {
        HelperLog.d("[MainActivity] click kembali");
        // The list is refreshed with the edited row kept selected before the edit panel is hidden.
        updateCartList(mEditedPosition);
        editProductCart.setVisibility(View.GONE);
    }

    @Override
    public void onClickLanjutkan() {
        if (ControllerCart.getCartItemList().size() > 0) {
            // Promo items are merged into the cart before the summary screen opens, so the summary
            // shows them.
            ModelCart.mergeWithPromoItem(this);

            Intent intent = new Intent(this, OrderSummaryActivity.class);
            intent.putExtra("action", "take");
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getText(R.string.no_cart_items), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClickMeja() {
        Intent intent = new Intent(this, TableListActivity.class);
        startActivityForResult(intent, 112);
    }

    @Override
    public void onClickMejaTablet() {
        Intent mIntent = new Intent(this, TableListActivityTablet.class);
        startActivityForResult(mIntent, 112);
    }

    @Override
    public void onClickMin(String modelDisplayQty) {
        HelperLog.d("[MainActivity] min qty");
        if (canChangeQty) {
            // Same separator handling as onClickAdd, so "2,5" becomes 2.5.
            String modelQty = modelDisplayQty.replaceAll("[.]", "");
            modelQty = modelQty.replace(",", ".");
            double qty = Double.parseDouble(modelQty);
            // A quantity of 0 is left unchanged. A fractional value such as 0.5 drops to -0.5,
            // which is shown and stored as "0".
            if (qty > 0) {
                qty--;
                editProductCart.setQty((qty < 0) ? "0" : HelperNumber.formatQuantity(qty));
                editProductCart.setDisplayQty((qty < 0) ? "0" : HelperNumber.formatQuantity(qty));
                updateProductDiscount();
            }
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty)).show();
        }
    }

}
