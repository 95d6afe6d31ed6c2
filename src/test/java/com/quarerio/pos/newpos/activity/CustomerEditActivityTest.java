package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** The older tills' "add customer" form (it crashed on opening: its female choice was not a radio button). */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditActivityTest {

    @Test
    public void aCustomerAddedOnTheFormReachesTheServerAsAWoman() {
        TestSession.openTill(RuntimeEnvironment.getApplication());
        CustomerEditActivity form = Robolectric.buildActivity(CustomerEditActivity.class).setup().get();

        ((TextView) form.findViewById(R.id.edtName)).setText("Rina Wati");
        ((TextView) form.findViewById(R.id.edtPhone)).setText("081277778888");
        form.findViewById(R.id.radioButtonFemale).performClick();
        form.findViewById(R.id.tvSave).performClick();

        TestSession.await("the customer on the server", () -> QuarerioServer.data().table("customers").stream()
                .anyMatch(c -> c.has("name") && "Rina Wati".equals(c.get("name").getAsString())));
        JsonObject rina = QuarerioServer.data().table("customers").stream()
                .filter(c -> c.has("name") && "Rina Wati".equals(c.get("name").getAsString())).findFirst().get();
        assertEquals("female", rina.get("gender").getAsString());
    }
}
