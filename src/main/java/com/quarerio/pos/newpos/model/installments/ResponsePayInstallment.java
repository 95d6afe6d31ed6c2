/*
 * Result of paying an installment, read by Gson from snake_case keys. Lombok @Data generates its
 * accessors.
 */
package com.quarerio.pos.newpos.model.installments;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ResponsePayInstallment {
  private int id;
  @SerializedName("transaction_id")
  private String transactionId;
  @SerializedName("payment_date")
  private String paymentDate;
  @SerializedName("due_at")
  private String dueAt;
  /**
   * Status stays a free-form string, and no set of values is enforced here.
   */
  private String status;
  @SerializedName("receipt_code")
  private String receiptCode;
}
