/*
 * Sends print jobs to every active printer of the matching role: receipts, bills, kitchen tickets,
 * labels, reconcile reports, bill-payment slips, drawer kicks and test pages. Each print method
 * reads its printers from ControllerPrinter and gets or creates a transaction row through
 * checkTransactionPrinter. It then splits the port into a connection prefix and an address, and
 * branches on the manufacturer string to the PrintingStar queue, a HelperPrinterEpson buffer,
 * PaxLiteHelper, or an EventPrintingSano or EventPrintingBluetooth event on EventBus. setContext
 * must run before anything else, because it builds the DAOs, the Epson lookup and the Gson
 * instance these methods use. The static state fields are shared by all instances and back the
 * idle checks.
 */
package com.quarerio.pos.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerPrinter;
import com.quarerio.pos.event.EventPrintingBluetooth;
import com.quarerio.pos.event.EventPrintingSano;
import com.quarerio.pos.helper.printerstar.ModelStar;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.job.CallbackJobPrint;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerItemV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServiceOrder;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTransactionPrinter;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.hardware.builtinprinter.PaxLiteHelper;
import com.quarerio.pos.newpos.hardware.epsonprinter.EpsonPrinter;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.utils.UtilsListPaymentsByOrderId;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.BillStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.KitchenStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReceiptStringHtmlBuilder;
import com.quarerio.pos.newpos.utils.printerbuilder.commons.ReconciliationStringHtmlBuilder;
import com.quarerio.pos.newpos.worker.AddToPrintQueue;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.json.JSONException;

import com.google.gson.Gson;

/**
 * Implements PrintingStar.StarResultListener so the PrintingStar queue can report back after each
 * task. setContext registers the instance, and onStarResulSuccess then decides what to dispatch
 * next. getInstance returns a new object on every call, so per-instance fields such as printType,
 * modelTransactionPrinter and the Epson helpers are not shared between callers. Only the static
 * state fields are shared.
 */
