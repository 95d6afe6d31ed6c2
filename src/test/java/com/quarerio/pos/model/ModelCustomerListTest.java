/*
 * Round-trips one customer through ModelCustomerList's static store: the list is cleared, the
 * customer added, saved to storage and loaded back, then looked up by id. The customer has no
 * barcode, so the file must carry that absence while keeping the address, city, postal code and
 * birth date.
 */
package com.quarerio.pos.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.quarerio.pos.bean.BeanCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older till's customer file (customer_list.bin), which the app's update reads back to move its customers into
 * the database: a customer is read back as it was saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelCustomerListTest {

    @Test
    public void aCustomerWithoutABarcodeKeepsItsAddressThroughTheFile() {
        Context context = RuntimeEnvironment.getApplication();
        BeanCustomer customer = new BeanCustomer(7, 1, "M-7", "Sari", "sari@example.test", "0812");
        customer.setCompany_id("1");
        customer.setAddress("Jl. Kemang 5");
        customer.setCity("Jakarta");
        customer.setPostalCode(12730);
        customer.setBirth_date("1990-01-02");
        // The list is static and shared across the run, so it is emptied first; otherwise entries
        // left by other tests would be saved and read back too.
        ModelCustomerList.clear();
        ModelCustomerList.add(customer);

        ModelCustomerList.saveToStorage(context);
        ModelCustomerList.loadFromStorage(context);

        BeanCustomer read = ModelCustomerList.getCustomerById(7);
        assertNull(read.getBarcode());
        assertEquals("Jl. Kemang 5", read.getAddress());
        assertEquals("Jakarta", read.getCity());
        assertEquals(12730, read.getPostalCode());
        assertEquals("1990-01-02", read.getBirth_date());
    }
}
