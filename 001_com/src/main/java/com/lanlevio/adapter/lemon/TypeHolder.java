/*
 * Holds one Class reference with a plain getter and setter, extending BaseTypeHolder.
 */
package com.lanlevio.adapter.lemon;

public class TypeHolder extends BaseTypeHolder {

	public Class<?> type;

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

}
