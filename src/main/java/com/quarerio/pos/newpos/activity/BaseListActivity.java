/*
 * Shows a list of ModelBaseList items in a RecyclerView, optionally with a search box that filters
 * the adapter as the user types. The tapped item is returned to the caller as the result extra
 * "data". The view fields, listItem and showSearch are filled from outside before init runs. init
 * then wires the toolbar, the search visibility and the adapter.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.newpos.adapter.recycler.AdapterList;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;

public class BaseListActivity extends BaseActivityV2 implements RecyclerListener, TextWatcher {
    public RecyclerView list;
    public Toolbar toolbar;
    public LinearLayout searchView;
    public CustomEdittext search;
    public ArrayList<ModelBaseList> listItem;
    public boolean showSearch;
    private AdapterList adapterList;

    public void init() {
        initTab();
        setSupportActionBar(toolbar);
        // Assumes the toolbar field was bound to a real view, so that an action bar exists here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchView.setVisibility(showSearch ? View.VISIBLE : View.GONE);
        search.addTextChangedListener(this);
        // With a null list, no adapter is created, and typing in the search box then has no
        // effect.
        if (listItem != null) {
            list.setLayoutManager(new LinearLayoutManager(this));
            adapterList = new AdapterList(listItem, this);
            list.setAdapter(adapterList);
        }
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void notifyData(int index) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void onItemClick(Object object) {
        if (object instanceof ModelBaseList) {
            // A tap on any other kind of object still closes the screen, just without RESULT_OK or
            // data.
            setResult(RESULT_OK, new Intent().putExtra("data", ((ModelBaseList) object)));
        }
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapterList != null) {
            // Filtering runs on every change and uses the whole current text, not only the changed
            // part.
            adapterList.filter(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
