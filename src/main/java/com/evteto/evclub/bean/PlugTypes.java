/*
 * Groups the lookup lists of one response (operators, plug types, price rationals and property
 * types) with apiUri, imageUri and a lastUpdated long, on top of whatever BaseBean holds. Each
 * getter returns the exact List its setter stored, so edits through either reference show in both,
 * and every list is null until set.
 */
package com.evteto.evclub.bean;

import java.util.List;

public class PlugTypes extends BaseBean {
	private String apiUri;
	private String imageUri;
	private long lastUpdated;
	private List<Operators> operators;
	private List<Type> plugTypes;
	private List<PriceRational> priceRational;
	/**
	 * Named propertyType but holds PropertyOfType entries, each with an id, value, text and icon.
	 */
	private List<PropertyOfType> propertyType;

	public String getApiUri() {
		return apiUri;
	}

	public String getImageUri() {
		return imageUri;
	}

	public long getLastUpdated() {
		return lastUpdated;
	}

	public List<Operators> getOperators() {
		return operators;
	}

	public List<Type> getPlugTypes() {
		return plugTypes;
	}

	public List<PriceRational> getPriceRational() {
		return priceRational;
	}

	public List<PropertyOfType> getPropertyType() {
		return propertyType;
	}

	public void setApiUri(String apiUri) {
		this.apiUri = apiUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public void setOperators(List<Operators> operators) {
		this.operators = operators;
	}

	public void setPlugTypes(List<Type> plugTypes) {
		this.plugTypes = plugTypes;
	}

	public void setPriceRational(List<PriceRational> priceRational) {
		this.priceRational = priceRational;
	}

	public void setPropertyType(List<PropertyOfType> propertyType) {
		this.propertyType = propertyType;
	}
}
