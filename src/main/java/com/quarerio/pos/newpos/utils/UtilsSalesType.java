package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.ModelOrderV2;

import java.util.regex.Pattern;

import com.google.gson.Gson;

public class UtilsSalesType {

    /**
     * Only text that starts with "{", ends with "}" (surrounding whitespace aside) and has at least
     * one character between them passes; it may span several lines. Null, "{}" and arrays are
     * rejected.
     */
    private boolean checkJson(String json) {
        Pattern pattern = Pattern.compile("^\\s*\\{(.+)\\}\\s*$", Pattern.DOTALL);
        if(json!=null)
            return pattern.matcher(json).matches();
        else
            return false;
    }
    /**
     * modelOrder must not be null. Sales type text that fails checkJson returns null without being
     * parsed.
     */
    public SalesType getSalesType(ModelOrderV2 modelOrder){
        if(this.checkJson(modelOrder.getSalesTypeJson())){
            return new Gson().fromJson(modelOrder.getSalesTypeJson(), SalesType.class);
        } else{
            return null;
        }
    }
}
