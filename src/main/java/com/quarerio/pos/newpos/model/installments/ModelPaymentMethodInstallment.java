/*
 * Lombok @Data bean with generated accessors; unlike the installment classes, it is not
 * Serializable.
 */
package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

@Data
public class ModelPaymentMethodInstallment {
    private int id;
    private String uuid;
    private String paymentMethodUuid;
    private String paymentMethodName;
    private String paymentMethodTpe;
}
