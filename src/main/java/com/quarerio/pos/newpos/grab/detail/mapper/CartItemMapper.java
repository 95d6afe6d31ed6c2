/*
 * Builds a cart bean from the mapper's current item entity by copying its fields, turning its type
 * string into an enum and attaching a list of modifiers. The modifiers come from a database query
 * keyed by the entity's id, with the entity's own modifiers as a fallback. Only the entity-to-bean
 * direction does work; defineEntity returns null.
 */
package com.quarerio.pos.newpos.grab.detail.mapper;

import android.content.Context;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.mapper.BaseMapper;
import com.quarerio.pos.newpos.mapper.MapperException;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;

public class CartItemMapper extends BaseMapper<ModelItemV2, BeanCartItem> {

    /**
     * Used to open a new modifier controller on every defineObject call, so it must stay valid for
     * as long as the mapper is used.
     */
    private Context context;

    public CartItemMapper(Context context){
        this.context = context;
    }

    @Override
    public ModelItemV2 createEntity() {
        return new ModelItemV2();
    }

    @Override
    public BeanCartItem createObject() {
        return new BeanCartItem();
    }

    @Override
    public BeanCartItem defineObject(BeanCartItem object) throws MapperException {
        // The object argument is ignored; a fresh bean is built from the entity each time, with
        // the numeric id turned into its string form.
        BeanCartItem beanCartItem = new BeanCartItem(
                String.valueOf(entity.getId()),
                entity.getOrderId(),
                entity.getTitle(),
                entity.getPrice(),
                entity.getTax(),
                getType(entity.getType()),
                entity.getQty(),
                entity.getProduct_uuid(),
                entity.getProductId(),
                entity.getDiscount(),
                entity.getDiscountUnitV2(),
                entity.getRevision(),
                entity.isUseOutletTax(),
                entity.getCategory()
        );

        beanCartItem.setStatus(entity.getStatus());
        beanCartItem.setNotes(entity.getNote());
        //Fetch from databse
        ArrayList<ModelModifierV2> modifierList = new ControllerModifierV2(context)
                .getModifiersByItemId(entity.getId());

        // Each stored modifier is copied into a new instance, but only the fields set below; any
        // other field keeps its default value.
        ArrayList<ModelModifierV2> modifiers = new ArrayList<>();
        for(ModelModifierV2 m : modifierList){
            ModelModifierV2 modifier = new ModelModifierV2();
            modifier.setId(m.getId());
            modifier.setName(m.getName());
            modifier.setDisplayName(m.getDisplayName());
            modifier.setProduct_uuid(m.getProduct_uuid());
            modifier.setProduct_modifier_uuid(m.getProduct_modifier_uuid());
            modifier.setPrice(m.getPrice());
            modifier.setTax(m.getTax());
            modifier.setQty(m.getQty());
            modifier.setDiscount(m.getDiscount());
            modifier.setDiscountUnit(m.getDiscountUnit());
            modifiers.add(modifier);
        }

        //Fall back to the entity's own modifiers when none are stored
        if(modifierList.size() == 0 && entity.getModifiers().size() > 0){
            modifiers.addAll(entity.getModifiers());
        }

        beanCartItem.setModifierV2(modifiers);

        return beanCartItem;
    }

    @Override
    public ModelItemV2 defineEntity(ModelItemV2 object) throws MapperException {
        return null;
    }

    /**
     * Null maps to PRODUCT. Otherwise the upper-cased text must match an enum constant name, for
     * example "product" becomes PRODUCT; an unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    private BeanCartItem.Type getType(String type){
        if(type == null){
            return BeanCartItem.Type.PRODUCT;
        }else{
            return BeanCartItem.Type.valueOf(entity.getType().toUpperCase());
        }
    }
}
