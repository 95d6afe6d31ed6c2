package com.quarerio.pos.facade;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerPromo;
import com.quarerio.pos.newpos.data.sync.AppDataSync;
import com.quarerio.pos.newpos.splash.SplashActivity;
import com.quarerio.pos.newpos.storage.SharedPreferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sync of an older (V1) account: the V1 till's update downloads the account's products, promos, customers
 * and user status from the server replacement's V1 routes.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountSyncTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theV1TillsUpdateDownloadsTheAccountsProductsPromosAndCustomers() {
        // An upgraded install whose V1 login and device binding were kept: its products come with the V1 till's update.
        TestSession.olderAccount(app).putLong("location", 1).putLong("device", 1).putInt("ownerid", 1).apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity till = TestSession.olderTill(TestSession.awaitStarted(OperatorActivity.class));
        till.findViewById(R.id.button_update).performClick();
        ControllerPromo promos = new ControllerPromo(app);
        promos.open();
        TestSession.await("the V1 till's update", () -> new ControllerProduct(app).getAllProducts().stream()
                .anyMatch(p -> "Roti Bakar Cokelat".equals(p.getName()))
                && new ControllerCustomer(app).getAllCustomers().stream().anyMatch(c -> "Dewi Lestari".equals(c.getName()))
                && promos.getAllPromo().stream().anyMatch(p -> "Diskon 10% belanja 30 ribu".equals(p.getTitle()))
                && !AppDataSync.getInstance(app).isSyncInProgress());
        promos.close();
        // The server lists her as active, and so she is stored.
        assertTrue(new ControllerCustomer(app).getAllCustomers().stream().anyMatch(c -> "Dewi Lestari".equals(c.getName()) && c.isActive()));
        // The owner is active: the V1 user status marks the email verified.
        assertTrue(SharedPreferenceProvider.getInstance().isVerificationEmail(app));
    }
}
