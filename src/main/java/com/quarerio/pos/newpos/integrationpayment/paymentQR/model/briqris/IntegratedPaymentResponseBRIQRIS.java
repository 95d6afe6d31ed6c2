/*
 * Maps the nested integrated payment response JSON into fields through Gson's @SerializedName
 * keys, while Lombok @Data supplies getters, setters, equals, hashCode and toString.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class IntegratedPaymentResponseBRIQRIS{

	@SerializedName("authorizationDate")
	private String authorizationDate;

	/**
	 * Typed int while the other date and time fields are strings, so a non-numeric value here
	 * makes Gson parsing fail.
	 */
	@SerializedName("authorizationTime")
	private int authorizationTime;

	@SerializedName("status_code")
	private String statusCode;

	/**
	 * The field keeps its underscore name, so Lombok names the accessors getTransaction_payment_id
	 * and setTransaction_payment_id.
	 */
	@SerializedName("transaction_payment_id")
	private int transaction_payment_id;

	@SerializedName("method")
	private String method;

	@SerializedName("transactionDate")
	private String transactionDate;

	@SerializedName("transactionTime")
	private String transactionTime;

	@SerializedName("terminalID")
	private String terminalID;

	@SerializedName("responseCode")
	private String responseCode;

	@SerializedName("responseMessage")
	private String responseMessage;

	@SerializedName("merchantTransactionID")
	private String merchantTransactionID;

	@SerializedName("channelType")
	private String channelType;

	/**
	 * Gson fills this field only when the incoming key has exactly this spelling.
	 */
	@SerializedName("refferenceNumber")
	private String refferenceNumber;

	@SerializedName("billRefferenceNumber")
	private String billRefferenceNumber;

	@SerializedName("qrContent")
	private String qrContent;

	@SerializedName("deleted_at")
	private String deletedAt;
}
