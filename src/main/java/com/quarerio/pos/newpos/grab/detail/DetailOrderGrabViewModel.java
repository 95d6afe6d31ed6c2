/*
 * Backs the detail screen of an online or integration order. setBundleData loads the order from
 * the bundle (parsed JSON for integration type 6, otherwise the local database), maps it into a
 * ModelDetailGrab and posts its alias, notes, status, integration type, delivery method, button
 * labels and cart items to observable fields. Button handlers and delivery dialogs record the
 * chosen action in buttonActions and then send a request through HttpConnectionManager. When the
 * response arrives, updateData reads that shared buttonActions to pick the status row to insert
 * and the local order and UI state to update. setActivity must run before any request that uses
 * the shared manager.
 */
package com.quarerio.pos.newpos.grab.detail;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.activity.NewOrderListActivityV2;
import com.quarerio.pos.newpos.activity.NewTransactionHistoryActivityV2;
import com.quarerio.pos.newpos.activity.tablet.NewOrderListActivityTabletV2;
import com.quarerio.pos.newpos.activity.tablet.NewTransactionHistoryActivityTabletV2;
import com.quarerio.pos.newpos.adapter.OrderCartAdapterV2;
import com.quarerio.pos.newpos.data.mapper.transaction.integration.MultipleTransactionsIntegrationMapper;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDAO;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.request.RequestActionQuarerioOrder;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response.ResponseUpdateQuarerioOrder;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.grab.detail.mapper.CartItemMapper;
import com.quarerio.pos.newpos.grab.detail.mapper.DetailOrderMapper;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.grab.list.adapter.ItemOrderGrab;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;
import com.quarerio.pos.newpos.model.grab.RequestDelivery;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.utils.TransactionMultipleIntegrationUtils;
import com.quarerio.pos.newpos.utils.UtilsPromoAsync;

import connection.rxconnection.connection.ExceptionHttpRequest;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils2;
import app.util.OnSafeClickListener;

import com.google.gson.Gson;

/**
 * Acts as the ConnectionListener for requests sent through httpConnectionManager and the per-call
 * managers of the pickup and collected steps. It is also the CallBackPromo that receives the
 * result of applyPromo. Only the submit-delivery request uses a separate listener.
 */
