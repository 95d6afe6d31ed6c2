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
import com.quarerio.pos.newpos.model.ModelBaseList;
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

public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager,
        CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart {

    private static final int VIEW_TYPE_GRID = 0;
    private static final int VIEW_TYPE_LIST = 1;
    /**
     * Static fields like this keep their values across activity instances rather than resetting on
     * each onCreate.
     */
    private static String mAction = "take";
    private static int mCustomerChoosenId;
    private static ModelOrder mEditedOrder;
    private static DialogLoading mLoadingDialog;
    private static ModelCart.DiscountUnit cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    private static ModelCart.DiscountUnit itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;
    private static boolean mIsCartChanged = false;
    /**
     * Static, so the started state is shared by every MainActivity instance and survives the
     * activity being recreated.
     */
    private static boolean mIsBarcodeScannerStarted = false;
    private final int PERMISSION_REQUEST_CAMERA = 1999;
    /**
     * Starts at 0, the same value as VIEW_TYPE_GRID.
     */
    private int productsView = 0;
    private String mBarcode = "";
    private String category = "";
    private boolean isLoading = false;
    private boolean isScrollable = true;
    private int pager_position = 0;
    private int REQUEST_SEARCH = 1002;
    public StarIoExtManagerListener mScanner = new StarIoExtManagerListener() {
        @Override
        public void onBarcodeDataReceive(byte[] barcodeData) {
            super.onBarcodeDataReceive(barcodeData);
            HelperLog.d("[PrintingStar] BARCODETEST onBarcodeDataReceive ");
            // One callback can carry several codes separated by "\n", and each one is added to the
            // cart on its own. The bytes are decoded with the platform default charset.
            final String[] barcodeDataArray = new String(barcodeData).split("\n");
            // Adding an item touches cart views, so the work is moved onto the UI thread. The
            // reader callback is not assumed to arrive there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If context is null or not this activity type, every code in the batch is
                    // skipped.
                    if (context instanceof MainActivity) {
                        for (String barcodeData : barcodeDataArray) {
                            HelperLog.d("BARCODETEST onBarcodeDataReceive barcodeData " + barcodeData + " barcodeCanAdd " + barcodeCanAdd);
                            // The check runs for each code. Codes that arrive while barcodeCanAdd
                            // is false, or before the cart adapter exists, are dropped rather than
                            // queued.
                            if (barcodeCanAdd && mListViewCartAdapter != null) {
                                // trim strips a trailing "\r" that CRLF input leaves after the
                                // split on "\n", and strips stray spaces, before the barcode
                                // lookup.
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
    private boolean isEditOrder = false;
    private OrderDetailTabletView orderDetailTabletView;
    private OrderProductView orderProductView;
    private OrderCategoryProductView orderCategoryProductView;
    private ListViewOrderAdapter listViewOrderAdapter;
    private ListView listViewOrders;
    private boolean isFirstLoad;
    private Context context;
    private List<ModelOrder> orderList;
    private InputNumberView inputNumberPaymentView;
    private InputNumberQuantityView InputNumberQuantityView;
    private Dialog inputNumberDialog;
    private TextView mTextViewLocationTaxName;
    private TextView mTextViewLocationTaxAmount;
    private TextView mTextViewDiscountTotal;
    private LinearLayout mLinearLayoutLocationTax;
    // Controller
    private ControllerOrder controllerOrder;
    private ControllerProductModifier controllerProductModifier;
    private ControllerModifier controllerModifier;
    private ControllerCustomer controllerCustomer;
    private ControllerItem controllerItem;
    private ControllerProduct controllerProduct;
    private ControllerTable controllerTable;
    private HelperPrinter helperPrinter;
    private List<BeanCartItem> mCartItemList;
    private List<BeanModifier> mListModifier;
    // Logic
    private int mEditedPosition;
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
    private boolean barcodeCanAdd;
    private boolean canChangeDelete;
    private boolean canChangeDiskon;
    private boolean canChangeModifier;
    private boolean canChangeNotes;
    private boolean canChangePrice;
    private boolean canChangeQty;
    private boolean canChangeSave;
    private ChooseModifierView chooseModifierView;
    private CustomTextView ctvOrderNumber;
    private int deviceHeight;
    private EditProductCart editProductCart;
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
    private String pontaMemberId;
    private int position;
    private int previousSelectedItem;
    private int tempQty;

    /**
     * Opens the customer edit form. An idCustomer of 0 means a new customer; any other value loads
     * that customer. In every branch, including the permission-denied one, idCustomer ends up as
     * mCustomerChoosenId.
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

        mLayoutEditCustomerContainer.setVisibility(View.VISIBLE);
        mLayoutCustomerContainer.setVisibility(View.GONE);

        textViewCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextCustomerName.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
            }
        });

        // When the name field loses focus, its text is copied back to the label and the label is
        // shown again. Both listeners are set anew on each call and replace the previous ones.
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

        // For an existing customer, the name shows as a read-only label. Tapping the label swaps
        // in the editable field.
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

                if (!HelperSetting.isV2User(context)) {
                    cityEditText.setText(customer.getCityName());
                } else {
                    // For V2 users the city comes from the nested cityV2 data. If that data is
                    // null, the city field keeps whatever text it already held.
                    if (customer.getCityV2() != null && customer.getCityV2().getData() != null) {
                        cityEditText.setText(((ModelBaseList) customer.getCityV2().getData()).getName());
                    }
                }

                int postalCode = customer.getPostalCode();

                // A postal code of 0 is treated as absent and shown as an empty field. For
                // example, 0 gives "" and 12345 gives "12345".
                if (postalCode == 0) {
                    postalCodeEditText.setText("");
                } else {
                    postalCodeEditText.setText(String.valueOf(postalCode));
                }

                textViewCustomerName.setText(customer.getName());
                editTextCustomerName.setText(customer.getName());
                textViewCustomerId.setText("#" + customer.getMemberId());

                // Any gender other than MALE checks the female button.
                if (customer.getGenderType() == HelperMisc.GENDER.MALE) {
                    mRadioGroupGender.check(R.id.radioButtonMale);
                } else {
                    mRadioGroupGender.check(R.id.radioButtonFemale);
                }

                noteEditText.setText(customer.getNote());
            }

            // Without the CUSTOMER permission, name, email, phone and gender are disabled and
            // delete is hidden. Member id, address, city, postal code and note keep their current
            // enabled state.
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
            // Creating a new customer requires the CUSTOMER permission. Without it, a toast is
            // shown and the view returns to the customer list.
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

        // Lack of internet only triggers a warning; the form stays open.
        if (!HelperConnection.isInternetAvailable(MainActivity.this)) {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // attachCustomer later looks up this id, so it must be set after the form is filled.
        mCustomerChoosenId = idCustomer;
    }

    /**
     * Looks up the product by exact barcode and adds one unit to the cart. The product controller
     * is opened only for the lookup and closed right after.
     */
    private void addItemByBarcode(String barcode) {
        HelperLog.d("[MainActivity] [addItemByBarcode] data: " + barcode);
        ControllerProduct controllerProduct = new ControllerProduct(this);
        controllerProduct.open();
        ModelProduct product = controllerProduct.getProductByBarcode(barcode);
        controllerProduct.close();

        if (product != null) {
            int index = ControllerCart.addItemByProduct(MainActivity.this, product, null);
            // Only tablets refresh the cart panel here, using the index the cart returned. Phones
            // get only the toast.
            if (!getResources().getBoolean(R.bool.is_phone)) {
                addItemToCartForTablet();
                updateCartList(index);
            }
            Toast.makeText(MainActivity.this, "Produk " + barcode + " telah ditambahkan ke keranjang", Toast.LENGTH_SHORT).show();
        } else {
            // An unknown barcode raises a non-cancelable dialog. Its OK button does nothing beyond
            // dismissing it.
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
     * Phone flow: after adding the item, discounts are merged. Then showLanjutkan or hideLanjutkan
     * is called depending on whether the cart now holds any items.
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
     * Tablet flow: the no-order placeholder is hidden while the cart has items and shown when the
     * cart is empty.
     */
    private void addItemToCartForTablet() {
        if (ControllerCart.getCartItemList().size() > 0) {
            orderDetailTabletView.setVisibilityNoOrder(View.GONE);
        } else {
            orderDetailTabletView.setVisibilityNoOrder(View.VISIBLE);
        }
    }

    /**
     * Binds mCustomerChoosenId to the current order. If no customer matches that id, nothing
     * changes: no name, no hidden containers and no ControllerOrderList update.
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

    private void barcodeScannerStart() {
        if (!mIsBarcodeScannerStarted) {
            try {
                orderCategoryProductView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
                HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner already started");
            }

            // The flag is set even when startScanner throws, so later calls will not retry until
            // barcodeScannerStop clears it.
            mIsBarcodeScannerStarted = true;

            HelperLog.d("[MainActivity] [barcodeScannerStart] Barcode scanner started");
        }
    }

    private void barcodeScannerStop() {
        if (mIsBarcodeScannerStarted) {
            // This method only clears the flag and logs. The next barcodeScannerStart call will
            // invoke startScanner again.
            mIsBarcodeScannerStarted = false;
            HelperLog.d("[MainActivity] [barcodeScannerStop] Barcode scanner stopped");
        }
    }
}
