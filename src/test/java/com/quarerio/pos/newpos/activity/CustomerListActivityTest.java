package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.activity.tablet.CustomerListActivityTablet;
import com.quarerio.pos.newpos.session.SessionCity;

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
        assertAndisBirthDateKept(app);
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
        TestSession.await("his detail", () -> ShadowDialog.getLatestDialog() != null
                && TestSession.shownWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ubah pelanggan") != null);
        Dialog popUp = ShadowDialog.getLatestDialog();
        View window = popUp.getWindow().getDecorView();

        TestSession.touchWord(window, "Ubah pelanggan");
        View form = popUp.findViewById(R.id.ecvEdit);
        int[] at = new int[2];
        form.getLocationInWindow(at);
        assertTrue("the edit form in view", form.isShown() && at[1] >= 0 && at[1] + 100 < window.getHeight());
        TestSession.touch(popUp.findViewById(R.id.tvSave));
        TestSession.await("the form saved", () -> !form.isShown());
        assertAndisBirthDateKept(app);

        TestSession.touchWord(window, "Ubah pelanggan");
        TestSession.touch(popUp.findViewById(R.id.ivClose));
        assertTrue("back to his detail", popUp.findViewById(R.id.cdvDetail).isShown() && !form.isShown());
        TestSession.touch(popUp.findViewById(R.id.ivClose));
        assertFalse("the pop-up closed", popUp.isShowing());
    }

    /**
     * On a tablet, "Tambah pelanggan" opens the add pop-up (its form was 79 px wide, its Simpan without a word and 0x0):
     * Simpan with no name is refused; with a name, a phone and a city picked from "Kota" it stores the customer.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheAddPopUpRefusesANamelessCustomerAndSavesOneWithItsCity() {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.openTill(app);
        TestSession.downloadCustomerTypes(app);
        CustomerListActivityTablet list = Robolectric.buildActivity(CustomerListActivityTablet.class).setup().get();
        TestSession.await("the cities", () -> !new SessionCity(list).getListCity().isEmpty());  // fetched as the list opens
        TestSession.touchWord(list.getWindow().getDecorView(), "Tambah pelanggan");
        View popUp = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        TestSession.touchWord(popUp, "Simpan");
        assertEquals(true, popUp.isShown());
        assertEquals("0", TestSession.row(app, "SELECT COUNT(*) FROM customers"));
        ((TextView) popUp.findViewById(R.id.edtName)).setText("Rina Wati");
        ((TextView) popUp.findViewById(R.id.edtPhone)).setText("081277778888");
        // a finger swipes the form up, to Kota below the marked fields
        TestSession.drag(popUp.findViewById(R.id.edtMemberID), popUp.findViewById(R.id.edtName));
        TestSession.pickCity(popUp, "Band", "Bandung");
        TestSession.touchWord(popUp, "Simpan");

        TestSession.await("the customer on the till", () -> "1".equals(TestSession.row(app, "SELECT COUNT(*) FROM customers WHERE name = 'Rina Wati'")));
        assertEquals("3273", TestSession.row(app, "SELECT city_id FROM customers WHERE name = 'Rina Wati'"));
        assertEquals(3273, QuarerioServer.data().table("customers").stream()
                .filter(c -> c.has("name") && "Rina Wati".equals(c.get("name").getAsString())).findFirst().get().get("city_id").getAsInt());
    }

    /** Andi's birth date, 1985-11-02, on the till and on the server. */
    private static void assertAndisBirthDateKept(Application app) {
        assertEquals("1985-11-02", TestSession.row(app, "SELECT birthdate FROM customers WHERE member_id = 'M0002'"));
        assertEquals("1985-11-02", QuarerioServer.data().table("customers").stream()
                .filter(c -> "M0002".equals(c.get("member_id").getAsString())).findFirst().get().get("birth_date").getAsString());
    }
}
