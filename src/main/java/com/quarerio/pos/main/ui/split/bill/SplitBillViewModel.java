/*
 * Holds the state of the split-bill screen, where units of the current transaction's cart are
 * moved one at a time between the remaining-items list and the bill being built, and the bill is
 * then paid. initData copies the transaction's product, custom amount and bundling lines into the
 * remaining list, and createNewOrder resets the shared cart and order id, so both must run before
 * items are moved or onPayment is called. Each move posts adapter events and a content event so
 * the screen can redraw both lists. onPayment decides whether this bill continues the parent order
 * or starts a new one. It then either goes straight to payment or first releases the items'
 * redeemed promo quotas through the repository and claims them again over HTTP.
 */
package com.quarerio.pos.main.ui.split.bill;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.data.repository.TransactionRepository;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.PromoRepository;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.PromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.RequestPromoQuotaRedeem;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoquota.model.ResponsePromoQuotaRedeem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelBillV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.promo.PromoRedeems;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.OrderUtilsV2;
import com.quarerio.pos.newpos.utils.UtilsPromoQuota;
import com.quarerio.pos.newpos.utils.UtilsTax;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class SplitBillViewModel extends BaseViewModel {

    private Context context;
    public ControllerTable controllerTable = null;
    public DaoOrderV2 controllerOrder = null;

    /**
     * Items still left to split. An entry is removed once its quantity drops to zero, so positions
     * shift after a removal.
     */
    public List<BeanCartItem> beanCartItemList = new ArrayList<>(); //sumber
    /**
     * The bill being built. Each entry is a separate copy made by moveItem, and units of the same
     * item are merged into one entry by its identity key.
     */
    public List<BeanCartItem> beanCartItemBillList = new ArrayList<>(); //tujuan
    /**
     * Deep copies, made through a Gson round trip, of the lines as they were when initData ran.
     * Later quantity changes on beanCartItemList do not reach them.
     */
    public List<BeanCartItem> tempForSaving = new ArrayList<>();
    public List<Integer> orderIds;
    public static ModelCartV2.DiscountUnit cartDiscountUnit = ModelCartV2.DiscountUnit.PERCENT;
    public List<BeanCartItem> cartItems = new ArrayList<>();
    public Gson gson;
    public List<ModelBillV2> billList = new ArrayList<>();
    /**
     * Set by onPayment. It is true when no items remain, which means this bill takes over the
     * parent order id.
     */
    public boolean isLast = false;
    public int mCustomerChosenId = 0;
    public String tableName;
    public int currentTable = 0;
    /**
     * This class only sets it, to 1, in initData.
     */
    public int billNumber;

    /**
     * Each post is a one-entry map from event to adapter position, with a null position for
     * DATASET_CHANGED. postValue delivers on the main thread, and when several posts land before
     * it runs, observers receive only the latest one.
     */
    private MutableLiveData<HashMap<ADAPTER_EVENT, Integer>> adapterItemEvent = new MutableLiveData<>();
    private MutableLiveData<HashMap<ADAPTER_EVENT, Integer>> adapterItemBillEvent = new MutableLiveData<>();
    public SingleLiveEvent<String> eventShowLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<String> eventShowDialogMessage = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> eventDismissLoading = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> goToPayOrderActivity = new SingleLiveEvent<>();
    private MutableLiveData<Void> setContentEvent = new MutableLiveData<>();
    public SalesType salesType;
    private MutableLiveData<Integer> showShortToastEvent = new MutableLiveData<>();
    private MutableLiveData<Boolean> goToPayScreenEvent = new MutableLiveData<>();
    public Transaction transaction;
    public TransactionRepository transactionRepository;
    public UtilsTax utilsTax;

    /**
     * The transaction and its repository come from the application-wide DataRepository. context is
     * the Application itself.
     */
    public SplitBillViewModel(@NonNull Application application) {
        super(application);
        transactionRepository = DataRepository.getInstance(application).getTransactionRepository();
        utilsTax = new UtilsTax(application);
        transaction = DataRepository.getInstance(application).getTransactionRepository().getTransaction(false);
        context = application;
    }

    /**
     * Copies the list so the unredeem pass and the redeem pass that follows work on one fixed set
     * of items. The items themselves are shared, so their promo quota JSON is still cleared in
     * place.
     */
    private void doUnredeemAndRedeemPromoQuota(List<BeanCartItem> beanCartItems) {
        ArrayList<BeanCartItem> temps = new ArrayList<>(beanCartItems);
        unRedeemPromoQuota(temps, true);
    }

    /**
     * Returns false at the first redeem whose total quota is enabled but exhausted, or whose
     * per-X-day quota is enabled but exhausted. A redeem with neither quota flag set always
     * passes, and an empty list gives true.
     */
    private boolean isPromoItemsQuotaAvailable(@Nullable ArrayList<PromoQuotaRedeem> items) {
        boolean isPromoQuotaAvailable = true;
        for (PromoQuotaRedeem redeem : items) {
            boolean isQuotaAvailable = !redeem.isQuota() || redeem.isQuotaTotalAvailable();
            boolean isQuotaPerXDayAvailable = !redeem.isQuotaPerXDay() || redeem.isQuotaPerXDayTotalAvailable();
            if (!isQuotaAvailable || !isQuotaPerXDayAvailable) {
                isPromoQuotaAvailable = false;
                break;
            }
        }
        return isPromoQuotaAvailable;
    }

    /**
     * Copies one unit of source[position] into dest without changing the source quantity; callers
     * decrement the source afterward. gson must already be set by initData.
     */
    private void moveItem(List<BeanCartItem> source, List<BeanCartItem> dest, int position) {
        BeanCartItem beanCartItem = source.get(position);
        // Deep copy through JSON, so a new bill entry shares no fields with the source item. It is
        // only used when no matching entry exists.
        BeanCartItem staticBeanCartItem = gson.fromJson(gson.toJson(beanCartItem), BeanCartItem.class);

        // Identity key: two lines count as the same item only when id, revision, variant result
        // JSON and modifier JSON all match. The concatenated text is hashed with md5 and compared
        // case-insensitively.
        String id = "ID" + beanCartItem.getId() +
                "REVISION" + beanCartItem.getRevision() +
                "VARIANT" + gson.toJson(beanCartItem.getVariantResult()) +
                "MODIFIER" + gson.toJson(beanCartItem.getModifierV2());
        String md5id = HelperUtils.md5(id);

        boolean isFound = false;
        // Entries in dest that are not product, custom amount or bundling lines are never merged
        // into.
        for (BeanCartItem cartItem : dest) {
            if (cartItem.getType() != BeanCartItem.Type.PRODUCT && cartItem.getType() != BeanCartItem.Type.CUSTOM_AMOUNT && cartItem.getType() != BeanCartItem.Type.BUNDLING)
                continue;
            String id2 = "ID" + cartItem.getId() +
                    "REVISION" + cartItem.getRevision() +
                    "VARIANT" + gson.toJson(cartItem.getVariantResult()) +
                    "MODIFIER" + gson.toJson(cartItem.getModifierV2());
            String md5id2 = HelperUtils.md5(id2);
            if (md5id.equalsIgnoreCase(md5id2)) {
                // A match absorbs the unit by raising its quantity by one; no new entry is added.
                cartItem.setQty(cartItem.getQty() + 1.0);
                isFound = true;
                break;
            }
        }

        if (!isFound) {
            // The copy still carries the source's full quantity, so it is reset to 1. The
            // commission staff result is then set from the original object, replacing the value
            // the JSON round trip produced.
            staticBeanCartItem.setQty(1);
            staticBeanCartItem.setCommissionStaffResult(beanCartItem.getCommissionStaffResult());
            dest.add(staticBeanCartItem);
        }
    }

    /**
     * Sends one redeem request for the given promo ids and the current outlet. On success it
     * stores the returned quotas on the item as JSON and warns the user if any of them is already
     * used up.
     */
    private void redeemPromoQuota(@Nullable BeanCartItem beanCartItem, @NonNull ArrayList<String> promoIds) {
        HttpConnectionManager mHttpConnection = (HttpConnectionManager) new HttpConnectionManager().setContext(getApplication().getApplicationContext());
        eventShowLoading.postValue(context.getString(R.string.x_wait_for_request_data));

        // Offline, the request is skipped and only the loading indicator is dismissed.
        if (!HelperConnection.isInternetAvailable(getApplication())) {
            eventDismissLoading.call();
            return;
        }

        ConnectionListener mConnectionListener = new ConnectionListener() {
            @Override
            public void onMessageSuccess(String message) {
                eventDismissLoading.call();
            }

            @Override
            public void onSuccessNull() {
                eventDismissLoading.call();
            }

            @Override
            public void onError(Object error, HttpRequest httpRequest) {
                if (error == null) return;
                String message = HttpConnectionManager.getErrorMessage(error);
                eventDismissLoading.call();
                eventShowDialogMessage.postValue(message);
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String serverCode) {
                eventDismissLoading.call();
            }

            @Override
            public void onSuccessWithData(Object data) {
                eventDismissLoading.call();
                // Only a ResponsePromoQuotaRedeem with a non-empty data list updates the item.
                if (!(data instanceof ResponsePromoQuotaRedeem)) return;

                ResponsePromoQuotaRedeem promoQuotaRedeem = (ResponsePromoQuotaRedeem) data;
                if (promoQuotaRedeem.getData() == null || promoQuotaRedeem.getData().size() <= 0) {
                    return;
                }

                UtilsPromoQuota utilsPromoQuota = new UtilsPromoQuota();
                // The server result is turned into JSON and then parsed back into PromoQuotaRedeem
                // entries. That JSON is what the item stores, and it is what unRedeemPromoQuota
                // and checkIfPromoQuotaAvailable read later.
                String promoQuotaJson = utilsPromoQuota.addPromoQuotaToJson(promoQuotaRedeem.getData());

                utilsPromoQuota = new UtilsPromoQuota();
                ArrayList<PromoQuotaRedeem> items = utilsPromoQuota.getRedeemedPromos(promoQuotaJson);

                beanCartItem.setPromoQuotaJson(promoQuotaJson);

                // The item keeps its new quota JSON even when a quota is exhausted. The user is
                // only shown a message that names the item.
                boolean isPromoQuotaAvailable = isPromoItemsQuotaAvailable(items);
                if (!isPromoQuotaAvailable) {
                    String message = context.getString(R.string.x_promo_quota_item_per_x_day_exceeded, beanCartItem.getTitle());
                    eventShowDialogMessage.postValue(message);
                }
            }
        };

        RequestPromoQuotaRedeem request = new RequestPromoQuotaRedeem();
        request.setPromoIds(promoIds);
        request.setOutletId(HelperSetting.getOutletId(getApplication()));

        mHttpConnection.showDialog(false).setConnectionListener(mConnectionListener);
        mHttpConnection.redeemPromoQuota(request);
    }

    /**
     * Returns true when the first item has non-null promo quota JSON, and false for an empty list.
     * An item whose JSON was set to an empty string by unRedeemPromoQuota still counts, because
     * only null is tested.
     */
    public boolean checkIfPromoQuotaAvailable(@NonNull List<BeanCartItem> beanCartItems) {
        boolean isPromoQuotaAvailable = false;

        // Only the first item is inspected.
        for (BeanCartItem beanCartItem : beanCartItems) {
            if (beanCartItem.getPromoQuotaJson() != null) {
                isPromoQuotaAvailable = true;
            }
            break;
        }

        return isPromoQuotaAvailable;
    }


    /**
     * Starts a fresh order. The order id is reset to 0 before the revision lookup, so the cart's
     * current revision is taken for order 0, and the shared cart list is emptied.
     */
    public void createNewOrder() {
        controllerTable = new ControllerTable(context);
        controllerOrder = new DaoOrderV2(context);
        HelperSetting.currentOrderId = 0;
        ControllerCartV2.getCartItemList().clear();
        ControllerCartV2.setCurrentRevision(new ControllerItem(context).getLastRevisionByOrderId(HelperSetting.currentOrderId));
    }

    /**
     * Counts units rather than entries: bill entries with quantities 2 and 1 give 3.
     */
    public int getCurrentTotalItemBill() {
        int count = 0;
        for (BeanCartItem cartItem : beanCartItemBillList) {
            count += cartItem.getQty();
        }
        return count;
    }

    /**
     * Resets every split list and counter from the current transaction. It must run before any
     * move or payment, since it also creates the gson used by moveItem.
     */
    public void initData() {
        salesType = transaction.salesType.getValue();
        beanCartItemList = new ArrayList<>();
        mCustomerChosenId = ControllerOrderList.gettCurrentCustomerId();
        currentTable = ControllerTable.currentTableNumber;
        // Clears any cart-level discount while keeping the current discount unit.
        ControllerCartV2.setCartDiscount(0.0, ControllerCartV2.getCartDiscountUnitV2());
        billNumber = 1;
        gson = new Gson();
        tempForSaving = new ArrayList<>();
        billList = new ArrayList<>();
        orderIds = new ArrayList<>();
        List<BeanCartItem> items = transaction.cartItems.getValue();
        HelperLog.d("[SplitBillViewModel] initData cartItems: " + items);
        // Only product, custom amount and bundling lines are split. Other line types are left out
        // of both lists.
        for (BeanCartItem cartItem : items) {
            if (cartItem.getType() != BeanCartItem.Type.PRODUCT && cartItem.getType() != BeanCartItem.Type.CUSTOM_AMOUNT && cartItem.getType() != BeanCartItem.Type.BUNDLING)
                continue;
            // These are the transaction cart's own objects, not copies, so decrementing their
            // quantity here changes them there as well.
            beanCartItemList.add(cartItem);
            tempForSaving.add(gson.fromJson(gson.toJson(cartItem), BeanCartItem.class));
        }
        HelperLog.d("[SplitBillViewModel] initData tempForSaving: " + tempForSaving);
    }

    /**
     * -1 means no selection and is ignored. Moves one unit into the bill and removes the source
     * entry once its quantity drops to 0 or below. Events are posted in the order removed,
     * changed, dataset changed (the item list, then the bill list), then content.
     */
    public void onItemChoosen(int itemPosition) {
        if (itemPosition == -1) return;
        BeanCartItem beanCartItem = beanCartItemList.get(itemPosition);
        if (beanCartItem.getType() != BeanCartItem.Type.PRODUCT && beanCartItem.getType() != BeanCartItem.Type.CUSTOM_AMOUNT && beanCartItem.getType() != BeanCartItem.Type.BUNDLING)
            return;

        // Trace for a line with quantity 3: the first tap adds a copy with quantity 1 to the bill
        // and leaves 2 here. The third tap leaves 0, so the line is removed and ITEM_REMOVED is
        // posted.
        moveItem(beanCartItemList, beanCartItemBillList, itemPosition);
        beanCartItem.setQty(beanCartItem.getQty() - 1);

        if (beanCartItem.getQty() <= 0) {
            beanCartItemList.remove(itemPosition);
            adapterItemEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
                put(ADAPTER_EVENT.ITEM_REMOVED, itemPosition);
            }});
        }

        adapterItemEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
            put(ADAPTER_EVENT.ITEM_CHANGED, itemPosition);
        }});

        ControllerCartV2.salesType = salesType;
        ModelCartV2.mergeWithPromoItem(context);

        adapterItemEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
            put(ADAPTER_EVENT.DATASET_CHANGED, null);
        }});
        adapterItemBillEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
            put(ADAPTER_EVENT.DATASET_CHANGED, null);
        }});

        setContentEvent.postValue(null);
    }

    /**
     * Mirror of onItemChoosen: moves one unit from the bill back to the remaining list. Here the
     * remaining list's DATASET_CHANGED is posted before any removal, and the bill entry is removed
     * only when its quantity is exactly 0.
     */
    public void onItemBillChoosen(int itemPosition) {
        if (itemPosition == -1) return;
        BeanCartItem beanCartItem = beanCartItemBillList.get(itemPosition);
        if (beanCartItem.getType() != BeanCartItem.Type.PRODUCT && beanCartItem.getType() != BeanCartItem.Type.CUSTOM_AMOUNT && beanCartItem.getType() != BeanCartItem.Type.BUNDLING)
            return;

        moveItem(beanCartItemBillList, beanCartItemList, itemPosition);
        // For example, a bill entry with quantity 2 becomes 1 and stays in place. A further tap
        // brings it to 0 and removes it.
        beanCartItem.setQty(beanCartItem.getQty() - 1);

        adapterItemEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
            put(ADAPTER_EVENT.DATASET_CHANGED, null);
        }});

        if (beanCartItem.getQty() == 0) {
            beanCartItemBillList.remove(itemPosition);
            adapterItemBillEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
                put(ADAPTER_EVENT.ITEM_REMOVED, itemPosition);
            }});
        }

        ModelCartV2.mergeWithPromoItem(context);

        adapterItemBillEvent.postValue(new HashMap<ADAPTER_EVENT, Integer>() {{
            put(ADAPTER_EVENT.DATASET_CHANGED, null);
        }});

        setContentEvent.postValue(null);
    }

    /**
     * Leaves without changes when the shared cart is empty. Otherwise it sets the order id for
     * this bill and the next order number, then routes to payment directly or through the promo
     * quota release.
     */
    public void onPayment() {
        if (ControllerCartV2.isEmpty()) {
            showShortToastEvent.postValue(R.string.no_cart_items);
            return;
        }

        // No items left means this bill is the last one, so it reuses the parent order id.
        // Otherwise order id 0 marks a new order.
        if (beanCartItemList.size() == 0) {
            isLast = true;
            HelperLog.d("onPayment HelperSetting.currentOrderId HelperSetting.splitParentOrderId " + HelperSetting.splitParentOrderId);
            HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
            HelperLog.d("onPayment HelperSetting.currentOrderId " + HelperSetting.currentOrderId);
        } else {
            isLast = false;
            HelperSetting.currentOrderId = 0;
        }

        // Hands the still-unsplit items to ControllerCartV2. The promo check below reads
        // ControllerCartV2.getCartItemList(), not this class's lists.
        ControllerCartV2.setSplitBillItems(beanCartItemList);
        // controllerOrder is set only by createNewOrder, which must therefore run first. The next
        // number is one past the last saved one: a last number of 41 gives 42.
        HelperSetting.currentOrderNumber = controllerOrder.getLastInsertedOrderNumber() + 1;

        // Without stored quota JSON on the first cart item, payment opens at once. Otherwise
        // quotas are released and claimed again before payment.
        if (!checkIfPromoQuotaAvailable(ControllerCartV2.getCartItemList())) {
            goToPayOrderActivity.call();
        } else {
            doUnredeemAndRedeemPromoQuota(ControllerCartV2.getCartItemList());
        }
    }

    /**
     * Saves the current cart as an order for the sales type and queues a background kitchen print
     * for the split's parent order. It then ends split mode by clearing the global flag.
     */
    public void saveOrder(String tableAndTime) {
        OrderUtilsV2.saveItem(context, salesType);
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(
                JobPrint.PRINT_TYPE.KITCHEN,
                HelperSetting.splitParentOrderId,
                tableAndTime,
                false));
        HelperSetting.inSplitBillMode = false;
    }

    /**
     * Gathers every redeemed promo quota stored on the items and asks the server to release them.
     * On success it clears the items' quota JSON, then either claims the quotas again
     * (redeemAfter) or saves the order.
     */
    public void unRedeemPromoQuota(
            @NonNull ArrayList<BeanCartItem> items,
            boolean redeemAfter) {
        ArrayList<PromoRedeems> unredeem = new ArrayList<>();
        ArrayList<PromoQuotaRedeem> promoQuotas = new ArrayList<>();

        for (BeanCartItem item : items) {
            UtilsPromoQuota utilsPromoQuota = new UtilsPromoQuota();
            // Items whose JSON yields no redeems add nothing.
            ArrayList<PromoQuotaRedeem> redeems = utilsPromoQuota.getRedeemedPromos(item.getPromoQuotaJson());
            if (redeems != null) promoQuotas.addAll(redeems);
        }

        eventShowLoading.postValue(context.getString(R.string.x_wait_for_process_data));

        if (!promoQuotas.isEmpty()) {
            boolean isOnline = HelperConnection.isInternetAvailable(context);

            if (isOnline) {
                for (PromoQuotaRedeem quota : promoQuotas) {
                    // Entries missing either id are skipped, so unredeem can hold fewer entries
                    // than promoQuotas, or none.
                    if (quota.getPromoId() == null || quota.getRedeemId() == null)
                        continue;
                    PromoRedeems data = new PromoRedeems();
                    data.setId(quota.getRedeemId());
                    data.setPromoID(quota.getPromoId());
                    unredeem.add(data);
                }
                // The repository LiveData is watched without a lifecycle until a SUCCESS or ERROR
                // arrives. Null values and other statuses return false and keep the observer
                // attached.
                observeUntilHandled(PromoRepository.getInstance(context)
                        .unredeemPromoQuota(unredeem), resource -> {
                    if (resource == null) {
                        return false;
                    }

                    switch (resource.status) {
                        case SUCCESS:
                            eventDismissLoading.call();
                            for (BeanCartItem beanCartItem : items) {
                                // Clears each item's stored quota JSON once the server has
                                // released it.
                                beanCartItem.setPromoQuotaJson("");
                            }
                            if (redeemAfter) {
                                doRedeemPromoQuota(items);
                            } else {
                                // Without redeemAfter, the order is saved and tableName is passed
                                // through as the kitchen print label.
                                saveOrder(tableName);
                            }
                            HelperLog.d("[SplitMergeUtils] [UnRedeemSuccess] data:" + unredeem);
                            return true;
                        case ERROR:
                            eventDismissLoading.call();
                            String message = resource.message;
                            eventShowDialogMessage.postValue(message);
                            HelperLog.d("[SplitMergeUtils] [UnRedeemError] message: " + message);
                            return true;
                        default:
                            break;
                    }
                    return false;
                });
            } else {
                // Offline with quotas to release: nothing is sent, and the user sees a connection
                // error instead of reaching payment.
                eventDismissLoading.call();
                String message = context.getString(R.string.title_error_connection);
                eventShowDialogMessage.postValue(message);
            }
        } else {
            // No stored quotas means nothing to release, so payment opens directly.
            eventDismissLoading.call();
            goToPayOrderActivity.call();
        }
    }

    /**
     * Works out which promo quotas apply to the items, using the same list as both arguments, and
     * opens payment on every outcome. Only onDone also schedules redeem requests.
     */
    private void doRedeemPromoQuota(@NonNull ArrayList<BeanCartItem> beanCartItems) {
        UtilsPromoQuota utilsPromoQuota = new UtilsPromoQuota();
        utilsPromoQuota.applyPromoQuota(getApplication(), beanCartItems, beanCartItems, new UtilsPromoQuota.Listener() {
            @Override
            public void onDone(@NonNull UtilsPromoQuota.PromoQuotaResult promoQuotaResult) {
                LinkedHashMap<BeanCartItem, ArrayList<String>> items = promoQuotaResult.getBeanCartMap();
                if (items == null) return;

                for (Map.Entry<BeanCartItem, ArrayList<String>> promo : items.entrySet()) {
                    if (promo.getValue().size() > 0) {
                        // Each request runs 500 ms later on the Looper of the thread running
                        // onDone. goToPayOrderActivity fires right below, before any of these
                        // requests is sent.
                        new Handler().postDelayed(() -> {
                            redeemPromoQuota(promo.getKey(), promo.getValue());
                        }, 500);
                    }
                }

                goToPayOrderActivity.call();
            }

            @Override
            public void onEmptyPromoQuota() {
                goToPayOrderActivity.call();
            }

            @Override
            public void onInvalidPromoQuotaItems(@NonNull LinkedHashMap<BeanCartItem, ArrayList<PromoQuotaRedeem>> linkedHashMap) {
                goToPayOrderActivity.call();
            }
        });
    }

    /**
     * Observes with observeForever, so there is no lifecycle owner. The observer stays attached
     * until the handler returns TRUE, and a null or false result keeps it listening.
     */
    private <T> void observeUntilHandled(LiveData<T> liveData, Function<T, Boolean> handler) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (Boolean.TRUE.equals(handler.apply(value))) {
                    liveData.removeObserver(this);
                }
            }
        });
    }

    public LiveData<HashMap<ADAPTER_EVENT, Integer>> getAdapterItemEvent() {
        return adapterItemEvent;
    }

    public LiveData<HashMap<ADAPTER_EVENT, Integer>> getAdapterItemBillEvent() {
        return adapterItemBillEvent;
    }

    public LiveData<Void> getSetContentEvent() {
        return setContentEvent;
    }

    public LiveData<Integer> getShowShortToastEvent() {
        return showShortToastEvent;
    }

    public LiveData<Boolean> getGoToPayScreenEvent() {
        return goToPayScreenEvent;
    }

    /**
     * Keys for the adapter event maps: ITEM_REMOVED and ITEM_CHANGED carry a position, while
     * DATASET_CHANGED carries null.
     */
    public enum ADAPTER_EVENT {
        ITEM_REMOVED,
        ITEM_CHANGED,
        DATASET_CHANGED;
    }
}
