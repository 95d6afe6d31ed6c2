/*
 * Feeds city search results into an ArrayAdapter, one inflated ItemCityBinding row per city. Rows
 * and counts are read from the list held in the cities field. The filter never narrows that list.
 * It only chooses between notifyDataSetChanged and notifyDataSetInvalidated, and it makes a
 * selected result show as the city name.
 */
package com.quarerio.pos.newpos.register.bussines.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.databinding.ItemCityBinding;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData;

import java.util.List;

public class BusinessCityAdapter extends ArrayAdapter<ResponseSearchCityData> {
    private static final String TAG = BusinessCityAdapter.class.getSimpleName();

    private Context context;
    private List<ResponseSearchCityData> cities;

    public BusinessCityAdapter(@NonNull Context context, int textViewResourceId,
                               @NonNull List<ResponseSearchCityData> cities) {
        super(context, textViewResourceId, cities);

        this.context = context;
        this.cities = cities;
    }


    @Override
    @NonNull
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // With a null parent and attachToRoot false, the row root is not attached here, and
            // layout params from its XML are not resolved against the list.
            ItemCityBinding binding = ItemCityBinding.inflate(LayoutInflater.from(context), null, false);
            convertView = binding.getRoot();
            holder = new ViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = cities.get(position).getName();

        // An empty or null name leaves the title untouched. On a recycled view, that means the
        // text of whichever row was last bound to it stays.
        if (!TextUtils.isEmpty(text)) {
            holder.binding.tvTitle.setText(text);
        }

        return convertView;
    }

    @Override
    @Nullable
    public ResponseSearchCityData getItem(int position) {
        // Items come from the cities field, not from the superclass's storage, so they match the
        // count in getCount.
        return cities.get(position);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text a filtering text widget puts in its field when a suggestion is
                // picked. It is the city name instead of the object's toString().
                return ((ResponseSearchCityData) resultValue).getName();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Any non-null constraint returns the whole list unfiltered. For example, typing
                // "ban" with 5 cities loaded gives count 5. A null constraint leaves count at 0.
                if (constraint != null) {
                    results.values = cities;
                    results.count = cities.size();
                }
                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // A count of 0, from either an empty list or a null constraint, invalidates the
                // data set. A count above 0 only signals a change.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public static class ViewHolder {
        public ItemCityBinding binding;

        public ViewHolder(ItemCityBinding binding) {
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull ResponseSearchCityData city);
    }
}
