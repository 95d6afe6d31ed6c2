package com.quarerio.pos.newpos.register;

import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.BindingAdapter;

import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessCityAdapter;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters of the business step of registration: the city suggestions of the location
 * field and the expandable list of business types, each reporting the picked item.
 */
public class NewRegisterBindingList {

    @BindingAdapter({"ba_list_cities", "ba_on_click_city"})
    public static void setListCities(AppCompatAutoCompleteTextView view, @Nullable List<ResponseSearchCityData> cities,
                                     @Nullable BusinessCityAdapter.OnItemClickListener listener) {
        BusinessCityAdapter adapter = new BusinessCityAdapter(view.getContext(),
                android.R.layout.simple_dropdown_item_1line, cities != null ? cities : new ArrayList<>());
        view.setAdapter(adapter);
        view.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getItem(position));
            }
        });
        if (cities != null && !cities.isEmpty() && view.hasFocus()) {
            view.showDropDown();
        }
    }

    @BindingAdapter({"ba_list_business_types", "ba_on_click_business_type"})
    public static void setListBusinessTypes(ExpandableListView view, @Nullable List<ResponseBusinessTypeData> businessTypes,
                                            @Nullable BusinessTypeAdapter.OnItemClickListener listener) {
        BusinessTypeAdapter adapter = new BusinessTypeAdapter(view.getContext(),
                businessTypes != null ? businessTypes : new ArrayList<>());
        view.setAdapter(adapter);
        view.setOnChildClickListener((parent, itemView, groupPosition, childPosition, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getGroup(groupPosition).getName(), adapter.getChild(groupPosition, childPosition));
            }
            return true;
        });
    }
}
