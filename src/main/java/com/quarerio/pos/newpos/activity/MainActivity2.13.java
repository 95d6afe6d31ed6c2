package com.quarerio.pos.newpos.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewCustomerAdapter;
import com.quarerio.pos.facade.GridViewProductAdapter;
import com.quarerio.pos.facade.ListViewCartAdapter;
import com.quarerio.pos.facade.ListViewOrderAdapter;
import com.quarerio.pos.facade.ListViewProductCategoryAdapter;
import com.quarerio.pos.facade.ListViewProductModifierAdapter;
import com.quarerio.pos.facade.ListViewProductTabletAdapter;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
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
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.newpos.view.OrderProductView;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.starmicronics.starioextension.StarIoExtManagerListener;

public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private Button mButtonItemMod;
    private LinearLayout mLayoutModifier;
    private ListViewProductModifierAdapter mModifierAdapter;
    private List<ModelModifierV2> mListModifier;
    private ListView mListViewModifier;
    public static ModelOrderV2 mEditedOrder;
    private LinearLayout layoutDeleteCustomer;
    private int orderType;
    private DaoOrderV2 controllerOrder;
    private String pontaMemberId;
    public static String customerChoosenName;
    public static long customerChoosenPoint;
    public static int mCustomerChoosenId;
    private ScannerView mBarcodeScannerView;
    private List<SalesType> salesTypes;
    private SalesType selectedSalesType;
    private OrderProductView orderProductView;

    private Context context;
    private List<ModelProduct> mProducts;
    private List<ModelCustomer> mCustomers;
    private List<BeanCartItem> mCartItemList;
    private List<String> mProductCategoriesList;
    private RadioGroup mRadioGroupGender;
    private EditText mEditTextNote;
    private boolean isEditOrder;

    private ListViewOrderAdapter listViewOrderAdapter;
    private ListView listViewOrders;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;
    private EditText mEditTextCustomerSearch;
    private EditText mEditTextEmail;
    private EditText mEditTextMemberId;
    private EditText mEditTextPhone;
    private EditText mEditTextSearch;
    private GridView mGridViewCustomer;
    private GridViewCustomerAdapter mGridViewCustomerAdapter;
    private GridView mGridViewProduct;
    private GridViewProductAdapter mGridViewProductAdapter;
    private ImageView mImageViewGrid;
    private ImageView mImageViewList;
    private LinearLayout mLayoutCartItemDelete;
    private LinearLayout mLayoutCartItemModify;
    private LinearLayout mLayoutCustomerButton;
    private LinearLayout mLayoutCustomerContainer;
    private LinearLayout mLayoutEditCustomerContainer;
    private LinearLayout mLinearLayoutLocationTax;
    private ListView mListViewCart;
    private ListViewCartAdapter mListViewCartAdapter;
    private ListView mListViewProduct;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private ListView mListViewProductCategories;
    private ListViewProductCategoryAdapter mListViewProductCategoriesAdapter;
    private TextView mTextViewCartDiscount;
    private TextView mTextViewCustomer;
    private TextView mTextViewCustomerId;
    private EditText mTextViewCustomerName;
    private TextView mTextViewDiscountTotal;
    private TextView mTextViewLabelOrderNum;
    private TextView mTextViewLocationTaxAmount;
    private TextView mTextViewLocationTaxName;
    private TextView mTextViewOrderNumber;
    private TextView mTextViewTax;
    private TextView mTextViewTotal;

    private InputNumberView inputNumberPaymentView;
    private InputNumberQuantityView InputNumberQuantityView;
    private StarIoExtManagerListener mScanner;

    private AlertDialog alertDiscount;

    /**
     * Each list is cleared before its field is nulled, so any other holder of the same list
     * instance also sees it empty. Static fields such as mEditedOrder and the chosen-customer
     * values are left untouched. After this call, methods that read these fields will throw, for
     * example initCategoryTab on the nulled category list.
     */
    public void cleanerOnDestroyOOM() {
        mLayoutCartItemDelete = null;
        mProductCategoriesList = null;
        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }
        if (mCustomers != null) {
            mCustomers.clear();
            mCustomers = null;
        }
        if (mCartItemList != null) {
            mCartItemList.clear();
            mCartItemList = null;
        }
        if (mListModifier!= null) {
            mListModifier.clear();
            mListModifier = null;
        }
        layoutDeleteCustomer = null;
        listViewOrders = null;
        listViewOrderAdapter = null;
        mBarcodeScannerView = null;
        mListViewProductCategoriesAdapter = null;
        mImageViewGrid = null;
        mImageViewList = null;
        mGridViewProduct = null;
        mGridViewProductAdapter = null;
        mListViewProduct = null;
        mListViewProductAdapter = null;
        mGridViewCustomer = null;
        mGridViewCustomerAdapter = null;
        mLayoutCustomerContainer = null;
        mLayoutEditCustomerContainer = null;
        mTextViewCustomerName = null;
        mTextViewCustomerId = null;
        mEditTextMemberId = null;
        mEditTextEmail = null;
        mEditTextPhone = null;
        mEditTextCustomerAddress = null;
        mEditTextCustomerCity = null;
        mEditTextCustomerPostalCode = null;
        mTextViewCustomer = null;
        mRadioGroupGender = null;
        mEditTextNote = null;
        mEditTextSearch = null;
        mEditTextCustomerSearch = null;
        mLayoutCustomerButton = null;
        mListViewCartAdapter = null;
        mTextViewOrderNumber = null;
        mTextViewLabelOrderNum = null;
        mTextViewCartDiscount = null;
        mTextViewTotal = null;
        mTextViewDiscountTotal = null;
        mTextViewLocationTaxName = null;
        mTextViewLocationTaxAmount = null;
        mTextViewTax = null;
        mLinearLayoutLocationTax = null;
        mLayoutCartItemModify = null;
        mLayoutCartItemDelete = null;
        mLayoutModifier = null;
        mListModifier = null;
        mListViewModifier = null;
        mListViewCart = null;
        mListViewProductCategories = null;
        mModifierAdapter = null;
        mButtonItemMod = null;

    }

    /**
     * The dialog is built but not shown; the caller must call show(). Each call replaces
     * inputNumberPaymentView with the view of the newest dialog.
     */
    public Dialog createDialogInputNumber(final String mTotalNv, final long paidAmount, final CallbackInputNumber inputListener){
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, not just back. Because the dialog is
                // not cancelable, this listener is the only place where back closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) // back button
                    dialog.dismiss();
                return true;
            }
        });

        inputNumberPaymentView = (InputNumberView) dialog.findViewById(R.id.inputNumberPaymentView);
        inputNumberPaymentView.setInputListener(inputListener);
        inputNumberPaymentView.setTotalPay(HelperNumber.formatQuantity(paidAmount));
        inputNumberPaymentView.setTotalNV(mTotalNv);
        inputNumberPaymentView.setmPayInput(paidAmount);

        inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));

        return dialog;
    }

    /**
     * Like createDialogInputNumber, the dialog is returned unshown, and InputNumberQuantityView is
     * replaced with the view of the newest dialog.
     */
    public Dialog createDialogInputNumberQuantity(final String mTotalNv, String quantity, final CallbackInputNumber inputListener){

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number_quantity);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every key event, not just back. Because the dialog is
                // not cancelable, this listener is the only place where back closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) // back button
                    dialog.dismiss();
                return true;
            }
        });

        // The quantity layout reuses the id inputNumberPaymentView for its quantity view.
        InputNumberQuantityView = (InputNumberQuantityView) dialog.findViewById(R.id.inputNumberPaymentView);
        InputNumberQuantityView.setInputListener(inputListener);

        // quantity must be a plain number with "." as the decimal point; otherwise parseDouble
        // throws, and a null value throws as well.
        String qty = HelperNumber.formatQuantityInput(Double.parseDouble(quantity));

        // Drops a zero fraction in the display value, so "3,0" is shown as "3". replace removes
        // every ",0", but the endsWith check limits it to values that end in one.
        if(qty.endsWith(",0")){
            qty = qty.replace(",0", "");
        }

        InputNumberQuantityView.setTotalPay(qty);
        InputNumberQuantityView.setTotalNV(mTotalNv);

        // The input view takes "," as its decimal separator, so "2.5" is passed on as "2,5".
        quantity = quantity.replace(".", ",");

        InputNumberQuantityView.setmPayInput(quantity);

        InputNumberQuantityView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));

        return dialog;
    }

    @Override
    public void globalDiscountChanged(String title, String message) {
        // Any previous discount alert is dismissed first, so at most one is on screen.
        if (alertDiscount != null) {
            if (alertDiscount.isShowing()) {
                alertDiscount.dismiss();
            }
            alertDiscount = null;
        }
        // Showing a dialog for a finishing activity fails with a window token error, so the alert
        // is skipped then. It is built with the context field, which must be set.
        if (!isFinishing()){
            alertDiscount = new AlertDialog.Builder(context).setTitle(message)
                    .setMessage(title).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    public void gotoActionOrder(){
        // The is_tablet resource decides which order list screen opens.
        if(getResources().getBoolean(R.bool.is_tablet)){
            startActivity(new Intent(this, NewOrderListActivityTabletV2.class));
        }else{
            startActivity(new Intent(this, NewOrderListActivityV2.class));
        }
    }

    public void gotoOrderSummary(CountTransactionPayment countTransactionPayment){
        HelperLog.d("[MainActivity2] [gotoOrderSummary]");
        HelperLog.d("[MainActivity2] [gotoOrderSummary] gettCurrentCustomerId" + ControllerOrderList.gettCurrentCustomerId());
        HelperLog.d("[MainActivity2] [gotoOrderSummary] mCustomerChoosenId" + mCustomerChoosenId);
        HelperLog.d("[MainActivity2] [gotoOrderSummary] HelperSetting.customerUUID" + HelperSetting.customerUUID);
        // Nothing is sent on with an empty cart. Promo items are merged into the cart before the
        // summary screen is opened.
        if (ControllerCartV2.getCartItemList().size() > 0) {
            ModelCartV2.mergeWithPromoItem(this);
            isIntentToPayOrder = true;
            Intent intent = new Intent(this, OrderSummaryActivityV2.class);
            intent.putExtra("action", "take");
            intent.putExtra("is_edited", isEditOrder);
            Bundle bundle = new Bundle();
            // The cast keeps only the low 8 bits of orderType, so only values from -128 to 127
            // pass through unchanged; 300, for example, arrives as 44.
            bundle.putByte("order_type", (byte) orderType);
            bundle.putSerializable("count_transaction_payment", countTransactionPayment);
            // The ArrayList copy constructor throws on a null collection, so salesTypes must be
            // set before this is called.
            bundle.putParcelableArrayList("sales_type_list", new ArrayList<>(salesTypes));
            if (selectedSalesType != null) {
                bundle.putParcelable("sales_type", selectedSalesType);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (!isFinishing()){
                Toast.makeText(this, getResources().getText(R.string.no_cart_items), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void gotoPayOrderMobile(Context context, CountTransactionPayment countTransactionPayment){
        // Both printer connections are attempted before the cart check, so they run even when
        // payment is not started.
        new UtilsPrinter().connectPrinterBluetooth(this, false);
        new UtilsPrinter().connectPrinterSano(this, false);


        // The toast is only shown while the activity is not finishing.
        if (ControllerCartV2.isEmpty() && !isFinishing()) {
            Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
        } else {
            isIntentToPayOrder = true;
            Intent intent = new Intent(context, PayOrderActivityV2.class);
            intent.putExtra("ponta_member_id", pontaMemberId);
            intent.putExtra("customerName", customerChoosenName);
            intent.putExtra("customerPoint", customerChoosenPoint);

            HelperLog.d("[PayOrderActivityV2] [gotoPayOrderMobile] customerName:" + countTransactionPayment);
            HelperLog.d("[PayOrderActivityV2] [gotoPayOrderMobile] customerPoint:" + countTransactionPayment);



            Bundle bundle = new Bundle();
            // mEditedOrder is static, so it is shared across instances of this activity. It is
            // loaded from HelperSetting.currentOrderId only when no order is held yet, and can
            // still be null when put into the bundle.
            if (mEditedOrder == null) {
                mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
                if (mEditedOrder != null) {
                    buildWholeOrder(mEditedOrder);
                }
            }
            bundle.putSerializable("data_order", mEditedOrder);
            // Same byte cast as in gotoOrderSummary: orderType must fit in -128..127.
            bundle.putByte("order_type", (byte) orderType);
            bundle.putSerializable("count_transaction_payment", countTransactionPayment);
            intent.putExtras(bundle);
            // The pay screen's result comes back to this activity with request code 101.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token hides the keyboard no matter which view has focus.
        inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    public void initCategoryTab() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // mProductCategoriesList must be non-null here; an empty list adds no tabs.
        for (int i = 0; i < mProductCategoriesList.size(); i++) {
            View categoryNode = layoutInflater.inflate(R.layout.layout_custom_tab, null);
            TextView txtCategoryName = (TextView) categoryNode.findViewById(android.R.id.text1);
            // Concatenating with "" turns a null category entry into the text "null" instead of
            // throwing.
            txtCategoryName.setText(""+ mProductCategoriesList.get(i));
            // the first tab gets a star icon
            if (i == 0) {
                ImageView mCategoryIcon = (ImageView)categoryNode.findViewById(R.id.icons);
                mCategoryIcon.setVisibility(View.VISIBLE);
                mCategoryIcon.setImageResource(R.drawable.ic_star_title);
            }
            orderProductView.addCategoryTab(i, categoryNode);
        }
    }

    public void initPrinterStar() {
        PrintingStar.getInstance().clearStar();
        PrintingStar.getInstance().setContext(this);
        final ControllerPrinter controllerPrinter = new ControllerPrinter(context);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final List<ModelPrinter> printers = controllerPrinter.getPrinterByActiveReceipt();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // printers must be non-null, because addAll throws on a null collection.
                        List<ModelPrinter> printerList = new ArrayList<>();
                        printerList.addAll(printers);
                        if (printerList.size() > 0) {
                            // only the first Star printer is initialised
                            for (ModelPrinter printer : printerList) {
                                if (HelperUtils.checkIsStar(printer)) {
                                    PrintingStar.getInstance().init(MainActivity2.this.getApplicationContext(),
                                            printer.getPort(), mScanner);
                                    break;
                                }
                            }
                        }
                        // These are set even when no Star printer was found, so the finish
                        // listener always points at this activity.
                        PrintingStar.getInstance().setShowStarDialog(true);
                        PrintingStar.getInstance().setFinishListener(MainActivity2.this);
                    }
                });
            }
        };
        // run() is called directly, not on a new thread, so the printer query runs on the caller's
        // thread. When that is the UI thread, runOnUiThread executes its block immediately instead
        // of posting it.
        runnable.run();
    }
}
