/*
 * Builds a product display name by appending each non-empty variant result to a title, separated
 * by " - ".
 */
package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.model.ModelVariants;

import java.util.ArrayList;
import java.util.List;

public class UtilsVariant {
    /**
     * Joins the kept results onto the title. For example, "Tea" with results Large and Hot gives
     * "Tea - Large - Hot", and with no results it gives "Tea" unchanged.
     */
    public String getResultProductVariantName(List<ModelVariants> modelVariants, String title) {
        for (String variant : getVariantResult(modelVariants)){
            title +=  " - " + variant;
        }
        return title;
    }

    /**
     * A null variant list gives an empty list. Null or empty results are skipped, so no blank " -
     * " segments appear.
     */
    public ArrayList<String> getVariantResult(List<ModelVariants> modelVariants) {
        ArrayList<String> variants = new ArrayList<>();
        if(modelVariants != null) {
            for (ModelVariants modelVariant : modelVariants) {
                if (modelVariant.getResult() != null && modelVariant.getResult().length() > 0) {
                    variants.add(modelVariant.getResult());
                }
            }
        }
        return variants;
    }
}
