/*
 * Holds one order line for serialization: title, price and base price, quantity, tax, discount,
 * promos, modifiers, tax-service entries and stock-alert data, and Lombok generates most
 * accessors. A few accessors are hand-written and change behaviour: getModifiers never returns
 * null, setPrice rounds to a whole number, and product_uuid can only be set through
 * setProduct_Uuid. Gson fills the fields directly by reflection, so values read from JSON skip
 * these setters, and a price loaded that way is not rounded.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

@Setter
@Getter
public class ModelItemV2 implements Serializable {
    private int id;
    private int orderId;
    private String type;
    private String title;
    private double price;
    private double itemBasePrice;

    private long tax;
    private double qty;
    private String productId;
    private String promoId;

    private ArrayList<String> promoIds;
    private double discount;
    private int revision;
    private String status;
    private String note;
    /**
     * Lombok would otherwise generate setProduct_uuid; the only setter for this field is
     * setProduct_Uuid below, whose name differs in case.
     */
    @Setter(AccessLevel.NONE)
    private String product_uuid;

    private ModelCartV2.DiscountUnit discountUnitV2;
    private String category;

    private List<ModelModifierV2> modifiers;
    private double priceAmount;

    private boolean isUseOutletTax;

    /**
     * Read from and written to the JSON key "listPromo" rather than the field name.
     */
    @SerializedName("listPromo")
    private ArrayList<ModelPromoV2> modelPromoV2s;

    private double prevQty;
    private ArrayList<ModelModifierV2> deletedItemMod;

    private int dataStatus;
    private String dataJson;
    private String promoQuotaJson;
    private List<ModelItemTaxService> modelItemTaxServices;
    private double alert_stock_limit;
    private boolean has_alertstock, sales_by_stock;
    @Getter
    private String employeeJson;
    private boolean isItemBundling;
    private boolean isNeedToMarkup;

    /**
     * On null this returns a new empty list that is not stored, so anything added to it is lost.
     * Attach modifiers with setModifiers first.
     */
    public List<ModelModifierV2> getModifiers() {
        if (modifiers == null) {
            return new ArrayList<>();
        } else {
            return modifiers;
        }
    }

    /**
     * Math.round gives the nearest whole number with halves rounded up, then widens it back to
     * double. For example 12500.5 becomes 12501.0 and 12499.4 becomes 12499.0.
     */
    public void setPrice(double price) {
        this.price = Math.round(price);
    }

    public void setProduct_Uuid(String product_uuid) {
        this.product_uuid = product_uuid;
    }

    /**
     * Leaves out priceAmount, the stock-alert fields, employeeJson and the bundling and markup
     * flags.
     */
    @Override
    public String toString() {
        return "ModelItemV2{" +
                "id=" + id +
                ", orderId=" + orderId +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", basePrice=" + itemBasePrice +
                ", tax=" + tax +
                ", qty=" + qty +
                ", productId='" + productId + '\'' +
                ", promoId='" + promoId + '\'' +
                ", promoIds=" + promoIds +
                ", discount=" + discount +
                ", revision=" + revision +
                ", status='" + status + '\'' +
                ", note='" + note + '\'' +
                ", product_uuid='" + product_uuid + '\'' +
                ", discountUnitV2=" + discountUnitV2 +
                ", modifiers=" + modifiers +
                ", isUseOutletTax=" + isUseOutletTax +
                ", category='" + category + '\'' +
                ", modelPromoV2s=" + modelPromoV2s +
                ", prevQty=" + prevQty +
                ", deletedItemMod=" + deletedItemMod +
                ", dataStatus=" + dataStatus +
                ", dataJson='" + dataJson + '\'' +
                ", promoQuotaJson='" + promoQuotaJson + '\'' +
                ", modelItemTaxServices=" + modelItemTaxServices +
                '}';
    }
}
