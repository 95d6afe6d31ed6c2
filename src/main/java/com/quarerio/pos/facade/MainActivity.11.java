package com.quarerio.pos.facade;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.event.EventUpdateCart;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.ProductListView;

import ef.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity renders cart totals, the per-item discount preview and the product category pager.
 * Many of the callback methods it implements take no action here.
 */
public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager,
        CallbackProductView, CallbackOrder,
        CallbackCategoryProduct,
        CallbackProductCart,
        CallbackCart {

    private Context context;
    /* CONTROLLER*/
    private ControllerTable controllerTable;
    private OrderDetailTabletView orderDetailTabletView;
    private EditProductCart editProductCart;

    /*TABLET CART DISCOUNT/*/
    private TextView mTextViewCartDiscount, mTextViewLabelOrderNum, mTextViewOrderNumber, mTextViewLocationTaxName, mTextViewLocationTaxAmount;
    private LinearLayout mLinearLayoutLocationTax;
    private TextView mTextViewTax, mTextViewDiscountTotal, mTextViewTotal;
    private static ModelCart.DiscountUnit cartDiscountUnit;

    private ListView mListViewCart;
    private BeanCartItem mEditedItem;

    private boolean barcodeCanAdd;

    public void updateCartDetail() {
        ModelCartV2.getModelTaxOrders().clear();
        ModelCartV2.getModelServiceOrders().clear();
        double discount = ControllerCart.getCartDiscountAmount();
        double locationTax = ControllerCart.getLocationTax(this);
        double tax = ControllerCart.getTotalTax(this);
        double tax2 = ControllerCart.getTax();
        double discountTotal = ControllerCart.getDiscountTotal();
        double total = ControllerCart.getTotalPrice(this);

        HelperLog.d("[MainActivity] [tabletUpdateCart] getCartDiscountAmount discount: " + discount + ", discountTotal : " + discountTotal);

        // amount
        String amount = HelperCurrency.format(context, discount);
        orderDetailTabletView.setDiskon(amount);
        // show/hide
        int visible = (discount > 0) ? View.VISIBLE : View.GONE;
        orderDetailTabletView.setVisibilityDiskon(visible);
        /**
         * TAX
         */
        String taxName = HelperSetting.getLocationTaxName(this);
        int percent = ControllerCart.getLocationTaxRate();
        // The tax row appears only for a positive rate. An empty tax name falls back to
        // R.string.tax, giving labels such as "Tax (10%)".
        if (percent > 0) {
            taxName = TextUtils.isEmpty(taxName) ? getResources().getString(R.string.tax) : taxName;
            orderDetailTabletView.setLabelPajak(taxName + " (" + percent + getResources().getString(R.string.symbol_percent) + ")");
            orderDetailTabletView.setPajak(HelperCurrency.format(context, locationTax));
            orderDetailTabletView.setVisibilityPajak(View.VISIBLE);
        } else {
            orderDetailTabletView.setVisibilityPajak(View.GONE);
        }
        /*Subtotal*/
        if (ControllerCart.getCartDiscount() == 0 && ControllerCart.getLocationTaxRate() <= 0 && ControllerCart.roundAmount == 0) {
            orderDetailTabletView.setVisibilitySubtotal(View.GONE);
        } else {
            orderDetailTabletView.setVisibilitySubtotal(View.VISIBLE);
            orderDetailTabletView.setSubtotal(HelperCurrency.format(context, ControllerCart.getSubtotalPrice()));
        }
        /*Rounding*/
        if (ControllerCart.roundAmount != 0) {
            orderDetailTabletView.setVisibilityRounding(View.VISIBLE);
        } else {
            orderDetailTabletView.setVisibilityRounding(View.GONE);
        }
        // Set even while hidden, so the row is current whenever it becomes visible.
        orderDetailTabletView.setRounding(HelperCurrency.format(context, ControllerCart.roundAmount));

        /*Pajak terbayar*/
        orderDetailTabletView.setVisbilityPajakTerbayar(tax2 != 0.0 ? View.VISIBLE : View.GONE);
        orderDetailTabletView.setPajakTerbayar(HelperCurrency.format(context, tax));
        /*total*/
        orderDetailTabletView.setTotal(HelperCurrency.format(context, total));
        /*Customerdisplay*/
        HelperCustomerDisplay.show(Math.round(total));
        // finish update, enabling  barcodeCanAdd
        barcodeCanAdd = true;
    }

    public void updateDiscountGlobal(int positionIndex) {
        // A negative index means no scrolling.
        if (positionIndex >= 0) {
            // if has position Index, scroll the cart list to that position
            mListViewCart.smoothScrollToPosition(positionIndex);
        }
        int orderNumber = HelperSetting.currentOrderId;
        double discount = ControllerCart.getCartDiscountAmount();
        double locationTax = ControllerCart.getLocationTax(this);
        double tax = ControllerCart.getTotalTax(this);
        double discountTotal = ControllerCart.getDiscountTotal();
        double total = ControllerCart.getTotalPrice(this);
        HelperLog.d("[MainActivity] [tabletUpdateCart] getCartDiscountAmount discount: " + discount + ", discountTotal : " + discountTotal);

        // Table number 0 means no table is selected, so the order number is shown instead of a
        // table name.
        if (ControllerTable.currentTableNumber == 0) {
            mTextViewLabelOrderNum.setText(getString(R.string.order_number_colon));
            mTextViewOrderNumber.setText(HelperNumber.format(orderNumber));


            HelperLog.d("[MainActivity] [tabletUpdateCart] orderNumber: " + orderNumber);
        } else {
            // The table store is opened only for this lookup and closed again before the name is
            // used.
            controllerTable.open();
            ModelTable tb = controllerTable.getTableById(ControllerTable.currentTableNumber);
            controllerTable.close();
            mTextViewLabelOrderNum.setText(getString(R.string.table_number_colon));
            mTextViewOrderNumber.setText(tb.getName());


            HelperLog.d("[MainActivity] [tabletUpdateCart] tableNumber: " + ControllerTable.currentTableNumber);
        }

        // discount global
        String discountPrice = HelperCurrency.format(context, discount);
        mTextViewCartDiscount.setText(discountPrice);

        // tax
        String taxName = HelperSetting.getLocationTaxName(this);
        int percent = ControllerCart.getLocationTaxRate();
        // Same rule as the tablet detail view: shown only for a positive rate, with the same name
        // fallback.
        if (percent > 0) {
            taxName = TextUtils.isEmpty(taxName) ? getResources().getString(R.string.tax) : taxName;
            mTextViewLocationTaxName.setText(taxName + " (" + percent + getResources().getString(R.string.symbol_percent) + ")");
            mTextViewLocationTaxAmount.setText(HelperCurrency.format(locationTax));
            mLinearLayoutLocationTax.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutLocationTax.setVisibility(View.GONE);
        }

        // pajak terbayar
        mTextViewTax.setText(HelperCurrency.format(context, tax));
        // total discount
        mTextViewDiscountTotal.setText(HelperCurrency.format(context, discountTotal));
        // total
        mTextViewTotal.setText(HelperCurrency.format(context, total));
        // display customer
        HelperCustomerDisplay.show(Math.round(total));
    }

    public void updateProductDiscount() {

        double discount = 0;
        // Both ',' and '.' are stripped, so grouping separators vanish: "10.000" parses as 10000.
        // Input that still fails to parse leaves the discount at 0, which hides the discount
        // display below.
        String discountS = editProductCart.getDiscount().replaceAll("[,.]", "");
        try {
            discount = Double.parseDouble(discountS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());


        BeanCartItem item = mEditedItem;
        double price = 0.0;
        // Same stripping as the discount: "15.000" becomes 15000. Unparseable input leaves the
        // price at 0.0.
        String priceS = editProductCart.getPrice().replaceAll("[,.]", "");
        try {
            price = Double.valueOf(priceS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Dots are treated as grouping and the comma as the decimal mark: "1.500,5" becomes
        // 1500.5.
        double qty = Double.parseDouble(editProductCart.getQty().replaceAll("[.]", "").replace(",", "."));
        ModelCart.DiscountUnit discountUnit = editProductCart.getProductDiscountUnit();
        if (discount != 0) {
            editProductCart.hideDisplayDiskon(View.VISIBLE);
            // calculate discount
            HelperLog.d("Item discount: " + discount + " " + discountUnit);
            double discountPrice = 0;
            if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
                // A rupiah discount applies per unit: 2000 off with qty 3 gives 6000.
                discountPrice = Math.round(discount * qty);
                String discountFormatted = HelperCurrency.format(context, discount);
                editProductCart.setDisplayLabelDiskon("Diskon ");
            } else {
                // The per-unit discount is rounded before multiplying by qty: price 15000 at 10%
                // gives 1500, and qty 3 gives 4500.
                discountPrice = Math.round(Math.round(price * discount / 100.0) * qty);
                String discountFormatted = " " + HelperNumber.format(discount) + getResources().getString(R.string.symbol_percent);
                editProductCart.setDisplayLabelDiskon("Diskon " + discountFormatted);
            }


            // modifier discount
            for (BeanModifier modifier : item.getModifier()) {
                // Example: modifier price 5000 with item tax 10 gives tax 500 and subtotal 5500. A
                // 10% discount gives 550, and qty 3 adds 1650.
                double tax = Math.round(item.getTax() / 100.0 * modifier.getPrice());
                double subtotal = Math.round(modifier.getPrice() + tax);
                double modifierQty = qty;
                double modifierDiscountPrice = 0;
                if (discountUnit == ModelCart.DiscountUnit.PERCENT) {
                    modifierDiscountPrice = Math.round(subtotal * ((discount / 100)));
                }
                discountPrice += Math.round(modifierQty * modifierDiscountPrice);
            }


            // total discount
            String totalFormatted = HelperCurrency.format(context, discountPrice);

            // set display discount
            editProductCart.setDisplayDiskon(totalFormatted);
        } else {
            editProductCart.hideDisplayDiskon(View.GONE);
        }
    }

    /**
     * Stops barcode scanning while the tablet screen is paused.
     */
    private void tabletOnPause() {
        barcodeScannerStop();
    }

    public void buttonCartDiscountCancelClick(View v) {
        tabletShowCartDiscount(false);
    }

    public void buttonCartDiscountClick(View v) {
        tabletShowCartDiscount(true);
    }

    public void buttonItemDeleteCancelClick(View v) {
        tabletShowItemDelete(false);
    }

    @Override
    public void onBarcodeScanner(String barcode) {
        addItemByBarcode(barcode);
    }

    @Override
    public void onClickUseServiceCharge() {

    }

    @Override
    public void onClickCustomAmount() {

    }

    @Override
    public void onClickSalesType() {

    }

    @Override
    public void onClickCustomAmountTablet() {

    }

    @Override
    public void onClickSalesTypePhone(View view) {
        HelperLog.d("No action in V1 for sales type button");
    }


    @Override
    public void onClickNote(View view) {

    }


    @Override
    public void onClickPrice(View view) {

    }

    @Override
    public void onClickPenjualan() {

        HelperLog.d("[MainActivity] click penjualan");
    }


    /**
     * Any EventUpdateCart redraws the cart.
     */
    @l_2
    public void onEventGenericToast(EventUpdateCart event) {
        refreshCart();
    }

    /**
     * Shows one page per category string. Page titles and the count come straight from
     * categoryList.
     */
    public class ProductPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> categoryList;
        private LayoutInflater inflater;

        public ProductPagerAdapter(Context context, List<String> categoryList ) {

            this.context = context;
            this.categoryList = categoryList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            HelperLog.d("andra pagetitle "+categoryList.get(position));
            return categoryList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching to the container, because it is added explicitly below.
            // Each page starts with an empty product list and reports to this activity.
            ProductListView view = (ProductListView) inflater.inflate(R.layout.layout_pager_product_list, container, false);
            // The position tag lets a page be found again by its index.
            view.setTag(position);
            view.setAdapter(new ProductListAdapter(context, null, new ArrayList<>(), null, null));
            view.setListener(MainActivity.this);
            container.addView(view);

            // The view itself serves as the page key, which isViewFromObject depends on.
            return view;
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
            // The key and the page view are the same object, so an identity check is enough.
            return view == object;
        }
    }

    @Override
    public void onQuantityChanged(CharSequence s, int start, int before, int count) {

    }
}
