/*
 * Keeps the process-wide list of operators and answers lookups on it by id and by permission.
 * getNameById returns an empty string and getOperatorById returns null when no id matches.
 */
package com.quarerio.pos.model;

import android.content.Context;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;

import java.util.ArrayList;
import java.util.Arrays;

public class ModelOperator {
    private static ArrayList<BeanOperator> operatorList = new ArrayList<>();

    public static ArrayList<BeanOperator> getOperatorList() {
        return operatorList;
    }

    public static String getNameById(int id) {
        for(int i = 0; i < operatorList.size(); i++) {
            if(operatorList.get(i).getId() == id) {
                return operatorList.get(i).getName();
            }
        }
        // An empty string, not null, is returned for an unknown id.
        return "";
    }

    public static void add(BeanOperator beanOperator) {
        operatorList.add(beanOperator);
    }

    public static void clear() {
        operatorList.clear();
    }

    /**
     * Builds a new list of the operators whose permissions include the given one, plus any
     * operator whose id equals the owner id from settings, so the owner is included whatever its
     * permissions. The owner id is read again for each operator.
     */
    public static ArrayList<BeanOperator> getOperatorListByPermission(Context context, String permission) {
        ArrayList<BeanOperator> beanOperators = new ArrayList<>();
        HelperLog.d("owner id: " + HelperSetting.getOwnerId(context));
        for(BeanOperator operator : operatorList) {
            String[] permissions = operator.getPermission();
            HelperLog.d("operator id: " + operator.getId());
            if(Arrays.asList(permissions).contains(permission) || operator.getId() == HelperSetting.getOwnerId(context)) {
                beanOperators.add(operator);
            }
        }
        return beanOperators;
    }

    public static BeanOperator getOperatorById(int id) {
        for(BeanOperator operator : operatorList) {
            if(operator.getId() == id)
                return operator;
        }
        return null;
    }
}
