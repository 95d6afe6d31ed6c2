/*
 * Carries one installment record as a Lombok @Data bean, so getters, setters, equals, hashCode and
 * toString come from the fields below, and it implements Serializable so it can go through Java
 * serialization.
 */
package com.quarerio.pos.newpos.model.installments;

import com.quarerio.pos.newpos.model.ModelItemV2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ModelInstallments implements Serializable {
    private String  uuid;
    private int orderId;
    private String serverUuid;
    private int installmentNumber;
    private double amount;
    private double dpAmount;
    private long dueDate;
    /**
     * Lombok drops the is prefix of boolean fields, so the accessors are isPaidStatus() and
     * setPaidStatus(); the same goes for isReconciled and isIntegration.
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
    private double installmentAmountBase;
    private double changeBase;
    private List<ModelItemV2> installmentReconItems;
    private int reconId;
    private String reconServerId;
    private String customerName;
}
