/*
 * Connects the app to the remote INeptune service and builds a Neptune bundle from it. getInstance
 * keeps the first Context it is given. getService resolves the service intent and polls
 * ServiceManager for the binder. It then checks the API level, registers a callback that reports
 * app and API details, and gives the binder to AidlManager before creating the DAL, GL and EMV
 * wrappers. register, unRegister and finalize act only once getService has stored a binder.
 */
package com.pax.ippi.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.widget.Toast;

import util.AidlLogger;
import util.AppUtils;

import com.pax.gl.AppLog;
import com.pax.gl.IGL;
import com.pax.ipp.gl.GlProxyClient;
import com.pax.ipp.service.aidl.ApiLevel;
import com.pax.ipp.service.aidl.ICallback;
import com.pax.ipp.service.aidl.INeptune;
import com.pax.ipp.service.aidl.UserInfo;
import com.pax.ippi.dal.interfaces.IDal;
import com.pax.ippi.dal.interfaces.INeptuneUser;
import com.pax.ippi.emv.interfaces.IEmv;

import java.util.List;

public class NeptuneUser implements INeptuneUser {
    public static final String IPPVERSION = "V1.00.01_20161129";
    public static Context CTX;
    private INeptune ippsAidl = null;
    /**
     * Answers the service's collectVerion request with the app name read from CTX, a fixed version
     * string, the ApiLevel values and type 0. CTX must therefore already be set.
     */
    private ICallback.Stub mCallback = new ICallback.Stub() {
        @Override
        public UserInfo collectVerion() throws RemoteException {
            UserInfo userInfo = new UserInfo();
            userInfo.setApplicationName(AppUtils.getAppName(NeptuneUser.CTX));
            userInfo.setAppVersion("V1.00.01_20161129");
            userInfo.setApiLevel(ApiLevel.getLevel());
            userInfo.setApiVersion(ApiLevel.getVer());
            userInfo.setType(0);
            return userInfo;
        }
    };
    private Intent mIntent;

    private NeptuneUser() {
    }

    // Resolves the implicit service intent to an explicit one when exactly one service matches.
    private Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Zero matches and several matches both give null, which getService treats as the service
        // being absent.
        if (resolveInfo != null && resolveInfo.size() == 1) {
            ServiceInfo serviceInfo = resolveInfo.get(0).serviceInfo;
            ComponentName component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
            Intent explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(component);
            return explicitIntent;
        }
        return null;
    }

    /**
     * Only the first non-null Context is kept, and later ones are ignored. The static CTX is then
     * used by getService, getGl and the callback.
     */
    public static NeptuneUser getInstance(Context ctx) {
        if (CTX == null) {
            CTX = ctx;
        }

        return holder.instance;
    }

    @Override
    public void finalize() throws Throwable {
        // Unregisters only if getService reached a binder. A RemoteException is logged, and
        // super.finalize() still runs.
        if (this.ippsAidl != null) {
            RemoteException ex;
            try {
                this.ippsAidl.unregisterCallback(this.mCallback);
                AidlLogger.log(AppLog.ELogModule.IPPI, this, "finalize");
            } catch (RemoteException e) {
                ex = e;
                AidlLogger.logException(ex);
            }
        }
        super.finalize();
    }

    @Override
    public Neptune getService() {
        // Recomputed on every call. mIntent is also the intent that startService uses inside the
        // polling loop.
        this.mIntent = getExplicitIntent(CTX, new Intent(INeptune.class.getName()));
        if (this.mIntent == null) {
            Toast.makeText(CTX, "Need Neptune", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Wait for the service to be published, starting it if needed.
        for (int i = 0; i < 15; i++) {
            IBinder obj = ServiceManager.getService(INeptune.class.getName());
            if (obj != null) {
                try {
                    this.ippsAidl = INeptune.Stub.asInterface(obj);
                    // Incompatible API level: give the service time, then quit.
                    if (!this.ippsAidl.checkLevel(ApiLevel.getLevel(), ApiLevel.getVer())) {
                        AppUtils.sleep(5000);
                        System.exit(0);
                    }
                    // The callback is registered only after the level check passes. The binder is
                    // stored in AidlManager before getEmv runs, because Emv.getInstance reads its
                    // binder from AidlManager.
                    this.ippsAidl.registerCallback(this.mCallback);
                    AidlManager.getInstance().setIpps(this.ippsAidl);
                    return new Neptune(getDal(), getGl(), getEmv());
                } catch (RemoteException ex) {
                    AidlLogger.logException(ex);
                    // A RemoteException at any step here ends the attempt at once with null,
                    // without retrying.
                    return null;
                }
            }
            CTX.startService(this.mIntent);
            // 15 attempts with a 200 ms sleep after each miss gives about 3000 ms of polling, plus
            // the time spent in startService, before falling through.
            AppUtils.sleep(200);
        }

        // Reached only when none of the 15 polls found a binder. The process then exits, and the
        // null return after it is never reached.
        Toast.makeText(CTX, "Need update your Android OS!", Toast.LENGTH_SHORT).show();
        System.exit(0);
        return null;
    }

    @Override
    public void register() {
        // Does nothing until getService has stored a binder. Any failure, including non-remote
        // exceptions, is only logged.
        if (this.ippsAidl != null) {
            try {
                this.ippsAidl.hold();
                AidlLogger.log(AppLog.ELogModule.IPPI, this, "register");
            } catch (Exception ex) {
                AidlLogger.logException(ex);
            }
        }
    }

    @Override
    public void unRegister() {
        if (this.ippsAidl != null) {
            try {
                this.ippsAidl.releaseHold();
                AidlLogger.log(AppLog.ELogModule.IPPI, this, "unRegister");
            } catch (Exception ex) {
                AidlLogger.logException(ex);
            }
        }
    }

    public static Context getApplicationContext() {
        return CTX;
    }

    private IDal getDal() {
        return Dal.getInstance();
    }

    /**
     * Depends on getService having called setIpps first, because Emv.getInstance fetches its
     * binder through AidlManager.
     */
    private IEmv getEmv() {
        return Emv.getInstance();
    }

    private IGL getGl() {
        // Uses the static CTX, so getInstance must have been given a Context beforehand.
        return GlProxyClient.getInstance(CTX).getGl();
    }

    /**
     * Holder idiom: the single NeptuneUser is created through the private constructor on first
     * access.
     */
    public static class holder {
        public static final NeptuneUser instance = new NeptuneUser();

        private holder() {
        }
    }
}
