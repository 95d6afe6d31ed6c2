/*
 * Editor for one kitchen ticket entry: a title field plus an embedded CategoryView for the
 * categories it skips. setKitchenModel fills both from a KitchenModel. getKitchenModel writes the
 * current title, not-print set and position back into that model. Title edits and category choices
 * both reach the same CallBackChangeListener. The title watcher is attached 500 ms after the text
 * is set, so filling the field in code does not report a change.
 */
package com.quarerio.pos.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.callback.CallBackChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.gson.Gson;

public class KitchenTitleView extends LinearLayout {
    private TextInputEditText etKitchenTitle;
    private TextInputLayout titleKitchenTitle;
    private CategoryView categoryView;
    private ModelPrinter.KitchenModel kitchenModel;
    private CallBackChangeListener listener;
    /**
     * The entry's order number. It is shown in the hint and stored as the model's order.
     */
    private int position;
    /**
     * Kept so the old watcher can be removed before a new one is attached.
     */
    private TextWatcher titleWatcher;

    public KitchenTitleView(Context context) {
        super(context);
        init();
    }

    public KitchenTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_kitchen_title, this);
        etKitchenTitle = findViewById(R.id.etKitchenTitle);
        titleKitchenTitle = findViewById(R.id.titleKitchenTitle);
        categoryView = findViewById(R.id.categoryView);
    }

    public ModelPrinter.KitchenModel getKitchenModel() {
        // A model is created only when none was given. Otherwise the given object is filled in
        // place, so the caller's model sees the current values.
        if (kitchenModel == null) {
            kitchenModel = new ModelPrinter.KitchenModel();
        }

        kitchenModel.setTitle(etKitchenTitle.getText().toString());
        kitchenModel.setNotPrintCategory(categoryView.getCategoryNotPrint());
        kitchenModel.setOrder(position);
        return kitchenModel;
    }

    public void setKitchenCategory(Set<String> categoryNotPrint, List<String> allProductsCategories) {
        // The category list is set before the not-print set because setCategoryNotPrint builds its
        // text from that list.
        categoryView.setAllProductCategories(allProductsCategories != null ? allProductsCategories : new ArrayList<String>());
        categoryView.setCategoryNotPrint(categoryNotPrint);
    }

    public void setKitchenModel(int position, ModelPrinter.KitchenModel kitchenModel, List<String> allProductsCategories) {
        HelperLog.d("[Kitchen] kitchenmodel\n" + new Gson().toJson(kitchenModel));
        this.kitchenModel = kitchenModel;
        // A null model gives an empty title, and the position is still applied.
        setKitchenTitle((kitchenModel != null ? kitchenModel.getTitle() : ""), position);
        setKitchenCategory((this.kitchenModel != null ? this.kitchenModel.getNotPrintCategory() : null), allProductsCategories);
    }

    public void setKitchenTitle(String title, int position) {
        HelperLog.d("[Kitchen] title " + title + ", pos " + position);
        this.position = position;
        // The hint is the label text followed by the position, e.g. position 2 ends the hint with
        // "2".
        titleKitchenTitle.setHint(getContext().getString(R.string.label_judul_tiket) + position);
        // The current watcher comes off before setText, so the text set here does not call the
        // listener.
        if (titleWatcher != null) {
            etKitchenTitle.removeTextChangedListener(titleWatcher);
        }
        etKitchenTitle.setText(title != null ? title : "");
        // Listen for edits only after the initial text has been set
        etKitchenTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (titleWatcher != null) {
                    etKitchenTitle.removeTextChangedListener(titleWatcher);
                }
                titleWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every text change after the delay calls the listener, so setListener
                        // must have run by then.
                        listener.onChange();
                    }
                };
                etKitchenTitle.addTextChangedListener(titleWatcher);
            }
        }, 500);
    }

    public void setListener(CallBackChangeListener listener) {
        this.listener = listener;
        // The category view reports its changes to the same listener.
        categoryView.setListener(listener);
    }
}
