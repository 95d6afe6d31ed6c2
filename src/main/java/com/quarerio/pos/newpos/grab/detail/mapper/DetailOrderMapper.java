/*
 * Fills a detail model for an integration order from an order entity: its ids and codes, its
 * items, notes and aliases. When present, it also copies the first integration detail's status
 * with a readable label, and delivery data parsed from stored JSON. Fields whose source is absent
 * keep whatever value the passed object already holds. The reverse mapping returns null.
 */
package com.quarerio.pos.newpos.grab.detail.mapper;

import android.text.TextUtils;

import com.quarerio.pos.newpos.data.model.OrderIntegrationDetail;
import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.Delivery;
import com.quarerio.pos.newpos.grab.detail.ModelDetailGrab;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.notificationmanager.NotificationPayloadGrab;

import java.util.List;

import com.google.gson.Gson;

public class DetailOrderMapper extends BaseMapper<ModelOrderV2, ModelDetailGrab> {
    @Override
    public ModelOrderV2 createEntity() {
        return new ModelOrderV2();
    }

    @Override
    public ModelDetailGrab createObject() {
        return new ModelDetailGrab();
    }

    @Override
    public ModelDetailGrab defineObject(ModelDetailGrab object) throws MapperException {
        createObject();

        // The caller's object is filled in place and returned, so it must not be null.
        object.setId(entity.getId());
        object.setOrderOnlineNumber(entity.getOrderOnlineNumber());
        object.setReceiptCode(entity.getReceiptCode());
        object.setOrderServerId(entity.getServerId());

        // Without an integration record, the integration id, type, status and status label are all
        // left unset.
        if(entity.getOrderIntegration() != null) {
            object.setIntegrationId(entity.getOrderIntegration().getId());
            object.setOrderIntegrationType(entity.getOrderIntegration().getType());

            List<OrderIntegrationDetail> details = entity.getOrderIntegration().getOrderIntegrationDetails();

            // Only the first detail entry supplies the status. Its label comes from the
            // notification payload lookup, with every hyphen removed and then outer whitespace
            // trimmed.
            if(details != null && details.size() > 0) {
                OrderIntegrationDetail data = details.get(0);
                object.setStatus(data.getStatus());
                object.setStatusString(NotificationPayloadGrab.getStatusGrabInt(object.getStatus()).replace("-", "").trim());
            }
        }

        object.setItemV2s(entity.getItems());
        object.setNotes(entity.getNote());

        object.setOrderAliases(entity.getOrderAliases());

        // TextUtils.isEmpty also covers null, so the null check adds nothing. Malformed JSON makes
        // Gson throw JsonSyntaxException, and that escapes this method.
        if(entity.getDeliveryJson() != null && !TextUtils.isEmpty(entity.getDeliveryJson())) {
            Delivery delivery = new Gson().fromJson(entity.getDeliveryJson(), Delivery.class);

            // Courier name and phone are copied only together with a non-empty delivery method. A
            // delivery with no method leaves all three fields unset.
            if(delivery != null && !TextUtils.isEmpty(delivery.getMethod())) {
                object.setDeliveryMethod(delivery.getMethod());
                object.setCourierName(delivery.getCourierName());
                object.setCourierPhone(delivery.getCourierPhone());
            }
        }

        return object;
    }

    @Override
    public ModelOrderV2 defineEntity(ModelOrderV2 object) throws MapperException {
        return null;
    }
}
