/*
 * Holds one user's profile data as strings plus an int pwdSet, a CerCar and a Contact, with a
 * getter and setter per field and no checks.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class Profile implements Serializable {
	private String cardId;
	/**
	 * Because Profile is Serializable, a non-null cerCar or contact is written with it, so their
	 * classes must also be Serializable or writing the Profile throws NotSerializableException.
	 */
	private CerCar cerCar;
	private Contact contact;
	private String image;
	private int pwdSet;
	private String sex;
	private String signature;
	private String username;

	public String getCardId() {
		return cardId;
	}

	public CerCar getCerCar() {
		return cerCar;
	}

	public Contact getContact() {
		return contact;
	}

	public String getImage() {
		return image;
	}

	public int getPwdSet() {
		return pwdSet;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getUsername() {
		return username;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCerCar(CerCar cerCar) {
		this.cerCar = cerCar;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPwdSet(int pwdSet) {
		this.pwdSet = pwdSet;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
