/*
 * Holds one point-of-sale order as a serializable record: totals, payment split, customer,
 * voucher, loyalty point, installment and integration data, plus several JSON strings for nested
 * details. Lombok generates plain accessors for every field, and the hand-written methods below
 * replace some of them. Those replacements return empty strings for null text, fall back to the
 * local id for the order number, box the two flags and make the void reason setter chainable.
 * Equality and hashing use only the local id. The device fields are filled from the running device
 * when the object is constructed.
 */
package com.quarerio.pos.newpos.model;

import android.os.Build;

import androidx.annotation.NonNull;

import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustomOrder;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

/**
 * Lombok does not generate an accessor when a method with that name already exists, so the
 * hand-written getters and setters below replace the generated ones.
 */
@Getter
@Setter
public class ModelOrderV2 implements Serializable {

    private int id;
    private String serverId;
    private String multipleServerId;
    private int userId;
    private int number;
    private String receiptCode;
    /**
     * An unset status holds the char default, not a readable letter.
     */
    private char status;
    private long payment;
    private double cartDiscount;
    private ModelCartV2.DiscountUnit cartDiscountUnit;
    private float locationTaxRate;
    private String paymentType;
    private long cash;
    private long card;
    private String cardNumber;
    private String customerEmail;
    private String customerName;
    private String customerPhone;
    private int customerId;
    private String customerIdV2;
    private long change;
    private long timestamp;
    private int locationId;
    private int deviceId;
    private String operatorId;
    /**
     * The empty default only covers construction; a setter or deserialization can still store
     * null, so getNote guards again.
     */
    private String note = "";

    /**
     * These initializers run on construction; Java deserialization restores the stored values
     * instead, so a reloaded order keeps the device it was created on.
     */
    private String deviceMaufacture = Build.MANUFACTURER;
    private String deviceModel = Build.MODEL;
    private String osVersion = Build.VERSION.RELEASE;
    /**
     * The app version is a fixed literal, not read from the installed package at runtime.
     */
    private String appVersion = "2.37.1";

    private boolean reconciled;
    private boolean uploaded;

    private String uuid;
    /**
     * Gson reads and writes this field under the JSON key tableNumber, so the JSON name and the
     * Java name differ.
     */
    @SerializedName("tableNumber")
    private int table_number;
    private List<ModelItemV2> items;

    /**
     * Null means the order does not refer to a voided order; a boxed type is used so that case
     * differs from id 0.
     */
    private Integer voidedOrderId = null;
    /**
     * Each name declared on this line gets its own Lombok getter and setter.
     */
    private String promoJson, voucherName, voucherID, transIdVoucher, traceNumber;
    private int settlement;
    private long subtotalAmount, totalTaxAmount, totalServiceAmount;
    private long finalAmount, totalAdminFeeAmount;
    private ArrayList<ModelTaxServiceOrder> listTaxService;
    private int roundAmount;
    private boolean onProgress;
    private PaymentCustomOrder paymentCustomOrder;
    private ArrayList<PaymentCustomOrder> paymentCustomOrders;
    private boolean integrations;
    private double paidInstallmentAmount;
    private double remainingInstallmentAmount;
    /**
     * For boolean fields that start with "is", Lombok drops the prefix, so this yields
     * isInstallment() and setInstallment(); the same holds for isAmountRecon and isLoadingGrab.
     */
    private boolean isInstallment;
    private String installmentType;
    private int numberOfInstallment;
    private boolean isAmountRecon;
    private String voidReason;
    private int order_number;
    private ModelTransactionPonta ponta;
    private ModelPoint point;
    private String pointTransactionId;
    private long issuedPoint;
    private long redeemedPoint;
    private long totalPoint;
    private long registrationPoint;

    private String orderJson;
    private String promosJson;
    private String promoAbleId;
    private String itemsJson;
    private String salesTypeJson;
    private long timeLeft;
    private String orderAlias;
    private String[] orderAliases;
    private String latitude;
    private String longitude;
    private boolean isLoadingGrab;
    private String networkOrderKey;
    private String customerTypeJson;
    private String deliveryJson;
    private String employeeJson;
    private String additionalFees;
    private String orderOnlineNumber;
    private int useServiceCharge;
    private ReedemVoucher redeemVoucher;
    private boolean multipleTransaction;
    private String quarerioOrderId;
    private int orderType;
    private String promoQuotaJson;
    private String receipCodeServer;
    private double voucherAmount;
    private String voucherType;
    private String voucherTitle;
    private OrderIntegration orderIntegration;

    @Override
    public int hashCode() {
        // Hashing only the id keeps hashCode consistent with equals. Two orders with the same id,
        // including the default 0, land in one hash bucket and count as equal.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an instance of a subclass never equals a plain
        // ModelOrderV2 with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        ModelOrderV2 order = (ModelOrderV2) o;
        return id == order.id;
    }

