/*
 * Feeds a header list view with one section of cash-in and cash-out records: a single static
 * header followed by one row per ModelCashFlow in the list given to the constructor. Rows reuse
 * recycled views through a ViewHolderRow kept in the view tag, and each bind fills in cashier,
 * formatted timestamp, signed amount and title.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.model.ModelCashFlow;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import com.applidium.headerlistview.SectionAdapter;

public class SectionAdapterCashFlow extends SectionAdapter {

	/**
	 * Stored as given, not copied; the section has exactly as many rows as this list and each row
	 * index reads straight from it.
	 */
	private ArrayList<ModelCashFlow> listCashInOut;
	private final int layoutHeader;
	private final int layoutRow;
	private Context context;

	public SectionAdapterCashFlow(Context context, ArrayList<ModelCashFlow> listCashInOut){
		this.context = context;
		this.layoutHeader = R.layout.list_header_cash_in_out;
		this.layoutRow = R.layout.list_item_cash_in_out;
		this.listCashInOut = listCashInOut;
	}

	@Override
	public Object getRowItem(int section, int row) {
		// Only one section exists, so the section index is ignored and the row indexes the list
		// directly.
		return listCashInOut.get(row);
	}

	@Override
	public View getRowView(int section, int row, View convertView, ViewGroup parent) {

		ViewHolderRow viewHolder;
		LayoutInflater mLayoutInflater = (LayoutInflater)
				context.getSystemService(Context .LAYOUT_INFLATER_SERVICE);

		// A fresh view gets its holder stored as the tag, and a recycled view brings back the
		// holder from its first inflation, so the findViewById lookups run once per view.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(layoutRow, null);

			viewHolder = new ViewHolderRow(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderRow) convertView.getTag();
		}

		ModelCashFlow item = listCashInOut.get(row);

		// showing cashier
		viewHolder.textViewUser.setText(item.getCashierId());

		// showing time stamp
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy H:mm:ss");
		// Timestamp.valueOf expects the JDBC form yyyy-mm-dd hh:mm:ss[.f...] and throws
		// IllegalArgumentException otherwise, so getTimeStamp must return text in that layout.
		long milliseconds = Timestamp.valueOf(item.getTimeStamp()).getTime();
		viewHolder.textViewTimestamp.setText(formatter.format(milliseconds));


		HelperLog.d("timestamp: "+ formatter.format(milliseconds));

		// showing amount, negative for cash out
		long amount = item.getAmount();
		// A record of type "out" with amount 5000 is shown as the formatted value of -5000; every
		// other type keeps its stored sign.
		if(item.getType().equals("out")){
		    amount = amount * (-1);
        }

		viewHolder.textViewAmount.setText(HelperCurrency.format(amount));

		//showing title
		viewHolder.textViewNotes.setText(item.getTitle());

		return convertView;
	}

	@Override
	public boolean hasSectionHeaderView(int section) {
		// The single section always shows the header.
		return true;
	}

	@Override
	public int numberOfSections() {
		return 1;
	}

	@Override
	public int numberOfRows(int section) {
		return listCashInOut.size();
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent){

		LayoutInflater mLayoutInflater = (LayoutInflater)
				context.getSystemService(Context .LAYOUT_INFLATER_SERVICE);

		// The header carries no per-section data, so a recycled header view is returned unchanged.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(layoutHeader, null);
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

		private ViewHolderRow(View convertView){
			textViewUser = (TextView) convertView.findViewById(R.id.textViewUser);
			textViewTimestamp = (TextView) convertView.findViewById(R.id.textViewTimestamp);
			textViewAmount = (TextView) convertView.findViewById(R.id.textViewAmount);
			textViewNotes = (TextView) convertView.findViewById(R.id.textViewNotes);
		}
	}
}
