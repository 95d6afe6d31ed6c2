package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.epson.epos2.printer.Printer;
import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.activity.tablet.CashManagementActivityTablet;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.view.CreateRekapFormView;
import com.starmicronics.stario.StarIOPort;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.QuarerioServer;

/** For an older (V1) account: the V1 till's cash recap of a shift with cash put in the drawer reaches the server and prints. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
public class OlderAccountRecapTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theV1TillsCashRecapReachesTheServerAndPrintsItsCashier() {
        // An upgraded install with its V1 login, device binding and the owner picked as operator, as OperatorActivity keeps them.
        TestSession.olderAccount(app).putLong("location", 1).putLong("device", 1).putInt("ownerid", 1).apply();
        HelperSetting.setOpId(app, 1);
        HelperSetting.setOpName(app, "Sari Pemilik");
        TestSession.receiptPrinter(app);  // a network Epson receipt printer, and "Cetak rekap kas" on
        HelperSetting.setReconcilePrintEnabled(app, true);
        // A tablet shows the open shift beside the list.
        CashManagementActivityTablet recaps = Robolectric.buildActivity(CashManagementActivityTablet.class).setup().get();
        ShadowLooper.idleMainLooper();
        View shift = recaps.findViewById(R.id.fragment_frame);
        shift.findViewById(R.id.llRightTopAction).performClick();
        Dialog cashIn = ShadowDialog.getLatestDialog();
        ((EditText) cashIn.findViewById(R.id.cetCashInOut)).setText("150000");
        ((EditText) cashIn.findViewById(R.id.cetCatatan)).setText("Modal awal");
        cashIn.findViewById(R.id.ctvSave).performClick();
        // On a tablet the recap is the action bar's "Rekap": its form's first row, cash, takes the counted cash.
        shadowOf(recaps).clickMenuItem(R.id.action_rekap);
        Dialog form = ShadowDialog.getLatestDialog();
        ((CreateRekapFormView) ((LinearLayout) form.findViewById(R.id.llFormContainer)).getChildAt(0))
                .getEdittextTipePembayaran().setText("150000");
        form.findViewById(R.id.ctvSave).performClick();

        TestSession.await("the recap on the server", () -> !QuarerioServer.data().table("v1_reconciliations").isEmpty());
        JsonObject recap = QuarerioServer.data().table("v1_reconciliations").get(0);
        assertEquals(150_000, recap.get("cash_in").getAsLong());
        assertEquals(150_000, recap.get("cash_on_hand").getAsLong());
        assertEquals(0, recap.get("total_credit").getAsLong());
        assertEquals(1, recap.get("operator_id").getAsInt());
        assertEquals(TestSession.OUTLET, recap.get("outlet_id").getAsString());
        TestSession.await("the recap at the printer", () -> Printer.SENT.size() > 0);
        String printed = String.join("\n", Printer.SENT);
        assertTrue(printed, printed.contains("Kasir: Sari Pemilik"));
    }

    /**
     * A sent sale of 36.000 of which the customer paid 6.000 in Ponta points and 30.000 in cash: the recap counted at
     * 30.000 prints on a Star printer with the redemption taken off the system takings, so nothing is missing.
     */
    @Test
    public void aPontaRedemptionComesOffTheSystemTakingsOfTheRecapPrintedOnAStarPrinter() throws Exception {
        HelperDb.openDB(app).close(); // a handle an earlier test left open would hide this test's printer and sale
        TestSession.olderAccount(app).putLong("location", 1).putLong("device", 1).putInt("ownerid", 1).apply();
        HelperSetting.setOpId(app, 1);
        HelperSetting.setOpName(app, "Sari Pemilik");
        TestSession.receiptPrinter(app, "Star", "TSP143", "TCP:192.168.1.60");
        HelperSetting.setReconcilePrintEnabled(app, true);
        HelperSetting.setIntegrationPonta(app, new ModelIntegrationPonta(new JSONObject("{\"company_code\": \"KS\"}")));
        ModelItem item = new ModelItem();
        item.setType("product");
        item.setTitle("Es Kopi Susu");
        item.setProductId(1);
        item.setPrice(36_000);
        item.setQty(1);
        item.setDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
        item.setStatus("new");
        item.setModifiers(new ArrayList<>());
        ModelTransactionPonta ponta = new ModelTransactionPonta();
        ponta.setMemberId("9000000001");
        ponta.setRedeemPoint(6_000);
        ModelOrder sale = new ModelOrder();
        sale.setServerId(501);
        sale.setStatus('s');
        sale.setTimestamp(System.currentTimeMillis());
        sale.setPaymentType("cash");
        sale.setPayment(30_000);
        sale.setCash(30_000);
        sale.setCardNumber("");
        sale.setCustomerName("");
        sale.setCustomerEmail("");
        sale.setCustomerPhone("");
        sale.setCartDiscountUnit(ModelCart.DiscountUnit.RUPIAH);
        sale.setOperatorId(1);
        sale.setReconciled(false);
        sale.setUploaded(true);
        sale.setItems(new ArrayList<>(Collections.singletonList(item)));
        sale.setPonta(ponta);
        new ControllerOrder(app).createWholeOrder(sale);
        StarIOPort.SENT.clear();
        CashManagementActivityTablet recaps = Robolectric.buildActivity(CashManagementActivityTablet.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(recaps).clickMenuItem(R.id.action_rekap);
        Dialog form = ShadowDialog.getLatestDialog();
        ((CreateRekapFormView) ((LinearLayout) form.findViewById(R.id.llFormContainer)).getChildAt(0))
                .getEdittextTipePembayaran().setText("30000");
        form.findViewById(R.id.ctvSave).performClick();

        TestSession.await("the recap at the printer", () -> String.join("\n", StarIOPort.SENT).contains("Aktual - Sistem"));
        String printed = String.join("\n", StarIOPort.SENT);
        assertTrue(printed, printed.matches("(?s).*Penerimaan Sistem.*Penjualan +36\\.000.*\\(6\\.000\\).*Total +30\\.000.*Aktual - Sistem +0\\s.*"));
    }
}
