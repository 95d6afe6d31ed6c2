package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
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
import com.quarerio.pos.newpos.customamount.CustomAmountDialog;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.variant.ControllerProductVariant;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.salestype.SalesTypeDialog;
import com.quarerio.pos.newpos.view.EditProductCart;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderDetailTabletView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.util.QuarerioUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Order screen that serves both phone and tablet layouts. R.bool.is_phone picks which product-list
 * path runs. The many callback interfaces let its views, dialogs and the printer report back here.
 */
public class MainActivity2 extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount, CallbackProductPager, CallbackProductView, CallbackOrder,
		CallbackCategoryProduct, CallbackProductCart, CallbackCart,CallbackSubscription, CallBackDialogError, RecyclerListener, CallbackAddVoucher, CallbackDialogParentPPOB,
		RecyclerLongClickListener,CallbackDialogInfoPpob, CallbackCheckShowcase {

	private static final String TAG;
	private ControllerProductV2 controllerProduct;
	private DaoOrderV2 controllerOrder;
	private com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerProductModifiersV2 controllerProductModifiersV2;
	private boolean isEditOrder;
	private ControllerCustomer controllerCustomer;
	private ListView listViewOrders;
	private int previousSelectedItem;
	private int position;
	private int pager_position;
	private String category;
	/**
	 * Static fields, so their values outlive this instance. phoneOnResume reloads mEditedOrder and
	 * resets mCustomerChoosenId to 0.
	 */
	public static ModelOrderV2 mEditedOrder;
	public static int mCustomerChoosenId;
	private boolean isLoading = false;
	private int mEditedPosition;
	private BeanCartItem mEditedItem;
	private List<ModelProduct> mProducts;
	private EditText mEditTextSearch;
	private Context context;
	private byte isSplit;
	private SalesType selectedSalesType;
	private List<SalesType> salesTypes;
	private String editid;
	private EditProductCart editProductCart;
	private OrderDetailTabletView orderDetailTabletView;
	private OrderProductView orderProductView;
	private OrderCategoryProductView orderCategoryProductView;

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
					+ "<font color=#16AFCA>" + cartItem.getNotes()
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
		dialog.setCallback(product1 -> MainActivity2.this.onCustomAmountSelected(product1));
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
}
