package com.quarerio.pos.helper;

import android.content.Context;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.util.UtilsOperator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HelperPrinterEpson implements ReceiveListener {

	/**
	 * Static, so the value is shared by all instances.
	 */
	private static Printer mPrinter;
	/**
	 * Static and overwritten by each print method. The disconnect after a failed send reads it.
	 */
	private static HelperPrinter.PRINTER_TYPE mPrinterType;

	// queued print jobs per printer target
	public static Map<String, List<PrinterEpsonItem>> mapPrintList;
	private Map<String, PrinterObject> mapPrinter;

	public String target;

	private UtilsOperator utilsOperator;
	private boolean isPrint = false;
	private boolean hasLabel = false;
	private int currentTotalPrint = 0;
	private Context mContext;
	private int mLabelCounter;
	private int mLabelTotal;

	// printerType: 0 receipt, 1 bill, 2 kitchen, 3 label, 4 reconcile, 5 reconcile with totals,
	// 6 test, 7 kitchen all, 8 kick drawer, 10 PPOB failed, 11 test simulation
	public static class PrinterEpsonItem {
		public double card;
		public double cash;
		public double cashIn;
		public double cashOut;
		public String deviceName;
		public boolean fromHistory;
		public List<ModelPrinter.KitchenModel> kitchenModelList;
		public ModelPpob modelPpob;
		public Set<String> notPrintLabel;
		public int numCopy;
		public int orderId;
		public List<Integer> orderIds;
		public List<String> orderIdsStr;
		public int printerType;
		public int reconcileId;
		public boolean reprint;
		public String table;
		public String target;
		public long timestamp;
		public long totalPontaRedeem;
		public double totalSale;
		public double totalVoid;

		/**
		 * The private constructor means items are created only inside this class, through the put
		 * methods.
		 */
		private PrinterEpsonItem() {
		}
	}

	public class PrinterObject {
		public int TIMEOUT_MILLIS;
		public Printer mPrinter;
		public PrinterSpec mPrinterSpec;
		public boolean isConnected = false;
		public boolean hasLabel = false;

		/**
		 * Instances can only be created inside HelperPrinterEpson. Because this is an inner class,
		 * each instance is tied to the helper that created it.
		 */
		private PrinterObject() {
		}
	}

	public class PrinterSpec {
		private int series;
		private String model;
		private PRINT_METHOD printMethod;
		private int columnWidth;

		public PrinterSpec(int series, String model, PRINT_METHOD printMethod, int columnWidth) {
			this.series = series;
			this.model = model;
			this.printMethod = printMethod;
			this.columnWidth = columnWidth;
		}

		public int getColumnWidth() {
			return columnWidth;
		}

		public String getModel() {
			return model;
		}

		public PRINT_METHOD getPrintMethod() {
			return printMethod;
		}

		public int getSeries() {
			return series;
		}
	}

	public HelperPrinterEpson(Context mContext) {
		this.mContext = mContext;
		mLabelCounter = 0;
		mLabelTotal = 0;
	}

	// ------------ SET PRINTER ---------------------------------------

	public void setmContext(Context mContext) {
		utilsOperator = new UtilsOperator(mContext);
		if (mapPrintList == null) {
			mapPrintList = new HashMap<>();
		}
		if (mapPrinter == null) {
			mapPrinter = new HashMap<>();
		}
		this.mContext = mContext;
		mLabelCounter = 0;
		mLabelTotal = 0;
	}

	public void recreateMapPrintList() {
		HelperLog.d("[HelperPrinterEpson][recreateMapPrintList]");
		// Drops every queued job for every target, including jobs queued through other instances,
		// since the map is static.
		mapPrintList = new HashMap<>();
	}

	// ------------------- PRINT ---------------------------------------

	boolean printLabel(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.LABEL;
		this.target = target;
		Printer printer = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;
		// The buffer is cleared once before all copies, so they accumulate in one buffer. This
		// method returns true regardless of what createLabelData returns.
		printer.clearCommandBuffer();
		int printed = 0;
		// printed adds up the counts returned by createLabelData and is passed back in as a
		// starting offset. With 2 copies returning 3 each, the second copy starts at 3 and the
		// total ends at 6.
		for (int copy = 0; copy < numCopy; copy++) {
			printed += createLabelData(target, orderId, table, notPrintLabel, printer, printerSpec, printed, fromHistory);
		}
		return true;
	}

	public boolean printPPOBFailedData(String target, String deviceName, ModelPpob ppob) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.PPOB_FAILED;
		this.target = target;
		isPrint = false;
		// On failure, the printer object for this target is finalized before returning false.
		if (!createPPOBFailedData(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec, ppob)) {
			finalizeObject(this.target);
			return false;
		}
		return true;
	}

	public boolean printPpob(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;
		Printer printer = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;
		for (int copy = 0; copy < numCopy; copy++) {
			if (!createReceiptData(orderId, table, copy, reprint, printer, printerSpec)) {
				return false;
			}
		}
		return true;
	}

	public boolean printReceipt(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;
		Printer printer = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;
		// Copies are built in order with their index. The first copy that fails ends the loop and
		// returns false, and the copies before it stay in the buffer.
		for (int copy = 0; copy < numCopy; copy++) {
			if (!createReceiptData(orderId, table, copy, reprint, printer, printerSpec)) {
				return false;
			}
		}
		return true;
	}

	boolean printReconcileReport(String target, String deviceName, int reconcileId) {
		Map<String, PrinterObject> mapPrinter = this.mapPrinter;
		// mapPrinter is null until setmContext has run, so this returns false instead of throwing.
		if (mapPrinter == null) {
			return false;
		}
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;
		PrinterObject object = mapPrinter.get(target);
		// An unknown target returns false here before any printer call is made.
		if (object == null) {
			return false;
		}
		return createReconcileData(reconcileId, object.mPrinter, object.mPrinterSpec);
	}

	boolean printReconcileReport(String target, String deviceName, double totalSale, long totalPontaRedeem, double totalVoid, double cashIn,
			double cashOut, double cash, double card, long timestamp, List<Integer> orderIds, int reconcileId) {
		Map<String, PrinterObject> mapPrinter = this.mapPrinter;
		if (mapPrinter == null) {
			return false;
		}
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;
		PrinterObject object = mapPrinter.get(target);
		if (object == null) {
			return false;
		}
		return createReconcileData(totalSale, totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds, object.mPrinter, object.mPrinterSpec, reconcileId);
	}

	public boolean printTest(String target, String deviceName) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.TEST;
		this.target = target;
		isPrint = false;
		if (!createTestData(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec)) {
			finalizeObject(target);
			return false;
		}
		return true;
	}

	public boolean printTestSimulation(String target, String deviceName, String testData) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.TEST_SIMULATION;
		this.target = target;
		isPrint = false;
		if (!createTestDataSimulation(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec, testData)) {
			finalizeObject(target);
			return false;
		}
		return true;
	}

	// ------------------- QUEUE ---------------------------------------

	public boolean putBillData(String target, String deviceName, int orderId, String table) {
		// Each put method gets or creates the list for the target, appends one item and stores the
		// list back. Storing it back is what registers a newly created list. Duplicate jobs are
		// appended, not merged.
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.orderId = orderId;
		item.table = table;
		item.printerType = 1;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putKickDrawerData(String target, String deviceName) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.printerType = 8;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putKitchenAllData(String target, String deviceName, int orderId, String table, int numCopy,
			List<ModelPrinter.KitchenModel> kitchenModelList, boolean fromHistory) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.orderId = orderId;
		item.table = table;
		item.numCopy = numCopy;
		item.kitchenModelList = kitchenModelList;
		item.fromHistory = fromHistory;
		item.printerType = 7;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putKitchenData(String target, String deviceName, int orderId, String table, int numCopy,
			List<ModelPrinter.KitchenModel> kitchenModelList, boolean fromHistory, String unused) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.orderId = orderId;
		item.table = table;
		item.numCopy = numCopy;
		item.kitchenModelList = kitchenModelList;
		item.fromHistory = fromHistory;
		item.printerType = 2;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putLabelData(String target, String deviceName, int orderId, String table, int numCopy,
			Set<String> notPrintLabel, boolean fromHistory) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.orderId = orderId;
		item.table = table;
		item.numCopy = numCopy;
		item.notPrintLabel = notPrintLabel;
		item.fromHistory = fromHistory;
		item.printerType = 3;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putPPOBFailedData(String target, String deviceName, ModelPpob modelPpob) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.modelPpob = modelPpob;
		item.printerType = 10;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putReceiptData(String target, String deviceName, int orderId, String table, int numCopy,
			boolean reprint) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.orderId = orderId;
		item.table = table;
		item.numCopy = numCopy;
		item.reprint = reprint;
		item.printerType = 0;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putReconcileData(String target, String deviceName, int reconcileId) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.reconcileId = reconcileId;
		item.printerType = 4;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putReconcileData(String target, String deviceName, double totalSale, long totalPontaRedeem,
			double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp,
			List<Integer> orderIds) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.totalSale = totalSale;
		item.totalPontaRedeem = totalPontaRedeem;
		item.totalVoid = totalVoid;
		item.cashIn = cashIn;
		item.cashOut = cashOut;
		item.cash = cash;
		item.card = card;
		item.timestamp = timestamp;
		item.orderIds = orderIds;
		item.printerType = 5;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putReconcileDataV2(String target, String deviceName, double totalSale, long totalPontaRedeem,
			double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp,
			List<String> orderIdsStr) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.totalSale = totalSale;
		item.totalPontaRedeem = totalPontaRedeem;
		item.totalVoid = totalVoid;
		item.cashIn = cashIn;
		item.cashOut = cashOut;
		item.cash = cash;
		item.card = card;
		item.timestamp = timestamp;
		item.orderIdsStr = orderIdsStr;
		item.printerType = 5;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putTestData(String target, String deviceName) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.printerType = 6;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	public boolean putTestDataSimulation(String target, String deviceName) {
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list == null) {
			list = new ArrayList<>();
		}
		PrinterEpsonItem item = new PrinterEpsonItem();
		item.target = target;
		item.deviceName = deviceName;
		item.printerType = 11;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	// ------------------- START PRINTING ---------------------------------------

	public void startPrinting(String type, String target, PrinterEpsonItem item) {
		// Single-item path. isPrint is reset before the job is built. It returns without printing
		// if initialization or connection fails.
		HelperLog.d("[HelperPrinterEpson] startPrinting type " + type);
		isPrint = false;
		if (!initializeObject(item.deviceName, target)) {
			return;
		}
		if (!connectPrinter(target)) {
			HelperLog.d("[HelperPrinterEpson] [printData] return false");
			return;
		}
		// This dispatch has no case for printerType 7 or 11, so those items do nothing on this
		// path.
		switch (item.printerType) {
		case 0:
			printReceipt(item.target, item.deviceName, item.orderId, item.table, item.numCopy, item.reprint);
			break;
		case 1:
			printBill(item.target, item.deviceName, item.orderId, item.table);
			break;
		case 2:
			printKitchen(item.target, item.deviceName, item.orderId, item.table, item.numCopy,
					item.kitchenModelList, item.fromHistory);
			break;
		case 3:
			printLabel(item.target, item.deviceName, item.orderId, item.table, item.numCopy, item.notPrintLabel,
					item.fromHistory);
			break;
		case 4:
			printReconcileReport(item.target, item.deviceName, item.reconcileId);
			break;
		case 5:
			printReconcileReport(item.target, item.deviceName, item.totalSale, item.totalPontaRedeem,
					item.totalVoid, item.cashIn, item.cashOut, item.cash, item.card, item.timestamp,
					item.orderIds, item.reconcileId);
			break;
		case 6:
			printTest(item.target, item.deviceName);
			break;
		case 8:
			doKickDrawer(item.target, item.deviceName);
			break;
		case 10:
			printPPOBFailedData(item.target, item.deviceName, item.modelPpob);
			break;
		default:
			break;
		}
	}

	private void doPrintForLabel(String target) {
		// Resets the per-pass label state before walking the queue for this target. Only items of
		// printerType 3 are printed.
		currentTotalPrint = 0;
		hasLabel = false;
		isPrint = false;
		mapPrintList.entrySet();
		List<PrinterEpsonItem> list = mapPrintList.get(target);
		if (list != null) {
			for (PrinterEpsonItem item : list) {
				if (item.printerType != 3) {
					continue;
				}
				printLabel(item.target, item.deviceName, item.orderId, item.table, item.numCopy, item.notPrintLabel,
						item.fromHistory);
				// Clears the flag after each label item, so a later pass does not treat this
				// target as still having labels.
				mapPrinter.get(target).hasLabel = false;
			}
		}
	}

	public void startPrinting(String type, long time) {
		startPrinting(type, null, time);
	}

	/**
	 * Runs every queued job, grouped by target, in the order the put methods added them. The time
	 * argument is not read.
	 */
	public void startPrinting(String type, String testData, long time) {
		HelperLog.d("[HelperPrinterEpson] startPrinting type " + type);
		for (Map.Entry<String, List<PrinterEpsonItem>> entry : mapPrintList.entrySet()) {
			isPrint = false;
			HelperLog.d("[HelperPrinterEpson] startPrinting key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
			String key = entry.getKey();
			List<PrinterEpsonItem> value = entry.getValue();
			HelperLog.d("[HelperPrinterEpson] startPrinting target : " + key + ",mPrinter not null: " + (mPrinter != null));
			// Every list in mapPrintList gets an item before it is stored, so get(0) has an
			// element. A failed initialize abandons this target and every target after it in the
			// map.
			if (!initializeObject(value.get(0).deviceName, key)) {
				return;
			}
			// A connection failure skips only this target: its object is finalized and the loop
			// moves on to the next target.
			if (!connectPrinter(key)) {
				finalizeObject(key);
				continue;
			}
			Map<String, PrinterObject> mapPrinter = this.mapPrinter;
			if (mapPrinter != null && mapPrinter.get(key) != null && this.mapPrinter.get(key).mPrinter != null) {
				// The command buffer is cleared before any job for this target is built, so
				// leftover commands are not sent with this batch.
				this.mapPrinter.get(key).mPrinter.clearCommandBuffer();
			}
			for (PrinterEpsonItem item : value) {
				switch (item.printerType) {
				case 0:
					printReceipt(item.target, item.deviceName, item.orderId, item.table, item.numCopy,
							item.reprint);
					break;
				case 1:
					printBill(item.target, item.deviceName, item.orderId, item.table);
					break;
				case 2:
					printKitchen(item.target, item.deviceName, item.orderId, item.table, item.numCopy,
							item.kitchenModelList, item.fromHistory);
					break;
				case 3:
					// labels are printed after the other jobs of this printer
					this.mapPrinter.get(key).hasLabel = true;
					break;
				case 4:
					printReconcileReport(item.target, item.deviceName, item.reconcileId);
					break;
				case 5:
					printReconcileReport(item.target, item.deviceName, item.totalSale, item.totalPontaRedeem,
							item.totalVoid, item.cashIn, item.cashOut, item.cash, item.card, item.timestamp,
							item.orderIds, item.reconcileId);
					break;
				case 6:
					printTest(item.target, item.deviceName);
					break;
				case 7:
					printKitchenAll(item.target, item.deviceName, item.orderId, item.table, item.numCopy,
							item.kitchenModelList, item.fromHistory);
					break;
				case 8:
					doKickDrawer(item.target, item.deviceName);
					break;
				case 10:
					printPPOBFailedData(item.target, item.deviceName, item.modelPpob);
					break;
				case 11:
					printTestSimulation(item.target, item.deviceName, testData);
					break;
				default:
					break;
				}
			}
			// The target is copied into its own local so the anonymous Runnable below can capture
			// it; it also shadows the target field, which the print methods overwrite.
			String target = key;
			// Jobs deferred as labels are handled only on this branch, where isPrint is still
			// false after the loop. When isPrint is true, the buffer is sent and this pass never
			// reaches doPrintForLabel.
			if (!isPrint) {
				Map<String, PrinterObject> mapPrinter1 = this.mapPrinter;
				if (mapPrinter1 != null && mapPrinter1.get(target) != null && this.mapPrinter.get(target).hasLabel) {
					doPrintForLabel(target);
				}
				continue;
			}
			try {
				if (this.mapPrinter.get(target) != null) {
					// The send waits up to the per-printer TIMEOUT_MILLIS stored in its
					// PrinterObject.
					this.mapPrinter.get(target).mPrinter.sendData(this.mapPrinter.get(target).TIMEOUT_MILLIS);
				}
			} catch (Epos2Exception e) {
				HelperPrinterEpsonShowMessage.showException(e, "sendData", mContext);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The disconnect runs on a new thread and reads the static mPrinterType
						// when that thread runs, so it sees the type set by whichever print method
						// was called last. finalizeObject runs only if disconnecting reports
						// failure.
						if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
							finalizeObject(target);
						}
					}
				}).start();
			}
		}
	}
}
