/*
 * Turns a list of permission names into a list of fixed code strings, one code for each recognised
 * name. getNewPermission is the only entry point. Each call rebuilds the instance field from
 * scratch. Names without a case are left out of the result.
 */
package com.quarerio.pos.newpos.utils;

import java.util.ArrayList;

public class UtilsV2Permissions {
    /**
     * Holds the list built by the latest getNewPermission call. Each call assigns a new list, so a
     * list returned earlier is not changed by a later call.
     */
    private ArrayList<String> permissionsV2 = null;
    /**
     * Opaque code strings emitted in place of permission names. Within this class they are only
     * added to the returned list and are never parsed or compared.
     */
    private static final String posPermission = "1903f54cd46d54aa3200a4508c948db0";
    private static final String printKitchenPermission = "c7ac63604212f0faa3ee03ebc32d9e53";
    private static final String printInvoicePermission = "5cd86dbcb45fbffd8bd3e022f2610138";
    private static final String printReceiptPermission = "7de455a007e1421664976a72b84f01cc";
    private static final String voidPermission = "4fd5bf749b80d381d76905f783ee6abe";
    private static final String customerPermission = "ce26601dac0dea138b7295f02b7620a7";
    private static final String editDiscountPermission = "d0ea07f9976b0fda55665423643e33a9";
    private static final String edcBNIPermission = "c65cd86dbcb45fbffd8bd3e022f26101";
    private static final String userAttendances = "17bb98772922127fe6061bbef038c8e3";
    private static final String inventoryPermission = "4d604dd8f008145471dc845683399189";
    private static final String changePricePermission = "c18eaa1664ba940c64205695b08a1a2b";
    private static final String reconPermission = "d7c2fc77cc2089548863602b1c63c59a";
    private static final String promoPermission = "a8614f3cf0716e906d1da6a08468f448";
    private static final String assignPermission = "185b7133db22230701a857c059360cc2";
    private static final String editOrderPermission = "100af23e993a0dc16d1b31e6540596f4";


    /**
     * Returns codes in the same order as the input names. A name that appears twice yields its
     * code twice. A null list, or a null element reaching the String switch, throws
     * NullPointerException.
     */
    public ArrayList<String> getNewPermission(ArrayList<String> permissions) {
        permissionsV2 = new ArrayList<>();
        for (String permission : permissions) {
            // Matching is exact and case-sensitive, so a name like "As_A_Cashier" falls through
            // every case and is skipped.
            switch (permission) {
                case "as_a_cashier":
                    permissionsV2.add(posPermission);
                    break;
                case "android_manage_customer":
                    permissionsV2.add(customerPermission);
                    break;
                case "reprint_receipt":
                    permissionsV2.add(printReceiptPermission);
                    break;
                case "reprint_kitchen_ticket":
                    permissionsV2.add(printKitchenPermission);
                    break;
                case "print_invoice":
                    permissionsV2.add(printInvoicePermission);
                    break;
                case "void_transaction":
                    permissionsV2.add(voidPermission);
                    break;
                case "user_attendances":
                    permissionsV2.add(userAttendances);
                    break;
                case "edc_bni_settlement":
                    permissionsV2.add(edcBNIPermission);
                    break;
                case "manage_inventory":
                    permissionsV2.add(inventoryPermission);
                    break;
                case "edit_product_price":
                    permissionsV2.add(changePricePermission);
                    break;
                case "reconciliation":
                    permissionsV2.add(reconPermission);
                    break;
                case "manage_promo":
                    permissionsV2.add(promoPermission);
                    break;
                case "device_assign":
                    permissionsV2.add(assignPermission);
                    break;
                case "edit_transaction_discount":
                    permissionsV2.add(editDiscountPermission);
                    break;
                case "edit_transaction":
                    permissionsV2.add(editOrderPermission);
                    break;
            }
        }
        return permissionsV2;
    }
}
