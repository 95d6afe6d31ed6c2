/*
 * Shows the source and destination tables of a split or merge as two tabs, each a
 * FragmentListItemMeja with its own SplitMergeUtils, and both tabs share the transaction loaded in
 * init. currentTable and destinationTable must be set before init runs, because init builds the
 * tabs from them. Save asks the source tab's utils to show its merge/split info. The confirmation
 * then arrives at onSaveClicked, which releases promo quota on both utils and waits three seconds.
 * It then reads their response flags and either finishes with RESULT_OK and both table ids, or
 * shows an error dialog.
 */
package com.quarerio.pos.newpos.activity.splitTable.phone;

import android.content.Intent;
import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.activity.BaseActivityV2;
import com.quarerio.pos.newpos.activity.splitTable.phone.pager.FragmentListItemMeja;
import com.quarerio.pos.newpos.activity.splitTable.phone.pager.FragmentListItemMeja_;
import com.quarerio.pos.newpos.adapter.pager.AdapterPagerTabSavePosition;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogTableTransfer;
import com.quarerio.pos.newpos.callback.fragment.ListItemTableListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerAreaV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelTab;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.SplitMergeUtils;

import java.util.ArrayList;

public class SplitMergeTableActivity extends BaseActivityV2 implements CallbackDialogTableTransfer, ListItemTableListener {

    /*---------------------------------------------------------------------------------------------
     * VIEWS IDENTIFIER
     *-------------------------------------------------------------------------------------------*/
    public ViewPager pager;
    public TabLayout tabLayout;



    /**
     * Local table ids. The subclass fills them from intent extras before init; they pick the tab
     * fragments and titles, and are returned in the result intent.
     */
    public int destinationTable, currentTable;
    /**
     * Loaded once in init and handed to both tab fragments, so both tabs work on the same
     * Transaction object.
     */
    private Transaction transaction;

    private DialogLoading dialogLoading;
    /**
     * Created on the first onSaveClicked and reused, so stopWatcher can cancel a run posted by an
     * earlier save.
     */
    private Handler mHandler;
    private Runnable mWatcher;

    /**
     * Built only in makeListTab; save, onSaveClicked and setCallBackSplitMerge dereference them,
     * so they rely on settingPager having found a pager.
     */
    private FragmentListItemMeja fragmentListItemMejaCurrent, fragmentListItemMejaDestination;

    /*---------------------------------------------------------------------------------------------
     * INITIALIZE CONTENT VIEW
     *-------------------------------------------------------------------------------------------*/

    public void init() {
        transaction = DataRepository.getInstance(getApplication()).getTransactionRepository()
                .getTransaction(false);

        settingPager();
    }

    public void back() {
        onBackPressed();
    }

    public void save() {
        // Passes this activity, which implements CallbackDialogTableTransfer; its onSaveClicked
        // holds the save flow.
        fragmentListItemMejaCurrent.getSplitMergeUtils().showInfoMergeSplit(this, getSupportFragmentManager());
    }

    public void cancel() {
        onBackPressed();
    }

    /*---------------------------------------------------------------------------------------------
     * FUNCTIONAL FUNCTION
     *-------------------------------------------------------------------------------------------*/

    private ArrayList<ModelTab> makeListTab() {
        ControllerTableV2 tableController = new ControllerTableV2(this);
        ControllerAreaV2 areaController = new ControllerAreaV2(this);

        ArrayList<ModelTab> tabs = new ArrayList<>();

        // The source tab is built with isOrigin true and the destination tab with false, each
        // bound to its own table id.
        fragmentListItemMejaCurrent = FragmentListItemMeja_.builder()
                .isOrigin(true).idTable(currentTable)
                .build();

        fragmentListItemMejaDestination = FragmentListItemMeja_.builder()
                .isOrigin(false).idTable(destinationTable)
                .build();

        fragmentListItemMejaCurrent.setTransaction(transaction);
        fragmentListItemMejaDestination.setTransaction(transaction);
        // Both fragments call back into this activity, which is how setCallBackSplitMerge later
        // links their utils.
        fragmentListItemMejaCurrent.setCallback(this);
        fragmentListItemMejaDestination.setCallback(this);

        ModelTableV2 currentModelTable = tableController.getTableById(currentTable);
        ModelTableV2 destinationModelTable = tableController.getTableById(destinationTable);

        // Default title is "Meja " plus the table name. A table with a server id instead gets its
        // bare name plus its area in brackets: a table named 5 in area Teras shows "5 (Teras)",
        // while without a server id it shows "Meja 5".
        String currentTitle = "Meja " + tableController.getTableById(currentTable).getName();
        String destinationTitle = "Meja " + tableController.getTableById(destinationTable).getName();

        String currentPostFixTitle = "";
        String destinationPostFixTitle = "";

        if (currentModelTable.getServerId() !=null){
            currentTitle = tableController.getTableById(currentTable).getName();
            // The area is found by server id using the table's getAreaId, not by a local id.
            currentPostFixTitle = " (" + areaController.getAreaByServerId(currentModelTable.getAreaId()).getName() + ")";
        }

        if (destinationModelTable.getServerId() !=null){
            destinationTitle = tableController.getTableById(destinationTable).getName();
            destinationPostFixTitle = " (" + areaController.getAreaByServerId(destinationModelTable.getAreaId()).getName() + ")";
        }

        // The source tab is added first and the destination second, which sets their positions in
        // the pager.
        tabs.add(new ModelTab()
                .setTitle(currentTitle+currentPostFixTitle)
                .setFragment(fragmentListItemMejaCurrent));

        tabs.add(new ModelTab()
                .setTitle(destinationTitle+destinationPostFixTitle)
                .setFragment(fragmentListItemMejaDestination));

        return tabs;
    }

