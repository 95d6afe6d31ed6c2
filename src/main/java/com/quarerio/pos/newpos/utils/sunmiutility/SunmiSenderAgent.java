/*
 * Drives a Sunmi customer-facing secondary display through the DSKernel held by SunmiSession. When
 * idle it shows either the company logo or welcome text, and for each added cart item it shows a
 * picture with a line describing the item and its net price. Picture screens send an image file
 * and, once the transfer succeeds, a follow-up QRCODE command carrying that file's id; text
 * screens send a single show-text packet. Failures fall back step by step: a product picture falls
 * back to a bundled default picture, which falls back to the idle screen, and a logo falls back to
 * plain welcome text. getProductString leaves the item's net price in the static price field, and
 * callers read it right after, so the two must stay paired with no other call between them.
 * SunmiSession.initSunmi must have run first, since every send dereferences its kernel.
 */
package com.quarerio.pos.newpos.utils.sunmiutility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.utils.HelperUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import org.json.JSONException;

import sunmi.ds.DSKernel;
import sunmi.ds.SF;
import sunmi.ds.callback.ISendCallback;
import sunmi.ds.data.DataPacket;
import sunmi.ds.data.UPacketFactory;

public class SunmiSenderAgent {
    public static final String BASE_DIR_NAME = "SunmiAgent";
    /**
     * Side result of getProductString: the line total after modifiers and discount, read right
     * after that call to format the content line.
     */
    private static Double price;

