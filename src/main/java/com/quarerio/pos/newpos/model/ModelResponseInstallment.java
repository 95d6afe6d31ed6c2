/*
 * Installment response whose inherited payload is a list of ItemInstallmentResponse, with a String
 * local_id added. Because of callSuper, equals and hashCode also compare the superclass fields.
 */
package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.installments.ItemInstallmentResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelResponseInstallment extends BaseModelResponse<ArrayList<ItemInstallmentResponse>> {

    @SerializedName("local_id")
    private String localId;
}
