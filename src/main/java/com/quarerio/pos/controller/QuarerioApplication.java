/*
 * Application object that sets up process-wide services once at startup and hands them out to the
 * rest of the app. onCreate follows a fixed order: preference migration, process lifecycle
 * observation, Firebase and the CursorWindow size change, publishing the singleton, and starting
 * the job queue. It continues with font injection, crash handler chaining, Crashlytics keys, the
 * Dagger component, database singletons, the Sunmi session on Sunmi hardware, and finally the
 * activity callbacks. The Volley queue, image loader and Analytics trackers are created lazily on
 * first request. Activity resumes update the current activity and context, while
 * ProcessLifecycleOwner events keep isAppInBackground current.
 */
package com.quarerio.pos.controller;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.database.CursorWindow;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.quarerio.pos.R;
import com.quarerio.pos.di.ApplicationComponent;
import com.quarerio.pos.di.ApplicationModule;
import com.quarerio.pos.di.DaggerApplicationComponent;
import com.quarerio.pos.di.NetworkingModule;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperLruBitmapCache;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.core.DatabaseProductManager;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.notificationmanager.ActivityHolder;
import com.quarerio.pos.newpos.notificationmanager.QuarerioNotificationManager;
import com.quarerio.pos.newpos.utils.HelperAnalytic;
import com.quarerio.pos.newpos.utils.UtilsPresentationScreen;
import com.quarerio.pos.newpos.utils.sunmiutility.SunmiSession;
import com.quarerio.pos.service.ServiceJob;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import com.android.volley.toolbox.Volley;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.birbit.android.jobqueue.JobManager;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.GoogleAnalytics;

import com.google.firebase.FirebaseApp;
import com.birbit.android.jobqueue.log.CustomLogger;

public class QuarerioApplication extends MultiDexApplication implements LifecycleObserver {

    public static final String TAG = "Quarerio";
    /**
     * Set by the ON_STOP and ON_START process lifecycle handlers below; it stays false until the
     * first event arrives.
     */
    public boolean isAppInBackground;

    /**
     * Keys for mTrackers; each name gets at most one cached Tracker.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Only SCREEN_VIEW makes the three-argument getTracker send a hit.
     */
    public enum TrackerHitType {
        SCREEN_VIEW,
    }

    private static final String PROPERTY_ID = "UA-00000000-0";

    /**
     * Filled lazily by the synchronized getTracker.
     */
    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    private static QuarerioApplication mInstance;

    /**
     * Created on the first call to getRequestQueue and reused for every request after that;
     * cancelPendingRequests does nothing while it is still null.
     */
    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;

    private JobManager jobManager;

    private ApplicationComponent applicationComponent;

    /**
     * Base context of the most recently resumed activity; null until the first activity resumes.
     */
    private Context context;

