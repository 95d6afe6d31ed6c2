/*
 * Describes a company record that Gson reads from JSON, with @SerializedName mapping snake_case
 * keys to fields and Lombok @Data generating the accessors, equals, hashCode and toString. Related
 * data such as employees, owner, payment methods, integrations and summaries sits inside its own
 * BaseModelResponse wrapper, the type this class extends.
 */
package com.quarerio.pos.newpos.model.employee;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.waiterlibs.model.address.ModelAddress;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelCompanyV2 extends BaseModelResponse<ModelCompanyV2> {
    private String id;
    private String name;
    @SerializedName("logo_image")
    private String logoImage;
    @SerializedName("receipt_image")
    private String receiptImage;
    @SerializedName("note_image")
    private String noteImage;
    @SerializedName("photo_image")
    private String photoImage;
    @SerializedName("transaction_round")
    private String transactionRound;
    @SerializedName("receipt_note")
    private String receiptNote;
    @SerializedName("receipt_powered_by")
    private String poweredBy;
    private ModelAddress addresse;
    private BaseModelResponse<ArrayList<Employee>> employees;
    private BaseModelResponse<User> owner;
    @SerializedName("paymentmethods")
    private BaseModelResponse<ArrayList<PaymentCustom>> paymentmethods;
    @SerializedName("integrations")
    private BaseModelResponse<ArrayList<Integrations>>  integrations;
    private BaseModelResponse<ArrayList<ModelSosmed>> socialmedias;
    @SerializedName("summary")
    private BaseModelResponse<ArrayList<Summary>> summery;
    @SerializedName("socket")
    private BaseModelResponse<SocketConfig> socketConfig;
    @SerializedName("show_unit_price")
    private int showUnitPrice;
    /**
     * Lombok names the accessors isCommissionActive() and setCommissionActive(), and an absent key
     * leaves this false.
     */
    @SerializedName("is_commission_active")
    private boolean isCommissionActive;
    @SerializedName("is_commission_mandatory")
    private boolean isCommissionMandatory;
    @SerializedName("commission_text")
    private String commissionText;
    @SerializedName("currency")
    private ModelCurrency currency;
    @SerializedName("referral")
    private String referralCode;
    @SerializedName("printablevouchers")
    private BaseModelResponse<ModelPrintAbleVoucher> printableVouchers;
}
