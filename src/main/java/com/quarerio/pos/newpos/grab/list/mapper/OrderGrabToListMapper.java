/*
 * Builds one list row for an online-integration order from the mapper's current entity. Order data
 * comes from the entity's stored order JSON when there is any, and from the database by server id
 * otherwise. The row's id, receipt code, timestamp, aliases, online number and server id are
 * copied from that order. Its status comes from the first integration detail when one exists.
 */
package com.quarerio.pos.newpos.grab.list.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.grab.list.adapter.ItemOrderGrab;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;

import com.google.gson.Gson;

public class OrderGrabToListMapper extends BaseMapper<ModelOrderV2, ItemOrderGrab> {

    private Context context;
    private DaoOrderV2 daoOrderV2;

    public OrderGrabToListMapper(Context context) {
        this.context = context;
        daoOrderV2 = new DaoOrderV2(context);
    }

    @Override
    public ModelOrderV2 createEntity() {
        return new ModelOrderV2();
    }

    @Override
    public ItemOrderGrab createObject() {
        return new ItemOrderGrab();
    }

    @Override
    public ItemOrderGrab defineObject(ItemOrderGrab object) throws MapperException {
        HelperLog.d("OrderGrabToListMapper", "defineObject", "Entity", new Gson().toJson(entity));
        ModelOrderV2 modelOrderV2;
        // When order JSON is present, the parsed order takes the entity's integration, and the raw
        // order and items JSON go onto the row; otherwise the order and its integration are loaded
        // together by server id.
        if (!TextUtils.isEmpty(entity.getOrderJson())) {
            modelOrderV2 = new TransactionGson().getObjectFromJson(entity.getOrderJson());
            modelOrderV2.setOrderIntegration(entity.getOrderIntegration());
            object.setJsonOrder(entity.getOrderJson());
            object.setJsonItems(entity.getItemsJson());
        } else {
            modelOrderV2 = daoOrderV2.getOrderWithIntegrationByServerId(entity.getServerId());
        }

        createObject();
        object.setId(modelOrderV2.getId());
        object.setReceiptCode(modelOrderV2.getReceiptCode());
        object.setCreatedAt(modelOrderV2.getTimestamp());
        object.setOrderAlias(modelOrderV2.getOrderAlias());
        object.setOrderAliases(modelOrderV2.getOrderAliases());
        object.setOrderOnlineNumber(modelOrderV2.getOrderOnlineNumber());
        object.setServerId(modelOrderV2.getServerId());
        // Default label, kept only when the order has no integration or the integration has no
        // details.
        object.setStatusString("DRIVER_ARRIVED");
        if (modelOrderV2.getOrderIntegration() != null) {
            object.setIntegrationId(modelOrderV2.getOrderIntegration().getId());
            object.setIntegrationType(modelOrderV2.getOrderIntegration().getType());
            // Only the first detail's status is used, even when the list holds several.
            if (modelOrderV2.getOrderIntegration().getOrderIntegrationDetails() != null && modelOrderV2.getOrderIntegration().getOrderIntegrationDetails().size() > 0) {
                object.setStatus(modelOrderV2.getOrderIntegration().getOrderIntegrationDetails().get(0).getStatus());
                // The numeric status becomes a label with every hyphen removed and the ends
                // trimmed, so a label such as " A-B " becomes "AB".
                object.setStatusString(NotificationPayloadGrab.getStatusGrabInt(object.getStatus()).replace("-", "").trim());
            }
        }
        HelperLog.d("OrderGrabToListMapper", "defineObject", "Object", new Gson().toJson(object));
        return object;

    }

    @Override
    public ModelOrderV2 defineEntity(ModelOrderV2 entity) throws MapperException {
        return null;
    }

}
