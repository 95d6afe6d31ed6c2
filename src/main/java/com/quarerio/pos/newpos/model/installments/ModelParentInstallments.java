/*
 * Serializable Lombok @Data bean grouping a list of installment records with a period and type.
 */
package com.quarerio.pos.newpos.model.installments;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ModelParentInstallments implements Serializable {
    private int installmentPeriod;
    private String installmentType;
    private ArrayList<ModelInstallments> listInstallments;
}
