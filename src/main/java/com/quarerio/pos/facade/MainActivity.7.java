package com.quarerio.pos.facade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackInputNumber;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.InputNumberView;

import eu.livotov.zxscan.ScannerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount,
	CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart {

	/**
	 * These are static, so the chosen discount units outlast this activity instance for the life
	 * of the process.
	 */
	private static ModelCart.DiscountUnit cartDiscountUnit = ModelCart.DiscountUnit.PERCENT;
	private static ModelCart.DiscountUnit itemDiscountUnit = ModelCart.DiscountUnit.PERCENT;

	private BeanCartItem mEditedItem;
	private int mEditedPosition;
	private boolean mModEdit;

	private String pontaMemberId;

	/**
	 * This is static, so a change flagged here is still visible to a later instance in the same
	 * process.
	 */
	private static boolean mIsCartChanged = false;

	private ControllerProductModifier controllerProductModifier;
	private EditProductCart editProductCart;
	private RelativeLayout layoutDeleteCustomer;
	private ListViewOrderAdapter listViewOrderAdapter;
	private ListView listViewOrders;
	private ScannerView mBarcodeScannerView;
	private Button mButtonItemMod;
	private List<BeanCartItem> mCartItemList;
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
	private LinearLayout mLayoutCartItemDelete;
	private LinearLayout mLayoutCartItemModify;
	private LinearLayout mLayoutCustomerButton;
	private LinearLayout mLayoutCustomerContainer;
	private LinearLayout mLayoutEditCustomerContainer;
	private LinearLayout mLayoutModifier;
	private LinearLayout mLinearLayoutLocationTax;
	private List<BeanModifier> mListModifier;
	private ListView mListViewCart;
	private ListViewCartAdapter mListViewCartAdapter;
	private ListView mListViewModifier;
	private ListView mListViewProduct;
	private ListViewProductTabletAdapter mListViewProductAdapter;
	private ListView mListViewProductCategories;
	private ListViewProductCategoryAdapter mListViewProductCategoriesAdapter;
	private ListViewProductModifierAdapter mModifierAdapter;
	private List<String> mProductCategoriesList;
	private List<ModelProduct> mProducts;
	private RadioGroup mRadioGroupGender;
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

	// --------------------------------------
	// buttonClick events
	// --------------------------------------
	public void buttonDiscountUnitClick(View v) {
		// Both unit buttons are looked up through the clicked button's parent, so they must be
		// siblings in the layout.
		View parent = (View)v.getParent();
		if (parent != null) {
			Button buttonDiscountUnitPercent = (Button) parent.findViewById(R.id.buttonDiscountUnitPercent);
			Button buttonDiscountUnitRupiah = (Button) parent.findViewById(R.id.buttonDiscountUnitRupiah);
			String symbol = ((Button) v).getText().toString();

			// The unit is chosen by the clicked button's label. Green marks the selected unit, and
			// any other label leaves the unit unchanged.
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

	public void buttonCartDiscountSaveClick(View v) {
		// Validation runs before parsing, so an invalid discount never reaches the cart.
		if (!validateCartDiscount()) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.attention)
					.setMessage(R.string.alert_discount_invalid)
					.setPositiveButton(R.string.ok, null)
					.show();
			return;
		}

		EditText editTextCartDiscount = (EditText) findViewById(R.id.editTextCartDiscount);
		// If parsing fails, the discount stays at 0.
		double discount = 0;
		try {
			discount = Double.parseDouble(editTextCartDiscount.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());
		ControllerCart.setCartDiscount(discount, cartDiscountUnit);
		updateDiscountGlobal(0);
		tabletShowCartDiscount(false);
	}

	public void barcodeScannerClick(View v) {
		// This is true when the scanner is currently hidden, meaning this click is about to show
		// it. Products and the scanner are always toggled opposite to each other.
		boolean isShowingBarcodeScanner = (mBarcodeScannerView.getVisibility() == View.GONE);

		showProducts(!isShowingBarcodeScanner);
		showBarcodeScanner(isShowingBarcodeScanner);

		mEditTextSearch.setText("");
		// Search is cleared on every toggle and disabled while the scanner is showing.
		mEditTextSearch.setEnabled(!isShowingBarcodeScanner);
	}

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

	public void buttonQtyIncreaseClick(View v) {
		EditText editTextItemQty = (EditText) v.getRootView().findViewById(R.id.editTextItemQty);
		// Unparseable text counts as 0, so increasing from it yields 1. String.valueOf writes the
		// value with a decimal point, for example "1.0".
		double qty = 0;
		try {
			qty = Double.parseDouble(editTextItemQty.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		qty++;
		editTextItemQty.setText(String.valueOf(qty));
	}

	public void buttonQtyDecreaseClick(View v) {
		EditText editTextItemQty = (EditText) v.getRootView().findViewById(R.id.editTextItemQty);
		double qty = 0;
		try {
			qty = Double.parseDouble(editTextItemQty.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// The quantity only decreases while it is positive, so whole quantities stop at 0.
		if (qty > 0) {
			qty--;
			editTextItemQty.setText(String.valueOf(qty));
		}
	}

	public void buttonModifierCancelClick(View v) {
		// Leaving the modifier panel always ends modifier edit mode.
		if (mModEdit) {
			mModEdit = false;
		}
		tabletShowModifier(false);
	}

	public void buttonPayClick(View v) {
		// Paying needs a non-empty cart. The member id is passed as-is and may be null.
		if (ControllerCart.isEmpty()) {
			Toast.makeText(this, "Silakan pilih produk lebih dulu", Toast.LENGTH_SHORT).show();
		}
		else {
			Intent i = new Intent(v.getContext(), PayOrderActivity.class);
			i.putExtra("ponta_member_id", pontaMemberId);
			startActivity(i);
		}
	}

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
	 * This checks a proposed item discount against the price in the edit view and the modifiers of
	 * mEditedItem, so mEditedItem must be set first.
	 */
	private boolean validateItemDiscount(double discount) {
		HelperLog.d("[MainActivity] [buttonCartDiscountSaveClick] Cart discount: " + discount + " " + cartDiscountUnit.toString());
		// Commas and dots are stripped as grouping marks before parsing, so a price shown as
		// "15.000" reads as 15000. Unlike the older variant below, a non-numeric price is not
		// caught here.
		double price = Double.valueOf(editProductCart.getPrice().replaceAll("[,.]", ""));
		double modifierTotal = 0.0;
		for (BeanModifier modifier : mEditedItem.getModifier()) {
			double modifierPrice = modifier.getPrice();
			// Each modifier counts as its price plus its tax, with the tax rounded to a whole unit
			// first. For example, price 1234 at tax 10 gives 123.4, which rounds to 123, so the
			// modifier adds 1357.
			modifierTotal += (double) Math.round(
					modifierPrice + Math.round(modifier.getTax()/100.0 * modifierPrice)
			);
		}

		HelperLog.d("[MainActivity] [validateItemDiscount] discount: " + discount);
		HelperLog.d("[MainActivity] [validateItemDiscount] modifierTotal: " + modifierTotal);
		HelperLog.d("[MainActivity] [validateItemDiscount] ControllerCart.getCartDiscountAmount(): " + ControllerCart.getCartDiscountAmount());

		// A rupiah discount may not exceed the entered price plus the modifier total plus the
		// cart's current discount amount. A percent discount must lie between 0 and 100, both ends
		// included.
		if (itemDiscountUnit == ModelCart.DiscountUnit.RUPIAH) {
			return (discount >= 0 && discount <= (price + modifierTotal + ControllerCart.getCartDiscountAmount()));
		}
		else {
			return (discount >= 0 && discount <= 100);
		}
	}

	/**
	 * This reads discount and price straight from the edit fields. An empty or unparseable
	 * discount counts as 0, and an empty or unparseable price falls back to the item's stored
	 * price.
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
		// Each list is cleared before being replaced, which also empties it for any adapter still
		// holding the old instance. A list that is null stays null.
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
	 * This drops view and adapter references so they can be collected. Lists are cleared first so
	 * that shared holders see them empty.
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

	// --------------------------------------
	// Dialogs
	// --------------------------------------

	private InputNumberView inputNumberPaymentView;

	public Dialog createDialogInputNumber(String paymentName, long payValue, CallbackInputNumber inputListener) {
		Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_input_number);
		dialog.setCancelable(false);
		// Returning true consumes every key, so only Back does anything. Back still dismisses the
		// dialog even though it is not cancelable.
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
		// The same value is passed both as formatted display text and as the raw amount the input
		// starts from.
		inputNumberPaymentView.setTotalPay(HelperNumber.formatQuantity(payValue));
		inputNumberPaymentView.setTotalNV(paymentName);
		inputNumberPaymentView.setmPayInput(payValue);
		inputNumberPaymentView.setTextViewPayBackground(getResources().getDrawable(R.drawable.selector_yellow), getResources().getColor(R.color.white));
		return dialog;
	}

	private ChooseModifierView chooseModifierView;
	private AlertDialog modifierDialog;

	public void createDialogChangeModifier() {
		// Any dialog still showing is dismissed first, so at most one modifier chooser is on
		// screen.
		if (null != modifierDialog && modifierDialog.isShowing()) {
			modifierDialog.dismiss();
		}
		AlertDialog.Builder dialogBuilder =
				new AlertDialog.Builder(this, R.style.AppTheme_Dialog_FullScreen);
		// Available modifiers are fetched by the product id converted to a string.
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
				// The cart is updated by position, then the local copy by reference.
				// mEditedPosition must still point at mEditedItem when Save is pressed.
				ControllerCart.updateMod(mEditedPosition, mSelectedBeanModifier);

				mEditedItem.setModifier(mSelectedBeanModifier);
				// The argument is a visibility value; the list is shown only when at least one
				// modifier is selected.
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


}
