package com.quarerio.pos.newpos.model.reconciliatons.list;

import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.reconciliatons.detail.DataDetailReconciliation;

import java.util.ArrayList;

import lombok.Data;

/**
 * {@link BaseModelResponse} object class holding a list of reconciliations.
 *
 * @see BaseModelResponse
 */
@Data
public class ResponseReconciliationList extends
        BaseModelResponse<ArrayList<DataDetailReconciliation>> {
}
