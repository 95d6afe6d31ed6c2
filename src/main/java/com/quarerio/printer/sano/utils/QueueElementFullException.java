/*
 * An unchecked exception with no message or cause. Throwing it needs no declaration.
 */
package com.quarerio.printer.sano.utils;

public class QueueElementFullException extends RuntimeException {
	private static final long serialVersionUID = -1242599979055870217L;

	public QueueElementFullException() {
		super();
	}
}
