/*
 * Converts ModelOrderV2 orders and order lists to and from JSON text through the BaseGsonHelper
 * methods. A single order is read with ModelOrderV2.class as the target type, while list parsing
 * is given only the JSON string.
 */
package com.quarerio.pos.newpos.data.utils.gsons;

import com.quarerio.pos.newpos.data.utils.BaseGsonHelper;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.ArrayList;
import java.util.List;

public class TransactionGson extends BaseGsonHelper<ModelOrderV2> {

    @Override
    public String createJson(ModelOrderV2 modelOrderV2){
        return this.convertToJson(modelOrderV2);
    }

    @Override
    public ModelOrderV2 getObjectFromJson(String itemJsonObject){
        return this.convertFromJsonObject(itemJsonObject,ModelOrderV2.class);
    }

    @Override
    public String createListJson(List<ModelOrderV2> transactions){
        return this.convertListToJson(transactions);
    }

    @Override
    public ArrayList<ModelOrderV2> getListFromJson(String listJsonString){
        // The cast needs convertFromJsonList to return an ArrayList instance; if it returns any
        // other List type, a ClassCastException is thrown here.
        return (ArrayList<ModelOrderV2>)this.convertFromJsonList(listJsonString);
    }
}
