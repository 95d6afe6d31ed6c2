/*
 * Lists saved printers with a display name, a port or MAC line, and a test-print button. The
 * button switches on the manufacturer and, when that branch's conditions are met, queues a
 * JobPrint of type TEST in the background through the application's JobManager. Some branches open
 * a connection through UtilsPrinter before queueing, and others do nothing unless a check passes.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.PrinterCallback;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.utils.UtilsPrinter;

import java.util.ArrayList;
import java.util.List;

public class PrinterListAdapter extends RecyclerView.Adapter<PrinterListAdapter.PrinterListViewHolder> {

    private int index = 0;

    private Context context;
    private List<ModelPrinter> printerList;
    private PrinterCallback callback;

    public PrinterListAdapter(Context context, List<ModelPrinter> printerList, PrinterCallback callback) {
        this.context = context;
        this.printerList = printerList;
        this.callback = callback;
    }

    /**
     * Creates the list if it is null, then refreshes every row.
     */
    public void addItem(ModelPrinter printer) {
        if (printerList == null) {
            printerList = new ArrayList<>();
        }
        printerList.add(printer);
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place and copies the given printers into it.
     */
    public void setItems(List<ModelPrinter> printerList) {
        this.printerList.clear();
        this.printerList.addAll(printerList);
        notifyDataSetChanged();
    }

    @Override
    public PrinterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_printer_list_child, parent, false);
        return new PrinterListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PrinterListViewHolder holder, int position) {
        holder.setData(printerList.get(position));
    }

    @Override
    public int getItemCount() {
        return printerList.size();
    }

    public class PrinterListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPrinterName, tvPrinterInfo, tvTesPrint;
        private ImageView ivSetting, ivIcon;

        public PrinterListViewHolder(View itemView) {
            super(itemView);
            ivSetting = (ImageView) itemView.findViewById(R.id.ivSetting);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvPrinterName = (TextView) itemView.findViewById(R.id.tvPrinterName);
            tvPrinterInfo = (TextView) itemView.findViewById(R.id.tvPrinterInfo);
            tvTesPrint = (TextView) itemView.findViewById(R.id.tvTesPrint);
        }

        public void setData(ModelPrinter printer) {
            ivIcon.setImageResource(R.drawable.ic_printer_icon);

            // The display name falls back in order: name, then model, then port. Example: an empty
            // name with model "M1" shows "M1".
            String printerName = "";
            // get printer name
            if (printer.getName() != null && printer.getName().length() != 0) {
                printerName += "" + printer.getName();
            } else if (printer.getModel() != null && printer.getModel().length() != 0) {
                printerName += "" + printer.getModel();
            } else {
                printerName = printer.getPort();
            }

            tvPrinterName.setText(printerName);

            String port;
            // get printer port or mac address
            if (printer.getPrinter_type() == ModelPrinter.TYPE_BLUETOOTH) {
                port = "" + printer.getPort();
            } else {
                port = "" + printer.getMacAddress();
            }

            tvPrinterInfo.setText(port);

            tvTesPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null manufacturer is switched on as "" and reaches the default branch. Each
                    // handled case queues a TEST print job with port, manufacturer and model.
                    switch (printer.getManufacturer() == null ? "" : printer.getManufacturer()) {
                        // PAX is queued with no connection or idle check.
                        case "PAX":
                            QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), printer.getModel()));
                            break;
                        // Epson is queued with no check either; only the log line is added.
                        case "Epson":
                            HelperLog.d("[PrinterListAdapter] HelperPrinter.isEpsonPrinterIdle()");
                            QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), printer.getModel()));
                            break;
                        case "SANO":
                            // The port is split at its first ':' and the part after it is read, so
                            // a SANO port without ':' throws here. A SANO connection is opened
                            // before the job is queued.
                            String[] parts = printer.getPort().split(":", 2);
                            String ipAddress = parts[1];
                            UtilsPrinter utilsPrinter = new UtilsPrinter();
                            utilsPrinter.connectPrinterSano(context, false);
                            HelperLog.d("[PrinterListAdapter] HelperPrinter SANO");
                            QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), printer.getModel()));
                            break;
                        case "Star":
                            // Star jobs are queued only while HelperPrinter.isStarPrinterIdle
                            // returns true; otherwise the tap does nothing.
                            if (HelperPrinter.isStarPrinterIdle()) {
                                HelperLog.d("[PrinterListAdapter] HelperPrinter.isStarPrinterIdle()");
                                QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), printer.getModel()));
                            }
                            break;
                        default:
                            // Only ports whose text before the first ':' is "BT", e.g. "BT:xyz",
                            // open a Bluetooth connection and queue the job; any other port does
                            // nothing.
                            String[] splitPort = printer.getPort().split(":", 2);
                            String bluetooth = splitPort[0];
                            if (bluetooth.equals("BT")) {
                                UtilsPrinter utilsPrinterBluetooth = new UtilsPrinter();
                                utilsPrinterBluetooth.connectPrinterBluetooth(context, false);
                                HelperLog.d("[PrinterListAdapter] HelperPrinter.isBtPrinterIdle()");
                                QuarerioApplication.getInstance().getJobManager().addJobInBackground(new JobPrint(JobPrint.PRINT_TYPE.TEST, printer.getPort(), printer.getManufacturer(), printer.getModel()));
                            }
                            break;
                    }

                }
            });
        }


    }

    /**
     * Returns the printer at the given row position.
     */
    public ModelPrinter getItem(int position) {
        return printerList.get(position);
    }
}
