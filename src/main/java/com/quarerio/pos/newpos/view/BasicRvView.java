/*
 * A reusable list panel that inflates a layout with a header holding a title, a RecyclerView and a
 * text shown when there is no data, and offers setters for each part. Callers fill it by passing a
 * list of BeanSetting to setAdapter, which builds the adapter and attaches an item click handler.
 * That handler reports the tapped row's position and id to the CallbackBasicList stored by
 * setListener. The caller toggles the visibility of the list and of the empty-state text
 * separately, so it decides which one shows, and it supplies the layout manager through
 * setLayoutManager.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackBasicList;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.List;

public class BasicRvView extends LinearLayout {

    private RecyclerView rvBasicList;
    private TextView textViewNoData;
    private TextView tvTitle;
    private RelativeLayout rlHeader;

    /**
     * The item click handler calls this directly, so it must be set before any row can be tapped.
     */
    private CallbackBasicList mListener;

    /************
     * Constructors
     *************/

    // Dynamic Create view
    public BasicRvView(Context ctx) {
        super(ctx);
        init();
    }

    // Inflate in .xml
    public BasicRvView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    /***********
     * Methode
     **********/

    private void init() {
        // Inflates the layout as children of this view, so the findViewById calls below can only
        // find the views after this line has run.
        inflate(getContext(), R.layout.view_basic_recycleview, this);
        rvBasicList = findViewById(R.id.rvBasicList);
        textViewNoData = findViewById(R.id.textViewNoData);
        tvTitle = findViewById(R.id.tvTitle);
        rlHeader = findViewById(R.id.rlHeader);
    }

    public void setTextNoData(SpannableString text) {
        textViewNoData.setText(text);
        // LinkMovementMethod makes clickable spans in the SpannableString respond to taps; without
        // it the links are drawn but do nothing.
        textViewNoData.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitleBackgroundColor(String colorHex) {
        try {
            HelperLog.d("[BASIC RV VIEW] [setTitleBackgroundColor] colorHex : "+colorHex);
            // Color.parseColor accepts strings such as "#FF0000" (red) or "#80FF0000"; a null or
            // unparsable string throws, and the catch below then leaves the header's current
            // background unchanged.
            rlHeader.setBackgroundColor(Color.parseColor(colorHex));
        } catch (Exception e) {

        }
    }

    /*************
     * Interface
     ************/

    public void setListener(CallbackBasicList listener) {
        this.mListener = listener;
    }

    /*************
     * Setter
     *************/

    public void setShowNoData(int i) {
        // Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        textViewNoData.setVisibility(i);
    }

    public void setShowBasicList(int i) {
        rvBasicList.setVisibility(i);
    }

    public void setAdapter(List<BeanSetting> listener) {
        // A null list only logs and returns, so any adapter and click handler set earlier stay in
        // place.
        if (listener == null) {
            HelperLog.d("LOCATION NULL");
            return;
        }
        rvBasicList.setAdapter(new BasicRvListAdapter(listener));
        // The handler captures the same list that was given to the adapter, so position indexes
        // straight into it; for example, tapping row 2 reports listener.get(2).getId().
        ItemClickSupport.addTo(rvBasicList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                mListener.onChooseData(v, position, listener.get(position).getId());
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLayoutManager(LinearLayoutManager linearLayoutManager) {
        rvBasicList.setLayoutManager(linearLayoutManager);
    }

    /**************
     * Getter
     *************/

    public RecyclerView.Adapter getAdapter() {
        // Returns null until setAdapter has run with a non-null list, because the RecyclerView
        // starts with no adapter.
        return rvBasicList.getAdapter();
    }


}
