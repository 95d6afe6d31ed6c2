/*
 * Formats sales documents as fixed-width text and sends them over a Bluetooth socket to a receipt
 * printer: paid receipts, unpaid bills, kitchen tickets and sales reconciliation reports. Each
 * public print method starts a PrintingRunnable thread. Its run() waits on a shared semaphore,
 * opens or reuses the static socket and output stream, and calls the matching doPrint method.
 * After a ten-second pause it closes the connection once the static job counter drops to zero. The
 * doPrint methods load order, item, modifier and reconcile data through the controllers, pad lines
 * to 32 columns, and push them through printText and sendData; receipts and bills can first print
 * a stored logo through printImage1B2A.
 */
package com.quarerio.pos.helper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCart.DiscountUnit;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.json.JSONException;

public class HelperPrinterZonerich {
	/**
	 * Shared by every instance and every printing thread, so all jobs use one connection; run()
	 * replaces it when a job targets a different device address, and disconnect() clears it.
	 */
	private static BluetoothSocket btsocket;
	/**
	 * Output stream of btsocket. Each doPrint method returns early when it is null, so a failed
	 * connection turns a job into a no-op.
	 */
	private static OutputStream btoutputstream;
	/**
	 * Created in the constructor with new Handler(), so it posts to the Looper of the constructing
	 * thread. The constructor must therefore run on a thread that has a Looper, and the dialogs
	 * and toasts posted from run() appear on that thread.
	 */
	private Handler mHandler;
	private Context mContext;
	/**
	 * Printable columns per line. Padding is computed by subtracting label and value lengths from
	 * it, so that values line up at the right edge.
	 */
	private static final int PRINT_LEN = 32;
	/**
	 * Per-instance counter used only to build thread names such as "Thread 3".
	 */
	private int mThreadId;
	/**
	 * Number of jobs that have entered run() and not yet finished their post-print wait. It is
	 * updated under the class lock, and the connection is closed only when it returns to zero.
	 */
	private static int queue;
	
	/**
	 * printText adds the ordinal to the last byte of its alignment command, so START, CENTER and
	 * END send 0, 1 and 2; reordering the constants changes the printed alignment.
	 */
	public enum Alignment { START, CENTER, END };
    
    /**
     * Chooses which doPrint method PrintingRunnable.run() calls.
     */
    public enum Type { RECEIPT, BILL, RECONCILE_REPORT, KITCHEN }
	
	/**
	 * mThreadId restarts at 0 for each instance, so thread names can repeat across instances.
	 */
	public HelperPrinterZonerich(Context ctx) {
		mContext = ctx;
		mHandler = new Handler();
		mThreadId = 0;
	}
	
	/**
	 * Starts a background thread for a BILL job and returns immediately. The caller gets no
	 * result; failures show only as logs, a dialog or a toast.
	 */
	private void connectBillPrinter(String address, int orderId, String table) {
		mThreadId++;
		PrintingRunnable runnable = new PrintingRunnable("Thread " + mThreadId, Type.BILL, address, orderId, table);
		runnable.start();
	}
	
	private void connectKitchenPrinter(String address, int orderId, String table) {
		mThreadId++;
		PrintingRunnable runnable = new PrintingRunnable("Thread " + mThreadId, Type.KITCHEN, address, orderId, table);
		runnable.start();
	}
	
	/**
	 * numCopy extra receipts are printed after the original inside the same job, so 2 gives three
	 * receipts.
	 */
	private void connectReceiptPrinter(String address, int orderId, String table, int numCopy) {
		mThreadId++;
		PrintingRunnable runnable = new PrintingRunnable("Thread " + mThreadId, Type.RECEIPT, address, orderId, table, numCopy);
		runnable.start();
	}
	
	/**
	 * Uses the reconcileId constructor, which leaves the amount fields at zero; run() picks the
	 * stored-record report because the id is positive.
	 */
	private void connectReconcileReportPrinter(String address, int reconcileId) {
		this.mThreadId++;
		PrintingRunnable runnable = new PrintingRunnable("Thread " + this.mThreadId, Type.RECONCILE_REPORT, address, reconcileId);
	    runnable.start();
	}
	
	/**
	 * Called from run() inside the class lock once queue reaches zero. The check is repeated here,
	 * so a call made while jobs are still queued leaves the connection open. Both static
	 * references are set to null after closing, so the next job builds a fresh socket.
	 */
	private void disconnect() {
		if (queue == 0) {
			try {
				if (btoutputstream != null) {
					btoutputstream.close();
					btoutputstream = null;
				}
				if (btsocket != null) {
					btsocket.close();
					btsocket = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			HelperLog.d("[disconnect] disconnected");
		} else {
			HelperLog.d("[disconnect] isRunning true");
		}
	}
	
	/**
	 * Prints an unpaid bill: optional logo, location header, order details, one priced line per
	 * item with its modifiers and discount, then cart discount, location tax, total and an unpaid
	 * banner. Item lines show tax-inclusive prices, while the total is rebuilt from pre-tax prices
	 * with tax added back per item.
	 */
	private void doPrintBill(int orderId, String table) {
		try {
			// Printing depends on run() having connected; with no stream the bill is skipped
			// without any message.
			if (btoutputstream == null) {
				HelperLog.d("btoutputstream null");
				return;
			}
			
			ControllerCompany controllerCompany = new ControllerCompany(mContext);
			ModelCompany company = controllerCompany.getCompany();
			if (company != null) {
				String path = company.getReceiptImage();
				if (!TextUtils.isEmpty(path)) {
					// With no '/', lastIndexOf gives -1, idx becomes 0 and the whole stored value
					// is used as the filename. A value ending in '/' gives an empty filename,
					// which skips both the image and the blank line below.
					int idx = path.lastIndexOf("/") + 1;
					String filename = "";
					try {
						filename = path.substring(idx);
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}
					
					if (!TextUtils.isEmpty(filename)) {
						// Only the filename part of the stored path is kept; the image is looked
						// up in the app's private files directory under company_receipt_images.
						path = mContext.getFilesDir() + "/company_receipt_images/" + filename;

						File file = new File(path);
						
						HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] path: " + path);
						
						if (file.exists()) {
							HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] Print image");
							// Mode 1 is passed through as the mode byte of the image command. The
							// return code is only logged, so a bad image does not stop the bill.
							int retv = printImage1B2A(path, 1);
							HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] Print image ret: " + retv);
						}

						// Printed whenever a filename was found, even if the file does not exist.
						String header = "\r\n";
						printText(header, Alignment.CENTER);
					}
				}
			}
			
			ControllerOrder ctrlOrder = new ControllerOrder(mContext);
			ctrlOrder.open();
			
			ControllerItem ctrlItem = new ControllerItem(mContext);
			
			ControllerModifier ctrlModifier = new ControllerModifier(mContext);
			ctrlModifier.open();
			
			ModelOrder order = ctrlOrder.getOrderById(orderId);
			
			List<ModelItem> itemList = ctrlItem.getItemsByOrderId(orderId);
			
			// Day-month-year, then the hour in 24-hour form without a leading zero, and the
			// minutes.
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			String str = "";
			
			// Location header: the name always prints (a null name prints as "null"); the other
			// setting lines print only when non-empty.
			String locName = HelperSetting.getLocationName(mContext);
			
			str += locName + "\n";
			
			String addr1 = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(addr1)) {
				str += addr1 + "\n";
			}
			
