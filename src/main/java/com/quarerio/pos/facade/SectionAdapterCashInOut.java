/*
 * Feeds a header list view a single section: one header from a fixed layout followed by one row
 * per cash in or cash out record, in list order. Each row shows the operator, the formatted
 * timestamp, a signed amount and the notes. A view holder cached in the row's tag lets recycled
 * rows skip the view lookups.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCashInOut;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.applidium.headerlistview.SectionAdapter;

public class SectionAdapterCashInOut extends SectionAdapter {

    private final int layoutHeader;
    private final int layoutRow;
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up the next
     * time the list view asks for rows.
     */
    private ArrayList<ModelCashInOut> listCashInOut;

    public SectionAdapterCashInOut(Context context, ArrayList<ModelCashInOut> listCashInOut) {
        this.context = context;
        layoutHeader = R.layout.list_header_cash_in_out;
        layoutRow = R.layout.list_item_cash_in_out;
        this.listCashInOut = listCashInOut;
    }

    @Override
    public int numberOfSections() {
        return 1;
    }

    @Override
    public int numberOfRows(int section) {
        // The section index is ignored because there is only one section; the row index maps
        // straight onto the list.
        return listCashInOut.size();
    }

    @Override
    public Object getRowItem(int section, int row) {
        return listCashInOut.get(row);
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolderRow holder;

        // A fresh row gets its holder stored as the tag, and a recycled row already carries one.
        // The cast back therefore holds only for views this method inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRow, null);
            holder = new ViewHolderRow(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderRow) convertView.getTag();
        }

        ModelCashInOut cashInOut = listCashInOut.get(row);
        holder.textViewUser.setText(cashInOut.getOperator());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
        // The timestamp is read as epoch milliseconds and shown as day, short month name, year and
        // time, with the hour written without a leading zero.
        Date resultdate = new Date (cashInOut.getTimestamp());
        holder.textViewTimestamp.setText(sdf.format(resultdate));
        HelperLog.d("timestamp: " + sdf.format(resultdate));

        long myAmount = cashInOut.getAmount();
        // Only a type exactly equal to "out" flips the sign, so an outgoing 50000 is shown as
        // -50000. Every other type shows the stored amount unchanged.
        if(cashInOut.getType().equals("out")){
            myAmount = myAmount * -1;
        }
        holder.textViewAmount.setText(HelperCurrency.format(myAmount));
        holder.textViewNotes.setText(cashInOut.getNotes());

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(layoutHeader, null);
        }
        return convertView;
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        super.onRowItemClick(parent, view, section, row, id);
    }

    public class ViewHolderRow {
        private TextView textViewUser;
        private TextView textViewTimestamp;
        private TextView textViewAmount;
        private TextView textViewNotes;

        private ViewHolderRow(View base) {
            textViewUser = (TextView) base.findViewById(R.id.textViewUser);
            textViewTimestamp = (TextView) base.findViewById(R.id.textViewTimestamp);
            textViewAmount = (TextView) base.findViewById(R.id.textViewAmount);
            textViewNotes = (TextView) base.findViewById(R.id.textViewNotes);

        }
    }

}
