package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ProductOutlet;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import x5.c_2;

@Data
public class ModelProduct {
    /**
     * Labelled "parent_id" while uuid below carries "id"; the labels cross the field names, so
     * keep each pairing as written.
     */
    @c_2(value = "parent_id")
    private String id;
    private String name;
    private String sku;
    private String barcode;
    private String desc;
    private long price;
    private String img;
    private int tax;
    private String parentName;
    private ModelCategory category;
    private boolean hasWholePrice;
    private long wholePrice1, wholePrice2;
    private int wholeQty1, wholeQty2;
    private int companyId;
    private int parent;
    private String type;
    @c_2(value = "id")
    private String uuid;
    private List<ModelModifier> modifiers;
    /**
     * Lombok drops the "is" prefix for boolean fields, so the accessors are isFavorites() and
     * setFavorites(), and likewise for the other is-fields.
     */
    private boolean isFavorites;
    @c_2(value = "is_sellable")
    private boolean isSellAble;
    @c_2(value = "is_all_location_stock")
    private boolean isAllLocationStock;
    @c_2(value = "is_all_location_price")
    private boolean isAllLocationPrice;
    @c_2(value = "is_stock_tracked")
    private boolean isStockTracked;
    @c_2(value = "has_alertstock")
    private boolean hasAlertStock;
    @c_2(value = "has_modifier")
    private boolean hasModifier;
    @c_2(value = "has_variant")
    private boolean hasVariant;
    @c_2(value = "use_outlet_tax")
    private boolean useOutletTax;
    private List<ModelProductModifiers> modifiersV2;
    private String categoryUUID;
    @c_2(value = "modifier_groups")
    private BaseModelResponse<List<ModelModifiersGroup>> modifierGroups;
    private BaseModelResponse<List<ModelVariantChild>> variants;
    private BaseModelResponse<List<ModelVariants>> matrix;
    private ArrayList<ModelProductVariantDetails> productVariantDetailList;
    private BaseModelResponse<ArrayList<ModelVariantDetails>> modelVariantDetails;
    private ArrayList<ModelProductVariants> productVariantsList;
    @c_2(value = "product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;
    private ArrayList<ModelProductModifierGroups> productModifierGroups;

    /**
     * Lombok's generated equals calls this on the other object; a subclass adding fields should
     * override it so it never equals a plain ModelProduct.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelProduct;
    }
}
