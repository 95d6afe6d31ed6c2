/*
 * Prints bills, kitchen tickets, payment receipts and sales reconciliation reports as plain text
 * on a Bluetooth printer with a 32-column line. Each public print call builds a PrintingRunnable
 * and starts it on its own thread. run() takes the shared printer semaphore, opens or reuses one
 * static RFCOMM socket and output stream, then picks a formatting routine by job type. That
 * routine reads the order, items, modifiers or reconcile record through the database controllers
 * and writes lines through printText, which sends an alignment command and then the text in
 * 512-byte packets. A failed write resets the static connection so the next job reconnects, and
 * finalize closes it only when no job holds the semaphore.
 */
package com.quarerio.pos.helper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerItem;
import com.quarerio.pos.controller.ControllerModifier;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelCart.DiscountUnit;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconcileReportItem;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.json.JSONException;

/**
 * Instances hold only the context, the UI handler and a thread counter; the socket and stream are
 * static, so every instance and every job shares one printer connection.
 */
public class HelperPrinterGenericBluetooth {
	
	/**
	 * Chooses which routine PrintingRunnable.run() calls; a RECEIPT job also prints numbered
	 * copies, and a RECONCILE_REPORT job picks between the stored and the pre-computed report.
	 */
	public enum Type {
		RECEIPT, BILL, RECONCILE_REPORT, KITCHEN
	};
	
	/**
	 * printText sends the ordinal as the last byte of the alignment command (START 0, CENTER 1,
	 * END 2), so reordering these constants changes what the printer receives.
	 */
	public enum Alignment {
		START, CENTER, END
	};
	
	/**
	 * Characters per printed line; every padding calculation subtracts label and value lengths
	 * from this. When a label and value are longer than it, the padding loops run zero times and
	 * the line overflows.
	 */
	private static final int PRINT_LEN = 32;
	/**
	 * Created in the constructor, so it posts to the thread that built this helper; run() uses it
	 * to show warning dialogs from the worker thread.
	 */
	private Handler mHandler;
	private Context mContext;
	/**
	 * Incremented before each job, so the first job's thread is named "Thread 1"; it only labels
	 * threads and log lines.
	 */
	private int mThreadId;
	
	/**
	 * Static, so one socket is shared by all instances and all jobs. run() creates it only while
	 * it is null, and resetConnection or finalize sets it back to null.
	 */
	private static BluetoothSocket btsocket;
	/**
	 * Taken from btsocket once after connecting; each print routine returns without printing while
	 * it is null, and every failed write sets it back to null.
	 */
	private static OutputStream btoutputstream;
	
	/**
	 * new Handler() binds to the calling thread's Looper and throws if that thread has none, so
	 * this helper has to be built on a thread with a Looper, normally the main thread, for the
	 * dialogs to appear.
	 */
	public HelperPrinterGenericBluetooth(Context context) {
		super();
		mContext = context;
		mHandler = new Handler();
		mThreadId = 0;
	}
	
	/**
	 * Carries the parameters of one print job; the constructor used decides which fields are
	 * filled, and fields left unset keep their defaults (0, null), which run() relies on.
	 */
	public class PrintingRunnable implements Runnable {
		
		private String threadName;
		private String address;
		private Thread thread;
		private Type type;
		
		/**
		 * Order fields for RECEIPT, BILL and KITCHEN jobs; numCopy is set only by the receipt
		 * constructor, so it is 0 for bill and kitchen jobs.
		 */
		private int orderId;
		private int numCopy;
		private String table;
		
		/**
		 * Report figures used only when reconcileId is 0, that is when the job was built by the
		 * constructor that takes these values.
		 */
		private double totalSale;
		private double totalVoid;
		private double cashIn;
		private double cashOut;
		private double cash;
		private double card;
		private long timestamp;
		private int reconcileId;
		private JSONArray orderIds;
		
		/**
		 * Builds a RECONCILE_REPORT job from figures computed elsewhere; reconcileId stays 0,
		 * which makes run() call the overload that takes these values.
		 */
		public PrintingRunnable(String name, Type type, String address, double totalSale, double totalVoid,
				double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
			this.threadName = name;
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
			Log.d("PosApp", "Creating " + threadName + " for printer " + address);
		}
		
		/**
		 * Used for BILL and KITCHEN jobs; numCopy stays 0, so a RECEIPT built this way prints only
		 * the original.
		 */
		public PrintingRunnable(String name, Type type, String address, int orderId, String table) {
			this.threadName = name;
			this.address = address;
			this.type = type;
			this.orderId = orderId;
			this.table = table;
			Log.d("PosApp", "Creating " + threadName + " for printer " + address);
		}
		
		/**
		 * Used for RECEIPT jobs; with numCopy 2, run() prints the original and two copies labelled
		 * 1 and 2.
		 */
		public PrintingRunnable(String name, Type type, String address, int orderId, String table, int numCopy) {
			this.threadName = name;
			this.address = address;
			this.type = type;
			this.orderId = orderId;
			this.table = table;
			this.numCopy = numCopy;
			Log.d("PosApp", "Creating " + threadName + " for printer " + address);
		}
		
		/**
		 * Builds a RECONCILE_REPORT job that loads the stored reconcile record; run() takes this
		 * path only when reconcileId is greater than 0.
		 */
		public PrintingRunnable(String name, Type type, String address, int reconcileId) {
			this.threadName = name;
			this.address = address;
			this.type = type;
			this.reconcileId = reconcileId;
			HelperLog.d("Creating " + threadName + " for printer " + address);
		}
		
