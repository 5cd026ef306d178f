/*
 * Carries five int counts, free, maintance, occupy, unknow and total, each read and written only
 * through its own getter and setter; all start at 0, and nothing here keeps total equal to the sum
 * of the other four.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class PlugChargerStatus implements Serializable {

	private int free;
	private int maintance;
	private int occupy;
	private int total;
	private int unknow;

	public int getFree() {
		return free;
	}

	public int getMaintance() {
		return maintance;
	}

	public int getOccupy() {
		return occupy;
	}

	public int getTotal() {
		return total;
	}

	public int getUnknow() {
		return unknow;
	}

	public void setFree(int free) {
		this.free = free;
	}

	public void setMaintance(int maintance) {
		this.maintance = maintance;
	}

	public void setOccupy(int occupy) {
		this.occupy = occupy;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUnknow(int unknow) {
		this.unknow = unknow;
	}
}
