/*
 * Socket connection settings, with the port held as a string rather than a number.
 */
package com.quarerio.pos.newpos.model.employee;

import lombok.Data;

@Data
public class SocketConfig
{
	private String protocol;
	private String host;
	private String port;
}
