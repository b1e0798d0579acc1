/*
 * Plain data holder for one list entry: a label, an icon value, a second resource id, and a flag
 * that says whether the icon value is a color rather than a drawable.
 */
package com.jalbeza.app.bugs_lock_screen;

public class Element {
	private int iconResource;
	private String stringName;
	private int resource;
	/**
	 * Stays false unless the four-argument constructor or setIsColor sets it.
	 */
	private boolean isColor = false;

	public Element(int iconResource, int resource, String stringName) {
		this.iconResource = iconResource;
		this.resource = resource;
		this.stringName = stringName;

	}
	public Element(int iconResource, int resource, String stringName, boolean isColor) {
		this.iconResource = iconResource;
		this.resource = resource;
		this.stringName = stringName;
		this.isColor = isColor;

	}

	/**
	 * Prints only the icon value and name; resource and isColor are left out.
	 */
	@Override
	public String toString() {
		return "Element{" +
				"iconResource=" + iconResource +
				", name='" + stringName + '\'' +
				'}';
	}

	/**
	 * Holds a drawable id, or a color value when isColor is true.
	 */
	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public String getStringName() {
		return stringName;
	}

	public void setStringName(String stringName) {
		this.stringName = stringName;
	}

	public int getResource() {
		return resource;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public boolean isColor() {
		return isColor;
	}

	public void setIsColor(boolean color) {
		isColor = color;
	}
}
