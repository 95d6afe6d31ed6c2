package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertEquals;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
