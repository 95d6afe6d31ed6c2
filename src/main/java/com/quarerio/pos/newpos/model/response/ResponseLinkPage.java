package com.quarerio.pos.newpos.model.response;

/**
 * Answer to the link-page request: the url of the page to open.
 */
public class ResponseLinkPage {
    private String url;

    public String getUrl() {
        return url;
    }
}
