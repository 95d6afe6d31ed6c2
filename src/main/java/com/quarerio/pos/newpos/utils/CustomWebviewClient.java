/*
 * Extends WebViewClient with no overrides, so default WebView behavior applies.
 */
package com.quarerio.pos.newpos.utils;

import android.webkit.WebViewClient;

public class CustomWebviewClient extends WebViewClient {
}
