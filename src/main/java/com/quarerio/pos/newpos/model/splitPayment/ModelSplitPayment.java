/*
 * Serializable data holder for one split-payment record; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString over every field, and the generated equals consults
 * canEqual below.
 */
package com.quarerio.pos.newpos.model.splitPayment;

import com.quarerio.pos.newpos.model.ModelItemV2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ModelSplitPayment implements Serializable {

    private String uuid;

    private int orderId;

    private String serverUuid;

    private int installmentNumber;

    private double amount;

    private double dpAmount;

    private long dueDate;

    /**
     * Lombok drops the "is" prefix on boolean fields, so the accessors are isPaidStatus() and
     * setPaidStatus(); the same holds for isReconciled and isIntegration.
     */
    private boolean isPaidStatus;

    private boolean isReconciled;

    private String notes;

    private long nextDueDate;

    private long nextPaidAmount;

    private long paidDate;

    private String cashier;

    private String reconcileId;

    private String paymentMethodName;

    private String paymentMethod;

    private String paymentMethodId;

    private String paymentMethodType;

    private boolean isIntegration;

    private double change;

    private List<ModelItemV2> installmentReconItems;

    private int reconId;

    private String reconServerId;

    private String customerName;


    public ModelSplitPayment(){

    }
    /**
     * Fields not set here keep Java defaults: zero, false or null.
     */
    public ModelSplitPayment(String paymentMethodName, String paymentMethod){
        this.paymentMethodName = paymentMethodName;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Because this is written by hand, Lombok does not generate its own canEqual, and the
     * generated equals requires the other object to pass this check.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelSplitPayment;
    }


}
