/*
 * Lombok-generated data holder pairing a reconciliation's ids with its down-payment and total
 * amounts.
 */
package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

@Data
public class ModelReconciliationInstallment {
  private String uuid;
  private String reconServerId;
  private int reconId;
  private double dpAmount;
  private double amount;
}
