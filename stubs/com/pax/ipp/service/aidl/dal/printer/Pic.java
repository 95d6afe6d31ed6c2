// Stand-in for the PAX NeptuneService parcelable Pic (vendor AIDL type, not published); a stand-in.
package com.pax.ipp.service.aidl.dal.printer;

import android.graphics.Bitmap;

public class Pic {
    private Bitmap bitmap;

    public Pic(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
