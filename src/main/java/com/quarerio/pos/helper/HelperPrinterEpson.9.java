package com.quarerio.pos.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.mpos.dimo.ModelMerchantInformation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import w5.d_2;

public class HelperPrinterEpson implements ReceiveListener {

	/**
	 * Per-printer layout data. columnWidth is the number of characters per line. It drives
	 * padding, separator length and logo scaling.
	 */
	public class PrinterSpec{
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

		public int getSeries() {
			return series;
		}

		public String getModel() {
			return model;
		}

		public PRINT_METHOD getPrintMethod() {
			return printMethod;
		}

		public int getColumnWidth() {
			return columnWidth;
		}
	}

	public enum PRINT_METHOD {
		THERMAL,
		DOT_MATRIX
	}

	private Context mContext;

	public String target;

	/**
	 * Every print entry point resets this to false before building data.
	 */
	private boolean isPrint = false;
	private int currentTotalPrint = 0;
	private boolean hasLabel = false;

	/**
	 * Called by the printer after a send completes. It shows the result code and status warnings
	 * for the type set by the last print entry point. When labels are pending, it continues with
	 * the next label print.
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
	 * These are static, so every instance shares the last printer type and spec set by any entry
	 * point.
	 */
	private static HelperPrinter.PRINTER_TYPE mPrinterType;
	private static PrinterSpec mPrinterSpec;

	public boolean printBill(String target, String trainer, int tableId, String printerName){
		mPrinterType = HelperPrinter.PRINTER_TYPE.RECEIPT;
		this.target = target;
		isPrint = false;

		// target must already be a key in mapPrinter, otherwise this throws NullPointerException.
		return createBillData(tableId, printerName, mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec);
	}

	public boolean printKitchenAll(String target, String trainer, int tableId, String printerName, int totalPage, List<ModelPrinter.KitchenModel> kitchenModel, boolean isCopy){
		mPrinterType = HelperPrinter.PRINTER_TYPE.KITCHEN_ALL;
		this.target = target;
		isPrint = false;
		Printer mPrinter = mapPrinter.get(target).mPrinter;
		PrinterSpec printerSpec = mapPrinter.get(target).mPrinterSpec;

		// kitchenModel is indexed by page, so when it is non-empty it needs at least totalPage
		// entries. When it is null or empty, every page is titled "DAPUR" and no category is
		// excluded.
		for(int page=0;page<totalPage;page++){
			Set<String> notPrintCategory = new HashSet<>();
			String title = "DAPUR";
			if(kitchenModel != null && kitchenModel.size() > 0){
				title = kitchenModel.get(page).getTitle();
				// An empty title from the model falls back to "DAPUR".
				if(title.length() <= 0){
					title = "DAPUR";
				}
				notPrintCategory = kitchenModel.get(page).getNotPrintCategory();
			}

			createKitchenAllData(target, HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, tableId, printerName, notPrintCategory, title, isCopy, mPrinter, printerSpec);
		}

		return true;
	}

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
	 * Decides whether a kitchen print is needed for the printable, non-discount items in
	 * listItems.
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

			// An "old" item whose revision is above the previous counted item's revision sets no
			// flag. currentRevision only advances for items that pass the skip check above, so
			// skipped items never affect this comparison.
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

