package com.quarerio.pos.newpos.model;

import com.quarerio.pos.newpos.model.installments.ItemInstallmentResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import x5.c_2;

@Data
@EqualsAndHashCode(callSuper = true)
public class ModelResponseInstallment extends BaseModelResponse<ArrayList<ItemInstallmentResponse>> {

    @c_2("local_id")
    private String localId;
}
