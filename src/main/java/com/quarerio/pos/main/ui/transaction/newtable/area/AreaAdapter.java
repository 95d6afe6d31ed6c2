/*
 * Shows a list of areas, one row each, with the name, an active or inactive label, a selection
 * indicator and a separator. Clicking a row hands that row's ModelAreaV2 to the AreaCallback.
 * setData replaces the whole list and redraws it. setLayout must be called before any rows are
 * created, because each row's width is fixed in the view holder constructor from isLinearLayout,
 * activity and the list size at that moment.
 */
package com.quarerio.pos.main.ui.transaction.newtable.area;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.model.ModelAreaV2;

import java.util.ArrayList;
import java.util.Objects;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {

    /**
     * Read only when a view holder is created; changing it later does not resize rows that already
     * exist.
     */
    private boolean isLinearLayout;
    private final ArrayList<ModelAreaV2> dataSet;
    private final AreaCallback callback;
    /**
     * Used to read the display size, so it must be set whenever isLinearLayout is true.
     */
    private Activity activity;

    public AreaAdapter(@NonNull AreaCallback callback) {
        this.dataSet = new ArrayList<>();
        this.callback = callback;
    }

    public void setData(ArrayList<ModelAreaV2> data) {
        // Clears first so the old rows are replaced rather than appended to; the adapter keeps its
        // own list, and a null argument would throw inside addAll.
        dataSet.clear();
        dataSet.addAll(data);

        // Every row is redrawn because no change details are computed.
        notifyDataSetChanged();
    }

    public void setLayout(boolean layout, Activity activity) {
        this.isLinearLayout = layout;
        this.activity = activity;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.x_item_area_transaction_new_table, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an area's id changes whenever the list order changes.
        return position;
    }

    public class AreaViewHolder extends RecyclerView.ViewHolder {

        public TextView
                textTitleArea,
                textItemAreaActive,
                textItemAreaNonActive;

        public LinearLayout lIndicatorSelected;
        public FrameLayout fmLine;
        public LinearLayout btnArea;
        public LinearLayout.LayoutParams lp;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);

            textTitleArea = itemView.findViewById(R.id.textTitleArea);
            textItemAreaActive = itemView.findViewById(R.id.textItemAreaActive);
            textItemAreaNonActive = itemView.findViewById(R.id.textItemAreaNonActive);
            lIndicatorSelected = itemView.findViewById(R.id.lIndicatorSelected);
            fmLine = itemView.findViewById(R.id.fmLine);
            btnArea = itemView.findViewById(R.id.btnArea);

            // Decided from the list size when the holder is built: with 3 areas each row fills the
            // parent width, and with 4 or more each row is fixed at 420 px. Holders created before
            // a later setData keep their old width.
            if (dataSet.size() < 4) {
                lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new LinearLayout.LayoutParams(
                        420,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            btnArea.setLayoutParams(lp);

            // Overrides the width by screen size: a 2560 px wide screen gives 760, 2048 to 2559
            // gives 660, and at least 1200 wide and 800 tall gives 620. Smaller screens keep the
            // width chosen above.
            if (isLinearLayout) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // This is the params object set just above, so only its width and height are
                // changed here.
                android.view.ViewGroup.LayoutParams params = btnArea.getLayoutParams();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (width >= 2560) {
                    params.width = 760;
                } else if (width >= 2048) {
                    params.width = 660;
                } else if (width >= 1200 & height >= 800) {
                    params.width = 620;
                }

                btnArea.setLayoutParams(params);
            }
        }

        public void bindItem(int position) {
            ModelAreaV2 item = dataSet.get(position);

            textTitleArea.setText(item.getName());
            textTitleArea.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
            // Status is compared as the string "1"; null or any other value shows the inactive
            // label instead.
            textItemAreaActive.setVisibility(Objects.equals(item.getStatus(), "1") ? View.VISIBLE : View.GONE);
            textItemAreaNonActive.setVisibility(Objects.equals(item.getStatus(), "1") ? View.GONE : View.VISIBLE);
            lIndicatorSelected.setBackgroundResource(item.isSelected() ? R.color.blue_primary : R.color.grey_slice_area);
            // Only the last row hides its separator, judged from the list size at bind time.
            fmLine.setVisibility(position == dataSet.size() - 1 ? View.GONE : View.VISIBLE);

            // The listener captures the item from this bind, and rebinding the holder replaces it,
            // so a click always reports the row that is currently shown.
            itemView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onClickArea(item);
                }
            });
        }
    }

    public interface AreaCallback {
        void onClickArea(ModelAreaV2 areaItem);
    }
}
