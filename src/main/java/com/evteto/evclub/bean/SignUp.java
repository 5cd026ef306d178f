/*
 * Holds the token and a User, typed User rather than Profile, received with a sign-up result on
 * top of BaseBean.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class SignUp extends BaseBean implements Serializable {
	private User profile;
	private String token;

	public User getProfile() {
		return profile;
	}

	public String getToken() {
		return token;
	}

	public void setProfile(User profile) {
		this.profile = profile;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
