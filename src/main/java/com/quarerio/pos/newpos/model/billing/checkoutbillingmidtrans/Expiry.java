package com.quarerio.pos.newpos.model.billing.checkoutbillingmidtrans;

import x5.c_2;

/**
 * duration carries no unit of its own and must be read together with unit. startTime stays a raw
 * string.
 */
public class Expiry{

	@c_2("duration")
	private int duration;

	@c_2("start_time")
	private String startTime;

	@c_2("unit")
	private String unit;

	public int getDuration(){
		return duration;
	}

	public String getStartTime(){
		return startTime;
	}

	public String getUnit(){
		return unit;
	}

	public void setDuration(int duration){
		this.duration = duration;
	}

	public void setStartTime(String startTime){
		this.startTime = startTime;
	}

	public void setUnit(String unit){
		this.unit = unit;
	}
}