		/**
		 * Runs on the job's own thread. It holds the printer semaphore for the whole
		 * connect-and-print sequence, so jobs run one at a time and never interleave their bytes
		 * on the shared stream.
		 */
		@Override
		public void run() {
			
			// Acquire semaphore. It should be released when printing done
			try {
				// Blocks until any running print job releases the permit; the permit is released
				// in the finally block below, including when no adapter is present or Bluetooth is
				// off.
				HelperSetting.printerSemaphore.acquire();
				HelperLog.d("Semaphore acquired");
			} catch (InterruptedException e1) {
				HelperLog.d("Semaphore not acquired");
				// The permit was not acquired here, so this throw happens before the try/finally
				// and nothing is released.
				throw new RuntimeException(e1);
			}
			
			// Everything after the acquire sits inside this try so the finally always returns the
			// permit, even when a print routine throws an unchecked exception.
			try {
				
				// Returns null on a device without Bluetooth hardware, which leads to the first
				// dialog and no printing.
				BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
				if (btadapter == null) {
					// Dialogs must be built on the handler's thread rather than this worker
					// thread; the job then ends without printing and the semaphore is released.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setTitle("Perhatian")
									.setMessage("Perangkat ini tidak memiliki bluetooth")
									.setCancelable(false)
									.setPositiveButton("OK", null);
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
				} else if (!btadapter.isEnabled()) {
					// Same handling when the adapter exists but is switched off: a dialog, no
					// connection attempt and no print.
					mHandler.post(new Runnable() {
						
						@Override
						public void run() {
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setTitle("Perhatian")
									.setMessage("Bluetooth tidak aktif")
									.setCancelable(false)
									.setPositiveButton("OK", null);
							AlertDialog alert = builder.create();
							alert.show();
						}
					});
				} else {
					
					// getRemoteDevice throws IllegalArgumentException for an address that is not a
					// valid Bluetooth hardware address; this is not caught here.
					BluetoothDevice btdevice = btadapter.getRemoteDevice(address);
					
					// An existing socket from an earlier job is reused as is; a new connection is
					// made only after resetConnection, finalize or a failed connect has set it to
					// null.
					if (btsocket == null) {
						
						// Create socket on RFCOMM channel 1 through the hidden createRfcommSocket method
						Method m = null;
						BluetoothSocket tmp = null;
						
						try {
							// Looks up createRfcommSocket(int) by reflection because it is not
							// part of the public BluetoothDevice API.
							m = btdevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
						} catch (NoSuchMethodException e2) {
							e2.printStackTrace();
						}
						
						try {
							// Asks for a socket on RFCOMM channel 1; any reflection failure leaves
							// tmp null, which the next steps treat as a failed connect.
							tmp = (BluetoothSocket) m.invoke(btdevice, 1);
						} catch (IllegalAccessException e1) {
							Log.d("PosApp", "IllegalAccessException");
							e1.printStackTrace();
						} catch (IllegalArgumentException e1) {
							Log.d("PosApp", "IllegalArgumentException");
							e1.printStackTrace();
						} catch (InvocationTargetException e1) {
							Log.d("PosApp", "InvocationTargetException");
							e1.printStackTrace();
						}
						
						if (tmp == null) {
							Log.d("PosApp", "tmp null");
						}
						// Stored in the static field before connecting, so a failed connect can
						// close it through closeSocket.
						btsocket = tmp;
						try {
							HelperLog.d("Connecting to " + address);
							// A null socket is turned into an IOException so it goes through the
							// same fallback as a failed connect.
							if (btsocket == null) {
								throw new IOException("tmp null");
							}
							btsocket.connect();
						} catch (IOException e) {
							HelperLog.d("btsocket.connect failed");
							e.printStackTrace();
							// Closes the failed socket before btsocket is replaced by the
							// service-record socket below.
							closeSocket(btsocket);
							
							try {
								
								// Fall back to the service record socket
								btsocket = btdevice.createRfcommSocketToServiceRecord(HelperSetting.BLUETOOTH_UUID);
								
								// Only logged: a null here makes the connect() call below throw,
								// which the surrounding catch does not handle.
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
								closeSocket(btsocket);
								// Cleared so the next job tries to connect again instead of
								// reusing a socket that never connected.
								btsocket = null;
							}
						}
						
						// Set output stream
						if (btsocket != null) {
							OutputStream btos = null;
							try {
								// If getOutputStream fails, btos stays null, so the print routines
								// below log and return without printing.
								btos = btsocket.getOutputStream();
							} catch (IOException e2) {
								e2.printStackTrace();
								Log.d("PosApp", "output stream null");
							}
							// Set only on this new-connection path; when an earlier socket is
							// reused, the stream from that earlier connection is used.
							btoutputstream = btos;
						}
					}
					
					// Runs only after the connection step; each routine checks btoutputstream
					// itself, so a failed connection produces log lines but no exception.
					switch (type) {
						case RECEIPT:
							// Copy number 0 marks the original, for which doPrintReceipt adds no
							// copy footer.
							doPrintReceipt(orderId, table, 0);
							
							// Print order and its copies
							for (int i = 0; i < numCopy; i++) {
								// Copies are numbered from 1; with numCopy 2 the order prints
								// three times, as original, copy 1 and copy 2.
								doPrintReceipt(orderId, table, i + 1);
							}
							break;
						
						case BILL:
							doPrintBill(orderId, table);
							break;
						
						case RECONCILE_REPORT:
							// A reconcileId above 0 means the job was built with an id and loads
							// the stored record; otherwise it uses the figures passed in.
							if (reconcileId > 0) {
								doPrintReconcileReport(reconcileId);
							} else {
								doPrintReconcileReport(totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
							}
							break;
						
						case KITCHEN:
							doPrintKitchen(orderId, table);
							break;
					}
				}
				
			} finally {
				// Released on every path out of the try, including after an unchecked exception
				// from a print routine.
				HelperSetting.printerSemaphore.release();
				HelperLog.d("Semaphore released");
			}
			
			Log.d("PosApp", "Printing thread finished");
		}
		
		/**
		 * Create a new thread for each printer task
		 */
		public void start() {
			Log.d("PosApp", "Starting " + threadName);
			// The thread is created only once per runnable, so a second start() call on the same
			// object logs but starts nothing.
			if (thread == null) {
				thread = new Thread(this, threadName);
				thread.start();
			}
		}
	}
	
	/**
	 * Connect to bill printer and print
	 * 
	 * @param address
	 * @param orderId
	 */
	private void connectBillPrinter(String address, int orderId, String table) {
		// Each call builds a new runnable and thread; ++mThreadId names it "Thread 1", "Thread 2"
		// and so on in creation order.
		new PrintingRunnable("Thread " + (++mThreadId), Type.BILL, address, orderId, table).start();
	}
	
	/**
	 * Connect to kitchen printer and do printing
	 * 
	 * @param address
	 * @param orderId
	 */
	private void connectKitchenPrinter(String address, int orderId, String table) {
		new PrintingRunnable("Thread " + (++mThreadId), Type.KITCHEN, address, orderId, table).start();
	}
	
	/**
	 * Connect to receipt printer and print
	 * 
	 * @param address
	 * @param orderId
	 * @param copies
	 *            Number of order copies
	 */
	private void connectReceiptPrinter(String address, int orderId, String table, int copies) {
		new PrintingRunnable("Thread " + (++mThreadId), Type.RECEIPT, address, orderId, table, copies).start();
	}
	
	/**
	 * Connect to reconcile report printer and do printing
	 * 
	 * @param address
	 * @param reconcileId
	 */
	private void connectReconcileReportPrinter(String address, int reconcileId) {
		new PrintingRunnable("Thread " + (++mThreadId), Type.RECONCILE_REPORT, address, reconcileId).start();
	}
	
	/**
	 * Connect to reconcile report printer and do printing
	 */
	private void connectReconcileReportPrinter(String address, double totalSale, double totalVoid,
	                                           double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
		new PrintingRunnable("Thread " + (++mThreadId), Type.RECONCILE_REPORT, address, totalSale, totalVoid,
				cashIn, cashOut, cash, card, timestamp, orderIds).start();
	}
	
