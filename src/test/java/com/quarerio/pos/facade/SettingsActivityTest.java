package com.quarerio.pos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.epson.epos2.printer.Printer;
import com.google.android.material.navigation.NavigationView;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.facade.tablet.SettingsActivityTablet;
import com.quarerio.pos.fragment.KelolaKasFragment;
import com.quarerio.pos.helper.BTDeviceList;
import com.quarerio.pos.main.ui.transaction.TransactionActivity;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelBillingV2;
import com.quarerio.pos.newpos.activity.GetUsersActivity;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoBillingV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.starmicronics.stario.StarIOPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The printer page of the settings. A network receipt printer typed in by its address is kept in the
 * printers table and prints its test page; the free tier keeps one printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void openTill() throws Exception {
        TestSession.openCashier(app);
        // The business's subscription (the unpaid free tier), as the till downloads it.
        TestSession.downloadBilling(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
    }

    /** The printer page as the settings list opens it (phone: SettingDetailActivity, TYPE 1). */
    private SettingDetailActivity printerPage(SettingsActivity settings) {
        settings.findViewById(R.id.rlPrinter).performClick();
        Intent page = TestSession.awaitStarted(SettingDetailActivity.class);
        SettingDetailActivity detail = Robolectric.buildActivity(SettingDetailActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return detail;
    }

    /** "Tambah printer" → Wi-Fi → Lanjutkan: the Wi-Fi search, with its printers listed. */
    private ActivityController<SettingsPrinterActivity> wifiSearch(SettingDetailActivity detail) {
        detail.findViewById(R.id.llTambahPrinter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWifi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLanjutkan).performClick();
        ActivityController<SettingsPrinterActivity> search = Robolectric.buildActivity(SettingsPrinterActivity.class,
                TestSession.awaitStarted(SettingsPrinterActivity.class)).setup();
        TestSession.await("the search to end", () -> search.get().findViewById(R.id.rlFoundPrinter).isShown());
        TestSession.layout(search.get());
        return search;
    }

    /** Hands the search's answer back to the page and closes the search, as the OS does once it finished. */
    private void answer(SettingDetailActivity detail, ActivityController<SettingsPrinterActivity> search) {
        TestSession.await("the printer to answer", search.get()::isFinishing);
        shadowOf(detail).receiveResult(search.getIntent(), shadowOf(search.get()).getResultCode(),
                shadowOf(search.get()).getResultIntent());
        search.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** The Wi-Fi search → manual IP → "Koneksikan". */
    private void addNetworkPrinter(SettingDetailActivity detail, String ip) {
        ActivityController<SettingsPrinterActivity> search = wifiSearch(detail);
        search.get().findViewById(R.id.tvManualIP).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInputIpManual)).setText(ip);
        ShadowDialog.getLatestDialog().findViewById(R.id.lLKoneksikan).performClick();
        answer(detail, search);
    }

    /** How many printer type choosers (Wi-Fi / Bluetooth) the page has shown. */
    private static long choosersShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.llWifi) != null).count();
    }

    @Test
    public void aNetworkPrinterAddedFromTheDrawersSettingsIsStored() {
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Menu drawer = ((NavigationView) till.findViewById(R.id.nvLeft)).getMenu();
        till.onNavigationItemSelected(drawer.findItem(R.id.action_setting));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                TestSession.awaitStarted(SettingsActivity.class)).setup().get();

        addNetworkPrinter(printerPage(settings), "192.168.1.50");

        List<ModelPrinter> stored = new ControllerPrinter(app).getAllPrinters();
        assertEquals(1, stored.size());
        assertEquals("Star", stored.get(0).getManufacturer());
        assertEquals("TCP:192.168.1.50", stored.get(0).getPort());
        assertEquals("TCP:192.168.1.50", stored.get(0).getMacAddress());
        assertEquals(1, stored.get(0).getPrinter_type());
    }

    /** On a tablet the list sits beside its page: an entry's word opens that page beside the list. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletAnEntryOpensItsPageBesideTheList() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        TestSession.tapWord(settings.getWindow().getDecorView(), app.getString(R.string.label_kelola_kas));
        ShadowLooper.idleMainLooper();

        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_frame) instanceof KelolaKasFragment);
    }

    /** On a phone: drawer → Pengaturan → Posisi produk lists the products; "Nama (Z-A)" picked there is the till's order. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneTheProductOrderChosenIsTheTillsOrder() {
        SettingDetailActivity page = phoneOrderPage();
        chooseOrder(page, "Nama (Z-A)");
        shown(page.getWindow().getDecorView(), "Es Kopi Susu");
        assertTillListsFirst("Teh Tarik");
    }

    /** On a phone, with "Kustom" picked, a finger drags the first row's handle past the second row: the till follows. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneAProductDraggedByItsHandleLeadsTheCustomOrder() {
        SettingDetailActivity page = phoneOrderPage();
        chooseOrder(page, "Kustom");
        shown(page.getWindow().getDecorView(), "Teh Tarik");
        View row = TestSession.shownWord(page.getWindow().getDecorView(), "Es Kopi Susu");  // the shown tab's list
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        drawFrames(page.getWindow().getDecorView());  // the tab's page slides in (its pager takes touches until then)
        TestSession.drag(row.findViewById(R.id.ivDragImage), ((RecyclerView) row.getParent()).getChildAt(2).findViewById(R.id.ivDragImage));
        assertTillListsFirst("Roti Bakar Cokelat");
    }

    /** On a tablet the order page sits beside the settings list: "Nama (Z-A)" and "Tampilan daftar" picked there are the till's. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletTheProductOrderAndListViewChosenAreTheTills() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        chooseOrder(settings, "Nama (Z-A)");
        TestSession.touchWord(settings.getWindow().getDecorView(), app.getString(R.string.adminreview_view_list));
        assertTillListsFirst("Teh Tarik");
    }

    /**
     * On a tablet the till's Favorit → "Tambah favorit" opens the product order on its first list with a tip over the
     * first tile, which OK closes; two products marked in "Tampilan kotak" are the Favorit slot's and the till's, and a
     * second touch takes one back.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletFavouritesMarkedInTheGridAreTheTills() {
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.touchWord(till.getWindow().getDecorView(), app.getString(R.string.x_favourite));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(till.getWindow().getDecorView(), app.getString(R.string.x_add_favourite));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivityTablet.class,
                TestSession.awaitStarted(SettingsActivityTablet.class)).setup().get();
        RecyclerView grid = settings.findViewById(R.id.rvProductList);
        TestSession.await("the tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.llTips) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.findViewById(R.id.llTips).isShown());
        assertEquals(0x63, Color.alpha(((ColorDrawable) tip.getWindow().getDecorView().getBackground()).getColor()));
        TestSession.touchWord(tip.getWindow().getDecorView(), app.getString(R.string.ok));
        assertFalse(tip.isShowing());

        TestSession.touch(favouriteMark(grid, "Es Kopi Susu"));
        TestSession.touch(favouriteMark(grid, "Teh Tarik"));
        TestSession.touchWord(settings.getWindow().getDecorView(), app.getString(R.string.x_favourite));
        listed(grid, "Es Kopi Susu", "Teh Tarik");
        assertTillsFavourites("Es Kopi Susu", "Teh Tarik");

        TestSession.touch(favouriteMark(grid, "Teh Tarik"));
        assertTillsFavourites("Es Kopi Susu");
    }

    /**
     * On a tablet, with "Kustom" picked, a finger drags the first tile's handle past the second tile: the stored order,
     * the reopened screen and the till all lead with the second product.
     */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-mdpi")
    public void onATabletAProductDraggedByItsHandleLeadsTheCustomOrder() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        chooseOrder(settings, "Kustom");
        RecyclerView grid = settings.findViewById(R.id.rvProductList);
        shown(grid, "Roti Bakar Cokelat");
        TestSession.drag(grid.getChildAt(0).findViewById(R.id.rlDragCircle), grid.getChildAt(1));
        TestSession.await("the order stored", () -> "Roti Bakar Cokelat".equals(
                new ControllerProductV2(app).getAllCustomOrderProduct("", 1).get(0).getName()));

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(reopened.getWindow().getDecorView(), "Semua");
        RecyclerView shownAgain = reopened.findViewById(R.id.rvProductList);
        shown(shownAgain, "Roti Bakar Cokelat");
        assertNotNull(TestSession.shownWord(shownAgain.getChildAt(0), "Roti Bakar Cokelat"));
        assertTillListsFirst("Roti Bakar Cokelat");
    }

    /** On a phone: the till's drawer → Pengaturan → Posisi produk. */
    private SettingDetailActivity phoneOrderPage() {
        TestSession.drawerItem(Robolectric.buildActivity(TransactionActivity.class).setup().get(), "Pengaturan");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                TestSession.awaitStarted(SettingsActivity.class)).setup().get();
        TestSession.touchWord(settings.getWindow().getDecorView(), app.getString(R.string.label_posisi_produk));
        return Robolectric.buildActivity(SettingDetailActivity.class, TestSession.awaitStarted(SettingDetailActivity.class)).setup().get();
    }

    /** A second of the screen's frames, drawn as a device draws them. */
    private static void drawFrames(View root) {
        for (int frame = 0; frame < 20; frame++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The favourite mark of the grid's tile that shows the product's name (the list laid out as shown). */
    private static View favouriteMark(RecyclerView grid, String name) {
        shown(grid, name);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestSession.shownWord(grid.getChildAt(i), name) != null) return grid.getChildAt(i).findViewById(R.id.rlFavCircle);
        }
        throw new AssertionError("no tile of " + name);
    }

    /** A new till's Favorit lists just these products. */
    private void assertTillsFavourites(String... names) {
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.touchWord(till.getWindow().getDecorView(), app.getString(R.string.x_favourite));
        listed(till.findViewById(R.id.rvProducts), names);
    }

    /** Waits for the list to show just these rows. */
    private static void listed(RecyclerView list, String... names) {
        TestSession.await(String.join(", ", names) + " listed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getChildCount() == names.length
                    && Arrays.stream(names).allMatch(name -> TestSession.shownWord(list, name) != null);
        });
    }

    /** On the order page a finger picks the "Semua" tab, the spinner and the order's row. */
    private void chooseOrder(android.app.Activity page, String order) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(page.getWindow().getDecorView(), "Semua");
        TestSession.await("the order spinner", () -> page.findViewById(R.id.spUrutan).isShown());
        TestSession.touch(page.findViewById(R.id.spUrutan));
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        TestSession.touchWord(windows.get(windows.size() - 1), order);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void shown(View root, String word) {
        TestSession.await(word + " shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return TestSession.shownWord(root, word) != null;
        });
    }

    private void assertTillListsFirst(String name) {
        TransactionActivity till = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView products = till.findViewById(R.id.rvProducts);
        TestSession.await("the till's products", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return products.getChildCount() > 0;
        });
        assertNotNull(TestSession.shownWord(products.getChildAt(0), name));
    }

    /** A theme color in the three-digit short form ("FFF") keeps the default colors: the settings and printer page open. */
    @Test
    public void aShortThemeColorStillOpensTheSettingsAndItsPrinterPage() {
        TestSession.downloadCompany(app);
        ControllerCompany companies = new ControllerCompany(app);
        ModelCompany company = companies.getCompany();
        company.setThemeColor("FFF");
        companies.setCompany(company);

        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theFreeTierOffersAnUpgradeInsteadOfASecondPrinter() {
        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        addNetworkPrinter(detail, "192.168.1.50");
        long choosers = choosersShown();

        detail.findViewById(R.id.llTambahPrinter).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("dialog_tier"));
        assertEquals(choosers, choosersShown());
        assertEquals(1, new ControllerPrinter(app).getAllPrinters().size());
    }

    @Test
    public void theAddedStarPrinterPrintsItsTestPage() {
        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        addNetworkPrinter(detail, "192.168.1.50");
        StarIOPort.SENT.clear();

        TestSession.layout(detail);
        TestSession.touch(((RecyclerView) detail.findViewById(R.id.rvPrinterList)).getChildAt(0).findViewById(R.id.tvTesPrint));

        TestSession.await("the test page at the Star printer", () -> !StarIOPort.SENT.isEmpty());
        assertEquals("TCP:192.168.1.50", StarIOPort.SENT.get(0).split("\n", 2)[0]);
    }

    /** The Wi-Fi search finds the Epson printer on the network: touched and connected, it is kept and prints its test page from its row. */
    @Test
    public void anEpsonPrinterFoundOnTheNetworkIsAddedAndPrintsItsTestPage() {
        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        ActivityController<SettingsPrinterActivity> search = wifiSearch(detail);
        assertEquals("1 " + app.getString(R.string.label_printer_ditemukan),
                ((TextView) search.get().findViewById(R.id.tvTotalFound)).getText().toString());
        TestSession.touchWord(search.get().getWindow().getDecorView(), "TM-T82");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.adminreview_connect));
        answer(detail, search);

        ModelPrinter epson = new ControllerPrinter(app).getAllPrinters().get(0);
        assertEquals("Epson|TM-T82|TCP:192.168.1.50", epson.getManufacturer() + "|" + epson.getModel() + "|" + epson.getPort());
        Printer.SENT.clear();
        TestSession.layout(detail);
        TestSession.touch(((RecyclerView) detail.findViewById(R.id.rvPrinterList)).getChildAt(0).findViewById(R.id.tvTesPrint));
        TestSession.await("the test page at the Epson printer", () -> !Printer.SENT.isEmpty());
        assertTrue(Printer.SENT.get(0), Printer.SENT.get(0).matches("(?s)TCP:192\\.168\\.1\\.50\n.*Tes Print Berhasil.*"));
    }

    /** An Epson printer whose model is not in the paper-size table still prints its test page. */
    @Test
    public void anEpsonPrinterOfAModelWithoutAPaperSizePrintsItsTestPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingDetailActivity added = printerPage(settings);
        ActivityController<SettingsPrinterActivity> search = wifiSearch(added);
        TestSession.touchWord(search.get().getWindow().getDecorView(), "TM-T82");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.touchWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.adminreview_connect));
        answer(added, search);
        ModelPrinter epson = new ControllerPrinter(app).getAllPrinters().get(0);
        epson.setModel("TM-m30II");
        new ControllerPrinter(app).updatePrinter(epson);

        SettingDetailActivity detail = printerPage(settings);
        Printer.SENT.clear();
        TestSession.layout(detail);
        TestSession.touch(((RecyclerView) detail.findViewById(R.id.rvPrinterList)).getChildAt(0).findViewById(R.id.tvTesPrint));
        TestSession.await("the test page at the Epson printer", () -> !Printer.SENT.isEmpty());
    }

    /** A paired Bluetooth printer is listed, and its test print reaches it through the app's printer service. */
    @Test
    public void aPairedBluetoothPrinterIsListedAndPrintsItsTestPage() throws IOException {
        // The shift started on the operator list, which starts the app's Bluetooth printer service.
        Robolectric.buildActivity(GetUsersActivity.class).setup();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(paired).setName("RPP02N");
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));

        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        detail.findViewById(R.id.llTambahPrinter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBluetooth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLanjutkan).performClick();
        BTDeviceList list = Robolectric.buildActivity(BTDeviceList.class,
                TestSession.awaitStarted(BTDeviceList.class)).setup().get();
        assertFalse(list.isFinishing());
        ListView rows = list.findViewById(R.id.lvBtList);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTestPrint).performClick();

        // What the printer at the other end of the serial link reads.
        InputStream printer = shadowOf(paired.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        TestSession.await("the test page at the Bluetooth printer", () -> {
            try {
                while (printer.available() > 0) read.write(printer.read());
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return read.toString().contains("Tes Print berhasil!");
        });
    }

    /** Once Bluetooth is on, the search lists a nearby printer that is not paired yet as it is found. */
    @Test
    public void aNearbyUnpairedBluetoothPrinterFoundByTheSearchIsListed() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice nearby = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(nearby).setName("RPP02N");

        SettingDetailActivity detail = printerPage(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        detail.findViewById(R.id.llTambahPrinter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBluetooth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llLanjutkan).performClick();
        BTDeviceList list = Robolectric.buildActivity(BTDeviceList.class,
                TestSession.awaitStarted(BTDeviceList.class)).setup().get();
        shadowOf(list).receiveResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null);
        assertTrue(adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, nearby));
        ShadowLooper.idleMainLooper();

        assertEquals("1 " + app.getString(R.string.label_printer_ditemukan),
                ((TextView) list.findViewById(R.id.tvTotalFound)).getText().toString());
        assertEquals(1, ((ListView) list.findViewById(R.id.lvBtList)).getAdapter().getCount());
    }

    /** With location granted but not yet the Bluetooth scan, the search asks for the scan instead of closing at once. */
    @Test
    public void theBluetoothSearchAsksForTheScanPermissionItLacks() {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BTDeviceList list = Robolectric.buildActivity(BTDeviceList.class).setup().get();
        assertFalse(list.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();  // the notice's OK
        ShadowLooper.idleMainLooper();
        assertTrue(Arrays.asList(shadowOf(list).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));
    }

    /** Lainnya on a paid tier: the table management activation, open while the screen turns, comes back without a crash. */
    @Test
    public void theTableActivationOpenWhileTheScreenTurnsComesBack() {
        TestSession.paidBilling(app, "manage table");
        ModelBillingV2 pro = new DaoBillingV2(app).getBilling();
        pro.setTier("Pro");  // the tier's name as LainFragment reads it
        new DaoBillingV2(app).setBilling(pro);
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.rlLainnya).performClick();
        ActivityController<SettingDetailActivity> lainnya = Robolectric.buildActivity(SettingDetailActivity.class,
                TestSession.awaitStarted(SettingDetailActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.layout(lainnya.get());
        TestSession.touch(lainnya.get().findViewById(R.id.ll_btn_table_management));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llPositive).isShown());

        lainnya.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(lainnya.get().findViewById(R.id.ll_btn_table_management));
    }
}
