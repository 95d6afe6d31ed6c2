package com.quarerio.pos.helper;

import android.content.Context;
import android.os.PowerManager;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.util.UtilsOperator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives Epson print results; connection state is kept per target in mapPrinter, so several
 * printers can be open at once.
 */
public class HelperPrinterEpson implements ReceiveListener {

	@SuppressWarnings("WeakerAccess")
	public String target;
	@SuppressWarnings("WeakerAccess")
	public PowerManager.WakeLock wakeLock;
	private boolean isPrint = false;
	private boolean hasLabel = false;
	private int currentTotalPrint = 0;
	private boolean isCOnnected = false;
	public int paperSize = 0;
	private int mLabelCounter;
	private int mLabelTotal;
	private UtilsOperator utilsOperator;
	private Context mContext;
	private Map<String, PrinterObject> mapPrinter;
	/**
	 * Job type codes run 0 to 11 with no gaps; TYPE_KITCHEN_ALL takes 7 though declared last, so a
	 * new type needs an unused number.
	 */
	public static final int TYPE_RECEIPT = 0;
	public static final int TYPE_BILL = 1;
	public static final int TYPE_KITCHEN = 2;
	public static final int TYPE_LABEL = 3;
	public static final int TYPE_RECONCILE1 = 4;
	public static final int TYPE_RECONCILE2 = 5;
	public static final int TYPE_TEST = 6;
	public static final int TYPE_KICK_DRAWER = 8;
	public static final int TYPE_PPOB_DATA_BY_ITEM = 9;
	public static final int TYPE_PPOB_FAILED = 10;
	public static final int TYPE_TEST_SIMULATION = 11;
	public static final int TYPE_KITCHEN_ALL = 7;
	private static Printer mPrinter;
	private static HelperPrinter.PRINTER_TYPE mPrinterType;
	private static PrinterSpec mPrinterSpec;
	/**
	 * Line break sent as CR then LF.
	 */
	private static final String NEW_LINE = "\r\n";
	public static Map<String, List<PrinterEpsonItem>> mapPrintList;
	/**
	 * Maps an Epson model name to characters per line. Keys must match the model string exactly,
	 * including suffixes like " (Receipt/Peeler)"; an unknown model gives null.
	 */
	public static Map<String, Integer> mapPaperSize = new HashMap<>();

	static {
		mapPaperSize.put("TM-m10", 40);
		mapPaperSize.put("TM-m30", 48);

		mapPaperSize.put("TM-H6000IV", 42);
		mapPaperSize.put("TM-H6000IV-DT", 42);
		mapPaperSize.put("TM-L90", 48);

		mapPaperSize.put("TM-P20", 32);
		mapPaperSize.put("TM-P60 (Receipt/Peeler)", 35);
		mapPaperSize.put("TM-P60II (Receipt/Peeler)", 35);
		mapPaperSize.put("TM-P80", 35);

		mapPaperSize.put("TM-T20", 48);
		mapPaperSize.put("TM-T20II", 48);
		mapPaperSize.put("TM-T20II-i", 48);
		mapPaperSize.put("TM-T60", 40);
		mapPaperSize.put("TM-T70", 42);
		mapPaperSize.put("TM-T70-i", 42);
		mapPaperSize.put("TM-T70II", 42);
		mapPaperSize.put("TM-T70II-DT", 42);
		mapPaperSize.put("TM-T81II", 40);
		mapPaperSize.put("TM-T82", 48);
		mapPaperSize.put("TM-T82X", 48);
		mapPaperSize.put("TM-T82II", 48);
		mapPaperSize.put("TM-T82II-i", 48);
		mapPaperSize.put("TM-T83II", 40);
		mapPaperSize.put("TM-T83II-i", 40);
		mapPaperSize.put("TM-T88IV", 42);
		mapPaperSize.put("TM-T88V", 42);
		mapPaperSize.put("TM-T88VI", 42);
		mapPaperSize.put("TM-T88V-i", 42);
		mapPaperSize.put("TM-T88V-DT", 42);
		mapPaperSize.put("TM-T90", 42);

		mapPaperSize.put("TM-U220", 33);
		mapPaperSize.put("TM-U330", 40);

	}

	public HelperPrinterEpson() {
	}

	/**
	 * Returns true if the target's printer is connected, already or now; false if the target has
	 * no PrinterObject or printer, or the connect call throws.
	 */
	private boolean connectPrinter(String target) {
		HelperLog.d("[HelperPrinterEpson] [connectPrinter] target: " + target);
		PrinterObject printerObject = mapPrinter.get(target);
		Printer printer = null;
		if (printerObject != null) printer = printerObject.mPrinter;

		if (printer == null) {
			return false;
		}

		// Already-connected printers are reused as they are, so connect and status monitoring run
		// once per connection.
		if (!printerObject.isConnected) {
			HelperLog.d("[HelperPrinterEpson] connectprinter if printer null");
			try {
				printer.connect(target, Printer.PARAM_DEFAULT);
				printerObject.isConnected = true;
			} catch (Exception e) {
				HelperPrinterEpsonShowMessage.showException(e,
						"connect", mContext);
				// Clears any half-open connection; a failure here is ignored because the result is
				// false either way.
				try {
					printer.disconnect();
				} catch (Epos2Exception e1) {
				}
				return false;
			}

			boolean isBeginTransaction = false;
			try {
				printer.beginTransaction();
				// Status is polled every 1000 ms once the monitor starts.
				printer.setInterval(1000);
				printer.startMonitor();
				isBeginTransaction = true;
			} catch (Exception e) {
				HelperPrinterEpsonShowMessage.showException(e,
						"beginTransaction", mContext);
			}
			if (!isBeginTransaction) {
				try {
					printer.disconnect();
				} catch (Epos2Exception e) {
					return false;
				}
			}
		}
		return true;
	}

	public static class PrinterEpsonItem {
		public String target;
		public int orderId;
		public String table;
		public String deviceName;
		public double cash;
		public double card;
		public double cashIn;
		public double cashOut;
		public boolean reprint;
		public boolean fromHistory;
		public Set<String> notPrintLabel;
		public int numCopy;
		public long timestamp;
		public List<Integer> orderIds;
		public List<ModelPrinter.KitchenModel> kitchenModelList;
		public double totalSale;
		public double totalVoid;
		public int printerType;
		public int reconcileId;
		public long totalPontaRedeem;
		public ModelPpob modelPpob;
		public List<String> orderIdsStr;

		/**
		 * Only this helper builds items.
		 */
		private PrinterEpsonItem() {
		}
	}

	/**
	 * Inner class, so each instance is tied to the HelperPrinterEpson that created it.
	 */
	public class PrinterObject {
		@SuppressWarnings("WeakerAccess")
		public Printer mPrinter;
		public boolean isConnected = false;
		@SuppressWarnings("WeakerAccess")
		public PrinterSpec mPrinterSpec;
		public int TIMEOUT_MILLIS;
		public boolean hasLabel = false;

		private PrinterObject() {
		}
	}

	public class PrinterSpec {
		private int series;
		private String model;
		private int columnWidth;
		private PRINT_METHOD printMethod;

		public PrinterSpec(int series, String model, PRINT_METHOD printMethod,
		                   int columnWidth) {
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


}
