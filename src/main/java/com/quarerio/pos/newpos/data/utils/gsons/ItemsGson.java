/*
 * Converts ModelItemV2 objects and lists to and from JSON text by forwarding each call to the
 * matching BaseGsonHelper method. Single items are read with ModelItemV2.class as the target type.
 */
package com.quarerio.pos.newpos.data.utils.gsons;

import com.quarerio.pos.newpos.data.utils.BaseGsonHelper;
import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.ArrayList;
import java.util.List;

public class ItemsGson extends BaseGsonHelper<ModelItemV2> {

    @Override
    public String createJson(ModelItemV2 modelItemV2){
        return this.convertToJson(modelItemV2);
    }

    @Override
    public ModelItemV2 getObjectFromJson(String itemJsonObject){
        return this.convertFromJsonObject(itemJsonObject,ModelItemV2.class);
    }

    @Override
    public String createListJson(List<ModelItemV2> items){
        return this.convertListToJson(items);
    }

    @Override
    public ArrayList<ModelItemV2> getListFromJson(String listJsonString){
        // The cast needs convertFromJsonList to return an ArrayList instance; if it returns any
        // other List type, a ClassCastException is thrown here.
        return (ArrayList<ModelItemV2>)this.convertFromJsonList(listJsonString);
    }
}
