package com.quarerio.pos;

import android.content.Context;

import com.quarerio.pos.controller.QuarerioApplication;

import java.io.IOException;

import server.QuarerioServer;

/**
 * The app as the tests run it: QuarerioApplication, with its one server setting ("base_url" in the "Quarerio"
 * preferences) pointed at the server replacement on 127.0.0.1 before the app starts. The server keeps its first port,
 * since HelperSetting reads the setting once; a test that stops it gets a fresh one, with the seed data, on the next
 * start.
 */
public class TestQuarerioApplication extends QuarerioApplication {

    private static int port;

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
     * The app's singletons keep the first context they were given, and Robolectric keeps static fields between the
     * tests of one JVM: each test's application drops them, so they are made again on its own context and settings.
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
                com.quarerio.pos.newpos.data.repositories.PromoRepository.class);
        super.onCreate();
    }
}
