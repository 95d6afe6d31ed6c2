/*
 * Lists category names with a checkbox each and collects the unchecked ones in
 * notPrintCategoryList, which getNotPrintCategoryList returns. The set passed in is kept by
 * reference and edited directly by checkbox changes, and a null set is replaced by a new empty
 * HashSet. Binding checks a category exactly when the category is not in the set.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrinterDetailAdapter extends RecyclerView.Adapter<PrinterDetailAdapter.PrinterDetailViewHolder> {

    private static final String CLASS_NAME = "PrinterDetailAdapter";

    private Context context;
    private List<String> categoryList;
    private Set<String> notPrintCategoryList;

    public PrinterDetailAdapter(Context context, List<String> categoryList,
                                Set<String> notPrintCategoryList) {
        this.context = context;
        this.categoryList = categoryList;
        this.notPrintCategoryList = notPrintCategoryList;

        // Replacing null with an empty set lets contains, add and remove work without null checks.
        if (notPrintCategoryList == null) {
            this.notPrintCategoryList = new HashSet<>();
        }
    }

    @Override
    public PrinterDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_printer_detail_child, parent, false);
        return new PrinterDetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PrinterDetailViewHolder holder, int position) {
        HelperLog.d(CLASS_NAME,
                "onBindViewHolder",
                "category: " + categoryList.get(position)
                        + ", isChecked:"
                        + (!(notPrintCategoryList.contains(categoryList.get(position)))));
        // The size() > 0 test gives the same result as contains alone; an empty set leaves every
        // category checked.
        holder.setData(categoryList.get(position),
                !(notPrintCategoryList.size() > 0
                        && notPrintCategoryList.contains(categoryList.get(position))));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public Set<String> getNotPrintCategoryList() {
        return notPrintCategoryList;
    }

    public class PrinterDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategoryName;
        private AppCompatCheckBox cbCategory;

        public PrinterDetailViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            cbCategory = (AppCompatCheckBox) itemView.findViewById(R.id.cbCategory);
        }

        public void setData(String category, boolean isChecked) {
            HelperLog.d(CLASS_NAME, "setData", "category: " + category +
                    ", isChecked: " + isChecked);
            tvCategoryName.setText(category);
            // Clearing the listener first keeps the programmatic check from firing a recycled
            // row's listener, which would add or remove that row's previous category.
            cbCategory.setOnCheckedChangeListener(null);
            cbCategory.setChecked(isChecked);
            // Checking removes the category from the not-print set and unchecking adds it; since
            // it is a Set, repeated toggles never create duplicates.
            cbCategory.setOnCheckedChangeListener((buttonView, isChecked1) -> {
                if (isChecked1) {
                    notPrintCategoryList.remove(category);
                } else {
                    notPrintCategoryList.add(category);
                }
            });

            // Tapping anywhere on the row toggles the checkbox and goes through the listener
            // above.
            itemView.setOnClickListener(v -> {
                cbCategory.setChecked(!cbCategory.isChecked());
            });


        }
    }
}
