/*
 * Holds the Ponta integration settings: a company code, three float rates and an enabled flag. The
 * JSON constructor parses a configuration object with Gson, maps snake_case keys onto the
 * camel-case fields, and copies the parsed values into the new instance. The no-argument
 * constructor gives Gson an instance to fill during that parse, and gives callers an empty model
 * with enabled false to fill through the setters.
 */
package com.quarerio.pos.model;

import com.google.gson.FieldNamingPolicy;

import org.json.JSONObject;

import com.google.gson.GsonBuilder;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ModelIntegrationPonta {

    private String companyCode;

    private float issueFeeRate;

    private float issuePointRate;

    private float redeemFeeRate;

    private boolean enabled;

    public ModelIntegrationPonta() {
    }

    public ModelIntegrationPonta(JSONObject pontaConfig) {
        // Gson builds a separate instance through the no-argument constructor. Keys such as
        // company_code and issue_fee_rate map onto the matching fields, and a missing key leaves 0
        // or null.
        ModelIntegrationPonta model = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
                .fromJson(pontaConfig.toString(), ModelIntegrationPonta.class);
        // Set to true whatever the parsed object holds for enabled.
        enabled = true;
        companyCode = model.companyCode;
        issuePointRate = model.issuePointRate;
        issueFeeRate = model.issueFeeRate;
        redeemFeeRate = model.redeemFeeRate;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public float getIssueFeeRate() {
        return issueFeeRate;
    }

    public float getIssuePointRate() {
        return issuePointRate;
    }

    public float getRedeemFeeRate() {
        return redeemFeeRate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIssueFeeRate(float issueFeeRate) {
        this.issueFeeRate = issueFeeRate;
    }

    public void setIssuePointRate(float issuePointRate) {
        this.issuePointRate = issuePointRate;
    }

    public void setRedeemFeeRate(float redeemFeeRate) {
        this.redeemFeeRate = redeemFeeRate;
    }
}
