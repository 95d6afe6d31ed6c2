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
import android.text.TextUtils;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.main.data.repository.CustomerTypeRepository;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.view.ProductListView;
import android.content.Intent;
import com.google.firebase.installations.FirebaseInstallations;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierGroups;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerVariantDetails;
import com.quarerio.pos.newpos.dialog.DialogVariantTab_;
import com.quarerio.pos.newpos.dialog.DialogVariant_;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.session.SessionFCM;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.showcase.faizfiaz.MaterialShowcaseView;
import com.showcase.faizfiaz.ShowCaseListener;
import android.os.Bundle;
import android.os.Handler;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.activity.tablet.PayOrderActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.SplitPaymentActivityTablet;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.data.repositories.SalesTypeRepository;
import com.quarerio.pos.newpos.model.CountTransactionPayment;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB;
import com.quarerio.pos.newpos.ppob.checkstatus.info.DialogInfoPPOB_;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB_;
import com.quarerio.pos.newpos.utils.UtilsPrinter;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import com.android.volley.toolbox.StringRequest;
import org.json.JSONException;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.google.android.gms.tasks.Task;
import java.util.Set;
import com.google.firebase.installations.InstallationTokenResult;
import android.text.Html;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.customamount.CustomAmountDialog;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.salestype.SalesTypeDialog;
import com.quarerio.pos.util.QuarerioUtil;
import java.util.Map;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.FrameLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.model.request.RequestSetFCM;
import com.quarerio.pos.newpos.presentationscreen.RoutePresentation;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import java.util.Objects;
import android.view.LayoutInflater;
import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.dialog.DialogCustomerFeedbackRating_;
import com.quarerio.pos.newpos.dialog.DialogReportSuccess_;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.HelperUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.dialog.DialogPromo_;
import com.quarerio.pos.util.ItemClickSupport;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.android.volley.Request;
import com.quarerio.pos.newpos.activity.tablet.GetUsersTabletActivity;
import java.util.HashMap;
import com.quarerio.pos.newpos.utils.UtilsDeletedModifiers;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
import java.util.Iterator;
import android.app.Activity;
import android.text.Spanned;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTabletV2;
import com.quarerio.pos.newpos.utils.UtilsPresentationScreen;
import com.quarerio.pos.newpos.view.AddVoucherView;
import android.os.Looper;
import com.quarerio.pos.facade.SettingsActivity;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddActivity;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import com.quarerio.pos.asyncandroid.eventbus.MessageSocketEvent;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.stock.CallBackDialogStok;
import com.quarerio.pos.newpos.stock.DialogStock_;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.model.response.ResponseCancelVoucher;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.model.response.ResponseUpdateRedeemVoucher;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import androidx.viewpager.widget.PagerAdapter;
import app.network.HttpRequest;
import com.quarerio.pos.event.EventUpdateCart;
import com.quarerio.pos.newpos.model.request.RequestUpdateRedeemVoucher;
import connection.rxconnection.connection.ExceptionHttpRequest;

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
    private int digitalProductPosition;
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
    public static int mCustomerChoosenId = 0;
    public static String customerChoosenName;
    public static long customerChoosenPoint = 0;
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

    private boolean canChangeQty = false;
    private boolean canChangePrice;
    private boolean canChangeDelete = false;
    private boolean canChangeModifier;
    private boolean canChangeDiskon = false;
    private boolean canChangeSave;
    private boolean canChangeNotes = false;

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
            bar.setOnClickListener(view -> lambdaActionBarClick(view));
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
                    mEditTextCustomerCity.setText(customer.getCityV2().getData().getName());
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

    private void barcodeScannerStart() {
        if (!mIsBarcodeScannerStarted) {
            try {
                orderCategoryProductView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even when startScanner throws. A failed start is therefore not
            // retried until barcodeScannerStop clears the flag.
            mIsBarcodeScannerStarted = true;
        }
    }

    private void barcodeScannerStop() {
        if (mIsBarcodeScannerStarted) {
            orderCategoryProductView.stopScanner();
            mIsBarcodeScannerStarted = false;
        }
    }

    /**
     * Fills the given order from the static cart state in ControllerCartV2 and ModelCartV2. It is
     * saved as status 'p' with no payment and payment type cash.
     */
    private void buildWholeOrder(ModelOrderV2 modelOrder) {
        modelOrder.setUserId(HelperSetting.getOwnerId(this));
        modelOrder.setStatus('p');
        modelOrder.setPayment(0);
        modelOrder.setPaymentType("cash");
        modelOrder.setCash(0);

        modelOrder.setCard(0);
        modelOrder.setUseServiceCharge(ControllerCartV2.useServiceCharge);
        setDataLatLng(modelOrder);

        // A rupiah discount is rounded to a whole amount. A percentage discount keeps its
        // fraction.
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            modelOrder.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
        } else {
            modelOrder.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        modelOrder.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());

        // The tax percentage depends on whether the service charge is in use, so it must match the
        // flag set above.
        modelOrder.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
        modelOrder.setCardNumber("");

        ControllerCustomer controllerCustomer = new ControllerCustomer(this);

        String customerUUID = HelperSetting.customerUUID;
        ModelCustomer customer;
        // Without a selected customer UUID, no lookup is done and the order falls back to the
        // anonymous branch below.
        if (customerUUID != null) {
            customer = controllerCustomer.getCustomerByUUID(customerUUID);
        } else {
            customer = null;
        }

        if (customer != null) {
            modelOrder.setCustomerId(customer.getId());
            modelOrder.setCustomerIdV2(customer.getUuid());
            modelOrder.setCustomerName(customer.getName());
            modelOrder.setCustomerPhone(customer.getPhone());
            modelOrder.setCustomerEmail(customer.getEmail());

            String customerJson;
            String customerTypeId = customer.getCustomerTypeId();
            // The customer type JSON is null when the customer has no type id or the type is not
            // found in the repository.
            if (!TextUtils.isEmpty(customerTypeId)) {
                CustomerType customerType = CustomerTypeRepository.getInstance(this).get(customerTypeId);
                if (customerType != null) {
                    customerJson = new Gson().toJson(customerType);
                } else {
                    customerJson = null;
                }
            } else {
                customerJson = null;
            }

            modelOrder.setCustomerTypeJson(customerJson);
        } else {
            // An anonymous customer gets id 0, a name from ControllerOrderList, and empty phone
            // and email. The UUID and customer type JSON are not touched here.
            modelOrder.setCustomerId(0);
            modelOrder.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
            modelOrder.setCustomerPhone("");
            modelOrder.setCustomerEmail("");
        }

        modelOrder.setChange(0);
        // The cast drops any fraction of the rounding amount.
        modelOrder.setRoundAmount((int) ControllerCartV2.roundAmount);
        modelOrder.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        modelOrder.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context));
        modelOrder.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context));
        modelOrder.setListTaxService(ControllerCartV2.getListTaxService());
        modelOrder.setFinalAmount(ControllerCartV2.getTotalPriceInLong(context, false));

        // integration orders and order type 3 keep their original timestamp
        if (modelOrder.isIntegrations() || modelOrder.getOrderType() == 3) {
            modelOrder.setTimestamp(modelOrder.getTimestamp());
        } else {
            modelOrder.setTimestamp(System.currentTimeMillis());
        }

        modelOrder.setLocationId((int) HelperSetting.getLocation(this));
        modelOrder.setDeviceId((int) HelperSetting.getDevice(this));
        modelOrder.setOperatorId(HelperSetting.getEmployeeId(this));
        modelOrder.setReconciled(false);
        modelOrder.setUploaded(false);
        modelOrder.setInstallment(false);

        int orderNumber = HelperSetting.currentOrderNumber;
        modelOrder.setTable_number(ControllerTableV2.currentTableNumber);
        modelOrder.setOrder_number(orderNumber);
        modelOrder.setPromoJson(null);
        // The single promo is kept only when a cart discount is applied. Otherwise the promo JSON
        // stays null.
        if (ModelCartV2.promoTransaction != null && modelOrder.getCartDiscount() > 0) {
            modelOrder.setPromoJson(new Gson().toJson(ModelCartV2.promoTransaction));
        }

        modelOrder.setPromosJson(null);
        if (ModelCartV2.promosTransaction != null) {
            modelOrder.setPromosJson(new Gson().toJson(ModelCartV2.promosTransaction));
        }

        // Voucher fields are written only when a voucher was redeemed. Otherwise they keep
        // whatever the order already held.
        if(ModelCartV2.redeemVoucherTransaction!=null){
            modelOrder.setTransIdVoucher(ModelCartV2.redeemVoucherTransaction.getUuid());
            modelOrder.setVoucherName(ModelCartV2.redeemVoucherTransaction.getVoucher().getCode());
            modelOrder.setVoucherType(ModelCartV2.redeemVoucherTransaction.getVoucherType());
            modelOrder.setVoucherTitle(ModelCartV2.redeemVoucherTransaction.getVoucher().getName());
            modelOrder.setVoucherAmount(ModelCartV2.redeemVoucherTransaction.getVoucher().getAmount());
            modelOrder.setVoucherID(ModelCartV2.redeemVoucherTransaction.getVoucher().getUuid());
        }

        List<ModelItemV2> listItem = new ArrayList<>();
        for (BeanCartItem beanCartItem : ControllerCartV2.getCartItemList()) {
            ModelItemV2 modelItem = new ModelItemV2();
            modelItem.setOrderId(modelOrder.getId());
            if (beanCartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItem.setType("discount");
            } else if (beanCartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItem.setType("free_product");
            } else if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
                modelItem.setType("ppob");
            } else if (beanCartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItem.setType("custom_amount");
            } else {
                modelItem.setType("product");
            }
            modelItem.setProductId(beanCartItem.getProduct_id());
            modelItem.setProduct_Uuid(beanCartItem.getProduct_Uuid());
            modelItem.setCategory(beanCartItem.getCategory());
            modelItem.setPromoId(beanCartItem.getPromoId());
            modelItem.setTitle(beanCartItem.getTitle());
            modelItem.setUseOutletTax(beanCartItem.isUseOutletTax());
            modelItem.setQty(beanCartItem.getQty());
            modelItem.setPrevQty(beanCartItem.getPrevQty());
            modelItem.setModelPromoV2s(beanCartItem.getModelPromoV2s());

            // Prices in the cart include tax, but the item stores the price before tax. The amount
            // is divided by (100 + tax) percent. For example, a cart price of 11000 with tax 10 is
            // stored as round(11000 * 100 / 110) = 10000.
            modelItem.setPrice(Math.round(beanCartItem.getPrice() * 100.0 / (beanCartItem.getTax() + 100.0)));
            modelItem.setPriceAmount(Math.round(beanCartItem.getPriceAmount()));

            if (beanCartItem.getItemBasePrice() != 0) {
                // Unlike the price above, the base price is rounded before the tax is taken out,
                // so the stored value can be fractional. For example, 10500 with tax 10 gives
                // 9545.45... A base price of zero is never written.
                modelItem.setItemBasePrice(Math.round(beanCartItem.getItemBasePrice()) * 100.0 / (beanCartItem.getTax() + 100.0));
            }

            modelItem.setTax(beanCartItem.getTax());
            modelItem.setDiscount(beanCartItem.getDiscount());
            modelItem.setDiscountUnitV2(beanCartItem.getDiscountUnitV2());
            modelItem.setNote(beanCartItem.getNotes());
            modelItem.setRevision(beanCartItem.getRevision());

            // PPOB and custom-amount items are always marked old. Other items default to add when
            // the cart item has no status.
            if (modelItem.getType().equals("ppob")) {
                modelItem.setStatus("old");
            } else if (modelItem.getType().equals("custom_amount")) {
                modelItem.setStatus("old");
            } else {
                if (TextUtils.isEmpty(beanCartItem.getStatus()))
                    modelItem.setStatus("add");
                else
                    modelItem.setStatus(beanCartItem.getStatus());
            }

            ArrayList<ModelModifierV2> listModifier = new ArrayList<>();
            ArrayList<ModelModifierV2> listModifierFromCart = beanCartItem.getModifierV2();
            if (listModifierFromCart != null && listModifierFromCart.size() > 0) {
                for (ModelModifierV2 modifierFromCart : listModifierFromCart) {
                    ModelModifierV2 modelModifier = new ModelModifierV2();
                    modelModifier.setItemId(modelItem.getId());
                    modelModifier.setProduct_uuid(modifierFromCart.getProduct_uuid());
                    modelModifier.setName(modifierFromCart.getName());
                    modelModifier.setPrice(modifierFromCart.getPrice());

                    // A zero base price is not copied, so the modifier keeps its own default.
                    if (modifierFromCart.getBasePrice() != 0) {
                        modelModifier.setBasePrice(modifierFromCart.getBasePrice());
                    }

                    // Modifiers take tax and discount from their parent item, not from the cart
                    // modifier.
                    modelModifier.setTax(modelItem.getTax());
                    modelModifier.setPrevQty(modifierFromCart.getPrevQty());
                    modelModifier.setQty(modifierFromCart.getQty());
                    modelModifier.setDiscount(modelItem.getDiscount());
                    modelModifier.setProduct_modifier_uuid(modifierFromCart.getProduct_modifier_uuid());
                    listModifier.add(modelModifier);
                }
            }

            // Deleted modifiers are copied only when present, so a null does not overwrite the
            // item's value.
            if (beanCartItem.getDeletedMods() != null) {
                modelItem.setDeletedItemMod(beanCartItem.getDeletedMods());
            }

            modelItem.setModifiers(listModifier);
            // The data status travels only with the data JSON. Without the JSON, neither field is
            // set.
            if (beanCartItem.getDataJson() != null) {
                modelItem.setDataJson(beanCartItem.getDataJson());
                modelItem.setDataStatus(beanCartItem.getDataStatus());
            }

            listItem.add(modelItem);
        }
        modelOrder.setItems(listItem);

        // The sales type JSON is set only when a sales type is selected. Otherwise the order's
        // existing value is left as is.
        if(selectedSalesType != null){
            modelOrder.setSalesTypeJson(new Gson().toJson(selectedSalesType));
        }

    }

    private void cancelRedeemVoucher() {
        int orderId = HelperSetting.currentOrderId;
        ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById(orderId);

        // The voucher is cancelled on the server only when one was redeemed and no order is saved
        // yet under the current order id. Otherwise the order is cancelled locally, and only when
        // cancelOrder is set.
        if (ModelCartV2.redeemVoucherTransaction != null && modelOrderV2 == null) {
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            RequestCancelVoucher requestCancelVoucher = new RequestCancelVoucher();
            requestCancelVoucher.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());
            ((HttpConnectionManager) httpConnectionManager.setContext(this)
                    .setConnectionListener(this))
                    .cancelVoucher(requestCancelVoucher);
        } else {
            if (cancelOrder) {
                cancelOrder();
            }
        }
    }

    private void changeListCustom(final int page, final int position, final String category, final boolean isClear) {
        // Loading the first page re-enables scrolling, which an earlier empty page may have turned
        // off.
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> tempProduct;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    // With PPOB active, tab 1 shows digital products. The later tabs shift by one,
                    // so tab 2 queries with count 1 and tabs 3 and up query with count 2. Without
                    // PPOB, the tabs map directly to 0, 1 and 2.
                    if (position == 0) {
                        count = 0;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        tempProduct = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are applied only if the category has not changed since the load
                        // began and the list exists. Otherwise a stale page is dropped, and
                        // isLoading stays set.
                        if (category.equals(MainActivity2.this.category) && mProducts != null) {
                            if (isClear) {
                                mProducts.clear();
                            }

                            // An empty page means there are no more products, so scrolling stops
                            // loading more. A page-0 call turns it back on.
                            if (tempProduct.size() == 0) {
                                isScrollable = false;
                            }

                            mProducts.addAll(tempProduct);
                            updateProducts(position, false);
                            isLoading = false;
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListCustomForMobile(final int page, final int position, final String category) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> pageProducts;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    if (position == 0) {
                        count = 0;
                        // These loaders replace the page instead of appending. The UI runnable
                        // stores this query's own results in mProducts.
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        pageProducts = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }

                // A first page with fewer than 50 products marks this as the first load. Any later
                // page clears the flag.
                if (pageProducts.size() < 50 && page == 0) {
                    isFirstLoad = true;
                } else {
                    isFirstLoad = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are dropped if the user moved to another tab while the page was
                        // loading.
                        if (orderProductView.getCurrentTabPosition() == position) {
                            final ProductListView productListView = orderProductView.getProductListView(position);
                            mProducts = pageProducts;

                            if (mProducts != null && mProducts.size() > 0) {
                                try {
                                    if (page == 0) {
                                        productListView.setProducts(mProducts);
                                    } else {
                                        productListView.addProducts(mProducts);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Placeholders are shown only for an empty first page. Tab 0 is
                                // the favorites tab, so it shows the no-favorites message.
                                try {
                                    if (page == 0) {
                                        if (position == 0) {
                                            productListView.showNoFavorites();
                                        } else {
                                            productListView.showNoProducts();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListCustomForTablet(final int page, final int position, final String category) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> pageProducts;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    if (position == 0) {
                        count = 0;
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        pageProducts = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        pageProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }

                if (pageProducts.size() < 50 && page == 0) {
                    isFirstLoad = true;
                } else {
                    isFirstLoad = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProducts = pageProducts;
                        if (mProducts != null && mProducts.size() > 0) {
                            if (page == 0) {
                                orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                            } else {
                                // This checks the activity's current position field, not the
                                // requested position. With PPOB active and the digital tab (1)
                                // showing, later pages replace the list instead of appending to
                                // it.
                                if (HelperSetting.getDivaPPOBActive(context) && (MainActivity2.this.position == 1))
                                    orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                                else
                                    orderCategoryProductView.addProducts(mProducts);
                            }
                        } else {
                            if (page == 0) {
                                if (position == 0) {
                                    orderCategoryProductView.showNoFavorites();
                                } else {
                                    orderCategoryProductView.showNoProduct();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListNotCustom(final int page, final int position, final String category, final String order, final boolean isClear) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> tempProduct;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    // Tab 0 is always favorites. With PPOB active, tab 1 is digital products and
                    // tab 2 is all products. Without PPOB, tab 1 is all products. Higher tabs
                    // filter by category.
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order);
                    } else if (position == 1) {
                        tempProduct = getListDigitalProduct();
                    } else if (position == 2) {
                        tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order);
                    } else {
                        tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order);
                    }
                } else {
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order);
                    } else if (position == 1) {
                        tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order);
                    } else {
                        tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (category.equals(MainActivity2.this.category) && mProducts != null) {
                            if (isClear) {
                                mProducts.clear();
                            }

                            if (tempProduct.size() == 0) {
                                isScrollable = false;
                            }

                            mProducts.addAll(tempProduct);
                            updateProducts(position, false);
                            isLoading = false;
                        }
                    }
                });
            }
        }).start();
    }
    private void changeListNotCustomForMobile(final int _page, final int position, final String category, final String order) {
        // A first-page request turns paging back on for the newly loaded list.
        if (_page == 0) {
            isScrollable = true;
        }
        // The database reads run on a background thread. The views are touched only inside
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With the PPOB setting on, tab 1 is the digital-product list, all products moves
                // to tab 2 and categories start at 3. With it off, all products is tab 1 and
                // categories start at 2. The tablet loader and checkProductLandingPage use the
                // same index mapping, so change all three together.
                final List<ModelProduct> pageProducts;
                if (HelperSetting.getDivaPPOBActive(context)){
                    if (position == 0)
                        pageProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        pageProducts = getListDigitalProduct();
                    else if (position == 2)
                        pageProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        pageProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                } else {
                    if (position == 0)
                        pageProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        pageProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        pageProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                }
                // isFirstLoad is true only for a first page that came back with fewer than 50
                // rows. For example, page 0 with 12 products gives true, page 0 with 50 gives
                // false, and page 1 always gives false.
                isFirstLoad = pageProducts.size() < 50 && _page == 0;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user can switch tabs while the query runs, so results are applied
                        // only if the tab that asked for them is still current.
                        if (orderProductView.getCurrentTabPosition() == position) {
                            ProductListView productListView = orderProductView.getProductListView(position);
                            // mProducts is set here on the UI thread from this query's own results.
                            mProducts = pageProducts;
                            if (mProducts != null && mProducts.size() > 0) {
                                try {
                                    // Page 0 replaces the list and later pages append to it.
                                    if (_page == 0)
                                        productListView.setProducts(mProducts);
                                    else
                                        productListView.addProducts(mProducts);
                                } catch (Exception ex) {

                                    ex.printStackTrace();
                                }
                            } else {
                                try {

                                    // An empty later page means the end of the list, so nothing
                                    // changes. Only an empty first page shows the empty state, and
                                    // tab 0 gets the no-favourites message instead of the
                                    // no-products one.
                                    if (_page == 0) {
                                        if (position == 0)
                                            productListView.showNoFavorites();
                                        else
                                            productListView.showNoProducts();

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListNotCustomForTablet(final int _page, final int position, String category, final String order) {
        // Search is hidden only for the digital-product category (index 1), and only while PPOB is
        // active. Every other case shows it.
        if (HelperSetting.getDivaPPOBActive(context)){
            if (position == 1)
                orderCategoryProductView.hideSearch(true);
            else
                orderCategoryProductView.hideSearch(false);
        } else {
            orderCategoryProductView.hideSearch(false);
        }

        if (_page == 0) {
            isScrollable = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> pageProducts;
                if (HelperSetting.getDivaPPOBActive(context)){
                    if (position == 0)
                        pageProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        pageProducts = getListDigitalProduct();
                    else if (position == 2)
                        pageProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        pageProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                } else {
                    if (position == 0)
                        pageProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(_page, order);
                    else if (position == 1)
                        pageProducts = controllerProduct.getAllProductsOrderByPagination(_page, order);
                    else
                        pageProducts = controllerProduct.getProductsByCategoryPagination(_page, category, order);
                }

                // Same rule as the phone loader: true only for page 0 with fewer than 50 products.
                isFirstLoad = pageProducts.size() < 50 && _page == 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProducts = pageProducts;
                        if (mProducts != null && mProducts.size() > 0) {
                            try {
                                if (_page == 0)
                                    orderCategoryProductView.setProducts(mProducts);
                                else {
                                    if (HelperSetting.getDivaPPOBActive(context)){
                                        // the selected category field, not the requested page position
                                        if (MainActivity2.this.position == 1)
                                            orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                                        else {
                                            orderCategoryProductView.addProducts(mProducts);
                                        }
                                    } else {
                                        orderCategoryProductView.addProducts(mProducts);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                            }
                        } else {
                            try {
                                // Empty later pages leave the tablet list as it is. Only page 0
                                // switches to an empty-state message.
                                if (_page == 0) {
                                    if (position == 0)
                                        orderCategoryProductView.showNoFavorites();
                                    else
                                        orderCategoryProductView.showNoProduct();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void checkProductLandingPage() {
        ControllerProductV2 controllerProduct = new ControllerProductV2(context);
        // A count of zero or less counts as having no products.
        boolean isNoProduct = controllerProduct.countProduct() <= 0;

        // R.bool.is_phone selects the phone layout with tabs or the tablet layout with a category
        // list.
        if (this.getResources().getBoolean(R.bool.is_phone)) {
            if (orderProductView != null) {
                if (isNoProduct) {
                    // With no products, the phone jumps to tab 1.
                    orderProductView.setTabPosition(1);
                }
            }
        } else {
            if (orderCategoryProductView != null) {
                if (isNoProduct){
                    // Index 2 with PPOB active, or 1 without, is the all-products entry under the
                    // mapping used by the list loaders.
                    if (HelperSetting.getDivaPPOBActive(context))
                        position = 2;
                    else
                        position = 1;
                    ((CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter()).setSelected(position);
                    // The adapter highlight and the page-0 query both use the same index, so the
                    // selection and the list match.
                    queryProduct(position, 0);
                }

            }
        }
    }

    private void checkSessionFCMServer() {
        // A token is sent only when no server-side token is stored in SessionFCM yet. If no local
        // token exists either, one is requested and its result is handled in onInstanceIdResult.
        if (TextUtils.isEmpty(new SessionFCM(this).getTokenFCMServer())) {
            String token = new SessionFCM(this).getTokenFCM();
            if (TextUtils.isEmpty(token)) {
                FirebaseInstallations
                        .getInstance()
                        .getToken(true)
                        .addOnCompleteListener(result -> onInstanceIdResult(result));
            } else {
                sendFCMTokenToServer(token);
            }
        }
    }

    private void checkShowCasePay() {

        if (orderProductView == null) return;

        orderProductView.showCasePay();
    }

    private void checkSowCaseSalesType() {
        if (orderDetailTabletView == null) return;
        // On tablet both showcase callbacks do nothing, so nothing follows the sales-type
        // showcase.
        orderDetailTabletView.checkOnBoardSalesType(new ShowCaseListener() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {

            }

            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

            }
        });
    }

    private void checkSowCaseSalesTypeOnPhone() {
        if (orderProductView == null) return;
        orderProductView.checkOnBoardSalesType(new ShowCaseListener() {
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseV) {
                // The pay showcase starts only after the sales-type showcase is dismissed, so the
                // two never appear at once.
                checkShowCasePay();
            }

            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

            }
        });
    }

    private void clearData() {
        // Logout runs before the login screen starts, so that screen opens with the session
        // already cleared.
        HelperSetting.logout(this);

        Intent intent = new Intent(MainActivity2.this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back from the
        // login screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void continueAddProductPhone(ModelProduct _product, ProductListAdapter adapter, int position) {
        HelperLog.d("[MainActivity2][continueAddProductPhone]");
        // A product of type 1 goes to the digital-product flow, and no variants or modifiers are
        // read for it.
        if (_product.getTypeProduct() == 1) {
            gotoDigitalProduct(position);
        } else {
            ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
            controllerProductVariant.open();
            ArrayList<ModelVariants> variants = controllerProductVariant.getVariants(_product.getId());

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(_product.getId());
            controllerProductModifier.close();

            ControllerModifierGroups groupsV2 = new ControllerModifierGroups(this);
            groupsV2.open();
            ModelModifiersGroup modelModifiersGroup = groupsV2.getItemModifierGroupsV2ByProductUUId(_product.getUuid());
            // Modifier prices get the sales-type markup only when the product has a modifier
            // group. The original price is kept in basePrice before it is overwritten.
            if (modelModifiersGroup != null) {
                for (ModelModifierV2 modelModifierV2 : modelModifiers) {
                    modelModifierV2.setBasePrice(modelModifierV2.getPrice());

                    double priceWithSalesType = UtilsProduct.makeMarkupPrice(modelModifierV2.getPrice(), selectedSalesType);
                    // The cast drops any fraction, so a marked-up 1050.75 is stored as 1050.
                    modelModifierV2.setPrice((long) priceWithSalesType);
                }
                modelModifiersGroup.setListModifier(modelModifiers);
            }

            // The order of checks matters. Variants come first (with the modifier group when there
            // is one), then modifiers only, and only with neither is the product added straight to
            // the cart.
            if (variants != null && variants.size() > 0) {

                CallBackDialogVariant callBackDialogVariant = (variant, modifierV2s, note) ->
                        addSelectedVariantPhone(_product, adapter, position, variant, modifierV2s, note);
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
                controllerVariantDetails.open();
                for (ModelVariants modelVariants : variants) {
                    // Each variant's detail matrix is filtered by this product's UUID, because
                    // variant rows can be shared between products.
                    modelVariants.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(modelVariants.getuuid(), _product.getUuid()));
                }

                if (modelModifiersGroup != null) {
                    // This avoids showing a dialog fragment on an activity that is already
                    // finishing.
                    if (!isFinishing()) {
                        DialogVariant_.builder()
                                .modelVariantsList(variants)
                                .productId(_product.getId())
                                .productTitle(_product.getName())
                                .productId(_product.getId())
                                .modelModifiersGroup(modelModifiersGroup)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getSupportFragmentManager(), null);
                    }
                } else {
                    if (!isFinishing()) {
                        DialogVariant_.builder()
                                .productId(_product.getId())
                                .productTitle(_product.getName())
                                .productId(_product.getId())
                                .modelVariantsList(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant)
                                .show(getSupportFragmentManager(), null);
                    }
                }

            } else if (modelModifiers != null && modelModifiers.size() > 0) {
                CallBackDialogVariant callBackDialogVariant = (variant, modifierV2s, note) ->
                        addSelectedProductPhone(_product, adapter, position, variant, modifierV2s, note);
                if (!isFinishing()) {
                    DialogVariant_.builder().productId(_product.getId()).productTitle(_product.getName())
                            .modelModifiersGroup(modelModifiersGroup)
                            .build().setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                }
            } else {
                // The product is read again by UUID, so the cart gets the stored record rather
                // than the list item.
                controllerProduct.open();
                ModelProduct modelProduct = controllerProduct.getProductByUUId(_product.getUuid());
                addItemToCartForMobile(modelProduct, null);
                controllerProduct.close();
                // The row is refreshed so the list reflects the item that was just added.
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * This is the tablet counterpart of continueAddProductPhone. Here the dialog callbacks write
     * to the cart themselves and then refresh the cart list.
     */
    private void continueAddProductTablet(final ModelProduct selectedProduct, final int position) {
        HelperLog.d("[MainActivity2][continueAddProductTablet]");
        if (selectedProduct.getTypeProduct() == 1) {
            gotoDigitalProduct(position);
        } else {
            int itemId;
            ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
            controllerProductVariant.open();
            ArrayList<ModelVariants> variants = controllerProductVariant.getVariants(selectedProduct.getId());

            controllerProductModifier.open();
            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
            controllerProductModifier.close();

            ControllerModifierGroups groupsV2 = new ControllerModifierGroups(this);
            groupsV2.open();
            ModelModifiersGroup modelModifiersGroup = groupsV2.getItemModifierGroupsV2ByProductUUId(selectedProduct.getUuid());
            if (modelModifiersGroup != null) {
                for (ModelModifierV2 modelModifierV2 : modelModifiers) {
                    modelModifierV2.setBasePrice(modelModifierV2.getPrice());

                    double priceWithSalesType = UtilsProduct.makeMarkupPrice(modelModifierV2.getPrice(), selectedSalesType);
                    modelModifierV2.setPrice((long) priceWithSalesType);
                }
                modelModifiersGroup.setListModifier(modelModifiers);
            }
            groupsV2.close();

            if (variants != null && variants.size() > 0) {

                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(final ArrayList<String> variants, final ArrayList<ModelModifierV2> modifierV2s, String _note) {
                        try {
                            // the variant product is stored under "<name> - <variant> - <variant>..."
                            String y = "";
                            for (String i : variants) {
                                String modo = " - ";
                                y += modo + "" + i;
                            }
                            // For example, name "Coffee" with selected variants ["Large", "Hot"]
                            // gives "Coffee - Large - Hot", which is looked up by exact name.
                            String fix = selectedProduct.getName() + y;
                            ModelProduct productNew = new ControllerProductV2(getApplicationContext()).getProductByName(fix);

                            controllerProductModifier.open();
                            // Modifiers are looked up on the parent product, while the cart line
                            // is created for the variant product found by name.
                            ArrayList<ModelModifierV2> modelModifiers = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
                            int itemId;
                            // The modifier path also calls mergeWithDiscount. The plain path adds
                            // the variant product with its variant names and no modifiers.
                            if (modelModifiers != null && modelModifiers.size() > 0) {
                                itemId = ControllerCartV2.addItemByIdWithMod(MainActivity2.this, productNew.getId(), productNew.getUuid(), modifierV2s, variants, productNew.getCategoryUUID());
                                mergeWithDiscount();

                                // mIsCartChanged is static, so the flag is shared by every
                                // instance of this activity.
                                mIsCartChanged = true;
                                addItemToCartForTablet();

                                // updateCartList gets the id returned by the cart controller, so
                                // it can point at the line just added or updated.
                                updateCartList(itemId);
                            } else {
                                itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, productNew, variants);
                                mIsCartChanged = true;
                                addItemToCartForTablet();

                                updateCartList(itemId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
                controllerVariantDetails.open();
                for (ModelVariants modelVariants : variants) {
                    modelVariants.setDetailMatrix(controllerVariantDetails.getVariantDetailsByVariantUUId(modelVariants.getuuid(), selectedProduct.getUuid()));
                }

                if (modelModifiersGroup != null) {
                    if (!isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(selectedProduct.getId())
                                .productTitle(selectedProduct.getName())
                                .modelModifiersGroup(modelModifiersGroup)
                                .modelVariants(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                } else {
                    if (!isFinishing()) {
                        DialogVariantTab_.builder()
                                .productId(selectedProduct.getId())
                                .productTitle(selectedProduct.getName())
                                .modelVariants(variants)
                                .build()
                                .setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                }

            } else {
                if (modelModifiers.size() != 0 && modelModifiers.size() > 0) {
                    CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                        @Override
                        public void resultDialog(ArrayList<String> variants, ArrayList<ModelModifierV2> modifierV2s, String note) {
                            try {
                                int itemId;

                                // If the user confirms the modifier dialog without picking any
                                // modifier, the product is added as a plain item.
                                if (modifierV2s != null && modifierV2s.size() > 0) {
                                    itemId = ControllerCartV2.addItemByIdWithMod(MainActivity2.this, selectedProduct.getId(), selectedProduct.getUuid(), modifierV2s, null, selectedProduct.getCategoryUUID());
                                    mergeWithDiscount();

                                    mIsCartChanged = true;
                                    addItemToCartForTablet();

                                    updateCartList(itemId);
                                } else {
                                    // A null variant list marks this line as having no variant.
                                    itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, selectedProduct, null);
                                    mIsCartChanged = true;
                                    addItemToCartForTablet();

                                    updateCartList(itemId);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    modelModifiersGroup.setListModifier(modelModifiers);
                    if (!isFinishing()) {
                        DialogVariantTab_.builder().productId(selectedProduct.getId()).productTitle(selectedProduct.getName())
                                .modelModifiersGroup(modelModifiersGroup)
                                .build().setCallBackDialogVariant(callBackDialogVariant).show(getSupportFragmentManager(), null);
                    }
                } else {
                    // With no variants and no modifiers, the tablet adds the product right away
                    // and shows no dialog.
                    itemId = ControllerCartV2.addItemByProduct(MainActivity2.this, selectedProduct, null);
                    mIsCartChanged = true;
                    addItemToCartForTablet();

                    updateCartList(itemId);
                }
            }
        }
    }

    /**
     * Name is checked before phone, so only the first missing field is reported.
     */
    private boolean customerValidation() {
        if (TextUtils.isEmpty(mTextViewCustomerName.getText().toString()) && !isFinishing()) {
            Toast.makeText(this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mEditTextPhone.getText().toString()) && !isFinishing()) {
            Toast.makeText(this, "No. telepon harus diisi", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * A position at or past the end of the list leaves the current category unchanged.
     */
    private void defaultCategory(int position) {
        if (position < mProductCategoriesList.size())
            category = mProductCategoriesList.get(position);
    }

    /**
     * Deletes on the server first. The local record is removed only after a successful response.
     */
    private void deleteCustomer(int currentChoosen) {
        // Without the customer permission, nothing is looked up or sent.
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER) && !isFinishing()) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }

        // Looked up by local id, but the request carries the customer's server id.
        ModelCustomer customer = new ControllerCustomer(this).getCustomerById(currentChoosen);
        if (customer ==  null) {
            return;
        }

        String url = "https://my.pos-backend.example/api/deleteCustomer?token=" + HelperSetting.getToken(this)
                + "&device_id=" + HelperSetting.getDevice(this);
        url += "&user_id=" + HelperSetting.getUserId(this)
                + "&email=" + HelperSetting.getEmailUrlEncode(this)
                + "&customer_id=" + customer.getServerId();
        if (HelperConnection.isInternetAvailable(this) && !isFinishing()) {
            mLoadingDialog.setMessage("Menghapus Pelanggan. Silahkan Tunggu");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();

            StringRequest stringRequest = new StringRequest(
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject resObj = new JSONObject(response);
                                boolean status = resObj.getBoolean("status");
                                if (status) {
                                    // The response names the customer by server id, so the local
                                    // row is matched on that id and not on currentChoosen.
                                    int customerId = resObj.getInt("customer_id");
                                    ControllerCustomer ctrlCust = new ControllerCustomer(MainActivity2.this);
                                    ModelCustomer customer = ctrlCust.getCustomerByServerId(customerId);
                                    if (customer!= null) {
                                        ctrlCust.deleteCustomer(customer);
                                    }

                                    mLayoutEditCustomerContainer.setVisibility(View.GONE);
                                    mLayoutCustomerContainer.setVisibility(View.GONE);
                                    // Resets the selection everywhere: the order list, the label
                                    // and the static id all go back to 0, meaning no customer.
                                    ControllerOrderList.setCurrentCustomerId(0);

                                    mTextViewCustomer.setText(R.string.customer);
                                    mCustomerChoosenId = 0;
                                } else {
                                    String message = resObj.getString("message");
                                    // An unassigned device is logged out and sent to login with
                                    // the task cleared, so this screen cannot be reached with
                                    // Back.
                                    if (message.equals(getString(R.string.api_device_unassigned_message))
                                            && !isFinishing()) {
                                        HelperSetting.logout(MainActivity2.this);
                                        Toast.makeText(MainActivity2.this, getString(R.string.device_unassigned),
                                                Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra("unassigned", true);
                                        startActivity(intent);
                                    } else if (!isFinishing()) {
                                        Toast.makeText(MainActivity2.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Dismissed on success, on server-side failure and on parse
                                // failure, so the dialog never stays open after a response.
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
                                Toast.makeText(MainActivity2.this, getString(R.string.internal_server_error),
                                        Toast.LENGTH_SHORT).show();
                            }
                            mLoadingDialog.dismiss();
                        }
                    }
            );
            // The tag groups this request in the application's queue under that name.
            QuarerioApplication.getInstance().addToRequestQueue(stringRequest, "hash_product_request");
        } else if (!isFinishing()) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Joins modifier names for the delete prompt. For "Ice" and "Sugar" the result is " Ice -
     * Sugar". An item with no modifiers gives "".
     */
    private String generateModifierItemDeleteString(BeanCartItem cartItem) {
        HelperLog.d("[MainActivity2][generateModifierItemDeleteString]");
        int conditioner = 0;
        StringBuilder description = new StringBuilder();
        for (ModelModifierV2 modifierV2 : cartItem.getModifierV2()) {
            if (conditioner != 0) {
                description.append(" - ");
            }
            description.append(" " + modifierV2.getName());
            conditioner++;
        }
        return description.toString();
    }

    /**
     * One line per modifier, e.g. "+ Ice @ <formatted price> x 2", with no trailing newline.
     */
    private String generateModifierString(BeanCartItem cartItem) {
        int conditioner = 0;
        StringBuilder description = new StringBuilder();
        for (ModelModifierV2 modifierV2 : cartItem.getModifierV2()) {
            if (conditioner != 0) description.append("\n");
            description.append("+ " + modifierV2.getName() + " @ "
                    + HelperCurrency.format(modifierV2.getPrice()) + " x " + modifierV2.getQty());
            conditioner++;
        }
        return description.toString();
    }

    private String generateTitleDeleteItem() {
        HelperLog.d("[MainActivity2][generateTitleDeleteItem]");
        String modifiers = generateModifierItemDeleteString(mEditedItem);

        // Trimmed, so a blank result counts as no modifiers and the title has no dash.
        if (modifiers.trim().length() == 0) {
            return getString(R.string.hapus) + " " + mEditedItem.getTitle() + " " + getString(R.string.dari_daftar_pesanan);
        } else {
            return getString(R.string.hapus) + " " + mEditedItem.getTitle() + " "
                    + "-" + modifiers + getString(R.string.dari_daftar_pesanan);
        }
    }

    /**
     * Does nothing without an outlet id, or while a load started earlier still holds openDialog.
     */
    private void getCustomAmount(boolean showDialog) {
        if (!TextUtils.isEmpty(HelperSetting.getOutletId(this))) {
            if (!openDialog.get()) {
                // The flag is raised before the load starts, so further calls return early until
                // it is reset.
                openDialog.compareAndSet(false, true);
                final Handler handler = new Handler();
                // The 3-second timeout is posted whether or not the load finishes first. Both
                // paths must cope with the other having run.
                handler.postDelayed(() -> lambdaGetCustomAmount(), TimeUnit.SECONDS.toMillis(3));

                ProductRepository.getInstance(this).getCustomAmount(HelperSetting.getOutletId(this), false)
                        .observe(this, resource -> onCustomAmountProductLoaded(showDialog, resource));
            }
        }
    }

    /**
     * Builds the two fixed digital product tiles. Type product 1 marks them as digital, and the
     * image holds a drawable resource id written as a string.
     */
    private List<ModelProduct> getListDigitalProduct() {
        List<ModelProduct> products = new ArrayList<>();

        ModelProduct modelProduct = new ModelProduct();
        modelProduct.setId("1");
        modelProduct.setName(getResources().getString(R.string.ppob_paket_data));
        modelProduct.setImg(String.valueOf(R.drawable.new_pos_icon_ppob_paket_data));
        modelProduct.setCategoryUUID("product_digital_1");
        modelProduct.setType("Paket Data");
        modelProduct.setCategory("product_digital");
        modelProduct.setTypeProduct((byte) 1);
        products.add(modelProduct);

        ModelProduct modelProductPulsa = new ModelProduct();
        modelProductPulsa.setId("2");
        modelProductPulsa.setName(getResources().getString(R.string.ppob_pulsa_isi_ulang));
        modelProductPulsa.setType("Pulsa");
        modelProductPulsa.setImg(String.valueOf(R.drawable.new_pos_icon_ppob_pulsa_isi_ulang));
        modelProductPulsa.setCategoryUUID("product_digital_2");
        modelProductPulsa.setCategory("product_digital");
        modelProductPulsa.setTypeProduct((byte) 1);
        products.add(modelProductPulsa);

        return products;
    }

    /**
     * Next revision for digital items: one above the highest PPOB revision in the cart. Revisions
     * 0 and 2 give 3. A cart with no PPOB items gives 1.
     */
    private int getRevisionPPob(List<BeanCartItem> cartList) {
        int maxRevision = 0;
        for (BeanCartItem cartItem : cartList) {
            if (cartItem.getType() == BeanCartItem.Type.PPOB) {
                if (cartItem.getRevision() > maxRevision) {
                    maxRevision = cartItem.getRevision();
                }
            }
        }
        if (maxRevision >= 0) {
            return maxRevision + 1;
        } else return 1;
    }

    /**
     * Loads only the "manual" sales types. Without an outlet id, nothing is requested.
     */
    private void getSalesType() {
        String outletId = HelperSetting.getOutletId(getApplication());
        if (TextUtils.isEmpty(outletId)) {
            return;
        }
        SalesTypeRepository.getInstance(this).getAll(outletId, "manual", false)
                .observe(this, resource -> onSalesTypesLoaded(resource));
    }

    /**
     * A digital product can only be added when the transaction has no sales-type markup, no
     * redeemed voucher and no cart discount. These are checked in that order, and the first match
     * shows its notice and stops.
     */
    private void gotoDigitalProduct(int position) {
        digitalProductPosition = position;
        try {
            if (selectedSalesType != null && selectedSalesType.getMarkup() != null) {
                if (selectedSalesType.getMarkup().getProductMarkup() != 0.0) {
                    DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_salestype_markup_in_transaction)).hidePpobMessage12(true).build();
                    if (!isFinishing()) {
                        dialog.show(getSupportFragmentManager(), null);
                    }
                    return;
                }
            }

            if (ModelCartV2.redeemVoucherTransaction != null) {
                DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_voucher_in_transaction)).hidePpobMessage12(true).build();
                if (!isFinishing()) {
                    dialog.show(getSupportFragmentManager(), null);
                }
                return;
            }

            if (ModelCartV2.getCartDiscount() > 0) {
                DialogInfoPPOB dialog = DialogInfoPPOB_.builder().ppobMessage(getResources().getString(R.string.ppob_promo_in_transaction)).hidePpobMessage12(true).build();
                // Only the discount notice reports back through a callback.
                dialog.setCallback(this);
                if (!isFinishing()) {
                    dialog.show(getSupportFragmentManager(), null);
                }
                return;
            }

            // Any exception from here on, including a position outside mProducts, is swallowed and
            // no dialog opens.
            ModelProduct modelProduct = mProducts.get(position);
            if (!isFinishing()) {
                DialogParentPPOB_.builder().stringTitle(modelProduct.getTypeString()).build().setCallback(this)
                        .show(getSupportFragmentManager(), null);
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Printers are connected and isIntentToPayOrder is set before the split check. Both happen
     * even when the method returns early.
     */
    private void gotoPayOrderTablet(CountTransactionPayment countTransactionPayment) {
        new UtilsPrinter().connectPrinterBluetooth(this, false);
        new UtilsPrinter().connectPrinterSano(this, false);
        isIntentToPayOrder = true;
        Intent intent;
        // Only isSplit values 0 and 3 continue to the payment screen.
        if (isSplit != 0 && isSplit != 3)
            return;
        intent = new Intent(this, PayOrderActivityTabletV2.class);
        Bundle bundle = new Bundle();
        if (mEditedOrder != null) {
            buildWholeOrder(mEditedOrder);
        } else {
            // With no edited order, the current order is loaded by id. If none is found, a null
            // order is passed on.
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            if (mEditedOrder != null) {
                buildWholeOrder(mEditedOrder);
            }
        }
        bundle.putSerializable("data_order", mEditedOrder);
        bundle.putParcelable("sales_type", selectedSalesType);
        bundle.putByte("order_type", (byte) orderType);

        intent.putExtra("ponta_member_id", pontaMemberId);
        intent.putExtra("customerName", customerChoosenName);
        intent.putExtra("customerPoint", customerChoosenPoint);

        bundle.putSerializable("count_transaction_payment", countTransactionPayment);
        intent.putExtras(bundle);
        // The result comes back in onActivityResult with request code 101.
        startActivityForResult(intent, PayOrderActivityV2.REQ_MAIN_TO_PAY);
    }

    /**
     * Return codes: 3 for an edited cash order of type 3, 2 when integration orders exist, 1 when
     * the split payment screen opens, 0 when nothing happened.
     */
    private byte gotoSplitPayment() {
        ModelOrderV2 order = new ModelOrderV2();
        order.setId(HelperSetting.currentOrderId);
        // Counted against a bare order that carries only the current order id.
        CountTransactionPayment countTransactionPayment = controllerOrder.getCountTransactionPayment(order);
        HelperLog.d("[MainActivity] [gotoSplitPayment] countTransactionPayment:" + countTransactionPayment);
        if (mEditedOrder != null && mEditedOrder.getOrderType() == 3 && mEditedOrder.getPaymentType().equals("cash")) {
            if (HelperSetting.editedOrderId != -1) {
                HelperSetting.currentOrderId = HelperSetting.editedOrderId;
                HelperSetting.currentOrderId = mEditedOrder.getId();
            }
            if (getResources().getBoolean(R.bool.is_tablet)) {
                gotoPayOrderTablet(null);
            } else {
                gotoOrderSummary(null);
            }
            return 3;
        }

        // Any integration order yields 2, but payment opens only when the first one has data
        // status 0 or 1.
        if (countTransactionPayment.getIntegrationsOrders().size() > 0) {
            IntegrationsOrder integrationsOrder = countTransactionPayment.getIntegrationsOrders().get(0);
            if (integrationsOrder.getDataStatus() == 0 || integrationsOrder.getDataStatus() == 1) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    gotoPayOrderTablet(countTransactionPayment);
                } else {
                    gotoOrderSummary(countTransactionPayment);
                }
            }
            return 2;
        } else if (countTransactionPayment.getTotal() > 0 && mEditedOrder != null) {
            Intent intent;
            if (HelperSetting.editedOrderId != -1) {
                HelperSetting.currentOrderId = HelperSetting.editedOrderId;
                HelperSetting.currentOrderId = mEditedOrder.getId();
            }

            Bundle bundle = new Bundle();
            bundle.putDouble("billed_amount", mEditedOrder.getFinalAmount());
            bundle.putString("receipt_code", null);
            bundle.putSerializable("data_order", order);
            if (getResources().getBoolean(R.bool.is_tablet)) {
                intent = new Intent(this, SplitPaymentActivityTablet.class);
            } else {
                intent = new Intent(this, SplitPaymentActivity.class);
            }
            intent.putExtras(bundle);
            // The result comes back with request code 2.
            startActivityForResult(intent, REQ_SPLIT_PAYMENT_1);
            return 1;
        }
        return 0;
    }

    private void initPhone() {

        if (HelperSetting.getIsAfterRekap(context)){
            HelperSetting.currentOrderNumber = 1;
        } else {
            // The order number continues from the last stored order, e.g. last 41 gives 42. Right
            // after a recap it restarts at 1. In edit mode it is overwritten with the edited
            // order's own number.
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1; // incremental
        }

        orderProductView = findViewById(R.id.orderProductView);

        if (HelperSetting.getModules(context) != null && HelperSetting.getModules(context).contains("table")) {
            orderProductView.setVisibilityMeja(View.VISIBLE);
        } else {
            orderProductView.setVisibilityMeja(View.GONE);
        }

        Set<String> permission = HelperSetting.getPermissionTier(context);
        // Table and customer tier hints are hidden only for a non-free tier that also holds the
        // matching permission. A null billing, permission set or tier leaves both hints as they
        // are.
        if (modelBillingV2 != null && permission != null) {
            if (modelBillingV2.getTier() != null) {
                if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permission.contains("manage table")) {
                    orderProductView.setVisibilityTierTable(View.GONE);
                } else {
                    orderProductView.setVisibilityTierTable(View.VISIBLE);
                }

                if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permission.contains("manage customer")) {
                    orderProductView.setVisibilityTierCustomer(View.GONE);
                } else {
                    orderProductView.setVisibilityTierCustomer(View.VISIBLE);
                }
            }
        }

        // cek apakah sedang edit order
        int mLastOrderRevision = 0;
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            mAction = action;
            if (action.equals("edit")) {
                int mEditOrderId = HelperSetting.editedOrderId;
                if (mEditOrderId > 0) {
                    mEditedOrder = controllerOrder.getOrderById(mEditOrderId);
                    if (mEditedOrder != null) {
                        orderType = mEditedOrder.getOrderType();
                        // jadikan order tax menggunakan prev apabila edit order
                        ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();

                        ModelCartV2.applyVoucher(mEditedOrder.getRedeemVoucher());

                        if (mEditedOrder.getPromoJson() != null) {
                            ModelPromoV2 promoV2 =
                                    new Gson().fromJson(mEditedOrder.getPromoJson(), ModelPromoV2.class);
                            ModelCartV2.applySpecialPromo(promoV2, context);
                        }

                        HelperSetting.currentOrderId = mEditedOrder.getId();
                        HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                        ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());

                        // get revision otomatis +1
                        mLastOrderRevision =
                                controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                        // get customer
                        int customerId = mEditedOrder.getCustomerId();
                        if (customerId != 0) {
                            ModelCustomer customer = utilsCustomer.getCustomer(mEditedOrder);
                            if (customer != null) {
                                MainActivity2.mCustomerChoosenId = customer.getId();
                                HelperSetting.currentOrderIdCustomer = String.valueOf(customer.getId());
                                ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                                orderProductView.setNamaPelanggan(customer.getName());
                                orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                            }
                        }

                        // set pading menggunakan cartDiscountUnit order sebelumnya
                        cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                        // get table
                        controllerTable.open();
                        List<ModelTableV2> tables = controllerTable.getAllTables();
                        controllerTable.close();
                        // Only the first table bound to the edited order is restored.
                        for (int i = 0; i < tables.size(); i++) {
                            ModelTableV2 table = tables.get(i);
                            if (table.getOrderId() == mEditedOrder.getId()) {
                                ControllerTableV2.currentTableNumber = table.getRowId();
                                orderProductView.setNomorMeja(table.getName());
                                orderProductView.setVisibilityClearMeja(View.VISIBLE);
                                break;
                            }
                        }

                        // get item lama untuk edit order dengan modifiernya
                        List<ModelItemV2> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                        // Every item of the edited order is re-added with its own modifiers. The
                        // cart discount and tax rate are then taken from the stored order, not
                        // recomputed.
                        controllerModifier.open();
                        for (ModelItemV2 item : items) {
                            ControllerCartV2.addModelItem(item, controllerModifier.getModifiersByItemId(item.getId()));
                        }
                        ControllerCartV2.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                        ControllerCartV2.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                        controllerModifier.close();

                        // set lock and unlock order saat edit
                        isSplit = gotoSplitPayment();
                        if (isSplit == 0) {
                            // unlock order transaksi
                            mAction = "";
                            HelperSetting.editedOrderId = -1;
                            isEditOrder = true;
                        }

                        setPaymentInProgress(isSplit);
                    }
                }
            }
        }
        // This must run after the edit branch, so the cart gets the revision computed there, or 0.
        ControllerCartV2.setCurrentRevision(mLastOrderRevision);

        // get all product based on category
        mProductCategoriesList = controllerProduct.getAllProductCategories(false);
        controllerProduct.close();
        // The tab order is fixed: Favorit at 0, then Produk Digital at 1 if PPOB is active, then
        // Semua. The tab positions below depend on these indexes.
        mProductCategoriesList.add(0, "Favorit");
        if (HelperSetting.getDivaPPOBActive(this)) {
            mProductCategoriesList.add(1, "Produk Digital");
            mProductCategoriesList.add(2, "Semua");
        } else {
            mProductCategoriesList.add(1, "Semua");
        }

        pagerAdapter = new ProductPagerAdapter(this, mProductCategoriesList);
        orderProductView.setPagerAdapter(pagerAdapter);
        orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));

        orderProductView.setPagerListener(MainActivity2.this);
        orderProductView.setClickListener(MainActivity2.this);

        // With no favourite products the pager opens on Semua: index 2 with PPOB, 1 without.
        if (controllerProduct.countProductFavourite() == 0) {
            if (HelperSetting.getDivaPPOBActive(context)) {
                orderProductView.setTabPosition(2);
            } else {
                orderProductView.setTabPosition(1);
            }
        } else {
            orderProductView.setTabPosition(0);
        }

        initCategoryTab();

        // With a zero delay this still runs only after initPhone returns. By then the tab position
        // and category tab are set, so the query uses the chosen tab.
        orderProductView.postDelayed(() -> {
            queryProduct(orderProductView.getCurrentTabPosition(), 0);
            if (ControllerCartV2.getCartItemList().size() > 0) {
                orderProductView.showLanjutkan();
            } else {
                orderProductView.hideLanjutkan();
            }
        }, 0);

        checkProductLandingPage();
        checkSowCaseSalesTypeOnPhone();
        orderProductView.setVisibilitySalesType(View.VISIBLE);
        setSalesType(false, false);
    }

    private boolean isCustomerChanged() {
        String phone = mEditTextPhone.getText().toString();
        String email = mEditTextEmail.getText().toString();
        String customerName = mTextViewCustomerName.getText().toString();
        String customerAddress = mEditTextCustomerAddress.getText().toString();
        String customerCity = mEditTextCustomerCity.getText().toString();
        String customerPostalCode = mEditTextCustomerPostalCode.getText().toString();
        String memberId = mEditTextMemberId.getText().toString();
        String note = mEditTextNote.getText().toString();

        int phoneTemp = 0;
        try {
            // The postal code is parsed into phoneTemp. An empty or non-numeric field leaves it at
            // 0, which compares equal to a stored postal code of 0.
            phoneTemp = Integer.parseInt(customerPostalCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The gender check compares the child index of the checked radio button with the enum
        // ordinal. The radio buttons must stay in the same order as GenderType's constants.
        int checked = mRadioGroupGender.getCheckedRadioButtonId();
        View radioButton = mRadioGroupGender.findViewById(checked);
        int idx = mRadioGroupGender.indexOfChild(radioButton);

        ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity2.this);
        ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);
        // When no customer matches mCustomerChoosenId, nothing counts as changed.
        if (customer == null) return false;

        return (!phone.equals(customer.getPhone())
                || !email.equals(customer.getEmail())
                || !customerName.equals(customer.getName())
                || idx != customer.getGenderType().ordinal()
                || !customerAddress.equals(customer.getAddress())
                || !customerCity.equals(customer.getCityName())
                || phoneTemp != customer.getPostalCode()
                || !memberId.equals(customer.getMemberId())
                || !note.equals(customer.getNote()));

    }

    private void onInstanceIdResult(Task task) {
        if (!task.isSuccessful()) {
            HelperLog.e(TAG, "getInstanceId", "failed", task.getException());
            return;
        }

        String token = null;
        if (task.getResult() != null) {
            token = ((InstallationTokenResult) task.getResult()).getToken();
        }
        // A null or empty token is never sent.
        if (!TextUtils.isEmpty(token)) {
            sendFCMTokenToServer(token);
        }
    }

    // adds the variant product named after the base product followed by the selected options
    private void addSelectedVariantPhone(ModelProduct product,
                                         ProductListAdapter productListAdapter,
                                         int position,
                                         ArrayList<String> selectedOptions,
                                         ArrayList modifiers, String mOptionsId) {

        try {
            // The variant product is looked up by its full name: base name plus " - " and each
            // option in order. Example: "Tea" with ["Large", "Hot"] becomes "Tea - Large - Hot".
            String modifiesName = "";

            for (String s : selectedOptions) {
                modifiesName = modifiesName + " - " + s;
            }

            String productName = product.getName() + modifiesName;

            ModelProduct modelProductV2 =
                    new ControllerProductV2(getApplicationContext()).getProductByName(productName);

            // Items with modifiers go through addItemByIdWithMod and a discount merge, then the
            // continue button is toggled. Plain items go through addItemToCartForMobile instead.
            if (modifiers != null && modifiers.size() > 0) {
                ControllerCartV2.addItemByIdWithMod(this, modelProductV2.getId(),
                        modelProductV2.getUuid(), modifiers, selectedOptions, modelProductV2.getCategoryUUID());
                mergeWithDiscount();
                if (ControllerCartV2.getCartItemList().size() > 0) {
                    orderProductView.showLanjutkan();
                } else {
                    orderProductView.hideLanjutkan();
                }
                productListAdapter.notifyItemChanged(position);
            } else {
                controllerProduct.open();
                // The inner catch lets close() still run when adding the item throws.
                try {
                    addItemToCartForMobile(controllerProduct.getProductByUUId(modelProductV2.getUuid()), selectedOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                controllerProduct.close();

                productListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void addSelectedProductPhone(ModelProduct product,
                                         ProductListAdapter productListAdapter,
                                         int position,
                                         ArrayList<String> selectedOptions,
                                         ArrayList modifiers, String mOptionsId) {

        try {
            // Unlike the variant path, no selected options are passed here, and the product is
            // added by id rather than by name.
            if (modifiers != null && modifiers.size() > 0) {
                ControllerCartV2.addItemByIdWithMod(this, product.getId(),
                        product.getUuid(), modifiers, null, product.getCategoryUUID());
                mergeWithDiscount();
                if (ControllerCartV2.getCartItemList().size() > 0) {
                    orderProductView.showLanjutkan();
                } else {
                    orderProductView.hideLanjutkan();
                }
                productListAdapter.notifyItemChanged(position);
            } else {
                controllerProduct.open();
                addItemToCartForMobile(controllerProduct.getProductById(product.getId()), null);
                controllerProduct.close();

                productListAdapter.notifyItemChanged(position);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void onCustomAmountProductLoaded(boolean isTablet, Resource<ModelProduct> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                // A custom amount cannot be entered while the selected sales type adds a nonzero
                // product markup. Only the warning is shown in that case.
                if (selectedSalesType != null
                        && selectedSalesType.getMarkup() != null
                        && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                    showCustomWarningDialog(getApplication().getString(R.string.custom_amount_salestype_markup_in_transaction));
                } else {
                    ModelProduct product = resource.data;
                    if (product != null) {
                        openCustomAmountDialog(product, isTablet);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onSalesTypesLoaded(Resource<ArrayList<SalesType>> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                if (resource.data != null) {
                    // The list is refilled in place, so holders of the salesTypes reference see
                    // the new entries. A null result leaves the old list untouched.
                    salesTypes.clear();
                    salesTypes.addAll(resource.data);
                    HelperLog.d("[MaiActivity2][SalesTypeUpdate]");
                    setSalesType(false, true);
                }
                break;
            default:
                break;
        }
    }

    private void onCustomAmountEntered(ModelProduct product) {
        int posItem = ControllerCartV2.addProductItemCustomAmount(MainActivity2.this, product);

        // A tablet marks the cart changed and refreshes the cart list at the returned position. A
        // phone only merges discounts and shows the continue button.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            mIsCartChanged = true;
            addItemToCartForTablet();
            updateCartList(posItem);
        } else {
            mergeWithDiscount();
            showLanjutkanPhone();
        }

        updateCustomAmountButton();
    }

    /**
     * An empty cart lets any sales type be picked. With items in the cart, a change that would
     * move prices through markup is refused with a warning, and the cart keeps its current type.
     */
    private void onSalesTypeSelected(SalesType salesType) {
        if (ControllerCartV2.getCartItemListNoDelete() == null
                || ControllerCartV2.getCartItemListNoDelete().isEmpty()) {
            selectedSalesType = salesType;
            setSalesType(true, false);
        } else {
            boolean isNoChange = false;
            if (salesType != null
                    && selectedSalesType != null
                    && !TextUtils.isEmpty(salesType.getId())
                    && salesType.getId().equalsIgnoreCase(selectedSalesType.getId())) {
                isNoChange = true;
            }

            boolean salesBeforeHaveMarkup = false;
            if (salesType != null
                    && salesType.getMarkup() != null
                    && salesType.getMarkup().getProductMarkup() != 0) {
                salesBeforeHaveMarkup = true;
            }

            boolean salesHaveMarkup = false;
            if (selectedSalesType != null
                    && selectedSalesType.getMarkup() != null
                    && selectedSalesType.getMarkup().getProductMarkup() != 0) {
                salesHaveMarkup = true;
            }

            boolean changeMarkupSales;

            // When both sales types carry the same product markup, no warning is shown and the
            // switch goes through, whatever their ids. Example: current markup 10, new markup 10
            // switches silently.
            if (salesType != null
                    && selectedSalesType != null
                    && salesType.getMarkup() != null
                    && selectedSalesType.getMarkup() != null
                    && salesType.getMarkup().getProductMarkup() == selectedSalesType.getMarkup().getProductMarkup()) {
                changeMarkupSales = false;
                salesBeforeHaveMarkup = false;
                salesHaveMarkup = false;
            } else if (!isNoChange) {
                changeMarkupSales = false;
            } else {
                // untuk identifikasi dimana markup di ubah
                changeMarkupSales = true;
                salesBeforeHaveMarkup = false;
                salesHaveMarkup = false;
            }

            if (salesBeforeHaveMarkup) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_before_in_transaction));
            } else if (salesHaveMarkup) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_after_in_transaction));
            } else if (changeMarkupSales) {
                showCustomWarningDialog(getApplication().getString(R.string.salestype_markup_changed_in_transaction));
            } else {
                selectedSalesType = salesType;
                ControllerCartV2.setSalesType(salesType);

                setSalesType(true, false);
            }
        }
    }

    private void onCategoryProductClicked(RecyclerView recyclerView, int position, View v) {
        HelperLog.d("[MainActivity2][tableOnCreate][categoryClicked][orderCategoryProductView]");
        ModelProduct product = ((OrderProductAdapter) orderCategoryProductView.getRvProductList().getAdapter())
                .getItem(position);
        if (product != null) {
            if (product.isOnSale()) {
                showAlertOnNotSale(product, null, position);
            } else {
                continueAddProductTablet(product, position);
            }
        }
    }

    private void onDiscountClicked(View v) {
        // Order type 1 only gets a PPOB info message. That check comes before the split check, so
        // it applies even during a split payment.
        if (orderType == 1) {
            DialogFragment fragment = DialogInfoPPOB_.builder()
                    .ppobMessage(getResources().getString(R.string.ppob_diskon_transaksi)).build();
            if (!isFinishing()) {
                fragment.show(getSupportFragmentManager(), null);
            }
            return;
        }
        // While a split payment is in progress, the click is ignored without any message.
        if (this.isSplit == 1) {
            return;
        }
        // The result is kept in canChangeDiskon. Without EDIT_DISCOUNT permission an info alert is
        // shown instead, unless the activity is finishing.
        canChangeDiskon = HelperPermission
                .validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);
        if (canChangeDiskon) {
            editProductCart.setVisibility(View.GONE);
            closeRightDrawer();

            showAddDiscountPopup();
        } else if (!isFinishing()) {
            DialogUtils.createAlertDialogInfo(MainActivity2.this, getString(R.string.info_akses_ubah_diskon)).show();
        }
    }

    private void onVoucherClicked(View v) {
        // With no billing data the click does nothing. The tiers free, trial and Basic get the
        // upgrade popup before any PPOB or voucher handling.
        if (modelBillingV2 != null) {
            if (modelBillingV2.getTier() != null
                    && (modelBillingV2.getTier().equalsIgnoreCase("free")
                    || modelBillingV2.getTier().equalsIgnoreCase("trial")
                    || modelBillingV2.getTier().equalsIgnoreCase("Basic"))) {
                Dialogmanager dialogmanager = new Dialogmanager();
                dialogmanager.dialogPopUpTier(
                        modelBillingV2.getSubscriptionType(),
                        "voucher", false, false,
                        getSupportFragmentManager()
                );
            } else {

                if (orderType == 1) {
                    DialogFragment fragment = DialogInfoPPOB_.builder()
                            .ppobMessage(getResources().getString(R.string.ppob_voucher)).build();
                    if (!isFinishing()) {
                        fragment.show(getSupportFragmentManager(), null);
                    }
                    return;
                }
                editProductCart.setVisibility(View.GONE);
                closeRightDrawer();

                showAddVoucherPopUp();
            }
        }
    }

    private void onCancelOrderClicked(View v) {
        // An applied voucher must be cancelled first. This check comes before the PPOB and split
        // checks.
        if (ModelCartV2.redeemVoucherTransaction != null) {
            Dialogmanager manager = new Dialogmanager();
            manager.showDialogMustCancelVoucherFirst(MainActivity2.this);
        } else {
            if (orderType == 1) {
                DialogFragment fragment = DialogInfoPPOB_.builder()
                        .ppobMessage(getResources().getString(R.string.ppob_pembatalan_transaksi)).build();
                if (!isFinishing()) {
                    fragment.show(getSupportFragmentManager(), null);
                }
                return;
            }
            if (this.isSplit == 1) {
                return;
            }
            editProductCart.setVisibility(View.GONE);
            closeRightDrawer();

            showBatalkanPopup();
        }
    }

	/**
	 * Adding a name is ignored while isSplit is 1.
	 */
	private void onTambahNamaClick(View v) {
		if (isSplit == 1) {
			return;
		}
		closeRightDrawer();
		showTambahNamaPopup();
	}

	/**
	 * Barcode is scanned and delivered here.
	 */
	private boolean onBarcodeScanned(String code) {
		// The scanner stays stopped while the item is added and restarts afterwards. Returning
		// true marks the code as handled.
		orderCategoryProductView.stopScanner();
		addItemByBarcode(code);
		orderCategoryProductView.startScanner();
		return true;
	}

	private void onCartItemClick(RecyclerView recyclerView, int position, View v) {
		BeanCartItem cartItem = null;
		// The adapter position indexes getCartItemListNoDelete, not getCartItemList, so the bounds
		// check uses that list. A position of -1 or one past its end leaves nothing to edit.
		if (position != -1 && position < ControllerCartV2.getCartItemListNoDelete().size()) {
			cartItem = ControllerCartV2.getCartItemListNoDelete().get(position);
		}
		if (cartItem == null) return;

		// Custom amount rows reopen their own dialog. Any other non-product row is ignored.
		if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
			getCustomAmount(false);
			return;
		} else if (cartItem.getType() != BeanCartItem.Type.PRODUCT) {
			return;
		}

		// Popups and covers are hidden before the editor is shown, so they do not overlay it.
		orderCategoryProductView.setVisibilityPopupView(android.view.View.GONE);
		orderCategoryProductView.removeAllPopupViews();
		orderDetailTabletView.setVisibilityCoverDetail(android.view.View.GONE);
		orderDetailTabletView.setVisibilityCoverMejaPelanggan(android.view.View.GONE);
		orderDetailTabletView.setVisibilityCoverMatchHeight(android.view.View.GONE);
		// The position, uuid and item are kept so the editor can later write back to the same cart
		// row.
		mEditedPosition = position;
		editid = cartItem.getProduct_Uuid();
		editProductCart.setVisibility(android.view.View.VISIBLE);
		editProductCart.removeAllDisplayModifierList();
		editProductCart.removeAllModifierList();
		mEditedItem = cartItem;
		editProductCart.setDisplayTitle(cartItem.getTitle());
		editProductCart.setNamaProduk(cartItem.getTitle());
		editProductCart.setQty(HelperNumber.formatQuantity(cartItem.getQty()));
		editProductCart.setDisplayQty(HelperNumber.formatQuantity(cartItem.getQty()));
		editProductCart.setHarga(HelperNumber.formatAccounting(cartItem.getPrice()));
		editProductCart.setDisplayHarga(HelperNumber.formatAccounting(cartItem.getPrice()));
		// A discount of 0 means no discount. Only the non-RUPIAH unit adds the number and percent
		// symbol to the label. The shown value is rounded to a whole number, so 2500.6 becomes
		// 2501.
		if (cartItem.getDiscount() != 0) {
			editProductCart.hideDisplayDiskon(android.view.View.VISIBLE);
			double discount;
			if (cartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
				discount = Math.round(cartItem.getDiscount());
				editProductCart.setDisplayLabelDiskon("Diskon ");
			} else {
				discount = Math.round(cartItem.getDiscount());
				String labelDiskon = " " + HelperNumber.format(cartItem.getDiscount()) + getResources().getString(R.string.symbol_percent);
				editProductCart.setDisplayLabelDiskon("Diskon " + labelDiskon);
			}
			editProductCart.setDiskon(HelperNumber.formatQuantity(discount));
			editProductCart.setDisplayDiskon(HelperCurrency.format(discount));
			editProductCart.setlabelBtnDiskon(getString(R.string.ubah_diskon));
		} else {
			editProductCart.setDiskon("");
			editProductCart.hideDisplayDiskon(android.view.View.GONE);
			editProductCart.setlabelBtnDiskon(getString(R.string.tambah_diskon));
		}

		editProductCart.setProductDiscountUnitV2(cartItem.getDiscountUnitV2());
		editProductCart.hideListModifier(cartItem.getModifierV2().size() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);

		// Notes appear only when non-null and non-empty, in the highlight colour.
		if (cartItem.getNotes() != null && cartItem.getNotes().length() > 0) {
			editProductCart.setDisplayCatatan((Html.fromHtml(getResources().getString(R.string.label_notes)
					+ "<font color=#16AFCA>" + Html.escapeHtml(cartItem.getNotes())
					+ "</font>")));
			editProductCart.setVisibilityDisplayNotes(android.view.View.VISIBLE);
		} else {
			editProductCart.setVisibilityDisplayNotes(android.view.View.GONE);
		}
		editProductCart.setCatatan(cartItem.getNotes());
		editProductCart.setlabelBtnCatatan(getString(cartItem.getNotes() != null && cartItem.getNotes().length() > 0 ? R.string.ubah_catatan : R.string.label_add_note));
		ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
		ArrayList<ModelVariants> modelVariants = controllerProductVariant.getVariants(cartItem.getProduct_id());
		ArrayList<ModelProductModifiersV2> productModifiersV2s = controllerProductModifiersV2.getProductModifiersV2ByProductUUId(cartItem.getProduct_id());
		// The modifier button appears only when the product has variants or modifiers. Otherwise
		// the modifier row and its button are both hidden.
		if ((productModifiersV2s != null && productModifiersV2s.size() > 0) || (modelVariants != null && modelVariants.size() > 0)) {
			if (modelVariants != null && modelVariants.size() > 0) {
				editProductCart.setCtvUbahModifier("Varian / Opsi Tambahan");
				editProductCart.setVisibilityButtonModifier(android.view.View.VISIBLE);
				String modifier = generateModifierString(cartItem);
				editProductCart.setModifier(modifier);
				editProductCart.setDisplayModifier(modifier);
				editProductCart.setVisibilityModifier(modifier != null && modifier.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
			} else {
				editProductCart.setCtvUbahModifier("Varian / Opsi Tambahan");
				editProductCart.setVisibilityButtonModifier(android.view.View.VISIBLE);
			    String modifier = generateModifierString(cartItem);
				editProductCart.setModifier(modifier);
				editProductCart.setVisibilityModifier(modifier != null && modifier.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
				editProductCart.setDisplayModifier(modifier);
			}
		} else {
			editProductCart.setVisibilityModifier(android.view.View.GONE);
			editProductCart.setVisibilityButtonModifier(android.view.View.GONE);
		}
		// Runs last, after every editor field above has been filled from the cart item.
		setupEditCartItem();
	}

	private void onCategoryClick(RecyclerView recyclerView, int position, View v) {
		HelperLog.d("[MainActivity2][tableOnCreate][categoryClicked][orderDetailTabletView]");
		// The search text is cleared even when the position is -1 and nothing else happens.
		orderCategoryProductView.clearSearchText();
		if (position == -1) return;
		CategoryListAdapter adapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
		adapter.setSelected(position);
		this.position = position;
		queryProduct(position, 0);
	}

	/**
	 * Collapses the previously selected row back to its info view. This only happens when that row
	 * is currently on screen, because ListView children exist only for visible rows. The child
	 * index is relative to the first visible row: previous 12 with first visible 10 gives child 2.
	 */
	private void listItemClick(ViewGroup listView, int position) {
		if (previousSelectedItem >= 0
				&& previousSelectedItem != position
				&& previousSelectedItem >= listViewOrders.getFirstVisiblePosition()
				&& previousSelectedItem <= listViewOrders.getLastVisiblePosition()) {
			View previousChild = listView.getChildAt(previousSelectedItem - listViewOrders.getFirstVisiblePosition());
			RelativeLayout orderInfo = previousChild.findViewById(R.id.LinearLayoutOrderInfo);
			LinearLayout orderButtons = previousChild.findViewById(R.id.LinearLayoutOrderButtons);
			orderInfo.setVisibility(View.VISIBLE);
			orderButtons.setVisibility(View.GONE);
		}
	}

	/**
	 * Each promo entry whose key maps to the DISCOUNT type is removed if present and appended
	 * again. This leaves one copy of it at the end of the cart list. Other promo types are
	 * skipped.
	 */
	private void mergeWithDiscount() {
		Map<String, BeanCartItem> listItemDiscounts = ControllerCartV2.getMapItemPromoList();
		for (Map.Entry<String, BeanCartItem> entry : listItemDiscounts.entrySet()) {
			BeanCartItem cartItem = entry.getValue();
			String key = entry.getKey();
			String discountType = QuarerioUtil.getDiscountTypeFromKeyMap(key);
			if (discountType.equalsIgnoreCase("DISCOUNT")) {
				if (ControllerCartV2.getCartItemList().contains(cartItem)) {
					ControllerCartV2.getCartItemList().remove(cartItem);
				}
				ControllerCartV2.getCartItemList().add(cartItem);
			}
		}
	}

	private void onTabSelected(int position, int pager_position, boolean refresh) {
		// Set here and not cleared in this method.
		isLoading = true;
		// A non-empty search replaces the category ordering. Results are filtered by keyword
		// according to the pager position.
		if (mEditTextSearch.getText().toString().length() > 0) {
			// Cleared first, so results from the previous tab do not build up.
			mProducts.clear();
			// With PPOB active, pager position 1 is the digital tab. Keyword, category and the
			// rest shift one place to the right.
			if (HelperSetting.getDivaPPOBActive(context)) {
				if (pager_position == 0) {
					mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(mEditTextSearch.getText().toString()));
				} else if (pager_position == 1) {
					// Replaces the list reference with the digital product list instead of filling
					// the current list.
					mProducts = getListDigitalProduct();
				} else if (pager_position == 2) {
					mProducts.addAll(controllerProduct.getProductsByKeyword(mEditTextSearch.getText().toString()));
				}else {
					mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(mEditTextSearch.getText().toString(), category));
				}
			} else {
				if (pager_position == 0) {
					mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(mEditTextSearch.getText().toString()));
				} else if (pager_position == 1) {
					mProducts.addAll(controllerProduct.getProductsByKeyword(mEditTextSearch.getText().toString()));
				} else {
					mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(mEditTextSearch.getText().toString(), category));
				}
			}
			updateProducts(pager_position, true);
		} else {
			// Sorting mirrors queryProductPosition. With no stored position, products sort by name
			// ascending.
			ModelProductPosition modelProductPosition = controllerProduct.getProductPositionByCategory(category);
			if (modelProductPosition == null) {
				changeListNotCustom(position, pager_position, category, "name COLLATE NOCASE ASC", refresh);
			} else {
				if (modelProductPosition.is_custom()) {
					changeListCustom(position, pager_position, category, refresh);
				} else {
					changeListNotCustom(position, pager_position, category, modelProductPosition.getOrder_by() + " COLLATE NOCASE " + modelProductPosition.getAsc_dsc(), refresh);
				}
			}
		}
	}


	private void openCustomAmountDialog(@NonNull ModelProduct product, boolean refresh) {
		// The current custom-amount total and note are passed so the dialog opens prefilled.
		CustomAmountDialog dialog = CustomAmountDialog.newInstance(product, ControllerCartV2.getTotalPriceCustomAmount(), ControllerCartV2.getCustomAmountNote(), refresh);
		dialog.setCallback(product1 -> MainActivity2.this.onCustomAmountEntered(product1));
		dialog.show(getSupportFragmentManager(), null);
	}

	private void openSalesTypeDialog(boolean refresh) {
		// The dialog gets its own copy of the sales type list.
		SalesTypeDialog dialog = SalesTypeDialog.newInstance(new ArrayList<>(salesTypes), selectedSalesType);
		dialog.setCallback(salesType -> MainActivity2.this.onSalesTypeSelected(salesType));
		dialog.show(getSupportFragmentManager(), TAG);
	}

	private void phoneOnCreate(){
		// A fresh phone screen starts with an empty cart and order id 0, which marks a new order.
		ControllerCartV2.clear(MainActivity2.this);
		HelperSetting.currentOrderId = 0;
		initPhone();
	}

	private void phoneOnResume(){
		orderProductView.getPagerAdapter().notifyDataSetChanged();

		// A saved customer name is shown only for the "default" type when its id resolves.
		// Otherwise the raw currentOrderIdCustomer text is shown.
		if (HelperSetting.currentOrderIdCustomer != null) {
			controllerCustomer = new ControllerCustomer(this);
			ModelCustomer customerByName = null;
			if (HelperSetting.currentCustomerType.equals("default")) {
				try {
					if (HelperSetting.customerId != null)
						customerByName = controllerCustomer.getCustomerById(HelperSetting.customerId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (customerByName != null) {
				orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
				orderProductView.setNamaPelanggan(customerByName.getName());
			} else {
                orderProductView.setNamaPelanggan(HelperSetting.currentOrderIdCustomer);
                orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
            }
		}

		HelperLog.d("[MainActivity2][phoneOnResume] ControllerOrderList customer name: " + ControllerOrderList.getmCurrentCustomerName());

		// A name picked through ControllerOrderList overrides the one above. The chosen ids are
		// then reset to -1 and 0, so the pick applies to one resume only.
		if (ControllerOrderList.getmCurrentCustomerName() != null && ControllerOrderList.getmCurrentCustomerName().length() > 0) {
			orderProductView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
			orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
			orderProductView.setVisibilityTierCustomer(View.GONE);

			HelperLog.d("[MainActivity2][phoneOnResume] gettCurrentCustomerId : " + ControllerOrderList.gettCurrentCustomerId());
			HelperLog.d("[MainActivity2][phoneOnResume] HelperSetting.customerUUID : " + HelperSetting.customerUUID);
			HelperLog.d("[MainActivity2][phoneOnResume] mCustomerChoosenId : " + mCustomerChoosenId);

			ControllerOrderList.setCurrentCustomerId(-1);
			mCustomerChoosenId = 0;
		}

        orderProductView.onPageSelected(pager_position);
		if (!(HelperSetting.getModules(context) == null)
				&& HelperSetting.getModules(context).contains("table")) {
			orderProductView.setVisibilityMeja(android.view.View.VISIBLE);
		} else {
			orderProductView.setVisibilityMeja(android.view.View.GONE);
		}
		Set<String> permissionTier = HelperSetting.getPermissionTier(context);
		// The tier check is skipped unless billing, permissions and tier are all present. The
		// "free" tier locks table and customer features whatever the permissions say.
		if (modelBillingV2 != null && permissionTier != null && modelBillingV2.getTier() != null) {
			if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permissionTier.contains("manage table")) {
                orderProductView.setVisibilityTierTable(android.view.View.GONE);
			} else {
                orderProductView.setVisibilityTierTable(android.view.View.VISIBLE);
                orderProductView.setColorTextViewMeja(context);
			}

			if (!modelBillingV2.getTier().equalsIgnoreCase("free") && permissionTier.contains("manage customer")) {
				orderProductView.setVisibilityTierCustomer(android.view.View.GONE);
			} else {
                orderProductView.setVisibilityTierCustomer(android.view.View.VISIBLE);
                orderProductView.setColorTextViewCustomer(context);
			}
		}

		// The continue button shows only while the cart has items.
		if (ControllerCartV2.getCartItemList().size() > 0) {
			orderProductView.showLanjutkan();
		} else {
			orderProductView.hideLanjutkan();
		}

		// A table number of 0 or less means no table is assigned.
		if (ControllerTableV2.currentTableNumber > 0) {
			ControllerTableV2 controllerTable = new ControllerTableV2(MainActivity2.this);
			ModelTableV2 table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
			orderProductView.setNomorMeja(table.getName());
			orderProductView.setVisibilityClearMeja(android.view.View.VISIBLE);
		}

		updateCustomAmountButton();

		HelperLog.d("[MainActivity2][phoneOnResume]HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
		// A new order gets order id 0. Its number restarts at 1 after a recap, otherwise it is the
		// last stored number plus one, so 41 gives 42. An edited order keeps its own number and
		// service charge flag.
		if (!isEditOrder) {
			HelperSetting.currentOrderId = 0;
			if (HelperSetting.getIsAfterRekap(context)) {
				HelperSetting.currentOrderNumber = 1;
			} else {
				HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
			}
			orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
		} else {
			ModelOrderV2 order = controllerOrder.getOrderById(HelperSetting.currentOrderId);
			mEditedOrder = order;
			if (order != null) {
				ControllerCartV2.useServiceCharge = order.getUseServiceCharge();
			}
			if (order != null) {
				HelperSetting.currentOrderNumber = order.getOrder_number();
				orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
			}
		}
	}

	private void queryProduct(int pos, int pager_pos) {
		// Pager positions map to categories. Position 0 always uses a fixed category id. Position
		// 1 clears the category only when PPOB is off, and keeps the previous value when it is on.
		// Position 2 clears it only when PPOB is on. All others go through defaultCategory.
		switch (pos) {
			case 0:
				category = "8a6b6ea3aa08285be1d4e00725aa9090";
				break;
			case 1:
				if (!HelperSetting.getDivaPPOBActive(context)) {
					category = "";
				}
				break;
			case 2:
				if (HelperSetting.getDivaPPOBActive(context)) {
					category = "";
				} else {
					defaultCategory(pos);
				}
				break;
			default:
				defaultCategory(pos);
				break;
		}

		queryProductPosition(pos, pager_pos, category);
	}

	private void queryProductPosition(int pos, int pager_pos, String category) {
		// A stored position gives either a custom order or an ORDER BY fragment. For example,
		// order_by "price" with asc_dsc "DESC" builds "price COLLATE NOCASE DESC". COLLATE NOCASE
		// makes the sort ignore case.
		ModelProductPosition modelProductPosition = this.controllerProduct.getProductPositionByCategory(category);
		if (MainActivity2.this.getResources().getBoolean(R.bool.is_phone)) {
			if (modelProductPosition == null) {
				changeListNotCustomForMobile(pager_pos, pos, category, "name COLLATE NOCASE ASC");
			} else {
				if (modelProductPosition.is_custom()) {
					changeListCustomForMobile(pager_pos, pos, category);
				} else {
					changeListNotCustomForMobile(pager_pos, pos, category, modelProductPosition.getOrder_by() + " COLLATE NOCASE " + modelProductPosition.getAsc_dsc());
				}
			}
		} else {
			if (modelProductPosition == null) {
				changeListNotCustomForTablet(pager_pos, pos, category, "name COLLATE NOCASE ASC");
			} else {
				if (modelProductPosition.is_custom()) {
					changeListCustomForTablet(pager_pos, pos, category);
				} else {
					changeListNotCustomForTablet(pager_pos, pos, category, modelProductPosition.getOrder_by() + " COLLATE NOCASE " + modelProductPosition.getAsc_dsc());
				}
			}
		}
	}

    /**
     * Order matters: promo lines are split out first, each product's promo list is emptied, promos
     * are re-applied item by item, and only then is the transaction discount merged on top.
     */
    private void refreshCart() {
        HelperLog.d("[MainActivity2][refreshCart]");
        // Remove all promos
        ModelCartV2.splitPromoItem();

        for (BeanCartItem cartItem : ControllerCartV2.getCartItemListNoDelete()) {
            if (cartItem.getType() == BeanCartItem.Type.PRODUCT){
                cartItem.setModelPromoV2s(new ArrayList<>());
            }
            ModelCartV2.newApplyPromo(this, cartItem);
        }

        // Calculate discount and promo transaction
        mergeWithDiscount();

        // The continue action follows getCartItemList, while promos above are applied over
        // getCartItemListNoDelete.
        if (ControllerCartV2.getCartItemList().size() > 0) {
            orderProductView.showLanjutkan();
        } else {
            orderProductView.hideLanjutkan();
        }
    }

    private void refreshPresentation() {
        // The secondary screen is updated only when HelperSetting.isSunmiDevice() is true;
        // otherwise this does nothing.
        if (HelperSetting.isSunmiDevice()) {
            RoutePresentation.getInstance().updateScreenMain(
                    1,
                    mEditedOrder,
                    null);
        }
    }

    private void refreshSalesType(SalesType currentSalesType) {
        if (salesTypes == null || salesTypes.size() == 0) {
            return;
        }

        for (SalesType salesType : salesTypes) {
            if (currentSalesType != null && salesType.getId().equals(currentSalesType.getId())) {
                selectedSalesType = salesType;
            }
        }
    }

    private void requestBluetoothPrivileged() {
        // On this branch the request is issued every time without checking the grant; on API 23
        // and up it is requested only when not yet granted, and below API 23 nothing is requested.
        // Results arrive with request code 2000.
        if (HelperSetting.isSunmiDevice()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.BLUETOOTH_PRIVILEGED
            }, 2000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_PRIVILEGED) !=
                    PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.BLUETOOTH_PRIVILEGED
                }, 2000);
            }
        }
    }

    private void sendFCMTokenToServer(@NonNull String newToken) {
        // The token is saved locally before the request, so it is kept whatever the server call
        // returns.
        new SessionFCM(this).setTokenFCM(newToken);
        // Errors and the progress dialog are switched off so the upload stays silent; the chained
        // setters return a more general type, hence the cast.
        HttpConnectionManager connectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(this)
                .showDialog(false)
                .setConnectionListener(this);

        RequestSetFCM request = new RequestSetFCM();
        request.setFcmToken(newToken);
        connectionManager.sendFcmToken(request);
    }

    private void setDataAdapterCart() {
        // Barcode adds are blocked while the adapter is cleared and refilled. With a null adapter
        // only the promo merge runs.
        barcodeCanAdd = false;
        ModelCartV2.mergeWithPromoItem(this);
        if (mListViewCartAdapter != null) {
            mListViewCartAdapter.clear();
            mListViewCartAdapter.addAll(ControllerCartV2.getCartItemListNoDelete());
            mListViewCartAdapter.notifyDataSetChanged();
        }
        barcodeCanAdd = true;
    }

    @SuppressLint("SetTextI18n")
    private void setDataCounting(int itemCount, TextView textViewCount, ImageView imageViewCart) {
        // Counts above 9 show "9+", so 12 shows "9+" and 3 shows "3".
        textViewCount.setText(String.valueOf("" + (itemCount > 9 ? "9+" : itemCount)));
        // Zero or a negative count hides the badge.
        textViewCount.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
        // On phones the cart icon is pushed down by line_space_5dp only while the badge is
        // visible.
        if (getResources().getBoolean(R.bool.is_phone))
        {
            ((FrameLayout.LayoutParams) imageViewCart.getLayoutParams()).topMargin = itemCount > 0? (int)getResources().getDimension(R.dimen.line_space_5dp) : 0;
        }
    }

    private void setProductsView(int type) {
        HelperLog.d("[MainActivity2][setProductsView]");
        mEditTextSearch.setEnabled(true);
        showBarcodeScanner(false);

        // 0 selects the grid; any other value selects the list. The choice is stored through
        // HelperSetting.
        if (type == 0) {
            mGridViewProduct.setVisibility(View.VISIBLE);
            mGridViewProductAdapter.notifyDataSetChanged();
            mListViewProduct.setVisibility(View.GONE);
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_black);
            mImageViewList.setImageResource(R.drawable.ic_view_list_grey);
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.VISIBLE);
            mListViewProductAdapter.notifyDataSetChanged();
            mImageViewGrid.setImageResource(R.drawable.ic_view_grid_grey);
            mImageViewList.setImageResource(R.drawable.ic_view_list_black);
        }

        productsView = type;
        HelperSetting.setProductsViewType(this, type);
    }

    private void setSalesType(boolean withoutDisc, boolean refresh) {
        // With withoutDisc true the current selection is kept as is. salesTypes must be non-null
        // here, since isEmpty is called on it.
        if (!withoutDisc) {
            if (mEditedOrder == null) {
                if (!salesTypes.isEmpty()) {
                    // A new order takes the first sales type only when none is selected yet, so a
                    // user's earlier choice survives.
                    if (selectedSalesType == null) {
                        HelperLog.d("Sales type set: " + salesTypes.get(0).getName());
                        selectedSalesType = salesTypes.get(0);
                    }
                }
            } else {
                SalesType salesType = new Gson().fromJson(mEditedOrder.getSalesTypeJson(), SalesType.class);
                // A null result leaves the previous selection unchanged.
                if (salesType != null) selectedSalesType = salesType;
            }
        }

        if (refresh) {
            refreshSalesType(selectedSalesType);
        }

        String salesType = null;
        // With no sales type selected, the cart keeps its sales type and the views below receive a
        // null name.
        if (selectedSalesType != null) {
            salesType = selectedSalesType.getName();

            ControllerCartV2.setSalesType(selectedSalesType);

            // Tablets refresh the category product list in place; phones rebuild the pager and
            // restore the tab that was open.
            if (!getResources().getBoolean(R.bool.is_phone)) {
                orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                orderCategoryProductView.getProductAdapter().notifyDataSetChanged();
            } else {
                int mCurrentProductPosition = orderProductView.getCurrentTabPosition();
                new ProductListAdapter(context, selectedSalesType, mProducts, null, this::onLongClickListener);
                pagerAdapter = new ProductPagerAdapter(MainActivity2.this, mProductCategoriesList);
                orderProductView.setPagerAdapter(pagerAdapter);
                orderProductView.setTabPosition(mCurrentProductPosition);
            }
        }

        if (orderDetailTabletView != null){
            orderDetailTabletView.setSalesType(salesType);
        }

        if (orderProductView != null)
        {
            orderProductView.setSalesType(salesType);
            // Only the visible page is refreshed, with prices marked up for the selected sales
            // type.
            int mCurrentProductPosition = orderProductView.getCurrentTabPosition();
            ProductListView mCurrentProductListView = orderProductView.getProductListView(mCurrentProductPosition);
            if (mCurrentProductListView != null) {

                HelperLog.d("[MainActivity2] [onSalesTypeChange] product position" + mCurrentProductPosition);
                HelperLog.d("[MainActivity2] [onSalesTypeChange] product size" + mProducts.size());
                mCurrentProductListView.setProducts(UtilsProduct.makeMarkupPriceProductList(mProducts, selectedSalesType));
                mCurrentProductListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void setupEditCartItem() {
        // mEditedItem and mAction must be set before this runs; mAction is dereferenced directly.
        boolean canChangePriceItem = HelperPermission.validatePermission(this, HelperPermission.Permission.CHANGEPRICE);
        boolean canEditDiscount = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);
        int revision = mEditedItem.getRevision();
        // Items of the current revision or a take-away order are fully editable
        if (mAction.equals("take") || revision == ControllerCartV2.getCurrentRevision()) {
            canChangePrice = canChangePriceItem;
            canChangeQty = true;
            canChangeNotes = true;
            canChangeDiskon = canEditDiscount;
            canChangeModifier = true;
            canChangeSave = true;
            canChangeDelete = true;
        } else {
            // Items from older revisions also need EDIT_ORDER, so a cashier without it gets a
            // read-only item even with price or discount rights.
            boolean canEditOrder = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_ORDER);
            canChangePrice = canEditOrder && canChangePriceItem;
            canChangeQty = canEditOrder;
            canChangeNotes = canEditOrder;
            canChangeDiskon = canEditOrder && canEditDiscount;
            canChangeModifier = canEditOrder;
            canChangeSave = canEditOrder;
            canChangeDelete = canEditOrder;
        }

    }

    private void showAddDiscountPopup() {
        AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(MainActivity2.this);
        // Width is 45% of the device height, e.g. 1000 px gives 450 px.
        addDiscountPhoneView.setLayoutParams(new RecyclerView.LayoutParams((int) (deviceHeight * 0.45), RecyclerView.LayoutParams.WRAP_CONTENT));
        // Cash and percent each have their own input length limit, kept in step with the selected
        // unit by the unit handlers below.
        if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
            addDiscountPhoneView.setDiscCashSelected(true);
            addDiscountPhoneView.setDiscPercentSelected(false);
            addDiscountPhoneView.setTextLengthByType(9);
        } else {
            addDiscountPhoneView.setDiscCashSelected(false);
            addDiscountPhoneView.setDiscPercentSelected(true);
            addDiscountPhoneView.setTextLengthByType(5);
        }

        double mCurrentDiscount = ControllerCartV2.getCartDiscount();
        // A zero discount leaves the field empty.
        if (mCurrentDiscount != 0) {
            addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(mCurrentDiscount));
        }

        ControllerPromoV2 mControllerPromo = new ControllerPromoV2(MainActivity2.this);

        addDiscountPhoneView.setRecyclerListener(this);

        // The promo controller is opened only around the special-promo queries and closed right
        // after.
        mControllerPromo.open();
        if (mControllerPromo.getActivePromosSpecial().size() > 0) {
            addDiscountPhoneView.setList(mControllerPromo.getActivePromosSpecial());
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.VISIBLE);
        } else {
            addDiscountPhoneView.setVisibilityListPromoSpecial(View.GONE);
        }
        mControllerPromo.close();

        addDiscountPhoneView.setListener(new CallbackAddDiscount() {
            @Override
            public void onDiscountCancelClicked(View view) {
                orderCategoryProductView.setVisibilityPopupView(View.GONE);
                orderCategoryProductView.removeAllPopupViews();
                orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
            }

            @Override
            public void onUnitRupiahClicked(View view) {
                // These handlers update both the popup's selection and cartDiscountUnit; the save
                // path reads both.
                addDiscountPhoneView.setDiscCashSelected(true);
                addDiscountPhoneView.setDiscPercentSelected(false);
                cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
                addDiscountPhoneView.setTextLengthByType(9);
            }

            @Override
            public void onUnitPercentClicked(View view) {
                addDiscountPhoneView.setDiscCashSelected(false);
                addDiscountPhoneView.setDiscPercentSelected(true);
                cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
                addDiscountPhoneView.setTextLengthByType(5);
            }

            @Override
            public void onDiscountSaveClicked(View view, String strDiscount, ModelPromoV2 modelPromo) {
                HelperLog.d("[MainActivity2][onDiscountSaveClicked] 1 strDiscount:" + strDiscount + ", view:" +view);
                //CASE CUSTOMER TYPE, CEK DATA PELANGGAN ORDER DI AMBIL DARI PELANGGAN YANG DI SIMPAN TERAKHIR KALI
                if (modelPromo != null && modelPromo.isAppliedToCustomerType()) {
                    ControllerCustomer customerController = new ControllerCustomer(MainActivity2.this);
                    ModelCustomer model;

                    // An empty customer id counts as no customer. A non-empty one must hold a
                    // decimal integer, since Integer.parseInt throws otherwise.
                    if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)){
                        model= customerController.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
                    } else {
                        model = null;
                    }
                    String idPromoCustomerType = (model != null) ? model.getCustomerTypeId() : null;
                    boolean hasCustomerSelected = (model != null);

                    boolean allowedCustomerType = false;
                    // A customer without a uuid counts as selected but is never allowed. A promo
                    // with no customer-type list, or an empty one, rejects every customer.
                    if (model != null && !TextUtils.isEmpty(model.getUuid())) {
                            if (modelPromo.getPromoCustomerType() != null) {
                                ArrayList<PromoCustomerTypeData> listPromoCustomerType = modelPromo.getPromoCustomerType().getData();
                                if (listPromoCustomerType != null && !listPromoCustomerType.isEmpty()) {
                                    for (PromoCustomerTypeData promoCustomer : listPromoCustomerType) {
                                        // Objects.equals also matches when both ids are null.
                                        if (Objects.equals(promoCustomer.getMId(),idPromoCustomerType)) {
                                            allowedCustomerType = true;
                                            break;
                                        }
                                    }
                                }
                            }
                    }

                    // The warning differs by whether a customer was found, and the save stops
                    // without changing the cart.
                    if (!allowedCustomerType) {
                        String promoName = modelPromo.getMTitle();
                        // An empty promo title falls back to "Diskon ini".
                        if (TextUtils.isEmpty(promoName)) promoName = "Diskon ini";
                        String message;
                        if (hasCustomerSelected){
                            message = promoName + " tidak berlaku pada pelanggan yang Anda pilih!";
                        } else {
                            message = promoName + " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                        }
                        new android.app.AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.attention)
                                .setMessage(message)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        return;
                    }
                }

                if (OrderUtilsV2.validateCartDiscount(view.getContext(), strDiscount, cartDiscountUnit) || isFinishing()) {
                    // The unit passed here comes from the popup's own selection, not from
                    // cartDiscountUnit.
                    applyDiscountTransaction(addDiscountPhoneView.isPercentDisc() ?
                            ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH,
                            strDiscount);

                    // A manual cart discount replaces any special promo, redeemed voucher and
                    // transaction promo. These are cleared after the discount is applied.
                    ModelCartV2.deletePromoSpecial();
                    cancelRedeemVoucher();
                    ModelCartV2.promoTransaction = null;
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else {
                    // The invalid message follows cartDiscountUnit: percent or rupiah wording.
                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(R.string.attention)
                            .setMessage((cartDiscountUnit == ModelCartV2.DiscountUnit.PERCENT) ?
                                    R.string.diskon_persen_invalid : R.string.diskon_rp_transaksi_invalid)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }
        });
        // The covers block the detail and table/customer panels while the popup is open; cancel
        // and a successful save hide them again.
        orderCategoryProductView.addPopupView(addDiscountPhoneView);
        orderCategoryProductView.setVisibilityPopupView(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverDetail(View.VISIBLE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.VISIBLE);

    }

    private void showBatalkanPopup() {
        // Inflating against the frame container without attaching gives the view LayoutParams, so
        // getLayoutParams() below is not null. With a null parent it would return null and setting
        // the width would throw.
        final View view = LayoutInflater.from(MainActivity2.this).inflate(R.layout.view_popup_batalkan_transaksi, orderCategoryProductView.getFrameContainer(), false);

        //set width modal
        view.getLayoutParams().width = (int) ((double) deviceHeight * 0.35);

        final ImageView ivClose = view.findViewById(R.id.ivClose);
        final LinearLayout llBatalkan = view.findViewById(R.id.llBatalkanTransaksi);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();

                // Closing undoes everything the popup set up below: it hides and empties the popup
                // container and drops the three covers. Keep both lists in step.
                if (id == R.id.ivClose) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();

                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.id.llBatalkanTransaksi) {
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

        final ImageView ivClose = view.findViewById(R.id.ivClose);
        final TextInputEditText edtName = view.findViewById(R.id.edtName);

        edtName.setText(ControllerOrderList.getmCurrentCustomerName());

        final LinearLayout llSimpan = view.findViewById(R.id.llSimpan);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();

                // This dialog is an AlertDialog, yet closing it also clears the category popup
                // container and the three covers.
                if (id == R.id.ivClose) {
                    HelperUtils.closeKeyboard(MainActivity2.this, edtName);
                    dialogTambahNama.dismiss();

                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();

                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.id.llSimpan) {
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
        LinearLayout linearLayoutBarcodeScannerIndicator = findViewById(R.id.linearLayoutBarcodeScannerIndicator);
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

        final ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tv_use_service_charge_question = view.findViewById(R.id.tv_use_service_charge_question);
        TextView tv_active_service_charge_yes_no = view.findViewById(R.id.tv_active_service_charge_yes_no);

        // A value of 0 means service charge is off. The texts describe the state the user is asked
        // to change.
        if (ControllerCartV2.useServiceCharge == 0) {
            tv_use_service_charge_question.setText(getResources().getString(R.string.service_deactivated_question));
            tv_active_service_charge_yes_no.setText(getResources().getString(R.string.service_deactivated));
        } else {
            tv_use_service_charge_question.setText(getResources().getString(R.string.service_activated_question));
            tv_active_service_charge_yes_no.setText(getResources().getString(R.string.service_activated));
        }

        final LinearLayout ll_no = view.findViewById(R.id.ll_no);
        final LinearLayout ll_yes = view.findViewById(R.id.ll_yes);

        OnSafeClickListener onClickListener = new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                int id = v.getId();
                if (id == R.id.ivClose || id == R.id.ll_no) {
                    dialogUseServiceCharge.dismiss();
                } else if (id == R.id.ll_yes) {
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

    // Returns 1 when the order was saved, 0 when nothing was saved.
    private int simpanOrder(byte orderStatus, ModelOrderV2 order, boolean isMejaPerluBeratas) {
        if (ControllerCartV2.isEmpty() && !isFinishing()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            mCartItemList = ControllerCartV2.getCartItemList();

            controllerOrder.open();

            int orderIdCurrent = 0;
            // The order id is picked in this order: a current list order with a positive id, then
            // the edited order, then HelperSetting.currentOrderId. A null lookup result means
            // nothing is stored yet, so a new order is created.
            boolean isListOrderCurrent = modelOrderV2Current != null && modelOrderV2Current.getId() > 0;
            if (isListOrderCurrent) {
                orderIdCurrent = modelOrderV2Current.getId();
                HelperLog.d("[MainActivity2] [simpanOrder] orderId 1 :" + orderIdCurrent);
            } else {
                  if(mEditedOrder !=null ){
                      orderIdCurrent = mEditedOrder.getId();
                      HelperLog.d("[MainActivity2] [simpanOrder] modelOrderV2Current :" + modelOrderV2Current);
                      HelperLog.d("[MainActivity2] [simpanOrder] orderId 2 :" + orderIdCurrent);
                  }else{
                      orderIdCurrent = HelperSetting.currentOrderId;
                      HelperLog.d("[MainActivity2] [simpanOrder] orderId: 3" + orderIdCurrent);
                  }
            }
            HelperLog.d("[MainActivity2] [simpanOrder] orderId:" + orderIdCurrent);

            ModelOrderV2 mOrder = controllerOrder.getOrderById(orderIdCurrent);


            HelperLog.d("[MainActivity2] [simpanOrder] modelOrderV2Current:" + modelOrderV2Current);
            HelperLog.d("[MainActivity2] [simpanOrder] mEditedOrder:" + mEditedOrder);
            HelperLog.d("[MainActivity2] [simpanOrder] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
            HelperLog.d("[MainActivity2] [simpanOrder] order:" + mOrder);
            if (mOrder == null) {
                // A new order cannot take a table whose orderId is anything other than -1. The
                // user is warned and nothing is saved.
                if (ControllerTableV2.currentTableNumber > 0) {
                    ModelTableV2 table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                    if (table != null && !(table.getOrderId() == -1)) {
                        if (!isFinishing()) {
                            dialogmanager.alertDialog(getResources().getString(R.string.info_table_filled_title), getResources().getString(R.string.info_table_filled), getResources().getString(R.string.ok), this);
                        }
                        return 0;
                    }
                }

                ModelOrderV2 orderCopy = new ModelOrderV2();
                // For status 1 the caller's order object itself is used, not a copy, so
                // buildWholeOrder writes into the caller's instance.
                if (orderStatus == 1) {
                    orderCopy = order;
                }

                buildWholeOrder(orderCopy);
                mOrder = controllerOrder.createWholeOrder(orderCopy);
            } else {
                //set status baru dan server id;
                if (orderStatus == 1) {
                    mOrder.setReceiptCode(order.getReceiptCode());
                    mOrder.setServerId(order.getServerId());
                    mOrder.setOrderType(1);
                }

                buildWholeOrder(mOrder);
                mOrder = controllerOrder.updateWholeOrder(mOrder, false);
            }
            int lastOrderId = mOrder.getId();
            // Stored before the table loops, because they match tables against this id.
            HelperSetting.currentOrderId = lastOrderId;
            HelperLog.d("[MainActivity2] [simpanOrder] mEditedOrder:" + mEditedOrder);
            HelperLog.d("[MainActivity2] [simpanOrder] ControllerTableV2.currentTableNumber:" + ControllerTableV2.currentTableNumber);

            // With a table selected, every table still holding this order is first freed (-1 marks
            // a free table), then the selected table is bound to it. This keeps the order on one
            // table only, even when it is moved from another table. The bump makes the selected
            // table's version the newest: a latest version of 41 gives 42.
            if (ControllerTableV2.currentTableNumber > 0) {
                controllerTable.open();
                List<ModelTableV2> tables = controllerTable.getAllTables();
                for (ModelTableV2 table : tables) {
                    HelperLog.d("[MainActivity2] [simpanOrder] modelTable.getOrderId():" + table.getOrderId() + ", HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
                    if (table.getOrderId() == HelperSetting.currentOrderId) {
                        table.setOrderId(-1);
                        controllerTable.updateTable(table);
                    }
                }
                ModelTableV2 table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                table.setOrderId(mOrder.getId());
                table.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1L);
                controllerTable.updateTable(table);
                controllerTable.close();

                mOrder.setTable_number(ControllerTableV2.currentTableNumber);
            } else {
                // Without a selected table, the order is only released from any table it was bound
                // to.
                controllerTable.open();
                List<ModelTableV2> tables = controllerTable.getAllTables();
                for (ModelTableV2 table : tables) {
                    if (table.getOrderId() == HelperSetting.currentOrderId) {
                        table.setOrderId(-1);
                        controllerTable.updateTable(table);
                    }
                }
            }

            // Tablet only. The next transaction number is the last inserted number plus one, so 57
            // gives 58. It is skipped when isMejaPerluBeratas is true.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                if(!isMejaPerluBeratas) {
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                    ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
                }
            }

            sendSocketMessageToClient("101");

            // Only saves with a status other than 1 show the confirmation toast.
            if (orderStatus != 1) {//simpan dulu
                if (!isFinishing()) {
                    Toast.makeText(this, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
                }
            }

            controllerOrder.close();

            int mPendingOrderTotal = controllerOrder.getTotalPendingOrders();
            // The badge caps at two characters: 12 pending orders show "9+", and 9 shows "9".
            if (mPendingOrderTotal > 9) {
                ctvOrderNumber.setText("" + "9+");
            } else {
                ctvOrderNumber.setText("" + mPendingOrderTotal);
            }
            ctvOrderNumber.setVisibility(View.VISIBLE);

            isEditOrder = false;

            // The kitchen print goes out only when the cart changed and isMejaPerluBeratas is
            // false. The table name stays empty when no table is selected or the lookup returns
            // null.
            if (mIsCartChanged && !isMejaPerluBeratas) {
                controllerTable.open();
                ModelTableV2 table;
                table = controllerTable.getTableById(ControllerTableV2.currentTableNumber);
                controllerTable.close();
                String tableName = "";
                if (table != null) {
                    tableName = table.getName();
                }
                QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, lastOrderId, tableName, false));
            }

            // The service charge flag is reset after every successful save.
            ControllerCartV2.useServiceCharge = 0;

            // The saved order becomes mEditedOrder. Unless modelOrderV2Current has a positive id,
            // the next save resolves to this id and updates the order instead of creating a new
            // one.
            mEditedOrder = mOrder;
            isEditOrder = true;

            return 1;
        }
    }

    /**
     * Sets up the tablet order screen. It clears the cart, assigns the transaction number, and
     * reloads a stored order into the cart when the intent action is "edit". It then binds the
     * views, categories and click handlers.
     */
    private void tabletOnCreate() {
        position = 0;

        enableRightDrawer();
        orderDetailTabletView = findViewById(R.id.orderDetailTabletView);
        findViewById(R.id.holder_promo).setVisibility(View.VISIBLE);

        // The cart is cleared first so an edited order's items are the only ones in it.
        ControllerCartV2.clear(this);
        controllerOrder.open();
        // run() is called directly, so this executes on the current thread while controllerOrder
        // is open. After a rekap, numbering restarts at 1.
        new Runnable() {
            @Override
            public void run() {
                HelperSetting.currentOrderId = 0;
                if (HelperSetting.getIsAfterRekap(context)) {
                    HelperSetting.currentOrderNumber = 1;
                } else {
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                }
            }
        }.run();

        // edited order detection here
        int currentRevision = 0;
        Intent i = getIntent();
        String str = i.getStringExtra("action");
        if (str != null) {
            mAction = str;
            if (mAction.equals("edit")) {
                // A value of 0 or less means no order is being edited. It is set to -1 after
                // loading so a later launch does not reload the same order.
                int orderId = HelperSetting.editedOrderId;
                if (orderId > 0) {//edit order
                    mEditedOrder = controllerOrder.getOrderById(orderId);
                }
                if (orderId > 0 && mEditedOrder != null) {
                    orderType = mEditedOrder.getOrderType();
                    ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();
                    ModelCartV2.applyVoucher(mEditedOrder.getRedeemVoucher());
                    if (mEditedOrder.getPromoJson() != null) {
                        ModelPromoV2 modelPromoV2 = new Gson().fromJson(mEditedOrder.getPromoJson(), ModelPromoV2.class);
                        ModelCartV2.applySpecialPromo(modelPromoV2, context);
                    }
                    HelperSetting.currentOrderId = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    // For an edited order, the cart revision is the last stored revision plus one:
                    // a last revision of 2 gives 3. New orders keep revision 0.
                    currentRevision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;
                    // Customer id 0 means no linked customer. In that case only a non-empty stored
                    // customer name is carried over.
                    if (mEditedOrder.getCustomerId() != 0) {
                        ModelCustomer customer = utilsCustomer.getCustomer(mEditedOrder);
                        if (customer != null) {
                            mCustomerChoosenId = customer.getId();
                            HelperSetting.currentOrderIdCustomer = String.valueOf(customer.getId());
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                            orderDetailTabletView.setNamaPelanggan(customer.getName());
                            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                        }
                    }else{
                        if(mEditedOrder.getCustomerName() != null && mEditedOrder.getCustomerName().length() > 0) {
                            ControllerOrderList.setmCurrentCustomerName(mEditedOrder.getCustomerName());
                        }
                    }

                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                    controllerTable.open();
                    List<ModelTableV2> tables = controllerTable.getAllTables();
                    controllerTable.close();
                    // The first table bound to the edited order becomes the current table, and the
                    // loop stops there.
                    for (int j = 0; j < tables.size(); j++) {
                        ModelTableV2 m = tables.get(j);
                        if (m.getOrderId() == mEditedOrder.getId()) {
                            ControllerTableV2.currentTableNumber = m.getRowId();
                            orderDetailTabletView.setNomorMeja(m.getName());
                            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    List<ModelItemV2> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                    controllerModifier.open();

                    // Each item's modifiers are read while controllerModifier is open, so the cart
                    // holds items together with their modifiers.
                    for (ModelItemV2 item : items) {
                        ControllerCartV2.addModelItem(item, controllerModifier.getModifiersByItemId(item.getId()));
                    }

                    ControllerCartV2.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCartV2.setLocationTaxRate(mEditedOrder.getLocationTaxRate());

                    controllerModifier.close();


                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;

                    // Promos are applied only after items, cart discount and tax rate are in the
                    // cart.
                    ModelCartV2.applyPromoV2(context);
                    updateCustomAmountButton();
                }
            }
        }
        controllerOrder.close();
        ControllerCartV2.setCurrentRevision(currentRevision);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // deviceHeight is the longer screen side regardless of orientation: 800 x 1280 gives 1280
        // either way.
        deviceHeight = (width <= height) ? height : width;

        orderCategoryProductView = findViewById(R.id.orderCategoryProductView);
        editProductCart = findViewById(R.id.editProductCart);

        ctvNoTransaksi = findViewById(R.id.ctvNoTransaksi);
        ctvTambahDiskon = findViewById(R.id.ctvTambahDiskon);
        ctvTambahVoucher = findViewById(R.id.ctvTambahVoucher);
        ctvBukaLaciUang = findViewById(R.id.ctvBukaLaciUang);
        ctvCustomerModule = findViewById(R.id.ctvCustomerModule);
        ctvBatalkanTransaksi = findViewById(R.id.ctvBatalkanTransaksi);
        ctvListPromo = findViewById(R.id.ctvPromoListModule);
        tvDiskon = findViewById(R.id.tv_discount);
        orderCategoryProductView.setCallbackCheckShowcase(this);
        // Split payment state is loaded only when the intent carried an action. For split values 0
        // and 3 the edit markers are cleared and the screen is kept in edit mode.
        if (str != null) { //load data split payment
            byte splitPayment = gotoSplitPayment();
            isSplit = splitPayment;
            if(isSplit == 0 || isSplit == 3) {
                mAction = "";
                HelperSetting.editedOrderId = -1;
                isEditOrder = true;
            }
            setPaymentInProgress(splitPayment);
        }

        ctvTambahDiskon.setOnClickListener(view -> onDiscountClicked(view));

        ctvTambahVoucher.setOnClickListener(view -> onVoucherClicked(view));

        ctvBukaLaciUang.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("Cek Button MainActivity2 ctvBukaLaciUang  ");
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KICK_DRAWER));
                }
            }
        });

        ctvBatalkanTransaksi.setOnClickListener(view -> onCancelOrderClicked(view));

        ctvCustomerModule.setOnClickListener(view -> onTambahNamaClick(view));

        ctvListPromo.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View view) {
                HelperLog.d("Cek Button MainActivity2 ctvListPromo  ");
                if(modelBillingV2 != null) {
                    if(modelBillingV2.getTier() != null && modelBillingV2.getTier().equalsIgnoreCase("free")){
                        new Dialogmanager().dialogPopUpTier(modelBillingV2.getSubscriptionType(),"list of promo", false, false, getSupportFragmentManager());
                    }else {
                        if(!isFinishing()) {
                            DialogPromo_.builder().build().show(getSupportFragmentManager(), "TAG_PROMO");
                            closeRightDrawer();
                        }
                    }
                }

            }
        });

        mProductCategoriesList = new ArrayList<>();

        // The category order is fixed: "Favorit" at 0, optional "Produk Digital", then "all", then
        // the stored categories. The start position below relies on these indexes.
        mProductCategoriesList.add("Favorit");
        if(HelperSetting.getDivaPPOBActive(context)) {
            mProductCategoriesList.add("Produk Digital");
        }
        mProductCategoriesList.add(getString(R.string.all));
        mProductCategoriesList.addAll(controllerProduct.getAllProductCategories(false));
        editProductCart.setListener(this);
        orderCategoryProductView.setCallbackCategoryProduct(this);
        orderCategoryProductView.setRecyclerLongClickListener(this);
        orderCategoryProductView.setRecyclerListener(this);
        orderCategoryProductView.setScannerListener(barcode -> onBarcodeScanned(barcode));
        // With no favourite products, the screen opens on the "all" category, which sits at index
        // 2 when digital products are listed and at 1 otherwise.
        if(new ControllerProductV2(context).countProductFavourite() == 0){
            if(HelperSetting.getDivaPPOBActive(context)) {
                position = 2;
            } else {
                position = 1;
            }
        } else {
            position = 0;
        }
        queryProduct(position, 0);

        HelperLog.d("[MainActivityV2] [SalesTypeList] sales type size: " + salesTypes.size());

        orderCategoryProductView.setCategoryList(mProductCategoriesList);
        orderCategoryProductView.setProductList(mProducts, selectedSalesType);
        orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));
        orderDetailTabletView.setCartAdapterV2();
        orderDetailTabletView.setCallbackCart(this);
        orderDetailTabletView.setOrderItemListener(() -> lambdaTabletOnCreate());
        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

        if (orderDetailTabletView != null) {
            ItemClickSupport.addTo(orderDetailTabletView.getRvCart())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onCartItemClick(recyclerView, index, itemView));
        }

        if (orderDetailTabletView != null) {
            ItemClickSupport.addTo(orderCategoryProductView.getRvCategoryList())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onCategoryClick(recyclerView, index, itemView));
        }

        if (orderCategoryProductView != null) {
            ItemClickSupport.addTo(orderCategoryProductView.getRvProductList())
                    .setOnItemClickListener((recyclerView, index, itemView) -> onCategoryProductClicked(recyclerView, index, itemView));
        }

        // The category adapter highlights the same index that was queried, so the list and the
        // products shown match.
        CategoryListAdapter adapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
        adapter.setSelected(position);
        // This recomputes the location tax rate from "tax" and the service charge flag. It
        // replaces the rate taken from an edited order earlier.
        ControllerCartV2.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
        updateCartDetail();
        checkProductLandingPage();
    }

	private void tabletOnResume() {
		// A current order, when set, takes priority over the edited order for this resume.
		if (modelOrderV2Current != null) {
			mEditedOrder = modelOrderV2Current;
		}
		if (mEditedOrder != null) {
			ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();
		}

		queryProduct(position, 0);
		// An empty cart with the tablet view present starts a fresh order: cart, order id, chosen
		// customer, promo and voucher are all reset.
		if (ControllerCartV2.getCartItemList().size() == 0 && orderDetailTabletView != null) {
			ControllerCartV2.clear(this);
			mCartItemList = ControllerCartV2.getCartItemListNoDelete();
			mIsCartChanged = false;
			HelperSetting.currentOrderId = 0;

			mCustomerChoosenId = 0;
			ControllerOrderList.setCurrentCustomerId(0);

			addItemToCartForTablet();
			this.updateCartList(-1);
			ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderId);

			HelperSetting.currentOrderId = 0;

			// After a recap, numbering restarts at 1. Otherwise it continues, e.g. last order
			// number 41 gives 42.
			if (HelperSetting.getIsAfterRekap(context)) {
				HelperSetting.currentOrderNumber = 1;
			} else {
				HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
			}
			ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

			isEditOrder = false;

			this.tabletOnCreate();
			if (HelperSetting.customerUUID == null) {
				orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
				orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
			}


			// A fresh cart keeps no special promo or voucher from the previous order.
			ModelCartV2.deletePromoSpecial();
			ModelCartV2.deleteVoucher(true);

			if (mEditedOrder == null) {
				isEditOrder = false;
			}
		} else {
			updateCartDetail();
		}


		if (HelperSetting.currentOrderIdCustomer != null) {
			controllerCustomer = new ControllerCustomer(this);

			ModelCustomer customerV2 = null;

			// The customer is looked up only for the "default" type. A non-numeric id leaves
			// customerV2 null, so the generic customer label is shown instead.
			if(HelperSetting.currentCustomerType.equals("default")){
				try {
					customerV2 = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			if (customerV2 != null) {
				orderDetailTabletView.setNamaPelanggan(customerV2.getName());
				orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);

			} else {
				orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
				orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
			}

		} else {
			HelperSetting.customerUUID = null;
			HelperSetting.customerId = null;
		}




		// The anonymous Runnable is run at once on the calling thread, so everything in it
		// finishes before tabletOnResume returns.
		new Runnable() {
			@Override
			public void run() {
				// start scanner
				barcodeScannerStart();

				// let the Star printer show its dialog
				PrintingStar.getInstance().setShowStarDialog(true);

				// show pending order count
				try {

					int getTotalOrder = controllerOrder.getTotalPendingOrders();

					// Counts above 9 show as "9+", e.g. 12 pending orders display "9+".
					ctvOrderNumber.setText("" + (getTotalOrder > 9 ? "9+" : getTotalOrder));

				} catch (Exception ignored) {
					ignored.printStackTrace();
				}
				orderCategoryProductView.clearSearchText();

				if (HelperSetting.getModules(context) != null) {
					if (HelperSetting.getModules(context).contains("table")) {
						orderDetailTabletView.setVisibilityMeja(View.VISIBLE);
					} else {
						orderDetailTabletView.setVisibilityMeja(View.GONE);
					}
				} else {
					orderDetailTabletView.setVisibilityMeja(View.GONE);
				}

				Set<String> listPermission = HelperSetting.getPermissionTier(context);

				// Tier badges change only when billing, tier and permission set are all present. A
				// free tier or a missing permission shows the badge.
				if(modelBillingV2 != null && listPermission != null && modelBillingV2.getTier() != null) {
					if (modelBillingV2.getTier().equalsIgnoreCase("free") || !listPermission.contains("manage table")) {
						orderDetailTabletView.setVisibilityTierTable(View.VISIBLE);
						orderDetailTabletView.setColorTextViewMeja(context);
					} else {
						orderDetailTabletView.setVisibilityTierTable(View.GONE);
					}
					if (modelBillingV2.getTier().equalsIgnoreCase("free")|| !listPermission.contains("manage customer")) {
						orderDetailTabletView.setVisibilityTierCustomer(View.VISIBLE);
						orderDetailTabletView.setColorTextViewCustomer(context);
					} else {
						orderDetailTabletView.setVisibilityTierCustomer(View.GONE);
					}
				}


				orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(MainActivity2.this));

				// A table number above 0 means a table is chosen. Otherwise the generic tables
				// label is shown with no clear button.
				if (ControllerTableV2.currentTableNumber > 0) {
					ModelTableV2 modelTableV2 = new ControllerTableV2(MainActivity2.this).getTableById(ControllerTableV2.currentTableNumber);

					orderDetailTabletView.setNomorMeja(modelTableV2.getName());
					orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
				} else {
					orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
					orderDetailTabletView.setVisibilityClearMeja(View.GONE);
				}

				// A non-empty customer name from the order list overrides the label. It sets the
				// current customer id to -1 and the chosen id to 0.
				if (ControllerOrderList.getmCurrentCustomerName() != null &&
						ControllerOrderList.getmCurrentCustomerName().length() >0
				){

					orderDetailTabletView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
					orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
					orderDetailTabletView.setVisibilityTierCustomer(View.GONE);
					ControllerOrderList.setCurrentCustomerId(-1);
					mCustomerChoosenId = 0;
				}


				ctvCustomerModule.setVisibility(View.VISIBLE);
				MainActivity2.this.updateCustomAmountButton();

				queryProduct(position, 0);

				HelperLog.d("[MainActivity2][tabletOnResume]HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);

				// A new order gets id 0 and the next stored order number. When editing, the order
				// is reloaded by currentOrderId and, if found, replaces mEditedOrder and its
				// service charge flag.
				if (!isEditOrder) {
					HelperSetting.currentOrderId = 0;

					HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

					ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

				} else {
					ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById(HelperSetting.currentOrderId);
					if (modelOrderV2 != null) {
						mEditedOrder = modelOrderV2;
						HelperSetting.currentOrderNumber = modelOrderV2.getOrder_number();

						ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

					}
					if (mEditedOrder != null) {
						ControllerCartV2.useServiceCharge = mEditedOrder.getUseServiceCharge();
					}
				}
			}
		}.run();
	}

	/**
	 * Only showing needs the edit discount permission; hiding always proceeds. Any unit other than
	 * RUPIAH, null included, highlights the percent button.
	 */
	private void tabletShowCartDiscount(boolean show) {
		if (show && !HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT)) {
			return;
		}
		LinearLayout linearLayout = findViewById(R.id.layoutCartDiscount);
		if (show) {
			EditText inputCartDiscount = findViewById(R.id.editTextCartDiscount);
			inputCartDiscount.setText(HelperCurrency.handleZeroDecimal(ControllerCartV2.getCartDiscount().doubleValue()));

			Button buttonDiscountUnitPercent = findViewById(R.id.buttonDiscountUnitPercent);
			Button buttonDiscountUnitRupiah = findViewById(R.id.buttonDiscountUnitRupiah);
			if (cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
			} else {
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
			}

			linearLayout.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.GONE);
		}
	}

	private void tabletShowItemDelete(boolean show) {
		if (show) {
			mLayoutCartItemDelete.setVisibility(View.VISIBLE);
		} else {
			mLayoutCartItemDelete.setVisibility(View.GONE);
		}
	}

	/**
	 * Save, clear and pay stay disabled while an item is being modified, so the order cannot be
	 * saved or paid mid-edit.
	 */
	private void tabletShowItemModify(boolean show) {
		if (show) {
			mLayoutCartItemModify.setVisibility(View.VISIBLE);
		} else {
			mLayoutCartItemModify.setVisibility(View.GONE);
		}
		Button buttonSave = findViewById(R.id.buttonSave);
		Button buttonClear = findViewById(R.id.buttonClear);
		Button buttonPay = findViewById(R.id.buttonPay);
		buttonSave.setEnabled(!show);
		buttonClear.setEnabled(!show);
		buttonPay.setEnabled(!show);
	}

	private void tabletShowModifier(boolean show) {
		if (show) {
			setTitle(getResources().getText(R.string.title_activity_modifier));
			mLayoutModifier.setVisibility(View.VISIBLE);
		} else {
			setTitle(getResources().getText(R.string.title_activity_main));
			mLayoutModifier.setVisibility(View.GONE);
		}
		// Buttons are toggled only when the modify panel is hidden, so closing the modifier never
		// re-enables buttons that the modify panel disabled.
		if (mLayoutCartItemModify.getVisibility() != View.VISIBLE) {
			Button buttonSave = findViewById(R.id.buttonSave);
			Button buttonClear = findViewById(R.id.buttonClear);
			Button buttonPay = findViewById(R.id.buttonPay);
			buttonSave.setEnabled(!show);
			buttonClear.setEnabled(!show);
			buttonPay.setEnabled(!show);
		}
	}

	// a negative position only refreshes the list without scrolling
	private void updateCartList(int position) {
		HelperLog.d("[MainActivity2][updateCartList] position:" + position);
		barcodeCanAdd = false;
		// Promo items are merged before redrawing, so the list and totals include them.
		ModelCartV2.mergeWithPromoItem(this);

if (orderDetailTabletView != null ) {

	orderDetailTabletView.clearCartList();
	orderDetailTabletView.updateCartListV2();

		}
		if (position >= 0 && orderDetailTabletView != null) {
			orderDetailTabletView.smoothScrollList(position);
			orderDetailTabletView.setUpdatedItemCartV2(position);
		}

		// A customer display gets the changed item when addOrRemove is set, otherwise the last
		// cart item. It gets the default screen when the cart is empty or position is -1.
		if (HelperSetting.isSunmiDevice()) {
			if (ControllerCartV2.getCartItemList().size() > 0 && position != -1) {
				if (ModelCartV2.addOrRemove) {
					BeanCartItem item = ControllerCartV2.getCartItemList().get(position);
					if (item != null) SunmiSenderAgent.sendProductAdd(context, item);
				} else {
					// send the last cart item to the customer display
					if (ControllerCartV2.getCartItemList().size() > 0) {
						BeanCartItem item = ControllerCartV2.getCartItemList().get(ControllerCartV2.getCartItemList().size()-1);
						SunmiSenderAgent.sendProductAdd(context, item);
					}
				}
			}else{
				SunmiSenderAgent.sendDefaultViceScreen(context);
			}
		}
		// Totals are refreshed last so they reflect the merged, redrawn list.
		updateCartDetail();
	}

	/**
	 * Both views get the same custom amount total; either may be absent.
	 */
	private void updateCustomAmountButton() {
		long totalPriceCustomAmount = ControllerCartV2.getTotalPriceCustomAmount();
		if (orderDetailTabletView != null)
			orderDetailTabletView.setCustomAmount(totalPriceCustomAmount);

		if (orderProductView != null)
			orderProductView.setCustomAmount(totalPriceCustomAmount);
	}


	/**
	 * Empty views are set only when the product list is null or empty. Category 0 shows the
	 * favorites-empty layout, other categories the product-empty layout, and any search with no
	 * results the not-found layout. Products are shown in every case.
	 */
	private void updateProducts(int cat_id, boolean isSearch) {
		HelperLog.d("[MainActivity2][updateProducts]");
		if (cat_id == 0) {
			if (mProducts == null || mProducts.size() == 0) {
				if (!isSearch) {
					mListViewProduct.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
					mGridViewProduct.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				} else {
					mListViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
					mGridViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				}
			}
		} else {
			if (mProducts == null || mProducts.size() == 0) {
				if (!isSearch) {
					mListViewProduct.setEmptyView(findViewById(R.id.layoutProductEmpty));
					mGridViewProduct.setEmptyView(findViewById(R.id.layoutProductEmpty));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				} else {
					mListViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
					mGridViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				}
			}
		}
		showProducts(true);
	}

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

            StringRequest req = new StringRequest(Request.Method.POST,
                    URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject res = new JSONObject(response);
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
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

    /**
     * Reopens the variant/modifier dialog for the cart item being edited (mEditedItem at
     * mEditedPosition). If the product has variants, the dialog shows them, plus modifier groups
     * when any exist. If it has only modifiers, a modifiers-only dialog is shown. If it has
     * neither, nothing is shown.
     */
    public void changeModifierVariant() {
        controllerProduct.open();
        ModelProduct selectedProduct = controllerProduct.getProductByUUId(mEditedItem.getProduct_id());
        controllerProductModifier.open();
        ArrayList<ModelModifierV2> newModifierList = controllerProductModifiersV2.getModifiersByProductUUId(mEditedItem.getProduct_id());
        controllerProductModifier.close();
        if (newModifierList != null && mEditedItem.getModifierV2() != null) {
            for (ModelModifierV2 modifiersOld : mEditedItem.getModifierV2()) {
                for (ModelModifierV2 modifier : newModifierList) {
                    // Quantities the item already had are carried onto the freshly loaded modifier
                    // list. Modifiers are matched by product_modifier_uuid, and ones with no match
                    // keep their loaded values.
                    if (modifier.getProduct_modifier_uuid().equals(modifiersOld.getProduct_modifier_uuid())) {
                        modifier.setPrevQty(modifiersOld.getPrevQty());
                    }
                }
            }
        }
        ControllerModifierGroups controllerModifierGroups = new ControllerModifierGroups(this);
        controllerModifierGroups.open();
        ModelModifiersGroup groups = controllerModifierGroups.getItemModifierGroupsV2ByProductUUId(mEditedItem.getProduct_id());
        if (groups != null) {
            groups.setListModifier(newModifierList);
        }
        controllerModifierGroups.close();
        ControllerProductVariant controllerProductVariant = new ControllerProductVariant(getApplicationContext());
        controllerProductVariant.open();
        ArrayList<ModelVariants> product_variants = controllerProductVariant.getVariants(mEditedItem.getProduct_id());
        ControllerVariantDetails controllerVariantDetails = new ControllerVariantDetails(getApplicationContext());
        controllerVariantDetails.open();

        ArrayList<String> cartVariantResult = mEditedItem.getVariantResult();
        if (product_variants != null && product_variants.size() > 0) {
            CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                @Override
                public void resultDialog(ArrayList<String> cartVariant, ArrayList<ModelModifierV2> listModifiers, String variantResult) {
                    try {
                        String variantName = "";
                        for (String s : cartVariant) {
                            // The chosen variant values are joined into a name suffix, and the
                            // product name is prepended. For example, product "Kopi" with choices
                            // "Large" and "Hot" gives "Kopi - Large - Hot". That exact name is
                            // then used to find the variant product.
                            variantName = variantName + " - " + s;
                        }
                        variantName = selectedProduct.getName() + variantName;
                        final ControllerProductV2 controllerProductV2 = new ControllerProductV2(getApplicationContext());
                        ModelProduct productByName = controllerProductV2.getProductByName(variantName);

                        controllerProductModifier.open();
                        ArrayList<ModelModifierV2> newModifierList = controllerProductModifiersV2.getModifiersByProductUUId(selectedProduct.getId());
                        if (newModifierList != null && newModifierList.size() > 0) {
                            // Removed modifiers are tracked only when editing an existing order,
                            // not a new cart.
                            if (mEditedItem != null && isEditOrder)
                                new UtilsDeletedModifiers(context).getDeletedItems(mEditedItem, listModifiers);
                            // An empty uuid is passed when no product matches the built variant
                            // name. The edit view is refreshed only when a match was found.
                            ControllerCartV2.updateMod(mEditedPosition, listModifiers, cartVariant, productByName != null ? productByName.getUuid() : "");
                            if (productByName != null) {
                                mEditedItem.setModifierV2(listModifiers);
                                editProductCart.hideListModifier(newModifierList.size() > 0 ? View.VISIBLE : View.GONE);
                                String modifier = generateModifierString(mEditedItem);
                                editProductCart.setModifier(modifier);
                                editProductCart.setNamaProduk(productByName.getName());
                                editProductCart.setHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                                editProductCart.setDisplayModifier(modifier);
                                editProductCart.setDisplayTitle(productByName.getName());
                                mIsCartChanged = true;
                            }
                        } else {
                            ControllerCartV2.updateVariant(mEditedPosition, cartVariant, productByName.getUuid());
                            editProductCart.setNamaProduk(productByName.getName());
                            editProductCart.setDisplayTitle(productByName.getName());
                            editProductCart.setHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                            editProductCart.setDisplayHarga(HelperNumber.formatAccounting(productByName.getPrice()));
                            // The discount is recomputed because the item now points to a
                            // different product with its own price.
                            updateProductDiscount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ControllerVariantDetails cnVarentDetail = new ControllerVariantDetails(getApplicationContext());
            cnVarentDetail.open();
            for (ModelVariants variant : product_variants) {
                // Each variant gets its detail matrix scoped to this product's uuid before the
                // dialog reads it.
                variant.setDetailMatrix(cnVarentDetail.getVariantDetailsByVariantUUId(variant.getuuid(), selectedProduct.getUuid()));
            }
            // Stored results are applied by position, so the cart item's variant results must
            // follow the product's variant order. There must be no more results than variants.
            for (int a = 0; a < cartVariantResult.size(); a++) {
                product_variants.get(a).setResult(cartVariantResult.get(a));
            }
            if (groups != null) {
                groups.setResult(mEditedItem.getModifierV2());
                // The dialog is shown only while the activity is not finishing, so no fragment is
                // attached to an activity that is going away.
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .productTitle(selectedProduct.getName())
                            .modelModifiersGroup(groups)
                            .modelVariants(product_variants)
                            .build()
                            .setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }

            } else {
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .productTitle(selectedProduct.getName())
                            .modelVariants(product_variants)
                            .build().setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }
            }
        } else {
            if (newModifierList != null && newModifierList.size() > 0) {
                groups.setResult(mEditedItem.getModifierV2());
                CallBackDialogVariant callBackDialogVariant = new CallBackDialogVariant() {
                    @Override
                    public void resultDialog(ArrayList<String> cartVariant, ArrayList<ModelModifierV2> listModifiers, String variantResult) {
                        try {
                            if (mEditedItem != null && isEditOrder)
                                new UtilsDeletedModifiers(context).getDeletedItems(mEditedItem, listModifiers);
                            // The variant list is null and the item keeps its own product uuid,
                            // because only modifiers can change here.
                            ControllerCartV2.updateMod(mEditedPosition, listModifiers, null, mEditedItem.getProduct_Uuid());
                            mEditedItem.setModifierV2(listModifiers);
                            editProductCart.hideListModifier(listModifiers.size() > 0 ? View.VISIBLE : View.GONE);
                            String modifier = generateModifierString(mEditedItem);
                            editProductCart.setModifier(modifier);
                            editProductCart.setDisplayModifier(modifier);
                            editProductCart.setDisplayTitle(selectedProduct.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                groups.setListModifier(newModifierList);
                if (!isFinishing()) {
                    DialogVariantTab_
                            .builder()
                            .productId(selectedProduct.getId())
                            .modelModifiersGroup(groups)
                            .productTitle(selectedProduct.getName())
                            .build()
                            .setCallBackDialogVariant(callBackDialogVariant)
                            .show(getSupportFragmentManager(), null);
                }
            }

        }
    }

    /**
     * Drops the transaction promo when it no longer fits the customer. Only a "special" promo
     * applied to customer types is checked. No promo, or any other promo, is left as is.
     */
    public void checkPromoSpecialStillValid(ModelCustomer modelCustomer) {
        ModelPromoV2 modelPromoV2 = ModelCartV2.promoTransaction;

        if (modelPromoV2 == null) {
            return;
        }
        if (!modelPromoV2.getMPromoType().equals("special")) {
            return;
        }
        if (!modelPromoV2.isAppliedToCustomerType()) {
            return;
        }
        // on update invalid promo delete promo special
        boolean isValid = false;
        // A null customer, a customer with an empty uuid, or a promo with no customer-type list
        // leaves isValid false, so the promo is removed.
        if (modelCustomer != null) {
            String customerTypeId = modelCustomer.getCustomerTypeId();
            if (!TextUtils.isEmpty(modelCustomer.getUuid())
                    && modelPromoV2.getPromoCustomerType() != null) {
                ArrayList<PromoCustomerTypeData> promoCustomerTypes = modelPromoV2.getPromoCustomerType().getData();
                if (promoCustomerTypes != null && !promoCustomerTypes.isEmpty()) {
                    for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypes) {
                        // Objects.equals makes a null customer type id match an entry whose id is
                        // also null.
                        if (Objects.equals(promoCustomerTypeData.getMId(), customerTypeId)) {
                            isValid = true;
                            break;
                        }
                    }
                }
            }
        }
        if (!isValid) {
            // The cart detail is refreshed right after removal so the displayed totals drop the
            // promo.
            ModelCartV2.deletePromoSpecial();
            updateCartDetail();
        }
    }

    @Override
    public void cancelOrder() {
        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
        MainActivity2.modelOrderV2Current = null;
        MainActivity2.mEditedOrder = null;
        // With an empty cart, only a set table is reset. Cart, customer and order numbers are left
        // as they are.
        if (ControllerCartV2.isEmpty()) {
            Toast.makeText(this,
                    "Keranjang belanja sudah kosong",
                    Toast.LENGTH_SHORT)
                    .show();
            if (modelTable != null) {
                ControllerTableV2.currentTableNumber = 0;
                ControllerTableV2.currentTableNumberTemp = 0;
                ControllerTableV2.currentTableName = "";
                tabletOnCreate();
            }
        } else {
            // The cart is cleared before its list is re-read, so mCartItemList reflects the
            // emptied cart.
            ControllerCartV2.clear(this);
            String errorMessage = getString(R.string.cart_cleared);
            mCartItemList = ControllerCartV2.getCartItemListNoDelete();
            mIsCartChanged = false;
            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
            ControllerTableV2.currentTableName = "";
            HelperSetting.currentOrderId = 0;
            mCustomerChoosenId = 0;
            ControllerOrderList.setCurrentCustomerId(0);
            ControllerOrderList.setmCurrentCustomerName("");
            addItemToCartForTablet();
            updateCartList(-1);
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderId);
            HelperSetting.currentOrderId = 0;
            // The next order number is the last stored one plus one. For example, a last order
            // number of 41 shows "No. Transaksi : 42".
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
            isEditOrder = false;
            tabletOnCreate();
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches: customer ids and the table and customer labels are reset even
        // when the cart was already empty.
        HelperSetting.customerUUID = null;
        HelperSetting.customerId = null;
        HelperSetting.currentOrderIdCustomer = null;
        orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer));
        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables));
        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
        orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
        updateCustomAmountButton();
        // Special promo and voucher are removed on every cancel, alongside the cart.
        ModelCartV2.deletePromoSpecial();
        ModelCartV2.deleteVoucher(true);
        // The sales type falls back to the first entry. It keeps its previous value when no sales
        // types are loaded.
        if (salesTypes != null && !salesTypes.isEmpty()) {
            selectedSalesType = salesTypes.get(0);
            if (orderDetailTabletView != null) {
                orderDetailTabletView.setSalesType(salesTypes.get(0).getName());
            }
        }
        // Cleared last so the flag stays set for the whole reset.
        cancelOrder = false;
    }

    /**
     * Frees the cached lists. Each list is emptied before being replaced, so any other holder of
     * the same list object also sees it empty. Lists that are null stay null.
     */
    public void cleanerOnCreateOOM() {
        if (mProducts != null) {
            mProducts.clear();
            mProducts = new ArrayList<>();
        }
        if (mProductCategoriesList != null) {
            mProductCategoriesList.clear();
            mProductCategoriesList = new ArrayList<>();
        }
        if (mVariants != null) {
            mVariants.clear();
            mVariants = new ArrayList<>();
        }
        if (mVariantDetails != null) {
            mVariantDetails.clear();
            mVariantDetails = new ArrayList<>();
        }
        if (mCustomers != null) {
            mCustomers.clear();
            mCustomers = new ArrayList<>();
        }
        if (mCartItemList != null) {
            mCartItemList.clear();
            mCartItemList = new ArrayList<>();
        }
        if (mListModifier != null) {
            mListModifier.clear();
            mListModifier = new ArrayList<>();
        }
    }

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
            startActivityForResult(intent, PayOrderActivityV2.REQ_MAIN_TO_PAY);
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
        if (requestCode == PayOrderActivityV2.REQ_MAIN_TO_PAY) {
            if (resultCode == Activity.RESULT_CANCELED) {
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
        if (resultCode == TableListActivityV2.CHOOSE_TABLE) {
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
        if (resultCode == CustomerListActivity.CUSTOMER_CHOOSE) {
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

                HelperLog.d("[MainActivity2] [onActivityResult] [CustomerListActivity.CUSTOMER_CHOOSE] modelCustomer : " + new Gson().toJson(modelCustomer));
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
        if (resultCode == CustomerListActivity.SCAN_CUSTOMER_PONTA) {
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
            // A return of 3 means gotoSplitPayment has already opened the pay screen.
            if (isSplit != 3) {
                gotoPayOrderTablet(null);
            }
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
                            Spanned displayNotes = Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=" + ("#16AFCA") + ">" + Html.escapeHtml(notes) + "</font>");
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
                startActivityForResult(new Intent(MainActivity2.this, TableListActivityV2.class), TableListActivityV2.CHOOSE_TABLE);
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
                startActivityForResult(new Intent(this, TableListActivityTabletV2.class), TableListActivityV2.CHOOSE_TABLE);
            }
        }
    }

    @Override
    public void onClickMin(String qty) {
        // Taking the last remaining item from 1 to 0 would empty the cart while a voucher is still
        // redeemed, so the voucher must be cancelled first. This check uses the same separator
        // cleanup as below.
        if (ModelCartV2.getCartItemListNoDelete().size() == 1 && Double.parseDouble(qty.replaceAll("[.]", "").replace(",", ".")) == 1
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
                    startActivityForResult(intent, CustomerListActivity.CUSTOMER_CHOOSE);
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
                    startActivityForResult(intent, CustomerListActivity.CUSTOMER_CHOOSE);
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
        new Handler().postDelayed(this::lambdaOnClickSalesType, TimeUnit.SECONDS.toMillis(3));
        openSalesTypeDialog(false);
    }

    @Override
    public void onClickSalesTypePhone(View view) {
        if (openDialog.get()) {
            return;
        }
        openDialog.compareAndSet(false, true);
        new Handler().postDelayed(this::lambdaOnClickSalesTypePhone, TimeUnit.SECONDS.toMillis(3));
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
        // digitalProductPosition is the product index passed to gotoDigitalProduct. Closing the
        // info dialog reopens the PPOB parent dialog titled with that product's type.
        ModelProduct product = mProducts.get(digitalProductPosition);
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_main, mFrameLayout);
        context = this;

        controllerUserV2 = new ControllerUserV2(this);
        controllerOrder = new DaoOrderV2(context);
        controllerItem = new ControllerItemV2(context);
        controllerModifier = new ControllerModifierV2(context);
        controllerProductModifier = new ControllerProductModifiersV2(context);
        controllerTable = new ControllerTableV2(context);
        controllerProductModifiersV2 = new ControllerProductModifiersV2(context);
        controllerProduct = new ControllerProductV2(context);
        // Cart promo map, service charge flag and current order are static. They are cleared here
        // so a new screen never inherits a previous session's cart state.
        ControllerCartV2.getMapItemPromoList().clear();
        ControllerCartV2.useServiceCharge = 0;
        modelOrderV2Current = null;

        requestBluetoothPrivileged();
        ModelCartV2.deleteVoucher(true);
        barcodeCanAdd = true;
        utilsTax = new UtilsTax(this);
        isFirstLoad = true;
        HelperSetting.traceNumber = "";
        cleanerOnCreateOOM();
        utilsCustomer = new UtilsCustomer(this);
        dialogmanager = new Dialogmanager();
        dialogmanager.setCallBackDialogError(this);
        View toolBarShadow = findViewById(R.id.toolbarShadow);
        toolBarShadow.setVisibility(View.GONE);
        mLoadingDialog = new DialogLoading(this);

        // The Star printer is set up only on tablets. onDestroy clears it under the same check, so
        // both checks must stay the same.
        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            initPrinterStar();
        }

        String deviceName = Build.MANUFACTURER;
        HelperLog.d("[MainActivity2][IMIN] deviceName " + deviceName);
        HelperSetting.setPrinterIminDeviceName(this, deviceName);

        // Starts the login screen when no employee is stored, but onCreate does not stop here.
        // Everything below still runs on this activity.
        if (controllerUserV2.getEmployees() == null || controllerUserV2.getEmployees().isEmpty())
            startActivity(new Intent(this, LoginActivity.class));

        //GOOGLE ANALYTIC
        com.google.android.gms.analytics.Tracker t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Main");
        t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        previousSelectedItem = -1;
        mAction = getIntent().getStringExtra("action");

        // A missing or empty "action" extra means a fresh take-away sale. Only then are the table
        // number, temporary number and name reset. "edit" and "editTable" keep the current table.
        if (TextUtils.isEmpty(mAction)) {
            mAction = "take";
            ControllerTableV2.currentTableNumber = 0;
            ControllerTableV2.currentTableNumberTemp = 0;
            ControllerTableV2.currentTableName = "";
        }

        //check subscription
        sDaoBillingV2.checkSubscription(this);
        // The order id is cleared before the check below, so the block that follows always runs.
        HelperSetting.currentOrderId = 0;
        mEditedOrder = null;
        HelperLog.d("[MainActivity2][onCreate] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
        if (HelperSetting.currentOrderId == 0 ) {
            // Runnable.run() is called directly, so this executes synchronously on the calling
            // thread and no new thread is started. The next order number is the last stored number
            // plus one, e.g. 41 gives 42.
            new Runnable() {
                @Override
                public void run() {
                    controllerOrder.open();
                    HelperSetting.currentOrderId = 0;
                    HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
                    HelperLog.d("[MainActivity2][onCreate] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
                    controllerOrder.close();
                }
            }.run();
        }

        //BY DEFAULT RESET CUSTOMER WHEN OPEN MAIN ACTIVITY
        mCustomerChoosenId = 0;
        ControllerOrderList.setCurrentCustomerId(0);
        HelperSetting.currentOrderIdCustomer = null;
        HelperSetting.currentCustomerType = "default";

        // Editing an existing order marks its items as old and keeps the customer name. Any other
        // action clears the name.
        if (mAction.equals("edit") || mAction.equals("editTable")) {
            mIsCartChanged = false;
            controllerItem.setStatusOldByOrderId(HelperSetting.editedOrderId);
            HelperLog.d("[MainActivity2][CustomerName] " + ControllerOrderList.getmCurrentCustomerName());


        } else {
            ControllerOrderList.setmCurrentCustomerName("");
        }

        helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());

        if (this.getResources().getBoolean(R.bool.is_phone)) {
            phoneOnCreate();
        } else {
            tabletOnCreate();

            //WHEN EDITING ITEM OF ORDER FROM OPEN ORDER
            String action = getIntent().getStringExtra("action");

            // This reads the raw intent extra rather than mAction, which was defaulted to "take".
            // An absent extra therefore skips this block.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("edit") || action.equals("editTable")) {

                    //CLEAR CART LIST
                    updateCartList(0);

                    //ADD MENU ITEM DETAIL TO CART LIST
                    addItemToCartForTablet();
                }
            }
        }
        if (MainActivity2.mEditedOrder != null) {
            orderType = MainActivity2.mEditedOrder.getOrderType();
        }
        // orderType stays 0 unless an edited order supplies it. Type 1 hides the save area, and
        // only on tablets.
        if (orderType == 1) {
            if (this.getResources().getBoolean(R.bool.is_tablet)) {
                LinearLayout llSimpan;
                llSimpan = findViewById(R.id.llSimpan);
                llSimpan.setVisibility(View.GONE);
            }
        }
        setupGPS();
        // Runtime permissions exist only from API 23. Request code 1999 identifies this camera
        // request when the result comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 1999);
            }
        }
        showReportSuccess();
        showDialogRating();

        if (HelperSetting.isSunmiDevice()){
            // A failed cache cleanup is only logged. The default second-screen content is still
            // sent.
            try {
                SunmiSenderAgent.clearSunmiCacheFile(context);
            }catch(Exception e){
                HelperLog.e("MainActivity2","onCreate","Delete Sunmi File","Failed");
            }
            SunmiSenderAgent.sendDefaultViceScreen(context);
        }

        checkSessionFCMServer();

        setSalesType(true,false);
        // The overlay permission is requested only when GrabFood or online ordering is active. The
        // result returns with request code 1321.
        if (HelperSetting.isGrabFoodActive(this)||HelperSetting.isOnlineOrderActive(this)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)){
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), REQUEST_DRAW_OVER_APPS);
                }
            }
        }
    }
    
    /**
     * The order and online-order items use custom action views, which receive the tap themselves.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        getMenuInflater().inflate(R.menu.menu_main_v2, m);
        //ACCESS MENU
        actionBarClick();

        // Badge counts are read from the database every time the menu is built. The online count
        // only includes integration orders whose last status is 1.
        int totalPendingOrder = controllerOrder.getTotalPendingOrders();
        int totalCountGrab = new OrderIntegrationDetailDAO(getApplication()).getCountByLastStatus(1);

        MenuItem itemOrder = m.findItem(R.id.action_order);
        MenuItem itemGrab = m.findItem(R.id.action_order_online);
        // The online-order item is hidden unless at least one of the two integrations is active.
        itemGrab.setVisible(HelperSetting.isGrabFoodActive(this) || HelperSetting.isOnlineOrderActive(this));

        if (MainActivity2.this.getResources().getBoolean(R.bool.is_phone)) {

            ImageView ivCountOrder = itemOrder.getActionView().findViewById(R.id.ivOrderNumber);
            ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);

            setDataCounting(totalPendingOrder, ctvOrderNumber, ivCountOrder);

            // The click is forwarded through performIdentifierAction so that the normal menu item
            // handling still receives it.
            itemOrder.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    HelperLog.d("Cek Button TableSettingV2Activity itemOrder  ");
                    m.performIdentifierAction(itemOrder.getItemId(), 0);
                }
            });

            ImageView ivCountGrab = itemGrab.getActionView().findViewById(R.id.ivOrderGrab);
            ctvCountGrab= itemGrab.getActionView().findViewById(R.id.ctvCountGrab);
            setDataCounting(totalCountGrab, ctvCountGrab, ivCountGrab);

            itemGrab.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemGrab.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });
        } else {
            // The tablet layout has no badge image, so null is passed in its place.
            ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);
            setDataCounting(totalPendingOrder, ctvOrderNumber, null);
            itemOrder.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemOrder.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });

            ctvCountGrab = (CustomTextView) itemGrab.getActionView().findViewById(R.id.ctvCountGrab);
            setDataCounting(totalCountGrab, ctvCountGrab, null);
            itemGrab.getActionView().setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    m.performIdentifierAction(itemGrab.getItemId(), 0);
                    HelperLog.d("Cek Button TableSettingV2Activity itemGrab  ");
                }
            });
        }


        return true;
    }

    /**
     * Views, adapters, lists and listeners are released before super.onDestroy.
     */
    @Override
    public void onDestroy() {

        HelperCustomerDisplay.closeSerialPort();

        if (mProducts != null) {
            mProducts.clear();
            mProducts = null;
        }
        mGridViewProductAdapter = null;
        if (mGridViewProduct != null) {
            mGridViewProduct.setAdapter(null);
            mGridViewProduct = null;
        }
        mListViewProductAdapter = null;
        if (mListViewProduct != null) {
            mListViewProduct.setAdapter(null);
            mListViewProduct = null;
        }
        if (mCustomers != null) {
            mCustomers.clear();
            mCustomers = null;
        }

        mGridViewCustomerAdapter = null;
        if (mGridViewCustomer != null) {
            mGridViewCustomer.setAdapter(null);
            mGridViewCustomer = null;
        }

        mRadioGroupGender = null;

        if (mImageViewGrid != null) {
            mImageViewGrid.setImageDrawable(null);
            mImageViewGrid = null;
        }

        if (mImageViewList != null) {
            mImageViewList.setImageDrawable(null);
            mImageViewList = null;
        }

        if (mButtonItemMod != null) {
            mButtonItemMod.setOnClickListener(null);
            mButtonItemMod = null;
        }

        barcodeCanAdd = true;

        cleanerOnDestroyOOM();
        // mLoadingDialog is static, so it is dismissed here rather than left attached to a
        // destroyed activity.
        dismissLoadingDialog();

        if (this.getResources().getBoolean(R.bool.is_tablet)) {
            PrintingStar.getInstance().clearStar();
        }

        super.onDestroy();
    }


    /**
     * Delivered on the main thread. Only event type 102 is handled, and only the phone layout
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageSocketEvent event) {

        if (event.type == 102) {
            if (this.getResources().getBoolean(R.bool.is_phone)) {
                phoneOnResume();
            }
        }

    }

    @Override
    public void onItemClick(Object object) {

        HelperLog.d("[MainActivity2][onItemClick] onItemClick:" + object);

        // Any special promo already in the cart is removed first, even when the clicked object is
        // not a promo.
        ModelCartV2.deletePromoSpecial();

        if (object instanceof ModelPromoV2) {
            ModelPromoV2 modelDiscountNoCode = (ModelPromoV2) object;
            // A customer-type promo is accepted only when a customer is selected, that customer
            // has a non-empty uuid, and its type id equals one of the promo's type ids.
            if (modelDiscountNoCode.isAppliedToCustomerType()) {
                boolean isDiscountValidForCustomer = false;
                boolean isCustomerSelected = false;
                ControllerCustomer controllerCustomer = new ControllerCustomer(this);
                ModelCustomer cust = null;
                if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)) {
                    // The stored customer id is a string. Integer.parseInt throws
                    // NumberFormatException if it is not numeric.
                    cust = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
                }
                String customerTypeId = null;
                if (cust != null) {
                    isCustomerSelected = true;
                    customerTypeId = cust.getCustomerTypeId();
                }
                if (cust != null) {
                    if (!TextUtils.isEmpty(cust.getUuid())) {
                        if (modelDiscountNoCode.getPromoCustomerType() != null) {
                            ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = modelDiscountNoCode.getPromoCustomerType().getData();
                            if ((promoCustomerTypeDataList != null) && (!promoCustomerTypeDataList.isEmpty())) {
                                for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypeDataList) {
                                    final String mId = promoCustomerTypeData.getMId();
                                    // Objects.equals also matches when both ids are null.
                                    if (Objects.equals(mId, customerTypeId)) {
                                        isDiscountValidForCustomer = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (!isDiscountValidForCustomer) {
                    String discountName = modelDiscountNoCode.getMTitle();
                    String message;
                    if (!TextUtils.isEmpty(discountName)){
                        message = discountName;
                    } else {
                        message = "Diskon ini";
                    }
                    // The message depends on why the promo was refused: the wrong customer is
                    // selected, or no customer is selected. The promo is not applied in either
                    // case.
                    if (isCustomerSelected){
                        message += " tidak berlaku pada pelanggan yang Anda pilih!";
                    } else {
                        message += " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
                    }

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setTitle(R.string.attention)
                            .setMessage(message)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                    return;
                }
            }

            // A voucher and a special promo are not kept together. The voucher is cancelled even
            // when the promo has no discount type.
            cancelRedeemVoucher();


            if (modelDiscountNoCode.getMDiscountType() != null) {
                ModelCartV2.applySpecialPromo(modelDiscountNoCode, getApplicationContext());

                // "percentage" maps to PERCENT and any other non-null type maps to RUPIAH. For
                // example, a percentage promo with discount 10 applies 10 percent.
                boolean isPercentDiscount = modelDiscountNoCode.getMDiscountType().equals("percentage");
                ModelCartV2.DiscountUnit discountUnit = isPercentDiscount ?
                        ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH;

                String discountValue = String.valueOf(modelDiscountNoCode.getMDiscount());
                applyDiscountTransaction(discountUnit, discountValue);
                // The popup and the covers are closed only when a discount was actually applied.
                orderCategoryProductView.setVisibilityPopupView(View.GONE);
                orderCategoryProductView.removeAllPopupViews();
                orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
            }

            // An order being edited is saved again right after the promo change. The returned
            // value is only logged.
            if (mEditedOrder != null) {
                int nextSimpanOrder = simpanOrder((byte) 0x00, null, false);
                HelperLog.d("[MainActivity2][onItemClick] nextSimpanOrder:" + nextSimpanOrder);
            }
        }

        // Runs for every clicked object, so the cart view always refreshes.
        updateCartDetail();

    }


    @Override
    public void onLongClickListener(Object object) {
        if (object instanceof ModelProduct) {
            final ModelProduct modelProduct = (ModelProduct) object;
            // Products of type 1 get no stock dialog on long press. The finishing check keeps a
            // fragment from being shown on a closing activity.
            if (modelProduct.getTypeProduct() != 1) {
                if (!isFinishing()) {
                    DialogStock_.builder()
                            .productId(modelProduct.getId())
                            .build()
                            .setCallback(
                            new CallBackDialogStok() {
                                @Override
                                public void onChangeOnSale(boolean isOnSale) {
                                    // The product model is changed in place. Only the adapters
                                    // need a refresh afterwards, not a reload.
                                    modelProduct.setOnSale(isOnSale);
                                    if (MainActivity2.this.getResources().getBoolean(R.bool.is_phone)) {

                                        // On phones every page of the pager has its own adapter,
                                        // and each non-null one is refreshed.
                                        if (pagerAdapter.listAdapters != null
                                                &&
                                                pagerAdapter.listAdapters.size() > 0
                                        ) {
                                            for (ProductListAdapter productListAdapter : pagerAdapter.listAdapters) {
                                                if (productListAdapter != null) {
                                                    productListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    } else {
                                        orderCategoryProductView.getRvProductList().getAdapter().notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void showDialogNoVariant() {
                                    MainActivity2.this.showDialogNoVariant();
                                }
                            }

                    )
                            .show(getSupportFragmentManager(), "");
                }
            }
        }
    }

    @Override
    public void onNotified(String message) {
        // Skips the alert if the activity is already finishing.
        if(isFinishing())
            return;
        dialogmanager.alertDialog(getResources().getString(R.string.info), message, getResources().getString(R.string.ok), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cash_drawer:
                if (getResources().getBoolean(R.bool.is_tablet))
                    helperPrinter.kickCashDrawer();
                else
                    helperPrinter.kickCashDrawerMobile();
                break;
            case R.id.action_search:
                // The sales type goes inside a nested bundle under "salestype_bundle_extra"; the
                // result returns with REQUEST_SEARCH.
                Intent intent = new Intent(this, SearchProductActivityV2.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("salestype_data", selectedSalesType);
                intent.putExtra("salestype_bundle_extra", bundle);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.action_more:
                openRightDrawer();
                break;
            case R.id.action_order:
                gotoActionOrder();
                break;
            case R.id.action_order_online:
                startActivity(ListOrderGrabActivity.newInstance(context));
                break;

        }
        // Every item still falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrder(int position, RecyclerView lv) {
        HelperLog.d("[MainActivity2][onOrder]");
        ProductListAdapter adapter = (ProductListAdapter) lv.getAdapter();
        ModelProduct product = null;
        // -1 means no item was selected; a null product is ignored.
        if (position != -1)
            product = adapter.getItem(position);

        if (product != null) {
            if (product.isOnSale()) {
                showAlertOnNotSale(product, adapter, position);
            } else {
                continueAddProductPhone(product, adapter, position);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Phone remembers its tab for later restore; tablet detaches the global discount listener
        // that onResume registers and stops the scanner.
        if (getResources().getBoolean(R.bool.is_phone))
            pager_position = orderProductView.getCurrentTabPosition();
        else {
            tabletOnPause();
            ControllerCartV2.setGlobalDiscountListner(null);
            if (orderCategoryProductView != null) orderCategoryProductView.stopScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the first grant result is checked, so this request is expected to ask for a
            // single permission. A grant starts the barcode scanner.
            case 1999:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    barcodeScannerStart();
                } else {
                    // No dialog is shown while the activity is finishing, since its window may
                    // already be gone.
                    if (!isFinishing()) {
                        // Explain that the camera permission is missing
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.attention)
                                .setMessage(R.string.camera_access_not_granted)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            // Does not call super and ignores the grant results; on Sunmi devices it only sends
            // the default secondary-screen content.
            case 2000:
                if (HelperSetting.isSunmiDevice()) {
                    SunmiSenderAgent.sendDefaultViceScreen(this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HelperLog.d("[MainActivity2][onResume] HelperSetting.currentOrderId:" + HelperSetting.currentOrderId);
        // Re-registered on every resume so Star print completions reach this instance.
        PrintingStar.getInstance().setFinishListener(this);
        if (null != modelOrderV2Current) {
            mEditedOrder = modelOrderV2Current;
        }

        // The drawer selection resets to the first entry on every resume.
        mDrawerSelectedPosition = 0;
        mDrawerList.setItemChecked(mDrawerSelectedPosition, true);

        if (getResources().getBoolean(R.bool.is_tablet))
            setTitle(HelperSetting.getLocationName(this));
        else
            setTitle(getResources().getText(R.string.title_activity_main));

        SharedPreferenceProvider.getInstance().setPrintHistory(this, false);

        // A failure reading the pending order count is logged and does not stop the rest of
        // onResume.
        try {
            if (null != ctvOrderNumber && null != controllerOrder)
                ctvOrderNumber.setText(controllerOrder.getTotalPendingOrders() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnResume();
        } else {
            tabletOnResume();
            // Registered only on tablet; onPause clears it.
            ControllerCartV2.setGlobalDiscountListner(this);
        }

        // Reconnects a Star receipt printer on tablets after returning to the screen.
        onStarFinishAll();
        updateDone();
    }

    @Override
    public void onSaveVoucher(ReedemVoucher reedemVoucher) {
        this.redeemVoucher = reedemVoucher;
        if (mEditedOrder != null) {
            mEditedOrder.setRedeemVoucher(reedemVoucher);
        }

        // Special promos are dropped before the cart is recalculated and saved with the new
        // voucher.
        ModelCartV2.deletePromoSpecial();
        updateCartDetail();
        simpanOrder((byte) 0, null, true);
        // The voucher is set again after simpanOrder and recorded against the edited order's id.
        if (mEditedOrder != null) {
            mEditedOrder.setRedeemVoucher(redeemVoucher);
            daoOrderV2.addVoucher(mEditedOrder.getId(), redeemVoucher);
        }
        if (!isFinishing())
            Toast.makeText(context, "Voucher berhasil digunakan", Toast.LENGTH_SHORT).show();

        orderCategoryProductView.setVisibilityPopupView(View.GONE);
        orderCategoryProductView.removeAllPopupViews();
        orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
        orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
        orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
    }

    @Override
    public void onScrollBottom(int offset) {
        // isFirstLoad is a one-shot flag: the next scroll or search callback after it is set is
        // swallowed. onSearch sets it before refilling the list.
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }

        totalProductCurrent = offset;
        // On tablet, paging happens only while the search box is empty; search results are loaded
        // in one pass.
        if (getResources().getBoolean(R.bool.is_phone))
            queryProduct(orderProductView.getCurrentTabPosition(), offset);
        else if (orderCategoryProductView.getSearchKeyword().length() == 0)
            queryProduct(position, offset);
    }

    @Override
    public void onSearch(final String keyword) {
        if (isFirstLoad) {
            isFirstLoad = false;
            return;
        }

        // An empty keyword reloads the current tab's products from offset 0.
        if (keyword.length() > 0) {
            isFirstLoad = true;
            if (mProducts == null) return;
            mProducts.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Tab positions depend on PPOB. With it active: 0 favorites, 1 digital
                    // products (keyword ignored), 2 all products, 3+ category. Without it, 1 is
                    // all products, so position 2 becomes a category search.
                    if (HelperSetting.getDivaPPOBActive(context)) {
                        if (position == 0) {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
                        } else if (position == 1) {
                            // Replaces the list reference instead of filling the cleared list.
                            mProducts = getListDigitalProduct();
                        } else if (position == 2) {
                            mProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
                        } else {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
                        }
                    } else {
                        if (position == 0) {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
                        } else if (position == 1) {
                            mProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
                        } else {
                            mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Results are applied only if the search box still holds this keyword,
                            // so a slower earlier query cannot overwrite newer results.
                            if (orderCategoryProductView.getSearchKeyword().equals(keyword)) {
                                if (mProducts != null && mProducts.size() > 0) {
                                    try {
                                        orderCategoryProductView.setProducts(mProducts);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        orderCategoryProductView.showProductNotFound();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Cleared on the UI thread whether or not the results were applied.
                            isFirstLoad = false;
                        }
                    });
                }
            }).start();
        } else {
            isFirstLoad = false;
            queryProductPosition(position, 0, category);
        }
    }

    @Override
    public void onStarFinishAll() {
        PrintingStar.getInstance().dismissDialog();
        if (getResources().getBoolean(R.bool.is_tablet)) {
            final ControllerPrinter controllerPrinter = new ControllerPrinter(context);
            // run() is called directly, so the printer lookup runs on the calling thread; only the
            // Star connection goes to a worker thread.
            new Runnable() {
                @Override
                public void run() {
                    List<ModelPrinter> lPrinterStar = controllerPrinter.getPrinterByActiveReceipt();
                    if (lPrinterStar != null && lPrinterStar.size() > 0) {
                        for (final ModelPrinter printer : lPrinterStar) {
                            if (printer.getPort().contains("BT:STAR")) {
                                // The dialog is recreated on the calling thread before the
                                // connecting thread starts.
                                PrintingStar.getInstance().recreateDialog(MainActivity2.this);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PrintingStar.getInstance().onResume(MainActivity2.this, printer.getPort(), mScanner);
                                    }
                                }).start();
                                // Only the first active receipt printer whose port contains
                                // "BT:STAR" is reconnected.
                                break;
                            }
                        }
                    }
                }
            }.run();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Sesi
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public void onStop() {
        // Unregisters the session registered in onStart.
        super.onStop();
        // Sesi
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        try {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                // Disconnecting runs off the calling thread; any exception from starting it is
                // ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PrintingStar.getInstance().disconnect();
                    }
                }).start();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccessAddProductPPOB(ModelProduct modelProduct, ResponseTransactionsPpob tx) {
        // A positive cart discount causes special promos to be removed before the PPOB item is
        // added.
        if (ModelCartV2.getCartDiscount() > 0d) {
            ModelCartV2.deletePromoSpecial();
        }
        // Item name joins product name and phone number, e.g. "Token" and "123" give "Token -
        // 123".
        String productName = modelProduct.getName() + " - " + modelProduct.getPhoneNumber();
        double price = modelProduct.getPrice();

        // Always one unit with a 0 percent discount; the revision is derived from the current cart
        // contents.
        BeanCartItem itemPPOB = new BeanCartItem("null", HelperSetting.currentOrderId, productName, price, 0L,
                BeanCartItem.Type.PPOB, 1.0, modelProduct.getId(), modelProduct.getId(), 0.0, ModelCartV2.DiscountUnit.PERCENT, getRevisionPPob(ControllerCartV2.getCartItemList()),
                false, "null");
        // The transaction items are stored as JSON on the cart item, and its status is parsed from
        // the same data.
        itemPPOB.setDataJson(new Gson().toJson(tx.getData().getItems()));
        itemPPOB.setDataStatus(ModelPushResponsePPOB.parseStatus(tx.getData().getItems().getDivaTransactionStatus()));

        ModelCartV2.add(context, itemPPOB);
        if (getResources().getBoolean(R.bool.is_tablet)) {
            addItemToCartForTablet();
            updateCartList(-1);
            updateCartDetail();
            // On tablet the save button is hidden once a PPOB item is in the cart.
            LinearLayout llSimpan = (LinearLayout) findViewById(R.id.llSimpan);
            llSimpan.setVisibility(View.GONE);
        } else {
            showLanjutkanPhone();
        }
        String cartItemsJson;
        List<BeanCartItem> cartItemList;
        ModelOrderV2 order = new ModelOrderV2();
        // The saved order carries the receipt code and server id from the PPOB transaction, with
        // order type 1.
        order.setReceiptCode(tx.getData().getReceiptCode());
        order.setServerId(tx.getData().getId());
        order.setOrderType(1);
        simpanOrder((byte) 1, order, false);

        // Rebuild the cart from a JSON copy of its items
        cartItemsJson = new Gson().toJson(ModelCartV2.getCartItemList());
        // A Gson round-trip copies the items; clearing and re-adding them gives the cart fresh
        // item objects in the same order.
        cartItemList = new Gson().fromJson(
                cartItemsJson,
                new TypeToken<List<BeanCartItem>>() {
                }.getType());
        ModelCartV2.clear(context);
        for (BeanCartItem itemCart : cartItemList) {
            ModelCartV2.add(context, itemCart);
        }

        if (getResources().getBoolean(R.bool.is_tablet)) {
            updateCartDetail();
        }
        // Set only after the order is saved and the cart rebuilt.
        orderType = 1;
    }

    @Override
    public void onSuccessWithData(Object object) {
        HelperLog.d("[MainActivity2] [onSuccessWithData] " + "[MainActivity2] [onSuccessWithData] : " + object);
        if (object instanceof ResponseCancelVoucher) {
            if (cancelOrder) {
                cancelOrder();
            } else {
                // Without a pending cancel, the customer selection and voucher are reset to the
                // default customer.
                ControllerCartV2.setCartDiscount(0.0, cartDiscountUnit);
                ControllerOrderList.setCurrentCustomerId(-1);
                ControllerOrderList.setmCurrentCustomerName("");
                HelperSetting.currentOrderIdCustomer = null;
                HelperSetting.currentCustomerType = "default";
                HelperSetting.customerUUID = null;
                HelperSetting.customerId = null;
                orderProductView.setNamaPelanggan(getResources().getString(R.string.customer));
                orderProductView.setVisibilityClearPelanggan(View.GONE);
                ModelCartV2.deleteVoucher(true);
                updateCartDetail();
            }
            // Runs on both branches and overrides the unit set above, so the cart discount always
            // ends as 0 rupiah.
            ControllerCartV2.setCartDiscount(0.0, ModelCartV2.DiscountUnit.RUPIAH);
        }
        if (object instanceof ResponseUpdateRedeemVoucher) {
            HelperLog.d("[MainActivity2] [onSuccessWithData] " + "[ResponseUpdateRedeemVoucher]");
        }
    }

    public void productsViewTypeClick(View view) {
        // The grid image selects view type 0; any other view selects 1.
        if (view.getId() == R.id.imageViewProductsViewGrid)
            setProductsView(0);
        else
            setProductsView(1);
    }

    public void setEnabledServiceCharge() {
        // Toggles between 0 and 1; any value other than 0 becomes 0.
        if (ControllerCartV2.useServiceCharge == 0) ControllerCartV2.useServiceCharge = 1;
        else ControllerCartV2.useServiceCharge = 0;
    }

    public void setPaymentInProgress(byte inProgress) {
        // Only a value of 1 counts as in progress. Phones ignore this.
        boolean isInProgress = inProgress == 1;
        if(getResources().getBoolean(R.bool.is_tablet)){
            orderCategoryProductView.setPaymentInProgress(isInProgress);
            orderDetailTabletView.setPaymentInProgress(isInProgress);
        }
    }

    public void showLanjutkanPhone(){
        // The continue bar is shown only while the cart has at least one item.
        if(ControllerCartV2.getCartItemList().size() > 0){
            orderProductView.showLanjutkan();
        } else {
            orderProductView.hideLanjutkan();
        }
    }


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
