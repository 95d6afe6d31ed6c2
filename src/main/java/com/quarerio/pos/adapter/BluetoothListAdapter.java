/*
 * Shows paired Bluetooth devices in a list, one row per device with its name and hardware address.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.quarerio.pos.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarerio.pos.R;

import java.util.List;

/**
 * The same list is handed to ArrayAdapter and kept in printers, so getCount and getView read one
 * list.
 */
public class BluetoothListAdapter extends ArrayAdapter<BluetoothDevice> {

    private final int layout;
    private Context context;
    private List<BluetoothDevice> printers;

    public BluetoothListAdapter(Context context, List<BluetoothDevice> printers) {
        super(context, R.layout.list_item_bt_device, printers);
        this.context = context;
        this.layout = R.layout.list_item_bt_device;
        this.printers = printers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. A recycled row keeps its
        // ViewHolder in the tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BluetoothDevice printer = printers.get(position);
        // Concatenating with "" turns a null device name into the text "null" instead of throwing
        // when setText is called.
        holder.getTvPrinterName().setText("" + printer.getName());
        holder.getTextView().setText("" + printer.getAddress());

        return convertView;
    }

    /**
     * Holds the two text views of one row: tv shows the address and tvPrinterName shows the name.
     */
    public class ViewHolder {
        private TextView tv;
        private TextView tvPrinterName;

        public ViewHolder(View v) {
            tv = v.findViewById(R.id.tv);
            tvPrinterName = v.findViewById(R.id.tvPrinterName);
        }

        public TextView getTextView() {
            return tv;
        }

        public TextView getTvPrinterName() {
            return tvPrinterName;
        }
    }
}
