/*
 * Drives the quick product form in Robolectric. With camera permission granted, each image tap
 * starts the camera, whose result is fed back by hand: first a saved JPEG's path, then a cancel.
 * The product is then named, priced and saved, and the test polls the server's products table
 * until it appears with its img field filled.
 */
package com.quarerio.pos.newpos.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.quarerio.pos.R;
import com.quarerio.pos.TestSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.QuarerioServer;

/** The quick product form: a product is created with the photo taken for it. */
@RunWith(RobolectricTestRunner.class)
public class CreateProductTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** A photo taken, then the camera opened again and cancelled: the product is created with the photo shown. */
    @Test
    public void aCancelledSecondPhotoKeepsTheFirst() throws Exception {
        TestSession.openTill(context);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        CreateProduct_ form = Robolectric.buildActivity(CreateProduct_.class).setup().get();
        File photo = new File(context.getFilesDir(), "camera_1.jpg");
        // A real 8x8 JPEG is written so the returned path points at a decodable image, not a
        // missing file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.image).performClick();
        // getNextStartedActivity takes the camera intent the tap just started, and receiveResult
        // answers that request.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CreateProduct_.CAMERA_EXTRA, photo.getAbsolutePath()));
        form.findViewById(R.id.image).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        form.productName.setText("Kue Lapis");
        form.price.setText("12000");
        form.save();
        TestSession.await("the product to be created", () -> created("Kue Lapis") != null);
        assertFalse(created("Kue Lapis").get("img").isJsonNull());
    }

    private static JsonObject created(String name) {
        // Locked on the server data while iterating, as the save's upload may still be writing the
        // table during the poll.
        synchronized (QuarerioServer.data()) {
            for (JsonObject p : QuarerioServer.data().table("products")) {
                if (name.equals(p.get("name").getAsString())) return p;
            }
        }
        return null;
    }
}
