/*
 * Gson response that ties a local_id to a server id and receipt code, with an errors object and a
 * list of installment responses.
 */
package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class ModelResponseId {

    @SerializedName("local_id")
    private int localId;
    private String id;
    private ModelResponseIdError errors;
    @SerializedName("receipt_code")
    private String receiptCode;
    private ArrayList<ModelResponseInstallment> installments;
}
