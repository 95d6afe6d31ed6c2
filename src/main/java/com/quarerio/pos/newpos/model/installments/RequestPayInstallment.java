package com.quarerio.pos.newpos.model.installments;

import java.util.List;

import lombok.Data;

import x5.c_2;

@Data
public class RequestPayInstallment {
  @c_2("receipt_code")
  private String receiptCode;
  @c_2("cashier_id")
  private String cashierId;
  @c_2("payment_date")
  private String paymentDate;
  @c_2("customer_email")
  private String customerEmail;
  @c_2("customer_name")
  private String customerName;
  @c_2("customer_phone")
  private String customerPhone;
  private String title;
  private String method;
  private String notes;
  private long change;
  @c_2("change_markup")
  private long changeMarkup;
  @c_2("company_payment_method_id")
  private String companyPaymentMethodId;
  /**
   * Stays null until set, since Lombok adds no default list.
   */
  private List<ItemsBean> items;

  /**
   * Static, so it can be built without an enclosing RequestPayInstallment instance.
   */
  @Data
  public static class ItemsBean {
    @c_2("payment_id")
    private String paymentId;
  }
}
