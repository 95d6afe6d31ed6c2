/*
 * Supplies spinner rows from a string array, using two layouts. The closed spinner shows the plain
 * selected-item layout. The drop-down list shows each entry with a check icon on the position set
 * by setSelectedPosition.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    private String[] list;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first entry shows the check until the caller sets another position.
     */
    private int selectedPosition=0;
    public CustomSpinnerAdapter(Context context, int resource, String[] list) {
        super(context, resource, list);
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call without reusing convertView. The check drawable is shown
     * only at selectedPosition; resource 0 clears the image on the other rows.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.layout_spinner_item, parent, false);
        String item = list[position];
        HelperLog.d("[CustomSpinnerAdapter] item " + item);
        TextView tvText=row.findViewById(R.id.tvText);
        ImageView ivCheck=row.findViewById(R.id.ivCheck);
        tvText.setText(item);
        ivCheck.setImageResource((position == selectedPosition)?R.drawable.ic_check_circle_black_24dp :0);
        return row;
    }

    /**
     * Used for the collapsed spinner, so it shows only the text and no check icon.
     */
    public View getCustomView2(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.layout_selected_spinner_item, parent, false);
        String item = list[position];
        HelperLog.d("[CustomSpinnerAdapter] item " + item);
        TextView tvText=row.findViewById(R.id.tvText);
        tvText.setText(item);
        return row;
    }

    /**
     * Notifying the adapter makes the drop-down redraw so the check moves to the new position.
     */
    public void setSelectedPosition(int position){
        selectedPosition=position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * The closed spinner shows the selected-item layout, while getDropDownView above serves the
     * list rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView2(position, convertView, parent);
    }
}
