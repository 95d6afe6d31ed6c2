/*
 * Lists integration orders page by page for the order screen and tracks which order is selected
 * and how many wait for confirmation. The view must call getAdapterListOrder first, because
 * getListData, notifyData and updateData all use the adapter it creates. Filter changes (search
 * text, status spinner, load more) update the offset, keyword or status fields and then call
 * getListData. getListData purges rows older than the 30-day cutoff, queries one page of 10 and
 * maps it into the adapter. The results reach the UI through LiveData: positionOrderChoosed,
 * selectedOrder and pendingOrderConfirmation.
 */
package com.quarerio.pos.newpos.grab.list;

import android.app.Application;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.data.model.OrderIntegrationPayload;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabViewModel;
import com.quarerio.pos.newpos.grab.list.adapter.AdapterListOrderGrab;
import com.quarerio.pos.newpos.grab.list.adapter.ItemOrderGrab;
import com.quarerio.pos.newpos.grab.list.mapper.OrderGrabToListMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;
import com.quarerio.pos.newpos.worker.CheckOrderIntegrations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.gson.Gson;

public class ListOrderGrabViewModel extends BaseViewModel implements RecyclerListener {
    /**
     * Adapter position of the chosen row, posted by notifyData so the view can react to a click or
     * an auto-selection.
     */
    public final MutableLiveData<Integer> positionOrderChoosed = new MutableLiveData<>();
    /**
     * Holds the pending-confirmation banner text, or null when no order is pending, fed from the
     * repository count.
     */
    public final MediatorLiveData<String> pendingOrderConfirmation = new MediatorLiveData<>();
    public final MutableLiveData<ItemOrderGrab> selectedOrder = new MutableLiveData<>();
    /**
     * Data access for orders; getListData uses it both to purge old rows and to query pages.
     */
    private DaoOrderV2 daoOrderV2;
    private OrderGrabToListMapper mapper;
    /**
     * Status filter passed to every query; 0 is the spinner's default case in onSelectItem.
     */
    private int status;
    /**
     * Page start kept between calls; it is reset to 0 on a new search or status, and moved by 10
     * in loadMoreData.
     */
    private int offset;
    /**
     * Search text, or null when the box is empty, so an empty search is passed to the query as
     * null.
     */
    private String keyword;
    private AdapterListOrderGrab adapterListOrderGrab;
    private long currentTimeinmillis;
    /**
     * Epoch millis of midnight at the start of the day 30 days before now; rows older than this
     * are purged and excluded.
     */
    private long daysAfter30Timeinmillis;
    private LiveData<Integer> pendingCountSource;

    public ListOrderGrabViewModel(@NonNull Application application) {
        super(application);
        daoOrderV2 = new DaoOrderV2(application.getApplicationContext());
        mapper = new OrderGrabToListMapper(application.getApplicationContext());
    }

    /**
     * Replaces the previous count source on every call, and getListData and updateData both call it.
     */
    private void getTotalOrderPendingConfirmation() {
        // Removing the old source first keeps a single observer on the banner; MediatorLiveData
        // rejects adding the same source with a different observer.
        if (pendingCountSource != null) {
            pendingOrderConfirmation.removeSource(pendingCountSource);
        }
        LiveData<Integer> totalOrderPendingLiveData = OrderRepository.getInstance(getApplication())
                .countPendingConfirmationAsLiveData();
        pendingCountSource = totalOrderPendingLiveData;
        pendingOrderConfirmation.addSource(totalOrderPendingLiveData, integer -> {
            // The count maps to the banner text, for example 3 becomes "3 Transaksi Menunggu
            // Konfirmasi", while 0 posts null to hide it and a null count changes nothing.
            if (integer == null) return;
            if (integer > 0) {
                String messagePendingConfirmation = integer + " Transaksi Menunggu Konfirmasi";
                pendingOrderConfirmation.postValue(messagePendingConfirmation);
            } else {
                pendingOrderConfirmation.postValue(null);
            }
        });
    }

    public AdapterListOrderGrab getAdapterListOrder() {
        // Each call builds a fresh, empty adapter and keeps it as the one later calls fill, so the
        // view should bind the returned instance only once.
        adapterListOrderGrab = new AdapterListOrderGrab(new ArrayList<>(), this);

        return adapterListOrderGrab;
    }

