package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelReconcileReportItem;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.starmicronics.stario.StarPrinterStatus;

public class HelperPrinterStarFunctions {


    public static boolean printTestRaster(Context context, String portSettings) {
        ArrayList<byte[]> commands = new ArrayList<byte[]>();
        String dateFormat = "dd-MM-yyyy H:mm";
        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(dateFormat);
        addQuarerioLogo(context, commands, portSettings);

        // Set raster command
        HelperPrinterStarRasterDocument rasterDocument = new HelperPrinterStarRasterDocument(
                HelperPrinterStarRasterDocument.RasSpeed.Medium,
                HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0
        );
        commands.add(rasterDocument.BeginDocumentCommandData());

        byte[] buffer;

        String locationName = HelperSetting.getLocationName(context);
        int nmspasi = (43 - locationName.length()) / 2;
        String txt = "";
        for (int zz =0; zz<nmspasi; zz++){
            txt += " ";
        }
        txt += "Tes Print Berhasil\r\n";
        buffer = createRasterCommand(txt, 11, 0);
        commands.add(buffer);

        commands.add(rasterDocument.EndDocumentCommandData());

        commands.add(new byte[]{});
        commands.add(new byte[]{});
        return sendCommand(context, portSettings, "", commands);
    }

    private static boolean sendCommand(Context context, String portName, String portSettings, ArrayList<byte[]> commands) {

        StarIOPort port = null;
        try {
            if (portName.split(":", 2)[0].equals("")) {
                portSettings += "portable;escpos";
            }

            port = StarIOPort.f(portName, portSettings, 10000, context);

            try {
                Thread.sleep(100);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }

            StarPrinterStatus status = port.b();
            if (true == status.p)
            {
                throw new StarIOPortException("A printer is offline");
            }

            byte[] printReq = convertFromListByteArrayTobyteArray(commands);
            port.n(printReq, 0, printReq.length);

            port.m(30000);
            //Check the printer status
            status = port.d();
            if (status.i == true) {
                throw new StarIOPortException("Printer cover is open");
            } else if (status.D == true) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (status.p == true) {
                throw new StarIOPortException("Printer is offline");
            }

            return true;

        } catch (StarIOPortException e) {
            e.printStackTrace();
            // only a port that could not be opened counts as a failure
            if (port == null) {
                return false;
            }
        } finally {
            if (port != null) {
                try {
                    StarIOPort.j(port);
                } catch (StarIOPortException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public static boolean printReconcileReportRaster(Context context, String portName, double startingCash, double totalRetur, double kasMasuk, double kasKeluar, double tunai, double kartu, Long startTimestamp, List<Integer> orderGroups){

        ArrayList<byte[]> commands = new ArrayList<byte[]>();

        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        List<ModelReconcileReportItem> reportItems = controllerOrder.getReconcileReport(orderGroups);
        controllerOrder.close();

        if(reportItems != null) {

            HelperPrinterStarRasterDocument rasterDocument = new HelperPrinterStarRasterDocument(
                    HelperPrinterStarRasterDocument.RasSpeed.Medium,
                    HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                    HelperPrinterStarRasterDocument.RasPageEndMode.Default,
                    HelperPrinterStarRasterDocument.RasTopMargin.Default, 0, 0, 0
            );


            String txt;
            int totalbawah;

            ///////////////////////////////////// HEADER PRINT /////////////////////////
            commands.add(rasterDocument.BeginDocumentCommandData());
            String locationName = HelperSetting.getLocationName(context);
            int nmspasi = (43 - locationName.length()) / 2;
            String nama_aplikasi = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                nama_aplikasi += " ";
            }
            txt = nama_aplikasi + locationName + "\r\n";

            String locationAddress1 = HelperSetting.getLocationAddress1(context);
            if (!TextUtils.isEmpty(locationAddress1)) {
                nmspasi = (43 - locationAddress1.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationAddress1 + "\r\n";
            }

            String locationAddress2 = HelperSetting.getLocationAddress2(context);
            if (!TextUtils.isEmpty(locationAddress2)) {
                nmspasi = (43 - locationAddress2.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationAddress2 + "\r\n";
            }

            String locationCity = HelperSetting.getLocationCity(context);
            if (!TextUtils.isEmpty(locationCity)) {
                nmspasi = (43 - locationCity.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationCity + "\r\n";
            }

            String locationPhone = HelperSetting.getLocationPhone1(context);
            if (!TextUtils.isEmpty(locationPhone)) {
                nmspasi = (43 - locationPhone.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationPhone + "\r\n";
            }

            String locationPhone2 = HelperSetting.getLocationPhone2(context);
            if (!TextUtils.isEmpty(locationPhone2)) {
                nmspasi = (43 - locationPhone2.length()) / 2;
                for (int zz = 0; zz < nmspasi; zz++) {
                    txt += " ";
                }
                txt += locationPhone2 + "\r\n";
            }

            commands.add(createRasterCommand(txt, 11, 0));

            txt = "";
            totalbawah = 43;
            for (int zz = 0; zz < totalbawah; zz++) {
                txt += "=";
            }

            txt += "\r\n";
            nmspasi = 13;
            String nama_laporan = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                nama_laporan += " ";
            }
            txt += nama_laporan + "LAPORAN PENJUALAN\r\n";
            commands.add(createRasterCommand(txt, 11, 1));

            totalbawah = 43;
            String garis2 = "";
            for (int zz = 0; zz < totalbawah; zz++) {
                garis2 += "=";
            }

            commands.add(createRasterCommand(garis2 + "\r\n", 11, 0));

            String dateFormat = "dd-MM-yyyy H:mm";
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(dateFormat);
            long currentTimestamp = System.currentTimeMillis();
            nama_laporan = "";
            txt = "Kasir: " + HelperSetting.getOpName(context) + "\r\n";
            txt += nama_laporan + simpleDateFormat.format(currentTimestamp) + "\r\n";
            txt += "Trx pertama: " + simpleDateFormat.format(controllerOrder.getTrxPertama()) + "\r\n";
            txt += "Trx terakhir: " + simpleDateFormat.format(controllerOrder.getTrxTerakhir()) + "\r\n";
            txt += "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));

            long totalNonRetur = 0;
            long totalPenjualan = 0;
            long diskonPenjualan = 0;
            long diskonRetur = 0;
            long pajak = 0;

            long totalreturberdiskonitem = 0;
            long totalreturnpajak = 0;
            String lastPajak = "";

            StringBuilder dataPenjualan = new StringBuilder();
            StringBuilder dataRetur = new StringBuilder();

            for (int idx = 0; idx < reportItems.size(); idx++) {
                ModelReconcileReportItem reportItem = reportItems.get(idx);
                String title = reportItem.getProductTitle();
                long amount = Math.round(reportItem.getAmount());
                String formattedAmount = HelperNumber.formatAccounting(amount);
                int len = 43 - formattedAmount.length() - 2;

                if (amount < 0) {
                    len += 1;
                }

                int nn = 0;
                String textString = "";
                while (true) {
                    if (nn > 0) {
                        textString += "\r\n";
                    }
                    int nextEnd = nn + len;
                    String literal = title.substring(nn, nextEnd > title.length() ? title.length() : nextEnd);
                    textString += literal;
                    if (nextEnd >= title.length()) {
                        String qtyString = "";
                        if (!reportItem.getProductId().equals(String.valueOf(0))) {
                            qtyString += HelperNumber.format(reportItem.getQty());
                        }

                        int tt = 43 - formattedAmount.length() - qtyString.length() - 1;

                        if ((literal.length() + qtyString.length()) > len) {
                            textString += "\r\n";
                        } else {
                            tt -= literal.length();
                        }


                        textString += qtyString;
                        if (amount < 0) {
                            tt += 1;
                        }

                        for (int t = 0; t < tt; t++) {
                            textString += " ";
                        }

                        textString += formattedAmount + "\r\n";
                        if (reportItem.getProductType() == 's' || reportItem.getProductType() == 'm') {
                            if (reportItem.getQty() < 0) {
                                totalreturberdiskonitem = totalreturberdiskonitem + amount;
                                dataRetur.append(textString);
                            } else {
                                totalNonRetur = totalNonRetur + amount;
                                dataPenjualan.append(textString);
                            }
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {

                            if (reportItem.getProductType() != ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR) {
                                totalNonRetur = totalNonRetur + amount;
                                dataPenjualan.append(textString);
                            } else {
                                totalreturberdiskonitem = totalreturberdiskonitem + amount;
                                dataRetur.append(textString);
                            }

                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN) {
                            diskonPenjualan += amount;
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN) {
                            pajak += amount;
                            lastPajak = reportItem.getProductTitle();
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR) {
                            diskonRetur += amount;
                        } else if (reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR) {
                            totalreturnpajak += amount;
                            lastPajak = reportItem.getProductTitle();
                        }

                        if (!(reportItem.getQty() < 0)) {
                            totalPenjualan += amount;
                        }

                        break;
                    } else {
                        nn = nextEnd;
                    }
                }
            }

            if (dataPenjualan.length() > 0) {
                nmspasi = 17;
                String header_penjualan = "";
                for (int zz = 0; zz < nmspasi; zz++) {
                    header_penjualan += " ";
                }

                header_penjualan += "Penjualan\r\n";
                commands.add(createRasterCommand(header_penjualan, 11, 1));
                String garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                commands.add(createRasterCommand(dataPenjualan.toString(), 11, 0));
                garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                String fitr = "Subtotal (" + HelperNumber.formatAccounting(totalNonRetur);
                txt = "Subtotal";
                for (int tt = 0; tt < (43 - fitr.length() + (((totalNonRetur) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalNonRetur) + "\r\n";

                fitr = "Diskon order (" + HelperNumber.formatAccounting(diskonPenjualan);
                txt += "Diskon order";
                for (int tt = 0; tt < (43 - fitr.length() + (((diskonPenjualan) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(diskonPenjualan) + "\r\n";

                fitr = lastPajak + " (" + HelperNumber.formatAccounting(pajak);
                txt += lastPajak;
                for (int tt = 0; tt < (43 - fitr.length() + (((pajak) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(pajak) + "\r\n";

                commands.add(createRasterCommand(txt, 11, 0));
                garisnyata2 = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata2 += "-";
                }

                garisnyata2 += "\r\n";
                commands.add(createRasterCommand(garisnyata2, 11, 0));
                fitr = "Total (" + HelperNumber.formatAccounting(totalPenjualan);
                txt = "Total";
                for (int tt = 0; tt < (43 - fitr.length() + (((totalPenjualan) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalPenjualan) + "\r\n";
                commands.add(createRasterCommand(txt, 11, 0));
            }

            if (dataRetur.length() > 0) {
                nmspasi = 19;
                String header_retur = "";
                for (int zz = 0; zz < nmspasi; zz++) {
                    header_retur += " ";
                }

                header_retur += "Retur\r\n";
                commands.add(createRasterCommand(header_retur, 11, 1));
                String garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                commands.add(createRasterCommand(dataRetur.toString(), 11, 0));
                garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                String fitr = "Subtotal (" + HelperNumber.formatAccounting(totalreturberdiskonitem);
                txt = "Subtotal";

                for (int tt = 0; tt < (43 - fitr.length() + (((totalreturberdiskonitem) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalreturberdiskonitem) + "\r\n";

                fitr = "Diskon order (" + HelperNumber.formatAccounting(diskonRetur);
                txt += "Diskon order";
                for (int tt = 0; tt < (43 - fitr.length() + (((diskonRetur) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(diskonRetur) + "\r\n";

                fitr = "" + lastPajak + " (" + HelperNumber.formatAccounting(totalreturnpajak);
                txt += lastPajak;
                for (int tt = 0; tt < (43 - fitr.length() + (((totalreturnpajak) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalreturnpajak) + "\r\n";

                commands.add(createRasterCommand(txt, 11, 0));
                garisnyata = "";
                for (int zz = 0; zz < 43; zz++) {
                    garisnyata += "-";
                }

                garisnyata += "\r\n";
                commands.add(createRasterCommand(garisnyata, 11, 0));
                double totalReturNegatif = totalRetur * -1.0;
                fitr = "Total (" + HelperNumber.formatAccounting(totalReturNegatif);

                txt = "Total";
                for (int tt = 0; tt < (43 - fitr.length() + (((totalReturNegatif) < 0) ? 1 : 0)); tt++) {
                    txt += " ";
                }
                txt += " " + HelperNumber.formatAccounting(totalReturNegatif) + "\r\n";
                commands.add(createRasterCommand(txt, 11, 0));
            }

            nmspasi = 13;
            String header_penerimaan_aktual = "";
            for (int zz = 0; zz < nmspasi; zz++) {
                header_penerimaan_aktual += " ";
            }

            header_penerimaan_aktual += "Penerimaan Aktual\r\n";
            commands.add(createRasterCommand(header_penerimaan_aktual, 11, 1));
            String garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            String fitr = "Tunai (" + HelperNumber.formatAccounting(tunai);
            txt = "Tunai";
            for (int tt = 0; tt < (43 - fitr.length() + (((tunai) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(tunai) + "\r\n";
            fitr = "Kartu (" + HelperNumber.formatAccounting(kartu);

            txt += "Kartu";
            for (int tt = 0; tt < (43 - fitr.length() + (((kartu) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kartu) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            fitr = "Total (" + HelperNumber.formatAccounting(kartu + tunai);

            txt = "Total";
            for (int tt = 0; tt < (43 - fitr.length() + (((kartu+tunai) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kartu+tunai) + "\r\n";

            commands.add(createRasterCommand(txt, 11, 0));
            nmspasi = 13;

            String header_penerimaan_sys = "";

            for (int zz = 0; zz < nmspasi; zz++) {
                header_penerimaan_sys += " ";
            }

            header_penerimaan_sys += "Penerimaan Sistem\r\n";
            commands.add(createRasterCommand(header_penerimaan_sys, 11, 1));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            fitr = "Penjualan (" + HelperNumber.formatAccounting(totalPenjualan);
            txt = "Penjualan";
            for (int tt = 0; tt < (43 - fitr.length() + (((totalPenjualan) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(totalPenjualan) + "\r\n";

            fitr = "Retur (" + HelperNumber.formatAccounting(-1 * totalRetur);
            txt += "Retur";
            for (int tt = 0; tt < (43 - fitr.length() + (((-1 * totalRetur) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(-1 * totalRetur) + "\r\n";

            fitr = "Kas Masuk (" + HelperNumber.formatAccounting(kasMasuk);

            txt += "Kas Masuk";
            for (int tt = 0; tt < (43 - fitr.length() + (((kasMasuk) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(kasMasuk) + "\r\n";

            fitr = "Kas Keluar (" + HelperNumber.formatAccounting(-1 * kasKeluar);
            txt += "Kas Keluar";
            for (int tt = 0; tt < (43 - fitr.length() + (((-1 * kasKeluar) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(-1 * kasKeluar) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            double total = totalPenjualan - totalRetur + (kasMasuk - kasKeluar);
            fitr = "Total (" + HelperNumber.formatAccounting(total);
            txt = "Total";

            for (int tt = 0; tt < (43 - fitr.length() + (((total) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(total) + "\r\n";
            commands.add(createRasterCommand(txt, 11, 0));
            nmspasi = 12;

            String selisih_penerimaan = "";

            for (int zz = 0; zz < nmspasi; zz++) {
                selisih_penerimaan += " ";
            }

            selisih_penerimaan += "Selisih Penerimaan\r\n";
            commands.add(createRasterCommand(selisih_penerimaan, 11, 1));
            garisnyata_aktual = "";
            for (int zz = 0; zz < 43; zz++) {
                garisnyata_aktual += "-";
            }

            garisnyata_aktual += "\r\n";
            commands.add(createRasterCommand(garisnyata_aktual, 11, 0));
            total = (kartu+tunai) - (startingCash - totalRetur + kasMasuk - kasKeluar);
            fitr = "Aktual - Sistem (" + HelperNumber.formatAccounting(total);
            txt = "Aktual - Sistem";
            for (int tt = 0; tt < (43 - fitr.length() + (((total) < 0) ? 1 : 0)); tt++) {
                txt += " ";
            }
            txt += " " + HelperNumber.formatAccounting(total);
            commands.add(createRasterCommand(txt, 11, 0));

            commands.add(rasterDocument.EndDocumentCommandData());
            commands.add(new byte[]{});

            return sendCommand(context, portName, "", commands);
        }else{
            return false;
        }

    }
}