    /**
     * Reached only through getJobManager while jobManager is null. The JobManager is started on a
     * separate thread, so starting it does not block the caller, which during onCreate is the main
     * thread.
     */
    private void configureJobManager() {
        com.birbit.android.jobqueue.config.Configuration.Builder configBuilder = new com.birbit.android.jobqueue.config.Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    @Override
                    public boolean isDebugEnabled() {
                        return HelperSetting.isDebug();
                    }

                    @Override
                    public void v(String s, Object... objects) {
                    }

                    @Override
                    public void d(String s, Object... objects) {
                        HelperLog.d(String.format(s, objects));
                    }

                    @Override
                    public void e(String s, Object... objects) {
                        HelperLog.d(String.format(s, objects));
                    }

                    @Override
                    public void e(Throwable throwable, String s, Object... objects) {
                        // With a null throwable this error is not logged at all, not even its
                        // message.
                        if (throwable != null) {
                            HelperLog.d(String.format(s, objects) + ", " + Log.getStackTraceString(throwable));
                        }
                    }
                });

        // Lets the job queue schedule its work through the framework JobScheduler, served by
        // ServiceJob.
        configBuilder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(this, ServiceJob.class), true);

        jobManager = new JobManager(configBuilder.build());

        new Thread(new Runnable() {
            @Override
            public void run() {
                jobManager.start();
            }
        }).start();
    }

    private void fixAllocationMemory() {
        // Fix CursorWindow Allocation Size
        try {
            // Reflection on a private static framework field, so set is given null as the target.
            // If the field is missing or access is refused, the exception is printed and startup
            // continues with the default window size.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024); //100mb
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        HelperLog.d("[QuarerioApplication] [onCreate]");

        super.onCreate();

        // Runs before mInstance is assigned, so anything it reaches that relies on getInstance
        // sees null.
        migrationSharedPreferences(this);

        // Registers this object so onAppBackgrounded and onAppForegrounded receive process-wide
        // ON_STOP and ON_START events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        FirebaseApp.initializeApp(this);

        fixAllocationMemory();

        FirebaseApp.initializeApp(this);

        // getInstance() returns null to anything called from the FirebaseApp.initializeApp calls
        // above, because mInstance is set only here.
        mInstance = this;

        // Creates and starts the job queue eagerly instead of waiting for the first caller of
        // getJobManager.
        getJobManager();

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());

        // Captured before replacing it so the new handler can chain to it: each uncaught exception
        // is printed, then passed to whichever handler was installed before, if any.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                e.printStackTrace();
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseApp.initializeApp(getBaseContext());

        // The user id and the outlet_name and device_name keys are attached only when an email is
        // stored, and each optional key only when its value is non-null.
        if (HelperSetting.getEmail(getBaseContext()) != null) {
            FirebaseCrashlytics.getInstance().setUserId(HelperSetting.getEmail(getBaseContext()));

            if(HelperSetting.getLocationName(getBaseContext())!=null) {
                FirebaseCrashlytics.getInstance().setCustomKey("outlet_name", HelperSetting.getLocationName(getBaseContext()));
            }

            if(HelperSetting.getDeviceName(getBaseContext()) != null) {
                FirebaseCrashlytics.getInstance().setCustomKey("device_name", HelperSetting.getDeviceName(getBaseContext()));
            }
        }
        // Collection is switched on whether or not an email is stored.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Dagger graph returned by getApplicationComponent; a caller that asks for it before this
        // point gets null.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .networkingModule(new NetworkingModule())
                .build();

        // Init database
        HelperDb.newInstance(this);
        DatabaseProductManager.newInstance(this);

        if(HelperSetting.isSunmiDevice()) {
            SunmiSession.getInstance().initSunmi(this);
        }

        // Tracks the foreground activity. Each resume stores the activity in ActivityHolder,
        // updates context and shows the notification layout, and each pause hides that layout
        // again; the other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityHolder.setActivity(activity);
                context = activity.getBaseContext();
                QuarerioNotificationManager.getInstance().showHideLayout(true);
                if (HelperSetting.isSunmiDevice()) {
                    // Only on Sunmi devices, the presentation screen is shown again for each
                    // resumed activity.
                    UtilsPresentationScreen.getInstance().showPresentationScreen(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                QuarerioNotificationManager.getInstance().showHideLayout(false);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        // All bodies are empty, so memory trims and configuration changes trigger nothing here.
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {

            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * Runs the preference migration at most once. A non-zero value from getAssignIdV2 marks it
     * done without migrating; otherwise migrationSharedPreferencesData runs only while the done
     * flag is false, and then the flag is set. Example: value 0 with flag false migrates and sets
     * the flag; on the next start, value 0 with flag true does nothing.
     */
    public void migrationSharedPreferences(Context context) {
        HelperLog.d("[QuarerioApplication][migrationSharedPreferences]");
        if (HelperSetting.getAssignIdV2(context) != 0) {
            HelperLog.d("[QuarerioApplication][migrationSharedPreferences] migration done");
            HelperSetting.setDoneMigrationSharedPreferences(context, true);
        } else {
            HelperAnalytic helperAnalytic = new HelperAnalytic(context);
            if (!HelperSetting.getDoneMigrationSharedPreferences(context)) {
                helperAnalytic.migrationSharedPreferencesData();
                HelperSetting.setDoneMigrationSharedPreferences(context, true);
            }
        }
    }

    /**
     * Returns the cached tracker for the given name, creating it on first use.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {

        // APP_TRACKER is built from PROPERTY_ID and GLOBAL_TRACKER from the global_tracker XML.
        // Every other name, including null, uses the ecommerce_tracker XML, and a null name is
        // cached under HashMap's null key.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker t;

            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Sets the screen name on the shared cached tracker, so the name stays for later hits on that
     * tracker until changed. A hit is sent only for SCREEN_VIEW; a null hitType just sets the
     * name.
     */
    public synchronized Tracker getTracker(TrackerName trackerId, String screenName, TrackerHitType hitType) {
        Tracker t = getTracker(trackerId);

        t.setScreenName(screenName);

        if (hitType == TrackerHitType.SCREEN_VIEW) {
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        return t;
    }

    public static synchronized QuarerioApplication getInstance() {
        return mInstance;
    }

    /**
     * Built from the application context rather than an activity context.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so mRequestQueue is non-null before it is passed to the ImageLoader;
        // without it, the first call would hand the loader null.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new HelperLruBitmapCache());
        }
        return this.mImageLoader;
    }

    /**
     * Synchronized so that two threads calling at once still create only one JobManager.
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            configureJobManager();
        }
        return jobManager;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these.
        // DefaultRetryPolicy(60000, 1, 1f) allows one retry, and Volley grows the timeout by the
        // multiplier, so the first try waits 60000 ms and the retry 120000 ms.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        req.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        getRequestQueue().add(req);
    }

    /**
     * Same single-retry rule with a timeout chosen by the caller: a socketTimeout of 30000 gives
     * 30000 ms, then 60000 ms on the retry. The tag is always TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, int socketTimeout) {
        req.setTag(TAG);
        req.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 1, 1f));
        getRequestQueue().add(req);
    }

    /**
     * Cancels the queued requests whose tag matches; before any queue exists there is nothing to
     * cancel. Volley rejects a null tag with an IllegalArgumentException.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP once no activity is started, shortly after the last one
     * stops, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        //App in background
        isAppInBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        //App in foreground
        isAppInBackground = false;
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    /**
     * Installs the secondary dex files right after the base context is attached, before onCreate
     * runs, so classes in them can load during startup.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns the base context of the last resumed activity, not the application context; null
     * before any activity resumes.
     */
    public Context getContext() {
        return context;
    }
}