    private void settingPager() {
        // With no pager view, neither the adapter nor the two fragments are created.
        if (pager != null) {
            pager.setAdapter(new AdapterPagerTabSavePosition(getSupportFragmentManager(), makeListTab()));
            tabLayout.setupWithViewPager(pager);
        }
    }

    /*---------------------------------------------------------------------------------------------
     * INTERFACE
     *-------------------------------------------------------------------------------------------*/

    @Override
    public void onBackPressed() {
        // Does not call super: back, cancel and the system back key all end here with
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    public void onResume() {

        super.onResume();

        // Set again on every resume, not only on the first.
        isIntentToPayOrder = true;
    }

    @Override
    public void onDestroy() {
        // Cancels a pending watcher so it cannot run dismissLoading or finish after destruction; a
        // dialog still showing would leak its window.
        stopWatcher();
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveClicked() {

        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Starts the quota release on both tables; its outcome is read later from each utils'
        // isResponseSuccess and isFailureResponse flags.
        fragmentListItemMejaCurrent.getSplitMergeUtils().unRedeemPromoQuota();
        fragmentListItemMejaDestination.getSplitMergeUtils().unRedeemPromoQuota();

        if (mWatcher == null) {

            // Built once and reused; it reads the fragment fields when it runs, so later saves
            // check the current flags.
            mWatcher = () -> {

                dismissLoading();

                // Both tables must report success before anything is saved locally.
                if (fragmentListItemMejaCurrent.getSplitMergeUtils().isResponseSuccess &&
                        fragmentListItemMejaDestination.getSplitMergeUtils().isResponseSuccess) {

                    fragmentListItemMejaCurrent.getSplitMergeUtils().save();
                    fragmentListItemMejaDestination.getSplitMergeUtils().save();

                    // The caller reads back which tables were involved from these extras.
                    Intent intent = new Intent();
                    intent.putExtra("SOURCE_ID", currentTable);
                    intent.putExtra("DESTINATION_ID", destinationTable);

                    setResult(RESULT_OK, intent);
                    finish();

                } else if (fragmentListItemMejaCurrent.getSplitMergeUtils().isFailureResponse ||
                        fragmentListItemMejaDestination.getSplitMergeUtils().isFailureResponse) {

                    new Dialogmanager().alertDialog(getString(R.string.title_error_connection),
                            getString(R.string.x_error_no_internet), getString(R.string.ok), this);
                } else {
                    new Dialogmanager().alertDialog(getString(R.string.title_error_connection),
                            getString(R.string.x_error_connection_promo_quota), getString(R.string.ok), this);
                }

            };
        }

        // Removes a run posted by an earlier tap, so two taps one second apart give one check
        // three seconds after the second tap.
        stopWatcher();
        showLoading(getString(R.string.x_wait_for_process_data));
        // A single fixed wait: the flags are checked once, not polled until a response arrives.
        mHandler.postDelayed(mWatcher, 3000);
    }

    /*---------------------------------------------------------------------------------------------
     * UI
     *-------------------------------------------------------------------------------------------*/

    private void showLoading(String message) {

        // Made once and not cancelable, so the user cannot dismiss it during the wait.
        if (dialogLoading == null) {
            dialogLoading = new DialogLoading(this);
            dialogLoading.setCancelable(false);
        }

        if (dialogLoading != null) {
            dialogLoading.setMessage(message);
        }

        // Shown only if not already visible and the activity is not finishing.
        if (!dialogLoading.isShowing() && !isFinishing()) {
            dialogLoading.show();
        }
    }

    private void dismissLoading() {

        // Skipped while finishing; onDestroy dismisses a dialog that is still showing.
        if (dialogLoading != null && !isFinishing()) {
            dialogLoading.dismiss();
        }
    }

    /*---------------------------------------------------------------------------------------------
     * UTILS
     *-------------------------------------------------------------------------------------------*/

    @Override
    public void setCallBackSplitMerge(SplitMergeUtils utils, boolean isDestination) {

        // Each tab's SplitMergeUtils is handed the other's. The pages are made one after the other, so the
        // two are linked once the second page has its utils.
        SplitMergeUtils current = fragmentListItemMejaCurrent.getSplitMergeUtils();
        // Ignores its arguments and reads both utils from the fragments; until both exist, nothing
        // is linked.
        SplitMergeUtils destination = fragmentListItemMejaDestination.getSplitMergeUtils();
        if (current != null && destination != null) {
            destination.setCallBack(current);
            current.setCallBack(destination);
        }
    }

    private void stopWatcher() {

        // Does nothing before the first save, when the handler and runnable are still null.
        if (mHandler != null && mWatcher != null) {
            mHandler.removeCallbacks(mWatcher);
        }
    }

}
