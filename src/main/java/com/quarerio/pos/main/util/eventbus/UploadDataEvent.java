/*
 * Carries one nullable Boolean flag, isUpload, set by the constructor.
 */
package com.quarerio.pos.main.util.eventbus;

public class UploadDataEvent {

    public Boolean isUpload;

    public UploadDataEvent(Boolean isUpload){
        this.isUpload = isUpload;
    }
}