    /**
     * Asks the display service to delete this app's cached folder on the display side; the outcome
     * is only logged.
     */
    public static void clearSunmiCacheFile(Context context) {
        String packageName = DSKernel.getDSDPackageName();
        String appName     = "com.quarerio.pos";
        // Gives <external files>/SunmiAgent/HCService/com_quarerio_pos. Dots in the app id become
        // underscores. getExternalFilesDir returns null when external storage is unavailable.
        String deleteDir   = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + BASE_DIR_NAME + File.separator + "HCService" + File.separator + appName.replace(".", "_");
        // remove_folders only builds the delete packet addressed to the display app; it is sent
        // separately below.
        DataPacket deletePkts = UPacketFactory.remove_folders(packageName, deleteDir, new ISendCallback() {
            @Override
            public void onSendFail(int i, String s) {
                HelperLog.d("SunmiSenderAgent", "onSendSuccess", "Delete File", "Failed");
            }

            @Override
            public void onSendProcess(long l, long l1) {

            }

            @Override
            public void onSendSuccess(long l) {
                HelperLog.d("SunmiSenderAgent", "onSendSuccess", "Delete File", "Success");
            }
        });
        // A SecurityException from sendCMD is swallowed, so clearing the cache never breaks the
        // caller.
        try {
            SunmiSession.getInstance().getDsKernel().sendCMD(deletePkts);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the item's display line and, as a side effect, stores its net price in price. The net
     * price is unit price times qty, plus each modifier's price times qty rounded to a whole unit,
     * minus the discount. Example: price 10000, qty 2, one modifier 2 x 2500 and a 10% discount
     * gives 20000 + 5000 = 25000, a discount of 2500, and a net price of 22500.
     */
    private static String getProductString(BeanCartItem cartItem) {
        price = cartItem.getPrice() * cartItem.getQty();
        StringBuilder longTypeText = new StringBuilder();
        // Custom-amount items show only their title. Other items get an "N x " prefix, with qty
        // cast to int so 2.0 prints as 2.
        if (cartItem.getType().equals(BeanCartItem.Type.CUSTOM_AMOUNT)) {
            longTypeText.append(cartItem.getTitle());
        }else {
            longTypeText.append((int) cartItem.getQty());
            longTypeText.append(" x ");
            longTypeText.append(cartItem.getTitle());
        }

        if (cartItem.getModifierV2() != null && cartItem.getModifierV2().size() > 0) {
            if (cartItem.getModifierV2().size() > 0) {
                longTypeText.append(" + ( ");
            }
            int i = 0;
            // Modifiers are listed inside one bracket, e.g. "2 x Tea + ( 1 x Sugar + 2 x Ice )",
            // with " + " only between entries.
            for (ModelModifierV2 modelModifierV2 : cartItem.getModifierV2()) {
                if (i != 0) {
                    longTypeText.append(" + ");
                }
                longTypeText.append(modelModifierV2.getQty());
                longTypeText.append(" x ");
                longTypeText.append(modelModifierV2.getName());
                // Each modifier total is rounded before it is added, so 1.5 x 3333 = 4999.5 adds
                // 5000.
                double multiply = Math.round(modelModifierV2.getPrice() * modelModifierV2.getQty());
                price = (price + multiply);
                i++;
            }
            if (cartItem.getModifierV2().size() > 0) {
                longTypeText.append(" )");
            }
        }

        double totalDisc;
        // RUPIAH discounts are a per-unit amount times qty; any other unit is taken as a
        // percentage of the total including modifiers.
        if (cartItem.getDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH){
            totalDisc = Math.round(cartItem.getDiscount() * cartItem.getQty());
        }else {
            totalDisc = Math.round((price * cartItem.getDiscount()) / 100.0);
        }
        price = (price - totalDisc);
        String response = longTypeText.toString();
        // Lines over 80 characters keep their first 80 and get an ellipsis. If the kept part
        // opened the modifier bracket, ")" is added so the bracket stays closed. The price is not
        // affected.
        if (response.length() > 80) {
            String str = response.substring(0, 80);
            if (str.contains("(")) {
                response = str + "...)";
            }else {
                response = str + "...";
            }
        }
        return response;
    }

    /**
     * Fallback picture screen for an item: writes the bundled default picture to external storage
     * and sends it with the item line and price.
     */
    private static void sendDefaultProduct(final Context context, final BeanCartItem cartItem) {
        Bitmap defaultImgProduct = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_product);
        String pathFileProduct = String.valueOf(context.getExternalFilesDir(null)) + File.separator + BASE_DIR_NAME + File.separator + ".QUARERIO-SUNMI-PICTURE" + File.separator;
        File fileFolderProduct = new File(pathFileProduct);
        // mkdir creates only the last folder, so the SunmiAgent folder must already exist for this
        // to succeed.
        if (!fileFolderProduct.exists()) {
            fileFolderProduct.mkdir();
        }

        File imgFileFromSandbox = new File(pathFileProduct, "default_picture_product.png");

        try {
            // The PNG is rewritten on every call, overwriting the previous copy.
            FileOutputStream fileProduct = new FileOutputStream(imgFileFromSandbox);
            defaultImgProduct.compress(Bitmap.CompressFormat.PNG, 100, fileProduct);
            fileProduct.flush();
            fileProduct.close();
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // Sends only when the file is on disk; otherwise the display is left as it was.
        if (imgFileFromSandbox.exists()) {
            JSONObject dataJson = new JSONObject();
            try {
                // The title must be filled first: getProductString sets price, which the content
                // line then reads.
                dataJson.put("title", getProductString(cartItem));
                dataJson.put("content", HelperCurrency.format(price.doubleValue()));
            } catch (JSONException e4) {
                e4.printStackTrace();
            }
            SunmiSession.getInstance().getDsKernel().sendFile(DSKernel.getDSDPackageName(),
                    dataJson.toString(), imgFileFromSandbox.getPath(), new ISendCallback() {
                        @Override
                        public void onSendSuccess(long l) {
                            // After the file arrives, a QRCODE command carrying the file's id l is
                            // sent to the display app.
                            try {
                                JSONObject json = new JSONObject();
                                json.put("dataModel", "QRCODE");
                                json.put("data", "default");
                                SunmiSession.getInstance().getDsKernel().sendCMD(SF.DSD_PACKNAME, json.toString(), l, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSendFail(int i, String s) {
                            // If even the default picture fails, the display returns to the idle
                            // logo or welcome screen.
                            sendDefaultViceScreen(context);
                        }

                        @Override
                        public void onSendProcess(long l, long l1) {
                        }
                    });
        }
    }

    /**
     * Chooses the idle screen: the company receipt logo when one is set, else welcome text.
     * Nothing is sent when there is no company record.
     */
    public static void sendDefaultViceScreen(Context context){
        ControllerCompany controllerCompany = new ControllerCompany(context);
        ModelCompany modelCompany = controllerCompany.getCompany();
        if (modelCompany != null) {
            String receiptImage = modelCompany.getReceiptImage();
            if (!TextUtils.isEmpty(receiptImage)) {
                sendLogoWelcome(context, receiptImage);
            } else {
                sendWelcome(context);
            }
        }
    }

    /**
     * Shows the company logo with the welcome title and description. Only the part of img after
     * its last "/" is used to find the local copy under company_receipt_images.
     */
    public static void sendLogoWelcome(final Context context, String img) {
        // With no "/" the index is 0 and the whole string is used. A trailing "/" leaves an empty
        // name, and the method returns early.
        int indexSlash = img.lastIndexOf("/") + 1;
        String path = "";
        try {
            path = img.substring(indexSlash);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) return;
        File file = new File(context.getFilesDir() + "/company_receipt_images/" + path);
        // Returns without sending when the logo is not stored locally.
        if (!file.exists()) return;

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("title", HelperSetting.getSunmiWelcome(context));
            dataJson.put("content", HelperSetting.getSunmiWelcomeDescription(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newPath = String.valueOf(context.getExternalFilesDir(null)) + File.separator + BASE_DIR_NAME + File.separator + ".QUARERIO-SUNMI-PICTURE" + File.separator;
        File fileLogo = new File(newPath);

        try {
            // exportFile copies the logo into the Sunmi picture folder, and its result is passed
            // as the file path to send. An IOException from it skips the send.
            SunmiSession.getInstance().getDsKernel().sendFile(
                    DSKernel.getDSDPackageName(),
                    dataJson.toString(),
                    HelperUtils.exportFile(file, fileLogo, path),
                    new ISendCallback() {

                        @Override
                        public void onSendSuccess(long l) {
                            try {
                                JSONObject json = new JSONObject();
                                json.put("dataModel", "QRCODE");
                                json.put("data", "default");
                                SunmiSession.getInstance().getDsKernel().sendCMD(SF.DSD_PACKNAME, json.toString(), l, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSendFail(int i, String s) {
                            // If the logo transfer fails, the text-only welcome is shown instead.
                            sendWelcome(context);
                        }


                        @Override
                        public void onSendProcess(long l, long l1) {
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an added cart item on the display with its product picture. Items whose product is not
     * found are ignored, and products without an image use the default picture.
     */
    public static void sendProductAdd(final Context context, final BeanCartItem cartItem) {
        ModelProduct product = new ControllerProductV2(context).getProductById(cartItem.getProduct_id());
        if (product == null) return;
        if (!TextUtils.isEmpty(product.getImg())) {
            int indexSlash = product.getImg().lastIndexOf("/");
            String path = product.getImg();
            // substring keeps the leading "/" here, giving product_images//name, which File
            // resolves to the same file.
            if (indexSlash >= 0) {
                path = path.substring(indexSlash);
            }
            if (TextUtils.isEmpty(path)) return;

            File productImg = new File(context.getFilesDir(), "product_images/" + path);
            // A product whose image file is not present shows nothing new, rather than the default
            // picture.
            if (!productImg.exists()) return;

            JSONObject dataJson = new JSONObject();
            try {
                // As in sendDefaultProduct, the title is put before the content so price is
                // current.
                dataJson.put("title", getProductString(cartItem));
                dataJson.put("content", HelperCurrency.format(price.doubleValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String newPath = String.valueOf(context.getExternalFilesDir(null)) + File.separator + BASE_DIR_NAME + File.separator + ".QUARERIO-SUNMI-PICTURE" + File.separator;
            File fileLogo = new File(newPath);

            try {
                SunmiSession.getInstance().getDsKernel().sendFile(
                        DSKernel.getDSDPackageName(),
                        dataJson.toString(),
                        HelperUtils.exportFile(productImg, fileLogo, path),
                        new ISendCallback() {


                            @Override
                            public void onSendSuccess(long l) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("dataModel", "QRCODE");
                                    json.put("data", "default");
                                    SunmiSession.getInstance().getDsKernel().sendCMD(SF.DSD_PACKNAME, json.toString(), l, null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSendFail(int i, String s) {
                                // A failed transfer retries with the bundled default picture.
                                sendDefaultProduct(context, cartItem);                            }


                            @Override
                            public void onSendProcess(long l, long l1) {
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            sendDefaultProduct(context, cartItem);
        }
    }

    /**
     * Shows the image file at downloadPath with two text lines, followed by the same QRCODE
     * command as the other picture screens. Transfer failures are ignored.
     */
    public static void sendQrCode(String downloadPath, String title, String content) {

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("title", title);
            dataJson.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunmiSession.getInstance().getDsKernel().sendFile(DSKernel.getDSDPackageName(), dataJson.toString(), downloadPath, new ISendCallback() {
            @Override
            public void onSendSuccess(long l) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("dataModel", "QRCODE");
                    json.put("data", "default");
                    SunmiSession.getInstance().getDsKernel().sendCMD(SF.DSD_PACKNAME, json.toString(), l, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSendFail(int i, String s) {

            }

            @Override
            public void onSendProcess(long l, long l1) {

            }
        });
    }

    /**
     * Shows two lines of text with no picture. mContext is not used, and only a SecurityException
     * from sending is caught.
     */
    public static void sendTwoLineText(Context mContext, String title, String content) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("title", title);
            dataJson.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // buildShowText wraps the JSON as a text packet. Its callbacks do nothing, so the result
        // is not reported.
        DataPacket pkt2 = UPacketFactory.buildShowText(DSKernel.getDSDPackageName(), dataJson.toString(), new ISendCallback() {
            @Override
            public void onSendSuccess(long l) {
            }

            @Override
            public void onSendFail(int i, String s) {
            }

            @Override
            public void onSendProcess(long l, long l1) {
            }
        });
        try {
            SunmiSession.getInstance().getDsKernel().sendData(pkt2);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Text-only idle screen using the welcome strings from settings. Unlike sendTwoLineText, it
     * catches any exception from sending, including one caused by a null kernel.
     */
    public static void sendWelcome(Context mContext) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("title", HelperSetting.getSunmiWelcome(mContext));
            dataJson.put("content", HelperSetting.getSunmiWelcomeDescription(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataPacket pkt2 = UPacketFactory.buildShowText(DSKernel.getDSDPackageName(), dataJson.toString(), new ISendCallback() {
            @Override
            public void onSendSuccess(long l) {
            }

            @Override
            public void onSendFail(int i, String s) {
            }

            @Override
            public void onSendProcess(long l, long l1) {
            }
        });
        try {
            SunmiSession.getInstance().getDsKernel().sendData(pkt2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
