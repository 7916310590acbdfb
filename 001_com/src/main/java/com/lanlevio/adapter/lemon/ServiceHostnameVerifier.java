/*
 * Accepts a host only when it is non-null, contains a fixed service host fragment, and also passes
 * the platform's default hostname verifier.
 */
package com.lanlevio.adapter.lemon;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ServiceHostnameVerifier implements HostnameVerifier {
  @Override
  public final boolean verify(final String hostName, final SSLSession sslSession) {
    return hostName != null
        && hostName.contains("backend.example")
        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSession);
  }
}
