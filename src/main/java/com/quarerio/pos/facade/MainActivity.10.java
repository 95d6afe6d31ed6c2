package com.quarerio.pos.facade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.eventbus.MessageSocketEvent;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerProductModifier;
import com.quarerio.pos.helper.HelperCustomerDisplay;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.activity.NewOrderListActivity;
import com.quarerio.pos.newpos.activity.SearchProductActivity;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTablet;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.view.ChooseModifierView;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderProductView;

import eventbus.EventSubscriber;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import session.SessionTracker;

/**
 * One order screen for phone and tablet. Behavior branches on the is_phone and is_tablet
 * resources, not on screen size measured at runtime.
 */
public class MainActivity extends BaseActivity
		implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager ,
		CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart, CallbackCart {

	private ControllerOrder controllerOrder;
	private CustomTextView ctvOrderNumber;
	private HelperPrinter helperPrinter;
	private ControllerProduct controllerProduct;
	private ImageView mImageViewGrid;
	private ImageView mImageViewList;
	private GridView mGridViewProduct;
	private ListView mListViewProduct;
	private List<ModelProduct> mProducts;
	private GridViewProductAdapter mGridViewProductAdapter;
	private ListViewProductTabletAdapter mListViewProductAdapter;
	private GridView mGridViewCustomer;
	private List<ModelCustomer> mCustomers;
	private GridViewCustomerAdapter mGridViewCustomerAdapter;
	private Button mButtonItemMod;
	private RadioGroup mRadioGroupGender;
	private ControllerProductModifier controllerProductModifier;
	private AlertDialog modifierDialog;
	private ChooseModifierView chooseModifierView;
	private Context context;
	private boolean isFirstLoad;
	public StarIoExtManagerListener mScanner;
	private String category;
	private int position;
	private int pager_position;
	private OrderProductView orderProductView;
	private OrderCategoryProductView orderCategoryProductView;
	private boolean barcodeCanAdd;
	private int REQUEST_SEARCH;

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
			// The badge shows the number of orders with status "p", capped as text: 4 shows "4",
			// 12 shows "9+". It is hidden when the count is zero.
			ctvOrderNumber.setText(""+(intTotalOrder <= 9 ? intTotalOrder : "9+"));
			ctvOrderNumber.setVisibility(intTotalOrder > 0 ? View.VISIBLE : View.GONE);

			FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) ivOrderNumber.getLayoutParams();
			int lineSpace_5dp = (int) getResources().getDimension(R.dimen.line_space_5dp);
			// On phone the icon gets the 5dp top margin only while the badge is visible.
			frameLayout.topMargin = (intTotalOrder > 0 ? lineSpace_5dp : 0);

			// A custom action view does not reach onOptionsItemSelected by itself. Forwarding the
			// click through performIdentifierAction routes it to the action_order case.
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

	@Override
	public void onDestroy() {
		HelperLog.d("[MainActivity] [onDestroy]");
		HelperCustomerDisplay.closeSerialPort();
		// Lists are cleared and adapters, drawables and listeners detached, so the views and data
		// hold no references once the activity ends.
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
			// Star printer state is cleared only on tablet, matching where it is connected.
			// super.onDestroy stays last.
			PrintingStar.getInstance().clearStar();
		}
		super.onDestroy();
	}

	@EventSubscriber(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageSocketEvent event) {
		// 102: refresh the phone order screen
		if(event.type == 102){
			if(getResources().getBoolean(R.bool.is_phone)) {
				phoneOnResume();
			}
		}
	}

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

	public void productsViewTypeClick(View v) {
		// The grid icon selects view type 0, and any other view selects 1.
		if (v.getId() == R.id.imageViewProductsViewGrid) {
			setProductsView(0);
		} else {
			setProductsView(1);
		}
	}

	@Override
	public void onOrder(int position, RecyclerView view) {
		ProductListAdapter adapter = (ProductListAdapter) view.getAdapter();
		// A position of -1 means no row, so item stays null and neither branch below adds anything
		// to the cart.
		ModelProduct item = position != -1 ? adapter.getItem(position) : null;
		HelperLog.d("[MainActivity] [onOrder] Clicked {position: " + position + "}");

		controllerProductModifier.open(context);
		List modifiers = null;

		if(item != null) {
			modifiers = controllerProductModifier.getBeanModifiersByProductId(String.valueOf(item.getId()));
			controllerProductModifier.close();
		}

		// Products with modifiers open a full-screen chooser, and others go straight to the cart.
		// Any chooser still showing is dismissed first, so only one is open at a time.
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
					// The chosen modifier ids are added with the product, then the discount is
					// merged. The continue button shows only while the cart holds at least one
					// item.
					ControllerCart.addItemByIdWithMod(MainActivity.this, finalItem.getId(),  selectedIds);
					mergeWithDiscount();
					if(ControllerCart.getCartItemList().size() > 0) {
						orderProductView.showLanjutkan();
					}
					else {
						orderProductView.hideLanjutkan();
					}
					// Only the tapped row is redrawn, using the position captured when the chooser
					// opened.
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
			// The product is read again by id rather than taken from the adapter item.
			addItemToCartForMobile(controllerProduct.getProductById(item.getId()));
			controllerProduct.close();

			adapter.notifyItemChanged(position);
		}
	}

	@Override
	public void onScrollBottom(int currentPage) {
		// isFirstLoad swallows exactly one callback: the first call after it is set only clears it
		// and returns, so no page is queried.
		if(isFirstLoad) {
			isFirstLoad = false;
			return;
		}
		if(getResources().getBoolean(R.bool.is_phone)) {
			queryProduct(orderProductView.getCurrentTabPosition(), currentPage);
		}
		else {
			// On tablet, paging is skipped while a keyword is entered, because onSearch loads all
			// matches in one batch.
			if(orderCategoryProductView.getSearchKeyword().length() == 0){
				HelperLog.d("[MainActivity] onScrollBottom " + currentPage);
				queryProduct(position, currentPage);}
		}
	}

	@Override
	public void onSearch(final String keyword) {
		HelperLog.d("[MainActivity] onSearch " + keyword + ", " + isFirstLoad);

		if(isFirstLoad) {
			isFirstLoad = false;
			return;
		}

		HelperLog.d("[MainActivity] onSearch " + isFirstLoad + ", position " + position);

		// Keywords of three or more characters run a background search. Null or shorter keywords
		// fall back to the plain first page for the current position and category. isFirstLoad is
		// raised so one scroll or search callback fired while the list is replaced is ignored.
		if(keyword != null && keyword.length() > 2) {
			isFirstLoad = true;
			mProducts.clear();
			Thread loadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					HelperLog.d("[MainActivity] inside thread onSearch " + keyword);
					// position picks the source: 0 searches favorites, 1 searches all products,
					// and any other value searches within the current category.
					if (position == 0) {
						mProducts.addAll(controllerProduct.getProductsByKeywordAndFavorite(keyword));
					} else if (position == 1) {
						mProducts.addAll(controllerProduct.getProductsByKeyword(keyword));
					} else {
						mProducts.addAll(controllerProduct.getProductsByKeywordAndCategory(keyword, category));
					}

					HelperLog.d("[MainActivity] onSearch " + keyword + ", total found " + mProducts.size());
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The result is shown only if the search box still holds this keyword,
							// so a slower search for an older keyword cannot overwrite a newer
							// one. isFirstLoad is cleared either way.
							if(orderCategoryProductView.getSearchKeyword().equals(keyword)) {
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

	@Override
	public void onPageChanged(int position) {
		HelperLog.d("[MainActivity] onPageChanged position " + position);
		queryProduct(position, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(permissions != null && permissions.length > 0){
			// Only the result for request code 1999 is handled, and the first grant result alone
			// decides whether the scanner starts. An empty permissions array does nothing.
			if(requestCode != 1999) return;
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

	@Override
	public void onPause() {
		super.onPause();
		if(getResources().getBoolean(R.bool.is_phone)) {
			if(orderCategoryProductView != null) pager_position = orderProductView.getCurrentTabPosition();
		}
		else {
			// The tablet's global discount listener is set in onResume and cleared here, and the
			// scanner is stopped, so a paused screen receives neither.
			tabletOnPause();
			ControllerCart.setGlobalDiscountListner(null);
			if(orderCategoryProductView != null) orderCategoryProductView.stopScanner();
		}
	}

	@Override
	public void onResume() {
		HelperLog.d("[MainActivity] [onResume] IN");
		super.onResume();
		PrintingStar.getInstance().setFinishListener(this);
		// Each resume resets the drawer selection to its first entry.
		mDrawerSelectedPosition = 0;
		mDrawerList.setItemChecked(0, true);
		if (getResources().getBoolean(R.bool.is_tablet)) {
			setTitle(HelperSetting.getLocationName(this));
		} else {
			setTitle(getResources().getText(R.string.title_activity_main));
		}

		SharedPreferenceProvider.getInstance().setPrintHistory(this, false);

		try {
			// This writes the raw count without the "9+" cap. ctvOrderNumber is assigned only in
			// onCreateOptionsMenu, so before the menu exists this throws and the exception is
			// swallowed.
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
		// Calling this on every resume dismisses any print dialog and reconnects a Star receipt
		// printer on tablet.
		onStarFinishAll();
		HelperLog.d("[MainActivity] [onResume] OUT");
	}

	@Override
	public void onStarFinishAll() {
		PrintingStar.getInstance().dismissDialog();
		HelperLog.d("[PrintingStar] onStarFinishAll ");
		if(getResources().getBoolean(R.bool.is_tablet)) {
			ControllerPrinter controllerPrinter = new ControllerPrinter(this.context);
			List<ModelPrinter> printerList = controllerPrinter.getPrinterByActiveReceipt();
			// Only the first active receipt printer that checkIsStar accepts is reconnected. The
			// connection runs on a worker thread, and the loop stops there.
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
		// Registered in onStart and unregistered in onStop; the two must stay paired.
		SessionTracker.getInstance(this).register(this);
		HelperLog.d("[PrintingStar] onStart disconnect mpop ");
	}

	@Override
	public void onStop() {
		super.onStop();
		SessionTracker.getInstance(this).unregister(this);
		HelperLog.d("[PrintingStar] onStop disconnect mpop ");
		try {
			if (getResources().getBoolean(R.bool.is_tablet)) {
				// Disconnecting runs on a worker thread so onStop does not wait on the printer.
				// Only tablets connect in onStarFinishAll.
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
}
