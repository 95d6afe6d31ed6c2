package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.BaseModelResponse;

/**
 * Answer to an image upload: the url of the stored image.
 */
public class ResponseUploadImage extends BaseModelResponse<String> {
    private String image;

    public String getImage() {
        return image;
    }
}
