/*
 * Keeps one shared, app-wide object that answers the app's data requests by handing network calls
 * to AppAPI and sync work to AppDataSync, and by reading local settings, preferences and DAOs.
 * Each remote call wraps the caller's callback in a ConnectionListener that turns every outcome
 * into either success or a failure. Screens register SyncAppDataCallBack listeners in
 * syncListeners; syncAppData attaches a one-shot SyncDataListener that reports prepare and
 * completion to them. resetSyncRequested tells the same listeners the sync ended and replaces the
 * AppDataSync reference. Some state lives only in memory, such as the sellable flag.
 */
package com.quarerio.pos.newpos.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.bean.BeanOperator;
import com.quarerio.pos.controller.ControllerOperator;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.callback.CallBackTransaction;
import com.quarerio.pos.newpos.data.source.DataSource;
import com.quarerio.pos.newpos.data.source.remote.api.AppAPI;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConNewRegister;
import com.quarerio.pos.newpos.data.source.remote.api.connection.ConRequestOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessType;
import com.quarerio.pos.newpos.data.source.remote.api.model.checkemail.ResponseCheckEmail;
import com.quarerio.pos.newpos.data.source.remote.api.model.otp.ResponseOTP;
import com.quarerio.pos.newpos.data.source.remote.api.model.otp.ResponseOTPData;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCity;
import com.quarerio.pos.newpos.data.sync.AppDataSync;
import com.quarerio.pos.newpos.data.sync.data.SyncCommand;
import com.quarerio.pos.newpos.data.sync.data.SyncDataListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.response.ResponseLogin;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.TimeUtility;
import com.quarerio.pos.newpos.utils.UtilsUser;

import connection.rxconnection.connection.ExceptionHttpRequest;

import db.AuthSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

public class DataRepository implements DataSource {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile DataRepository mInstance;
    /**
     * Stored as passed in; only AppAPI and AppDataSync receive getApplicationContext().
     */
    private final Context mApplicationContext;
    private final AppAPI appAPI;
    /**
     * Not final because resetSyncRequested replaces it after a reset.
     */
    private AppDataSync appDataSync;
    private static final String TAG = "DataRepository";

    /**
     * Shared by add/remove and by the sync callbacks; add does not check for duplicates, so one
     * listener can appear more than once.
     */
    private final List<SyncAppDataCallBack> syncListeners = new ArrayList<>();
    private final List<UploadOrderCallback> uploadTransactionOrderListeners = new ArrayList<>();
    private boolean productIsSellable;

    public DataRepository(@NonNull Context mApplicationContext) {
        this.mApplicationContext = mApplicationContext;
        this.appAPI = AppAPI.getInstance(mApplicationContext.getApplicationContext());
        this.appDataSync = AppDataSync.getInstance(mApplicationContext.getApplicationContext());
    }

    /**
     * The first check skips the lock once the instance exists; the second, under the lock, stops
     * two threads that both saw null from each creating one. The context of the first call wins
     * and later contexts are ignored.
     */
    public static DataRepository getInstance(@NonNull Context context) {
        if (mInstance == null)
            synchronized (DataRepository.class) {
                if (mInstance == null) {
                    mInstance = new DataRepository(context);
                }
            }
        return mInstance;
    }

    @Override
    public void downloadAppData() {
        // Only delegates; no SyncDataListener is attached here, so syncListeners hear nothing from
        // this method's own code.
        HelperLog.d("[SYNC][" + TAG + "]" + "[downloadAppData]");
        appDataSync.download();
    }

    @Nullable
    @Override
    public ModelCompanyV2 getCompany() {
        // A new DAO is made on each call and the result may be null.
        return new DaoCompanyV2(mApplicationContext).getCompany();
    }

    @Override
    public String getToken() {
        // For V2 users the token comes from AuthSession. For other users it comes from the
        // "Quarerio" preferences, and null is returned when no token is stored.
        return isV2User() ? new AuthSession(mApplicationContext).getToken() : mApplicationContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("token", null);
    }

    @Override
    public void refreshAppData() {
        HelperLog.d("[SYNC][" + TAG + "]" + "[refreshAppData]");
        appDataSync.refresh();
    }

