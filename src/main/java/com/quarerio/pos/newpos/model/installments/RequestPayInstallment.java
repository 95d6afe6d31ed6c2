/*
 * Body of a pay-installment request, written by Gson under the snake_case keys given in each
 * SerializedName. Lombok @Data supplies getters, setters, equals and hashCode.
 */
package com.quarerio.pos.newpos.model.installments;

import java.util.List;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class RequestPayInstallment {
  @SerializedName("receipt_code")
  private String receiptCode;
  @SerializedName("cashier_id")
  private String cashierId;
  @SerializedName("payment_date")
  private String paymentDate;
  @SerializedName("customer_email")
  private String customerEmail;
  @SerializedName("customer_name")
  private String customerName;
  @SerializedName("customer_phone")
  private String customerPhone;
  private String title;
  private String method;
  private String notes;
  /**
   * Change and its markup are whole-number longs, unlike the double amounts in
   * ModelReconciliationInstallment.
   */
  private long change;
  @SerializedName("change_markup")
  private long changeMarkup;
  @SerializedName("company_payment_method_id")
  private String companyPaymentMethodId;
  /**
   * Each entry names one payment by its id.
   */
  private List<ItemsBean> items;

  @Data
  public static class ItemsBean {
    @SerializedName("payment_id")
    private String paymentId;
  }
}
