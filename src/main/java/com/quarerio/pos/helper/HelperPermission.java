/*
 * Decides whether the signed-in operator may perform one of the listed actions. validatePermission
 * picks the account model from HelperSetting: the V2 path loads an Employee through
 * ControllerUserV2 by employee id, and the older path loads a BeanOperator by user id. On both
 * paths the owner is granted every permission at once. Anyone else is checked by matching the key
 * for the requested Permission against the operator's permission strings in checkPermission. A
 * missing operator or a missing permission list ends in false.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerUserV2;
import com.quarerio.pos.newpos.model.employee.Employee;
import com.quarerio.pos.newpos.model.employee.User;

public class HelperPermission {
    /**
     * Actions that can be checked. Each value maps to one key constant below through the switch in
     * validatePermission, so a new value also needs a constant and a case, or it falls through to
     * false.
     */
    public enum Permission {
        POS,
        RECON,
        ASSIGN,
        CUSTOMER,
        PROMO,
        INVENTORY,
        CHANGEPRICE,
        VOID,
        EDIT_ORDER,
        EDIT_DISCOUNT,
        PRINT_KITCHEN,
        PRINT_RECEIPT,
        PRINT_INVOICE,
        EDC_BNI,
        USER_ATTENDANCE
    }

    /**
     * Keys are compared by exact string equality against the operator's permission list, so they
     * must match the stored values character for character.
     */
    private static final String posPermission = "1903f54cd46d54aa3200a4508c948db0";
    private static final String reconPermission = "d7c2fc77cc2089548863602b1c63c59a";
    private static final String assignPermission = "185b7133db22230701a857c059360cc2";
    private static final String customerPermission = "ce26601dac0dea138b7295f02b7620a7";
    private static final String promoPermission = "a8614f3cf0716e906d1da6a08468f448";
    private static final String inventoryPermission = "4d604dd8f008145471dc845683399189";
    private static final String changePricePermission = "c18eaa1664ba940c64205695b08a1a2b";
    private static final String voidPermission = "4fd5bf749b80d381d76905f783ee6abe";
    private static final String editOrderPermission = "100af23e993a0dc16d1b31e6540596f4";
    private static final String editDiscountPermission = "d0ea07f9976b0fda55665423643e33a9";
    private static final String printKitchenPermission = "c7ac63604212f0faa3ee03ebc32d9e53";
    private static final String printReceiptPermission = "7de455a007e1421664976a72b84f01cc";
    private static final String printInvoicePermission = "5cd86dbcb45fbffd8bd3e022f2610138";
    private static final String edcBNIPermission = "c65cd86dbcb45fbffd8bd3e022f26101";
    private static final String userAttendances = "17bb98772922127fe6061bbef038c8e3";

    /**
     * Scans the array in order and stops at the first exact match. An empty array yields false,
     * and duplicate entries make no difference.
     */
    private static boolean checkPermission(String[] permissions, String checkPermission) {
        boolean valid = false;
        for (int i = 0 ; i < permissions.length ; i++) {
            if (permissions[i].equals(checkPermission)) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    public static boolean validatePermission(Context context, Permission permission) {
        // Stays null unless an operator's list is read, and a null list makes the method return
        // false at the end.
        String[] permissions = null;
        if (HelperSetting.isV2User(context)) {
            ControllerUserV2 controllerUserV2 = new ControllerUserV2(context);
            Employee operator = controllerUserV2.getUserById(HelperSetting.getEmployeeId(context));
            // Starts as an empty User so that a missing Employee or nested user does not end the
            // method here. It is replaced only when both levels are present, and getData() may
            // still return null, which returns false below.
            User user = new User();
            if (operator != null && operator.getUser() != null) {
                user = operator.getUser().getData();
            }
            if (user != null) {
                Log.d("Quarerio", "Operator ID: " + user.getId());
                Log.d("Quarerio", "Owner ID: " + HelperSetting.getOwnerIdV2(context));
                Log.d("Quarerio", "User ID: " + HelperSetting.getEmployeeId(context));

                // The owner is recognised by matching ids alone, before any permission list is
                // read, so an owner needs no list at all.
                if (HelperSetting.getOwnerIdV2(context).equals(HelperSetting.getEmployeeId(context))) {
                    //owner, means full access
                    return true;
                }

                // If the list is absent, calling size() on it throws. The exception is caught and
                // permissions stays null, so the result is false rather than a crash.
                try {
                    permissions = user.getPermission().toArray(new String[user.getPermission().size()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else return false;
        } else {
            BeanOperator user = ControllerOperator.getOperatorById(HelperSetting.getUserId(context));
            if (user != null) {
                Log.d("Quarerio", "Operator ID: " + user.getId());
                Log.d("Quarerio", "Owner ID: " + HelperSetting.getOwnerId(context));
                Log.d("Quarerio", "User ID: " + HelperSetting.getUserId(context));

                // Older accounts compare the owner id and user id as HelperSetting returns them,
                // and equal ids grant full access as on the V2 path.
                if (HelperSetting.getOwnerId(context) == HelperSetting.getUserId(context)) {
                    //owner, means full access
                    return true;
                }

                //get permission & check
                permissions = user.getPermission();
            } else return false;
        }

        if (permissions != null) {
            // Reached only with a non-null list. For example, CHANGEPRICE succeeds only if the
            // changePricePermission key appears in the array.
            switch (permission) {
                case POS:
                    return checkPermission(permissions, posPermission);
                case RECON:
                    return checkPermission(permissions, reconPermission);
                case ASSIGN:
                    return checkPermission(permissions, assignPermission);
                case CUSTOMER:
                    return checkPermission(permissions, customerPermission);
                case PROMO:
                    return checkPermission(permissions, promoPermission);
                case INVENTORY:
                    return checkPermission(permissions, inventoryPermission);
                case CHANGEPRICE:
                    return checkPermission(permissions, changePricePermission);
                case VOID:
                    return checkPermission(permissions, voidPermission);
                case EDIT_ORDER:
                    return checkPermission(permissions, editOrderPermission);
                case EDIT_DISCOUNT:
                    return checkPermission(permissions, editDiscountPermission);
                case PRINT_KITCHEN:
                    return checkPermission(permissions, printKitchenPermission);
                case PRINT_RECEIPT:
                    return checkPermission(permissions, printReceiptPermission);
                case PRINT_INVOICE:
                    return checkPermission(permissions, printInvoicePermission);
                case EDC_BNI:
                    return checkPermission(permissions, edcBNIPermission);
                case USER_ATTENDANCE:
                    return checkPermission(permissions, userAttendances);
            }
        }
        // Reached when permissions is null, since every current enum value returns from its own
        // case.
        return false;
    }
}
