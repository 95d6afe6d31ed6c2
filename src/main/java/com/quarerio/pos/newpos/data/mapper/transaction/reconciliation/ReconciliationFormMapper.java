/*
 * Maps reconciliation form rows in both directions between DataItemTemp and
 * ReconciliationFormItem, copying uuid, title, method, type and amount field by field. Each define
 * method reads the opposite side from the object or entity field inherited from BaseMapper. It
 * also builds a new instance instead of filling the one passed in.
 */
package com.quarerio.pos.newpos.data.mapper.transaction.reconciliation;

import com.quarerio.pos.newpos.data.model.ReconciliationFormItem;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;

public class ReconciliationFormMapper extends BaseMapper<DataItemTemp, ReconciliationFormItem> {


    @Override
    public DataItemTemp createEntity() {
        return new DataItemTemp();
    }

    @Override
    public ReconciliationFormItem createObject() {
        return new ReconciliationFormItem();
    }

    @Override
    public DataItemTemp defineEntity(DataItemTemp entity) throws MapperException {
        entity = new DataItemTemp();
        entity.setUuid(object.getUuid());
        entity.setTitle(object.getTitle());
        entity.setMethod(object.getMethod());
        entity.setType(object.getType());
        entity.setAmount(object.getAmount());
        return entity;
    }

    @Override
    public ReconciliationFormItem defineObject(ReconciliationFormItem object) throws MapperException {
        // Fields not assigned below keep the defaults of a newly constructed
        // ReconciliationFormItem.
        object = new ReconciliationFormItem();
        object.setUuid(entity.getUuid());
        object.setTitle(entity.getTitle());
        object.setMethod(entity.getMethod());
        object.setType(entity.getType());
        object.setAmount(entity.getAmount());
        object.setTips(entity.getAmount());
        return object;
    }
}
