/*
 * Mutable record of a named app's target and actual subscription status, using the constants 1 for
 * subscribed and 2 for unsubscribed.
 */
package com.lanlevio.adapter.lemon;

public class SubscribeAppInfo {

	public static final int STATUS_SUBSCRIBED = 1;
	public static final int STATUS_UNSUBSCRIBED = 2;

	public String name;
	public int targetStatus;
	public int actualStatus;

	public SubscribeAppInfo(String name, int targetStatus, int actualStatus) {

		this.name = name;
		this.targetStatus = targetStatus;
		this.actualStatus = actualStatus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SubscribeAppInfo other = (SubscribeAppInfo) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (targetStatus != other.targetStatus)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null name hashes as 0; actualStatus is left out to stay consistent with equals.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + targetStatus;
		return result;
	}

	public int getActualStatus() {
		return actualStatus;
	}

	public String getName() {
		return name;
	}

	public int getTargetStatus() {
		return targetStatus;
	}

	public void setActualStatus(int actualStatus) {
		this.actualStatus = actualStatus;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTargetStatus(int targetStatus) {
		this.targetStatus = targetStatus;
	}

	@Override
	public String toString() {
		// Unlike equals, the text includes the actual status.
		return "SubscribeAppInfo [mName=" + name + ", mTargetStatus=" + targetStatus + ", mActualStatus=" + actualStatus
				+ "]";
	}

}