    /**
     * Returns the name of the Build.VERSION_CODES constant whose value matches the device SDK
     * level, or null if none matches. getFields returns the public constants in no set order, so
     * if two constants share a value, whichever comes first wins. The Object passed to getInt is
     * ignored because the fields are static.
     */
    private String osVersionDevice() {
        Class<Build.VERSION_CODES> vc = Build.VERSION_CODES.class;
        for (Field field : vc.getFields()) {
            int codeName;
            try {
                codeName = field.getInt(new Object());
                if (codeName == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getCustomerEmail() {
        // Null text becomes "" so callers can print or concatenate the customer fields without a
        // null check; the same pattern follows for name, phone and note.
        return customerEmail == null ? "" : customerEmail;
    }

    public String getCustomerName() {
        return customerName == null ? "" : customerName;
    }

    public String getCustomerPhone() {
        return customerPhone == null ? "" : customerPhone;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    // Falls back to the local id when no order number has been assigned
    public int getOrder_number() {
        // Any value of zero or less counts as unassigned. For example, order_number 0 with id 15
        // returns 15, while order_number 7 returns 7.
        return order_number <= 0 ? id : order_number;
    }

    /**
     * Boxes the primitive flag. The matching setter unboxes, so passing null to setReconciled or
     * setUploaded throws NullPointerException.
     */
    public Boolean getReconciled() {
        return reconciled;
    }

    public void setReconciled(Boolean b) {
        reconciled = b;
    }

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean b) {
        uploaded = b;
    }

    /**
     * Returns this so a void reason can be set inside a call chain; Lombok therefore skips its own
     * void setter for this field.
     */
    public ModelOrderV2 setVoidReason(String voidReason) {
        this.voidReason = voidReason;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints most fields but not every one, for example registrationPoint, the items, promos
        // and order JSON, voucher amount, type and title, and redeemVoucher. Some labels differ
        // from the field names: multipleServerId prints as multipleId, deliveryJson as delivery
        // and promoAbleId as promoAbleUuid. orderAliases goes through Arrays.toString so its
        // contents appear rather than an array identity.
        return "ModelOrderV2{" +
                "id=" + id +
                ", serverId='" + serverId + '\'' +
                ", multipleId=" + multipleServerId +
                ", userId=" + userId +
                ", number=" + number +
                ", receiptCode='" + receiptCode + '\'' +
                ", status=" + status +
                ", payment=" + payment +
                ", cartDiscount=" + cartDiscount +
                ", cartDiscountUnit=" + cartDiscountUnit +
                ", locationTaxRate=" + locationTaxRate +
                ", paymentType='" + paymentType + '\'' +
                ", cash=" + cash +
                ", card=" + card +
                ", cardNumber='" + cardNumber + '\'' +
                ", customerEmail='" + customerEmail + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", customerId=" + customerId +
                ", customerIdV2='" + customerIdV2 + '\'' +
                ", change=" + change +
                ", timestamp=" + timestamp +
                ", locationId=" + locationId +
                ", deviceId=" + deviceId +
                ", operatorId='" + operatorId + '\'' +
                ", note='" + note + '\'' +
                ", reconciled=" + reconciled +
                ", uploaded=" + uploaded +
                ", uuid='" + uuid + '\'' +
                ", table_number=" + table_number +
                ", items=" + items +
                ", voidedOrderId=" + voidedOrderId +
                ", promoJson='" + promoJson + '\'' +
                ", voucherName='" + voucherName + '\'' +
                ", voucherID='" + voucherID + '\'' +
                ", transIdVoucher='" + transIdVoucher + '\'' +
                ", traceNumber='" + traceNumber + '\'' +
                ", settlement=" + settlement +
                ", subtotalAmount=" + subtotalAmount +
                ", totalTaxAmount=" + totalTaxAmount +
                ", totalServiceAmount=" + totalServiceAmount +
                ", totalAdminFeeAmount=" + totalAdminFeeAmount +
                ", listTaxService=" + listTaxService +
                ", roundAmount=" + roundAmount +
                ", finalAmount=" + finalAmount +
                ", onProgress=" + onProgress +
                ", paymentCustomOrder=" + paymentCustomOrder +
                ", integrations=" + integrations +
                ", paidInstallmentAmount=" + paidInstallmentAmount +
                ", remainingInstallmentAmount=" + remainingInstallmentAmount +
                ", isInstallment=" + isInstallment +
                ", installmentType='" + installmentType + '\'' +
                ", numberOfInstallment=" + numberOfInstallment +
                ", isAmountRecon=" + isAmountRecon +
                ", paymentCustomOrders=" + paymentCustomOrders +
                ", voidReason='" + voidReason + '\'' +
                ", order_number=" + order_number +
                ", ponta=" + ponta +
                ", point=" + point +
                ", pointTransactionId='" + pointTransactionId + '\'' +
                ", issuedPoint=" + issuedPoint +
                ", redeemedPoint=" + redeemedPoint +
                ", totalPoint=" + totalPoint +
                ", orderType=" + orderType +
                ", deviceMaufacture='" + deviceMaufacture + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", salesTypeJson='" + salesTypeJson + '\'' +
                ", orderAlias='" + orderAlias + '\'' +
                ", orderAliases=" + Arrays.toString(orderAliases) +
                ", orderIntegration=" + orderIntegration +
                ", timeLeft=" + timeLeft +
                ", isLoadingGrab=" + isLoadingGrab +
                ", useServiceCharge=" + useServiceCharge +
                ", delivery=" + deliveryJson +
                ", employeeJson=" + employeeJson +
                ", additionalFees=" + additionalFees +
                ", orderOnlineNumber=" + orderOnlineNumber +
                ", promoAbleUuid=" + promoAbleId +
                '}';
    }

}
