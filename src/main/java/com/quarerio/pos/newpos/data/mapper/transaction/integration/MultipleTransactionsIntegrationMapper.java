/*
 * Converts a ModelOrderV2 order into a MultipleTransactionsIntegration record. It copies the
 * order's server ids, receipt codes and timestamp, and serialises the whole order and its item
 * list to JSON strings with the Gson helpers. defineObject reads the entity field inherited from
 * BaseMapper, so that field must be set before the mapping runs.
 */
package com.quarerio.pos.newpos.data.mapper.transaction.integration;

import com.quarerio.pos.newpos.data.utils.gsons.ItemsGson;
import com.quarerio.pos.newpos.data.utils.gsons.TransactionGson;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;

public class MultipleTransactionsIntegrationMapper extends BaseMapper<ModelOrderV2, MultipleTransactionsIntegration> {

    @Override
    public ModelOrderV2 createEntity() {
        return new ModelOrderV2();
    }

    @Override
    public MultipleTransactionsIntegration createObject() {
        return new MultipleTransactionsIntegration();
    }

    @Override
    public ModelOrderV2 defineEntity(ModelOrderV2 entity) throws MapperException {
        return null;
    }

    @Override
    public MultipleTransactionsIntegration defineObject(MultipleTransactionsIntegration object) throws MapperException {
        TransactionGson transactionGson = new TransactionGson();
        ItemsGson itemsGson = new ItemsGson();
        // The argument is replaced by a fresh instance, so anything the caller set on the
        // passed-in object is lost and only the fields set below reach the result.
        object = new MultipleTransactionsIntegration();
        object.setServerId(entity.getServerId());
        object.setMultipleServerId(entity.getMultipleServerId());
        object.setReceiptCode(entity.getReceiptCode());
        object.setReceiptCodeServer(entity.getReceipCodeServer());
        object.setTimestamp(entity.getTimestamp());
        // Both JSON fields are rebuilt from the entity on every call, so they reflect the order's
        // contents at the moment of mapping.
        object.setOrderJson(transactionGson.createJson(entity));
        object.setItemsJson(itemsGson.createListJson(entity.getItems()));
        // order type for multiple transactions
        object.setOrderType(3);
        object.setMultipleOrder(true);
        return object;
    }
}
