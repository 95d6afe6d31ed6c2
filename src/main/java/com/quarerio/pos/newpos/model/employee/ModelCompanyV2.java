package com.quarerio.pos.newpos.model.employee;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.waiterlibs.model.address.ModelAddress;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

/**
 * Lombok generates accessors, equals, hashCode and toString. callSuper includes BaseModelResponse
 * state, so matching fields alone don't make two instances equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ModelCompanyV2 extends BaseModelResponse<ModelCompanyV2> {
    private String id;
    private String name;
    @c_2("logo_image")
    private String logoImage;
    @c_2("receipt_image")
    private String receiptImage;
    @c_2("note_image")
    private String noteImage;
    @c_2("photo_image")
    private String photoImage;
    @c_2("transaction_round")
    private String transactionRound;
    @c_2("receipt_note")
    private String receiptNote;
    @c_2("receipt_powered_by")
    private String poweredBy;
    private ModelAddress addresse;
    private BaseModelResponse<ArrayList<Employee>> employees;
    private BaseModelResponse<User> owner;
    @c_2("paymentmethods")
    private BaseModelResponse<ArrayList<PaymentCustom>> paymentmethods;
    @c_2("integrations")
    private BaseModelResponse<ArrayList<Integrations>>  integrations;
    private BaseModelResponse<ArrayList<ModelSosmed>> socialmedias;
    /**
     * Accessors follow the field spelling, getSummery(), not the annotation value.
     */
    @c_2("summary")
    private BaseModelResponse<ArrayList<Summary>> summery;
    @c_2("socket")
    private BaseModelResponse<SocketConfig> socketConfig;
    /**
     * Held as an int, not a boolean, so callers compare a number.
     */
    @c_2("show_unit_price")
    private int showUnitPrice;
    /**
     * Lombok drops the repeated prefix: the accessors are isCommissionActive() and
     * setCommissionActive(). The mandatory flag below works the same way.
     */
    @c_2("is_commission_active")
    private boolean isCommissionActive;
    @c_2("is_commission_mandatory")
    private boolean isCommissionMandatory;
    @c_2("commission_text")
    private String commissionText;
    @c_2("currency")
    private ModelCurrency currency;
    @c_2("referral")
    private String referralCode;
    @c_2("printablevouchers")
    private BaseModelResponse<ModelPrintAbleVoucher> printableVouchers;
}
