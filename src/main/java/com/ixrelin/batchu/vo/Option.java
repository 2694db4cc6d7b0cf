package com.ixrelin.batchu.vo;

/**
 * Natural order is by name alone and is case-sensitive, so every compared Option needs a name set.
 */
public class Option implements Comparable {
	private String name;
	private String label;
	private String code;
	private String icon;
	private boolean enabled;
	private boolean visible;

	public int compareByName(Option other) {
		// A null name on either side throws NullPointerException. Uppercase sorts before
		// lowercase, so "Zed" comes before "abc".
		return name.compareTo(other.name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public int compareTo(Object arg0) {
		// Throws ClassCastException when the argument is not an Option.
		return compareByName((Option) arg0);
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isVisible() {
		return visible;
	}

}
