package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.model.ModelReconcileReportItem;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelperPrinterStarFunctions {

    /**
     * Builds the reconcile (sales) report and sends it to the Star printer.
     *
     * @return false if the report items could not be loaded or sending failed
     */
    public static boolean printReconcileReportLine(
            Context context,
            String portName,
            int charperline,
            double openingCash,
            double totalRetur,
            double totalKasMasuk,
            double totalKasKeluar,
            double kontanAktual,
            double kartuAktual,
            long reportDate,
            List<Integer> listIdPenjualan){
        ArrayList<byte[]> commands = new ArrayList<>();

        //get all reconcile items
        ControllerOrder controllerOrder = new ControllerOrder(context);
        controllerOrder.open();
        List<ModelReconcileReportItem> reportItems =
                controllerOrder.getReconcileReport(listIdPenjualan);
        controllerOrder.close();

        if(reportItems == null) return false;

        //start printing
        commands.add(new byte[]{});

        //add header
        commands.add((HelperSetting.getLocationName(context)+"\r\n").getBytes());
        String add1 = HelperSetting.getLocationAddress1(context);
        if(!TextUtils.isEmpty(add1))
        commands.add((add1+"\r\n").getBytes());
        String add2 = HelperSetting.getLocationAddress2(context);
        if(!TextUtils.isEmpty(add2))
        commands.add((add2+"\r\n").getBytes());
        String city = HelperSetting.getLocationCity(context);
        if(!TextUtils.isEmpty(city))
        commands.add((city+"\r\n").getBytes());
        String phone1 = HelperSetting.getLocationPhone1(context);
        if(!TextUtils.isEmpty(phone1))
        commands.add((phone1+"\r\n").getBytes());
        String p2 = HelperSetting.getLocationPhone2(context);
        if(!TextUtils.isEmpty(p2))
        commands.add((p2+"\r\n").getBytes());
        commands.add(("\r\n").getBytes());

        commands.add(new byte[]{});

        String equalline = "";
        for(int i=0;i<charperline;i++) equalline = equalline+"=";
        commands.add((equalline).getBytes());

        commands.add(new byte[]{});
        commands.add(new byte[]{});

        commands.add(("LAPORAN PENJUALAN\n").getBytes());

        commands.add(new byte[]{});
        commands.add(new byte[]{});

        equalline = "";
        for(int i=0;i<charperline;i++) equalline = equalline+"=";
        commands.add((equalline +"\r\n\r\n").getBytes());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy H:mm");
        long now = System.currentTimeMillis();

        commands.add(("Kasir: "+ HelperSetting.getOpName(context)+"\r\n").getBytes());
        commands.add((""+ sdf.format(now)+"\r\n").getBytes());
        commands.add(("Trx pertama: "+ sdf.format(controllerOrder.getTrxPertama())+"\r\n").getBytes());
        commands.add(("Trx terakhir: "+ sdf.format(controllerOrder.getTrxTerakhir())+"\r\n\r\n").getBytes());

        StringBuilder printPenjualan = new StringBuilder();
        StringBuilder printRetur = new StringBuilder();

        String taxName = "";

        //print all items
        long subtotal = 0;
        long grandTotal = 0;
        long discOrder = 0;
        long psColl = 0;
        long returSubtotal = 0;
        long discOrderRetur = 0;
        long psCollRetur = 0;

        for(int i = 0; i < reportItems.size(); i ++){
            ModelReconcileReportItem reportItem = reportItems.get(i);
            String namaProduct = reportItem.getProductTitle();
            long amount = Math.round(reportItem.getAmount());
            String strAmount = HelperNumber.formatAccounting(amount);

            //line text on column
            int charperline_ = charperline-strAmount.length()-2;
            if(amount < 0){
                charperline_++;
            }
            String line = "";
            int start = 0, end;

            do{
                boolean isLastLine = false;
                if(start > 0){//add newline if it's not the first line
                    line = line +"\r\n";
                }
                end = start + charperline_;

                if(end >= namaProduct.length()){
                    end = namaProduct.length();
                    isLastLine = true;
                }

                String lineText = namaProduct.substring(start, end);
                line = line+lineText;

                start = end;

                if(!isLastLine) continue;

                String itemAmount = "";
                if(!reportItem.getProductId().equals("0")){
                    itemAmount = itemAmount + HelperNumber.format(reportItem.getQty());
                }
                //draw space in line
                int space = charperline - strAmount.length() - itemAmount.length() - 1;
                if(lineText.length() + itemAmount.length() > charperline_){
                    line = line+"\r\n";
                }else{
                    space -= lineText.length();
                }
                line = line+itemAmount;
                if(amount < 0){
                    space++;
                }
                for(int ii=0;ii<space;ii++){
                    line = line+" ";
                }
                //add order amount
                line = line+strAmount+"\r\n";

                break;

            }while (true);

            if(reportItem.getProductType() == 's' || reportItem.getProductType() == 'm'){
                if(reportItem.getQty() < 0){
                    printRetur.append(line);
                    returSubtotal = returSubtotal + amount;
                }else{
                    printPenjualan.append(line);
                    subtotal = subtotal + amount;
                }
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_PENJUALAN || reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR){
                if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_ITEM_RETUR){
                    printRetur.append(line);
                    returSubtotal = returSubtotal + amount;
                }else{
                    printPenjualan.append(line);
                    subtotal = subtotal + amount;
                }
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_PENJUALAN){
                discOrder = discOrder + amount; //discount order
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_PENJUALAN){//pajak
                psColl = psColl + amount;
                taxName = reportItem.getProductTitle();
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_DISCOUNT_RETUR){
                discOrderRetur = discOrderRetur + amount; //discount order
            }else if(reportItem.getProductType() == ControllerOrder.TYPE_PAJAK_RETUR){//pajak
                psCollRetur = psCollRetur + amount;
                taxName = reportItem.getProductTitle();
            }

            if(!(reportItem.getQty() < 0)) grandTotal = grandTotal + amount;
        }

        if(printPenjualan.length() > 0){
            //print
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add(("Penjualan\n").getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            commands.add((printPenjualan.toString()).getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Subtotal
            String s = "Subtotal";
            int space  = charperline - s.length() - (HelperNumber.formatAccounting(subtotal)).length()-2;
            if(subtotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(subtotal) +"\r\n").getBytes());
            //Diskon Order
            s = "Diskon order";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(discOrder)).length()-2;
            if(discOrder<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(discOrder) +"\r\n").getBytes());
            //tax
            s = taxName;
            space  = charperline - s.length() - (HelperNumber.formatAccounting(psColl)).length()-2;
            if(psColl<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(psColl) +"\r\n").getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Total
            s = "Total";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(grandTotal)).length()-2;
            if(grandTotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(grandTotal) +"\r\n\r\n").getBytes());
        }
        if(printRetur.length() > 0){
            //print
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            commands.add(("Retur\n").getBytes());
            commands.add(new byte[]{});
            commands.add(new byte[]{});
            String dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            commands.add((printRetur.toString()).getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Subtotal
            String s = "Subtotal";
            int space  = charperline - s.length() - (HelperNumber.formatAccounting(returSubtotal)).length()-2;
            if(returSubtotal<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(returSubtotal) +"\r\n").getBytes());

            //Diskon Order
            s = "Diskon order";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(discOrderRetur)).length()-2;
            if(discOrderRetur<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(discOrderRetur) +"\r\n").getBytes());
            //tax
            s = taxName;
            space  = charperline - s.length() - (HelperNumber.formatAccounting(psCollRetur)).length()-2;
            if(psCollRetur<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(psCollRetur) +"\r\n").getBytes());
            dottedLine = "";
            for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
            commands.add((dottedLine +"\r\n").getBytes());
            //Total
            double totalRetur_ = totalRetur * -1;
            s = "Total";
            space  = charperline - s.length() - (HelperNumber.formatAccounting(totalRetur_)).length()-2;
            if(totalRetur_<0) space++;
            for(int ii=0;ii<space;ii++){
                s = s+" ";
            }
            commands.add((s+" "+ HelperNumber.formatAccounting(totalRetur_) +"\r\n\r\n").getBytes());
        }

        //Penerimaan Aktual
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Aktual\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        String dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Kontan
        String s = "Tunai";
        int space  = charperline - s.length() - (HelperNumber.formatAccounting(kontanAktual)).length()-2;
        if(kontanAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(kontanAktual) +"\r\n").getBytes());

        //Kartu
        s = "Kartu";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(kartuAktual)).length()-2;
        if(kartuAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(kartuAktual) +"\r\n").getBytes());

        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Total
        double totalAktual = kartuAktual + kontanAktual;
        s = "Total";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalAktual)).length()-2;
        if(totalAktual<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalAktual) +"\r\n\r\n").getBytes());

        //Penerimaan Sistem
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Penerimaan Sistem\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Penjualan
        s = "Penjualan";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(grandTotal)).length()-2;
        if(grandTotal<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(grandTotal) +"\r\n").getBytes());

        //Retur
        double totalRetur_ = totalRetur * -1;
        s = "Retur";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalRetur_)).length()-2;
        if(totalRetur_<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalRetur_) +"\r\n").getBytes());

        //Kas Masuk
        s = "Kas Masuk";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalKasMasuk)).length()-2;
        if(totalKasMasuk<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalKasMasuk) +"\r\n").getBytes());

        //Kas Keluar
        s = "Kas Keluar";
        double totalKasKeluar_ = -1 * totalKasKeluar;
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalKasKeluar_)).length()-2;
        if(totalKasKeluar_<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalKasKeluar_) +"\r\n").getBytes());

        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());
        //Total
        double totalSistem = grandTotal - totalRetur + (totalKasMasuk - totalKasKeluar);
        s = "Total";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(totalSistem)).length()-2;
        if(totalSistem<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(totalSistem) +"\r\n\r\n").getBytes());

        //Selisih Penerimaan
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        commands.add(("Selisih Penerimaan\n").getBytes());
        commands.add(new byte[]{});
        commands.add(new byte[]{});
        dottedLine = "";
        for(int i=0;i<charperline;i++) dottedLine = dottedLine+"-";
        commands.add((dottedLine +"\r\n").getBytes());

        //Aktual - Sistem
        double selisih = totalAktual - (openingCash - totalRetur + totalKasMasuk - totalKasKeluar);
        s = "Aktual - Sistem";
        space  = charperline - s.length() - (HelperNumber.formatAccounting(selisih)).length()-2;
        if(selisih<0) space++;
        for(int ii=0;ii<space;ii++){
            s = s+" ";
        }
        commands.add((s+" "+ HelperNumber.formatAccounting(selisih) +"\r\n\r\n").getBytes());

        //feeding
        commands.add(new byte[]{});

        if(!sendCommand(context, portName, "", commands)){
            return false;
        }
        return true;
    }
}
