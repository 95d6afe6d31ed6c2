/*
 * Debug screen that lists stored log entries with search, plus three text dumps from
 * HelperAnalytic, and switches between them with a four-tab TabLayout. init asks UtilsLogger for
 * every log with this activity as callback, and resultLogger then installs the AdapterLog that
 * search filters. Search matches either URLs or bodies depending on which button is active.
 * Tapping an item that is a String copies it to the clipboard.
 */
package com.quarerio.pos.newpos.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.LogEntry;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.AdapterLog;
import com.quarerio.pos.newpos.callback.CallBackLogger;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.model.request.RequestReportLog;
import com.quarerio.pos.newpos.utils.HelperAnalytic;
import com.quarerio.pos.newpos.utils.UtilsLogger;

import java.util.ArrayList;

public class Logger extends AppCompatActivity implements CallBackLogger, RecyclerListener, TabLayout.OnTabSelectedListener {

    public TextView dataLog;
    public RecyclerView list;
    public EditText search;
    public Button btnSearchBody;
    public Button btnSearchUrl;
    public TabLayout tab;
    /**
     * Decides whether a filter matches URLs or bodies; it starts true, matching the URL button
     * highlighted in init.
     */
    private boolean searchUrl = true;
    private AdapterLog adapterLog;
    private UtilsLogger utilsLogger;
    public ScrollView scrolllog;
    public TextView dataLog2;
    public ScrollView scrolllog2;
    public TextView dataLog3;
    public LinearLayout containerList;
    public ScrollView scrolllog3;

    /**
     * The view fields are public and are not looked up here, so they must already be assigned
     * before init runs.
     */
    public void init() {
        list.setLayoutManager(new LinearLayoutManager(this));
        utilsLogger = new UtilsLogger(this);
        try {
            // A failure here is only printed; adapterLog then stays null and search does nothing.
            utilsLogger.getAllLog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tab.addOnTabSelectedListener(this);

        HelperAnalytic helperAnalytic = new HelperAnalytic(this);
        dataLog.setText(helperAnalytic.createDataLog());
        dataLog2.setText(helperAnalytic.createDataLog2());
        dataLog3.setText(helperAnalytic.createDataLog3());
        HelperLog.d("[Logger][init] dataLog "+dataLog.getText());
        HelperLog.d("[Logger][init] dataLog2 "+dataLog2.getText());
        HelperLog.d("[Logger][init] dataLog3 "+dataLog3.getText());

        // Marks URL search as the active mode at startup.
        setHighlighted(true,btnSearchUrl);
    }

    public void setHighlighted(boolean highlighted, Button btn) {

        // The active button gets cyan_300 and the inactive one cyan_500.
        if (highlighted) {
            btn.setBackgroundResource(R.color.cyan_300);
        } else {
            btn.setBackgroundResource(R.color.cyan_500);
        }
    }

    public void activeSearchBody() {
        setHighlighted(true,btnSearchBody);
        setHighlighted(false,btnSearchUrl);
        searchUrl = false;
    }

    public void activeSearchUrl() {
        setHighlighted(true,btnSearchUrl);
        setHighlighted(false,btnSearchBody);
        searchUrl = true;
    }

    /**
     * Does nothing until resultLogger has set adapterLog.
     */
    public void btnSearch() {
        if (adapterLog == null) {
            return;
        }
        // An empty query is passed to the filter as "".
        if (search.getText().length() > 0) {
            adapterLog.filter(search.getText().toString(),searchUrl);
        } else {
            adapterLog.filter("",searchUrl);
        }

    }

    public void searchEnter(int id) {
        // Only the keyboard's search action runs a search; other editor actions are ignored.
        if (id == EditorInfo.IME_ACTION_SEARCH) {
            btnSearch();
        }
    }

    @Override
    public void onItemClick(@NonNull Object data) {

        // Items that are not Strings are ignored.
        if (data instanceof  String) {
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Log", (String)data);
            clipboard.setPrimaryClip(clip);
            Toast toast = Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    public void notifyData(int pos) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void resultLogger(ArrayList<LogEntry> list) {
        // A new adapter replaces the old one on each result, so an earlier filter is not kept.
        adapterLog  = new AdapterLog(list, this);
        this.list.setAdapter(adapterLog);
    }

    @Override
    public void resultLoggerReport(ArrayList<RequestReportLog> list) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Reads the selected position from the TabLayout rather than the tab argument. Position 0
        // shows the list, positions 1 to 3 each show one of the three scroll views, and any other
        // position leaves visibility unchanged.
        switch (this.tab.getSelectedTabPosition()){
            case 0:
                this.list.setVisibility(View.VISIBLE);
                containerList.setVisibility(View.VISIBLE);
                this.scrolllog.setVisibility(View.GONE);
                this.scrolllog2.setVisibility(View.GONE);
                this.scrolllog3.setVisibility(View.GONE);
                break;
            case 1:
                this.list.setVisibility(View.GONE);
                containerList.setVisibility(View.GONE);
                this.scrolllog.setVisibility(View.VISIBLE);
                this.scrolllog2.setVisibility(View.GONE);
                this.scrolllog3.setVisibility(View.GONE);
                break;
            case 2:
                this.list.setVisibility(View.GONE);
                containerList.setVisibility(View.GONE);
                this.scrolllog.setVisibility(View.GONE);
                this.scrolllog2.setVisibility(View.VISIBLE);
                this.scrolllog3.setVisibility(View.GONE);
                break;
            case 3:
                this.list.setVisibility(View.GONE);
                containerList.setVisibility(View.GONE);
                this.scrolllog.setVisibility(View.GONE);
                this.scrolllog2.setVisibility(View.GONE);
                this.scrolllog3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
