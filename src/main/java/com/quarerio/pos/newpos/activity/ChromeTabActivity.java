/*
 * Loads the address passed in the EXTRA_URL intent extra into an in-app WebView with JavaScript
 * enabled. The same address is used as the screen title. Tapping the action bar's up arrow closes
 * the screen.
 */
package com.quarerio.pos.newpos.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quarerio.pos.R;

public class ChromeTabActivity extends AppCompatActivity
{
    /**
     * Intent extra key the caller must fill with the address to open; the same string also becomes
     * the activity title.
     */
    public static final String EXTRA_URL = "extra.url";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chrome_tab);

        String url = getIntent().getStringExtra(EXTRA_URL);
        WebView webView = findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setTitle(url);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow enabled in onCreate only finishes this activity; other items go to the
            // default handling.
            case android.R.id.home:
            {
                finish();
                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
