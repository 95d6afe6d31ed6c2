/*
 * Shows category names as list rows, upper-cased with the app-wide locale, and marks only the
 * first row with a star icon while every other row hides it. Rows are inflated fresh on every
 * getView call, so no view state carries over from one row to another.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;

import java.util.List;

public class ListViewProductCategoryAdapter extends ArrayAdapter<String> {

	private Context context;
	private final int layout;
	private List<String> categoryList;
 
	/**
	 * The layout is supplied by the caller and must contain a view with id icons and a TextView
	 * with the platform id text1.
	 */
	public ListViewProductCategoryAdapter(Context context, int layout, List<String> categoryList) {
		super(context, layout, categoryList);
		this.context = context;
		this.layout = layout;
		this.categoryList = categoryList;
	}
 
	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 
		// convertView is never reused; the @SuppressLint annotation above silences the lint check
		// about skipping the view holder pattern.
		View itemView = inflater.inflate(layout, parent, false);

		
        String category = categoryList.get(position);
        
        ImageView icon = (ImageView) itemView.findViewById(R.id.icons);

        // Only position 0 gets the star, e.g. for ["all", "drinks"] row 0 shows a star and "ALL"
        // while row 1 shows "DRINKS" with the icon gone.
        if (position == 0) {
        	icon.setVisibility(View.VISIBLE);
        	icon.setImageResource(R.drawable.ic_star_title);
        } else {
        	icon.setVisibility(View.GONE);
        }

        TextView tvCategory = (TextView) itemView.findViewById(android.R.id.text1);
        // Casing follows HelperSetting.LOCALE rather than the device default, so locale-specific
        // letters are converted by that locale's rules.
        tvCategory.setText(category.toUpperCase(HelperSetting.LOCALE));
		return itemView;
	}
}
