/*
 * Shows order alerts for delivery and online-order integrations as system overlay windows drawn
 * above the current activity, and sends the cashier's accept or decline of an order to the server
 * and the local database. grabPushAlertNotification inflates a top banner whose text and colour
 * come from setData, while grabPushAlertPopupOrder shows a full-screen pager of order cards whose
 * adapter calls back into acceptOrder, declineOrder and onDone. Accept and decline send a request
 * through HttpConnectionManager; on success they remove the card, write the result locally through
 * updateData or updateDataMultiples, and open the order list once no card is left. The one
 * instance from getInstance owns the single overlay view, its window manager and the countdown
 * timer, and clearAllAlertDisplay detaches these before another overlay is inflated. The static
 * allowShowing flag stops banners from replacing an open card popup.
 */
package com.quarerio.pos.newpos.notificationmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.viewmodel.OrderViewModel;
import com.quarerio.pos.newpos.adapter.recycler.AdapterPopupGrabOrder;
import com.quarerio.pos.newpos.callback.CallbackDeletePopup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.mapper.transaction.integration.MultipleTransactionsIntegrationMapper;
import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.model.request.RequestActionQuarerioOrder;
import com.quarerio.pos.newpos.data.source.remote.api.transactionmultiple.response.ResponseUpdateQuarerioOrder;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.grab.ModelUpdateOrder;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.grab.RequestActionOrderGrab;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;
import com.quarerio.pos.newpos.utils.CommonUtils;
import com.quarerio.pos.newpos.utils.TransactionMultipleIntegrationUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.utils.UtilsPromoAsync;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.util.DateUtils2;

import com.google.gson.Gson;

/**
 * Implements CallbackDeletePopup so the card adapter can report accept, decline and done actions,
 * and CallBackPromo so promo results from applyPromo are written back into newOrder. All state
 * lives in the single instance, so every overlay and pending request shares the same fields.
 */
public class QuarerioNotificationManager implements CallbackDeletePopup, TransactionMultipleIntegrationUtils.CallBackPromo {
    /**
     * Action bar height in pixels, cached across instances; zero means not yet resolved, and
     * getActionBarSize fills it from the current activity theme.
     */
    private static int mActionBarSize = 0;

    /**
     * Lazily created by getInstance; the private constructor keeps callers on that one instance.
     */
    private static QuarerioNotificationManager mInstance;
    /**
     * Request code passed to startActivityForResult when the overlay permission screen is opened.
     */
    private final int REQUEST_DRAW_OVER_APPS = 1321;
    /**
     * Replaced on every acceptOrder or declineOrder call, each with its own listener bound to that
     * call's ids and position.
     */
    private HttpConnectionManager httpConnectionManager;
    /**
     * Used only for LAST_TWO_MINUTES_ORDER banners; non-null means a countdown is live, so a new
     * payload of that type is stacked instead of starting a second timer. clearAllAlertDisplay
     * cancels and nulls it.
     */
    public CountDownTimer countDownTimer;
    /**
     * The activity the overlays were built from, taken from ActivityHolder each time an alert is
     * shown and used by later callbacks for database and network access.
     */
    private Activity activity;
    private WindowManager mWindowManager;
    private LayoutInflater inflater;
    /**
     * The one overlay view currently attached, banner or popup; both show methods clear it first,
     * so at most one is added at a time.
     */
    private View layoutAlert;
    /**
     * Window layout built again by each show method; the banner uses WRAP_CONTENT height, the
     * popup fills the screen.
     */
    private WindowManager.LayoutParams params;
    public RecyclerListener recyclerListener;
    /**
     * Card adapter for the popup; non-null means a popup is open, which makes new payloads append
     * a card and keeps onDone active.
     */
    private AdapterPopupGrabOrder adapterPopupGrabOrder;
    /**
     * Card index from the most recent accept or decline call.
     */
    private int position;
    /**
     * Card list and page indicator inside the popup view, nulled together with the adapter when
     * the last card is removed.
     */
    private RecyclerView listOrder;
    private ScrollingPagerIndicator scrollingPagerIndicator;
    /**
     * Transaction codes waiting for confirmation; the stacked banner shows its size, and accept or
     * decline removes the code once the server answers.
     */
    private List<String> countOrder = new ArrayList<>();
    /**
     * Working copy of the order being written by updateDataMultiples; onSuccessApply replaces its
     * items, so the promo callback and the later build step use the same object.
     */
    private ModelOrderV2 newOrder = new ModelOrderV2();

    /**
     * Push type codes carried in NotificationPayloadGrab.getType(); setData only acts on
     * NEW_ORDER, UPDATE_STATUS_ORDER, PENDING_ORDERS and LAST_TWO_MINUTES_ORDER, and other codes
     * leave the banner text as inflated.
     */
    public interface GRAB_PUSH_TYPE {
        int NEW_ORDER = 1;
        int UPDATE_STATUS_ORDER = 2;
        int LAST_TWO_MINUTES_ORDER = 3;
        int LAST_ONE_MINUTES_ORDER = 4;
        int FAILED_ORDER = 5;
        int FINISH_ORDER = 6;
        int PENDING_ORDERS = 7;
    }

