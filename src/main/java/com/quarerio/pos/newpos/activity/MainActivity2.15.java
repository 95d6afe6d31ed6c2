package com.quarerio.pos.newpos.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.SettingsActivity;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackDialogInfoPpob;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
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
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddActivity;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB_;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Order screen that takes callbacks from its product, cart, voucher, PPOB and printer views. Its
 * static fields are shared by every instance and outlive a recreated activity, so
 * onClickSimpanOrder resets them by hand.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView, CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription,
        CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB,
        RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private Dialog inputNumberDialog;
    private InputNumberView inputNumberPaymentView;
    private InputNumberQuantityView InputNumberQuantityView;
    private OrderProductView orderProductView;
    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    public static ModelOrderV2 mEditedOrder;
    private int mEditedPosition;
    private BeanCartItem mEditedItem;
    private static ModelCartV2.DiscountUnit itemDiscountUnit;
    private static boolean mIsCartChanged;
    private boolean isEditOrder;
    private boolean canChangePrice;
    private boolean canChangeModifier;
    private boolean canChangeQty;
    private boolean canChangeSave;
    private static String mAction;
    public static int mCustomerChoosenId;
    private DaoOrderV2 controllerOrder;
    private List<ModelProduct> mProducts;
    private int position;
    public static ModelOrderV2 modelOrderV2Current;
    private int orderType;
    private ReedemVoucher redeemVoucher;
    private ControllerTableV2 controllerTable;
    private AtomicBoolean openDialog;
    private EditProductCart editProductCart;

    @Override
    public void onClickMin(String qty) {
        // Taking the last remaining item from 1 to 0 would empty the cart while a voucher is still
        // redeemed, so the voucher must be cancelled first. This check parses qty as given, before
        // the separator cleanup below.
        if (ModelCartV2.getCartItemListNoDelete().size() == 1 && Double.parseDouble(qty) == 1
                && ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialogManager = new Dialogmanager();
            dialogManager.showDialogMustCancelVoucherFirst(this);
        } else {
            HelperLog.d("[MainActivity2][onClickMin]");
            if (canChangeQty) {
                double minQty = 1;
                // Quantities use "." for thousands and "," for decimals, e.g. "1.234,5" becomes
                // "1234.5", which is 1234.5.
                double quantity = Double.parseDouble(qty.replaceAll("[.]", "").replace(",", "."));
                // Zero or negative quantities are left as they are. A result below zero is shown
                // as "0", e.g. 0.5 - 1 gives "0", never -0.5.
                if (quantity > 0) {
                    quantity = quantity - minQty;
                    editProductCart.setQty(quantity < 0 ? "0" : HelperNumber.formatQuantity(quantity));
                    editProductCart.setDisplayQty(quantity < 0 ? "0" : HelperNumber.formatQuantity(quantity));
                    updateProductDiscount();
                }
            } else {
                if (!isFinishing()) {
                    Dialog dialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onClickNoFavorite() {
        Intent intent;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(MainActivity2.this, SettingsActivityTablet.class);
        } else {
            intent = new Intent(MainActivity2.this, SettingsActivity.class);
        }
        intent.putExtra("fromFavorite", true);
        startActivity(intent);
    }

    @Override
    public void onClickNoProduct() {
        if (HelperSetting.isV2User(this)) {
            startActivity(ManageProductAddActivity.newIntent(this));
        } else {
            CreateProduct_.intent(this).start();
        }
    }

    @Override
    public void onClickPelanggan() {
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialog = new Dialogmanager();
            dialog.showDialogMustCancelVoucherFirst(this);
        } else {
            HelperLog.d("[MainActivity2] [onClickPelanggan]");
            ModelBillingV2 modelBillingV2 = this.modelBillingV2;
            if (modelBillingV2 != null) {
                String type = modelBillingV2.getSubscriptionType();
                // A visible tier table means the subscription does not include customer
                // management, so the tier popup is shown instead. It is skipped when the type is
                // null.
                if (orderProductView.getTierTable().getVisibility() == View.VISIBLE) {
                    if (type != null)
                        new Dialogmanager().dialogPopUpTier(type, "manage customer",
                                false, false, getSupportFragmentManager());
                } else {
                    Intent intent = new Intent(MainActivity2.this, CustomerListActivity.class);
                    // Request code 5 marks the result coming back from the customer list.
                    startActivityForResult(intent, 5);
                }
            }
        }
    }

    @Override
    public void onClickPelangganTablet() {
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialog = new Dialogmanager();
            dialog.showDialogMustCancelVoucherFirst(this);
        } else {
            HelperLog.d("[MainActivity2] [onClickPelangganTablet]");
            ModelBillingV2 modelBillingV2 = this.modelBillingV2;
            if (modelBillingV2 != null) {
                String type = modelBillingV2.getSubscriptionType();
                if (orderDetailTabletView.getTierTable().getVisibility() == View.VISIBLE) {
                    if (type != null)
                        new Dialogmanager().dialogPopUpTier(type, "manage customer",
                                false, false, getSupportFragmentManager());
                } else {
                    // Set before the customer list opens, so the returning result is handled on
                    // the way to paying the order.
                    isIntentToPayOrder = true;
                    Intent intent = new Intent(MainActivity2.this, CustomerListActivityTablet.class);
                    startActivityForResult(intent, 5);
                }
            }
        }
    }

    @Override
    public void onClickQty() {
        if (canChangeQty) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing()) {
                inputNumberDialog.dismiss();
            }

            // Same separator rule as onClickMin: "." is dropped and "," becomes the decimal point.
            double currentQty = Double.parseDouble(editProductCart.getQty().replaceAll("[.]", "").replace(",", "."));
            String strCurrentQty = HelperNumber.formatQuantityInput(currentQty);
            // A whole quantity formatted with a trailing ",0" goes to the dialog without it, e.g.
            // "3,0" becomes "3".
            strCurrentQty = strCurrentQty.endsWith(",0") ? strCurrentQty.replace(",0", "") : strCurrentQty;
            inputNumberDialog = createDialogInputNumberQuantity("Ubah Jumlah", strCurrentQty.replaceAll("[.]", "").replace(",", "."), new CallbackInputNumber() {
                @Override
                public void onBayarClicked() {
                    // Quantities above 9,999,999 keep the dialog open and show the maximum instead
                    // of being applied.
                    if (InputNumberQuantityView.getmPayInput() <= 9999999) {
                        inputNumberDialog.dismiss();
                        editProductCart.setQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        editProductCart.setDisplayQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        updateProductDiscount();
                        // Cleared only on confirm. After close the dismissed dialog stays
                        // referenced, and the isShowing check on the next open handles that.
                        inputNumberDialog = null;
                    } else {
                        if (!isFinishing()) {
                            Dialog dialog = DialogUtils.createAlertDialogInfo(MainActivity2.this, "Jumlah melebihi maksimum(Maksimum 9.999.999)");
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onCloseClicked() {
                    inputNumberDialog.dismiss();
                }
            });
            if (!isFinishing()) {
                inputNumberDialog.show();
            }
        } else {
            if (!isFinishing()) {
                Dialog dialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty));
                dialog.show();
            }
        }
    }

    @Override
    public void onClickRemoveMeja() {
        if (ModelCartV2.redeemVoucherTransaction != null) {
            // Unlike removing a customer, removing the table cancels a redeemed voucher instead of
            // blocking.
            updateRedeemVoucher("");
        }
        // The previous table number is kept in the temp field before the current one is zeroed.
        ControllerTableV2.currentTableNumberTemp = ControllerTableV2.currentTableNumber;
        ControllerTableV2.currentTableNumber = 0;
        ControllerTableV2.currentTableName = "";
        if (orderProductView != null) {
            orderProductView.setNomorMeja(getResources().getString(R.string.tables));
            orderProductView.setVisibilityClearMeja(View.GONE);
        }
    }

    @Override
    public void onClickRemovePelanggan() {
        HelperLog.d("[MainActivity2] [onClickRemovePelanggan]");
        HelperLog.d("[MainActivity2] [onClickRemovePelanggan] ModelCartV2.redeemVoucherTransaction : " + ModelCartV2.redeemVoucherTransaction);
        HelperLog.d("[MainActivity2] [onClickRemovePelanggan] orderDetailTabletView : " + orderDetailTabletView);
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager dialog = new Dialogmanager();
            dialog.showDialogMustCancelVoucherFirst(this);
        } else {
            // -1 marks "no customer" for the order list.
            ControllerOrderList.setCurrentCustomerId(-1);
            ControllerOrderList.setmCurrentCustomerName("");

            HelperSetting.currentCustomerType = "default";
            HelperSetting.currentOrderIdCustomer = null;
            HelperSetting.customerUUID = null;
            HelperSetting.customerId = null;

            orderProductView.setNamaPelanggan(getResources().getString(R.string.customer));
            orderProductView.setVisibilityClearPelanggan(View.GONE);
            ModelBillingV2 modelBillingV2 = this.modelBillingV2;
            if (modelBillingV2 != null) {
                if (modelBillingV2.getSubscriptionType().equalsIgnoreCase("free")) {
                    orderProductView.setVisibilityTierCustomer(View.VISIBLE);
                }
            }
        }
        // Runs even when removal was blocked by a voucher.
        checkPromoSpecialStillValid(null);
    }

    @Override
    public void onClickSalesType() {
        HelperLog.d("[MainActivity2] [onClickSalesType]");

        // Repeat taps are ignored while openDialog is set. If the delayed callback never clears
        // it, the dialog can never open again.
        if (openDialog.get()) {
            return;
        }
        openDialog.compareAndSet(false, true);
        // Handler() binds to the calling thread's looper, the main thread for a click.
        new Handler().postDelayed(this::resetSalesTypeDialogFlag, TimeUnit.SECONDS.toMillis(3));
        openSalesTypeDialog(false);
    }

    @Override
    public void onClickSalesTypePhone(View view) {
        if (openDialog.get()) {
            return;
        }
        openDialog.compareAndSet(false, true);
        new Handler().postDelayed(this::resetSalesTypePhoneDialogFlag, TimeUnit.SECONDS.toMillis(3));
        openSalesTypeDialog(true);
    }

    @Override
    public void onClickSimpan() {
        if (canChangeSave) {
            // Price is taken as a whole number with both separators removed, e.g. "12.500" becomes
            // 12500. Quantity below keeps its decimal comma.
            String cleanStringPrice = editProductCart.getPrice().replaceAll("[,.]", "");
            double price = Double.valueOf(cleanStringPrice);
            double qty = Double.parseDouble(editProductCart.getQty().replaceAll("[.]", "").replace(",", "."));
            String discountString = "" + editProductCart.getDiscount();
            double discount = Double.valueOf(discountString);

            //validate discount before add to cart
            if (!validateDiscount(discountString, cleanStringPrice) && !isFinishing()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.attention)
                        .setMessage(itemDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ?
                                R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return;
            }

            String notes = editProductCart.getNotes();
            // Marked before the update so the change is recorded for the edited item.
            mIsCartChanged = true;
            updateCartList(ControllerCartV2.updateItem(this,
                    editProductCart.getCtvNamaProduk(), mEditedPosition, price, qty,
                    discount, notes.trim().length() > 0 ? notes : "", editProductCart.getProductDiscountUnitV2()));
            editProductCart.setVisibility(View.GONE);
            // Editing an item drops any special promo from the cart.
            ModelCartV2.deletePromoSpecial();
        } else {
            if (!isFinishing()) {
                Dialog dialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_simpan));
                dialog.show();
            }
        }
    }

    @Override
    public void onClickSimpanOrder() {
        // Both printers are connected before saving so printing can start as soon as the order is
        // stored.
        new UtilsPrinter().connectPrinterBluetooth(this, false);
        new UtilsPrinter().connectPrinterSano(this, false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper. The listener is cleared and then set to this activity,
                // so finish callbacks reach this screen.
                PrintingStar.getInstance().setContext(MainActivity2.this);
                PrintingStar.getInstance().setFinishListener(null);
                PrintingStar.getInstance().setFinishListener(MainActivity2.this);
            }
        });

        // Only a response of 1 resets the table, cart and customer. Every response falls through
        // to the voucher and order cleanup after that block.
        int response = simpanOrder((byte) 0, null, false);

        if (response == 1) {
            // Must run before currentTableNumber is zeroed, because it unlocks that number.
            controllerTable.lockTable(ControllerTableV2.currentTableNumber, false);

            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
            ControllerTableV2.currentTableName = "";

            ControllerCartV2.clear(this);
            ControllerCartV2.setCurrentRevision(0);

            HelperSetting.currentOrderId = 0;
            // Next order number follows the last stored one, e.g. 41 gives 42.
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

            ControllerOrderList.setmCurrentCustomerName("");

            addItemToCartForTablet();
            // -1 is passed once the cart has been cleared and refilled.
            updateCartList(-1);

            mCustomerChoosenId = 0;
            HelperSetting.customerUUID = null;
            HelperSetting.customerId = null;
            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
            HelperSetting.currentCustomerType = "default";
            HelperSetting.currentOrderIdCustomer = null;

            orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
            orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
            updateCustomAmountButton();
            orderDetailTabletView.setVisibilityClearMeja(View.GONE);
            orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
        }

        // From here on, cleanup runs whatever simpanOrder returned.
        ModelCartV2.deletePromoSpecial();
        setPaymentInProgress((byte) 0);

        mAction = "";
        HelperSetting.editedOrderId = -1;

        isEditOrder = true;

        ModelCartV2.deleteVoucher(true);
        redeemVoucher = null;
        mEditedOrder = null;
        modelOrderV2Current = null;
        orderType = 0;

        // llSimpan only exists in the tablet layout.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ((LinearLayout) this.findViewById(R.id.llSimpan)).setVisibility(View.VISIBLE);
        }
        updateCartDetail();

        blastNewTable();
        refreshPresentation();
    }

    @Override
    public void onClickUbahHarga() {
        if (canChangePrice) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing()) {
                inputNumberDialog.dismiss();
            }
            String cleanStringPrice = editProductCart.getPrice().replaceAll("[,.]", "");
            double currentProductPrice = Double.valueOf(cleanStringPrice);
            // The price dialog takes the current price rounded to a whole number. Unlike quantity,
            // the confirmed price has no upper limit.
            inputNumberDialog = createDialogInputNumber("Ubah Harga", Math.round(currentProductPrice), new CallbackInputNumber() {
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
            if (!isFinishing()) {
                inputNumberDialog.show();
            }
        } else {
            if (!isFinishing()) {
                Dialog dialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_harga));
                dialog.show();
            }
        }
    }

    @Override
    public void onClickUbahModifier() {
        HelperLog.d("[MainActivity2][onClickUbahModifier]");
        if (canChangeModifier) {
            // The product is looked up by the edited item's UUID before the modifier and variant
            // change starts.
            new ControllerProductV2(MainActivity2.this).getProductByUUId(mEditedItem.getProduct_Uuid());
            changeModifierVariant();
        } else {
            if (!isFinishing()) {
                Dialog dialog = DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_modifier));
                dialog.show();
            }
        }
    }

    @Override
    public void onCloseDialog() {
        // position must index mProducts. Closing the info dialog reopens the PPOB parent dialog
        // titled with that product's type.
        ModelProduct product = mProducts.get(position);
        if (!isFinishing()) {
            DialogParentPPOB_.builder()
                    .stringTitle(product.getTypeString())
                    .build()
                    .setCallback(MainActivity2.this)
                    .show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onCloseVoucher() {
        // Closing the voucher popup also removes the covers laid over the tablet detail, table and
        // customer areas.
        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
    }

}
