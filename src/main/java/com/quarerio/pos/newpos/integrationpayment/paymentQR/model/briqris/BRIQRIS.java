package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, and equals/hashCode across every field, the nested response
 * included.
 */
@Data
public class BRIQRIS{

	@c_2("id")
	private int id;

	@c_2("payment_qr_string")
	private String paymentQrString;

	@c_2("method")
	private String method;

	@c_2("integrated_payment_response")
	private IntegratedPaymentResponseBRIQRIS integratedPaymentResponseBRIQRIS;
}