			// An order with no printable "old" item, including an empty list, is always new. An
			// order with an old item is new only if some item set a delete, subtract/modifier or
			// add flag.
			if (flagSubtractStatus != 0 || flagDeleteStatus != 0 || flagAddStatus != 0) {
				newItem = true;

			}
		}else {
			newItem = true;
		}




		return newItem;
	}

	/**
	 * Single-item version of checkNewOrder, used for labels.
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


			// Unlike checkNewOrder, there is no previous revision to compare against. So any "old"
			// item with a positive revision sets no flag.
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

	private void printPontaReceipt(@NonNull Printer mPrinter, @NonNull PrinterSpec mPrinterSpec, @NonNull ModelTransactionPonta ponta) {

		// Holds the name of the SDK call in progress, so the error message names the call that
		// failed.
		String method = "";

		try {
			HelperLog.d("[HelperPrinterEpson] [printPontaReceipt] ponta: "+ponta);
			method = "addTextAlign";
			mPrinter.addTextAlign(Printer.ALIGN_LEFT); // Default Left Align

			StringBuilder sb = new StringBuilder(ponta.getMemberId());
			// The member ID must be at least 12 characters. Positions 8 to 11 are overwritten with
			// 'x', so "123456789012" prints as "12345678xxxx". A shorter ID throws
			// StringIndexOutOfBoundsException, which the Epos2Exception catch below does not
			// handle.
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

			HelperLog.d("[HelperPrinterEpson] [printReceiptLogo] bmSource.getWidth(): "+bmSource.getWidth()+", bmSource.getHeight(): "+bmSource.getHeight());

			// For the same column width, a dot matrix spec prints the logo at half the thermal
			// size.
			float resizeDividerWidth = 48.0f; // Thermal spec
			if (mPrinterSpec.getPrintMethod() != PRINT_METHOD.THERMAL) {
				resizeDividerWidth = 96.0f; // Dot matrix spec
			}

			// The target size is the source size divided by the spec divider, times the column
			// width. For example, a 480 px wide logo on a thermal spec with 42 columns gives 480 /
			// 48 * 42 = 420 px. On dot matrix the divider is 96, which halves it to 210 px.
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
			// Any failure while decoding, resizing or adding the image makes the whole logo step
			// report false.
			return false;
		}

		return true;
	}

	private boolean printReceiptLogo(Printer mPrinter, PrinterSpec mPrinterSpec) {

		String method = "";

		ControllerCompany controllerCompany = new ControllerCompany(mContext);
		ModelCompany modelCompany = controllerCompany.getCompany();

		if (modelCompany != null) {
			String imageURL = modelCompany.getReceiptImage();

			if (!TextUtils.isEmpty(imageURL)) {

				String imageName = "";

				// With no slash, -1 + 1 = 0 and the whole URL becomes the file name. A trailing
				// slash gives an empty name, and nothing is printed.
				int indexOfSlash = imageURL.lastIndexOf("/") + 1;

				try {
					imageName = imageURL.substring(indexOfSlash);

				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(imageName)) {

					// The image is only printed if it already exists under the app's files
					// directory. A missing file prints nothing.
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

		// true is also returned when there is no company, no image URL or no stored file. false
		// only comes from an exception while printing the image.
		return true;
	}

	private Bitmap resizeBitmap(Bitmap source, float newWidth, float newHeight) {

		Matrix matrix = new Matrix();
		// ScaleToFit.CENTER keeps the aspect ratio, so the result fits inside newWidth x newHeight
		// and can be smaller on one side. The final true enables filtering while scaling.
		matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, newWidth, newHeight), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

	}

	private void setDefaultPrinterInit(Printer mPrinter) {

		// Errors here are only logged, and the caller is not told.
		try {
			mPrinter.addTextSize(-2, -2);
			mPrinter.addTextFont(-2);
		} catch (Epos2Exception e) {
			e.printStackTrace();
		}
	}

	private void printDimoReceipt(ModelOrder order, Printer mPrinter, boolean typeCopyDimo) {

		d_2 gson = new d_2();
		ModelMerchantInformation merchantInformation = gson.i(order.getTraceNumber(), ModelMerchantInformation.class);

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
			// The padding puts MID flush against the right edge of the column width. With 42
			// columns, "TID: 123" (8) and "MID: 45" (7) get 27 spaces between them. If both texts
			// together exceed the column width, the loop runs zero times and they are joined
			// directly.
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
			// This separator has no CRLF, unlike printHorizontalLine.
			for (int i = 0; i < mPrinterSpec.getColumnWidth(); i++) {
				emptyLine += "-";
			}
			mPrinter.addText(emptyLine);

			mPrinter.addTextStyle(0, 0, 1, 0);
			// Series 15 and 16 keep the normal text size for the title.
			if (mPrinterSpec.getSeries() != 15 && mPrinterSpec.getSeries() != 16) {
				mPrinter.addTextSize(2, 2);
			}

			if (mPrinterSpec.getSeries() != 15 || mPrinterSpec.getSeries() != 16) {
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
					// discountAmount must parse as a long here. A NumberFormatException is not an
					// Epos2Exception and leaves this method.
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
			// Only the loyalty branches actually taken reduce the payment; the others stay 0. For
			// example, 100000 payment with a 10000 discount and 5000 redeemed points gives 85000.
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
		}
	}

	/**
	 * Prints one row of '-' as wide as the column width, followed by CRLF.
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

	private Map<String, PrinterObject> mapPrinter;

	public boolean doKickDrawer(String target, String targetReceipt){
		mPrinterType = HelperPrinter.PRINTER_TYPE.KICK_DRAWER;
		this.target = target;
		isPrint = false;

		// On failure, the printer object for this target is finalized before false is returned.
		if(!createKickDrawerTrigger(mapPrinter.get(target).mPrinter, mapPrinter.get(target).mPrinterSpec)){
			finalizeObject(target);
			return false;
		}

		return true;
	}

}
