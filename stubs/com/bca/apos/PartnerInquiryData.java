// Stand-in for the BCA APOS partner SDK class of the same name (the SDK is not published); a stand-in.
// The result of an inquiry on the APOS terminal. The app calls its getters under short names:
// a() = acquirer type ("qr", "debit", "kredit", "flazz"), b() = feature type, c() = partner
// reference id (the app's receipt code), d() = transaction status; e(..) sets the acquirer type.
package com.bca.apos;

import android.os.Parcel;
import android.os.Parcelable;

public class PartnerInquiryData implements Parcelable {
    private String partnerRefId;
    private TransactionStatus transactionStatus;
    private FeatureType featureType;
    private String amount;
    private String approvalCode;
    private String referenceNumber;
    private String traceNumber;
    private String batchNumber;
    private String invoiceNumber;
    private String terminalId;
    private String merchantId;
    private String cardNumber;
    private String cardType;
    private String transactionDate;
    private String transactionTime;
    private String responseCode;
    private String transactionType;
    private String acquirerType;

    public PartnerInquiryData(String partnerRefId, TransactionStatus transactionStatus, FeatureType featureType,
            String amount, String approvalCode, String referenceNumber, String traceNumber, String batchNumber,
            String invoiceNumber, String terminalId, String merchantId, String cardNumber, String cardType,
            String transactionDate, String transactionTime, String responseCode, String transactionType,
            String acquirerType) {
        this.partnerRefId = partnerRefId;
        this.transactionStatus = transactionStatus;
        this.featureType = featureType;
        this.amount = amount;
        this.approvalCode = approvalCode;
        this.referenceNumber = referenceNumber;
        this.traceNumber = traceNumber;
        this.batchNumber = batchNumber;
        this.invoiceNumber = invoiceNumber;
        this.terminalId = terminalId;
        this.merchantId = merchantId;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.transactionDate = transactionDate;
        this.transactionTime = transactionTime;
        this.responseCode = responseCode;
        this.transactionType = transactionType;
        this.acquirerType = acquirerType;
    }

    protected PartnerInquiryData(Parcel in) {
        this(in.readString(), TransactionStatus.valueOf(in.readString()), FeatureType.valueOf(in.readString()),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    public String a() {
        return acquirerType;
    }

    public FeatureType b() {
        return featureType;
    }

    public String c() {
        return partnerRefId;
    }

    public TransactionStatus d() {
        return transactionStatus;
    }

    public void e(String acquirerType) {
        this.acquirerType = acquirerType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(partnerRefId);
        dest.writeString((transactionStatus == null ? TransactionStatus.UNKNOWN : transactionStatus).name());
        dest.writeString((featureType == null ? FeatureType.UNKNOWN : featureType).name());
        dest.writeString(amount);
        dest.writeString(approvalCode);
        dest.writeString(referenceNumber);
        dest.writeString(traceNumber);
        dest.writeString(batchNumber);
        dest.writeString(invoiceNumber);
        dest.writeString(terminalId);
        dest.writeString(merchantId);
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(transactionDate);
        dest.writeString(transactionTime);
        dest.writeString(responseCode);
        dest.writeString(transactionType);
        dest.writeString(acquirerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PartnerInquiryData> CREATOR = new Creator<PartnerInquiryData>() {
        @Override
        public PartnerInquiryData createFromParcel(Parcel in) {
            return new PartnerInquiryData(in);
        }

        @Override
        public PartnerInquiryData[] newArray(int size) {
            return new PartnerInquiryData[size];
        }
    };

    @Override
    public String toString() {
        return "PartnerInquiryData{partnerRefId=" + partnerRefId + ", transactionStatus=" + transactionStatus
                + ", featureType=" + featureType + ", amount=" + amount + ", approvalCode=" + approvalCode
                + ", transactionType=" + transactionType + ", acquirerType=" + acquirerType + "}";
    }
}
