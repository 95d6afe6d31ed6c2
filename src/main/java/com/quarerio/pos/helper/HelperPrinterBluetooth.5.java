package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.text.SimpleDateFormat;
import java.util.List;

public class HelperPrinterBluetooth
{
	public enum Alignment
	{
		L, C, R
	}

	private Context context;

	public class ConnectedThread extends Thread
	{
		
		/**
		 * Prints the whole reconcile (sales) report: store header, cashier details, Penjualan and
		 * Retur sections, actual and system receipts, and their difference. idx is only logged.
		 * listIdReconcile picks the report rows.
		 */
		private void doPrintReconcileReportByData(long totalPontaRedeem, double totalVoid, double cashIn, double cashOut, double cash, double card, long idx, List<Integer> listIdReconcile)
		{
			HelperLog.d("[HelperPrinterBluetooth] "+ "[ConnectedThread] " + "[doPrintReconcileReportByData] " + "totalPontaRedeem: " + totalPontaRedeem + " totalVoid: " + totalVoid + " cashIn: " + cashIn + " cashOut: " + cashOut + " cash: " + cash + " card: " + card + " timestamp: " + idx);

			// All padding below assumes 32 columns. A label and value row pads to maxWidth - 1 =
			// 31 characters, or 32 when the value is negative.
			int maxWidth = 32;

			// Get ControllerOrder object
			ControllerOrder controllerOrder = new ControllerOrder(context);

			// Get DB Reconcile Report
			List<ModelReconcileReportItem> listDBReconcile = controllerOrder.getReconcileReport(listIdReconcile);
			// A null report prints nothing, not even the header. An empty list still prints the
			// header, detail and receipt sections.
			if (listDBReconcile == null) return;

			// Info toko
			String completeInfoToko = HelperSetting.getLocationName(context) + "\n";
			String address1 = HelperSetting.getLocationAddress1(context);
			if (!TextUtils.isEmpty(address1)) completeInfoToko += address1 + "\n";
			String address2 = HelperSetting.getLocationAddress2(context);
			if (!TextUtils.isEmpty(address2)) completeInfoToko += address2 + "\n";
			String city = HelperSetting.getLocationCity(context);
			if (!TextUtils.isEmpty(city)) completeInfoToko += city + "\n";
			String phone1 = HelperSetting.getLocationPhone1(context);
			if (!TextUtils.isEmpty(phone1)) completeInfoToko += phone1 + "\n";
			String phone2 = HelperSetting.getLocationPhone2(context);
			if (!TextUtils.isEmpty(phone2)) completeInfoToko += phone2 + "\n";
			completeInfoToko += "\n";
			// No newline after the rule here; the title and a second rule follow.
			for (int i = 0; i < maxWidth; i++) completeInfoToko += "=";

			printText(completeInfoToko, Alignment.C, 0);
			printText("" + "LAPORAN PENJUALAN" + "", Alignment.C, 8);

			// Separation
			String separation = "";
			for (int i = 0; i < maxWidth; i++) separation += "=";
			printText(separation + "\n", Alignment.C, 0);

			// Detail
			SimpleDateFormat dF = new SimpleDateFormat("dd-MM-yyyy H:mm", HelperSetting.LOCALE);
			long now = System.currentTimeMillis();
			String kasir = "Kasir: " + HelperSetting.getOpName(context) + "\n";
			String waktu = "Waktu: " + dF.format(now) + "\n";
			String trxPertama = "Trx pertama: " + dF.format(controllerOrder.getTrxPertama()) + "\n";
			String trxTerakhir = "Trx terakhir: " + dF.format(controllerOrder.getTrxTerakhir()) + "\n";
			String salesPending = "Order tersimpan: " + controllerOrder.getTotalPendingOrder() + "\n";
			String detail = kasir + waktu + trxPertama + trxTerakhir + salesPending + "\n";
			printText(detail, Alignment.L);

			// Variable
			StringBuilder listSales = new StringBuilder();
			StringBuilder listRetur = new StringBuilder();
			long totalSalesSubtotal = 0;
			long totalSalesDP = 0;
			long totalSalesPajak = 0;
			String namaPajak = "";
			long totalSalesPembulatan = 0;
			long totalSales = 0;
			long totalReturSubtotal = 0;
			long totalReturDP = 0;
			long totalReturPajak = 0;
			long totalReturPembulatan = 0;

			// Calculate
			for (int i = 0; i < listDBReconcile.size(); i++)
			{
				ModelReconcileReportItem modelReconcileReportItem = listDBReconcile.get(i);

				String title = modelReconcileReportItem.getProductTitle();

				// Amounts are rounded to whole numbers before summing, so every subtotal is a sum
				// of rounded values.
				long val = Math.round(modelReconcileReportItem.getAmount());
				String value = HelperNumber.formatAccounting(val);

				// Width left for the title beside the value and two gap characters. With a
				// 7-character value, limit is 23.
				int limit = maxWidth - value.length() - 2;
				if (val < 0) limit += 1;
				boolean flag = true;
				String completeTitle = "";
				// Wraps the title into chunks of limit characters. The value is placed on the
				// first chunk whose end index f reaches 17, so when limit is 17 or more that is
				// always the first chunk.
				for (int j = 0; flag; j = j + limit)
				{
					if (j > 0) completeTitle += "\n";

					int f = limit + j;
					String subTitle = title.substring(j, (f > title.length()) ? title.length() : f);
					completeTitle += subTitle;

					// (32 >> 1) + 1 = 17. Classification and totals sit inside this branch, and
					// the break below makes each row count exactly once.
					if (f >= (maxWidth >> 1) + 1)
					{
						String item = "";
						// Rows whose product id is "0" print without the " x qty" suffix.
						if (!modelReconcileReportItem.getProductId().equals("0"))
						{
							item = " x " + HelperNumber.formatAccounting(modelReconcileReportItem.getQty());
						}
						int spaces = maxWidth - value.length() - item.length() - 1;
						// If the chunk plus the qty suffix overflows limit, the suffix moves to
						// its own line and padding ignores the chunk length.
						if ((subTitle.length() + item.length()) > limit)
						{
							completeTitle += "\n";
						}
						else
						{
							spaces -= subTitle.length();
						}
						completeTitle += item;
						if (val < 0) spaces += 1;
						for (int k = 0; k < spaces; k++) completeTitle += " ";
						completeTitle += value + "\n";

						// Types 's', 'v' and 'm' go to Retur when qty is negative, and to
						// Penjualan otherwise.
						if (modelReconcileReportItem.getProductType() == 's' || modelReconcileReportItem.getProductType() == 'v' || modelReconcileReportItem.getProductType() == 'm')
						{
							if (modelReconcileReportItem.getQty() < 0)
							{
								listRetur.append(completeTitle);
								totalReturSubtotal += val;
							} else
							{
								listSales.append(completeTitle);
								totalSalesSubtotal += val;
							}
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
						{
							// Item discounts are routed by their type, not by the sign of qty.
							if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR)
							{
								listRetur.append(completeTitle);
								totalReturSubtotal += val;
							} else
							{
								listSales.append(completeTitle);
								totalSalesSubtotal += val;
							}
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN)
						{
							// Order level discount, tax and rounding rows are only summed, never
							// listed line by line.
							totalSalesDP += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN)
						{
							totalSalesPajak += val;
							// namaPajak keeps the title of the last tax row seen. Both sections
							// share it as their tax label, which stays empty if no tax row exists.
							namaPajak = modelReconcileReportItem.getProductTitle();
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR)
						{
							totalReturDP += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR)
						{
							totalReturPajak += val;
							namaPajak = modelReconcileReportItem.getProductTitle();
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_ROUND_PENJUALAN)
						{
							totalSalesPembulatan += val;
						} else if (modelReconcileReportItem.getProductType() == ControllerOrder.TYPE_ROUND_RETUR)
						{
							totalReturPembulatan += val;
						}

						// Every row with non-negative qty adds to totalSales, whatever its type.
						// Item discounts and order level rows are therefore included.
						if (!(modelReconcileReportItem.getQty() < 0))
						{
							totalSales += val;
						}
						break;
					}
				}
			}

			// Separation
			String dash = "";
			for (int i = 0; i < maxWidth; i++) dash += "-";
			dash += "\n";

			// Sections print only when they have item lines, but totalSales still feeds Penerimaan
			// Sistem below.
			if (listSales.length() > 0)
			{
				// Penjualan
				printText(("" + "Penjualan" + ""), Alignment.C, 8);
				String trace = "";
				for (int i = 0; i < maxWidth; i++) trace += "-";
				printText(trace, Alignment.C, 0);
				listSales.append(dash);
				String tmp = "Subtotal (" + HelperNumber.formatAccounting(totalSalesSubtotal);
				String tmpListSales = "" + "Subtotal";
				// Padding rule used for every summary row: tmp is label + " (" + value, so label +
				// spaces + " " + value comes to 31 characters. For "Total" with a 5-character
				// value, spaces is 32 - 12 = 20. A label long enough to make spaces negative gets
				// no padding.
				int spaces = maxWidth - tmp.length() + ((totalSalesSubtotal < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesSubtotal) + "\n");
				tmp = "Diskon order (" + HelperNumber.formatAccounting(totalSalesDP);
				tmpListSales = "" + "Diskon order";
				spaces = maxWidth - tmp.length() + ((totalSalesDP < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesDP) + "\n");
				tmp = namaPajak + " (" + HelperNumber.formatAccounting(totalSalesPajak);
				tmpListSales = "" + namaPajak;
				spaces = maxWidth - tmp.length() + ((totalSalesPajak < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesPajak) + "\n");
				tmp = "Pembulatan (" + HelperNumber.formatAccounting(totalSalesPembulatan);
				tmpListSales = "" + "Pembulatan";
				spaces = maxWidth - tmp.length() + ((totalSalesPembulatan < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSalesPembulatan) + "\n");
				listSales.append(dash);
				totalSales += totalSalesPembulatan;
				tmp = "Total (" + HelperNumber.formatAccounting(totalSales);
				tmpListSales = "" + "Total";
				spaces = maxWidth - tmp.length() + ((totalSales < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListSales += " ";
				listSales.append(tmpListSales + " " + HelperNumber.formatAccounting(totalSales) + "\n" + "\n");
				printText(listSales.toString(), Alignment.L);
			}

			totalVoid = totalVoid * -1;

			if (listRetur.length() > 0)
			{
				// Retur
				printText(("" + "Retur" + ""), Alignment.C, 8);
				String trace = "";
				for (int i = 0; i < maxWidth; i++) trace += "-";
				printText(trace, Alignment.C, 0);
				listRetur.append(dash);
				String tmp = "Subtotal (" + HelperNumber.formatAccounting(totalReturSubtotal);
				String tmpListRetur = "" + "Subtotal";
				int spaces = maxWidth - tmp.length() + ((totalReturSubtotal < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturSubtotal) + "\n");
				tmp = "Diskon order (" + HelperNumber.formatAccounting(totalReturDP);
				tmpListRetur = "" + "Diskon order";
				spaces = maxWidth - tmp.length() + ((totalReturDP < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturDP) + "\n");
				tmp = namaPajak + " (" + HelperNumber.formatAccounting(totalReturPajak);
				tmpListRetur = "" + namaPajak;
				spaces = maxWidth - tmp.length() + ((totalReturPajak < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturPajak) + "\n");
				tmp = "Pembulatan (" + HelperNumber.formatAccounting(totalReturPembulatan);
				tmpListRetur = "" + "Pembulatan";
				spaces = maxWidth - tmp.length() + ((totalReturPembulatan < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalReturPembulatan) + "\n");
				listRetur.append(dash);
				tmp = "Total (" + HelperNumber.formatAccounting(totalVoid);
				tmpListRetur = "" + "Total";
				spaces = maxWidth - tmp.length() + ((totalVoid < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListRetur += " ";
				listRetur.append(tmpListRetur + " " + HelperNumber.formatAccounting(totalVoid) + "\n" + "\n");
				printText(listRetur.toString(), Alignment.L);
			}

			// Penerimaan Aktual
			printText(("" + "Penerimaan Aktual" + ""), Alignment.C, 8);
			String trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			String tmpStringBuilder = "";
			String tmp = "Tunai (" + HelperNumber.formatAccounting(cash);
			String tmpListPenerimaanAktual = "" + "Tunai";
			int spaces = maxWidth - tmp.length() + ((cash < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cash) + "\n";
			tmp = "Kartu (" + HelperNumber.formatAccounting(card);
			// The padding loop appends to the text built so far, which works only because the
			// padding comes right after the new label.
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kartu");
			spaces = maxWidth - tmp.length() + ((card < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(card) + "\n";
			tmpStringBuilder += dash;
			double penerimaanAktual = cash + card;
			tmp = "Total (" + HelperNumber.formatAccounting(penerimaanAktual);
			tmpListPenerimaanAktual = "" + "Total";
			spaces = maxWidth - tmp.length() + ((penerimaanAktual < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(penerimaanAktual) + "\n\n";
			printText(tmpStringBuilder, Alignment.L);

			// Penerimaan Sistem
			printText(("" + "Penerimaan Sistem" + ""), Alignment.C, 8);
			trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			tmpStringBuilder = "";
			tmp = "Penjualan (" + HelperNumber.formatAccounting(totalSales);
			tmpListPenerimaanAktual = "" + "Penjualan";
			spaces = maxWidth - tmp.length() + ((totalSales < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(totalSales) + "\n";
			// The Ponta row only prints when the integration is enabled. totalPontaRedeem is
			// subtracted in penjualanSistem either way.
			if (ControllerIntegrationPonta.getConfigurations(context).isEnabled())
			{
				// Shown negated because the redemption reduces system receipts.
				long pontaRedeem = -1L * totalPontaRedeem;
				String stringPontaRedeem = context.getString(R.string.ponta_redeem);
				tmp = stringPontaRedeem + " (" + HelperNumber.formatAccounting(pontaRedeem);
				tmpListPenerimaanAktual = tmpStringBuilder + stringPontaRedeem;
				spaces = maxWidth - tmp.length() + ((pontaRedeem < 0) ? 1 : 0);
				for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
				tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(pontaRedeem) + "\n";
			}
			tmp = "Retur (" + HelperNumber.formatAccounting(totalVoid);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Retur");
			spaces = maxWidth - tmp.length() + ((totalVoid < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(totalVoid) + "\n";
			tmp = "Kas Masuk (" + HelperNumber.formatAccounting(cashIn);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kas Masuk");
			spaces = maxWidth - tmp.length() + ((cashIn < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cashIn) + "\n";
			cashOut = cashOut * -1;
			tmp = "Kas Keluar (" + HelperNumber.formatAccounting(cashOut);
			tmpListPenerimaanAktual = tmpStringBuilder + ("" + "Kas Keluar");
			spaces = maxWidth - tmp.length() + ((cashOut < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder = tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(cashOut) + "\n";
			tmpStringBuilder += dash;
			// cashOut is already negated here
			double penjualanSistem = totalSales - totalPontaRedeem - totalVoid * -1;
			double penerimaanSistem = cashIn + cashOut + penjualanSistem;
			tmp = "Total (" + HelperNumber.formatAccounting(penerimaanSistem);
			tmpListPenerimaanAktual = "" + "Total";
			spaces = maxWidth - tmp.length() + ((penerimaanSistem < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpListPenerimaanAktual += " ";
			tmpStringBuilder += tmpListPenerimaanAktual + " " + HelperNumber.formatAccounting(penerimaanSistem) + "\n\n";
			printText(tmpStringBuilder, Alignment.L);

			// Selesih Penerimaan
			printText(("" + "Selisih Penerimaan" + ""), Alignment.C, 8);
			trace = "";
			for (int i = 0; i < maxWidth; i++) trace += "-";
			printText(trace, Alignment.C, 0);
			// Same as penerimaanAktual - penerimaanSistem, since cashOut is already negated.
			// Positive means more was actually received than the system expects.
			double selisihPenerimaan = penerimaanAktual - (penjualanSistem + cashIn + cashOut);
			tmp = "Aktual - Sistem (" + HelperNumber.formatAccounting(selisihPenerimaan);
			String tmpselisihPenerimaan = "" + "Aktual - Sistem";
			spaces = maxWidth - tmp.length() + ((selisihPenerimaan < 0) ? 1 : 0);
			for (int i = 0; i < spaces; i++) tmpselisihPenerimaan += " ";
			tmpselisihPenerimaan += " " + HelperNumber.formatAccounting(selisihPenerimaan) + "\n";
			printText(tmpselisihPenerimaan + "\n\n\n", Alignment.L);
		}
	}
}
