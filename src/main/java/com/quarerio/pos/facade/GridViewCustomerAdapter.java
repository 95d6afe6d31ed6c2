/*
 * Backs a customer grid in which position 0 is drawn as an add tile, with a plus icon and a blank
 * name, and every other position as a person icon with the customer's name. Views are recycled
 * when given, item ids come from the customer's id, and each count, id and item lookup is logged.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCustomer;

import java.util.List;

public class GridViewCustomerAdapter extends ArrayAdapter<ModelCustomer> {
    private final List<ModelCustomer> mCustomerList;

    private Context mContext;

    public GridViewCustomerAdapter(Context context, List<ModelCustomer> customerList) {
        super(context, R.layout.grid_item_customer, customerList);
        this.mContext = context;
        this.mCustomerList = customerList;
    }

    public int getCount() {
        HelperLog.d("[GridViewCustomerAdapter] [getCount] return " + this.mCustomerList.size());
        return this.mCustomerList.size();
    }

    public long getItemId(int position) {
        HelperLog.d("[GridViewCustomerAdapter] [getItemId] position: " + position + ", id: " + this.mCustomerList.get(position).getId());
        // The id is the customer's own id, not the position.
        return this.mCustomerList.get(position).getId();
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        HelperLog.d("[GridViewCustomerAdapter] [getView] position: " + position);
        // Inflates only when there is no recycled view; otherwise the given view is refilled, so
        // both branches below set the name and the icon again.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
            rowView = inflater.inflate(R.layout.grid_item_customer, parent, false);
        }
        TextView textName = (TextView)rowView.findViewById(R.id.textViewCustomerName);
        ImageView imageView = (ImageView)rowView.findViewById(R.id.imageViewCustomerImage);

        // Position 0 is the "add customer" tile
        if (position != 0) {

            // The list's first entry is counted by getCount and returned by getItem, yet its name
            // is never drawn; named customers appear from index 1 on.
            textName.setText(this.mCustomerList.get(position).getName());
            textName.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_person_black_96dp);
        } else {
            textName.setText("");
            imageView.setImageResource(R.drawable.ic_action_plus);
        }

        return rowView;
    }

    public ModelCustomer getItem(int position) {
        HelperLog.d("[GridViewCustomerAdapter] [getItem] position: " + position);
        return this.mCustomerList.get(position);
    }
}
