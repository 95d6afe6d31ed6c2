/*
 * Builds print documents for Epson ePOS2 printers and sends them to the printers. Callers first
 * call setmContext, then queue jobs per printer target with the put...Data methods into the static
 * mapPrintList, then call startPrinting. For each target, startPrinting creates or reuses a
 * PrinterObject in mapPrinter (initializeObject), connects and opens a transaction
 * (connectPrinter), and dispatches each queued PrinterEpsonItem by its printerType to a print...
 * method. That method's create...Data step loads orders, items, modifiers or reconcile rows
 * through the controllers and appends text, image, cut and pulse commands to the buffer, setting
 * isPrint when a document is complete. One sendData call then sends the buffer; label jobs wait
 * for the receive callback. Error codes, offline or power-off events and failed sends tear the
 * connection down on a background thread through disconnectPrinter and finalizeObject.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.os.PowerManager;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.model.ModelPpob;
import com.quarerio.pos.util.UtilsOperator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.text.TextUtils;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import java.util.Date;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import java.util.Iterator;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.util.ArrayList;
import com.epson.epos2.ConnectionListener;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.StatusChangeListener;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.event.EventPrintFinished;
import org.greenrobot.eventbus.EventBus;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import com.google.gson.Gson;

/**
 * One instance owns the per-target printer objects in mapPrinter. The job queue mapPrintList and
 * the last job type mPrinterType are static, so every instance shares them. The class is itself a
 * ReceiveListener, but the printers created in initializeObject get their own anonymous listeners
 * that act on the target they were built for.
 */
public class HelperPrinterEpson implements ReceiveListener {

	/**
	 * Target of the job most recently started by a print... method. printDimoReceipt reads its
	 * spec through this field, so while a receipt is being built it must name an entry of
	 * mapPrinter.
	 */
	@SuppressWarnings("WeakerAccess")
	public String target;
	/**
	 * Assigned from outside this class. finalizeObject releases it, if held, when mapPrintList is
	 * null or holds exactly one target.
	 */
	@SuppressWarnings("WeakerAccess")
	public PowerManager.WakeLock wakeLock;
	/**
	 * Set true by each create...Data method once it has buffered a finished document. It is reset
	 * to false at the start of every print... method and for each target in startPrinting, and
	 * sendData is only called while it is true.
	 */
	private boolean isPrint = false;
	/**
	 * Read by the class-level onPtrReceive to decide whether to run the no-argument
	 * doPrintForLabel; both doPrintForLabel methods clear it. Deferred labels in startPrinting use
	 * PrinterObject.hasLabel instead.
	 */
	private boolean hasLabel = false;
	/**
	 * Counts the sendData calls made by createLabelData. The doPrintForLabel methods reset it to
	 * 0, and the class-level onPtrReceive logs it.
	 */
	private int currentTotalPrint = 0;
	private boolean isCOnnected = false;
	/**
	 * Column count override: when nonzero, getPrinterSpec uses it for every listed model instead
	 * of the value in mapPaperSize.
	 */
	public int paperSize = 0;
	private int mLabelCounter;
	/**
	 * Rebuilt by createLabelData for each round as the number of labels that round prints, and
	 * used as the denominator of the printed item number.
	 */
	private int mLabelTotal;
	/**
	 * Created in setmContext and used to look up operator names for receipt, bill and kitchen
	 * headers, so setmContext must run before anything is printed.
	 */
	private UtilsOperator utilsOperator;
	private Context mContext;
	/**
	 * Printer objects keyed by target string. It stays null until setmContext creates it, wrapped
	 * with Collections.synchronizedMap, because the receive and status listeners and the
	 * disconnect threads read and remove entries from threads other than the one queueing jobs.
	 */
	private Map<String, PrinterObject> mapPrinter = null;
	/**
	 * Values of PrinterEpsonItem.printerType. The put...Data methods and the startPrinting
	 * switches use the bare numbers, which equal these constants; TYPE_KITCHEN_ALL is 7 and sits
	 * between TYPE_TEST and TYPE_KICK_DRAWER.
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
	/**
	 * Static printer and spec read by createKitchenAndReceiptData; the queued paths pass
	 * per-target printers from mapPrinter instead, and startPrinting only logs whether mPrinter is
	 * set.
	 */
	private static Printer mPrinter = null;
	/**
	 * Type of the job most recently started, overwritten by each print... method. Because it is
	 * static, the listeners and finalizeObject report the type of the last job started on any
	 * printer, not necessarily the one that raised the event.
	 */
	private static HelperPrinter.PRINTER_TYPE mPrinterType;
	private static PrinterSpec mPrinterSpec = null;
	private static final String NEW_LINE = "\r\n";
	/**
	 * Job queue keyed by target, with each target's jobs kept in the order they were queued.
	 * setmContext creates it when null and recreateMapPrintList replaces it with an empty map;
	 * startPrinting does not empty it.
	 */
	public static Map<String, List<PrinterEpsonItem>> mapPrintList;
	/**
	 * Characters per printed line for each supported model name, read by getPrinterSpec when
	 * paperSize is 0. Keys must match the model strings in getPrinterSpec exactly, spaces and
	 * parentheses included.
	 */
	public static Map<String, Integer> mapPaperSize = new HashMap<>();

	static {
		// For example, a TM-m10 spec gets 40 columns, so with a 6-character price string an item
		// title row has room for 40 - 6 - 2 = 32 characters, and every separator line is 40
		// characters.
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

	/**
	 * Used by getInstance. It sets no context, maps or operator helper, so setmContext must be
	 * called before any queue or print method.
	 */
	public HelperPrinterEpson() {
	}

	/**
	 * Returns true if the target's printer is connected, already or now; false if the target has
	 * no PrinterObject or printer, or the connect call or the transaction start throws.
	 */
	private boolean connectPrinter(String target) {
		HelperLog.d("[HelperPrinterEpson] [connectPrinter] target: " + target);
		// mapPrinter must already hold the target, put there by initializeObject; a missing entry
		// or printer returns false without touching the connection.
		PrinterObject printerObject = mapPrinter.get(target);
		Printer printer = null;
		if (printerObject != null) printer = printerObject.mPrinter;

		if (printer == null) {
			return false;
		}

		// An object already flagged connected is reused as it is, so one connection and one
		// transaction serve every job for that target until disconnectPrinter or finalizeObject
		// clears the flag.
		if (!printerObject.isConnected) {
			HelperLog.d("[HelperPrinterEpson] connectprinter if printer null");
			try {
				printer.connect(target, Printer.PARAM_DEFAULT);
				printerObject.isConnected = true;
			} catch (Exception e) {
				HelperPrinterEpsonShowMessage.showException(e,
						"connect", mContext);
				// A failed connect still calls disconnect so the printer object is left closed;
				// the disconnect's own failure is ignored because false is returned either way.
				try {
					printer.disconnect();
				} catch (Epos2Exception e1) {
				}
				return false;
			}

			boolean isBeginTransaction = false;
			// Transaction and status monitoring start together, with the interval set before
			// startMonitor. disconnectPrinter undoes them in reverse order (stopMonitor, then
			// endTransaction), and the monitoring is what delivers the status change events
			// handled in initializeObject.
			try {
				printer.beginTransaction();
				printer.setInterval(1000);
				printer.startMonitor();
				isBeginTransaction = true;
			} catch (Exception e) {
				HelperPrinterEpsonShowMessage.showException(e,
						"beginTransaction", mContext);
			}
			// A failure in any of the three calls clears isConnected and drops the connection, so
			// the next connectPrinter starts again from connect.
			if (!isBeginTransaction) {
				printerObject.isConnected = false;
				try {
					printer.disconnect();
				} catch (Epos2Exception e) {
					return false;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * One queued job. Only the fields its put...Data method needs are set; the rest keep Java
	 * defaults (0, false, null). The private constructor limits creation to the enclosing class,
	 * that is, to the put...Data methods.
	 */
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
		/**
		 * For kitchen jobs it becomes the force flag that prints even when checkNewOrder finds
		 * nothing new; for label jobs it makes createLabelData print every printable item without
		 * asking checkNewLabel.
		 */
		public boolean fromHistory;
		/**
		 * Filter passed as the set argument of ControllerProduct.isProductPrint when choosing
		 * which items get labels.
		 */
		public Set<String> notPrintLabel;
		/**
		 * Number of receipt copies or label rounds; for kitchen jobs it is passed on as the number
		 * of pages, each using the matching kitchenModelList entry.
		 */
		public int numCopy;
		public long timestamp;
		public List<Integer> orderIds;
		/**
		 * One entry per kitchen page with its title and the set passed to isProductPrint; when not
		 * empty it is read by index for pages 0 to numCopy - 1, so it needs at least numCopy
		 * entries.
		 */
		public List<ModelPrinter.KitchenModel> kitchenModelList;
		public double totalSale;
		public double totalVoid;
		public int printerType;
		public int reconcileId;
		public long totalPontaRedeem;
		public ModelPpob modelPpob;
		/**
		 * Set only by putReconcileDataV2; the startPrinting switches pass orderIds, not this list.
		 */
		public List<String> orderIdsStr;

		private PrinterEpsonItem() {
		}
	}

	/**
	 * Connection state for one target. initializeObject fills mPrinter and mPrinterSpec and stores
	 * the object, connectPrinter sets isConnected, and finalizeObject clears the spec and the flag
	 * before removing the entry from mapPrinter.
	 */
	public class PrinterObject {
		@SuppressWarnings("WeakerAccess")
		public Printer mPrinter;
		public boolean isConnected = false;
		@SuppressWarnings("WeakerAccess")
		public PrinterSpec mPrinterSpec;
		/**
		 * Timeout handed to sendData for non-label documents; initializeObject sets 60000 for
		 * every model.
		 */
		public int TIMEOUT_MILLIS;
		/**
		 * Set by the queued startPrinting when the target's list contains a label job. The receive
		 * listener then runs doPrintForLabel for this target, which clears it.
		 */
		public boolean hasLabel = false;

		private PrinterObject() {
		}
	}

	/**
	 * Model data chosen by getPrinterSpec: the series passed to the Printer constructor, the print
	 * method that picks the logo scale divisor, and the column width every padding loop fills to.
	 */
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

    /**
     * Builds an unpaid bill for orderId: logo, location header, order details, one block per
     * non-deleted item, then a breakdown with subtotal, cart discount, location tax and rounding
     * to a multiple of 100, the total, an UNPAID marker and a cut. The table argument is printed
     * as the table number. It returns false as soon as a printer command or a lookup throws, and
     * nothing here clears what was already added. No drawer pulse is added.
     */
    private boolean createBillData(int orderId, String table, Printer printer, PrinterSpec printerSpec) {
        HelperLog.d("[HelperPrinterEpson] [createBillData] order_id: " + orderId+", table: "+table);
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        // Buffered before anything else, so the bill begins with these size and font commands
        // whatever an earlier document in the same buffer set.
        setDefaultPrinterInit(printer);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        String currentTemplate = "";
        // The order must exist: a null modelOrder makes the first field access inside the next try
        // blocks throw, which is reported and returns false.
        ModelOrder modelOrder = controllerOrder.getOrderById(orderId);
        List<ModelItem> items = controllerItem.getNotDeletedItemsByOrderId(orderId);

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        // The logo's result is ignored, so a failed logo leaves the bill without it but still
        // printed.
        printReceiptLogo(printer, printerSpec);

        // Optional address, city and phone lines are skipped when empty, so the header height
        // varies; the trailing blank line separates it from the order details.
        try{
            String header = HelperSetting.getLocationName(mContext) + "\r\n";
            String locationAddress1 = HelperSetting.getLocationAddress1(mContext);
            if(!TextUtils.isEmpty(locationAddress1)) {
                header+=locationAddress1+"\r\n";
            }
            String locationAddress2 = HelperSetting.getLocationAddress2(mContext);
            if(!TextUtils.isEmpty(locationAddress2)) {
                header+=locationAddress2+"\r\n";
            }
            String city = HelperSetting.getLocationCity(mContext);
            if(!TextUtils.isEmpty(city)) {
                header+=city+"\r\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(mContext);
            if(!TextUtils.isEmpty(phone1)) {
                header+=phone1+"\r\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(mContext);
            if(!TextUtils.isEmpty(phone2)) {
                header+=phone2+"\r\n";
            }

            header+="\r\n";

            currentTemplate = header;
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate);

            currentTemplate = "";
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addTextAlign(Printer.ALIGN_LEFT);

            currentTemplate = "No. order: " + modelOrder.getOrder_number() + "\r\n";
            if(!TextUtils.isEmpty(table)) {
                currentTemplate = currentTemplate + "No. meja: " + table + "\r\n";
            }

            currentTemplate = currentTemplate + "Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "\r\n";
            currentTemplate = currentTemplate + "Kasir: " + utilsOperator.operatorName(String.valueOf(modelOrder.getOperatorId())) + "\r\n";

            // With customer id 0 the free-text customer name is printed if present; otherwise the
            // name comes from the customer found by server id, and no line is printed if the
            // lookup finds nobody.
            if(modelOrder.getCustomerId()==0){
                if(modelOrder.getCustomerName()!=null && modelOrder.getCustomerName().length()>0)
                    currentTemplate = currentTemplate + "Pelanggan: " + modelOrder.getCustomerName() + "\r\n";
            }else {
                ControllerCustomer cc = new ControllerCustomer(mContext);
                ModelCustomer mc = cc.getCustomerByServerId(modelOrder.getCustomerId());

                if(mc!=null)
                    currentTemplate = currentTemplate + "Pelanggan: " + mc.getName() + "\r\n";
            }

            // The separator is exactly getColumnWidth dashes so it fills one printed line; its
            // line break is added when the text is sent.
            for(int i=0;i<printerSpec.getColumnWidth();i++){
                currentTemplate = currentTemplate + "-";
            }
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate + "\r\n");
            currentTemplate = "";

            for (int i = 0; i < items.size(); i++) {
                ModelItem useItem = items.get(i);
                String title = useItem.getTitle();
                double unitPriceDouble = useItem.getPrice();
                // The unit price is shown with tax: the tax is rounded per unit and added before
                // the unit is rounded. Price 10000 at tax 10 becomes 11000.
                unitPriceDouble = unitPriceDouble + Math.round((unitPriceDouble * useItem.getTax()) / 100.0);
                unitPriceDouble = Math.round(unitPriceDouble);
                double totalPriceDouble = 0.0;
                double totalDiscount = 0.0;
                double unitDiscount = 0.0;
                // A RUPIAH discount is a fixed amount per unit; a percent discount is taken from
                // the tax-included unit price, so 10 percent of 11000 is 1100.
                if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    unitDiscount = useItem.getDiscount();
                else
                    unitDiscount = Math.round((useItem.getDiscount() / 100.0) * unitPriceDouble);

                double qty = useItem.getQty();

                // Quantities may be fractional, so totals are rounded after multiplying: 11000 at
                // qty 2 gives 22000, and a 1100 unit discount gives 2200.
                totalPriceDouble = unitPriceDouble * qty;
                totalPriceDouble = Math.round(totalPriceDouble);
                totalDiscount = Math.round(unitDiscount * qty);

                List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(useItem.getId());

                // Each modifier is priced like the item: its tax at the item's rate is rounded and
                // added, then multiplied by the item quantity. Only a percent item discount
                // reaches modifiers; a fixed discount stays on the base item.
                for(ModelModifier mm :  modifiers){
                    double modifierPrice = mm.getPrice();
                    double modifierTax = Math.round(useItem.getTax() * modifierPrice / 100.0);
                    modifierPrice = modifierPrice + modifierTax;
                    double modifierDiscount = 0.0;
                    if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        modifierDiscount = Math.round((useItem.getDiscount() / 100.0) * modifierPrice);

                    double qtyModifier = useItem.getQty();

                    double totalModifierPrice = modifierPrice * qtyModifier;
                    totalModifierPrice = Math.round(totalModifierPrice);

                    totalDiscount = totalDiscount + Math.round(modifierDiscount * qtyModifier);

                    totalPriceDouble = totalPriceDouble + totalModifierPrice;
                }


                long unitPrice = Math.round(unitPriceDouble);
                long totalPrice = Math.round(totalPriceDouble);
                long totalItemDiscount = Math.round(totalDiscount);

                String itemPriceString = HelperNumber.formatAccounting(totalPrice);

                // Room for the title on each row: the column width minus the price string and two
                // spaces. With 42 columns and a 6-character price string, 34 title characters fit
                // per row. The price string must leave this positive, or the wrapping loop below
                // never advances.
                int maxLength = printerSpec.getColumnWidth() - itemPriceString.length() - 2;

                // A negative total gives the title one more character, and the space count before
                // the price gets the same extra one further down.
                if (totalPrice < 0L) {
                    maxLength++;
                }

                // Wrap the title over several lines; quantity and price go on the last one
                String titleSplitString = "";
                int start = 0;
                do {
                    if (start > 0)
                        titleSplitString = titleSplitString + "\r\n";
                    // A 40-character title with maxLength 34 gives a row of 34 characters and then
                    // one of 6; the loop ends on the second row because end (68) is past the title
                    // length. An empty title yields one empty row carrying the quantity and price.
                    int end = start + maxLength;
                    String titleLine = title.substring(start, end > title.length() ? title.length() : end);
                    start = end;
                    titleSplitString = titleSplitString + titleLine;
                    if (end >= title.length()) {
                        String qtyString = " x " + HelperNumber.format(qty);
                        // Spaces between quantity and price: width minus price, quantity text and
                        // one. If the last title row plus the quantity would exceed maxLength, the
                        // quantity starts its own row and the full count is used; otherwise the
                        // row's length is subtracted. With 42 columns, a 6-character price, a
                        // 4-character quantity text and a 6-character last row: 42 - 6 - 4 - 1 - 6
                        // = 25 spaces, a 41-character row.
                        int fillSpace = printerSpec.getColumnWidth() - itemPriceString.length() - qtyString.length() - 1;
                        if ((titleLine.length() + qtyString.length()) > maxLength) {
                            titleSplitString += "\r\n";
                        } else {
                            fillSpace -= titleLine.length();
                        }
                        titleSplitString += qtyString;
                        if (totalPrice < 0L) {
                            fillSpace++;
                        }
                        for (int sp = 0; sp < fillSpace; sp++) {
                            titleSplitString += " ";
                        }
                        titleSplitString += itemPriceString;
                        titleSplitString += "\r\n";
                        break;
                    }
                } while (true);

                if (modifiers.size() > 0) {
                    titleSplitString = titleSplitString + "+ Harga" + " (" + HelperNumber.format(unitPrice) + ")" + "\r\n";
                }

                // The base price line appears only when modifiers follow it, and each modifier
                // line shows one unit of that modifier with the item's tax rate added, not
                // multiplied by quantity.
                for(ModelModifier mm : modifiers){
                    double tax = Math.round((mm.getPrice() * useItem.getTax()) / 100.0);
                    long modifierPrice2 = Math.round(mm.getPrice() + tax);
                    titleSplitString = titleSplitString + "+ " + mm.getDisplayName() + " (" + HelperNumber.format(modifierPrice2) + ")" + "\r\n";
                }

                // Printed only when the item's total discount, modifiers included, is positive;
                // the label shows the fixed amount or the percent, and the total sits at the right
                // in parentheses.
                if (totalItemDiscount > 0L) {
                    String itemDiscountTitle = "";
                    if (useItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                        itemDiscountTitle = "- Diskon" + " (" + HelperNumber.format(useItem.getDiscount()) + ")";
                    else
                        itemDiscountTitle = "- Diskon" + " (" + HelperNumber.format(useItem.getDiscount()) + "%)";

                    // Width minus label, amount and the two parentheses, so the closing
                    // parenthesis lands on the last column: label, fill, "(", amount, ")" add up
                    // to exactly the width.
                    int fillSpace = printerSpec.getColumnWidth() - itemDiscountTitle.length() - HelperNumber.format((double) totalItemDiscount).length() - 2;
                    for(int sp=0;sp<fillSpace;sp++) {
                        itemDiscountTitle+=" ";
                    }
                    itemDiscountTitle += "(" + HelperNumber.format((double) totalItemDiscount) + ")";
                    itemDiscountTitle+="\r\n";

                    titleSplitString = titleSplitString + itemDiscountTitle;
                }

                currentTemplate = currentTemplate + titleSplitString;
                printer.addText(currentTemplate);
                currentTemplate = "";
            }


            long subTotal = 0L;
            for(ModelItem mi : items){
                double itemPrice = mi.getPrice();
                double itemDiscount = 0.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    itemDiscount = Math.round(mi.getDiscount());
                else
                    itemDiscount = Math.round((itemPrice * mi.getDiscount()) / 100.0);
                double itemTotalPrice = itemPrice - itemDiscount;

                double itemTax = Math.round((itemPrice * mi.getTax()) / 100.0);

                double itemTaxDiscount = 0.0;
                if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                    itemTaxDiscount = Math.round((itemTax * mi.getDiscount()) / 100.0);
                }

                itemDiscount = itemDiscount + itemTaxDiscount;
                itemTax = itemTax - itemTaxDiscount;

                itemTotalPrice = itemTotalPrice + itemTax;

                double totalItemDiscount = Math.round(itemDiscount * mi.getQty());

                double totalItemWithTax = Math.round(itemTotalPrice * mi.getQty());

                List<ModelModifier> itemModifiers = controllerModifier.getModifiersByItemId(mi.getId());

                for(ModelModifier mm : itemModifiers){
                    double modifierDiscount = 0.0;
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                        modifierDiscount = Math.round((mm.getPrice() * mi.getDiscount()) / 100.0);

                    double modifierTotalPrice = mm.getPrice() - modifierDiscount;
                    double modifierTax = Math.round((mm.getPrice() * mi.getTax()) / 100.0);

                    double modifierTaxDiscount = 0.0;
                    if (mi.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT) {
                        modifierTaxDiscount = Math.round((mi.getDiscount() * modifierTax) / 100.0);
                    }

                    modifierTotalPrice = modifierTotalPrice + (modifierTax - modifierTaxDiscount);

                    HelperLog.d("modifierDiscount: "+ modifierDiscount);
                    HelperLog.d("modifierTaxDiscount: "+ modifierTaxDiscount);

                    totalItemDiscount = Math.round(totalItemDiscount + Math.round((modifierDiscount+modifierTaxDiscount) * mi.getQty()));

                    totalItemWithTax = Math.round(totalItemWithTax + Math.round(modifierTotalPrice * mi.getQty()));

                    HelperLog.d("itemDiscount: " + totalItemDiscount);
                }
                totalItemWithTax = Math.round(totalItemWithTax);
                subTotal+=totalItemWithTax;
            }

            long billDiscount = 0L;

            // The cart discount is a fixed amount or a percent of the subtotal; 10 percent of
            // 19800 is 1980.
            if (modelOrder.getCartDiscount() > 0) {
                double discountValue = 0;

                if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                    discountValue = modelOrder.getCartDiscount();
                else
                    discountValue = Math.round((subTotal * modelOrder.getCartDiscount()) / 100.0);
                HelperLog.d("rama bill discount " + discountValue);
                billDiscount = Math.round(discountValue);
            }

            long priceAfterDiscount = subTotal - billDiscount;
            long priceAfterTax = priceAfterDiscount;

            long totalPrice = priceAfterTax;

            // Location tax is charged on the amount after the cart discount: 17820 at 10 percent
            // adds 1782, giving 19602.
            if (modelOrder.getLocationTaxRate() > 0) {
                long custTax = Math.round((double) priceAfterDiscount * modelOrder.getLocationTaxRate() / 100.0);
                totalPrice = totalPrice + custTax;
            }

            // Rounds the total to the nearest 100: a remainder above 49 rounds up, otherwise down.
            // 19602 leaves 2, so rounding is -2 and the total 19600; 12378 leaves 78, so rounding
            // is +22 and the total 12400.
            long sisaBagi100 = (totalPrice) % 100;
            HelperLog.d("[ControllerCart] [getTotalPrice] round " + sisaBagi100);

            long roundingValue = 0;
            if (sisaBagi100 > 49) {
                roundingValue = 100 - sisaBagi100;
                HelperLog.d("[ControllerCart] [getTotalPrice] round > 49 : " + roundingValue);
            } else {
                roundingValue = -1 * sisaBagi100;
            }
            // The breakdown appears only when there is a cart discount, a location tax or a
            // nonzero rounding; otherwise totalPrice stays the subtotal and only the Total line
            // follows.
            if (modelOrder.getCartDiscount() != 0 || modelOrder.getLocationTaxRate() > 0 || roundingValue != 0) {
                String line = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    line += "-";
                }
                printer.addText(line + "\r\n");
                String subTotalTitle = "Subtotal";

                String subTotalString = "Subtotal (" + HelperNumber.formatAccounting(subTotal);
                // Padding is counted against "Subtotal (" plus the amount, two characters more
                // than label and amount, and one space goes back before the amount, so the row is
                // one column short of the width unless the subtotal is negative. 42 columns and a
                // 9-character amount: 42 - 19 = 23 spaces, a 41-character row.
                for (int i = 0; i < printerSpec.getColumnWidth() - subTotalString.length() + ((subTotal < 0) ? 1 : 0); i++) {
                    subTotalTitle += " ";
                }

                subTotalTitle += " ";
                subTotalTitle += HelperNumber.formatAccounting(subTotal);
                subTotalTitle += "\r\n";

                printer.addText(subTotalTitle);

                if (modelOrder.getCartDiscount() > 0) {

                    String fillSpaceString = "Diskon (" + HelperNumber.format(modelOrder.getCartDiscount()) + ")";

                    double discountValue = 0.0;

                    // The discount is worked out again exactly as above so billDiscount matches
                    // the total; for a percent discount the label shows the percent instead of the
                    // amount.
                    if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH)
                        discountValue = modelOrder.getCartDiscount();
                    else {
                        discountValue = Math.round((subTotal * modelOrder.getCartDiscount()) / 100.0);
                        fillSpaceString = "Diskon (" + modelOrder.getCartDiscount() + "%)";
                    }
                    HelperLog.d("rama bill discount " + discountValue);
                    billDiscount = Math.round(discountValue);

                    int fillSpace = printerSpec.getColumnWidth() - fillSpaceString.length() - HelperNumber.format((double) billDiscount).length() - 2;
                    for (int i = 0; i < fillSpace; i++) {
                        fillSpaceString += " ";
                    }
                    fillSpaceString = fillSpaceString + "(" + HelperNumber.format((double) billDiscount) + ")";
                    fillSpaceString += "\r\n";
                    printer.addText(fillSpaceString);

                }

                // The totals are rebuilt from the subtotal: the discount is taken off, the
                // location tax is added into priceAfterTax, and the rounding worked out earlier is
                // added to give the printed total.
                long billDiscount2 = subTotal - billDiscount;

                totalPrice = billDiscount2;

                priceAfterTax = totalPrice;
                if (modelOrder.getLocationTaxRate() > 0) {
                    long custTax = Math.round((double) billDiscount2 * modelOrder.getLocationTaxRate() / 100.0);
                    priceAfterTax = priceAfterTax + custTax;

                    String fillText = HelperSetting.getLocationTaxName(mContext) + " (" + modelOrder.getLocationTaxRate() + mContext.getResources().getString(R.string.symbol_percent) + ")" + " ";
                    // Tax row: width minus label, amount and one; the label ends with the tax
                    // name, the rate and the percent symbol from resources.
                    int fillSpace = printerSpec.getColumnWidth() - fillText.length() - HelperNumber.formatAccounting(custTax).length() - 1;
                    for (int i = 0; i < fillSpace; i++) {
                        fillText += " ";
                    }

                    fillText += HelperNumber.formatAccounting(custTax);
                    fillText += "\r\n";
                    printer.addText(fillText);
                }
                //rounding bill

                if (roundingValue != 0) {
                    String fillText = "Pembulatan";
                    // A nonnegative rounding takes one more space away, the same one-column offset
                    // every positive amount row in this bill uses.
                    int fillSpace = printerSpec.getColumnWidth() - (fillText.length() + HelperNumber.formatAccounting(roundingValue).length());
                    if (roundingValue >= 0)
                        fillSpace -= 1;
                    for (int sp = 0; sp < fillSpace; sp++) {
                        fillText += " ";
                    }
                    fillText += HelperNumber.formatAccounting(roundingValue);
                    fillText += "\r\n";
                    printer.addText(fillText);
                }

                totalPrice = priceAfterTax + roundingValue;
            }

            String line = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                line += "-";
            }
            printer.addText(line + "\r\n");


            String totalTitle = "Total";
            // The Total row formats with HelperNumber.format rather than formatAccounting, padding
            // to width minus label, amount and one.
            int fillSpace = (printerSpec.getColumnWidth() - (totalTitle.length() + HelperNumber.format((double) totalPrice).length() + 1));
            for (int i = 0; i < fillSpace; i++) {
                totalTitle += " ";
            }

            totalTitle += HelperNumber.format((double) totalPrice);
            totalTitle += "\r\n\r\n";

            printer.addText(totalTitle);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        currentTemplate = "";

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);
            // The UNPAID marker comes from a string resource and is centered under the totals.
            currentTemplate = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **" + "\r\n\r\n";
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addTextAlign", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addText(currentTemplate);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addText", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        try {
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addCut", mContext);
            HelperLog.d("[HelperPrinterEpson] [createBillData] return false");
            return false;
        }

        // Set only after the cut is buffered, so startPrinting sends the buffer only for a bill
        // built to the end.
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createBillData] return true");

        return true;
    }

