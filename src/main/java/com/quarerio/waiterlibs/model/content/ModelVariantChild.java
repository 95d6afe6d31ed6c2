package com.quarerio.waiterlibs.model.content;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ProductOutlet;

import java.util.List;

import lombok.Data;

import x5.c_2;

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
     * Wrapper type, so it can be null when unset, unlike the primitive flags; Lombok names its
     * getter getHasWholePrice().
     */
    private Boolean hasWholePrice;
    private long wholePrice1;
    private long wholePrice2;
    private int wholeQty1;
    private int wholeQty2;
    private int companyId;
    private int parent;
    private String type;

    @c_2("id")
    private String uuid;

    private List<ModelModifier> modifiers;
    /**
     * Lombok drops the "is" prefix for primitive booleans, giving isFavorites() and
     * setFavorites(); the other is-fields follow suit.
     */
    private boolean isFavorites;

    @c_2("is_sellable")
    private boolean isSellAble;

    @c_2("is_all_location_stock")
    private boolean isAllLocationStock;

    @c_2("is_all_location_price")
    private boolean isAllLocationPrice;
    @c_2("is_stock_tracked")
    private boolean isStockTracked;

    @c_2("has_alertstock")
    private boolean hasAlertStock;

    @c_2("has_modifier")
    private boolean hasModifier;

    @c_2("has_variant")
    private boolean hasVariant;

    @c_2("use_outlet_tax")
    private boolean useOutletTax = false;

    private List<ModelProductModifiers> modifiersV2;
    private List<ModelModifiersGroup> modifierGroups;

    @c_2("parent_uuid")
    private String parentUUID;

    @c_2("product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;

}
