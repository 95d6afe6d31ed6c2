/*
 * Shows a list of integration orders backed by a view model and asks for more data once the list
 * is scrolled to its end. When the view model emits a selected order, its id, type, optional JSON
 * and chosen position go into a bundle. That bundle opens a detail fragment in a side pane on
 * tablets or a separate detail activity on phones, and tablet detail actions are routed back to
 * the view model. The refresh action clears the search and filter, reopens the current detail on
 * tablets, reloads integrations and uploads the FCM token. The most recently created instance is
 * exposed statically.
 */
package com.quarerio.pos.newpos.grab.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityListOrderGrabBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabActivity;
import com.quarerio.pos.newpos.grab.detail.DetailOrderGrabFragment;
import com.quarerio.pos.newpos.grab.list.adapter.ItemOrderGrab;
import com.quarerio.pos.newpos.session.SessionFCM;

import connection.rxconnection.connection.ExceptionHttpRequest;

import app.util.DateUtils2;

public class ListOrderGrabActivity extends BaseActivityViewModel<ActivityListOrderGrabBinding, ListOrderGrabViewModel> {

    private static final String TAG = "ListOrderGrabActivity";
    /**
     * Bundle keys that openDetail uses for the order id, integration type and raw order and item
     * JSON it passes to the detail screen.
     */
    public static String ORDER_ID_KEY = "order_id";
    public static String ORDER_INTEGRATION_TYPE = "order_integration_type";
    public static String ORDER_JSON = "order_json";
    public static String ORDER_ITEMS_JSON = "order_item_json";

    /**
     * Key for the list position of the chosen order; openDetail opens nothing when the view model
     * holds no position.
     */
    public static final String ORDER_POSITION = "order_position";

    /**
     * Set in onCreate to the most recently created instance. getInstance returns null until one
     * exists, and again once that instance is destroyed.
     */
    private static ListOrderGrabActivity mInstance;

