/*
 * Holds the four parts of a service address as strings and joins them into one URL text on demand.
 * The setters may be called in any order, since nothing is combined until toString runs.
 */
package com.velravik.sdk.netport;

class NetUrlEntity {
	private String mHost;
	private String mPort;
	private String mServicePath;
	private String mProtocol;

	public NetUrlEntity() {
	}

	public String getHost() {
		return mHost;
	}

	public String getPort() {
		return mPort;
	}

	public String getProtocol() {
		return mProtocol;
	}

	public String getServicePath() {
		return mServicePath;
	}


	public void setHost(String host) {
		this.mHost = host;
	}

	public void setPort(String port) {
		this.mPort = port;
	}

	public void setProtocol(String protocol) {
		this.mProtocol = protocol;
	}

	public void setServicePath(String servicePath) {
		this.mServicePath = servicePath;
	}


	@Override
	public String toString() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(mProtocol);
		urlBuilder.append("://");
		urlBuilder.append(mHost);
		urlBuilder.append(":");
		urlBuilder.append(mPort);
		urlBuilder.append("/");
		urlBuilder.append(mServicePath);
		return urlBuilder.toString();
	}

}
