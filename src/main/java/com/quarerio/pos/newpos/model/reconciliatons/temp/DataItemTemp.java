package com.quarerio.pos.newpos.model.reconciliatons.temp;

import lombok.Data;

/**
 * One payment row of a reconciliation being filled in (cash, card, custom or integrated payment);
 * amount is kept as text as typed in the form.
 */
@Data
public class DataItemTemp {

	private String uuid;

	private String title;

	private String method;

	private String type;

	private String amount;
}
