/*
 * Downloads from fileUrl into targetFile through HttpRequest's download constructor.
 */
package com.quarerio.pos.newpos.connection;

import android.content.Context;

import app.network.DownloadCallback;
import app.network.HttpRequest;

import java.io.File;

public class ConDownloadDB extends HttpRequest<Object, Object> {
    public ConDownloadDB(Context context, String fileUrl, File targetFile, DownloadCallback callback) {
        // No response class or mode is given. Both type parameters are Object, and the
        // DownloadCallback is handed on to HttpRequest.
        super(context, fileUrl, targetFile, callback);
    }
}
