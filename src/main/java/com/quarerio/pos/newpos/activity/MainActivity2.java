package com.quarerio.pos.newpos.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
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
import androidx.appcompat.widget.Toolbar;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.facade.GridViewCustomerAdapter;
import com.quarerio.pos.facade.GridViewProductAdapter;
import com.quarerio.pos.facade.ListViewCartAdapter;
import com.quarerio.pos.facade.ListViewOrderAdapter;
import com.quarerio.pos.facade.ListViewProductCategoryAdapter;
import com.quarerio.pos.facade.ListViewProductModifierAdapter;
import com.quarerio.pos.facade.ListViewProductTabletAdapter;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.OrderProductAdapter;
import com.quarerio.pos.newpos.bean.BeanVariantDetails;
import com.quarerio.pos.newpos.bean.BeanVariants;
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
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogVariant;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.ModelVariantsHelper;
import com.quarerio.pos.newpos.model.ReedemVoucher;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.UtilsCustomer;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import app.util.OnSafeClickListener;

/**
 * The activity is the listener for product, cart, order, voucher, discount, subscription, PPOB,
 * dialog, showcase and Star printer events, so those callbacks all run against this one instance.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener,CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    private int actionBarId;
    private static final String TAG = MainActivity2.class.getSimpleName();
    private static String mAction = "take";
    private boolean isFirstLoad;
    private int position;
    private List<ModelVariants> mVariants;
    private List<ModelVariantDetails> mVariantDetails;
    private boolean mModEdit;
    private int mModId;
    private Context context;
    private int REQUEST_SEARCH = 1002;
    private Button mButtonItemMod;
    private LinearLayout mLayoutModifier;
    private LinearLayout mLayoutCartItemModify;
    private LinearLayout mLayoutCartItemDelete;
    private ListView mListViewModifier;
    private ListViewProductModifierAdapter mModifierAdapter;
    private List<ModelModifierV2> mListModifier;
    private InputNumberView inputNumberPaymentView;
    private Dialog inputNumberDialog;
    private int tempQty;

    private TextView mTextViewCustomer;
    /**
     * Static, so the chosen customer outlives any one instance and is seen by every instance of
     * the activity.
     */
    public static int mCustomerChoosenId;
    public static String customerChoosenName;
    public static long customerChoosenPoint;
    public static String locationAdminFeeName = "Biaya Admin";
    public static String locationServiceName = "Service";
    public static String locationTaxName = "Tax";

    private TextView mTextViewTotal;
    private TextView mTextViewDiscountTotal;
    private TextView mTextViewTax;
    private TextView mTextViewCartDiscount;
    private List<ModelCustomer> mCustomers;
    private int deviceHeight;
    private ControllerCustomer controllerCustomer;
    private ControllerTableV2 controllerTable;
    private ControllerItemV2 controllerItem;
    private ControllerProductV2 controllerProduct;

    private UtilsCustomer utilsCustomer;
    private LinearLayout mLayoutCustomerContainer;
    private LinearLayout mLayoutCustomerButton;

    private EditText mTextViewCustomerName;

    private EditText mEditTextMemberId;
    private EditText mEditTextPhone;
    private EditText mEditTextEmail;
    private TextView mTextViewCustomerId;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;
    private EditText mEditTextNote;

    private List<ModelProduct> mProducts;
    private GridViewProductAdapter mGridViewProductAdapter;
    private GridView mGridViewProduct;
    private ListView mListViewCart;
    private ListViewCartAdapter mListViewCartAdapter;

    private List<BeanCartItem> mCartItemList;
    private BeanCartItem mEditedItem;
    private int mEditedPosition;

    /**
     * Both units start as PERCENT and are shared across instances; only the cart unit is updated
     * here, in applyDiscountTransaction.
     */
    private static ModelCartV2.DiscountUnit cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
    private static ModelCartV2.DiscountUnit itemDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
    private AlertDialog alertDiscount;
    private String editid;
    private UtilsTax utilsTax;

    private boolean canChangeQty;
    private boolean canChangePrice;
    private boolean canChangeDelete;
    private boolean canChangeModifier;
    private boolean canChangeDiskon;
    private boolean canChangeSave;
    private boolean canChangeNotes;

    private List<String> mProductCategoriesList;
    private ListView mListViewProductCategories;
    private ListViewProductCategoryAdapter mListViewProductCategoriesAdapter;
    private int totalProductCurrent;

    private ImageView mImageViewList;
    private ImageView mImageViewGrid;
    private ListView mListViewProduct;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private GridViewCustomerAdapter mGridViewCustomerAdapter;

    private final int REQUEST_DRAW_OVER_APPS = 1321;
    private final int PERMISSION_REQUEST_CAMERA = 1999;
    private final int PERMISSION_REQUEST_BLUETOOTH_PRIVILEGED = 2000;
    private EditProductCart editProductCart;
    private int productsView = 0;
    private ProductPagerAdapter pagerAdapter;
    public static final String TYPE_PROMO_TAG = "TAG_PROMO";
    private DaoOrderV2 controllerOrder;
    private EditText mEditTextSearch;
    private String mBarcode = "";
    private ControllerModifierV2 controllerModifier;
    private ControllerProductModifiersV2 controllerProductModifier;
    private List<ModelOrderV2> orderList;
    private AlertDialog modifierDialog;
    private AlertDialog variantDialog;
    private ModelVariantsHelper modelVariantsHelper;
    private ControllerProductModifiersV2 controllerProductModifiersV2;
    private LinearLayout mLinearLayoutLocationTax;
    private TextView mTextViewLocationTaxName;
    private TextView mTextViewLocationTaxAmount;
    private OrderProductAdapter orderProductAdapter;
    private ListView listViewOrders;
    private ListViewOrderAdapter listViewOrderAdapter;
    private String pontaMemberId;
    private RelativeLayout layoutDeleteCustomer;
    private int clicked = 0;
    private boolean cancelOrder = false;

    private CallBackDialogVariant callBackDialogVariant;
    private int previousSelectedItem;
    private int orderType;
    private String category = "";
    public static ModelOrderV2 mEditedOrder;
    private boolean isEditOrder = false;

    /**
     * These flags and the loading dialog are static, so their values carry over from one instance
     * to the next.
     */
    private static boolean mIsCartChanged = false;
    private static boolean mIsBarcodeScannerStarted = false;

    private static DialogLoading mLoadingDialog;
    private Dialogmanager dialogmanager;
    private ControllerUserV2 controllerUserV2;
    private boolean barcodeCanAdd;

    private boolean isLoading = false;
    private boolean isScrollable = true;
    public static ModelOrderV2 modelOrderV2Current;
    private int pager_position = 0;

    private LinearLayout llRoundAmount;
    private TextView textViewRoundAmount;
    private byte isSplit = 0;

    private List<SalesType> salesTypes = new ArrayList<>();
    private SalesType selectedSalesType;
    private ReedemVoucher redeemVoucher;

    private AlertDialog hapusProdukDialog;
    private final static int REQ_SPLIT_PAYMENT_1 = 2;

    private HelperPrinter helperPrinter;
    private InputNumberQuantityView InputNumberQuantityView;
    private List<BeanVariants> beanVariantsList = new ArrayList<>();
    private List<BeanVariantDetails> beanVariantDetailsList = new ArrayList<>();
    private BeanVariantDetails beanVariantDetails = new BeanVariantDetails();
    private List<ModelVariantsHelper> modelVariantsHelperList = new ArrayList<>();

    private CustomTextView ctvCountGrab;

    private CustomTextView ctvOrderNumber;
    private LinearLayout mLayoutEditCustomerContainer;
    private RadioGroup mRadioGroupGender;
    private AlertDialog noteDialog;

    private AlertDialog dialogTambahNama;
    private GridView mGridViewCustomer;
    private EditText mEditTextCustomerSearch;
    private final static int VIEW_TYPE_GRID = 0;
    private final static int VIEW_TYPE_LIST = 1;

    private ScannerView mBarcodeScannerView;
    /**
     * Each scan is decoded with the platform default charset and split on line breaks, so one
     * reading can hold several barcodes; "ABC\r\nDEF\n" gives "ABC\r" and "DEF" (split drops the
     * trailing empty entry), and trim turns these into "ABC" and "DEF".
     */
    private StarIoExtManagerListener mScanner = new StarIoExtManagerListener() {
        @Override
        public void onBarcodeDataReceive(byte[] barcode) {
            super.onBarcodeDataReceive(barcode);
            String result1 = new String(barcode);
            final String[] barcodeDataArray = result1.split("\n");
            // Adding to the cart shows toasts, dialogs and list updates, so it is posted to the UI
            // thread rather than run on the reader's callback thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null context fails this check, so scans that arrive before the context is
                    // set are dropped.
                    if (MainActivity2.this.context instanceof MainActivity2) {
                        for(String data : barcodeDataArray) {
                            // Checked for every line, so a cart adapter that is not built yet, or
                            // a cleared barcodeCanAdd, skips the whole batch.
                            if(barcodeCanAdd && mListViewCartAdapter != null) {
                                addItemByBarcode(data.trim());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onBarcodeReaderConnect() {
            super.onBarcodeReaderConnect();
        }

        @Override
        public void onBarcodeReaderImpossible() {
            super.onBarcodeReaderImpossible();
        }

        @Override
        public void onBarcodeReaderDisconnect() {
            super.onBarcodeReaderDisconnect();
        }
    };

    private TextView mTextViewLabelOrderNum;
    private TextView mTextViewOrderNumber;
    private AlertDialog dialogUseServiceCharge;

    private int selected = -1;

    private ModelTableV2 modelTable = null;

    private OrderProductView orderProductView;
    private OrderCategoryProductView orderCategoryProductView;
    private OrderDetailTabletView orderDetailTabletView;

    private AtomicBoolean openDialog = new AtomicBoolean(false);

    /**
     * If the layout has no toolbar, the NullPointerException is caught and logged, and no click
     * listener is attached.
     */
    private void actionBarClick() {
        Toolbar bar = (Toolbar) findViewById(R.id.toolbar);
        try {
            bar.setOnClickListener(view -> onActionBarClick(view));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void actionBarClickListener() {

        if (clicked == 0) {
            // created but never started, so the counter is not reset by this timer
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    clicked = 0;
                }
            };
        }
        // Every fifth call brings the count back to 0; the count is not reset anywhere else.
        clicked++;
        if (clicked > 4) {
            clicked = 0;

            HelperSetting.getEmployeeId(context).equals(HelperSetting.getOwnerIdV2(context));
        }
    }

    /**
     * Each call builds its own product controller instead of using the field of the same name.
     */
    private void addItemByBarcode(String barcode) {
        ModelProduct product = null;
        ControllerProductV2 controllerProduct = new ControllerProductV2(this);

        product = controllerProduct.getProductByBarcode(barcode);
        if (product != null) {
            // The returned position is used only on tablets, where the cart list is shown next to
            // the products and is scrolled to the added row.
            int selectedPosition = ControllerCartV2.addItemByProduct(this, product, null);
            if (!getResources().getBoolean(R.bool.is_phone)) {
                addItemToCartForTablet();
                updateCartList(selectedPosition);
            }

            // This can run from a posted scanner callback after the activity has started closing,
            // so the toast and the dialog are only shown while it is still alive.
            if(!isFinishing()) {
                Toast.makeText(MainActivity2.this, "Produk " + barcode + " telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, and OK has no action of its own beyond closing it.
            builder.setTitle("Perhatian").setMessage("Produk " + barcode + " tidak ada di dalam basis data").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();

            if(!isFinishing()) {
                alert.show();
            }
        }
    }

    /**
     * The discount step runs after the add, so it works on a cart that already holds the new item;
     * the continue control is updated last.
     */
    private void addItemToCartForMobile(ModelProduct productData, ArrayList<String> modifies) {
        ControllerCartV2.addItemByProduct(this, productData, modifies);
        mergeWithDiscount();
        showLanjutkanPhone();
    }

    /**
     * This only switches the empty-cart placeholder to match the cart size; the item has already
     * been added by the caller.
     */
    private void addItemToCartForTablet() {
        if (ControllerCartV2.getCartItemList().size() > 0) {
            orderDetailTabletView.setVisibilityNoOrder(View.GONE);
        } else {
            orderDetailTabletView.setVisibilityNoOrder(View.VISIBLE);
        }
    }

    /**
     * Text that is not a number becomes a 0 discount rather than an error; "12.5" with PERCENT is
     * passed on as 12.5.
     */
    private void applyDiscountTransaction(ModelCartV2.DiscountUnit discountUnit, String discountAmount) {
        double amount;

        try {
            amount = Double.parseDouble(discountAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            amount = 0;
        }
        // The unit is kept in a static field, so it outlives this instance and is shared by every
        // instance of the activity.
        cartDiscountUnit = discountUnit;
        ControllerCartV2.setCartDiscount(amount, discountUnit);
    }

    /**
     * customer_id 0 opens an empty form for a new customer, and any other value loads that
     * customer for editing; the local views shadow the fields of the same names.
     */
    private void ShowCustomerForm(int customer_id) {
        EditText mEditTextMemberId = (EditText) findViewById(R.id.editTextMemberId);
        EditText mEditTextCustomerPhone = (EditText) findViewById(R.id.editTextPhone);
        EditText mEditTextCustomerEmail = (EditText) findViewById(R.id.editTextEmail);
        EditText mEditTextCustomerAddress = (EditText) findViewById(R.id.editTextAddress);
        EditText mEditTextCustomerCity = (EditText) findViewById(R.id.editTextCity);
        EditText mEditTextCustomerPostalCode = (EditText) findViewById(R.id.editTextPostalCode);
        final TextView mTextViewCustomerNameOnCRM = (TextView) findViewById(R.id.textViewEditCustomerName);
        final EditText mTextViewCustomerName = (EditText) findViewById(R.id.editTextCustomerName);
        final TextView textViewCustomerId = (TextView) findViewById(R.id.textViewEditCustomerId);
        EditText editTextNote = (EditText) findViewById(R.id.editTextNote);

        mLayoutEditCustomerContainer.setVisibility(View.VISIBLE);
        mLayoutCustomerContainer.setVisibility(View.GONE);

        // The name is shown as text, and a tap swaps in the editable field; losing focus copies
        // the typed text back and swaps them again.
        mTextViewCustomerNameOnCRM.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                mTextViewCustomerName.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                HelperLog.d("Cek Button TableSettingV2Activity textViewCustomerName  ");
            }
        });

        mTextViewCustomerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String txt = ((EditText) v).getText().toString();
                    mTextViewCustomerNameOnCRM.setText(txt);
                    mTextViewCustomerNameOnCRM.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                }
            }
        });

        if (customer_id != 0) {
            //edit customer
            mTextViewCustomerName.setVisibility(View.GONE);
            mTextViewCustomerNameOnCRM.setVisibility(View.VISIBLE);

            ModelCustomer customer = new ControllerCustomer(this).getCustomerById(customer_id);
            if (customer != null) {
                // V2 users see the member id in this field, and other users see the barcode.
                mEditTextMemberId.setText( HelperSetting.isV2User(getApplicationContext()) ? customer.getMemberId() : customer.getBarcode());
                mEditTextCustomerEmail.setText(customer.getEmail());
                mEditTextCustomerPhone.setText(customer.getPhone());
                mEditTextCustomerAddress.setText(customer.getAddress());
                // For V2 users the city comes from the nested city data and is left unchanged when
                // that data is null.
                if(!HelperSetting.isV2User(context)) {
                    mEditTextCustomerCity.setText(customer.getCityName());
                }else if(customer.getCityV2() != null && customer.getCityV2().getData() != null){
                    mEditTextCustomerCity.setText(((ModelBaseList) customer.getCityV2().getData()).getName());
                }
                // A stored postal code of 0 is shown as an empty field rather than "0".
                if (customer.getPostalCode() == 0) {
                    mEditTextCustomerPostalCode.setText("");
                } else {
                    mEditTextCustomerPostalCode.setText(String.valueOf(customer.getPostalCode()));
                }
                mTextViewCustomerNameOnCRM.setText(customer.getName());
                mTextViewCustomerName.setText(customer.getName());
                textViewCustomerId.setText("#" + customer.getMemberId());

                // Any gender other than MALE selects the female button.
                if (customer.getGenderType() == HelperMisc.GENDER.MALE) {
                    mRadioGroupGender.check(R.id.radioButtonMale);
                } else {
                    mRadioGroupGender.check(R.id.radioButtonFemale);
                }
                editTextNote.setText(customer.getNote());
            }

            //permission detail customer
            if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
                mTextViewCustomerName.setEnabled(true);
                mEditTextCustomerEmail.setEnabled(true);
                mEditTextCustomerPhone.setEnabled(true);
                for (int i = 0; i < mRadioGroupGender.getChildCount(); i++) {
                    mRadioGroupGender.getChildAt(i).setEnabled(true);
                }
                layoutDeleteCustomer.setVisibility(View.VISIBLE);
            } else {
                mTextViewCustomerName.setEnabled(false);
                mEditTextCustomerEmail.setEnabled(false);
                mEditTextCustomerPhone.setEnabled(false);
                for (int i = 0; i < mRadioGroupGender.getChildCount(); i++) {
                    mRadioGroupGender.getChildAt(i).setEnabled(false);
                }
                layoutDeleteCustomer.setVisibility(View.GONE);
            }

        } else {
            if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
                //add new customer
                mEditTextMemberId.setText("");
                mEditTextCustomerEmail.setText("");
                mEditTextCustomerPhone.setText("");
                mEditTextCustomerAddress.setText("");
                mEditTextCustomerCity.setText("");
                mEditTextCustomerPostalCode.setText("");
                mTextViewCustomerNameOnCRM.setText("");
                mTextViewCustomerName.setText("");
                mTextViewCustomerNameOnCRM.setVisibility(View.GONE);
                mTextViewCustomerName.setVisibility(View.VISIBLE);
                textViewCustomerId.setText("#");

                mRadioGroupGender.check(R.id.radioButtonMale);
            } else {
                // Without permission the form is closed again and the customer list is shown
                // instead.
                if (!this.isFinishing()) {
                    Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
                }
                mLayoutEditCustomerContainer.setVisibility(View.GONE);
                mLayoutCustomerContainer.setVisibility(View.VISIBLE);
            }
        }

        // Being offline only shows a toast, and the form stays open.
        if (!HelperConnection.isInternetAvailable(this)) {
            if (!this.isFinishing()) {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }

        // Recorded on every path, including an unknown customer or a refused new-customer form,
        // and attachCustomer reads it later.
        mCustomerChoosenId = customer_id;
    }

    /**
     * An id with no matching customer, such as 0, leaves the label, the two containers and the
     * order list customer unchanged.
     */
    private void attachCustomer() {
        ModelCustomer customer = new ControllerCustomer(this).getCustomerById(mCustomerChoosenId);
        if (customer != null) {
            mTextViewCustomer.setText(customer.getName());
            mLayoutEditCustomerContainer.setVisibility(View.GONE);
            mLayoutCustomerContainer.setVisibility(View.GONE);
            // The choice is also handed to the order list controller, so the order uses the same
            // customer as the label.
            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
        }
    }
}
