/*
 * Renders incoming integration orders in a popup list, one row per order with its items, an alias,
 * accept and reject buttons and a countdown. Each row holder starts a CountDownTimer from the
 * order's stored time left and writes the remaining time back to the model on each tick, so a
 * rebind or reattach resumes rather than restarts. Clicking accept or reject, or the timer running
 * out while the order's last integration status is not 2, hands the order to CallbackDeletePopup.
 * The model's loading flag then switches the row to a spinner and keeps its timer from being
 * restarted.
 */
package com.quarerio.pos.newpos.adapter.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.OrderCartAdapterV2;
import com.quarerio.pos.newpos.callback.CallbackDeletePopup;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.custom.CustomStateView;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.repositories.OrderRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.grab.detail.mapper.CartItemMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Diterapkan untuk merender Order dari grab
 */

public class AdapterPopupGrabOrder extends BaseAdapter<ModelOrderV2> {

    private CallbackDeletePopup callbackDeletePopup;
    /**
     * Created once per adapter and used by every row holder's setData, like the item controller
     * below.
     */
    private CartItemMapper cartItemMapper;
    private ControllerItemV2 controllerItemV2;
    private Context context;

    public AdapterPopupGrabOrder(ArrayList<ModelOrderV2> listItem,
                                 RecyclerListener recyclerListener,
                                 CallbackDeletePopup callbackDeletePopup,
                                 Context context) {
        super(listItem, recyclerListener);
        this.callbackDeletePopup = callbackDeletePopup;
        this.cartItemMapper = new CartItemMapper(context);
        this.controllerItemV2 = new ControllerItemV2(context);
        this.context = context;
    }

    /**
     * Uses the items already on the order when there is at least one; for a null or empty list it
     * loads the order's non-cancelled items by order id from the item controller.
     */
    private List<ModelItemV2> getModelItemV2(ModelOrderV2 modelOrderV2) {
        return modelOrderV2.getItems() != null
                && modelOrderV2.getItems().size() > 0 ? modelOrderV2.getItems() :
                controllerItemV2.getItemsByOrderIdAndNotCancelled(modelOrderV2.getId());
    }

    /**
     * Reads the latest stored status for the order's integration id, using 0 when the order has no
     * integration, and treats only status 2 as accepted.
     */
    private boolean isOrderAccepted(@NonNull ModelOrderV2 modelOrderV2) {
        int orderIntegrationId = modelOrderV2.getOrderIntegration() != null ? modelOrderV2.getOrderIntegration().getId() : 0;
        int status = OrderRepository.getInstance(context).getLastStatusByIntegrationID(orderIntegrationId);

        HelperLog.d("[AdapterPopupGrabOrder] order status: " + status);

        // 2 = order sudah diterima
        return status == 2;
    }

    /**
     * Untuk menambahkan order pada adapter
     *
     * @param order Order yang di-add
     * @return jumlah daftar size di adapter
     */
    public int addItem(ModelOrderV2 order) {
        // Appends at the end and notifies only that one insertion, so with 3 orders the new one
        // lands at index 3 and 4 is returned.
        listItem.add(order);
        notifyItemInserted(listItem.size() - 1);
        return listItem.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int typeHolder) {
        // Reached from BaseAdapter.onCreateViewHolder only for the non-empty view type; an empty
        // list gets the base placeholder holder instead.
        return new ViewHolder(getlayoutInflater(parent.getContext())
                .inflate(R.layout.adapter_popup_order_grab, parent, false), recyclerListener, callbackDeletePopup);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips the placeholder row that BaseAdapter shows for an empty list,
        // since it has no order to bind.
        if (holder instanceof ViewHolder) {
            ModelOrderV2 modelOrderV2 = listItem.get(position);
            ((ViewHolder) holder).setData(modelOrderV2);
        }
    }

    /**
     * @param position posisi order
     */

