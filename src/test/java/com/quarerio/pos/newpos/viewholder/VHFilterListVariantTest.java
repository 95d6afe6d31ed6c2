package com.quarerio.pos.newpos.viewholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.dialog.DialogFilterVariant;
import com.quarerio.pos.newpos.model.ModelVariantDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stock screen's variant filter: each option of a variant is a row that a tap picks or drops. */
@RunWith(RobolectricTestRunner.class)
public class VHFilterListVariantTest {

    /** A row picked for one option and then reused for an option not picked: it shows that option unpicked, and a tap picks it. */
    @Test
    public void aReusedRowPicksTheOptionItNowShows() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.adapter_item_filter_variant, null);
        DialogFilterVariant filter = new DialogFilterVariant();
        VHFilterListVariant holder = new VHFilterListVariant(row, filter, 2);
        ModelVariantDetails small = new ModelVariantDetails(), large = new ModelVariantDetails();
        small.setName("Small");
        large.setName("Large");
        small.setVariant_uuid("size");
        large.setVariant_uuid("size");
        holder.setData(small);
        row.performClick();

        holder.setData(large);
        row.performClick();

        assertTrue(large.isSelect());
        assertEquals("Large", filter.modelFilters.get(1).getFilterName());
    }
}
