/*
 * Holds one product record that Gson fills from JSON, that travels between Android components as a
 * Parcelable, and that is also marked Serializable. Most accessors are written by hand, and Lombok
 * generates the rest from the @Getter and @Setter annotations. Modifier groups, variants and
 * matrix are stored inside BaseModelResponse wrappers, so their setters wrap a plain list and
 * their getters unwrap it. The Parcel constructor and writeToParcel move a fixed set of scalar and
 * string fields in one shared order, so the two must always change together. The list, wrapper and
 * object fields, status, the commission flags and available are not written to a Parcel.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelCategory;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;
import com.quarerio.pos.newpos.model.ModelProductModifierGroups;
import com.quarerio.pos.newpos.model.ModelProductModifiersV2;
import com.quarerio.pos.newpos.model.ModelProductVariantDetails;
import com.quarerio.pos.newpos.model.ModelProductVariants;
import com.quarerio.pos.newpos.model.ModelVariantChild;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.model.promo.ProductOutlet;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelProduct implements Parcelable, Serializable {

    private String id;
    private String name;
    private String sku;
    private String barcode;
    private String desc;
    private long price;
    private String img;
    private int tax;
    /**
     * The JSON key category_v1 fills this plain string, and the key category is bound to
     * categoryV2 below, so swapping either annotation changes which JSON shape lands in which
     * field.
     */
    @SerializedName("category_v1")
    private String category;
    @Getter
    @Setter
    private String parentName;
    @Getter
    @Setter
    @SerializedName("category")
    private ModelCategory categoryV2;
    /**
     * The whole-price flag, the two prices and the two quantities are stored as independent
     * values, and nothing in this class checks or combines them.
     */
    private boolean hasWholePrice;
    private long wholePrice1;
    private long wholePrice2;
    private int wholeQty1;
    private int wholeQty2;
    private int companyId;
    private int parent;
    /**
     * Kept as a full string, but getType reads only its first character.
     */
    private String type;
    private String uuid;

    /**
     * Filled through setModifier (singular). Neither this list nor modifiersV2 is written to a
     * Parcel, so a parcelled copy has both as null.
     */
    private List<BeanModifier> modifiers;
    private boolean isFavorites;
    private boolean is_sellable;
    private boolean is_all_location_stock;
    private boolean is_all_location_price;
    private boolean is_stock_tracked;
    private boolean isBundling;
    private boolean isOnSale;
    @SerializedName("has_alertstock")
    private boolean has_alertstock;
    private double alert_stock_limit;
    private boolean has_modifier;
    private boolean has_variant;
    private boolean is_sales_by_stock;
    @SerializedName("use_outlet_tax")
    private boolean useOutletTax;
    private List<ModelProductModifiersV2> modifiersV2;
    private String categoryUUID;
    /**
     * Gson reads modifier_groups straight into a wrapper. setModifierGroups replaces that wrapper,
     * and getModifierGroups unwraps it.
     */
    @SerializedName("modifier_groups")
    private BaseModelResponse<List<ModelModifiersGroup>> modifierGroups;
    /**
     * The variants and matrix wrappers have no annotation, so they bind to JSON keys named
     * variants and matrix. Their getters unwrap them without a null check.
     */
    private BaseModelResponse<List<ModelVariantChild>> variants;
    private BaseModelResponse<List<ModelVariants>> matrix;
    private List<ModelProductVariantDetails> productVariantDetailList;
    private List<ModelProductVariants> productVariantsList;
    @Getter
    @Setter
    @SerializedName("product_outlet")
    private BaseModelResponse<ProductOutlet> productOutlet;
    /**
     * Stock is a float here but stockFromSaved is a double, and each is parcelled with its own
     * matching float or double call.
     */
    @Setter
    @Getter
    private float stock;
    @Setter
    @Getter
    private double stockFromSaved;
    /**
     * Parcelled as a raw byte with no conversion, so any value from -128 to 127 survives the round
     * trip.
     */
    @Getter
    @Setter
    private byte typeProduct;
    private String status;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("deleted_at")
    private String deletedAt;
    @Setter
    @Getter
    private double basePrice;

    /**
     * selected and amount have fluent setters that return this, so they can be set in one chained
     * expression.
     */
    private boolean selected;
    private float amount;
    private String phoneNumber;
    private List<ModelProductModifierGroups> productModifierGroups;
    /**
     * These hold text that is already formatted and is set from outside. This class never derives
     * them from price.
     */
    private String priceRangeFormatted, priceRangeBeforePromoFormatted;
    @Setter
    @Getter
    @SerializedName("stock_unit")
    private String stockUnit;
    /**
     * For boolean fields named isX, Lombok generates isX() and setX(), so this field gets
     * isCommissionActive() and setCommissionActive(). Neither commission flag is parcelled.
     */
    @Getter
    @SerializedName("is_commission_active")
    @Setter
    private boolean isCommissionActive;
    @Getter
    @SerializedName("is_commission_mandatory")
    @Setter
    private boolean isCommissionMandatory;
    @SerializedName("bundling_id")
    private String bundlingId;
    @SerializedName("price_before_discount")
    private double priceBeforeDiscount;
    /**
     * Lombok names these isNotActiveBundling() and setNotActiveBundling(). This flag is parcelled
     * just before mSelectedQuantity.
     */
    @Setter
    @Getter
    private boolean isNotActiveBundling;
    /**
     * This is the last value written to and read from a Parcel, so any new parcelled field must go
     * after it on both sides.
     */
    private double mSelectedQuantity;
    /**
     * Not parcelled, so a copy rebuilt from a Parcel has available set to false.
     */
    @Setter
    @Getter
    private boolean available;

    /**
     * Although declared near the end, notes is parcelled third-to-last among the strings, right
     * after parentName, and that position must match writeToParcel.
     */
    @Getter
    @Setter
    private String notes;

    /**
     * Gson and callers that build a product field by field use this no-argument constructor.
     */
    public ModelProduct() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A read of the wrong type or in
     * the wrong position shifts every later read; for example, reading notes before parentName
     * would swap the two strings.
     */
    public ModelProduct(Parcel in) {
        id = in.readString();
        name = in.readString();
        sku = in.readString();
        barcode = in.readString();
        desc = in.readString();
        price = in.readLong();
        img = in.readString();
        tax = in.readInt();
        category = in.readString();
        parentName = in.readString();
        notes = in.readString();
        // Each boolean arrives as one byte. Any non-zero byte becomes true, and writeToParcel only
        // ever writes 1 or 0.
        hasWholePrice = in.readByte() != 0;
        wholePrice1 = in.readLong();
        wholePrice2 = in.readLong();
        wholeQty1 = in.readInt();
        wholeQty2 = in.readInt();
        companyId = in.readInt();
        parent = in.readInt();
        type = in.readString();
        uuid = in.readString();
        isFavorites = in.readByte() != 0;
        is_sellable = in.readByte() != 0;
        is_all_location_stock = in.readByte() != 0;
        is_all_location_price = in.readByte() != 0;
        is_stock_tracked = in.readByte() != 0;
        isOnSale = in.readByte() != 0;
        has_alertstock = in.readByte() != 0;
        alert_stock_limit = in.readDouble();
        has_modifier = in.readByte() != 0;
        has_variant = in.readByte() != 0;
        is_sales_by_stock = in.readByte() != 0;
        useOutletTax = in.readByte() != 0;
        categoryUUID = in.readString();
        // These two reads must stay a float and then a double. Reading stock as a double would
        // consume eight bytes and misalign every field after it.
        stock = in.readFloat();
        stockFromSaved = in.readDouble();
        typeProduct = in.readByte();
        updatedAt = in.readString();
        deletedAt = in.readString();
        basePrice = in.readDouble();
        selected = in.readByte() != 0;
        amount = in.readFloat();
        phoneNumber = in.readString();
        priceRangeFormatted = in.readString();
        priceRangeBeforePromoFormatted = in.readString();
        stockUnit = in.readString();
        isBundling = in.readByte() != 0;
        bundlingId = in.readString();
        priceBeforeDiscount = in.readDouble();
        isNotActiveBundling = in.readByte() != 0;
        mSelectedQuantity = in.readDouble();
    }

    /**
     * Each call discards the wrapper Gson may have built and stores a new one that holds only this
     * list.
     */
    public void setMatrix(List<ModelVariants> matrix) {
        this.matrix = new BaseModelResponse<>();
        this.matrix.setData(matrix);
    }

    /**
     * Like setMatrix, this replaces the wrapper, so getModifierGroups afterwards returns exactly
     * the list passed in.
     */
    public void setModifierGroups(List<ModelModifiersGroup> modifierGroups) {
        this.modifierGroups = new BaseModelResponse<>();
        this.modifierGroups.setData(modifierGroups);
    }

    public void setVariants(List<ModelVariantChild> variants) {
        this.variants = new BaseModelResponse<>();
        this.variants.setData(variants);
    }

    /**
     * Writes in the same order the Parcel constructor reads, and ignores flags. Fields left out
     * here come back on the receiving side as null, false or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sku);
        dest.writeString(barcode);
        dest.writeString(desc);
        dest.writeLong(price);
        dest.writeString(img);
        dest.writeInt(tax);
        dest.writeString(category);
        dest.writeString(parentName);
        dest.writeString(notes);
        // Booleans are encoded as the byte 1 for true and 0 for false, to match the != 0 test on
        // read.
        dest.writeByte((byte) (hasWholePrice ? 1 : 0));
        dest.writeLong(wholePrice1);
        dest.writeLong(wholePrice2);
        dest.writeInt(wholeQty1);
        dest.writeInt(wholeQty2);
        dest.writeInt(companyId);
        dest.writeInt(parent);
        dest.writeString(type);
        dest.writeString(uuid);
        dest.writeByte((byte) (isFavorites ? 1 : 0));
        dest.writeByte((byte) (is_sellable ? 1 : 0));
        dest.writeByte((byte) (is_all_location_stock ? 1 : 0));
        dest.writeByte((byte) (is_all_location_price ? 1 : 0));
        dest.writeByte((byte) (is_stock_tracked ? 1 : 0));
        dest.writeByte((byte) (isOnSale ? 1 : 0));
        dest.writeByte((byte) (has_alertstock ? 1 : 0));
        dest.writeDouble(alert_stock_limit);
        dest.writeByte((byte) (has_modifier ? 1 : 0));
        dest.writeByte((byte) (has_variant ? 1 : 0));
        dest.writeByte((byte) (is_sales_by_stock ? 1 : 0));
        dest.writeByte((byte) (useOutletTax ? 1 : 0));
        dest.writeString(categoryUUID);
        dest.writeFloat(stock);
        dest.writeDouble(stockFromSaved);
        dest.writeByte(typeProduct);
        dest.writeString(updatedAt);
        dest.writeString(deletedAt);
        dest.writeDouble(basePrice);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeFloat(amount);
        dest.writeString(phoneNumber);
        dest.writeString(priceRangeFormatted);
        dest.writeString(priceRangeBeforePromoFormatted);
        dest.writeString(stockUnit);
        dest.writeByte((byte) (isBundling ? 1 : 0));
        dest.writeString(bundlingId);
        dest.writeDouble(priceBeforeDiscount);
        dest.writeByte((byte) (isNotActiveBundling ? 1 : 0));
        dest.writeDouble(mSelectedQuantity);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public double getAlert_stock_limit() {
        return alert_stock_limit;
    }

    public float getAmount() {
        return amount;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBundlingId() {
        return bundlingId;
    }

    public String getCategory() {
        return category;
    }


    public String getCategoryUUID() {
        return categoryUUID;
    }


    public int getCompanyId() {
        return companyId;
    }


    public String getDeletedAt() {
        return deletedAt;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getHasWholePrice() {
        return hasWholePrice;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    /**
     * Unlike getModifierGroups, this has no null guard. The wrapper must exist, either from JSON
     * or from setMatrix, or this throws NullPointerException.
     */
    public List<ModelVariants> getMatrix() {
        return matrix.getData();
    }

    /**
     * Returns null when no wrapper exists, and otherwise whatever data the wrapper holds.
     */
    public List<ModelModifiersGroup> getModifierGroups() {
        return modifierGroups != null ? modifierGroups.getData() : null;
    }


    public List<BeanModifier> getModifiers() {
        return modifiers;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getPrice() {
        return price;
    }

    public double getPriceBeforeDiscount() {
        return priceBeforeDiscount;
    }

    /**
     * Passes the raw long price and the context to HelperCurrency.format and returns its text
     * unchanged.
     */
    public String getPriceFormatted(Context context) {
        return HelperCurrency.format(context, price);
    }

    public String getPriceRangeBeforePromoFormatted() {
        return priceRangeBeforePromoFormatted;
    }

    public String getPriceRangeFormatted() {
        return priceRangeFormatted;
    }

    public List<ModelProductModifierGroups> getProductModifierGroups() {
        return productModifierGroups;
    }

    public List<ModelProductVariantDetails> getProductVariantDetailList() {
        return productVariantDetailList;
    }

    public List<ModelProductVariants> getProductVariantsList() {
        return productVariantsList;
    }

    public String getSku() {
        return sku;
    }

    public String getStatus() {
        return status;
    }

    public int getTax() {
        return tax;
    }

    /**
     * Returns only the first character, so "abc" gives 'a'. A null type throws
     * NullPointerException, and an empty one throws StringIndexOutOfBoundsException.
     */
    public char getType() {
        return type.charAt(0);
    }

    public String getTypeString() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Like getMatrix, this needs the variants wrapper to exist, either from JSON or from
     * setVariants, before it is called.
     */
    public List<ModelVariantChild> getVariants() {
        return variants.getData();
    }

    public long getWholePrice1() {
        return wholePrice1;
    }

    public long getWholePrice2() {
        return wholePrice2;
    }

    public int getWholeQty1() {
        return wholeQty1;
    }

    public int getWholeQty2() {
        return wholeQty2;
    }

    public double getmSelectedQuantity() {
        return mSelectedQuantity;
    }

    public boolean isBundling() {
        return isBundling;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    /**
     * Returns this for chaining, as setAmount, setPhoneNumber and setSelected do. For example, new
     * ModelProduct().setOnSale(true).setAmount(2f) sets both fields in one expression.
     */
    public ModelProduct setOnSale(boolean onSale) {
        isOnSale = onSale;
        return this;
    }

    public boolean isHas_alertstock() {
        return has_alertstock;
    }

    public boolean isHas_modifier() {
        return has_modifier;
    }

    public boolean isHas_variant() {
        return has_variant;
    }

    public boolean isIs_all_location_price() {
        return is_all_location_price;
    }

    public boolean isIs_all_location_stock() {
        return is_all_location_stock;
    }

    public boolean isIs_sales_by_stock() {
        return is_sales_by_stock;
    }

    public boolean isIs_sellable() {
        return is_sellable;
    }

    public boolean isIs_stock_tracked() {
        return is_stock_tracked;
    }

    public boolean isOnSale() {
        return isOnSale;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUseOutletTax() {
        return useOutletTax;
    }

    public void setAlert_stock_limit(double alert_stock_limit) {
        this.alert_stock_limit = alert_stock_limit;
    }

    public ModelProduct setAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }


    public void setBundling(boolean bundling) {
        isBundling = bundling;
    }

    public void setBundlingId(String bundlingId) {
        this.bundlingId = bundlingId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryUUID(String categoryUUID) {
        this.categoryUUID = categoryUUID;
    }


    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    /**
     * Takes a boxed Boolean but stores a primitive, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setHasWholePrice(Boolean hasWholePrice) {
        this.hasWholePrice = hasWholePrice;
    }

    public void setHas_alertstock(boolean has_alertstock) {
        this.has_alertstock = has_alertstock;
    }

    public void setHas_modifier(boolean has_modifier) {
        this.has_modifier = has_modifier;
    }

    public void setHas_variant(boolean has_variant) {
        this.has_variant = has_variant;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_all_location_price(boolean is_all_location_price) {
        this.is_all_location_price = is_all_location_price;
    }

    public void setIs_all_location_stock(boolean is_all_location_stock) {
        this.is_all_location_stock = is_all_location_stock;
    }

    public void setIs_sales_by_stock(boolean is_sales_by_stock) {
        this.is_sales_by_stock = is_sales_by_stock;
    }

    public void setIs_sellable(boolean is_sellable) {
        this.is_sellable = is_sellable;
    }

    public void setIs_stock_tracked(boolean is_stock_tracked) {
        this.is_stock_tracked = is_stock_tracked;
    }

    /**
     * Named in the singular, while its getter is getModifiers. Gson writes the field directly and
     * never calls this.
     */
    public void setModifier(List<BeanModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public ModelProduct setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceBeforeDiscount(double priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public void setPriceRangeBeforePromoFormatted(String priceRangeBeforePromoFormatted) {
        this.priceRangeBeforePromoFormatted = priceRangeBeforePromoFormatted;
    }

    public void setPriceRangeFormatted(String priceRangeFormatted) {
        this.priceRangeFormatted = priceRangeFormatted;
    }

    public void setProductModifierGroups(List<ModelProductModifierGroups> productModifierGroups) {
        this.productModifierGroups = productModifierGroups;
    }

    public void setProductVariantDetailList(List<ModelProductVariantDetails> productVariantDetailList) {
        this.productVariantDetailList = productVariantDetailList;
    }

    public void setProductVariantsList(List<ModelProductVariants> productVariantsList) {
        this.productVariantsList = productVariantsList;
    }

    public ModelProduct setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUseOutletTax(boolean useOutletTax) {
        this.useOutletTax = useOutletTax;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public void setWholePrice1(long wholePrice1) {
        this.wholePrice1 = wholePrice1;
    }

    public void setWholePrice2(long wholePrice2) {
        this.wholePrice2 = wholePrice2;
    }

    public void setWholeQty1(int wholeQty1) {
        this.wholeQty1 = wholeQty1;
    }

    public void setWholeQty2(int wholeQty2) {
        this.wholeQty2 = wholeQty2;
    }

    public void setmSelectedQuantity(double mSelectedQuantity) {
        this.mSelectedQuantity = mSelectedQuantity;
    }

    /**
     * Lists most fields, including nested objects through their own toString. It leaves out notes,
     * status, basePrice, stockFromSaved, stockUnit, bundlingId, priceBeforeDiscount,
     * mSelectedQuantity, available, is_sales_by_stock, both price-range strings and both
     * commission flags.
     */
    @Override
    public String toString() {
        return "ModelProduct{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sku='" + sku + '\'' +
                ", barcode='" + barcode + '\'' +
                ", desc='" + desc + '\'' +
                ", price=" + price +
                ", img='" + img + '\'' +
                ", tax=" + tax +
                ", category='" + category + '\'' +
                ", parentName='" + parentName + '\'' +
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
                ", isBundling=" + isBundling +
                ", isOnSale=" + isOnSale +
                ", has_alertstock=" + has_alertstock +
                ", alert_stock_limit=" + alert_stock_limit +
                ", has_modifier=" + has_modifier +
                ", has_variant=" + has_variant +
                ", useOutletTax=" + useOutletTax +
                ", modifiersV2=" + modifiersV2 +
                ", categoryUUID='" + categoryUUID + '\'' +
                ", modifierGroups=" + modifierGroups +
                ", variants=" + variants +
                ", matrix=" + matrix +
                ", productVariantDetailList=" + productVariantDetailList +
                ", productVariantsList=" + productVariantsList +
                ", productOutlet=" + productOutlet +
                ", stock=" + stock +
                ", typeProduct=" + typeProduct +
                ", updatedAt='" + updatedAt + '\'' +
                ", deletedAt='" + deletedAt + '\'' +
                ", selected=" + selected +
                ", amount=" + amount +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", productModifierGroups=" + productModifierGroups +
                '}';
    }

    /**
     * Android finds this static CREATOR field to rebuild instances. createFromParcel delegates to
     * the Parcel constructor, and newArray returns an array whose elements are all null.
     */
    public static final Creator<ModelProduct> CREATOR = new Creator<ModelProduct>() {
        @Override
        public ModelProduct createFromParcel(Parcel in) {
            return new ModelProduct(in);
        }

        @Override
        public ModelProduct[] newArray(int size) {
            return new ModelProduct[size];
        }
    };
}
