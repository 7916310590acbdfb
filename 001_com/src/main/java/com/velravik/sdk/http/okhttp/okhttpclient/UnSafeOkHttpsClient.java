/*
 * Builds an OkHttpClient with a resolver that prefers IPv4, its own hostname verifier and a small
 * connection pool. The resolver keeps only the IPv4 results from the system lookup and falls back
 * to the full system result when there are none. The verifier sends ordinary hostnames to OkHttp's
 * standard check. IP literals and hosts with one of the HTTP-DNS suffixes are accepted when the
 * peer certificate's DNS alt name or common name ends with the vendor certificate domain.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.foundation.privacy.FuzzyStr;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

public class UnSafeOkHttpsClient implements CustomOkHttpClientInterface {

    /**
     * The leading dot means a certificate name matches only below this domain: "*.vendor.example"
     * passes, the bare "vendor.example" does not.
     */
    private static String VELRAVIK_CERT_HOST = ".vendor.example";
    private static String VELRAVIK_VERIF_HOST_D_DNS = ".d-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_A_DNS = ".a-http-dns.vendor.example";
    private static String VELRAVIK_VERIF_HOST_S_DNS = ".cq11344.app-http-dns.vendor.example";
    /**
     * Unlike the other suffixes this one has no leading dot, so it matches the exact host name as
     * well as any name ending with it.
     */
    private static String VELRAVIK_VERIF_HOST_TEST_DNS = "app-api-1-slb-env-cmp-test.vendor.example";

    @Override
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(preferIpv4SystemDns());
        builder.hostnameVerifier(getTrustVelravikHostnameVerifier());
        // At most 5 idle connections, each evicted after 1 second idle, so pooled sockets are kept
        // only briefly.
        ConnectionPool connectionPool = new ConnectionPool(5, 1, TimeUnit.SECONDS);
        builder.connectionPool(connectionPool);
        return builder.build();
    }

    private Dns preferIpv4SystemDns() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // An unresolvable host throws UnknownHostException here, which goes back to OkHttp
                // unchanged.
                InetAddress[] allAddresses = InetAddress.getAllByName(hostname);
                List<InetAddress> inetAddresses = new ArrayList<>();
                for (InetAddress address : allAddresses) {
                    if (address instanceof Inet4Address) {
                        inetAddresses.add(address);
                    }
                }
                // Example: a host that resolves only to IPv6 leaves the list empty, so the system
                // resolver's answer, IPv6 addresses included, is returned.
                if (inetAddresses.isEmpty()) {
                    // The hostname goes through FuzzyStr.hideMiddle before it reaches the action
                    // link and the log.
                    Pecker.appendActionLink("OkHttp_DNS_failed_resolve_ipv4_" + FuzzyStr.hideMiddle(hostname));
                    Log.d("okHttp-DNS", "lookup:" + FuzzyStr.hideMiddle(hostname) + ", fallback to system");
                    return Dns.SYSTEM.lookup(hostname);
                }
                // Only the first address is logged; the list keeps the order that getAllByName
                // returned.
                Log.d("okHttp-DNS", "lookup:" + FuzzyStr.hideMiddle(hostname) + ", address[0].ip=" + FuzzyStr.hideMiddle(inetAddresses.get(0).getHostAddress()));
                return inetAddresses;
            }
        };
    }

    private HostnameVerifier getTrustVelravikHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (!Util.canParseAsIpAddress(hostname) &&
                        !hostname.endsWith(VELRAVIK_VERIF_HOST_D_DNS) &&
                        !hostname.endsWith(VELRAVIK_VERIF_HOST_A_DNS) &&
                        !hostname.endsWith(VELRAVIK_VERIF_HOST_S_DNS) &&
                        !hostname.endsWith(VELRAVIK_VERIF_HOST_TEST_DNS)) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }

                // IP or HTTP-DNS hosts: accept when a DNS alt name or the common name ends with the vendor domain
                boolean verifyHostOk = false;
                try {
                    // Element 0 of the peer chain is the server's own certificate. An unverified
                    // peer throws SSLPeerUnverifiedException, an SSLException, which the catch
                    // turns into false.
                    X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
                    // Type 2 is dNSName among X.509 subject alternative name types.
                    List<String> altNames = getSubjectAlt(cert, 2);
                    int altNamesSize = altNames.size();
                    for (int i = 0; i < altNamesSize; ++i) {
                        String altName = altNames.get(i);
                        if (!TextUtils.isEmpty(altName) && altName.endsWith(VELRAVIK_CERT_HOST)) {
                            return true;
                        }
                    }

                    X500Principal dnPrincipal = cert.getSubjectX500Principal();
                    CustomDistinguishedNameParser parser = new CustomDistinguishedNameParser(dnPrincipal);
                    // A null common name leaves verifyHostOk false.
                    String commonName = parser.findMostSpecific("cn");
                    if (commonName != null) {
                        verifyHostOk = commonName.endsWith(VELRAVIK_CERT_HOST);
                    }

                } catch (SSLException ssle) {
                }
                return verifyHostOk;
            }

            // Collects the values of one alt-name type. Java reports each entry as a list of an
            // Integer type followed by the value, which is a String for dNSName. A certificate
            // with no alt-name extension, or one that fails to parse, yields an empty list.
            private List<String> getSubjectAlt(X509Certificate cert, int type) {
                List<String> result = new ArrayList<>();
                try {
                    Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
                    if (subjectAltNames == null) {
                        return Collections.emptyList();
                    }

                    for (List<?> altName : subjectAltNames) {
                        if (altName != null && altName.size() >= 2) {
                            Integer altType = (Integer) altName.get(0);
                            if (altType == null || altType != type) {
                                continue;
                            }

                            String altValue = (String) altName.get(1);
                            if (altValue != null) {
                                result.add(altValue);
                            }
                        }
                    }
                    return result;
                } catch (CertificateParsingException cpe) {
                    return Collections.emptyList();
                }
            }
        };
    }
}
