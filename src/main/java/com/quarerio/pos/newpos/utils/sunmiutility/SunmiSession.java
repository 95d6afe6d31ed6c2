/*
 * Holds the single DSKernel connection to the Sunmi secondary display, which SunmiSenderAgent
 * sends through. getInstance creates the session lazily, and initSunmi then creates and
 * initializes the kernel once, keeping the first context for later callbacks. When the kernel
 * reports an AIDL connection, the idle screen is sent. getDsKernel returns null until initSunmi
 * has run.
 */
package com.quarerio.pos.newpos.utils.sunmiutility;

import android.content.Context;
import android.os.Message;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;

public class SunmiSession {
    private static SunmiSession INSTANCE;
    public DSKernel dsKernel;
    private Context mContext;
    private boolean FIRST = true;

    /**
     * Reacts to connection changes: only AIDL_CONN triggers a screen update, and other states and
     * disconnects send nothing.
     */
    private IConnectionCallback mIConnectionCallback = new IConnectionCallback() {
        @Override
        public void onConnected(ConnState connState) {
            Message msg = new Message();
            msg.what = 1;
            switch (connState) {
                case AIDL_CONN:
                    SunmiSenderAgent.sendDefaultViceScreen(mContext);
                    break;
            }
        }

        @Override
        public void onDisConnect() {
            Message msg = new Message();
            msg.what = 1;
        }
    };

    /**
     * Sends the welcome text only once initSunmi has stored a context.
     */
    private void sendDefaultWelcome(){
        if (mContext !=null) SunmiSenderAgent.sendWelcome(mContext);
    }

    private IReceiveCallback mIReceiveCallback = new IReceiveCallback() {
        @Override
        public void onReceiveCMD(DSData dsData) {
        }

        @Override
        public void onReceiveData(DSData dsData) {
        }

        @Override
        public void onReceiveFile(DSFile dsFile) {
        }

        @Override
        public void onReceiveFiles(DSFiles dsFiles) {
        }
    };
    private IReceiveCallback mIReceiveCallback2 = new IReceiveCallback() {
        @Override
        public void onReceiveCMD(DSData dsData) {
        }

        @Override
        public void onReceiveData(DSData dsData) {
        }

        @Override
        public void onReceiveFile(DSFile dsFile) {
        }

        @Override
        public void onReceiveFiles(DSFiles dsFiles) {
        }
    };

    private SunmiSession() {
    }

    public static SunmiSession getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SunmiSession();
        }
        return INSTANCE;
    }

    public void initSunmi(Context context) {
        // Later calls are ignored, so the context from the first call stays in use.
        if (dsKernel == null) {
            mContext = context;
            dsKernel = DSKernel.newInstance();

            dsKernel.init(context, mIConnectionCallback);
            // Both receive callbacks are added and then removed right away, so after init neither
            // is registered and incoming data is not handled.
            dsKernel.addReceiveCallback(mIReceiveCallback);
            dsKernel.addReceiveCallback(mIReceiveCallback2);

            // 注销广播
            dsKernel.removeReceiveCallback(mIReceiveCallback);
            dsKernel.removeReceiveCallback(mIReceiveCallback2);
        }
    }

    public DSKernel getDsKernel() {
        return dsKernel;
    }
}
