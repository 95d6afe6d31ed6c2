/*
 * Reads the stored integration payment record for one order, found by the order's id, and parses
 * its JSON to pull out identifiers. getIntegrationPaymentId and getTransactionId parse it as a
 * transaction and each set both cached fields. getTraceNo parses it as an ECR message and picks a
 * trace or reference number by transaction type.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.model.TransactionPaymentIntegration;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrationsOrder;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.IntegrationsOrder;
import com.quarerio.pos.newpos.socket.client.ecrbri.SocketMessageECRBRI;

import com.google.gson.Gson;

public class UtilsIntegrationOrder {
    private ControllerIntegrationsOrder controllerIntegrationsOrder;
    private ModelOrderV2 modelOrderV2;

    /**
     * Cached across calls. If a later lookup finds no record or fails to parse, the value from an
     * earlier call is returned.
     */
    private String transactionId = null;
    private long integrationPaymentId = 0;

    public UtilsIntegrationOrder(ModelOrderV2 modelOrderV2, Context context) {
        controllerIntegrationsOrder = new ControllerIntegrationsOrder(context);
        this.modelOrderV2 = modelOrderV2;
    }

    /**
     * Opens the database for reading, loads the record and closes it again. The id comes from the
     * first payment entry, so an empty payments list or a non-numeric id throws. With no usable
     * record the result is 0 unless an earlier call set it.
     */
    public long getIntegrationPaymentId() {

        controllerIntegrationsOrder.read();
        IntegrationsOrder integrationsOrder = controllerIntegrationsOrder.getIntegrationPaymentByReceiptCode(String.valueOf(modelOrderV2.getId()));
        controllerIntegrationsOrder.closeDatabase();

        if (integrationsOrder != null) {
            Gson gson = new Gson();
            TransactionPaymentIntegration transactionPaymentIntegration = null;
            try {
                // A malformed JSON string is logged and leaves the parsed value null, so the
                // fields keep their current values.
                transactionPaymentIntegration = gson.fromJson(integrationsOrder.getDataJson(), TransactionPaymentIntegration.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (transactionPaymentIntegration != null) {
                transactionId = transactionPaymentIntegration.getId();
                integrationPaymentId = Long.parseLong(transactionPaymentIntegration.getPayments().get(0).getId());
            }
            HelperLog.d("[FragmentTransactionDetailV2] [Integration PaymentId] " + integrationPaymentId);
        }

        return integrationPaymentId;
    }

    /**
     * Follows the same lookup and parsing as getIntegrationPaymentId; the result stays null when
     * no record parses.
     */
    public String getTransactionId() {
        controllerIntegrationsOrder.read();
        IntegrationsOrder integrationsOrder = controllerIntegrationsOrder.getIntegrationPaymentByReceiptCode(String.valueOf(modelOrderV2.getId()));
        controllerIntegrationsOrder.closeDatabase();

        if (integrationsOrder != null) {
            Gson gson = new Gson();
            TransactionPaymentIntegration transactionPaymentIntegration = null;
            try {
                transactionPaymentIntegration = gson.fromJson(integrationsOrder.getDataJson(), TransactionPaymentIntegration.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (transactionPaymentIntegration != null) {
               transactionId = transactionPaymentIntegration.getId();
                integrationPaymentId = Long.parseLong(transactionPaymentIntegration.getPayments().get(0).getId());
            }
            HelperLog.d("[FragmentTransactionDetailV2] [Integration transactionId] " + transactionId);
        }

        return transactionId;
    }

    /**
     * Type 01 returns the trace number whatever pStrFrom is. Type 04 returns the reference number
     * only for ref_no and the reference id otherwise. Any other type, or a missing or unparsable
     * record, returns null.
     */
    public String getTraceNo(String pStrFrom) {
        String value = null;
        controllerIntegrationsOrder.read();
        IntegrationsOrder integrationsOrder = controllerIntegrationsOrder.getIntegrationPaymentByReceiptCode(String.valueOf(modelOrderV2.getId()));
        controllerIntegrationsOrder.closeDatabase();
        SocketMessageECRBRI messageECRBRISale = null;

        if (integrationsOrder != null) {
            Gson gson = new Gson();
            try {
                messageECRBRISale = gson.fromJson(integrationsOrder.getDataJson(), SocketMessageECRBRI.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        if (messageECRBRISale != null) {
            // "01" is a sale, "04" a refund
            if (messageECRBRISale.getTransType().equals("01")) {
                value = messageECRBRISale.getTraceNo();
            } else if (messageECRBRISale.getTransType().equals("04")) {
                if (pStrFrom.equals("ref_id")) {
                    value = messageECRBRISale.getRefId();
                } else if (pStrFrom.equals("ref_no")) {
                    value = messageECRBRISale.getRefNumber();
                } else {
                    value = messageECRBRISale.getRefId();
                }
            }
        }
        return value;
    }
}