			String addr2 = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(addr2)) {
				str += addr2 + "\n";
			}
			
			String locCity = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(locCity)) {
				str += locCity + "\n";
			}
			
			String locPhone1 = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(locPhone1)) {
				str += locPhone1 + "\n";
			}
			
			String locPhone2 = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(locPhone2)) {
				str += locPhone2 + "\n";
			}
			
			str += "\n";
			
			printText(str, Alignment.CENTER);
			
			
			str = "";
			str = "No. order: " + order.getId() + "\n";
				
			if (!TextUtils.isEmpty(table)) {
				str += "No. meja: " + table + "\n";
			}
			
			str += "Tanggal: " + df.format(order.getTimestamp()) + "\n";
			
			str += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
			
			// Customer id 0 means no customer. Any other id is looked up by server id, and the
			// line is skipped if no customer is found.
			if (order.getCustomerId() != 0) {
				ControllerCustomer cc = new ControllerCustomer(mContext);
				ModelCustomer customer = cc.getCustomerByServerId(order.getCustomerId());
				if (customer != null) {
					str += "Pelanggan: " + customer.getName() + "\n";
				}
			}
			
			// 32 dashes, one full line at PRINT_LEN.
			str += "--------------------------------\n";
			
			for (int i=0; i<itemList.size(); i++) {
				ModelItem item = itemList.get(i);
				String name = item.getTitle();
				
				// Display amounts include item tax. Example: price 10000, tax 10, qty 2, 10
				// percent discount gives tax 1000, price 11000, itemDiscount 1100, itemPrice 22000
				// and itemDiscAmount 2200.
				double itemDiscount = 0;
				double price = item.getPrice();
				double tax = price * item.getTax() / 100;
				
				// include tax
				price += tax;
				
				// A RUPIAH discount is a fixed amount per unit and is taken as is; any other unit
				// is treated as a percent of the tax-inclusive price.
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH)
					itemDiscount = item.getDiscount();
				else
					itemDiscount = item.getDiscount() / 100 * price;
				
				double qty = item.getQty();
				double itemPrice = price * qty;
				double itemDiscAmount = itemDiscount * qty;
				
				// start_modifier
				List<ModelModifier> modifierList = ctrlModifier.getModifiersByItemId(item.getId());
				// Modifiers carry the item's tax rate, and the item's discount rate only for
				// percent discounts; a RUPIAH discount is not spread over modifiers. Example: a
				// 2000 modifier at 10 percent tax is 2200, and with a 10 percent discount it adds
				// 220 per unit to the discount.
				for (ModelModifier modifier : modifierList) {
					double modifierPrice = modifier.getPrice();
					modifierPrice = modifierPrice + item.getTax() * modifierPrice / 100;
					double modifierDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modifierDiscount = item.getDiscount() / 100 * modifierPrice;
					}
					
					itemPrice += modifierPrice * item.getQty();
					itemDiscAmount += modifierDiscount * item.getQty();
				}

				// Rounded after the modifiers are added, so the printed price and discount are
				// whole amounts.
				itemPrice = Math.round(itemPrice);
				itemDiscAmount = Math.round(itemDiscAmount);
				// end_modifier

				if (name.length() > 15)
					name = name.substring(0, 15);

				// The title is cut to 15 characters first. qty is a double, so it prints with a
				// decimal, as in " x 2.0".
				name += " x " + qty;
				str += name;
				// Right-aligns the price. A 17-character name and a 6-character formatted price
				// give pad 32 - 6 - 17 - 1 = 8; a result below 1 adds no spaces.
				int pad = PRINT_LEN - HelperNumber.format(itemPrice).length() - name.length() - 1;
				for (int j=0; j<pad; j++)
					str += " ";

				str += HelperNumber.format(itemPrice) + "\n";

				// start_modifier
				if (modifierList.size() > 0) {
					// + (1.000)
					str += "+ Harga (" + HelperNumber.format(price) + ")\n";
				}
				for (ModelModifier modifier : modifierList) {
					// Recomputed as a rounded long, so each modifier shows its own tax-inclusive
					// price; the "+ Harga" line above shows the unrounded tax-inclusive base
					// price.
					long modifierPrice = Math.round(modifier.getPrice() + modifier.getPrice() * item.getTax() / 100);
					// + Modifier_xxxxxxx (1.000)
					str += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(modifierPrice) + ")\n";
				}

				// Only a positive discount prints. The amount in parentheses is the line total
				// including modifier discounts, while the label shows the per-unit rupiah amount
				// or the percent rate.
				if (itemDiscAmount > 0) {
					String disc = "";
					if (item.getDiscountUnit() == DiscountUnit.RUPIAH)
						disc += "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
					else
						disc += "- Diskon (" + item.getDiscount() + "%)";
					// Two extra columns are subtracted for the parentheses around the amount.
					int dpad = PRINT_LEN - disc.length() - HelperNumber.format(itemDiscAmount).length() - 2;
					str += disc;
					for (int j=0; j<dpad; j++)
						str += " ";

					str += "(" + HelperNumber.format(itemDiscAmount) + ")\n";
				}
			}
			

			// This second pass computes the payable total from pre-tax prices: first the discount,
			// then tax on the full price minus the discounted share of that tax. Example: price
			// 10000, tax 10, 10 percent discount, qty 2 gives discount 1000 and tax 1000 less 100,
			// so the line is (9000 + 900) * 2 = 19800. Each item is rounded before it is added to
			// the sum.
			double totalPrice = 0;
			for (ModelItem item : itemList) {
				double discount;
				// A RUPIAH discount is rounded and lowers the price, but tax is still computed on
				// the undiscounted price.
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					discount = Math.round(item.getDiscount());
				} else {
					discount = item.getPrice() * item.getDiscount() / 100;
				}
				double itemPrice = item.getPrice() - discount;
				
				double itemTaxPrice = item.getPrice() * item.getTax() / 100;
				double itemTaxDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.PERCENT)
					itemTaxDiscount = (itemTaxPrice * item.getDiscount() / 100);
				
				itemTaxPrice = itemTaxPrice - itemTaxDiscount;
				
				double itemDiscount = (discount + itemTaxDiscount) * item.getQty();

				itemPrice = (itemPrice + itemTaxPrice) * item.getQty();

				// start_modifier
				List<ModelModifier> modifierList = ctrlModifier.getModifiersByItemId(item.getId());
				for (ModelModifier modifier : modifierList) {
					// The modifier discount and its tax discount apply only to percent discounts,
					// following the same rule as the item above.
					double modifierDiscount = (item.getDiscountUnit() == DiscountUnit.PERCENT ? modifier.getPrice() * item.getDiscount() / 100 : 0);
					double price = modifier.getPrice() - modifierDiscount;
					double tax = modifier.getPrice() * item.getTax() / 100;
					double taxDiscount = (item.getDiscountUnit() == DiscountUnit.PERCENT ? item.getDiscount() * tax / 100 : 0);
					double afterTax = price + (tax - taxDiscount);
					
					HelperLog.d("modifierDiscount: " + modifierDiscount);
					HelperLog.d("modifierTaxDiscount: " + taxDiscount);

					itemDiscount += (modifierDiscount + taxDiscount) * item.getQty();
					itemPrice += afterTax * item.getQty();
					HelperLog.d("itemDiscount: " + itemDiscount);
				}
				// end_modifier
				totalPrice += Math.round(itemPrice);
			}

			// Cart discount: RUPIAH is a fixed amount, otherwise it is a percent of the
			// tax-inclusive item total. In both cases it is rounded and printed in parentheses;
			// for example, 10 percent of 19800 gives 1980.
			double billDiscount = 0;
			if (order.getCartDiscount() > 0) {
				String disc = "";
				if (order.getCartDiscountUnit() == DiscountUnit.RUPIAH) {
					billDiscount = order.getCartDiscount();
					
					disc += "Diskon (";
					disc += HelperNumber.format(order.getCartDiscount()) + ")";
				} else {
					billDiscount = totalPrice * order.getCartDiscount() / 100;
					disc += "Diskon (" + order.getCartDiscount() + "%)";
				}
				
				billDiscount = Math.round(billDiscount);
				
				str += disc;
			
				int dpad = PRINT_LEN - disc.length() - HelperNumber.format(billDiscount).length() - 2;
				for (int j=0; j<dpad; j++)
					str += " ";
				
				str += "(" + HelperNumber.format(billDiscount) + ")\n";
			}
			
			// Location tax is charged on the total after the cart discount: 19800 - 1980 = 17820,
			// at 10 percent the tax is 1782, and the total is 19602.
			double subtotal = totalPrice;
			subtotal -= billDiscount;
			
			if (order.getLocationTaxRate() > 0) {
				long taxAmount = Math.round(subtotal * order.getLocationTaxRate() / 100);
				
				subtotal += taxAmount;
				
				String taxStr = HelperSetting.getLocationTaxName(mContext) + " (" + order.getLocationTaxRate() + mContext.getResources().getString(R.string.symbol_percent) + ") ";
				
				// taxStr already ends in a space, and one more column is left free, so this line
				// stops one column short of PRINT_LEN.
				int dpad = PRINT_LEN - taxStr.length() - HelperNumber.formatAccounting(taxAmount).length() - 1;
				
				str += "\r\n" + taxStr;
				for (int i=0; i<dpad; i++) {
					str += " ";
				}
				str += HelperNumber.formatAccounting(taxAmount) + "\r\n";
			}
			
			str += "--------------------------------\r\n";
					
			String strTotal = "Total";
			String finalTotal = HelperNumber.format(subtotal);
			
			// The bill total is the subtotal computed above, not a value stored on the order.
			int dpadFinal = PRINT_LEN - strTotal.length() - finalTotal.length() - 1;
			
			str += strTotal;
			for (int j=0; j<dpadFinal; j++)
				str += " ";
			
			str += finalTotal + "\n\n";
			
			printText(str, Alignment.START);
			
			// The unpaid banner comes from string resources and is centered; the trailing line
			// feeds advance the paper past the text.
			str = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **";
			str += "\n\n\n\n";
			printText(str, Alignment.CENTER);
			
			ctrlOrder.close();

			// Flushes once at the end, so buffered output is pushed out before run() releases the
			// semaphore.
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * Prints a kitchen ticket with no prices: a centered title, the date, order and table, then
	 * each item's title and quantity, its modifier names and an optional note, framed by lines of
	 * 32 '='. The annotation covers the default-locale SimpleDateFormat.
	 */
	@SuppressLint("SimpleDateFormat")
	private void doPrintKitchen(int orderId, String table) {
		try {
			if (btoutputstream == null) {
				HelperLog.d("btoutputstream null");
				return;
			}
			
			ControllerOrder ctrlOrder = new ControllerOrder(mContext);
			ctrlOrder.open();
			
			ControllerItem ctrlItem = new ControllerItem(mContext);
			
			ControllerModifier ctrlModifier = new ControllerModifier(mContext);
			ctrlModifier.open();
			
			ModelOrder order = ctrlOrder.getOrderById(orderId);
			
			List<ModelItem> itemList = ctrlItem.getItemsByOrderId(orderId);
			
			String str = "";
			
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			str = "DAPUR"+"\n\n";
			printText(str, Alignment.CENTER);
			str = "";

			str += "Tanggal: " + df.format(order.getTimestamp()) + "\n";
			str += "No. order: " + order.getId() + "\n";
			
			if (!TextUtils.isEmpty(table)) {
				str += "No. meja: " + table + "\n";
			}
			
			for (int i=0; i<32; i++) {
				str += "=";
			}
			str += "\n";

			for (int i=0; i<itemList.size(); i++) {
				ModelItem item = itemList.get(i);

				// The title is not truncated here, so long titles run past 32 columns.
				str += item.getTitle() + " x " + item.getQty() + "\n";

				// start_modifier
				List<ModelModifier> modifierList = ctrlModifier.getModifiersByItemId(item.getId());
				for (ModelModifier modifier : modifierList) {
					str += "+ " + modifier.getDisplayName() + "\n";
				}
				// A note prints with a leading "* " only when it is non-null and non-empty.
				str += (item.getNote() != null && item.getNote().length() > 0) ? "* " + item.getNote() + "\n" : "";
			}
			
			for (int i=0; i<32; i++) {
				str += "=";
			}
			str += "\n";

			str += "\n\n\n";

			printText(str, Alignment.START);

			// Both controllers opened above are closed here.
			ctrlOrder.close();
			ctrlModifier.close();

			if (btoutputstream != null) {
				btoutputstream.flush();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints a paid receipt: the same header and item lines as the bill, then cart discount,
	 * location tax, the stored payment total, tender and change, summary lines for discount and
	 * tax, the location description and a paid banner. copyNumber 0 is the original, and any
	 * positive value adds a copy banner.
	 */
	@SuppressLint("SimpleDateFormat")
	private void doPrintReceipt(int orderId, String table, int copyNumber) {
		try {
			if (btoutputstream == null) {
				HelperLog.d("btoutputstream null");
				return;
			}
			
			ControllerCompany controllerCompany = new ControllerCompany(mContext);
			ModelCompany company = controllerCompany.getCompany();
			if (company != null) {
				String path = company.getReceiptImage();
				if (!TextUtils.isEmpty(path)) {
					int idx = path.lastIndexOf("/") + 1;
					String filename = "";
					try {
						filename = path.substring(idx);
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}
					
					if (!TextUtils.isEmpty(filename)) {
						path = mContext.getFilesDir() + "/company_receipt_images/" + filename;

						File file = new File(path);
						
						HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] path: " + path);
						
						if (file.exists()) {
							HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] Print image");
							int retv = printImage1B2A(path, 1);
							HelperLog.d("[HelperPrinterZonerich] [doPrintReceipt] Print image ret: " + retv);
						}

						String header = "\r\n";
						printText(header, Alignment.CENTER);
					}
				}
			}
			
			ControllerOrder ctrlOrder = new ControllerOrder(mContext);
			ctrlOrder.open();
			
			ControllerItem ctrlItem = new ControllerItem(mContext);
			
			ControllerModifier ctrlModifier = new ControllerModifier(mContext);
			ctrlModifier.open();
			
			ModelOrder order = ctrlOrder.getOrderById(orderId);
			
			List<ModelItem> itemList = ctrlItem.getItemsByOrderId(orderId);
			
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			String str = "";
			
			String locName = HelperSetting.getLocationName(mContext);
			
			str += locName + "\n";
			
			String addr1 = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(addr1)) {
				str += addr1 + "\n";
			}
			
			String addr2 = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(addr2)) {
				str += addr2 + "\n";
			}
			
			String locCity = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(locCity)) {
				str += locCity + "\n";
			}
			
			String locPhone1 = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(locPhone1)) {
				str += locPhone1 + "\n";
			}
			
			String locPhone2 = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(locPhone2)) {
				str += locPhone2 + "\n";
			}
			
			str += "\n";
			
			printText(str, Alignment.CENTER);
			
			
			str = "";

			// Unlike the bill, the order number here is optional and controlled by a setting; the
			// receipt code prints whenever it is present.
			if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
				str += "No. order: " + order.getId() + "\n";
			}
			
			if (!TextUtils.isEmpty(order.getReceiptCode())) {
				str += "Kode struk: " + order.getReceiptCode() + "\n";
			}
				
			if (!TextUtils.isEmpty(table)) {
				str += "No. meja: " + table + "\n";
			}
			
			str += "Tanggal: " + df.format(order.getTimestamp()) + "\n";
			
			str += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
			
			if (order.getCustomerId() != 0) {
				ControllerCustomer cc = new ControllerCustomer(mContext);
				ModelCustomer customer = cc.getCustomerByServerId(order.getCustomerId());
				if (customer != null) {
					str += "Pelanggan: " + customer.getName() + "\n";
				}
			}
			
			str += "--------------------------------\n";
			
			for (int i=0; i<itemList.size(); i++) {
				ModelItem item = itemList.get(i);
				String name = item.getTitle();
				
				double itemDiscount = 0;
				double price = item.getPrice();
				double tax = price * item.getTax() / 100;
				
				// include tax
				price += tax;
				
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH)
					itemDiscount = item.getDiscount();
				else
					itemDiscount = item.getDiscount() / 100 * price;
				
				double qty = item.getQty();
				double itemPrice = price * qty;
				double itemDiscAmount = itemDiscount * qty;
				
				// start_modifier
				List<ModelModifier> modifierList = ctrlModifier.getModifiersByItemId(item.getId());
				for (ModelModifier modifier : modifierList) {
					double modifierPrice = modifier.getPrice();
					modifierPrice = modifierPrice + item.getTax() * modifierPrice / 100;
					double modifierDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modifierDiscount = item.getDiscount() / 100 * modifierPrice;
					}
					
					itemPrice += modifierPrice * item.getQty();
					itemDiscAmount += modifierDiscount * item.getQty();
				}

				itemPrice = Math.round(itemPrice);
				itemDiscAmount = Math.round(itemDiscAmount);
				// end_modifier

				if (name.length() > 15)
					name = name.substring(0, 15);

				name += " x " + qty;
				str += name;
				int pad = PRINT_LEN - HelperNumber.format(itemPrice).length() - name.length() - 1;
				for (int j=0; j<pad; j++)
					str += " ";

				str += HelperNumber.formatAccounting(itemPrice) + "\n";

				// start_modifier
				if (modifierList.size() > 0) {
					// + (1.000)
					str += "+ Harga (" + HelperNumber.format(price) + ")\n";
				}
				for (ModelModifier modifier : modifierList) {
					long modifierPrice = Math.round(modifier.getPrice() + modifier.getPrice() * item.getTax() / 100);
					// + Modifier_xxxxxxx (1.000)
					str += "+ " + modifier.getDisplayName() + " (" + HelperNumber.format(modifierPrice) + ")\n";
				}

				// Any non-zero discount prints, and the amount is negated so it shows as a
				// deduction.
				if (itemDiscAmount != 0) {
					String disc = "";
					if (item.getDiscountUnit() == DiscountUnit.RUPIAH)
						disc += "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
					else
						disc += "- Diskon (" + item.getDiscount() + "%)";
					// Padding measures the negated value. One more column is reserved only when
					// that value is non-negative, that is, when the discount is zero or negative.
					int dpad = PRINT_LEN - disc.length() - HelperNumber.formatAccounting(itemDiscAmount * -1).length();
					
					if (itemDiscAmount * -1 >= 0)
						dpad--;
					
					str += disc;
					for (int j=0; j<dpad; j++)
						str += " ";

					str += HelperNumber.formatAccounting(itemDiscAmount * -1) + "\n";
				}
			}
			

			// Totals pass: for each item it keeps the net price after discount, the tax on that
			// net price, and the discount including its tax share. Each is rounded per item before
			// it is added to the sum.
			double totalPrice = 0;
			double totalTax = 0;
			double totalDiscount = 0;
			for (ModelItem item : itemList) {
				double itemPrice;
				// For RUPIAH, the rounded fixed discount is taken from the price; otherwise the
				// discount is the percent of the pre-tax price.
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					itemPrice = Math.round(item.getDiscount());
				} else {
					itemPrice = item.getPrice() * item.getDiscount() / 100;
				}
				
				double discount = itemPrice;
				itemPrice = item.getPrice() - itemPrice;
				
				double itemTaxPrice = item.getPrice() * item.getTax() / 100;
				
				double tax = 0;
				// RUPIAH: tax is extracted from the tax-inclusive price after the discount.
				// Example: price 10000, tax 10, discount 1000 gives 10000 inclusive, so tax is
				// 10000 - 10000 / 110 * 100 ≈ 909.09 while the net price is 9000. Percent: tax is
				// the rate applied to the discounted price, for example 10 percent of 9000 = 900.
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					double itemIncludeTax = item.getPrice() + itemTaxPrice - item.getDiscount();
					double itemTax = itemIncludeTax - (itemIncludeTax / (item.getTax() + 100) * 100);
					tax = itemTax;
				} else {
					tax = item.getTax() * itemPrice / 100;
				}
				
				// The tax share of a percent discount is added to the reported discount only; tax
				// already uses the discounted price.
				double itemTaxDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.PERCENT)
					itemTaxDiscount = (itemTaxPrice * item.getDiscount() / 100);
				discount += itemTaxDiscount;
				discount = discount * item.getQty();

				itemPrice = itemPrice * item.getQty();
				tax = tax * item.getQty();

				// start_modifier
				List<ModelModifier> modifierList = ctrlModifier.getModifiersByItemId(item.getId());
				// Modifiers add their discounted price and the tax on it; a rupiah discount leaves
				// modifiers at full price.
				for (ModelModifier modifier : modifierList) {
					double modifierDiscount = (item.getDiscountUnit() == DiscountUnit.PERCENT ? modifier.getPrice() * item.getDiscount() / 100 : 0);
					double price = modifier.getPrice() - modifierDiscount;
					double taxPrice = modifier.getPrice() * item.getTax() / 100;
					double tax2 = item.getTax() * price / 100;
					double taxDiscount = (item.getDiscountUnit() == DiscountUnit.PERCENT ? taxPrice * item.getDiscount() / 100 : 0);
					
					HelperLog.d("modifierDiscount: " + modifierDiscount);
					HelperLog.d("modifierTaxDiscount: " + taxDiscount);

					discount += (modifierDiscount + taxDiscount) * item.getQty();
					itemPrice += price * item.getQty();
					tax += tax2 * item.getQty();
					HelperLog.d("itemDiscount: " + discount);
				}
				// end_modifier
				
				totalDiscount += Math.round(discount);
				totalPrice += Math.round(itemPrice);
				totalTax += Math.round(tax);
			}
			
			// The subtotal includes item tax, so a percent cart discount is taken from this
			// tax-inclusive amount.
			double subtotal = totalPrice + totalTax;

			double billDiscount = 0;
			if (order.getCartDiscount() != 0) {
				String disc = "";
				if (order.getCartDiscountUnit() == DiscountUnit.RUPIAH) {
					billDiscount = order.getCartDiscount();
					
					disc += "Diskon (";
					disc += HelperNumber.format(order.getCartDiscount()) + ")";
				} else {
					// Example: a subtotal of 19800 at 10 percent gives 1980. Only the percent
					// branch rounds; a RUPIAH amount is used as stored.
					billDiscount = subtotal * order.getCartDiscount() / 100;
					billDiscount = Math.round(billDiscount);
					disc += "Diskon (" + order.getCartDiscount() + "%)";
				}
				
				
				int dpad = PRINT_LEN - disc.length() - HelperNumber.formatAccounting(billDiscount * -1).length();
				if (billDiscount * -1 >= 0)
					dpad--;
				
				str += disc;
				for (int j=0; j<dpad; j++)
					str += " ";
				
				str += HelperNumber.formatAccounting(billDiscount * -1) + "\n";
			}
			
			// The casts truncate toward zero, so any fraction left by a RUPIAH cart discount is
			// dropped from both the discount and the subtotal.
			totalDiscount = (long) (totalDiscount + billDiscount);
			subtotal = (long) (subtotal - billDiscount);
			
			long taxAmount = 0;
			if (order.getLocationTaxRate() > 0) {
				// Location tax is charged on the discounted subtotal and added to totalTax below,
				// so "Pajak Terbayar" includes both item and location tax.
				taxAmount = Math.round(subtotal * order.getLocationTaxRate() / 100);
				
				String taxStr = HelperSetting.getLocationTaxName(mContext) + " (" + order.getLocationTaxRate() + mContext.getResources().getString(R.string.symbol_percent) + ") ";
				int dpad = PRINT_LEN - taxStr.length() - HelperNumber.formatAccounting(taxAmount).length();
				if (taxAmount >= 0) {
					dpad--;
				}
				
				str += "\r\n" + taxStr;
				for (int i=0; i<dpad; i++) {
					str += " ";
				}
				str += HelperNumber.formatAccounting(taxAmount) + "\r\n";
			}
			
			str += "--------------------------------\n";
			totalTax += taxAmount;
			// The Total line prints the payment stored on the order, not the subtotal computed
			// above; subtotal and billDiscount only feed the lines before it.
			long amount = order.getPayment();
			
			int dpadFinal = PRINT_LEN - 5 - HelperNumber.formatAccounting(amount).length(); // 5 length of "Total"
			if (amount >= 0) {
				dpadFinal--;
			}
			
			str += "Total";
			for (int j=0; j<dpadFinal; j++)
				str += " ";
			
			str += HelperNumber.formatAccounting(amount) + "\n";
			
			str += "" + "\n";
			
			String paymentType;
			// Tender line: "pay-up" shows the payment again, "card" shows getCard(), and any other
			// type shows getCash(). getPaymentType() must not be null, because equals is called on
			// it.
			if (order.getPaymentType().equals("pay-up")) {
				paymentType = "Pay-Up";
				amount = order.getPayment();
			} else {
				if (order.getPaymentType().equals("card")) {
					paymentType = "Kartu";
					amount = order.getCard();
				} else {
					paymentType = "Tunai";
					amount = order.getCash();
				}
			}
			
			String finalTotal = HelperNumber.formatAccounting(amount);
			
			int payLen = paymentType.length() + finalTotal.length();
			dpadFinal = PRINT_LEN - payLen;

			if (amount >= 0) {
				dpadFinal--;
			}
			
			str += paymentType;
			for (int j=0; j<dpadFinal; j++)
				str += " ";
			
			str += finalTotal + "\n";
			
			// Change is printed as stored on the order.
			amount = order.getChange();
			
			finalTotal = HelperNumber.formatAccounting(amount);
			
			dpadFinal = PRINT_LEN - "Kembali".length() - finalTotal.length();
			if (amount >= 0) {
				dpadFinal--;
			}
			
			str += "Kembali";
			for (int j=0; j<dpadFinal; j++)
				str += " ";
			
			str += finalTotal + "\n";
			str += "" + "\n";

			long disc = 0;
			boolean printDisc = false;
			// Summary lines print only when non-zero, and a blank separator follows if either one
			// printed. The total discount is negated first; for example, 2200 of item discount
			// plus 1980 of cart discount is formatted as -4180.
			if (totalDiscount != 0) {
				disc = (long) totalDiscount;
				disc = disc * -1;
				
				dpadFinal = PRINT_LEN - "Total Diskon".length() - HelperNumber.formatAccounting(disc).length();
				if (disc >= 0) {
					dpadFinal--;
				}
				
				str += "Total Diskon";
				for (int j=0; j<dpadFinal; j++)
					str += " ";
				
				str += HelperNumber.formatAccounting(disc) + "\n";
				
				printDisc = true;
			}
			
			if (totalTax != 0) {
				dpadFinal = PRINT_LEN - "Pajak Terbayar".length() - HelperNumber.formatAccounting(totalTax).length();
				if (totalTax >= 0) {
					dpadFinal--;
				}
				
				str += "Pajak Terbayar";
				for (int j=0; j<dpadFinal; j++)
					str += " ";
				
				str += HelperNumber.formatAccounting(totalTax) + "\n";
				
				printDisc = true;
			}
			
			if (printDisc) {
				str += "" + "\n";
			}
			
			printText(str, Alignment.START);

			// The location description, when set, prints above the paid banner.
			String locDesc = "";
			String locationDesc = HelperSetting.getLocationDesc(mContext);
			if (!TextUtils.isEmpty(locationDesc)) {
				locDesc = locationDesc + "\n\n";
			}
			str = locDesc + "** " + mContext.getResources().getString(R.string.paid_uc) + " **" + "\n\n";
			
			// run() passes 1 to numCopy for the copies after the original; the original passes 0
			// and gets no copy banner.
			if (copyNumber > 0) {
				str += "** " + mContext.getResources().getString(R.string.copy_uc) + " " + copyNumber + " **" + "\n\n";
			}
			
			str += "\n\n";
			
			printText(str, Alignment.CENTER);
			
			
			ctrlOrder.close();
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Prints a sales report for a stored reconcile record. Paid orders between its order begin and
	 * end timestamps are collected by server id and summarized per product. The summary is
	 * followed by the stored cash, card, sales, redeem, return, cash-in and cash-out figures and
	 * the difference. A missing record or a null report ends the job without printing.
	 */
	private void doPrintReconcileReport(int reconcileId) {
		HelperLog.d("[HelperPrinterZonerich] [doPrintReconcileReport] reconcileId: " + reconcileId);
		try {
			if (btoutputstream == null) {
				HelperLog.d("btoutputstream null");
				return;
			}
			ControllerReconcile ctrlReconcile = new ControllerReconcile(mContext);
			ctrlReconcile.open();

			ModelReconcile reconcile = ctrlReconcile.getReconcileById(reconcileId);
			// The reconcile controller is closed right after the single lookup.
			ctrlReconcile.close();

			if (reconcile == null)
				return;

			ControllerOrder ctrlOrder = new ControllerOrder(mContext);
			ctrlOrder.open();

			List<ModelOrder> orderList = ctrlOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
		  		
		  	List<Integer> orderIds = new ArrayList<Integer>();
		  	if (orderList != null) {
		  		for(int i=0; i<orderList.size(); i++) {
		  			// Server ids, not local ids, are passed to getReconcileReport; a null order
		  			// list gives an empty id list.
		  			orderIds.add(orderList.get(i).getServerId());
		  		}
		  	}
		  		
		  	List<ModelReconcileReportItem> contents = ctrlOrder.getReconcileReport(orderIds);
		  	ctrlOrder.close();
		  		
		  	if (contents == null)
		  		return;

			String str = "";

			String locName = HelperSetting.getLocationName(mContext);
				
			str += locName + "\n";
				
			String addr1 = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(addr1)) {
				str += addr1 + "\n";
			}
				
			String addr2 = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(addr2)) {
				str += addr2 + "\n";
			}
				
			String locCity = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(locCity)) {
				str += locCity + "\n";
			}
				
			String locPhone1 = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(locPhone1)) {
				str += locPhone1 + "\n";
			}
				
			String locPhone2 = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(locPhone2)) {
				str += locPhone2 + "\n";
			}
			
			str += "\n";
			
			for (int i=0; i<32; i++) {
				str += "=";
			}
			str += "\n";
		  	
			str += "LAPORAN PENJUALAN\n";
			
			for (int i=0; i<32; i++) {
				str += "=";
			}
			
			str += "\n\n";
			
			printText(str, Alignment.CENTER);
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy H:mm");
			   		
			str = "";
			   			
			str += "Kasir: " + reconcile.getOperator() + "\n";
			str += "Tanggal: " + df.format(reconcile.getTimestamp()) + "\n";
			  			
			for (int i=0; i<32; i++) {
				str += "-";
			}
			
			str += "\n";

			long amount = 0;
			
			// Each row has the title cut to 15 characters, a quantity suffix unless the product id
			// is the string "0", and the amount right-aligned, with negatives shown in
			// parentheses.
			for (int i=0; i<contents.size(); i++) {
				ModelReconcileReportItem item = contents.get(i);
				
				String name = item.getProductTitle();
				if (name.length() > 15)
					name = name.substring(0, 15);
				
				if (!item.getProductId().equals("0")) {
					name += " x " + item.getQty();
				}
				
				// leftPart is used only to measure width. It counts the two characters " (", and
				// the amount is then printed after a single space. For a non-negative amount of
				// length a after a name of length n, the row is n + (32 - n - 2 - a) + 1 + a = 31
				// columns.
				String leftPart = name + " (" + HelperCurrency.format(mContext, item.getAmount());

				str += name;
				int pad = 32 - leftPart.length();
				for (int j=0; j<pad; j++)
					str += " ";

				if (item.getAmount() >= 0)
					str += " " + HelperCurrency.format(mContext, item.getAmount());
				else
					str += " (" + HelperCurrency.format(mContext, item.getAmount() * -1) + ")";
				
				str += "\n";
				
				amount += item.getAmount();
			}
			
			for (int i=0; i<32; i++) {
				str += "-";
			}
			str += "\n";
			
			// The summary lines use the same leftPart measuring pattern as the item rows.
			String leftPart = "Total (" + HelperCurrency.format(mContext, amount);
			str += "Total";
			int pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, amount) + "\n\n";
			  			
			leftPart = "Tunai (" + HelperCurrency.format(mContext, reconcile.getCash());
			str += "Tunai";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getCash()) + "\n";
			  			
			leftPart = "Kartu (" + HelperCurrency.format(mContext, reconcile.getCard());
			str += "Kartu";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getCard()) + "\n" + "\n";
			  			
			leftPart = "Penjualan (" + HelperCurrency.format(mContext, reconcile.getSalesAmount());
			str += "Penjualan";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getSalesAmount()) + "\n";
			
			// The redeem line needs both the integration configuration to be enabled and a redeem
			// record on the reconcile.
			if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled() && reconcile.getPonta() != null) {
				String pontaRedeem = mContext.getString(R.string.ponta_redeem);
				leftPart = pontaRedeem + " (" + HelperCurrency.format(mContext, reconcile.getPonta().getRedeemAmount());
				str += pontaRedeem;
				pad = 32 - leftPart.length();
				for (int j=0; j<pad; j++)
					str += " ";

				str += " " + HelperCurrency.format(mContext, reconcile.getPonta().getRedeemAmount()) + "\n";
			}
			
			leftPart = "Retur (" + HelperCurrency.format(mContext, reconcile.getVoidAmount());
			str += "Retur";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getVoidAmount()) + "\n";
			
			leftPart = "Kas Masuk (" + HelperCurrency.format(mContext, reconcile.getCashIn());
			str += "Kas Masuk";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getCashIn()) + "\n";
			
			leftPart = "Kas Keluar (" + HelperCurrency.format(mContext, reconcile.getCashOut());
			str += "Kas Keluar";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			str += " " + HelperCurrency.format(mContext, reconcile.getCashOut()) + "\n" + "\n";
			
			// The difference is counted money minus expected money. Example without redeem: cash
			// 100000, card 50000, sales 160000, returns 10000, cash in 0, cash out 0 gives 150000
			// - 150000 = 0. A redeem record lowers the expected money whether or not the
			// integration is enabled.
			double difference = 0;
			if (reconcile.getPonta() == null) {
				difference = (reconcile.getCash() + reconcile.getCard())
						- ((reconcile.getSalesAmount() - reconcile.getVoidAmount() + reconcile.getCashIn()) - reconcile.getCashOut());
			} else {
				difference = (reconcile.getCash() + reconcile.getCard())
						- ((reconcile.getSalesAmount() - reconcile.getPonta().getRedeemAmount() - reconcile.getVoidAmount() + reconcile.getCashIn()) - reconcile.getCashOut());
			}
			
			leftPart = "Selisih (" + HelperCurrency.format(mContext, difference);
			str += "Selisih";
			pad = 32 - leftPart.length();
			for (int j=0; j<pad; j++)
				str += " ";
			
			// A negative difference prints as its absolute value in parentheses.
			if (difference >= 0)
				str += " " + HelperCurrency.format(mContext, difference) + "\n";
			else
				str += " (" + HelperCurrency.format(mContext, difference * -1) + ")\n";

			str += "\n\n\n";
				
			printText(str, Alignment.START);
			
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the top n bits of tg and sets the remaining low bits to 1. Example: tg 0xA0 with n 3
	 * keeps 1,0,1 and fills in five 1s, giving 0xBF. BYTEDATA holds single-bit masks from the high
	 * bit down; 0x80 is -128 as a byte, but the byte sum still wraps to the right pattern (-128 +
	 * 32 + 16 + 8 + 4 + 2 + 1 = -65 = 0xBF).
	 */
	private byte getXORValue(byte tg, int n) {
		byte BYTEDATA[] = { (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10,
				(byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01 };
		byte temp = 0;
		int x[] = new int[8];

		for (int j = 0; j < 8; j++) {
			if (j < n) {
				if (((tg & BYTEDATA[j]) == 0)) {
					x[j] = 0;
				} else {
					x[j] = 1;
				}
			} else {
				x[j] = 1;
			}
		}

		for (int j = 0; j < 8; j++) {
			temp += (byte) x[j] * BYTEDATA[j];
		}
		return temp;
	}
	
	/*
	 * Prints a 1-bit BMP file as ESC * bit-image bands of 8 rows;
	 * n is the bit-image mode byte sent to the printer.
	 */
	private int printImage1B2A(String filename, int n) {
		FileInputStream fis = null;
		File file = new File(filename);
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Return codes: 0 on success, 501 when the file cannot be opened or read or the size
			// is invalid, and 202 when byte 28 of the header is not 1.
			return 501;
		}
		byte[] buffer = new byte[54];
		try {
			// The header fields below are read from this buffer at fixed offsets.
			fis.read(buffer, 0, 54);

			if (buffer[28] != (byte) 0x01) {
						fis.close();
						return 202;
			}

			// Width and height are assembled little-endian from bytes 18-21 and 22-25, with each
			// signed byte first mapped to the range 0-255.
			int nWidth1 = buffer[18] >= 0 ? buffer[18] : buffer[18] + 256;
			int nWidth2 = buffer[19] >= 0 ? buffer[19] : buffer[19] + 256;
			int nWidth3 = buffer[20] >= 0 ? buffer[20] : buffer[20] + 256;
			int nWidth4 = buffer[21] >= 0 ? buffer[21] : buffer[21] + 256;
			int nWidth = nWidth1 + (nWidth2 << 8) + (nWidth3 << 16) + (nWidth4 << 24);

			int nHeight1 = buffer[22] >= 0 ? buffer[22] : buffer[22] + 256;
			int nHeight2 = buffer[23] >= 0 ? buffer[23] : buffer[23] + 256;
			int nHeight3 = buffer[24] >= 0 ? buffer[24] : buffer[24] + 256;
			int nHeight4 = buffer[25] >= 0 ? buffer[25] : buffer[25] + 256;
			int nHeight = nHeight1 + (nHeight2 << 8) + (nHeight3 << 16) + (nHeight4 << 24);

			int newWidth = 0;
			int newHeight = 0;
			// Row width is rounded up to a multiple of 32 pixels (4 bytes), and height to a
			// multiple of 8 rows, the band height. Example: 100 x 50 becomes 128 x 56, so nData =
			// 128 * 56 / 8 = 896 bytes.
			newWidth = (((nWidth + 31) / 32) * 4) * 8;
			newHeight = ((nHeight + 7) / 8) * 8;

			int nData = newWidth * newHeight / 8;
			// A negative width, height or byte count, whether from a negative header value or from
			// overflow, returns 501 before anything is allocated.
			if ((newWidth | newHeight | nData) < 0) {
				fis.close();
				HelperLog.d("[HelperPrinterZonerich] [printImage1B2A] Wrong image");
				return 501;
			}

			byte[] rgbData = new byte[nData];

			// Skips the 8 bytes after the header, so the next read starts at the pixel rows.
			fis.read(buffer, 0, 8);

			byte[] rawData = new byte[newWidth / 8];

			// Rows beyond the real height are filled with 0xff. Stored rows are written in reverse
			// order, so row i lands at newHeight - i - 1 and the filler rows end up first.
			for (int i = 0; i < newHeight; i++) {
				if (i < nHeight) {
					fis.read(rawData, 0, newWidth / 8);
					// Bits past the real width are forced to 1: whole padding bytes become 0xff,
					// and a partly used last byte keeps its first nWidth % 8 bits via getXORValue.
					// Example: width 100 uses 12 full bytes plus 4 bits of byte 12, and bytes 13
					// to 15 become 0xff.
					if ((nWidth % 8) == 0) {
						for (int j = 0; j < (newWidth / 8 - nWidth / 8); j++) {
							rawData[nWidth / 8 + j] = (byte) 0xff;
						}
					} else {
						for (int j = 0; j < (newWidth / 8 - nWidth / 8 - 1); j++) {
							rawData[nWidth / 8 + 1 + j] = (byte) 0xff;
						}
						rawData[nWidth / 8] = getXORValue(rawData[nWidth / 8], nWidth % 8);
					}
				} else {
					for (int j = 0; j < (newWidth / 8); j++) {
						rawData[j] = (byte) 0xff;
					}
				}

				for (int j = 0; j < newWidth / 8; j++) {
					rgbData[(newHeight - i - 1) * (newWidth / 8) + j] = rawData[j];
				}
			}

			fis.close();

			int nFillWidth = 0;
			// This equals newWidth: one output byte per pixel column in each band.
			nFillWidth = (newWidth / 256) * 256 + newWidth % 256;
			byte[] Data = new byte[nFillWidth + 5];
			// Command header: the two fixed bytes, the mode n, then newWidth as low and high byte
			// (128 gives 128 and 0).
			Data[0] = 0x1b;
			Data[1] = 0x2a;
			//nType
			Data[2] = (byte) n;
			Data[3] = (byte) (newWidth % 256);
			Data[4] = (byte) (newWidth / 256);

			// Pre-filled, but each band overwrites all newWidth data bytes.
			for (int i = 0; i < Data.length - 5; i++) {
				Data[5 + i] = (byte) 0xff;
			}
			byte[] bData = new byte[8];

			int b7 = 0, b6 = 0, b5 = 0, b4 = 0, b3 = 0, b2 = 0, b1 = 0, b0 = 0;

			byte BYTEDATA[] = { (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10,
					(byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01 };

			// Each band covers 8 rows. For every byte column, the 8 row bytes are transposed so
			// that each output byte is one vertical column of 8 dots, with the top row in the high
			// bit. Bits are inverted: a 0 bit in the file prints a dot, and 0xff padding prints
			// nothing.
			for (int i = 0; i < newHeight / 8; i++) {

				int k = 0;
				int DataIndex = 0;
				for (int j = 0; j < nFillWidth / 8; j++) {
					for (k = 0; k < 8; k++) {
						bData[k] = rgbData[(i * 8 + k) * (newWidth / 8) + j];
					}
					for (k = 0; k < 8; k++) {
						for (int m = 0; m < 8; m++) {
							b7 = (bData[0] & BYTEDATA[k]) == 0 ? 1 : 0;
							b6 = (bData[1] & BYTEDATA[k]) == 0 ? 1 : 0;
							b5 = (bData[2] & BYTEDATA[k]) == 0 ? 1 : 0;
							b4 = (bData[3] & BYTEDATA[k]) == 0 ? 1 : 0;
							b3 = (bData[4] & BYTEDATA[k]) == 0 ? 1 : 0;
							b2 = (bData[5] & BYTEDATA[k]) == 0 ? 1 : 0;
							b1 = (bData[6] & BYTEDATA[k]) == 0 ? 1 : 0;
							b0 = (bData[7] & BYTEDATA[k]) == 0 ? 1 : 0;
						}

						Data[5 + DataIndex] = (byte) ((byte) b7 * 128 + (byte) b6 * 64
								+ (byte) b5 * 32 + (byte) b4 * 16 + (byte) b3 * 8
								+ (byte) b2 * 4 + (byte) b1 * 2 + (byte) b0);
						DataIndex++;
					}
				}

				// One command is sent per band.
				sendData(Data);
			}

		} catch (IOException e) {
			e.printStackTrace();
			return 501;
		}

		return 0;
	}
	
	/**
	 * Writes the alignment command, then the text encoded with the charset named by the
	 * file.encoding property. It assumes btoutputstream is non-null, which every caller checks
	 * first. Returns 402 on a write error and 0 otherwise.
	 */
	private int printText(String str, Alignment align) {
		byte[] value;
		byte[] al = new byte[] { 0x1b, 0x61, 0x00 };
		// Example: CENTER has ordinal 1, so the bytes become 0x1b, 0x61, 0x01.
		al[2] += align.ordinal();
		try {
			value = str.getBytes(System.getProperty("file.encoding"));
			btoutputstream.write(al, 0, 3);
			sendData(value);
		} catch (IOException e) {
			e.printStackTrace();
			return 402;
		}

		return 0;
	}
	
	/**
	 * Writes the array in 512-byte chunks. Example: 1300 bytes gives (1300 + 511) / 512 = 3 writes
	 * of 512, 512 and 276; an empty array gives none. Returns 402 on the first failed write.
	 */
	private int sendData(byte[] output) {
		try {
			int len = 512;
			int nSendNum = (output.length + len - 1) / len;
			int nOffset = 0;
			for (int i = 0; i < nSendNum; i++) {
				int nSendLen = (i == nSendNum - 1) ? output.length - i * len
						: len;
				btoutputstream.write(output, nOffset, nSendLen);
				nOffset += nSendLen;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return 402;
		}

		return 0;
	}
	
  	/**
  	 * Only logs around the default finalization; no connection is closed here, because the socket
  	 * is static and outlives instances.
  	 */
  	@Override
  	public void finalize() throws Throwable {
  		HelperLog.d("[HelperPrinterZonerich] [finalize] begin");
  		super.finalize();
  		HelperLog.d("[HelperPrinterZonerich] [finalize] end");
  	}

  	/**
  	 * Prints the report for a stored reconcile record. An id of 0 or less makes run() print the
  	 * parameter-based report instead, with zero amounts and no order ids.
  	 */
  	public void printReconcileReport(String address, int reconcileId) {
  		connectReconcileReportPrinter(address, reconcileId);
  	}
  	
  	/**
  	 * Prints a report from values supplied by the caller instead of a stored record; orderIds is a
  	 * JSON array of ints used to build the product summary.
  	 */
  	public void printReconcileReport(String address, double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
  		connectReconcileReportPrinter(address, totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
  	}
  	
  	private void connectReconcileReportPrinter(String address, double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
  		this.mThreadId++;
  		PrintingRunnable runnable = new PrintingRunnable("Thread " + this.mThreadId, Type.RECONCILE_REPORT, address, totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
  	    runnable.start();
  	}
  	
  	/**
  	 * Uses the same layout as the stored-record report, but takes the operator name from settings,
  	 * uses the current time as the date, and has no redeem line. Entries of orderIds that are not
  	 * ints are logged and skipped; a null array passes a null list to getReconcileReport.
  	 */
  	private void doPrintReconcileReport(double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
  		try {
  			if (btoutputstream == null) {
  				HelperLog.d("btoutputstream null");
  				return;
  			}
  			
  			List<Integer> orderIdList = null;
  			if (orderIds != null) {
	  			orderIdList = new ArrayList<Integer>();
	  			for (int i=0; i<orderIds.length(); i++) {
					try {
						orderIdList.add(orderIds.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
	  			}
  			}
  		  		
  		  	ControllerOrder ctrlOrder = new ControllerOrder(mContext);
  		  	ctrlOrder.open();
  		  		
  		  	List<ModelReconcileReportItem> items = ctrlOrder.getReconcileReport(orderIdList);

  		  	ctrlOrder.close();
  		  		
  		  	// A null report ends the job without printing anything, not even the header.
  		  	if (items == null)
  		  		return;

  			String str = "";

  			String locName = HelperSetting.getLocationName(mContext);
  				
  			str += locName + "\n";
  				
  			String addr1 = HelperSetting.getLocationAddress1(mContext);
  			if (!TextUtils.isEmpty(addr1)) {
  				str += addr1 + "\n";
  			}
  				
  			String addr2 = HelperSetting.getLocationAddress2(mContext);
  			if (!TextUtils.isEmpty(addr2)) {
  				str += addr2 + "\n";
  			}
  				
  			String locCity = HelperSetting.getLocationCity(mContext);
  			if (!TextUtils.isEmpty(locCity)) {
  				str += locCity + "\n";
  			}
  				
  			String locPhone1 = HelperSetting.getLocationPhone1(mContext);
  			if (!TextUtils.isEmpty(locPhone1)) {
  				str += locPhone1 + "\n";
  			}
  				
  			String locPhone2 = HelperSetting.getLocationPhone2(mContext);
  			if (!TextUtils.isEmpty(locPhone2)) {
  				str += locPhone2 + "\n";
  			}
  			
  			str += "\n";
  			
  			for (int i=0; i<32; i++) {
  				str += "=";
  			}
  			str += "\n";
  		  	
  			str += "LAPORAN PENJUALAN\n";
  			
  			for (int i=0; i<32; i++) {
  				str += "=";
  			}
  			
  			str += "\n\n";
  			
  			printText(str, Alignment.CENTER);
  			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy H:mm");
  			   		
  			str = "";
  			   			
  			str += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
  			str += "Tanggal: " + df.format(System.currentTimeMillis()) + "\n";
  			  			
  			for (int i=0; i<32; i++) {
  				str += "-";
  			}
  			str += "\n";
  			
  			long amount = 0;
  			
  			for (int i=0; i<items.size(); i++) {
  				ModelReconcileReportItem item = items.get(i);
  				
  				String name = item.getProductTitle();
  				if (name.length() > 15)
  					name = name.substring(0, 15);
  				
  				if (!item.getProductId().equals("0")) {
  					name += " x " + item.getQty();
  				}
  				
  				String leftPart = name + " (" + HelperCurrency.format(mContext, item.getAmount());
  				
  				str += name;
  				int pad = 32 - leftPart.length();
  				for (int j=0; j<pad; j++)
  					str += " ";

  				if (item.getAmount() >= 0)
  					str += " " + HelperCurrency.format(mContext, item.getAmount());
  				else
  					str += " (" + HelperCurrency.format(mContext, item.getAmount() * -1) + ")";
  					
  				str += "\n";

  				amount += item.getAmount();
  			}
  			
  			for (int i=0; i<32; i++) {
  				str += "-";
  			}
  			str += "\n";
  			
  			String leftPart = "Total (" + HelperCurrency.format(mContext, amount);
  			str += "Total";
  			int pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, amount) + "\n\n";
  			  			
  			leftPart = "Tunai (" + HelperCurrency.format(mContext, cash);
  			str += "Tunai";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, cash) + "\n";
  			  			
  			leftPart = "Kartu (" + HelperCurrency.format(mContext, card);
  			str += "Kartu";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, card) + "\n" + "\n";
  			  			
  			leftPart = "Penjualan (" + HelperCurrency.format(mContext, totalSale);
  			str += "Penjualan";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  				
  			str += " " + HelperCurrency.format(mContext, totalSale) + "\n";
  			
  			leftPart = "Retur (" + HelperCurrency.format(mContext, totalVoid);
  			str += "Retur";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, totalVoid) + "\n";
  			
  			leftPart = "Kas Masuk (" + HelperCurrency.format(mContext, cashIn);
  			str += "Kas Masuk";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, cashIn) + "\n";
  			
  			leftPart = "Kas Keluar (" + HelperCurrency.format(mContext, cashOut);
  			str += "Kas Keluar";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			str += " " + HelperCurrency.format(mContext, cashOut) + "\n" + "\n";

  			// Example: cash 100000, card 50000, sales 160000, returns 10000, cash in 20000, cash
  			// out 5000 gives 150000 - (170000 - 5000) = -15000, which prints in parentheses.
  			double difference = (cash + card) - ((totalSale - totalVoid + cashIn) - cashOut);
  			leftPart = "Selisih (" + HelperCurrency.format(mContext, difference);
  			str += "Selisih";
  			pad = 32 - leftPart.length();
  			for (int j=0; j<pad; j++)
  				str += " ";
  			
  			if (difference >= 0)
  				str += " " + HelperCurrency.format(mContext, difference) + "\n";
  			else
  				str += " (" + HelperCurrency.format(mContext, difference * -1) + ")\n";

  			str += "\n\n\n";
  				
  			printText(str, Alignment.START);
  			
  			if (btoutputstream != null) {
  				btoutputstream.flush();
  			}
  			
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  	}
  	
	/**
	 * Returns immediately; the bill is printed on a new thread.
	 */
	public void printBill(String address, int orderId, String table) {
		connectBillPrinter(address, orderId, table);
	}
	
	/**
	 * Returns immediately; the kitchen ticket is printed on a new thread.
	 */
	public void printKitchen(String address, int orderId, String table) {
		connectKitchenPrinter(address, orderId, table);
	}
	
	/**
	 * Returns immediately; the original receipt plus numCopy numbered copies are printed on one
	 * new thread.
	 */
	public void printReceipt(String address, int orderId, String table, int numCopy) {
		connectReceiptPrinter(address, orderId, table, numCopy);
	}
	
	/**
	 * Carries one print job's parameters onto its own thread. Which fields are set depends on the
	 * constructor; the rest keep their default values of 0 or null.
	 */
	public class PrintingRunnable implements Runnable{
		   private String threadName;
		   private Thread thread;
		   private String address;
		   private Type type;
		   // printReceipt
		   private int orderId;
		   private int numCopy;
		   private String table;
		   // printReconcileReport
		   private double totalSale;
		   private double totalVoid;
		   private double cashIn;
		   private double cashOut;
		   private double cash;
		   private double card;
		   private long timestamp;
		   private JSONArray orderIds;
		   /**
		    * Stays 0 unless the reconcileId constructor is used; run() checks whether it is
		    * positive to choose the report variant.
		    */
		   private int reconcileId;
		   
		   public PrintingRunnable(String name, Type type, String address, int orderId, String table) {
		      threadName = name;
		      this.address = address;
		      this.type = type;
		      this.orderId = orderId;
		      this.table = table;
		      
		      HelperLog.d("Creating " +  threadName + " for printer " + address);
		   }
		 
		   public PrintingRunnable(String name, Type type, String address, int orderId, String table, int numCopy) {
			   threadName = name;
			   this.address = address;
			   this.type = type;
			   this.orderId = orderId;
			   this.table = table;
			   this.numCopy = numCopy;
			      
			   HelperLog.d("Creating " +  threadName + " for printer " + address);
		   }

		   public PrintingRunnable(String name, Type type, String address, double totalSale, double totalVoid, double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
			   threadName = name;
			   this.address = address;
			   this.type = type;
			   this.totalSale = totalSale;
			   this.totalVoid = totalVoid;
			   this.cashIn = cashIn;
			   this.cashOut = cashOut;
			   this.cash = cash;
			   this.card = card;
			   this.timestamp = timestamp;
			   this.orderIds = orderIds;
			      
			   HelperLog.d("Creating " +  threadName + " for printer " + address);
		   }
		   
		   public PrintingRunnable(String name, Type type, String address, int reconcileId) {
			   threadName = name;
			   this.address = address;
			   this.type = type;
			   this.reconcileId = reconcileId;
			   			      
			   HelperLog.d("Creating " +  threadName + " for printer " + address);
		   }

		   /**
		    * Sequence: count the job in queue, wait for the shared printer semaphore, connect or
		    * reuse the socket, print, and release the semaphore. Then wait ten seconds, uncount
		    * the job, and disconnect if no job remains. Keeping the count through the wait lets a
		    * job that arrives within ten seconds reuse the open connection.
		    */
		   @Override
		   public void run() {
			   synchronized (HelperPrinterZonerich.class) {
				   queue++;
				   HelperLog.d("queue: " + queue);
			   }
			   try {
				   // Lets only as many jobs as the semaphore allows, from this class or any other
				   // code that uses it, touch the static socket at once. An interrupt here ends
				   // the thread with a RuntimeException before the try block, so release() is not
				   // reached for this job.
				   HelperSetting.printerSemaphore.acquire();
				   HelperLog.d("Semaphore acquired");
			   } catch (InterruptedException e) {
				   HelperLog.d("Semaphore not acquired");
				   throw new RuntimeException(e);
			   }
			   try {
				   BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				   // A missing or disabled adapter shows a dialog on the handler's thread and
				   // skips printing; the finally block still releases the semaphore.
				   if (bluetoothAdapter == null) {
					   mHandler.post(new Runnable() {
						   @Override
						   public void run() {
							   AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
						       bld.setTitle("Perhatian")
						            .setMessage("Perangkat ini tidak memiliki bluetooth")
						            .setCancelable(false)
						            .setPositiveButton("OK", null);
						       AlertDialog alt = bld.create();
						       alt.show();
						   }
					   });
				   } else if (!bluetoothAdapter.isEnabled()) {
					   mHandler.post(new Runnable() {
						   @Override
						   public void run() {
							   AlertDialog.Builder bld = new AlertDialog.Builder(mContext);
						       bld.setTitle("Perhatian")
						            .setMessage("Bluetooth tidak aktif")
						            .setCancelable(false)
						            .setPositiveButton("OK", null);
						       AlertDialog alt = bld.create();
						       alt.show();
						   }
					   });
				   } else {
					   // getRemoteDevice throws IllegalArgumentException for a malformed address,
					   // which is not caught here; the finally block still releases the semaphore.
					   BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

					   // An open socket is reused only when it is connected to the same address;
					   // otherwise it is closed first. btsocket and btoutputstream are static, so all
					   // instances share one connection.
					   if (btsocket != null && !device.getAddress().equals(btsocket.getRemoteDevice().getAddress())) {
						   try {
							   if (btoutputstream != null) {
								   btoutputstream.close();
							   }
							   btsocket.close();
						   } catch (IOException e0) {
							   e0.printStackTrace();
						   }
						   btoutputstream = null;
						   btsocket = null;
					   }
					   if (btsocket == null) {
						   // First attempt: the hidden createRfcommSocket(int) method, found by
						   // reflection and called with channel 1. Any reflection failure leaves
						   // tmp null, which is turned into an IOException below so that the same
						   // fallback runs.
						   Method m = null;
						   try {
							   m = device.getClass().getMethod("createRfcommSocket", int.class);
						   } catch (NoSuchMethodException e) {
							   e.printStackTrace();
						   }

						   BluetoothSocket tmp = null;
						   try {
							   if (m != null) {
								   tmp = (BluetoothSocket) m.invoke(device, 1);
							   }
						   } catch (IllegalAccessException e1) {
							   HelperLog.d("IllegalAccessException");
							   e1.printStackTrace();
						   } catch (IllegalArgumentException e1) {
							   HelperLog.d("IllegalArgumentException");
							   e1.printStackTrace();
						   } catch (InvocationTargetException e1) {
							   HelperLog.d("InvocationTargetException");
							   e1.printStackTrace();
						   }

						   if (tmp == null) {
							   HelperLog.d("tmp null");
						   }
						   btsocket = tmp;

						   try {
							   HelperLog.d("Connecting to " + address);
							   if (btsocket == null) {
								   throw new IOException("tmp null");
							   }
							   btsocket.connect();
						   } catch (IOException e) {
							   HelperLog.d("btsocket.connect failed");
							   e.printStackTrace();
							   if (btsocket != null) {
								   try {
									   btsocket.close();
								   } catch (IOException e2) {
									   e2.printStackTrace();
								   }
							   }

							   // Fallback: a socket for HelperSetting.BLUETOOTH_UUID. If
							   // connecting throws, btsocket is set to null and the toast below
							   // reports the failure.
							   try {
								   btsocket = device.createRfcommSocketToServiceRecord(HelperSetting.BLUETOOTH_UUID);
								   if (btsocket == null) {
									   HelperLog.d("btsocket NULL");
								   } else {
									   HelperLog.d("btsocket created");
								   }

								   HelperLog.d("btsocket connecting...");
								   btsocket.connect();
							   } catch (IOException e1) {
								   HelperLog.d("IOException");
								   e1.printStackTrace();
								   btsocket = null;
							   }
						   }

						   // The stream is stored only when a socket exists. Otherwise
						   // btoutputstream stays unset, and the doPrint methods return early.
						   OutputStream tmpOut = null;
						   if (btsocket != null) {
							   try {
								   tmpOut = btsocket.getOutputStream();
							   } catch (IOException e) {
								   e.printStackTrace();
								   HelperLog.d("output stream null");
							   }
							   btoutputstream = tmpOut;
						   } else {
							   mHandler.post(new Runnable() {
								   @Override
								   public void run() {
									   Toast.makeText(mContext, "Gagal mencetak", Toast.LENGTH_SHORT).show();
								   }
							   });
						   }
					   }

					   // The switch runs even after a failed connection; each doPrint method
					   // returns early when btoutputstream is null.
					   switch (type) {
						   case RECEIPT:
							   doPrintReceipt(orderId, table, 0);
							   
							   // numCopy copies follow the original, numbered 1 to numCopy.
							   for (int i=0; i<numCopy; i++) {
								   doPrintReceipt(orderId, table, i + 1);
							   }

							   break;
						   case BILL:
							   doPrintBill(orderId, table);
							   break;
						   case RECONCILE_REPORT:
							   // A positive reconcileId selects the stored-record report;
							   // otherwise the parameter-based report is printed.
							   if (this.reconcileId > 0) {
								   doPrintReconcileReport(this.reconcileId);
							   } else {
								   doPrintReconcileReport(totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
							   }
							   break;
						   case KITCHEN:
							   doPrintKitchen(orderId, table);
							   break;
						   default:
							   break;
					   }
				   }
			   } finally {
				   HelperSetting.printerSemaphore.release();
				   HelperLog.d("Semaphore released");
			   }
			   
			   HelperLog.d("Printing thread finished");
			   
			   try {
				   // Keeps the job counted for ten seconds after printing, so the socket stays
				   // open for follow-up jobs. The semaphore is already released, so other jobs can
				   // print during this wait.
				   Thread.sleep(10000);
			   } catch (InterruptedException e) {
				   e.printStackTrace();
			   }
			   
			   synchronized (HelperPrinterZonerich.class) {
			   queue--;
			   HelperLog.d("queue: " + queue);
			   
			   // the connection is kept open while other print jobs are still queued
			   if (queue == 0) {
				   disconnect();
			   }
			   }
		   }
		 
		   /**
		    * Creates and starts the thread on the first call only; later calls just log.
		    */
		   public void start ()
		   {
			   HelperLog.d("Starting " +  threadName);
			   if (thread == null)
			   {
				  thread = new Thread(this, threadName);
				  thread.start();
			   }
		   }

	}

}
