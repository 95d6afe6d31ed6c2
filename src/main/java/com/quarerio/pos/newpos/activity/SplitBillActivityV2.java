/*
 * Splits one open cart into several separately paid bills. Items start in the remaining list, and
 * each tap moves one unit between that list and the current bill, which is the cart list held by
 * ControllerCartV2. All totals are read back from that cart. Paying a bill opens the split-pay
 * screen with request code 11; when it returns OK, the paid order is appended as summary rows, a
 * fresh order is started and the bill number advances. Saving writes the unpaid remainder back as
 * an order, queues a kitchen print, and when printing finishes clears the cart and restarts the
 * main screen. The screen shares static state with other code through HelperSetting order ids and
 * the split-mode flag, ControllerTable.currentTableNumber and the customer id in
 * ControllerOrderList.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.activity.tablet.MainActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.SplitPayOrderActivityTabletV2;
import com.quarerio.pos.newpos.adapter.OrderBillRvAdapterV2;
import com.quarerio.pos.newpos.adapter.OrderItemRvAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackAddDiscount;
import com.quarerio.pos.newpos.callback.CallbackBillIDetail;
import com.quarerio.pos.newpos.callback.CallbackOrderItem;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.ModelBillV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.AddDiscountPhoneView;
import com.quarerio.pos.newpos.view.OrderBillDetailView;
import com.quarerio.pos.newpos.view.OrderItemListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.starmicronics.starioextension.StarIoExtManagerListener;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import com.google.gson.Gson;

public class SplitBillActivityV2 extends BaseActivity implements CallbackOrderItem, CallbackBillIDetail, PrintingStar.StarFinishListener, RecyclerListener
{

	private ControllerTable        controllerTable;
	private OrderItemListView      orderItemListView;
	private OrderBillDetailView    orderBillDetailView;
	private OrderItemRvAdapterV2   adapterItem, adapterItemBill;
	private OrderBillRvAdapterV2   adapterBill;
	private UtilsTax               utilsTax;
	/**
	 * One-based number of the bill being built; onActivityResult increments it after each paid
	 * bill, so any value above 1 means at least one bill is already paid.
	 */
	private int         billNumber;
	private AlertDialog dialogAddDiscount;
	/**
	 * Static, so the last chosen discount unit carries over to later instances of this screen;
	 * setContent resyncs it from ControllerCartV2 after every recalculation.
	 */
	private static ModelCartV2.DiscountUnit cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
	/**
	 * Items in the bill currently being built; setAdapter binds it to
	 * ControllerCartV2.getCartItemList(), so the cart's price and tax calculations see exactly
	 * this bill.
	 */
	private       List<BeanCartItem>        beanCartItemBillList;
	/**
	 * Items not yet assigned to a bill; filled in initData with the cart's product and
	 * custom-amount entries, with quantities reduced as units move out.
	 */
	private       List<BeanCartItem>        beanCartItemList;
	private       List<ModelBillV2>         billList;
	private       Gson                       gson;
	private       Bundle                    bundleSplitBillPay;

	private       boolean isLast         = false;
	private       int     mCustomerChosenId = 0;

	/**
	 * Gson deep copies of the items to write back on save: all original items at first, then after
	 * each paid bill only the items still unassigned.
	 */
	private List<BeanCartItem> tempForSaving;
	private DaoOrderV2             controllerOrder;
	/**
	 * Order ids of the bills paid so far, appended in onActivityResult.
	 */
	private       List<Integer>     orderIds;
	private       SalesType         salesType;
	/**
	 * Snapshot of the table number at start, restored after each payment because the pay screen
	 * may change the shared table value.
	 */
	private       int               currentTable      = 0;

	/**
	 * Elapsed-realtime timestamp of the last accepted menu click, used by the 800 ms debounce in
	 * onOptionsItemSelected.
	 */
	public long lastTimeClicked = 0;

	/**
	 * Stores the unit and applies the discount to the cart; a value that does not parse as a
	 * double, such as "abc", leaves the discount at 0 in the given unit.
	 */
	private void applyDiscountTransaction(ModelCartV2.DiscountUnit unit, String value) {
		double discount = 0;
		try {
			discount = Double.parseDouble(value);
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}

		cartDiscountUnit = unit;
		ControllerCartV2.setCartDiscount(discount, unit);
	}

	/**
	 * Resets the shared cart to a brand-new order: order id 0, empty cart item list and the
	 * revision looked up for order id 0. Both initial setup and each paid bill rely on this reset.
	 */
	private void createNewOrder() {
		controllerTable = new ControllerTable(this);
		controllerOrder = new DaoOrderV2(this);

		HelperSetting.currentOrderId = 0;
		ControllerCartV2.getCartItemList().clear();
		ControllerCartV2.setCurrentRevision(new ControllerItem(this).getLastRevisionByOrderId(HelperSetting.currentOrderId));
	}

	/**
	 * Returns 45% of the longer screen side so the dialog is equally wide in either orientation;
	 * for example, 1920 x 1080 gives 1920 * 0.45 = 864 px.
	 */
	private int getWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager  wm      = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(metrics);

		int displayWidth  = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;
		int newWidth      = displayWidth > displayHeight ? displayWidth : displayHeight;

		return (int) (newWidth * 0.45);
	}

	/**
	 * Moves one unit of listFrom[posClicked] into listTo; the caller decrements the source
	 * quantity. Items count as the same when the md5 of id, revision, variant JSON and modifier
	 * JSON matches. A match among listTo's product and custom-amount entries gains 1; otherwise a
	 * Gson deep copy with quantity 1 is appended, so the two lists never share an object. Example:
	 * a coffee with qty 3 goes into an empty bill as a copy with qty 1 and the caller leaves 2;
	 * tapping again finds the key, giving bill 2 and source 1.
	 */
	private void moveItem(List<BeanCartItem> listFrom, List<BeanCartItem> listTo, int posClicked) {
		BeanCartItem beanClicked = listFrom.get(posClicked),
				beanToDo = gson.fromJson(gson.toJson(beanClicked), BeanCartItem.class);

		String          cartUnique    = HelperUtils.md5("ID" + beanClicked.getId() + "REVISION" + beanClicked.getRevision() + "VARIANT" + gson.toJson(beanClicked.getVariantResult()) + "MODIFIER" + gson.toJson(beanClicked.getModifierV2()));
		boolean         isHere        = false;

		for(BeanCartItem beanCartItem : listTo) {
			if (beanCartItem.getType() == BeanCartItem.Type.PRODUCT || beanCartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				String inItemsUnique = HelperUtils.md5("ID" + beanCartItem.getId() + "REVISION" + beanCartItem.getRevision() + "VARIANT" + gson.toJson(beanCartItem.getVariantResult()) + "MODIFIER" + gson.toJson(beanCartItem.getModifierV2()));
				if (cartUnique.equalsIgnoreCase(inItemsUnique)) {
					isHere = true;
					beanCartItem.setQty(beanCartItem.getQty() + 1);
					break;
				}
			}

		}

		if (!isHere) {
			beanToDo.setQty(1);
			listTo.add(beanToDo);
		}

	}

	/**
	 * The listener reset is posted to the main looper so it runs on the UI thread; setting it to
	 * this ensures onStarFinishAll runs when the kitchen print finishes.
	 */
	public void buttonSaveOrderClick() {
		new Handler(Looper.getMainLooper()).post(() -> {
			PrintingStar.getInstance().setFinishListener(null);
			PrintingStar.getInstance().setFinishListener(this);
		});

		// Both on-screen lists are cleared before the empty check, so they are emptied whichever
		// branch follows.
		beanCartItemList.clear();
		beanCartItemBillList.clear();

		if(tempForSaving.isEmpty()) {
			Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
		} else {
			// Loads the unpaid copies into the cart and re-merges promo items, so saveItem stores
			// the remainder under the restored customer and the chosen sales type.
			ControllerCartV2.getCartItemList().addAll(tempForSaving);
			ModelCartV2.mergeWithPromoItem(SplitBillActivityV2.this);

			ControllerOrderList.setCurrentCustomerId(mCustomerChosenId);

			ModelTable selectedTable = controllerTable.getTableById(ControllerTable.currentTableNumber);
			String selectedTableName = selectedTable != null ? selectedTable.getName() : "";

			OrderUtilsV2.saveItem(SplitBillActivityV2.this, salesType);

			// Print to kitchen
			QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.KITCHEN, HelperSetting.splitParentOrderId, selectedTableName, false));
			HelperSetting.inSplitBillMode = false;
		}
	}

	/**
	 * Sums the quantities in the current bill, not the number of rows; rows with qty 2 and 3 give
	 * 5.
	 */
	public int getCurrentTotalItemBill() {
		int total = 0;
		for(BeanCartItem bean : beanCartItemBillList) {
			total += bean.getQty();
		}
		return total;
	}

	/**
	 * Must run before createNewOrder: it copies the cart's product and custom-amount items into
	 * beanCartItemList and tempForSaving, and only then may the cart be cleared. The customer id
	 * and table number are snapshotted so they can be restored after each payment. The cart
	 * discount is reset to 0 while its unit is kept.
	 */
	public void initData() {

		this.orderIds = new ArrayList<>();
		salesType = getIntent().getParcelableExtra("sales_type");
		this.mCustomerChosenId = ControllerOrderList.gettCurrentCustomerId();
		this.currentTable = ControllerTable.currentTableNumber;
		ControllerCartV2.setCartDiscount(0, ControllerCartV2.getCartDiscountUnitV2());
		billNumber = 1;
		gson = new Gson();
		tempForSaving = new ArrayList<>();
		beanCartItemList = new ArrayList<>();
		billList = new ArrayList<>();
		for(BeanCartItem bean : ControllerCartV2.getCartItemListNoDelete()) {
			if (bean.getType() == BeanCartItem.Type.PRODUCT || bean.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				beanCartItemList.add(bean);
				tempForSaving.add(gson.fromJson(gson.toJson(bean), BeanCartItem.class));
			}
		}
	}

	public void initLayout() {

		orderItemListView = findViewById(R.id.orderItemListView);
		orderItemListView.setListener(this);
		orderBillDetailView = findViewById(R.id.orderBillDetailView);
		orderBillDetailView.setListener(this);
		setAdapter();
	}

	/**
	 * Runs on every resume so the print singleton's context and finish listener point back at this
	 * activity after the pay screen returns. The printer connection is started only when a receipt
	 * printer port containing "BT:STAR" is configured.
	 */
	public void initPrinterStar() {
		HelperPrinter instance = HelperPrinter.getInstance();
		instance.setContext(getApplicationContext());
		PrintingStar.getInstance().setContext(this);
		if(instance.getReceiptPrinter() != null && instance.getReceiptPrinter().getPort().contains("BT:STAR")) {
			PrintingStar.getInstance().init(this,
			                                instance.getReceiptPrinter().getPort(),
			                                new StarIoExtManagerListener() {
			                                });
		}
		PrintingStar.getInstance().setFinishListener(this);
		PrintingStar.getInstance().setShowStarDialog(true);
		PrintingStar.getInstance().recreateDialog(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 11 matches the startActivityForResult call in onPayment; any other result,
		// including a cancelled payment, leaves the screen unchanged.
		if(resultCode == RESULT_OK && requestCode == 11) {
			// Starts a fresh order for the next bill and refreshes tempForSaving from the items
			// still unassigned, so a later save writes only what is left unpaid.
			createNewOrder();
			beanCartItemBillList.clear();
			tempForSaving.clear();
			for(BeanCartItem bean : beanCartItemList) {
				if (bean.getType() == BeanCartItem.Type.PRODUCT || bean.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
					tempForSaving.add(gson.fromJson(gson.toJson(bean), BeanCartItem.class));
				}
			}

			adapterItemBill.notifyDataSetChanged();
			// The result intent must carry an "order_id" extra; it is read here and again below to
			// load the saved order and its items.
			orderIds.add((Integer) data.getExtras().get("order_id"));
			ControllerOrderList.setCurrentCustomerId(mCustomerChosenId);
			ControllerTable.currentTableNumber = currentTable;
			ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById((Integer) data.getExtras().get("order_id"));
			HelperLog.d("onActivityResult HelperSetting.splitParentOrderId data.getExtras().get(\"order_id\"): " + data.getExtras().get("order_id"));
			// Maps the stored payment type, case-insensitively, to a display label; any type
			// outside these four gives an empty label.
			String                    paymentType               = modelOrderV2.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.PAYUP.name().toString()) ? getString(R.string.payup_uc)
					: modelOrderV2.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CARD.name().toString()) ? getString(R.string.card_uc)
					: modelOrderV2.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.KARTUKU.name().toString()) ? getString(R.string.kartuku_uc)
					: modelOrderV2.getPaymentType().equalsIgnoreCase(BeanOrder.PaymentMethod.CASH.name().toString()) ? getString(R.string.cash_uc)
					: "";
			ControllerItemV2          controllerItemV2          = new ControllerItemV2(this);
			List<ModelItemV2>         itemList                  = controllerItemV2.getItemsByOrderId((Integer) data.getExtras().get("order_id"));
			modelOrderV2.setItems(itemList);
			// Each paid bill is added as one header row (null item, flag 1, payment label)
			// followed by one row per item (flag 0), all tagged with this bill number.
			billList.add(new ModelBillV2(null, 1, billNumber, paymentType));

			for(ModelItemV2 item : modelOrderV2.getItems()) {
				billList.add(new ModelBillV2(item, 0, billNumber, ""));
			}

			adapterBill.notifyDataSetChanged();
			// Advancing the number here also locks the back button, because onBackPressed returns
			// early once billNumber exceeds 1.
			billNumber++;
			settingActionBar();
			HelperLog.d("[SplitBillActivityV2] onActivityResult");

			setContent();
		}
	}

	@Override
	public void onBackPressed() {
		// After a bill is paid the split cannot be undone from this screen, so back does nothing.
		if(billNumber > 1) {
			return;
		}
		// Rebuilds the original cart from both lists. The promo map is cleared first so
		// mergeWithPromoItem recomputes promos from scratch, and the parent order id becomes
		// current again while the split marker is set to -1.
		List<BeanCartItem> cartItems = new ArrayList<>();
		cartItems.addAll(beanCartItemList);
		cartItems.addAll(beanCartItemBillList);

		beanCartItemList.clear();
		beanCartItemBillList.clear();
		HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
		HelperSetting.splitParentOrderId = -1;
		ControllerCartV2.getMapItemPromoList().clear();
		for(BeanCartItem bean : cartItems) {
			bean.setRevision(bean.getRevision());
			ControllerCartV2.addItem(this, bean);
		}
		ModelCartV2.mergeWithPromoItem(this);
		HelperSetting.inSplitBillMode = false;
		super.onBackPressed();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_split_bill, mFrameLayout);

		utilsTax = new UtilsTax(this);

		// screen tracking
		Tracker t = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
		t.setScreenName(getString(R.string.label_split_bill));
		t.send(new ScreenViewBuilder().build());

		setDrawerIndicatorEnabled(false);

		getSupportActionBar().setTitle(getString(R.string.label_split_bill));

		if(billNumber > 1) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
		settingActionBar();

		// Order matters: initData copies the items, createNewOrder then empties the cart, and
		// initLayout binds the bill view to that now-empty cart, so the first bill starts empty.
		initData();
		createNewOrder();
		initLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.split_bill, menu);

		MenuItem menuDiscount = menu.findItem(R.id.action_discount);
		// The discount menu item is shown only when the user holds the EDIT_DISCOUNT permission.
		if(!HelperPermission.validatePermission(this, HelperPermission.Permission.EDIT_DISCOUNT)) {
			menuDiscount.setVisible(false);
		} else {
			menuDiscount.setVisible(true);
		}

		return true;
	}

	/**
	 * Tapping a bill row moves one unit back to the remaining list; a row is removed from the bill
	 * when its quantity reaches exactly 0. Promo items are re-merged and totals recomputed after
	 * every move.
	 */
	@Override
	public void onItemBillChoosen(View view, int pos) {
		if(pos == -1) return;
		BeanCartItem chosenBeanCart = beanCartItemBillList.get(pos);
		if (chosenBeanCart.getType() == BeanCartItem.Type.PRODUCT || chosenBeanCart.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
			moveItem(beanCartItemBillList, beanCartItemList, pos);
			chosenBeanCart.setQty(chosenBeanCart.getQty() - 1);
			adapterItem.notifyDataSetChanged();
			if(chosenBeanCart.getQty() == 0) {
				beanCartItemBillList.remove(pos);
				adapterItemBill.notifyItemRemoved(pos);
			}
			ModelCartV2.mergeWithPromoItem(this);
			adapterItemBill.notifyDataSetChanged();

			setContent();
		}
	}

	@Override
	public void onItemChoosen(View view, int pos) {
		if(pos == -1) return;
		BeanCartItem chosenBeanCart = beanCartItemList.get(pos);
		if (chosenBeanCart.getType() == BeanCartItem.Type.PRODUCT || chosenBeanCart.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
			moveItem(beanCartItemList, beanCartItemBillList, pos);
			chosenBeanCart.setQty(chosenBeanCart.getQty() - 1);
			if (chosenBeanCart.getQty() <= 0) {
				beanCartItemList.remove(pos);
				adapterItem.notifyItemRemoved(pos);
			}
			adapterItem.notifyItemChanged(pos);
			ModelCartV2.mergeWithPromoItem(this);
			adapterItemBill.notifyDataSetChanged();

			setContent();
		}

	}

	@Override
	public void onItemClick(Object o) {

		ModelCartV2.deletePromoSpecial();

		if (o instanceof ModelPromoV2) {
			ModelPromoV2 modelPromoV2 = (ModelPromoV2) o;
			boolean promoApplicable = true;
			// A customer-type promo applies only when a current customer loads from
			// HelperSetting.currentOrderIdCustomer, has a non-empty uuid, and its customer type id
			// equals an id in the promo's customer-type data. The warning text depends on whether
			// a customer was found at all.
			if (modelPromoV2.isAppliedToCustomerType()) {
				// check customer
				String customerId = null;
				boolean hasCustomer = false;
				int promoCustomerCount=0;
				ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = null;

				ControllerCustomer controllerCustomer = new ControllerCustomer(this);
				ModelCustomer currentCustomer = null;
				if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)) {
					currentCustomer = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
				}

				if (currentCustomer != null) {
					customerId = currentCustomer.getCustomerTypeId();
					hasCustomer = true;
				}
				if (currentCustomer != null && !TextUtils.isEmpty(currentCustomer.getUuid()) && modelPromoV2.getPromoCustomerType() != null) {
					promoCustomerTypeDataList = modelPromoV2.getPromoCustomerType().getData();
					promoCustomerCount = promoCustomerTypeDataList != null ? promoCustomerTypeDataList.size() : 0;
					// applicable only when the customer's type is listed in the promo
					promoApplicable = false;
					if(promoCustomerCount > 0){
						for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypeDataList) {
							if(Objects.equals(promoCustomerTypeData.getMId(), customerId)) {
								promoApplicable = true;
								break;
							}
						}
					}
				}else {
					promoApplicable = false;
				}

				if(!promoApplicable){
					String promoTitle = modelPromoV2.getMTitle();
					if(TextUtils.isEmpty(promoTitle)){
						promoTitle = "Diskon ini";
					}
					if(hasCustomer){
						promoTitle += " tidak berlaku pada pelanggan yang Anda pilih!";
					} else {
						promoTitle += " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
					}

					new android.app.AlertDialog.Builder(this)
							.setTitle(R.string.attention)
							.setMessage(promoTitle)
							.setPositiveButton(R.string.ok, null)
							.show();
					return;
				}
			}

			HelperLog.d("[SplitBillActivityV2][onItemClick] modelPromoV2:" + modelPromoV2);
			ModelCartV2.applySpecialPromo(modelPromoV2, getApplicationContext());
			// A discount type of "percentage" maps to PERCENT and any other non-null type to
			// RUPIAH; a promo without a discount type applies only through applySpecialPromo.
			if (modelPromoV2.getMDiscountType() != null) {
				applyDiscountTransaction(modelPromoV2.getMDiscountType().equals("percentage") ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH, String.valueOf(modelPromoV2.getMDiscount()));
			}
			// The promo list exists only inside the discount dialog, so dialogAddDiscount is set
			// whenever this branch is reached from it.
			dialogAddDiscount.dismiss();
		}
		setContent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// ignore clicks within 800ms of the previous one
		if (SystemClock.elapsedRealtime() - lastTimeClicked < 800) {
			return true;
		} else {
			lastTimeClicked = SystemClock.elapsedRealtime();
		}

		// Home behaves like back; the discount item builds a fresh dialog each time, closing any
		// previous one; the save item asks for confirmation before saving the remainder.
		int id = item.getItemId();

		if(id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if(id == R.id.action_discount) {
			if(dialogAddDiscount != null) {
				if(dialogAddDiscount.isShowing()) {
					dialogAddDiscount.dismiss();
				}
			}

			dialogAddDiscount = DialogUtils.createAlertDialog(this, "", "", null);
			final AddDiscountPhoneView addDiscountPhoneView = new AddDiscountPhoneView(this);


			addDiscountPhoneView.setLayoutParams(new RecyclerView.LayoutParams(getWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

			// The input view is preset to the stored unit, with length type 9 for rupiah and 5 for
			// percent, matching the unit buttons below.
			if(cartDiscountUnit == ModelCartV2.DiscountUnit.RUPIAH) {
				addDiscountPhoneView.setDiscCashSelected(true);
				addDiscountPhoneView.setDiscPercentSelected(false);
				addDiscountPhoneView.setTextLengthByType(9);
			} else {
				addDiscountPhoneView.setDiscCashSelected(false);
				addDiscountPhoneView.setDiscPercentSelected(true);
				addDiscountPhoneView.setTextLengthByType(5);
			}

			double cartDiscount = ControllerCartV2.getCartDiscount();
			// The field is prefilled only for a nonzero discount, so a cleared discount shows an
			// empty field rather than 0.
			if(cartDiscount != 0) {
				addDiscountPhoneView.setDiscountValue(HelperCurrency.handleZeroDecimal(cartDiscount));
			}

			//disini gw add view list promo
			ControllerPromoV2 controllerPromoV2 = new ControllerPromoV2(this);
			addDiscountPhoneView.setRecyclerListener(this);

			// The promo controller is opened before and closed after reading the active special
			// promos; the promo list stays hidden when there are none.
			controllerPromoV2.open();
			if(controllerPromoV2.getActivePromosSpecial().size() > 0) {
				addDiscountPhoneView.setList(controllerPromoV2.getActivePromosSpecial());
				addDiscountPhoneView.setVisibilityListPromoSpecial(View.VISIBLE);
			} else {
				addDiscountPhoneView.setVisibilityListPromoSpecial(View.GONE);
			}
			controllerPromoV2.close();

			addDiscountPhoneView.setListener(new CallbackAddDiscount() {
				@Override
				public void onDiscountSaveClicked(View view,
				                                  String value,
				                                  ModelPromoV2 mPromos) {

					// Repeats the customer-type check from onItemClick for a promo submitted with
					// the save button; promoApplicable starts false and turns true only on a
					// matching customer type id.
					if(mPromos != null && mPromos.isAppliedToCustomerType()) {
						// check customer
						String customerId = null;
						boolean hasCustomer = false;
						boolean promoApplicable = false;

						ControllerCustomer controllerCustomer = new ControllerCustomer(SplitBillActivityV2.this);
						ModelCustomer currentCustomer = null;
						if (!TextUtils.isEmpty(HelperSetting.currentOrderIdCustomer)) {
							currentCustomer = controllerCustomer.getCustomerById(Integer.parseInt(HelperSetting.currentOrderIdCustomer));
						}

						if (currentCustomer != null) {
							customerId = currentCustomer.getCustomerTypeId();
							hasCustomer = true;
						}
						if (currentCustomer != null && !TextUtils.isEmpty(currentCustomer.getUuid()) && mPromos.getPromoCustomerType() != null) {
							ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = mPromos.getPromoCustomerType().getData();
							if (promoCustomerTypeDataList != null && !promoCustomerTypeDataList.isEmpty()) {
								for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypeDataList) {
									if(Objects.equals(promoCustomerTypeData.getMId(), customerId)) {
										promoApplicable = true;
										break;
									}
								}
							}
						}

						if(!promoApplicable){
							String promoTitle = mPromos.getMTitle();
							if(TextUtils.isEmpty(promoTitle)){
								promoTitle = "Diskon ini";
							}
							if(hasCustomer){
								promoTitle += " tidak berlaku pada pelanggan yang Anda pilih!";
							} else {
								promoTitle += " membutuhkan Pelanggan, Harap tambahkan pelanggan terlebih dahulu!";
							}

							new android.app.AlertDialog.Builder(view.getContext())
									.setTitle(R.string.attention)
									.setMessage(promoTitle)
									.setPositiveButton(R.string.ok, null)
									.show();
							return;
						}
					}

					// The value is validated against the stored unit, while the discount is
					// applied in the unit the view currently has selected; the two agree as long
					// as units change only through the unit buttons below, which update both.
					if(OrderUtilsV2.validateCartDiscount(view.getContext(), value, cartDiscountUnit)) {
						applyDiscountTransaction(addDiscountPhoneView.isPercentDisc() ? ModelCartV2.DiscountUnit.PERCENT : ModelCartV2.DiscountUnit.RUPIAH, value);
						setContent();
						dialogAddDiscount.dismiss();
					} else {
						new android.app.AlertDialog.Builder(view.getContext())
								.setTitle(R.string.attention)
								.setMessage(cartDiscountUnit == ModelCartV2.DiscountUnit.PERCENT ?
										R.string.diskon_persen_invalid :
										R.string.diskon_rp_transaksi_invalid)
								.setPositiveButton(R.string.ok, null)
								.show();
					}
				}

				@Override
				public void onUnitPercentClicked(View view) {
					addDiscountPhoneView.setDiscCashSelected(false);
					addDiscountPhoneView.setDiscPercentSelected(true);
					// Keeps the shared unit in step with the view so the validation and error
					// message above use the percent rules.
					cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
					addDiscountPhoneView.setTextLengthByType(5);
				}

				@Override
				public void onUnitRupiahClicked(View view) {
					addDiscountPhoneView.setDiscCashSelected(true);
					addDiscountPhoneView.setDiscPercentSelected(false);
					cartDiscountUnit = ModelCartV2.DiscountUnit.RUPIAH;
					addDiscountPhoneView.setTextLengthByType(9);
				}

				@Override
				public void onDiscountCancelClicked(View view) {
					dialogAddDiscount.dismiss();
				}
			});

			dialogAddDiscount.setView(addDiscountPhoneView);
			dialogAddDiscount.show();
		} else if(id == R.id.action_save) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.label_dialog_confirmation_split_bill);
			builder.setTitle(R.string.label_split_bill);
			AlertDialog dialog = builder.create();

			//negative button
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
				dialogInterface.dismiss();
			});
			//positive button
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dialogInterface, i) -> {
				dialogInterface.dismiss();
				buttonSaveOrderClick();
				// Gives printing a second to queue; if no print task is pending by then, the
				// finish callback is invoked directly so the screen still closes.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					if(PrintingStar.getInstance().getTaskList().size() == 0) {
						onStarFinishAll();
					}
				}, 1000);
			});

			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPayment(View view) {

		// Paying is refused while the cart, which holds the current bill, is empty.
		if(ControllerCartV2.isEmpty()) {
			Toast.makeText(this, R.string.no_cart_items, Toast.LENGTH_SHORT).show();
		} else {
			// When no items remain unassigned, this bill is the last one and pays against the
			// original parent order; otherwise order id 0 makes the pay screen create a new order.
			if(beanCartItemList.size() == 0) {
				isLast = true;
				HelperLog.d("onPayment HelperSetting.currentOrderId HelperSetting.splitParentOrderId " + HelperSetting.splitParentOrderId);
				HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
				HelperLog.d("onPayment HelperSetting.currentOrderId " + HelperSetting.currentOrderId);
			} else {
				isLast = false;
				HelperSetting.currentOrderId = 0;
			}
			ControllerCartV2.setSplitBillItems(beanCartItemList);

			// The next order number is the last stored number plus one.
			HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

			Intent intent;
			if(getResources().getBoolean(R.bool.is_phone)) {
				intent = new Intent(this, SplitPayOrderActivityV2.class);
			} else {
				intent = new Intent(this, SplitPayOrderActivityTabletV2.class);
			}

			bundleSplitBillPay = new Bundle();
			// The pay screen receives payment type 2, the sales type when present, and the isLast
			// flag; the split-mode flag stays set while it is open.
			bundleSplitBillPay.putByte("payment_type", (byte) 2);
			if(salesType != null) {
				bundleSplitBillPay.putParcelable("sales_type", salesType);
			}

			intent.putExtras(bundleSplitBillPay);
			intent.putExtra("isLast", isLast);
			HelperSetting.inSplitBillMode = true;
			startActivityForResult(intent, 11);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initPrinterStar();
		HelperLog.d("[SplitBillActivityV2] onResume");
	}

	@Override
	public void onScrollItemDown(View view) {
		final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				orderBillDetailView.setVisibleDetailPayment(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		orderBillDetailView.setAnimationDetailPayment(animation);
	}

	@Override
	public void onScrollItemUp(View view) {
		final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				orderBillDetailView.setVisibleDetailPayment(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		orderBillDetailView.setAnimationDetailPayment(animation);
	}

	@Override
	public void onStarFinishAll() {
		HelperLog.d("[SplitBillActivityV2] onStarFinishAll");
		PrintingStar.getInstance().disconnect();
		ControllerCartV2.getSplitBillItems().clear();
		ControllerCartV2.clear(this);
		ControllerCartV2.setCurrentRevision(0);
		Intent intentMain;
		if(getResources().getBoolean(R.bool.is_tablet)) {
			intentMain = new Intent(getApplicationContext(), MainActivityTabletV2.class);
		} else {
			intentMain = new Intent(getApplicationContext(), MainActivity2.class);
		}
		intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intentMain);
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public ArrayList<String> getResultBefore() {
		return null;
	}

	@Override
	public void showDialogError() {
	}

	@Override
	public void notifyData(int position) {
	}

	/**
	 * The left adapter shows remaining items with an add icon; the bill adapter shows the cart
	 * list with a remove icon. The paid-bill adapter wraps billList, which onActivityResult
	 * extends in place.
	 */
	public void setAdapter() {
		beanCartItemBillList = ControllerCartV2.getCartItemList();
		adapterItem = new OrderItemRvAdapterV2(beanCartItemList, R.drawable.ic_add_circle_outline);
		orderItemListView.setAdapterItem(adapterItem);
		adapterBill = new OrderBillRvAdapterV2(billList);
		orderItemListView.setAdapterBill(adapterBill);
		adapterItemBill = new OrderItemRvAdapterV2(beanCartItemBillList, R.drawable.ic_remove_circle_outline);
		orderBillDetailView.setAdapterItem(adapterItemBill);
		setContent();
	}

	/**
	 * Recomputes promos before reading any totals, since the price, tax, service and discount
	 * getters read the cart state that getPromo updates. All amounts are taken with the false
	 * argument.
	 */
	public void setContent() {
		orderBillDetailView.setBillName(getString(R.string.label_bill_hashtag_uc) + billNumber);

		ModelCartV2.getPromo(this);

		double  totalItem        = ControllerCartV2.getTotalPrice(this, false);
		double  billItemTax      = ControllerCartV2.getOutletTaxAmount(this, false);
		double  billItemCharge   = ControllerCartV2.getOutletServiceAmount(this, false);
		ControllerCartV2.getCartDiscountAmount(false);
		double  billDiscountTotal    = ControllerCartV2.getDiscountTotal(false);
		cartDiscountUnit = ControllerCartV2.getCartDiscountUnitV2();

		// An empty bill shows zero total, tax and discount; the service charge keeps its computed
		// value.
		if(beanCartItemBillList.size() == 0) {
			totalItem = 0;
			billItemTax = 0;
			billDiscountTotal = 0;
		}

		//set detail payment
		orderBillDetailView.setTotal(HelperCurrency.format(getApplicationContext(), totalItem));
		orderBillDetailView.setTotalItem(getCurrentTotalItemBill() + " " + getString(R.string.label_item));
		orderBillDetailView.setVisiblityEmptyRoundAmount(ControllerCartV2.roundAmount != 0 ? View.VISIBLE : View.GONE);
		orderBillDetailView.setRoundAmount(HelperCurrency.format(getApplicationContext(), ControllerCartV2.roundAmount));

		String taxLabel = utilsTax.getTitleTaxOrService("tax", ControllerCartV2.useServiceCharge);
		String serviceLabel = utilsTax.getTitleTaxOrService("service", ControllerCartV2.useServiceCharge);

		if(billItemTax > 0) {
			orderBillDetailView.setTax(taxLabel);
			orderBillDetailView.setTaxValue(HelperCurrency.format(getApplicationContext(), billItemTax));
			orderBillDetailView.setVisibleTaxLocation(View.VISIBLE);
		} else {
			orderBillDetailView.setVisibleTaxLocation(View.GONE);
		}

		if(billItemCharge > 0) {
			orderBillDetailView.setService(serviceLabel);
			orderBillDetailView.setServiceValue(HelperCurrency.format(getApplicationContext(), billItemCharge));
			orderBillDetailView.setVisibleServiceLocation(View.VISIBLE);
		} else {
			orderBillDetailView.setVisibleServiceLocation(View.GONE);
		}

		orderBillDetailView.setDiscountTotal(HelperCurrency.format(getApplicationContext(), billDiscountTotal));
		orderBillDetailView.setLabelDiscount(ModelCartV2.promoTransaction, ControllerCartV2.getCartDiscount(), ControllerCartV2.getCartDiscountUnitV2(), ControllerCartV2.getSubtotalPrice(false));

		// Phone layouts swap between the bill list and an empty placeholder and collapse the
		// sliding panel after every refresh; tablet layouts skip both.
		if(getResources().getBoolean(R.bool.is_phone)) {
			if(beanCartItemBillList != null && beanCartItemBillList.size() > 0) {
				orderBillDetailView.setVisiblityRvOrderBill(View.VISIBLE);
				orderBillDetailView.setVisiblityEmptyOrderBill(View.GONE);
			} else {
				orderBillDetailView.setVisiblityRvOrderBill(View.GONE);
				orderBillDetailView.setVisiblityEmptyOrderBill(View.VISIBLE);
			}
		}

		if(getResources().getBoolean(R.bool.is_phone)) {
			closeSlidingPanel();
		}
	}

	/**
	 * Re-enables the up arrow; it is called again after each paid bill.
	 */
	public void settingActionBar() {
		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Requires the sliding_layout view, so it is called only on phone layouts.
	 */
	public void closeSlidingPanel() {
		SlidingUpPanelLayout slidingUpPanelLayout = findViewById(R.id.sliding_layout);
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

}
