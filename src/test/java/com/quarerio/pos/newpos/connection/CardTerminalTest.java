/*
 * Seeds an active EDC BNI and an active APOS BCA integration for one company in the server's data,
 * then writes paid card payments straight into its transaction_integrations table and drives the
 * app's repository and connection calls against them. Each test checks the answer the app gets (a
 * final LiveData status or a response body) and then reads the same JsonObject rows it added, so
 * the assertions depend on the server changing those rows in place. Order matters: EDC settlement
 * is refused until activeQuarerioPack links the device, and a second settlement or void of the
 * same payment fails once the first succeeded.
 */
package com.quarerio.pos.newpos.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.repositories.OutletRepository;
import com.quarerio.pos.newpos.data.source.remote.api.ercaposbca.model.ResponseSettlementEcrAposBCA;
import com.quarerio.pos.newpos.data.source.remote.api.outlet.model.ResponseVoidTransactionMddEDC;
import com.quarerio.pos.newpos.data.utils.Resource;
import com.quarerio.pos.newpos.data.utils.Status;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.ecraposbca.IntegratedPaymentResponseVoidECRAPOSBCA;
import com.quarerio.pos.newpos.integrationpayment.paymentQR.model.edcbni.IntegratedPaymentResponseEdcBniPayStatus;
import com.quarerio.pos.newpos.model.request.RequestSettlementEcrAposBCA;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationCheckStatus;
import com.quarerio.pos.newpos.model.request.RequestTransactionIntegrationVoid;
import com.quarerio.pos.newpos.model.response.ResponseTransactionIntegrationCheckStatus;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/**
 * The card terminals' hosts: the settings' EDC BNI link, reprint and settlement (LainFragment through
 * OutletRepository), the APOS BCA settlement, and the history's voids (FragmentTransactionDetailV2 through
 * HttpConnectionManager), against the card payments the server replacement keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalTest {

    /**
     * Application context from Robolectric, passed to the repository, the settings helper and
     * every TestSession call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void openTill() {
        TestSession.openTill(context);
        // One row per terminal method, each with is_active 1, so the EDC BNI and the APOS BCA
        // paths both find an integration for the company.
        for (String method : new String[]{"edc-bni", "ecr-apos-bca"}) {
            JsonObject integration = new JsonObject();
            integration.addProperty("company_id", "0b8c5b1e-7f3e-4c1a-9d2a-1a2b3c4d5e01");
            integration.addProperty("method", method);
            integration.addProperty("is_active", 1);
            // The table is a shared list the server also reads, so rows are added under the data
            // object's lock, as paid() does.
            synchronized (QuarerioServer.data()) {
                QuarerioServer.data().table("integrations").add(integration);
            }
        }
    }

    /** A card payment the customer completed on the terminal, as the server keeps it. */
    private static JsonObject paid(String method, long amount, int paymentId) {
        JsonObject row = new JsonObject();
        // A random id per row; it is the server id that the check-status and APOS BCA void calls
        // pass along with the payment id.
        row.addProperty("id", UUID.randomUUID().toString());
        row.addProperty("outlet_id", TestSession.OUTLET);
        // The receipt code follows the payment id, so 901 gives "R901".
        row.addProperty("receipt_code", "R" + paymentId);
        row.addProperty("method", method);
        row.addProperty("amount", amount);
        // The payment id is what the void and check-status requests carry through
        // setTransactionPaymentId, for example 911 in the void test.
        row.addProperty("payment_id", paymentId);
        row.addProperty("status", "paid");
        synchronized (QuarerioServer.data()) {
            QuarerioServer.data().table("transaction_integrations").add(row);
        }
        // Returns the very object held in the table, so later reads see fields the server adds to
        // it, such as reprints and settled.
        return row;
    }

    /** Observes a repository call as LainFragment does; returns its final status. */
    private static Status run(LiveData<Resource<Boolean>> call) {
        AtomicReference<Status> end = new AtomicReference<>();
        // observeForever needs no lifecycle owner; null and LOADING values are skipped, so end is
        // set by the first SUCCESS or ERROR.
        call.observeForever(it -> {
            if (it != null && it.status != Status.LOADING) end.set(it.status);
        });
        // Blocks until a final status has arrived, then returns it.
        TestSession.await("the terminal's answer", () -> end.get() != null);
        return end.get();
    }

    @Test
    public void theEdcIsLinkedThenReprintsAndSettlesAndTheAposBcaSettles() {
        // Two payments under different methods, so the test can show that EDC settlement touches
        // only the EDC row.
        JsonObject card = paid("edc-bni-debit", 80000, 901);
        JsonObject apos = paid("ecr-apos-bca", 55000, 902);
        OutletRepository outlet = OutletRepository.getInstance(context);

        // Before this device is linked to the EDC, the host refuses it.
        assertEquals(Status.ERROR, run(outlet.settlementMddEDC(true)));
        // Linking the device to the EDC must succeed and also switch on the local pack setting
        // checked next.
        assertEquals(Status.SUCCESS, run(outlet.activeQuarerioPack(true, true)));
        assertTrue(HelperSetting.isQuarerioPackEnabled(context));

        assertEquals(Status.SUCCESS, run(outlet.reprintMddEDC(true)));
        // The reprint is counted on the payment row itself: one call gives reprints 1.
        assertEquals(1, card.get("reprints").getAsInt());
        assertEquals(Status.SUCCESS, run(outlet.settlementMddEDC(true)));
        assertTrue(card.get("settled").getAsBoolean());
        // The APOS BCA row gets no settled key at all from the EDC settlement.
        assertFalse(apos.has("settled"));
        // Nothing is left to settle.
        assertEquals(Status.ERROR, run(outlet.settlementMddEDC(true)));

        // APOS BCA settlement is a direct connection call whose request names only the outlet;
        // afterwards the APOS row is marked settled.
        RequestSettlementEcrAposBCA settle = new RequestSettlementEcrAposBCA();
        settle.setOutletId(TestSession.OUTLET);
        assertTrue(TestSession.call(context, m -> m.settlementEcrAposBCA(settle)) instanceof ResponseSettlementEcrAposBCA);
        assertTrue(apos.get("settled").getAsBoolean());
    }

    @Test
    public void theHistoryVoidsAnEdcAndAnAposBcaPaymentOnce() {
        // Payment id 911 ties together the void request, the status check and the row just added.
        JsonObject card = paid("edc-bni-credit", 60000, 911);
        RequestTransactionIntegrationVoid byCard = new RequestTransactionIntegrationVoid();
        byCard.setTransactionPaymentId(911);
        ResponseVoidTransactionMddEDC sent = (ResponseVoidTransactionMddEDC) TestSession.call(context, m -> m.voidMddEdcTransaction(byCard));
        assertEquals("success", sent.getDataResponseEdcBniPay().getStatus());

        // The status the history then polls says the EDC voided it.
        RequestTransactionIntegrationCheckStatus check = new RequestTransactionIntegrationCheckStatus();
        check.setTransactionPaymentId(911);
        // The call returns a wrapper whose getData holds the check-status response, hence the two
        // casts.
        ResponseTransactionIntegrationCheckStatus<?> status = (ResponseTransactionIntegrationCheckStatus<?>) ((ResponseTransactionIntegrationCheckStatus<?>)
                TestSession.call(context, m -> m.transactionIntegrationCheckStatus(check, card.get("id").getAsString(),
                        new ResponseTransactionIntegrationCheckStatus<>()))).getData();
        assertEquals("success", status.getStatus());
        Gson gson = new Gson();
        // The status payload is untyped, so it is turned into a Gson tree and read as the EDC BNI
        // status model to reach its transaction type.
        assertEquals("void", gson.fromJson(gson.toJsonTree(status.getCheckStatusResponse()), IntegratedPaymentResponseEdcBniPayStatus.class)
                .getDataResponseEdcBniPayStatus().getTrxType());
        // A voided payment is not voided twice.
        assertEquals("failed", ((ResponseVoidTransactionMddEDC) TestSession.call(context, m -> m.voidMddEdcTransaction(byCard)))
                .getDataResponseEdcBniPay().getStatus());

        // A separate APOS BCA payment, 912, voided by its row's UUID and its payment id.
        String apos = paid("ecr-apos-bca", 55000, 912).get("id").getAsString();
        ResponseTransactionIntegrationCheckStatus<?> voided = aposVoid(apos, 912);
        assertEquals("success", voided.getStatus());
        IntegratedPaymentResponseVoidECRAPOSBCA answer = gson.fromJson(gson.toJsonTree(voided.getVoidResponse()),
                IntegratedPaymentResponseVoidECRAPOSBCA.class);
        assertEquals("03", answer.getLatestTransactionStatus());
        assertEquals("void", answer.getTransactionStatusDesc());
        // Voiding the same APOS BCA payment again answers failed.
        assertEquals("failed", aposVoid(apos, 912).getStatus());
    }

    /** FragmentTransactionDetailV2.voidEcrAposBCA's call. */
    private ResponseTransactionIntegrationCheckStatus<?> aposVoid(String serverId, long paymentId) {
        // Builds the void request from the payment id and sends the server row id beside it,
        // unwrapping getData as the EDC status check does.
        RequestTransactionIntegrationVoid request = new RequestTransactionIntegrationVoid();
        request.setTransactionPaymentId(paymentId);
        return (ResponseTransactionIntegrationCheckStatus<?>) ((ResponseTransactionIntegrationCheckStatus<?>) TestSession.call(context,
                m -> m.transactionIntegrationCheckVoid(request, serverId, new ResponseTransactionIntegrationCheckStatus<>()))).getData();
    }
}
