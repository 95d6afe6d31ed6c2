package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.session.SessionCity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.QuarerioServer;

/**
 * The older tills' "add customer" form, from the customer list's "Tambah pelanggan" (it crashed on opening: its female
 * choice was not a radio button; then the cities the list fetched). Its type field opens a dropdown under a finger (the
 * business's types and the "no type" row); the picked type is kept, and so is a city picked from "Kota"'s list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aCustomerAddedOnTheFormReachesTheServerAsAWoman() {
        TestSession.openTill(RuntimeEnvironment.getApplication());
        TestSession.downloadCustomerTypes(RuntimeEnvironment.getApplication());
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        TestSession.await("the cities", () -> !new SessionCity(list).getListCity().isEmpty());  // fetched as the list opens
        TestSession.touchWord(list.getWindow().getDecorView(), "Tambah pelanggan");
        CustomerEditActivity form = Robolectric.buildActivity(CustomerEditActivity.class,
                TestSession.awaitStarted(CustomerEditActivity.class)).setup().get();

        ((TextView) form.findViewById(R.id.edtName)).setText("Rina Wati");
        ((TextView) form.findViewById(R.id.edtPhone)).setText("081277778888");
        form.findViewById(R.id.radioButtonFemale).performClick();
        TestSession.pickType(form.getWindow().getDecorView(), "Member");
        assertEquals("Member", ((TextView) form.findViewById(R.id.actv_customer_type)).getText().toString());
        TestSession.pickCity(form.getWindow().getDecorView(), "Band", "Bandung");
        form.findViewById(R.id.tvSave).performClick();

        TestSession.await("the customer on the server", () -> QuarerioServer.data().table("customers").stream()
                .anyMatch(c -> c.has("name") && "Rina Wati".equals(c.get("name").getAsString())));
        JsonObject rina = QuarerioServer.data().table("customers").stream()
                .filter(c -> c.has("name") && "Rina Wati".equals(c.get("name").getAsString())).findFirst().get();
        assertEquals("female", rina.get("gender").getAsString());
        assertEquals("e1e2e3e4-0000-4000-8000-000000000001", rina.get("customer_type_id").getAsString());
        assertEquals(3273, rina.get("city_id").getAsInt());
        TestSession.await("the customer on the till", () -> "e1e2e3e4-0000-4000-8000-000000000001".equals(
                TestSession.row(RuntimeEnvironment.getApplication(), "SELECT customer_type_id FROM customers WHERE name = 'Rina Wati'")));
    }
}
