/*
 * Holds one property entry as an id, a value, a text and an icon; the boxed Long and Integer let a
 * field stay null when unset, and the class does not declare Serializable.
 */
package com.evteto.evclub.bean;

public class PropertyOfType {
	private String icon;
	private Long id;
	private String text;
	private Integer value;

	public PropertyOfType() {
	}

	public PropertyOfType(Long id) {
		this.id = id;
	}

	/**
	 * Arguments come as id, value, text, icon, not in field order.
	 */
	public PropertyOfType(Long id, Integer value, String text, String icon) {
		this.id = id;
		this.value = value;
		this.text = text;
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public Integer getValue() {
		return value;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setValue(Integer value) {
		this.value = value;
	}
}
