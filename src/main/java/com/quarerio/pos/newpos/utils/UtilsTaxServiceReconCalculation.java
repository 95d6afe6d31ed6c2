package com.quarerio.pos.newpos.utils;

import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;

import java.util.List;

/**
 * Sums the amounts of one tax or service charge over the tax/service lines of a recap.
 */
public class UtilsTaxServiceReconCalculation {

    /**
     * Total amount of the lines whose tax/service id is taxServiceId; 0 when none match.
     */
    public double getAmount(List<ModelTaxServiceOrder> taxServices, String taxServiceId) {
        double amount = 0;
        for (ModelTaxServiceOrder taxService : taxServices) {
            if (taxService.getId().equals(taxServiceId)) {
                amount += taxService.getAmount();
            }
        }
        return amount;
    }
}
