package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.network.HttpRequest;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.event.EventUpdateCart;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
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
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.model.request.RequestUpdateRedeemVoucher;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.ProductListView;

import connection.rxconnection.connection.ExceptionHttpRequest;

import events.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity2 extends BaseActivity implements
        PrintingStar.StarFinishListener,
        CallbackGlobalDiscount,
        CallbackProductPager,
        CallbackProductView,
        CallbackOrder,
        CallbackCategoryProduct,
        CallbackProductCart,
        CallbackCart,
        CallbackSubscription,
        CallBackDialogError,
        RecyclerListener,
        CallbackAddVoucher,
        CallbackDialogParentPPOB,
        RecyclerLongClickListener,
        CallbackDialogInfoPpob,
        CallbackCheckShowcase {

    private List<ModelProduct> mProducts;
    private ReedemVoucher redeemVoucher;

    /**
     * Static, so the edited order is shared by every instance of this activity and outlives it.
     */
    public static ModelOrderV2 mEditedOrder;

    private TextView mTextViewOrderNumber, mTextViewLabelOrderNum, mTextViewCartDiscount,
            mTextViewTax, mTextViewDiscountTotal, mTextViewTotal;

    private ListView mListViewCart;

    private List<String> mProductCategoriesList;

    private UtilsTax utilsTax;

    private BeanCartItem mEditedItem;

    private boolean barcodeCanAdd;

    /**
     * Static titles reassigned on each updateCartDetail call.
     */
    public static String locationTaxName, locationServiceName;

    private ControllerTableV2 controllerTable;

    private ControllerProductV2 controllerProduct;

    private EditProductCart editProductCart;

    private int position;

    private LinearLayout mLinearLayoutLocationTax;

    private TextView mTextViewLocationTaxName, mTextViewLocationTaxAmount;

    private Context context;

    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;
    private SalesType selectedSalesType;

    private AtomicBoolean openDialog;


    private void tabletOnPause() {
        barcodeScannerStop();
    }

    public void updateCartDetail() {

        // An order being edited supplies its own voucher, replacing any held from before. The
        // voucher must be applied before the promo and the amounts below are computed.
        if (mEditedOrder != null) {
            redeemVoucher = mEditedOrder.getRedeemVoucher();
        }

        ModelCartV2.applyVoucher(redeemVoucher);

        HelperLog.d("[MainActivity2][updateCartDetail] mEditedOrder:" + mEditedOrder);

        HelperLog.d("[MainActivity2][updateCartDetail] ControllerCartV2.useServiceCharge:" + ControllerCartV2.useServiceCharge);

        // While a voucher transaction is active, manual cart discounts are disabled and the label
        // is greyed out.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            ctvTambahDiskon.setEnabled(false);
            tvDiskon.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_grey_trans));
        } else {
            ctvTambahDiskon.setEnabled(true);
            tvDiskon.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_akun_text));
        }

        ModelCartV2.getPromo(this);

        double discountCartAmount = ControllerCartV2.getCartDiscountAmount(false);
        double taxCartAmount = ControllerCartV2.getOutletTaxAmount(this);
        double totalTax = ControllerCartV2.getTotalTax(this, false);
        double serviceCartAmount = ControllerCartV2.getOutletServiceAmount(this);
        ControllerCartV2.getTotalService(this, false);
        ControllerCartV2.getTotalAdminFee(this, false);
        double minimumCharge = ControllerCartV2.getTax(false);

        ControllerCartV2.getDiscountTotal(false);
        double grandTotal = ControllerCartV2.getTotalPrice(this, false);

        // The shown discount is capped at the subtotal and negated, e.g. a 15000 discount on a
        // 10000 subtotal shows -10000.
        orderDetailTabletView.setDiskon(HelperCurrency.format(
                (discountCartAmount <= ControllerCartV2.getSubtotalPrice(false) ? discountCartAmount : ControllerCartV2.getSubtotalPrice(false)) * -1.0)
        );
        orderDetailTabletView.setVisibilityDiskon(discountCartAmount > 0 ? View.VISIBLE : View.GONE);

        // The static tax and service titles are refreshed here, before refreshPresentation runs.
        locationTaxName = utilsTax.getTitleTaxOrService("tax", ControllerCartV2.useServiceCharge);
        locationServiceName = utilsTax.getTitleTaxOrService("service", ControllerCartV2.useServiceCharge);

        refreshPresentation();

        if (taxCartAmount > 0) {
            orderDetailTabletView.setLabelPajak(locationTaxName);
            orderDetailTabletView.setPajak(HelperCurrency.format((float) taxCartAmount));
            orderDetailTabletView.setVisibilityPajak(View.VISIBLE);
        } else {
            orderDetailTabletView.setVisibilityPajak(View.GONE);
        }

        // service charge
        if (serviceCartAmount > 0) {
            orderDetailTabletView.setLabelService(locationServiceName);
            orderDetailTabletView.setService(HelperCurrency.format((float) serviceCartAmount));
            orderDetailTabletView.setVisibilityService(View.VISIBLE);
        } else {
            orderDetailTabletView.setVisibilityService(View.GONE);
        }

        // The subtotal row is hidden only when there is no cart discount, no tax or service
        // percentage, and no rounding, because then it would equal the total.
        if (ControllerCartV2.getCartDiscount() == 0 && !(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge)> 0) && ControllerCartV2.roundAmount == 0 && !(utilsTax.getTotalPercentage("service", ControllerCartV2.useServiceCharge) > 0)) {
            orderDetailTabletView.setVisibilitySubtotal(View.GONE);
        } else {
            orderDetailTabletView.setVisibilitySubtotal(View.VISIBLE);
            orderDetailTabletView.setSubtotal(HelperCurrency.format(ControllerCartV2.getSubtotalPrice(false)));
        }

        orderDetailTabletView.setVisibilityRounding(ControllerCartV2.roundAmount != 0 ? View.VISIBLE : View.GONE);
        orderDetailTabletView.setRounding(HelperCurrency.format(ControllerCartV2.roundAmount));

        orderDetailTabletView.setVisbilityPajakTerbayar(minimumCharge != 0 ? View.VISIBLE : View.GONE);
        orderDetailTabletView.setPajakTerbayar(HelperCurrency.format(totalTax));

        orderDetailTabletView.setTotal(HelperCurrency.format(grandTotal));

        //update label discount
        orderDetailTabletView.setLabelDiscount(ModelCartV2.promoTransaction, ControllerCartV2.getCartDiscount(), ControllerCartV2.getCartDiscountUnitV2(), ControllerCartV2.getSubtotalPrice(false), ModelCartV2.redeemVoucherTransaction);

        // The customer display receives the grand total rounded to a whole number.
        HelperCustomerDisplay.show(Math.round(grandTotal));

        // Barcode scans may add items again only after the cart detail has been redrawn.
        barcodeCanAdd = true;
    }

    public void updateDiscountGlobal(int position) {

        // A negative position skips scrolling and just refreshes the totals.
        if (position >= 0) {
            mListViewCart.smoothScrollToPosition(position);
        }

        int orderId = HelperSetting.currentOrderId;
        double discountCartAmount = ControllerCartV2.getCartDiscountAmount(false);
        double tax = ControllerCartV2.getOutletTaxAmount(this);
        double totalTax = ControllerCartV2.getTotalTax(this, false);
        double totalDiscount = ControllerCartV2.getDiscountTotal(false);
        double grandTotal = ControllerCartV2.getTotalPrice(this, false);

        // Table number 0 means no table is assigned, so the order number is shown instead of a
        // table name.
        if (ControllerTableV2.currentTableNumber == 0) {
            mTextViewLabelOrderNum.setText(this.getString(R.string.order_number_colon));
            mTextViewOrderNumber.setText(HelperNumber.format(orderId));
        } else {
            // The table controller is opened only for this lookup and closed straight after.
            controllerTable.open();
            ModelTableV2 tbl = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
            controllerTable.close();
            mTextViewLabelOrderNum.setText(this.getString(R.string.table_number_colon));
            mTextViewOrderNumber.setText(tbl.getName());
        }

        mTextViewCartDiscount.setText(HelperCurrency.format(discountCartAmount));

        String tax_label = utilsTax.getTitleTaxOrService("tax", ControllerCartV2.useServiceCharge);

        if (tax > 0) {
            mTextViewLocationTaxName.setText(tax_label);
            mTextViewLocationTaxAmount.setText(HelperCurrency.format(tax));
            mLinearLayoutLocationTax.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutLocationTax.setVisibility(View.GONE);
        }

        mTextViewTax.setText(HelperCurrency.format(totalTax));
        mTextViewDiscountTotal.setText(HelperCurrency.format(totalDiscount));
        mTextViewTotal.setText(HelperCurrency.format(grandTotal));

        HelperCustomerDisplay.show(Math.round(grandTotal));

        refreshPresentation();

    }

    @Override
    public void updateDone() {
        super.updateDone();
        invalidateOptionsMenu();
        try {
            // The is_phone resource chooses between the phone and tablet refresh paths. Only the
            // tablet path rebuilds categories and the cart detail here.
            if (getResources().getBoolean(R.bool.is_phone)) {
                phoneOnResume();
            } else {
                tabletOnResume();
                reloadImage();
                // The location tax rate has to be set before updateCartDetail, which computes tax
                // from it.
                ControllerCartV2.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
                updateCartDetail();
                // Update category list and product list
                mProductCategoriesList = new ArrayList<>();
                mProductCategoriesList.add("Favorit");

                if (HelperSetting.getDivaPPOBActive(context)) {
                    mProductCategoriesList.add("Produk Digital");
                }

                mProductCategoriesList.add(getString(R.string.all));
                mProductCategoriesList.addAll(controllerProduct.getAllProductCategories(false));
                controllerProduct.open();
                mProducts = controllerProduct.getAllProducts();
                controllerProduct.close();

                orderCategoryProductView.setCategoryList(mProductCategoriesList);
                orderCategoryProductView.setProductList(mProducts, selectedSalesType);

                // The previously selected position is reused for both the product query and the
                // highlighted category.
                queryProduct(position, 0);

                CategoryListAdapter categoryListAdapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
                categoryListAdapter.setSelected(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSalesType();

    }

    @Override
    public void onQuantityChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onClickUseServiceCharge() {
        showUseServiceChargePopup();
    }


    @Override
    public void onBarcodeScanner(String barCode) {
        addItemByBarcode(barCode);
    }

    @Override
    public void stopScanner() {
        barcodeScannerStop();
    }

    /**
     * Builds one product list page per category title. Page count and titles always follow
     * categoryList.
     */
    public class ProductPagerAdapter extends PagerAdapter {

        private Context context;
        private List<String> categoryList;
        private LayoutInflater inflater;
        public ProductListAdapter adapter;
        public ArrayList<ProductListAdapter> listAdapters = new ArrayList<>();

        public ProductPagerAdapter(Context context, List<String> categoryList) {
            this.context = context;
            this.categoryList = categoryList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ProductListView pageView = (ProductListView) inflater.inflate(R.layout.layout_pager_product_list, container, false);
            pageView.setTag(position);
            // adapter always holds the most recently created page's adapter, which is not
            // necessarily the visible page.
            adapter = new ProductListAdapter(context, selectedSalesType, new ArrayList<>(), null,
                    MainActivity2.this::onLongClickListener
            );

            // listAdapters keeps every adapter created; destroyItem only detaches the view and
            // does not remove its adapter.
            listAdapters.add(adapter);
            pageView.setAdapter(adapter);
            pageView.setListener(MainActivity2.this);
            container.addView(pageView);

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position);
        }
    }

    @Subscribe
    public void onEventGenericToast(EventUpdateCart eventUpdateCart) {
        refreshCart();
    }

    @Override
    public void ok() {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int index) {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest bException, HttpRequest path, String message) {

    }

    @Override
    public void onError(Object found, HttpRequest path) {

    }

    @Override
    public void churn() {
        clearData();
    }

    @Override
    public void onClickCustomAmount() {
        getCustomAmount(false);
    }

    @Override
    public void onClickLanjutkan() {
        gotoOrderSummary(null);
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {
        // Records the locally held FCM token as the token known to the server.
        new SessionFCM(this).setTokenFCMServer(new SessionFCM(this).getTokenFCM());
    }

    @Override
    public void onPageChanged(int position) {
        queryProduct(position, 0);
    }

    @Override
    public void onClickNote(View v) {

    }

    @Override
    public void onClickPrice(View v) {

    }

    private void lambdaTabletOnCreate() {
        getCustomAmount(true);
    }

    /**
     * Clearing the flag lets the next dialog open; the previous value is ignored.
     */
    private void lambdaGetCustomAmount() {
        openDialog.getAndSet(false);
    }

    private void lambdaOnClickSalesType() {
        openDialog.getAndSet(false);
    }

    private void lambdaOnClickSalesTypePhone() {
        openDialog.getAndSet(false);
    }
    private void lambdaActionBarClick(View view) {
        actionBarClickListener();
    }

    private void reloadImage() {
        // refresh the company data shortly after the update
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateCompany();
            }
        }, 1000);
    }

    @Override
    public void onClickPenjualan() {

    }

    public void buttonItemDeleteCancelClick(View v) {
        tabletShowItemDelete(false);
    }

    public void buttonPayClick(View v) {
        gotoPayOrderMobile(v.getContext(), null);
    }

    public void buttonAddProductClick(View v) {
        onClickNoProduct();
    }

    public void buttonCartDiscountClick(View v) {
        tabletShowCartDiscount(true);
    }

    public void buttonCartDiscountCancelClick(View v) {
        tabletShowCartDiscount(false);
    }

    @Override
    public void show() {
        checkSowCaseSalesType();
    }

    //update check voucher
    public void updateRedeemVoucher(String customerID) {
        HelperLog.d("[MainActivity2] [updateRedeemVoucher]");
        int orderId = HelperSetting.currentOrderId;
        // A request is sent only while a voucher transaction exists; otherwise nothing happens.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            httpConnectionManager.setContext(this).setConnectionListener(this);
            httpConnectionManager.updateRedeemVoucher(
                    new RequestUpdateRedeemVoucher()
                            .setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid())
                            .setCustomerID(customerID));
        }
    }

    /**
     * Recomputes only the discount preview in the edit panel from its current text fields; the
     * cart item itself is not changed here.
     */
    public void updateProductDiscount() {
        String discount_str = editProductCart.getDiscount();
        double product_disc = 0;
        // An unparsable discount leaves product_disc at 0, which takes the else branch and hides
        // the discount display.
        try {
            product_disc = Double.parseDouble(discount_str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        BeanCartItem item = mEditedItem;
        // Commas and dots are both stripped as grouping separators, so a price of "12.500" parses
        // as 12500; a price written with decimals would lose its decimal point.
        double product_price = Double.valueOf(editProductCart.getPrice().replaceAll("[,.]", ""));
        // Quantity uses the opposite convention: dots are grouping and a comma is the decimal
        // point, so "1.250,5" becomes 1250.5.
        double qty = Double.parseDouble(editProductCart.getQty().replaceAll("[.]", "").replace(",", "."));

        ModelCartV2.DiscountUnit discountUnit = editProductCart.getProductDiscountUnitV2();

        if (product_disc != 0.00) {
            double discountAmount = 0.0;
            editProductCart.hideDisplayDiskon(View.VISIBLE);

            // A RUPIAH discount is per unit times quantity, e.g. 2000 off with qty 3 gives 6000. A
            // percent discount applies to the unit price, e.g. 10% of 12500 with qty 2 gives 2500.
            if (discountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
                discountAmount = Math.round(product_disc * qty);
                HelperCurrency.format(product_disc);
                editProductCart.setDisplayLabelDiskon("Diskon ");
            } else {
                discountAmount = Math.round((product_price * product_disc / 100) * qty);
                String label_diskon = " " + HelperNumber.format(product_disc) + getResources().getString(R.string.symbol_percent);
                editProductCart.setDisplayLabelDiskon("Diskon " + label_diskon);
            }

            // percent discounts also apply to each modifier's price including tax
            for (ModelModifierV2 modifier : item.getModifierV2()) {
                double modifier_price = modifier.getPrice();
                double taxRate = item.getTax();
                double tax = Math.round(modifier_price * (taxRate / 100));
                double priceWithTax = Math.round(modifier_price + tax);

                double discModifierProductAmount = 0;
                if (discountUnit == ModelCartV2.DiscountUnit.PERCENT)
                    discModifierProductAmount = Math.round((product_disc / 100) * priceWithTax);

                discModifierProductAmount = Math.round(qty * discModifierProductAmount);
                discountAmount += discModifierProductAmount;
            }

            editProductCart.setDisplayDiskon(HelperCurrency.format(discountAmount));

        } else {
            editProductCart.hideDisplayDiskon(View.GONE);
        }
    }
}
