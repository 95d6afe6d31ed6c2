/*
 * Runs the point-of-sale order-entry screen for both phone and tablet layouts, choosing the path
 * from the is_phone/is_tablet resource booleans. onCreate creates the controllers, then
 * phoneOnCreate or tabletOnCreate builds the category list, can reload a saved order for editing,
 * and wires the product, cart and edit-item views back to this activity through the callback
 * interfaces it implements. Products load one page at a time on background threads and reach the
 * views on the UI thread. The cart lives in ControllerCart's static state, and cart changes are
 * followed by updateCartList or updateCartDetail to redraw totals. Order id and number, table and
 * customer are shared through static fields (HelperSetting, ControllerTable.currentTableNumber,
 * ControllerOrderList, mCustomerChoosenId), which resume re-reads and a save or cancel resets for
 * the next sale.
 */
package com.quarerio.pos.facade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberQuantityView;
import com.quarerio.pos.newpos.view.InputNumberView;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;

import eu.livotov.zxscan.ScannerView;
import java.util.List;

import com.starmicronics.starioextension.StarIoExtManagerListener;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.newpos.view.ProductListView;
import com.android.volley.toolbox.StringRequest;
import java.util.ArrayList;
import org.json.JSONObject;
import org.json.JSONException;
import android.view.ViewGroup;
import com.quarerio.pos.controller.ControllerModuleList;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.util.QuarerioUtil;
import java.util.Map;
import android.os.Build;
import android.view.LayoutInflater;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.OrderUtils;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.newpos.adapter.OrderProductAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.util.ItemClickSupport;
import com.quarerio.pos.newpos.model.ModelCartV2;
import java.util.HashMap;
import android.net.Uri;
import android.view.KeyEvent;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
import android.view.inputmethod.InputMethodManager;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.tablet.PayOrderActivityTablet;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.activity.TableListActivity;
import com.quarerio.pos.newpos.activity.tablet.TableListActivityTablet;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.ActivityCompat;
import com.quarerio.pos.controller.ControllerBilling;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.quarerio.pos.asyncandroid.eventbus.MessageSocketEvent;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.newpos.activity.NewOrderListActivity;
import com.quarerio.pos.newpos.activity.SearchProductActivity;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTablet;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.android.gms.analytics.GoogleAnalytics;
import androidx.viewpager.widget.PagerAdapter;
import com.quarerio.pos.event.EventUpdateCart;

/**
 * The phone pager, the tablet category/product panel, the tablet cart and the edit-item panel all
 * call straight back into this activity through these interfaces. Many fields are static, so their
 * values carry over between instances of the activity in one process. onCreate rewrites mAction
 * and mCustomerChoosenId, while cartDiscountUnit and itemDiscountUnit keep the last chosen unit.
 */