    /**
     * Status strings as carried in payloads; ORDER_NEED_CONFIRMATION and
     * STACK_ORDER_NEED_CONFIRMATION hold values that differ from their constant names, so compare
     * against the constants, not the names.
     */
    public interface GRAB_STATUS {
        String SUBMITTED = "SUBMITTED";
        String ACCEPTED = "ACCEPTED";
        String DRIVER_ALLOCATED = "DRIVER_ALLOCATED";
        String DRIVER_ARRIVED = "DRIVER_ARRIVED";
        String COLLECTED = "COLLECTED";
        String DELIVERED = "DELIVERED";
        String CANCELLED = "CANCELLED";
        String ORDER_NEED_CONFIRMATION = "ORDER_CONFIRMATION";
        String STACK_ORDER_NEED_CONFIRMATION = "STACK_ORDER_CONFIRMATION";
        String BOOKING = "BOOKING";
        String READY_FOR_PICKUP = "READY_FOR_PICKUP";
        String OUT_FOR_PICKUP = "OUT_FOR_PICKUP";
        String OUT_FOR_DELIVERY = "OUT_FOR_DELIVERY";
        String FAILED = "FAILED";
        String DELIVERY_CANCELLED = "DELIVERY_CANCELLED";
        String DELIVERY_REJECTED = "DELIVERY_REJECTED";
        String NO_DRIVER = "NO_DRIVER";
        String ON_HOLD = "ON_HOLD";
        String IN_RETURN = "IN_RETURN";
        String RETURNED = "RETURNED";
    }

    /**
     * Numeric status codes that do not follow declaration order (COLLECTED is 9, FAILED 10,
     * BOOKING 11), so a code must be looked up by name and never derived from position. updateData
     * writes 2 and 10, the values of ORDER_ACCEPTED and FAILED.
     */
    public interface GRAB_STATUS_NUMBER {
        int SUBMITTED = 1;
        int ORDER_ACCEPTED = 2;
        int DRIVER_ALLOCATED = 3;
        int DRIVER_ARRIVED = 4;
        int COLLECTED = 9;
        int DELIVERED = 5;
        int CANCELLED = 6;
        int ORDER_NEED_CONFIRMATION = 7;
        int STACK_ORDER_NEED_CONFIRMATION = 8;
        int BOOKING = 11;
        int FAILED = 10;
        int READY_FOR_PICKUP = 12;
        int OUT_FOR_PICKUP = 13;
        int OUT_FOR_DELIVERY = 14;
        int DELIVERY_CANCELLED = 15;
        int DELIVERY_REJECTED = 16;
        int NO_DRIVER = 17;
        int ON_HOLD = 18;
        int IN_RETURN = 19;
        int RETURNED = 20;
    }

    /**
     * Installs a do-nothing RecyclerListener so the card adapter always receives a non-null
     * listener; its getResultBefore returns null.
     */
    private QuarerioNotificationManager() {
        recyclerListener = new RecyclerListener() {
            @Override
            public void showDialogError() {

            }

            @Override
            public void notifyData(int position) {

            }

            @Override
            public ArrayList<String> getResultBefore() {
                return null;
            }

            @Override
            public void onItemClick(Object object) {

            }
        };
    }

    /**
     * Request for the Grab endpoint: type 0 maps to "grab" and any other value, such as 1 or 6,
     * maps to "online-order".
     */
    private RequestActionOrderGrab buildRequest(String ID, String transactionCode, int type, boolean accepted) {
        RequestActionOrderGrab request = new RequestActionOrderGrab();
        request.setServerOrderId(ID);
        request.setOrderIntegrationId(transactionCode);
        request.setType(type == 0 ? "grab" : "online-order");
        request.setAccepted(accepted);
        return request;
    }

    /**
     * Request for the multiple-transaction endpoint; the boolean becomes the status string
     * "accepted" or "rejected".
     */
    private RequestActionQuarerioOrder buildRequestQuarerioOrder(String ID, String multipleID, boolean accepted) {
        RequestActionQuarerioOrder request = new RequestActionQuarerioOrder();
        request.setOrderId(ID);
        request.setOrderMultipleId(multipleID);
        request.setStatus(accepted ? "accepted" : "rejected");
        return request;
    }

