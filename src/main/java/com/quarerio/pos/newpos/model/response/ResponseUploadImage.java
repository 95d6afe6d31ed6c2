package com.quarerio.pos.newpos.model.response;

import lombok.Data;

@Data
public class ResponseUploadImage {
    private String image;
}
