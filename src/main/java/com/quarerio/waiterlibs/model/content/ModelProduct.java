/*
 * Holds one product record decoded by Gson, with Lombok @Data generating accessors, equals,
 * hashCode and toString. Nested lists and BaseModelResponse wrappers carry modifiers, variants,
 * modifier groups and outlet data in the same shape as the incoming JSON.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ProductOutlet;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelProduct {
    /**
     * The JSON key parent_id lands in id, while the JSON key id lands in uuid, so code wanting the
     * JSON id must call getUuid, not getId.
     */
    @SerializedName(value = "parent_id")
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
    /**
     * Paired with the mapping on id above: changing either annotation changes which JSON value
     * each getter returns.
     */
    @SerializedName(value = "id")
    private String uuid;
    private List<ModelModifier> modifiers;
    /**
     * Lombok drops the is prefix for boolean fields, so this is read with isFavorites() and
     * written with setFavorites().
     */
    private boolean isFavorites;
    @SerializedName(value = "is_sellable")
    private boolean isSellAble;
    @SerializedName(value = "is_all_location_stock")
    private boolean isAllLocationStock;
    @SerializedName(value = "is_all_location_price")
    private boolean isAllLocationPrice;
    @SerializedName(value = "is_stock_tracked")
    private boolean isStockTracked;
    @SerializedName(value = "has_alertstock")
    private boolean hasAlertStock;
    @SerializedName(value = "has_modifier")
    private boolean hasModifier;
    @SerializedName(value = "has_variant")
    private boolean hasVariant;
    @SerializedName(value = "use_outlet_tax")
    private boolean useOutletTax;
    private List<ModelProductModifiers> modifiersV2;
    private String categoryUUID;
    @SerializedName(value = "modifier_groups")
    private BaseModelResponse<List<ModelModifiersGroup>> modifierGroups;
    private BaseModelResponse<List<ModelVariantChild>> variants;
    private BaseModelResponse<List<ModelVariants>> matrix;
    private ArrayList<ModelProductVariantDetails> productVariantDetailList;
    private BaseModelResponse<ArrayList<ModelVariantDetails>> modelVariantDetails;
    private ArrayList<ModelProductVariants> productVariantsList;
    @SerializedName(value = "product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;
    private ArrayList<ModelProductModifierGroups> productModifierGroups;

    /**
     * Lombok's generated equals calls this on the other object, so equality needs both objects to
     * be ModelProduct instances and every field to match.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelProduct;
    }
}
