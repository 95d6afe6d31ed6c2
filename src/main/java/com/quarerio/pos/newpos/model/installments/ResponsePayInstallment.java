package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

import x5.c_2;

@Data
public class ResponsePayInstallment {
  /**
   * Primitive, so the id stays 0 when never set.
   */
  private int id;
  @c_2("transaction_id")
  private String transactionId;
  @c_2("payment_date")
  private String paymentDate;
  @c_2("due_at")
  private String dueAt;
  private String status;
  @c_2("receipt_code")
  private String receiptCode;
}
