package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.quarerio.pos.R;
import com.quarerio.pos.R.ViewIds;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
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
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSenderAgent;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import java.util.List;
import java.util.Set;

public class MainActivity2 extends BaseActivity implements
		PrintingStar.StarFinishListener, CallbackGlobalDiscount,
		CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart,
		CallbackCart,
		CallbackSubscription, CallBackDialogError, RecyclerListener,
		CallbackAddVoucher, CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

	private GridView mGridViewProduct;
	private ListView mListViewProduct;

	private List<ModelProduct> mProducts;
	private List<BeanCartItem> mCartItemList;

	/**
	 * Public static, so other classes can set the order to edit before this activity resumes.
	 */
	public static ModelOrderV2 mEditedOrder;
	public static ModelOrderV2 modelOrderV2Current;

	private boolean barcodeCanAdd;

	/** Controller for interacting with database. */
	private DaoOrderV2 controllerOrder;

	/** Layout for cart item delete. */
	private LinearLayout mLayoutCartItemDelete;
	/** Layout for cart item modify. */
	private LinearLayout mLayoutCartItemModify;
	/** Layout for modifier. */
	private LinearLayout mLayoutModifier;
	private Context context;

	private CustomTextView ctvOrderNumber;

	private ControllerCustomer controllerCustomer;

	/**
	 * Static, so the flag is shared by every instance of this activity.
	 */
	private static boolean mIsCartChanged;

	public static int mCustomerChoosenId;

	private static ModelCartV2.DiscountUnit cartDiscountUnit;

	private OrderDetailTabletView orderDetailTabletView;
	private OrderProductView orderProductView;
	private OrderCategoryProductView orderCategoryProductView;
	private int position;
	private boolean isEditOrder;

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
		LinearLayout linearLayout = findViewById(ViewIds.layoutCartDiscount);
		if (show) {
			EditText inputCartDiscount = findViewById(ViewIds.editTextCartDiscount);
			inputCartDiscount.setText(HelperCurrency.handleZeroDecimal(ControllerCartV2.getCartDiscount().doubleValue()));

			Button buttonDiscountUnitPercent = findViewById(ViewIds.buttonDiscountUnitPercent);
			Button buttonDiscountUnitRupiah = findViewById(ViewIds.buttonDiscountUnitRupiah);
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
		Button buttonSave = findViewById(ViewIds.buttonSave);
		Button buttonClear = findViewById(ViewIds.buttonClear);
		Button buttonPay = findViewById(ViewIds.buttonPay);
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
			Button buttonSave = findViewById(ViewIds.buttonSave);
			Button buttonClear = findViewById(ViewIds.buttonClear);
			Button buttonPay = findViewById(ViewIds.buttonPay);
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
					BeanCartItem item = (BeanCartItem) ControllerCartV2.getCartItemList().get(position);
					if (item != null) SunmiSenderAgent.sendProductAdd(context, item);
				} else {
					// send the last cart item to the customer display
					if (ControllerCartV2.getCartItemList().size() > 0) {
						BeanCartItem item = (BeanCartItem) ControllerCartV2.getCartItemList().get(ControllerCartV2.getCartItemList().size()-1);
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
					mListViewProduct.setEmptyView(findViewById(ViewIds.layoutFavoritesEmpty));
					mGridViewProduct.setEmptyView(findViewById(ViewIds.layoutFavoritesEmpty));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				} else {
					mListViewProduct.setEmptyView(findViewById(ViewIds.layoutProductNotFound));
					mGridViewProduct.setEmptyView(findViewById(ViewIds.layoutProductNotFound));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				}
			}
		} else {
			if (mProducts == null || mProducts.size() == 0) {
				if (!isSearch) {
					mListViewProduct.setEmptyView(findViewById(ViewIds.layoutProductEmpty));
					mGridViewProduct.setEmptyView(findViewById(ViewIds.layoutProductEmpty));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				} else {
					mListViewProduct.setEmptyView(findViewById(ViewIds.layoutProductNotFound));
					mGridViewProduct.setEmptyView(findViewById(ViewIds.layoutProductNotFound));
					mListViewProduct.invalidate();
					mGridViewProduct.invalidate();
				}
			}
		}
		showProducts(true);
	}
}
