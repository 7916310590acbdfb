/*
 * Creates OkHttp clients with a logging DNS lookup, a custom hostname check and a short-lived
 * connection pool. The DNS lookup uses the system resolver, logs the first address and, when
 * nothing comes back, records an event and retries through OkHttp's system Dns. The hostname check
 * splits hosts in two: IP literals and hosts ending in one of the static domain suffixes are
 * accepted when the peer certificate's DNS names or common name end in the primary or secondary
 * suffix. All other hosts go to OkHttp's standard verifier. The suffixes are mutable static fields
 * that verify reads on each call.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.http.okhttp.okhttpclient.CustomOkHttpClientInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class OkHttpClientFactory2 implements CustomOkHttpClientInterface {
    /**
     * Leading dots make endsWith match only whole subdomain labels of these domains.
     */
    public static String primaryDomain = ".vendor-one.example";
    public static String secondaryDomain = ".vendor-two.example";
    public static  String httpDnsDomain = ".d-http-dns.vendor-one.example";
    public static  String aHttpDnsDomain = ".a-http-dns.vendor-one.example";
    public static  String appHttpDnsDomain = ".tenant.app-http-dns.vendor-one.example";
    public static String testApiHost = "app-api-1-slb-env-cmp-test.vendor-one.example";
    public static final Pattern IP_PATTERN;

    static{
        IP_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
    }
    @Override
    public OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(createDns());
        builder.hostnameVerifier(createHostnameVerifier());
        // Keeps at most 5 idle connections, each for 1 second.
        builder.connectionPool(new ConnectionPool(5, 1L, TimeUnit.SECONDS));
        return builder.build();
    }

    public static String getHttpDnsDomain() {
        return httpDnsDomain;
    }

    public static String getSecondaryDomain() {
        return secondaryDomain;
    }

    public static  String getADnsDomain() {
        return aHttpDnsDomain;
    }

    public static String getAppHttpDnsDomain() {
        return appHttpDnsDomain;
    }

    public static String getTestApiHost() {
        return testApiHost;
    }

    public static String getPrimaryDomain() {
        return primaryDomain;
    }

    public static boolean isIpAddress(String host){
        return IP_PATTERN.matcher(host).matches();
    }

    public final HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            // Reads the certificate's subject alternative names, where each entry is a list of a
            // type number and a value, and keeps the values of the requested type. Entries that
            // are null, too short or of another type are skipped, and a parsing failure gives an
            // empty list.
            public final List<String> subjectAltNames(X509Certificate certificate, int type) {
                List<String> result = new ArrayList<>();
                try {
                    Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
                    if (subjectAltNames == null) {
                        return Collections.emptyList();
                    }
                    for (List<?> subjectAltName : subjectAltNames) {
                        if (subjectAltName == null || subjectAltName.size() < 2) {
                            continue;
                        }
                        Integer altNameType = (Integer) subjectAltName.get(0);
                        if (altNameType == null || altNameType != type) {
                            continue;
                        }
                        String altName = (String) subjectAltName.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                    return result;
                } catch (CertificateParsingException e) {
                    return Collections.emptyList();
                }
            }
            @Override
            public boolean verify(String host, SSLSession session) {
                // IP hosts and the known domains are matched against the certificate's DNS names and CN by suffix
                if (isIpAddress(host) || host.endsWith(getHttpDnsDomain()) || host.endsWith(getSecondaryDomain())
                        || host.endsWith(getADnsDomain())
                        || host.endsWith(getAppHttpDnsDomain())
                        || host.endsWith(getTestApiHost())
                ) {
                    try {
                        // The first certificate is the peer's own; getPeerCertificates throws an
                        // SSLException subclass when the peer is unverified, which ends in false.
                        final Certificate[] certs = session.getPeerCertificates();
                        X509Certificate x509 = (X509Certificate) certs[0];
                        // type 2 = dNSName
                        final List<String> altNames = subjectAltNames(x509, 2);
                        for (int i = 0, size = altNames.size(); i < size; i++){
                            String peerHost = altNames.get(i);
                            // Accepts when any DNS name ends with the primary or secondary suffix,
                            // whichever of the listed hosts is being checked.
                            if (!TextUtils.isEmpty(peerHost)&&(peerHost.endsWith(getPrimaryDomain())||peerHost.endsWith(getSecondaryDomain()))){
                                return true;
                            }
                        }
                        {
                            final X500Principal principal = x509.getSubjectX500Principal();
                            // Falls back to the common name found by DnParser in the subject when
                            // no DNS name matched.
                            final String cn = new DnParser(principal).findValue("cn");
                            if (cn != null) {
                                if (cn.endsWith(getPrimaryDomain())||cn.endsWith(getSecondaryDomain())){
                                    return true;
                                }
                            }
                        }
                        return false;
                    } catch (SSLException ex) {
                        return false;
                    }
                } else {
                    // Hosts outside the listed suffixes get OkHttp's standard hostname and IP
                    // matching.
                    return OkHostnameVerifier.INSTANCE.verify(host, session);
                }
            }
        };
    }

    public final Dns createDns() {
        return new Dns() {
            @Override
            public List<InetAddress> lookup(String host) throws UnknownHostException {
                // getAllByName throws UnknownHostException when the name cannot be resolved, so
                // that case leaves lookup before the fallback.
                InetAddress[] addrs = InetAddress.getAllByName(host);
                if (addrs != null && addrs.length > 0) {
                    Log.d("okHttp-DNS", "lookup:" + host + ", address[0].ip=" + addrs[0].getHostAddress());
                    return Arrays.asList(addrs);
                } else {
                    // The event name includes the host so failures can be told apart per host.
                    EventReporter2.recordTimedEvent("OkHttp_DNS_failed_resolve_ipv4_" + host);
                    Log.d("okHttp-DNS", "lookup:" + host + ", fallback to system");
                    return Dns.SYSTEM.lookup(host);
                }
            }
        };
    }
}