    /**
     * Trims old orders only when the subscription is the mild one or the device reports 1 GB RAM;
     * otherwise nothing is deleted.
     */
    public void refreshQuarerioMildTransaction() {
        DaoOrderV2 daoOrderV2 = new DaoOrderV2(mApplicationContext);
        ArrayList<ModelOrderV2> orders = daoOrderV2.getAllOrders();
        boolean isQuarerioMild = false;
        if (SubscriptionUtils.getInstance(mApplicationContext).isQuarerioMild() || DeviceInfoUtils.getInstance(mApplicationContext).isRAM1GB()) {
            isQuarerioMild = true;
        }

        if (isQuarerioMild) {
            for (ModelOrderV2 order : orders) {
                HelperLog.d("[" + TAG + "] Order TimeUtility: " + TimeUtility.getDaysAgo(order.getTimestamp()) + " hour Ago");
                // An order whose getDaysAgo value is 8 passes the check, while 7 does not; the
                // delete also requires status not equal to 'i', so such orders survive even when
                // old.
                if (TimeUtility.getDaysAgo(order.getTimestamp()) > 7) {
                    daoOrderV2.delete("id=" + order.getId() + " AND status!='i'");
                }
            }
        }
    }

    @Override
    public void register(@NonNull String firstName, @NonNull String email, @NonNull String phone, @NonNull String pinCode,
                         @NonNull String outletName, @NonNull String address, @NonNull String provinceName,
                         @NonNull String cityName, int businessId, @Nullable String referralCode, @NonNull RegisterCallBack cb) {
        // Drops one leading zero only: "08123" becomes "8123", "008" becomes "08"; an empty string
        // is kept as is.
        String phoneVal = phone.startsWith("0") ? phone.substring(1) : phone;
        // The prefix is sent as its own fixed argument, so phoneVal must not already carry it.
        appAPI.register(firstName, email, "+62", phoneVal, pinCode, outletName, address, provinceName, cityName, businessId, "email", referralCode, new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                // Only a ResponseLogin counts as success: it stores the user data and marks the
                // user as V2, which makes getToken read from AuthSession afterwards.
                if (o instanceof ResponseLogin) {
                    new UtilsUser().setData(mApplicationContext, (ResponseLogin) o, email);
                    HelperSetting.setV2User(mApplicationContext, true);
                    cb.success();
                } else {
                    cb.failure("*Gagal memverifikasi");
                }
            }

            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                // The server's message is shown only for a ConNewRegister request with a non-empty
                // message; every other path gives the fixed text.
                if (httpRequest instanceof ConNewRegister) {
                    String errorMessage = HttpConnectionManager.getErrorMessage(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        cb.failure(errorMessage);
                    } else {
                        cb.failure("*Gagal memverifikasi");
                    }
                } else {
                    cb.failure("*Gagal memverifikasi");
                }
            }

            @Override
            public void onMessageSuccess(String message) {
                cb.failure("*Gagal memverifikasi");
            }

