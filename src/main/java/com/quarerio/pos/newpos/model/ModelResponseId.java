package com.quarerio.pos.newpos.model;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

@Data
public class ModelResponseId {

    /**
     * localId is an int here but a String in ModelResponseInstallment.
     */
    @c_2("local_id")
    private int localId;
    private String id;
    private ModelResponseIdError errors;
    @c_2("receipt_code")
    private String receiptCode;
    private ArrayList<ModelResponseInstallment> installments;
}