public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager,
        CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart {

    /**
     * Named values for productsView; the code itself compares against the literal 0 for the grid
     * and treats any other value as the list.
     */
    private static final int VIEW_TYPE_GRID = 0;
    private static final int VIEW_TYPE_LIST = 1;
    /**
     * Screen mode read from the launching intent's "action" extra. onCreate falls back to "take"
     * when the extra is empty, and the edit path sets it to "" once the saved order is loaded.
     * setupEditCartItem treats "take" as a fresh order in which every line is editable.
     */
    private static String mAction = "take";
    /**
     * Local row id of the attached customer, not its server id; 0 means none. buildWholeOrder and
     * isCustomerChanged look it up with getCustomerById, and uploadCustomer uses 0 to choose
     * between creating a customer and updating one.
     */
    private static int mCustomerChoosenId = 0;
    /**
     * Order reloaded for editing. The edit branch of phoneOnCreate/tabletOnCreate sets it, and
     * resume reads it again from HelperSetting.currentOrderId while isEditOrder is true.
     */
    private static ModelOrder mEditedOrder = null;
    /**
     * Shared progress dialog for the customer server calls. onCreate creates a new one for each
     * instance, and dismissLoadingDialog does nothing while it is null.
     */
    private static DialogLoading mLoadingDialog;
    /**
     * Unit used by the cart-wide discount popup and the old discount buttons. Validation and
     * saving read it, and it is taken from the order when one is reloaded for editing.
     */
    private static ModelCart.DiscountUnit cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    /**
     * Unit chosen in the per-item discount popup. validateItemDiscount reads it to choose between
     * the 0-100 percent check and the amount check.
     */
    private static ModelCart.DiscountUnit itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    /**
     * Set when a line is added, edited or removed on this screen; cleared when the cart is
     * cancelled or an edit session starts. onClickSimpanOrder queues the kitchen print job only
     * while it is true.
     */
    private static boolean mIsCartChanged = false;
    /**
     * Guards barcodeScannerStart and barcodeScannerStop so that repeated resume and pause calls
     * start the camera scanner only once. barcodeScannerStop only clears this flag.
     */
    private static boolean mIsBarcodeScannerStarted = false;
    /**
     * Same value as PERMISSION_REQUEST_CODE, which is the code the camera request and
     * onRequestPermissionsResult actually use.
     */
    private final int PERMISSION_REQUEST_CAMERA = 1999;
    /**
     * Current product layout: 0 for the grid, any other value for the list. setProductsView stores
     * it through HelperSetting.
     */
    private int productsView = 0;
    private String mBarcode = "";
    /**
     * Key of the category currently listed: the fixed favorites key, "" for all products, or a
     * category name, as set by queryProduct. The background loads compare against it so that
     * results for a category the user has already left are dropped.
     */
    private String category = "";
    /**
     * Set while onTabSelected's loads run; changeListCustom and changeListNotCustom clear it once
     * their page has been merged in.
     */
    private boolean isLoading = false;
    /**
     * Page-0 loads set it back to true. changeListCustom and changeListNotCustom set it false when
     * a page comes back empty, which marks the end of the paged list.
     */
    private boolean isScrollable = true;
    /**
     * Phone tab index, saved in onPause and selected again in phoneOnResume.
     */
    private int pager_position = 0;
    /**
     * Request code for SearchProductActivity; onActivityResult reads the ScannerData extra from
     * its result.
     */
    private int REQUEST_SEARCH = 1002;
    /**
     * Barcode listener given to the Star printer connection in initPrinterStar and
     * onStarFinishAll. The connect, disconnect and impossible callbacks only log.
     */
    public StarIoExtManagerListener mScanner = new StarIoExtManagerListener() {
        @Override
        public void onBarcodeDataReceive(byte[] barcodeData) {
            super.onBarcodeDataReceive(barcodeData);
            HelperLog.d("[PrintingStar] BARCODETEST onBarcodeDataReceive ");
            // One delivery can hold several scans separated by newlines; for example, bytes for
            // "111\n222" become two codes, and each is trimmed and looked up on its own. The bytes
            // are decoded with the platform default charset.
            final String[] barcodeDataArray = new String(barcodeData).split("\n");
            // addItemByBarcode touches views and dialogs, so the lookups are moved onto the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof MainActivity) {
                        for (String barcodeData : barcodeDataArray) {
                            HelperLog.d("BARCODETEST onBarcodeDataReceive barcodeData " + barcodeData + " barcodeCanAdd " + barcodeCanAdd);
                            // Scans that arrive while updateCartList or setDataAdapterCart is
                            // rebuilding the cart (barcodeCanAdd false) are dropped, as are all
                            // scans while mListViewCartAdapter is null.
                            if (barcodeCanAdd && mListViewCartAdapter != null) {
                                addItemByBarcode(barcodeData.trim());
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onBarcodeReaderConnect() {
            super.onBarcodeReaderConnect();
            HelperLog.d("[PrintingStar] BARCODETEST onBarcodeReaderConnect");
        }

        @Override
        public void onBarcodeReaderDisconnect() {
            super.onBarcodeReaderDisconnect();
            HelperLog.d("BARCODETEST onBarcodeReaderDisconnect");
        }

        @Override
        public void onBarcodeReaderImpossible() {
            super.onBarcodeReaderImpossible();
            HelperLog.d("[PrintingStar] BARCODETEST onBarcodeReaderImpossible");
        }
    };
    /**
     * True once a saved order has been loaded into the cart. While it is set, resume keeps that
     * order's number instead of computing the next one; saving or cancelling clears it.
     */
    private boolean isEditOrder = false;
    /**
     * Tablet cart and totals panel. It is null on phone layouts, and updateCartList checks for
     * that.
     */
    private OrderDetailTabletView orderDetailTabletView;
    /**
     * Phone product pager with category tabs, header labels and the Lanjutkan control.
     */
    private OrderProductView orderProductView;
    /**
     * Tablet panel holding the category list, the product list, search, the camera scanner and the
     * popup frame.
     */
    private OrderCategoryProductView orderCategoryProductView;
    private ListViewOrderAdapter listViewOrderAdapter;
    private ListView listViewOrders;
    /**
     * When true, the next onScrollBottom or onSearch call returns without loading and clears the
     * flag. It is set at creation, after a first page of fewer than 50 products, and while a
     * search is running.
     */
    private boolean isFirstLoad;
    /**
     * This activity, kept for the helpers and views that need a Context; onCreate sets it before
     * anything else.
     */
    private Context context;
    private List<ModelOrder> orderList;
    /**
     * Number-pad views of the open price or quantity dialog; the dialog's confirm callbacks read
     * the entered value from them.
     */
    private InputNumberView inputNumberPaymentView;
    private InputNumberQuantityView InputNumberQuantityView;
    /**
     * Price or quantity dialog that is currently open, so a new one can replace it and Back can
     * close it.
     */
    private Dialog inputNumberDialog;
    private TextView mTextViewLocationTaxName;
    private TextView mTextViewLocationTaxAmount;
    private TextView mTextViewDiscountTotal;
    private LinearLayout mLinearLayoutLocationTax;
    // Controller
    private ControllerOrder controllerOrder;
    /**
     * The controllers are created in onCreate before phoneOnCreate/tabletOnCreate, which use them.
     * Several of them are opened and closed around single queries.
     */
    private ControllerProductModifier controllerProductModifier;
    private ControllerModifier controllerModifier;
    private ControllerCustomer controllerCustomer;
    private ControllerItem controllerItem;
    private ControllerProduct controllerProduct;
    private ControllerTable controllerTable;
    /**
     * Shared printer helper, used here to open the cash drawer.
     */
    private HelperPrinter helperPrinter;
    /**
     * Snapshot of the cart list taken when cancelling or saving; the cart itself is always read
     * from ControllerCart.
     */
    private List<BeanCartItem> mCartItemList;
    /**
     * Modifier choices of the product last tapped on the tablet, shown in the choose-modifier
     * dialog.
     */
    private List<BeanModifier> mListModifier;
    // Logic
    private int mEditedPosition;
    /**
     * Cart line open in the edit panel, paired with mEditedPosition. The edit callbacks read its
     * modifiers, revision, id and title.
     */
    private BeanCartItem mEditedItem;
    private boolean mModEdit;
    private int mModId;
    private LinearLayout mLayoutCartItemDelete;
    private LinearLayout mLayoutCartItemModify;
    private LinearLayout llRoundAmount;
    private TextView textViewRoundAmount;
    private List<String> mProductCategoriesList;
    private AlertDialog dialogTambahNama;
    private AddDiscountPhoneView addDiscountProduct;
    private AlertDialog alertDiscount;
    /**
     * Gate for scanner input. It is cleared while the cart list is rebuilt and set again by
     * updateCartDetail or setDataAdapterCart, so no scan lands on a half-rebuilt list.
     */
    private boolean barcodeCanAdd = false;
    /**
     * Edit-panel permissions that setupEditCartItem works out for the line being edited. Each edit
     * callback checks its own flag and shows an access message when the flag is false.
     */
    private boolean canChangeDelete;
    private boolean canChangeDiskon;
    private boolean canChangeModifier;
    private boolean canChangeNotes;
    private boolean canChangePrice;
    private boolean canChangeQty;
    private boolean canChangeSave;
    private ChooseModifierView chooseModifierView;
    private CustomTextView ctvOrderNumber;
    /**
     * Longer screen side in pixels, computed in tabletOnCreate. Popup widths are fractions of it;
     * for example, 0.45 of 1280 gives 576.
     */
    private int deviceHeight;
    private EditProductCart editProductCart;
    /**
     * Id of the cart line being edited; it is passed as the product id when looking up modifier
     * definitions.
     */
    private String editid;
    private AlertDialog hapusProdukDialog;
    private RelativeLayout layoutDeleteCustomer;
    private ScannerView mBarcodeScannerView;
    private Button mButtonItemMod;
    private List<ModelCustomer> mCustomers;
    private EditText mEditTextCustomerAddress;
    private EditText mEditTextCustomerCity;
    private EditText mEditTextCustomerPostalCode;
    private EditText mEditTextCustomerSearch;
    private EditText mEditTextEmail;
    private EditText mEditTextMemberId;
    private EditText mEditTextNote;
    private EditText mEditTextPhone;
    private EditText mEditTextSearch;
    private GridView mGridViewCustomer;
    private GridViewCustomerAdapter mGridViewCustomerAdapter;
    private GridView mGridViewProduct;
    private GridViewProductAdapter mGridViewProductAdapter;
    private ImageView mImageViewGrid;
    private ImageView mImageViewList;
    private LinearLayout mLayoutCustomerButton;
    private LinearLayout mLayoutCustomerContainer;
    private LinearLayout mLayoutEditCustomerContainer;
    private LinearLayout mLayoutModifier;
    private ListView mListViewCart;
    private ListViewCartAdapter mListViewCartAdapter;
    private ListView mListViewModifier;
    private ListView mListViewProduct;
    private ListViewProductTabletAdapter mListViewProductAdapter;
    private ListView mListViewProductCategories;
    private ListViewProductCategoryAdapter mListViewProductCategoriesAdapter;
    private ListViewProductModifierAdapter mModifierAdapter;
    private List<ModelProduct> mProducts;
    private RadioGroup mRadioGroupGender;
    private TextView mTextViewCartDiscount;
    private TextView mTextViewCustomer;
    private TextView mTextViewCustomerId;
    private EditText mTextViewCustomerName;
    private TextView mTextViewLabelOrderNum;
    private TextView mTextViewOrderNumber;
    private TextView mTextViewTax;
    private TextView mTextViewTotal;
    private AlertDialog modifierDialog;
    private AlertDialog noteDialog;
    private ProductPagerAdapter pagerAdapter;
    /**
     * Member id returned by the Ponta scan result; it is passed to the payment screens as the
     * ponta_member_id extra.
     */
    private String pontaMemberId;
    /**
     * Selected category index on the tablet: 0 is favorites, 1 is all products, and higher values
     * are category names. Search and paging use it.
     */
    private int position;
    /**
     * Order row last expanded in the order list, or -1 for none. listItemClick collapses it when
     * another row is tapped.
     */
    private int previousSelectedItem;
    private int tempQty;

    /**
     * Opens the customer edit panel in place of the customer list. It fills the form from the
     * local customer with this row id, or clears it for a new customer when the id is 0. Editing
     * needs the CUSTOMER permission: without it an existing customer is shown read-only and a new
     * one cannot be started. The id is stored in mCustomerChoosenId at the end, so uploadCustomer
     * creates a customer when it is 0 and updates one otherwise.
     */
    private void ShowCustomerForm(int idCustomer) {
        HelperLog.d("[MainActivity] [ShowCustomer] id: " + idCustomer);

        EditText memberIdEditText = (EditText) findViewById(R.id.editTextMemberId);
        EditText phoneEditText = (EditText) findViewById(R.id.editTextPhone);
        EditText emailEditText = (EditText) findViewById(R.id.editTextEmail);
        EditText addressEditText = (EditText) findViewById(R.id.editTextAddress);
        EditText cityEditText = (EditText) findViewById(R.id.editTextCity);
        EditText postalCodeEditText = (EditText) findViewById(R.id.editTextPostalCode);
        final TextView textViewCustomerName = (TextView) findViewById(R.id.textViewEditCustomerName);
        final EditText editTextCustomerName = (EditText) findViewById(R.id.editTextCustomerName);
        TextView textViewCustomerId = (TextView) findViewById(R.id.textViewEditCustomerId);
        EditText noteEditText = (EditText) findViewById(R.id.editTextNote);

        // The edit panel replaces the list panel while the form is open.
        mLayoutEditCustomerContainer.setVisibility(View.VISIBLE);
        mLayoutCustomerContainer.setVisibility(View.GONE);

        // The name is shown as a label that turns into an editable field on tap. When the field
        // loses focus, the typed name is copied back to the label and the field is hidden again.
        textViewCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextCustomerName.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        });

        editTextCustomerName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText editText = (EditText) v;
                    HelperLog.d("on lost focus edit text customer name: " + editText.getText().toString());
                    textViewCustomerName.setText(editText.getText().toString());
                    textViewCustomerName.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                }
            }
        });

        // Existing customer: the read-only name label shows first, then the form is filled from
        // the local record.
        if (idCustomer != 0) {
            editTextCustomerName.setVisibility(View.GONE);
            textViewCustomerName.setVisibility(View.VISIBLE);

            ControllerCustomer controllerCustomer = new ControllerCustomer(this);
            ModelCustomer customer = controllerCustomer.getCustomerById(idCustomer);

            if (customer != null) {
                memberIdEditText.setText(customer.getBarcode());
                emailEditText.setText(customer.getEmail());
                phoneEditText.setText(customer.getPhone());
                addressEditText.setText(customer.getAddress());

                // Non-V2 accounts store the city as a plain name. V2 accounts hold a city object
                // whose data may be missing, and in that case the city field keeps its previous
                // text.
                if (!HelperSetting.isV2User(context)) {
                    cityEditText.setText(customer.getCityName());
                } else {
                    if (customer.getCityV2() != null && customer.getCityV2().getData() != null) {
                        cityEditText.setText(customer.getCityV2().getData().getName());
                    }
                }

                int postalCode = customer.getPostalCode();

                // A stored postal code of 0 means none and is shown as an empty field rather than
                // "0". isCustomerChanged parses an empty field back to 0, so the two agree.
                if (postalCode == 0) {
                    postalCodeEditText.setText("");
                } else {
                    postalCodeEditText.setText(String.valueOf(postalCode));
                }

                textViewCustomerName.setText(customer.getName());
                editTextCustomerName.setText(customer.getName());
                // The member id is shown with a leading "#", which uploadCustomer strips with
                // substring(1).
                textViewCustomerId.setText("#" + customer.getMemberId());

                // Any gender other than MALE selects the female button.
                if (customer.getGenderType() == HelperMisc.GENDER.MALE) {
                    mRadioGroupGender.check(R.id.radioButtonMale);
                } else {
                    mRadioGroupGender.check(R.id.radioButtonFemale);
                }

                noteEditText.setText(customer.getNote());
            }

            // With the CUSTOMER permission the name, email, phone and gender become editable and
            // the delete row appears; without it they are disabled. Address, city, postal code,
            // member id and note are not toggled here.
            if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
                editTextCustomerName.setEnabled(true);
                emailEditText.setEnabled(true);
                phoneEditText.setEnabled(true);

                for (int i = 0; i < mRadioGroupGender.getChildCount(); i++) {
                    mRadioGroupGender.getChildAt(i).setEnabled(true);
                }

                layoutDeleteCustomer.setVisibility(View.VISIBLE);
            } else {
                editTextCustomerName.setEnabled(false);
                emailEditText.setEnabled(false);
                phoneEditText.setEnabled(false);

                for (int i = 0; i < mRadioGroupGender.getChildCount(); i++) {
                    mRadioGroupGender.getChildAt(i).setEnabled(false);
                }
                layoutDeleteCustomer.setVisibility(View.GONE);
            }
        } else {
            // New customer: every field is blanked, the editable name shows, and gender defaults
            // to male. Without permission the list panel is restored instead.
            if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
                memberIdEditText.setText("");
                emailEditText.setText("");
                phoneEditText.setText("");
                addressEditText.setText("");
                cityEditText.setText("");
                postalCodeEditText.setText("");
                textViewCustomerName.setText("");
                editTextCustomerName.setText("");
                textViewCustomerName.setVisibility(View.GONE);
                editTextCustomerName.setVisibility(View.VISIBLE);
                textViewCustomerId.setText("#");
                mRadioGroupGender.check(R.id.radioButtonMale);
            } else {
                Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
                mLayoutEditCustomerContainer.setVisibility(View.GONE);
                mLayoutCustomerContainer.setVisibility(View.VISIBLE);
            }
        }

        // Only a warning: the form still opens offline, but saving and deleting go through network
        // requests.
        if (!HelperConnection.isInternetAvailable(MainActivity.this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        mCustomerChoosenId = idCustomer;
    }

    /**
     * Looks up the product by barcode in the local database and adds one unit of it to the cart,
     * or shows an alert when no product matches. Only non-phone layouts refresh the cart panel
     * here and scroll to the index that the add returns.
     */
    private void addItemByBarcode(String barcode) {
        HelperLog.d("[MainActivity] [addItemByBarcode] data: " + barcode);
        // A fresh controller is opened and closed around this one lookup instead of the
        // controllerProduct field being used.
        ControllerProduct controllerProduct = new ControllerProduct(this);
        controllerProduct.open();
        ModelProduct product = controllerProduct.getProductByBarcode(barcode);
        controllerProduct.close();

        if (product != null) {
            // addItemByProduct returns the cart position of the line, which updateCartList scrolls
            // to and highlights.
            int index = ControllerCart.addItemByProduct(MainActivity.this, product, null);
            if (!getResources().getBoolean(R.bool.is_phone)) {
                addItemToCartForTablet();
                updateCartList(index);
            }
            Toast.makeText(MainActivity.this, "Produk " + barcode + " telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
        } else {
            // Unknown barcode: a non-cancelable alert that must be confirmed; nothing is added to
            // the cart.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Perhatian").setMessage("Produk " + barcode + " tidak ada di dalam basis data").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.create().show();
        }
    }

    /**
     * Phone add: adds the product, moves discount promo lines to the end, then shows the Lanjutkan
     * control only while the cart holds something.
     */
    private void addItemToCartForMobile(ModelProduct product) {
        ControllerCart.addItemByProduct(MainActivity.this, product, null);
        mergeWithDiscount();

        if (ControllerCart.getCartItemList().size() > 0) {
            orderProductView.showLanjutkan();
        } else {
            orderProductView.hideLanjutkan();
        }
    }

    /**
     * Shows the tablet's empty-cart placeholder only while the cart list is empty. It is called
     * after adds, removals, clears and saves.
     */
    private void addItemToCartForTablet() {
        if (ControllerCart.getCartItemList().size() > 0) {
            orderDetailTabletView.setVisibilityNoOrder(View.GONE);
        } else {
            orderDetailTabletView.setVisibilityNoOrder(View.VISIBLE);
        }
    }

    /**
     * Shows the name of the customer in mCustomerChoosenId in the header, closes both customer
     * panels and records the id in ControllerOrderList. Nothing happens when the id has no local
     * row.
     */
    private void attachCustomer() {
        ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);

        if (customer != null) {
            mTextViewCustomer.setText(customer.getName());
            mLayoutEditCustomerContainer.setVisibility(View.GONE);
            mLayoutCustomerContainer.setVisibility(View.GONE);
            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
        }
    }

    /**
     * Starts the tablet camera scanner once. An exception from startScanner is logged and the flag
     * is still set, so later calls do nothing.
     */
    private void barcodeScannerStart() {
        if (!mIsBarcodeScannerStarted) {
            try {
                orderCategoryProductView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
                HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner already started");
            }

            mIsBarcodeScannerStarted = true;

            HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner started");
        }
    }

    /**
     * Only clears the flag; onPause stops the camera itself through
     * orderCategoryProductView.stopScanner.
     */
    private void barcodeScannerStop() {
        if (mIsBarcodeScannerStarted) {
            mIsBarcodeScannerStarted = false;
            HelperLog.d("[MainActivity] [barcodeScannerStop] Barcode scanner stopped");
        }
    }

	/**
	 * Fills an order, new or loaded, from the current cart and session state. It sets a fixed
	 * pending status with zero payment fields, the cart discount, the location tax rate, the
	 * customer, the table and the order number, then builds one ModelItem with its modifiers for
	 * each cart line. Items take order.getId() as it stands when this runs.
	 */
	private void buildWholeOrder(ModelOrder order) {

		order.setUserId(HelperSetting.getOwnerId(this));
		// Status 'p' is the status that getTotalOrdersByStatus("p") counts for the order badge.
		// Payment, cash, card and change start at zero, and the payment type starts as cash.
		order.setStatus('p');
		order.setPayment(0L);
		order.setPaymentType("cash");
		order.setCash(0L);
		order.setCard(0L);

		// A rupiah discount is stored rounded to a whole amount, so 2500.6 becomes 2501; a percent
		// discount is kept as entered.
		if (ControllerCart.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
			order.setCartDiscount(Math.round(ControllerCart.getCartDiscount().doubleValue()));
		} else {
			order.setCartDiscount(ControllerCart.getCartDiscount());
		}
		order.setCartDiscountUnit(ControllerCart.getCartDiscountUnit());

		order.setLocationTaxRate(HelperSetting.getLocationTaxRate(this));
		order.setCardNumber("");

		ControllerCustomer controllerCustomer = new ControllerCustomer(this);
		ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);
		// A local customer row supplies its server id and contact details. Otherwise the order
		// gets customer id 0 and the free-typed name, if any, from ControllerOrderList.
		if (customer != null) {
			order.setCustomerId(customer.getServerId());
			order.setCustomerName(customer.getName());
			order.setCustomerPhone(customer.getPhone());
			order.setCustomerEmail(customer.getEmail());
		} else {
			order.setCustomerId(0);
			order.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
			order.setCustomerPhone("");
			order.setCustomerEmail("");
		}
		order.setChange(0L);
		order.setTimestamp(System.currentTimeMillis());
		order.setLocationId((int) HelperSetting.getLocation(this));
		order.setDeviceId((int) HelperSetting.getDevice(this));
		order.setOperatorId(HelperSetting.getUserId(this));
		order.setReconciled(false);
		order.setUploaded(false);
		// Table and order number come from the static session state, so the saved number is the
		// one shown on screen.
		order.setTable_number(ControllerTable.currentTableNumber);
		order.setOrder_number(HelperSetting.currentOrderNumber);

		List<ModelItem> modelItemList = new ArrayList<>();
		List<BeanCartItem> cartItemList = ControllerCart.getCartItemList();
		// Each cart line is written, including DISCOUNT, FREE_PRODUCT and CUSTOM_AMOUNT lines, and
		// each is tagged with its type string.
		for (BeanCartItem cartItem : cartItemList) {
			HelperLog.d("[buttonSaveClick] cartItem price : " + cartItem.getPrice());
			ModelItem modelItem = new ModelItem();
			modelItem.setOrderId(order.getId());

			if (cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
				modelItem.setType("discount");
			} else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
				modelItem.setType("free_product");
			} else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				modelItem.setType("custom_amount");
			} else {
				modelItem.setType("product");
			}

			// Both ids are parsed in one try block. If the product id is not numeric, the promo id
			// is skipped too, and both keep the new item's defaults.
			try {
				modelItem.setProductId(Integer.parseInt(cartItem.getProduct_id()));
				modelItem.setPromoId(Integer.parseInt(cartItem.getPromoId()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			modelItem.setTitle(cartItem.getTitle());
			modelItem.setQty(cartItem.getQty());
			// price without the included tax
			modelItem.setPrice(Math.round(cartItem.getPrice() * 100.0 / (cartItem.getTax() + 100.0)));
			modelItem.setTax(cartItem.getTax());
			modelItem.setDiscount(cartItem.getDiscount());
			modelItem.setDiscountUnit(cartItem.getDiscountUnit());
			modelItem.setNote(cartItem.getNotes());
			modelItem.setRevision(cartItem.getRevision());

			// Lines without a status are recorded as "add"; lines that already carry a status keep
			// it.
			if (TextUtils.isEmpty(cartItem.getStatus())) {
				modelItem.setStatus("add");
			} else {
				modelItem.setStatus(cartItem.getStatus());
			}

			HelperLog.d("Cart Size!:  " + cartItemList.size());
			HelperLog.d("Cart Position!:  " + cartItem.getPosition());
			HelperLog.d("Position!:  " + position);

			// Modifiers copy the parent item's tax and discount, and take their own id, names,
			// price and server id from the cart modifier.
			List<ModelModifier> modelModifierList = new ArrayList<>();
			List<BeanModifier> modifierList = cartItem.getModifier();
			if (modifierList != null && modifierList.size() > 0) {
				for (BeanModifier beanModifier : modifierList) {
					ModelModifier model = new ModelModifier();
					model.setItemId(modelItem.getId());
					model.setProductId(beanModifier.getId());
					model.setTitle(beanModifier.getName());
					model.setDisplayName(beanModifier.getDisplayName());
					model.setPrice(beanModifier.getPrice());
					model.setTax(modelItem.getTax());
					model.setDiscount(modelItem.getDiscount());
					model.setServerId(beanModifier.getServer_id());
					modelModifierList.add(model);
				}
			}
			modelItem.setModifiers(modelModifierList);
			modelItemList.add(modelItem);
		}

		order.setItems(modelItemList);
	}
	
	/**
	 * Loads one page of a custom-ordered category for onTabSelected and merges it into mProducts
	 * on the UI thread. The query runs on a new thread. The result is dropped if the user has
	 * switched category in the meantime or if mProducts has been released. An empty page sets
	 * isScrollable false, and isClear makes the page replace the list instead of extending it.
	 */
	private void changeListCustom(final int page, final int position, final String category, final boolean isClear) {
		// Page 0 is a fresh listing, so scrolling is allowed again.
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ModelProduct> tempProduct;
				// The tab index is passed straight through as the third query argument; any index
				// above 1 is sent as 2.
				if (position == 0) {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (position == 1) {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Compares with the category at delivery time. For example, a slow page
						// for "Drinks" that arrives after the user chose "Food" is thrown away.
						if (!category.equals(MainActivity.this.category) || mProducts == null) {
							return;
						}
						// isClear empties the list first, so the page replaces the earlier
						// products.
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
				});
			}
		}).start();
	}

	/**
	 * Phone loader for custom-ordered lists: loads one page for tab pos on a new thread and hands
	 * it to that tab's ProductListView. Page 0 replaces the list and later pages append. An empty
	 * page 0 shows the no-favorites message on tab 0 and the no-products message on other tabs.
	 * mProducts is replaced by the page, not appended to.
	 */
	private void changeListCustomForMobile(final int page, final int pos, final String category) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				// A first page shorter than 50 rows means there is nothing more. For example, 30
				// products on page 0 set isFirstLoad, so the next scroll-to-bottom call is ignored
				// instead of asking for an empty page 1.
				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(orderProductView.getCurrentTabPosition() != pos){
							return; // data belum keambil tapi tab dah diganti
						}
						// Each tab owns its own ProductListView in the pager, looked up by tab
						// index.
						ProductListView productListView = orderProductView.getProductListView(pos);
						// Exceptions thrown by the list view are logged and swallowed.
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
							try {
								if (page == 0) {
									if (pos == 0) {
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
				});
			}
		}).start();
	}

	/**
	 * Tablet loader for custom-ordered lists: the single product panel receives the page. Page 0
	 * replaces the list and later pages append. An empty first page shows the no-favorites message
	 * on tab 0 and the no-product message on other tabs.
	 */
	private void changeListCustomForTablet(final int page, final int pos, final String category) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProducts != null && mProducts.size() > 0) {
							if (page == 0) {
								// Custom order fills the first page through setProductList with a
								// null second argument; the sorted variant uses setProducts
								// instead.
								orderCategoryProductView.setProductList(mProducts, null);
							} else {
								orderCategoryProductView.addProducts(mProducts);
							}
						} else {
							if (page == 0) {
								if (pos == 0) {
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

	/**
	 * Same merge rules as changeListCustom, but the query depends on the tab: favorites on tab 0,
	 * every product on tab 1, and the given category otherwise, each sorted by order_by.
	 */
	private void changeListNotCustom(final int page, final int position, final String category, final String order_by, final boolean isClear) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ModelProduct> tempProduct;
				// order_by is an SQL ordering clause, such as "name COLLATE NOCASE ASC", built by
				// the caller.
				if (position == 0) {
					tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
				} else if (position == 1) {
					tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!category.equals(MainActivity.this.category) || mProducts == null) {
							return;
						}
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
				});
			}
		}).start();
	}

	/**
	 * Phone loader for sorted lists. The flow is the same as changeListCustomForMobile; only the
	 * query differs, chosen by tab.
	 */
	private void changeListNotCustomForMobile(final int page, final int pos, final String category, final String order_by) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
					
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					mProducts = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}

				// Same first-page rule: fewer than 50 rows on page 0 means there are no more
				// pages.
				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(orderProductView.getCurrentTabPosition() != pos){
							return; // data belum keambil tapi tab dah diganti
						}
						ProductListView productListView = orderProductView.getProductListView(pos);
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
							try {
								if (page == 0) {
									if (pos == 0) {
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
				});
			}
		}).start();
	}

	/**
	 * Tablet loader for sorted lists: page 0 replaces the panel, later pages append, and the empty
	 * message appears only for an empty first page.
	 */
	private void changeListNotCustomForTablet(final int page, final int pos, final String category, final String order_by) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					mProducts = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}

				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProducts != null && mProducts.size() > 0) {
							try {
								if (page == 0) {
									orderCategoryProductView.setProducts(mProducts);
								} else {
									orderCategoryProductView.addProducts(mProducts);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (page == 0) {
									if (pos == 0) {
										orderCategoryProductView.showNoFavorites();
									} else {
										orderCategoryProductView.showNoProduct();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}
	/**
	 * Requires a name and a phone number, checked in that order. The first empty field shows a
	 * toast and the method returns false.
	 */
	private boolean customerValidation(){
		if(TextUtils.isEmpty(mTextViewCustomerName.getText().toString())){
			Toast.makeText(this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(TextUtils.isEmpty(mEditTextPhone.getText().toString())){
			Toast.makeText(this, "No. telepon harus diisi", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	/**
	 * Deletes the customer on the server, then removes the matching local row using the server id
	 * that the response sends back. It needs the CUSTOMER permission and an existing local
	 * customer; offline it only shows a toast. On success the customer panels close and the order
	 * loses its customer.
	 */
	private void deleteCustomer(final int customerId) {
		if (!HelperPermission.validatePermission(MainActivity.this, HelperPermission.Permission.CUSTOMER)) {
			Toast.makeText(MainActivity.this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
			return;
		}

		final ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
		ModelCustomer customer = controllerCustomer.getCustomerById(customerId);
		if (customer == null) {
			return;
		}
		// The request is a GET that carries the session token, device, user and email, plus the
		// customer's server id, all in the query string.
		String url = HelperSetting.baseUrlV2 + "/api/deleteCustomer?token=" + HelperSetting.getToken(MainActivity.this) + "&device_id=" + HelperSetting.getDevice(MainActivity.this);

		url += "&user_id=" + HelperSetting.getUserId(MainActivity.this) + "&email=" + HelperSetting.getEmailUrlEncode(MainActivity.this) + "&customer_id=" + customer.getServerId();
		HelperLog.d("[MainActivity] [deleteCustomer] customer_id: " + customer.getServerId());

		// The loading dialog is cancelable, so the user can dismiss it while the request is still
		// in flight.
		if (HelperConnection.isInternetAvailable(MainActivity.this)) {
			mLoadingDialog.setMessage("Menghapus Pelanggan. Silahkan Tunggu");
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.show();

			StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					HelperLog.d("[MainActivity] [deleteCustomer] response: " + response);

					try {
						JSONObject jObjResponse = new JSONObject(response);

						// success
						if (jObjResponse.getBoolean("status")) {
							// The local row is found from the id in the response rather than the
							// id that was sent; a missing row is skipped.
							int customer_id = jObjResponse.getInt("customer_id");
							ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
							ModelCustomer customer = controllerCustomer.getCustomerByServerId(customer_id);
							if (customer != null) {
								controllerCustomer.deleteCustomer(customer);
							}

							// close layout
							mLayoutEditCustomerContainer.setVisibility(View.GONE);
							mLayoutCustomerContainer.setVisibility(View.GONE);

							// Resetting both the shared id and the local id detaches the deleted
							// customer from the order being built.
							ControllerOrderList.setCurrentCustomerId(0);
							mTextViewCustomer.setText(R.string.customer);
							mCustomerChoosenId = 0;
						} else {
							// device may have been unassigned
							String message = jObjResponse.getString("message");
							// A server message equal to the device-unassigned string logs the
							// device out and restarts at LoginActivity with the task cleared. Any
							// other message is shown as a toast.
							if (message.equals(getString(R.string.api_device_unassigned_message))) {
								// logout user
								HelperSetting.logout(MainActivity.this);

								Toast.makeText(MainActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

								// Pindah ke Login activity
								Intent continueActivityIntent = new Intent(getApplicationContext(), LoginActivity.class);
								continueActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								continueActivityIntent.putExtra("unassigned", true);
								startActivity(continueActivityIntent);
							} else {
								Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}

						// Dismissed after each parsed response; the catch block also dismisses it,
						// so a malformed response closes the dialog as well.
						mLoadingDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
						mLoadingDialog.dismiss();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("PosApp", "[MainActivity] [DeleteCustomer] Error delete customer : " + error.getMessage());
					Toast.makeText(MainActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
					mLoadingDialog.dismiss();
				}
			});

			// The request is queued under the tag "hash_product_request".
			QuarerioApplication.getInstance().addToRequestQueue(stringRequest, "hash_product_request");
		} else {
			Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Joins modifier display names for the delete prompt. Each name gets a leading space, and
	 * names after the first are separated by " - ", so Ice and Large give " Ice -  Large". An item
	 * without modifiers gives "".
	 */
	private String generateModifierItemDeleteString(BeanCartItem beanCartItem) {
		StringBuilder modifier = new StringBuilder();
		int index = 0;
		for (BeanModifier item : beanCartItem.getModifier()) {
			if (index != 0) {
				modifier.append(" - ");
			}
			modifier.append(" " + item.getDisplayName());
			index++;
		}
		return  modifier.toString();
	}

    /**
     * Builds one line per modifier in the form "+ name @ price", with the price formatted as
     * currency. Lines are joined by newlines with no trailing newline, and a line without
     * modifiers gives "".
     */
    private String generateModifierString(BeanCartItem beanCartItem) {
        final StringBuilder sb = new StringBuilder();

        int count = 0;

        for (final BeanModifier mMod : beanCartItem.getModifier()) {
            if (count != 0) sb.append("\n");
            sb.append("+ " + mMod.getDisplayName() + " @ " + HelperCurrency.format(context, mMod.getPrice()));
            count++;
        }
        return sb.toString();
    }

    /**
     * Builds the delete-confirmation text for mEditedItem: the hapus string, the title and the
     * dari_daftar_pesanan string. When the line has modifiers, their names are inserted after "
     * -"; whitespace-only modifier text counts as none.
     */
    private String generateTitleDeleteItem() {
        String notes = generateModifierItemDeleteString(mEditedItem);

        if (notes.trim().length() == 0) {
            return (getString(R.string.hapus) + " " + mEditedItem.getTitle() + " " +
                    getString(R.string.dari_daftar_pesanan));
        } else {
            return (getString(R.string.hapus) + " " + mEditedItem.getTitle() + " -" +
                    notes + getString(R.string.dari_daftar_pesanan));

        }

    }

    /**
     * Reports whether the form differs from the stored customer. It compares phone, email, name,
     * gender, address, city, postal code, member barcode and note in that order and stops at the
     * first difference. With no stored customer (id 0 or no row) it reports no change.
     */
    private boolean isCustomerChanged() {
        String currentMemberId = mEditTextMemberId.getText().toString();
        String currentName = mTextViewCustomerName.getText().toString();
        String currentPhone = mEditTextPhone.getText().toString();
        String currentEmail = mEditTextEmail.getText().toString();
        String currentAddress = mEditTextCustomerAddress.getText().toString();
        String currentCity = mEditTextCustomerCity.getText().toString();
        String currentNote = mEditTextNote.getText().toString();

        // An empty or non-numeric postal code counts as 0, matching how ShowCustomerForm shows a
        // stored 0 as an empty field.
        int currentPostalCode = 0;
        try {
            currentPostalCode = Integer.parseInt(mEditTextCustomerPostalCode.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Gender is compared as the checked button's index in the group against the enum ordinal,
        // so the buttons must follow the order of HelperMisc.GENDER. With no button checked the
        // index is -1, which never matches an ordinal.
        int selectedId = mRadioGroupGender.getCheckedRadioButtonId();
        View radioButton = mRadioGroupGender.findViewById(selectedId);
        int radioId = mRadioGroupGender.indexOfChild(radioButton);

        ControllerCustomer controllerCustomer = new ControllerCustomer(this);
        ModelCustomer modelCustomer = controllerCustomer.getCustomerById(mCustomerChoosenId);

        if (modelCustomer == null) {
            return false;
        } else {
            if (!currentPhone.equals(modelCustomer.getPhone())) {
                return true;
            } else if (!currentEmail.equals(modelCustomer.getEmail())) {
                return true;
            } else if (!currentName.equals(modelCustomer.getName())) {
                return true;
            } else if (radioId != modelCustomer.getGenderType().ordinal()) {
                return true;
            } else if (!currentAddress.equals(modelCustomer.getAddress())) {
                return true;
            } else if (!currentCity.equals((modelCustomer.getCityName()))) {
                return true;
            } else if (currentPostalCode != modelCustomer.getPostalCode()) {
                return true;
            } else if (!currentMemberId.equals(modelCustomer.getBarcode())) {
                return true;
            } else if (!currentNote.equals(modelCustomer.getNote())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collapses the previously expanded order row back to its info view when a different row is
     * tapped. Rows scrolled out of view are left alone, since they have no child view to change.
     */
    private void listItemClick(ViewGroup parent, int position) {
        HelperLog.d("[CreateOrderActivity] itemlistclick " + position + "\n" +
                "previousselectedId " + previousSelectedItem);
        if (previousSelectedItem >= 0 && previousSelectedItem != position) {
            if (previousSelectedItem >= listViewOrders.getFirstVisiblePosition() && previousSelectedItem <= listViewOrders.getLastVisiblePosition()) {
                HelperLog.d("[CreateOrderActivity] itemlistclick firstVisiblePosition " + listViewOrders.getFirstVisiblePosition());
                HelperLog.d("[CreateOrderActivity] itemlistclick lastVisiblePosition " + listViewOrders.getLastVisiblePosition());
                // ListView children are only the visible rows, so the adapter position is shifted
                // by the first visible position; row 12 with row 10 at the top is child 2.
                View viewOrderInfo = parent.getChildAt(previousSelectedItem - listViewOrders.getFirstVisiblePosition());
                RelativeLayout relativeLayoutOrderInfo = (RelativeLayout) viewOrderInfo.findViewById(R.id.LinearLayoutOrderInfo);
                LinearLayout linearLayoutOrderButtons = (LinearLayout) viewOrderInfo.findViewById(R.id.LinearLayoutOrderButtons);

                relativeLayoutOrderInfo.setVisibility(View.VISIBLE);
                linearLayoutOrderButtons.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Moves the discount promo items to the end of the cart item list.
     */
    private void mergeWithDiscount() {
        HelperLog.d("[mapPromoKey] " + "[mergeWithPromoItem] mergeWithDiscount ControllerCart.getMapItemPromoList() " + ControllerCart.getMapItemPromoList().entrySet());
        for (Map.Entry<String, BeanCartItem> entry : ControllerCart.getMapItemPromoList().entrySet()) {
            BeanCartItem promoItem = entry.getValue();
            String discountType = QuarerioUtil.getDiscountTypeFromKeyMap(entry.getKey());
            // Only entries whose key maps to the DISCOUNT type are moved. Removing first keeps a
            // line from appearing twice, and lines not yet in the list are simply appended. Their
            // relative order follows the map's iteration order.
            if (discountType.equalsIgnoreCase("DISCOUNT")) {
                if (ControllerCart.getCartItemList().contains(promoItem))
                    ControllerCart.getCartItemList().remove(promoItem);
                ControllerCart.getCartItemList().add(promoItem);
            }

        }
    }

    /**
     * Reloads products for a tab. With search text it queries synchronously on the calling thread
     * by keyword within the tab's scope. Without search text it uses the category's stored sort to
     * start a paged background load. pos is the page number and position is the tab index.
     */
    private void onTabSelected(int pos, int position, boolean resetPosition) {

        // changeListCustom and changeListNotCustom clear this flag; the search branch leaves it
        // set.
        isLoading = true;
        if (mEditTextSearch.getText().toString().length() > 0) {

            mProducts.clear();
            HelperLog.d("[ontabselected] search category : " + category + ", position " + position + ", page " + pos);
            if(position == 0) {
                mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(mEditTextSearch.getText().toString()));

            } else if(position == 1) {
                mProducts.addAll(controllerProduct.getProductsByKeyword(mEditTextSearch.getText().toString()));
            } else {
                mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(mEditTextSearch.getText().toString(), category));
            }
            updateProducts(position, true);

        } else {
            HelperLog.d("[ontabselected] category : " + category + ", position " + position + ", page " + pos);
            ModelProductPosition pp = controllerProduct.getProductPositionByCategory(category);
            HelperLog.d("[ontabselected] productposition " + pp);
            // A category with no stored sort falls back to case-insensitive name order.
            if (pp == null) {
                changeListNotCustom(pos, position, category, "name COLLATE NOCASE ASC", resetPosition);
            } else {
                HelperLog.d("[ontabselected] productposition custom? " + pp.is_custom() + ", category " + pp.getCategory());
                if (pp.is_custom()) {
                    changeListCustom(pos, position, category, resetPosition);
                } else {
                    // A stored sort such as order_by "price" with asc_dsc "DESC" becomes "price
                    // COLLATE NOCASE DESC".
                    changeListNotCustom(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc(), resetPosition);
                }
            }
        }
    }


    /**
     * Phone setup. It clears the cart and computes the next order id and number. When the activity
     * is launched with action "edit" and a positive HelperSetting.editedOrderId, it reloads that
     * order's customer, table, items and cart discount. It then builds the category tabs with
     * "Favorit" and "Semua" in front and queues the first product query.
     */
    private void phoneOnCreate() {

        // Starts from an empty cart; an edited order is rebuilt from the database below.
        ControllerCart.clear(this);

        // Next id and number are one past the last stored values, so a last order number of 41
        // gives 42. The edit branch may replace both with the edited order's values.
        HelperSetting.currentOrderId    = controllerOrder.getLastInsertedId() + 1;
        HelperSetting.currentOrderNumber= controllerOrder.getLastInsertedOrderNumber() + 1;

        orderProductView = (OrderProductView) findViewById(R.id.orderProductView);

        String action = getIntent().getStringExtra("action");

        int currentRevision = 0;
        if(action != null) {
            mAction = action;
            HelperLog.d("[MainActivity] [tabletOnCreate] action: " + mAction);

            if(mAction.equals("edit")) {
                /*edit order*/

                if (HelperSetting.editedOrderId > 0) {
                    // If no order has this id, the method returns at once and skips the rest of
                    // the setup.
                    mEditedOrder    = controllerOrder.getOrderById(HelperSetting.editedOrderId);

                    if (mEditedOrder == null) return;


                    HelperSetting.currentOrderId    = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber= mEditedOrder.getOrder_number();

                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    // Changes made now get the next revision; for example, saved items at revision
                    // 2 make this session revision 3. setupEditCartItem compares lines against it.
                    currentRevision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                    ModelCustomer customerLocal;
                    HelperLog.d("[MainActivity] [tabletOnCreate] mEditedOrder.getCustomerId(): " + mEditedOrder.getCustomerId());
                    // The customer id on the order is a server id, so the local row is looked up
                    // by server id and its local id is kept.
                    if (mEditedOrder.getCustomerId() != 0){
                        customerLocal = new ControllerCustomer(this).getCustomerByServerId(mEditedOrder.getCustomerId());
                        if (customerLocal != null){
                            mCustomerChoosenId = customerLocal.getId();
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId);
                            orderProductView.setNamaPelanggan(customerLocal.getName());
                            orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
                        }
                    }

                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();
                    controllerTable.open();
                    List<ModelTable> tableList = controllerTable.getAllTables();
                    controllerTable.close();

                    // The table that currently points at this order becomes the current table;
                    // only the first match is used.
                    for (int i = 0; i < tableList.size(); i++) {
                        ModelTable t = tableList.get(i);

                        if (t.getOrderId() == mEditedOrder.getId()) {
                            ControllerTable.currentTableNumber = t.getRowId();
                            orderProductView.setNomorMeja(t.getName());
                            orderProductView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    /*cart*/
                    List<ModelItem> itemList = controllerItem.getItemsByOrderId(mEditedOrder.getId());
                    controllerModifier.open();
                    for (ModelItem model : itemList) {
                        List<ModelModifier> modifierList = controllerModifier.getModifiersByItemId(model.getId());
                        // Promo lines (promo id above 0) are not loaded into the cart; regular
                        // items come back with their saved modifiers.
                        if (model.getPromoId() <= 0) {
                            ControllerCart.addModelItem(model, modifierList);
                        }
                    }

                    ControllerCart.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCart.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                    controllerModifier.close();
                    // Clearing the action and the edited id means the edit branch runs only once;
                    // the session then continues under isEditOrder.
                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;
                }

            }
        }

        // Revision 0 for a new order, or one past the last saved revision when editing.
        ControllerCart.setCurrentRevision(currentRevision);

        mProductCategoriesList = controllerProduct.getAllProductCategories(false);
        controllerProduct.close();

        // These two fixed entries take indexes 0 and 1, matching queryProduct's favorites and
        // all-products cases; real categories start at index 2.
        mProductCategoriesList.add(0, "Favorit");
        mProductCategoriesList.add(1, "Semua");

        pagerAdapter = new ProductPagerAdapter(this, mProductCategoriesList);

        orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        orderProductView.setPagerAdapter(pagerAdapter);
        orderProductView.setPagerListener(this);
        orderProductView.setClickListener(this);

        initCategoryTab();

        // Posting with no delay runs the first query of tab 0 and the Lanjutkan check after the
        // current setup pass, through the view's message queue.
        orderProductView.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryProduct(0,0);

                if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
                else orderProductView.hideLanjutkan();
            }
        }, 0);
    }

    /**
     * Phone resume. It applies a free-typed customer name, selects the saved tab again, and shows
     * the table control only when the Meja module exists. It shows the current table's name if a
     * table is set and refreshes the order number.
     */
    private void phoneOnResume() {
        // A typed name stands for a walk-in customer: the shared id becomes -1 and the local id 0,
        // so no stored customer is attached.
        if (ControllerOrderList.getmCurrentCustomerName() != null && ControllerOrderList.getmCurrentCustomerName().length() > 0) {

            orderProductView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
            orderProductView.setVisibilityClearPelanggan(View.VISIBLE);
            orderProductView.setVisibilityTierCustomer(View.GONE);
            ControllerOrderList.setCurrentCustomerId(-1);
            mCustomerChoosenId = 0;
        }


        orderProductView.onPageSelected(pager_position);


        // The table control exists only when the module list contains an entry named "Meja".
        orderProductView.setVisibilityMeja(ControllerModuleList.getByName("Meja") != null ? View.VISIBLE : View.GONE);

        if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
        else orderProductView.hideLanjutkan();

        if (ControllerTable.currentTableNumber > 0) {
            ModelTable table = new ControllerTable(this).getTableById(ControllerTable.currentTableNumber);
            orderProductView.setNomorMeja(table.getName());
            orderProductView.setVisibilityClearMeja(View.VISIBLE);
        }

        // A new order follows the database's last number. An edited order keeps its own number,
        // read again from the order with the current id.
        if (!isEditOrder) {
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        } else {
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
            orderProductView.setNomorOrder(HelperNumber.format(HelperSetting.currentOrderNumber));
        }
    }

    /**
     * Maps a tab index to its category key and starts loading the given page of it. Index 0 uses
     * the fixed favorites key, index 1 the empty key for all products, and any higher index the
     * category name at that list position.
     */
    private void queryProduct(int position, int pagination) {
        HelperLog.d("[MainActivity] queryProduct position " + position + ", pagination " + pagination);
        switch (position) {
            case 0:
                // Fixed key used as the favorites category in product-position lookups.
                category = "8a6b6ea3aa08285be1d4e00725aa9090";
                break;
            case 1:
                category = "";
                break;
            default:
                category = mProductCategoriesList.get(position);
                break;

        }
        queryProductPosition(position, pagination, category);


    }

    /**
     * Chooses the loader for the device type and the category's sort setting. Despite the names,
     * position is the tab index and pos is the page number; the loaders take the page first.
     */
    private void queryProductPosition(int position, int pos, String category) {
        ModelProductPosition pp = controllerProduct.getProductPositionByCategory(category);
        if (getResources().getBoolean(R.bool.is_phone)) {
            // Without a stored setting the list is sorted by name, ascending and case-insensitive.
            // A custom setting uses the hand-arranged order.
            if (pp == null) {
                changeListNotCustomForMobile(pos, position, category, "name COLLATE NOCASE ASC");
            } else {
                if (pp.is_custom()) {
                    changeListCustomForMobile(pos, position, category);
                } else {
                    changeListNotCustomForMobile(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc());
                }
            }
        } else {
            if (pp == null) {
                changeListNotCustomForTablet(pos, position, category, "name COLLATE NOCASE ASC");
            } else {
                if (pp.is_custom()) {
                    changeListCustomForTablet(pos, position, category);
                } else {
                    changeListNotCustomForTablet(pos, position, category, pp.getOrder_by() + " COLLATE NOCASE " + pp.getAsc_dsc());
                }
            }
        }
    }

    /**
     * Works out promotions again after a cart-update event. Promo lines are split out, the
     * promotion rules run again for each non-deleted product line, and discount lines are moved to
     * the end before the Lanjutkan control is refreshed.
     */
    private void refreshCart() {
        ModelCart.splitPromoItem();
        for (BeanCartItem beanCartItem : ControllerCart.getCartItemListNoDelete()) {
            if (beanCartItem.getType() == BeanCartItem.Type.PRODUCT) {
                ModelCart.newApplyPromo(this,beanCartItem);
            }
        }

        mergeWithDiscount();


        if (ControllerCart.getCartItemList().size() > 0) orderProductView.showLanjutkan();
        else orderProductView.hideLanjutkan();

    }

    /**
     * Refills the list-view cart adapter from the non-deleted cart lines after merging promo
     * lines, with scanner input blocked while it runs.
     */
    private void setDataAdapterCart() {

        barcodeCanAdd = false;
        ModelCart.mergeWithPromoItem(this);


        if (mListViewCartAdapter != null) {
            mListViewCartAdapter.clear();
            mListViewCartAdapter.addAll(ControllerCart.getCartItemListNoDelete());
            mListViewCartAdapter.notifyDataSetChanged();
        }
        barcodeCanAdd = true;
    }

    /**
     * Switches the product panel between grid (0) and list (any other value). It hides the barcode
     * scanner, re-enables search, updates the toggle icons and saves the choice in settings.
     */
    private void setProductsView(int view) {
        mEditTextSearch.setEnabled(true);
        showBarcodeScanner(false);
        // 0 is the grid view, anything else the list view
        if (view == 0) {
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

        productsView = view;
        HelperSetting.setProductsViewType(this, productsView);
    }

    /**
     * Works out what the edit panel may change for mEditedItem. On a new order ("take"), or for
     * lines of the current revision, everything is allowed, except that price and discount still
     * need their own permissions. Lines from an earlier revision of a saved order also need
     * EDIT_ORDER for every action; without it, quantity, notes, modifiers, save and delete are all
     * blocked.
     */
    private void setupEditCartItem() {
        boolean hasChangePrice = HelperPermission.validatePermission(this, HelperPermission.Permission.CHANGEPRICE);
        boolean hasEditDiscount = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT);

        int itemRevision = mEditedItem.getRevision();
        if (mAction.equals("take") || itemRevision == ControllerCart.getCurrentRevision()) {
            canChangePrice = hasChangePrice;
            canChangeQty = true;
            canChangeNotes = true;
            canChangeDiskon = hasEditDiscount;
            canChangeModifier = true;
            canChangeSave = true;
            canChangeDelete = true;
        } else {
            boolean canEditOrder = HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_ORDER);
            canChangePrice = canEditOrder && hasChangePrice;
            canChangeQty = canEditOrder;
            canChangeNotes = canEditOrder;
            canChangeDiskon = canEditOrder && hasEditDiscount;
            canChangeModifier = canEditOrder;
            canChangeSave = canEditOrder;
            canChangeDelete = canEditOrder;
        }
    }

    /**
     * Shows the cart-wide discount popup on the tablet panel, 0.45 of the longer screen side wide,
     * preset to cartDiscountUnit and the current discount. Showing it also covers the order detail
     * panel. Cancel and a valid save both remove the popup and the covers.
     */
    private void showAddDiscountPopup() {
        AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(MainActivity.this);
        int width = (int) (deviceHeight * 0.45);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        HelperLog.d("[MainActivity] devicewidth " + deviceHeight);
        HelperLog.d("[MainActivity] devicewidth*0.4 " + width);
        addDiscountPhoneView.setLayoutParams(layoutParams);
        // Rupiah discounts pass 9 and percent discounts pass 3 to setTextLengthByType.
        if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
            addDiscountPhoneView.setDiscCashSelected(true);
            addDiscountPhoneView.setDiscPercentSelected(false);
            addDiscountPhoneView.setTextLengthByType(9);
        } else {
            addDiscountPhoneView.setDiscCashSelected(false);
            addDiscountPhoneView.setDiscPercentSelected(true);
            addDiscountPhoneView.setTextLengthByType(3);
        }
        // A zero discount leaves the field empty; any other value is shown through
        // handleZeroDecimal.
        double cartDiscount = ControllerCart.getCartDiscount();
        if (cartDiscount != 0) {
            addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(cartDiscount));
        }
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
            public void onDiscountSaveClicked(View view, String discountAmount, ModelPromoV2 modelPromo) {
                // Validation uses cartDiscountUnit, which the unit buttons below keep in step with
                // the popup's selection.
                if (OrderUtils.validateCartDiscount(view.getContext(), discountAmount, cartDiscountUnit)) {
                    double discAmount = 0;
                    try {
                        // An amount that passes validation but cannot be parsed is saved as 0.
                        discAmount = Double.parseDouble(discountAmount);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discAmount + " " + cartDiscountUnit.toString());
                    // The unit is read from the popup itself just before saving.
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
     * Shows the per-item discount popup inside the edit panel, preset to the given unit and
     * amount. A valid save writes the amount and unit into the panel and recomputes its discount
     * display. The cart line itself changes only when the panel is saved through onClickSimpan.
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
                ModelCart.DiscountUnit selectedUnit = addDiscountProduct.isPercentDisc() ?
                        ModelCart.DiscountUnit.PERCENT : ModelCart.DiscountUnit.RUPIAH;

                itemDiscountUnit = selectedUnit;

                // Thousands separators are removed before parsing, so "12.500" becomes 12500; a
                // blank amount fails to parse and counts as 0.
                String valueClear = discountAmount.replaceAll("[,.]", "");
                double discount = 0;
                try {
                    discount = Double.parseDouble(valueClear);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The check uses itemDiscountUnit, which was set from the same selection just
                // above.
                if (validateItemDiscount(discount)) {
                    editProductCart.setlabelBtnDiskon(discountAmount.length() > 0
                            ? getString(R.string.ubah_diskon) : getString(R.string.tambah_diskon));
                    // The raw text, not the parsed number, goes into the panel. The button label
                    // switches to the change-discount text when anything was entered.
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
     * Shows or hides the tablet scanner view and colours the indicator bar red while scanning and
     * grey otherwise. Showing also starts the scanner; hiding clears its started flag.
     */
    private void showBarcodeScanner(boolean show) {
        LinearLayout ll = findViewById(R.id.linearLayoutBarcodeScannerIndicator);
        if (show) {
            barcodeScannerStart();
            // Context.getColor needs API 23, so older versions go through ContextCompat.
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
     * Shows the cancel-transaction popup with the detail panel covered. Confirming clears the
     * cart, table and customer, leaves edit mode and shows the next order number. An already empty
     * cart only gets a toast, but the customer and table labels are reset in both cases.
     */
    private void showBatalkanPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.view_popup_batalkan_transaksi, orderCategoryProductView.getFrameContainer(), false);
        // Width is 0.35 of the longer screen side, for example 448 px on a 1280 px screen.
        view.getLayoutParams().width = (int) (deviceHeight * 0.35);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        LinearLayout llBatalkan = view.findViewById(R.id.llBatalkanTransaksi);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int id = v.getId();
                if (id == R.id.ivClose) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.id.llBatalkanTransaksi) {
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);

                    if (ControllerCart.isEmpty()) {
                        Toast.makeText(MainActivity.this, "Keranjang belanja sudah kosong", Toast.LENGTH_SHORT).show();
                    } else {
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
                        // Next id and number are read from the database again, so the cleared cart
                        // starts a new order and the label shows its number.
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
     * With initialLoad true, shows the grid or the list according to productsView and focuses
     * search. With false, hides both, as happens while the scanner is shown.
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

            mEditTextSearch.requestFocus();
        } else {
            mGridViewProduct.setVisibility(View.GONE);
            mListViewProduct.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a free-typed customer name in a dialog. Saving a non-blank name stores it in
     * ControllerOrderList with customer id -1 and clears the local customer, so the order carries
     * only the name.
     */
    private void showTambahNamaPopup() {
        if (dialogTambahNama != null && dialogTambahNama.isShowing())
            dialogTambahNama.dismiss();
        dialogTambahNama = DialogUtils.createAlertDialog(MainActivity.this, "", "", null);
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View view = layoutInflater.inflate(R.layout.view_popup_tambah_nama, null, false);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextInputEditText edtName = view.findViewById(R.id.edtName);
        edtName.setText(ControllerOrderList.getmCurrentCustomerName());
        LinearLayout llSimpan = view.findViewById(R.id.llSimpan);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final int id = v.getId();
                if (id == R.id.ivClose) {
                    HelperUtils.closeKeyboard(MainActivity.this, edtName);
                    dialogTambahNama.dismiss();
                    orderCategoryProductView.setVisibilityPopupView(View.GONE);
                    orderCategoryProductView.removeAllPopupViews();
                    orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                    orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);
                } else if (id == R.id.llSimpan) {
                    // Blank or space-only names are rejected with a toast, and the dialog stays
                    // open.
                    if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
                        Toast.makeText(MainActivity.this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
                    } else {
                        HelperUtils.closeKeyboard(MainActivity.this, edtName);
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
    /**
     * Tablet setup. It clears the cart, computes the next order id and number, and reloads an
     * order for editing as the phone path does. It then measures the screen and wires the
     * right-drawer, category, product, scanner and cart listeners before selecting category 0. Its
     * edit branch also restores a free-typed customer name when the order has no customer id.
     */
    private void tabletOnCreate() {
        position = 0;

        enableRightDrawer();
        orderDetailTabletView = findViewById(R.id.orderDetailTabletView);

        int revision = 0;
        ControllerCart.clear(this);
        // The order controller stays open through the edit reload and is closed after it.
        controllerOrder.open();
        HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
        HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

        if (getIntent().getStringExtra("action") != null) {

            mAction = getIntent().getStringExtra("action");
            HelperLog.d("[MainActivity] [tabletOnCreate] action: "  + mAction);
            if (mAction.equals("edit")) {
                if (HelperSetting.editedOrderId > 0) {
                    mEditedOrder = controllerOrder.getOrderById(HelperSetting.editedOrderId);
                    HelperSetting.currentOrderId = mEditedOrder.getId();
                    HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
                    ControllerOrderList.setCurrentOrderId(mEditedOrder.getId());
                    revision = controllerItem.getLastRevisionByOrderId(HelperSetting.currentOrderId) + 1;

                    HelperLog.d("[MainActivity] [tabletOnCreate] mEditedOrder.getCustomerId(): " + mEditedOrder.getCustomerId());
                    if (mEditedOrder.getCustomerId() != 0) {
                        ControllerCustomer ctrCust = new ControllerCustomer(this);
                        ModelCustomer mModelCustomer = ctrCust.getCustomerByServerId(mEditedOrder.getCustomerId());
                        if (mModelCustomer != null){
                            // The assignment inside the call sets both the local id field and the
                            // shared current customer.
                            ControllerOrderList.setCurrentCustomerId(mCustomerChoosenId = mModelCustomer.getId());
                            orderDetailTabletView.setNamaPelanggan(mModelCustomer.getName());
                            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);
                            HelperLog.d("[MainActivity] [tabletOnCreate] mCustomerChoosenId: " + mCustomerChoosenId);
                        }
                    } else {
                        // An order without a stored customer keeps its free-typed name, if it has
                        // one.
                        if (mEditedOrder.getCustomerName() != null && mEditedOrder.getCustomerName().length() > 0) {
                            ControllerOrderList.setmCurrentCustomerName(mEditedOrder.getCustomerName());
                        }
                    }
                    cartDiscountUnit = mEditedOrder.getCartDiscountUnit();

                    controllerTable.open();
                    List<ModelTable> tableList = controllerTable.getAllTables();
                    controllerTable.close();
                    for (int j = 0; j < tableList.size(); j++) {
                        ModelTable mt = tableList.get(j);
                        if (mt.getOrderId() == mEditedOrder.getId()) {
                            ControllerTable.currentTableNumber = mt.getRowId();
                            orderDetailTabletView.setNomorMeja(mt.getName());
                            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);
                            break;
                        }
                    }

                    List<ModelItem> items = controllerItem.getItemsByOrderId(mEditedOrder.getId());

                    controllerModifier.open();
                    for (ModelItem item : items) {
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                        // As on the phone, promo lines are left out of the rebuilt cart.
                        if (item.getPromoId() <= 0) {
                            ControllerCart.addModelItem(item, modifiers);
                        }
                    }

                    ControllerCart.setCartDiscount(mEditedOrder.getCartDiscount(), mEditedOrder.getCartDiscountUnit());
                    ControllerCart.setLocationTaxRate(mEditedOrder.getLocationTaxRate());
                    controllerModifier.close();

                    mAction = "";
                    HelperSetting.editedOrderId = -1;
                    isEditOrder = true;
                }
            }
        }

        controllerOrder.close();

        ControllerCart.setCurrentRevision(revision);
        HelperLog.d("[MainActivity] [onCreate] revision: " + revision);

        // The screen is measured once. When it is at least as wide as it is tall, the width is
        // used, so deviceHeight always holds the longer side; 1280 x 800 gives 1280.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;

        // keep the longer screen side as the height
        if (deviceWidth >= deviceHeight) {
            deviceHeight = deviceWidth;
        }

        orderCategoryProductView = findViewById(R.id.orderCategoryProductView);
        editProductCart = findViewById(R.id.editProductCart);


        ctvNoTransaksi = findViewById(R.id.ctvNoTransaksi);
        ctvTambahDiskon = findViewById(R.id.ctvTambahDiskon);
        ctvTambahVoucher = findViewById(R.id.ctvTambahVoucher);
        ctvBukaLaciUang = findViewById(R.id.ctvBukaLaciUang);
        ctvCustomerModule = findViewById(R.id.ctvCustomerModule);
        ctvBatalkanTransaksi = findViewById(R.id.ctvBatalkanTransaksi);

        // Discount permission is checked again on each tap; without it an info dialog explains the
        // missing access.
        ctvTambahDiskon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canChangeDiskon = HelperPermission.validatePermission(MainActivity.this, HelperPermission.Permission.EDIT_DISCOUNT);
                if (canChangeDiskon) {
                    HelperLog.d("[MainActivity] clickRightDrawer tambah diskon");
                    editProductCart.setVisibility(View.GONE);
                    closeRightDrawer();
                    showAddDiscountPopup();
                } else {
                    DialogUtils.createAlertDialogInfo(MainActivity.this, getString(R.string.info_akses_ubah_diskon)).show();
                }


            }
        });

        ctvBukaLaciUang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer buka laci uang");
                // The cash drawer opens only on tablet resources.
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    helperPrinter.kickCashDrawer();
                }
            }
        });

        ctvBatalkanTransaksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer batalkan transaksi");
                editProductCart.setVisibility(View.GONE);
                closeRightDrawer();
                showBatalkanPopup();
            }
        });

        ctvCustomerModule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperLog.d("[MainActivity] clickRightDrawer tambah ");
                closeRightDrawer();
                showTambahNamaPopup();
            }
        });

        mProductCategoriesList = new ArrayList<>();
        mProductCategoriesList.add("Favorit");
        mProductCategoriesList.add(getString(R.string.all));
        mProductCategoriesList.addAll(controllerProduct.getAllProductCategories(false));

        editProductCart.setListener(this);

        orderCategoryProductView.setCallbackCategoryProduct(this);
        // A camera scan stops the scanner, adds the product and restarts the scanner; returning
        // true reports the code as handled.
        orderCategoryProductView.setScannerListener(new ScannerView.ScannerViewEventListener() {
            @Override
            public boolean onCodeScanned(String barcode) {
                orderCategoryProductView.stopScanner();
                addItemByBarcode(barcode);
                orderCategoryProductView.startScanner();
                return true;
            }
        });
        // Category order matches queryProduct: favorites, all products, then the stored
        // categories.
        orderCategoryProductView.setCategoryList(mProductCategoriesList);
        orderCategoryProductView.setProductList(new ArrayList<ModelProduct>(), null);
        orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));

        orderDetailTabletView.setCartAdapter();
        orderDetailTabletView.setCallbackCart(this);

        ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        orderDetailTabletView.setVisibilityNoOrder(View.VISIBLE);
        ItemClickSupport.addTo(orderDetailTabletView.getRvCart())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        HelperLog.d("[MainActivity] cart click pos " + position);
                        BeanCartItem ci = null;
                        // The shown list holds only the non-deleted lines, so the tap position
                        // indexes that list. Positions outside it, including NO_POSITION, are
                        // ignored.
                        if (position != RecyclerView.NO_POSITION && position < ControllerCart.getCartItemListNoDelete().size()) {
                            ci = ControllerCart.getCartItemListNoDelete().get(position);
                        }
                        if (ci != null) {
                            // Only product lines open the editor; discount, free-product and
                            // custom-amount lines ignore taps.
                            if (ci.getType() != BeanCartItem.Type.PRODUCT) {
                                return;
                            }

                            orderCategoryProductView.setVisibilityPopupView(View.GONE);
                            orderCategoryProductView.removeAllPopupViews();
                            orderDetailTabletView.setVisibilityCoverDetail(View.GONE);
                            orderDetailTabletView.setVisibilityCoverMejaPelanggan(View.GONE);
                            orderDetailTabletView.setVisibilityCoverMatchHeight(View.GONE);

                            mEditedPosition = position;
                            editid = ci.getId();
                            controllerProductModifier.open(MainActivity.this.context);
                            controllerProductModifier.close();

                            editProductCart.setVisibility(View.VISIBLE);

                            editProductCart.removeAllDisplayModifierList();
                            editProductCart.removeAllModifierList();


                            final BeanCartItem item = ci;
                            mEditedItem = item;


                            editProductCart.setDisplayTitle(item.getTitle());
                            editProductCart.setNamaProduk(item.getTitle());
                            editProductCart.setQty(HelperNumber.formatQuantity(item.getQty()));
                            editProductCart.setDisplayQty(HelperNumber.formatQuantity(item.getQty()));
                            editProductCart.setHarga(HelperNumber.formatAccounting(item.getPrice()));
                            editProductCart.setDisplayHarga(HelperNumber.formatAccounting(item.getPrice()));

                            // A non-zero discount shows the discount row. The value is rounded to
                            // a whole number for both units, and for percent discounts the label
                            // also shows the formatted percent.
                            if (item.getDiscount() != 0) {
                                editProductCart.hideDisplayDiskon(View.VISIBLE);
                                String diskonProduct = "";
                                double totalPotonganDiskon = 0.00;

                                HelperLog.d("Item discount: " + item.getDiscount() + " " + item.getDiscountUnit());

                                if (item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                                    totalPotonganDiskon = Math.round(item.getDiscount());
                                    editProductCart.setDisplayLabelDiskon("Diskon ");
                                } else {
                                    totalPotonganDiskon = Math.round(item.getDiscount());
                                    diskonProduct = " " + HelperNumber.format(item.getDiscount()) + getResources().getString(R.string.symbol_percent);
                                    editProductCart.setDisplayLabelDiskon("Diskon " + diskonProduct);
                                }

                                editProductCart.setDiskon(HelperNumber.formatQuantity(totalPotonganDiskon));
                                editProductCart.setDisplayDiskon(HelperCurrency.format(context, totalPotonganDiskon));
                                editProductCart.setlabelBtnDiskon(getString(R.string.ubah_diskon));
                            } else {
                                editProductCart.setDiskon("");
                                editProductCart.hideDisplayDiskon(View.GONE);
                                editProductCart.setlabelBtnDiskon(getString(R.string.tambah_diskon));
                            }

                            editProductCart.setProductDiscountUnit(item.getDiscountUnit());

                            editProductCart.hideListModifier(item.getModifier().size() > 0 ? View.VISIBLE : View.GONE);

                            // The notes row appears only for non-empty notes. The note text is
                            // HTML-escaped, so < or & show as typed.
                            if (item.getNotes() != null && item.getNotes().length() > 0) {
                                editProductCart.setDisplayCatatan(Html.fromHtml(getResources().getString(R.string.label_notes) + "<font color=" + "#16AFCA" + ">" + Html.escapeHtml(item.getNotes()) + "</font>"));
                                editProductCart.setVisibilityDisplayNotes(View.VISIBLE);
                            } else {
                                editProductCart.setVisibilityDisplayNotes(View.GONE);
                            }
                            editProductCart.setCatatan(item.getNotes());
                            editProductCart.setlabelBtnCatatan(item.getNotes() != null && item.getNotes().length() > 0 ? getString(R.string.ubah_catatan) : getString(R.string.label_add_note));

                            // The modifier button appears only when the product has modifier
                            // definitions, looked up with editid. The modifier text shows only
                            // when this line has modifiers chosen.
                            if (controllerProductModifier.getProductModifiersByProductId(String.valueOf(editid)).size() > 0) {
                                editProductCart.setVisibilityButtonModifier(View.VISIBLE);

                                String itemModifiers = generateModifierString(item);
                                editProductCart.setModifier(itemModifiers);
                                editProductCart.setVisibilityModifier(itemModifiers != null && itemModifiers.length() > 0 ? View.VISIBLE : View.GONE);
                                editProductCart.setDisplayModifier(itemModifiers);
                            } else {
                                editProductCart.setVisibilityModifier(View.GONE);
                                editProductCart.setVisibilityButtonModifier(View.GONE);
                            }

                            // Permissions are computed last, after mEditedItem is set, because
                            // setupEditCartItem reads that line's revision.
                            setupEditCartItem();
                        }
                    }
                });


        ItemClickSupport.addTo(orderCategoryProductView.getRvCategoryList())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                        HelperLog.d("[MainActivity] onItemClicked category position " + i);

                        // Search text is cleared before the category switches, even for a tap with
                        // no position.
                        orderCategoryProductView.clearSearchText();
                        if (i == RecyclerView.NO_POSITION) {
                            return;
                        }
                        CategoryListAdapter caListAdapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
                        caListAdapter.setSelected(i);
                        position = i;
                        // Selecting a category records it in position and loads its first page.
                        queryProduct(i, 0);
                    }
                });

        ItemClickSupport.addTo(orderCategoryProductView.getRvProductList())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                        HelperLog.d("[MainActivity] onItemClicked product position " + i);

                        OrderProductAdapter orderProductAdapter = (OrderProductAdapter) orderCategoryProductView.getRvProductList().getAdapter();
                        final ModelProduct selectedProduct = orderProductAdapter.getItem(i);
                        // A product with modifier definitions opens the choose-modifier dialog;
                        // any other product is added at once as one unit.
                        if (selectedProduct != null) {

                            controllerProductModifier.open(MainActivity.this.context);
                            List<?> pmList = controllerProductModifier.getProductModifiersByProductId(String.valueOf(selectedProduct.getId()));
                            HelperLog.d("[MainActivity] onItemClicked product modifiers.size() " + pmList.size());
                            if (pmList.size() > 0) {
                                mListModifier = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(selectedProduct.getId()));
                                controllerProductModifier.close();
                                HelperLog.d("[MainActivity] [mGridViewProduct onItemClick] modifier list: " + mListModifier.toString());

                                if (modifierDialog != null && modifierDialog.isShowing()) {
                                    modifierDialog.dismiss();
                                }
                                AlertDialog.Builder builderSingle = new AlertDialog.Builder(MainActivity.this);

                                final ChooseModifierView chooseModifierView = new ChooseModifierView(MainActivity.this);

                                chooseModifierView.setProductName(selectedProduct.getName());
                                chooseModifierView.addModifierList(mListModifier);
                                chooseModifierView.setListener(new CallbackChooseModifier() {
                                    @Override
                                    public void onClickSimpan() {
                                        modifierDialog.dismiss();
                                        List<BeanModifier> modifierIdList = chooseModifierView.getAdapter().getSelectedIds();

                                        HelperLog.d("[MainActivity] onClickSimpan " + modifierIdList.size());
                                        // Returns the position of the added line so the cart list
                                        // scrolls to it.
                                        int lastItemId = ControllerCart.addItemByIdWithMod(MainActivity.this, selectedProduct.getId(), modifierIdList);

                                        mergeWithDiscount();

                                        mIsCartChanged = true;

                                        addItemToCartForTablet();
                                        updateCartList(lastItemId);
                                    }

                                    @Override
                                    public void onClickClose() {
                                        modifierDialog.dismiss();
                                    }
                                });

                                builderSingle.setView(chooseModifierView);

                                modifierDialog = builderSingle.create();
                                modifierDialog.show();
                            } else {
                                // The modifier controller is closed in both branches before
                                // anything is added.
                                controllerProductModifier.close();

                                int lastItemId = ControllerCart.addItemByProduct(MainActivity.this, selectedProduct, null);
                                // Marks the cart as changed, so the next save queues a kitchen
                                // ticket.
                                mIsCartChanged = true;
                                addItemToCartForTablet();
                                updateCartList(lastItemId);
                            }
                        }
                    }
                });


        // Highlights the category in position, which is 0 at this point.
        CategoryListAdapter caListAdapter = (CategoryListAdapter) orderCategoryProductView.getRvCategoryList().getAdapter();
        caListAdapter.setSelected(position);
    }

    /**
     * Tablet resume. It applies promotions again and redraws totals, restarts the scanner, and
     * refreshes the pending-order badge, product view type, table label and customer label. It
     * then reloads the first page of the selected category and refreshes the order number.
     */
    private void tabletOnResume() {
        ModelCartV2.applyPromoV2(context);
        updateCartDetail();
        barcodeScannerStart();
        PrintingStar.getInstance().setShowStarDialog(true);

        try {
            int orderPendingNumber = controllerOrder.getTotalOrdersByStatus("p");
            // The badge shows "9+" above nine, so 12 pending orders show "9+" and 7 show "7".
            ctvOrderNumber.setText("" + (orderPendingNumber > 9 ? "9+" : orderPendingNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (orderCategoryProductView != null) {
            orderCategoryProductView.clearSearchText();
            orderCategoryProductView.setGridOrList(HelperSetting.getProductsViewType(this));
        }

        boolean table = ControllerModuleList.getByName("Meja") != null;
        orderDetailTabletView.setVisibilityMeja(table ? View.VISIBLE : View.GONE);

        // A table id above 0 is looked up for its name; 0 shows the generic tables label.
        if (ControllerTable.currentTableNumber > 0) {
            ControllerTable controllerTable = new ControllerTable(this);
            ModelTable modelTable = controllerTable.getTableById(ControllerTable.currentTableNumber);
            orderDetailTabletView.setNomorMeja(modelTable.getName());
            orderDetailTabletView.setVisibilityClearMeja(View.VISIBLE);

        } else {
            orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
            orderDetailTabletView.setVisibilityClearMeja(View.GONE);
        }
        // A typed name stands for a walk-in customer, so the shared id becomes -1 and the local id
        // 0.
        if (ControllerOrderList.getmCurrentCustomerName() != null &&
                ControllerOrderList.getmCurrentCustomerName().length() > 0) {
            orderDetailTabletView.setNamaPelanggan(ControllerOrderList.getmCurrentCustomerName());
            orderDetailTabletView.setVisibilityClearPelanggan(View.VISIBLE);

            orderDetailTabletView.setVisibilityTierCustomer(View.GONE);

            ControllerOrderList.setCurrentCustomerId(-1);
            mCustomerChoosenId = 0;
        }

        ctvCustomerModule.setVisibility(View.VISIBLE);
        queryProduct(position, 0);

        // An edited order keeps its own number. When that order can no longer be found, the
        // previous number stays.
        if (!isEditOrder) {
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        } else {
            mEditedOrder = controllerOrder.getOrderById(HelperSetting.currentOrderId);
            if (mEditedOrder != null) {
                HelperSetting.currentOrderNumber = mEditedOrder.getOrder_number();
            }
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);
        }
    }

    /**
     * Shows or hides the old cart-discount layout. Showing needs EDIT_DISCOUNT, prefills the
     * current discount and highlights the unit in cartDiscountUnit in green.
     */
    private void tabletShowCartDiscount(boolean showing) {
        if (showing && !HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT)) {
            return;
        }
        LinearLayout mLayoutCartDiscount = (LinearLayout) findViewById(
                R.id.layoutCartDiscount);
        if (showing) {
            EditText editTextCartDiscount = (EditText) findViewById(
                    R.id.editTextCartDiscount);
            editTextCartDiscount.setText(HelperCurrency.handleZeroDecimal(ControllerCart.getCartDiscount().doubleValue()));

            Button buttonDiscountPercent = (Button) findViewById(
                    R.id.buttonDiscountUnitPercent);
            Button buttonDiscountRupiah = (Button) findViewById(
                    R.id.buttonDiscountUnitRupiah);

            if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
                buttonDiscountPercent.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_white));
                buttonDiscountRupiah.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_green));
            } else {
                buttonDiscountPercent.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_green));
                buttonDiscountRupiah.setBackground(getResources().getDrawable(
                        R.drawable.shape_circle_white));
            }

            mLayoutCartDiscount.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the delete-confirmation layout for the selected line.
     */
    private void tabletShowItemDelete(boolean showing) {
        if (showing) {
            mLayoutCartItemDelete.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartItemDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the item-modify layout and disables the save, clear and pay buttons while it
     * is visible.
     */
    private void tabletShowItemModify(boolean showing) {
        if (showing) {
            mLayoutCartItemModify.setVisibility(View.VISIBLE);
        } else {
            mLayoutCartItemModify.setVisibility(View.GONE);
        }

        Button buttonSave = (Button) findViewById(R.id.buttonSave);
        Button buttonClear = (Button) findViewById(R.id.buttonClear);
        Button buttonPay = (Button) findViewById(R.id.buttonPay);

        buttonSave.setEnabled(!showing);
        buttonClear.setEnabled(!showing);
        buttonPay.setEnabled(!showing);
    }

    /**
     * Shows or hides the modifier layout and switches the title. Save, clear and pay are toggled
     * only when the modify layout is hidden, so closing the modifier list does not re-enable them
     * during an item edit.
     */
    private void tabletShowModifier(boolean showing) {
        if (showing) {
            setTitle(getResources()
                    .getText(R.string.title_activity_modifier));
            mLayoutModifier.setVisibility(View.VISIBLE);
        } else {
            setTitle(getResources()
                    .getText(R.string.title_activity_main));
            mLayoutModifier.setVisibility(View.GONE);
        }

        if (mLayoutCartItemModify.getVisibility() != View.VISIBLE) {
            Button buttonSave = (Button) findViewById(R.id.buttonSave);
            Button buttonClear = (Button) findViewById(R.id.buttonClear);
            Button buttonPay = (Button) findViewById(R.id.buttonPay);

            buttonSave.setEnabled(!showing);
            buttonClear.setEnabled(!showing);
            buttonPay.setEnabled(!showing);
        }

    }

    /**
     * Redraws the tablet cart after a change. It merges promo lines, rebuilds the list, scrolls to
     * and marks index idx when idx is 0 or more (-1 skips that step), and recomputes totals.
     * Scanner input is blocked from the start until updateCartDetail re-enables it at the end.
     */
    private void updateCartList(int idx) {
        barcodeCanAdd = false;
        ModelCart.mergeWithPromoItem(this);

        if (orderDetailTabletView != null) {
            orderDetailTabletView.clearCartList();
            orderDetailTabletView.updateCartList();
        }

        if (idx >= 0 && orderDetailTabletView != null) {
            orderDetailTabletView.smoothScrollList(idx);
            orderDetailTabletView.setUpdatedItemCart(idx);
        }

        updateCartDetail();
    }

    /**
     * Chooses the empty-state view for the product grid and list: favorites-empty on tab 0,
     * category-empty on other tabs, and not-found on any tab while searching. It then shows the
     * products.
     */
    private void updateProducts(int position, boolean isSearching) {
        HelperLog.d("[updateproducts] position " + position + ", issearching " + isSearching +
                ", prod size " + mProducts.size());
        if (position == 0) {
            // favorites tab
            if (mProducts == null || mProducts.size() == 0) {
                if (!isSearching) {
                    HelperLog.d("[updateproducts] position not searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
                    mGridViewProduct.setEmptyView(findViewById(R.id.layoutFavoritesEmpty));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                } else {
                    // if no product is found when searching
                    HelperLog.d("[updateproducts] position searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
                    mGridViewProduct.setEmptyView(findViewById(R.id.layoutProductNotFound));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                }

            }
        } else {
            if (mProducts == null || mProducts.size() == 0) {
                if (!isSearching) {
                    // if no product in selected category
                    HelperLog.d("[updateproducts] position not searhcing");
                    mListViewProduct.setEmptyView(findViewById(R.id.layoutProductEmpty));
                    mGridViewProduct.setEmptyView(findViewById(R.id.layoutProductEmpty));
                    mListViewProduct.invalidate();
                    mGridViewProduct.invalidate();
                } else {
                    // if no product is found when searching
                    HelperLog.d("[updateproducts] position searching");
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
     * Sends the form to the server as a new or updated customer using POST, then stores the
     * server's copy locally. It needs the CUSTOMER permission and a network connection. On success
     * a new customer is created locally and its row id is stored in mCustomerChoosenId, or the
     * existing row is updated; in both cases attachCustomer puts it on the order.
     */
    private void uploadCustomer() {
        if (!HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER)) {
            Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
            return;
        }

        // Session values go in the query string; the customer itself goes in the "member" form
        // field that getParams builds.
        String url = HelperSetting.baseUrlV2 + "/api/addCustomer?" +
                "token=" + HelperSetting.getToken(this) + "&" +
                "location_id=" + HelperSetting.getLocation(this) + "&" +
                "device_id=" + HelperSetting.getDevice(this) + "&" +
                "user_id=" + HelperSetting.getUserId(this) + "&" +
                "email=" + HelperSetting.getEmailUrlEncode(this);

        // the query string carries the token, so only the path is logged
        HelperLog.d("[MainActivity] [uploadCustomer] url: " + url.substring(0, url.indexOf('?')));

        if (!HelperConnection.isInternetAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.show();

        // Method 1 is Volley's POST, which sends the getParams map as the request body.
        StringRequest jsonReq = new StringRequest(1, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HelperLog.d("[MainActivity] [uploadCustomer] response: " + response);
                        HelperLog.d("[MainActivity] [uploadCustomer] customer chosen id: " + mCustomerChoosenId);

                        try {
                            JSONObject responseObject = new JSONObject(response);
                            boolean status = responseObject.getBoolean("status");

                            if (status) {
                                String customerObject = responseObject.getString("customer");

                                ModelCustomer customer = ControllerCustomer.decodeCustomerFromJson(customerObject);
                                ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);

                                // An mCustomerChoosenId of 0 means the form held a new customer.
                                if (mCustomerChoosenId == 0) {
                                    customer = controllerCustomer.createCustomer(customer);
                                    mCustomerChoosenId = customer.getId();
                                    Toast.makeText(MainActivity.this, "Pelanggan berhasil disimpan.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    customer.setId(mCustomerChoosenId);
                                    controllerCustomer.updateCustomer(customer);
                                }

                                attachCustomer();
                            } else {
                                String message = responseObject.getString("message");

                                if (message.equals(getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(MainActivity.this);
                                    Toast.makeText(MainActivity.this, getString(R.string.device_unassigned),
                                            Toast.LENGTH_LONG).show();

                                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    loginIntent.putExtra("unassigned", true);
                                    startActivity(loginIntent);
                                } else {
                                    // A rejected update still attaches the existing customer; a
                                    // rejected new customer only shows the server message.
                                    if (mCustomerChoosenId == 0) {
                                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        attachCustomer();
                                    }
                                }

                            }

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
                        HelperLog.d("[MainActivity] [AddCustomer] Error send customer: "
                                + error.getMessage());

                        Toast.makeText(MainActivity.this, getString(R.string.internal_server_error),
                                Toast.LENGTH_SHORT).show();

                        mLoadingDialog.dismiss();
                    }
                }
        ) {
            // The form is read when Volley builds the request body, so the values are taken at
            // send time.
            @Override
            public Map<String, String> getParams() {
                String barcode = mEditTextMemberId.getText().toString();
                String phone = mEditTextPhone.getText().toString();
                String email = mEditTextEmail.getText().toString();
                String address = mEditTextCustomerAddress.getText().toString();
                String city = mEditTextCustomerCity.getText().toString();

                int postalCode = 0;
                try {
                    postalCode = Integer.parseInt(mEditTextCustomerPostalCode.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String name = mTextViewCustomerName.getText().toString();
                String note = mEditTextNote.getText().toString();

                ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
                ModelCustomer customerChoosen = controllerCustomer.getCustomerById(mCustomerChoosenId);

                // Server id 0 is sent for a customer that has no local row yet.
                int serverId = 0;
                if (customerChoosen != null)
                    serverId = customerChoosen.getServerId();

                String memberId = null;
                // The member id is the label text without its leading "#", so "#123" gives "123".
                // An empty label throws, and the catch falls back to "".
                try {
                    memberId = mTextViewCustomerId.getText().toString().substring(1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    memberId = "";
                }

                // The checked button's index selects the gender enum value, so the radio buttons
                // must follow the enum's order.
                int selectedId = mRadioGroupGender.getCheckedRadioButtonId();
                View selectedGender = mRadioGroupGender.findViewById(selectedId);
                int gender = mRadioGroupGender.indexOfChild(selectedGender);

                ModelCustomer customer = new ModelCustomer();
                customer.setServerId(serverId);
                customer.setGenderType(HelperMisc.GENDER.values()[gender]);
                customer.setMemberId(memberId);
                customer.setName(name);
                customer.setPhone(phone);
                customer.setEmail(email);
                customer.setAddress(address);
                customer.setCityName(city);
                customer.setPostalCode(postalCode);
                customer.setBarcode(barcode);
                customer.setNote(note);

                String customerJson = ControllerCustomer.encodeCustomerToJson(customer);
                Map<String, String> params = new HashMap<String, String>();
                params.put("member", customerJson);

                return params;
            }
        };

        QuarerioApplication.getInstance().addToRequestQueue(jsonReq, "tag_upload_customer");
    }

    /**
     * Checks the old layout's cart discount field. A rupiah discount must lie between 0 and the
     * cart total before location tax plus the discount already applied; a percent discount must
     * lie between 0 and 100. Separators are removed, so "5.000" is 5000, and empty or unparsable
     * text counts as 0.
     */
    private boolean validateCartDiscount() {
        EditText mEditTextDiscount = (EditText) findViewById(R.id.editTextCartDiscount);

        double discount = 0;
        if (!TextUtils.isEmpty(mEditTextDiscount.getText())) {
            String textDiscount = mEditTextDiscount.getText().toString().replaceAll("[,.]", "");
            try {
                discount = Double.valueOf(textDiscount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        HelperLog.d("[MainActivity] [validateCartDiscount] discount: " + discount);
        if (cartDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
            // Adding the current discount back gives the amount before discount. For example, a
            // total of 110000 with 10000 location tax and a 5000 discount allows up to 105000.
            double totalPrice = Math.round(ControllerCart.getTotalPrice(this) - ControllerCart.getLocationTax(this));
            HelperLog.d("[MainActivity] [validateCartDiscount] total price: " + totalPrice);

            return 0 <= discount &&
                    discount <= (totalPrice + ControllerCart.getCartDiscountAmount().doubleValue());
        } else {
            return 0 <= discount &&
                    discount <= 100;
        }
    }

    /**
     * Validates the edit panel's discount against the given price. A rupiah discount may reach the
     * price plus the current cart discount amount; a percent discount must be 0 to 100. The unit
     * comes from the panel, and empty or unparsable strings count as 0.
     */
    private boolean validateDiscount(String itemDiscountString, String productPrice) {
        double discount = 0;
        if (!TextUtils.isEmpty(itemDiscountString)) {
            try {
                discount = Double.valueOf(itemDiscountString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        double price = 0;
        if (!TextUtils.isEmpty(productPrice)) {
            try {
                price = Double.parseDouble(productPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + discount);

        if (editProductCart.getProductDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
            return 0 <= discount &&
                    discount <= (price + ControllerCart.getCartDiscountAmount().doubleValue());
        } else {
            return 0 <= discount &&
                    discount <= 100;
        }
    }

	// --------------------------------------
	// buttonClick events
	// --------------------------------------
	public void buttonDiscountUnitClick(View v) {
		// The unit buttons are siblings and are found through the tapped button's parent. The
		// tapped button's text chooses the unit by matching the percent or rupiah symbol.
		View parent = (View)v.getParent();
		if (parent != null) {
			Button buttonDiscountUnitPercent = (Button) parent.findViewById(R.id.buttonDiscountUnitPercent);
			Button buttonDiscountUnitRupiah = (Button) parent.findViewById(R.id.buttonDiscountUnitRupiah);
			String symbol = ((Button) v).getText().toString();

			if (symbol.equals(this.getString(R.string.symbol_percent))) {
				cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
			}
			else if (symbol.equals(this.getString(R.string.symbol_rupiah))) {
				cartDiscountUnit = ModelCart.DiscountUnit.RUPIAH;
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
			}
			else {
				Toast.makeText(this, "Unit diskon salah", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Old-layout save: validates, parses the field without separators, stores the discount and
	 * unit in the cart, redraws totals and closes the discount layout.
	 */
	public void buttonCartDiscountSaveClick(View v) {
		if (!validateCartDiscount()) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage(R.string.alert_discount_invalid)
					.setPositiveButton(R.string.ok, null)
					.show();
			return;
		}

		EditText editTextCartDiscount = (EditText) findViewById(R.id.editTextCartDiscount);
		double discount = 0;
		try {
			discount = Double.parseDouble(editTextCartDiscount.getText().toString().replaceAll("[,.]", ""));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());
		ControllerCart.setCartDiscount(discount, cartDiscountUnit);
		updateCartDetail();
		tabletShowCartDiscount(false);
	}

	/**
	 * Toggles the scanner. When it was hidden, the product list hides, the scanner shows and
	 * search is disabled; otherwise the reverse. The search text is cleared in both cases.
	 */
	public void barcodeScannerClick(View v) {
		boolean isShowingBarcodeScanner = (mBarcodeScannerView.getVisibility() == View.GONE);

		showProducts(!isShowingBarcodeScanner);
		showBarcodeScanner(isShowingBarcodeScanner);

		mEditTextSearch.setText("");
		mEditTextSearch.setEnabled(!isShowingBarcodeScanner);
	}

	/**
	 * Opens the product creation page in the browser.
	 */
	public void buttonAddProductClick(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/product/create"));
		startActivity(browserIntent);
	}

	public void buttonItemDeleteClick(View v) {
		hideKeyboard();
		tabletShowItemDelete(true);
	}

	public void buttonItemCancelClick(View v) {
		hideKeyboard();
		tabletShowItemModify(false);
		mEditTextSearch.requestFocus();
	}

	/**
	 * Adds one to the quantity field; unparsable text counts as 0, so the field becomes "1.0".
	 */
	public void buttonQtyIncreaseClick(View v) {
		EditText editTextItemQty = (EditText) v.getRootView().findViewById(R.id.editTextItemQty);
		double qty = 0;
		try {
			qty = Double.parseDouble(editTextItemQty.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		qty++;
		editTextItemQty.setText(String.valueOf(qty));
	}

	/**
	 * Subtracts one only while the parsed quantity is above zero.
	 */
	public void buttonQtyDecreaseClick(View v) {
		EditText editTextItemQty = (EditText) v.getRootView().findViewById(R.id.editTextItemQty);
		double qty = 0;
		try {
			qty = Double.parseDouble(editTextItemQty.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (qty > 0) {
			qty--;
			editTextItemQty.setText(String.valueOf(qty));
		}
	}

	/**
	 * Closes the modifier layout and leaves modifier edit mode.
	 */
	public void buttonModifierCancelClick(View v) {
		if (mModEdit) {
			mModEdit = false;
		}
		tabletShowModifier(false);
	}

	/**
	 * The phone payment screen opens only when the cart is not empty, and it receives the Ponta
	 * member id.
	 */
	public void buttonPayClick(View v) {
		if (ControllerCart.isEmpty()) {
			Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
		}
		else {
			Intent i = new Intent(v.getContext(), PayOrderActivity.class);
			i.putExtra("ponta_member_id", pontaMemberId);
			startActivity(i);
		}
	}

	/**
	 * Item-level counterpart of buttonDiscountUnitClick; it sets itemDiscountUnit instead.
	 */
	public void buttonItemDiscountUnitClick(View v) {
		View parent = (View)v.getParent();
		if (parent != null) {
			Button buttonDiscountUnitPercent = (Button) parent.findViewById(R.id.buttonItemDiscountUnitPercent);
			Button buttonDiscountUnitRupiah = (Button) parent.findViewById(R.id.buttonItemDiscountUnitRupiah);
			String symbol = ((Button) v).getText().toString();

			if (symbol.equals(this.getString(R.string.symbol_percent))) {
				itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
			}
			else if (symbol.equals(this.getString(R.string.symbol_rupiah))) {
				itemDiscountUnit = ModelCart.DiscountUnit.RUPIAH;
				buttonDiscountUnitPercent.setBackground(getResources().getDrawable(R.drawable.shape_circle_white));
				buttonDiscountUnitRupiah.setBackground(getResources().getDrawable(R.drawable.shape_circle_green));
			}
			else {
				Toast.makeText(this, "Unit diskon salah", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Checks a per-item discount. A percent discount must be 0 to 100. A rupiah discount may reach
	 * the panel price plus each modifier's tax-inclusive price plus the current cart discount
	 * amount. For example, price "15.000" (15000) with one 2000 modifier at 10% tax gives a limit
	 * of 17200 plus the cart discount.
	 */
	private boolean validateItemDiscount(double discount) {
		HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());
		// Separators are removed before the price text is parsed.
		double price = Double.valueOf(editProductCart.getPrice().replaceAll("[,.]", ""));
		double modifierTotal = 0.0;
		// Each modifier counts its price plus rounded tax, so 2000 at 10% adds 2200.
		for (BeanModifier modifier : mEditedItem.getModifier()) {
			double modifierPrice = modifier.getPrice();
			modifierTotal += (double) Math.round(
					modifierPrice + Math.round(modifier.getTax()/100.0 * modifierPrice)
			);
		}

		HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + discount);
		HelperLog.d("[MainActivity] [validateItemDiscount] modifierTotal: " + modifierTotal);
		HelperLog.d("[MainActivity] [validateItemDiscount] ControllerCart.getCartDiscountAmount(): " + ControllerCart.getCartDiscountAmount());

		if (itemDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
			return (discount >= 0 && discount <= (price + modifierTotal + ControllerCart.getCartDiscountAmount()));
		}
		else {
			return (discount >= 0 && discount <= 100);
		}
	}

	/**
	 * Older check against the layout's discount and price fields; an empty or unparsable price
	 * field falls back to the edited line's price.
	 */
	private boolean validateItemDiscountOld() {
		EditText editTextItemDiscount = findViewById(R.id.editTextItemDiscount);
		EditText editTextItemPrice = findViewById(R.id.editTextItemPrice);

		double discount = 0.0;
		if (!TextUtils.isEmpty(editTextItemDiscount.getText())) {
			String strDiscount = editTextItemDiscount.getText().toString().replaceAll("[,.]", "");
			try {
				discount = Double.valueOf(strDiscount);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		double price = mEditedItem.getPrice();
		if (!TextUtils.isEmpty(editTextItemPrice.getText())) {
			String strPrice = editTextItemPrice.getText().toString().replaceAll("[,.]", "");
			try {
				price = Double.parseDouble(strPrice);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		double modifierTotal = 0.0;
		for (BeanModifier modifier : mEditedItem.getModifier()) {
			double modifierPrice = modifier.getPrice();
			modifierTotal += (double) Math.round(modifierPrice + Math.round(modifier.getTax()/100.0 * modifierPrice));
		}

		HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + discount);

		if (itemDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
			return (discount >= 0 && discount <= (price + modifierTotal + ControllerCart.getCartDiscountAmount()));
		}
		else {
			return (discount >= 0 && discount <= 100);
		}
	}

	// --------------------------------------
	// Memory cleanup
	// --------------------------------------

	public void cleanerOnCreateOOM() {
		// Lists are replaced with new empty ones rather than set to null, so callers that add to
		// them still have a list.
		if (mProducts != null) {
			mProducts.clear();
			mProducts = new ArrayList<>();
		}
		if (mProductCategoriesList != null) {
			mProductCategoriesList.clear();
			mProductCategoriesList = new ArrayList<>();
		}
		if (mProducts != null) {
			mProducts.clear();
			mProducts = new ArrayList<>();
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
	 * Drops references to views, adapters and lists when the activity is destroyed; lists are
	 * emptied before being set to null.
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
		if (mListModifier != null) {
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
	 * Builds a full-screen, non-cancelable number-pad dialog for a money amount, prefilled with
	 * payValue and titled paymentName. The caller shows it and reads the entered value from
	 * inputNumberPaymentView.
	 */
	public Dialog createDialogInputNumber(String paymentName, long payValue, CallbackInputNumber inputListener) {
		Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_input_number);
		dialog.setCancelable(false);
		// Back dismisses the dialog. Returning true consumes every key event, so no key reaches
		// the default handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}

				return true;
			}
		});

		inputNumberPaymentView = (InputNumberView) dialog.findViewById(R.id.inputNumberPaymentView);
		inputNumberPaymentView.setInputListener(inputListener);
		inputNumberPaymentView.setTotalPay(HelperNumber.formatQuantity(payValue));
		inputNumberPaymentView.setTotalNV(paymentName);
		inputNumberPaymentView.setmPayInput(payValue);
		inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));
		return dialog;
	}

	/**
	 * Opens the modifier chooser for mEditedItem with its current modifiers preselected. Saving
	 * writes the selection to the cart line at mEditedPosition and to mEditedItem, refreshes the
	 * panel's modifier text and marks the cart as changed.
	 */
	public void createDialogChangeModifier() {
		if (null != modifierDialog && modifierDialog.isShowing()) {
			modifierDialog.dismiss();
		}
		AlertDialog.Builder dialogBuilder =
				new AlertDialog.Builder(this, R.style.AppTheme_Dialog_FullScreen);
		// The edited line's id is passed as the product id for the modifier lookup.
		List<BeanModifier> list = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(mEditedItem.getId()));

		chooseModifierView = new ChooseModifierView(this);
		chooseModifierView.setProductName(mEditedItem.getTitle());
		chooseModifierView.addModifierList(list);
		chooseModifierView.setSelectedModifier(mEditedItem.getModifier());
		chooseModifierView.setListener(new CallbackChooseModifier() {
			@Override
			public void onClickSimpan() {
				List<BeanModifier> mSelectedBeanModifier =
						chooseModifierView.getAdapter().getSelectedIds();
				HelperLog.d("[MainActivity] onClickSimpan "+mSelectedBeanModifier.size());
				ControllerCart.updateMod(mEditedPosition, mSelectedBeanModifier);

				mEditedItem.setModifier(mSelectedBeanModifier);
				editProductCart.hideListModifier(mSelectedBeanModifier.size() > 0 ? View.VISIBLE : View.GONE);
				String modifierString = generateModifierString(mEditedItem);
				editProductCart.setModifier(modifierString);
				editProductCart.setDisplayModifier(modifierString);

				mIsCartChanged = true;
				modifierDialog.dismiss();
			}

			@Override
			public void onClickClose() {
				modifierDialog.dismiss();
			}
		});
		dialogBuilder.setView(chooseModifierView);
		modifierDialog = dialogBuilder.create();
		modifierDialog.show();
	}


    /**
     * Builds the quantity number pad. total arrives with a dot decimal. It is shown in input
     * format with any ",0" removed, so "2,0" shows as "2", and it is passed to the pad with a
     * comma decimal, so "1.5" becomes "1,5".
     */
    public Dialog createDialogInputNumberQuantity(String totalNv, String total, CallbackInputNumber callbackInputNumber) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_input_number_quantity);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        InputNumberQuantityView = (InputNumberQuantityView) dialog.findViewById(R.id.inputNumberPaymentView);
        InputNumberQuantityView.setInputListener(callbackInputNumber);


        String quantity = HelperNumber.formatQuantityInput(Double.parseDouble(total));
        if (quantity.endsWith(",0")) {
            quantity = quantity.replace(",0", "");
        }
        InputNumberQuantityView.setTotalPay(quantity);
        InputNumberQuantityView.setTotalNV(totalNv);
        String totalQty = total.replace(".", ",");
        InputNumberQuantityView.setmPayInput(totalQty);
        InputNumberQuantityView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));

        return dialog;
    }

    /**
     * Does nothing if the dialog was never created.
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Replaces any open discount alert with a new one showing the given title and text.
     */
    @Override
    public void globalDiscountChanged(String mDesc, String mTitle) {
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

    /**
     * Hides the soft keyboard for the whole window.
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Adds one custom tab view per category to the phone tab bar; only the first tab, favorites,
     * gets the star icon.
     */
    public void initCategoryTab() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < mProductCategoriesList.size(); i++) {
            View view = inflater.inflate(R.layout.layout_custom_tab, null);
            TextView tab = (TextView) view.findViewById(android.R.id.text1);
            tab.setText("" + mProductCategoriesList.get(i));

            if (i == 0) {
                ImageView icon = (ImageView) view.findViewById(R.id.icons);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_star_title);
            }

            orderProductView.addCategoryTab(i, view);
        }
    }

    /**
     * Resets the Star printer helper and connects to the first active receipt printer that is a
     * Star model. mScanner is passed along so the printer's barcode reader reports to this screen.
     * The Star dialog is then re-enabled and this activity set as the finish listener.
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

    /**
     * Handles results from the screens started for a result. A search result may carry a scanned
     * barcode to add. The table, customer and Ponta screens signal through their own result codes
     * rather than RESULT_OK.
     */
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

        // A table id of -1 clears the table. Otherwise the chosen row's id becomes the current
        // table, and its name appears in the phone or tablet header.
        if (resultCode == TableListActivity.CHOOSE_TABLE) {
            final int tableId = data.getIntExtra("table_id", -1);
            if (tableId != -1) {
                ControllerTable controllerTable = new ControllerTable(this);
                ModelTable tableResult = controllerTable.getTableById(tableId);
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

        // A chosen customer replaces any typed name; an id with no local row clears both the id
        // and the name.
        if (resultCode == CustomerListActivity.CUSTOMER_CHOOSE) {
            final int customerCdView = data.getIntExtra("customerID", 0);
            ControllerCustomer controllerCustomer = new ControllerCustomer(this);
            ModelCustomer customerResult = controllerCustomer.getCustomerById(customerCdView);

            if (customerResult != null) {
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

        // The Ponta member id is shown in place of the customer name.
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
    }


    /**
     * On tablets, Back closes the topmost edit-panel popup, or the edit panel when no popup is
     * open, and any open number or note dialog. super is not called, so Back never leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {
        HelperLog.d("[MainActivity] [onBackPressed] IN");
        if (getResources().getBoolean(R.bool.is_tablet)) {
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

    /**
     * Increments the edit panel's quantity. The displayed text uses dots for thousands and a comma
     * for decimals, so "1.234,5" parses as 1234.5. The new value is applied only up to 9,999,999.
     */
    @Override
    public void onClickAdd(String modelDisplayQty) {
        HelperLog.d("[MainActivity] add qty");
        if (canChangeQty) {
            String modelQty = modelDisplayQty.replaceAll("[.]", "");
            modelQty = modelQty.replace(",", ".");
            double qty;
            try {
                qty = Double.parseDouble(modelQty);
            } catch (NumberFormatException e) {
                qty = 0.0;
                e.printStackTrace();
            }
            qty++;
            // 9.999999E06 equals 9999999, the same limit the quantity pad enforces.
            if (qty <= 9.999999E06) {
                editProductCart.setDisplayQty(HelperNumber.formatQuantity(qty));
                editProductCart.setQty(HelperNumber.formatQuantity(qty));
                updateProductDiscount();
            }
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty)).show();
        }
    }

    /**
     * Tablet pay: requires a non-empty cart and opens the tablet payment screen with the Ponta
     * member id.
     */
    @Override
    public void onClickBayar() {
        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, PayOrderActivityTablet.class);
            intent.putExtra("ponta_member_id", pontaMemberId);
            startActivity(intent);
        }
    }

    /**
     * Opens the note dialog for the edited line, prefilled with the panel's current note. OK
     * stores the note in the panel, turning blank text into "", and updates the note label. The
     * cart line changes only in onClickSimpan.
     */
    @Override
    public void onClickCatatan() {
        HelperLog.d("[MainActivity] click catatan");

        if (noteDialog != null && noteDialog.isShowing()) {
            noteDialog.dismiss();
        }
        if (canChangeNotes) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final LayoutInflater inflater = LayoutInflater.from(this);

            final View dialogNote = inflater.inflate(R.layout.view_note_dialog, null);
            final EditText edtNotes = (EditText) dialogNote.findViewById(R.id.edtNotes);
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

                            // Whitespace-only notes are cleared to "".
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

    /**
     * Removes the table from the order on the tablet.
     */
    @Override
    public void onClickClearMeja() {
        ControllerTable.currentTableNumber = 0;
        orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
        orderDetailTabletView.setVisibilityClearMeja(View.GONE);
    }

    /**
     * Detaches both a stored customer and a typed name on the tablet.
     */
    @Override
    public void onClickClearPelanggan() {
        ControllerOrderList.setCurrentCustomerId(-1);
        ControllerOrderList.setmCurrentCustomerName("");
        mCustomerChoosenId = 0;
        orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
        orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);
    }

    /**
     * Opens the item discount popup with the panel's discount and unit; separators are removed
     * before the amount is parsed.
     */
    @Override
    public void onClickDiskon() {
        HelperLog.d("[MainActivity] click diskon");
        if (canChangeDiskon) {
            String modelDiscount = editProductCart.getDiscount();
            modelDiscount = modelDiscount.replaceAll("[,.]", "");
            double discount = Double.parseDouble(modelDiscount);

            ModelCart.DiscountUnit discountUnit = editProductCart.getProductDiscountUnit();
            showAddPesananDiscountPopup(discountUnit, discount);
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_diskon)).show();
        }

    }

    /**
     * Shows a confirmation popup in the edit panel; its message comes from
     * generateTitleDeleteItem. Confirming removes the line at mEditedPosition, marks the cart as
     * changed, redraws the cart and closes the panel.
     */
    @Override
    public void onClickHapusProduk(String qty, String productName, String productTitle) {
        HelperLog.d("[MainActivity] hapus produk");

        if (canChangeDelete) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View mView = inflater.inflate(R.layout.dialog_hapus_pesanan, null);

            // 0.45 of the longer screen side, the same width as the discount popups.
            int dialogWidth = (int) (deviceHeight * 0.45);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    dialogWidth, RecyclerView.LayoutParams.WRAP_CONTENT);

            HelperLog.d("[MainActivity] devicewidth " + deviceHeight);
            HelperLog.d("[MainActivity] devicewidth*0.4 " + dialogWidth);

            mView.setLayoutParams(params);

            ImageView ivClose = (ImageView) mView.findViewById(R.id.ivClose);
            TextView tvHapusPesanan = (CustomTextView) mView.findViewById(R.id.ctvHapusPesanan);
            TextView tvConfirm = (CustomTextView) mView.findViewById(R.id.ctvConfirm);
            tvHapusPesanan.setText(generateTitleDeleteItem());

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.ivClose:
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

    /**
     * Leaves the edit panel without saving and redraws the cart with the edited line highlighted.
     */
    @Override
    public void onClickKembali() {
        HelperLog.d("[MainActivity] click kembali");
        updateCartList(mEditedPosition);
        editProductCart.setVisibility(View.GONE);
    }

    /**
     * Phone continue: when the cart has items, promo lines are merged and the order summary opens
     * in "take" mode.
     */
    @Override
    public void onClickLanjutkan() {
        if (ControllerCart.getCartItemList().size() > 0) {
            ModelCart.mergeWithPromoItem(this);

            Intent intent = new Intent(this, OrderSummaryActivity.class);
            intent.putExtra("action", "take");
            startActivity(intent);
        } else {
            Toast.makeText(this, getResources().getText(R.string.no_cart_items), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Both table pickers return through onActivityResult with the CHOOSE_TABLE result code.
     */
    @Override
    public void onClickMeja() {
        Intent intent = new Intent(this, TableListActivity.class);
        startActivityForResult(intent, TableListActivity.CHOOSE_TABLE);
    }

    @Override
    public void onClickMejaTablet() {
        Intent mIntent = new Intent(this, TableListActivityTablet.class);
        startActivityForResult(mIntent, TableListActivity.CHOOSE_TABLE);
    }

    /**
     * Decrements the displayed quantity with the same parsing as onClickAdd, and only while it is
     * above zero.
     */
    @Override
    public void onClickMin(String modelDisplayQty) {
        HelperLog.d("[MainActivity] min qty");
        if (canChangeQty) {
            String modelQty = modelDisplayQty.replaceAll("[.]", "");
            modelQty = modelQty.replace(",", ".");
            double qty = Double.parseDouble(modelQty);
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

    /**
     * Request code for the camera permission requested in onCreate.
     */
    private static final int PERMISSION_REQUEST_CODE = 1999;

    //newordercallbacks
    @Override
    public void onClickNoFavorite() {
        // With no favorites, the settings screen opens with fromFavorite set to true.
        Intent intent;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(this, SettingsActivityTablet.class);
        } else {
            intent = new Intent(this, SettingsActivity.class);
        }
        intent.putExtra("fromFavorite", true);
        startActivity(intent);
    }

    /**
     * Opens the product creation page in the browser.
     */
    @Override
    public void onClickNoProduct() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://my.posapp.example/product/create"));
        startActivity(intent);
    }

    @Override
    public void onClickPelanggan() {
        Intent intent = new Intent(this, CustomerListActivity.class);
        startActivityForResult(intent, CustomerListActivity.CUSTOMER_CHOOSE);
    }

    @Override
    public void onClickPelangganTablet() {
        Intent intent = new Intent(this, CustomerListActivityTablet.class);
        startActivityForResult(intent, CustomerListActivity.CUSTOMER_CHOOSE);
    }

    /**
     * Opens the quantity pad prefilled with the panel's quantity. The shown text is converted to a
     * dot decimal, so "1.234,5" becomes "1234.5". It is then reformatted for input and converted
     * again before the dialog receives it.
     */
    @Override
    public void onClickQty() {
        HelperLog.d("[MainActivity] ubah qty");
        if(canChangeQty) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing())
                inputNumberDialog.dismiss();

            String sqty1 = editProductCart.getQty();
            HelperLog.d("[MainActivity] ubah qty sqty1 " + sqty1);
            String sqty2 = sqty1.replaceAll("[.]","");
            HelperLog.d("[MainActivity] ubah qty sqty2 " + sqty2);
            String sqty3 = sqty2.replace(",",".");
            HelperLog.d("[MainActivity] ubah qty sqty3 " + sqty3);
            double qty = Double.parseDouble(sqty3);
            String sqty5 = HelperNumber.formatQuantityInput(qty);

            HelperLog.d("[MainActivity] ubah qty s " + sqty5);

            if(sqty5.endsWith(",0")) {
                sqty5 = sqty5.replace(",0", "");
            }
            String sqty = sqty5.replaceAll("[.]","");
            String sqty2a = sqty.replace(",",".");

            inputNumberDialog = createDialogInputNumberQuantity("Ubah Jumlah", sqty2a, new CallbackInputNumber() {
                @Override
                public void onBayarClicked() {
                    // Quantities above 9,999,999 are refused with a message, and the pad stays
                    // open.
                    if (InputNumberQuantityView.getmPayInput() <= 9999999) {
                        inputNumberDialog.dismiss();
                        editProductCart.setQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        editProductCart.setDisplayQty(HelperNumber.formatAccounting(InputNumberQuantityView.getmPayInput()));
                        updateProductDiscount();
                        inputNumberDialog = null;
                    }
                    else{
                        DialogUtils.createAlertDialogInfo(MainActivity.this, "Jumlah melebihi maksimum(Maksimum 9.999.999)").show();
                    }
                }
                @Override
                public void onCloseClicked() {
                    inputNumberDialog.dismiss();
                }
            });
            inputNumberDialog.show();
        } else{
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_qty)).show();
        }
    }

    /**
     * Phone version of clearing the table.
     */
    @Override
    public void onClickRemoveMeja() {
        ControllerTable.currentTableNumber = 0;
        orderProductView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
        orderProductView.setVisibilityClearMeja(View.GONE);
    }

    /**
     * Phone customer clear: resets the shared id and the customer type, order customer and UUID
     * held in HelperSetting.
     */
    @Override
    public void onClickRemovePelanggan() {
        ControllerOrderList.setCurrentCustomerId(-1);
        HelperSetting.currentCustomerType = "default";
        HelperSetting.currentOrderIdCustomer = null;
        HelperSetting.customerUUID = null;
        orderProductView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
        orderProductView.setVisibilityClearPelanggan(View.GONE);
    }

    /**
     * Saves the edit panel into the cart line. It parses price, quantity and discount from their
     * displayed text and validates the discount. If valid, it updates the line and redraws the
     * cart at the position the update returns. Requires canChangeSave.
     */
    @Override
    public void onClickSimpan() {
        HelperLog.d("[MainActivity] click simpan");
        if(canChangeSave) {
            String sHarga = editProductCart.getPrice().replaceAll("[,.]", "");
            double harga = Double.valueOf(sHarga);
            String sqty1 = editProductCart.getQty();
            // Quantity text uses dots for thousands and a comma decimal, so "2,5" is 2.5.
            double qty = Double.parseDouble(sqty1.replaceAll("[.]","").replace(",","."));
            String discount = "" + editProductCart.getDiscount();
            String sDiscount = discount.replaceAll("[,.]", "");
            double diskon = Double.valueOf(sDiscount);

            if (validateDiscount(sDiscount, sHarga)) {
                String productNote = editProductCart.getNotes();
                mIsCartChanged = true;
                // Blank notes are stored as "".
                int reUpdatePosition = ControllerCart.updateItem(MainActivity.this, mEditedPosition, harga, qty, diskon, productNote.trim().length() > 0 ? productNote : "", editProductCart.getProductDiscountUnit());
                updateCartList(reUpdatePosition);
                editProductCart.setVisibility(View.GONE);
            } else {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(itemDiscountUnit == ModelCart.DiscountUnit.PERCENT ? R.string.diskon_persen_invalid : R.string.diskon_rp_produk_invalid)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        } else
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_simpan)).show();
    }

    /**
     * Saves the cart as an order. It creates the order when none has the current id, or updates it
     * otherwise. It then links the table again and queues a kitchen ticket when the cart changed.
     * Finally it resets cart, table, customer and order number for the next sale and sends message
     * "101" to connected clients.
     */
    @Override
    public void onClickSimpanOrder() {
        // Registers this activity again as the Star finish listener, on the main thread.
        Handler refresh = new Handler(Looper.getMainLooper());
        refresh.post(new Runnable() {
            public void run() {
                PrintingStar.getInstance().setContext(MainActivity.this);
                PrintingStar.getInstance().setFinishListener(null);
                PrintingStar.getInstance().setFinishListener(MainActivity.this);
            }
        });

        if (ControllerCart.isEmpty()) {
            Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
        } else {
            mCartItemList = ControllerCart.getCartItemList();
            controllerOrder.open();
            int id = HelperSetting.currentOrderId;
            // An existing row with the current id means an edited order, which is updated in
            // place.
            ModelOrder order = controllerOrder.getOrderById(id);
            if (order == null) {
                order = new ModelOrder();
                buildWholeOrder(order);

                order = controllerOrder.createWholeOrder(order);
            } else {
                buildWholeOrder(order);
                order = controllerOrder.updateWholeOrder(order);
            }


            HelperLog.d("[MainActivity] [buttonSaveClick] currentTableNumber: " + ControllerTable.currentTableNumber);
            // Any table pointing at this order is released first (order id -1), so moving an order
            // to another table frees the old one. The chosen table then gets the order id and a
            // version one above the highest stored version.
            if (ControllerTable.currentTableNumber > 0) {
                controllerTable.open();

                List<ModelTable> oldTables = controllerTable.getAllTables();
                for (ModelTable oldTable : oldTables) {
                    if (oldTable.getOrderId() == HelperSetting.currentOrderId) {
                        oldTable.setOrderId(-1);
                        controllerTable.updateTable(oldTable);
                    }
                }

                ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
                table.setOrderId(order.getId());
                HelperLog.d("[MainActivity] [buttonSaveClick] table row ID: " + table.getRowId() + ", order ID: " + order.getId());
                table.setVersion(controllerTable.getLatestTablesByVersion().getVersion() + 1);
                controllerTable.updateTable(table);
                controllerTable.close();

                order.setTable_number(ControllerTable.currentTableNumber);
            } else {
                // With no table chosen, tables still pointing at this order are released.
                controllerTable.open();

                List<ModelTable> oldTables = controllerTable.getAllTables();
                for (ModelTable oldTable : oldTables) {
                    if (oldTable.getOrderId() == HelperSetting.currentOrderId) {
                        oldTable.setOrderId(-1);
                        controllerTable.updateTable(oldTable);
                    }
                }
                controllerTable.close();
            }


            //kitchen print
            HelperLog.d("[RENO] [TEST] mIsCartChanged " + mIsCartChanged);
            // The kitchen ticket is printed by a background job, with the table name or "" when
            // there is no table.
            if (mIsCartChanged) {
                HelperLog.d("Print kitchen");
                controllerTable.open();
                ModelTable table = controllerTable.getTableById(ControllerTable.currentTableNumber);
                controllerTable.close();
                String tableName = "";
                if (table != null) {
                    tableName = table.getName();
                }
                HelperLog.d("[MainActivity] order_id " + order.getId() + ", table " + tableName);
                QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, order.getId(), tableName, false));

            }

            // The current table is unlocked before it is reset to 0.
            controllerTable.lockTable(ControllerTable.currentTableNumber, false);
            ControllerTable.currentTableNumber = 0;
            //clear cart
            ControllerCart.clear(this);
            ControllerCart.setCurrentRevision(0);
            // After the cart and revision are reset, the next id and number are read from the
            // database, which now includes this order.
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            ctvNoTransaksi.setText("No. Transaksi : " + HelperSetting.currentOrderNumber);

            addItemToCartForTablet();
            updateCartList(-1);

            mCustomerChoosenId = 0;
            ControllerOrderList.setCurrentCustomerId(0);
            orderDetailTabletView.setNamaPelanggan(getResources().getString(R.string.customer_all_caps));
            orderDetailTabletView.setNomorMeja(getResources().getString(R.string.tables_all_caps));
            orderDetailTabletView.setVisibilityClearMeja(View.GONE);
            orderDetailTabletView.setVisibilityClearPelanggan(View.GONE);

            // Message "101" goes to socket clients after each save.
            sendSocketMessageToClient("101");

            Toast.makeText(this, "Order berhasil disimpan", Toast.LENGTH_SHORT).show();
            controllerOrder.close();

            // The badge counts orders with status "p" after this save and shows "9+" above nine.
            int sizePending = controllerOrder.getTotalOrdersByStatus("p");

            ctvOrderNumber.setText("" + (sizePending > 9 ? "9+" : sizePending + ""));
            ctvOrderNumber.setVisibility(View.VISIBLE);

            isEditOrder = false;
            ControllerOrderList.setmCurrentCustomerName("");
        }
    }

    /**
     * Opens the money pad prefilled with the panel price, separators removed and rounded. OK
     * writes the new price to the panel and recomputes the discount display. Requires
     * canChangePrice.
     */
    @Override
    public void onClickUbahHarga() {
        HelperLog.d("[MainActivity] ubah harga");
        if(canChangePrice) {
            if (inputNumberDialog != null && inputNumberDialog.isShowing())
                inputNumberDialog.dismiss();


            inputNumberDialog = createDialogInputNumber("Ubah Harga", Math.round(Double.valueOf(editProductCart.getPrice().replaceAll("[,.]", ""))), new CallbackInputNumber() {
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
            inputNumberDialog.show();
        } else{
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_harga)).show();

        }
    }

    /**
     * Opens the modifier chooser for the edited line when canChangeModifier allows it.
     */
    @Override
    public void onClickUbahModifier() {
        HelperLog.d("[MainActivity] ubah modifier");
        if(canChangeModifier) {
            new ControllerProduct(MainActivity.this).getProductById(String.valueOf(mEditedItem.getProduct_id()));

            createDialogChangeModifier();
            modifierDialog.show();
        } else {
            DialogUtils.createAlertDialogInfo(this, getString(R.string.info_akses_ubah_modifier)).show();

        }
    }

    /**
     * Sets up the screen. It clears the promo map, inflates the main layout into the base frame,
     * resets the customer, creates the controllers and then runs phoneOnCreate or tabletOnCreate.
     * It also sends devices with no operators to login, starts analytics, checks the subscription
     * and requests camera permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HelperLog.d("[MainActivity] [onCreate] IN");

        // context is set before anything that uses it, such as initPrinterStar and the cart views.
        context = this;

        barcodeCanAdd = true;
        isFirstLoad = true;

        HelperSetting.traceNumber = "";

        // Promo lines left from an earlier screen are dropped before the cart is rebuilt.
        ControllerCart.getMapItemPromoList().clear();

        cleanerOnCreateOOM();

        super.onCreate(savedInstanceState);

        findViewById(R.id.toolbarShadow).setVisibility(View.GONE);

        initBonjourService();

        if (getResources().getBoolean(R.bool.is_tablet)) {
            initPrinterStar();
        }

        // With no logged-in operators the user is sent to LoginActivity, and this screen still
        // completes its own setup.
        if (ControllerOperator.getOperatorList() == null || ControllerOperator.getOperatorList().isEmpty()) {
            HelperLog.d("[MainActivity] [onCreate] No operators, go to LoginActivity");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

        }

        // start tracker analytic
        QuarerioApplication application = (QuarerioApplication) getApplication();
        Tracker tracker = application.getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("Main");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        mLoadingDialog = new DialogLoading(this);

        previousSelectedItem = -1;

        // The content is inflated into the base activity's mFrameLayout rather than set with
        // setContentView.
        getLayoutInflater().inflate(R.layout.activity_main, mFrameLayout);

        ControllerModuleList.loadFromStorage(this);

        // An empty action means a new order with no table.
        mAction = getIntent().getStringExtra("action");
        if (TextUtils.isEmpty(mAction)) {
            mAction = "take";
            ControllerTable.currentTableNumber = 0;
        }


        // Controllers are created before phoneOnCreate and tabletOnCreate, which use them.
        controllerOrder = new ControllerOrder(this);
        controllerItem = new ControllerItem(this);
        controllerModifier = new ControllerModifier(this);
        controllerProduct = new ControllerProduct(this);
        controllerProductModifier = new ControllerProductModifier(this);
        controllerTable = new ControllerTable(this);

        // An id of 0 means no order id has been set yet in this process; the setup methods compute
        // it again in any case.
        if (HelperSetting.currentOrderId == 0) {
            controllerOrder.open();
            HelperSetting.currentOrderId = controllerOrder.getLastInsertedId() + 1;
            HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;
            controllerOrder.close();
        }

        mCustomerChoosenId = 0;
        ControllerOrderList.setCurrentCustomerId(0);
        ControllerOrderList.setmCurrentCustomerName("");

        // Editing marks the saved order's items as old through setStatusOldByOrderId and starts
        // with an unchanged cart, so saving without edits queues no kitchen ticket.
        if (mAction.equals("edit") || mAction.equals("editTable")) {
            mIsCartChanged = false;
            controllerItem.setStatusOldByOrderId(HelperSetting.editedOrderId);
        }

        helperPrinter = HelperPrinter.getInstance();
        helperPrinter.setContext(getApplicationContext());

        if (getResources().getBoolean(R.bool.is_phone)) {
            phoneOnCreate();
        } else {
            tabletOnCreate();

            String action = getIntent().getStringExtra("action");
            // After a tablet edit reload, the cart list is drawn and the empty placeholder is
            // hidden.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("edit") || action.equals("editTable")) {
                    updateCartList(0);
                    addItemToCartForTablet();
                }
            }
        }

        ControllerBilling controllerBilling = new ControllerBilling(this);
        // A blocked subscription shows a non-cancelable alert whose OK button calls
        // openActivity(4); a notice only informs.
        controllerBilling.checkSubscription(new ControllerBilling.CallbackSubscription() {
            @Override
            public void onBlocked(String message) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(4);
                            }
                        })
                        .show();
            }

            @Override
            public void onNotified(String message) {
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.info)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

        });
        // Camera permission is requested at runtime on API 23 and later; the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

	/**
	 * Inflates the main menu and puts the pending order count on the order icon's badge; 0 hides
	 * the badge and 12 shows "9+". Tapping the custom action view is forwarded to the order menu
	 * item.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		HelperLog.d("[MainActivity] [onCreateOptionsMenu] IN");
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		
		int intTotalOrder = controllerOrder.getTotalOrdersByStatus("p");
		ImageView ivOrderNumber;
		
		final MenuItem itemOrder = menu.findItem(R.id.action_order);

		boolean is_mobile = getResources().getBoolean(R.bool.is_phone);
		if(is_mobile){
			ivOrderNumber = (ImageView) itemOrder.getActionView().findViewById(R.id.ivOrderNumber);
			ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);
			ctvOrderNumber.setText(""+(intTotalOrder <= 9 ? intTotalOrder : "9+"));
			ctvOrderNumber.setVisibility(intTotalOrder > 0 ? View.VISIBLE : View.GONE);

			FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) ivOrderNumber.getLayoutParams();
			int lineSpace_5dp = (int) getResources().getDimension(R.dimen.line_space_5dp);
			// The phone icon moves down by the 5dp margin only while the badge is visible.
			frameLayout.topMargin = (intTotalOrder > 0 ? lineSpace_5dp : 0);

			itemOrder.getActionView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					menu.performIdentifierAction(itemOrder.getItemId(), 0);
				}
			});
		}
		else {
			ctvOrderNumber = (CustomTextView) itemOrder.getActionView().findViewById(R.id.ctvOrderNumber);
			ctvOrderNumber.setText(""+(intTotalOrder <= 9 ? intTotalOrder : "9+"));
			ctvOrderNumber.setVisibility(intTotalOrder > 0 ? View.VISIBLE : View.GONE);

			itemOrder.getActionView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					menu.performIdentifierAction(itemOrder.getItemId(), 0);
				}
			});
		}

		HelperLog.d("[MainActivity] [onCreateOptionsMenu] OUT");
		return true;
	}

	/**
	 * Closes the customer-display serial port, releases lists, adapters and views, dismisses the
	 * loading dialog and, on tablets, clears the Star printer helper.
	 */
	@Override
	public void onDestroy() {
		HelperLog.d("[MainActivity] [onDestroy]");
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
		if(mButtonItemMod != null){
			mButtonItemMod.setOnClickListener(null);
			mButtonItemMod = null;
		}

		barcodeCanAdd = true;

		cleanerOnDestroyOOM();
		dismissLoadingDialog();

		if(getResources().getBoolean(R.bool.is_tablet)){
			PrintingStar.getInstance().clearStar();
		}
		super.onDestroy();
	}

	/**
	 * Socket events of type 102 reload the phone screen through phoneOnResume; other types, and
	 * tablets, ignore them.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageSocketEvent event) {
		// 102: refresh the phone order screen
		if(event.type == 102){
			if(getResources().getBoolean(R.bool.is_phone)) {
				phoneOnResume();
			}
		}
	}

	/**
	 * Search opens for a result, the order list opens by device type, the cash drawer command is
	 * chosen by device type, and the more item opens the right drawer.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_search:
				HelperLog.d("[MainActivity] click search");
				Intent intent = new Intent(this, SearchProductActivity.class);
				startActivityForResult(intent, REQUEST_SEARCH);
				break;
			case R.id.action_order:
				if (getResources().getBoolean(R.bool.is_tablet)) {
					startActivity(new Intent(this, NewOrderListActivityTablet.class));
				} else {
					startActivity(new Intent(this, NewOrderListActivity.class));
				}
				break;
			case R.id.action_cash_drawer:
				if(getResources().getBoolean(R.bool.is_tablet)) {
					helperPrinter.kickCashDrawer();
				}
				else {
					helperPrinter.kickCashDrawerMobile();
				}
				break;
			case R.id.action_more:
				openRightDrawer();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The grid icon selects the grid view; any other view id selects the list.
	 */
	public void productsViewTypeClick(View v) {
		if (v.getId() == R.id.imageViewProductsViewGrid) {
			setProductsView(0);
		} else {
			setProductsView(1);
		}
	}

	/**
	 * Phone product tap. A product with modifiers opens the modifier chooser and is added with the
	 * chosen modifiers. Other products are read again from the database and added directly. The
	 * tapped row is then redrawn; position -1 adds nothing.
	 */
	@Override
	public void onOrder(int position, RecyclerView view) {
		ProductListAdapter adapter = (ProductListAdapter) view.getAdapter();
		ModelProduct item = position != -1 ? adapter.getItem(position) : null;
		HelperLog.d("[MainActivity] [onOrder] Clicked {position: " + position + "}");

		controllerProductModifier.open(context);
		List modifiers = null;

		if(item != null) {
			modifiers = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(item.getId()));
			controllerProductModifier.close();
		}

		if (modifiers != null && modifiers.size() > 0) {
			HelperLog.d("[MainActivity] [onOrder] modifier : " + modifiers.toString());
			if (modifierDialog != null && modifierDialog.isShowing()) {
				modifierDialog.dismiss();
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppTheme_Dialog_FullScreen);
			final ChooseModifierView chooseModifierView = new ChooseModifierView(this);
			chooseModifierView.setProductName(item.getName());
			chooseModifierView.addModifierList(modifiers);
			final ModelProduct finalItem = item;
			chooseModifierView.setListener(new CallbackChooseModifier() {
				@Override
				public void onClickSimpan() {
					modifierDialog.dismiss();
					List selectedIds = chooseModifierView.getAdapter().getSelectedIds();
					HelperLog.d("[MainActivity] onClickSimpan " + selectedIds.size());
					ControllerCart.addItemByIdWithMod(MainActivity.this, finalItem.getId(),  selectedIds);
					mergeWithDiscount();
					if(ControllerCart.getCartItemList().size() > 0) {
						orderProductView.showLanjutkan();
					}
					else {
						orderProductView.hideLanjutkan();
					}
					adapter.notifyItemChanged(position);
				}

				@Override
				public void onClickClose() {
					modifierDialog.dismiss();
				}
			});
			dialog.setView(chooseModifierView);
			modifierDialog = dialog.create();
			modifierDialog.show();
		} else if(item != null){
			controllerProduct.open();
			addItemToCartForMobile(controllerProduct.getProductById(item.getId()));
			controllerProduct.close();

			adapter.notifyItemChanged(position);
		}
	}

	/**
	 * Loads the next page when a list reaches its bottom, except that the first call after a short
	 * first page or a search is skipped. Tablets load more only when the search box is empty.
	 */
	@Override
	public void onScrollBottom(int currentPage) {
		if(isFirstLoad) {
			isFirstLoad = false;
			return;
		}
		if(getResources().getBoolean(R.bool.is_phone)) {
			queryProduct(orderProductView.getCurrentTabPosition(), currentPage);
		}
		else {
			if(orderCategoryProductView.getSearchKeyword().length() == 0){
				HelperLog.d("[MainActivity] onScrollBottom " + currentPage);
				queryProduct(position, currentPage);}
		}
	}

	/**
	 * Searches the current tab's scope by keyword on a background thread once at least three
	 * characters are typed; shorter text reloads the category's first page. A result is shown only
	 * if the search box still holds the same keyword, so slower, older searches are dropped.
	 */
	@Override
	public void onSearch(final String keyword) {
		HelperLog.d("[MainActivity] onSearch " + keyword + ", " + isFirstLoad);

		if(isFirstLoad) {
			isFirstLoad = false;
			return;
		}

		HelperLog.d("[MainActivity] onSearch " + isFirstLoad + ", position " + position);

		if(keyword != null && keyword.length() > 2) {
			isFirstLoad = true;
			mProducts.clear();
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					HelperLog.d("[MainActivity] inside thread onSearch " + keyword);
					final List<ModelProduct> foundProducts = new ArrayList<>();
					// The favorites tab searches favorites, tab 1 searches all products, and other
					// tabs search the current category.
					if (position == 0) {
						foundProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
					} else if (position == 1) {
						foundProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
					} else {
						foundProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
					}

					HelperLog.d("[MainActivity] onSearch " + keyword + ", total found " + foundProducts.size());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(orderCategoryProductView.getSearchKeyword().equals(keyword)) {
								mProducts = foundProducts;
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
							isFirstLoad = false;
						}
					});
				}
			});
			loadThread.start();
		}
		else {
			isFirstLoad = false;
			queryProductPosition(position, 0, category);
		}
	}

	/**
	 * Phone pager swipe: loads the first page of the newly selected tab.
	 */
	@Override
	public void onPageChanged(int position) {
		HelperLog.d("[MainActivity] onPageChanged position " + position);
		queryProduct(position, 0);
	}

	/**
	 * Starts the scanner when the camera request is granted and explains the refusal otherwise;
	 * results for other request codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(permissions != null && permissions.length > 0){
			if(requestCode != PERMISSION_REQUEST_CODE) return;
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				HelperLog.d("[MainActivity] [onRequestPermissionsResult] Camera permission granted");
				barcodeScannerStart();
			} else {
				new androidx.appcompat.app.AlertDialog.Builder(this)
						.setTitle(R.string.attention)
						.setMessage(R.string.camera_access_not_granted)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		}
	}

	/**
	 * The phone saves its tab index. The tablet stops the scanner and detaches the global discount
	 * listener that onResume attaches.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(getResources().getBoolean(R.bool.is_phone)) {
			if(orderProductView != null) pager_position = orderProductView.getCurrentTabPosition();
		}
		else {
			tabletOnPause();
			ControllerCart.setGlobalDiscountListner(null);
			if(orderCategoryProductView != null) orderCategoryProductView.stopScanner();
		}
	}

	/**
	 * Registers the Star listener again, resets the drawer selection and title, and refreshes the
	 * pending badge. It then runs the device-specific resume and finally reconnects Star printers.
	 */
	@Override
	public void onResume() {
		HelperLog.d("[MainActivity] [onResume] IN");
		super.onResume();
		PrintingStar.getInstance().setFinishListener(this);
		mDrawerSelectedPosition = 0;
		mDrawerList.setItemChecked(0, true);
		if (getResources().getBoolean(R.bool.is_tablet)) {
			setTitle(HelperSetting.getLocationName(this));
		} else {
			setTitle(getResources().getText(R.string.title_activity_main));
		}

		SharedPreferenceProvider.getInstance().setPrintHistory(this, false);

		try {
			// Shows the plain pending count. The badge view is assigned in onCreateOptionsMenu,
			// and any failure here is only logged.
			ctvOrderNumber.setText(""+controllerOrder.getTotalOrdersByStatus("p"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(getResources().getBoolean(R.bool.is_phone)) {
			phoneOnResume();
		}
		else {
			tabletOnResume();
			ControllerCart.setGlobalDiscountListner(this);
		}
		onStarFinishAll();
		HelperLog.d("[MainActivity] [onResume] OUT");
	}

	/**
	 * Closes the Star dialog. On tablets it then reconnects the first active Star receipt printer
	 * on a background thread, with mScanner as its barcode listener.
	 */
	@Override
	public void onStarFinishAll() {
		PrintingStar.getInstance().dismissDialog();
		HelperLog.d("[PrintingStar] onStarFinishAll ");
		if(getResources().getBoolean(R.bool.is_tablet)) {
			ControllerPrinter controllerPrinter = new ControllerPrinter(this.context);
			List<ModelPrinter> printerList = controllerPrinter.getPrinterByActiveReceipt();
			if (printerList == null || printerList.size() <= 0) return;
			HelperLog.d("onStarFinishAll printerlist > 0");
			for (final ModelPrinter printer : printerList) {
				if (HelperUtils.checkIsStar(printer)) {
					PrintingStar.getInstance().recreateDialog(MainActivity.this);
					Thread loadThread = new Thread(new Runnable() {
						@Override
						public void run() {
							HelperLog.d("onStarFinishAll printerlist inside thread");
							PrintingStar.getInstance().onResume(MainActivity.this, printer.getPort(), mScanner);
						}
					});
					loadThread.start();
					break;
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		HelperLog.d("[PrintingStar] onStart disconnect mpop ");
	}

	/**
	 * On tablets the Star printer is disconnected on a background thread; exceptions while
	 * starting the thread are ignored.
	 */
	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		HelperLog.d("[PrintingStar] onStop disconnect mpop ");
		try {
			if (getResources().getBoolean(R.bool.is_tablet)) {
				Thread loadThread = new Thread(new Runnable() {
					@Override
					public void run() {
						PrintingStar.getInstance().disconnect();
					}
				});
				loadThread.start();
			}
		} catch (Exception e){
		}

	}

    /**
     * Recomputes the tablet totals panel from ControllerCart. It shows the cart discount row only
     * above 0, the location tax row with its name and rate, subtotal, rounding, tax paid and
     * total. It pushes the rounded total to the customer display and ends by re-enabling scanner
     * input.
     */
    public void updateCartDetail() {
        // The tax and service breakdown lists are emptied before the totals are read.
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
        if (percent > 0) {
            // An empty tax name falls back to the generic tax label; for example, rate 10 with no
            // name shows that label followed by " (10%)".
            taxName = TextUtils.isEmpty(taxName) ? getResources().getString(R.string.tax) : taxName;
            orderDetailTabletView.setLabelPajak(taxName + " (" + percent + getResources().getString(R.string.symbol_percent) + ")");
            orderDetailTabletView.setPajak(HelperCurrency.format(context, locationTax));
            orderDetailTabletView.setVisibilityPajak(View.VISIBLE);
        } else {
            orderDetailTabletView.setVisibilityPajak(View.GONE);
        }
        /*Subtotal*/
        if (ControllerCart.getCartDiscount() == 0 && ControllerCart.getLocationTaxRate() <= 0 && ControllerCart.roundAmount == 0) {
            // The subtotal appears only when something separates it from the total: a cart
            // discount, a location tax or a rounding amount.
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

    /**
     * Older totals display for the list-view layout. It scrolls to the given position when that is
     * 0 or more, and shows the order number or the current table's name. It then fills discount,
     * location tax, tax, total discount and total, and updates the customer display.
     */
    public void updateDiscountGlobal(int positionIndex) {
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

        if (ControllerTable.currentTableNumber == 0) {
            mTextViewLabelOrderNum.setText(getString(R.string.order_number_colon));
            mTextViewOrderNumber.setText(HelperNumber.format(orderNumber));


            HelperLog.d("[MainActivity] [tabletUpdateCart] orderNumber: " + orderNumber);
        } else {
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

    /**
     * Recomputes the edit panel's discount display from its current price, quantity and discount
     * text. Rupiah discounts apply per unit and leave modifiers out, so 1500 x qty 2 = 3000.
     * Percent discounts apply to the price rounded per unit and to each modifier's tax-inclusive
     * price. For example, price 20000 at 10% with qty 3 gives 6000, and a 5000 modifier at 10% tax
     * adds round(5500 x 0.1) x 3 = 1650, for 7650. A zero discount hides the row.
     */
    public void updateProductDiscount() {

        double discount = 0;
        String discountS = editProductCart.getDiscount().replaceAll("[,.]", "");
        try {
            discount = Double.parseDouble(discountS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());


        BeanCartItem item = mEditedItem;
        double price = 0.0;
        String priceS = editProductCart.getPrice().replaceAll("[,.]", "");
        try {
            price = Double.valueOf(priceS);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Quantity text uses dots for thousands and a comma decimal.
        double qty = Double.parseDouble(editProductCart.getQty().replaceAll("[.]", "").replace(",", "."));
        ModelCart.DiscountUnit discountUnit = editProductCart.getProductDiscountUnit();
        if (discount != 0) {
            editProductCart.hideDisplayDiskon(View.VISIBLE);
            // calculate discount
            HelperLog.d("Item discount: " + discount + " " + discountUnit);
            double discountPrice = 0;
            if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
                discountPrice = Math.round(discount * qty);
                String discountFormatted = HelperCurrency.format(context, discount);
                editProductCart.setDisplayLabelDiskon("Diskon ");
            } else {
                discountPrice = Math.round(Math.round(price * discount / 100.0) * qty);
                String discountFormatted = " " + HelperNumber.format(discount) + getResources().getString(R.string.symbol_percent);
                editProductCart.setDisplayLabelDiskon("Diskon " + discountFormatted);
            }


            // modifier discount
            for (BeanModifier modifier : item.getModifier()) {
                // Modifier tax uses the parent line's tax rate.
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
     * Only clears the scanner-started flag; onPause stops the camera itself.
     */
    private void tabletOnPause() {
        barcodeScannerStop();
    }

    /**
     * Closes the old cart-discount layout without saving.
     */
    public void buttonCartDiscountCancelClick(View v) {
        tabletShowCartDiscount(false);
    }

    /**
     * Opens the old cart-discount layout, subject to the EDIT_DISCOUNT check in
     * tabletShowCartDiscount.
     */
    public void buttonCartDiscountClick(View v) {
        tabletShowCartDiscount(true);
    }

    /**
     * Hides the delete confirmation and keeps the line.
     */
    public void buttonItemDeleteCancelClick(View v) {
        tabletShowItemDelete(false);
    }

    /**
     * Barcodes reported by the product panel go through the same lookup as scanner input.
     */
    @Override
    public void onBarcodeScanner(String barcode) {
        addItemByBarcode(barcode);
    }

    /**
     * This and the following callbacks have no behaviour on this screen beyond logging.
     */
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
     * Cart-update events rebuild the promo lines and the discount order through refreshCart.
     */
    @Subscribe
    public void onEventGenericToast(EventUpdateCart event) {
        refreshCart();
    }

    /**
     * Phone pager adapter: one ProductListView page per category name, each tagged with its index
     * and reporting taps and scrolls to this activity. The loaders fill in the products later.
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
            ProductListView view = (ProductListView) inflater.inflate(R.layout.layout_pager_product_list, container, false);
            view.setTag(position);
            // Each page starts with an empty product adapter until its first load arrives.
            view.setAdapter(new ProductListAdapter(context, null, new ArrayList<>(), null, null));
            view.setListener(MainActivity.this);
            container.addView(view);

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
            return view == object;
        }
    }

    /**
     * Quantity text changes are ignored on this screen.
     */
    @Override
    public void onQuantityChanged(CharSequence s, int start, int before, int count) {

    }
}
