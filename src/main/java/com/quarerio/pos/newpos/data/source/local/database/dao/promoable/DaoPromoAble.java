/*
 * Stores promo able codes in the promo_able table and fetches new ones from the server through
 * HttpConnectionManager, with this DAO registered as its ConnectionListener. getPromoAble reports
 * through a model callback, while getRemotePromoAble reports through success and fail callbacks.
 * Both store their callbacks in shared fields that the listener methods read later, so a response
 * goes to whichever callbacks were set most recently. When a response carries a ResponsePromoAble,
 * its promo able is inserted as not printed, read back by row id and passed to the model callback.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.promoable;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperCallBackModel;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.ResponsePromoAble;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;

public class DaoPromoAble extends BaseDao<PromoAble> implements ConnectionListener {

    private String TAG = DaoPromoAble.class.getSimpleName();
    private HttpConnectionManager httpConnectionManager;
    private Context applicationContext;
    private HelperCallBack helperCallBack;
    /**
     * These three callback fields are replaced by each request and read by the listener methods
     * when the response arrives.
     */
    private HelperCallBackModel<PromoAble> helperCallBackModel;
    private HelperCallBack callBackSuccess;
    private HelperCallBack callBackFail;

    public DaoPromoAble(Context context) {
        super(context);

        this.tableName = "promo_able";
        allColumn = new String[]{
                "id",
                "promo_able_uuid",
                "code",
                "prefix_code",
                "description",
                "name",
                "is_printed"
        };

        applicationContext = context.getApplicationContext();

        // The manager shows no dialog and routes all results to this DAO's listener methods.
        this.httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .showDialog(false)
                .setConnectionListener(this)
                .setContext(context);
    }

    private void callFailCallback() {
        if (callBackFail != null)
            callBackFail.run();
    }

    private void callModelCallback(PromoAble data) {
        if (helperCallBackModel != null)
            helperCallBackModel.response(data);
    }

    private void callSuccessCallback() {
        if (callBackSuccess != null)
            callBackSuccess.run();
    }

    /**
     * Saves the promo able and passes the stored row to the callbacks
     *
     * @param promoAble promoAble
     */
    private void savePromoAble(PromoAble promoAble) {
        HelperLog.d(TAG, "savePromoAble", "promoAble: " + promoAble);
        // Newly saved codes always start as not printed, whatever the server sent.
        promoAble.setMPrinted(false);
        long rowid = insert(promoAble);
        callSuccessCallback();
        // The row id returned by insert is used to read the stored row back. The success callback
        // runs before the model callback receives that row.
        callModelCallback(getPromoAbleById(String.valueOf(rowid)));
    }

    public int deletePromoAbleByUuid(String promoAbleUuid) {
        int deletedRow = 0;
        write();

        // Removes every row with this uuid and returns how many were deleted.
        deletedRow = delete("promo_able_uuid = '" + promoAbleUuid + "'");
        return deletedRow;
    }

    /**
     * Requests a promo able from the server, or responds null when offline
     */
    public void getPromoAble(HelperCallBackModel<PromoAble> helperCallBackModel) {
        this.helperCallBackModel = helperCallBackModel;
        // Clearing these callbacks stops callbacks left over from an earlier getRemotePromoAble
        // call from firing for this request.
        this.callBackSuccess = null;
        this.callBackFail = null;

        // When offline, the callback immediately receives null and no request is sent.
        if (!HelperConnection.isInternetAvailable(applicationContext))
            helperCallBackModel.response(null);
        else
            httpConnectionManager.getPromoAble();
    }

    @NonNull
    public LiveData<PromoAble> getPromoAbleAsLiveData(String condition) {
        return new LiveDataFactory<PromoAble>() {
            @Override
            public PromoAble load() {
                return getPromoAbleByUuid(condition);
            }
        }.asLiveData();
    }

    /**
     * Get promo able by id
     *
     * @param id String
     * @return PromoAble
     */
    public PromoAble getPromoAbleById(String id) {
        read();
        return getData("id = '" + id + "'");
    }

    public PromoAble getPromoAbleByUuid(String promoAbleUuid) {
        read();
        return selectData("promo_able_uuid = ?", new String[]{promoAbleUuid}, null);
    }

    public void getRemotePromoAble(HelperCallBack callBackSuccess, HelperCallBack callBackFail) {
        // helperCallBackModel is not cleared here, so a model callback from an earlier
        // getPromoAble call still receives this request's result.
        this.callBackSuccess = callBackSuccess;
        this.callBackFail = callBackFail;

        httpConnectionManager.getPromoAble();
    }

    public long insert(PromoAble promoAble) {
        write();

        return createData(promoAble);
    }

    @Override
    public void onError(Object exception, HttpRequest request) {
        // On a network error the model callback gets null first, then the fail callback runs.
        callModelCallback(null);
        callFailCallback();
    }

    @Override
    public void onMessageSuccess(String message) {
        // A message-only success saves nothing, so the model callback receives null.
        callSuccessCallback();
        callModelCallback(null);
    }

    @Override
    public void onSuccessNull() {
        callSuccessCallback();
        callModelCallback(null);
    }

    @Override
    public void onSuccessWithData(Object object) {
        //Save promo able
        if (object instanceof ResponsePromoAble) {
            HelperLog.d(TAG, "savePromoAble", "onSuccessWithData: " + object);
            savePromoAble(((ResponsePromoAble) object).getData());
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String s) {
        // On an unauthorized response the fail callback runs first, then the model callback
        // receives null.
        callFailCallback();
        callModelCallback(null);
    }

    public long updateById(PromoAble promoAble) {
        write();
        return update(promoAble, "id = '" + promoAble.getMId() + "'");
    }

    public long updateByUuid(PromoAble promoAble) {
        write();
        // Every row carrying this uuid is updated, not just one.
        return update(promoAble, "promo_able_uuid = '" + promoAble.getPromoUuid() + "'");
    }

    @Override
    public PromoAble cursorData() {
        PromoAble promoAble = new PromoAble();
        promoAble.setMId(sourceCursor.getCursorInt("id"));
        promoAble.setPromoUuid(sourceCursor.getCursorString("promo_able_uuid"));
        promoAble.setCode(sourceCursor.getCursorString("code"));
        promoAble.setPrefixCode(sourceCursor.getCursorString("prefix_code"));
        promoAble.setName(sourceCursor.getCursorString("name"));
        promoAble.setDescription(sourceCursor.getCursorString("description"));
        // Only a stored value of 1 reads as printed.
        promoAble.setMPrinted(sourceCursor.getCursorInt("is_printed") == 1);
        return promoAble;
    }

    @Override
    public ContentValues values(PromoAble promoAble) {
        // The id is not written, so inserts leave it to the table and updates keep it unchanged.
        ContentValues values = new ContentValues();
        values.put("promo_able_uuid", promoAble.getPromoUuid());
        values.put("code", promoAble.getCode());
        values.put("prefix_code", promoAble.getPrefixCode());
        values.put("name", promoAble.getName());
        values.put("description", promoAble.getDescription());
        values.put("is_printed", promoAble.isMPrinted());
        return values;
    }

    public ArrayList<PromoAble> getAllPromoAble() {
        // Returns every row with all columns, unfiltered and unsorted.
        return getAllData(allColumn, null, null, null);
    }
}