    /**
     * Adds only a drawer pulse, with no text or cut. An Epos2Exception from addPulse only prints
     * its stack trace, and the method still sets isPrint and returns true, so the buffer is sent
     * anyway; any other exception is reported and returns false.
     */
    private boolean createKickDrawerTrigger(Printer printer, PrinterSpec printerSpec) {
        if (printer == null) {
            return false;
        }

        try {
            // -2 leaves drawer pin and pulse width at the printer defaults
            printer.addPulse(-2, -2);
        } catch (Epos2Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "addPulse", mContext);
            return false;
        }
        isPrint = true;
        return true;
    }

    /**
     * Builds one kitchen slip listing every printable item of the order, with a bracketed heading
     * before the first delete item, the first subtract or modifier-change item and the first add
     * item with a revision above 0. printerName is printed as the title. An item is printable when
     * its type is not discount and isProductPrint accepts it for printerType and productIds. When
     * no item is printable, or nothing is new and alwaysPrint is false, it resets printerType's
     * state with HelperPrinter.setState and returns false.
     */
    private boolean createKitchenAllData(String tag, HelperPrinter.PRINTER_TYPE printerType, int orderId, String table,
                                         Set<String> productIds, String printerName, boolean alwaysPrint,
                                         Printer printer, PrinterSpec spec) {
        HelperLog.d("[HelperPrinterEpson] [createKitchenData] printerType: " + printerType + ", orderId: " + orderId + ", table: " + table);

        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] mPrinterNull");
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        ControllerItem controllerItem = new ControllerItem(mContext);

        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        List<ModelItem> modelItems = controllerItem.getItemsForKitchenByOrderId(orderId);
        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] AFTER CONTROLLER PRODUCT");

        boolean hasPrintableItem = false;
        // Stops at the first printable item; if there is none the slip is skipped before any
        // command is added.
        for (ModelItem modelItem : modelItems) {
            if(!modelItem.getType().equals("discount")) {
                if (controllerProduct.isProductPrint(String.valueOf(modelItem.getProductId()), printerType, productIds)) {
                    hasPrintableItem = true;
                    HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint true");
                    break;
                }
            }
        }

        if (!hasPrintableItem) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint false");

            HelperPrinter.setState(printerType, 0);

            return false;
        }

        // This first checkNewOrder call only writes a log line; the same check is repeated below
        // to decide.
        if (!checkNewOrder(modelItems, controllerProduct, printerType, productIds)) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] checkneworder false");
        }

        // alwaysPrint carries the job's fromHistory flag and prints the slip even when
        // checkNewOrder finds no new, changed or removed items.
        if (alwaysPrint || checkNewOrder(modelItems, controllerProduct, printerType, productIds)) {
            String method = "";
            try{
                method = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);

                method = "addText";
                printer.addText(printerName + "\r\n\r\n");

                method = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);

                String data = "";
                data += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";
                data += "No. order: " + order.getOrder_number() + "\r\n";

                if (!TextUtils.isEmpty(table)) {
                    data += "No. meja: " + table + "\r\n";
                }

                // Kitchen headers resolve the operator with operatorNameByIdV1 and the numeric id,
                // while receipts use operatorName with its string form.
                data += "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";

                if (order.getCustomerId() != 0) {
                    ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                    ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                    if (modelCustomer != null) {
                        data += "Pelanggan: " + modelCustomer.getName() + "\r\n";
                    }
                } else if(order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    data += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }

                for (int i = 0; i < spec.getColumnWidth(); i++) {
                    data += "=";
                }

                data += "\r\n";

                method = "addText";
                printer.addText(data);

                // The flags make each heading appear once. delete gets [BATAL] once; subtract and
                // the three modifier statuses share one flag, so only the first of them gets its
                // heading; an add item with revision above 0 gets [TAMBAH] once.
                int lastRevision = 0;
                boolean newlineCancel = false;
                boolean newlineSubtract = false;
                boolean newlineAdd = false;
                for (int i = 0; i < modelItems.size(); i++) {
                    ModelItem item = modelItems.get(i);
                    if(!item.getType().equals("discount")) {
                        if (controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, productIds)) {
                            String title = item.getTitle();
                            double qty = item.getQty();
                            String text = "";
                            // Old items are grouped by revision: a dashed line goes before an old
                            // item whose revision is above 0 and above that of the last printed
                            // item. For old items of revisions 1, 1 and 2, lines appear before the
                            // first and the third.
                            if (item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > lastRevision) {
                                String separator = "";
                                for (int j = 0; j < spec.getColumnWidth(); j++) {
                                    separator += "-";
                                }
                                separator += "\r\n";
                                text += separator;
                            } else if (item.getStatus().equals("delete") && !newlineCancel) {
                                String separator = "";
                                for (int j = 0; j < spec.getColumnWidth(); j++) {
                                    separator += "-";
                                }
                                separator += "\r\n";
                                text += separator;
                                text += "[BATAL]\r\n";
                                newlineCancel = true;
                            } else if (item.getStatus().equals("subtract") && !newlineSubtract) {
                                // After a [BATAL] section a blank line introduces the next
                                // heading; without one, a full dashed line does.
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[KURANG]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("subtract_change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[KURANG & UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("add_change_modifier") && !newlineSubtract) {
                                if(newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[TAMBAH & UBAH MODIFIER]\r\n";
                                newlineSubtract = true;
                            } else if (item.getStatus().equals("add") && item.getRevision() > 0 && !newlineAdd) {
                                // [TAMBAH] follows a blank line when any earlier section was
                                // opened, otherwise a dashed line.
                                if(newlineSubtract || newlineCancel) {
                                    text += "\r\n";
                                } else {
                                    String separator = "";
                                    for (int j = 0; j < spec.getColumnWidth(); j++) {
                                        separator += "-";
                                    }
                                    separator += "\r\n";
                                    text += separator;
                                }
                                text += "[TAMBAH]\r\n";
                                newlineAdd = true;
                            }

                            // Unlike createKitchenData, every printable item is listed here
                            // whatever its status, each followed by its modifiers and any note.
                            text += title + " x " + HelperNumber.format(qty) + "\r\n";
                            List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(item.getId());
                            for (ModelModifier modifier : modifiers) {
                                text += "+ " + modifier.getDisplayName() + "\r\n";
                            }

                            if (item.getNote() != null && item.getNote().length() > 0) {
                                text = text + "* " + item.getNote() + "\r\n";
                            }

                            method = "addText";
                            // Each item block is added to the buffer on its own, so a failing item
                            // leaves the earlier blocks buffered.
                            printer.addText(text);

                            lastRevision = item.getRevision();
                        }
                    }
                }

                String separator = "";
                for (int j = 0; j < spec.getColumnWidth(); j++) {
                    separator += "=";
                }

                separator += "\r\n\r\n";

                method = "addText";
                printer.addText(separator);

                method = "addCut";
                printer.addCut(Printer.CUT_FEED);

                controllerModifier.close();

                isPrint = true;

                HelperLog.d("[HelperPrinterEpson] [createKitchenData] return true");

                return true;
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[HelperPrinterEpson] [createKitchenData] return false");
                return false;
            }
        }

        // Reached when alwaysPrint is false and checkNewOrder finds nothing to print.
        HelperPrinter.setState(printerType, 0);

        return false;
    }

    /*
     * Method to send data to printer
     */
    private boolean createKitchenAndReceiptData(int order_id, String table, int whichKitchen, int countReceipt) {
        // Builds countReceipt copies of a paid receipt on the static mPrinter with mPrinterSpec;
        // whichKitchen is only logged and no kitchen slip is added. Each copy has logo, location
        // header, order details, items with modifiers and discounts, subtotal, cart discount and
        // location tax, the stored payment total, payment and change, total discount and tax paid,
        // note, description, PAID and copy markers, and a cut.
        HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] order_id: "+order_id+", table: "+table+", whichKitchen: "+whichKitchen+", countReceipt: "+countReceipt);

        // Depends on the static printer and spec only; mapPrinter is not consulted.
        if (mPrinter == null) {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder modelOrder = controllerOrder.getOrderById(order_id);
        List<ModelItem> modelItems = controllerItem.getItemsForKitchenByOrderId(order_id);

        int countPrintReceipt = countReceipt;

        // Copy 0 is the original; later copies carry a copy marker with their index and get no
        // drawer pulse.
        for (int i = 0; i < countPrintReceipt; i++) {
            printReceiptLogo(mPrinter, mPrinterSpec);
            String method = "";
            try {
                // Print header ---------------------------------------------------------------------------------------------------------------
                method = "addTextAlign";
                mPrinter.addTextAlign(1); // center

                // location name
                String textHeader = HelperSetting.getLocationName(mContext) + "\r\n";

                // alamat 1
                String alamat1 = HelperSetting.getLocationAddress1(mContext);
                if (!TextUtils.isEmpty(alamat1)) {
                    textHeader += alamat1 + "\r\n";
                }

                // alamat 2
                String alamat2 = HelperSetting.getLocationAddress2(mContext);
                if (!TextUtils.isEmpty(alamat2)) {
                    textHeader += alamat2 + "\r\n";
                }

                // kota
                String city = HelperSetting.getLocationCity(mContext);
                if (!TextUtils.isEmpty(city)) {
                    textHeader += city + "\r\n";
                }

                // phone 1
                String phone1 = HelperSetting.getLocationPhone1(mContext);
                if (!TextUtils.isEmpty(phone1)) {
                    textHeader += phone1 + "\r\n";
                }

                // phone 2
                String phone2 = HelperSetting.getLocationPhone2(mContext);
                if (!TextUtils.isEmpty(phone2)) {
                    textHeader += phone2 + "\r\n";
                }
                textHeader += "\r\n";
                method = "addText";
                mPrinter.addText(textHeader);
                // ----------------------------------------------------------------------------------------------------------------------------

                // Print body --------------------------------------------------------------------------------------------------------------------
                String textBody = "";
                method = "addTextAlign";
                mPrinter.addTextAlign(0); // left

                // invoice number receipt
                if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
                    textBody += "No. order: " + modelOrder.getOrder_number() + "\r\n";
                }

                if (!TextUtils.isEmpty(modelOrder.getReceiptCode())) {
                    textBody += "Kode struk: " + modelOrder.getReceiptCode() + "\r\n"; // kode struk
                }

                // table number
                if (!TextUtils.isEmpty(table)) {
                    textBody += "No. meja: " + table + "\r\n";
                }

                // date
                textBody += "Tanggal: " + HelperDate.formatString(new Date(modelOrder.getTimestamp())) + "\r\n";

                // operator
                textBody += "Kasir: " + utilsOperator.operatorName(String.valueOf(modelOrder.getOperatorId())) + "\r\n";

                // Only a linked customer is printed; unlike the bill, a free-text customer name
                // with id 0 does not appear.
                if (modelOrder.getCustomerId() != 0){
                    ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                    ModelCustomer modelCustomer = controllerCustomer.getCustomerByServerId(modelOrder.getCustomerId());
                    if (modelCustomer != null){
                        textBody += "Pelanggan: "+modelCustomer.getName()+"\r\n";
                    }
                }

                for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                    textBody += "-";
                }
                textBody += "\r\n";
                method = "addText";
                mPrinter.addText(textBody);

                // Items -------------------------------------------------------------------

                String itemText;
                String modifierPriceText;
                int spaceLength;
                int spaceLength2;
                int line1Length;
                double itemPrice;
                double itemDiscount;
                double itemPriceItem;
                double itemDiscountItem;
                double itemPriceModifier;
                double itemDiscountModifier;

                for (int j = 0; j < modelItems.size(); j++) {
                    ModelItem modelItem = modelItems.get(j);

                    itemText = modelItem.getTitle();

                    double price = modelItem.getPrice();
                    // Per-unit tax-included price and per-unit discount, as on the bill; totals
                    // are rounded after multiplying by quantity.
                    itemPriceItem = price + Math.round(modelItem.getTax() * price / 100.0);
                    itemDiscountItem = modelItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? modelItem.getDiscount() : Math.round(modelItem.getDiscount() / 100.0 * itemPriceItem);

                    double qty = modelItem.getQty();
                    itemPrice = Math.round(itemPriceItem * qty);
                    itemDiscount = Math.round(itemDiscountItem * qty);

                    // jika ada modifier
                    List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(modelItem.getId());
                    for (ModelModifier modifier : modifiers) {
                        double modifierPrice = modifier.getPrice();
                        itemPriceModifier = modifierPrice + Math.round(modelItem.getTax() * modifierPrice / 100.0);
                        // Only a percent discount reaches modifiers; with a fixed discount their
                        // discount is 0.
                        itemDiscountModifier = modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT ? Math.round(modelItem.getDiscount() / 100.0 * itemPriceModifier) : 0;

                        itemPrice += Math.round(itemPriceModifier * modelItem.getQty());
                        itemDiscount += Math.round(itemDiscountModifier * modelItem.getQty());
                    }

                    long itemPricePerItem = Math.round(itemPriceItem);
                    long itemPriceByQty = Math.round(itemPrice);
                    long itemDiscountByQty = Math.round(itemDiscount);

                    // wrap the title into rows that leave room for the price
                    final String priceWithMathRound = HelperNumber.formatAccounting(itemPriceByQty);
                    // With 48 columns and a 7-character price string, the title gets 39 characters
                    // per row.
                    line1Length = mPrinterSpec.getColumnWidth() - priceWithMathRound.length() - 2;
                    if (itemPriceByQty < 0) {
                        line1Length++;
                    }

                    String line1Text = "";
                    String lastLineText;
                    int lastPosition = 0;
                    // Unlike the bill's loop, this one stops after the last title row and the
                    // quantity and price are added afterwards, using lastLineText.
                    while (true) {
                        if (lastPosition > 0) {
                            line1Text += "\r\n";
                        }

                        int nextPosition = lastPosition + line1Length;
                        lastLineText = itemText.substring(lastPosition, nextPosition > itemText.length() ? itemText.length() : nextPosition);
                        line1Text += lastLineText;

                        if (nextPosition >= itemText.length()) {
                            break;
                        }
                        lastPosition = nextPosition;
                    }

                    String quantity = " x " + HelperNumber.format(qty);
                    // With 48 columns, a 7-character price, a 4-character quantity text and a
                    // 10-character last row: 48 - 7 - 4 - 1 - 10 = 26 spaces, a 47-character row.
                    spaceLength = mPrinterSpec.getColumnWidth() - priceWithMathRound.length() - quantity.length() - 1;
                    // quantity does not fit behind the last title row: put it on its own row
                    if (lastLineText.length() + quantity.length() > line1Length) {
                        line1Text += "\r\n";
                    } else {
                        spaceLength -= lastLineText.length();
                    }

                    line1Text += quantity;
                    if (itemPriceByQty < 0) spaceLength = spaceLength + 1;

                    for (int sl = 0; sl < spaceLength; sl++) {
                        line1Text += " ";
                    }

                    line1Text += priceWithMathRound;
                    line1Text += "\r\n";

                    method = "addText";
                    mPrinter.addText(line1Text);

                    if (modifiers.size() > 0) {
                        // modifier harga
                        modifierPriceText = "+ Harga" + " (" + HelperNumber.format(itemPricePerItem) + ")\r\n";
                        mPrinter.addText(modifierPriceText);
                    }

                    // modifier
                    for (ModelModifier modifier : modifiers) {
                        double modifierTaxUnit = Math.round(modifier.getPrice() * modelItem.getTax() / 100.0);
                        long itemModifierPrice = Math.round(modifier.getPrice() + modifierTaxUnit);
                        String modifierText = "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(itemModifierPrice) + ")\r\n";
                        mPrinter.addText(modifierText);
                    }

                    // jika ada diskon
                    if (itemDiscountByQty != 0) {
                        String diskon;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                            diskon = "- Diskon (" + HelperNumber.format(modelItem.getDiscount()) + ")";
                        } else {
                            diskon = "- Diskon (" + HelperNumber.format(modelItem.getDiscount()) + "%)";
                        }

                        // The discount is shown as a negated accounting amount; a shown amount
                        // that is not negative takes one more space off, while the usual positive
                        // discount shows negative and keeps it.
                        spaceLength2 = mPrinterSpec.getColumnWidth() - diskon.length() - HelperNumber.formatAccounting(itemDiscountByQty * -1).length();
                        if (itemDiscountByQty * -1 >= 0) {
                            spaceLength2--;
                        }
                        for (int m = 0; m < spaceLength2; m++) {
                            diskon += " ";
                        }
                        diskon += HelperNumber.formatAccounting(itemDiscountByQty * -1) + "\r\n";
                        mPrinter.addText(diskon);
                    }
                }
                // ---------------------------------------------------------------------------------------------------------------------

                //Total Diskon, tax terbayar dan hitungan lainnya ###################################################
                long totalDiskon = 0;
                // Second pass for the summary lines: totalDpp sums prices after discount without
                // tax, totalPajakAkhir the tax after discount, and totalDiskon the discounts
                // including the part taken off the tax.
                long totalDpp = 0;
                long totalPajakAkhir = 0;

                for (ModelItem modelItem : modelItems) {

                    ModelCart.DiscountUnit discountUnit = modelItem.getDiscountUnit();

                    // discount from price
                    double discountFromPrice = discountUnit == ModelCart.DiscountUnit.RUPIAH
                            ? Math.round(modelItem.getDiscount())
                            : Math.round(modelItem.getPrice() * modelItem.getDiscount() / 100.0);
                    double priceWithDiscount = modelItem.getPrice() - discountFromPrice;

                    // tax from price
                    double taxFromPrice = Math.round(modelItem.getPrice() * modelItem.getTax() / 100.0);

                    double priceWithTax;
                    if (discountUnit == ModelCart.DiscountUnit.RUPIAH) {
                        // tax is taken out of the discounted price including tax
                        double priceAfterDiscount = modelItem.getPrice() + taxFromPrice - modelItem.getDiscount();
                        // Price 10000, tax 10, fixed discount 1100: 11000 - 1100 leaves 9900, of
                        // which round(9900 / 110 × 100) = 9000 is the price without tax, so the
                        // tax is 900.
                        priceWithTax = priceAfterDiscount - Math.round(priceAfterDiscount / (modelItem.getTax() + 100L) * 100.0);
                    } else {
                        // Percent discount: tax is charged on the discounted price, so 10 percent
                        // off 10000 leaves 9000 and tax 900.
                        priceWithTax = Math.round(modelItem.getTax() * priceWithDiscount / 100.0);
                    }

                    // For percent discounts the tax reduction (10 percent of the 1000 tax, 100) is
                    // counted as discount too, so totalDiskon covers both parts.
                    double discountFromTaxFromPrice = discountUnit == ModelCart.DiscountUnit.PERCENT
                            ? Math.round(taxFromPrice * modelItem.getDiscount() / 100.0) : 0.0;

                    double itemDiscountTotal = Math.round((discountFromPrice + discountFromTaxFromPrice) * modelItem.getQty());
                    double itemDpp = Math.round(priceWithDiscount * modelItem.getQty());
                    double itemTax = Math.round(priceWithTax * modelItem.getQty());

                    // jika ada modifier
                    for (ModelModifier modifier : controllerModifier.getModifiersByItemId(modelItem.getId())) {
                        double modDiscount = 0;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                            modDiscount = Math.round(modifier.getPrice() * modelItem.getDiscount() / 100.0);

                        double modPriceDisc = modifier.getPrice() - modDiscount;
                        double modTax = Math.round(modifier.getPrice() * modelItem.getTax() / 100.0);
                        double modPriceTax = Math.round(modelItem.getTax() * modPriceDisc / 100.0);

                        double modPriceTaxDisc = 0;
                        if (modelItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                            modPriceTaxDisc = Math.round(modTax * modelItem.getDiscount() / 100.0);

                        HelperLog.d("modifierDiscount: " + modDiscount);
                        HelperLog.d("modifierTaxDiscount: " + modPriceTaxDisc);

                        itemDiscountTotal = Math.round(Math.round((modDiscount + modPriceTaxDisc) * modelItem.getQty()) + itemDiscountTotal);
                        itemDpp = Math.round(itemDpp + Math.round(modPriceDisc * modelItem.getQty()));
                        itemTax = Math.round(Math.round(modPriceTax * modelItem.getQty()) + itemTax);
                        HelperLog.d("itemDiscount: " + itemDiscountTotal);
                    }

                    totalDiskon += Math.round(itemDiscountTotal);
                    HelperLog.d("discountTotal: " + totalDiskon);
                    totalDpp += Math.round(itemDpp);
                    totalPajakAkhir += Math.round(itemTax);
                }
                // ##########################################################################################

                // Print Subtotal -------------------------------------------------------------------------------------------------------------------
                long totalPajak = 0;

                int locationTaxRate = modelOrder.getLocationTaxRate();

                // The subtotal, cart discount and tax rows appear only when a cart discount or a
                // location tax exists.
                if (modelOrder.getCartDiscount() != 0 || locationTaxRate > 0) {

                    // garis bawah
                    textBody = "";
                    for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                        textBody += "-";
                    }
                    textBody += "\r\n";
                    mPrinter.addText(textBody);

                    // subtotal saja tanpa diskon cart / tax lokasi
                    long orderPrice = totalDpp + totalPajakAkhir;
                    // Subtotal before the cart discount is net price plus item tax: with the
                    // numbers above and qty 2, 18000 + 1800 = 19800.
                    HelperLog.d("tester Helperprinterepson orderPrice : " + orderPrice);
                    String subtotal = "Subtotal";
                    String newTotal = "Subtotal (" + HelperNumber.formatAccounting(orderPrice);
                    spaceLength = mPrinterSpec.getColumnWidth() - newTotal.length() + (orderPrice < 0 ? 1 : 0);

                    for (int a = 0; a < spaceLength; a++) {
                        subtotal += " ";
                    }
                    subtotal += " " + HelperNumber.formatAccounting(orderPrice) + "\r\n";
                    mPrinter.addText(subtotal);

                    double totalCartDiscount = 0;
                    String cartDiscountText = "";

                    // jika ada diskon modelOrder
                    if (modelOrder.getCartDiscount() != 0) {
                        // jika rupiah
                        if (modelOrder.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                            totalCartDiscount = modelOrder.getCartDiscount();
                            cartDiscountText = "Diskon (" + HelperNumber.format(modelOrder.getCartDiscount()) + ")";
                        }
                        // jika percentage
                        else {
                            HelperLog.d("tester receipt discount " + (modelOrder.getCartDiscount() * orderPrice) / 100.0);
                            // A percent cart discount is taken from this subtotal: 10 percent of
                            // 19800 is 1980.
                            totalCartDiscount = Math.round((orderPrice * modelOrder.getCartDiscount()) / 100.0);
                            cartDiscountText = "Diskon (" + modelOrder.getCartDiscount() + "%)";
                        }

                        spaceLength = mPrinterSpec.getColumnWidth() - cartDiscountText.length() - HelperNumber.formatAccounting(-1 * totalCartDiscount).length();
                        if (-1 * totalCartDiscount >= 0) {
                            spaceLength--;
                        }

                        for (int b = 0; b < spaceLength; b++) {
                            cartDiscountText += " ";
                        }
                        cartDiscountText += HelperNumber.formatAccounting(-1 * totalCartDiscount) + "\r\n";
                        mPrinter.addText(cartDiscountText);
                    }

                    // The cart discount joins totalDiskon, so the Total Diskon line covers item
                    // and cart discounts.
                    totalDiskon += totalCartDiscount;

                    // total dengan discount cart (diskon global)
                    long totalWithCartDiscount = (long) (orderPrice - totalCartDiscount);

                    // Pajak per lokasi
                    if (locationTaxRate > 0) {
                        // Location tax on the amount after the cart discount: (19800 - 1980) at 10
                        // percent is 1782.
                        totalPajak = Math.round(((double) totalWithCartDiscount * locationTaxRate) / 100.0);

                        String textTax = HelperSetting.getLocationTaxName(mContext) + " (" + locationTaxRate + mContext.getResources().getString(R.string.symbol_percent) + ") ";
                        spaceLength = mPrinterSpec.getColumnWidth() - textTax.length() - HelperNumber.formatAccounting(totalPajak).length();
                        if (totalPajak >= 0) {
                            spaceLength--;
                        }

                        for (int a = 0; a < spaceLength; a++) {
                            textTax += " ";
                        }
                        textTax += HelperNumber.formatAccounting(totalPajak) + "\r\n";
                        mPrinter.addText(textTax);
                    } else {
                        totalPajak = 0;
                    }

                }
                // ----------------------------------------------------------------------------------------------------------------------------------

                // garis bawah
                textBody = "";
                for (int c = 0; c < mPrinterSpec.getColumnWidth(); c++) {
                    textBody += "-";
                }
                textBody += "\r\n";
                mPrinter.addText(textBody);

                // Print Total, Tipe Pembayaran dan Selisih Bayar -----------------------------------------------------------------------------------

                // pajak terbayar: pajak item + pajak lokasi
                long totalPajakTerbayar = totalPajakAkhir + totalPajak;
                // Tax paid is item tax plus location tax; with the numbers above, 1800 + 1782 =
                // 3582.
                String textTotal = "Total";
                // The Total row prints the payment stored on the order, not any amount computed
                // above.
                spaceLength = mPrinterSpec.getColumnWidth() - ("Total").length() - HelperNumber.formatAccounting(modelOrder.getPayment()).length() + (modelOrder.getPayment() < 0 ? 0 : -1);
                for (int e = 0; e < spaceLength; e++) {
                    textTotal += " ";
                }
                textTotal += HelperNumber.formatAccounting(modelOrder.getPayment()) + "\r\n\r\n";
                mPrinter.addText(textTotal);

                // Tipe pembayaran
                String paymentType;
                String paymentText;
                long paymentTotal;

                // Payment types are compared exactly: the uppercase card type here and the
                // lowercase one in createReceiptData match different stored values. Any unlisted
                // value prints as cash, Tunai, with the order's cash amount.
                switch (modelOrder.getPaymentType()) {
                    case "pay-up":
                        paymentType = "Pay-Up";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getPayment();
                        break;
                    case "card":
                        paymentType = "Kartu";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCard();
                        break;
                    case "KARTUKU":
                        paymentType = "Kartuku";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCard();
                        break;
                    default:
                        paymentType = "Tunai";
                        paymentText = paymentType;
                        paymentTotal = modelOrder.getCash();
                        break;
                }

                String selisihText = paymentText;
                String selisihTextTotal = HelperNumber.formatAccounting(paymentTotal);
                spaceLength = mPrinterSpec.getColumnWidth() - (paymentText).length() - selisihTextTotal.length();
                if (paymentTotal >= 0) {
                    spaceLength--;
                }

                for (int f = 0; f < spaceLength; f++) {
                    selisihText += " ";
                }
                selisihText += selisihTextTotal + "\r\n";
                mPrinter.addText(selisihText);

                selisihText = "Kembali";
                selisihTextTotal = HelperNumber.formatAccounting(modelOrder.getChange());
                spaceLength = mPrinterSpec.getColumnWidth() - selisihText.length() - selisihTextTotal.length();

                // As on every amount row here, a nonnegative amount shortens the padding by one
                // column.
                if (modelOrder.getChange() >= 0) {
                    spaceLength--;
                }

                for (int f = 0; f < spaceLength; f++) {
                    selisihText += " ";
                }
                selisihText += selisihTextTotal + "\r\n\r\n";
                mPrinter.addText(selisihText);
                // --------------------------------------------------------------------------------------------------------------------------------

                // Print  Diskon / Total Diskon
                boolean printenterdone = false;
                // printenterdone adds one blank line after the summary only if Total Diskon or
                // Pajak Terbayar was printed.
                if (totalDiskon != 0) {
                    long totalDiskonPrinted = totalDiskon * -1;
                    String textDiscount = "Total Diskon";
                    spaceLength = mPrinterSpec.getColumnWidth() - (textDiscount).length() - HelperNumber.formatAccounting(totalDiskonPrinted).length() + (totalDiskonPrinted < 0 ? 0 : -1);
                    for (int e = 0; e < spaceLength; e++) {
                        textDiscount += " ";
                    }
                    textDiscount += HelperNumber.formatAccounting(totalDiskonPrinted) + "\r\n";
                    mPrinter.addText(textDiscount);
                    printenterdone = true;
                }
                // print pajak terbayar
                if (totalPajakAkhir != 0 && totalPajakTerbayar != 0) {
                    // Tax paid is printed only when item tax is nonzero; a location tax alone does
                    // not produce the line.
                    String textPajakTerbayar = "Pajak Terbayar";
                    spaceLength = mPrinterSpec.getColumnWidth() - (textPajakTerbayar).length() - HelperNumber.formatAccounting(totalPajakTerbayar).length() + (totalPajakTerbayar < 0 ? 0 : -1);
                    for (int e = 0; e < spaceLength; e++) {
                        textPajakTerbayar += " ";
                    }
                    textPajakTerbayar += HelperNumber.formatAccounting(totalPajakTerbayar) + "\r\n";
                    mPrinter.addText(textPajakTerbayar);

                    printenterdone = true;
                }
                if (printenterdone) mPrinter.addText("\r\n");


                method = "addTextAlign";
                mPrinter.addTextAlign(1); // center

                // Print note ------------------------------------------------------------------------------------------------------------------------
                String note = modelOrder.getNote();
                if (!TextUtils.isEmpty(note)) {
                    note += "\r\n\r\n";
                    method = "addText";
                    mPrinter.addText(note);
                }


                // description
                String description;
                if (!TextUtils.isEmpty((description = HelperSetting.getLocationDesc(mContext)))) {
                    description += "\r\n\r\n";
                    method = "addText";
                    mPrinter.addText(description);
                }

                // bayar
                String paidText = "** " + mContext.getResources().getString(R.string.paid_uc) + " **";
                paidText += "\r\n\r\n";
                method = "addText";
                mPrinter.addText(paidText);

                // salinan
                if (i > 0) {
                    // Copies after the first are marked with their index: the third copy (i = 2)
                    // prints copy 2.
                    String reprint = "** " + mContext.getResources().getString(R.string.copy_uc) + " " + i + " **";
                    reprint += "\r\n\r\n";
                    mPrinter.addText(reprint);
                }
                // Print last line -------------------------------------------------------------------------------------------------------------------
                method = "addCut";
                mPrinter.addCut(1); // cut with feed

                // open the cash drawer only for the first receipt
                if (i == 0) {
                    method = "addPulse";
                    mPrinter.addPulse(-2, -2); // default drawer and pulse
                }
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, method, mContext);
                HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] return false");
                return false;
            }
        }
        controllerModifier.close();
        HelperLog.d("[HelperPrinterEpson] [createKitchenAndReceiptData] return true");
        return true;
    }

    /**
     * Builds one kitchen page: title, a [PERUBAHAN] marker or blank line, the date, order, table,
     * operator and customer header, then the printable items, with headings for changed items. It
     * returns false and resets the state of printer_type when nothing is printable or, without
     * isForce, nothing is new. The local isPrint shadows the field, which is set only at the end.
     */
    private boolean createKitchenData(String tag, HelperPrinter.PRINTER_TYPE printer_type, int order_id, String table, Set<String> chosenCategories, String strTitle, boolean isForce, Printer mPrinter, PrinterSpec receiptSpec) {

        boolean isAdd;
        boolean isSubtract;
        boolean isDeleted;
        boolean isPrint = false;

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] printerType: " + printer_type + ", order_id: " + order_id + ", table: " + table);

        if (mPrinter == null) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] mPrinterNull");
            return false;
        }

        // Size and font commands go into the buffer first.
        setDefaultPrinterInit(mPrinter);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(order_id);

        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] AFTER CONTROLLER PRODUCT");
        for (ModelItem value : items) {

            if (!value.getType().equals("discount") &&
                    controllerProduct.isProductPrint(String.valueOf(value.getProductId()), printer_type, chosenCategories)) {
                HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint true");
                isPrint = true;
                break;
            }
        }

        if (!isPrint) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] isPrint false");
            HelperPrinter.setState(printer_type, 0);
            return false;
        }

        // Only logs; the deciding check is repeated below.
        if (!checkNewOrder(items, controllerProduct, printer_type, chosenCategories)) {
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] checkneworder false");
        }

        // isForce is the job's fromHistory flag, so a page from history prints even with nothing
        // new.
        if (!isForce && !checkNewOrder(items, controllerProduct, printer_type, chosenCategories)) {
            HelperPrinter.setState(printer_type, 0);
            return false;
        }

        String textData = "";
        // printer command reported when printing fails
        String method = "addTextAlign";

        try {
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            // From the date onward the body is collected in textData and sent only after the
            // [PERUBAHAN] or blank line, so that marker prints above the date.
            textData = "";
            textData += strTitle + "\r\n\r\n";
            method = "addText";
            mPrinter.addText(textData);

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            textData = "";
            textData += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";
            textData += "No. order: " + order.getOrder_number() + "\r\n";
            if (!TextUtils.isEmpty(table)) {
                textData += "No. meja: " + table + "\r\n";
            }
            textData += "Operator: " + utilsOperator.operatorNameByIdV1(order.getOperatorId()) + "\r\n";

            if (order.getCustomerId() == 0) {
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }
            } else {
                ModelCustomer customer = new ControllerCustomer(mContext).getCustomerByServerId(order.getCustomerId());
                if (customer != null) {
                    textData += "Pelanggan: " + customer.getName() + "\r\n";
                }
            }
            for (int m = 0; m < receiptSpec.getColumnWidth(); m++) {
                textData += "=";
            }
            textData += "\r\n";

            // Heading flags as in createKitchenAllData, but headings here end with a bare newline
            // and no dashed lines separate the sections.
            isAdd = false;
            isSubtract = false;
            isDeleted = false;
            for (int i = 0; i < items.size(); i++) {
                ModelItem value = items.get(i);
                if (!value.getType().equals("discount") &&
                        controllerProduct.isProductPrint(String.valueOf(value.getProductId()), printer_type, chosenCategories)) {
                    String itemName = value.getTitle();
                    double itemQty = value.getQty();

                    // For items old, add (revision 1), old: the first old item is left out, the
                    // add item gets [TAMBAH], and the last old item is listed because a section
                    // has started by then.
                    if (value.getStatus().equals("delete") && !isDeleted) {
                        textData += "[BATAL]\n";
                        isDeleted = true;
                    } else if (value.getStatus().equals("subtract") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[KURANG]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("subtract_change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[KURANG & UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else if (value.getStatus().equals("add_change_modifier") && !isSubtract) {
                        if (isDeleted) {
                            textData += "\r\n";
                        }
                        textData += "[TAMBAH & UBAH MODIFIER]\n";
                        isSubtract = true;
                    } else {
                        if (value.getStatus().equals("add") && (value.getRevision() > 0) && !isAdd) {
                            if (isSubtract || isDeleted) {
                                textData += "\r\n";
                            }
                            textData += "[TAMBAH]\n";
                            isAdd = true;
                        }
                    }

                    // unchanged items are listed only once a change section has started
                    if (!value.getStatus().equals("old") || isAdd || isSubtract || isDeleted) {
                        textData += itemName + " x " + HelperNumber.format(itemQty) + "\r\n";
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(value.getId());
                        for (ModelModifier modifier : modifiers) {
                            textData += "+ " + modifier.getDisplayName() + "\n";
                        }

                        if (value.getNote() != null && value.getNote().length() > 0) {
                            textData += "* " + value.getNote() + "\n";
                        }
                    }
                }
            }

            for (int m = 0; m < receiptSpec.getColumnWidth(); m++) {
                textData += "=";
            }
            textData += "\r\n\r\n";

            // Any heading marks the page as a change with a centered [PERUBAHAN] line; otherwise a
            // blank line takes its place.
            if (isAdd || isSubtract || isDeleted) {
                method = "addTextAlign";
                mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                method = "addText";
                mPrinter.addText("[PERUBAHAN]\r\n");
            } else {
                method = "addText";
                mPrinter.addText("\r\n");
            }

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            method = "addText";
            mPrinter.addText(textData);

            method = "addCut";
            mPrinter.addCut(Printer.CUT_FEED);

        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createKitchenData] return false");
            return false;
        }

        controllerModifier.close();

        // Sets the field, not the local flag of the same name, so startPrinting sends the buffer.
        this.isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createKitchenData] return true");
        return true;
    }

    /**
     * Builds one label per unit of each printable, new item and sends them in one sendData call
     * after the last label. It returns the number of labels this call counted, which printLabel
     * sums and passes back in as showTimeout; it returns 0 when the printer is null or no item
     * qualifies. An exception is reported and the count is still returned.
     */
    private int createLabelData(String tag, int order_id, String table, Set<String> chosenCategories, Printer mPrinter, PrinterSpec receiptSpec, int showTimeout, boolean isForce) {

        HelperLog.d("[HelperPrinterEpson] [createLabelData] order_id: " + order_id + ", table: " + table);

        HelperLog.d("[HelperPrinterEpson] [createLabelData] sendData");

        // Label separators are four characters shorter than the column width: 44 dashes on a
        // 48-column model.
        int border = receiptSpec.getColumnWidth() - 4;

        if (mPrinter == null) {
            return 0;
        }

        // Clears the buffer before building, so commands left unsent on this printer are dropped.
        mPrinter.clearCommandBuffer();

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(order_id);

        List<ModelItem> items = controllerItem.getItemsForKitchenByOrderId(order_id);
        ControllerProduct controllerProduct = new ControllerProduct(mContext);

        mLabelCounter = 0;
        mLabelTotal = 0;

        for (ModelItem value : items) {
            // isForce (fromHistory) makes every printable item count; otherwise checkNewLabel
            // decides per item.
            boolean isNewLabel = (isForce || checkNewLabel(value, controllerProduct, HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories));
            HelperLog.d("[HelperPrinterEpson] [createLabelData] newLabel " + isNewLabel);
            if (!value.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(value.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories)
                    && isNewLabel) {

                // Quantity is made positive and truncated: 2.5 gives 2 labels and -3 gives 3.
                int itemQty = (int) Math.abs(value.getQty());
                for (int z = 0; z < itemQty; z++) {
                    mLabelTotal++;
                }
            }
        }
        HelperLog.d("[HelperPrinterEpson] [createLabelData] mLabelTotal " + mLabelTotal);

        if (mLabelTotal == 0) {
            controllerModifier.close();
            return mLabelTotal;
        }

        String textData = "";
        // printer command reported when printing fails
        String method = "";

        int iTotal = mLabelTotal;
        int iCurr = 1;

        // Send timeout in milliseconds: at least 20000, or one second per label plus showTimeout.
        // 5 labels with showTimeout 0 give 20000, 30 labels 30000, 18 labels with showTimeout 5
        // give 23000.
        int showTimeoutMax = Math.max(20000, (mLabelTotal + showTimeout) * 1000);

        try {

            // The second pass applies the same conditions as the count, so the item numbers run
            // from 1 to mLabelTotal.
            for (ModelItem value : items) {
                HelperLog.d("[HelperPrinterEpson] [createLabelData] item getname " + value.getTitle());
                boolean isNewLabel = (isForce || checkNewLabel(value, controllerProduct, HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories));
                if (!value.getType().equals("discount") && controllerProduct.isProductPrint(String.valueOf(value.getProductId()), HelperPrinter.PRINTER_TYPE.LABEL, chosenCategories)
                        && isNewLabel) {

                    int itemQty = (int) Math.abs(value.getQty());

                    for (int z = 0; z < itemQty; z++) {
                        HelperLog.d("[HelperPrinterEpson] [createLabelData] item loop getname " + value.getTitle());
                        HelperLog.d("[HelperPrinterEpson] [createLabelData] itemNo " + iCurr);

                        textData = "";

                        method = "addTextAlign";
                        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
                        textData += "No. order: " + order.getOrder_number() + "\r\n";
                        // Numbering runs across the whole order: the third of five labels prints
                        // 3/5.
                        textData += "No. item: " + iCurr + "/" + mLabelTotal + "\r\n";
                        if (!TextUtils.isEmpty(table)) {
                            textData += "No. meja: " + table + "\r\n";
                        }

                        if (order.getCustomerId() == 0) {
                            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                                textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                            }
                        } else {
                            ModelCustomer customer = new ControllerCustomer(mContext).getCustomerByServerId(order.getCustomerId());
                            if (customer != null) {
                                textData += "Pelanggan: " + customer.getName() + "\r\n";
                            }
                        }
                        for (int j = 0; j < border; j++) {
                            textData += "-";
                        }
                        textData += "\r\n";

                        method = "addText";
                        mPrinter.addText(textData);
                        mPrinter.addText(value.getTitle() + "\r\n");
                        List<ModelModifier> modifiers = controllerModifier.getModifiersByItemId(value.getId());
                        if (modifiers != null && modifiers.size() > 0) {
                            textData = "";
                            for (ModelModifier modifier : modifiers) {
                                String myModifier = "+ " + modifier.getDisplayName() + "\r\n";
                                textData += myModifier;
                            }
                            mPrinter.addText(textData);
                        }

                        textData = "\r\n";
                        mPrinter.addText(textData);

                        method = "addCut";
                        mPrinter.addCut(Printer.CUT_FEED);

                        HelperLog.d("[HelperPrinterEpson] [createLabelData] itemNo " + (iCurr + 1) + "||" + iTotal);

                        // labels are buffered and sent together after the last one
                        if (iCurr == iTotal || iCurr == 0) {
                            method = "sendData";
                            mPrinter.sendData(showTimeoutMax);

                            // Counted for the log line in onPtrReceive.
                            currentTotalPrint++;

                            HelperLog.d("[HelperPrinterEpson] [createLabelData] sendData " + currentTotalPrint + ", " + showTimeoutMax);
                            isPrint = true;
                            // Cleared after the send so the next round of printLabel starts with
                            // an empty buffer.
                            mPrinter.clearCommandBuffer();
                        }

                        iCurr++;

                    }

                }
            }
            controllerModifier.close();
            HelperLog.d("[HelperPrinterEpson] [createLabelData] return true");
            return mLabelTotal;
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createLabelData] return false");
            controllerModifier.close();
            return mLabelTotal;
        }
    }

    /**
     * Builds a failure slip for ppob: logo, the transaction title, phone number, a fixed failed
     * status and ppob's message, then the company's powered-by text. No cut is added. Only
     * Epos2Exception is caught; other exceptions pass to the caller.
     */
    private boolean createPPOBFailedData(Printer mPrinter, PrinterSpec receiptSpec, ModelPpob ppob) {
        String method = "addText";
        String textData = "";

        if (mPrinter == null) {
            return false;
        }

        setDefaultPrinterInit(mPrinter);

        // Loaded before printing because its powered-by text closes the slip.
        ModelCompanyV2 companyV2 = new DaoCompanyV2(mContext).getCompany();

        printReceiptLogo(mPrinter, receiptSpec);

        try {
            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_LEFT);
            textData = "";
            textData += ppob.getTitle() + "\r\n";
            textData += "Nomor : " + ppob.getPhone() + "\r\n";
            textData += "Status : Gagal\r\n";
            textData += "Ket : " + ppob.getMessage() + "\r\n";
            method = "addText";
            mPrinter.addText(textData);

            method = "addTextAlign";
            mPrinter.addTextAlign(Printer.ALIGN_CENTER);
            textData = "\r\n"+companyV2.getPoweredBy() + "\r\n";
            method = "addText";
            mPrinter.addText(textData);

            this.isPrint = true;
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }

        return true;
    }

    /**
     * Builds one copy of a paid receipt for orderId: logo, header, order details, items, a
     * breakdown when there is a cart discount, location tax or stored rounding, the stored total,
     * payment, change, total discount and tax paid, note, description, PAID, reprint or copy
     * markers, and the member points block when present. Then a cut, two extra payment slips for
     * the matching payment type, and a drawer pulse on copy 0. Each section has its own try block,
     * and a failure returns false.
     */
    private boolean createReceiptData(int orderId, String tablename, int copy, boolean isReprint, Printer printer, PrinterSpec supportedPrinter) {
        HelperLog.d("[HelperPrinterEpson] [createReceiptData] order_id: " + orderId + ", table: " + tablename + ", copy: " + copy);
        long price;
        long discountTotal = 0;
        double discountPrice = 0;
        long orderPrice = 0;
        long taxTotal = 0;
        String taxName = "";
        StringBuilder sb = new StringBuilder();
        // Reused further down to build the payment type row; printerCall names the failing printer
        // call instead.
        String method = "";
        // name of the printer call reported when building the receipt fails
        String printerCall = "";

        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        setDefaultPrinterInit(printer);

        ControllerOrder controllerOrder = new ControllerOrder(mContext);
        ControllerItem controllerItem = new ControllerItem(mContext);
        ControllerModifier controllerModifier = new ControllerModifier(mContext);
        controllerModifier.open();

        ModelOrder order = controllerOrder.getOrderById(orderId);
        // Deleted items are left out here, while the kitchen slips use
        // getItemsForKitchenByOrderId.
        List<ModelItem> itemSet = controllerItem.getNotDeletedItemsByOrderId(orderId);
        String strOutLet = "";
        printReceiptLogo(printer, supportedPrinter);
        try {
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            strOutLet += HelperSetting.getLocationName(mContext) + "\r\n";
            String locationAddress1 = HelperSetting.getLocationAddress1(mContext);
            if (!TextUtils.isEmpty(locationAddress1)) {
                strOutLet += locationAddress1 + "\r\n";
            }
            String locationAddress2 = HelperSetting.getLocationAddress2(mContext);
            if (!TextUtils.isEmpty(locationAddress2)) {
                strOutLet += locationAddress2 + "\r\n";
            }
            String locationCity = HelperSetting.getLocationCity(mContext);
            if (!TextUtils.isEmpty(locationCity)) {
                strOutLet += locationCity + "\r\n";
            }

            String locationPhone1 = HelperSetting.getLocationPhone1(mContext);
            if (!TextUtils.isEmpty(locationPhone1)) {
                strOutLet += locationPhone1 + "\r\n";
            }
            String locationPhone2 = HelperSetting.getLocationPhone2(mContext);
            if (!TextUtils.isEmpty(locationPhone2)) {
                strOutLet += locationPhone2 + "\r\n";
            }
            strOutLet = strOutLet + "\r\n";

            printerCall = "addText";
            printer.addText(strOutLet);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        String textData = "";

        try {
            // text alignment
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            //=============================================
            // print no order
            if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
                textData += "No. order: " + order.getOrder_number() + "\r\n";
            }

            //=============================================
            // print receipt code
            if (!TextUtils.isEmpty(order.getReceiptCode())) {
                textData += "Kode struk: " + order.getReceiptCode() + "\r\n";
            }

            //=============================================
            // print table name
            if (!(TextUtils.isEmpty(tablename))) {
                textData += "No. meja: " + tablename + "\r\n";
            }

            //=============================================
            // print date time
            textData += "Tanggal: " + HelperDate.formatString(new Date(order.getTimestamp())) + "\r\n";

            //=============================================
            // print operator
            textData += "Kasir: " + utilsOperator.operatorName(String.valueOf(order.getOperatorId())) + "\r\n";

            //=============================================
            // print customer
            if (order.getCustomerId() == 0) {
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    textData += "Pelanggan: " + order.getCustomerName() + "\r\n";
                }
            } else {
                ControllerCustomer controllerCustomer = new ControllerCustomer(mContext);
                ModelCustomer customer = controllerCustomer.getCustomerByServerId(order.getCustomerId());
                if (customer != null)
                    textData += "Pelanggan: " + customer.getName() + "\r\n";

            }

            //=============================================
            // print separator line
            for (int i = 0; i < supportedPrinter.getColumnWidth(); i++) {
                textData += "-";
            }
            textData += "\r\n";
            printerCall = "addText";
            printer.addText(textData);
            textData = "";

            //==============================================
            // print order item
            for (int i = 0; i < itemSet.size(); i++) {

                ModelItem item = itemSet.get(i);
                String name = item.getTitle();
                HelperLog.d("[HelperPrinterEpson] name : " + item.getTitle() + ", priceitem : " + item.getPrice());
                // Unit price with tax, rounded: 10000 at 10 percent is 11000.
                double itemPriceWithTax = Math.round(item.getPrice()+Math.round((item.getTax() * item.getPrice()) / 100));
                double itemDiscount;


                // A fixed discount applies per unit as stored; a percent one comes from the
                // tax-included unit price, so 10 percent of 11000 is 1100.
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    itemDiscount = item.getDiscount();
                }else{
                    itemDiscount = Math.round(item.getDiscount() / 100.0 * itemPriceWithTax);
                }

                double itemQty = item.getQty();
                double itemPriceTotal = Math.round(itemPriceWithTax * itemQty);
                double itemDiscountTotal = Math.round(itemDiscount * itemQty);

                List<ModelModifier> modifierSet = controllerModifier.getModifiersByItemId(item.getId());

                // Modifiers add their tax-included price times the item quantity; only a percent
                // item discount is also taken off them.
                for(ModelModifier modifier : modifierSet){
                    double modifierPrice = modifier.getPrice();

                    // hitung tax modifier
                    double modifierTax = (modifierPrice * item.getTax()) / 100 ;
                    double modifierPriceWithTax = modifierPrice + Math.round(modifierTax);

                    double modifierDisc = 0;
                    // berdasrkan diskon per item
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierDisc = Math.round(item.getDiscount() / 100.0 * modifierPriceWithTax);
                    }

                    itemPriceTotal += Math.round(modifierPriceWithTax * item.getQty());
                    itemDiscountTotal += Math.round(modifierDisc * item.getQty());
                }


                // print item
                String strNum = HelperNumber.formatAccounting(Math.round(itemPriceTotal));
                // Title room per row: width minus the price string and two, plus one for a
                // negative total. It must be positive, because the loop below divides by it.
                int maxItemTitleLength = supportedPrinter.getColumnWidth() - strNum.length() - 2;
                if (Math.round(itemPriceTotal) < 0)
                    maxItemTitleLength += 1;

                String newItem = "";
                // Runs at most name.length() / room + 1 times and leaves with break on the row
                // that reaches the end. A 34-character title with room 34 fits in row 0 and
                // breaks, so no empty second row appears; a 35-character title gives rows of 34
                // and 1.
                for (int j = 0; j <= name.length() / maxItemTitleLength; j++) {
                    if (j > 0)
                        newItem += "\r\n";

                    String headTitle = "";
                    if ((j + 1) * maxItemTitleLength > name.length())
                        headTitle = name.substring(j * maxItemTitleLength, name.length());
                    else
                        headTitle = name.substring(j * maxItemTitleLength, (j + 1) * maxItemTitleLength);

                    newItem += headTitle;
                    if ((j + 1) * maxItemTitleLength >= name.length()) {
                        String qtyStr = " x " + HelperNumber.format(itemQty);
                        int spaceRepeat = supportedPrinter.getColumnWidth() - strNum.length() - qtyStr.length() - 1;
                        // The quantity moves to its own row when it does not fit after the last
                        // title row, as on the bill.
                        if (headTitle.length() + qtyStr.length() > maxItemTitleLength)
                            newItem += "\r\n";
                        else
                            spaceRepeat -= headTitle.length();

                        String spaces = "";
                        newItem += qtyStr;
                        if (Math.round(itemPriceTotal) < 0)
                            spaceRepeat += 1;

                        for (int k = 0; k < spaceRepeat; k++)
                            spaces += " ";

                        newItem += spaces;

                        newItem = newItem + strNum + "\r\n";
                        printer.addText(newItem);
                        newItem = "";

                        // print base item price

                        if(modifierSet.size() > 0){
                            // Base price row, printed only above modifier rows.
                            newItem += "+ Harga (" + HelperNumber.format(Math.round(itemPriceWithTax)) + ")\r\n";
                            printer.addText(newItem);
                            newItem = "";
                        }

                        // print modifiers

                        for(ModelModifier modifier : modifierSet){
                            // Each modifier row shows one unit with the item's tax rate added.
                            double modifierPajak = Math.round((modifier.getPrice() * item.getTax()) / 100);
                            newItem += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(Math.round(modifierPajak +modifier.getPrice())) + ")\r\n";
                            printer.addText(newItem);
                            newItem = "";
                        }

                        // print discount

                        if(itemDiscountTotal != 0){
                            String descDiscount;
                            long discountItemAccounting = Math.round(itemDiscountTotal) * -1;
                            if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                                descDiscount = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
                            }
                            else {
                                descDiscount = "- Diskon (" + HelperNumber.format(item.getDiscount()) + "%)";
                            }

                            // The discount is printed as a negated accounting amount, and the row
                            // is one column shorter when that amount is not negative.
                            int spaceRepeatDiscount = supportedPrinter.getColumnWidth() - (descDiscount.length() + HelperNumber.formatAccounting(discountItemAccounting).length());
                            if(discountItemAccounting >= 0){
                                spaceRepeatDiscount--;
                            }
                            String spaceString = "";
                            for(int k=0; k<spaceRepeatDiscount; k++){
                                spaceString += " ";
                            }

                            descDiscount += spaceString;
                            newItem += descDiscount + HelperNumber.formatAccounting(discountItemAccounting) + "\r\n";
                            printer.addText(newItem);
                        }
                        newItem = "";
                        break;
                    }
                }
            }

            //==============================================
            // calculate item total

            Iterator<ModelItem> iterator = itemSet.iterator();

            // Second pass for the totals: itemPriceTotal sums net prices after discount, taxTotal
            // the tax after discount, and discountTotal the discounts including the part taken off
            // the tax.
            double itemPriceTotal = 0;
            long totalHargaPajak= 0;
            long totalHargaTanPajak = 0;
            while(iterator.hasNext()) {
                ModelItem item = iterator.next();

                double discount = 0;

                discount = item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ? Math.round(item.getDiscount()) : Math.round((item.getPrice() * item.getDiscount()) / 100);

                double itemAfterDiscount = item.getPrice() - discount;

                double itemTaxValue = Math.round((item.getPrice() * item.getTax()) / 100);
                double itemTaxValueAfterDiscount = 0;

                // tax value apabila diskon per item berupa rupiah
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH){
                    // Fixed discount: the tax is what remains of the discounted tax-included price
                    // after taking out the net part. Price 10000, tax 10, discount 1100: 9900
                    // remains, net round(9900 / 110 × 100) = 9000, tax 900.
                    double priceWithTax = item.getPrice() + itemTaxValue;
                    double priceWithTaxAfterDiscount = priceWithTax - item.getDiscount();

                    double priceNoTaxAfterDiscount = Math.round(priceWithTaxAfterDiscount/(100 + item.getTax()) * 100);
                    itemTaxValueAfterDiscount = priceWithTaxAfterDiscount - priceNoTaxAfterDiscount;

                }else{
                    // Percent discount: tax on the discounted net price, so 10 percent of 9000 is
                    // 900.
                    itemTaxValueAfterDiscount = Math.round((itemAfterDiscount * item.getTax()) / 100);
                }

                // item discount, plus the discount on its tax for percent discounts, over the whole quantity
                double discountForModifier = discount;
                double itemTaxValueAfterDiscountModifier = 0;
                if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                    discountForModifier += Math.round((itemTaxValue * item.getDiscount()) / 100);
                }
                // With 10 percent off 10000 and a 1000 tax, the unit discount is 1000 + 100 =
                // 1100, and 2200 for quantity 2.
                discountForModifier = Math.round(discountForModifier * item.getQty());

                List<ModelModifier> modifierSet = controllerModifier.getModifiersByItemId(item.getId());
                for(ModelModifier modifier : modifierSet){
                    double priceAfterModifier = 0;
                    double modifierDisc = 0;
                    double modifierPrice = modifier.getPrice();
                    double modifierTax = Math.round((modifierPrice * item.getTax()) / 100);
                    double modifierTaxAfterDiscount = 0;

                    // berdasrkan diskon per item
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierDisc = Math.round((modifierPrice * item.getDiscount()) / 100);
                    }

                    // hitung discount pajak berdasarkn diskon per item
                    double modifierTaxDisc = 0;
                    if(item.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT){
                        modifierTaxDisc = Math.round((modifierTax*item.getDiscount()) / 100);
                    }

                    priceAfterModifier = modifierPrice - modifierDisc;
                    modifierTaxAfterDiscount = Math.round((item.getTax() * priceAfterModifier) / 100);

                    HelperLog.d("modifierDiscount: " + modifierDisc);
                    HelperLog.d("modifierTaxDiscount: " + modifierTaxDisc);
                    discountForModifier += Math.round((modifierDisc+modifierTaxDisc) * item.getQty());
                    itemPriceTotal += Math.round(priceAfterModifier * item.getQty());
                    itemTaxValueAfterDiscountModifier += Math.round(modifierTaxAfterDiscount * item.getQty());

                    HelperLog.d("itemDiscount: " + discountForModifier);
                }

                discountTotal += Math.round(discountForModifier);

                HelperLog.d("discountTotal: " + discountTotal);
                itemPriceTotal += Math.round(itemAfterDiscount * item.getQty());

                // Item tax times quantity, plus modifier tax already multiplied by quantity in the
                // loop above.
                taxTotal += Math.round(itemTaxValueAfterDiscount * item.getQty()) + Math.round(itemTaxValueAfterDiscountModifier);

            }

            totalHargaTanPajak = Math.round(itemPriceTotal);
            totalHargaPajak = taxTotal;
            // With price 10000, tax 10, 10 percent off and qty 2: 18000 + 1800 = 19800.
            orderPrice = totalHargaTanPajak + totalHargaPajak;


            //============================================
            // print subtotal
            //============================================

            int locationTaxRate = order.getLocationTaxRate();
            long locationTax = 0;

            // The breakdown appears when a cart discount, a location tax or a stored round amount
            // exists.
            if (order.getCartDiscount() != 0 || locationTaxRate > 0 || order.getRoundAmount() != 0) {
                textData = "";
                for (int i = 0; i < supportedPrinter.getColumnWidth(); i++)
                    textData += "-";

                textData += "\r\n";
                printer.addText(textData);
                textData = "";

                HelperLog.d("budi Helperprinterepson orderPrice : " + orderPrice);

                String subtotal = "Subtotal";
                String tempSubtotal = "Subtotal (";
                String subtotalprice = HelperNumber.formatAccounting(orderPrice);
                tempSubtotal += subtotalprice;

                // Same layout as the bill's subtotal row: one column short of the width for a
                // nonnegative amount.
                long spaceSubtotal = supportedPrinter.getColumnWidth() - tempSubtotal.length() + (orderPrice < 0? 1: 0);

                for (int i = 0; i < spaceSubtotal; i++) {
                    subtotal += " ";
                }

                subtotal += " ";
                subtotal += HelperNumber.formatAccounting(orderPrice);
                subtotal += "\r\n";

                printer.addText(subtotal);
                textData = "";

                //============================================
                // print discount order

                if (order.getCartDiscount() != 0) {
                    String discount;
                    if (order.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                        discountPrice = order.getCartDiscount();
                        discount = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
                    } else {
                        HelperLog.d("budi receipt discount " + (order.getCartDiscount() * orderPrice) / 100);
                        // A percent cart discount on the subtotal: 10 percent of 19800 is 1980.
                        discountPrice = java.lang.Math.round((orderPrice * order.getCartDiscount()) / 100);
                        discount = "Diskon (" + order.getCartDiscount() + "%)";
                    }

                    int spaceRepeatDiscount = supportedPrinter.getColumnWidth() - (discount.length() + HelperNumber.formatAccounting(-discountPrice).length());
                    if (-discountPrice >= 0)
                        spaceRepeatDiscount -= 1;

                    String spaceDisc = "";
                    for (int i = 0; i < spaceRepeatDiscount; i++)
                        spaceDisc += " ";

                    discount += spaceDisc;

                    discount += HelperNumber.formatAccounting(-discountPrice)
                            + "\r\n";

                    printer.addText(discount);
                }

                // discountPrice starts at 0, so this adds nothing without a cart discount.
                discountTotal += discountPrice;
                orderPrice -= discountPrice;
                HelperLog.d("[HelperPrinterEpson] printReceipt orderPrice " + orderPrice);
                // A fully discounted order reports no item tax in the tax-paid line below.
                if (orderPrice == 0) {
                    HelperLog.d("[HelperPrinterEpson] printReceipt if orderPrice " + orderPrice);
                    taxTotal = 0;
                }
                //============================================
                // print tax location

                if (locationTaxRate > 0) {
                    // Location tax on the discounted amount: 17820 at 10 percent gives 1782.
                    locationTax = java.lang.Math.round(((double) orderPrice * locationTaxRate) / 100);

                    taxName = HelperSetting.getLocationTaxName(mContext) + " (" + locationTaxRate + mContext.getResources().getString(R.string.symbol_percent) + ") ";

                    int spaceRepeatLocationTax = supportedPrinter.getColumnWidth() - (taxName.length() + HelperNumber.formatAccounting(locationTax).length());

                    if (locationTax >= 0)
                        spaceRepeatLocationTax -= 1;

                    String spaceLocationTax = "";
                    for (int i = 0; i < spaceRepeatLocationTax; i++)
                        spaceLocationTax += " ";

                    taxName += spaceLocationTax;
                    taxName += HelperNumber.formatAccounting(locationTax) + "\r\n";
                    printer.addText(taxName);
                    taxName = "";
                }

                //============================================
                // print round amount

                long roundAmount = order.getRoundAmount();
                if (roundAmount != 0) {
                    sb = new StringBuilder();
                    sb.append("Pembulatan");
                    // The rounding row uses the amount stored on the order, not a recomputed one;
                    // 10 is the length of "Pembulatan".
                    int spaceRepeatRound = supportedPrinter.getColumnWidth() - (10 + HelperNumber.formatAccounting(roundAmount).length());
                    if (roundAmount >= 0)
                        spaceRepeatRound -= 1;

                    for (int i = 0; i < spaceRepeatRound; i++)
                        sb.append(" ");

                    sb.append(HelperNumber.formatAccounting(roundAmount) + "\r\n");
                    printer.addText(sb.toString());
                }
            }


            //============================================
            // print final total
            //============================================

            textData = "";
            for (int i = 0; i < supportedPrinter.getColumnWidth(); i++)
                textData += "-";

            textData += "\r\n";
            printer.addText(textData);
            textData = "";

            // Taken after the breakdown, so it uses the item tax already reset to 0 for a fully
            // discounted order; with the example above, 1800 + 1782 = 3582.
            long total = taxTotal + locationTax;
            // The Total row prints the payment stored on the order; 5 below is the length of
            // "Total".
            price = order.getPayment();
            textData = "Total";

            int spaceRepeat = supportedPrinter.getColumnWidth() - (HelperNumber.formatAccounting(price).length() + 5);

            if (price >= 0)
                spaceRepeat -= 1;

            for (int i = 0; i < spaceRepeat; i++)
                textData += " ";

            textData += HelperNumber.formatAccounting(price) + "\r\n\r\n";

            printer.addText(textData);
            textData = "";
            long payment = 0;
            // "pay-up" shows the payment amount, the other listed types show the card amount, and
            // any other type prints as Tunai with the cash amount. Matching is exact and
            // case-sensitive.
            switch (order.getPaymentType()) {

                case "pay-up":
                    method = "Pay-Up";
                    payment = order.getPayment();
                    break;
                case "card":
                    method = "Kartu";
                    payment = order.getCard();
                    break;
                case "kartuku":
                    method = "Kartuku";
                    payment = order.getCard();
                    break;
                case "yap!":
                    method = "yap!";
                    payment = order.getCard();
                    break;
                case "pay_by_qr":
                    method = "Pay by QR";
                    payment = order.getCard();
                    break;
                case "e-cash":
                    method = "e-cash";
                    payment = order.getCard();
                    break;
                default:
                    payment = order.getCash();
                    method = "Tunai";
                break;
            }

            String strNumPayment = HelperNumber.formatAccounting(payment);
            int spaceRepeatPaymentMethod = supportedPrinter.getColumnWidth() - (method.length() + strNumPayment.length());
            if (payment >= 0)
                spaceRepeatPaymentMethod -= 1;

            for (int i = 0; i < spaceRepeatPaymentMethod; i++)
                method += " ";
            method += strNumPayment + "\r\n";

            printer.addText(method);
            method = "";

            //============================================
            // print ponta poin
            if (order.getPonta() != null && order.getPonta().getRedeemPoint() > 0) {
                // Redeemed points are shown as an amount row only when above zero.
                long redeemCash = order.getPonta().getRedeemPoint();
                String strNumRedeem = HelperNumber.formatAccounting(redeemCash);
                String textRedeem = mContext.getString(R.string.ponta);
                int spaceRepeatRedeem = supportedPrinter.getColumnWidth() - (textRedeem.length() + strNumRedeem.length());
                if (redeemCash >= 0)
                    spaceRepeatRedeem -= 1;

                for (int i = 0; i < spaceRepeatRedeem; i++)
                    textRedeem += " ";

                textRedeem += strNumRedeem + "\r\n";
                printer.addText(textRedeem);
            }

            price = order.getChange();
            textData = "Kembali";

            // 7 is the length of "Kembali".
            int spaceRepeatChange = supportedPrinter.getColumnWidth() - (7 + HelperNumber.formatAccounting(price).length());

            if (price >= 0)
                spaceRepeatChange -= 1;

            for (int i = 0; i < spaceRepeatChange; i++)
                textData += " ";

            textData += HelperNumber.formatAccounting(price) + "\r\n\r\n";

            printer.addText(textData);
            textData = "";

            boolean isPrinted = false;
            if (discountTotal != 0) {
                textData = "Total Diskon";
                // 12 here and 14 below are the lengths of "Total Diskon" and "Pajak Terbayar".
                int spaceDiscountRepeat = supportedPrinter.getColumnWidth() - (12 + HelperNumber.formatAccounting(-discountTotal).length());
                if (-discountTotal >= 0)
                    spaceDiscountRepeat -= 1;

                for (int i = 0; i < spaceDiscountRepeat; i++)
                    textData += " ";

                textData += HelperNumber.formatAccounting(-discountTotal) + "\r\n";

                isPrinted = true;
                printer.addText(textData);
            }

            // Printed only when both the item tax and the combined tax are nonzero.
            if (taxTotal != 0 && total != 0) {
                textData = "Pajak Terbayar";
                int spaceRepeatTaxTotal = supportedPrinter.getColumnWidth() - (14 + HelperNumber.formatAccounting(total).length());
                if (total >= 0)
                    spaceRepeatTaxTotal -= 1;

                for (int i = 0; i < spaceRepeatTaxTotal; i++)
                    textData += " ";

                textData += HelperNumber.formatAccounting(total) + "\r\n";

                isPrinted = true;
                printer.addText(textData);
            }

            if (isPrinted)
                printer.addText("\r\n");
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        try {
            printerCall = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            textData = order.getNote();
            if (!TextUtils.isEmpty(textData)) {
                textData += "\r\n\r\n";
                printerCall = "addText";
                printer.addText(textData);
            }

            textData = "";

            String description = HelperSetting.getLocationDesc(mContext);
            if (!TextUtils.isEmpty(description)) {
                description += "\r\n\r\n";
                textData += description;
                printerCall = "addText";
                printer.addText(textData);
            }
            textData = "";

            textData += "** " + mContext.getResources().getString(R.string.paid_uc) + " **" + "\r\n\r\n";
            printerCall = "addText";
            printer.addText(textData);

            textData = "";
            // The reprint marker goes on copy 0 of a reprint; later copies get the copy marker
            // instead.
            if (isReprint && copy == 0) {
                textData += "** " + mContext.getString(R.string.label_reprint_struck) + " **" + "\r\n\r\n";
                printer.addText(textData);
                textData = "";
            }

            if (copy > 0) {
                textData += "** " + mContext.getResources().getString(R.string.copy_uc) + " " + copy + " **" + "\r\n\r\n";
                printer.addText(textData);
                textData = "";
            }

            // The member points block follows a dashed line whenever the order carries one, even
            // with no redeemed points.
            if (order.getPonta() != null) {
                printHorizontalLine(printer, supportedPrinter);
                printPontaReceipt(printer, supportedPrinter, order.getPonta());
            }

        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }

        try {
            printerCall = "addCut";
            printer.addCut(Printer.CUT_FEED);

            // When the payment type equals the dimo_tag_value resource ignoring case, two extra
            // slips follow the receipt's cut, first with typeCopyDimo true, then false. A
            // RuntimeException from them lands in the catch below, reported under the addCut call
            // name.
            if(order.getPaymentType().equalsIgnoreCase(mContext.getResources().getString(R.string.dimo_tag_value))) {
                printDimoReceipt(order, printer, true);
                printDimoReceipt(order, printer, false);
            }

            // Only copy 0 pulses the drawer, so three copies pulse it once.
            if (copy == 0) {
                printerCall = "addPulse";
                // open the cash drawer with the printer's default drawer and pulse settings
                printer.addPulse(-2, -2);
            }
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, printerCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReceiptData] return false");
            return false;
        }
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createReceiptData] return true");
        return true;
    }

    /**
     * Builds a sales report for a stored reconcile: rows for the paid orders in its time window
     * are split into sales and returns with their discount, tax and rounding, followed by actual
     * receipts per payment type, system receipts and their difference. It returns false when the
     * printer or reconcile is missing or a command fails. A null report returns true with only the
     * initial size and font commands buffered.
     */
    private boolean createReconcileData(int reconcileId, Printer printer, PrinterSpec printerSpec)
    {
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] reconcileId: " + reconcileId);

        if (printer == null)
        {
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        // Name of the printer call reported when printing fails
        String methodName = "addTextAlign";
        setDefaultPrinterInit(printer);

        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        controllerReconcile.open();
        ModelReconcile modelReconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerReconcile.close();

        if(modelReconcile == null)
        {
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        // Only paid orders between the reconcile's orderBegin and orderEnd are reported; their
        // server ids feed getReconcileReport.
        List<ModelOrder> listOrder = controllerOrder.getPaidOrdersByTimestamp(modelReconcile.getOrderBegin(), modelReconcile.getOrderEnd());

        List<Integer> listIdOrder = new ArrayList<>();

        // A null order list leaves the id list empty, and it is still passed to
        // getReconcileReport.
        if(listOrder != null)
        {
            for (int i = 0; i < listOrder.size(); i++) {
                listIdOrder.add(listOrder.get(i).getServerId());
            }
        }

        List<ModelReconcileReportItem> listReconcileReport = controllerOrder.getReconcileReport(listIdOrder);

        if(listReconcileReport == null)
        {
            isPrint = true;
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");
            return true;
        }

        try {
            printer.addTextAlign(Printer.ALIGN_CENTER);

            String printOutput = "";

            String name = HelperSetting.getLocationName(mContext);
            printOutput = name + "\r\n";

            String address1 = HelperSetting.getLocationAddress1(mContext);

            if (!TextUtils.isEmpty(address1)) {
                printOutput += address1 + "\r\n";
            }

            String address2 = HelperSetting.getLocationAddress2(mContext);

            if (!TextUtils.isEmpty(address2)) {
                printOutput += address2 + "\r\n";
            }

            String city = HelperSetting.getLocationCity(mContext);

            if (!TextUtils.isEmpty(city)) {
                printOutput += city + "\r\n";
            }

            String phone1 = HelperSetting.getLocationPhone1(mContext);

            if (!TextUtils.isEmpty(phone1)) {
                printOutput += phone1 + "\r\n";
            }

            String phone2 = HelperSetting.getLocationPhone2(mContext);

            if (!TextUtils.isEmpty(phone2)) {
                printOutput += phone2 + "\r\n";
            }

            methodName = "addText";
            printOutput += "\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++)
            {
                printOutput += "=";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            // Emphasis is turned on for the heading and off again with the same call and FALSE
            // after it.
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "LAPORAN PENJUALAN\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "=";
            }
            printOutput += "\r\n" + "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            // Waktu is the time the report is built; first and last transaction times come from
            // ControllerOrder, not from the reconcile.
            long now = System.currentTimeMillis();
            printOutput = "Kasir: " + modelReconcile.getOperator() + "\r\n";
            printOutput += "Waktu: " + HelperDate.formatString(new Date(now)) + "\r\n";
            printOutput += "Trx pertama: " + HelperDate.formatString(new Date(controllerOrder.getTrxPertama())) + "\r\n";
            printOutput += "Trx terakhir: " + HelperDate.formatString(new Date(controllerOrder.getTrxTerakhir())) + "\r\n";
            printOutput += "Order tersimpan: " + modelReconcile.getTotalSavedOrder() + "\r\n";
            printOutput += "\r\n";
            methodName = "addText";
            printer.addText(printOutput);

            StringBuilder printPenjualan = new StringBuilder();
            StringBuilder printRetur = new StringBuilder();
            String taxTitle = "";

            long subTotalPenjualan = 0;
            long subTotalRetur = 0;
            long discountPenjualan = 0;
            long taxPenjualan = 0;
            long discountRetur = 0;
            long taxRetur = 0;
            long totalPenjualan = 0;
            long totalRounding = 0;
            long totalRoundingRetur = 0;

            // Each report row is laid out like an item line: the title wrapped into the room left
            // of the amount, then " x qty" unless the product id is "0", then the amount at the
            // right.
            for (int i = 0; i < listReconcileReport.size(); i++) {

                String producTitle = listReconcileReport.get(i).getProductTitle();
                long amount = Math.round(listReconcileReport.get(i).getAmount());
                String formattedAmount = HelperNumber.formatAccounting(amount);
                // With 42 columns and an 8-character amount, each title row gets 32 characters.
                int available = (printerSpec.getColumnWidth() - formattedAmount.length()) - 2;
                if(amount < 0)
                    available = available + 1;
                int current = 0;

                String formatProdukPrint = "";

                // Wrap the product title over as many lines as needed
                while (true) {
                    if (current > 0) {
                        formatProdukPrint += "\r\n";
                    }

                    int currentLength = current + available;
                    String produkString = producTitle.substring(current, currentLength > producTitle.length() ? producTitle.length() : currentLength);
                    formatProdukPrint += produkString;
                    if (currentLength >= producTitle.length()) {

                        String productTotal = "";

                        if(!listReconcileReport.get(i).getProductId().equals("0"))
                        {
                            productTotal = " x " + HelperNumber.format(listReconcileReport.get(i).getQty());
                        }

                        int remaining = printerSpec.getColumnWidth() - formattedAmount.length() - productTotal.length() - 1;

                        if (productTotal.length() + produkString.length() > available) {
                            formatProdukPrint += "\r\n";
                        }else{
                            remaining -= produkString.length();
                        }

                        formatProdukPrint += productTotal;

                        if(amount < 0)
                            remaining = remaining + 1;
                        for (int j = 0; j < remaining; j++) {
                            formatProdukPrint += " ";
                        }

                        formatProdukPrint += formattedAmount;
                        formatProdukPrint += "\r\n";

                        break;
                    }

                    current = currentLength;
                }

                // Rows of product type 's', 'v' or 'm' go to returns when their quantity is
                // negative and to sales otherwise; item discount rows go by their type, while
                // order discount, tax and rounding rows are only summed.
                if(listReconcileReport.get(i).getProductType() == 's' || listReconcileReport.get(i).getProductType() == 'v' || listReconcileReport.get(i).getProductType() == 'm'){

                    if(!(listReconcileReport.get(i).getQty() < 0))
                    {
                        printPenjualan.append(formatProdukPrint);
                        subTotalPenjualan += amount;
                    }
                    else
                    {
                        printRetur.append(formatProdukPrint);
                        subTotalRetur += amount;
                    }
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN ||
                        listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                {
                    if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                    {
                        printRetur.append(formatProdukPrint);
                        subTotalRetur += amount;
                    }
                    else
                    {
                        printPenjualan.append(formatProdukPrint);
                        subTotalPenjualan += amount;
                    }
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
                {
                    discountPenjualan += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
                {
                    taxPenjualan += amount;
                    // The last tax row seen gives the tax label used in both sections; with no tax
                    // row it stays empty.
                    taxTitle = listReconcileReport.get(i).getProductTitle();
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
                {
                    discountRetur += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
                {
                    taxRetur += amount;
                    taxTitle = listReconcileReport.get(i).getProductTitle();
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
                {
                    totalRounding += amount;
                }
                else if(listReconcileReport.get(i).getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
                {
                    totalRoundingRetur += amount;
                }

                // Every row with a nonnegative quantity adds to the sales total, whatever its
                // type.
                if(!(listReconcileReport.get(i).getQty() < 0))
                {
                    totalPenjualan += amount;
                }
            }

            // The returns total comes from the reconcile's void amount, negated, rather than from
            // the return rows.
            long totalRetur = modelReconcile.getVoidAmount() * (-1);

            if (printPenjualan.length() > 0) {
                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

                methodName = "addText";
                printOutput = "Penjualan\r\n";
                printer.addText(printOutput);

                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";

                methodName = "addText";
                printer.addText(printOutput);
                printer.addText(printPenjualan.toString());

                String numAmount;
                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Subtotal" + " (" + HelperNumber.formatAccounting(subTotalPenjualan);
                printOutput = "Subtotal";
                // Each summary row pads against "label (amount", so a nonnegative amount ends one
                // column before the width. With 42 columns, "Subtotal" and a 9-character amount:
                // 42 - 19 = 23 spaces.
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (subTotalPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(subTotalPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Diskon order" + " (" + HelperNumber.formatAccounting(discountPenjualan);
                printOutput = "Diskon order";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (discountPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(discountPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = taxTitle + " (" + HelperNumber.formatAccounting(taxPenjualan);
                printOutput = taxTitle;
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (taxPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(taxPenjualan);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Pembulatan (" + HelperNumber.formatAccounting(totalRounding);
                printOutput = "Pembulatan";

                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRounding < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRounding);
                printOutput += "\r\n";

                printer.addText(printOutput);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                // Rounding is added to the sales total before its Total row, and the Penjualan row
                // further down shows the same sum.
                totalPenjualan += totalRounding;
                numAmount = "Total" + " (" + HelperNumber.formatAccounting(totalPenjualan);
                printOutput = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalPenjualan < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalPenjualan);
                printOutput += "\r\n\r\n";

                printer.addText(printOutput);
            }

            // The returns section is printed only when some return row exists; its Total shows the
            // negated void amount.
            if (printRetur.length() > 0) {
                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

                methodName = "addText";
                printOutput = "Retur\r\n";
                printer.addText(printOutput);

                methodName = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";

                methodName = "addText";
                printer.addText(printOutput);
                printer.addText(printRetur.toString());

                String numAmount;
                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Subtotal" + " (" + HelperNumber.formatAccounting(subTotalRetur);
                printOutput = "Subtotal";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (subTotalRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(subTotalRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Diskon order" + " (" + HelperNumber.formatAccounting(discountRetur);
                printOutput = "Diskon order";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (discountRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(discountRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = taxTitle + " (" + HelperNumber.formatAccounting(taxRetur);
                printOutput = taxTitle;
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (taxRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(taxRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                numAmount = "Pembulatan (" + HelperNumber.formatAccounting(totalRoundingRetur);
                printOutput = "Pembulatan";

                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRoundingRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRoundingRetur);
                printOutput += "\r\n";

                printer.addText(printOutput);

                printOutput = "";
                for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                    printOutput += "-";
                }
                printOutput += "\r\n";
                printer.addText(printOutput);

                numAmount = "Total" + " (" + HelperNumber.formatAccounting(totalRetur);
                printOutput = "Total";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (totalRetur < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(totalRetur);
                printOutput += "\r\n\r\n";

                printer.addText(printOutput);
            }

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Penerimaan Aktual\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            String numAmount;

            numAmount = "Tunai" + " (" + HelperNumber.formatAccounting(modelReconcile.getCash());
            printOutput = "Tunai";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getCash() < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getCash());
            printOutput += "\r\n";

            printer.addText(printOutput);

            numAmount = "Kartu" + " (" + HelperNumber.formatAccounting(modelReconcile.getCard());
            printOutput = "Kartu";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getCard() < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getCard());
            printOutput += "\r\n";

            printer.addText(printOutput);

            // The extra payment rows follow their settings, but actualTotal below adds all four
            // amounts either way.
            boolean ecashActive = HelperSetting.getEcashActive(mContext);
            if (ecashActive) {
                numAmount = "E-cash" + " (" + HelperNumber.formatAccounting(modelReconcile.getEcash());
                printOutput = "E-cash";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getEcash() < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getEcash());
                printOutput += "\r\n";

                printer.addText(printOutput);
            }

            boolean bniYapActive = HelperSetting.getBniYapActive(mContext);
            if (bniYapActive) {
                numAmount = "BNI Yap!" + " (" + HelperNumber.formatAccounting(modelReconcile.getBniYap());
                printOutput = "BNI Yap!";
                for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (modelReconcile.getBniYap() < 0 ? 1 : 0); i++) {
                    printOutput += " ";
                }
                printOutput += " " + HelperNumber.formatAccounting(modelReconcile.getBniYap());
                printOutput += "\r\n";

                printer.addText(printOutput);
            }

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            printer.addText(printOutput);

            // Cash 800000 and card 230000 with the other two at 0 give 1030000.
            double actualTotal = modelReconcile.getCard() + modelReconcile.getCash() + modelReconcile.getEcash() + modelReconcile.getBniYap();

            numAmount = "Total" + " (" + HelperNumber.formatAccounting(actualTotal);
            printOutput = "Total";
            for (int i = 0; i < printerSpec.getColumnWidth() - numAmount.length() + (actualTotal < 0 ? 1 : 0); i++) {
                printOutput += " ";
            }
            printOutput += " " + HelperNumber.formatAccounting(actualTotal);
            printOutput += "\r\n\r\n";

            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Penerimaan Sistem\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            methodName = "addText";
            String tempPrint = "Penjualan";

            String amountStringAdd = "Penjualan (" + HelperNumber.formatAccounting(totalPenjualan);

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (totalPenjualan < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(totalPenjualan);
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            // The redeem row needs the integration enabled and a redeem record on the reconcile.
            if(ControllerIntegrationPonta.getConfigurations(mContext).isEnabled() && modelReconcile.getPonta() != null)
            {
                long redeemAdd = modelReconcile.getPonta().getRedeemAmount() * (-1);

                tempPrint = mContext.getString(R.string.ponta_redeem);
                amountStringAdd = tempPrint + " (" + HelperNumber.formatAccounting(redeemAdd);

                for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (redeemAdd < 0 ? 1 : 0); i++) {
                    tempPrint += " ";
                }
                tempPrint += " " + HelperNumber.formatAccounting(redeemAdd);
                tempPrint += "\r\n";

                printer.addText(tempPrint);
            }

            tempPrint = "Retur";

            amountStringAdd = "Retur (" + HelperNumber.formatAccounting(totalRetur);

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (totalRetur < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(totalRetur);
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "Kas Masuk";

            amountStringAdd = "Kas Masuk (" + HelperNumber.formatAccounting(modelReconcile.getCashIn());

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (modelReconcile.getCashIn() < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(modelReconcile.getCashIn());
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "Kas Keluar";

            amountStringAdd = "Kas Keluar (" + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1));

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (modelReconcile.getCashOut() * (-1) < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(modelReconcile.getCashOut() * (-1));
            tempPrint += "\r\n";

            printer.addText(tempPrint);

            tempPrint = "";

            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                tempPrint += "-";
            }

            tempPrint += "\r\n";
            printer.addText(tempPrint);

            // Sales, plus the negated void amount, plus cash in minus cash out. Sales 1000000,
            // void 50000, cash in 100000, cash out 20000: 1000000 - 50000 + 80000 = 1030000.
            double systemTotal = totalPenjualan - (totalRetur * (-1)) + (modelReconcile.getCashIn() - modelReconcile.getCashOut());

            if(modelReconcile.getPonta() != null)
            {
                // Subtracted whenever a redeem record exists, even when the integration is off and
                // its row was not printed.
                systemTotal = systemTotal - modelReconcile.getPonta().getRedeemAmount();
            }

            amountStringAdd = "Total" + " (" + HelperNumber.formatAccounting(systemTotal);
            tempPrint = "Total";

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (systemTotal < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(systemTotal);
            tempPrint += "\r\n\r\n";

            printer.addText(tempPrint);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);

            methodName = "addText";
            printOutput = "Selisih Penerimaan\r\n";
            printer.addText(printOutput);

            methodName = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_LEFT);
            printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

            printOutput = "";
            for (int i = 0; i < printerSpec.getColumnWidth(); i++) {
                printOutput += "-";
            }
            printOutput += "\r\n";

            methodName = "addText";
            printer.addText(printOutput);

            // Actual minus system; with the examples above, 1030000 - 1030000 = 0.
            double deviation = actualTotal - systemTotal;

            amountStringAdd = "Aktual - Sistem" + " (" + HelperNumber.formatAccounting(deviation);
            tempPrint = "Aktual - Sistem";

            for (int i = 0; i < printerSpec.getColumnWidth() - amountStringAdd.length() + (deviation < 0 ? 1 : 0); i++) {
                tempPrint += " ";
            }
            tempPrint += " " + HelperNumber.formatAccounting(deviation);
            tempPrint += "\r\n\r\n";

            printer.addText(tempPrint);

            methodName = "addCut";
            printer.addCut(Printer.CUT_FEED);

        }catch (Exception e){
            HelperPrinterEpsonShowMessage.showException(e, methodName, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");
            return false;
        }

        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");
        return true;
    }

    /**
     * Prints the bundled logo, a fixed success line and a cut, the document printTest uses to
     * check a printer. A failed logo does not stop the text.
     */
    private boolean createTestData(Printer printer, PrinterSpec spec) {
        HelperLog.d("[HelperPrinterEpson] [createTestData]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }


        // Logo
        printQuarerioLogo(printer, spec);

        // name of the printer call in progress, reported if it fails
        String method = "addTextAlign";
        try {

            printer.addTextAlign(Printer.ALIGN_CENTER);

            printer.addText("Tes Print Berhasil\r\n");
            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }
        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createTestData] return true");
        return true;
    }

    /**
     * Prints the given text centered and cuts. Through the two-argument startPrinting, receipt is
     * null, and Java string concatenation prints the word null.
     */
    private boolean createTestDataSimulation(Printer printer, PrinterSpec spec, String receipt) {
        HelperLog.d("[HelperPrinterEpson][createTestDataSimulation]");
        if (printer == null) {
            HelperLog.d("[HelperPrinterEpson][createTestDataSimulation] return false");
            return false;
        }

        // name of the printer call in progress, reported if it fails
        String method = null;
        try {
            method = "addTextAlign";
            printer.addTextAlign(Printer.ALIGN_CENTER);
            printer.addText(receipt+"\r\n");
            method = "addCut";
            printer.addCut(Printer.CUT_FEED);
        } catch (Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, method, mContext);
            HelperLog.d("[HelperPrinterEpson] [createTestData] return false");
            return false;
        }
        isPrint = true;
        HelperLog.d("[HelperPrinterEpson] [createTestData] return true");
        return true;
    }
    /**
     * Concatenates one string resource per problem found in status, without separators; it is
     * empty for a null status or when no condition matches. A mechanical or autocutter error adds
     * two messages, and each overheat cause adds the overheat message followed by the part.
     */
    private String makeErrorMessage(PrinterStatusInfo status) {
        String msg = "";

        if (status == null) {
            return msg;
        }

        if (status.getOnline() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_offline);
        }
        if (status.getConnection() == Printer.FALSE) {
            msg += mContext.getString(R.string.handlingmsg_err_no_response);
        }
        if (status.getCoverOpen() == Printer.TRUE) {
            msg += mContext.getString(R.string.handlingmsg_err_cover_open);
        }
        if (status.getPaper() == Printer.PAPER_EMPTY) {
            msg += mContext.getString(R.string.handlingmsg_err_receipt_end);
        }
        if (status.getPaperFeed() == Printer.TRUE || status.getPanelSwitch() == Printer.SWITCH_ON) {
            msg += mContext.getString(R.string.handlingmsg_err_paper_feed);
        }
        if (status.getErrorStatus() == Printer.MECHANICAL_ERR || status.getErrorStatus() == Printer.AUTOCUTTER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_autocutter);
            msg += mContext.getString(R.string.handlingmsg_err_need_recover);
        }
        if (status.getErrorStatus() == Printer.UNRECOVER_ERR) {
            msg += mContext.getString(R.string.handlingmsg_err_unrecover);
        }
        if (status.getErrorStatus() == Printer.AUTORECOVER_ERR) {
            if (status.getAutoRecoverError() == Printer.HEAD_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_head);
            }
            if (status.getAutoRecoverError() == Printer.MOTOR_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_motor);
            }
            if (status.getAutoRecoverError() == Printer.BATTERY_OVERHEAT) {
                msg += mContext.getString(R.string.handlingmsg_err_overheat);
                msg += mContext.getString(R.string.handlingmsg_err_battery);
            }
            if (status.getAutoRecoverError() == Printer.WRONG_PAPER) {
                msg += mContext.getString(R.string.handlingmsg_err_wrong_paper);
            }
        }
        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_0) {
            msg += mContext.getString(R.string.handlingmsg_err_battery_real_end);
        }

        return msg;
    }

    /**
     * Builds the spec for a model name. A nonzero paperSize field wins over mapPaperSize. For
     * example, with paperSize 0 and mapPaperSize null, the column width becomes 0. A deviceName
     * that is not a key in mapPaperSize gets 0 too, and then the default case below.
     */
    private PrinterSpec getPrinterSpec(String deviceName) {
        int paperSize = this.paperSize;
        if (paperSize == 0) {
            if (mapPaperSize != null) {
                paperSize = mapPaperSize.containsKey(deviceName) ? mapPaperSize.get(deviceName).intValue() : 0;
            } else {
                paperSize = 0;
            }
        }
        // first argument is the ePOS2 printer series id
        switch(deviceName) {
            case "TM-m10":
                return new PrinterSpec(0, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-m30":
                return new PrinterSpec(1, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P20" :
                return new PrinterSpec(2, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P60 (Receipt/Peeler)":
                return new PrinterSpec(3, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-P60II (Receipt/Peeler)":
                return new PrinterSpec(4, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-P80" :
                return new PrinterSpec(5, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T20":
            case "TM-T20II-i":
            case "TM-T20II":
                return new PrinterSpec(6, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T60":
                return new PrinterSpec(7, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-T70":
            case "TM-T70II-DT":
            case "TM-T70-i" :
            case "TM-T70II":
                return new PrinterSpec(8, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T81II":
                return new PrinterSpec(9, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T82"   :
            case "TM-T82II-i":
            case "TM-T82X"  :
            case "TM-T82II":
                return new PrinterSpec(10, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case  "TM-T83II-i":
            case "TM-T83II":
                return new PrinterSpec(11, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T88V-DT":
            case "TM-T88V-i":
            case "TM-T88V":
            case "TM-T88IV" :
            case "TM-T88VI":
                return new PrinterSpec(12, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-T90"   :
                return new PrinterSpec(13, deviceName, PRINT_METHOD.THERMAL, paperSize);
            // The two DOT_MATRIX models: logos are scaled with divisor 96 for them, and
            // printDimoReceipt skips text size changes for their series 15 and 16.
            case "TM-U220":
                return new PrinterSpec(15, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            case "TM-U330":
                return new PrinterSpec(16, deviceName, PRINT_METHOD.DOT_MATRIX, paperSize);
            case "TM-L90":
                return new PrinterSpec(17, deviceName, PRINT_METHOD.THERMAL, paperSize);
            case "TM-H6000IV":
            case "TM-H6000IV-DT":
                return new PrinterSpec(18, deviceName, PRINT_METHOD.THERMAL, paperSize);
            // Any model not listed, including an empty name, gets series 10 and 48 columns; the
            // paperSize worked out above is not used here.
            default:
                return new PrinterSpec(10, deviceName, PRINT_METHOD.THERMAL, 48);
        }
    }
    /**
     * Turns PAPER_NEAR_END and BATTERY_LEVEL_1 status into a message posted through error(). Both
     * texts are appended without a separator, so both at once give PAPER_NEAR_ENDBATTERY_LEVEL_1;
     * neither gives no event.
     */
    private void dispPrinterWarnings(HelperPrinter.PRINTER_TYPE printerType, PrinterStatusInfo status) {

        if (status == null) {
            return;
        }

        String warningsMsg = "";


        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            warningsMsg += ""+"PAPER_NEAR_END";
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            warningsMsg += "BATTERY_LEVEL_1";
        }

        if (!TextUtils.isEmpty(warningsMsg)) {
            error(printerType, warningsMsg);
        }
    }

    /**
     * Tears down one target in this order: stopMonitor, endTransaction, a 500 ms pause,
     * disconnect, then finalizeObject. msg is only logged. It returns false without finalizing
     * when the target has no object or printer, or when endTransaction or disconnect fails, and
     * the callers here then call finalizeObject themselves.
     */
    private boolean disconnectPrinter(final HelperPrinter.PRINTER_TYPE printerType, final String msg, final String target) {
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] printerType: " + printerType + ", msg: " + msg);
        PrinterObject printerObject = mapPrinter.get(target);
        if(printerObject == null){
            return false;
        }
        Printer p = printerObject.mPrinter;

        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] printerobject not null");
        if (p == null) {
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] mPrinter null");
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] return false");
            return false;
        }

        // Unsent commands are dropped and both listeners are swapped for empty ones, so events
        // raised during teardown start no second disconnect or label print.
        p.clearCommandBuffer();
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] clearcommandbuffer");
        p.setReceiveEventListener(new ReceiveListener() {

            @Override
            public void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId) {
            }
        });
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] setreceive null");

        p.setStatusChangeEventListener(new StatusChangeListener() {

            @Override
            public void onPtrStatusChange(Printer printerObj, int eventType) {
            }
        });

        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] setstatus null");

        try {
            // A stopMonitor failure is reported, but teardown goes on.
            p.stopMonitor();
        } catch (Epos2Exception e) {
            HelperPrinterEpsonShowMessage.showException(e, "stopMonitor", mContext);
            e.printStackTrace();
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] stop monitor");

        try {
            p.endTransaction();

        } catch (final Exception e) {
            // If the transaction cannot be ended, disconnect is still tried and the method gives
            // up, leaving finalization to the caller.
            HelperPrinterEpsonShowMessage.showException(e, "endTransaction", mContext);
            try {
                p.disconnect();
            } catch (Exception ignored) {
            }
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] end transaction");
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            p.disconnect();
        } catch (final Exception e) {
            HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] disconnect catch");
            HelperPrinterEpsonShowMessage.showException(e, "disconnect", mContext);
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] disconnect");

        finalizeObject(target);
        HelperLog.d("[HelperPrinterEpson] [disconnectPrinter] return true");

        return true;
    }
    /**
     * Unless the target has no object or printer, in which case it does nothing, it clears the
     * buffer and receive listener and removes the target from mapPrinter. It resets the TEST
     * state; when mapPrintList is null or holds exactly one target, it marks the EPSON type idle
     * and releases a held wake lock. Then it posts EventPrintFinished with mPrinterType and an
     * empty message.
     */
    private void finalizeObject(String target) {

        HelperLog.d("[HelperPrinterEpson] [finalizeObject]");

        PrinterObject printerObj = mapPrinter.get(target);
        if(printerObj == null){
            return;
        }
        Printer p = printerObj.mPrinter;

        if (p == null) {
            return;
        }

        p.clearCommandBuffer();
        p.setReceiveEventListener(new ReceiveListener() {

            @Override
            public void onPtrReceive(Printer printerObj, int code, PrinterStatusInfo status, String printJobId) {
            }
        });

        printerObj.mPrinterSpec = null;
        printerObj.isConnected = false;
        // After removal, the next job for this target goes through initializeObject again and gets
        // a new Printer.
        mapPrinter.remove(target);
        if(mPrinterType != null && mPrinterType.toString().equals(HelperPrinter.PRINTER_TYPE.TEST.toString())){
            HelperPrinter.setState(mPrinterType, 0);
        }

        if(mapPrintList != null) {
            // With more than one target queued, neither the EPSON state nor the wake lock is
            // touched here.
            if (mapPrintList.entrySet().size() == 1) {
                HelperLog.d("[HelperPrinterEpson] setstate epson idle");
                HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);
                if(wakeLock != null){
                    HelperLog.d("[HelperPrinterEpson] release wakelock "+wakeLock.isHeld());
                    if(wakeLock.isHeld()){
                        wakeLock.release();
                    }

                }
            }
        }else{
            HelperLog.d("[HelperPrinterEpson] setstate epson idle");
            HelperPrinter.setState(HelperPrinter.PRINTER_TYPE.EPSON, 0);
            if(wakeLock != null){
                HelperLog.d("[HelperPrinterEpson] release wakelock "+wakeLock.isHeld());
                if(wakeLock.isHeld()){
                    wakeLock.release();
                }
            }
        }
        EventBus.getDefault().post(new EventPrintFinished(mPrinterType, ""));
    }
    /**
     * Clears the instance flags and isPrint, then runs every label job (printerType 3, TYPE_LABEL)
     * of the first target that iteration of the HashMap yields, storing that key in target. Called
     * from the class-level onPtrReceive.
     */
    private void doPrintForLabel(){
            currentTotalPrint = 0;
            hasLabel = false;
            isPrint = false;
            // only the first target in the print list is handled
            for (Map.Entry<String, List<PrinterEpsonItem>> item :
                    mapPrintList.entrySet()) {
                this.target = item.getKey();
                for (PrinterEpsonItem items :
                        item.getValue()) {
                    if (items.printerType == 3) {
                            printLabel(items.target, items.deviceName, items.orderId, items.table, items.numCopy, items.notPrintLabel, items.fromHistory);

                    }
                }
                break;
            }
    }
    /**
     * Creates a Printer for target when mapPrinter has none, using the series from
     * getPrinterSpec(deviceName), and registers receive, status change and connection listeners.
     * An existing object is reused as it is, even for a different deviceName. Returns false when
     * the Printer constructor throws.
     */
    private boolean initializeObject(final String deviceName, final String target) {

        HelperLog.d("[HelperPrinterEpson] [initializeObject] deviceName: " + deviceName);

        PrinterObject printerObject = mapPrinter.get(target);
        if(printerObject == null) {
            printerObject = new  PrinterObject();
            final PrinterSpec printerSpec = getPrinterSpec(deviceName);
            Printer p;
            try {
                p = new Printer(printerSpec.getSeries(), 0, mContext);
            } catch (Exception e) {
                HelperPrinterEpsonShowMessage.showException(e, "Printer", mContext);
                return false;
            }

            // Both branches set 60000 ms, the sendData timeout for non-label documents.
            switch (deviceName) {
                case "TM-U220":
                    printerObject.TIMEOUT_MILLIS = 60000;
                    break;
                default:
                    printerObject.TIMEOUT_MILLIS = 60000;
                    break;
            }

            HelperLog.d("[HelperPrinterEpson] [initializeObject] model: " + printerSpec.getModel());

            // Runs when the printer reports the result of a send: it shows the result and any
            // error text, posts warnings, then either tears the connection down or prints this
            // target's deferred labels. Inside the listener, target is the captured parameter of
            // initializeObject, not the field.
            p.setReceiveEventListener(new ReceiveListener() {

                @Override
                public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
                    HelperLog.d("[HelperPrinterEpson] [onPtrReceive] "+code);
                    HelperPrinterEpsonShowMessage.showResult(code, makeErrorMessage(status), mContext);
                    dispPrinterWarnings(mPrinterType, status);

                    // these result codes end the job and drop the connection
                    switch (code) {
                        case 2:
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 255:
                            HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err" + code);
                            // Disconnect runs on a new thread so the callback returns at once; if
                            // disconnectPrinter gives up, finalizeObject still removes the target.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err disconnect");
                                if (!disconnectPrinter(mPrinterType, makeErrorMessage(status), target)) {
                                    HelperLog.d("[HelperPrinterEpson] [onPtrReceive] code err disconnect failed");
                                    finalizeObject(target);
                                }
                            }
                        }).start();
                            return;
                        default:
                            HelperLog.d("[HelperPrinterEpson] [onPtrReceive] target "+target);
                            // Every code not listed above leads here; the deferred labels of this
                            // target are built and sent now that the earlier buffer was received.
                            if(HelperPrinterEpson.this.mapPrinter.get(target).hasLabel) {
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] has label");
                                HelperPrinterEpson.this.doPrintForLabel(target);
                            }else{
                                HelperLog.d("[HelperPrinterEpson] [onPtrReceive] no label");
                            }
                            break;
                    }
                }
            });

            // Status events: 1 falls through to 2 and both tear the connection down; 7 posts a
            // toast naming the model; 0 and other values are only logged.
            p.setStatusChangeEventListener(new StatusChangeListener() {

                @Override
                public void onPtrStatusChange(Printer printerObj, final int eventType) {
                    HelperLog.d("[HelperPrinterEpson] onPtrStatusChange i: "+ eventType);
                    switch (eventType) {
                        case 1:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange offline");
                            HelperLog.d("[HelperPrinterEpson] status offline");
                            // falls through: offline is handled like power off
                        case 2:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange power off");
                            HelperLog.d("[HelperPrinterEpson] status power off");
                            // As in the receive listener, teardown runs on its own thread and
                            // finalizeObject covers a failed disconnect.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    HelperLog.d("[HelperPrinterEpson] status power off disconnect");
                                    if(!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)){
                                        HelperLog.d("[HelperPrinterEpson] status power off disconnect failed");
                                        finalizeObject(target);
                                    }
                                }
                            }).start();
                            break;
                        case 0:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange online");
                            break;
                        case 7:
                            HelperLog.d("[HelperPrinterEpson] onPtrStatusChange paper empty");
                            HelperLog.d("[HelperPrinterEpson] status paper empty");
                            // Only a toast is posted; the connection stays open.
                            EventBus.getDefault().post(new EventGenericToast("Paper "+deviceName + " empty"));

                            break;
                        default:
                            break;
                    }
                }
            });


            // Only logs connection events.
            p.setConnectionEventListener(new ConnectionListener() {
                @Override
                public void onConnection(Object o, int i) {
                    HelperLog.d("[HelperPrinterEpson][onConnection]"+"mPrinter.setConnectionEventListener" +
                            "\n" +
                            "o:"+(o !=null ? o.toString(): "null") +
                            "\n" +
                            "i:"+i);
                }
            });
            printerObject.mPrinterSpec = printerSpec;
            printerObject.mPrinter = p;
            // Stored before any connection exists; connectPrinter opens it.
            mapPrinter.put(target, printerObject);
        }

        return true;
    }
    /**
     * False for a null status, a lost connection or an offline printer, checked in that order;
     * true otherwise, whatever the paper or error state.
     */
    private boolean isPrintable(PrinterStatusInfo status) {
        if (status == null) {
            HelperLog.d("[HelperPrinterEpson] isPrintable status null");
            return false;
        }
        HelperLog.d("[HelperPrinterEpson] isPrintable status.getConnection() "+status.getConnection());
        HelperLog.d("[HelperPrinterEpson] isPrintable status.getOnline() "+status.getOnline());


        if (status.getConnection() == Printer.FALSE) {
            HelperLog.d("[HelperPrinterEpson] isPrintable connection false");
            return false;
        } else if (status.getOnline() == Printer.FALSE) {
            HelperLog.d("[HelperPrinterEpson] isPrintable online false");
            return false;
        }

        return true;
    }
    /**
     * Picks the logo scale divisor: 48 for THERMAL and 96 for DOT_MATRIX.
     */
    public static enum PRINT_METHOD {
        THERMAL,
        DOT_MATRIX
    }

	/**
	 * Receive callback of this instance: shows the result and warnings, and when the
	 * instance-level hasLabel is set, prints the first queued target's label jobs through
	 * doPrintForLabel().
	 */
	@Override
	public void onPtrReceive(Printer mPrinter, int code, PrinterStatusInfo status, String printJobId) {
		final String message = makeErrorMessage(status);
		HelperLog.d("[HelperPrinterEpson] [onPtrReceive]");
		HelperPrinterEpsonShowMessage.showResult(code, message, mContext);
		dispPrinterWarnings(mPrinterType, status);
		if(hasLabel){
			doPrintForLabel();
		}else{
			HelperLog.d("[HelperPrinterEpson] [onPtrReceive] currentTotalPrint " + currentTotalPrint);
			HelperLog.d("[HelperPrinterEpson] [onPtrReceive] currentTotalPrint " + currentTotalPrint);
		}
	}

	/**
	 * Starts a bill: records type and target, then builds the bill into the target's buffer.
	 * startPrinting passes the order id as tableId and the table text as printerName, and trainer
	 * receives deviceName and is not used. The target must be in mapPrinter.
	 */
	public boolean printBill(String target, String trainer, int tableId, String printerName){
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;

		return createBillData(tableId, printerName, mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec);
	}

	/**
	 * Builds one all-items kitchen slip per page into one buffer. Titles come from kitchenModel
	 * and fall back to DAPUR when the list is null or empty or a title is empty; printerName
	 * carries the table text, and isCopy forces printing. It returns true regardless; isPrint
	 * shows whether a slip was built.
	 */
	public boolean printKitchenAll(String target, String trainer, int tableId, String printerName, int totalPage, List<ModelPrinter.KitchenModel> kitchenModel, boolean isCopy){
		mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN_ALL;
		this.target = target;
		isPrint = false;
		Printer mPrinter = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;

		for(int page=0;page<totalPage;page++){
			Set<String> notPrintCategory = new HashSet<>();
			String title = "DAPUR";
			if(kitchenModel != null && kitchenModel.size() > 0){
				title = kitchenModel.get(page).getTitle();
				if(title.length() <= 0){
					title = "DAPUR";
				}
				notPrintCategory = kitchenModel.get(page).getNotPrintCategory();
			}

			createKitchenAllData(target, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, tableId, printerName, notPrintCategory, title, isCopy, mPrinter, printerSpec);
		}

		return true;
	}

	/**
	 * Same page loop as printKitchenAll, but each page goes through createKitchenData, which lists
	 * only new or changed items once a change section starts.
	 */
	private boolean printKitchen(String target, String trainer, int tableId, String printerName, int totalPage, List<ModelPrinter.KitchenModel> kitchenModel, boolean isCopy){
		mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN;
		this.target = target;
		isPrint = false;
		Printer mPrinter = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;

		for(int page=0;page<totalPage;page++){
			Set<String> notPrintCategory = new HashSet<>();
			String title = "DAPUR";
			if(kitchenModel != null && kitchenModel.size() > 0){
				title = kitchenModel.get(page).getTitle();
				if(title.length() <= 0){
					title = "DAPUR";
				}
				notPrintCategory = kitchenModel.get(page).getNotPrintCategory();
			}

			createKitchenData(target, HelperPrinter.PRINTER_TYPE.KITCHEN, tableId, printerName, notPrintCategory, title, isCopy, mPrinter, printerSpec);
		}

		return true;
	}

	/**
	 * Decides whether a kitchen slip has anything to print, ignoring discount items and items
	 * isProductPrint rejects. With no old items among the rest, including an empty list, it
	 * returns true; with old items, only if some item is delete, subtract, a modifier-change
	 * status, or add with revision above 0. old plus old gives false; old plus add at revision 1
	 * gives true.
	 */
	public boolean checkNewOrder(List<ModelItem> listItems, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {

		boolean newItem = false;
		boolean oldOrder = false;
		int flagSubtractStatus = 0;
		int flagDeleteStatus = 0;
		int flagAddStatus = 0;

		int currentRevision = 0;

		for(int a = 0; a < listItems.size(); a++){
			ModelItem item = listItems.get(a);
			// Jika type produk adalah diskon / produk tidak boleh dicetak, maka produk tidak diproses
			if(item.getType().equals("discount") || !controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, notPrintCategory)){
				continue;
			}

			// Jika status lama
			if(item.getStatus().equals("old")){
				oldOrder = true;
			}

			// This branch only stops the other statuses from being checked for such an item;
			// currentRevision has no effect on the result.
			if(item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > currentRevision){

			} else if (item.getStatus().equals("delete") && flagDeleteStatus == 0) {
				flagDeleteStatus = 1;
			} else if (item.getStatus().equals("subtract") && flagSubtractStatus == 0) {
				flagSubtractStatus = 1;
			} else if (item.getStatus().equals("subtract_change_modifier") && flagSubtractStatus == 0) {
				flagSubtractStatus = 1;
			} else if (item.getStatus().equals("add_change_modifier") && flagSubtractStatus == 0) {
				flagSubtractStatus = 1;
			} else if (item.getStatus().equals("change_modifier") && flagSubtractStatus == 0) {
				flagSubtractStatus = 1;
			} else if (item.getStatus().equals("add") && item.getRevision() > 0 && flagAddStatus == 0) {
				flagAddStatus = 1;
			}

			currentRevision = item.getRevision();
		}

		// Selama belum order baru, maka true

		if (oldOrder) {

			if (flagSubtractStatus != 0 || flagDeleteStatus != 0 || flagAddStatus != 0) {
				newItem = true;

			}
		}else {
			newItem = true;
		}




		return newItem;
	}

	/**
	 * Per-item check for labels. It returns false only for a printable, non-discount item whose
	 * status is old; every other item returns true, discount items and items isProductPrint
	 * rejects included, so callers check those conditions themselves, as createLabelData does.
	 */
	public boolean checkNewLabel(ModelItem item, ControllerProduct controllerProduct, HelperPrinter.PRINTER_TYPE printerType, Set<String> notPrintCategory) {

		boolean newItem = false;
		boolean oldOrderPerItem = false;
		int flagSubtractPerItem = 0;
		int flagDeletePerItem = 0;
		int flagAddPerItem = 0;


		// Jika type produk adalah diskon / produk tidak boleh dicetak, maka produk tidak diproses
		if(item.getType().equals("discount") || !controllerProduct.isProductPrint(String.valueOf(item.getProductId()), printerType, notPrintCategory)){

		}else{
			// Jika status lama
			if(item.getStatus().equals("old")){
				oldOrderPerItem = true;
			}


			if(item.getStatus().equals("old") && item.getRevision() > 0 && item.getRevision() > 0){
			} else if (item.getStatus().equals("delete")) {
				flagDeletePerItem = 1;
			} else if (item.getStatus().equals("subtract") || item.getStatus().equals("subtract_change_modifier") || item.getStatus().equals("add_change_modifier") || item.getStatus().equals("change_modifier")) {
				flagSubtractPerItem = 1;
			} else if (item.getStatus().equals("add") && item.getRevision() > 0) {
				flagAddPerItem = 1;
			}
		}

		// Selama belum order baru, maka true

		if (oldOrderPerItem) {

			if (flagSubtractPerItem != 0 || flagDeletePerItem != 0 || flagAddPerItem != 0) {
				newItem = true;

			}
		}else {
			newItem = true;
		}




		return newItem;
	}

	/**
	 * Adds the member points block: member id with its ninth to twelfth characters replaced by x,
	 * name, then added, redeemed and balance points. "ABCDEFGHIJKLMNOP" prints as
	 * "ABCDEFGHxxxxMNOP". The id needs at least 12 characters; a shorter one throws from
	 * setCharAt, which is not an Epos2Exception and leaves this method.
	 */
	private void printPontaReceipt(@NonNull Printer mPrinter, @NonNull PrinterSpec mPrinterSpec, @NonNull ModelTransactionPonta ponta) {

		String method = "";

		try {
			HelperLog.d("[HelperPrinterEpson] [printPontaReceipt] ponta: "+ponta);
			method = "addTextAlign";
			mPrinter.addTextAlign(Printer.ALIGN_LEFT); // Default Left Align

			StringBuilder sb = new StringBuilder(ponta.getMemberId());
			for (int i = 8; i < 12; i++) sb.setCharAt(i, 'x');

			String id = "ID: "+sb+"\r\n";
			String name = "Nama: "+ponta.getMemberName()+"\r\n";
			String point1 = "Redeem poin: "+HelperNumber.format(ponta.getRedeemPoint())+"\r\n";
			String point2 = "Tambahan poin: "+HelperNumber.format(ponta.getIssuePoint())+"\r\n";
			String point3 = "Jumlah poin: "+HelperNumber.format(ponta.getBalancePoint())+"\r\n";

			String text = "\r\n" + "Member Ponta" +"\r\n" +
							id +
							name +
							point2 +
							point1 +
							point3 +
							"\r\n" + "\r\n";

			method = "addText";
			mPrinter.addText(text);

		} catch (Epos2Exception e) {
			HelperPrinterEpsonShowMessage.showException(e, method, mContext);
		}
	}

	/**
	 * Prints the logo bundled as an asset, scaled to the column width like the receipt logo. It
	 * returns false if anything fails, including an asset that cannot be opened; callers ignore
	 * the result.
	 */
	private boolean printQuarerioLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {

		String method = "";

		try {

			AssetManager am = mContext.getAssets();
			InputStream ims = null;
			try {
				ims = am.open("logo_quarerio.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap bmSource = BitmapFactory.decodeStream(ims);
			try {
				if (ims != null) ims.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] bmSource.getWidth(): "+bmSource.getWidth()+", bmSource.getHeight(): "+bmSource.getHeight());

			float resizeDividerWidth = 48.0f; // Thermal spec
			if (mPrinterSpec.getPrintMethod() != PRINT_METHOD.THERMAL) {
				resizeDividerWidth = 96.0f; // Dot matrix spec
			}

			// Scale is width / 48 × columns for thermal models and / 96 for dot matrix. A
			// 384-pixel-wide image becomes 336 pixels on a 42-column thermal model and 160 on a
			// 40-column dot-matrix model.
			Bitmap bmResized = resizeBitmap(bmSource, (bmSource.getWidth() / resizeDividerWidth) * mPrinterSpec.getColumnWidth(), (bmSource.getHeight() / resizeDividerWidth) * mPrinterSpec.getColumnWidth());

			HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] bmResized.getWidth(): "+bmResized.getWidth()+", bmResized.getHeight(): "+bmResized.getHeight());

			method = "addTextAlign";
			mPrinter.addTextAlign(Printer.ALIGN_CENTER);
			method = "addImage";
			mPrinter.addImage(bmResized, 0, 0, bmResized.getWidth(), bmResized.getHeight(), 1, 0, 0, -2.0, 2);

			method = "addFeedLine";
			mPrinter.addFeedLine(1);

		} catch (Exception e) {
			HelperPrinterEpsonShowMessage.showException(e, method, mContext);
			return false;
		}

		return true;
	}

	/**
	 * Prints the company's receipt image if it is stored under filesDir/company_receipt_images,
	 * named after the last path segment of the image URL. A missing company, URL, name or file is
	 * skipped and still returns true; it returns false when decoding, scaling or a printer call
	 * fails.
	 */
	private boolean printReceiptLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {

		String method = "";

		ControllerCompany controllerCompany = new ControllerCompany(mContext);
		ModelCompany modelCompany = controllerCompany.getCompany();

		if (modelCompany != null) {
			String imageURL = modelCompany.getReceiptImage();

			if (!TextUtils.isEmpty(imageURL)) {

				String imageName = "";

				// lastIndexOf gives -1 without a slash, so +1 makes the whole URL the file name; a
				// URL ending in a slash gives an empty name and no logo.
				int indexOfSlash = imageURL.lastIndexOf("/") + 1;

				try {
					imageName = imageURL.substring(indexOfSlash);

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(imageName)) {

					String imagePath = mContext.getFilesDir() + "/company_receipt_images/"+imageName;

					File fileImage = new File(imagePath);

					HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] image path: "+imagePath);

					if (fileImage.exists()) {

						HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] print image");

						try {

							Bitmap bmSource = BitmapFactory.decodeFile(imagePath);

							HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] bmSource.getWidth(): "+bmSource.getWidth()+", bmSource.getHeight(): "+bmSource.getHeight());

							float resizeDividerWidth = 48.0f; // Thermal spec
							if (mPrinterSpec.getPrintMethod() != PRINT_METHOD.THERMAL) {
								resizeDividerWidth = 96.0f; // Dot matrix spec
							}

							Bitmap bmResized = resizeBitmap(bmSource, (bmSource.getWidth() / resizeDividerWidth) * mPrinterSpec.getColumnWidth(), (bmSource.getHeight() / resizeDividerWidth) * mPrinterSpec.getColumnWidth());

							HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] bmResized.getWidth(): "+bmResized.getWidth()+", bmResized.getHeight(): "+bmResized.getHeight());

							method = "addTextAlign";
							mPrinter.addTextAlign(Printer.ALIGN_CENTER);
							method = "addImage";
							mPrinter.addImage(bmResized, 0, 0, bmResized.getWidth(), bmResized.getHeight(), 1, 0, 0, -2.0, 2);

							method = "addFeedLine";
							mPrinter.addFeedLine(1);

						} catch (Exception e) {
							HelperPrinterEpsonShowMessage.showException(e, method, mContext);
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Maps the source rectangle onto newWidth × newHeight with ScaleToFit.CENTER, which keeps the
	 * aspect ratio; both sizes use the same factor here, so the result is a plain scale, with
	 * filtering on.
	 */
	private Bitmap resizeBitmap(Bitmap source, float newWidth, float newHeight) {

		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, newWidth, newHeight), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

	}

	/**
	 * Adds the size and font commands every document begins with; an Epos2Exception only prints
	 * its stack trace, and building continues.
	 */
	private void setDefaultPrinterInit(Printer mPrinter) {

		try {
			mPrinter.addTextSize(-2, -2);
			mPrinter.addTextFont(-2);
		} catch (Epos2Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds an extra payment slip: location header, terminal and merchant ids, print date and time,
	 * order and reference numbers, bank name, a payment heading, the bill amount, any discount,
	 * coupon and redeemed points from the order's trace data, and the paid amount. Then come a
	 * copy label and a cut. typeCopyDimo true labels the merchant copy, false the customer copy.
	 * Printer failures are rethrown as RuntimeException.
	 */
	private void printDimoReceipt(ModelOrder order, Printer mPrinter, boolean typeCopyDimo) {

		Gson gson = new Gson();
		// Reads the spec through the target field, so the current job's target must be in
		// mapPrinter.
		PrinterSpec mPrinterSpec = mapPrinter.get(target).mPrinterSpec;
		// The order's trace number must hold JSON for ModelMerchantInformation; the fields read
		// below come from it.
		ModelMerchantInformation merchantInformation = gson.fromJson(order.getTraceNumber(), ModelMerchantInformation.class);

		try {
			String emptyLine = "";

			mPrinter.addTextAlign(Printer.ALIGN_CENTER);
			mPrinter.addTextStyle(0, 0, 1, 0);
			mPrinter.addText(HelperSetting.getLocationName(mContext)+"\r\n");
			mPrinter.addTextStyle(0, 0, 0, 0);

			String address = "";

			String address1 = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(address1)) {
				address += address1+"\r\n";
			}

			String address2 = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(address2)) {
				address += address2+"\r\n";
			}

			String locatityCity = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(locatityCity)) {
				address += locatityCity+"\r\n";
			}

			String phoneNumber1 = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(phoneNumber1)) {
				address += phoneNumber1+"\r\n";
			}

			String phoneNumber2 = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(phoneNumber2)) {
				address += phoneNumber2+"\r\n";
			}

			mPrinter.addText(address+"\r\n");

			mPrinter.addTextAlign(Printer.ALIGN_LEFT);
			String terminalId = "TID: "+HelperSetting.getDevice(mContext);
			String merchantId = "MID: "+new ControllerCompany(mContext).getCompany().getCompanyId();
			String terminalAndMerchantIdBalance = terminalId;
			// Pads between two texts so the pair fills the column width; if they are together
			// longer than the width, no space is added. 42 columns with texts of 12 and 15
			// characters give 15 spaces.
			for (int i = 0; i < mPrinterSpec.getColumnWidth() - (terminalId.length() + merchantId.length()); i++) {
				terminalAndMerchantIdBalance += " ";
			}
			mPrinter.addText(terminalAndMerchantIdBalance+merchantId+"\r\n");

			String printDate = "DATE: "+HelperDate.formatString(new Date(), "dd/MM/yyyy");
			String printTime = "TIME: "+HelperDate.formatString(new Date(), "HH:mm:ss");
			String dateAndTimeBalance = printDate;
			for (int i = 0; i < mPrinterSpec.getColumnWidth() - (printDate.length() + printTime.length()); i++) {
				dateAndTimeBalance += " ";
			}
			mPrinter.addText(dateAndTimeBalance+printTime+"\r\n");

			String orderNumber = "NO.TRANS: "+order.getOrder_number();
			String idBank = "REF.NO: "+merchantInformation.idBank;
			String orderAndRefNumberBalance = orderNumber;
			for (int i = 0; i < mPrinterSpec.getColumnWidth() - (orderNumber.length() + idBank.length()); i++) {
				orderAndRefNumberBalance += " ";
			}
			mPrinter.addText(orderAndRefNumberBalance+idBank+"\r\n");

			mPrinter.addText(merchantInformation.bankName+"\r\n");
			mPrinter.addTextAlign(Printer.ALIGN_CENTER);

			// Print horizontal line
			emptyLine = "";
			for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
				emptyLine += "-";
			}
			mPrinter.addText(emptyLine);

			mPrinter.addTextStyle(0, 0, 1, 0);
			// Series 15 and 16 are the two DOT_MATRIX specs from getPrinterSpec; only other series
			// get the double-size heading, the extra newline and the return to normal size.
			if (mPrinterSpec.getSeries() != 15 && mPrinterSpec.getSeries() != 16) {
				mPrinter.addTextSize(2, 2);
			}

			if (mPrinterSpec.getSeries() != 15 && mPrinterSpec.getSeries() != 16) {
				mPrinter.addText("\n");
			}

			mPrinter.addText("BUKTI PEMBAYARAN\r\n");
			mPrinter.addTextStyle(0, 0, 0, 0);

			if (mPrinterSpec.getSeries() != 15 && mPrinterSpec.getSeries() != 16) {
				mPrinter.addTextSize(1, 1);
			}

			mPrinter.addText("Invoice ID: "+merchantInformation.dimoInvoice+"\r\n");

			emptyLine = "";
			for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
				emptyLine += "-";
			}
			mPrinter.addText(emptyLine);
			mPrinter.addTextAlign(Printer.ALIGN_LEFT);

			String billAmount = "Bill Amount  :";
			String billAmountValue = "IDR "+ HelperNumber.formatAccounting(order.getPayment());
			String billAmountString = billAmount;
			for (int i = 0; i < mPrinterSpec.getColumnWidth() - (billAmount.length() + billAmountValue.length()); i++) {
				billAmountString += " ";
			}
			mPrinter.addText(billAmountString+billAmountValue+"\r\n");

			long discountValue = 0;
			long couponValue = 0;
			long redeemPointValue = 0;
			if (merchantInformation.loyaltyType != null && merchantInformation.loyaltyType.length() > 0) {
				if (merchantInformation.loyaltyType.equalsIgnoreCase("PERMANENT_PERCENTAGE")) {
					// Amounts in the trace data are parsed as whole numbers, so a non-numeric
					// string throws NumberFormatException; an empty or null loyaltyType skips all
					// three rows.
					long discountParseValue = Long.parseLong(merchantInformation.discountAmount);
					discountValue = discountParseValue;
					String discount = "Discount     :";
					String discountAmountValue = "(-)IDR " + HelperNumber.formatAccounting(discountParseValue);
					String discountAmountString = discount;
					for (int i = 0; i < mPrinterSpec.getColumnWidth() - (discount.length() + discountAmountValue.length()); i++) {
						discountAmountString += " ";
					}
					mPrinter.addText(discountAmountString + discountAmountValue + "\r\n");
				}

				if (merchantInformation.loyaltyType.equalsIgnoreCase("COUPON_CASH") || merchantInformation.loyaltyType.equalsIgnoreCase("COUPON_PERCENTAGE")
						|| merchantInformation.loyaltyType.equalsIgnoreCase("CASH") || merchantInformation.loyaltyType.equalsIgnoreCase("PERCENT")) {

					long couponParseValue = Long.parseLong(merchantInformation.discountAmount);
					couponValue = couponParseValue;
					String coupon = "Coupon       :";
					String couponAmountValue = "(-)IDR "+HelperNumber.formatAccounting(couponParseValue);
					String couponAmountString = coupon;
					for (int i = 0; i < mPrinterSpec.getColumnWidth() - (coupon.length() + couponAmountValue.length()); i++) {
						couponAmountString += " ";
					}
					mPrinter.addText(couponAmountString + couponAmountValue + "\r\n");
				}

				if (merchantInformation.pointRedeemed != null && merchantInformation.pointRedeemed.length() > 0) {
					long redeemPointParseValue = Long.parseLong(merchantInformation.pointRedeemed);
					redeemPointValue = redeemPointParseValue;
					String pointRedeem = "Point Redeem :";
					String redeemPointAmountValue = "(-)IDR " + HelperNumber.formatAccounting(redeemPointParseValue);
					String pointRedeemAmountString = pointRedeem;
					for (int i = 0; i < mPrinterSpec.getColumnWidth() - (pointRedeem.length() + redeemPointAmountValue.length()); i++) {
						pointRedeemAmountString += " ";
					}
					String pointRedeemString = pointRedeemAmountString + redeemPointAmountValue + "\r\n";
					pointRedeemString += "(" + merchantInformation.pointRedeemed + " pts)\r\n\r\n";
					mPrinter.addText(pointRedeemString);
				}
			}

			mPrinter.addTextStyle(0, 0, 1, 0);
			mPrinter.addText("\r\n");

			String paidAmount = "Paid Amount  :";
			// Paid amount is the order payment minus discount, coupon and redeemed points: payment
			// 100000 with a 10000 coupon gives 90000.
			String paidAmountValue = "IDR "+HelperNumber.formatAccounting(order.getPayment() - discountValue - couponValue - redeemPointValue);
			String paidAmountString = paidAmount;
			for (int i = 0; i < mPrinterSpec.getColumnWidth() - (paidAmount.length() + paidAmountValue.length()); i++) {
				paidAmountString += " ";
			}
			mPrinter.addText(paidAmountString+paidAmountValue+"\r\n\r\n");

			mPrinter.addTextStyle(0, 0, 0, 0);
			mPrinter.addTextAlign(Printer.ALIGN_CENTER);
			String dimoInfo = "";
			if (typeCopyDimo) {
				dimoInfo += "--- MERCHANT COPY ---\r\n\r\n";
			} else {
				dimoInfo += "--- CUSTOMER COPY ---\r\n\r\n";
			}
			dimoInfo += "PAY BY QR\r\n";
			dimoInfo += "A SERVICE BY DIMO\r\n";
			dimoInfo += "*** PROVIDED BY ACME POS ***\r\n\r\n\r\n";
			mPrinter.addText(dimoInfo);

			mPrinter.addCut(1);
		} catch (Epos2Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds one full-width dashed line; a failure is reported and not passed on.
	 */
	private void printHorizontalLine(@NonNull Printer mPrinter, @NonNull PrinterSpec mPrinterSpec) {

		String method = "";

		try {

			// Print horizontal line
			String emptyLine = "";
			for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
				emptyLine += "-";
			}
			emptyLine += "\r\n";

			method = "addText";
			mPrinter.addText(emptyLine);
		} catch (Epos2Exception e) {
			HelperPrinterEpsonShowMessage.showException(e, method, mContext);
		}
	}

	/**
	 * Drawer-only job; targetReceipt is not used. A failed build finalizes the target right away,
	 * which also posts EventPrintFinished.
	 */
	public boolean doKickDrawer(String target, String targetReceipt){
		mPrinterType = HelperPrinter.PRINTER_TYPE.KICK_DRAWER;
		this.target = target;
		isPrint = false;

		if(!createKickDrawerTrigger(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec)){
			finalizeObject(target);
			return false;
		}

		return true;
	}

	/**
	 * Stores the context and zeroes the label counters; setmContext is still needed for the maps
	 * and the operator helper.
	 */
	public HelperPrinterEpson(Context mContext) {
		this.mContext = mContext;
		mLabelCounter = 0;
		mLabelTotal = 0;
	}

	// ------------ SET PRINTER ---------------------------------------

	public void setmContext(Context mContext) {
		// Must run before queueing or printing: it creates the operator helper, the static queue
		// when absent and the synchronized printer map when absent. Existing maps are kept, so
		// calling it again drops neither queued jobs nor open printers.
		utilsOperator = new UtilsOperator(mContext);
		if (mapPrintList == null) {
			mapPrintList = new HashMap<>();
		}
		if (mapPrinter == null) {
			mapPrinter = Collections.synchronizedMap(new HashMap<String, PrinterObject>());
		}
		this.mContext = mContext;
		mLabelCounter = 0;
		mLabelTotal = 0;
	}

	/**
	 * Replaces the shared queue with an empty one, so jobs queued through any instance are
	 * dropped.
	 */
	public void recreateMapPrintList() {
		HelperLog.d("[HelperPrinterEpson][recreateMapPrintList]");
		mapPrintList = new HashMap<>();
	}

	// ------------------- PRINT ---------------------------------------

	boolean printLabel(String target, String deviceName, int orderId, String table, int numCopy, Set<String> notPrintLabel, boolean fromHistory) {
		// Runs numCopy rounds of createLabelData; each round recomputes which items qualify and
		// sends its own labels. printed sums the counts and is passed as showTimeout, so later
		// rounds wait longer: 15 labels take 20000 ms in round one and (15 + 15) × 1000 = 30000 in
		// round two. It returns true regardless.
		mPrinterType = HelperPrinter.PRINTER_TYPE.LABEL;
		this.target = target;
		Printer printer = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;
		// Cleared before the first round; createLabelData clears it again itself.
		printer.clearCommandBuffer();
		int printed = 0;
		for (int copy = 0; copy < numCopy; copy++) {
			printed += createLabelData(target, orderId, table, notPrintLabel, printer, printerSpec, printed, fromHistory);
		}
		return true;
	}

	/**
	 * A failed build finalizes the target right away; deviceName is not used.
	 */
	public boolean printPPOBFailedData(String target, String deviceName, ModelPpob ppob) {
		mPrinterType = HelperPrinter.PRINTER_TYPE.PPOB_FAILED;
		this.target = target;
		isPrint = false;
		if (!createPPOBFailedData(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec, ppob)) {
			finalizeObject(this.target);
			return false;
		}
		return true;
	}

	/**
	 * Same steps as printReceipt: numCopy receipt copies built with createReceiptData, stopping at
	 * the first that fails.
	 */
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

	/**
	 * Builds numCopy copies into one buffer and stops at the first copy that fails. Only copy 0
	 * pulses the drawer and, for a reprint, carries the reprint marker.
	 */
	public boolean printReceipt(String target, String deviceName, int orderId, String table, int numCopy, boolean reprint) {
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

	/**
	 * Returns false when setmContext has not created mapPrinter or the target has no object;
	 * otherwise the result of building the report for reconcileId.
	 */
	boolean printReconcileReport(String target, String deviceName, int reconcileId) {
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
		return createReconcileData(reconcileId, object.mPrinter, object.mPrinterSpec);
	}

	/**
	 * Variant whose totals come from the caller rather than from the stored reconcile; reconcileId
	 * is only used to print the operator.
	 */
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

	/**
	 * A failed build finalizes the target right away, which also posts EventPrintFinished.
	 */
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

	/**
	 * testData is printed as given; a failed build finalizes the target.
	 */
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
		// Queues a bill (type 1, TYPE_BILL) for target after any earlier jobs of that target.
		// mapPrintList must exist, which setmContext ensures.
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

	/**
	 * Queues a drawer pulse (type 8, TYPE_KICK_DRAWER).
	 */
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

	/**
	 * Type 7, TYPE_KITCHEN_ALL: numCopy becomes the page count, each page using the matching
	 * kitchenModelList entry, and fromHistory forces printing.
	 */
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

	/**
	 * Type 2, TYPE_KITCHEN; the last parameter is not stored.
	 */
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

	/**
	 * Type 3, TYPE_LABEL; the queued startPrinting defers these until the printer has received the
	 * target's other documents.
	 */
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

	/**
	 * Type 10, TYPE_PPOB_FAILED; only target, deviceName and the ppob data are stored.
	 */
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

	/**
	 * Type 0, TYPE_RECEIPT; reprint marks copy 0 as a reprint.
	 */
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

	/**
	 * Type 4, TYPE_RECONCILE1: the report is built from the stored reconcile with this id.
	 */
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

	/**
	 * Type 5, TYPE_RECONCILE2: the report is built from these totals and order ids.
	 */
	public boolean putReconcileData(String target, String deviceName, double totalSale, long totalPontaRedeem,
			double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp,
			List<Integer> orderIds, int reconcileId) {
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
		item.reconcileId = reconcileId;
		item.printerType = 5;
		list.add(item);
		mapPrintList.put(target, list);
		return true;
	}

	/**
	 * Also type 5, but it fills orderIdsStr instead of orderIds and leaves reconcileId at 0, while
	 * startPrinting passes orderIds and reconcileId.
	 */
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

	/**
	 * Type 6, TYPE_TEST.
	 */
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

	/**
	 * Type 11, TYPE_TEST_SIMULATION; the text comes later as startPrinting's testData.
	 */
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
		// Runs one job at once, outside the queue. It initializes and connects the target,
		// dispatches on printerType and sends the buffer unless the job was a label or nothing was
		// built. Types 7 and 11 have no case here, so they build nothing; type is only logged.
		HelperLog.d("[HelperPrinterEpson] startPrinting type " + type);
		isPrint = false;
		// A failed initialization or connection returns quietly; unlike the queued path, the
		// target is not finalized.
		if (!initializeObject(item.deviceName, target)) {
			return;
		}
		if (!connectPrinter(target)) {
			HelperLog.d("[HelperPrinterEpson] [printData] return false");
			return;
		}
		// A label job prints and sends its labels immediately here, instead of being deferred as
		// in the queued path.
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
		// Labels send their own data, so only other buffered jobs are sent here.
		if (isPrint && item.printerType != 3 && mapPrinter.get(target) != null) {
			try {
				mapPrinter.get(target).mPrinter.sendData(mapPrinter.get(target).TIMEOUT_MILLIS);
			} catch (Epos2Exception e) {
				HelperPrinterEpsonShowMessage.showException(e, "sendData", mContext);
				// A send failure tears the connection down on a separate thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
							finalizeObject(target);
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Prints every label job queued for target, clearing the instance flags first and the target's
	 * hasLabel after each job. Called from the receive listener once earlier data was received, or
	 * from startPrinting when no other document was built.
	 */
	private void doPrintForLabel(String target) {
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
				mapPrinter.get(target).hasLabel = false;
			}
		}
	}

	/**
	 * Passes no test text, so a simulation job prints the word null; time is not used.
	 */
	public void startPrinting(String type, long time) {
		startPrinting(type, null, time);
	}

	/**
	 * Prints the queue one target at a time, in HashMap order rather than queue order. For each
	 * target it initializes and connects, clears the buffer, builds every non-label job into it
	 * and sends it with one sendData call. Label jobs only set hasLabel and print later from the
	 * receive listener, or at once when nothing else was built. time is unused and the queue is
	 * not emptied here.
	 */
	public void startPrinting(String type, String testData, long time) {
		HelperLog.d("[HelperPrinterEpson] startPrinting type " + type);
		for (Map.Entry<String, List<PrinterEpsonItem>> entry : mapPrintList.entrySet()) {
			isPrint = false;
			HelperLog.d("[HelperPrinterEpson] startPrinting key: " + entry.getKey() + ", printer : " + (entry.getValue() != null));
			String key = entry.getKey();
			List<PrinterEpsonItem> value = entry.getValue();
			HelperLog.d("[HelperPrinterEpson] startPrinting target : " + key + ",mPrinter not null: " + (mPrinter != null));
			// The first job's deviceName picks the model for the whole target, so the list must
			// not be empty. A failed initialization ends the whole loop, and later targets are not
			// printed.
			if (!initializeObject(value.get(0).deviceName, key)) {
				return;
			}
			if (!connectPrinter(key)) {
				// A target that cannot connect is finalized and skipped; the remaining targets
				// still print.
				finalizeObject(key);
				continue;
			}
			Map<String, PrinterObject> mapPrinter = this.mapPrinter;
			if (mapPrinter != null && mapPrinter.get(key) != null && this.mapPrinter.get(key).mPrinter != null) {
				// Each target starts with an empty buffer, so commands left from an earlier run
				// are not sent.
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
			String target = key;
			// With nothing buffered there is no send and so no receive callback, so deferred
			// labels are printed here directly.
			if (!isPrint) {
				Map<String, PrinterObject> mapPrinter1 = this.mapPrinter;
				if (mapPrinter1 != null && mapPrinter1.get(target) != null && this.mapPrinter.get(target).hasLabel) {
					doPrintForLabel(target);
				}
				continue;
			}
			try {
				// One send carries every document built for this target, with its TIMEOUT_MILLIS.
				if (this.mapPrinter.get(target) != null) {
					this.mapPrinter.get(target).mPrinter.sendData(this.mapPrinter.get(target).TIMEOUT_MILLIS);
				}
			} catch (Epos2Exception e) {
				HelperPrinterEpsonShowMessage.showException(e, "sendData", mContext);
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!disconnectPrinter(mPrinterType, makeErrorMessage(null), target)) {
							finalizeObject(target);
						}
					}
				}).start();
			}
		}
	}

    /**
     * create data to print into printer
     * @param totalSale        total sales (only logged)
     * @param totalPontaRedeem total amount redeemed with Ponta
     * @param totalVoid        total amount of returns (retur)
     * @param unregTransIn     total cash in (kas masuk)
     * @param unregTransOut    total cash out (kas keluar)
     * @param totalCash        total of cash payments (tunai)
     * @param totalCard        total of card payments (kartu)
     * @param closingTime      timestamp (only logged)
     * @param orderIds         list of order ids included in the report
     * @param printer          printer instance
     * @param printerSpec      printer spec
     * @param newReconcileId   id of the reconcile whose operator is printed
     *
     * @return false if the printer is null or building the print data failed, true otherwise
     */
    private boolean createReconcileData(double totalSale, long totalPontaRedeem, double totalVoid, double unregTransIn, double unregTransOut, double totalCash, double totalCard, long closingTime, List<Integer> orderIds, Printer printer, PrinterSpec printerSpec, int newReconcileId)
    {
        // orderIds must not be null: its size is logged before anything else.
        HelperLog.d("[HelperPrinterEpson] [createReconcileData] totalSale: " + totalSale + ", totalPontaRedeem: " + totalPontaRedeem + ", totalVoid: " + totalVoid + ", cashIn: " + unregTransIn + ", cashOut: " + unregTransOut + ", cash: " + totalCash + ", card: " + totalCard +
                     ", timestamp: " + closingTime + ", orderIds.size(): " + orderIds.size());

        if(printer == null)
        {
            return false;
        }

        ControllerOrder controllerOrder = new ControllerOrder(mContext);

        // get report data
        List<ModelReconcileReportItem> reports = controllerOrder.getReconcileReport(orderIds);

        // get reconcile data
        ControllerReconcile controllerReconcile = new ControllerReconcile(mContext);
        controllerReconcile.open();
        // A missing reconcile makes the operator line throw inside the try; the catch reports it
        // and returns false.
        ModelReconcile newReconcile = controllerReconcile.getReconcileById(newReconcileId);
        controllerReconcile.close();

        // name of the printer call reported when an exception occurs
        String failedCall = "addTextAlign";
        try
        {
            // With a null report nothing is built, yet isPrint is set and true is returned.
            if(reports != null)
            {
                // 1st - print store's data
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                String storeData = "";
                storeData += HelperSetting.getLocationName(mContext) + "\r\n";

                String locAddr1 = HelperSetting.getLocationAddress1(mContext);
                if(!TextUtils.isEmpty(locAddr1))
                {
                    storeData += locAddr1 + "\r\n";
                }

                String locAddr2 = HelperSetting.getLocationAddress2(mContext);
                if(!TextUtils.isEmpty(locAddr2))
                {
                    storeData += locAddr2 + "\r\n";
                }

                String locCity = HelperSetting.getLocationCity(mContext);
                if(!TextUtils.isEmpty(locCity))
                {
                    storeData += locCity + "\r\n";
                }

                String locPhone1 = HelperSetting.getLocationPhone1(mContext);
                if(!TextUtils.isEmpty(locPhone1))
                {
                    storeData += locPhone1 + "\r\n";
                }

                String locPhone2 = HelperSetting.getLocationPhone2(mContext);
                if(!TextUtils.isEmpty(locPhone2))
                {
                    storeData += locPhone2 + "\r\n";
                }

                storeData += "\r\n";
                failedCall = "addText";
                printer.addText(storeData);

                // 2nd - print horizontal line
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                String lineHorizontal = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal += "=";
                }
                lineHorizontal += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontal);

                // 3rd - print title of report
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("LAPORAN PENJUALAN\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);


                // 4th - print horizontal line again
                String lineHorizontal2 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal2 += "=";
                }
                lineHorizontal2 += "\r\n\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontal2);

                // 5th - print the time which operator performs reconciliation "now"
                long timeNow = System.currentTimeMillis();
                String reportData = "Kasir: " + newReconcile.getOperator() + "\r\n";
                reportData += "Waktu: " + HelperDate.formatString(new Date(timeNow)) + "\r\n";
                reportData += "Trx pertama: " + HelperDate.formatString(new Date(controllerOrder.getTrxPertama())) + "\r\n";
                reportData += "Trx terakhir: " + HelperDate.formatString(new Date(controllerOrder.getTrxTerakhir())) + "\r\n";
                // Saved orders here are the pending count from ControllerOrder, while the other
                // variant uses the reconcile's stored count.
                reportData += "Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\r\n";
                reportData += "\r\n";
                printer.addText(reportData);

                // 6th - group the report items into sales and returns
                StringBuilder strPrint = new StringBuilder();
                StringBuilder strPrintVoid = new StringBuilder();
                String printLine = "";
                long amount = 0;
                long amountSales = 0;
                long amountVoid = 0;
                long amountSalesDiscount = 0;
                long amountSalesTax = 0;
                long amountVoidDiscount = 0;
                long amountVoidTax = 0;
                long amountSalesRound = 0;
                long amountVoidRound = 0;
                long amountAllSales = 0;
                String taxTitle = "";
                for(int i = 0; i < reports.size(); i++)
                {
                    ModelReconcileReportItem reconcile = reports.get(i);

                    String productTitle = reconcile.getProductTitle();
                    amount = Math.round(reconcile.getAmount());
                    String strAmount = HelperNumber.formatAccounting(amount);

                    // adjust product title, because printed on thermal printer that having width maxed by columnWidth
                    int titleSepos = printerSpec.getColumnWidth() - strAmount.length() - 2;     // 1st line of product title maxed to max_width minus item price length
                    if(amount < 0)
                    {
                        titleSepos = titleSepos + 1;
                    }
                    printLine = "";
                    int curSepos = 0;
                    while(true)
                    {
                        if(curSepos > 0)
                        {
                            printLine += "\r\n";
                        }

                        int endSepos = curSepos + titleSepos;
                        if(endSepos > productTitle.length())
                        {
                            endSepos = productTitle.length();
                        }

                        String smallItemTitle = productTitle.substring(curSepos, endSepos);
                        printLine += smallItemTitle;

                        if(endSepos >= productTitle.length())
                        {
                            String itemQty = "";
                            if(!reconcile.getProductId().equals("0"))
                            {
                                itemQty = " x " + HelperNumber.format(reconcile.getQty());
                            }

                            int gapNeeded = printerSpec.getColumnWidth() - strAmount.length() - itemQty.length() - 1;
                            if((smallItemTitle.length() + itemQty.length()) > titleSepos)
                            {
                                // title + qty can't be printed on same line
                                printLine += "\r\n"; // go to next line
                            }
                            else
                            {
                                gapNeeded -= smallItemTitle.length();
                            }
                            printLine += itemQty;

                            if(amount < 0)
                            {
                                gapNeeded = gapNeeded + 1;
                            }
                            for(int j = 0; j < gapNeeded; j++)
                            {
                                printLine += " ";
                            }
                            printLine += strAmount + "\r\n";

                            break;
                        }

                        curSepos += titleSepos;
                    }

                    // group by product type; items of type 's', 'v' and 'm' with QTY<0 go to the returns
                    if(reconcile.getProductType() == 's' || reconcile.getProductType() == 'v' ||
                            reconcile.getProductType() == 'm')
                    {
                        if(reconcile.getQty() < 0)
                        {
                            strPrintVoid.append(printLine);
                            amountVoid = amountVoid + amount;
                        }
                        else
                        {
                            strPrint.append(printLine);
                            amountSales = amountSales + amount;
                        }
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                    {
                        // for sale or void
                        if(reconcile.getProductType() != ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
                        {
                            strPrint.append(printLine);
                            amountSales = amountSales + amount;
                        }
                        else
                        {
                            strPrintVoid.append(printLine);
                            amountVoid = amountVoid + amount;
                        }
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
                    {
                        amountSalesDiscount = amountSalesDiscount + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
                    {
                        amountSalesTax = amountSalesTax + amount;
                        taxTitle = reconcile.getProductTitle();
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
                    {
                        amountVoidDiscount = amountVoidDiscount + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
                    {
                        amountVoidTax = amountVoidTax + amount;
                        taxTitle = reconcile.getProductTitle();
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
                    {
                        amountSalesRound = amountSalesRound + amount;
                    }
                    else if(reconcile.getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
                    {
                        amountVoidRound = amountVoidRound + amount;
                    }

                    // amountAllSales is for summary, i need to know how much the sales gather
                    if(!(reconcile.getQty() < 0))
                    {
                        amountAllSales = amountAllSales + amount;
                    }
                }

                if(strPrint.length() > 0)
                {
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    failedCall = "addText";
                    printer.addText("Penjualan\r\n");
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    // 7th - print horizontal line again
                    String lineHorizontalLess = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess += "-";
                    }
                    lineHorizontalLess += "\r\n";
                    failedCall = "addText";
                    printer.addText(lineHorizontalLess);

                    printer.addText(strPrint.toString());

                    String totalHorLine = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        totalHorLine += "-";
                    }
                    totalHorLine += "\r\n";
                    printer.addText(totalHorLine);

                    String subtotalCheck = "Subtotal (" + HelperNumber.formatAccounting(amountSales);
                    String subtotalStr = "Subtotal";
                    for(int i = 0; i < printerSpec.getColumnWidth() - subtotalCheck.length() + ((amountSales < 0) ? 1 : 0); i++)
                    {
                        subtotalStr += " ";
                    }
                    printer.addText(subtotalStr + " " + HelperNumber.formatAccounting(amountSales) + "\r\n");

                    String discountCheck = "Diskon order (" + HelperNumber.formatAccounting(amountSalesDiscount);
                    String discountStr = "Diskon order";
                    for(int i = 0; i < printerSpec.getColumnWidth() - discountCheck.length() + ((amountSalesDiscount < 0) ? 1 : 0); i++)
                    {
                        discountStr += " ";
                    }
                    printer.addText(discountStr + " " + HelperNumber.formatAccounting(amountSalesDiscount) + "\r\n");

                    String taxCheck = taxTitle + " (" + HelperNumber.formatAccounting(amountSalesTax);
                    String taxStr = taxTitle;
                    for(int i = 0; i < printerSpec.getColumnWidth() - taxCheck.length() + ((amountSalesTax < 0) ? 1 : 0); i++)
                    {
                        taxStr += " ";
                    }
                    printer.addText(taxStr + " " + HelperNumber.formatAccounting(amountSalesTax) + "\r\n");

                    String roundTitle = "Pembulatan";
                    String roundCheck = roundTitle + " (" + HelperNumber.formatAccounting(amountSalesRound);
                    for(int i = 0; i < printerSpec.getColumnWidth() - roundCheck.length() + ((amountSalesRound < 0) ? 1 : 0); i++)
                    {
                        roundTitle += " ";
                    }
                    printer.addText(roundTitle + " " + HelperNumber.formatAccounting(amountSalesRound) + "\r\n");

                    String lineHorizontalLess2 = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess2 += "-";
                    }
                    lineHorizontalLess2 += "\r\n";
                    printer.addText(lineHorizontalLess2);

                    // 10th - print the reports total, rounding included
                    amountAllSales = amountAllSales + amountSalesRound;
                    String totalCheck = "Total (" + HelperNumber.formatAccounting(amountAllSales);
                    String totalStr = "Total";
                    for(int i = 0; i < printerSpec.getColumnWidth() - totalCheck.length() + ((amountAllSales < 0) ? 1 : 0); i++)
                    {
                        totalStr += " ";
                    }
                    printer.addText(totalStr + " " + HelperNumber.formatAccounting(amountAllSales) + "\r\n\r\n");
                }

                // The returns total is the negated totalVoid argument, not the sum of the return
                // rows.
                double salesVoidTotal = (totalVoid * -1);
                if(strPrintVoid.length() > 0)
                {
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_CENTER);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                    failedCall = "addText";
                    printer.addText("Retur\r\n");
                    failedCall = "addTextAlign";
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                    // 7th - print horizontal line again
                    String lineHorizontalLess = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess += "-";
                    }
                    lineHorizontalLess += "\r\n";
                    failedCall = "addText";
                    printer.addText(lineHorizontalLess);

                    printer.addText(strPrintVoid.toString());

                    String totalHorLine = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        totalHorLine += "-";
                    }
                    totalHorLine += "\r\n";
                    printer.addText(totalHorLine);

                    String subtotalCheck = "Subtotal (" + HelperNumber.formatAccounting(amountVoid);
                    String subtotalStr = "Subtotal";
                    for(int i = 0; i < printerSpec.getColumnWidth() - subtotalCheck.length() + ((amountVoid < 0) ? 1 : 0); i++)
                    {
                        subtotalStr += " ";
                    }
                    printer.addText(subtotalStr + " " + HelperNumber.formatAccounting(amountVoid) + "\r\n");

                    String discountCheck = "Diskon order (" + HelperNumber.formatAccounting(amountVoidDiscount);
                    String discountStr = "Diskon order";
                    for(int i = 0; i < printerSpec.getColumnWidth() - discountCheck.length() + ((amountVoidDiscount < 0) ? 1 : 0); i++)
                    {
                        discountStr += " ";
                    }
                    printer.addText(discountStr + " " + HelperNumber.formatAccounting(amountVoidDiscount) + "\r\n");

                    String taxCheck = taxTitle + " (" + HelperNumber.formatAccounting(amountVoidTax);
                    for(int i = 0; i < printerSpec.getColumnWidth() - taxCheck.length() + ((amountVoidTax < 0) ? 1 : 0); i++)
                    {
                        taxTitle += " ";
                    }
                    printer.addText(taxTitle + " " + HelperNumber.formatAccounting(amountVoidTax) + "\r\n");

                    String roundTitle = "Pembulatan";
                    String roundCheck = roundTitle + " (" + HelperNumber.formatAccounting(amountVoidRound);
                    for(int i = 0; i < printerSpec.getColumnWidth() - roundCheck.length() + ((amountVoidRound < 0) ? 1 : 0); i++)
                    {
                        roundTitle += " ";
                    }
                    printer.addText(roundTitle + " " + HelperNumber.formatAccounting(amountVoidRound) + "\r\n");

                    String lineHorizontalLess2 = "";
                    for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                    {
                        lineHorizontalLess2 += "-";
                    }
                    lineHorizontalLess2 += "\r\n";
                    printer.addText(lineHorizontalLess2);

                    String voidTotalCheck = "Total (" + HelperNumber.formatAccounting(salesVoidTotal);
                    String voidTotalStr = "Total";
                    for(int i = 0; i < printerSpec.getColumnWidth() - voidTotalCheck.length() + ((salesVoidTotal < 0) ? 1 : 0); i++)
                    {
                        voidTotalStr += " ";
                    }
                    printer.addText(voidTotalStr + " " + HelperNumber.formatAccounting(salesVoidTotal) + "\r\n\r\n");
                }

                // 11th - print reconciliation
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Penerimaan Aktual\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                // 12th - print horizontal line once again
                String lineHorizontalLess = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess += "-";
                }
                lineHorizontalLess += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess);

                // 13rd - print reports per payment type
                String cashCheck = "Tunai (" + HelperNumber.formatAccounting(totalCash);
                String cashStr = "Tunai";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashCheck.length() + ((totalCash < 0) ? 1 : 0); i++)
                {
                    cashStr += " ";
                }
                printer.addText(cashStr + " " + HelperNumber.formatAccounting(totalCash) + "\r\n");

                String cardCheck = "Kartu (" + HelperNumber.formatAccounting(totalCard);
                String cardStr = "Kartu";
                for(int i = 0; i < printerSpec.getColumnWidth() - cardCheck.length() + ((totalCard < 0) ? 1 : 0); i++)
                {
                    cardStr += " ";
                }
                printer.addText(cardStr + " " + HelperNumber.formatAccounting(totalCard) + "\r\n");

                String lineHorizontal123 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal123 += "-";
                }
                lineHorizontal123 += "\r\n";
                printer.addText(lineHorizontal123);

                // Only cash and card count as actual receipts in this variant.
                double actualTotal = (totalCash + totalCard);

                // 14th - print total of all transactions
                String allTotalCheck = "Total (" + HelperNumber.formatAccounting(actualTotal);
                String allTotalStr = "Total";
                for(int i = 0; i < printerSpec.getColumnWidth() - allTotalCheck.length() + ((actualTotal < 0) ? 1 : 0); i++)
                {
                    allTotalStr += " ";
                }
                printer.addText(allTotalStr + " " + HelperNumber.formatAccounting(actualTotal) + "\r\n\r\n");

                // 15th - print system receipt

                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Penerimaan Sistem\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);
                // 12th - print horizontal line once again
                String lineHorizontalLess2 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess2 += "-";
                }
                lineHorizontalLess2 += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess2);

                // 13rd - print reports per transaction
                String sysCheck = "Penjualan (" + HelperNumber.formatAccounting(amountAllSales);
                String sysStr = "Penjualan";
                for(int i = 0; i < printerSpec.getColumnWidth() - sysCheck.length() + ((amountAllSales < 0) ? 1 : 0); i++)
                {
                    sysStr += " ";
                }
                printer.addText(sysStr + " " + HelperNumber.formatAccounting(amountAllSales) + "\r\n");

                // HANYA jika pontaCard diaktifkan integrasi ponta nya
                if(ControllerIntegrationPonta.getConfigurations(mContext).isEnabled())
                {
                    // print total Ponta dulu
                    long pontaTotal = totalPontaRedeem * -1;
                    // Printed only when the integration is enabled, but sysTotal below subtracts
                    // totalPontaRedeem either way.
                    String pontaTitle = mContext.getString(R.string.ponta_redeem);
                    String pontaCheck = pontaTitle + " (" + HelperNumber.formatAccounting(pontaTotal);
                    for(int i = 0; i < printerSpec.getColumnWidth() - pontaCheck.length() + ((pontaTotal < 0) ? 1 : 0); i++)
                    {
                        pontaTitle += " ";
                    }
                    printer.addText(pontaTitle + " " + HelperNumber.formatAccounting(pontaTotal) + "\r\n");
                }

                String sysReturCheck = "Retur (" + HelperNumber.formatAccounting(salesVoidTotal);
                String sysReturStr = "Retur";
                for(int i = 0; i < printerSpec.getColumnWidth() - sysReturCheck.length() + ((salesVoidTotal < 0) ? 1 : 0); i++)
                {
                    sysReturStr += " ";
                }
                printer.addText(sysReturStr + " " + HelperNumber.formatAccounting(salesVoidTotal) + "\r\n");

                String cashInCheck = "Kas Masuk (" + HelperNumber.formatAccounting(unregTransIn);
                String cashInStr = "Kas Masuk";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashInCheck.length() + ((unregTransIn < 0) ? 1 : 0); i++)
                {
                    cashInStr += " ";
                }
                printer.addText(cashInStr + " " + HelperNumber.formatAccounting(unregTransIn) + "\r\n");

                double cashOutTotal = unregTransOut * -1;
                String cashOutCheck = "Kas Keluar (" + HelperNumber.formatAccounting(cashOutTotal);
                String cashOutStr = "Kas Keluar";
                for(int i = 0; i < printerSpec.getColumnWidth() - cashOutCheck.length() + ((cashOutTotal < 0) ? 1 : 0); i++)
                {
                    cashOutStr += " ";
                }
                printer.addText(cashOutStr + " " + HelperNumber.formatAccounting(cashOutTotal) + "\r\n");

                lineHorizontal123 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontal123 += "-";
                }
                lineHorizontal123 += "\r\n";
                printer.addText(lineHorizontal123);

                // Sales 1000000, redeem 0, totalVoid 50000, cash in 100000, cash out 20000:
                // salesVoidTotal is -50000, so 1000000 - 0 - 50000 + 80000 = 1030000.
                double sysTotal = amountAllSales - totalPontaRedeem - salesVoidTotal * -1.0 + (unregTransIn - unregTransOut);

                // 14th - print total of all transactions
                String totalSysCheck = "Total (" + HelperNumber.formatAccounting(sysTotal);
                String totalSysStr = "Total";
                for(int i = 0; i < printerSpec.getColumnWidth() - totalSysCheck.length() + ((sysTotal < 0) ? 1 : 0); i++)
                {
                    totalSysStr += " ";
                }
                printer.addText(totalSysStr + " " + HelperNumber.formatAccounting(sysTotal) + "\r\n\r\n");

                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_CENTER);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.TRUE, 0);
                failedCall = "addText";
                printer.addText("Selisih Penerimaan\r\n");
                failedCall = "addTextAlign";
                printer.addTextAlign(Printer.ALIGN_LEFT);
                printer.addTextStyle(Printer.FALSE, Printer.FALSE, Printer.FALSE, 0);

                // 12th - print horizontal line once again
                String lineHorizontalLess3 = "";
                for(int i = 0; i < printerSpec.getColumnWidth(); i++)
                {
                    lineHorizontalLess3 += "-";
                }
                lineHorizontalLess3 += "\r\n";
                failedCall = "addText";
                printer.addText(lineHorizontalLess3);

                // Positive when more was received than the system total expects.
                double difference = actualTotal - sysTotal;
                String differenceCheck = "Aktual - Sistem (" + HelperNumber.formatAccounting(difference);
                String differenceStr = "Aktual - Sistem";
                for(int i = 0; i < printerSpec.getColumnWidth() - differenceCheck.length() + ((difference < 0) ? 1 : 0); i++)
                {
                    differenceStr += " ";
                }
                printer.addText(differenceStr + " " + HelperNumber.formatAccounting(difference) + "\r\n\r\n");

                // 99th - cut the paper
                failedCall = "addCut";
                printer.addCut(Printer.CUT_FEED);
            }
        }
        catch(Exception e)
        {
            HelperPrinterEpsonShowMessage.showException(e, failedCall, mContext);
            HelperLog.d("[HelperPrinterEpson] [createReconcileData] return false");

            return false;
        }
        isPrint = true;

        HelperLog.d("[HelperPrinterEpson] [createReconcileData] return true");

        return true;
    }
    //endregion

    //region Implementation pada Epson Printer

    // Reports a print error through the event bus as a finished print event
    private void error(HelperPrinter.PRINTER_TYPE printerType,String message)
    {
        EventBus.getDefault().post(new EventPrintFinished(printerType,message));
    }
    //endregion

    public static HelperPrinterEpson getInstance() {
        // Returns a new instance on every call, without a context, so each caller still needs
        // setmContext; only the static queue and job type are shared.
        return new HelperPrinterEpson();
    }


}
