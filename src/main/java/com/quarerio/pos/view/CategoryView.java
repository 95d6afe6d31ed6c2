/*
 * A tappable row that shows, as comma-separated text, the product categories that are printed:
 * every category in the full list that is not in the not-print set. A tap opens a dialog with a
 * vertical list built by PrinterDetailAdapter. When the dialog closes, the view takes the
 * adapter's not-print set, rebuilds the text and calls the change listener. Callers set the
 * category list before the not-print set, because setting the set builds the text from the list.
 * They also set the listener before any dialog can close.
 */
package com.quarerio.pos.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.PrinterDetailAdapter;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.callback.CallBackChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryView extends LinearLayout implements View.OnClickListener {
    private CallBackChangeListener listener;
    private TextView tvKategoriPrinted;
    /**
     * Categories left out of the printed text. It is replaced by the adapter's set each time the
     * dialog closes.
     */
    private Set<String> categoryNotPrint;
    private List<String> allProductCategories;

    public CategoryView(Context context) {
        super(context);
        init();
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_category, this);
        tvKategoriPrinted = findViewById(R.id.tvKategoriPrinted);
        // The whole view is the tap target, so a tap anywhere inside it opens the dialog.
        setOnClickListener(this);
    }

    public Set<String> getCategoryNotPrint() {
        return categoryNotPrint;
    }

    public void setAllProductCategories(List<String> allProductCategories) {
        // A null list becomes an empty one, so setCategoryPrint then shows empty text.
        this.allProductCategories = allProductCategories != null ? allProductCategories : new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        HelperLog.d("[CategoryView] click");
        // A new dialog and list are built on each tap. No buttons are set, so the dismiss listener
        // below is the only point where a choice is read back.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        PrinterDetailAdapter adapter = new PrinterDetailAdapter(getContext(), allProductCategories, categoryNotPrint);
        recyclerView.setAdapter(adapter);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // save printer value
                categoryNotPrint = adapter.getNotPrintCategoryList();
                // The new set is stored first so that setCategoryPrint builds the text from it.
                // Only then is the listener told about the change.
                setCategoryPrint();

                listener.onChange();
            }
        });

        alertDialog.setView(recyclerView);
        alertDialog.show();
    }

    public void setCategoryNotPrint(Set<String> categoryNotPrint) {
        this.categoryNotPrint = (categoryNotPrint != null ?
                categoryNotPrint : new HashSet<String>());

        // The text is rebuilt at once, so allProductCategories must already be set.
        // KitchenTitleView.setKitchenCategory keeps that order.
        setCategoryPrint();
    }

    public void setCategoryPrint() {
        boolean isFirstValue = true;
        String categoryPrintedStr = "";
        // Example: categories [Food, Drink, Snack] with {Drink} not printed gives "Food, Snack".
        // isFirstValue keeps a separator off the front. The text is empty when every category is
        // excluded.
        for (String category: allProductCategories) {
            if (!categoryNotPrint.contains(category)) {
                if (isFirstValue) {
                    isFirstValue = false;
                    categoryPrintedStr = category;
                } else {
                    categoryPrintedStr += ", " + category;
                }
            }
        }

        tvKategoriPrinted.setText(categoryPrintedStr);
    }

    public void setListener(CallBackChangeListener listener) {
        this.listener = listener;
    }
}
