/*
 * View holder for one PPOB item card. setData parses the item's JSON, shows the name, phone and
 * status, and colors the status by its code. The print button reads the item stored by the latest
 * setData, so a recycled holder prints the item it currently shows, and queues a print job for
 * that order and item.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelTransactionsPpob;
import com.quarerio.pos.newpos.ppob.data.model.ModelPushResponsePPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.adapter.model.ModelProductPPOB;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import com.google.gson.Gson;

public class VHCheckStatus extends BaseViewHolder<ModelProductPPOB> {

    public Button buttonPrint;
    public TextView itemName;
    public TextView statusItem;
    public TextView phoneNumber;
    private ModelItemV2 modelItemV2 = null;

    public VHCheckStatus(View v, RecyclerListener recyclerListener) {
        super(v, recyclerListener);
        this.itemName = v.findViewById(R.id.item_name);
        this.phoneNumber = v.findViewById(R.id.phone_number);
        this.statusItem = v.findViewById(R.id.status_item);
        this.buttonPrint = v.findViewById(R.id.button_print);
        // The listener reads modelItemV2 at click time, so a click before the first setData finds
        // it null.
        buttonPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrintInvoice(modelItemV2.getOrderId(), modelItemV2.getId());
            }
        });
    }

    /**
     * Forwards to the listener only when the clicked view carries a tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null) recyclerListener.onItemClick(itemView.getTag());
    }

    /**
     * Queues the job on the application's job manager in the background, so printing does not run
     * inside the click. The job gets type PPOB_DATA_BY_ITEM, the order id, an empty string and the
     * item id.
     */
    public void onPrintInvoice(int orderId, int idItem){
        HelperLog.d("[VHCheckStatus]" +
                "[onPrintReceipt] order_id: " + orderId);
        QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.PPOB_DATA_BY_ITEM, orderId, "", idItem));
    }

    public void setData(ModelItemV2 data){
        modelItemV2 = data;

        ModelTransactionsPpob.ItemsBean itemsBean = new Gson().fromJson(data.getDataJson(), ModelTransactionsPpob.ItemsBean.class);
        // When the JSON parses to nothing, the name and phone keep the text of any item bound
        // before. For example, title "Token 20k 0812" with phone "0812" shows "Token 20k " and
        // "0812".
        if (itemsBean != null){
            this.itemName.setText(data.getTitle().replace(itemsBean.getPhone(), ""));
            this.phoneNumber.setText(itemsBean.getPhone());
        }
        // The catch also covers the debug chain. There a null itemsBean or response leaves the
        // plain status text.
        try {
            this.statusItem.setText(ModelPushResponsePPOB.parseStatus(data.getDataStatus()));
            if (HelperSetting.isDebug()) {
                this.statusItem.setText(ModelPushResponsePPOB.parseStatus(data.getDataStatus()) + " Diva TRXID: " + itemsBean.getPpobResponse().getData().getDivaTrxid());
            } else {
                this.statusItem.setText(ModelPushResponsePPOB.parseStatus(data.getDataStatus()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes -1, 0 and 1 map to the failed, pending and success colors; any other code leaves
        // the color already on the view.
        switch (data.getDataStatus()) {
            case -1:
                setTextColor(R.color.ppob_failed);
                break;
            case 0:
                setTextColor(R.color.ppob_pending);
                break;
            case 1:
                setTextColor(R.color.ppob_success);
                break;
        }
    }

    private void setTextColor(int color) {
        statusItem.setTextColor(itemView.getContext().getResources().getColor(color));
    }
}
