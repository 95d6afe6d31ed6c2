package com.quarerio.pos.newpos.model.response;

import lombok.Data;

@Data
public class ResponseLinkPage {
    private String url;
}
