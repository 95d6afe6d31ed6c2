/*
 * Holds one sellable product variant as Gson exchanges it: price, wholesale tiers, tax, stock and
 * alert settings, modifier lists, outlet data, and bundling and commission flags. Gson fills each
 * field from the JSON key named in its @SerializedName, or from the field name itself under
 * default naming. Callers then use hand-written accessors, or Lombok-generated ones for fields
 * marked @Getter and @Setter. The class validates nothing. Apart from plain accessors it has only
 * the first-character type lookup, the tax setter and a debug string.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.newpos.model.promo.ProductOutlet;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelVariantChild {

    private String id;
    private String name;
    private String sku;
    private String barcode;
    private String desc;
    private long price;
    private String img;
    /**
     * Filled from the JSON key parent_id and reached through Lombok's getParentId and setParentId.
     * It is separate from the int field parent and from parent_uuid.
     */
    @SerializedName("parent_id")
    @Getter
    @Setter
    private String parentId;
    private int tax;
    /**
     * The names are crossed: this field takes the JSON key category_v1, while the JSON key
     * category goes to categoryV2 below.
     */
    @SerializedName("category_v1")
    private String category;
    /**
     * The blank line below does not detach this annotation. It still applies to categoryV2, which
     * receives the structured category object.
     */
    @SerializedName("category")

    private ModelCategory categoryV2;
    /**
     * Boxed, so it stays null when the JSON omits the key, unlike the primitive flags, which
     * default to false. Unboxing a null from getHasWholePrice in a boolean context throws
     * NullPointerException.
     */
    private Boolean hasWholePrice;
    /**
     * Wholesale prices are longs, like price, so they hold no fractional part. priceBeforeDiscount
     * below is a double.
     */
    private long wholePrice1;
    private long wholePrice2;
    private int wholeQty1;
    private int wholeQty2;
    private int companyId;
    private int parent;
    private String type;
    /**
     * No annotation, so the JSON key is isFavorites. The accessors are isFavorites() and
     * setFavorites().
     */
    private boolean isFavorites;
    /**
     * These snake_case fields map to JSON keys of the same name. Their hand-written accessors keep
     * the underscore, for example isIs_sellable() and setIs_sellable().
     */
    private boolean is_sellable;
    private boolean is_all_location_stock;
    private boolean is_all_location_price;
    private boolean is_stock_tracked;
    private boolean has_alertstock;
    /**
     * A double, while stock is a float. This value and is_sales_by_stock are left out of toString.
     */
    private double alert_stock_limit;
    private boolean has_modifier;
    private boolean has_variant;
    @SerializedName("use_outlet_tax")
    private boolean useOutletTax;
    private String uuid;
    /**
     * Three separate modifier collections sit side by side: modifiers, modifiersV2 and
     * modifierGroups. Each setter stores the caller's list reference as given.
     */
    private List<BeanModifier> modifiers;
    private List<ModelProductModifiersV2> modifiersV2;
    private List<ModelModifiersGroup> modifierGroups;
    /**
     * Read and written as getParentUUID and setParentUUID.
     */
    private String parent_uuid;
    /**
     * Kept inside a BaseModelResponse wrapper taken from the key product_outlet. The Lombok
     * accessors hand over the wrapper, not the inner ProductOutlet.
     */
    @SerializedName("product_outlet")
    @Getter
    @Setter
    private BaseModelResponse<ProductOutlet> productOutlet;
    private boolean is_sales_by_stock;
    /**
     * No annotation, so the JSON key is stock.
     */
    @Getter
    @Setter
    private float stock;
    /**
     * Timestamps stay as raw strings; nothing here parses them.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("deleted_at")
    private String deletedAt;
    /**
     * For a boolean named isBundling, Lombok generates isBundling() and setBundling(). The
     * commission flags below follow the same pattern.
     */
    @Getter
    @Setter
    @SerializedName("is_bundling")
    private boolean isBundling;
    @SerializedName("bundling_id")
    @Getter
    @Setter
    private String bundlingId;
    @Getter
    @Setter
    @SerializedName("is_commission_active")
    private boolean isCommissionActive;
    @SerializedName("is_commission_mandatory")
    @Getter
    @Setter
    private boolean isCommissionMandatory;
    @Getter
    @Setter
    @SerializedName("price_before_discount")
    private double priceBeforeDiscount;
    @Getter
    @Setter
    @SerializedName("commission_text")
    private String commissionText;

    public void setCategoryV2(ModelCategory categoryV2) {
        this.categoryV2 = categoryV2;
    }

    public List<BeanModifier> getModifiers() {
        return modifiers;
    }

    /**
     * Singular name, unlike getModifiers. It replaces the whole list reference.
     */
    public void setModifier(List<BeanModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public long getWholePrice1() {
        return wholePrice1;
    }

    public void setWholePrice1(long value) {
        this.wholePrice1 = value;
    }

    public long getWholePrice2() {
        return wholePrice2;
    }

    public void setWholePrice2(long value) {
        this.wholePrice2 = value;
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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getDesc() {
        return desc;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long value) {
        this.price = value;
    }


    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getTax() {
        return tax;
    }

    public void setTax(int value) {
        this.tax = Math.round(value);
    }


    public int getWholeQty1() {
        return wholeQty1;
    }

    public void setWholeQty1(int wholeQty1) {
        this.wholeQty1 = wholeQty1;
    }

    public int getWholeQty2() {
        return wholeQty2;
    }

    public void setWholeQty2(int wholeQty2) {
        this.wholeQty2 = wholeQty2;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns only the first character of the stored type string; for example, a type of "abc"
     * yields 'a'. It throws NullPointerException when type was never set, and
     * StringIndexOutOfBoundsException when type is empty.
     */
    public char getType() {
        return type.charAt(0);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getParentUUID() {
        return parent_uuid;
    }

    public void setParentUUID(String parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getCategory() {
        return category;
    }

    public ModelCategory getCategoryV2() {
        return categoryV2;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Boolean getHasWholePrice() {
        return hasWholePrice;
    }

    public void setHasWholePrice(Boolean hasWholePrice) {
        this.hasWholePrice = hasWholePrice;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        this.isFavorites = favorites;
    }

    public boolean isIs_sellable() {
        return is_sellable;
    }

    public void setIs_sellable(boolean is_sellable) {
        this.is_sellable = is_sellable;
    }

    public boolean isIs_all_location_stock() {
        return is_all_location_stock;
    }

    public void setIs_all_location_stock(boolean is_all_location_stock) {
        this.is_all_location_stock = is_all_location_stock;
    }

    public boolean isIs_all_location_price() {
        return is_all_location_price;
    }

    public void setIs_all_location_price(boolean is_all_location_price) {
        this.is_all_location_price = is_all_location_price;
    }

    public boolean isIs_stock_tracked() {
        return is_stock_tracked;
    }

    public void setIs_stock_tracked(boolean is_stock_tracked) {
        this.is_stock_tracked = is_stock_tracked;
    }

    public boolean isHas_alertstock() {
        return has_alertstock;
    }

    public void setHas_alertstock(boolean has_alertstock) {
        this.has_alertstock = has_alertstock;
    }

    public double getAlert_stock_limit() {
        return alert_stock_limit;
    }

    public void setAlert_stock_limit(double alert_stock_limit) {
        this.alert_stock_limit = alert_stock_limit;
    }

    public boolean isHas_modifier() {
        return has_modifier;
    }

    public void setHas_modifier(boolean has_modifier) {
        this.has_modifier = has_modifier;
    }

    public boolean isHas_variant() {
        return has_variant;
    }

    public void setHas_variant(boolean has_variant) {
        this.has_variant = has_variant;
    }

    public boolean isUseOutletTax() {
        return useOutletTax;
    }

    public void setUseOutletTax(boolean useOutletTax) {
        this.useOutletTax = useOutletTax;
    }

    public List<ModelProductModifiersV2> getModifiersV2() {
        return modifiersV2;
    }

    public void setModifiersV2(List<ModelProductModifiersV2> modifiersV2) {
        this.modifiersV2 = modifiersV2;
    }

    public List<ModelModifiersGroup> getModifierGroups() {
        return modifierGroups;
    }

    public void setModifierGroups(List<ModelModifiersGroup> modifierGroups) {
        this.modifierGroups = modifierGroups;
    }

    public boolean isIs_sales_by_stock() {
        return is_sales_by_stock;
    }

    public void setIs_sales_by_stock(boolean is_sales_by_stock) {
        this.is_sales_by_stock = is_sales_by_stock;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Lists most fields, but leaves out alert_stock_limit, is_sales_by_stock and all the bundling,
     * commission and priceBeforeDiscount fields. Nested lists and objects print through their own
     * toString, and null strings appear as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ModelVariantChild{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sku='" + sku + '\'' +
                ", barcode='" + barcode + '\'' +
                ", desc='" + desc + '\'' +
                ", price=" + price +
                ", img='" + img + '\'' +
                ", parentId='" + parentId + '\'' +
                ", tax=" + tax +
                ", category='" + category + '\'' +
                ", categoryV2=" + categoryV2 +
                ", hasWholePrice=" + hasWholePrice +
                ", wholePrice1=" + wholePrice1 +
                ", wholePrice2=" + wholePrice2 +
                ", wholeQty1=" + wholeQty1 +
                ", wholeQty2=" + wholeQty2 +
                ", companyId=" + companyId +
                ", parent=" + parent +
                ", type='" + type + '\'' +
                ", uuid='" + uuid + '\'' +
                ", modifiers=" + modifiers +
                ", isFavorites=" + isFavorites +
                ", is_sellable=" + is_sellable +
                ", is_all_location_stock=" + is_all_location_stock +
                ", is_all_location_price=" + is_all_location_price +
                ", is_stock_tracked=" + is_stock_tracked +
                ", has_alertstock=" + has_alertstock +
                ", has_modifier=" + has_modifier +
                ", has_variant=" + has_variant +
                ", useOutletTax=" + useOutletTax +
                ", modifiersV2=" + modifiersV2 +
                ", modifierGroups=" + modifierGroups +
                ", parent_uuid='" + parent_uuid + '\'' +
                ", productOutlet=" + productOutlet +
                ", stock=" + stock +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                '}';
    }
}
