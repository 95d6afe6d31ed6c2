/*
 * Shows a product's modifier options in a RecyclerView inside a NestedScrollView, with a product
 * name header, a close icon and a save button. addModifierList installs a new ModifierListAdapter
 * and scrolls back to the top. setSelectedModifier and getAdapter then work on that adapter, so
 * they depend on addModifierList having run first. Close and save taps go through onClick to the
 * CallbackChooseModifier and are ignored while no listener is set. The gap between items comes
 * from a dimension resource read once in init.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.ModifierListAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackChooseModifier;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.List;

/**
 * Menghandle tampilan modifier/opsi-opsi dari produk.
 */
public class ChooseModifierView extends LinearLayout implements View.OnClickListener {

    private ImageView ivClose;
    private RecyclerView rvModifierList;

    private NestedScrollView svOpsiTambahan;
    private CustomTextView tvNamaProduk;
    private RoundedView llSimpan;

    private CallbackChooseModifier listener;
    /**
     * The gap in pixels added below each item, read once from the line_space_5dp dimension.
     */
    private int verticalSpaceHeight;

    public ChooseModifierView(Context context) {
        super(context);
        init();
    }

    public ChooseModifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // inisialisasi, berguna sebagai constructor
    private void init() {
        inflate(getContext(), R.layout.view_choose_modifier, this);
        // getDimension returns pixels as a float and the cast drops the fraction; for example, 5dp
        // at density 2.75 is 13.75, which becomes 13.
        verticalSpaceHeight = (int) getResources().getDimension(R.dimen.line_space_5dp);
        HelperLog.d("devuser verticalSpaceHeight " + verticalSpaceHeight);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        svOpsiTambahan = (NestedScrollView) findViewById(R.id.svOpsiTambahan);
        llSimpan = (RoundedView) findViewById(R.id.llSimpan);
        tvNamaProduk = (CustomTextView) findViewById(R.id.tvNamaProduk);
        rvModifierList = (RecyclerView) findViewById(R.id.rvModifierList);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so the list
        // moves together with the header and the rest of the content.
        rvModifierList.setNestedScrollingEnabled(false);
        rvModifierList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is set, so every item, including the last, gets the gap
                // below it, and the other sides stay 0.
                outRect.bottom = verticalSpaceHeight; // space between each item
            }
        });
        rvModifierList.setNestedScrollingEnabled(false);

        llSimpan.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public void addModifierList(List<BeanModifier> list) {
        rvModifierList.setAdapter(new ModifierListAdapter(getContext(), list));
        // Scrolls the outer view back to the top so a newly loaded list starts at its first option
        // rather than at the previous scroll position.
        svOpsiTambahan.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                if (listener != null) {
                    listener.onClickClose();
                }
                break;
            case R.id.llSimpan:
                if (listener != null) {
                    listener.onClickSimpan();
                }
                break;
        }
    }

    public void setListener(CallbackChooseModifier listener) {
        this.listener = listener;
    }

    public void setProductName(String val) {
        tvNamaProduk.setText(val);
    }

    // mengubah modifier yang dipilih
    public void setSelectedModifier(List<BeanModifier> selectedModifier) {
        // Requires addModifierList to have run; before that the adapter is null and the call below
        // fails.
        ModifierListAdapter adapter = (ModifierListAdapter) rvModifierList.getAdapter();
        adapter.setSelectedIds(selectedModifier);
    }

    public ModifierListAdapter getAdapter() {
        // Returns null until addModifierList has installed an adapter.
        return (ModifierListAdapter) rvModifierList.getAdapter();
    }
}
