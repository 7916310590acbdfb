/*
 * Warms up the route to the default endpoint: parses its URL, resolves the host through DNS and
 * logs the time, then, for HTTPS only, opens a TLS socket to the resolved address with SNI set,
 * completes a handshake and logs that time. The socket is closed afterwards and any failure
 * becomes one log line instead of escaping run.
 */
package com.lanlevio.adapter.lemon;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**连接预热：对默认端点做 DNS 预解析，HTTPS 时再做一次 TLS 预握手；任何失败只记日志，不向上传播。 */
public final class ConnectionPrewarmer implements Runnable {

    /** 连接超时 3s */
    private static final int PREWARM_CONNECT_TIMEOUT_MS = 3000;
    /** 读超时 3s */
    private static final int PREWARM_READ_TIMEOUT_MS = 3000;

    /** 线程入口 */
    @Override
    public void run() {
        Socket socket = null;
        try {
            URL parsed = new URL(EnvDefaults.DEFAULT_ENDPOINT);
            String host = parsed.getHost();
            if (host == null || host.isEmpty()) {
                return;
            }
            boolean isHttps = "https".equalsIgnoreCase(parsed.getProtocol());
            // URL.getPort returns -1 when the URL names no port, so a URL without a port falls
            // back to 443 for https and 80 for anything else.
            int port = parsed.getPort() > 0 ? parsed.getPort() : (isHttps ? 443 : 80);

            // 第一步：DNS 预解析
            long dnsStart = System.currentTimeMillis();
            InetAddress resolved = InetAddress.getByName(host);
            long dnsCost = System.currentTimeMillis() - dnsStart;
            AdLogger.logLine("连接预热 DNS 预解析完成 耗时" + dnsCost + "");

            // 第二步：TCP + TLS 预握手（仅 HTTPS）
            if (!isHttps) {
                return;
            }
            long handshakeStart = System.currentTimeMillis();
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket();
            // Stored before connecting so the finally block closes it even if connect or the
            // handshake throws.
            socket = ssl;
            ssl.connect(new InetSocketAddress(resolved, port), PREWARM_CONNECT_TIMEOUT_MS);
            ssl.setSoTimeout(PREWARM_READ_TIMEOUT_MS);
            // 握手前设置 SNI server name
            try {
                // SNI must be set before startHandshake, since the server name goes out in the
                // first handshake message.
                SSLParameters params = ssl.getSSLParameters();
                params.setServerNames(Collections.singletonList(new SNIHostName(host)));
                ssl.setSSLParameters(params);
            } catch (Throwable sniFail) {
                // SNI 设置失败不影响预热
            }
            ssl.startHandshake();
            long handshakeCost = System.currentTimeMillis() - handshakeStart;
            AdLogger.logLine("连接预热 TLS 预握手完成 :" + port + "" + handshakeCost + "ms（后续 HTTPS 可会话复用省握手，F-PERF-8）");
        } catch (Throwable tlsFail) {
            AdLogger.logLine("连接预热跳过（不影响功能）：" + tlsFail);
        } finally {
            if (socket != null) {
                try { socket.close(); } catch (Throwable ignore) {}
            }
        }
    }
}
