package com.quarerio.pos.newpos.data.source.remote.api.transaction.model.gettransactionintegration;

import com.quarerio.pos.newpos.data.source.remote.api.transaction.model.TransactionsResponse;
import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

/**
 * Online-order (integration) transactions changed since a date.
 */
public class TransactionIntegrationsResponse extends BaseModelResponse<ArrayList<TransactionsResponse>> {
}
