/*
 * Binds a list of printers to rows of one fixed layout, putting each printer's model in the name
 * view and its MAC address in the info view. getView reuses a recycled row when one is passed in,
 * reading the cached ViewHolder from the row's tag, and otherwise inflates a new row and stores a
 * fresh holder on it, so each row's two views are looked up only once.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelPrinter;

import java.util.List;

public class ListViewPrinterAdapter extends ArrayAdapter<ModelPrinter> {
    /**
     * The same list handed to the superclass; getView indexes it directly by position.
     */
    private List<ModelPrinter> printers;
    private final int layout;
    private Context context;
    public ListViewPrinterAdapter(Context context, List<ModelPrinter> printers){
        super(context, R.layout.layout_connect_printer_child, printers);
        this.context = context;
        this.layout = R.layout.layout_connect_printer_child;
        this.printers=printers;
    }

    @Override
    public  View getView(final int position, final View convertView, final ViewGroup parent) {

        View view;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row is created detached and the adapter view
            // attaches it.
            view = inflater.inflate(layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row always carries the holder set when it was first inflated, so the cast
            // holds as long as only this adapter creates rows.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ModelPrinter printer= printers.get(position);
        // Concatenating with an empty string turns a null model into the text "null" instead of
        // throwing.
        holder.getTvPrinterName().setText(""+printer.getModel());
        holder.getTextView().setText(""+printer.getMacAddress());


        return view;
    }

    public class ViewHolder {
        private TextView tvPrinterInfo;
        private TextView tvPrinterName;

        public ViewHolder(View view) {
            tvPrinterInfo = (TextView) view.findViewById(R.id.tvPrinterInfo);
            tvPrinterName= (TextView) view.findViewById(R.id.tvPrinterName);

        }

        /**
         * Returns the info view, which getView fills with the MAC address.
         */
        public TextView getTextView() {
            return tvPrinterInfo;
        }
        public TextView getTvPrinterName() {
            return tvPrinterName;
        }
    }

}
