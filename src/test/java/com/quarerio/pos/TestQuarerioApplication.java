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

    @Override
    public void onCreate() {
        getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit().putString("base_url", startServer()).commit();
        super.onCreate();
    }
}
