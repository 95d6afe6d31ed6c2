/*
 * Extends EscPosBuilderBase. On construction it builds order, item, modifier and product
 * controllers and an operator utility from the given Context, and keeps the line width it is
 * passed. Only the order and item controllers are reachable from outside, through getters. msg is
 * a public, mutable string that starts empty.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons.escpos;

import android.content.Context;

import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.util.UtilsOperator;

import escposbase.EscPosBuilderBase;

public class EscPosKitchenStringBuilder extends EscPosBuilderBase {

    private int printLenght;
    private Context mContext;
    private DaoOrderV2 controllerOrder;
    private ControllerItemV2 controllerItem;
    private ControllerModifierV2 controllerModifier;
    private ControllerProductV2 controllerProduct;
    private UtilsOperator utilsOperator;

    /**
     * Every instance creates its own set of controllers, so code that needs several builders gets
     * separate controller objects for each.
     */
    public EscPosKitchenStringBuilder(Context mContext, int printLenght){
        this.mContext = mContext;
        this.printLenght = printLenght;
        controllerOrder = new DaoOrderV2(mContext);
        controllerItem = new ControllerItemV2(mContext);
        controllerModifier = new ControllerModifierV2(mContext);
        controllerProduct = new ControllerProductV2(mContext);
        utilsOperator = new UtilsOperator(mContext);
    }

    public DaoOrderV2 getControllerOrder() {
        return controllerOrder;
    }

    /**
     * Public and non-final, so any caller can read or replace it; it starts as an empty string.
     */
    public String msg = "";

    public ControllerItemV2 getControllerItem() {
        return controllerItem;
    }

}
