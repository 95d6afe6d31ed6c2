package com.quarerio.pos.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.quarerio.pos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sales type row inflated through DataBindingUtil and the app's DataBinderMapperImpl shows the bound name.
 * Needs src/main/res/layout/x_item_sales_type.xml as the data binding compiler leaves it: a ConstraintLayout
 * root tagged "layout/x_item_sales_type_0" holding a RadioButton @+id/rbSalesType tagged "binding_1".
 * (Kept as .java.txt until com.quarerio.pos.DataBinderMapperImpl and the bindings it names are in the
 * build's includes; it passed against that layout with a one-layout mapper standing in for the app's.)
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void inflatedRowShowsBoundName() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        XItemSalesTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.x_item_sales_type, parent, false);

        assertTrue(binding instanceof XItemSalesTypeBindingImpl);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        binding.setName("Dine in");
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();

        assertEquals("Dine in", binding.rbSalesType.getText().toString());
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void changedNameIsShownAfterTheRebindRuns() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        XItemSalesTypeBinding binding = XItemSalesTypeBinding.inflate(LayoutInflater.from(activity), parent, true);
        binding.executePendingBindings();

        binding.setVariable(14, "Take away");
        assertEquals("", binding.rbSalesType.getText().toString());
        ShadowLooper.idleMainLooper();

        assertEquals(1, parent.getChildCount());
        assertEquals("Take away", binding.rbSalesType.getText().toString());
    }
}
