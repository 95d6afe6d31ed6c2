package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris;

import lombok.Data;

import x5.c_2;

@Data
public class IntegratedPaymentResponseBRIQRIS{

	/**
	 * Keys mix camelCase and snake_case, so each field keeps its own annotation string.
	 */
	@c_2("authorizationDate")
	private String authorizationDate;

	@c_2("authorizationTime")
	private int authorizationTime;

	@c_2("status_code")
	private String statusCode;

	@c_2("transaction_payment_id")
	private int transaction_payment_id;

	@c_2("method")
	private String method;

	@c_2("transactionDate")
	private String transactionDate;

	@c_2("transactionTime")
	private String transactionTime;

	@c_2("terminalID")
	private String terminalID;

	@c_2("responseCode")
	private String responseCode;

	@c_2("responseMessage")
	private String responseMessage;

	@c_2("merchantTransactionID")
	private String merchantTransactionID;

	@c_2("channelType")
	private String channelType;

	/**
	 * The annotation string, not the field name, holds this spelling; keep this key and the next
	 * one exactly as written.
	 */
	@c_2("refferenceNumber")
	private String refferenceNumber;

	@c_2("billRefferenceNumber")
	private String billRefferenceNumber;

	@c_2("qrContent")
	private String qrContent;

	@c_2("deleted_at")
	private String deletedAt;
}
