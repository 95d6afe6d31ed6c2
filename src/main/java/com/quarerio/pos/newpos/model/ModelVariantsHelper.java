/*
 * Groups a variant's id and name with its list of option details, a product id, the chosen option
 * and a list position. It has no JSON annotations.
 */
package com.quarerio.pos.newpos.model;

import java.util.List;

public class ModelVariantsHelper {

    private String id;
    private String name;

    /**
     * Stores the caller's list reference as given, so later changes to that list also show through
     * the getter.
     */
    private List<ModelVariantDetails> variantDetailsList;

    private String product_id;

    private String chosen_variant;

    /**
     * Stays 0 until setPosition_ is called.
     */
    private int position_;

    public ModelVariantsHelper() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModelVariantDetails> getVariantDetailsList() {
        return variantDetailsList;
    }

    public void setVariantDetailsList(List<ModelVariantDetails> variantDetailsList) {
        this.variantDetailsList = variantDetailsList;
    }

    public String getProduct_id() {
        return product_id;
    }

    /**
     * The setter is named setProduct_Id while the getter is getProduct_id; they differ in case.
     */
    public void setProduct_Id(String product_id) {
        this.product_id = product_id;
    }

    public String getChosen_variant() {
        return chosen_variant;
    }

    public void setChosen_variant(String chosen_variant) {
        this.chosen_variant = chosen_variant;
    }

    public int getPosition_() {
        return position_;
    }

    public void setPosition_(int position_) {
        this.position_ = position_;
    }
}