public class HelperPrinter implements PrintingStar.StarResultListener {
    /**
     * These values are stored in the static state fields through setState. The idle checks compare
     * only against STATE_IDLE, so any other value, connecting or printing, counts as busy.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PRINTING = 2;

    /**
     * Schedules a one-time AddToPrintQueue worker for the order, keyed by the order's server id
     * rather than its local id. It returns without doing anything when work with the same tag is
     * already known to WorkManager. The input data carries the local id and the chosen print type
     * name.
     */
    public static void addToQueuePrintKitchenAndReceipt(Context context, @NonNull ModelOrderV2 order) {
        String type = JobPrint.PRINT_TYPE.KITCHEN_AND_RECEIPT.name();
        // An order whose type is 3 and which is not an integration order gets only a kitchen
        // ticket. Every other order gets the combined kitchen-and-receipt type. Example: type 3
        // with isIntegrations false gives KITCHEN, while type 3 with isIntegrations true keeps
        // KITCHEN_AND_RECEIPT.
        if(order.getOrderType() == 3 && !order.isIntegrations())
            type = JobPrint.PRINT_TYPE.KITCHEN.name();

        // The request is built before the duplicate check, so it is simply discarded when the
        // check finds existing work. Its tag is the same string that the lookup below queries.
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AddToPrintQueue.class)
                .setInputData(AddToPrintQueue.inputData(order.getId(), type))
                .addTag("AddToPrintQueue"+order.getServerId())
                .build();
        // The list starts empty so that a failed lookup leaves it empty, which lets the request be
        // enqueued.
        List<WorkInfo> workInfoList = new ArrayList<>();
        try {
            // get() on the returned future blocks the calling thread until WorkManager answers.
            // Interruption or an execution failure only prints the stack trace and falls through
            // with the empty list.
            workInfoList = WorkManager.getInstance(context).getWorkInfosByTag("AddToPrintQueue"+order.getServerId()).get();
        } catch (InterruptedException | ExecutionException  e) {
            e.printStackTrace();
        }
        // Any WorkInfo returned for the tag stops the enqueue, whatever its state, so a finished
        // or failed job that WorkManager still keeps also blocks a new one. Example: calling twice
        // for the same server id enqueues once.
        if(!workInfoList.isEmpty()) return;
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
    }

    /**
     * Checks the ten static state fields one after another and returns false at the first one that
     * is not idle. It logs which printer is busy, so the log shows only the first busy printer
     * found, in the order receipt, kitchen, kitchen 2, label, epson, star, bluetooth, PPOB failed,
     * PPOB by item, sano.
     */
    public static boolean isAllPrinterIdle() {
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle]");
        if (statePrinterReceipt != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] Receipt printer not idle");
            return false;
        }
        if (statePrinterKitchen != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] Kitchen printer not idle");
            return false;
        }
        if (statePrinterKitchen2 != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] Kitchen 2 printer not idle");
            return false;
        }
        if (statePrinterLabel != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] Label printer not idle");
            return false;
        }
        if (statePrinterEpson != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer epson not idle");
            return false;
        }
        if (statePrinterStar != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer star not idle");
            return false;
        }
        if (statePrinterBluetooth != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer bluetooth not idle");
            return false;
        }
        if (statePrinterPpobFailed != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer Ppob failed not idle");
            return false;
        }
        if (statePrinterPpobDataByItem != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] Printer Ppob Data By Item not idle");
            return false;
        }
        if (statePrinterSano != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer sano not idle");
            return false;
        }
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle] All printers idle");
        return true;
    }

    /**
     * Looks only at the Epson state field and ignores every other printer. The log lines reuse the
     * isAllPrinterIdle label, so log output from this method looks like the all-printer check.
     */
    public static boolean isEpsonPrinterIdle() {
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle]");
        if (statePrinterEpson != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer epson not idle");
            return false;
        }
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle] All printers idle");
        return true;
    }

    /**
     * Returns false as soon as the single state field it reads is not idle. Its log lines carry
     * the isAllPrinterIdle label like the other single-printer checks.
     */
    public static boolean isSanoPrinterIdle() {
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle]");
        if (statePrinterStar != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer sano not idle");
            return false;
        }
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle] All printers idle");
        return true;
    }

    /**
     * Reads only statePrinterStar, so a busy receipt or kitchen state does not make it return
     * false.
     */
    public static boolean isStarPrinterIdle() {
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle]");
        if (statePrinterStar != STATE_IDLE) {
            HelperLog.d("[" + TAG + "] [isAllPrinterIdle] printer star not idle");
            return false;
        }
        HelperLog.d("[" + TAG + "] [isAllPrinterIdle] All printers idle");
        return true;
    }

    /**
     * Updates the static state field tied to the given printer type. Types with no case here,
     * namely BILL, RECONCILE_AFTER, RECONCILE_BEFORE, KITCHEN_ALL, TEST, TEST_SIMULATION and
     * KICK_DRAWER, fall through the switch and change nothing. Because the fields are static, a
     * call from any HelperPrinter instance is seen by every idle check.
     */
    public static void setState(PRINTER_TYPE printerType, int state) {
        HelperLog.d("[" + TAG + "] [setState] printerType: " + printerType + ", state: " + state);
        switch (printerType) {
            case RECEIPT:
                statePrinterReceipt = state;
                break;
            case KITCHEN:
                statePrinterKitchen = state;
                break;
            case KITCHEN2:
                statePrinterKitchen2 = state;
                break;
            case LABEL:
                statePrinterLabel = state;
                break;
            case EPSON:
                statePrinterEpson = 0;
                break;
            case STAR:
                statePrinterStar = state;
                break;
            case BLUETOOTH:
                statePrinterBluetooth = state;
                break;
            case PPOB_DATA_BY_ITEM:
                statePrinterPpobDataByItem = state;
                break;
            case PPOB_FAILED:
                statePrinterPpobFailed = state;
                break;
            case SANO:
                statePrinterSano = state;
                break;
        }
    }

    /**
     * These public data-access objects are created in setContext. getDataOrder, printBill and
     * printReceipt dereference them, so calling those before setContext throws a
     * NullPointerException.
     */
    public DaoCompanyV2 controllerCompany;
    public DaoOrderV2 daoOrderV2;
    public ControllerTaxServiceOrder controllerTaxServiceOrder;
    public ControllerItemV2 controllerItemV2;
    /**
     * When either flag is true, the bill, receipt, kitchen and reconcile methods also broadcast an
     * HTML copy through a local PRINT_REQUEST intent, and every PaxLiteHelper branch is skipped.
     * Both start false, and so do the printers' own paths.
     */
    private boolean isBcaAposStagingPackage = false;
    private boolean isBcaAposReleasePackage = false;

    /**
     * Shows the HTML print content in a dialog built by Dialogmanager. It uses the instance
     * context, so setContext must have run before this is called.
     */
    private void showDialogHtmlPrintContent(String htmlPrintContent) {
        Dialogmanager dialogManager = new Dialogmanager();
        dialogManager.showDialog(
                context,
                true,
                "Html Content Print",
                htmlPrintContent,
                "okeh",
                (dialog, which) -> {
                    // The positive button copies the raw HTML to the system clipboard before
                    // dismissing, so the content can be pasted elsewhere. The cancel button uses
                    // the localized cancel string and only closes the dialog.
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label copy", htmlPrintContent);
                    clipboard.setPrimaryClip(clip);
                    dialog.dismiss();
                },
                context.getResources().getString(R.string.cancel));
    }

    /**
     * Callback signature for reporting a connection result together with two flags that name which
     * printer families took part in the print.
     */
    public interface CallbackConnect {
        void onConnected(boolean state, boolean printEpson, boolean printStar);
    }

    /**
     * Used both as a key for setState and as text: ModelStar.printer_type stores toString() of
     * these values, and onStarResulSuccess compares that text to pick the method to run again.
     * Renaming a constant changes the stored string and breaks that match for tasks that are
     * already queued.
     */
    public enum PRINTER_TYPE {RECEIPT, BILL, RECONCILE_AFTER, RECONCILE_BEFORE, KITCHEN, KITCHEN2, KITCHEN_ALL, LABEL, TEST, TEST_SIMULATION, EPSON, STAR, BLUETOOTH, KICK_DRAWER, PPOB_DATA_BY_ITEM, PPOB_FAILED, SANO}

    /**
     * Log prefix used in every HelperLog message of this class.
     */
    private static final String TAG = "HelperPrinter";
    /**
     * These states are static, so all HelperPrinter instances read and write the same values. A
     * printer left in a non-idle state by one instance makes isAllPrinterIdle return false for
     * every other instance until setState resets it.
     */
    private static int statePrinterReceipt = STATE_IDLE;
    private static int statePrinterKitchen = STATE_IDLE;
    private static int statePrinterKitchen2 = STATE_IDLE;
    private static int statePrinterLabel = STATE_IDLE;
    private static int statePrinterEpson = STATE_IDLE;
    private static int statePrinterStar = STATE_IDLE;
    private static int statePrinterBluetooth = STATE_IDLE;
    private static int statePrinterPpobDataByItem = STATE_IDLE;
    private static int statePrinterPpobFailed = STATE_IDLE;
    private static int statePrinterSano = STATE_IDLE;
    private static boolean resultConnectPrinterReceipt;
    private static boolean resultConnectPrinterKitchen;
    private static boolean resultConnectPrinterKitchen2;
    private static int servicePrinterKitchen = 2;
    private static int servicePrinterKitchen2 = 3;
    /**
     * When checkTransactionPrinter creates a new row, it stores this type's name in it. It must be
     * set through setPrintType before printing; while it is null, addPrintToDb returns 0 and the
     * jobs carry transaction id 0.
     */
    private JobPrint.PRINT_TYPE printType;
    /**
     * When set, checkTransactionPrinter reuses this stored row instead of inserting a new one, and
     * it skips every printer whose port differs from the row's port. When it is null, each printer
     * gets a new row.
     */
    private ModelTransactionPrinter modelTransactionPrinter;
    private Context context;
    /**
     * Maps a few model names to manufacturer names. It is filled in setContext and read by
     * getManufacturerByModelName.
     */
    private Map<String, String> printers;
    private CallbackJobPrint callbackJobPrint;
    private Gson gson;
    private HelperPrinterEpson printerEpson;
    /**
     * Built only for V2 users in setContext and keyed by the exact port string of each Epson
     * printer. A port not present at setContext time returns null from get, and the Epson branches
     * dereference that value.
     */
    private Map<String, EpsonPrinter> mapEpsonPrinter;
    public ControllerPrinter controllerPrinter;
    public ControllerModifierV2 controllerModifierV2;

    @Deprecated
    public void initPrinterStar(String ipAdress) {
    }

    /**
     * Creates a fresh object on each call rather than returning a shared instance. Callers must
     * call setContext, and usually setCallback, setPrintType and setModelTransactionPrinter, on
     * the returned object before printing.
     */
    public static HelperPrinter getInstance() {
        return new HelperPrinter();
    }

    /**
     * Inserts a pending print record and returns the id that ControllerTransactionPrinter gives
     * it. That id travels with the job as transactionPrinterId or as the last argument of the
     * event and helper calls. A null print type inserts nothing and returns 0.
     */
    public long addPrintToDb(Context context, JobPrint.PRINT_TYPE printType, int order_id, byte sourceType, String port, String manufacturer, String model, boolean isPrintHistory, String remark, String data) {
        if (printType == null) return 0L;
        String type = printType.name();


        ModelTransactionPrinter modelTransactionPrinter = new ModelTransactionPrinter();
        modelTransactionPrinter.setOrderId(order_id);
        modelTransactionPrinter.setType(type);
        modelTransactionPrinter.setStatus(-1);
        modelTransactionPrinter.setCreatedAt(System.currentTimeMillis());
        // The remark, which callers pass as the table or free text, is stored in the row's
        // table-name column.
        modelTransactionPrinter.setTableName(remark);
        modelTransactionPrinter.setSourceType(sourceType);
        modelTransactionPrinter.setPort(port);
        modelTransactionPrinter.setManufacturer(manufacturer);
        modelTransactionPrinter.setModel(model);
        modelTransactionPrinter.setFromHistory(isPrintHistory);
        // data holds the order serialized as JSON, or null when the caller passes no order. It is
        // later read back through getData when an existing row is reused.
        modelTransactionPrinter.setData(data);

        ControllerTransactionPrinter controllerTransactionPrinter = new ControllerTransactionPrinter(context);
        return controllerTransactionPrinter.insertTransactionPrinter(modelTransactionPrinter);
    }

    /**
     * Returns the transaction id to attach to a print and whether this printer should be skipped.
     * With no stored row it inserts one for this printer and keeps check false. With a stored row
     * it reuses that row's id and data, and sets check true when the row's port differs from this
     * printer's port. Every print loop continues past printers whose check is true.
     */
    public TransactionPrinterHelperPrinter checkTransactionPrinter(int order_id, String port, String manufacturer, String model, boolean isPrintHistory, String remark, ModelOrderV2 modelOrderV2) {
        TransactionPrinterHelperPrinter printerHelperPrinter = new TransactionPrinterHelperPrinter();
        // check starts false, so a freshly inserted row never causes a skip.
        printerHelperPrinter.setCheck(false);


        String data = null;
        if (modelOrderV2 != null) {
            // Serialization uses the gson instance created at the end of setContext. Passing an
            // order before setContext has run would throw.
            data = gson.toJson(modelOrderV2, ModelOrderV2.class);
        }

        // New job versus replay: without a stored row, every printer in the loop gets its own new
        // row; with one, the same id is handed to the single printer that matches.
        if (this.modelTransactionPrinter == null) {
            printerHelperPrinter.setId(addPrintToDb(context, printType, order_id, (byte) 1, port, manufacturer, model, isPrintHistory, remark, data));
            printerHelperPrinter.setData(data);
        } else {
            printerHelperPrinter.setId(modelTransactionPrinter.getId());
            printerHelperPrinter.setData(this.modelTransactionPrinter.getData());

            // Example: stored row port "BT:a", printers "BT:a" and "TCP:b". The first printer gets
            // check false and prints with the stored id; the second gets check true and the caller
            // skips it. A stored row with a null port would throw here.
            if (!this.modelTransactionPrinter.getPort().equals(port)) {
                printerHelperPrinter.setCheck(true);
            }

        }
        return printerHelperPrinter;
    }

    /**
     * Returns the type last given to setPrintType, or null if it was never set.
     */
    public JobPrint.PRINT_TYPE getPrintType() {
        return printType;
    }

    /**
     * Drops pending work in both queues. The Epson map is rebuilt only when the non-V2 helper
     * exists, while the PrintingStar singleton's tasks are cleared in every case, including tasks
     * queued by other HelperPrinter instances.
     */
    public void clearTask() {
        if (printerEpson != null) {
            printerEpson.recreateMapPrintList();
        }
        PrintingStar.getInstance().clearTask();
    }

    /**
     * Returns the callback stored by setCallback, or null before it is set.
     */
    public CallbackJobPrint getCallback() {
        return callbackJobPrint;
    }

    /**
     * Loads an order with its items, each item's modifiers and, for non-kitchen prints, taxes,
     * services and payments. It returns null for users who are not V2, so callers that pass the
     * result on must accept null for them.
     */
    public ModelOrderV2 getDataOrder(int order_id, boolean isPrintKitchen, int itemId) {
        ModelOrderV2 orderV2 = null;
        List<ModelItemV2> itemV2s = new ArrayList<>();
        if(HelperSetting.isV2User(context)) {
            // Kitchen prints use the kitchen item query for the whole order. Other prints use the
            // not-deleted item query with itemId, where callers pass 0 for the whole order and
            // printPpobDataByItem passes a single item id.
            if(isPrintKitchen) itemV2s = controllerItemV2.getItemsForKitchenByOrderId(order_id);
            else itemV2s = controllerItemV2.getNotDeletedItemsByOrderId(order_id,itemId);
            for (ModelItemV2 modelItemV21 : itemV2s) {
                // Runs one modifier query per item, so an order with 10 items costs 10 extra
                // lookups.
                modelItemV21.setModifiers(controllerModifierV2.getAllModifiersByItemId(modelItemV21.getId()));
            }
            // The order row is read after the items, and the items list is set on it. The items
            // therefore come from the queries above, not from whatever the order row holds.
            orderV2 = daoOrderV2.getOrderById(order_id);

            orderV2.setItems(itemV2s);
            // Kitchen tickets skip the tax-service and payment lookups, which keeps the kitchen
            // path to the item and modifier queries only.
            if(!isPrintKitchen) {
                orderV2.setListTaxService(controllerTaxServiceOrder.getAllDataTaxOrderByOrderId(order_id));
                UtilsListPaymentsByOrderId payment = new UtilsListPaymentsByOrderId(context);
                orderV2.setPaymentCustomOrders(payment.getListPaymentsByOrderId(order_id));
            }
        }
        return orderV2;
    }

    /**
     * Reads the "Quarerio" preferences. Unset fields come back as "".
     */
    public ModelPrinter getKitchen2Printer() {
        ModelPrinter model = new ModelPrinter();

        // Every call opens the private preferences file again and builds a new ModelPrinter, so it
        // reflects the latest saved settings.
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        model.setManufacturer(prefs.getString("kitchen_2_printer_manufacturer", ""));
        model.setModel(prefs.getString("kitchen_2_printer_model", ""));
        model.setPort(prefs.getString("kitchen_2_printer_port", ""));
        return model;
    }

    /**
     * Returns false when the key has never been saved.
     */
    public boolean getKitchen2PrinterEnabled() {
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean("kitchen_2_printer_enabled", false);
    }

    /**
     * Same layout as the other printer getters, but with the kitchen_printer_ keys; unset fields
     * come back as empty strings.
     */
    public ModelPrinter getKitchenPrinter() {
        ModelPrinter model = new ModelPrinter();

        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        model.setManufacturer(prefs.getString("kitchen_printer_manufacturer", ""));
        model.setModel(prefs.getString("kitchen_printer_model", ""));
        model.setPort(prefs.getString("kitchen_printer_port", ""));
        return model;
    }

    /**
     * Defaults to false, so a kitchen printer counts as disabled until the flag is saved.
     */
    public boolean getKitchenPrinterEnabled() {
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean("kitchen_printer_enabled", false);
    }

    /**
     * Reads the label_printer_ keys; unset fields come back as empty strings.
     */
    public ModelPrinter getLabelPrinter() {
        ModelPrinter model = new ModelPrinter();

        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        model.setManufacturer(prefs.getString("label_printer_manufacturer", ""));
        model.setModel(prefs.getString("label_printer_model", ""));
        model.setPort(prefs.getString("label_printer_port", ""));
        return model;
    }

    /**
     * Defaults to false when no label printer flag has been stored.
     */
    public boolean getLabelPrinterEnabled() {
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean("label_printer_enabled", false);
    }

    /**
     * Looks up the fallback map built in setContext and returns "<Unknown>" for unlisted models.
     * The map is null before setContext, so calling this earlier throws.
     */
    public String getManufacturerByModelName(String model) {
        String str = printers.get(model);
        return str == null ? "<Unknown>" : str;
    }

    /**
     * The copy count is stored as a string and parsed here. A missing key gives "0" and a value
     * that cannot be parsed also gives 0, with the stack trace printed. Example: "2" gives 2,
     * "abc" gives 0, and "-1" parses to -1 unchanged.
     */
    public int getReceiptCopy() {
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        String receiptCopy = prefs.getString("receipt_copy", "0");
        int dataReceiptCopy = 0; //default
        try {
            dataReceiptCopy = Integer.parseInt(receiptCopy);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dataReceiptCopy;
    }

    public ModelPrinter getReceiptPrinter() {
        ModelPrinter model = new ModelPrinter();

        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        model.setManufacturer(prefs.getString("receipt_printer_manufacturer", ""));
        model.setModel(prefs.getString("receipt_printer_model", ""));
        model.setPort(prefs.getString("receipt_printer_port", ""));
        return model;
    }

    public boolean getReceiptPrinterEnabled() {
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean("receipt_printer_enabled", false);
    }

    /**
     * Returns true when no context is set; otherwise it returns HelperSetting's reconcile-print
     * flag. The reconcile methods consult it only for users who are not V2.
     */
    public boolean getReconcileReportEnabled() {
        boolean reconcileReportEnabled = true;
        if (context != null) {
            reconcileReportEnabled = HelperSetting.getReconcilePrintEnabled(context);
        }
        return reconcileReportEnabled;
    }

    /**
     * Opens the cash drawer through every active receipt printer that passes the transaction
     * check. The kick is sent according to manufacturer and connection type. Any configuration
     * error stops the loop, so printers after a misconfigured one are not tried.
     */
    public void kickCashDrawer() {

        for (ModelPrinter printer : new ControllerPrinter(context).getPrinterByActiveReceipt()) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();

            // Passes order id 0 and no order data, so a new transaction row carries no order
            // snapshot.
            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, model, false, "", null);
            if (!checkTransactionPrinter.isCheck()) {

                // An empty port means the printer was never connected. break ends the whole loop,
                // not just this printer.
                if (TextUtils.isEmpty(port)) {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                    break;
                }

                // The limit of 2 keeps any later colons in the address part. Example: "BT:a:b"
                // gives connection "BT" and address "a:b", while "USB" alone gives one element and
                // falls to the reconfigure error below.
                String[] portInfo = port.split(":", 2);
                String connection = portInfo[0];
                if (portInfo.length == 2) {
                    // Only BT, TCP and USB prefixes are accepted here. A BI port, which the bill
                    // and receipt paths allow, is reported as needing reconfiguration.
                    if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")) {

                        switch (manufacturer) {
                            case "Star":
                                if (connection.equals("BT")) {
                                    PrintingStar.getInstance().kickDrawerMobile(context, port);
                                } else {
                                    error(PRINTER_TYPE.RECEIPT, context.getString(R.string.kick_cash_drawer_failed));
                                }
                                break;
                            case "Epson":
                                // Clearing first discards anything already queued in the Epson
                                // helper and the PrintingStar queue, so the kick data is not sent
                                // along with an older, half-built job.
                                clearTask();
                                setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                                HelperPrinterEpson helperPrinterEpson;

                                if (HelperSetting.isV2User(context)) {
                                    // V2 users get the Epson helper registered for this exact
                                    // port; other users share the single helper that is created
                                    // lazily and given the context.
                                    helperPrinterEpson = mapEpsonPrinter.get(port);
                                } else {
                                    if (printerEpson == null) {
                                        printerEpson = HelperPrinterEpson.getInstance();
                                        printerEpson.setmContext(context);
                                    }
                                    helperPrinterEpson = printerEpson;
                                }

                                helperPrinterEpson.putKickDrawerData(port, model);
                                // The transaction id links the kick to the row made by
                                // checkTransactionPrinter above.
                                helperPrinterEpson.startPrinting("kickDrawer", checkTransactionPrinter.getId());
                                // the Star drawer kick runs after the Epson one as well
                                if (connection.equals("BT")) {
                                    PrintingStar.getInstance().kickDrawerMobile(context, port);
                                } else {
                                    error(PRINTER_TYPE.RECEIPT, context.getString(R.string.kick_cash_drawer_failed));
                                }
                                break;
                            case "SANO":
                                // paperSize stays 0 unless the printer has a non-zero paper size,
                                // in which case that value is used. Only the address part of the
                                // port goes into the event.
                                int paperSize = 0;
                                if (!(printer.getPaperSize() == 0)) {
                                    paperSize = printer.getPaperSize();
                                }

                                EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.KICK_DRAWER, paperSize, checkTransactionPrinter.getId()));
                                break;
                            default:
                                if (connection.equals("BT")) {
                                    paperSize = 0;
                                    if (!(printer.getPaperSize() == 0)) {
                                        paperSize = printer.getPaperSize();
                                    }

                                    // Only Bluetooth is handled for other manufacturers. Any other
                                    // connection reports the localized kick-failure message
                                    // instead.
                                    EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.KICK_DRAWER, paperSize, checkTransactionPrinter.getId()));
                                } else {
                                    error(PRINTER_TYPE.RECEIPT, context.getString(R.string.kick_cash_drawer_failed));
                                }
                                break;
                        }


                    } else {
                        // A prefix other than BT, TCP or USB also ends the loop.
                        error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                        break;
                    }

                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    break;
                }

            }
        }
    }

    /**
     * A variant of kickCashDrawer that can kick only through the PrintingStar path over Bluetooth.
     * Every other manufacturer, and a PrintingStar printer on TCP or USB, reports the kick-failure
     * message. The stored model is not passed, so new transaction rows get a null model.
     */
    public void kickCashDrawerMobile() {

        for (ModelPrinter printer : new ControllerPrinter(context).getPrinterByActiveReceipt()) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();

            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, null, false, "", null);
            if (!checkTransactionPrinter.isCheck()) {

                if (TextUtils.isEmpty(port)) {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                    break;
                }

                String[] portInfo = port.split(":", 2);
                String connection = portInfo[0];
                if (portInfo.length == 2) {
                    if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")) {

                        // Only the "Star" manufacturer string has a working branch; the default
                        // reports failure for every other value, including Epson and
                        // Bluetooth-only printers.
                        switch (manufacturer) {
                            case "Star":
                                if (connection.equals("BT")) {
                                    PrintingStar.getInstance().kickDrawerMobile(context, port);
                                } else {
                                    error(PRINTER_TYPE.RECEIPT, context.getString(R.string.kick_cash_drawer_failed));
                                }
                                break;

                            default:
                                error(PRINTER_TYPE.RECEIPT, context.getString(R.string.kick_cash_drawer_failed));
                                break;
                        }


                    } else {
                        error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                        break;
                    }

                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    break;
                }

            }
        }
    }

    /**
     * Called by PrintingStar with the tasks still waiting. When none remain, it tells the finish
     * listener after a delay. Otherwise it takes the first remaining task and runs the matching
     * print method again, and that method re-adds tasks and restarts the queue. Each completion
     * therefore drives the next dispatch.
     */
    @Override
    public void onStarResulSuccess(LinkedHashMap<String, ModelStar> starLinkedHashMap) {

        HelperLog.d("[PrintingStar] HelperPrinter remaining " + starLinkedHashMap.size());

        // An empty map means the queue is done. The method returns here, so nothing below runs for
        // the last completion.
        if (starLinkedHashMap.size() == 0) {

            if (PrintingStar.getInstance().getFinishListener() != null) {

                // The finish listener is notified on the main thread 500 ms later. It is checked
                // again inside the Runnable because it can be cleared during the delay, and a null
                // check at that point avoids a crash.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (PrintingStar.getInstance().getFinishListener() != null)
                            PrintingStar.getInstance().getFinishListener().onStarFinishAll();
                    }
                }, 500);
            }

            return;
        }

        ModelStar model = null;

        // A LinkedHashMap iterates in insertion order, so this picks the oldest remaining task;
        // the loop breaks after the first entry.
        for (Map.Entry<String, ModelStar> entry : starLinkedHashMap.entrySet()) {
            model = entry.getValue();
            break;
        }

        // The printing flag is cleared before dispatching, so the startPrinting call made by the
        // re-run method can begin a new pass.
        PrintingStar.getInstance().setPrinting(false);

        // Dispatch compares the task's printer_type text with the enum names. RECEIPT, BILL,
        // KITCHEN2 and both reconcile types compare without regard to case, while KITCHEN and TEST
        // compare exactly. A KITCHEN_ALL task, or any other type, matches no branch and nothing is
        // dispatched for it.
        if (PRINTER_TYPE.RECEIPT.toString().equalsIgnoreCase(model.printer_type)) {
            printReceipt(model.orderId, model.table, model.reprint,true,null);
        } else if (PRINTER_TYPE.BILL.toString().equalsIgnoreCase(model.printer_type)) {
            // The two-argument printBill runs again for the task's order and table, so it reads
            // the active receipt printers and checks transactions afresh.
            printBill(model.orderId, model.table);
        } else if (PRINTER_TYPE.KITCHEN.toString().equals(model.printer_type)) {
            // Runs printKitchen with isPrintReceipt and printLabel both true, so Epson kitchen
            // data starts printing at once and PrintingStar is restarted. printLabel is called at
            // the end of that run as well.
            printKitchen(model.orderId, model.table, model.useSleep, true, true, false, false);
        } else if (PRINTER_TYPE.KITCHEN2.toString().equalsIgnoreCase(model.printer_type)) {
            // nothing is printed again for the second kitchen printer
        } else if (PRINTER_TYPE.RECONCILE_BEFORE.toString().equalsIgnoreCase(model.printer_type)) {
            printReconcileReport(model.reconcileId);
        } else if (PRINTER_TYPE.RECONCILE_AFTER.toString().equalsIgnoreCase(model.printer_type)) {
            // Both reconcile branches rebuild their report from the fields saved on the task, so
            // the re-run uses the same totals and ids as the first call.
            printReconcileReport(model.totalSale, model.totalPontaRedeem, model.totalVoid, model.cashIn, model.cashOut, model.cash, model.credit, model.timestamp, model.orderIds, model.reconcileId);
        } else if (PRINTER_TYPE.TEST.toString().equals(model.printer_type)) {
            printTest(model.port, model.manufacturer, model.model);
        }

    }

    /**
     * A failed task is handled exactly like a success: the queue moves on to the next remaining
     * task and the error message is dropped.
     */
    @Override
    public void onStarResulFailed(String errorMessage, LinkedHashMap<String, ModelStar> starLinkedHashMap) {
        onStarResulSuccess(starLinkedHashMap);
    }

    /**
     * Prints the bill for an order on every active receipt printer. When a kitchen run has already
     * built a port-to-transaction map, that map's row is reused for the same port, so kitchen and
     * bill share one transaction id. sleepState is accepted but not read.
     */
    public void printBill(int order_id, String remark, boolean isPrintHistory, boolean sleepState, Map<String, TransactionPrinterHelperPrinter> stringTransactionPrinterMap) {
        HelperLog.d("[" + TAG + "] [printReceipt] order_id : " + order_id + ", table : " + remark + ", reprint : " + isPrintHistory);

        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();
        ModelOrderV2 modelOrderV2 = getDataOrder(order_id, false, 0);
        HelperLog.d("[" + TAG + "] [printReceipt] modelOrderV2 : " + modelOrderV2);
        // With no active receipt printers, error resets the state and the loop below runs zero
        // times. A null list would still reach the loop.
        if (receiptPrinters == null || receiptPrinters.size() == 0) {
            error(PRINTER_TYPE.BILL, "");
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            TransactionPrinterHelperPrinter checkTransactionPrinter;
            // Without a map, each printer goes through checkTransactionPrinter. With a map, a port
            // found in it reuses the kitchen row and skips the check entirely, so no skip can
            // occur for that port. A port missing from the map falls back to the normal check.
            if (stringTransactionPrinterMap == null) {
                checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, modelOrderV2);
                if (checkTransactionPrinter.isCheck()) continue;
            } else {
                checkTransactionPrinter = stringTransactionPrinterMap.get(port);

                if (checkTransactionPrinter == null) {
                    checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, modelOrderV2);
                    if (checkTransactionPrinter.isCheck()) continue;
                }
            }
            // An empty port stops the loop with break, so receipt printers listed after it get no
            // bill.
            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.BILL, "Printer struk belum terhubung");
                break;
            }

            // The port is split into connection and address at the first colon only. BI is
            // accepted here alongside BT, TCP and USB.
            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {

                    switch (manufacturer) {
                        case "Star":
                            ModelStar star = new ModelStar();
                            star.printer_type = PRINTER_TYPE.BILL.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.reprint = isPrintHistory;
                            star.numCopy = printer.getNum_copy_receipt();
                            star.port = port;
                            star.model = model;
                            // The Bluetooth flag comes from the connection prefix, so a TCP, USB
                            // or BI port gives false.
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;
                        case "PAX":
                            // The PaxLiteHelper branch prints only when both package flags are
                            // false; otherwise it does nothing, and the HTML broadcast elsewhere
                            // covers those builds.
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                paxLiteHelper.printBill(order_id, remark, checkTransactionPrinter.getId());
                            }
                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if (HelperSetting.isV2User(context)) {
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }
                            // The paper size is written onto the helper before putBillData,
                            // because the same helper object can serve several printers in one
                            // loop.
                            helperPrinterEpson.paperSize = paperSize;
                            helperPrinterEpson.putBillData(port, model, order_id, remark);
                            HelperLog.d("[" + TAG + "] [printBill] printer : " + model);
                            HelperLog.d("[" + TAG + "] [printBill] printer : " + model + " [startPrinting] ");
                            helperPrinterEpson.startPrinting("printBill", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            // The event carries the whole loaded order, so the handler prints from
                            // this snapshot rather than reading the database again.
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.BILL, order_id, remark, printer.getNum_copy_receipt(), isPrintHistory, paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.BILL, order_id, remark, printer.getNum_copy_receipt(), isPrintHistory, paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.BILL, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }

                    // Runs after every printer with a valid prefix, not once at the end, so the
                    // PrintingStar queue is started again for each printer. An error branch that
                    // breaks out skips it for that printer.
                    PrintingStar.getInstance().startPrinting();
                } else {
                    error(PRINTER_TYPE.BILL, "Printer struk perlu diatur kembali");
                    break;
                }
            } else {
                error(PRINTER_TYPE.BILL, "Printer struk perlu diatur kembali");
                break;
            }
        }
    }

    /**
     * Bill printing without a shared transaction map. When a package flag is set, it also builds
     * an HTML bill and sends it as a local PRINT_REQUEST broadcast. Each printer gets a
     * transaction row with no order data, and PrintingStar starts once, after the loop.
     */
    public void printBill(int order_id, String remark) {
        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();

        if (isBcaAposStagingPackage || isBcaAposReleasePackage) {
            // The company row decides the HTML layout: show-unit-price is on only when
            // getShowUnitPrice returns exactly 1.
            ModelCompanyV2 companyV2 = controllerCompany.getCompany();
            BillStringHtmlBuilder builder =
                    new BillStringHtmlBuilder(context, 32, false, false, companyV2.getShowUnitPrice() == 1, 0);
            String htmlBillContent = builder.billHtmlContent(order_id, remark, 0);

            HelperLog.d("[" + TAG + "] [billReceipt] html : " + htmlBillContent);

            Intent printRequest = new Intent("PRINT_REQUEST");
            printRequest.putExtra("PRINTING_CONTENT_HTML", htmlBillContent);
            // The broadcast goes out before the printer loop, so the HTML copy is sent even when
            // no physical printer is active.
            LocalBroadcastManager.getInstance(context).sendBroadcast(printRequest);
        }

        if (receiptPrinters == null || receiptPrinters.size() == 0) {
            error(PRINTER_TYPE.RECEIPT, "");
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            // No order JSON is stored on new rows from this path, unlike the five-argument
            // printBill.
            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, null);
            if (checkTransactionPrinter.isCheck()) continue;

            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                // Unlike the five-argument version, a bad port returns from the method, which also
                // skips the final startPrinting. Tasks added to PrintingStar for earlier printers
                // then wait for a later start call.
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {

                    switch (manufacturer) {
                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                paxLiteHelper.printBill(order_id, remark, checkTransactionPrinter.getId());
                            }
                            break;

                        case "SANO":
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.BILL, order_id, remark, paperSize, checkTransactionPrinter.getId(), printer.is_label()));
                            break;

                        case "Star":
                            ModelStar star = new ModelStar();
                            star.printer_type = PRINTER_TYPE.BILL.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.numCopy = printer.getNum_copy_receipt();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if (HelperSetting.isV2User(context)) {
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }
                            helperPrinterEpson.paperSize = paperSize;
                            helperPrinterEpson.putBillData(port, model, order_id, remark);
                            helperPrinterEpson.startPrinting("printBill", checkTransactionPrinter.getId());
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.BILL, order_id, remark, paperSize, checkTransactionPrinter.getId(), printer.is_label()));
                            } else {
                                error(PRINTER_TYPE.RECEIPT, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }
                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    return;
                }
            } else {
                error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                return;
            }
        }

        // One start for the whole queue after all printers have been handled.
        PrintingStar.getInstance().startPrinting();
    }

    /**
     * Prints kitchen tickets on every active kitchen printer and returns a map from port to
     * transaction row, which the combined kitchen-and-bill and kitchen-and-receipt methods pass
     * on. It returns null when a port is empty or misconfigured. It always ends by calling
     * printLabel unless it returns early. isKitchenPrinter is accepted but not read.
     */
    public Map<String, TransactionPrinterHelperPrinter> printKitchen(int order_id, String remark, boolean sleepState, boolean isPrintReceipt, boolean printLabel, boolean isPrintHistory, boolean isKitchenPrinter) {
        HelperLog.d("["+TAG+"] [printKitchen] orderId:"+order_id+", table:"+remark+", useSleep:"+sleepState+", triggerPrint:"+isPrintReceipt+", kitchenOnly:"+printLabel+", fromHistory:"+ isPrintHistory);
        // The HTML kitchen ticket is built from the non-kitchen order view, meaning all
        // not-deleted items with taxes and payments. The printer paths below use the kitchen item
        // query instead.
        if (isBcaAposStagingPackage || isBcaAposReleasePackage) {
            ModelOrderV2 modelOrderV2 = getDataOrder(order_id, false, 0);
            String kitchenAllHeader = "DAPUR";
            KitchenStringHtmlBuilder kitchenStringBuilder = new KitchenStringHtmlBuilder(context, 32, false, false);
            String htmlKitchenContent = kitchenStringBuilder.kitchenHtmlContent(
                    PRINTER_TYPE.KITCHEN, order_id, remark, null,
                    kitchenAllHeader, modelOrderV2
            );
            Intent printRequest = new Intent("PRINT_REQUEST");
            printRequest.putExtra("PRINTING_CONTENT_HTML", htmlKitchenContent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(printRequest);

        }

        // Each printer that passes the transaction check adds an entry, so the map holds only
        // printers actually dispatched or rejected later in this loop.
        Map<String, TransactionPrinterHelperPrinter> stringTransactionPrinterMap = new HashMap<>();
        ControllerPrinter controllerPrinter = new ControllerPrinter(context);
        List<ModelPrinter> kitchenPrinters = controllerPrinter.getPrinterByActiveKitchen();

        // An empty kitchen list only resets the kitchen state. The loop then runs zero times and
        // printLabel still runs at the end.
        if (kitchenPrinters == null || kitchenPrinters.size() == 0) {
            error(PRINTER_TYPE.KITCHEN, "");
        }

        // Set true when any active receipt printer has the "Epson" manufacturer string. It decides
        // below whether Epson kitchen data starts printing now or waits.
        boolean epsonReceipt = false;
        List<ModelPrinter> receiptPrinter = controllerPrinter.getPrinterByActiveReceipt();
        for (ModelPrinter rcPrinter : receiptPrinter){
            if(rcPrinter.getManufacturer().equals("Epson")){
                epsonReceipt = true;
                break;
            }
        }

        // Loaded once with the kitchen item query and reused for every kitchen printer and stored
        // in each new transaction row.
        ModelOrderV2 modelOrderV2 = getDataOrder(order_id,true,0);
        for (ModelPrinter printer : kitchenPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            // isPrintHistory is stored on new rows, which marks a reprint from history.
            TransactionPrinterHelperPrinter printerHelperPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, isPrintHistory, remark, modelOrderV2);
            if (printerHelperPrinter.isCheck()) continue;

            // The entry is added before the port is validated. On an invalid port the method
            // returns null, so callers get no map at all in that case.
            stringTransactionPrinterMap.put(port, printerHelperPrinter);


            HelperLog.d("[" + TAG + "] [printKitchen] Printer manufacturer: " + manufacturer);
            HelperLog.d("[" + TAG + "] [printKitchen] Printer port: " + port);
            HelperLog.d("[" + TAG + "] [printKitchen] Printer model: " + model);

            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.KITCHEN, "Printer dapur belum terhubung");
                // Returning null here also skips the PrintingStar start and printLabel. Printers
                // handled earlier in the loop keep their queued work.
                return null;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];

            // Logs both halves of the port for diagnosis; it has no effect on dispatch.
            for (String atPort : portInfo) {
                HelperLog.d("portInfo: " + atPort);
            }

            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {


                    switch (manufacturer) {
                        case "Star":

                            ModelStar star = new ModelStar();
                            star.printer_type = PRINTER_TYPE.KITCHEN.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.useSleep = sleepState;
                            star.numCopy = printer.getNum_copy_kitchen();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth =  connection.equals("BT");
                            // The per-printer kitchen models travel with the task, so PrintingStar
                            // can split the ticket by title and excluded categories.
                            star.kitchenModelList = printer.getKitchenModel();
                            star.transactionPrinterId = printerHelperPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                Set<String> emptyNotCategories = new HashSet<>();

                                // With more than one copy, copy idx uses kitchen model idx. A
                                // non-empty model list must therefore hold at least as many
                                // entries as the copy count, or get(idx) throws. Example: 2 copies
                                // with model titles "Bar" and "" print headers "Bar" then "DAPUR".
                                // When the list is empty, every copy uses "DAPUR" with no excluded
                                // categories.
                                if (printer.getNum_copy_kitchen() > 1) {
                                    String kitchenHeader = "DAPUR";
                                    for (int idx = 0; idx < printer.getNum_copy_kitchen(); idx++) {

                                        if (printer.getKitchenModel() != null && printer.getKitchenModel().size() > 0) {

                                            kitchenHeader = printer.getKitchenModel().get(idx).getTitle();


                                            // An empty title falls back to the default header, so
                                            // a ticket never prints with a blank heading.
                                            if (kitchenHeader.equals("")) kitchenHeader = "DAPUR";

                                            emptyNotCategories = printer.getKitchenModel().get(idx).getNotPrintCategory(); // filter category
                                        }
                                        paxLiteHelper.printKitchen(PRINTER_TYPE.KITCHEN, order_id, remark, emptyNotCategories, kitchenHeader, printerHelperPrinter.getId());
                                    }
                                } else {
                                    // With one copy or fewer, only the first kitchen model is
                                    // used, and the ticket prints exactly once.
                                    String kitchenHeader = "DAPUR";
                                    if (printer.getKitchenModel() != null && printer.getKitchenModel().size() > 0) {
                                        kitchenHeader = printer.getKitchenModel().get(0).getTitle();


                                        if (kitchenHeader.equals("")) kitchenHeader = "DAPUR";
                                        emptyNotCategories = printer.getKitchenModel().get(0).getNotPrintCategory();
                                    }
                                    paxLiteHelper.printKitchen(PRINTER_TYPE.KITCHEN, order_id, remark, emptyNotCategories, kitchenHeader, printerHelperPrinter.getId());
                                }
                            }

                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else{
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;
                            // The data from the transaction row is passed along. On a replay it is
                            // the stored JSON of the original order rather than the one loaded
                            // above.
                            helperPrinterEpson.putKitchenData(port, model, order_id, remark, printer.getNum_copy_kitchen(),
                                    printer.getKitchenModel(), isPrintHistory,printerHelperPrinter.getData());
                            // once a kitchen printer is not also the receipt printer, later ones print right away too
                            if (!printer.is_receipt()) {
                                epsonReceipt = false;
                            }
                            // Example: isPrintReceipt true, printLabel false, an Epson receipt
                            // printer exists, and this kitchen printer is a receipt printer.
                            // epsonReceipt stays true, so no start call is made here and the data
                            // stays queued in the helper. With printLabel true, it starts
                            // regardless.
                            if ((isPrintReceipt && !epsonReceipt) || printLabel) {
                                helperPrinterEpson.startPrinting("printLabel", printerHelperPrinter.getId());
                            }
                            break;

                        case "SANO":
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.KITCHEN, order_id, remark, printer.getNum_copy_kitchen(), sleepState, printer.getKitchenModel(), paperSize, modelOrderV2, printerHelperPrinter.getId(), printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.KITCHEN, order_id, remark, printer.getNum_copy_kitchen(), sleepState, printer.getKitchenModel(), paperSize, modelOrderV2, printerHelperPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.KITCHEN, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }


                } else {
                    error(PRINTER_TYPE.KITCHEN, "Printer dapur perlu diatur kembali");
                    return null;
                }
            } else {
                error(PRINTER_TYPE.KITCHEN, "Printer dapur perlu diatur kembali");
                return null;
            }
        }

        // PrintingStar starts only when the caller also prints a receipt. Otherwise the kitchen
        // tasks stay queued until something else starts it.
        if (isPrintReceipt) PrintingStar.getInstance().startPrinting();

        // The label pass reuses isPrintReceipt as its force flag, so Epson label data starts
        // immediately only in the same case.
        printLabel(order_id, remark, isPrintReceipt, isPrintHistory);

        return stringTransactionPrinterMap;

    }

    /**
     * Prints the all-items kitchen ticket on every active kitchen printer. forceToPrint controls
     * whether the Epson helpers and the PrintingStar queue start at once. openDrawer is accepted
     * but not read. A bad port returns early and skips printLabel.
     */
    public void printKitchenAll(int order_id, String remark, boolean sleep, boolean forceToPrint, boolean openDrawer, boolean isPrintHistory) {
        HelperLog.d("[" + TAG + "] [printKitchenAll]");

        // Unlike printKitchen, the HTML ticket here uses the same kitchen-query order that the
        // printers receive.
        ModelOrderV2 modelOrderV2 = getDataOrder(order_id, true, 0);

        if (isBcaAposStagingPackage || isBcaAposReleasePackage) {
            String kitchenAllHeader = "DAPUR";
            KitchenStringHtmlBuilder kitchenStringBuilder = new KitchenStringHtmlBuilder(context, 32, false, false);
            String htmlKitchenContent = kitchenStringBuilder.kitchenAllHtmlContent(
                    PRINTER_TYPE.KITCHEN_ALL, order_id, remark, null,
                    kitchenAllHeader, modelOrderV2
            );

            HelperLog.d("["+TAG+"] [printKitchenAll] html : "+htmlKitchenContent);

            Intent printRequest = new Intent("PRINT_REQUEST");
            printRequest.putExtra("PRINTING_CONTENT_HTML", htmlKitchenContent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(printRequest);
        }

        ControllerPrinter controllerPrinter = new ControllerPrinter(context);
        List<ModelPrinter> data = controllerPrinter.getPrinterByActiveKitchen();

        if (data == null || data.size() == 0) {
            // An empty kitchen list only resets state through error; the labels are still printed
            // at the end.
            error(PRINTER_TYPE.KITCHEN_ALL, "");
        }

        for (ModelPrinter printer : data) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();


            // New rows store the kitchen order JSON and the history flag.
            TransactionPrinterHelperPrinter checkTransactionPrinter  = checkTransactionPrinter(order_id, port, manufacturer, model, isPrintHistory, remark, modelOrderV2);
            if (checkTransactionPrinter.isCheck()) continue;

            HelperLog.d("[" + TAG + "] [printKitchen] Printer manufacturer: " + manufacturer);
            HelperLog.d("[" + TAG + "] [printKitchen] Printer port: " + port);
            HelperLog.d("[" + TAG + "] [printKitchen] Printer model: " + model);


            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.KITCHEN_ALL, "Printer dapur belum terhubung");
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];

            for (String atPort : portInfo) {
                HelperLog.d("portInfo: " + atPort);
            }

            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {


                    switch (manufacturer) {
                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                Set<String> emptyNotCategories = new HashSet<>();
                                if (printer.getNum_copy_kitchen() > 1) {
                                    String kitchenHeader = "DAPUR";
                                    // The same precondition as in printKitchen applies: copy idx
                                    // reads kitchen model idx, so a non-empty model list needs at
                                    // least as many entries as copies.
                                    for (int idx = 0; idx < printer.getNum_copy_kitchen(); idx++) {
                                        if (printer.getKitchenModel() != null && printer.getKitchenModel().size() > 0) {
                                            kitchenHeader = printer.getKitchenModel().get(idx).getTitle();


                                            if (kitchenHeader.equals("")) kitchenHeader = "DAPUR";
                                            emptyNotCategories = printer.getKitchenModel().get(idx).getNotPrintCategory();
                                        }
                                        // The PaxLiteHelper all-items call is given
                                        // PRINTER_TYPE.KITCHEN as its type argument, matching
                                        // printKitchen's argument.
                                        paxLiteHelper.printKitchenAll(PRINTER_TYPE.KITCHEN, order_id, remark, emptyNotCategories, kitchenHeader, checkTransactionPrinter.getId());
                                    }
                                } else {
                                    String kitchenHeader = "DAPUR";
                                    if (printer.getKitchenModel() != null && printer.getKitchenModel().size() > 0) {
                                        kitchenHeader = printer.getKitchenModel().get(0).getTitle();


                                        if (kitchenHeader.equals("")) kitchenHeader = "DAPUR";
                                        emptyNotCategories = printer.getKitchenModel().get(0).getNotPrintCategory();
                                    }
                                    paxLiteHelper.printKitchenAll(PRINTER_TYPE.KITCHEN, order_id, remark, emptyNotCategories, kitchenHeader, checkTransactionPrinter.getId());
                                }
                            }

                            break;

                        case "Star":

                            ModelStar star = new ModelStar();
                            // The task type is KITCHEN_ALL. onStarResulSuccess has no branch for
                            // that text, so this task is not re-dispatched when an earlier task
                            // completes.
                            star.printer_type = PRINTER_TYPE.KITCHEN_ALL.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.useSleep = sleep;
                            star.numCopy = printer.getNum_copy_kitchen();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.kitchenModelList = printer.getKitchenModel();
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "Epson":

                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            }else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;
                            // Unlike putKitchenData, no stored order JSON is passed here.
                            helperPrinterEpson.putKitchenAllData(port, model, order_id, remark, printer.getNum_copy_kitchen(),
                                    printer.getKitchenModel(), isPrintHistory);
                            // Without forceToPrint, the Epson data stays buffered and is not
                            // started by this method.
                            if (forceToPrint) {
                                helperPrinterEpson.startPrinting("printLabel", checkTransactionPrinter.getId());
                            }
                            break;
                        case "SANO":
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.KITCHEN_ALL, order_id, remark, printer.getNum_copy_kitchen(), sleep, printer.getKitchenModel(), paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));
                            break;
                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.KITCHEN_ALL, order_id, remark, printer.getNum_copy_kitchen(), sleep, printer.getKitchenModel(), paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.KITCHEN_ALL, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }


                } else {
                    error(PRINTER_TYPE.KITCHEN_ALL, "Printer dapur perlu diatur kembali");
                    return;
                }
            } else {
                error(PRINTER_TYPE.KITCHEN_ALL, "Printer dapur perlu diatur kembali");
                return;
            }
        }

        // PrintingStar is started and labels are forced under the same single flag.
        if (forceToPrint) PrintingStar.getInstance().startPrinting();
        printLabel(order_id, remark, forceToPrint, isPrintHistory);

    }

    /**
     * Prints kitchen tickets with receipt printing on and immediate Epson start off, then the
     * bill. The bill reuses the kitchen transaction row of each matching port. If printKitchen
     * returned null, the bill gets a null map and creates its own rows.
     */
    public void printKitchenAndBill(int order_id, String remark, boolean sleep) {
        Map<String, TransactionPrinterHelperPrinter> stringTransactionPrinterMap =
                printKitchen(order_id, remark, sleep,true, false, false, true);
        printBill(order_id, remark, false, false, stringTransactionPrinterMap);
    }

    /**
     * Same order as printKitchenAndBill, but with a receipt after the kitchen tickets. Passing the
     * map means a printer that serves both roles prints under one transaction id.
     */
    public void printKitchenAndReceipt(int order_id, String remark,  boolean sleep) {
        Map<String, TransactionPrinterHelperPrinter> stringTransactionPrinterMap =
                printKitchen(order_id, remark, sleep,true, false, false, true);
        printReceipt(order_id, remark, false,false, stringTransactionPrinterMap);
    }

    /**
     * Prints item labels on every active label printer. Only the Epson path and Bluetooth printers
     * of other manufacturers are supported; other connections report an error. forceToPrint
     * decides whether Epson label data starts at once. The first bad port ends the loop.
     */
    public void printLabel(int order_id, String remark, boolean forceToPrint, boolean isPrintHistory) {

        ControllerPrinter controllerPrinter = new ControllerPrinter(context);
        List<ModelPrinter> data = controllerPrinter.getPrinterByActiveLabel();


        if (data == null || data.size() == 0) {
            // An empty label list resets the label state. The loop then does nothing, which is the
            // normal case when no label printer is configured.
            error(PRINTER_TYPE.LABEL, "");
        }

        for (ModelPrinter printer : data) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();
            // New rows from this path carry no order JSON.
            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, isPrintHistory, remark, null);
            if (checkTransactionPrinter.isCheck()) continue;

            HelperLog.d("[" + TAG + "] [printLabel] Printer manufacturer: " + manufacturer);
            HelperLog.d("[" + TAG + "] [printLabel] Printer port: " + port);
            HelperLog.d("[" + TAG + "] [printLabel] Printer model: " + model);


            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.LABEL, "Printer label belum terhubung");
                break;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];

            for (String atPort : portInfo) {
                HelperLog.d("portInfo: " + atPort);
            }

            if (portInfo.length == 2) {
                // BI is not accepted for labels, so a built-in port is reported as needing
                // reconfiguration.
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")) {

                    switch (manufacturer) {
                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else{
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;
                            // The excluded-category setting is stored as a JSON array string and
                            // parsed into a Set of strings each time. A null setting makes Gson
                            // return a null set.
                            helperPrinterEpson.putLabelData(port, model, order_id, remark,
                                    printer.getNum_copy_label(), gson.fromJson(printer.getNotPrintCategoryLabel(), new TypeToken<Set<String>>() {
                                    }.getType()), isPrintHistory);
                            // Without forceToPrint, the label data stays buffered in the helper.
                            if (forceToPrint)
                                helperPrinterEpson.startPrinting("printLabel", checkTransactionPrinter.getId());
                            break;

                        default:
                            if (connection.equals("BT")) {
                                HelperLog.d("[" + TAG + "] [printLabel] bluetooth");
                                // The order is loaded only on the Bluetooth path, using the
                                // non-kitchen view with all items.
                                ModelOrderV2 modelOrderV2 = getDataOrder(order_id, false, 0);

                                Set<String> noPrintCategories = gson.fromJson(printer.getNotPrintCategoryLabel(), new TypeToken<Set<String>>() {}.getType());
                                // The history flag is passed to the event as false even when
                                // isPrintHistory is true; the flag is used only on the transaction
                                // row.
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.LABEL, order_id, remark, printer.getNum_copy_label(), false, paperSize, modelOrderV2, checkTransactionPrinter.getId(), noPrintCategories));

                            } else {
                                error(PRINTER_TYPE.LABEL, "ContohPOS belum mendukung printer " + manufacturer + " untuk print label");
                            }
                            break;
                    }
                } else {
                    HelperLog.d("[" + TAG + "] [printLabel] masuk if 2");
                    error(PRINTER_TYPE.LABEL, "Printer label perlu diatur kembali");
                    break;
                }
            } else {
                HelperLog.d("[" + TAG + "] [printLabel] masuk if 2");
                error(PRINTER_TYPE.LABEL, "Printer label perlu diatur kembali");
                break;
            }
        }


    }

    /**
     * Prints a receipt for one bill-payment item of an order. It loads the full order once only to
     * count items, then reloads it filtered to item_id and prints that version. forceToPrint is
     * accepted but not read. On an error it returns and skips the PrintingStar start.
     */
    public void printPpobDataByItem(int order_id, int item_id, String remark, boolean isPrintHistory, boolean forceToPrint) {
        HelperLog.d("[" + TAG + "] [printReceipt] order_id : " + order_id + "item_Id : " + item_id + ", table : " + remark + ", reprint : " + isPrintHistory);
        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();
        // Example: an order with 3 items gives isMoreThanOnePpob true, and one with a single item
        // gives false. A null order, as for users who are not V2, throws here.
        boolean isMoreThanOnePpob = getDataOrder(order_id, false, 0).getItems().size() > 1;

        // Passing item_id limits the items to that one, so the printers receive a single-item
        // order.
        ModelOrderV2 modelOrderV2 = getDataOrder(order_id, false, item_id);
        HelperLog.d("[" + TAG + "] [printReceipt] modelOrderV2 : " + modelOrderV2);
        if (receiptPrinters == null || receiptPrinters.size() == 0) {
            error(PRINTER_TYPE.RECEIPT, "");
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();
            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, modelOrderV2);
            if (checkTransactionPrinter.isCheck()) continue;

            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {

                    switch (manufacturer) {
                        case "Star":
                            ModelStar star = new ModelStar();
                            // The task is typed RECEIPT with the order id, so onStarResulSuccess
                            // re-dispatches it through printReceipt for the whole order rather
                            // than this single item.
                            star.printer_type = PRINTER_TYPE.RECEIPT.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.reprint = isPrintHistory;
                            star.numCopy = printer.getNum_copy_receipt();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                // Each copy gets its index, 0 to count minus 1, passed to
                                // PaxLiteHelper. A count of 0 or 1 prints once with index 0.
                                if (printer.getNum_copy_receipt() > 1) {
                                    for (int idx = 0; idx < printer.getNum_copy_receipt(); idx++)
                                        paxLiteHelper.printReceipt(order_id, remark, idx, isPrintHistory, modelOrderV2, isMoreThanOnePpob, checkTransactionPrinter.getId());
                                } else {
                                    paxLiteHelper.printReceipt(order_id, remark, 0, isPrintHistory, modelOrderV2, isMoreThanOnePpob, checkTransactionPrinter.getId());
                                }
                            }

                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            }else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }
                            helperPrinterEpson.paperSize = paperSize;
                            // The Epson helper gets only the order id and prints from its own
                            // data, not from the single-item order built above.
                            helperPrinterEpson.putReceiptData(port, model, order_id, remark,
                                    printer.getNum_copy_receipt(), isPrintHistory);
                            helperPrinterEpson.startPrinting("printReceipt", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.PPOB_DATA_BY_ITEM, order_id, remark, isPrintHistory, paperSize, modelOrderV2, isMoreThanOnePpob, checkTransactionPrinter.getId(), printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.PPOB_DATA_BY_ITEM, order_id, remark, isPrintHistory, paperSize, modelOrderV2, isMoreThanOnePpob, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.RECEIPT, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }
                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    return;
                }
            } else {
                error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                return;
            }
        }

        PrintingStar.getInstance().startPrinting();
    }

    /**
     * Prints a failed bill-payment slip from the given ModelPpob on every active receipt printer.
     * The transaction row has order 0 and no data. forceToPrint is accepted but not read.
     */
    public void printPpobFailed(ModelPpob ppob, boolean forceToPrint) {
        HelperLog.d("[" + TAG + "] [printPpobFailed] modelPpob : " + ppob);
        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();
        if (receiptPrinters == null || receiptPrinters.size() == 0) {
            error(PRINTER_TYPE.RECEIPT, "");
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, model, false, "", null);
            if (checkTransactionPrinter.isCheck()) continue;

            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {

                    switch (manufacturer) {

                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                paxLiteHelper.printPpobFailed(ppob, checkTransactionPrinter.getId());
                            }

                            break;

                        case "Star":
                            // The task carries no order id or table, only the print type, copy
                            // count and port. A re-dispatch through printReceipt therefore uses
                            // order 0.
                            ModelStar star = new ModelStar();
                            star.printer_type = PRINTER_TYPE.RECEIPT.toString();
                            star.numCopy = printer.getNum_copy_receipt();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else{
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }
                            helperPrinterEpson.paperSize = paperSize;
                            helperPrinterEpson.putPPOBFailedData(port, model, ppob);
                            helperPrinterEpson.startPrinting("printReceipt", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            // The whole ppob object goes into the event, so the handler prints
                            // from it directly.
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.PPOB_FAILED, printer.getNum_copy_receipt(), paperSize, ppob, checkTransactionPrinter.getId(), printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.PPOB_FAILED, printer.getNum_copy_receipt(), paperSize, ppob, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.RECEIPT, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }
                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    return;
                }
            } else {
                error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                return;
            }
        }

        PrintingStar.getInstance().startPrinting();
    }

    /**
     * Reconcile report from totals; its cashier comes from the stored reconcile reconcileId. Non-V2 users need the
     * reconcile report setting enabled, and V2 users always print. Errors are shown as Toasts, so the call needs a
     * thread with a Looper.
     */
    public void printReconcileReport(double totalReconcile, long totalPontaReconcile, double totalVoidReconcile, double cashIn, double cashOut, double cash, double creditReconcile, long timestamp, org.json.JSONArray orderIdList, int reconcileId) {
        if (!HelperSetting.isV2User(context)) {
            if (!getReconcileReportEnabled()) {
                HelperLog.d("Printer struk atau laporan penjualan tidak aktif");
                return;
            }
        }
        // The shared PrintingStar queue is cleared before the report is queued, so pending
        // receipts or kitchen tasks from any instance are dropped.
        PrintingStar.getInstance().clearTask();

        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();

        // V2 users keep the order ids as strings and other users as ints. An entry that cannot be
        // read as the needed type is skipped and its stack trace printed. Example: ["5","x"] for
        // users who are not V2 gives [5].
        List listOrderId = new ArrayList<Integer>();
        List listOrderIdString = new ArrayList<String>();
        if (orderIdList != null) {
            if(HelperSetting.isV2User(context)) {
                for (int i = 0; i < orderIdList.length(); i++) {
                    try {
                        listOrderIdString.add(orderIdList.getString(i));
                    } catch (JSONException ignore) {
                        ignore.printStackTrace();
                    }
                }
            } else{
                for (int i = 0; i < orderIdList.length(); i++) {
                    try {
                        listOrderId.add(orderIdList.getInt(i));
                    } catch (JSONException ignore) {
                        ignore.printStackTrace();
                    }
                }
            }
        }

        // Logs the int list size, so for V2 users it shows 0 even when string ids were read.
        HelperLog.d("[" + TAG + "] printReconcileReport data  listOrderId.size " + listOrderId.size());

        // Rebuilding the Epson map clears previously buffered Epson jobs before the report data is
        // added.
        if (printerEpson != null) {
            printerEpson.recreateMapPrintList();
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();
            TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, model, false, "", null);
            if (checkTransactionPrinter.isCheck()) continue;

            if (TextUtils.isEmpty(port)) {
                Toast.makeText(context, "Printer struk belum terhubung", Toast.LENGTH_SHORT).show();
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                // BI ports are not accepted for this report.
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")) {


                    switch (manufacturer) {
                        case "Star":
                            ModelStar star = new ModelStar();
                            // The task is stored as RECONCILE_BEFORE. onStarResulSuccess sends
                            // that type to printReconcileReport(int) with the task's reconcileId.
                            star.printer_type = PRINTER_TYPE.RECONCILE_BEFORE.toString();
                            star.totalSale = totalReconcile;
                            star.totalPontaRedeem = totalPontaReconcile;
                            star.totalVoid = totalVoidReconcile;
                            star.cashIn = cashIn;
                            star.cashOut = cashOut;
                            star.cash = cash;
                            star.credit = creditReconcile;
                            star.timestamp = timestamp;
                            star.orderIds = orderIdList;
                            star.reconcileId = reconcileId;
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;


                        case "Epson":
                            HelperPrinterEpson helperPrinterEpson;
                            if (HelperSetting.isV2User(context)) {
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;

                            // V2 users get the string id list and no reconcile id; other users get
                            // the int list plus the reconcile id.
                            if (HelperSetting.isV2User(context)) {
                                helperPrinterEpson.putReconcileDataV2(port, model, totalReconcile, totalPontaReconcile, totalVoidReconcile, cashIn, cashOut, cash, creditReconcile, timestamp, listOrderIdString);
                            } else{
                                helperPrinterEpson.putReconcileData(port, model, totalReconcile, totalPontaReconcile, totalVoidReconcile, cashIn, cashOut, cash, creditReconcile, timestamp, listOrderId, reconcileId);
                            }
                            helperPrinterEpson.startPrinting("printReconcileReportDirect", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            // Both the SANO and Bluetooth events receive the int list, which is
                            // empty for V2 users.
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.RECONCILE_DATA, totalReconcile, totalPontaReconcile, totalVoidReconcile, cashIn, cashOut, cash, creditReconcile, timestamp, listOrderId, paperSize, checkTransactionPrinter.getId(), printer.is_label()));

                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.RECONCILE_DATA, totalReconcile, totalPontaReconcile, totalVoidReconcile, cashIn, cashOut, cash, creditReconcile, timestamp, listOrderId, paperSize, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                Toast.makeText(context, "ContohPOS belum mendukung printer " + manufacturer, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(context, "Printer struk perlu diatur kembali", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(context, "Printer struk perlu diatur kembali", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        PrintingStar.getInstance().startPrinting();

    }

    /**
     * Prints the receipt for an order on every active receipt printer, optionally reusing
     * transaction rows from a kitchen run through the map. When a package flag is set, it also
     * broadcasts an HTML receipt. sleep is accepted but not read. The first bad port ends the loop
     * with break.
     */
    public void printReceipt(int order_id, String remark, boolean isPrintHistory, boolean sleep, Map<String, TransactionPrinterHelperPrinter> stringTransactionPrinterMap) {
        HelperLog.d("[" + TAG + "] [printReceipt] order_id : " + order_id + ", table : " + remark + ", reprint : " + isPrintHistory);

        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();
        // The order is loaded once, before the HTML branch, and the same object goes into every
        // printer event and PaxLiteHelper call.
        ModelOrderV2 modelOrderV2 = getDataOrder(order_id, false, 0);
        HelperLog.d("[" + TAG + "] [printReceipt] modelOrderV2 : " + modelOrderV2);

        if (isBcaAposStagingPackage || isBcaAposReleasePackage) {
            ModelCompanyV2 companyV2 = controllerCompany.getCompany();
            ReceiptStringHtmlBuilder builder =
                    new ReceiptStringHtmlBuilder(context, 32, false, false, companyV2.getShowUnitPrice() == 1, 0);
            // The bill-payment flags come from the builder's own state rather than from the order
            // loaded here.
            String htmlReceiptContent = builder.receiptHtmlContent(order_id, remark, modelOrderV2,
                    builder.isFromPpob(), builder.isNotOnePpob(), isPrintHistory, 0);

            HelperLog.d("[" + TAG + "] [printReceipt] htmlReceiptContent : " + htmlReceiptContent);

            Intent printRequest = new Intent("PRINT_REQUEST");
            printRequest.putExtra("PRINTING_CONTENT_HTML", htmlReceiptContent);
            LocalBroadcastManager.getInstance(context).sendBroadcast(printRequest);
        }

        if (receiptPrinters == null || receiptPrinters.size() == 0) {
            error(PRINTER_TYPE.RECEIPT, "");
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            TransactionPrinterHelperPrinter checkTransactionPrinter;
            // Same reuse rule as the five-argument printBill: a port found in the map keeps the
            // kitchen row's id and is never skipped.
            if (stringTransactionPrinterMap == null) {
                checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, modelOrderV2);
                if (checkTransactionPrinter.isCheck()) continue;
            } else {
                checkTransactionPrinter = stringTransactionPrinterMap.get(port);

                if (checkTransactionPrinter == null) {
                    checkTransactionPrinter = checkTransactionPrinter(order_id, port, manufacturer, model, false, remark, modelOrderV2);
                    if (checkTransactionPrinter.isCheck()) continue;
                }
            }

            if (TextUtils.isEmpty(port)) {
                error(PRINTER_TYPE.RECEIPT, "Printer struk belum terhubung");
                break;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {

                    switch (manufacturer) {
                        case "Star":
                            ModelStar star = new ModelStar();
                            star.printer_type = PRINTER_TYPE.RECEIPT.toString();
                            star.orderId = order_id;
                            star.table = remark;
                            star.reprint = isPrintHistory;
                            star.numCopy = printer.getNum_copy_receipt();
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                getDataOrder(order_id, false, 0);

                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                // Copy idx runs from 0 to the copy count minus 1. A count of 1 or
                                // less prints a single receipt with index 0, and the bill-payment
                                // flag is always false on this path.
                                if (printer.getNum_copy_receipt() > 1) {
                                    for (int idx = 0; idx < printer.getNum_copy_receipt(); idx++)
                                        paxLiteHelper.printReceipt(order_id, remark, idx, isPrintHistory, modelOrderV2, false, checkTransactionPrinter.getId());
                                } else {
                                    paxLiteHelper.printReceipt(order_id, remark, 0, isPrintHistory, modelOrderV2, false, checkTransactionPrinter.getId());
                                }
                            }


                            break;

                        case "Epson":
                            setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                            HelperPrinterEpson helperPrinterEpson;
                            if(HelperSetting.isV2User(context)){
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else{
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }

                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;
                            helperPrinterEpson.putReceiptData(port, model, order_id, remark,
                                    printer.getNum_copy_receipt(), isPrintHistory);
                            HelperLog.d("[" + TAG + "] [printReceipt] printer : " + model);

                            HelperLog.d("[" + TAG + "] [printReceipt] printer : " + model + " [startPrinting] ");
                            // Each Epson printer is started right after its data is added.
                            helperPrinterEpson.startPrinting("printReceipt", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.RECEIPT, order_id, remark, printer.getNum_copy_receipt(), isPrintHistory, paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {
                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.RECEIPT, order_id, remark, printer.getNum_copy_receipt(), isPrintHistory, paperSize, modelOrderV2, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                error(PRINTER_TYPE.RECEIPT, "ContohPOS belum mendukung printer " + manufacturer);
                            }
                            break;
                    }
                } else {
                    error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                    break;
                }
            } else {
                error(PRINTER_TYPE.RECEIPT, "Printer struk perlu diatur kembali");
                break;
            }

            // Inside the loop, so the PrintingStar queue is started after every printer that
            // reaches the end of an iteration. An empty printer list never starts it.
            PrintingStar.getInstance().startPrinting();
        }


    }

    /**
     * Prints the report for a stored reconcile id on every active receipt printer. Users who are
     * not V2 need the report setting enabled. Both the Epson map and the PrintingStar queue are
     * cleared first, and errors are shown as Toasts, so the call needs a Looper thread.
     */
    public void printReconcileReport(int reconcileId) {
        if (!HelperSetting.isV2User(context)) {
            if (!getReconcileReportEnabled()) {
                HelperLog.d("Printer struk atau laporan penjualan tidak aktif");
                return;
            }
        }
        if (printerEpson != null) {
            printerEpson.recreateMapPrintList();
        }

        PrintingStar.getInstance().clearTask();


        List<ModelPrinter> receiptPrinters = new ControllerPrinter(context).getPrinterByActiveReceipt();

        // The HTML report is built and broadcast from the id alone, before the printer loop and
        // whether or not any printer is active.
        if (isBcaAposStagingPackage || isBcaAposReleasePackage) {
            ReconciliationStringHtmlBuilder stringBuilder =
                    new ReconciliationStringHtmlBuilder(context, 32, false, reconcileId);
            String htmlReconcileReport = stringBuilder.reconcileHtmlContent(reconcileId);

            Intent printRequest = new Intent("PRINT_REQUEST");
            printRequest.putExtra("PRINTING_CONTENT_HTML",htmlReconcileReport);
            LocalBroadcastManager.getInstance(context).sendBroadcast(printRequest);
        }

        for (ModelPrinter printer : receiptPrinters) {
            String manufacturer = printer.getManufacturer();
            String port = printer.getPort();
            String model = printer.getModel();
            int paperSize = printer.getPaperSize();

            TransactionPrinterHelperPrinter checkTransactionPrinter =
                    checkTransactionPrinter(0, port, manufacturer, model, false, "", null);
            if (checkTransactionPrinter.isCheck()) continue;

            if (TextUtils.isEmpty(port)) {
                Toast.makeText(context, "Printer struk belum terhubung", Toast.LENGTH_SHORT).show();
                return;
            }

            String[] portInfo = port.split(":", 2);
            String connection = portInfo[0];
            if (portInfo.length == 2) {
                if (connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                        || connection.equals("BI")) {


                    switch (manufacturer) {
                        case "Star":

                            ModelStar star = new ModelStar();
                            // Stored as RECONCILE_AFTER. onStarResulSuccess sends that type to the
                            // totals overload using the task's totals fields, which this method
                            // leaves at their defaults.
                            star.printer_type = PRINTER_TYPE.RECONCILE_AFTER.toString();
                            star.reconcileId = reconcileId;
                            star.port = port;
                            star.model = model;
                            star.isBluetooth = connection.equals("BT");
                            star.transactionPrinterId = checkTransactionPrinter.getId();
                            PrintingStar.getInstance().addTask(port, star, paperSize);
                            break;

                        case "PAX":
                            if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                                PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, paperSize);
                                paxLiteHelper.printReconcileReportById(reconcileId, checkTransactionPrinter.getId());
                            }


                            break;

                        case "Epson":
                            HelperPrinterEpson helperPrinterEpson;
                            if (HelperSetting.isV2User(context)) {
                                helperPrinterEpson = mapEpsonPrinter.get(port);
                            } else {
                                if (printerEpson == null) {
                                    printerEpson = HelperPrinterEpson.getInstance();
                                    printerEpson.setmContext(context);
                                }
                                helperPrinterEpson = printerEpson;
                            }

                            helperPrinterEpson.paperSize = paperSize;
                            // The Epson helper loads the report by id itself; no totals are
                            // passed.
                            helperPrinterEpson.putReconcileData(port, model, reconcileId);
                            helperPrinterEpson.startPrinting("printReconcileReportId", checkTransactionPrinter.getId());
                            break;

                        case "SANO":
                            EventBus.getDefault().post(
                                    new EventPrintingSano(
                                            portInfo[1],
                                            JobPrint.PRINT_TYPE.RECONCILE_ID,
                                            reconcileId,
                                            paperSize,
                                            checkTransactionPrinter.getId(),
                                            printer.is_label()));
                            break;

                        default:
                            if (connection.equals("BT")) {

                                EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.RECONCILE_ID, reconcileId, paperSize, checkTransactionPrinter.getId(), printer.is_label()));

                            } else {
                                Toast.makeText(context, "ContohPOS belum mendukung printer " + manufacturer, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(context, "Printer struk perlu diatur kembali", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(context, "Printer struk perlu diatur kembali", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        PrintingStar.getInstance().startPrinting();


    }

    /**
     * Prints a test page on one given printer rather than on the configured role lists. The port
     * must contain a colon and have a BT, TCP, USB or BI prefix, or the TEST_SIMULATION error path
     * runs. A null port throws at the split.
     */
    public void printTest(String port, String manufacturer, String model) {
        HelperLog.d("[" + TAG + "] [printTest] port : " + port + ", manufacturer : " + manufacturer + ", model : " + model);

        // The row is created before the port is validated, so a rejected port still leaves a
        // transaction row when printType is set.
        TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, model, false, "", null);

        String[] portInfo = port.split(":", 2);
        String connection = "";
        // split always returns at least one element, so validation always runs. Example: "USB"
        // alone gives length 1 and fails; "TCP:x" passes.
        if (portInfo.length != 0) {
            connection = portInfo[0];
            for (String atPort : portInfo) {
                HelperLog.d("portInfo: " + atPort);
            }
            if (!(portInfo.length == 2) || !(connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                    || connection.equals("BI"))) {
                error(PRINTER_TYPE.TEST_SIMULATION, "Apakah ini printer?");
                return;
            }
        }

        switch (manufacturer) {
            case "Star":
                ModelStar star = new ModelStar();
                star.printer_type = PRINTER_TYPE.TEST.toString();
                star.manufacturer = manufacturer;
                star.port = port;
                star.model = model;
                star.isBluetooth = connection.equals("BT");
                star.transactionPrinterId = checkTransactionPrinter.getId();
                // The test uses paper size 0 and starts the queue at once, since no other task is
                // expected with it.
                PrintingStar.getInstance().addTask(port, star, 0);
                PrintingStar.getInstance().startPrinting();
                break;

            case "PAX":
                if (!isBcaAposStagingPackage && !isBcaAposReleasePackage) {
                    // The PaxLiteHelper is built with paper size 0 for the test page.
                    PaxLiteHelper paxLiteHelper = new PaxLiteHelper(context, 0);
                    paxLiteHelper.printerTest(checkTransactionPrinter.getId());
                }

                break;

            case "Epson":
                setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                HelperPrinterEpson helperPrinterEpson;
                if (HelperSetting.isV2User(context)) {
                    helperPrinterEpson = mapEpsonPrinter.get(port);
                } else {
                    if (printerEpson == null) {
                        printerEpson = HelperPrinterEpson.getInstance();
                        printerEpson.setmContext(context);
                    }
                    helperPrinterEpson = printerEpson;
                }

                helperPrinterEpson.putTestData(port, model);
                helperPrinterEpson.startPrinting("printTest", checkTransactionPrinter.getId());
                break;

            case "SANO":
                // The SANO and Bluetooth events carry only the address part and paper size 0.
                EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.TEST, 0, checkTransactionPrinter.getId()));

                break;
            default:
                if (connection.equals("BT")) {
                    EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.TEST, 0, checkTransactionPrinter.getId()));
                } else {
                    // The unsupported-manufacturer error resets the kitchen state, not a test
                    // state.
                    error(PRINTER_TYPE.KITCHEN, "ContohPOS belum mendukung printer " + manufacturer);
                }
                break;
        }


    }

    /**
     * Like printTest, but the Epson job is started with jobTag, and the PAX branch prints nothing.
     * Validation runs only when the port contains a colon. A colon-free port skips it and keeps
     * connection empty, so isBluetooth is false and the default branch reports unsupported.
     */
    public void printTestSimulation(String port, String manufacturer, String model, String jobTag) {
        HelperLog.d("[" + TAG + "] [printTest] port : " + port + ", manufacturer : " + manufacturer + ", model : " + model);

        TransactionPrinterHelperPrinter checkTransactionPrinter = checkTransactionPrinter(0, port, manufacturer, model, false, "", null);

        String[] portInfo = port.split(":", 2);
        String connection = "";
        // Example: "BT:x" is validated and accepted, "XX:y" is rejected, and "USB" skips
        // validation entirely.
        if (portInfo.length != 1) {
            connection = portInfo[0];
            for (String atPort : portInfo) {
                HelperLog.d("portInfo: " + atPort);
            }
            if (!(portInfo.length == 2) || !(connection.equals("BT") || connection.equals("TCP") || connection.equals("USB")
                    || connection.equals("BI"))) {
                error(PRINTER_TYPE.TEST_SIMULATION, "Apakah ini printer?");
                return;
            }
        }

        switch (manufacturer) {
            case "Star":
                ModelStar star = new ModelStar();
                star.printer_type = PRINTER_TYPE.TEST.toString();
                star.manufacturer = manufacturer;
                star.port = port;
                star.model = model;
                star.isBluetooth = connection.equals("BT");
                star.transactionPrinterId = checkTransactionPrinter.getId();
                PrintingStar.getInstance().addTask(port, star, 0);
                PrintingStar.getInstance().startPrinting();
                break;

            case "PAX":
                break;

            case "Epson":
                setState(PRINTER_TYPE.EPSON, STATE_PRINTING);
                HelperPrinterEpson helperPrinterEpson;
                if (HelperSetting.isV2User(context)) {
                    helperPrinterEpson = mapEpsonPrinter.get(port);
                } else {
                    if (printerEpson == null) {
                        printerEpson = HelperPrinterEpson.getInstance();
                        printerEpson.setmContext(context);
                    }
                    helperPrinterEpson = printerEpson;
                }

                helperPrinterEpson.putTestDataSimulation(port, model);
                // jobTag is passed with the transaction id, so the caller can match the simulated
                // job to its request.
                helperPrinterEpson.startPrinting("printTestSimulation", jobTag, checkTransactionPrinter.getId());
                break;

            case "SANO":
                EventBus.getDefault().post(new EventPrintingSano(portInfo[1], JobPrint.PRINT_TYPE.TEST, 0, checkTransactionPrinter.getId()));

                break;
            default:
                if (connection.equals("BT")) {
                    EventBus.getDefault().post(new EventPrintingBluetooth(portInfo[1], JobPrint.PRINT_TYPE.TEST, 0, checkTransactionPrinter.getId()));
                } else {
                    error(PRINTER_TYPE.KITCHEN, "ContohPOS belum mendukung printer " + manufacturer);
                }
                break;
        }


    }

    /**
     * Must be called before any print method. It creates the data-access objects, loads
     * tax-service data, fills the model-to-manufacturer map and sets up the Epson helpers. It
     * registers this instance as the PrintingStar result listener and creates Gson last. Calling
     * it again replaces all of these.
     */
    public void setContext(Context context) {
        this.context = context;
        controllerModifierV2 =  new ControllerModifierV2(context);
        controllerItemV2 = new ControllerItemV2(context);
        daoOrderV2 = new DaoOrderV2(context);
        controllerTaxServiceOrder = new ControllerTaxServiceOrder(context);
        // read() runs once here, so tax-service data is loaded when the context is set rather than
        // on each print.
        controllerTaxServiceOrder.read();
        controllerPrinter = new ControllerPrinter(context);
        controllerCompany = new DaoCompanyV2(context);

        // A few model names map to manufacturer names for getManufacturerByModelName. A model not
        // listed yields "<Unknown>".
        printers = new HashMap<>();

        printers.put("AB-320M", "Zonerich");
        printers.put("BlueTooth Printer", "Enibit");
        printers.put("RPP02N", "Rongta");
        printers.put("RPP200", "Rongta");

        // V2 users get one entry per Epson printer port from all configured printers, not just
        // active ones. Other users share one lazily reused helper.
        if(HelperSetting.isV2User(context)) {
            mapEpsonPrinter = new HashMap<>();

            for (ModelPrinter printer : controllerPrinter.getAllPrinters()) {
                String manufacturer = printer.getManufacturer();
                String port = printer.getPort();

                switch (manufacturer) {
                    case "Epson":
                        EpsonPrinter instance = EpsonPrinter.getInstance();
                        // The callback is passed as it stands at this moment. setCallback must
                        // therefore run before setContext for V2 Epson printers to receive it; a
                        // later setCallback does not reach them.
                        instance.setCallback(callbackJobPrint);
                        instance.setmContext(context);

                        mapEpsonPrinter.put(port, instance);

                        break;
                }
            }
        } else {
            printerEpson =  HelperPrinterEpson.getInstance();
            printerEpson.setmContext(context);
        }

        // PrintingStar is reached through getInstance, and each setContext call replaces its
        // result listener. Only the instance that called setContext most recently receives
        // onStarResulSuccess.
        PrintingStar.getInstance().setListenerResult(this);

        // Gson is created last. checkTransactionPrinter and printLabel use it, so they need
        // setContext to have finished.
        gson = new Gson();
    }

    /**
     * Only stores the callback. V2 Epson instances receive the callback in setContext, so their
     * callback is the one set at that time.
     */
    public void setCallback(CallbackJobPrint callbackJobPrint) {
        this.callbackJobPrint = callbackJobPrint;
    }


    /**
     * Setting a stored row makes the next print calls reuse its id and data and skip printers on
     * other ports. Setting null returns to creating new rows.
     */
    public void setModelTransactionPrinter(ModelTransactionPrinter modelTransactionPrinter) {
        this.modelTransactionPrinter = modelTransactionPrinter;
    }

    /**
     * Read by checkTransactionPrinter whenever it inserts a row. It must be set before printing
     * for rows to be created.
     */
    public void setPrintType(JobPrint.PRINT_TYPE printType) {
        this.printType = printType;
    }

    /**
     * Resets the given printer type to idle through setState. Types without a state field in
     * setState leave all states unchanged.
     */
    private void error(PRINTER_TYPE printerType, String message) {
        setState(printerType, STATE_IDLE);
    }

    /**
     * May be called off the main thread. It hands the dialog to the context's main executor,
     * because dialogs must be shown on the UI thread.
     */
    @WorkerThread
    public void workerThread(String htmlPrintContent) {
        Executor mainThreadExecutor = ContextCompat.getMainExecutor(context);
        mainThreadExecutor.execute(() -> {
            // This is now running on the main/UI thread
            showDialogHtmlPrintContent(htmlPrintContent);
        });
    }

    /**
     * Lombok generates getters, setters, equals, hashCode and toString, plus a no-argument
     * constructor. Being an inner class, it needs an enclosing HelperPrinter instance to be
     * created.
     */
    @Data
    @NoArgsConstructor
    public class TransactionPrinterHelperPrinter {
        /**
         * The transaction row id sent with the job. It is 0 when no print type was set, because
         * addPrintToDb then inserts nothing.
         */
        private long id;
        /**
         * True only when a stored row exists and its port differs from the printer's, which tells
         * the print loops to skip that printer.
         */
        private boolean check;
        private boolean passPrint;
        /**
         * Order JSON for the job: the freshly serialized order for a new row, or the stored row's
         * data on a replay. It is null when no order was passed.
         */
        private String data;
    }

}
