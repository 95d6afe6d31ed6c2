/*
 * Builds a Gson instance that leaves out markup and rounding-fee fields by matching substrings of
 * each field's name; no class is excluded as a whole.
 */
package com.quarerio.pos.newpos.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UtilsGsonExclusionStrategy {

    /**
     * A new Gson is built on each call. The exclusion strategy applies to both toJson and
     * fromJson, so matching fields are neither written out nor filled in when parsing.
     */
    public Gson excludeMarkupFields() {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // The name is lowercased and tested with contains, so a field named
                // Subtotal_Markup becomes subtotal_markup and is skipped, as is any name that
                // merely includes one of these strings. The broader amount_markup test also
                // matches names such as final_amount_markup, so the order of the checks does not
                // change the result.
                if (f.getName().toLowerCase().contains("total_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("round_fee")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("final_amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("total_change_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("round_amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("total_payment_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("discount_amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("subtotal_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("total_discount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("price_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("modifiers_amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("discount_amount_markup")) {
                    return true;
                }
                if (f.getName().toLowerCase().contains("modifiers_discount_markup")) {
                    return true;
                }
                // Names with none of the substrings, for example round_amount, are kept.
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;

            }
        }).create();

        return gson;
    }

}