    /**
     * Last order emitted by the view model, kept so refresh can reopen it in the tablet detail
     * pane.
     */
    private ItemOrderGrab selectedData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setupActionBar((Toolbar) getViewDataBinding().frameToolbar);
        setupActionBarUpEnable(true);
        // Starts the list load before the observers in setListener are attached.
        getViewModel().getListData(0, null, false, 0);
        setListener();
    }

    @Override
    public void onDestroy() {
        // Cleared only when this is still the registered instance, so an older activity destroyed
        // after a newer one's onCreate does not wipe the newer reference.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_list_order_grab;
    }

    @Override
    public ListOrderGrabViewModel getViewModel() {
        // Called many times in this class; ViewModelProvider returns the same activity-scoped
        // instance on each call, so LiveData and list state are shared across calls.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ListOrderGrabViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_online, menu);

        final MenuItem item = menu.findItem(R.id.action_refresh);

        if(item != null){
            // A custom action view takes the clicks, so the click is forwarded through
            // performIdentifierAction to reach onOptionsItemSelected, and the token upload then
            // runs alongside the refresh.
            item.getActionView().setOnClickListener((v) -> {
                menu.performIdentifierAction(item.getItemId(),0);
                sendFirebaseToken();
            });
        }

        return true;
    }

    @NonNull
    public static Intent newInstance(@NonNull Context context) {
        return new Intent(context, ListOrderGrabActivity.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
            case R.id.action_refresh:{
                HelperLog.d("test refresh 1");
                refresh();
                // Reloads integrations after refresh has reset the search text and filter
                // selection.
                getViewModel().getOrderIntegrations();
                return true;
            }
            default:{
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Nullable
    public static ListOrderGrabActivity getInstance() {
        return mInstance;
    }

    private void refresh(){
        HelperLog.d("test refresh 2");
        getViewDataBinding().etSearch.setText("");
        getViewDataBinding().typeHistory.setSelection(0);
        // Only on tablets is the last selected order reopened; when nothing has been selected yet,
        // openDetail returns at once.
        if(isTab) openDetail(selectedData);
    }


    /**
     * The token arrives asynchronously. A failed task is only logged, and a null or empty result
     * sends nothing.
     */
    private void sendFirebaseToken(){
        FirebaseMessaging.getInstance()
            .getToken()
            .addOnCompleteListener(task -> {
                //Check for failure
                if(!task.isSuccessful()){
                    HelperLog.e(TAG, "getInstanceId", "failed", task.getException());
                    return;
                }

                String token = null;

                //Get token
                if(task.getResult() != null){
                    token = task.getResult();
                }

                //Trigger send token
                if(!TextUtils.isEmpty(token)){
                    sendFCMTokenToServer(token);
                }
            });
    }

    /**
     * Send new FCM Token to Server
     *
     * @param token New Token
     * */
    private void sendFCMTokenToServer(String token) {
        // Tokens shorter than 50 characters are skipped, so a 30-character token returns here
        // without being saved or sent.
        if (token.isEmpty() || token.length() < 50) return;

        // The request carries the current time in ISO format.
        String dateTime = DateUtils2.isoFormat.format(System.currentTimeMillis());
        DataRepository dataRepository = DataRepository.getInstance(this);
        SessionFCM sessionFCM = new SessionFCM(ListOrderGrabActivity.this);
        // The token is stored locally before the request. It is recorded as the server token only
        // in onSuccessNull, and the other callbacks do nothing, so any other outcome leaves the
        // server token unchanged.
        sessionFCM.setTokenFCM(token);

        dataRepository
                .getDeviceRepository()
                .getDeviceAPI()
                .setFCMToken(token, dateTime, new ConnectionListener() {
                    @Override
                    public void onSuccessWithData(Object response) {

                    }

                    @Override
                    public void onSuccessNull() {
                        SessionFCM sessionFCM = new SessionFCM(ListOrderGrabActivity.this.getApplicationContext());
                        sessionFCM.setTokenFCMServer(token);
                    }

                    @Override
                    public void onError(Object response, HttpRequest request) {

                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {

                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; a new intent only resets the filters and, on
        // tablets, reopens the current detail.
        this.refresh();
    }

    private void setListener(){
        getViewModel().selectedOrder.observe(this, data -> {
            // Null emissions are ignored. Any exception thrown while opening the detail is printed
            // and swallowed, so the observer stays attached.
            if(getViewModel().selectedOrder.getValue() != null){
                try {
                    selectedData = getViewModel().selectedOrder.getValue();
                    openDetail(selectedData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getViewDataBinding().orderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // More data is requested when the first visible position plus the number of
                // visible rows reaches the item count. For example, with 20 items, first visible
                // 15 and 5 rows shown, 15 + 5 >= 20 triggers the load. This check runs on every
                // scroll event while at the end, and the count > 0 guard stops an empty list from
                // triggering it.
                int visibleItem =0;
                int count = 0;
                int lastItem = 0;

                // The cast assumes a LinearLayoutManager. A null manager leaves count at 0, so
                // nothing loads.
                LinearLayoutManager layout = (LinearLayoutManager) getViewDataBinding().orderList.getLayoutManager();

                if(layout != null) {
                    visibleItem = layout.getChildCount();
                    count = layout.getItemCount();
                    lastItem = layout.findFirstVisibleItemPosition();
                }

                if(lastItem + visibleItem >= count && count > 0){
                    getViewModel().loadMoreData();
                }

            }
        });
    }

    private void openDetail(ItemOrderGrab item){
        if(item == null){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_ID_KEY, item.getId());
        bundle.putInt(ORDER_INTEGRATION_TYPE, item.getIntegrationType());

        // Only integration type 6 adds the raw order and item JSON strings to the bundle.
        if(item.getIntegrationType() == 6){
            bundle.putString(ORDER_JSON, item.getJsonOrder());
            bundle.putString(ORDER_ITEMS_JSON, item.getJsonItems());
        }

        // Without a chosen position the method returns before opening anything, even for a valid
        // item.
        if(getViewModel().positionOrderChoosed.getValue() != null){
            bundle.putInt(ORDER_POSITION, getViewModel().positionOrderChoosed.getValue());
        }else{
            return;
        }

        // The is_tablet resource decides between the side pane and a separate activity. In the
        // pane, detail actions go to the view model's updateData so the list can change in place.
        if(getApplicationContext().getResources().getBoolean(R.bool.is_tablet)){
            DetailOrderGrabFragment fragment = DetailOrderGrabFragment.getInstance(bundle);

            fragment.setCallback((position, action) -> {
                getViewModel().updateData(position, action);
            });

            // Replaces whatever detail fragment the frame already shows.
            replaceFragment(R.id.frame_detail, fragment);
        }else{
            startActivity(
                    DetailOrderGrabActivity.newInstance(this)
                            .putExtras(bundle)
            );
        }
    }

}
