/*
 * Static helpers and constants for plain-text printing: line endings, horizontal rules, map keys
 * for the builders' header and content parts, and format flags. PAX devices get "\n" line endings
 * and other printers get "\r\n". The rule builders also change their width and character for PAX
 * devices.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.core;

import androidx.annotation.NonNull;

import com.quarerio.pos.helper.HelperLog;

public class ConstantPrinter {

    public static String CARRIAGE_RETURN_PAX = "\n";


    @NonNull
    public static String buildDoubleHorizontalLine(int length, boolean isPaxDevice){

        StringBuilder res = new StringBuilder();

        // PAX devices get one extra "=", so length 32 gives 33 there and 32 followed by "\r\n"
        // elsewhere.
        for (int i = 0; i < length + (isPaxDevice ? 1 : 0); i++) {
            res.append("=");
        }

        if(!isPaxDevice){
            res.append(CARRIAGE_RETURN(isPaxDevice));
        }

        return res.toString();

    }

    @NonNull
    public static String buildDoubleHorizontalLineNoCarriage(int length, boolean isPaxDevice){

        StringBuilder res = new StringBuilder();

        for (int i = 0; i < length + (isPaxDevice ? 1 : 0); i++) {
            res.append("=");
        }
        return res.toString();
    }

    @NonNull
    public static String buildSingleHorizontalLine(int length, boolean isPaxDevice){

        // On PAX the rule is 4 characters shorter and uses an en dash, so length 32 gives 28
        // dashes; a length of 4 or less gives an empty string there.
        int addLengthPax = isPaxDevice ? 4 : 0;

        StringBuilder res = new StringBuilder();

        for (int i = 0; i < (length - addLengthPax); i++) {
            if(isPaxDevice){
                res.append("–");
            }else {
                res.append("-");
            }
        }

        if(!isPaxDevice){
            res.append(CARRIAGE_RETURN(isPaxDevice));
        }

        return res.toString();
    }

    /**
     * Logs on every call, so a label with many lines writes many log entries.
     */
    public static String CARRIAGE_RETURN(boolean isPaxDevice) {
        HelperLog.d("[ConstantPrinter] isPaxDevice "+isPaxDevice);
        if(isPaxDevice) {
            return "\n";
        }else{
            return "\r\n";
        }
    }

    public static String KITCHEN_KEY_HEADER = "header";
    public static String KITCHEN_KEY_FOOTER = "footer";

    public static String KITCHEN_KEY_TITLE = "title";
    public static String KITCHEN_KEY_DETAIL = "detail";
    public static String KITCHEN_KEY_CONTENT = "content";
    public static String KITCHEN_KEY_EDITED_CONTENT = "editedContent";
    public static String KITCHEN_KEY_TITLE_CHANGE = "titleChange";

    /**
     * Keys under which PrintLabelStringBuilder stores the label header and content in its result
     * map.
     */
    public static String LABEL_KEY_CONTENT = "content_label";
    public static String LABEL_KEY_HEADER = "header_label";
    public static String LABEL_KEY_PRODUCT = "product_label";
    public static String LABEL_KEY_MODIFIER = "modifier_label";

    /**
     * Each non-default flag is a distinct power of two, so flags can be OR-ed together without
     * overlap.
     */
    public static final int FORMAT_DEFAULT = 0;
    public static final int FORMAT_SMALL = 1; // Small
    public static final int FORMAT_BOLD = 8;
    public static final int FORMAT_HEIGHT = 16;
    public static final int FORMAT_WIDTH = 32;
    public static final int FORMAT_UNDERLINE = 128;


}
