/*
 * Draws an idle screen on a secondary display. After the layout is inflated and the views are
 * bound, setData shows the company receipt image if a local copy exists, and it fills the outlet
 * name and description from settings. getLogoWelcome maps an image URL to a file under the app's
 * files directory, using the URL's last path segment as the file name. refreshDataCompany lets
 * callers redraw the same views later, which requires onCreate to have run first so that the bound
 * fields are set.
 */
package com.quarerio.pos.newpos.presentationscreen;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.squareup.picasso.Picasso;

import java.io.File;

public class IdlePresentation extends Presentation {

    @BindView(R.id.iv_outlet) public ImageView ivOutlet;
    @BindView(R.id.txv_outlet_name) public TextView txvOutletName;
    @BindView(R.id.txv_outlet_location) public TextView txvOutletLocation;


    public IdlePresentation(Context context, Display display) {
        super(context, display);
    }

    /**
     * Everything after the last slash becomes the file name, so "a/b/logo.png" gives "logo.png",
     * and a URL with no slash is used whole. The full path is returned only if that file exists
     * under company_receipt_images. A trailing slash gives an empty name, and that case returns
     * null, as does a missing file. The url must not be null.
     */
    public static String getLogoWelcome(Context context, String url) {
        String path = "";
        String filename = "";
        int sub = url.lastIndexOf("/");
        sub = sub + 1;
        try {
            String value = url.substring(sub);
            filename = value;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(filename)) {
            path = context.getFilesDir() + "/company_receipt_images/" + filename;
            File file = new File(path);
            if (file.exists()) {
                return path;
            }
        }
        return null;
    }

    private void setData() {
        ControllerCompany controllerCompany = new ControllerCompany(getContext());
        ModelCompany modelCompany = controllerCompany.getCompany();
        // With no company record the image's visibility is left as it was, but the two text fields
        // below are still set.
        if (modelCompany != null) {
            String receiptImageUrl = modelCompany.getReceiptImage();
            HelperLog.d("[IdlePresentation][setData] receiptImageUrl:" + receiptImageUrl);
            HelperLog.d("[IdlePresentation][setData] logoImage:" + modelCompany.getLogoImage());
            if (!TextUtils.isEmpty(receiptImageUrl)) {
                String logo = getLogoWelcome(getContext(), receiptImageUrl);
                if (logo != null) {
                    // Picasso is given a file URI, which is why the scheme is put in front of the
                    // absolute path.
                    String path = "file://" + logo;
                    HelperLog.d("[IdlePresentation][setData] path:" + path);
                    ivOutlet.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load(path).into(ivOutlet);
                } else {
                    ivOutlet.setVisibility(View.GONE);
                }
            } else {
                ivOutlet.setVisibility(View.GONE);
            }
        }
        String outletName = HelperSetting.getSunmiWelcome(getContext());
        String outletLocation = HelperSetting.getSunmiWelcomeDescription(getContext());
        txvOutletName.setText(outletName);
        txvOutletLocation.setText(outletLocation);
    }

    public void refreshDataCompany() {
        this.setData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation_idle_screen);
        // The layout must be set before binding, and binding must happen before setData, because
        // setData writes to the bound views.
        ButterKnife.bind(this);
        this.setData();
        ModelCartV2.getCartItemList();
    }
}
