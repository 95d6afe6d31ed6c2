package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.QuarerioServer;

/** The older tills' customer list (it crashed on opening: its layout held no toolbar for the action bar). */
@RunWith(RobolectricTestRunner.class)
public class CustomerListActivityTest {

    @Test
    public void theCustomerListOpensUnderItsTitle() {
        TestSession.openCashier(RuntimeEnvironment.getApplication());
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();

        assertEquals("Pilih pelanggan", list.getSupportActionBar().getTitle().toString());
        assertEquals(true, list.findViewById(R.id.customerListView).isShown());
    }

    /**
     * A finger on Andi opens his detail under its title (it crashed: no toolbar, no edit item); its "Ubah" opens his
     * edit form, whose save keeps his birth date (it became 0007-11-08).
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aTouchedCustomersDetailOpensHisEditFormWhichKeepsHisBirthDate() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openTill(app);  // the owner: may edit customers
        TestSession.downloadCustomers(app);
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        TestSession.await("Andi listed", () -> TestSession.shownWord(list.getWindow().getDecorView(), "Andi Wijaya") != null);
        TestSession.touchWord(list.getWindow().getDecorView(), "Andi Wijaya");

        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                TestSession.awaitStarted(CustomerDetailActivity.class)).setup().get();
        TestSession.settle();
        assertEquals(app.getString(R.string.detail_pelanggan), detail.getSupportActionBar().getTitle().toString());
        TestSession.touchWord(detail.getWindow().getDecorView(), "Ubah");
        CustomerEditActivity form = Robolectric.buildActivity(CustomerEditActivity.class,
                TestSession.awaitStarted(CustomerEditActivity.class)).setup().get();
        TestSession.touch(form.findViewById(R.id.tvSave));

        TestSession.await("the form saved", form::isFinishing);
        assertEquals("1985-11-02", TestSession.row(app, "SELECT birthdate FROM customers WHERE member_id = 'M0002'"));
        assertEquals("1985-11-02", QuarerioServer.data().table("customers").stream()
                .filter(c -> "M0002".equals(c.get("member_id").getAsString())).findFirst().get().get("birth_date").getAsString());
    }

    /**
     * On a tablet a finger on Andi opens his detail pop-up; its "Ubah" shows his edit form in the window (it lay below
     * the window's bottom, under an empty add form), whose Simpan keeps his birth date; the close goes back to his
     * detail, then closes the pop-up.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletATouchedCustomersPopUpOpensHisEditFormInViewAndClosesByItsClose() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openTill(app);
        TestSession.downloadCustomers(app);
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivityTablet.class).setup().get();
        TestSession.await("Andi listed", () -> TestSession.shownWord(list.getWindow().getDecorView(), "Andi Wijaya") != null);
        TestSession.touchWord(list.getWindow().getDecorView(), "Andi Wijaya");
        TestSession.await("his detail", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popUp = ShadowDialog.getLatestDialog();
        View window = popUp.getWindow().getDecorView();

        TestSession.touchWord(window, "Ubah pelanggan");
        View form = popUp.findViewById(R.id.ecvEdit);
        int[] at = new int[2];
        form.getLocationInWindow(at);
        assertTrue("the edit form in view", form.isShown() && at[1] >= 0 && at[1] + 100 < window.getHeight());
        TestSession.touch(popUp.findViewById(R.id.tvSave));
        TestSession.await("the form saved", () -> !form.isShown());
        assertEquals("1985-11-02", TestSession.row(app, "SELECT birthdate FROM customers WHERE member_id = 'M0002'"));
        assertEquals("1985-11-02", QuarerioServer.data().table("customers").stream()
                .filter(c -> "M0002".equals(c.get("member_id").getAsString())).findFirst().get().get("birth_date").getAsString());

        TestSession.touchWord(window, "Ubah pelanggan");
        TestSession.touch(popUp.findViewById(R.id.ivClose));
        assertTrue("back to his detail", popUp.findViewById(R.id.cdvDetail).isShown() && !form.isShown());
        TestSession.touch(popUp.findViewById(R.id.ivClose));
        assertFalse("the pop-up closed", popUp.isShowing());
    }
}