    /**
     * Reads android.R.attr.actionBarSize from the activity theme with 0 as the fallback and
     * recycles the TypedArray as the API requires. Because the cache test is on zero, a theme
     * without that attribute is read again on every call.
     */
    private void getActionBarSize() {
        if (mActionBarSize == 0) {
            TypedArray styledAttributes = activity.getTheme().obtainStyledAttributes(
                    new int[]{
                            android.R.attr.actionBarSize
                    });
            mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static QuarerioNotificationManager getInstance() {
        if (mInstance == null) {
            mInstance = new QuarerioNotificationManager();
        }
        return mInstance;
    }

    /**
     * Removes one card and, once the adapter list is empty, drops the adapter, list and indicator
     * references, clears the overlay and reopens banners by setting allowShowing. With no adapter
     * it only clears whatever overlay is shown.
     */
    private void removeItemAdapter(int position) {
        HelperLog.d("QuarerioNotificationManager", "removeItemAdapter", "", String.valueOf(adapterPopupGrabOrder));
        if (adapterPopupGrabOrder != null) {
            HelperLog.d("QuarerioNotificationManager", "removeItemAdapter", "position", String.valueOf(position));
            HelperLog.d("QuarerioNotificationManager", "removeItemAdapter", "item count", String.valueOf(adapterPopupGrabOrder.getItemCount()));
            HelperLog.d("QuarerioNotificationManager", "removeItemAdapter", "item size", String.valueOf(adapterPopupGrabOrder.getListItem().size()));
            // A position of -1 skips removal but still lets the empty check below close the popup.
            if (position != -1)
                adapterPopupGrabOrder.removeAt(position);

            // Dropping the adapter reference lets the next grabPushAlertPopupOrder build a new
            // overlay and lets validMovePage open the order list.
            if (adapterPopupGrabOrder.getListItem() != null && adapterPopupGrabOrder.getListItem().size() == 0) {
                adapterPopupGrabOrder = null;
                listOrder = null;
                scrollingPagerIndicator = null;
                clearAllAlertDisplay();
                allowShowing = true;
            }
        } else {
            clearAllAlertDisplay();
        }
    }

    /**
     * Fills the banner for one payload: parses the payload JSON into a ModelOrderV2 and, by push
     * type, sets the text, shows the close icon or starts the countdown. Called through
     * runOnUiThread because it touches views and may create a CountDownTimer.
     */
    private void setData(NotificationPayloadGrab payloadGrab, TextView notif, ImageView close, LinearLayout root) {
        String jsonData = payloadGrab.getJsonData();
        ModelOrderV2 modelOrderV2 = new Gson().fromJson(jsonData, ModelOrderV2.class);
        switch (payloadGrab.getType()) {
            case GRAB_PUSH_TYPE.NEW_ORDER:
                // The "$" sits at index 13: "Pesanan" takes 0 to 6, a space 7, "dari" 8 to 11 and
                // a space 12, so the span set below over 13 to 14 covers exactly that character.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable("Pesanan dari $ telah masuk");

                // Default logo when the order has no integration; the branches below choose by
                // integration type 0, 1, 2 or 3, 6, and anything else.
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_grab_colored);
                if (modelOrderV2.getOrderIntegration() != null) {
                    if (modelOrderV2.getOrderIntegration().getType() == 0) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_grab_colored);
                    } else if (modelOrderV2.getOrderIntegration().getType() == 1) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_quarerio_prime_colored);
                    } else if (modelOrderV2.getOrderIntegration().getType() == 2 || modelOrderV2.getOrderIntegration().getType() == 3) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_digiresto_red_logo);
                    } else if (modelOrderV2.getOrderIntegration().getType() == 6) {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_pawoonorder_logo);
                    } else {
                        drawable = ContextCompat.getDrawable(activity, R.drawable.ic_order_online_colored);
                    }
                }

                // The "$" placeholder in the text is replaced by the integration logo
                if (drawable != null) {
                    drawable.setFilterBitmap(true);
                    // Tints the logo white with SRC_ATOP, which keeps its alpha shape, and sets
                    // bounds from the intrinsic size because an ImageSpan draws nothing without
                    // bounds.
                    drawable.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_ATOP);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // ALIGN_BASELINE places the resized logo on the text baseline in place of the
                    // placeholder character.
                    spannable.setSpan(new ImageSpan(UtilsLayout.resizeImage(drawable), ImageSpan.ALIGN_BASELINE), 13, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                notif.setText(spannable);
                break;
            case GRAB_PUSH_TYPE.UPDATE_STATUS_ORDER:
                close.setVisibility(View.VISIBLE);
                // Html.fromHtml bolds the transaction code; the status words come from
                // getStatusGrabString.
                notif.setText(Html.fromHtml("Pesanan <b>" + payloadGrab.getTransactionCode() + "</b> " + NotificationPayloadGrab.getStatusGrabString(payloadGrab.getStatus())));
                break;
            case GRAB_PUSH_TYPE.PENDING_ORDERS:
                close.setVisibility(View.VISIBLE);
                notif.setText(Html.fromHtml("<b>" + payloadGrab.getTransactionCode() + "</b> pesanan masuk"));
                break;
            case GRAB_PUSH_TYPE.LAST_TWO_MINUTES_ORDER:
                // A red background marks an order whose confirmation time is running out.
                root.setBackgroundColor(ContextCompat.getColor(activity, R.color.red_notification));
                // First timed payload: start a new code list and a two-minute countdown, 120000 ms
                // ticking every 1000 ms.
                if (countDownTimer == null) {
                    countOrder = new ArrayList<>();
                    countOrder.add(payloadGrab.getTransactionCode());
                    countDownTimer = new CountDownTimer(120000L, 1000L) {
                        @Override
                        public void onTick(long millis) {
                            HelperLog.d("QuarerioNotificationManager", "onFinish", "", new Gson().toJson(countOrder));
                            Log.d("log-debug", "onTick: " + new SimpleDateFormat("mm:ss:SS").format(new Date(millis)));
                            // Formats the remaining milliseconds as minutes and seconds in UTC so
                            // the local offset does not shift them: 95000 ms gives 01:35, where a
                            // +05:30 zone would show 31:35.
                            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
                            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            notif.setText(Html.fromHtml("Pesanan <b>" + payloadGrab.getTransactionCode() + "</b> " + NotificationPayloadGrab.getStatusGrabString(payloadGrab.getStatus()) + " " + timeFormat.format(new Date(millis))));
                        }

                        @Override
                        public void onFinish() {
                            // When the two minutes end, the code leaves countOrder, the banner is
                            // removed and the field is nulled so the next timed payload starts a
                            // new countdown.
                            HelperLog.d("QuarerioNotificationManager", "onFinish", "", new Gson().toJson(countOrder));
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countOrder.remove(payloadGrab.getTransactionCode());
                                clearAllAlertDisplay();
                                countDownTimer = null;
                            }
                        }
                    }.start();
                } else {
                    // A countdown already exists: it is stopped, the new code is added, and the
                    // banner switches to a count, so two codes show "2 Pesanan" followed by the
                    // stacked status text.
                    countDownTimer.cancel();
                    countOrder.add(payloadGrab.getTransactionCode());
                    notif.setText(Html.fromHtml("<b>" + countOrder.size() + " Pesanan</b> " + NotificationPayloadGrab.getStatusGrabString(GRAB_STATUS.STACK_ORDER_NEED_CONFIRMATION)));
                }
                break;
        }
    }

    /**
     * Parses the payload into an order with 60000 ms left and appends it to the card adapter,
     * creating the horizontal paging list on first use. Returns true only when the adapter was
     * created here, which tells the caller to add the window.
     */
    private boolean setDataOrder(NotificationPayloadGrab payloadGrab, RecyclerView recyclerView, ScrollingPagerIndicator scrollingPagerIndicator) {
        String jsonData = payloadGrab.getJsonData();
        ModelOrderV2 modelOrderV2 = new Gson().fromJson(jsonData, ModelOrderV2.class);
        modelOrderV2.setTimeLeft(60000L);
        boolean firstTime = false;
        if (adapterPopupGrabOrder == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            SnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper throws IllegalStateException when the RecyclerView already has a
            // fling listener; the exception is swallowed so setup continues.
            try {
                snapHelper.attachToRecyclerView(recyclerView);
            } catch (IllegalStateException e) {
            }
            HelperLog.d("QuarerioNotificationManager", "setDataOrder", "First Add", "");
            adapterPopupGrabOrder = new AdapterPopupGrabOrder(new ArrayList<>(), recyclerListener, this, activity);
            adapterPopupGrabOrder.addItem(modelOrderV2);
            firstTime = true;
        } else {
            HelperLog.d("QuarerioNotificationManager", "setDataOrder", "Only Add", "");
            adapterPopupGrabOrder.addItem(modelOrderV2);
        }

        // Adapter and indicator are bound only once per RecyclerView; later calls just add items
        // to the same adapter.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapterPopupGrabOrder);
            scrollingPagerIndicator.attachToRecyclerView(recyclerView);
        }
        return firstTime;
    }

    /**
     * Shows the debugging panel and wires each button to send a fixed sample payload with code
     * GRAB-1021023 through the same entry points a push uses, so each banner type can be checked
     * by hand.
     */
    private void setDebugComponent(View v) {
        LinearLayout layout = v.findViewById(R.id.holder_debugging);
        layout.setVisibility(View.VISIBLE);
        Button newOrder = v.findViewById(R.id.newOrder);
        Button driverAssign = v.findViewById(R.id.driverAssign);
        Button takeOrder = v.findViewById(R.id.driverTake);
        Button driverDelivery = v.findViewById(R.id.driverDelivery);
        Button driverSuccessDelivery = v.findViewById(R.id.driverSuccess);
        Button orderTimeout = v.findViewById(R.id.orderTimeout);
        Button orderTimeout2 = v.findViewById(R.id.orderTimeout2);

        newOrder.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.NEW_ORDER, "GRAB-1021023", GRAB_STATUS.SUBMITTED, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        driverAssign.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.UPDATE_STATUS_ORDER, "GRAB-1021023", GRAB_STATUS.ACCEPTED, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        takeOrder.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.UPDATE_STATUS_ORDER, "GRAB-1021023", GRAB_STATUS.DRIVER_ALLOCATED, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        driverDelivery.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.UPDATE_STATUS_ORDER, "GRAB-1021023", GRAB_STATUS.DRIVER_ARRIVED, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        driverSuccessDelivery.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.UPDATE_STATUS_ORDER, "GRAB-1021023", GRAB_STATUS.DELIVERED, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        orderTimeout.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.LAST_TWO_MINUTES_ORDER, "GRAB-1021023", GRAB_STATUS.ORDER_NEED_CONFIRMATION, null);
            grabPushAlertNotification(notificationPayloadGrab);
        });

        // This button goes to the card popup instead of the banner, with no status set.
        orderTimeout2.setOnClickListener(view -> {
            NotificationPayloadGrab notificationPayloadGrab = new NotificationPayloadGrab(GRAB_PUSH_TYPE.LAST_ONE_MINUTES_ORDER, "GRAB-1021023", null, null);
            grabPushAlertPopupOrder(notificationPayloadGrab);
        });
    }

    /**
     * Records the server's accept or decline of a Grab order: finds the local order by server id
     * and inserts an integration detail stamped with the server's update time. Nothing is written
     * when the order or its integration is missing.
     */
    private void updateData(String ID, String updateAt, boolean accepted) {
        DaoOrderV2 dao = new DaoOrderV2(activity);
        OrderIntegrationDetailDAO detailDAO = new OrderIntegrationDetailDAO(activity);
        ModelOrderV2 result = dao.getOrderWithIntegrationByServerId(ID);
        if (result != null && result.getOrderIntegration() != null) {
            OrderIntegrationDetail orderIntegrationDetail = new OrderIntegrationDetail();
            orderIntegrationDetail.setCreatedAt(DateUtils2.parseIso(updateAt));
            orderIntegrationDetail.setIntegrationId(result.getOrderIntegration().getId());
            // Accepted stores status 2; declined stores 10, marks the order 'v' and uploaded, and
            // saves it before the detail row is inserted.
            if (accepted) orderIntegrationDetail.setStatus(2);
            else {
                orderIntegrationDetail.setStatus(10);
                result.setStatus('v');
                result.setUploaded(true);
                dao.updateOrder(result);
            }
            detailDAO.insert(orderIntegrationDetail);
        }
    }

    /**
     * Same job for multiple-transaction orders, keyed by the multiple server id. The order is
     * rebuilt from its stored order JSON when present, then inserted or updated in full when
     * accepted, or saved and sent to QuarerioOrderRepository when declined.
     */
    private void updateDataMultiples(String serverID, String updateAt, boolean accepted) {
        DaoOrderV2 dao = new DaoOrderV2(activity);
        OrderIntegrationDetailDAO detailDAO = new OrderIntegrationDetailDAO(activity);
        TransactionMultipleIntegrationUtils transactionMultipleUtils = TransactionMultipleIntegrationUtils.getInstance(activity);
        ModelOrderV2 result = dao.getOrderMultipleIntegrationByMultipleServerId(serverID);
        if (result != null) {
            // newOrder is the shared field so onSuccessApply can write promo items into this same
            // object.
            newOrder = result;
            if (!TextUtils.isEmpty(result.getOrderJson())) {
                TransactionGson transactionGson = new TransactionGson();
                // The integration is taken from the database row, overriding whatever the parsed
                // JSON held.
                newOrder = transactionGson.getObjectFromJson(result.getOrderJson());
                newOrder.setOrderIntegration(result.getOrderIntegration());
            }

            if (newOrder.getOrderIntegration() != null) {
                OrderIntegrationDetail orderIntegrationDetail = new OrderIntegrationDetail();
                orderIntegrationDetail.setCreatedAt(DateUtils2.parseIso(updateAt));
                orderIntegrationDetail.setIntegrationId(newOrder.getOrderIntegration().getId());

                if (accepted) orderIntegrationDetail.setStatus(2);
                else {
                    orderIntegrationDetail.setStatus(10);
                    newOrder.setStatus('v');
                    newOrder.setUploaded(true);
                }
                detailDAO.insert(orderIntegrationDetail);
            }
            // No local order with that server id means insert, otherwise update. applyPromo runs
            // between setOrder and buildQuarerioOrderTransaction because its callback writes items
            // into newOrder.
            if (accepted) {
                ModelOrderV2 result2 = null;
                // Without a server id no lookup is made and the order is treated as new.
                if (!TextUtils.isEmpty(newOrder.getServerId())) {
                    result2 = dao.getOrderByServerId(newOrder.getServerId());
                }
                if (result2 == null) { // insert
                    newOrder = transactionMultipleUtils.setOrder(null, newOrder);
                    applyPromo(newOrder, false, transactionMultipleUtils, QuarerioNotificationManager.this);
                    newOrder = transactionMultipleUtils.buildQuarerioOrderTransaction(newOrder);
                    dao.createWholeOrder(newOrder);
                } else { // update
                    newOrder = transactionMultipleUtils.setOrder(result2, newOrder);
                    applyPromo(newOrder, true, transactionMultipleUtils, QuarerioNotificationManager.this);
                    newOrder = transactionMultipleUtils.buildQuarerioOrderTransaction(newOrder);
                    dao.updateWholeOrder(newOrder, true);
                }
            } else {
                // Declined: only the order row is updated, then the order is mapped for the remote
                // update. If mapping throws MapperException, the stack trace is printed and the
                // blank MultipleTransactionsIntegration created above is sent.
                dao.updateOrder(newOrder);
                BaseMapper<ModelOrderV2, MultipleTransactionsIntegration> multipleTransactionsIntegrationBaseMapper = new MultipleTransactionsIntegrationMapper();
                MultipleTransactionsIntegration multipleTransactionsIntegration = new MultipleTransactionsIntegration();
                try {
                    multipleTransactionsIntegration = multipleTransactionsIntegrationBaseMapper.convertToObject(newOrder);
                } catch (MapperException e) {
                    e.printStackTrace();
                }

                QuarerioOrderRepository quarerio = QuarerioOrderRepository.getInstance(activity);
                quarerio.updateMultipleTransaction(multipleTransactionsIntegration);
            }
        }
    }

    /**
     * Applies the active promos to the order's cart: reads the sales type from its JSON when set,
     * loads active promos, and passes the cart items and current revision to UtilsPromoAsync. The
     * applied items in the result are converted to ModelItemV2 and handed to callBackPromo, while
     * an error goes to onErrorApply with its message.
     */
    @SuppressLint("CheckResult")
    private void applyPromo(ModelOrderV2 modelOrderV2, boolean quarerio, TransactionMultipleIntegrationUtils transactionMultipleUtils, TransactionMultipleIntegrationUtils.CallBackPromo callBackPromo) {
        SalesType salesType = null;
        if (modelOrderV2.getSalesTypeJson() != null && !TextUtils.isEmpty(modelOrderV2.getSalesTypeJson())) {
            salesType = new Gson().fromJson(modelOrderV2.getSalesTypeJson(), SalesType.class);
        }
        ControllerPromoV2 promoController = new ControllerPromoV2(activity);
        // The promo controller is opened for reading and closed right after the list is loaded,
        // before the promo work starts.
        promoController.read();
        ArrayList<ModelPromoV2> promos = promoController.getAllPromoActive();
        promoController.close();
        new UtilsPromoAsync()
                .applyPromo(activity, salesType, transactionMultipleUtils.getBeanCartItems(modelOrderV2), promos, transactionMultipleUtils.getCurrentRevision(modelOrderV2.getId(), quarerio))
                .subscribe(promoResult -> {
                    callBackPromo.onSuccessApply(OrderViewModel.convertBeanCartItemIntoModelItemV2(activity, promoResult.getAppliedPromoItems(), modelOrderV2));
                }, e -> {
                    callBackPromo.onErrorApply(e.getMessage());
                });
    }

    /**
     * Opens the order list only after the popup adapter was dropped, that is once the last card
     * was handled.
     */
    private void validMovePage() {
        if (adapterPopupGrabOrder == null) {
            activity.startActivity(ListOrderGrabActivity.newInstance(activity));
        }
    }

    /**
     * Sends an accept for one card. Orders with a non-empty multipleID use the
     * multiple-transaction endpoint, the others the Grab endpoint with the transaction code and
     * type. On success the card is removed, the local order updated from the response's update
     * time and the list opened if no card is left; on error the card and its code are removed with
     * no local update.
     */
    @Override
    public void acceptOrder(String ID, String multipleID, String transactionIntegration, int type, int position) {
        Log.d("log-debug", "acceptOrder: " + position);
        this.position = position;
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessNull() {

            }

            @Override
            public void onSuccessWithData(Object object) {
                if (countOrder != null) {
                    countOrder.remove(transactionIntegration);
                }
                // Removing the card first lets validMovePage below see the null adapter when this
                // was the last card.
                removeItemAdapter(position);
                // The response type decides which local update runs: ModelUpdateOrder for Grab
                // actions, ResponseUpdateQuarerioOrder for multiple-transaction orders.
                if (object instanceof ModelUpdateOrder) {
                    ModelUpdateOrder modelUpdateOrder = (ModelUpdateOrder) object;
                    updateData(ID, modelUpdateOrder.getData().getUpdatedAt(), true);
                } else if (object instanceof ResponseUpdateQuarerioOrder) {
                    ResponseUpdateQuarerioOrder responseUpdateQuarerioOrder = (ResponseUpdateQuarerioOrder) object;
                    updateDataMultiples(multipleID, responseUpdateQuarerioOrder.getData().getUpdatedAt(), true);
                }
                validMovePage();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String url) {

            }

            @Override
            public void onError(Object object, HttpRequest request) {
                removeItemAdapter(position);
                if (countOrder != null) {
                    countOrder.remove(transactionIntegration);
                }
            }

            @Override
            public void onMessageSuccess(String message) {

            }
        }).setContext(activity).showDialog(false);
        // A null or empty multipleID falls back to the Grab request.
        if (multipleID != null && !TextUtils.isEmpty(multipleID)) {
            httpConnectionManager.actionQuarerioOrder(buildRequestQuarerioOrder(ID, multipleID, true));
        } else {
            httpConnectionManager.actionOrderGrab(buildRequest(ID, transactionIntegration, type, true));
        }
    }

    /**
     * Detaches the overlay and resets the window manager, view, inflater and countdown timer so
     * the next show method builds a new overlay. Does nothing when either the window manager or
     * the view is null; if removeView throws IllegalArgumentException the stack trace is printed
     * and the fields keep their values.
     */
    public void clearAllAlertDisplay() {
        if (mWindowManager != null && layoutAlert != null) {
            try {
                mWindowManager.removeView(layoutAlert);
                mWindowManager = null;
                layoutAlert = null;
                inflater = null;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Mirror of acceptOrder with accepted set to false: the request carries a rejection and the
     * local update marks the order declined.
     */
    @Override
    public void declineOrder(String ID, String multipleID, String transactionIntegration, int type, int position) {
        this.position = position;
        httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager().setConnectionListener(new ConnectionListener() {
            @Override
            public void onSuccessNull() {

            }

            @Override
            public void onSuccessWithData(Object object) {
                if (countOrder != null) {
                    countOrder.remove(transactionIntegration);
                }
                removeItemAdapter(position);
                if (object instanceof ModelUpdateOrder) {
                    ModelUpdateOrder modelUpdateOrder = (ModelUpdateOrder) object;
                    updateData(ID, modelUpdateOrder.getData().getUpdatedAt(), false);
                } else if (object instanceof ResponseUpdateQuarerioOrder) {
                    ResponseUpdateQuarerioOrder responseUpdateQuarerioOrder = (ResponseUpdateQuarerioOrder) object;
                    updateDataMultiples(multipleID, responseUpdateQuarerioOrder.getData().getUpdatedAt(), false);
                }
                validMovePage();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String url) {

            }

            @Override
            public void onError(Object object, HttpRequest request) {
                removeItemAdapter(position);
                if (countOrder != null) {
                    countOrder.remove(transactionIntegration);
                }
            }

            @Override
            public void onMessageSuccess(String message) {

            }
        }).setContext(activity).showDialog(false);
        if (multipleID != null && !TextUtils.isEmpty(multipleID)) {
            httpConnectionManager.actionQuarerioOrder(buildRequestQuarerioOrder(ID, multipleID, false));
        } else {
            httpConnectionManager.actionOrderGrab(buildRequest(ID, transactionIntegration, type, false));
        }
    }

    /**
     * Shows the top banner for a push when allowShowing is true, replacing any current overlay.
     * The banner is a non-focusable translucent window placed at the top with the action bar
     * height as x and y; tapping the close icon removes it, and tapping the text also opens the
     * order list.
     */
    public void grabPushAlertNotification(NotificationPayloadGrab payloadGrab) {
        if (allowShowing) {
            clearAllAlertDisplay();
            // The current activity is fetched for each alert; without one nothing is shown.
            activity = ActivityHolder.getActivity();
            if (activity == null) return;

            getActionBarSize();
            inflater = activity.getLayoutInflater();
            this.layoutAlert = inflater.inflate(R.layout.notification_alert_top, null);
            LinearLayout linearLayout = layoutAlert.findViewById(R.id.parent_layout_notification);
            ImageView close = layoutAlert.findViewById(R.id.close);
            close.setOnClickListener(v -> {
                clearAllAlertDisplay();
            });
            TextView notif = layoutAlert.findViewById(R.id.notif);
            // runOnUiThread runs setData at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(() -> setData(payloadGrab, notif, close, linearLayout));
            notif.setOnClickListener(v -> {
                clearAllAlertDisplay();
                activity.startActivity(ListOrderGrabActivity.newInstance(activity));
            });

            int type;
            // TYPE_PHONE is used below Android 8.0 (API 26) and TYPE_APPLICATION_OVERLAY from then
            // on, the overlay type apps must use there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_PHONE;
                this.params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mActionBarSize,
                        mActionBarSize, type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            } else {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                this.params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, mActionBarSize, mActionBarSize
                        , type,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            // Gravity TOP pins the banner to the top edge; the popup params set no gravity.
            this.params.gravity = Gravity.TOP;
            this.params.verticalMargin = 0;
            this.params.windowAnimations = android.R.style.Animation_Translucent;
            mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // With an order integration active, the overlay needs the draw-over-apps permission first
            if ((HelperSetting.isGrabFoodActive(activity) || HelperSetting.isOnlineOrderActive(activity)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {
                    Uri myUri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", myUri);
                    // Without the permission the settings screen for this package opens with
                    // REQUEST_DRAW_OVER_APPS and this push is not shown.
                    activity.startActivityForResult(intent, REQUEST_DRAW_OVER_APPS);
                    return;
                }
            }

            // A finishing activity gets no overlay; an exception from addView is swallowed, and
            // the sound still plays when canPlayNotification allows it.
            if (!activity.isFinishing() && mWindowManager != null) {
                try {
                    mWindowManager.addView(this.layoutAlert, this.params);
                } catch (Exception ignored) {
                }
                if (CommonUtils.canPlayNotification(payloadGrab)) {
                    CommonUtils.playNotification(activity);
                }
            }
        }
    }

    /**
     * Shows the full-screen order card popup. With no adapter it inflates a new overlay, adds the
     * first card and adds the window; otherwise the payload becomes another card in the open
     * popup. Adding the window sets allowShowing to false, holding back banners until the last
     * card is removed.
     */
    public void grabPushAlertPopupOrder(NotificationPayloadGrab payloadGrab) {
        if (adapterPopupGrabOrder == null) {
            clearAllAlertDisplay();
            activity = ActivityHolder.getActivity();
            if (activity == null) return;
            inflater = activity.getLayoutInflater();
            this.layoutAlert = inflater.inflate(R.layout.notification_popup_order, null);
            listOrder = layoutAlert.findViewById(R.id.list_order_popup);
            scrollingPagerIndicator = layoutAlert.findViewById(R.id.indicator);

            boolean first = setDataOrder(payloadGrab, listOrder, scrollingPagerIndicator);

            if (first) {
                int type;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    type = WindowManager.LayoutParams.TYPE_PHONE;
                    this.params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                } else {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    this.params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                }

                this.params.verticalMargin = 0;
                this.params.windowAnimations = android.R.style.Animation_Translucent;
                mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                if ((HelperSetting.isGrabFoodActive(activity) || HelperSetting.isOnlineOrderActive(activity)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(activity)) {
                        Uri myUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", myUri);
                        activity.startActivityForResult(intent, REQUEST_DRAW_OVER_APPS);
                        // Dropping the adapter means the next payload rebuilds the popup and
                        // checks the permission again.
                        adapterPopupGrabOrder = null;
                        return;
                    }
                }

                if (!activity.isFinishing() && mWindowManager != null) {
                    mWindowManager.addView(this.layoutAlert, this.params);
                    // Banners stay blocked from here until removeItemAdapter empties the list or
                    // showHideLayout(true) is called.
                    allowShowing = false;
                    if (CommonUtils.canPlayNotification(payloadGrab)) {
                        CommonUtils.playNotification(activity);
                    }
                }
            }
        } else {
            // Missing list or indicator references are looked up again in the popup view still
            // held in layoutAlert.
            if (listOrder == null) {
                listOrder = layoutAlert.findViewById(R.id.list_order_popup);
            }
            if (scrollingPagerIndicator == null) {
                scrollingPagerIndicator = layoutAlert.findViewById(R.id.indicator);
            }
            setDataOrder(payloadGrab, listOrder, scrollingPagerIndicator);
        }
    }

    /**
     * Removes the card. When this was the last card, the overlay is cleared and allowShowing is
     * set back to true.
     */
    @Override
    public void onDone(int position) {
        // The adapter check matters: removeItemAdapter with no adapter clears whatever overlay is
        // shown, which could be a banner.
        if (adapterPopupGrabOrder != null) {
            removeItemAdapter(position);
        }
    }

    /**
     * Promo callback from applyPromo: replaces newOrder's items with the promo-adjusted list, but
     * only while an activity is held.
     */
    @Override
    public void onSuccessApply(List<ModelItemV2> item) {
        if (activity != null) {
            newOrder.setItems(item);
        }
    }

    /**
     * Promo errors are only logged; the order keeps the items it already had.
     */
    @Override
    public void onErrorApply(String packageException) {
        HelperLog.d("[applyPromoV2]Error exception" + packageException);
    }

    /**
     * Shows or hides the current overlay without detaching it and sets allowShowing to match, so
     * while hidden no new banner replaces it. The flag is set even when no overlay exists.
     */
    public void showHideLayout(boolean show) {
        if (this.layoutAlert != null) {
            if (show) {
                this.layoutAlert.setVisibility(View.VISIBLE);
            } else {
                this.layoutAlert.setVisibility(View.GONE);
            }
        }
        allowShowing = show;
    }

    /**
     * Shared gate for grabPushAlertNotification; false while a card popup is up or the overlay is
     * hidden by showHideLayout.
     */
    private static boolean allowShowing = true;


    /**
     * Empty; getInstance alone prepares the instance, and the activity is resolved when an alert
     * is shown.
     */
    public void initialize() {

    }
}
