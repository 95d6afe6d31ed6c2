// Stand-in for com.izettle.html2bitmap.content.WebViewContent (html2bitmap, not served here).
package com.izettle.html2bitmap.content;

/** The HTML to render. */
public final class WebViewContent {
    private final String html;

    private WebViewContent(String html) {
        this.html = html;
    }

    public static WebViewContent html(String html) {
        return new WebViewContent(html);
    }

    public String getHtml() {
        return html;
    }
}
