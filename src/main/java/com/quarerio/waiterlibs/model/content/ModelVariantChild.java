/*
 * Holds one product variant, read from and written to JSON by Gson, with Lombok @Data generating
 * getters, setters, equals, hashCode and toString. Annotated fields use the JSON key in
 * @SerializedName; the rest keep their field names under Gson's default naming.
 */
package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ProductOutlet;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelVariantChild {

    private String name;
    private String sku;
    private String barcode;
    private String desc;
    private long price;
    private String img;
    private int tax;
    private ModelCategory category;
    /**
     * Boxed, so it stays null when the key is absent, unlike the primitive flags below, which
     * default to false.
     */
    private Boolean hasWholePrice;
    private long wholePrice1;
    private long wholePrice2;
    private int wholeQty1;
    private int wholeQty2;
    private int companyId;
    private int parent;
    private String type;

    @SerializedName("id")
    private String uuid;

    private List<ModelModifier> modifiers;
    /**
     * Has no annotation, so the JSON key is "isFavorites"; Lombok names the getter isFavorites()
     * and the setter setFavorites().
     */
    private boolean isFavorites;

    @SerializedName("is_sellable")
    private boolean isSellAble;

    @SerializedName("is_all_location_stock")
    private boolean isAllLocationStock;

    @SerializedName("is_all_location_price")
    private boolean isAllLocationPrice;
    @SerializedName("is_stock_tracked")
    private boolean isStockTracked;

    @SerializedName("has_alertstock")
    private boolean hasAlertStock;

    @SerializedName("has_modifier")
    private boolean hasModifier;

    @SerializedName("has_variant")
    private boolean hasVariant;

    @SerializedName("use_outlet_tax")
    private boolean useOutletTax = false;

    private List<ModelProductModifiers> modifiersV2;
    private List<ModelModifiersGroup> modifierGroups;

    @SerializedName("parent_uuid")
    private String parentUUID;

    @SerializedName("product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;

}