            @Override
            public void onSuccessNull() {
                cb.failure("*Gagal memverifikasi");
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
                cb.failure("*Gagal memverifikasi");
            }
        });
    }

    @Override
    public boolean isProductIsDeleteImage() {
        return false;
    }

    @Override
    public boolean isProductIsSellable() {
        return productIsSellable;
    }

    @Override
    public void removeSyncAppDataListener(@NonNull SyncAppDataCallBack listener) {
        // Removes every entry equal to the listener, so duplicates added earlier all go;
        // Iterator.remove avoids a ConcurrentModificationException during the loop.
        Iterator<SyncAppDataCallBack> iterator = syncListeners.iterator();
        while (iterator.hasNext()) {
            SyncAppDataCallBack cb = iterator.next();
            if (cb.equals(listener)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void requestOTP(@NonNull String phone, @NonNull RequestOTPCallBack cb) {
        // Same leading-zero handling as register, so both calls send the number in one form.
        String phoneVal = phone.startsWith("0") ? phone.substring(1) : phone;
        appAPI.requestOTP("+62", phoneVal, new ConnectionListener() {
            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                // Mirrors register: a server message only for a ConRequestOTP request, otherwise
                // the fixed retry text.
                if (httpRequest instanceof ConRequestOTP) {
                    String errorMessage = HttpConnectionManager.getErrorMessage(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        cb.failure(errorMessage);
                    } else {
                        cb.failure("*Silahkan coba lagi");
                    }
                } else {
                    cb.failure("*Silahkan coba lagi");
                }
            }

            @Override
            public void onSuccessWithData(Object o) {
                if (o instanceof ResponseOTP) {
                    ResponseOTPData data = ((ResponseOTP) o).getData();
                    // The long literal keeps the product in long arithmetic; for example 60
                    // seconds gives 60000 ms.
                    long waitingTime = data.getAllowToResendIn() * 1000L; // Convert second to millisecond
                    cb.success(data.getPhone(), waitingTime);
                } else {
                    cb.failure("*Silahkan coba lagi");
                }
            }

            @Override
            public void onMessageSuccess(String message) {
                cb.failure("*Silahkan coba lagi");
            }

            @Override
            public void onSuccessNull() {
                cb.failure("*Silahkan coba lagi");
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
                cb.failure("*Silahkan coba lagi");
            }
        });
    }

    @Override
    public void resetSyncRequested() {
        try {
            // Listeners get true as the first flag here and false after a normal sync, letting
            // them tell a reset apart from a completed sync.
            for (SyncAppDataCallBack cb : syncListeners) {
                try {
                    // Each listener's exception is swallowed so the rest are still told and the
                    // reset below still runs; the outer catch covers the list changing during the
                    // loop.
                    cb.onCompleteDataSync(true, false);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
        appDataSync.reset();
        appDataSync = null;
        // Fetches the instance again after reset, so later calls go through whatever getInstance
        // now returns.
        appDataSync = AppDataSync.getInstance(mApplicationContext);
    }

    @Override
    public void setOperator() {
        // Defaults to an empty string, which JSONArray rejects with a JSONException, leaving the
        // operator list empty after the clear below.
        String operatorString = mApplicationContext.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).getString("operator", "");
        // Cleared before parsing so the list only reflects stored data; if parsing fails midway,
        // the operators added before the failure stay.
        ControllerOperator.clearOperator();

        try {
            BeanOperator operator;
            HelperLog.d("[" + TAG + "]" + "[setOperator] operatorStr:" + operatorString);
            JSONArray operatorsList = new JSONArray(operatorString);
            for (int i = 0; i < operatorsList.length(); i++) {
                JSONObject jo = operatorsList.getJSONObject(i);
                // Each entry must hold a permission array plus integer id and pin, or a
                // JSONException ends the loop; name, img and email may be JSON null.
                JSONArray permission = jo.getJSONArray("permission");
                String[] permissions = new String[permission.length()];

                for (int j = 0; j < permission.length(); j++)
                    permissions[j] = permission.getString(j);

                operator = new BeanOperator(jo.getInt("id"), getNullableString(jo, "name"), getNullableString(jo, "img"),
                        getNullableString(jo, "email"), jo.getInt("pin"), permissions);

                // Keep the pin of the operator that matches the stored user id
                if (HelperSetting.getUserId(mApplicationContext) == operator.getId()) {
                    HelperSetting.pin = operator.getPin();
                }

                ControllerOperator.addOperator(operator);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns JSON null into Java null; a missing key throws JSONException, and the value must be a
     * string or JSON null for the cast.
     */
    private static String getNullableString(JSONObject jo, String key) throws JSONException {
        Object value = jo.get(key);
        return value == JSONObject.NULL ? null : (String) value;
    }

    @Override
    public void syncAppData() {
        HelperLog.d("[SYNC][" + TAG + "]" + "[syncAppData]");
        // A new listener is added on each call and removes itself in onComplete; it is added
        // before sync() starts so it can receive the first events.
        appDataSync.addSyncListener(new SyncDataListener() {
            @Override
            public void onStart(int listSize) {

            }

            @Override
            public void onFailureCommand(@NonNull SyncCommand command) {

            }

            @Override
            public void onUnAuthorizeCommand(@NonNull SyncCommand command) {

            }

            @Override
            public void onProgress(@NonNull SyncCommand command, float completedPercentage) {

            }

            // The prepare phase is reported to listeners as progress; the other per-command events
            // are not forwarded.
            @Override
            public void onPrepare() {
                try {
                    HelperLog.d("[SYNC][" + TAG + "]" + "[syncAppData][onStart]" + "syncListeners.size(): " + syncListeners.size());
                    for (SyncAppDataCallBack cb : syncListeners) {
                        try {
                            cb.onProgressDataSync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onStartCommand(@NonNull SyncCommand command) {

            }

            @Override
            public void onSuccessCommand(@NonNull SyncCommand command) {

            }

            @Override
            public void onComplete(int successCount, int failureCount) {
                try {
                    HelperLog.d("[SYNC][" + TAG + "]" + "[syncAppData][onComplete]" + " successCommands: " + successCount);
                    HelperLog.d("[SYNC][" + TAG + "]" + "[syncAppData][onComplete]" + " failureCommands: " + failureCount);
                    // The inner try isolates each callback. The loop runs over a copy, so a
                    // callback may change syncListeners mid-loop, and the outer catch ensures
                    // removeSyncListener below still runs.
                    for (SyncAppDataCallBack cb : new ArrayList<>(syncListeners)) {
                        try {
                            HelperLog.d("[SYNC][" + TAG + "]" + "[syncAppData][onComplete]" + " sync cb: " + cb);
                            cb.onCompleteDataSync(false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unregisters this one-shot listener after listeners are told, so a later
                // syncAppData call does not notify them twice.
                appDataSync.removeSyncListener(this);
            }
        });
        appDataSync.sync();
    }

    @Override
    public void uploadAppData() {
        HelperLog.d("[SYNC][" + TAG + "]" + "[uploadAppData]");
        appDataSync.upload();
    }

    @Override
    public void uploadOrder(@NonNull UploadOrderCallback callback) {
        // Told before the request starts, so the caller can show progress even if the request
        // fails at once.
        callback.onUploadTransaction();
        appAPI.uploadOrder(new CallBackTransaction() {
            @Override
            public void fail() {
                callback.onErrorUpload();
            }

            // Any result code, like a null result, is treated as completion; only fail() reports
            // an error.
            @Override
            public void result(int code) {
                callback.onCompleteUploadTransaction();
            }

            @Override
            public void resultNull() {
                callback.onCompleteUploadTransaction();
            }
        });
    }

    @Override
    public void addSyncAppDataListener(@NonNull SyncAppDataCallBack listener) {
        // No duplicate check, so adding the same listener twice means it is notified twice.
        syncListeners.add(listener);
    }

    @Override
    public void checkEmail(@NonNull String email, @NonNull CheckEmailCallBack cb) {
        appAPI.checkEmail(email, new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                // A success with another payload type is taken as "not existing" rather than a
                // failure, unlike the other calls here.
                if (o instanceof ResponseCheckEmail) {
                    cb.success(((ResponseCheckEmail) o).isExisted());
                } else {
                    cb.success(false);
                }
            }

            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                // Every non-success outcome gives a failure with no detail, so callers cannot tell
                // network and server errors apart.
                cb.failure();
            }

            @Override
            public void onMessageSuccess(String message) {
                cb.failure();
            }

            @Override
            public void onSuccessNull() {
                cb.failure();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
                cb.failure();
            }
        });
    }

    @Override
    public String getAppVersion() {
        // Returns a hard-coded value rather than reading the package info.
        return "2.37.1";
    }

    @Override
    public void getBusinessTypes(@NonNull GetBusinessTypesCallBack callback) {
        appAPI.getBusinessTypes(new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                // Only a ResponseBusinessType payload counts as success; any other outcome calls
                // failure without a message.
                if (o instanceof ResponseBusinessType) {
                    callback.success(((ResponseBusinessType) o).getData());
                } else {
                    callback.failure();
                }
            }

            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                callback.failure();
            }

            @Override
            public void onMessageSuccess(String message) {
                callback.failure();
            }

            @Override
            public void onSuccessNull() {
                callback.failure();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
                callback.failure();
            }
        });
    }

    @Override
    public long getDevice() {
        return HelperSetting.getDevice(mApplicationContext);
    }

    @Override
    public String getDeviceIdV2() {
        return HelperSetting.getDeviceIdV2(mApplicationContext);
    }

    @Override
    public boolean isSyncAppDataOnProgress() {
        // Asks the current AppDataSync, which may be a different object after resetSyncRequested.
        return appDataSync.isSyncInProgress();
    }

    @Override
    public boolean isV2User() {
        // Read from settings on each call; register sets it to true on success, and getToken
        // branches on it.
        return HelperSetting.isV2User(mApplicationContext);
    }

    @Override
    public void searchCity(@NonNull String keyword, @NonNull SearchCityCallBack callback) {
        // The keyword is sent with the fixed arguments 0 and 10; only a ResponseSearchCity payload
        // counts as success.
        appAPI.searchCity(keyword, 0, 10, new ConnectionListener() {
            @Override
            public void onSuccessWithData(Object o) {
                if (o instanceof ResponseSearchCity) {
                    callback.success(((ResponseSearchCity) o).getData());
                } else {
                    callback.failure();
                }
            }

            @Override
            public void onError(Object o, HttpRequest httpRequest) {
                callback.failure();
            }

            @Override
            public void onMessageSuccess(String message) {
                callback.failure();
            }

            @Override
            public void onSuccessNull() {
                callback.failure();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
                callback.failure();
            }
        });
    }

    @Override
    public void setProductIsDeleteImage(boolean isProductIsDeleteImage) {

    }

    @Override
    public void setProductIsSellable(boolean isProductIsSellable) {
        // Held only in memory on the shared instance: it starts false and is not saved, so it
        // resets when the process restarts.
        this.productIsSellable = isProductIsSellable;
    }
}
