/*
 * Builds pieces of HTML for a receipt laid out on a narrow page: two stylesheets, small opening
 * tags, separator lines, and blocks that embed company images as base64 data URIs. Images come
 * from files under the app's files directory. getFile either reuses a cached "-resized" copy or
 * makes one with resizeImage, and calculateHeight works out the height written next to the width.
 * The logo and note heights live in two static fields that each getter writes and its print method
 * reads right after, so the getter must run first, as the print methods do. Building the footer
 * also reads a promo record and marks it printed, so that step changes stored data.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.quarerio.pos.controller.ControllerCompany;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCompany;
import com.quarerio.pos.newpos.data.source.local.database.AppDatabase;
import com.quarerio.pos.newpos.data.source.remote.api.promo.promoable.model.PromoAble;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.utils.printerbuilder.core.ConstantPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;

import app.util.DebugLog;

import fileio.FileUtils;

/**
 * Every member is static, so the two height fields are state shared by all callers and all
 * threads.
 */
public class HelperStringHtmlBuilder {

    /**
     * Height for the company logo, written by getCompanyLogoImageBase64 and read by
     * printImageLogoCompany. calculateHeight returns an int, so the value is always whole, but as
     * a double it is appended as text such as "192.0".
     */
    private static double newHightSizeCompanyImage = 0.0;
    /**
     * Same role for the note image: written by getNoteImageBase64 and read by
     * printImageNoteReceipt.
     */
    private static double newHightSizeNoteImage = 0.0;
    /**
     * Returns the normal-weight stylesheet as one style element. It sets a 2.8in by 11in page with
     * no top or side margin and a monospace font. The items table's first column takes 47% and
     * breaks long words anywhere. Class rules such as center-align, small-font, bold,
     * custom-dotted and social-logo are the ones the other helpers here emit. For the price and
     * total price classes, a CSS-escaped character is inserted before the cell's content.
     */
    public static String getStyle() {
        StringBuilder style = new StringBuilder();
        // The custom-dotted rule draws its dashes with a repeating gradient. Each 10px tile is
        // dark for its first 75% and clear after that, which gives 7.5px dashes with 2.5px gaps.
        style.append("<style>\n")
                .append("        body {\n")
                .append("            margin: 0;\n")
                .append("            padding: 0;\n")
                .append("            font-family: 'Fira Mono', monospace;\n")
                .append("        }\n")
                .append("    \n")
                .append("        @page {\n")
                .append("            size: 2.8in 11in;\n")
                .append("            margin-top: 0cm;\n")
                .append("            margin-left: 0cm;\n")
                .append("            margin-right: 0cm;\n")
                .append("        }\n")
                .append("    \n")
                .append("        table {\n")
                .append("            width: 100%;\n")
                .append("        }\n")
                .append("    \n")
                .append("        tr {\n")
                .append("            width: 100%;\n")
                .append("        }\n")
                .append("    \n")
                .append("        h1 {\n")
                .append("            text-align: center;\n")
                .append("            vertical-align: middle;\n")
                .append("        }\n")
                .append("    \n")
                .append("        #logo {\n")
                .append("            width: 60%;\n")
                .append("            text-align: center;\n")
                .append("            -webkit-align-content: center;\n")
                .append("            align-content: center;\n")
                .append("            padding: 5px;\n")
                .append("            margin: 2px;\n")
                .append("            display: block;\n")
                .append("            margin: 0 auto;\n")
                .append("        }\n")
                .append("    \n")
                .append("        header {\n")
                .append("            width: 100%;\n")
                .append("            text-align: center;\n")
                .append("            -webkit-align-content: center;\n")
                .append("            align-content: center;\n")
                .append("            vertical-align: middle;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .items thead {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .center-align {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .bill-details td {\n")
                .append("            font-size: 17px;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        .receipt {\n")
                .append("            font-size: medium;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        .items .heading {\n")
                .append("            font-size: 17.5px;\n")
                .append("            text-transform: uppercase;\n")
                .append("            border-top: 1px solid black;\n")
                .append("            margin-bottom: 4px;\n")
                .append("            border-bottom: 1px solid black;\n")
                .append("            vertical-align: middle;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        .items thead tr th:first-child,\n")
                .append("        .items tbody tr td:first-child {\n")
                .append("            width: 47%;\n")
                .append("            min-width: 47%;\n")
                .append("            max-width: 47%;\n")
                .append("            word-break: break-all;\n")
                .append("            text-align: left;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .items td {\n")
                .append("            font-size: 18px;\n")
                .append("            text-align: right;\n")
                .append("            vertical-align: bottom;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        .price::before {\n")
                .append("            content: \"\\20B9\";\n")
                .append("            font-family: 'Fira Mono', monospace;\n")
                .append("            text-align: right;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .sum-up {\n")
                .append("            text-align: right !important;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .total {\n")
                .append("            font-size: 18px;\n")
                .append("            border-top: 1px dashed black !important;\n")
                .append("            border-bottom: 1px dashed black !important;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        .total.text,\n")
                .append("        .total.price {\n")
                .append("            text-align: right;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .total.price::before {\n")
                .append("            content: \"\\20B9\";\n")
                .append("        }\n")
                .append("    \n")
                .append("        .line {\n")
                .append("            border-top: 1px solid black !important;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .heading.rate {\n")
                .append("            width: 20%;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .heading.amount {\n")
                .append("            width: 25%;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .heading.qty {\n")
                .append("            width: 5%\n")
                .append("        }\n")
                .append("    \n")
                .append("        p {\n")
                .append("            padding: 1px;\n")
                .append("            margin: 0;\n")
                .append("            font-weight: 800; /* Increased boldness */\n")
                .append("        }\n")
                .append("    \n")
                .append("        section,\n")
                .append("        footer {\n")
                .append("            font-size: 17px;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .bold {\n")
                .append("            text-align: center;\n")
                .append("            font-weight: 900; /* Increased boldness */\n")
                .append("            font-size: 17px;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .small-font {\n")
                .append("            padding: 1px;\n")
                .append("            margin: 0;\n")
                .append("            font-size: 17px;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .custom-dotted {\n")
                .append("            height: 2px;\n")
                .append("            background-image: linear-gradient(to right, #333 75%, rgba(255, 255, 255, 0) 0%);\n")
                .append("            background-position: top;\n")
                .append("            background-size: 10px 2px;\n")
                .append("            /* Control the spacing and size of the dots */\n")
                .append("            background-repeat: repeat-x;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .footer {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("    \n")
                .append("        img {\n")
                .append("            max-height: 200px;\n")
                .append("            width: auto;\n")
                .append("            text-align: center;\n")
                .append("            margin: 0 auto;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .social-logo {\n")
                .append("            margin: 7px 0px;\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .social-logo .small-font {\n")
                .append("            display: inline-flex;\n")
                .append("        }\n")
                .append("    \n")
                .append("        .social-logo img {\n")
                .append("            margin: 0 5px;\n")
                .append("        }\n")
                .append("    </style>");
        return style.toString();
    }

    /**
     * Same stylesheet with larger text for heavier print. Most sizes rise by one pixel: bill
     * details 17 to 18px, item cells 18 to 19px, item headings 17.5 to 18.5px, totals 18 to 19px,
     * and small-font, bold, section and footer 17 to 18px. The receipt class uses 17px instead of
     * medium, and the dotted separator is 3px tall instead of 2px. Unlike getStyle, the result
     * ends with a newline.
     */
    public static String getStyleBold() {
        StringBuilder style = new StringBuilder();
        style.append("<style>\n")
                .append("        body {\n")
                .append("            margin: 0;\n")
                .append("            padding: 0;\n")
                .append("            font-family: 'Fira Mono', monospace;\n")
                .append("        }\n")
                .append("\n")
                .append("        @page {\n")
                .append("            size: 2.8in 11in;\n")
                .append("            margin-top: 0cm;\n")
                .append("            margin-left: 0cm;\n")
                .append("            margin-right: 0cm;\n")
                .append("        }\n")
                .append("\n")
                .append("        table {\n")
                .append("            width: 100%;\n")
                .append("        }\n")
                .append("\n")
                .append("        tr {\n")
                .append("            width: 100%;\n")
                .append("        }\n")
                .append("\n")
                .append("        h1 {\n")
                .append("            text-align: center;\n")
                .append("            vertical-align: middle;\n")
                .append("        }\n")
                .append("\n")
                .append("        #logo {\n")
                .append("            width: 60%;\n")
                .append("            text-align: center;\n")
                .append("            -webkit-align-content: center;\n")
                .append("            align-content: center;\n")
                .append("            padding: 5px;\n")
                .append("            margin: 2px;\n")
                .append("            display: block;\n")
                .append("            margin: 0 auto;\n")
                .append("        }\n")
                .append("\n")
                .append("        header {\n")
                .append("            width: 100%;\n")
                .append("            text-align: center;\n")
                .append("            -webkit-align-content: center;\n")
                .append("            align-content: center;\n")
                .append("            vertical-align: middle;\n")
                .append("        }\n")
                .append("\n")
                .append("        .items thead {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("\n")
                .append("        .center-align {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("\n")
                .append("        .bill-details td {\n")
                .append("            font-size: 18px;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        .receipt {\n")
                .append("            font-size: 17px;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        .items .heading {\n")
                .append("            font-size: 18.5px;\n")
                .append("            text-transform: uppercase;\n")
                .append("            border-top: 1px solid black;\n")
                .append("            margin-bottom: 4px;\n")
                .append("            border-bottom: 1px solid black;\n")
                .append("            vertical-align: middle;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        .items thead tr th:first-child,\n")
                .append("        .items tbody tr td:first-child {\n")
                .append("            width: 47%;\n")
                .append("            min-width: 47%;\n")
                .append("            max-width: 47%;\n")
                .append("            word-break: break-all;\n")
                .append("            text-align: left;\n")
                .append("        }\n")
                .append("\n")
                .append("        .items td {\n")
                .append("            font-size: 19px;\n")
                .append("            text-align: right;\n")
                .append("            vertical-align: bottom;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        .price::before {\n")
                .append("            content: \"\\20B9\";\n")
                .append("            font-family: 'Fira Mono', monospace;\n")
                .append("            text-align: right;\n")
                .append("        }\n")
                .append("\n")
                .append("        .sum-up {\n")
                .append("            text-align: right !important;\n")
                .append("        }\n")
                .append("\n")
                .append("        .total {\n")
                .append("            font-size: 19px;\n")
                .append("            border-top: 1px dashed black !important;\n")
                .append("            border-bottom: 1px dashed black !important;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        .total.text,\n")
                .append("        .total.price {\n")
                .append("            text-align: right;\n")
                .append("        }\n")
                .append("\n")
                .append("        .total.price::before {\n")
                .append("            content: \"\\20B9\";\n")
                .append("        }\n")
                .append("\n")
                .append("        .line {\n")
                .append("            border-top: 1px solid black !important;\n")
                .append("        }\n")
                .append("\n")
                .append("        .heading.rate {\n")
                .append("            width: 20%;\n")
                .append("        }\n")
                .append("\n")
                .append("        .heading.amount {\n")
                .append("            width: 25%;\n")
                .append("        }\n")
                .append("\n")
                .append("        .heading.qty {\n")
                .append("            width: 5%\n")
                .append("        }\n")
                .append("\n")
                .append("        p {\n")
                .append("            padding: 1px;\n")
                .append("            margin: 0;\n")
                .append("            font-weight: 800;\n")
                .append("            /* Increased boldness */\n")
                .append("        }\n")
                .append("\n")
                .append("        section,\n")
                .append("        footer {\n")
                .append("            font-size: 18px;\n")
                .append("        }\n")
                .append("\n")
                .append("        .bold {\n")
                .append("            text-align: center;\n")
                .append("            font-weight: 900;\n")
                .append("            /* Increased boldness */\n")
                .append("            font-size: 18px;\n")
                .append("        }\n")
                .append("\n")
                .append("        .small-font {\n")
                .append("            padding: 1px;\n")
                .append("            margin: 0;\n")
                .append("            font-size: 18px;\n")
                .append("        }\n")
                .append("\n")
                .append("        .custom-dotted {\n")
                .append("            height: 3px;\n")
                .append("            background-image: linear-gradient(to right, #333 75%, rgba(255, 255, 255, 0) 0%);\n")
                .append("            background-position: top;\n")
                .append("            background-size: 10px 2px;\n")
                .append("            /* Control the spacing and size of the dots */\n")
                .append("            background-repeat: repeat-x;\n")
                .append("        }\n")
                .append("\n")
                .append("        .footer {\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("\n")
                .append("        img {\n")
                .append("            max-height: 200px;\n")
                .append("            width: auto 23356-25243 Acme D;\n")
                .append("            text-align: center;\n")
                .append("            margin: 0 auto;\n")
                .append("        }\n")
                .append("\n")
                .append("        .social-logo {\n")
                .append("            margin: 7px 0px;\n")
                .append("            text-align: center;\n")
                .append("        }\n")
                .append("\n")
                .append("        .social-logo .small-font {\n")
                .append("            display: inline-flex;\n")
                .append("        }\n")
                .append("\n")
                .append("        .social-logo img {\n")
                .append("            margin: 0 5px;\n")
                .append("        }\n")
                .append("    </style>")
                .append("\n");
        return style.toString();
    }

    /**
     * Returns only the opening tag of a centered paragraph, adding the small-font class when
     * smallFont is true. The caller appends the text and the closing </p>.
     */
    public static String tagPcenter(boolean smallFont) {
        if (smallFont) {
            return "<p class=\"center-align small-font\">";
        } else {
            return "<p class=\"center-align\">";
        }
    }

    /**
     * Opening tag only. The bold class also centers the text and uses weight 900, the heaviest
     * weight in either stylesheet.
     */
    public static String tagPboldCenter() {
        return "<p class=\"bold\">";
    }

    /**
     * Opening tag only, for a paragraph at the small-font size without centering.
     */
    public static String tagPsmallFont() {
        return "<p class=\"small-font\">";
    }

    /**
     * An empty div whose whole look comes from the custom-dotted rule, so it shows nothing unless
     * one of the stylesheets is in the page.
     */
    public static String dottedLine() {
        return "<div class=\"custom-dotted\"></div>";
    }

    /**
     * Two dotted lines with an empty paragraph between them. The paragraph's 1px padding from the
     * p rule makes the small gap.
     */
    public static String doubleDottedLine() {
        return dottedLine()+"\n<p></p>\n"+dottedLine() + "\n";
    }

    /**
     * Opens a table with the items class, which the stylesheets use for heading borders,
     * right-aligned cells and the 47% first column. Close it with closeTable.
     */
    public static String tableItems() {
        return "<table class=\"items\">";
    }

    public static String tdClassPrice() {
        return "<td class=\"price\">";
    }

    public static String closeTable() {
        return "</table>";
    }

    /**
     * A row with one cell holding a br. It adds vertical space inside a table, where a br outside
     * a cell would not be part of the row structure.
     */
    public static String newLineTable() {
        StringBuilder newLine = new StringBuilder();
        newLine.append("<tr>")
                .append("\n")
                .append("    <td>")
                .append("\n")
                .append("        <br>")
                .append("\n")
                .append("    </td>")
                .append("\n")
                .append("</tr>");
        return newLine.toString();
    }

    /**
     * A line break plus a newline character, for spacing outside tables.
     */
    public static String newLine() {
        StringBuilder newLine = new StringBuilder();
        newLine.append("<br>")
                .append("\n");
        return newLine.toString();
    }

    /**
     * Returns the receipt logo file as base64, or null in these cases: no company, an empty stored
     * path, a path ending in a slash, no file on disk, or a device below API level 26, where
     * java.util.Base64 is not available. Only the part after the last slash of the stored path is
     * used. The file is looked up in company_receipt_images under the app's files directory, so
     * the folder in the stored path is ignored.
     */
    public static String getCompanyLogoImageBase64(Context context, int widthLogo) {
        HelperLog.d("[getImageBase64]" + " in");
        ControllerCompany controllerCompany = new ControllerCompany(context);
        ModelCompany company = controllerCompany.getCompany();
        if (company != null) {
            String pathImage = company.getReceiptImage();
            if (!TextUtils.isEmpty(pathImage)) {
                // lastIndexOf gives -1 when there is no slash, so index becomes 0 and the whole
                // path is the name. For "img/logo.png", index is 4 and the name is "logo.png".
                int index = pathImage.lastIndexOf("/") + 1;
                String imageName = "";

                try {
                    imageName = pathImage.substring(index);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(imageName)) {
                    // The folder string ends in a slash because getFile joins it directly to the
                    // image name.
                    String path = context.getFilesDir() + "/company_receipt_images/";
                    // getFile may return a copy resized to widthLogo, or the original file if
                    // resizing failed.
                    File file = getFile(context, path, imageName, widthLogo);
                    if (file.exists()) {
                        // Sets the shared logo height before encoding, so printImageLogoCompany
                        // can read it as soon as this call returns. It measures whichever file
                        // getFile returned, resized or not.
                        newHightSizeCompanyImage = calculateHeight(file, widthLogo);
                        HelperLog.d("[getImageBase64]" + " Print image");

                        byte[] bytes;
                        try {
                            // The bytes are the file exactly as stored, PNG or JPEG; nothing is
                            // re-encoded here.
                            bytes = FileUtils.readBytes(file);

                        } catch (IOException e) {
                            HelperLog.d("[getImageBase64] IOException : " + e.getMessage());
                            // A read failure does not turn into a null result. It reaches the
                            // caller as an unchecked exception.
                            throw new RuntimeException(e);
                        }

                        // Below API level 26 this branch is skipped and the method falls through
                        // to return null, even though the file was read.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            return Base64.getEncoder().encodeToString(bytes);
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Maps an image name in a folder to a file, preferring an existing "-resized" copy next to the
     * original. The copy is keyed by name only, so once it exists it is reused at any
     * desiredWidth. A new width takes effect only after that copy is deleted.
     */
    public static File getFile(Context context, String path, String imageName, int desiredWidth) {
        // A name without a dot gets an empty extension. Only the first two dot-separated parts are used, so
        // "logo.png" maps to "logo-resized.png", while "a.b.png" maps to "a-resized.b".
        String[] splitNameExtension = imageName.split("\\.");
        String imageNameSplit = splitNameExtension[0];
        String imageExtension = splitNameExtension.length > 1 ? splitNameExtension[1] : "";
        String imagePath = path+imageName;
        // The resized name always contains a dot, so a name without an extension gives
        // "logo-resized." with a trailing dot.
        String imagePathResized = path+imageNameSplit+"-resized."+imageExtension;
        String pathToSet = imagePathResized;
        File fileLogo = new File(imagePathResized);
        // The original is decoded and resized only when no copy exists. If that fails, the
        // original path is used instead, and it may not exist either, so callers check exists().
        if (!fileLogo.exists()) {
            pathToSet = imagePath;
            // resizeImage writes into the same folder, so later calls find the copy at
            // imagePathResized and skip this branch.
            boolean result = resizeImage(path,
                    imagePath,
                    imageNameSplit+ "-resized."+imageExtension,
                    desiredWidth,
                    imageExtension);
            if (result) {
                pathToSet = imagePathResized;
            }
            fileLogo = new File(pathToSet);
        }

        // When a cached copy was found, pathToSet still holds the resized path it was first given.
        HelperLog.d("[getFile] path: "+pathToSet);
        return fileLogo;
    }

    /**
     * Same steps as getCompanyLogoImageBase64, but it uses the company's note image and the
     * company_note_images folder. It returns null under the same conditions.
     */
    public static String getNoteImageBase64(Context context, int widthNote) {
        HelperLog.d("[getNoteImageBase64]" + " in");
        ControllerCompany controllerCompany = new ControllerCompany(context);
        ModelCompany company = controllerCompany.getCompany();
        if (company != null) {
            String pathImage = company.getNoteImage();
            if (!TextUtils.isEmpty(pathImage)) {
                int index = pathImage.lastIndexOf("/") + 1;
                String imageName = "";

                try {
                    imageName = pathImage.substring(index);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(imageName)) {
                    String path = context.getFilesDir() + "/company_note_images/";
                    File file = getFile(context, path, imageName, widthNote);
                    if (file.exists()) {
                        // Stores the note height that printImageNoteReceipt reads right after this
                        // method returns.
                        newHightSizeNoteImage = calculateHeight(file, widthNote);
                        HelperLog.d("[getNoteImageBase64]" + " Print image");

                        byte[] bytes;
                        try {
                            bytes = FileUtils.readBytes(file);

                        } catch (IOException e) {
                            HelperLog.d("[getNoteImageBase64] IOException : " + e.getMessage());
                            throw new RuntimeException(e);
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            return Base64.getEncoder().encodeToString(bytes);
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Despite the name, it returns HTML rather than base64: the closing section of the receipt.
     * The order is the company receipt note, the note image, a dotted line, any voucher block from
     * printPromoAble, the social media icons with account names, and a powered-by line. The
     * company is read through DaoCompanyV2, not the ControllerCompany used by the image getters.
     */
    public static String getSocmedReceiptImageBase64(Context context, ModelOrderV2 modelOrder, int widthSocmed) {
        HelperLog.d("[getImageBase64]" + " in");
        DaoCompanyV2 controllerCompany = new DaoCompanyV2(context);
        ModelCompanyV2 company = controllerCompany.getCompany();
        // Starts empty, so with no company the method returns an empty string that callers can
        // append without a check.
        String stringHtml = "";
        if (company != null) {
            stringHtml = "<p class=\"center-align small-font\" style=\"margin-top: 15px;\">" + company.getReceiptNote() + "</p>"
                    + ConstantPrinter.CARRIAGE_RETURN(true);
            // Also sets the note height field through getNoteImageBase64, and adds an empty string
            // when there is no note image.
            String imageHtmlString = printImageNoteReceipt(context, widthSocmed);
            stringHtml += imageHtmlString;
            stringHtml += dottedLine() + ConstantPrinter.CARRIAGE_RETURN(true);
            // This call marks the promo as printed, so building the footer again for the same
            // order leaves the voucher out.
            String promoAbleHtml = printPromoAble(context, modelOrder);
            stringHtml += promoAbleHtml;
            if (company.getSocialmedias() != null
                    && company.getSocialmedias().getData() != null
                    && company.getSocialmedias().getData().size() > 0) {
                // The extra dotted line is added only when a voucher block was printed. Without
                // one, the dotted line above already separates the note from the icons.
                if (!promoAbleHtml.isEmpty()) {
                    stringHtml += dottedLine() + ConstantPrinter.CARRIAGE_RETURN(true);
                }

                ArrayList<ModelSosmed> list = company.getSocialmedias().getData();
                if (list != null) {
                    for (ModelSosmed sosmed : list) {
                        // Each icon is looked up by file name alone in social_media_images,
                        // without resizing, so its size comes from the img and .social-logo img
                        // CSS rules. If the file is missing, the entry is skipped, account name
                        // included.
                        int index = sosmed.getIcon().lastIndexOf("/") + 1;
                        String imageName = "";

                        try {
                            imageName = sosmed.getIcon().substring(index);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(imageName)) {
                            String imagePath = context.getFilesDir() + "/social_media_images/" + imageName;
                            File file = new File(imagePath);

                            if (file.exists()) {
                                HelperLog.d("[getImageBase64]" + " Print image");

                                byte[] bytes;
                                try {
                                    bytes = FileUtils.readBytes(file);

                                } catch (IOException e) {
                                    HelperLog.d("[getImageBase64] IOException : " + e.getMessage());
                                    throw new RuntimeException(e);
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // The data URI always declares image/png, whatever format the
                                    // icon file is. The inline-flex paragraph places the icon and
                                    // the account text side by side.
                                    stringHtml += "<div class=\"social-logo\">\n"
                                            + "<p class=\"small-font\" style=\"display: inline-flex;\">\n"
                                            + "    <img src=\"data:image/png;base64, "
                                            + Base64.getEncoder().encodeToString(bytes) + "\" alt=\"Red dot\" />\n"
                                            + "    " + sosmed.getAccount() + "</p>\n"
                                            + "</div>";
                                }
                            }
                        }
                    }
                }
            }
            // The powered-by text is printed only when it is non-empty. A line break after it adds
            // trailing space at the end of the receipt.
            if (company.getPoweredBy() != null
                && company.getPoweredBy().length() > 0) {
                stringHtml += "<p class=\"center-align small-font\" style=\"margin-top: 15px;\">\n"
                        + company.getPoweredBy() + "\n"
                        + "</p>"
                        + ConstantPrinter.CARRIAGE_RETURN(true);

                stringHtml += newLine() +
                        ConstantPrinter.CARRIAGE_RETURN(true);
            }
        }
        return stringHtml;
    }

    /**
     * For a test print, reads a bundled asset into an array sized by available() using a single
     * read, then encodes it on API level 26 and above.
     */
    public static String getTestLogoImageBase64(Context context) {
        HelperLog.d("[getImageBase64]" + " in");
        byte[] byteStream = null;

        AssetManager assetManager = context.getAssets();
        try {
            InputStream ims = assetManager.open("logo_quarerio.png");
            byteStream = new byte[ims.available()];
            //read image data from input stream
            ims.read(byteStream);
            ims.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Base64.getEncoder().encodeToString(byteStream);
        }
        return null;
    }

    /**
     * Wraps the logo in an img tag. Its width is widthImage and its height comes from the shared
     * field the getter just set, which keeps the resized file's aspect ratio. Returns an empty
     * string when no logo is available.
     */
    public static String printImageLogoCompany(Context context, int widthImage) {
        HelperLog.d("[printImageLogoCompany]" + " in");
        String base64Image = getCompanyLogoImageBase64(context, widthImage);
        // The log line contains the whole base64 string.
        HelperLog.d("[printImageLogoCompany] base64Image : " + base64Image);
        if (base64Image == null) {
            return "";
        }
        //print image
        StringBuilder stringHtml = new StringBuilder();
        stringHtml.append("<div>")
                .append("\n")
                .append("    <img src=\"data:image/png;base64, " + base64Image + "\" ")
                .append("       width=\"").append(widthImage).append("\" height=\"").append(newHightSizeCompanyImage).append("\" ").append("       alt=\"Red dot\" />")
                .append("\n")
                .append("</div>");
        return stringHtml.toString();
    }

    /**
     * The test logo has no width or height attributes, so its size comes from the img CSS rule:
     * max-height 200px and auto width. Its div sits inside a centered paragraph opened with
     * tagPcenter and closed with the "</p>" appended below.
     */
    public static String printImageLogoTest(Context context) {
        HelperLog.d("[printImageLogoTest]" + " in");
        String base64Image = getTestLogoImageBase64(context);
        HelperLog.d("[printImageLogoTest] base64Image : " + base64Image);
        if (base64Image == null) {
            return "";
        }
        //print image
        StringBuilder stringHtml = new StringBuilder();
        stringHtml.append("<div>")
                .append("\n")
                .append("    <img src=\"data:image/png;base64, " + base64Image + "\" ")
                .append("       alt=\"Red dot\" />")
                .append("\n")
                .append("</div>");
        String text = tagPcenter(false) + "\n";
        text += stringHtml.toString();
        text += "\n";
        text += "</p>\n";
        return text;
    }


    /**
     * Places the note image in a center-align div. Width and height come from widthNote and the
     * note height field that getNoteImageBase64 set just before.
     */
    public static String printImageNoteReceipt(Context context, int widthNote) {
        HelperLog.d("[printImageNoteReceipt]" + " in");
        String base64Image = getNoteImageBase64(context, widthNote);
        HelperLog.d("[printImageNoteReceipt] base64Image : " + base64Image);
        if (base64Image == null) {
            return "";
        }
        //print image
        StringBuilder stringHtml = new StringBuilder();
        stringHtml.append("<div class=\"center-align\">")
                .append("\n")
                .append("    <img src=\"data:image/png;base64, " + base64Image + "\" ")
                .append("       width=\"").append(widthNote).append("\" height=\"").append(newHightSizeNoteImage).append("\" ").append("       alt=\"Red dot\" />")
                .append("\n")
                .append("</div>");
        return stringHtml.toString();
    }

    /**
     * Logs, then returns the footer HTML built by getSocmedReceiptImageBase64.
     */
    public static String printImageSocmedReceipt(Context context, ModelOrderV2 modelOrder, int widthNote) {
        HelperLog.d("[printImageSocmedReceipt]" + " in");
        return getSocmedReceiptImageBase64(context, modelOrder, widthNote);
    }

    /**
     * Returns an empty string for no order, no promo id, an installment order, an unknown promo
     * id, or a promo already flagged printed. Otherwise it writes three centered paragraphs:
     * voucher code, name, and description when not null. It then flags the promo as printed and
     * adds a line break.
     */
    private static String printPromoAble(Context context, ModelOrderV2 modelOrder) {
        String printString = "";
        if (modelOrder != null && modelOrder.getPromoAbleId() != null) {
            if (modelOrder.isInstallment()) {
                return "";
            }
            PromoAble promoAble = AppDatabase.getInstance(context).getPromoAbleDao().getPromoAbleById(modelOrder.getPromoAbleId());
            if (promoAble != null) {
                // The printed flag limits the voucher to a single receipt per promo record.
                if (promoAble.isMPrinted()) {
                    return "";
                }
                    String codePromoAble = promoAble.getCode();

                    //print code voucher
                    printString += tagPcenter(false) + "VOUCHER: " + codePromoAble + "</p>";

                    //print promo name
                    printString += tagPcenter(false) + promoAble.getName() + "</p>";

                    //print description
                    if (promoAble.getDescription() != null)
                        printString += tagPcenter(false) + promoAble.getDescription() + "</p>";

                    // The flag is saved while the HTML is being built, before the returned text is
                    // used anywhere.
                    updatePromoAble(context, modelOrder.getPromoAbleId());

                    printString += newLine();
            }

        }
        return printString;
    }


    //================= reSize image =================//

    private static boolean resizeImage(String destinationPath, String fileToResize, String imageNameWithExtension, int desiredWidth, String imageExtension) {
        // Decodes fileToResize, scales it to desiredWidth with the source aspect ratio and
        // filtering, and writes the result as destinationPath/imageNameWithExtension. It returns
        // true only when the file was written. Example: a 1000x500 image at width 384 gives a
        // ratio of 0.5 and a height of 192. A width of 0 or less becomes 375.
        Bitmap src = BitmapFactory.decodeFile(new File(fileToResize).getAbsolutePath());
        // A null bitmap means the file is missing or cannot be decoded, so nothing is written and
        // false is returned.
        if (src != null) {
            if (desiredWidth <= 0) {
                desiredWidth = 375;
            }
            float aspectRatio = (float) src.getHeight() / src.getWidth();

            int desiredHeight = Math.round(desiredWidth * aspectRatio);

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(src, desiredWidth, desiredHeight, true);
            File file = new File(destinationPath, imageNameWithExtension);
            try {
                // Compress the Bitmap and save it to the provided file.
                Bitmap.CompressFormat compress = imageExtension.equalsIgnoreCase("png")?Bitmap.CompressFormat.PNG:Bitmap.CompressFormat.JPEG;
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless and ignores the quality value; for JPEG, 100 is the highest
                // quality.
                resizedBitmap.compress(compress, 100, fos);
                fos.flush();
                fos.close();
                DebugLog.debugLog("[HelperStringHtmlBuilder][ImageResize] Image saved successfully");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            DebugLog.debugLog("[HelperStringHtmlBuilder][ImageResize] Failed to load image");
        }
        return false;
    }

    /**
     * Re-reads the promo by id and saves it with the printed flag set. An id that no longer finds
     * a record is ignored.
     */
    private static void updatePromoAble(Context context, String promoAbleId) {
        PromoAble promoAble =  AppDatabase.getInstance(context).getPromoAbleDao().getPromoAbleById(promoAbleId);
        if (promoAble != null) {
            promoAble.setMPrinted(true);
            AppDatabase.getInstance(context).getPromoAbleDao().updateById(promoAble);
        }
    }

    /**
     * Height that keeps the image's aspect ratio at desiredWidth, rounded to the nearest int.
     * Example: a 600x300 file at width 384 gives a ratio of 2.0 and a height of 192. A file that
     * does not decode to a bitmap gives 0. desiredWidth is used as given, without resizeImage's 375 default, so a
     * width of 0 gives a height of 0.
     */
    public static int calculateHeight(File fileToResize, int desiredWidth) {
        // Decodes the whole bitmap just to read its size, separately from the decode in
        // resizeImage.
        Bitmap src = BitmapFactory.decodeFile(new File(fileToResize.getAbsolutePath()).getAbsolutePath());
        if (src == null) {
            return 0;
        }
        float aspectRatio = (float) src.getWidth() / src.getHeight();
        return Math.round(desiredWidth / aspectRatio);
    }

}
