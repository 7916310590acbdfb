/*
 * Mutable holder for one configuration entry: display text (title, description), connection
 * details (address, port, username, password), a status code and an enabled flag. Fields are
 * public, so the plain getters and setters are optional, and nothing is validated.
 */
package com.lanlevio.adapter.lemon;

public class ConfigItem {

	public String title;
	public String description;
	public String address;
	/**
	 * Integer code with no meaning defined here; defaults to 0.
	 */
	public int status;
	public boolean enabled;

	/**
	 * Stays 0 until set; no range check is made.
	 */
	public int port;
	public String username;
	public String password;

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getStatus() {
		return status;
	}

	public String getAddress() {
		return address;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
