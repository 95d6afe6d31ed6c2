/*
 * Presenter that reads an order's PPOB items from the local database through ControllerItemV2,
 * which it builds from the activity field. getItemList never returns null: a null result from the
 * controller gives an empty list, and otherwise a new list holds the controller's items. The
 * controller is queried twice per call. getDummyData returns ten default ModelProduct objects.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.base.BaseImpl;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.ArrayList;

public class DialogCheckStatusPresenter extends BaseImpl<DialogCheckStatusContract.DialogCheckStatusView> implements DialogCheckStatusContract.DialogCheckStatusPresenter{

    public ArrayList<ModelProduct> getDummyData(){
        ArrayList<ModelProduct> list = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            list.add(new ModelProduct());
        }
        return list;
    }

    @Override
    public ArrayList<ModelItemV2> getItemList(int idOrder) {
        ControllerItemV2 controllerItemV2 = new ControllerItemV2(activity);
        ArrayList<ModelItemV2> items = new ArrayList<>();

        if (controllerItemV2.getItemsByOrderIdAndPPOB(idOrder) != null){
            items.addAll(controllerItemV2.getItemsByOrderIdAndPPOB(idOrder));
        }
        return items;
    }

}
