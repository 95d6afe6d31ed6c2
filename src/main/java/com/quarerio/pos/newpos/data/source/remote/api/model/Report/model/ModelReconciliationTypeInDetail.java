package com.quarerio.pos.newpos.data.source.remote.api.model.Report.model;

import lombok.Data;

import x5.ApiField;
import x5.ApiName;

/**
 * Lombok's equals also checks the class, so an Out detail never matches.
 */
@Data
public class ModelReconciliationTypeInDetail {

    @ApiField
    @ApiName("title")
    private String title;

    @ApiField
    @ApiName("amount")
    private double amount;
}
