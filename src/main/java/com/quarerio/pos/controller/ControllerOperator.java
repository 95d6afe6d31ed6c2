/*
 * Static pass-through to ModelOperator for adding, clearing and looking up operators, each call
 * going straight to the matching model method.
 */
package com.quarerio.pos.controller;

import android.content.Context;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.model.ModelOperator;

import java.util.ArrayList;

public class ControllerOperator {

    public static void addOperator(BeanOperator beanOperator) {
        ModelOperator.add(beanOperator);
    }

    public static void clearOperator(){
        ModelOperator.clear();
    }

    public static String getNameById(int operatorId){
        return ModelOperator.getNameById(operatorId);
    }

    public static  BeanOperator getOperatorById(int operatorId){
        return ModelOperator.getOperatorById(operatorId);
    }

    public static ArrayList<BeanOperator> getOperatorList(){
        return ModelOperator.getOperatorList();
    }

    /**
     * Filtering by permission is left wholly to ModelOperator, which also gets the context.
     */
    public static ArrayList<BeanOperator> getOperatorListByPermission(Context context, String permission){
        return ModelOperator.getOperatorListByPermission(context, permission);
    }
}
