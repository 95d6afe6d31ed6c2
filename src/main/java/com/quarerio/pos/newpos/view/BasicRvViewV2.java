/*
 * Works like BasicRvView but over a list of BeanSettingV2, inflating the same layout, with an
 * adapter type chosen by the caller and a time gate on item clicks. setAdapter builds a
 * BasicRvListAdapterV2 from the list and the type, then registers a click handler that drops taps
 * arriving too soon after the last accepted one. The handler sends each accepted tap's position
 * and row id to the CallbackBasicListV2 set through setListener. The empty-state text can show
 * either caller-supplied linked text or a fixed message from a string resource. The caller sets
 * the visibility of the list and of that text separately.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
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
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.BasicRvListAdapterV2;
import com.quarerio.pos.newpos.bean.BeanSettingV2;
import com.quarerio.pos.newpos.callbackview.CallbackBasicListV2;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.List;

public class BasicRvViewV2 extends LinearLayout {

    private RecyclerView rvBasicList;
    private TextView textViewNoData;
    private TextView tvTitle;
    private RelativeLayout rlHeader;

    private CallbackBasicListV2 mListener;


    /**
     * Holds the SystemClock.elapsedRealtime value of the last accepted click. Starting at 0 lets
     * the first click through once the device has been up more than 800 ms.
     */
    private long lastTimeClicked = 0;

    /************
     * Constructors
     *************/

    // Dynamic Create view
    public BasicRvViewV2(Context ctx) {
        super(ctx);
        init();
    }

    // Inflate in .xml
    public BasicRvViewV2(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    /***********
     * Methode
     **********/

    private void init() {
        // Inflates the same layout as BasicRvView, so the same view ids are looked up.
        inflate(getContext(), R.layout.view_basic_recycleview, this);
        rvBasicList = findViewById(R.id.rvBasicList);
        textViewNoData = findViewById(R.id.textViewNoData);
        tvTitle = findViewById(R.id.tvTitle);
        rlHeader = findViewById(R.id.rlHeader);
    }

    public void setTextNoData(SpannableString text) {
        textViewNoData.setText(text);
        textViewNoData.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setShowNoDataOperator(int visibility) {
        // Replaces any text set earlier, including linked text from setTextNoData, with the fixed
        // string resource, then applies the visibility.
        textViewNoData.setText(R.string.no_operators_found);
        textViewNoData.setVisibility(visibility);
    }

    public void setTextNoDataOperator(SpannableString text) {
        // The movement method is needed so that clickable spans in the text react to taps.
        textViewNoData.setText(text);
        textViewNoData.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitleBackgroundColor(String colorHex) {
        try {
            HelperLog.d("[BASIC RV VIEW] [setTitleBackgroundColor] colorHex : " + colorHex);
            // A null or unparsable colour string throws inside parseColor and is caught, leaving
            // the header background as it was.
            rlHeader.setBackgroundColor(Color.parseColor(colorHex));
        } catch (Exception e) {

        }
    }

    /*************
     * Interface
     ************/

    public void setListener(CallbackBasicListV2 listener) {
        this.mListener = listener;
    }

    /*************
     * Setter
     *************/

    public void setShowNoData(int i) {
        textViewNoData.setVisibility(i);
    }

    public void setShowBasicList(int i) {
        rvBasicList.setVisibility(i);
    }

    public void setAdapter(List<BeanSettingV2> beanSettingV2s, BasicRvListAdapterV2.TYPE type) {
        // A null list logs and returns, leaving the previous adapter and click handler in place.
        if (beanSettingV2s == null) {
            HelperLog.d("LOCATION NULL");
            return;
        }
        rvBasicList.setAdapter(new BasicRvListAdapterV2(beanSettingV2s, type));
        ItemClickSupport.addTo(rvBasicList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // ignore clicks that come within 800 ms of the previous one
                if (SystemClock.elapsedRealtime() - lastTimeClicked < 800L) {
                    return;
                }
                // Only accepted clicks move this mark, so ignored taps do not extend the window.
                // For example, if a click is accepted at 10 000 ms, taps at 10 300 and 10 700 are
                // dropped, and the next tap is accepted from 10 800 because 800 is not below 800.
                lastTimeClicked = SystemClock.elapsedRealtime();
                // The position indexes into the same list the adapter was built from.
                String id = beanSettingV2s.get(position).getId();
                mListener.onChooseData(v, position, id);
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
        return rvBasicList.getAdapter();
    }

}
