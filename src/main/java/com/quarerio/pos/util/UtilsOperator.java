/*
 * Looks up an operator's display name from an id. HelperSetting.isV2User decides whether the name
 * comes from the V2 user store or from ControllerOperator.
 */
package com.quarerio.pos.util;

import android.content.Context;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.model.employee.Employee;

public class UtilsOperator {
    private final Context context;

    public UtilsOperator(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no name is found. The V2 branch checks employee, user and data in turn
     * before reading the name.
     */
    public String operatorName(String operatorId) {
        String operatorName = null;
        ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
        if (HelperSetting.isV2User(context)) {
            Employee employee = controllerUserV2.getUserById(operatorId);

            if (employee != null && employee.getUser() != null && employee.getUser().getData() != null) {
                operatorName = employee.getUser().getData().getName();
            }
        } else {
            // A non-numeric id makes parseInt throw NumberFormatException on this branch.
            BeanOperator operator = ControllerOperator.getOperatorById(Integer.parseInt(operatorId));
            // The concatenation turns a null name into the text "null".
            if (operator != null) operatorName = "" + operator.getName();
        }
        return operatorName;
    }

    public String operatorNameById(String operatorId){
        ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
        if (HelperSetting.isV2User(context)) {
            return controllerUserV2.getNameById(operatorId);
        } else {
            // As above, a null name becomes "null", and the id must parse as an int.
            return "" + ControllerOperator.getNameById(Integer.parseInt(operatorId));
        }
    }

    /**
     * The int-id variant uses getNameByIdV1 for V2 users, so the caller does not have to turn the
     * id into a string.
     */
    public String operatorNameByIdV1(int operatorId){
        ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
        if (HelperSetting.isV2User(context)) {
            return controllerUserV2.getNameByIdV1(operatorId);
        } else {
            return "" + ControllerOperator.getNameById(operatorId);
        }
    }
}
