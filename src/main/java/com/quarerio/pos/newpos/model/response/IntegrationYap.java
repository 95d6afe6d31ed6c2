/*
 * Gson maps company_id, id and merchant_id onto m-prefixed fields, so @Data produces getters such
 * as getMCompanyId.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegrationYap {
    @SerializedName("company_id")
    private String mCompanyId;

    @SerializedName("id")
    private String mId;

    @SerializedName("merchant_id")
    private String mMerchantId;

}