	/**
	 * Print customer's bill
	 * 
	 * @param orderId
	 */
	private void doPrintBill(int orderId, String table) {
		// Checked before any database work, so a job without a connected stream neither opens the
		// controllers nor prints.
		if (btoutputstream == null) {
			Log.d("PosApp", "btoutputstream null");
			return;
		}
		
		try {
			// Open database
			ControllerOrder coOrder = new ControllerOrder(mContext);
			// Opened before the first query; coOrder is closed near the end only if no IOException
			// occurs first.
			coOrder.open();
			
			// coItem is used without an open() call here.
			ControllerItem coItem = new ControllerItem(mContext);
			ControllerModifier coModifier = new ControllerModifier(mContext);
			coModifier.open();
			
			// Get order from database
			ModelOrder order = coOrder.getOrderById(orderId);
			
			// Get ordered items
			List<ModelItem> items = coItem.getItemsByOrderId(orderId);
			
			// Formats the order timestamp as day-month-year and hour:minute, with a one-digit hour
			// before 10.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			String s = "";
			
			// Header text
			s = HelperSetting.getLocationName(mContext) + "\n";
			// Each address, city and phone line is added only when its setting is non-empty, so
			// blank settings leave no empty lines.
			String temp = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			s += "\n";
			
			// The location header is sent centred as its own block before the order details, which
			// follow left-aligned.
			printText(s, Alignment.CENTER);
			s = "";
			s += "No. order: " + order.getId() + "\n";
			// The table line is printed only when a table was given, so takeaway orders with an
			// empty or null table omit it.
			if (!TextUtils.isEmpty(table)) {
				s += "No. meja: " + table + "\n";
			}
			s += "Tanggal: " + sdf.format(order.getTimestamp()) + "\n";
			s += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
			// A customer id of 0 means no customer; otherwise the name is printed only if the
			// server-id lookup finds a record.
			if (order.getCustomerId() != 0) {
				ControllerCustomer coCustomer = new ControllerCustomer(mContext);
				ModelCustomer customer = coCustomer.getCustomerByServerId(order.getCustomerId());
				if (customer != null) {
					s += "Pelanggan: " + customer.getName() + "\n";
				}
			}
			s += "--------------------------------\n";
			// Prints one line per item with a rounded, tax-inclusive line total, then lines for
			// the base price and each modifier, then a discount line when the discount is
			// positive.
			for (int j = 0; j < items.size(); j++) {
				ModelItem item = items.get(j);
				
				String itemName = item.getTitle();
				double itemPrice = item.getPrice();
				// Tax is a percentage of the price: price 10000 with tax 10 gives 11000.
				double itemPriceWithTax = itemPrice + item.getTax() * itemPrice / 100;
				double itemDiscount = 0;
				// A RUPIAH discount is a fixed amount per unit; any other unit is read as a
				// percentage of the tax-inclusive price, so 10 % of 11000 gives 1100 per unit.
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					itemDiscount = item.getDiscount();
				} else {
					itemDiscount = item.getDiscount() / 100 * itemPriceWithTax;
				}
				double itemQuantity = item.getQty();
				
				// With quantity 2 the example gives a line total of 22000 and a discount of 2200
				// before modifiers are added.
				double itemTotal = itemPriceWithTax * itemQuantity;
				double itemTotalDiscount = itemDiscount * itemQuantity;
				
				// Each modifier adds its tax-inclusive price times the item quantity, taxed at the
				// item's rate.
				List<ModelModifier> mods = coModifier.getModifiersByItemId(item.getId());
				for (ModelModifier mod : mods) {
					double modifierPrice = mod.getPrice();
					double modifierPriceWithTax = modifierPrice + item.getTax() * modifierPrice / 100;
					
					double modifierDiscount = 0;
					// Modifiers share only a percentage discount; a RUPIAH discount applies to the
					// item once per unit and never to its modifiers.
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modifierDiscount = item.getDiscount() / 100 * modifierPriceWithTax;
					}
					
					itemTotal += modifierPriceWithTax * item.getQty();
					itemTotalDiscount += modifierDiscount * item.getQty();
				}
				
				// Rounded to whole units so the printed total and the discount test below use
				// integer values.
				itemTotal = Math.round(itemTotal);
				itemTotalDiscount = Math.round(itemTotalDiscount);
				
				// Long titles are cut to 15 characters so name, quantity and amount fit on one
				// 32-column line.
				if (itemName.length() > 15) {
					itemName = itemName.substring(0, 15);
				}
				s += itemName + " x " + itemQuantity;
				
				// Padding fills the gap so the amount ends one column before the edge; "Nasi
				// Goreng x 2.0" is 17 characters, so a 6-character amount leaves 32 - 6 - 17 - 1 =
				// 8 spaces.
				int width = PRINT_LEN - HelperNumber.format(itemTotal).length() - (itemName + " x " + itemQuantity).length() - 1;
				for (int k = 0; k < width; k++) {
					s += " ";
				}
				s += HelperNumber.format(itemTotal) + "\n";
				
				if (mods.size() > 0) {
					// The base price line appears only when the item has modifiers, so a plain
					// item shows just its line total.
					s += "+ Harga" + " (" + HelperNumber.format(itemPriceWithTax) + ")\n";
				}
				for (ModelModifier mod : mods) {
					// Each modifier's tax-inclusive unit price, rounded, is shown in parentheses
					// after its name.
					long taxPrice = Math.round(mod.getPrice() + mod.getPrice() * item.getTax() / 100);
					s += "+ " + mod.getDisplayName() + " (" + HelperNumber.format(taxPrice) + ")\n";
				}
				
				// Shown only for a positive discount; a RUPIAH discount shows the fixed amount, a
				// percentage shows the rate with a percent sign.
				if (itemTotalDiscount > 0) {
					String itemDiscountText;
					if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
						itemDiscountText = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
					} else {
						itemDiscountText = "- Diskon (" + item.getDiscount() + "%)";
					}
					
					// Two extra columns are taken for the parentheses around the discount amount,
					// so it still ends one column before the edge.
					int discountWidth = PRINT_LEN - itemDiscountText.length() - HelperNumber.format(itemTotalDiscount).length() - 2;
					s += itemDiscountText;
					for (int k = 0; k < discountWidth; k++) {
						s += " ";
					}
					s += "(" + HelperNumber.format(itemTotalDiscount) + ")\n";
				}
			}
			
			// Calculate 'After Tax'
			long afterTax = 0;
			// Recomputes each item as price minus discount plus tax minus the tax share of that
			// discount; price 10000, tax 10 and 10 % discount give 9000 + 900 = 9900 per unit, or
			// 19800 for quantity 2.
			for (ModelItem item : items) {
				
				double itemDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					itemDiscount = Math.round(item.getDiscount());
				} else {
					// In this pass the percentage discount is taken from the pre-tax price, and
					// its share of the tax is removed separately below.
					itemDiscount = item.getPrice() * item.getDiscount() / 100;
				}
				
				double itemPriceWithoutTax = item.getPrice() - itemDiscount;
				
