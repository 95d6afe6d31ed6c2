/*
 * Tests the outlet's table settings at two levels: directly on a TableSettingViewModel, on the
 * grid's TableAdapter, and through the settings screens of the TransactionActivity till and of the
 * older TableListActivityV2 flow. The view model tests share one `tables` instance built afresh
 * before each test by logIn, and they read its list only through shown(). That helper idles the
 * main looper first, so each read sees the list posted after the previous add, update or delete.
 * The screen tests check the end result in the stored tables through ControllerTableV2.
 */
package com.quarerio.pos.main.ui.transaction.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.Navigation;

import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.newpos.activity.TableListActivityV2;
import com.quarerio.pos.newpos.activity.TableSettingV2Activity;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Configuring the outlet's tables (names must stay unique; a table in use can't be removed). */
@RunWith(RobolectricTestRunner.class)
public class TableSettingFragmentTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt for every test; its LiveData list is read through shown() and named(), never
     * directly.
     */
    private TableSettingViewModel tables;

    @Before
    public void logIn() throws InterruptedException {
        // The till must be open before the view model is built; fetchTables then posts the first
        // list, and idling the looper lets it land before any test reads it.
        TestSession.openTill(context);
        tables = new TableSettingViewModel(context);
        tables.fetchTables();
        ShadowLooper.idleMainLooper();
    }

    private List<ModelTableV2> shown() {
        // Without this idle, getValue could still return the list from before the last change.
        ShadowLooper.idleMainLooper();
        return tables.getTable().getValue();
    }

    private ModelTableV2 named(String name) {
        // Matches the exact, case-sensitive name. A missing table fails the test with that name as
        // the message, instead of returning null.
        for (ModelTableV2 t : shown()) if (t.getName().equals(name)) return t;
        throw new AssertionError(name);
    }

    @Test
    public void aTableNameIsTakenOnceWhateverItsCase() {
        // Counts are kept relative to whatever fetchTables loaded. For example, with 3 tables at
        // start, Meja 7 and Meja 8 are added and "meja 7" is refused, so 5 are shown.
        int start = shown().size();
        assertTrue(tables.addTable("Meja 7"));
        shown();
        assertFalse(tables.addTable("meja 7"));
        assertTrue(tables.addTable("Meja 8"));
        shown();
        assertTrue(tables.updateTable(named("Meja 8"), "Teras 2"));

        assertEquals(start + 2, shown().size());
        // Index start + 1 is the second table added, Meja 8, so the rename must change that entry
        // in place rather than append a new one.
        assertEquals("Teras 2", tables.getTablesToSend().get(start + 1).getName());
    }

    @Test
    public void aRemovedTableComesBackUnderItsNameAndATableInUseStays() {
        int start = shown().size();
        tables.addTable("Meja 7");
        tables.addTable("Meja 9");
        shown();
        // An order id on the shown entry marks Meja 9 as in use, and deleteTable must refuse it.
        named("Meja 9").setOrderId(12);

        assertFalse(tables.deleteTable(named("Meja 9")));
        assertTrue(tables.deleteTable(named("Meja 7")));
        // The removed table stays in the list, flagged as deleted, and the list to send carries
        // the flag at the position where it was added.
        assertTrue(named("Meja 7").isDeleted());
        assertTrue(tables.getTablesToSend().get(start).isDeleted());

        // A new name differing only in case revives the removed table: the count stays start + 2
        // and the entry keeps its first spelling, Meja 7.
        assertTrue(tables.addTable("MEJA 7"));
        assertEquals(start + 2, shown().size());
        assertFalse(named("Meja 7").isDeleted());
    }

    /** A table added to the grid's adapter is announced to its list, so the grid shows it beside the others. */
    @Test
    public void aTableAddedToTheGridIsAnnounced() {
        TableAdapter grid = new TableAdapter(true);
        grid.setItems(new ArrayList<>(shown()));
        // A one-element array lets the anonymous observer record the position it was told; -1
        // means no insertion was announced.
        int[] inserted = {-1};
        grid.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
            }
        });
        grid.addItem(new ModelTableV2("Meja 7", "meja-7", -1));
        // The insertion must be announced at the last position, meaning the table was appended.
        assertEquals(grid.getItemCount() - 1, inserted[0]);
    }

    /** A table renamed on the settings screen stays one table, under its new name (the old name stayed beside it). */
    @Test
    public void aRenamedTableStaysOneTable() {
        TestSession.openCashier(context);
        // After the rename, the stored names sorted must be exactly Meja 1, Saung Dua and Teras 1,
        // with no row left under Meja 2.
        TestSession.downloadTables(context);
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        NavController nav = Navigation.findNavController(till, R.id.nav_host_fragment);
        nav.navigate(R.id.action_home_to_table);  // as the cart's table row does on a phone
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(till).clickMenuItem(R.id.action_setting);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // the tiles take no tap in the first second
        TestSession.layout(till);
        TestSession.touchWord(till.getWindow().getDecorView(), "Meja 2");
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) edit.findViewById(R.id.edtTable)).setText("Saung Dua");
        TestSession.touchWord(edit, till.getString(R.string.simpan));
        till.getOnBackPressedDispatcher().onBackPressed();  // leaving the settings uploads the tables
        // Polls until the back press has returned to the table screen, which happens once the
        // upload is done.
        TestSession.await("the tables to be uploaded", () -> nav.getCurrentDestination().getId() == R.id.fragment_transaction_table);

        assertEquals(List.of("Meja 1", "Saung Dua", "Teras 1"),
                new ControllerTableV2(context).getAllTables().stream().map(ModelTableV2::getName).sorted().collect(Collectors.toList()));
    }

    /** On the older V2 till's table settings, one of two tables just added is removed before saving: the other is saved (both were left out). */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewTableRemovedBeforeSavingLeavesTheOther() {
        TestSession.openCashier(context);
        TestSession.downloadTables(context);
        // The expected stored names: the downloaded ones plus Saung 2. Saung 1 is added and then
        // removed before saving, so it must be absent.
        List<String> saved = new ControllerTableV2(context).getAllTables().stream().map(ModelTableV2::getName).collect(Collectors.toList());
        saved.add("Saung 2");
        TableListActivityV2 list = Robolectric.buildActivity(TableListActivityV2.class).setup().get();  // as the V2 till's table row
        shadowOf(list).clickMenuItem(R.id.action_setting);
        // The intent that the menu click started is used to build the settings screen, so it gets
        // whatever extras the list screen put there.
        TableSettingV2Activity setting = Robolectric.buildActivity(TableSettingV2Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        for (String name : List.of("Saung 1", "Saung 2")) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);  // the button takes no tap in its first second
            TestSession.layout(setting);
            TestSession.touch(setting.findViewById(R.id.fab));
            View add = TestSession.tabletLayout(ShadowDialog.getLatestDialog().getWindow().getDecorView());  // the dialog as drawn
            ((EditText) add.findViewById(R.id.edtTable)).setText(name);
            TestSession.touchWord(add, setting.getString(R.string.simpan));
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestSession.layout(setting);
        TestSession.touchWord(setting.getWindow().getDecorView(), "Saung 1");
        // Hapus in Saung 1's dialog removes the unsaved table before the save.
        TestSession.touchWord(TestSession.tabletLayout(ShadowDialog.getLatestDialog().getWindow().getDecorView()), setting.getString(R.string.hapus));
        shadowOf(setting).clickMenuItem(R.id.action_save);
        TestSession.await("the tables to be saved", setting::isFinishing);

        // Both lists are sorted, so the comparison does not depend on the order of storage.
        assertEquals(saved.stream().sorted().collect(Collectors.toList()),
                new ControllerTableV2(context).getAllTables().stream().map(ModelTableV2::getName).sorted().collect(Collectors.toList()));
    }
}
