package com.quarerio.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.quarerio.pos.controller.QuarerioApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import server.QuarerioServer;

/**
 * The app as the tests run it: QuarerioApplication, with its one server setting ("base_url" in the "Quarerio"
 * preferences) pointed at the server replacement on 127.0.0.1 before the app starts. The server keeps its first port,
 * since HelperSetting reads the setting once; a test that stops it gets a fresh one, with the seed data, on the next
 * start.
 * It also stands for the device and its OS: a till with 4 GB of memory (Robolectric reports none), the app's startup
 * provider (WorkManager), and each service the app starts or stops created, started or destroyed on the main thread
 * once the main looper is idle; the services still running end with the test.
 */
public class TestQuarerioApplication extends QuarerioApplication {

    private static int port;

    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<ComponentName, Integer> lastStart = new HashMap<>();
    private int startId;
    private boolean runningServices;

    public static String startServer() {
        try {
            QuarerioServer.start(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        port = QuarerioServer.port();
        return QuarerioServer.baseUrl();
    }

    /**
     * The app's singletons (and the view-model factory it hands its Application) keep the first context they were given,
     * and Robolectric keeps static fields between the tests of one JVM: each test's application drops them, so they are
     * made again on its own context and settings (the cart's TransactionRepository would run an earlier test's screens).
     */
    private static void forgetSingletons(Class<?>... classes) {
        for (Class<?> c : classes) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && f.getType() == c) {
                    try {
                        f.setAccessible(true);
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("base_url", startServer()).commit();
        forgetSingletons(com.quarerio.pos.newpos.data.DataRepository.class,
                com.quarerio.pos.newpos.data.source.remote.api.AppAPI.class,
                com.quarerio.pos.newpos.data.sync.AppDataSync.class,
                com.quarerio.pos.newpos.data.repositories.OutletRepository.class,
                com.quarerio.pos.newpos.data.repositories.TableManagementRepository.class,
                com.quarerio.pos.newpos.data.repositories.LogErrorApiRepository.class,
                com.quarerio.pos.newpos.data.source.remote.api.logerror.LogErrorApi.class,
                com.quarerio.pos.newpos.utils.SendLogErrorAPIUtils.class,
                com.quarerio.pos.newpos.utils.SubscriptionUtils.class,
                com.quarerio.pos.newpos.utils.DeviceInfoUtils.class,
                com.quarerio.pos.newpos.data.source.remote.api.monitoringconfigurations.MonitoringConfigurationsAPI.class,
                com.quarerio.pos.newpos.data.sync.data.refresh.SyncDataRefreshStartCommands.class,
                com.quarerio.pos.newpos.data.sync.data.refresh.SyncDataRefresh.class,
                com.quarerio.pos.newpos.data.sync.data.upload.SyncDataUpload.class,
                com.quarerio.pos.newpos.data.sync.data.upload.version.SyncDataUploadV2.class,
                com.quarerio.pos.newpos.data.sync.data.upload.version.SyncDataUploadV1.class,
                com.quarerio.pos.newpos.data.sync.data.download.SyncDataDownload.class,
                com.quarerio.pos.newpos.data.sync.data.download.version.SyncDataDownloadV2.class,
                com.quarerio.pos.newpos.data.sync.data.download.version.SyncDataDownloadV1.class,
                com.quarerio.pos.newpos.database.core.DatabaseProductManager.class,
                com.quarerio.pos.newpos.database.core.HelperDb.class,
                com.quarerio.pos.newpos.data.repositories.SalesTypeRepository.class,
                com.quarerio.pos.newpos.data.repositories.PromoAbleRepository.class,
                com.quarerio.pos.newpos.data.repositories.MonitoringConfigurationsRepository.class,
                com.quarerio.pos.newpos.data.repositories.QuarerioOrderRepository.class,
                com.quarerio.pos.newpos.data.repositories.ProductRepository.class,
                com.quarerio.pos.newpos.data.repositories.OrderRepository.class,
                com.quarerio.pos.newpos.data.repositories.PromoRepository.class,
                com.quarerio.pos.main.data.repository.DataRepository.class,
                com.quarerio.pos.main.data.repository.TableRepository.class,
                com.quarerio.pos.main.data.repository.TableManagementRepository.class,
                com.quarerio.pos.main.data.repository.PaymentRepository.class,
                com.quarerio.pos.main.data.repository.CustomerTypeRepository.class,
                com.quarerio.pos.newpos.data.source.remote.api.customertype.CustomerTypeAPI.class,
                com.quarerio.pos.newpos.data.source.local.database.AppDatabase.class,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class,
                com.quarerio.pos.main.data.repository.TransactionRepository.class);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The OS creates the app's content providers first: androidx.startup's starts WorkManager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.quarerio.pos.androidx-startup");
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            if (RuntimeEnvironment.getApplication() != this) return false;
            // Robolectric's service controllers idle the main looper themselves: one pass at a time.
            if (!runningServices) {
                runningServices = true;
                try {
                    runServices();
                } finally {
                    runningServices = false;
                }
            }
            return true;
        });
        super.onCreate();
    }

    /**
     * The test ends: the services still running end with it, while the server answers (a test may have stopped it, and
     * the app reports each failed request to the server, that report's failure too, for as long as it can't be reached).
     */
    @Override
    public void onTerminate() {
        boolean stopped = QuarerioServer.port() == -1;
        startServer();
        runningServices = true;
        for (ServiceController<? extends Service> service : services.values()) service.destroy();
        services.clear();
        if (stopped) QuarerioServer.stop();
        super.onTerminate();
    }

    /** What the OS does with the services the app asked for since the main looper was last idle. */
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(this).getNextStartedService()) != null) {
            ComponentName name = intent.getComponent();
            if (name == null) continue; // an implicit intent names no service of this app
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name.getClassName())
                            .asSubclass(Service.class), intent).create());
                } catch (ClassNotFoundException e) {
                    continue; // another app's service
                }
            }
            lastStart.put(name, ++startId);
            services.get(name).withIntent(intent).startCommand(0, startId);
        }
        while ((intent = shadowOf(this).getNextStoppedService()) != null) {
            if (services.containsKey(intent.getComponent())) services.remove(intent.getComponent()).destroy();
        }
        // A service that stopped itself after its last start is destroyed.
        services.entrySet().removeIf(running -> {
            ShadowService shadow = shadowOf(running.getValue().get());
            boolean stopped = shadow.isStoppedBySelf()
                    && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == lastStart.get(running.getKey()));
            if (stopped) running.getValue().destroy();
            return stopped;
        });
    }
}
