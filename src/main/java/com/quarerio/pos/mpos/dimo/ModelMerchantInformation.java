/*
 * Splits one semicolon-separated merchantInformation string from a payment check into eight public
 * fields by position once generateMerchantInformation is called.
 */
package com.quarerio.pos.mpos.dimo;

public class ModelMerchantInformation {
    public String bankCode, bankName, dimoInvoice, idBank, loyaltyName, discountAmount, loyaltyType, pointRedeemed;
    private String merchantInformation;

    public ModelMerchantInformation(String merchantInformation) {
        this.merchantInformation = merchantInformation;
    }

    public void generateMerchantInformation() {
        // The -1 limit keeps trailing empty fields, so "A;B;;;;;;" still fills all eight; with
        // "A;B;C" index 3 throws and idBank onward stay null. Fields past the eighth are ignored.
        String[] splitArray = merchantInformation.split(";", -1);
        try {
            bankCode = splitArray[0];
            bankName = splitArray[1];
            dimoInvoice = splitArray[2];
            idBank = splitArray[3];
            loyaltyName = splitArray[4];
            discountAmount = splitArray[5];
            loyaltyType = splitArray[6];
            pointRedeemed = splitArray[7];
        } catch (Exception e) {
            // fewer fields than expected: keep the ones already read
        }
    }


}
