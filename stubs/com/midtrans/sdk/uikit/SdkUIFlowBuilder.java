// Stand-in for the Midtrans mobile SDK class of the same name (its AAR is not served here); a stand-in.
package com.midtrans.sdk.uikit;

import android.content.Context;

import com.midtrans.sdk.corekit.callback.TransactionFinishedCallback;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;

public class SdkUIFlowBuilder {
    private String clientKey;
    private Context context;
    private TransactionFinishedCallback callback;
    private String merchantBaseUrl;
    private boolean log;
    private CustomColorTheme colorTheme;

    public static SdkUIFlowBuilder init() {
        return new SdkUIFlowBuilder();
    }

    public SdkUIFlowBuilder setClientKey(String clientKey) {
        this.clientKey = clientKey;
        return this;
    }

    public SdkUIFlowBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkUIFlowBuilder setTransactionFinishedCallback(TransactionFinishedCallback callback) {
        this.callback = callback;
        return this;
    }

    public SdkUIFlowBuilder setMerchantBaseUrl(String merchantBaseUrl) {
        this.merchantBaseUrl = merchantBaseUrl;
        return this;
    }

    public SdkUIFlowBuilder enableLog(boolean log) {
        this.log = log;
        return this;
    }

    public SdkUIFlowBuilder setColorTheme(CustomColorTheme colorTheme) {
        this.colorTheme = colorTheme;
        return this;
    }

    /**
     * Only the callback is passed on to MidtransSDK here; the client key, context, merchant URL,
     * log flag and theme are dropped, unlike the SDK, which sets itself up with them.
     */
    public void buildSDK() {
        MidtransSDK.getInstance().init(callback);
    }
}