    public void removeAt(int position) {
        // Removes by index, then notifies the removal and a range change starting at that index so
        // the rows after it are rebound at their new positions.
        listItem.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listItem.size());
    }

    /**
     * Inner (non-static) so it can reach the adapter's mapper, item controller and context through
     * getModelItemV2 and isOrderAccepted.
     */
    public class ViewHolder extends BaseViewHolder<ModelOrderV2> {

        private CallbackDeletePopup callbackDeletePopup;

        private CustomTextView orderId,
                countDown;
        private CustomButton acceptOrder,
                rejectOrder;
        private FrameLayout frameButton;
        private RecyclerView recyclerView;
        private String serverId, orderAlias;
        private ModelOrderV2 data;
        private int orderType;
        private CustomStateView stateView;

        /**
         * Nulled on detach; the attach listener reads null here as the sign that the timer has to
         * be rebuilt.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View itemView, RecyclerListener recyclerListener, CallbackDeletePopup callbackDeletePopup) {
            super(itemView, recyclerListener);

            this.callbackDeletePopup = callbackDeletePopup;

            recyclerView = (RecyclerView) findView(R.id.list_item);
            orderId = (CustomTextView) findView(R.id.id_order);
            countDown = (CustomTextView) findView(R.id.count_down);

            frameButton = (FrameLayout) findView(R.id.frame_button);

            acceptOrder = (CustomButton) findView(R.id.accept_order);
            rejectOrder = (CustomButton) findView(R.id.reject_order);

            acceptOrder.setOnClickListener(this);
            rejectOrder.setOnClickListener(this);

            stateView = CustomStateView.inject(frameButton, itemView.getContext());

            // The countdown only runs while the row is attached. A row that comes back without a
            // rebind resumes from the time left stored on its model.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rows already in loading state are skipped, so an order that was handed off
                    // is not counted down again.
                    if (countDownTimer == null && data != null && !data.isLoadingGrab()) {
                        setData(data);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Cancelling on detach keeps an off-screen row's timer from reaching onFinish
                    // and declining the order while it is not shown; the time left is already on
                    // the model from the last tick.
                    stopCountdown();
                    countDownTimer = null;
                }
            });
        }

        /**
         * Dilakukan untuk melakukan set Display Order baru
         *
         * @param model ModelOrderV2 Order yang akan direnderkan
         *              Secara umum, proses yang dilakukan disini adalah mengisi dari ModelOrderV2 ke tampilan item
         */

        @Override
        public void setData(ModelOrderV2 model) {
            // Kept so the attach listener and the click handler act on the order bound last.
            data = model;

            if (!data.isLoadingGrab()) {
                stateView.showContent();
            } else {
                stateView.showLoading();
            }

            List<ModelItemV2> modelItemV2List = getModelItemV2(model);

            List cartItemList = new ArrayList<>();

            try {
                // If mapping throws, the stack trace is printed and the row shows an empty item
                // list.
                cartItemList = cartItemMapper.convertToObjectList(modelItemV2List);
            } catch (MapperException e) {
                e.printStackTrace();
            }

            serverId = model.getServerId();

            // For integration type 0 with aliases, the second alias is shown when there are two or
            // more, else the first; aliases {"X","Y"} show Y. Every other case falls back to the
            // receipt code.
            if (model.getOrderIntegration() != null
                    && model.getOrderIntegration().getType() == 0
                    && model.getOrderAliases() != null
                    && model.getOrderAliases().length > 0) {
                if (model.getOrderAliases().length > 1) {
                    orderAlias = model.getOrderAliases()[1];
                } else {
                    orderAlias = model.getOrderAliases()[0];
                }
            } else {
                orderAlias = model.getReceiptCode();
            }
            orderId.setText(orderAlias);

            // Without an integration, orderType falls back to the field's initial value.
            if (model.getOrderIntegration() != null) {
                orderType = model.getOrderIntegration().getType();
            } else {
                orderType = 0;
            }

            // A recycled holder may still own the timer of its previous order; cancelling it first
            // keeps two timers from writing the same countdown text and the old one from finishing
            // for an order no longer shown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Counts down from the model's stored millis in one-second ticks; a time left of 0 or
            // less goes straight to onFinish.
            countDownTimer = new CountDownTimer(model.getTimeLeft(), 1_000) {

                @Override
                @SuppressLint("SimpleDateFormat")
                public void onTick(long millisUntilFinished) {
                    // Writing the remaining time back lets a later bind start from here instead of
                    // the full time.
                    model.setTimeLeft(millisUntilFinished);
                    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
                    // The millis are formatted as a Date from the epoch, so UTC keeps the local
                    // offset out: 90,000 ms shows 01:30.
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    countDown.setText(timeFormat.format(new Date(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    // Marking the model loading first keeps the attach listener from restarting
                    // the timer for this order.
                    model.setLoadingGrab(true);
                    stateView.showLoading();
                    HelperLog.d("[AdapterPopupGrabOrder] onFinish declined");
                    // An order whose integration status is already 2 is left alone; any other
                    // status declines it through the callback.
                    if (!isOrderAccepted(model)) declineOrder();
                    cancel();
                }
            };

            HelperLog.d("[AdapterPopupGrabOrder] onStart countdownTimer");
            countDownTimer.start();

            // Each bind builds a fresh nested adapter for the mapped cart items of this order.
            OrderCartAdapterV2 orderCartAdapterV2 = new OrderCartAdapterV2(itemView.getContext(), cartItemList);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recyclerView.setAdapter(orderCartAdapterV2);

        }

        @Override
        public void onClick(View v) {
            super.onClick(v);

            int viewId = v.getId();

            if (viewId == R.id.accept_order) {
                // The loading flag and spinner are set before the callback, so a reattach while
                // the accept is in progress does not restart the timer.
                data.setLoadingGrab(true);
                stateView.showLoading();
                // Mengehentikan countdown timer
                stopCountdown();
                // getAdapterPosition passes the row's current index, the same kind of index
                // removeAt takes.
                callbackDeletePopup.acceptOrder(serverId, data.getMultipleServerId(), orderAlias, orderType, getAdapterPosition());
            } else if (viewId == R.id.reject_order) {
                data.setLoadingGrab(true);
                stateView.showLoading();
                // Mengehentikan countdown timer
                stopCountdown();
                HelperLog.d("[AdapterPopupGrabOrder] onClick Reject PopUp declined");
                callbackDeletePopup.declineOrder(serverId, data.getMultipleServerId(), orderAlias, orderType, getAdapterPosition());
            }

        }

        /**
         * Only cancels; the field stays non-null until the row detaches, which also keeps the
         * attach listener from rebuilding the timer.
         */
        private void stopCountdown() {
            if (countDownTimer != null) {
                HelperLog.d("[AdapterPopupGrabOrder] onStop countdownTimer");
                countDownTimer.cancel();
            }
        }

        /**
         * Untuk melakukan decline order
         */

        public void declineOrder() {
            // Sends the same data as the reject button but sets no loading state itself; onFinish
            // sets it before calling here.
            callbackDeletePopup.declineOrder(serverId, data.getMultipleServerId(), orderAlias, orderType, getAdapterPosition());
        }

    }

}
