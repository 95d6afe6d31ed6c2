/*
 * Decides for each logged HTTP call whether to report it to the remote log-error API, and builds
 * that report. sendLogError filters a LogEntry by substrings of its endpoint and by its response
 * code. When a call qualifies, buildRequest fills a RequestAPILogError from device build fields,
 * stored settings and the entry, and hands it to LogErrorApiRepository. One process-wide instance,
 * created lazily by getInstance, holds the application context that every settings lookup uses.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import model.LogEntry;

import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.data.repositories.LogErrorApiRepository;
import com.quarerio.pos.newpos.data.source.remote.api.logerror.model.RequestAPILogError;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class SendLogErrorAPIUtils {
    private static final String TAG = "SendLogErrorAPIUtils";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a half-constructed instance.
     */
    private static volatile SendLogErrorAPIUtils mInstance;

    private final Context applicationContext;

    private SendLogErrorAPIUtils(@NonNull Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Joins whichever location phones are non-empty with ", ": phone1 "0811" and an empty phone2
     * give "0811", and two empty phones give an empty string.
     */
    private String buildPhoneNumber(@NonNull Context applicationContext) {
        ArrayList<String> listPhoneNumber = new ArrayList<>();

        if (!TextUtils.isEmpty(HelperSetting.getLocationPhone1(applicationContext))) {
            listPhoneNumber.add(HelperSetting.getLocationPhone1(applicationContext));
        }

        if (!TextUtils.isEmpty(HelperSetting.getLocationPhone2(applicationContext))) {
            listPhoneNumber.add(HelperSetting.getLocationPhone2(applicationContext));
        }

        return TextUtils.join(", ", listPhoneNumber);
    }

    private RequestAPILogError buildRequest(@NonNull LogEntry logEntry) {
        RequestAPILogError requestAPILogError = new RequestAPILogError();
        requestAPILogError.setMBrand(Build.MANUFACTURER);
        requestAPILogError.setMType(Build.MODEL);
        requestAPILogError.setMSource("mobile");
        requestAPILogError.setDeviceId(HelperSetting.getDeviceIdV2(applicationContext));
        requestAPILogError.setMMerchantName(HelperSetting.getBusinessName(applicationContext));
        requestAPILogError.setMOutletId(HelperSetting.getOutletId(applicationContext));
        requestAPILogError.setMOutletName(HelperSetting.getLocationName(applicationContext));
        requestAPILogError.setMCustomerPhone(buildPhoneNumber(applicationContext));

        //data log error
        requestAPILogError.setMEndpoint(logEntry.getEndpoint());
        requestAPILogError.setMAppVersion("2.37.1");
        requestAPILogError.setMOs(Build.VERSION.RELEASE);
        requestAPILogError.setMMethod(logEntry.getMethod());
        // The timestamp is taken when the report is built, not when the logged call happened.
        requestAPILogError.setMDatetime(HelperDate.currentDateTime());

        //data request & response
        requestAPILogError.setMDuration(logEntry.getDuration());
        requestAPILogError.setMRequest(logEntry.getRequest());
        requestAPILogError.setMResponse(logEntry.getResponse());

        return requestAPILogError;
    }

    @NonNull
    public static SendLogErrorAPIUtils getInstance(@NonNull Context applicationContext) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the first check from each creating one.
        if (mInstance == null) {
            synchronized (SendLogErrorAPIUtils.class) {
                if (mInstance == null) {
                    // The singleton keeps only the application context, so a passed Activity is
                    // not retained, and contexts passed on later calls are ignored.
                    mInstance = new SendLogErrorAPIUtils(applicationContext.getApplicationContext());
                }
            }
        }

        return mInstance;
    }

    /**
     * Matches each pattern as a substring anywhere in the URL, and it only silences the general
     * non-200 rule, not the special rules in sendLogError.
     */
    private boolean isUrlContainsAuthUrl(String urlString) {
        String authUrl0 = "alert/push-new-data";
        String authUrl1 = "oauth/token";
        String authUrl2 = "/v2/outlets?include=taxes_and_services";
        String authUrl3 = "/v2/companies/me/permissions";
        String authUrl4 = "/v2/permissions?guard_name=company";
        String authUrl5 = "/v2/outlets?include=company,addresses,tax_and_service,loyalty";
        String authUrl6 = "/v2/devices?outlet_id";
        return urlString.contains(authUrl0)
                || urlString.contains(authUrl1)
                || urlString.contains(authUrl2)
                || urlString.contains(authUrl3)
                || urlString.contains(authUrl4)
                || urlString.contains(authUrl5)
                || urlString.contains(authUrl6);
    }

    public void sendLogError(@NonNull LogEntry logEntry) {
        // Kondisi khusus error ketika response code masih dalam range success
        if ((logEntry.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT &&
                isUrlContainSendFCMTokenUrl(logEntry.getEndpoint()))
                || (isUrlContainsSyncUrl(logEntry.getEndpoint())
                && logEntry.getResponseCode() != HttpURLConnection.HTTP_CREATED)) {
            LogErrorApiRepository.getInstance(applicationContext).sendLogErrorAPI(buildRequest(logEntry));
            // Returning here keeps the general rule below from sending the same entry a second
            // time.
            return;
        }

        // Any code other than 200 counts as an error, including other 2xx codes such as 204,
        // unless the endpoint matches an auth or setup pattern, so an oauth/token call answered
        // 401 is not reported.
        if (logEntry.getResponseCode() != HttpURLConnection.HTTP_OK
                && !isUrlContainsAuthUrl(logEntry.getEndpoint())) {
            LogErrorApiRepository.getInstance(applicationContext).sendLogErrorAPI(buildRequest(logEntry));
        }
    }

    private boolean isUrlContainSendFCMTokenUrl(String urlString) {
        String fcmUrl = "/set-fcm";

        return urlString.contains(fcmUrl);
    }

    private boolean isUrlContainsSyncUrl(String urlString) {
        String authUrl0 = "/sync";
        return urlString.contains(authUrl0);
    }
}