public class DetailOrderGrabViewModel extends BaseViewModel implements ConnectionListener,
        TransactionMultipleIntegrationUtils.CallBackPromo {
    /**
     * Sent as the request type when the integration type is 0; any other or unset type sends
     * "online-order".
     */
    public static String grabKey = "grab";
    /**
     * Holds the mapped detail. updateData edits it in place after a successful action and sets it
     * again so bound views refresh.
     */
    public ObservableField<ModelDetailGrab> orderData = new ObservableField<>();
    /**
     * The order being shown. It is replaced by setBundleData and, for an accepted multiple-ID
     * order, by updateData, and every request builder reads it.
     */
    public ModelOrderV2 modelOrderV2;
    /**
     * Cart items posted by setBundleData; postToAdapter copies the current value into the adapter.
     */
    public MutableLiveData<List<BeanCartItem>> listItem = new MutableLiveData<>();
    public MutableLiveData<String> statusString = new MutableLiveData<>();
    public MutableLiveData<String> orderAlias = new MutableLiveData<>();
    public MutableLiveData<String> orderOnlineNumber = new MutableLiveData<>();
    public MutableLiveData<String> textButtonCancel = new MutableLiveData<>();
    public MutableLiveData<String> textButtonAccept = new MutableLiveData<>();
    public MutableLiveData<String> textButtonCollect = new MutableLiveData<>();
    public MutableLiveData<String> notes = new MutableLiveData<>();
    public MutableLiveData<Integer> integrationType = new MutableLiveData<>();
    /**
     * Integration status number read back by acceptOrder, rejectOrder and
     * showRequestDeliveryConfirmation. It is filled with postValue, so getValue returns a new
     * number only after the main thread has dispatched it.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    public MutableLiveData<String> deliveryMethod = new MutableLiveData<>();
    public MutableLiveData<Boolean> isTakeAway = new MutableLiveData<>(); //dine in or take away
    /**
     * True whenever the order's multiple server ID is non-null, even if empty; elsewhere an empty
     * ID counts as absent through TextUtils.isEmpty.
     */
    public MutableLiveData<Boolean> isOrderWithMultipleId = new MutableLiveData<>();
    /**
     * Filled with setValue, which LiveData only allows on the main thread, when a voided order
     * with a multiple ID or integration type 6 is shown.
     */
    public MutableLiveData<ModelOrderV2> setSelectedDataOnList = new MutableLiveData<>();
    /**
     * Carries the action that has just been completed locally, so the screen can react after
     * updateData.
     */
    public MutableLiveData<ButtonActions> buttonActionsLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showDialogCancel = new MutableLiveData<>();
    /**
     * Signals fired with call() from showRequestDeliveryConfirmation, acceptOrder, setBundleData
     * and updateData; each drives a dialog or the hiding of the action buttons.
     */
    public SingleLiveEvent<Void> showDialogRequestDelivery = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogRequestCancelDelivery = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogSubmitDelivery = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogCannotCancelDelivery = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogQuarerioOrderIsPaid = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> hideActionButtons = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogCollectedDelivery = new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showDialogReadyForPickup = new SingleLiveEvent<>();
    /**
     * Used to start screens and as the context of every HttpConnectionManager; it stays null until
     * setActivity.
     */
    private FragmentActivity activity;
    private Bundle bundle;
    private DaoOrderV2 daoOrderV2;
    private ControllerItemV2 controllerItem;
    private DetailOrderMapper orderMapper;
    private CartItemMapper itemMapper;
    private OrderCartAdapterV2 orderCartAdapterV2;
    private HttpConnectionManager httpConnectionManager;
    /**
     * Action of the request in flight, set just before sending. updateData returns early while it
     * is null and otherwise uses it to pick the status to store; it is not reset after a response.
     */
    private ButtonActions buttonActions;
    private OrderIntegrationDAO orderIntegrationDAO;
    private TransactionMultipleIntegrationUtils transactionMultipleIntegrationUtils;
    /**
     * Subscription of the latest promo run; each run replaces it and onCleared disposes it.
     */
    private Disposable disposable;
    /**
     * Parsed by applyPromo from the order's sales type JSON and read afterwards by updateData to
     * decide take-away; null when that JSON is null or empty.
     */
    private SalesType salesType = null;
    private ControllerTaxServiceOrder controllerTaxServiceOrder;


    /**
     * Builds the data-access helpers from the application context. The connection manager needs an
     * activity, so it is made later in setActivity.
     */
    public DetailOrderGrabViewModel(@NonNull Application application) {
        super(application);
        daoOrderV2 = new DaoOrderV2(application.getApplicationContext());
        controllerItem = new ControllerItemV2(application.getApplicationContext());
        orderMapper = new DetailOrderMapper();
        itemMapper = new CartItemMapper(application.getApplicationContext());
        orderIntegrationDAO = new OrderIntegrationDAO(application.getApplicationContext());
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(application.getApplicationContext());
        transactionMultipleIntegrationUtils = TransactionMultipleIntegrationUtils.getInstance(getApplication().getApplicationContext());
    }

    /**
     * Runs the active promos over the order's cart items asynchronously and hands the resulting
     * items to callBackPromo, or the error message on failure. isFromDb is passed to
     * getCurrentRevision to choose which revision of the order is read. Any earlier subscription
     * is disposed first, so only the latest run can deliver a result.
     */
    @SuppressLint("CheckResult")
    private void applyPromo(ModelOrderV2 orderV2, boolean isFromDb, TransactionMultipleIntegrationUtils.CallBackPromo callBackPromo) {

        // Reset so that a sales type from an earlier order is not reused when this order has none.
        salesType = null;
        if (orderV2.getSalesTypeJson() != null && !TextUtils.isEmpty(orderV2.getSalesTypeJson())) {
            salesType = new Gson().fromJson(orderV2.getSalesTypeJson(), SalesType.class);
        }

        // The promo controller is opened, read and closed here, so the active promo list is a
        // snapshot taken before the async work starts.
        ControllerPromoV2 controllerPromo = new ControllerPromoV2(getApplication());
        controllerPromo.read();
        ArrayList<ModelPromoV2> listPromo = controllerPromo.getAllPromoActive();
        controllerPromo.close();
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new UtilsPromoAsync().applyPromo(getApplication(), salesType, transactionMultipleIntegrationUtils.getBeanCartItems(orderV2), listPromo, transactionMultipleIntegrationUtils.getCurrentRevision(orderV2.getId(), isFromDb))
                .subscribe(listPromoResultQuarerio -> {
                    // Converts the applied promo cart items back into ModelItemV2 for this order
                    // before calling back; onSuccessApply then stores them on modelOrderV2.
                    callBackPromo.onSuccessApply(OrderViewModel.convertBeanCartItemIntoModelItemV2(getApplication(), listPromoResultQuarerio.getAppliedPromoItems(), orderV2));
                }, throwable -> callBackPromo.onErrorApply(throwable.getMessage()));
    }

    /**
     * Must be called before acceptOrder, rejectOrder, requestDelivery or requestCancelDelivery,
     * which use the manager made here. This view model registers as its listener, so responses
     * reach onSuccessWithData.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(activity).showDialog(true);
    }

    /**
     * Builds the generic online-order action request from the current order. status is null for
     * accept and reject and a named state such as "picked" for the pickup and collected steps.
     * Example: integrationType 0 gives type "grab"; 3 or an unset value gives "online-order".
     */
    private RequestActionOrderGrab buildRequest(boolean isAccept, String status) {
        RequestActionOrderGrab requestActionOrderGrab = new RequestActionOrderGrab();
        requestActionOrderGrab.setServerOrderId(modelOrderV2.getServerId());
        requestActionOrderGrab.setOrderIntegrationId(modelOrderV2.getOrderAlias());
        requestActionOrderGrab.setOnlineOrderStatus(status);
        requestActionOrderGrab.setType(integrationType.getValue() != null && integrationType.getValue() == 0 ? grabKey : "online-order");
        requestActionOrderGrab.setAccepted(isAccept);
        return requestActionOrderGrab;
    }

    /**
     * Request for orders that carry a multiple server ID; accepting and rejecting are sent as the
     * status strings "accepted" and "rejected".
     */
    private RequestActionQuarerioOrder buildRequestQuarerioOrder(boolean isAccept) {
        RequestActionQuarerioOrder requestActionOrderGrab = new RequestActionQuarerioOrder();
        requestActionOrderGrab.setOrderId(modelOrderV2.getServerId());
        requestActionOrderGrab.setOrderMultipleId(modelOrderV2.getMultipleServerId());
        requestActionOrderGrab.setStatus(isAccept ? "accepted" : "rejected");
        return requestActionOrderGrab;

    }

    /**
     * Looks the order up again by its server receipt code in the Quarerio order repository. It
     * returns true only when that stored copy exists and has status 's', and acceptOrder then
     * shows a dialog instead of sending the accept request.
     */
    private boolean isQuarerioOrderTransactionIsPaid() {
        ModelOrderV2 modelOrderV2 = QuarerioOrderRepository.getInstance(getApplication().getApplicationContext())
                .getOrderByReceiptCode(this.modelOrderV2.getReceipCodeServer());
        return modelOrderV2 != null && modelOrderV2.getStatus() == 's';
    }

    /**
     * Bound to the accept button; the click goes straight to acceptOrder.
     */
    @NonNull
    public OnSafeClickListener onClickAccept() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                acceptOrder();
            }
        };
    }

    /**
     * Bound to the reject or cancel button; rejectOrder decides between sending a rejection and
     * opening the cancel dialog.
     */
    @NonNull
    public OnSafeClickListener onClickReject() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                rejectOrder();
            }
        };
    }

    @NonNull
    public OnSafeClickListener onClickShipping() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                showRequestDeliveryConfirmation();
            }
        };
    }

    /**
     * The shipping and collected buttons both open the same decision in
     * showRequestDeliveryConfirmation, which picks the dialog from status and delivery method.
     */
    @NonNull
    public OnSafeClickListener onClickCollected() {
        return new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                showRequestDeliveryConfirmation();
            }
        };
    }

    /**
     * Builds the notes text and appends courier name and phone only when the order has a delivery
     * method; a missing courier value shows as "-". Example: notes "Pedas", a delivery method, no
     * courier name and phone "0812" give "Pedas, Nama Kurir : -, No Hp Kurir : 0812". Without a
     * delivery method the notes come back unchanged, or "" when empty.
     */
    @NonNull
    private String manipulatedNotes(@NonNull ModelDetailGrab modelDetailGrab) {
        String temp_note = modelDetailGrab.getNotes();
        if (TextUtils.isEmpty(temp_note)) {
            temp_note = "";
        }
        String deliveryString = "";
        // generate delivery info to append into notes
        if (!TextUtils.isEmpty(modelDetailGrab.getDeliveryMethod())) {
            deliveryString = "Nama Kurir : " + (TextUtils.isEmpty(modelDetailGrab.getCourierName()) ? "-" : modelDetailGrab.getCourierName());
            deliveryString += ", ";
            deliveryString += "No Hp Kurir : " + (TextUtils.isEmpty(modelDetailGrab.getCourierPhone()) ? "-" : modelDetailGrab.getCourierPhone());
        }
        // append delivery info to original notes
        if (!TextUtils.isEmpty(deliveryString)) {
            temp_note += ", ";
            temp_note += deliveryString;
        }
        return temp_note;
    }

    /**
     * Queues a JobPrint for the order ID on the application's job manager to run in the
     * background.
     */
    private void printKitchenAndReceipt(int orderId, JobPrint.PRINT_TYPE printType) {
        QuarerioApplication.getInstance().getJobManager()
                .addJobInBackground(new JobPrint(printType, orderId, "", false));
    }

    /**
     * The accept button has two roles. If the order is already past the accept step (status 5, 6
     * or 10, or a listed integration type with status 2 or above), it opens the saved order or the
     * transaction history. Otherwise it records ACCEPT_ORDER and sends the accept request.
     * Example: type 0 at status 1 sends the request, while type 0 at status 2 opens a screen.
     */
    public void acceptOrder() {
        // Nothing happens while no status has been posted yet.
        if (status != null && status.getValue() != null) {
            if (status.getValue() == 5 || status.getValue() == 6 || status.getValue() == 10 ||
                    ((integrationType.getValue() != null) && (integrationType.getValue() == 0 || integrationType.getValue() == 1
                            || integrationType.getValue() == 2 || integrationType.getValue() == 3 || integrationType.getValue() == 6
                            || integrationType.getValue() == 4 || integrationType.getValue() == 5 || integrationType.getValue() == 7) &&
                            status.getValue() >= 2)) {
                // Local status 'p' opens TransactionActivity on the saved order. When
                // HelperSetting.isNewVersion is false, the phone or tablet order list opens
                // instead, chosen by the is_phone resource.
                if (modelOrderV2.getStatus() == 'p') {
                    Intent i = new Intent(activity, TransactionActivity.class);
                    i.putExtra("ARG_ACTION", "OPEN_SAVED_ORDER");
                    i.putExtra("ARG_ORDER_ID", modelOrderV2.getId());
                    if (!HelperSetting.isNewVersion) {
                        i = new Intent(activity, NewOrderListActivityV2.class);
                        if (!getApplication().getResources().getBoolean(R.bool.is_phone)) {
                            i = new Intent(activity, NewOrderListActivityTabletV2.class);
                        }
                    }
                    activity.startActivity(i);
                } else {
                    // Any other local status opens transaction history, using the tablet variant
                    // when is_phone is false.
                    Intent i = new Intent(activity, NewTransactionHistoryActivityV2.class);
                    if (!activity.getResources().getBoolean(R.bool.is_phone)) {
                        i = new Intent(activity, NewTransactionHistoryActivityTabletV2.class);
                    }
                    activity.startActivity(i);
                }
            } else {
                // Set before sending so that updateData knows which status to store when the
                // response comes back.
                buttonActions = ButtonActions.ACCEPT_ORDER;
                // Orders with a multiple server ID go through the Quarerio order endpoint, but
                // only while the repository copy is not in status 's'. All other orders use the
                // generic online-order request.
                if (!TextUtils.isEmpty(modelOrderV2.getMultipleServerId())) {
                    if (isQuarerioOrderTransactionIsPaid()) {
                        showDialogQuarerioOrderIsPaid.call();
                    } else {
                        httpConnectionManager.actionQuarerioOrder(buildRequestQuarerioOrder(true));
                    }
                } else {
                    httpConnectionManager.actionOrderGrab(buildRequest(true, null));
                }
            }
        }
    }

    /**
     * Only status 1 sends a rejection, by the same two routes as accepting. For any other posted
     * status the view is asked to show the cancel dialog.
     */
    public void rejectOrder() {
        if (status != null && status.getValue() != null) {
            if (status.getValue() == 1) {
                buttonActions = ButtonActions.REJECT_ORDER;
                if (!TextUtils.isEmpty(modelOrderV2.getMultipleServerId())) {
                    httpConnectionManager.actionQuarerioOrder(buildRequestQuarerioOrder(false));
                } else {
                    httpConnectionManager.actionOrderGrab(buildRequest(false, null));
                }
            } else {
                showDialogCancel.postValue(true);
            }
        }
    }

    /**
     * Creates its own connection manager for this call rather than using the shared one. This view
     * model is still the listener, so the response reaches updateData with READY_FOR_PICKUP and
     * status 12 is stored.
     */
    public void postReadyForPickup() {
        buttonActions = ButtonActions.READY_FOR_PICKUP;
        ((HttpConnectionManager) new HttpConnectionManager().setContext(activity).showDialog(true)
                .setConnectionListener(this)).actionOrderGrab(buildRequest(true, "ready_for_pickup"));
    }

    /**
     * Same pattern for the collected step: the request sends the "picked" state, and updateData
     * stores status 9.
     */
    public void postCollectedDelivery() {
        buttonActions = ButtonActions.REQUEST_COLLECTED;
        ((HttpConnectionManager) new HttpConnectionManager().setContext(activity).showDialog(true)
                .setConnectionListener(this)).actionOrderGrab(buildRequest(true, "picked"));
    }

    /**
     * Loads the order named by the bundle and posts everything the screen shows. The cancel dialog
     * flag and the accept and collect labels are reset first, so a reload starts from the
     * defaults. If no order is found, only those defaults are posted. Throws MapperException when
     * the order cannot be mapped to ModelDetailGrab.
     */
    public void setBundleData(Bundle bundle) throws MapperException {
        this.bundle = bundle;
        showDialogCancel.postValue(false);
        textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.terima_pesanan));
        textButtonCollect.postValue(getApplication().getApplicationContext().getResources().getString(R.string.order_is_ready));

        // Integration type 6 brings the whole order as JSON, and its integration record is fetched
        // by multiple server ID and attached to the parsed order. Other types are read from the
        // local database by ID.
        int orderIntType = bundle.getInt(ListOrderGrabActivity.ORDER_INTEGRATION_TYPE);
        String orderJson = bundle.getString(ListOrderGrabActivity.ORDER_JSON);
        modelOrderV2 = null;
        if (orderIntType == 6 && orderJson != null) {
            TransactionGson transactionGson = new TransactionGson();
            modelOrderV2 = transactionGson.getObjectFromJson(orderJson);
            OrderIntegration integration = orderIntegrationDAO.getByServerID(modelOrderV2.getMultipleServerId());
            modelOrderV2.setOrderIntegration(integration);
        } else {
            modelOrderV2 = daoOrderV2.getOrderById(bundle.getInt(ListOrderGrabActivity.ORDER_ID_KEY));
        }
        if (modelOrderV2 != null) {
            List<ModelItemV2> items;
            // Type-6 orders use the items embedded in the JSON when present; otherwise the items
            // come from the database, excluding cancelled ones.
            if (orderIntType == 6 && modelOrderV2.getItems() != null) {
                items = modelOrderV2.getItems();
            } else {
                items = controllerItem.getItemsByOrderIdAndNotCancelled(modelOrderV2.getId());
            }
            isOrderWithMultipleId.postValue(modelOrderV2.getMultipleServerId() != null);
            // orderData is set synchronously, so the following get returns the freshly mapped
            // detail.
            orderData.set(orderMapper.convertToObject(modelOrderV2));
            ModelDetailGrab modelDetailGrab = orderData.get();
            if (modelDetailGrab != null) {
                statusString.postValue(modelDetailGrab.getStatusString());
                /*Jika order via grab (tipe 0) atau tipe 7 ambil nomor order onlinenya.
                 *Untuk order lainnya ambil receipt codenya*/
                if ((modelDetailGrab.getOrderIntegrationType() == 0
                        || modelDetailGrab.getOrderIntegrationType() == 7)
                        && modelDetailGrab.getOrderAliases() != null
                        && modelDetailGrab.getOrderAliases().length > 0) {
                    // With two or more aliases the second is shown, otherwise the first.
                    if (modelDetailGrab.getOrderAliases().length > 1) {
                        orderAlias.postValue(modelDetailGrab.getOrderAliases()[1]);
                    } else {
                        orderAlias.postValue(modelDetailGrab.getOrderAliases()[0]);
                    }
                } else {
                    orderAlias.postValue(modelDetailGrab.getReceiptCode());
                }
                HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelDetailGrab.getOrderOnlineNumber() : " + modelDetailGrab.getOrderOnlineNumber());
                // A null online number yields an empty label; otherwise the number is formatted
                // with the order_number_label resource.
                if (modelDetailGrab.getOrderOnlineNumber() != null) {
                    orderOnlineNumber.postValue(getApplication().getResources().getString(R.string.order_number_label, modelDetailGrab.getOrderOnlineNumber()));
                } else {
                    orderOnlineNumber.postValue("");
                }
                notes.postValue(manipulatedNotes(modelDetailGrab));
                HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelDetailGrab.getStatus() : " + modelDetailGrab.getStatus());
                HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelDetailGrab.getOrderIntegrationType() : " + modelDetailGrab.getOrderIntegrationType());
                HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelOrderV2.getStatus() : " + modelOrderV2.getStatus());
                status.postValue(modelDetailGrab.getStatus());
                integrationType.postValue(modelDetailGrab.getOrderIntegrationType());

                // Orders already past the accept step (status 5, 6 or 10, or types 1 to 6 with
                // status 2 or above) get an accept label naming the screen that acceptOrder opens:
                // the saved order for local status 'p', history otherwise.
                if (modelDetailGrab.getStatus() == 5 || modelDetailGrab.getStatus() == 6 ||
                        modelDetailGrab.getStatus() == 10 || ((modelDetailGrab.getOrderIntegrationType() == 1 || modelDetailGrab.getOrderIntegrationType() == 2
                        || modelDetailGrab.getOrderIntegrationType() == 3 || modelDetailGrab.getOrderIntegrationType() == 6
                        || modelDetailGrab.getOrderIntegrationType() == 4 || modelDetailGrab.getOrderIntegrationType() == 5) && modelDetailGrab.getStatus() >= 2)) {
                    if (modelOrderV2.getStatus() == 'p') {
                        textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.saved_order_title));
                    } else {
                        textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                        // A type-6 order with local status 'v' is shown as selected in the list,
                        // and its action buttons are hidden.
                        if (modelDetailGrab.getOrderIntegrationType() == 6 && modelOrderV2.getStatus() == 'v') {
                            setSelectedDataOnList.setValue(modelOrderV2);
                            hideActionButtons.call();
                        }
                    }
                } else {
                    // At status 1 the cancel button is labelled as a rejection, matching
                    // rejectOrder, which only rejects at status 1. Later statuses label it as
                    // cancelling the transaction.
                    if (modelDetailGrab.getStatus() == 1) {
                        textButtonCancel.postValue(getApplication().getApplicationContext().getResources().getString(R.string.tolak_pesananan));
                    } else {
                        textButtonCancel.postValue(getApplication().getApplicationContext().getResources().getString(R.string.batalkan_transaksi));
                        // For types 0, 7 and 3 with local status 's', the accept label points to
                        // history. The collect label depends on the type: type 7 gets the
                        // collected text, the others the order-ready text.
                        if ((modelDetailGrab.getOrderIntegrationType() == 0 || modelDetailGrab.getOrderIntegrationType() == 7 || modelDetailGrab.getOrderIntegrationType() == 3) && modelOrderV2.getStatus() == 's') {
                            HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelDetailGrab.getStatus() 2 : " + modelDetailGrab.getStatus());
                            HelperLog.d("[DetailOrderGrabViewModel][setBundleData] modelDetailGrab.getOrderIntegrationType() 2 : " + modelDetailGrab.getOrderIntegrationType());
                            textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                            if (modelDetailGrab.getOrderIntegrationType() == 7) {
                                textButtonCollect.postValue(getApplication().getApplicationContext().getResources().getString(R.string.collected));
                            } else {
                                textButtonCollect.postValue(getApplication().getApplicationContext().getResources().getString(R.string.order_is_ready));
                            }
                        }
                    }
                }
                deliveryMethod.postValue(modelDetailGrab.getDeliveryMethod());
            }
            // itemMapper turns the items into BeanCartItem for listItem; postToAdapter later moves
            // them into the adapter.
            listItem.postValue(itemMapper.convertToObjectList(items));
        }
    }

    /**
     * Builds a list row from an order. If the order carries its own JSON, the row is built from
     * the parsed order, keeping the integration of the order passed in, and the parsed order's
     * JSON strings are copied to the row. The status text starts as DRIVER_ARRIVED. It is replaced
     * from the first integration detail, with dashes removed and trimmed, when that list is
     * non-empty.
     */
    public ItemOrderGrab convertModelOrderToItemGrab(ModelOrderV2 orderV2) {

        ItemOrderGrab itemOrderGrab = new ItemOrderGrab();
        HelperLog.d("OrderGrabToListMapper", "defineObject", "Entity", new Gson().toJson(orderV2));
        if (!TextUtils.isEmpty(orderV2.getOrderJson())) {
            TransactionGson transactionGson = new TransactionGson();
            OrderIntegration orderIntegration = orderV2.getOrderIntegration();
            // The integration is saved before orderV2 is reassigned, because the parsed order
            // replaces the object it came from.
            orderV2 = transactionGson.getObjectFromJson(orderV2.getOrderJson());
            orderV2.setOrderIntegration(orderIntegration);
            itemOrderGrab.setJsonOrder(orderV2.getOrderJson());
            itemOrderGrab.setJsonItems(orderV2.getItemsJson());
        }
        itemOrderGrab.setId(orderV2.getId());
        itemOrderGrab.setReceiptCode(orderV2.getReceiptCode());
        itemOrderGrab.setCreatedAt(orderV2.getTimestamp());
        itemOrderGrab.setOrderAlias(orderV2.getOrderAlias());
        itemOrderGrab.setOrderAliases(orderV2.getOrderAliases());
        itemOrderGrab.setServerId(orderV2.getServerId());
        itemOrderGrab.setStatusString("DRIVER_ARRIVED");
        if (orderV2.getOrderIntegration() != null) {
            itemOrderGrab.setIntegrationId(orderV2.getOrderIntegration().getId());
            itemOrderGrab.setIntegrationType(orderV2.getOrderIntegration().getType());
            if (orderV2.getOrderIntegration().getOrderIntegrationDetails() != null &&
                    orderV2.getOrderIntegration().getOrderIntegrationDetails().size() > 0) {
                itemOrderGrab.setStatus(orderV2.getOrderIntegration().getOrderIntegrationDetails().get(0).getStatus());
                itemOrderGrab.setStatusString(NotificationPayloadGrab.getStatusGrabInt(itemOrderGrab.getStatus()).replace("-", "").trim());
            }
        }
        return itemOrderGrab;
    }

    /**
     * Creates a new empty adapter on every call and keeps it. postToAdapter fills only the last
     * adapter created, so this must run first.
     */
    public OrderCartAdapterV2 getAdapterItems() {
        orderCartAdapterV2 = new OrderCartAdapterV2(getApplication().getApplicationContext(), new ArrayList<>());
        return orderCartAdapterV2;
    }

    /**
     * True only when the posted delivery method is a non-empty string.
     */
    public boolean isDeliveryMethodExist() {
        return deliveryMethod != null && deliveryMethod.getValue() != null && deliveryMethod.getValue().length() > 0;
    }

    /**
     * Pushes the current listItem value into the adapter; before setBundleData's post has been
     * dispatched, that value is still null.
     */
    public void postToAdapter() {
        orderCartAdapterV2.setBeanCartItemList(listItem.getValue());
    }

    @Override
    public void onSuccessWithData(Object data) {
        if (data instanceof ModelUpdateOrder) {
            updateData(((ModelUpdateOrder) data).getData().getUpdatedAt());
        } else if (data instanceof ResponseUpdateQuarerioOrder) {
            updateData(((ResponseUpdateQuarerioOrder) data).getData().getUpdatedAt());
        }
    }

    /**
     * The remaining listener callbacks are empty, so a failed or unauthorized request changes
     * neither the stored order nor the screen.
     */
    @Override
    public void onMessageSuccess(String message) {
    }

    @Override
    public void onSuccessNull() {
    }

    @Override
    public void onError(Object responseError, HttpRequest request) {
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String responseUnauthorize) {

    }

    /**
     * Receives the promo result from applyPromo and replaces the items of whatever order
     * modelOrderV2 holds when the result arrives.
     */
    @Override
    public void onSuccessApply(List<ModelItemV2> list) {
        modelOrderV2.setItems(list);
    }

    /**
     * Failures are only logged, and the order keeps the items it had.
     */
    @Override
    public void onErrorApply(String throwable) {
        HelperLog.d("[applyPromoV2]Error exception" + throwable);
    }

    /**
     * Disposes the pending promo run so its callback cannot reach this view model after it is
     * cleared.
     */
    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }

    /**
     * Sends courier details for a delivery the outlet handles itself. A null or empty name or
     * phone is sent as an empty string. The separate listener passes the same values to
     * updateData, so the screen and the stored delivery JSON receive exactly what was sent.
     */
    public void submitDelivery(@Nullable String courierName, @Nullable String courierPhone) {
        if (TextUtils.isEmpty(courierName)) {
            courierName = "";
        }
        if (TextUtils.isEmpty(courierPhone)) {
            courierPhone = "";
        }

        RequestDelivery requestDelivery = new RequestDelivery();
        requestDelivery.setCourierName(courierName);
        requestDelivery.setCourierPhone(courierPhone);

        buttonActions = ButtonActions.SUBMIT_DELIVERY;

        final String finalCourierName = courierName;
        final String finalCourierPhone = courierPhone;
        // A separate listener is needed here because the courier values have to reach updateData,
        // while the shared listener only gets the updatedAt.
        HttpConnectionManager submitConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setContext(activity).showDialog(true)
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object data) {
                        if (data instanceof ModelUpdateOrder) {
                            updateData(((ModelUpdateOrder) data).getData().getUpdatedAt(),
                                    finalCourierName, finalCourierPhone);
                        }
                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onSuccessNull() {

                    }

                    @Override
                    public void onError(Object responseError, HttpRequest request) {

                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String responseUnauthorize) {

                    }
                });
        submitConnectionManager.actionSubmitDelivery(modelOrderV2.getServerId(), requestDelivery);
    }

    /**
     * Asks the server to arrange delivery with blank courier fields through the shared manager; on
     * success, status 11 is stored.
     */
    public void requestDelivery() {

        RequestDelivery requestDelivery = new RequestDelivery();
        requestDelivery.setCourierName("");
        requestDelivery.setCourierPhone("");

        buttonActions = ButtonActions.REQUEST_DELIVERY;
        httpConnectionManager.actionRequestDelivery(modelOrderV2.getServerId(), requestDelivery);
    }

    /**
     * Same request shape for cancelling a delivery; on success, status 15 is stored.
     */
    public void requestCancelDelivery() {
        RequestDelivery requestDelivery = new RequestDelivery();
        requestDelivery.setCourierName("");
        requestDelivery.setCourierPhone("");

        buttonActions = ButtonActions.REQUEST_CANCEL_DELIVERY;
        httpConnectionManager.actionRequestCancelDelivery(modelOrderV2.getServerId(), requestDelivery);
    }

    /**
     * Chooses which confirmation dialog the shipping and collected buttons open, based only on the
     * posted status, integration type and delivery method. It does nothing until a status has been
     * posted.
     */
    public void showRequestDeliveryConfirmation() {
        Integer orderStatus = status.getValue();
        if (orderStatus == null) {
            return;
        }

        // For these statuses the button offers to cancel the delivery instead of requesting one.
        boolean canCancelDelivery = orderStatus == 3 ||
                orderStatus == 4 ||
                orderStatus == 9 ||
                orderStatus == 11 ||
                orderStatus == 12 ||
                orderStatus == 13 ||
                orderStatus == 14 ||
                orderStatus == 18 ||
                orderStatus == 19 ||
                orderStatus == 20;

        if (!canCancelDelivery) {
            String deliveryMethodValue = deliveryMethod.getValue();
            Integer orderIntegrationTypeValue = integrationType.getValue();

            // Checked in order: type 7 at status 2 opens the collected dialog; any other set type
            // at status 2 with no delivery method opens ready-for-pickup; a "personal" method
            // opens the courier form; everything else requests delivery. Example: type 0, status
            // 2, method "personal" fails the second test and reaches the courier form.
            if (orderIntegrationTypeValue != null && orderIntegrationTypeValue == 7 &&
                    orderStatus == 2) {
                showDialogCollectedDelivery.call();
            } else if (orderIntegrationTypeValue != null &&
                    deliveryMethod.getValue() == null &&
                    orderStatus == 2) {
                showDialogReadyForPickup.call();
            } else if (deliveryMethodValue != null && deliveryMethodValue.equalsIgnoreCase("personal")) {
                showDialogSubmitDelivery.call();
            } else {
                showDialogRequestDelivery.call();
            }
        } else {
            // Before offering a cancel, the latest stored status for this integration is read from
            // the repository. If it is in the list below, the cannot-cancel dialog opens instead.
            // Orders without an integration go straight to the cancel dialog.
            OrderIntegration orderIntegration = modelOrderV2.getOrderIntegration();
            if (orderIntegration != null) {
                OrderRepository orderRepository = OrderRepository.getInstance(getApplication());
                int lastStatus = orderRepository.getLastStatusByIntegrationID(orderIntegration.getId());
                if (lastStatus == 3
                        || lastStatus == 4
                        || lastStatus == 5
                        || lastStatus == 6
                        || lastStatus == 9
                        || lastStatus == 10
                        || lastStatus == 12
                        || lastStatus == 13
                        || lastStatus == 14
                        || lastStatus == 18
                        || lastStatus == 19
                        || lastStatus == 20
                ) {
                    showDialogCannotCancelDelivery.call();
                    return;
                }
            }
            showDialogRequestCancelDelivery.call();
        }
    }

    /**
     * Used for responses without courier data, so the courier fields are passed as null.
     */
    private void updateData(@NonNull String updatedAt) {
        updateData(updatedAt, null, null);
    }

    /**
     * Applies a successful action locally. It inserts an integration detail row with the server's
     * time and the status for buttonActions. Only if that insert succeeds does it update the
     * order, the detail model and every posted field. It requires modelOrderV2 to carry an order
     * integration, whose ID the row is linked to.
     */
    private void updateData(@NonNull String updatedAt, @Nullable String courierName, @Nullable String courierPhone) {
        if (buttonActions == null) {
            return; // not processed
        }

        OrderIntegrationDetailDAO orderIntegrationDetailDAO = new OrderIntegrationDetailDAO(getApplication().getApplicationContext());
        OrderIntegrationDetail orderIntegrationDetail = new OrderIntegrationDetail();
        orderIntegrationDetail.setCreatedAt(DateUtils2.parseIso(updatedAt));
        orderIntegrationDetail.setIntegrationId(modelOrderV2.getOrderIntegration().getId());

        // Stored statuses: accept 2, reject 10, request delivery 11, cancel delivery 15, submit
        // delivery and collected 9, ready for pickup 12.
        switch (buttonActions) {
            case ACCEPT_ORDER:
                orderIntegrationDetail.setStatus(2);
                break;
            case REJECT_ORDER:
                orderIntegrationDetail.setStatus(10);
                break;
            case REQUEST_DELIVERY:
                orderIntegrationDetail.setStatus(11);
                break;
            case REQUEST_CANCEL_DELIVERY:
                orderIntegrationDetail.setStatus(15);
                break;
            case SUBMIT_DELIVERY:
                orderIntegrationDetail.setStatus(9);
                break;
            case REQUEST_COLLECTED:
                orderIntegrationDetail.setStatus(9);
                break;
            case READY_FOR_PICKUP:
                orderIntegrationDetail.setStatus(12);
                break;
        }

        // If insert returns -1, no row was written and no local state changes.
        if (orderIntegrationDetailDAO.insert(orderIntegrationDetail) != -1) {

            ModelDetailGrab modelDetailGrab = orderData.get();
            if (modelDetailGrab == null) {
                return;
            }
            switch (buttonActions) {
                case ACCEPT_ORDER:

                    // A multiple-ID order is also saved as a local transaction when accepted. If
                    // no order with this server ID is stored, a new one is created; otherwise the
                    // stored one is merged with the incoming data. applyPromo starts with isFromDb
                    // matching that case, and then the transaction is built and written.
                    modelDetailGrab.setStatus(2);
                    // jika order dari quarerio order, simpan sebagai transaksi
                    if (!TextUtils.isEmpty(modelOrderV2.getMultipleServerId())) {
                        ModelOrderV2 orderQuarerio = null;
                        if (!TextUtils.isEmpty(modelOrderV2.getServerId())) {
                            orderQuarerio = daoOrderV2.getOrderByServerId(modelOrderV2.getServerId());
                        }

                        if (orderQuarerio == null) {

                            modelOrderV2 = transactionMultipleIntegrationUtils.setOrder(null, modelOrderV2);
                            applyPromo(modelOrderV2, false, this);
                            modelOrderV2 = transactionMultipleIntegrationUtils.buildQuarerioOrderTransaction(modelOrderV2);
                            daoOrderV2.createWholeOrder(modelOrderV2);
                        } else {
                            modelOrderV2 = transactionMultipleIntegrationUtils.setOrder(orderQuarerio, modelOrderV2);
                            applyPromo(modelOrderV2, true, this);
                            modelOrderV2 = transactionMultipleIntegrationUtils.buildQuarerioOrderTransaction(modelOrderV2);
                            daoOrderV2.updateWholeOrder(modelOrderV2, true);
                        }

                        // Take-away is read from the sales type parsed in applyPromo: the mode
                        // must be "digiresto" and the second " - " part of the name must be "Take
                        // Away". Example: "Resto - Take Away" splits into two parts and gives
                        // true; "Resto" alone stays false.
                        isTakeAway.postValue(false);
                        if (salesType != null) {
                            String[] salesTypeSection = salesType.getName().split(" - ");
                            if (salesTypeSection.length > 1 && salesType.getMode().equalsIgnoreCase("digiresto") && salesTypeSection[1].equalsIgnoreCase("Take Away")) {
                                isTakeAway.postValue(true);
                            }
                        }
                    } else {
                        // Orders without a multiple ID are only updated in place.
                        daoOrderV2.updateOrder(modelOrderV2);
                    }
                    // With online-order printing on, the accepted order goes to the kitchen and its receipt (a saved one its bill).
                    if (HelperSetting.isGrabPrintEnabled(getApplication()) || HelperSetting.isOnlineOrderPrintEnabled(getApplication())) {
                        printKitchenAndReceipt(modelOrderV2.getId(), modelOrderV2.getStatus() == 'p' ? JobPrint.PRINT_TYPE.KITCHEN_AND_BILL : JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT);
                    }
                    buttonActionsLiveData.postValue(ButtonActions.ACCEPT_ORDER);
                    // Jika status current order nya = p, berarti texbutton setelah diklik edit nya dari saved order event
                    if (modelOrderV2.getStatus() == 'p') {
                        textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.saved_order_title));
                    } else {
                        textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    }
                    break;
                case REJECT_ORDER:
                    // A rejection sets the local order to 'v' and marks it uploaded before saving,
                    // then mirrors it into the Quarerio order repository. If mapping fails, the
                    // stack trace is printed and an empty MultipleTransactionsIntegration is
                    // passed on.
                    modelDetailGrab.setStatus(10);
                    modelOrderV2.setStatus('v');
                    modelOrderV2.setUploaded(true);
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.REJECT_ORDER);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    BaseMapper<ModelOrderV2, MultipleTransactionsIntegration> multipleTransactionsIntegrationMapper = new MultipleTransactionsIntegrationMapper();
                    MultipleTransactionsIntegration integration = new MultipleTransactionsIntegration();
                    try {
                        integration = multipleTransactionsIntegrationMapper.convertToObject(modelOrderV2);
                    } catch (MapperException e) {
                        e.printStackTrace();
                    }
                    QuarerioOrderRepository.getInstance(getApplication().getApplicationContext())
                            .updateMultipleTransaction(integration);
                    break;
                case REQUEST_DELIVERY:
                    // The delivery steps write the order as it is and move the shown status to the
                    // number of the action.
                    modelDetailGrab.setStatus(11);
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.REQUEST_DELIVERY);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    break;
                case REQUEST_CANCEL_DELIVERY:
                    modelDetailGrab.setStatus(15);
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.REQUEST_CANCEL_DELIVERY);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    break;
                case SUBMIT_DELIVERY:
                    // The shown status becomes 5 while the stored row holds 9. Courier name and
                    // phone go into the detail model and the order's delivery JSON. That JSON is
                    // only rewritten when it parses and reserializes to non-empty text.
                    modelDetailGrab.setStatus(5);
                    modelDetailGrab.setCourierName(courierName);
                    modelDetailGrab.setCourierPhone(courierPhone);
                    if (!TextUtils.isEmpty(modelOrderV2.getDeliveryJson())) {
                        Delivery delivery = new Gson().fromJson(modelOrderV2.getDeliveryJson(), Delivery.class);
                        if (delivery != null) {
                            delivery.setCourierName(courierName);
                            delivery.setCourierPhone(courierPhone);
                            String json = new Gson().toJson(delivery);
                            if (!TextUtils.isEmpty(json)) {
                                modelOrderV2.setDeliveryJson(json);
                            }
                        }
                    }
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.SUBMIT_DELIVERY);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    break;
                case REQUEST_COLLECTED:
                    modelDetailGrab.setStatus(9);
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.REQUEST_COLLECTED);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    break;
                case READY_FOR_PICKUP:
                    modelDetailGrab.setStatus(12);
                    daoOrderV2.updateOrder(modelOrderV2);
                    buttonActionsLiveData.postValue(ButtonActions.READY_FOR_PICKUP);
                    textButtonAccept.postValue(getApplication().getApplicationContext().getResources().getString(R.string.history_transaction_label));
                    break;
            }
            // After any action, the status text, labels, alias, notes and flags are reposted from
            // the updated detail model. The cancel label always becomes the transaction-cancel
            // text.
            modelDetailGrab.setStatusString(NotificationPayloadGrab.getStatusGrabInt(modelDetailGrab.getStatus()));
            orderData.set(modelDetailGrab);
            textButtonCancel.postValue(getApplication().getApplicationContext().getResources().getString(R.string.batalkan_transaksi));
            // Here the status text is posted with dashes removed and trimmed, as
            // convertModelOrderToItemGrab also does.
            statusString.postValue(modelDetailGrab.getStatusString().replace("-", "").trim());
            //Jika order via grab (tipe 0) atau tipe 7 ambil nomor order onlinenya. Untuk order lainnya ambil receipt codenya
            if ((modelDetailGrab.getOrderIntegrationType() == 0
                    || modelDetailGrab.getOrderIntegrationType() == 7)
                    && modelDetailGrab.getOrderAliases() != null
                    && modelDetailGrab.getOrderAliases().length > 0) {
                if (modelDetailGrab.getOrderAliases().length > 1) {
                    orderAlias.postValue(modelDetailGrab.getOrderAliases()[1]);
                } else {
                    orderAlias.postValue(modelDetailGrab.getOrderAliases()[0]);
                }

            } else {
                orderAlias.postValue(modelDetailGrab.getReceiptCode());

            }
            notes.postValue(manipulatedNotes(modelDetailGrab));
            status.postValue(modelDetailGrab.getStatus());
            integrationType.postValue(modelDetailGrab.getOrderIntegrationType());
            deliveryMethod.postValue(modelDetailGrab.getDeliveryMethod());

            // A voided multiple-ID order, as left by a rejection, is selected in the list and its
            // buttons are hidden; setValue requires the main thread here.
            if (!TextUtils.isEmpty(modelOrderV2.getMultipleServerId()) && modelOrderV2.getStatus() == 'v') {
                setSelectedDataOnList.setValue(modelOrderV2);
                hideActionButtons.call();
            }
        }
    }

    /**
     * One value per request that updateData can complete; each maps there to the status number
     * stored and shown.
     */
    public enum ButtonActions {
        ACCEPT_ORDER, REJECT_ORDER, REQUEST_DELIVERY, REQUEST_CANCEL_DELIVERY, SUBMIT_DELIVERY,
        REQUEST_COLLECTED, READY_FOR_PICKUP
    }

}
