/*
 * Holds a company's profile and its list of integration names. The JSONObject constructor copies
 * string values from snake_case keys, each in its own try block, so a missing key leaves only that
 * field null. noteImage is not among the keys read, so it is set only through its setter.
 * Integrations can also travel as one comma-joined string through getIntegrationsString and
 * setIntegrationsString.
 */
package com.quarerio.pos.model;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import org.apache.commons.lang3.StringUtils;

public class ModelCompany {
    private String name;
    private String address;
    private String themeColor;
    private String logoImage;
    private String noteImage;
    private String receiptImage;

    private String companyId;

    private String[] integrations;

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public ModelCompany() {

    }

    public ModelCompany(JSONObject obj) {
        // Each key is read on its own so a missing one does not skip the rest
        try {
            this.name = obj.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.address = obj.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.themeColor = obj.getString("theme_color");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.logoImage = obj.getString("logo_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.receiptImage = obj.getString("receipt_image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            this.companyId = obj.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The array is assigned before it is filled, so if reading an element fails partway,
            // the remaining slots stay null instead of the field staying unset.
            JSONArray integrationList = obj.getJSONArray("integrations");
            integrations = new String[integrationList.length()];
            for (int i = 0; i < integrationList.length(); i++) {
                integrations[i] = integrationList.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String[] getIntegrations() {
        return integrations;
    }

    /**
     * Joins with commas, so {pay, ship} becomes pay,ship; a null array gives null.
     */
    public String getIntegrationsString() {
        return StringUtils.join(integrations, ",");
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getName() {
        return name;
    }

    public String getNoteImage() {
        return noteImage;
    }

    public String getReceiptImage() {
        return receiptImage;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setIntegrations(String[] integrations) {
        this.integrations = integrations;
    }

    /**
     * StringUtils.split drops empty tokens: a,,b gives {a, b}, an empty string gives an empty
     * array and null gives null. A name containing a comma would come back as two entries.
     */
    public void setIntegrationsString(String integrations) {
        this.integrations = StringUtils.split(integrations, ",");
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoteImage(String noteImage) {
        this.noteImage = noteImage;
    }

    public void setReceiptImage(String receiptImage) {
        this.receiptImage = receiptImage;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