				double itemTax = item.getPrice() * item.getTax() / 100;
				double itemTaxDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
					// Only a percentage discount also reduces the tax; with a RUPIAH discount the
					// full tax stays in the total.
					itemTaxDiscount = item.getDiscount() * itemTax / 100;
				}
				itemTax -= itemTaxDiscount;
				
				// In this loop itemTotal only collects discount amounts for the log; afterTax is
				// built from itemTotalWithoutTax.
				double itemTotal = (itemDiscount + itemTaxDiscount) * item.getQty();
				double itemTotalWithoutTax = (itemPriceWithoutTax + itemTax) * item.getQty();
				
				List<ModelModifier> mods = coModifier.getModifiersByItemId(item.getId());
				for (ModelModifier mod : mods) {
					double modDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modDiscount = mod.getPrice() * item.getDiscount() / 100;
					}
					double modifierPriceWithoutTax = mod.getPrice() - modDiscount;
					
					double modTax = mod.getPrice() * item.getTax() / 100;
					double modTaxDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modTaxDiscount = item.getDiscount() * modTax / 100;
					}
					modTax -= modTaxDiscount;
					
					HelperLog.d("modifierDiscount: " + modDiscount);
					HelperLog.d("modifierTaxDiscount: " + modTaxDiscount);
					
					itemTotal += (modDiscount + modTaxDiscount) * item.getQty();
					itemTotalWithoutTax += (modifierPriceWithoutTax + modTax) * item.getQty();
					
					HelperLog.d("itemDiscount: " + itemTotal);
				}
				
				// Each item is rounded before being added, so afterTax is a sum of whole-unit item
				// totals.
				itemTotalWithoutTax = Math.round(itemTotalWithoutTax);
				afterTax += itemTotalWithoutTax;
			}
			
			long totalDiscount = 0;
			
			// The cart discount line is printed only when the order has a positive cart discount.
			if (order.getCartDiscount() > 0) {
				double cartTotalDiscountTemp = 0;
				String cartDiscountText;
				if (order.getCartDiscountUnit() == DiscountUnit.RUPIAH) {
					cartTotalDiscountTemp = order.getCartDiscount();
					cartDiscountText = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
				} else {
					// A percentage cart discount is taken from afterTax: 10 % of 19800 gives 1980,
					// and a RUPIAH discount is used as is.
					cartTotalDiscountTemp = afterTax * order.getCartDiscount() / 100;
					cartDiscountText = "Diskon (" + order.getCartDiscount() + "%)";
				}
				totalDiscount = Math.round(cartTotalDiscountTemp);
				
				int discountWidth = PRINT_LEN - cartDiscountText.length() - HelperNumber.format((double) totalDiscount).length() - 2;
				s += cartDiscountText;
				for (int k = 0; k < discountWidth; k++) {
					s += " ";
				}
				s += "(" + HelperNumber.format((double) totalDiscount) + ")\n";
			}
			
			// The location tax below is computed on the total after the cart discount has been
			// taken off.
			afterTax = afterTax - totalDiscount;
			
			long totalTax = 0;
			// Location tax is added only for a positive rate; a rate of 10 on 17820 adds
			// Math.round(1782.0) = 1782, giving 19602.
			if (order.getLocationTaxRate() > 0) {
				totalTax = Math.round((double) afterTax * order.getLocationTaxRate() / 100);
				afterTax = afterTax + totalTax;
				String locTaxName = HelperSetting.getLocationTaxName(mContext)
						+ " (" + order.getLocationTaxRate() + mContext.getResources().getString(R.string.symbol_percent) + ") ";
				// The tax name already ends with a space, and one more column is held back so the
				// amount ends before the edge.
				int discountWidth = PRINT_LEN - locTaxName.length() - HelperNumber.formatAccounting(totalTax).length() - 1;
				s += "\r\n";
				s += locTaxName;
				for (int k = 0; k < discountWidth; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting(totalTax) + "\r\n";
			}
			
			// The total printed here is afterTax after the cart discount and the location tax.
			s += "--------------------------------\r\n";
			int totalWidth = PRINT_LEN - "Total".length() - HelperNumber.format((double) afterTax).length() - 1;
			s += "Total";
			for (int k = 0; k < totalWidth; k++) {
				s += " ";
			}
			s += HelperNumber.format((double) afterTax) + "\n\n";
			
			printText(s, Alignment.START);
			s = "";
			
			// The bill footer marks the order as unpaid, centred and followed by blank lines so
			// the paper can be torn off.
			String unpaidText = "** " + mContext.getResources().getString(R.string.unpaid_uc) + " **";
			s += unpaidText + "\n\n\n";
			
			printText(s, Alignment.CENTER);
			
			// Only coOrder is closed here; coModifier stays open.
			coOrder.close();
			
			// Flushed once at the end so buffered bytes from all printText calls reach the
			// printer.
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Print ordered items to kitchen
	 * 
	 * @param orderId
	 */
	@SuppressLint("SimpleDateFormat")
	private void doPrintKitchen(int orderId, String table) {
		// Same early return as the other routines when no stream is connected.
		if (btoutputstream == null) {
			Log.d("PosApp", "btoutputstream null");
			return;
		}
		
		try {
			// Open database
			ControllerOrder coOrder = new ControllerOrder(mContext);
			coOrder.open();
			
			ControllerItem coItem = new ControllerItem(mContext);
			ControllerModifier coModifier = new ControllerModifier(mContext);
			coModifier.open();
			
			// Get order from database
			ModelOrder order = coOrder.getOrderById(orderId);
			
			// Get ordered items
			List<ModelItem> items = coItem.getItemsByOrderId(orderId);
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			String s = "";
			
			// Header text
			s += "DAPUR" + "\n\n";
			// The kitchen header is centred on its own, followed by date, order number and
			// optional table left-aligned.
			printText(s, Alignment.CENTER);
			s = "";
			s += "Tanggal: " + sdf.format(order.getTimestamp()) + "\n";
			s += "No. order: " + order.getId() + "\n";
			if (!TextUtils.isEmpty(table)) {
				s += "No. meja: " + table + "\n";
			}
			s += "================================\n";
			for (int j = 0; j < items.size(); j++) {
				ModelItem item = items.get(j);
				// Kitchen lines keep the full title with no 15-character cut and no prices, one
				// line per item followed by its modifier names.
				s += item.getTitle() + " x " + item.getQty() + "\n";
				List<ModelModifier> mods = coModifier.getModifiersByItemId(item.getId());
				for (ModelModifier mod : mods) {
					s += "+ " + mod.getDisplayName() + "\n";
				}
			}
			
			s += "================================\n";
			
			// Trailing blank lines feed paper past the tear-off edge.
			printText(s + "\n\n\n", Alignment.START);
			
			coOrder.close();
			coModifier.close();
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Print receipt to customer
	 * 
	 * @param orderId
	 */
	@SuppressLint("SimpleDateFormat")
	private void doPrintReceipt(int orderId, String table, int copy) {
		// Early return when no stream is connected, as in the other routines.
		if (btoutputstream == null) {
			Log.d("PosApp", "btoutputstream null");
			return;
		}
		
		try {
			// Open database
			ControllerOrder coOrder = new ControllerOrder(mContext);
			coOrder.open();
			
			ControllerItem coItem = new ControllerItem(mContext);
			ControllerModifier coModifier = new ControllerModifier(mContext);
			coModifier.open();
			
			// Get order from database
			ModelOrder order = coOrder.getOrderById(orderId);
			
			// Get ordered items
			List<ModelItem> items = coItem.getItemsByOrderId(orderId);
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			String s = "";
			
			// Header text
			s = HelperSetting.getLocationName(mContext) + "\n";
			String temp = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			s += "\n";
			
			printText(s, Alignment.CENTER);
			s = "";
			// The order number is printed only when enabled in the settings; a non-empty receipt
			// code is printed on its own line.
			if (HelperSetting.getReceiptOrderNoEnabled(mContext)) {
				s += "No. order: " + order.getId() + "\n";
			}
			if (!TextUtils.isEmpty(order.getReceiptCode())) {
				s += "Kode struk: " + order.getReceiptCode() + "\n";
			}
			if (!TextUtils.isEmpty(table)) {
				s += "No. meja: " + table + "\n";
			}
			s += "Tanggal: " + sdf.format(order.getTimestamp()) + "\n";
			s += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
			if (order.getCustomerId() != 0) {
				ControllerCustomer coCustomer = new ControllerCustomer(mContext);
				ModelCustomer customer = coCustomer.getCustomerByServerId(order.getCustomerId());
				if (customer != null) {
					s += "Pelanggan: " + customer.getName() + "\n";
				}
			}
			s += "--------------------------------\n";
			
			// Summarize order items
			for (int j = 0; j < items.size(); j++) {
				// The per-item display matches doPrintBill, except the line total uses
				// formatAccounting and a non-zero discount is shown as a negative amount.
				ModelItem item = items.get(j);
				
				String itemName = item.getTitle();
				double itemPrice = item.getPrice();
				double itemPriceWithTax = itemPrice + item.getTax() * itemPrice / 100;
				double itemDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					itemDiscount = item.getDiscount();
				} else {
					itemDiscount = item.getDiscount() / 100 * itemPriceWithTax;
				}
				double itemQuantity = item.getQty();
				
				// Price
				double itemTotal = itemPriceWithTax * itemQuantity;
				
				// Discount
				double itemTotalDiscount = itemDiscount * itemQuantity;
				
				// Modifiers
				List<ModelModifier> mods = coModifier.getModifiersByItemId(item.getId());
				// Modifiers add their tax-inclusive price per unit, and only a percentage discount
				// also applies to them.
				for (ModelModifier mod : mods) {
					double modPrice = mod.getPrice();
					double modPriceWithTax = modPrice + item.getTax() * modPrice / 100;
					double modDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modDiscount = item.getDiscount() / 100 * modPriceWithTax;
					}
					
					itemTotal += modPriceWithTax * item.getQty();
					itemTotalDiscount += modDiscount * item.getQty();
				}
				
				// Rounding before the cast to long keeps the cast from just truncating the
				// decimals.
				itemTotal = Math.round(itemTotal);
				itemTotalDiscount = Math.round(itemTotalDiscount);
				
				if (itemName.length() > 15) {
					itemName = itemName.substring(0, 15);
				}
				s += itemName + " x " + itemQuantity;
				
				// Padding is measured with format but the amount is printed with formatAccounting,
				// so the line width holds only while both give text of the same length.
				int width = PRINT_LEN - HelperNumber.format((long) itemTotal).length() - (itemName + " x " + itemQuantity).length() - 1;
				for (int k = 0; k < width; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting((long) itemTotal) + "\n";
				
				if (mods.size() > 0) {
					s += "+ Harga" + " (" + HelperNumber.format(itemPriceWithTax) + ")\n";
				}
				for (ModelModifier mod : mods) {
					long taxPrice = Math.round(mod.getPrice() + mod.getPrice() * item.getTax() / 100);
					s += "+ " + mod.getDisplayName() + " (" + HelperNumber.format(taxPrice) + ")\n";
				}
				
				// Any non-zero discount is shown, and the negated value is passed to
				// formatAccounting so the discount reads as a deduction.
				if (itemTotalDiscount != 0) {
					String itemDiscountText;
					if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
						itemDiscountText = "- Diskon (" + HelperNumber.format(item.getDiscount()) + ")";
					} else {
						itemDiscountText = "- Diskon (" + item.getDiscount() + "%)";
					}
					
					// Width is measured from the formatted negative amount that is actually
					// printed.
					int discountWidth = PRINT_LEN - itemDiscountText.length() - HelperNumber.formatAccounting(-1 * (long) itemTotalDiscount).length();
					// The one-column margin is taken only when the printed value is non-negative.
					if (-1 * itemTotalDiscount >= 0) discountWidth -= 1;
					s += itemDiscountText;
					for (int k = 0; k < discountWidth; k++) {
						s += " ";
					}
					s += HelperNumber.formatAccounting(-1 * (long) itemTotalDiscount) + "\n";
				}
			}
			
			// Calculate total & discount
			
			// Calculate 'total discount', 'description price' and 'total tax'
			long itemsDiscount = 0;
			// Rounded per-item sums: itemsDiscount holds discounts, subTotalDiscount holds
			// discounted pre-tax prices and totalTax holds tax, each item rounded before it is
			// added.
			long subTotalDiscount = 0;
			long totalTax = 0;
			for (ModelItem item : items) {
				
				// Item
				double itemDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					// A RUPIAH discount is rounded to whole units; a percentage discount is taken
					// from the pre-tax price.
					itemDiscount = Math.round(item.getDiscount());
				} else {
					itemDiscount = item.getPrice() * item.getDiscount() / 100;
				}
				double itemPriceWithoutDiscount = item.getPrice() - itemDiscount;
				double itemTax = item.getPrice() * item.getTax() / 100;
				double itemTaxAmount = 0;
				
				if (item.getDiscountUnit() == DiscountUnit.RUPIAH) {
					// For a RUPIAH discount the tax is pulled back out of the discounted
					// tax-inclusive price: price 10000, tax 10, discount 1000 give 10000, of which
					// 10000 - 10000/110 x 100 is about 909.09 tax.
					double itemPriceAfterDiscount = item.getPrice() + itemTax - item.getDiscount();
					// Tax part of the tax-inclusive discounted price
					itemTaxAmount = itemPriceAfterDiscount - itemPriceAfterDiscount / (item.getTax() + 100) * 100;
				} else {
					// For a percentage discount the tax is the rate applied to the discounted
					// pre-tax price: 10 % of 9000 gives 900.
					itemTaxAmount = item.getTax() * itemPriceWithoutDiscount / 100;
				}
				
				double itemTaxDiscount = 0;
				if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
					itemTaxDiscount = itemTax * item.getDiscount() / 100;
				}
				
				// These per-unit figures are multiplied by quantity before modifiers add to them.
				double itemPriceDiscounted = (itemDiscount + itemTaxDiscount) * item.getQty();
				double itemPriceNotDiscounted = (itemPriceWithoutDiscount) * item.getQty();
				double itemTotalTax = itemTaxAmount * item.getQty();
				
				// Modifier
				List<ModelModifier> mods = coModifier.getModifiersByItemId(item.getId());
				for (ModelModifier mod : mods) {
					double modDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modDiscount = mod.getPrice() * item.getDiscount() / 100;
					}
					double modPriceWithoutDiscount = mod.getPrice() - modDiscount;
					double modTax = mod.getPrice() * item.getTax() / 100;
					// Despite its name, this is the tax on the discounted modifier price, and it
					// is added to itemTotalTax.
					double modPriceWithoutTax = modPriceWithoutDiscount * item.getTax() / 100;
					double modTaxDiscount = 0;
					if (item.getDiscountUnit() == DiscountUnit.PERCENT) {
						modTaxDiscount = modTax * item.getDiscount() / 100;
					}
					
					HelperLog.d("modifierDiscount: " + modDiscount);
					HelperLog.d("modifierTaxDiscount: " + modTaxDiscount);
					
					itemPriceDiscounted += (modDiscount + modTaxDiscount) * item.getQty();
					itemPriceNotDiscounted += (modPriceWithoutDiscount) * item.getQty();
					itemTotalTax += modPriceWithoutTax * item.getQty();
					
					HelperLog.d("itemDiscount: " + itemPriceDiscounted);
				}
				
				// Each sum is rounded per item, so the order totals are whole-unit sums.
				itemsDiscount += Math.round(itemPriceDiscounted);
				subTotalDiscount += Math.round(itemPriceNotDiscounted);
				totalTax += Math.round(itemTotalTax);
			}
			
			// subTotal is the discounted pre-tax amount plus its tax, the base on which a
			// percentage cart discount is computed.
			long subTotal = subTotalDiscount + totalTax;
			
			// Print cart discount
			double totalDiscount = 0;
			// Any non-zero cart discount is printed as a negative accounting amount.
			if (order.getCartDiscount() != 0) {
				
				String cartDiscountText;
				if (order.getCartDiscountUnit() == DiscountUnit.RUPIAH) {
					totalDiscount = order.getCartDiscount();
					cartDiscountText = "Diskon (" + HelperNumber.format(order.getCartDiscount()) + ")";
				} else {
					// The percentage cart discount is rounded to whole units, while a RUPIAH
					// discount is used as stored.
					totalDiscount = Math.round(subTotal * order.getCartDiscount() / 100);
					cartDiscountText = "Diskon (" + order.getCartDiscount() + "%)";
				}
				
				int discountWidth = PRINT_LEN - cartDiscountText.length() - HelperNumber.formatAccounting(-1 * totalDiscount).length();
				if (-1 * totalDiscount >= 0) discountWidth -= 1;
				
				s += cartDiscountText;
				for (int k = 0; k < discountWidth; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting(-1 * totalDiscount) + "\n";
			}
			
			// Combines item discounts with the cart discount for the summary line; the cast to
			// long drops any fraction of a RUPIAH cart discount.
			long totalAllDiscount = (long) (itemsDiscount + totalDiscount);
			// totalPrice is the base for the location tax below.
			long totalPrice = (long) (subTotal - totalDiscount);
			
			// Print tax
			long localTaxTotal = 0;
			int taxRate = order.getLocationTaxRate();
			if (taxRate > 0) {
				// The location tax is computed on the total after the cart discount: 10 % of 19800
				// adds 1980.
				localTaxTotal = Math.round((double) totalPrice * taxRate / 100);
				String taxInfo = HelperSetting.getLocationTaxName(mContext) + " (" + taxRate + mContext.getResources().getString(R.string.symbol_percent) + ") ";
				int discountWidth = PRINT_LEN - taxInfo.length() - HelperNumber.formatAccounting(localTaxTotal).length();
				if (localTaxTotal >= 0) discountWidth -= 1;
				
				s += "\r\n";
				s += taxInfo;
				for (int k = 0; k < discountWidth; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting(localTaxTotal) + "\r\n";
			}
			
			s += "--------------------------------\n";
			
			// Print total and payment
			long totalTaxPaid = totalTax + localTaxTotal;
			// The printed Total is the payment stored on the order, not the totalPrice computed
			// above.
			long totalPaid = order.getPayment();
			String totalText = "Total";
			int totalWidth = PRINT_LEN - totalText.length() - HelperNumber.formatAccounting(totalPaid).length();
			if (totalPaid >= 0) totalWidth -= 1;
			s += totalText;
			for (int k = 0; k < totalWidth; k++) {
				s += " ";
			}
			s += HelperNumber.formatAccounting(totalPaid) + "\n";
			// Newline
			s += "\n";
			
			// Print payment method
			String paymentText;
			double paidAmount = 0;
			// "pay-up" shows the stored payment, "card" shows the card amount, and any other type
			// is printed as cash with the cash amount.
			if (order.getPaymentType().equals("pay-up")) {
				paymentText = "Pay-Up";
				paidAmount = order.getPayment();
			} else if (order.getPaymentType().equals("card")) {
				paymentText = "Kartu";
				paidAmount = order.getCard();
			} else {
				paymentText = "Tunai";
				paidAmount = order.getCash();
			}
			String paidAmountText = HelperNumber.formatAccounting(paidAmount);
			int paymentWidth = PRINT_LEN - paymentText.length() - paidAmountText.length();
			if (paidAmount >= 0) paymentWidth -= 1;
			s += paymentText;
			for (int k = 0; k < paymentWidth; k++) {
				s += " ";
			}
			s += paidAmountText + "\n";
			
			// Print change
			long totalChange = order.getChange();
			// The change is printed as stored on the order, with no recomputation from the paid
			// amount.
			String changeText = "Kembali";
			int changeWidth = PRINT_LEN - changeText.length() - HelperNumber.formatAccounting(totalChange).length();
			if (totalChange >= 0) changeWidth -= 1;
			s += changeText;
			for (int k = 0; k < changeWidth; k++) {
				s += " ";
			}
			s += HelperNumber.formatAccounting(totalChange) + "\n";
			
			// Newline
			s += "\n";
			
			// Print summary
			boolean hasSummary = false;
			// The discount and tax summary lines appear only for non-zero values; hasSummary adds
			// a blank line after them.
			if (totalAllDiscount != 0) {
				String totalDiscountText = "Total Diskon";
				int totalDiscountWidth = PRINT_LEN - totalDiscountText.length() - HelperNumber.formatAccounting(-1 * totalAllDiscount).length();
				if (-1 * totalAllDiscount >= 0) totalDiscountWidth -= 1;
				s += totalDiscountText;
				for (int k = 0; k < totalDiscountWidth; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting(-1 * totalAllDiscount) + "\n";
				hasSummary = true;
			}
			if (totalTaxPaid != 0) {
				String totalTaxText = "Pajak Terbayar";
				int totalTaxWidth = PRINT_LEN - totalTaxText.length() - HelperNumber.formatAccounting(totalTaxPaid).length();
				if (totalTaxPaid >= 0) totalTaxWidth -= 1;
				s += totalTaxText;
				for (int k = 0; k < totalTaxWidth; k++) {
					s += " ";
				}
				s += HelperNumber.formatAccounting(totalTaxPaid) + "\n";
				hasSummary = true;
			}
			
			// The whole body is sent in one left-aligned block before the centred footer.
			printText(hasSummary ? s + "\n" : s, Alignment.START);
			s = "";
			
			// The footer holds the optional location description, a paid marker and, for copies, a
			// copy marker with its number.
			String footerNote = "";
			String locationDesc = HelperSetting.getLocationDesc(mContext);
			if (!TextUtils.isEmpty(locationDesc)) {
				footerNote += locationDesc + "\n\n";
			}
			
			String paidText = "** " + mContext.getResources().getString(R.string.paid_uc) + " **";
			footerNote += paidText + "\n\n";
			
			// Only copies numbered 1 and above get the marker, so the original prints without it.
			if (copy > 0) {
				String copyText = "** " + mContext.getResources().getString(R.string.copy_uc) + " " + copy + " **";
				footerNote += copyText + "\n\n";
			}
			
			printText(footerNote + "\n\n", Alignment.CENTER);
			
			coOrder.close();
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Print reconcile report
	 * 
	 * @param reconcileId
	 */
	private void doPrintReconcileReport(int reconcileId) {
		
		// Loads the stored reconcile record, finds the paid orders in its time range and prints a
		// per-product sales list followed by the cash, card and difference totals.
		HelperLog.d("[HelperPrinterGenericBluetooth] [doPrintReconcileReport] reconcileId: " + reconcileId);
		
		try {
			
			// Do nothing if no output stream object
			if (btoutputstream == null) {
				Log.d("PosApp", "btoutputstream null");
				return;
			}
			
			ControllerReconcile coReconcile = new ControllerReconcile(mContext);
			coReconcile.open();
			// The reconcile controller is closed right after the lookup; a missing record ends the
			// job without printing.
			ModelReconcile reconcile = coReconcile.getReconcileById(reconcileId);
			coReconcile.close();
			
			if (reconcile == null) {
				return;
			}
			
			// Open database
			ControllerOrder coOrder = new ControllerOrder(mContext);
			coOrder.open();
			// Paid orders between the record's begin and end timestamps form the report's scope.
			List<ModelOrder> listOrder = coOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
			List<Integer> listOrderId = new ArrayList<Integer>();
			if (listOrder != null) {
				for (int i = 0; i < listOrder.size(); i++) {
					// Server ids, not local ids, are passed to the report query.
					listOrderId.add(listOrder.get(i).getServerId());
				}
			}
			
			// A null result ends the job; an empty list still prints the header and zero totals.
			List<ModelReconcileReportItem> logs = coOrder.getReconcileReport(listOrderId);
			coOrder.close();
			
			if (logs == null) {
				return;
			}
			
			String s = "";
			
			// Header text
			s = HelperSetting.getLocationName(mContext) + "\n";
			String temp = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			s += "\n";
			
			// Two full-width rows of = frame the report title.
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "=";
			}
			s += "\n";
			
			s += "LAPORAN PENJUALAN\n";
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "=";
			}
			
			printText(s + "\n\n", Alignment.CENTER);
			s = "";
			// Same day-month-year hour:minute pattern as the receipts, applied to the reconcile
			// timestamp.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			s += "Kasir: " + reconcile.getOperator() + "\n";
			s += "Tanggal: " + sdf.format(reconcile.getTimestamp()) + "\n";
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "-";
			}
			s += "\n";
			
			long total = 0;
			
			// Each row prints a product title cut to 15 characters, its quantity and its amount,
			// and adds the amount to the running total.
			for (int i = 0; i < logs.size(); i++) {
				ModelReconcileReportItem item = logs.get(i);
				
				String productTitle = item.getProductTitle();
				if (productTitle.length() > 15) {
					productTitle = productTitle.substring(0, 15);
				}
				
				// Rows with product id "0" print without the " x qty" suffix.
				if (!item.getProductId().equals("0")) {
					productTitle += " x " + item.getQty();
				}
				
				// The measured string includes " (" so the padding leaves two columns before the
				// amount, which is then printed after a single space.
				String amount = productTitle + " (" + HelperCurrency.format(mContext, item.getAmount());
				s += productTitle;
				for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
					s += " ";
				}
				// A negative amount is printed as its absolute value in parentheses.
				if (item.getAmount() >= 0) {
					s += " " + HelperCurrency.format(mContext, item.getAmount()) + "\n";
				} else {
					s += " (" + HelperCurrency.format(mContext, item.getAmount() * -1) + ")\n";
				}
				total += item.getAmount();
			}
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "-";
			}
			s += "\n";
			
			String amount = "Total (" + HelperCurrency.format(mContext, (double) total);
			s += "Total";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, (double) total) + "\n\n";
			
			amount = "Tunai (" + HelperCurrency.format(mContext, reconcile.getCash());
			s += "Tunai";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getCash()) + "\n";
			
			amount = "Kartu (" + HelperCurrency.format(mContext, reconcile.getCard());
			s += "Kartu";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getCard()) + "\n";
			
			s += "\n";
			
			amount = "Penjualan (" + HelperCurrency.format(mContext, reconcile.getSalesAmount());
			s += "Penjualan";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getSalesAmount()) + "\n";
			
			// The redeem line is printed only when the integration is enabled and the record
			// carries its data.
			if (ControllerIntegrationPonta.getConfigurations(mContext).isEnabled()) {
				if (reconcile.getPonta() != null) {
					String pontaRedeemLabel = mContext.getString(R.string.ponta_redeem);
					amount = pontaRedeemLabel + " (" + HelperCurrency.format(mContext, reconcile.getPonta().getRedeemAmount());
					s += pontaRedeemLabel;
					for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
						s += " ";
					}
					s += " " + HelperCurrency.format(mContext, reconcile.getPonta().getRedeemAmount()) + "\n";
				}
			}
			
			amount = "Retur (" + HelperCurrency.format(mContext, reconcile.getVoidAmount());
			s += "Retur";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getVoidAmount()) + "\n";
			
			amount = "Kas Masuk (" + HelperCurrency.format(mContext, reconcile.getCashIn());
			s += "Kas Masuk";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getCashIn()) + "\n";
			
			amount = "Kas Keluar (" + HelperCurrency.format(mContext, reconcile.getCashOut());
			s += "Kas Keluar";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, reconcile.getCashOut()) + "\n";
			
			s += "\n";
			
			// recordedTotal is cash plus card; recordedSales is sales minus voids plus cash in
			// minus cash out, minus any redeem amount.
			double recordedTotal;
			double recordedSales;
			
			if (reconcile.getPonta() == null) {
				recordedTotal = reconcile.getCash() + reconcile.getCard();
				recordedSales = reconcile.getSalesAmount() - reconcile.getVoidAmount()
						+ reconcile.getCashIn() - reconcile.getCashOut();
			} else {
				recordedTotal = reconcile.getCash() + reconcile.getCard();
				recordedSales = reconcile.getSalesAmount() - reconcile.getPonta().getRedeemAmount() - reconcile.getVoidAmount()
						+ reconcile.getCashIn() - reconcile.getCashOut();
			}
			
			// Cash 90000 and card 50000 against sales 150000, voids 10000, cash in 5000 and cash
			// out 5000 give 140000 - 140000 = 0; a negative difference prints in parentheses.
			double diff = recordedTotal - recordedSales;
			amount = "Selisih (" + HelperCurrency.format(mContext, diff);
			s += "Selisih";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			if (diff >= 0) {
				s += " " + HelperCurrency.format(mContext, diff) + "\n";
			} else {
				s += " (" + HelperCurrency.format(mContext, diff * -1) + ")\n";
			}
			
			printText(s + "\n\n\n", Alignment.START);
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Print reconcile report using pre-calculated data
	 * 
	 * @param totalSale
	 * @param totalVoid
	 * @param cashIn
	 * @param cashOut
	 * @param cash
	 * @param card
	 * @param timestamp
	 * @param orderIds
	 */
	private void doPrintReconcileReport(double totalSale, double totalVoid,
	                                    double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
		// Prints the same report layout from figures passed in, fetching only the per-product rows
		// for the given order ids.
		try {
			
			// Do nothing if no output stream object
			if (btoutputstream == null) {
				Log.d("PosApp", "btoutputstream null");
				return;
			}
			
			// ordersId stays null when no array was given, and that null is passed to the report
			// query.
			List<Integer> ordersId = null;
			if (orderIds != null) {
				ordersId = new ArrayList<Integer>();
				for (int i = 0; i < orderIds.length(); i++) {
					try {
						// Entries that are not integers are logged and skipped, so the query gets
						// only the valid ids.
						ordersId.add(orderIds.getInt(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Open database
			ControllerOrder coOrder = new ControllerOrder(mContext);
			coOrder.open();
			List<ModelReconcileReportItem> logs = coOrder.getReconcileReport(ordersId);
			coOrder.close();
			
			if (logs == null) {
				return;
			}
			
			String s = "";
			
			// Header text
			s = HelperSetting.getLocationName(mContext) + "\n";
			String temp = HelperSetting.getLocationAddress1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationAddress2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationCity(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone1(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			temp = HelperSetting.getLocationPhone2(mContext);
			if (!TextUtils.isEmpty(temp))
				s += temp + "\n";
			s += "\n";
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "=";
			}
			s += "\n";
			
			s += "LAPORAN PENJUALAN\n";
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "=";
			}
			
			printText(s + "\n\n", Alignment.CENTER);
			s = "";
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
			
			s += "Kasir: " + HelperSetting.getOpName(mContext) + "\n";
			// The report is dated with the current time and shows the operator name from the
			// settings.
			s += "Tanggal: " + sdf.format(System.currentTimeMillis()) + "\n";
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "-";
			}
			s += "\n";
			
			long total = 0;
			
			for (int i = 0; i < logs.size(); i++) {
				ModelReconcileReportItem item = logs.get(i);
				
				String productTitle = item.getProductTitle();
				if (productTitle.length() > 15) {
					productTitle = productTitle.substring(0, 15);
				}
				
				if (!item.getProductId().equals("0")) {
					productTitle += " x " + item.getQty();
				}
				
				String amount = productTitle + " (" + HelperCurrency.format(mContext, item.getAmount());
				s += productTitle;
				for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
					s += " ";
				}
				if (item.getAmount() >= 0) {
					s += " " + HelperCurrency.format(mContext, item.getAmount()) + "\n";
				} else {
					s += " (" + HelperCurrency.format(mContext, item.getAmount() * -1) + ")\n";
				}
				total += item.getAmount();
			}
			
			for (int i = 0; i < PRINT_LEN; i++) {
				s += "-";
			}
			s += "\n";
			
			String amount = "Total (" + HelperCurrency.format(mContext, (double) total);
			s += "Total";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, (double) total) + "\n\n";
			
			amount = "Tunai (" + HelperCurrency.format(mContext, cash);
			s += "Tunai";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, cash) + "\n";
			
			amount = "Kartu (" + HelperCurrency.format(mContext, card);
			s += "Kartu";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, card) + "\n";
			
			s += "\n";
			
			amount = "Penjualan (" + HelperCurrency.format(mContext, totalSale);
			s += "Penjualan";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, totalSale) + "\n";
			
			amount = "Retur (" + HelperCurrency.format(mContext, totalVoid);
			s += "Retur";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, totalVoid) + "\n";
			
			amount = "Kas Masuk (" + HelperCurrency.format(mContext, cashIn);
			s += "Kas Masuk";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, cashIn) + "\n";
			
			amount = "Kas Keluar (" + HelperCurrency.format(mContext, cashOut);
			s += "Kas Keluar";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			s += " " + HelperCurrency.format(mContext, cashOut) + "\n";
			
			s += "\n";
			
			// Same difference calculation as the stored report, without a redeem amount.
			double recordedTotal = cash + card;
			double recordedSales = totalSale - totalVoid + cashIn - cashOut;
			
			double diff = recordedTotal - recordedSales;
			amount = "Selisih (" + HelperCurrency.format(mContext, diff);
			s += "Selisih";
			for (int j = 0; j < PRINT_LEN - amount.length(); j++) {
				s += " ";
			}
			if (diff >= 0) {
				s += " " + HelperCurrency.format(mContext, diff) + "\n";
			} else {
				s += " (" + HelperCurrency.format(mContext, diff * -1) + ")\n";
			}
			
			printText(s + "\n\n\n", Alignment.START);
			
			if (btoutputstream != null) {
				btoutputstream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 after sending, or 402 when there is no stream or a write fails.
	 */
	private int printText(String msg, Alignment align) {
		// ESC a n: set text alignment
		byte[] cc = new byte[]{0x1B, 0x61, 0x00};
		// The alignment byte is the enum ordinal, so START sends 0, CENTER 1 and END 2.
		cc[2] = (byte) align.ordinal();
		// A failed write resets the shared connection, so later blocks of the same job are skipped.
		if (btoutputstream == null) {
			return 402;
		}
		try {
			// Text is encoded with the platform's default encoding as given by the file.encoding
			// property.
			byte[] mByte = msg.getBytes(System.getProperty("file.encoding"));
			// The three-byte alignment command goes first, so each block's alignment holds until
			// the next printText call changes it.
			btoutputstream.write(cc, 0, 3);
			sendData(mByte);
		} catch (IOException e) {
			e.printStackTrace();
			resetConnection();
			return 402;
		}
		return 0;
	}
	
	private int sendData(byte[] mByte) {
		int offset;
		
		try {
			// Write in packets of 512 bytes
			int numberOfPacket = ((mByte.length + 512) - 1) / 512;
			int l = 0;
			offset = 0;
			while (l < numberOfPacket) {
				// Packet count is a ceiling division: 1100 bytes give (1100 + 511) / 512 = 3
				// packets of 512, 512 and 76 bytes, and an empty array gives 0 packets and writes
				// nothing.
				if ((l == numberOfPacket - 1)) {
					int lastPacketLen = mByte.length - (l * 512);
					btoutputstream.write(mByte, offset, lastPacketLen);
					offset += lastPacketLen;
				} else {
					btoutputstream.write(mByte, offset, 512);
					offset += 512;
				}
				l++;
			}
		} catch (IOException e) {
			e.printStackTrace();
			resetConnection();
			return 402;
		}
		return 0;
	}
	
	/**
	 * Close failures are only logged, so callers can go on to replace or null the socket.
	 */
	private static void closeSocket(BluetoothSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Closes the stream before the socket and nulls both, so the next job's run() connects afresh.
	 */
	private static void resetConnection() {
		if (btoutputstream != null) {
			try {
				btoutputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			btoutputstream = null;
		}
		closeSocket(btsocket);
		btsocket = null;
	}
	
	/**
	 * Close connection after class destroyed
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
		// Because the fields are static, this closes the connection shared by all instances, but
		// only when no job holds the semaphore. The
		// stream is closed before the socket, and both are nulled so the next job reconnects.
		if (!HelperSetting.printerSemaphore.tryAcquire()) {
			// When a job holds the semaphore, finalize returns and leaves the shared connection
			// open.
			return;
		}
		try {
			if (btoutputstream != null) {
				btoutputstream.close();
				btoutputstream = null;
			}
			if (btsocket != null) {
				btsocket.close();
				btsocket = null;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			HelperSetting.printerSemaphore.release();
		}
	}
	
	/**
	 * Print given kitchen items
	 * 
	 * @param address
	 * @param orderId
	 */
	public void printKitchen(String address, int orderId, String table) {
		// Returns at once; printing happens later on the job's thread once the semaphore is free.
		connectKitchenPrinter(address, orderId, table);
	}
	
	/**
	 * Print customer's bill. Bill is an order before payment.
	 * 
	 * @param address
	 * @param orderId
	 */
	public void printBill(String address, int orderId, String table) {
		// Runs asynchronously like the other print calls and ends the bill with the unpaid marker.
		connectBillPrinter(address, orderId, table);
	}
	
	/**
	 * Print customer's payment receipt.
	 * 
	 * @param address
	 * @param orderId
	 * @param copies
	 */
	public void printReceipt(String address, int orderId, String table, int copies) {
		// Prints the original and then the given number of numbered copies, all in one job holding
		// the semaphore.
		connectReceiptPrinter(address, orderId, table, copies);
	}
	
	/**
	 * Print reconcile report from given report
	 * 
	 * @param address
	 * @param totalSale
	 * @param totalVoid
	 * @param cashIn
	 * @param cashOut
	 * @param cash
	 * @param card
	 * @param timestamp
	 * @param orderIds
	 */
	public void printReconcileReport(String address, double totalSale, double totalVoid,
	                                 double cashIn, double cashOut, double cash, double card, long timestamp, JSONArray orderIds) {
		// Uses the given figures instead of a stored record; the order ids select the per-product
		// rows.
		connectReconcileReportPrinter(address, totalSale, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
	}
	
	/**
	 * Print reconcile report from local data
	 * 
	 * @param address
	 * @param reconcileId
	 */
	public void printReconcileReport(String address, int reconcileId) {
		// The id must be greater than 0; with 0, run() uses the report figures, which this job
		// leaves at their defaults.
		connectReconcileReportPrinter(address, reconcileId);
	}
	
}
