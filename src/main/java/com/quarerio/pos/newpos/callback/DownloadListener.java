/*
 * A single no-argument callback that signals a download is done.
 */
package com.quarerio.pos.newpos.callback;

public interface DownloadListener {

    void doneDownload();

}
