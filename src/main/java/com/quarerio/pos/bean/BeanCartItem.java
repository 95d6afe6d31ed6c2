/*
 * Holds one point-of-sale cart line: its identity, rounded unit price, tax percentage, quantity,
 * discount, modifiers, promos, stock figures and saved-order state. Each pricing constructor
 * rounds the price and derives a tax-inclusive special_price once. getPrice returns that stored
 * value, so later setPrice or setTax calls leave it unchanged unless setSpecialPrice is also
 * called. The V2 constructors fill discountUnitV2 and start the modifierV2 and variantResult lists
 * empty. The V1 constructor fills discountUnit and leaves those lists null. The other members are
 * plain accessors, some generated by Lombok, and clone gives a shallow copy.
 */
package com.quarerio.pos.bean;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelCommissionStaffs;
import com.quarerio.pos.newpos.model.ModelItemTaxService;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class BeanCartItem implements Cloneable, Serializable {

    /*
    * variantResult digunakan untuk menyimpan data layaknya modifier*/
    public ArrayList<String> variantResult;
    private String id;
    private int order_id;
    private String title;
    /**
     * Base unit price before tax, rounded to a whole number on every write through the
     * constructors and setPrice.
     */
    private double price;
    /**
     * Tax-inclusive unit price fixed when the item is built. The constructors and setSpecialPrice
     * are the only code that writes it.
     */
    private double special_price;
    /**
     * Tax as a percentage, applied as tax * price / 100. For example, 10 means ten percent.
     */
    private long tax;
    private Type type;
    private double qty;
    private double prevQty;
    private String product_id;
    private String promoId;
    private double discount;
    /**
     * Filled only by the V1 constructor. The V2 constructors set discountUnitV2 instead and leave
     * this null.
     */
    private ModelCart.DiscountUnit discountUnit;
    private List<BeanModifier> modifier;
    private List<ModelProduct> variant;
    private int revision;
    private String status;
    private String notes;
    private ArrayList<ModelModifierV2> modifierV2;
    /**
     * Filled only by the V2 constructors. The V1 constructor leaves it null.
     */
    private ModelCartV2.DiscountUnit discountUnitV2;
    private String productUuid;
    private int position;
    private String productName;
    private boolean useOutletTax;
    private String category;
    private ArrayList<ModelPromoV2> modelPromoV2s;
    private ArrayList<ModelModifierV2> deletedMods;
    private int dataStatus;
    private String dataJson;
    private List<ModelItemTaxService> modelItemTaxServices;
    private boolean isItemFromSaved;
    private double qtyFromSaved;
    private double mStockFromSaved;
    /**
     * Lombok generates the getter and setter for this field and for each annotated field below.
     */
    @Getter @Setter
    private ModelCommissionStaffs commissionStaffResult;
    @Getter @Setter
    private double prevQty_;
    @Getter @Setter
    private boolean isItemBundling;
    @Getter @Setter
    private String promoQuotaJson;
    @Getter @Setter
    private ArrayList<ModelPromoV2> mappedPromoItem;
    private double stock;
    @Getter @Setter
    private double itemBasePrice;
    @Getter @Setter
    private double subtotalItem;
    @Getter @Setter
    private double itemPriceBeforeDiscount;
    private double alert_stock_limit;
    private boolean has_alertstock;
    private boolean is_sales_by_stock;
    private double priceAmount;
    private double mNewQty;
    private double mNewStock;
    /**
     * Holds the amount passed to the most recent addCount call. It has no setter, so only addCount
     * changes it.
     */
    private double addedCountQty;
    private double mPrevItemQty;
    private String mPrevItemUuid;

    /**
     * Leaves every list null and every number zero, so callers must fill the item through setters
     * before reading prices or lists.
     */
    public BeanCartItem() {
    }

    //start::Constuctor V2
    public BeanCartItem(String id, int order_id, String title, double price, double priceAmount, long tax, Type type, double qty,
                        String productUuid, String product_id, double discount, ModelCartV2.DiscountUnit discountUnit, int revision, boolean useOutletTax, String category) {
        this.id = id;
        this.order_id = order_id;
        this.title = title;
        // Both price and priceAmount are rounded to whole units. Of the constructors, only this
        // one sets priceAmount.
        this.price = Math.round(price);
        this.priceAmount = Math.round(priceAmount);
        //ini untuk mencari special price
        HelperLog.d("[BeanCartItem] price "+price);
        HelperLog.d("[BeanCartItem] tax "+tax);
        // The tax amount is taken from the already rounded price and then rounded itself.
        double parsetax = (tax * this.price)/100;
        parsetax = Math.round(parsetax);
        HelperLog.d("[BeanCartItem] taxPrice "+parsetax);
        // Adds the unrounded argument price, not this.price, before the final rounding. For
        // example, price 10000.4 with tax 10 gives this.price 10000 and parsetax 1000, then
        // s_price 11000.4, which rounds to special_price 11000.
        double s_price = parsetax + price;
        this.special_price = Math.round(s_price);
        HelperLog.d("[BeanCartItem] specialprice "+special_price+"\nprice "+ this.price);
        // Math.round on the long tax returns the same whole number it was given.
        this.tax = Math.round(tax);
        this.type = type;
        this.qty = qty;
        this.productUuid = productUuid;
        this.product_id = product_id;
        this.discount = discount;
        this.discountUnitV2 = discountUnit;
        // The lists start empty rather than null, so callers can add modifiers and variant strings
        // straight away.
        this.modifier = new ArrayList<>();
        this.modifierV2 = new ArrayList<>();
        this.revision = revision;
        this.variantResult = new ArrayList<>();
        this.useOutletTax = useOutletTax;
        this.category = category;
    }

    public BeanCartItem(String id, int order_id, String title, double price, long tax, Type type, double qty,
                        String productUuid, String product_id, double discount, ModelCartV2.DiscountUnit discountUnit, int revision, boolean useOutletTax, String category) {
        // Builds the item with the same price and special_price derivation as the constructor
        // above, but priceAmount stays zero.
        this.id = id;
        this.order_id = order_id;
        this.title = title;
        this.price = Math.round(price);
        //ini untuk mencari special price
        HelperLog.d("[BeanCartItem] price "+price);
        HelperLog.d("[BeanCartItem] tax "+tax);
        double parsetax = (tax * this.price)/100;
        parsetax = Math.round(parsetax);
        HelperLog.d("[BeanCartItem] taxPrice "+parsetax);
        double s_price = parsetax + price;
        this.special_price = Math.round(s_price);
        HelperLog.d("[BeanCartItem] specialprice "+special_price+"\nprice "+ this.price);
        this.tax = Math.round(tax);
        this.type = type;
        this.qty = qty;
        this.productUuid = productUuid;
        this.product_id = product_id;
        this.discount = discount;
        this.discountUnitV2 = discountUnit;
        this.modifier = new ArrayList<>();
        this.modifierV2 = new ArrayList<>();
        this.revision = revision;
        this.variantResult = new ArrayList<>();
        this.useOutletTax = useOutletTax;
        this.category = category;
    }

    public BeanCartItem(String id, int order_id, String title, double price, long tax, Type type, double qty,
                        String productUuid, String product_id, double discount, ModelCartV2.DiscountUnit discountUnit, int revision, boolean useOutletTax, String category, double itemBasePrice) {
        // Builds the item like the constructor above and also stores itemBasePrice. itemBasePrice
        // is not rounded and does not enter the special_price calculation.
        this.id = id;
        this.order_id = order_id;
        this.title = title;
        this.price = Math.round(price);
        //ini untuk mencari special price
        HelperLog.d("[BeanCartItem] price "+price);
        HelperLog.d("[BeanCartItem] tax "+tax);
        double parsetax = (tax * this.price)/100;
        parsetax = Math.round(parsetax);
        HelperLog.d("[BeanCartItem] taxPrice "+parsetax);
        double s_price = parsetax + price;
        this.special_price = Math.round(s_price);
        HelperLog.d("[BeanCartItem] specialprice "+special_price+"\nprice "+ this.price);
        this.tax = Math.round(tax);
        this.type = type;
        this.qty = qty;
        this.productUuid = productUuid;
        this.product_id = product_id;
        this.discount = discount;
        this.discountUnitV2 = discountUnit;
        this.modifier = new ArrayList<>();
        this.modifierV2 = new ArrayList<>();
        this.revision = revision;
        this.variantResult = new ArrayList<>();
        this.useOutletTax = useOutletTax;
        this.category = category;
        this.itemBasePrice = itemBasePrice;
    }

    public BeanCartItem(String id, int order_id, String title, double price, String notes, long tax, Type type, double qty,
                        String productUuid, String product_id, double discount, ModelCartV2.DiscountUnit discountUnit, int revision, boolean useOutletTax, String category) {
        // Builds the item like the other V2 constructors and also stores notes. priceAmount stays
        // zero here.
        this.id = id;
        this.order_id = order_id;
        this.title = title;
        this.price = Math.round(price);
        this.notes = notes;
        //ini untuk mencari special price
        HelperLog.d("[BeanCartItem] price "+price);
        HelperLog.d("[BeanCartItem] tax "+tax);
        double parsetax = (tax * this.price)/100;
        parsetax = Math.round(parsetax);
        HelperLog.d("[BeanCartItem] taxPrice "+parsetax);
        double s_price = parsetax + price;
        this.special_price = Math.round(s_price);
        HelperLog.d("[BeanCartItem] specialprice "+special_price+"\nprice "+ this.price);
        this.tax = Math.round(tax);
        this.type = type;
        this.qty = qty;
        this.productUuid = productUuid;
        this.product_id = product_id;
        this.discount = discount;
        this.discountUnitV2 = discountUnit;
        this.modifier = new ArrayList<>();
        this.modifierV2 = new ArrayList<>();
        this.revision = revision;
        this.variantResult = new ArrayList<>();
        this.useOutletTax = useOutletTax;
        this.category = category;
    }

    // End::Constuctor V2

    // Start::Constuctor V1
    public BeanCartItem(String id, int order_id, String title, double price, long tax, Type type, double qty,
                        String product_id, double discount, ModelCart.DiscountUnit discountUnit, int revision) {
        // In the V1 form, discount is rounded and discountUnit is set instead of discountUnitV2.
        // productUuid stays null, and the modifierV2 and variantResult lists stay null, so callers
        // of getModifierV2 or getVariantResult must handle null.
        this.id = id;
        this.order_id = order_id;
        this.title = title;
        this.price = Math.round(price);
        //ini untuk mencari special price
        HelperLog.d("[BeanCartItem] price "+price);
        HelperLog.d("[BeanCartItem] tax "+tax);
        double parsetax = (tax * this.price)/100;
        parsetax = Math.round(parsetax);
        HelperLog.d("[BeanCartItem] taxPrice "+parsetax);
        double s_price = parsetax + price;
        this.special_price = Math.round(s_price);
        HelperLog.d("[BeanCartItem] specialprice "+special_price+"\nprice "+ this.price);
        this.tax = Math.round(tax);
        this.type = type;
        this.qty = qty;
        this.product_id = product_id;
        this.discount = Math.round(discount);
        this.discountUnit = discountUnit;
        this.modifier = new ArrayList<>();
        this.revision = revision;

    }

    /**
     * Object.clone makes a field-by-field shallow copy. The clone and the original share the same
     * list and model instances, so changing a modifier list through one also changes it for the
     * other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // End::Constuctor V1

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * If special_price differs from the recomputed taxed price, the stored value is returned.
     * Otherwise the two are equal, so either branch yields special_price. A price or tax changed
     * after construction therefore does not show here until setSpecialPrice is called.
     */
    public double getPrice() {
        if (special_price != getTaxedPrice())
            return special_price;

        return getTaxedPrice();
    }

    /**
     * Recomputes the taxed price from the current rounded price and tax. For example, price 15000
     * and tax 11 give parsetax 1650 and a result of 16650. Unlike the constructors, it adds the
     * rounded price, so the result can differ from special_price when the original argument had a
     * fraction.
     */
    public double getTaxedPrice() {
        double parsetax = (tax * price)/100;
        parsetax = Math.round(parsetax);
        double s_price = parsetax + price;
        s_price = Math.round(s_price);
        return s_price;
    }

    /**
     * Only the base price changes. special_price keeps its earlier value.
     */
    public void setPrice(double price) {
        this.price = Math.round(price);
    }

    public double getSpecialPrice() {
        return special_price;
    }

    /**
     * Rounds the value, so for example 11000.6 is stored as 11001. This is the only way to change
     * what getPrice returns after construction.
     */
    public void setSpecialPrice(double special_price) {
        this.special_price = Math.round(special_price);
    }

    public long getTax() {
        return tax;
    }

    /**
     * Takes an int, so rounding leaves the value unchanged. Like setPrice, it does not update
     * special_price.
     */
    public void setTax(int tax) {
        this.tax = Math.round(tax);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Adds count to qty and remembers count in addedCountQty. For example, qty 2 followed by
     * addCount(3) gives qty 5 and addedCountQty 3. A negative count lowers qty, and nothing here
     * stops it from going below zero.
     */
    public void addCount(double count) {
        qty = qty + count;
        addedCountQty = count;
    }

    public String getProduct_id() {
        return product_id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public ModelCart.DiscountUnit getDiscountUnit() {
        return discountUnit;
    }

    public void setDiscountUnit(ModelCart.DiscountUnit discountUnit) {
        this.discountUnit = discountUnit;
    }

    public List<BeanModifier> getModifier() {
        return modifier;
    }

    public void setModifier(List<BeanModifier> modifier) {
        this.modifier = modifier;
    }

    public List<ModelProduct> getVariant() {
        return variant;
    }

    public void setVariant(List<ModelProduct> variant) {
        this.variant = variant;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public ArrayList<ModelModifierV2> getModifierV2() {
        return modifierV2;
    }

    public void setModifierV2(ArrayList<ModelModifierV2> modifierV2) {
        this.modifierV2 = modifierV2;
    }

    public ModelCartV2.DiscountUnit getDiscountUnitV2() {
        return discountUnitV2;
    }

    public void setDiscountUnitV2(ModelCartV2.DiscountUnit discountUnitV2) {
        this.discountUnitV2 = discountUnitV2;
    }

    public String getProduct_Uuid() {
        return productUuid;
    }

    public void setProductUuid(String productUuid) {
        this.productUuid = productUuid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isUseOutletTax() {
        return useOutletTax;
    }

    public void setUseOutletTax(boolean useOutletTax) {
        this.useOutletTax = useOutletTax;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the rounded pre-tax price, while getPrice returns the tax-inclusive special_price.
     */
    public double getTruePrice() {
        return price;
    }


    public ArrayList<ModelPromoV2> getModelPromoV2s() {
        return modelPromoV2s;
    }

    public void setModelPromoV2s(ArrayList<ModelPromoV2> modelPromoV2s) {
        this.modelPromoV2s = modelPromoV2s;
    }

    public ArrayList<ModelModifierV2> getDeletedMods() {
        return deletedMods;
    }

    public void setDeletedMods(ArrayList<ModelModifierV2> deletedMods) {
        this.deletedMods = deletedMods;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public double getAlert_stock_limit() {
        return alert_stock_limit;
    }

    public void setAlert_stock_limit(double alert_stock_limit) {
        this.alert_stock_limit = alert_stock_limit;
    }

    public boolean isHas_alertstock() {
        return has_alertstock;
    }

    public void setHas_alertstock(boolean has_alertstock) {
        this.has_alertstock = has_alertstock;
    }

    /**
     * Prints only a subset of the fields. The stock figures and the Lombok fields other than
     * commissionStaffResult are not included.
     */
    @Override
    public String toString() {
        return "BeanCartItem{" +
                "variantResult=" + variantResult +
                ", id='" + id + '\'' +
                ", order_id=" + order_id +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", special_price=" + special_price +
                ", tax=" + tax +
                ", type=" + type +
                ", qty=" + qty +
                ", prevQty=" + prevQty +
                ", product_id='" + product_id + '\'' +
                ", promoId='" + promoId + '\'' +
                ", discount=" + discount +
                ", discountUnit=" + discountUnit +
                ", modifier=" + modifier +
                ", variant=" + variant +
                ", revision=" + revision +
                ", status='" + status + '\'' +
                ", notes='" + notes + '\'' +
                ", modifierV2=" + modifierV2 +
                ", discountUnitV2=" + discountUnitV2 +
                ", productUuid='" + productUuid + '\'' +
                ", position=" + position +
                ", productName='" + productName + '\'' +
                ", useOutletTax=" + useOutletTax +
                ", category='" + category + '\'' +
                ", modelPromoV2s=" + modelPromoV2s +
                ", deletedMods=" + deletedMods +
                ", dataStatus=" + dataStatus +
                ", dataJson='" + dataJson + '\'' +
                ", modelItemTaxServices=" + modelItemTaxServices +
                "', commissionStaffResult=" + commissionStaffResult +
                '}';
    }

    /**
     * Kinds of cart line stored in type. Every constructor except the no-argument one sets the
     * type.
     */
    public enum Type {
        PRODUCT,
        PPOB,
        CUSTOM_AMOUNT,
        FREE_PRODUCT,
        DISCOUNT,
        BUNDLING
    }

    public double getPrevQty() {
        return prevQty;
    }

    public void setPrevQty(double prevQty) {
        this.prevQty = prevQty;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public double getStock() {
        return stock;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public List<ModelItemTaxService> getModelItemTaxServices() {
        return modelItemTaxServices;
    }

    public void setModelItemTaxServices(List<ModelItemTaxService> modelItemTaxServices) {
        this.modelItemTaxServices = modelItemTaxServices;
    }

    public boolean isItemFromSaved() {
        return isItemFromSaved;
    }

    public void setItemFromSaved(boolean itemFromSaved) {
        isItemFromSaved = itemFromSaved;
    }

    public double getQtyFromSaved() {
        return qtyFromSaved;
    }

    public void setQtyFromSaved(double qtyFromSaved) {
        this.qtyFromSaved = qtyFromSaved;
    }

    public double getmStockFromSaved() {
        return mStockFromSaved;
    }

    public void setmStockFromSaved(double mStockFromSaved) {
        this.mStockFromSaved = mStockFromSaved;
    }

    /**
     * Gives the tax on one unit as the rounded tax * price / 100. For example, price 15000 and tax
     * 11 give 1650. This matches the tax part of getTaxedPrice, without the base price added.
     */
    public double getTaxAmount() {
        return Math.round(price * tax / 100);
    }

    public boolean isIs_sales_by_stock() {
        return is_sales_by_stock;
    }

    public void setIs_sales_by_stock(boolean is_sales_by_stock) {
        this.is_sales_by_stock = is_sales_by_stock;
    }

    public ArrayList<String> getVariantResult() {
        return variantResult;
    }

    public void setVariantResult(ArrayList<String> variantResult) {
        this.variantResult = variantResult;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public double getmNewQty() {
        return mNewQty;
    }

    public void setmNewQty(double mNewQty) {
        this.mNewQty = mNewQty;
    }

    public double getmNewStock() {
        return mNewStock;
    }

    public void setmNewStock(double mNewStock) {
        this.mNewStock = mNewStock;
    }

    /**
     * Returns the increment from the last addCount call, or zero if addCount has never been
     * called.
     */
    public double getAddedCountQty() {
        return addedCountQty;
    }

    public double getmPrevItemQty() {
        return mPrevItemQty;
    }

    public void setmPrevItemQty(double mPrevItemQty) {
        this.mPrevItemQty = mPrevItemQty;
    }

    public String getmPrevItemUuid() {
        return mPrevItemUuid;
    }

    public void setmPrevItemUuid(String mPrevItemUuid) {
        this.mPrevItemUuid = mPrevItemUuid;
    }
}