    @Override
    public void notifyData(int position) {
        // Posts the position for observers and also moves the adapter's single-selection highlight
        // to that row.
        positionOrderChoosed.postValue(position);
        adapterListOrderGrab.setSelected(position);
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    public void getListData(int offset, String keyword, boolean isSearch, int status) {
        // The cutoff is the date 30 days back, formatted with no time and parsed again with
        // "00:00:00". Called at 10:00 on day D, it gives midnight at the start of day D-30.
        Date dateNow = new Date();
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(dateNow);               // sets calendar time/date
        cal.add(Calendar.DAY_OF_MONTH, -30);
        String dateBefore30Days = HelperDate.formatString(cal.getTime(), "yyyy-MM-dd");

        currentTimeinmillis = dateNow.getTime();
        daysAfter30Timeinmillis = HelperDate.convertDateTimeToMillis(dateBefore30Days + " " + "00:00:00");

        this.status = status;

        // A new list (isSearch false) clears the adapter. loadMoreData passes true, so the next
        // page is appended after the rows already shown.
        if (!isSearch) {
            adapterListOrderGrab.deleteAll();
        }

        // The purge runs before the page query so that expired orders and their multiple and
        // detail rows are gone before counting offsets.
        daoOrderV2.getAndDeleteRangeOrderOver30Days(
                "integration",
                status,
                keyword,
                null,
                true,
                daysAfter30Timeinmillis
        );

        daoOrderV2.deleteRowAfter30Days(daysAfter30Timeinmillis);
        daoOrderV2.deleteRowAfterXDayOrderMultiple(daysAfter30Timeinmillis);
        daoOrderV2.deleteRowAfterXDayOrderDetails(daysAfter30Timeinmillis);

        // Fetches one page of 10 "integration" orders for the current status and keyword, bounded
        // between the cutoff and now.
        ArrayList<ModelOrderV2> listData = daoOrderV2.getOrdersByTypeOrKeywordOrderPagination("integration",
                status,
                keyword,
                null,
                true,
                10,
                offset,
                currentTimeinmillis,
                daysAfter30Timeinmillis);
        int totalData = 0;
        if (listData.size() > 0) {

            try {
                List<ItemOrderGrab> itemOrderGrabList = mapper.convertToObjectList(listData);
                // addItems returns the adapter's total size after appending; if the mapper throws,
                // totalData stays 0 and no auto-selection happens.
                totalData = adapterListOrderGrab.addItems(itemOrderGrabList);
            } catch (MapperException e) {
                e.printStackTrace();
            }


            // On tablets a fresh list auto-selects its first row, so the detail pane opens without
            // a tap; appended pages keep the current selection.
            if (!isSearch && getApplication().getApplicationContext().getResources().getBoolean(R.bool.is_tablet) && totalData > 0) {
                notifyData(0);
                onItemClick(adapterListOrderGrab.getListItem().get(0));
            }
        }

        // The banner source is rebuilt on every load, after the list is filled.
        getTotalOrderPendingConfirmation();
    }

    /**
     * Queues a one-time background job that asks CheckOrderIntegrations to refresh orders from
     * every source. The job gets its input as a JSON payload; new rows appear only when the list
     * is loaded again.
     */
    public void getOrderIntegrations() {
        OrderIntegrationPayload payload = new OrderIntegrationPayload();
        payload.setCommand("refresh");
        payload.setSource("all");
        OneTimeWorkRequest stickerRequest =
                new OneTimeWorkRequest.Builder(CheckOrderIntegrations.class)
                        .setInputData(CheckOrderIntegrations.inputData(new Gson().toJson(payload)))
                        .build();
        WorkManager.getInstance(getApplication()).enqueue(stickerRequest);
    }

    public void loadMoreData() {
        // The step of 10 matches the page size in getListData. Three calls from offset 0 fetch the
        // pages starting at 10, 20 and 30, each appended.
        int nextOffset = offset = offset + 10;
        String nextKeyword = keyword;
        getListData(nextOffset, nextKeyword, true, status);
    }

    @Override
    public void onItemClick(Object object) {
        if (object == null) return;
        // Any non-null object other than an ItemOrderGrab fails this cast. The adapter passes the
        // row's tag, which setData sets to the item.
        ItemOrderGrab itemOrderGrab = (ItemOrderGrab) object;
        selectedOrder.postValue(itemOrderGrab);
    }

    public void onSearchTextChanged(CharSequence text, int start, int before, int count) {
        HelperLog.d("ListOrderGrabViewModel", "afterTextChanged", "Search", text.toString());
        // New search text restarts paging at 0 and replaces the list instead of appending to it.
        offset = 0;
        keyword = text.toString();
        if (keyword.length() <= 0) {
            keyword = null;
        }
        getListData(offset, keyword, false, status);
    }

    public void onSelectItem(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner positions 1 to 18 each map to a named status through NotificationPayloadGrab.
        // Position 0 and any other position set status 0.
        switch (position) {
            case 1:
                this.status = NotificationPayloadGrab.getStatusGrabInt("SUBMITTED");
                break;
            case 2:
                this.status = NotificationPayloadGrab.getStatusGrabInt("ACCEPTED");
                break;
            case 3:
                this.status = NotificationPayloadGrab.getStatusGrabInt("BOOKING");
                break;
            case 4:
                this.status = NotificationPayloadGrab.getStatusGrabInt("DRIVER_ALLOCATED");
                break;
            case 5:
                this.status = NotificationPayloadGrab.getStatusGrabInt("DRIVER_ARRIVED");
                break;
            case 6:
                this.status = NotificationPayloadGrab.getStatusGrabInt("COLLECTED");
                break;
            case 7:
                this.status = NotificationPayloadGrab.getStatusGrabInt("DELIVERED");
                break;
            case 8:
                this.status = NotificationPayloadGrab.getStatusGrabInt("CANCELLED");
                break;
            case 9:
                this.status = NotificationPayloadGrab.getStatusGrabInt("FAILED");
                break;
            case 10:
                this.status = NotificationPayloadGrab.getStatusGrabInt("READY_FOR_PICKUP");
                break;
            case 11:
                this.status = NotificationPayloadGrab.getStatusGrabInt("OUT_FOR_PICKUP");
                break;
            case 12:
                this.status = NotificationPayloadGrab.getStatusGrabInt("OUT_FOR_DELIVERY");
                break;
            case 13:
                this.status = NotificationPayloadGrab.getStatusGrabInt("DELIVERY_CANCELLED");
                break;
            case 14:
                this.status = NotificationPayloadGrab.getStatusGrabInt("DELIVERY_REJECTED");
                break;
            case 15:
                this.status = NotificationPayloadGrab.getStatusGrabInt("NO_DRIVER");
                break;
            case 16:
                this.status = NotificationPayloadGrab.getStatusGrabInt("ON_HOLD");
                break;
            case 17:
                this.status = NotificationPayloadGrab.getStatusGrabInt("IN_RETURN");
                break;
            case 18:
                this.status = NotificationPayloadGrab.getStatusGrabInt("RETURNED");
                break;
            default:
                this.status = 0;
                break;
        }
        HelperLog.d("ListOrderGrabViewModel", "onSelectItem", "position", String.valueOf(position));
        HelperLog.d("ListOrderGrabViewModel", "onSelectItem", "status text", String.valueOf(adapterView.getAdapter().getItem(position)));
        // A status change resets paging and reloads from the first page with the current keyword.
        offset = 0;
        getListData(0, keyword, false, status);
    }

    public void updateData(int positionUpdated, DetailOrderGrabViewModel.ButtonActions buttonActions) {
        // positionUpdated must be a valid index in the adapter's current list, or get throws.
        ItemOrderGrab itemOrderGrab = adapterListOrderGrab.getListItem().get(positionUpdated);
        // Sets the row's numeric status locally to match the action done in the detail screen; the
        // database is not touched here. Other actions leave the number as it was.
        switch (buttonActions) {
            case ACCEPT_ORDER:
                itemOrderGrab.setStatus(2);
                break;
            case SUBMIT_DELIVERY:
                itemOrderGrab.setStatus(5);
                break;
            case REJECT_ORDER:
                itemOrderGrab.setStatus(10);
                break;
            case REQUEST_DELIVERY:
                itemOrderGrab.setStatus(11);
                break;
            case REQUEST_CANCEL_DELIVERY:
                itemOrderGrab.setStatus(15);
                break;
        }
        // The shown label is derived again from the new number through the int overload, so the
        // text and colour stay in step.
        itemOrderGrab.setStatusString(NotificationPayloadGrab.getStatusGrabInt(itemOrderGrab.getStatus()));
        adapterListOrderGrab.notifyDataSetChanged();
        getTotalOrderPendingConfirmation();
    }
}
