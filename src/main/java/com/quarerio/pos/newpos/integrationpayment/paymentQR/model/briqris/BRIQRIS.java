/*
 * Holds one QR payment record parsed from JSON by Gson, with the integrated payment response
 * nested as its own object; Lombok @Data generates accessors.
 */
package com.quarerio.pos.newpos.integrationpayment.paymentQR.model.briqris;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class BRIQRIS{

	@SerializedName("id")
	private int id;

	@SerializedName("payment_qr_string")
	private String paymentQrString;

	@SerializedName("method")
	private String method;

	@SerializedName("integrated_payment_response")
	private IntegratedPaymentResponseBRIQRIS integratedPaymentResponseBRIQRIS;
}
