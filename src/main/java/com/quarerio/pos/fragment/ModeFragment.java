/*
 * Builds the product-layout setting page in code as a radio group with one button for grid and one
 * for list. The button matching the stored type is checked first, and every later change is
 * written back at once through HelperSetting.
 */
package com.quarerio.pos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.helper.HelperSetting;

/**
 * Settings page for how the till lays out its products: as a grid or as a list. The choice is
 * stored with HelperSetting.setProductsViewType (0 grid, 1 list, as PosisiFragmentTablet uses).
 */
public class ModeFragment extends Fragment {

    public static final int GRID_MODE = 0;
    public static final int LIST_MODE = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(requireContext());
        group.setOrientation(RadioGroup.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding, padding, padding);

        RadioButton grid = new RadioButton(requireContext());
        // Ids are generated because the initial check and the listener both tell the buttons apart
        // by id.
        grid.setId(View.generateViewId());
        grid.setText("Grid");
        RadioButton list = new RadioButton(requireContext());
        list.setId(View.generateViewId());
        list.setText("List");
        group.addView(grid);
        group.addView(list);

        // Any stored value other than LIST_MODE checks grid. The listener is attached only after
        // this call, so the initial check writes nothing back to the settings.
        group.check(HelperSetting.getProductsViewType(requireContext()) == LIST_MODE ? list.getId() : grid.getId());
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                HelperSetting.setProductsViewType(requireContext(), checkedId == list.getId() ? LIST_MODE : GRID_MODE));
        return group;
    }
}
