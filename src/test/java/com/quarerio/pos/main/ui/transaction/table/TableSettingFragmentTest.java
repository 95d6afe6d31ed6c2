package com.quarerio.pos.main.ui.transaction.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quarerio.pos.TestSession;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: configuring the outlet's tables (names must stay unique; a table in use can't be removed). */
@RunWith(RobolectricTestRunner.class)
public class TableSettingFragmentTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private TableSettingViewModel tables;

    @Before
    public void logIn() throws InterruptedException {
        TestSession.openTill(context);
        tables = new TableSettingViewModel(context);
        tables.fetchTables();
        ShadowLooper.idleMainLooper();
    }

    private List<ModelTableV2> shown() {
        ShadowLooper.idleMainLooper();
        return tables.getTable().getValue();
    }

    private ModelTableV2 named(String name) {
        for (ModelTableV2 t : shown()) if (t.getName().equals(name)) return t;
        throw new AssertionError(name);
    }

    @Test
    public void aTableNameIsTakenOnceWhateverItsCase() {
        int start = shown().size();
        assertTrue(tables.addTable("Meja 7"));
        shown();
        assertFalse(tables.addTable("meja 7"));
        assertTrue(tables.addTable("Meja 8"));
        shown();
        assertTrue(tables.updateTable(named("Meja 8"), "Teras 2"));

        assertEquals(start + 2, shown().size());
        assertEquals("Teras 2", tables.getTablesToSend().get(start + 1).getName());
    }

    @Test
    public void aRemovedTableComesBackUnderItsNameAndATableInUseStays() {
        int start = shown().size();
        tables.addTable("Meja 7");
        tables.addTable("Meja 9");
        shown();
        named("Meja 9").setOrderId(12);

        assertFalse(tables.deleteTable(named("Meja 9")));
        assertTrue(tables.deleteTable(named("Meja 7")));
        assertTrue(named("Meja 7").isDeleted());
        assertTrue(tables.getTablesToSend().get(start).isDeleted());

        assertTrue(tables.addTable("MEJA 7"));
        assertEquals(start + 2, shown().size());
        assertFalse(named("Meja 7").isDeleted());
    }
}
