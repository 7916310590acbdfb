/* Stand-in for the cloud server (a server that commands the cameras; not rebuilt): a small local server speaking the
 * app's own protocol. Every call is a POST whose JSON carries "cmd", "request_id" and "body", on any path (/v5/user,
 * /v5/device, /v5/msg, /v5/push, /v5/client, /apiv3/user, /api/app/v5/..., HTTP-DNS /query and /api/dns/app/cmd/querya);
 * the reply is {code, request_id, body}. Accounts (registration with a verification code that it "sends" and shows at
 * GET /stub/last-code?account=...), devices (none until one signs on, POST /stub/signon, and UserDeviceAdd* binds it;
 * its identity as it reported it; a doorbell's data points from then on: its settings until set and its link;
 * features by product; asleep as the app reports; firmware 1.0.0, 1.1.0 offered), shares (agreed or refused, with their posted permissions), infrared remotes
 * of hub devices, alarm messages (POST /stub/alarm {device_id, msg_type, msg_title}) and an app release (POST /stub/release) live in memory (POST /stub/online {device_id, online} sets a device's online state; the key of a device's local link is
 * made as it signs on and given to it and to its owner's GetDevLocalModeConf); answers come from that state. QueryA
 * answers 127.0.0.1 for every name asked. A doorbell's do-not-disturb and face-recognition switches, the state of its
 * calls (alarm messages answered or refused) and its weekly usage report (counts of its messages) come from that state too,
 * and so does an account's face library (face users by name, with their imported pictures, which the storage serves), its logins by
 * terminal (each session's token kept with its terminal: ending a terminal ends its sessions), its name changes (a code
 * to the account, then one to the new name), personal-info export codes and the exports
 * asked (an address for the account's data, as a mail service keeps it, shown at GET /stub/export?account=...).
 * It is also the object storage that GetUploadInfo hands out (BUCKET by path, or by host: STORAGE_HOST; uploads kept, served on GET, whole or by byte range),
 * and keeps the splash ad policy published with POST /stub/splash-policy.
 * So do the terms an account accepted (of those published with POST /stub/terms), the phone bound to it (found by it as
 * by its name, under its country), its picture, the feedbacks posted, its cancellation (a feedback of the app's cancellation category),
 * activity messages (POST /stub/activity) and when it read them, a camera's calls, a device's message push switch, push interval and what was done to it,
 * its WeChat push (the WeChat user that scanned its QR picture, which it makes and stores: POST /stub/wechat-scan
 * {device_id, wechat_name}; its switch, on once bound) and the servers
 * of the connectivity test (this one), a device's panorama (kept in the storage with its md5); cloud recordings, product pictures, operator notices and offers and preset points are answered as none.
 * Unknown commands are refused (code 80001) and logged to stderr. The app only calls https on port
 * 443, so withTls(port) adds an HTTPS listener with a self-signed certificate
 * for 127.0.0.1/localhost, and trustThis() makes the JVM's default trust store accept it. */
package com.velravik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudStubServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String STORE_PASS = "changeit";
    /** The app's own codes: 80027 wrong verification code, 80028 wrong password, 80020 token expired (not logged in). */
    static final int BAD_CODE = 80027, BAD_PASS = 80028, NOT_LOGGED_IN = 80020;
    /** This server's codes for what the app does not name: account exists, no such account, device not yours, bad request
     * (also an unknown command). */
    static final int USER_EXISTS = 80005, NO_USER = 80006, NO_DEVICE = 80031, BAD_REQUEST = 80001;
    /** The feedback category that the app's account cancellation posts (AddUserFeedback). */
    static final String CANCELLATION = "5e06c96fe8fbd7191ef2fc83154af566";

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code) { super(null, null, false, false); this.code = code; }
    }
    /** phone: the phone bound with UserBindPhoneNumCheck; bindPhone: the one a bind code was sent to (bindPhoneCode: its
     * country's phone code, which becomes the account's as it is bound); photoUrl: where its
     * picture (UserSetPhoto) is served. */
    static class Account { String id, name, pass, phoneCode, likeName = "", phone, bindPhone, bindPhoneCode, photoUrl; int type;
        /** The WeChat user bound to it (ProduceAccessToken's code, as the WeChat stand-in hands it over). */
        String wechat;
        /** Push of device alarms and of activities (GetUserPushSwitch / SetUserPushSwitch: 1 on, 2 off when set). */
        boolean devicePush = true, activityPush = true;
        /** The face library (HQfrs*: the app's face calls name no device, so it is the account's). */
        final List<Face> faces = new ArrayList<>();
        /** Its logins by terminal (UserLogin's terminal_device_id/name, login time in ms), and the new name a name change sent a code to. */
        final Map<String, JsonObject> terminals = new LinkedHashMap<>(); String newName;
        /** The terms it accepted (TermsV2AcceptAgreement items, by agreement_type); its connectivity report (ReportUserNetInfo). */
        final JsonObject terms = new JsonObject(); String netReport; }
    static class Device { String id, name, owner, productCode, classCode, productName; int online = 1; long readTime;
        /** What it signed on with (POST /stub/signon): the check code the app handed it and its PIN; its identity as it
         * reported it (maker, model, serial number, MAC), which DeviceInfo answers. */
        String checkCode, pin, facName, productMode, sn, mac;
        /** Its suspend level as the app last set it (SetSuspend: 1 suspended, 0 in use). */
        int suspend;
        /** Local mode: the key of its local link (made anew each time it signs on, handed to it then) and whether the
         * app reported it in local mode (ReportDevLocalMode). */
        String localKey; int localMode;
        /** Its time online (ms) up to when it last came online, and when that was (setOnline). */
        long onlineMs, onlineAt;
        /** Firmware: every stand-in device starts on 1.0.0; the cloud offers FW_LATEST. fwReady: downloaded to the device. */
        String fw = "1.0.0"; boolean fwReady;
        /** Do-not-disturb: the main switch of its message plans (GetDoNotDisturbPlan / SetDoNotDisturbPlanSwitch, plan 0). */
        boolean dnd;
        /** Face recognition: its switch (HQfrsGetFaceRStatus / HQfrsUpdateFaceRStatus: 1 on, 0 off). */
        int face;
        /** Data points by code, as GetDeviceDps answers them ({type, value, timestamp}); SetDeviceDps sets them. */
        final JsonObject dps = new JsonObject();
        /** Message push: its switch (SetMsgPushSwitch; on, set or not) and its cloud upload status (2: alarms only). */
        boolean msgPush = true, msgPushSet; int upload = 2, pushDuration;
        /** WeChat push: the WeChat user bound by scanning its QR picture (POST /stub/wechat-scan) and its switch. */
        String wechat; boolean wechatPush;
        /** What was done to it (SetDevOperationRecords), as GetDevOperationRecordsV2's records: time, user, terminal, type. */
        final JsonArray records = new JsonArray();
        /** Its panorama's md5 as uploaded (UploadDevicePanorama; the picture is in the storage at panorama/<id>). */
        String panoMd5; }
    static final String FW_LATEST = "1.1.0";
    /** A device class's permissions (GetDevClassPermission), as the app's share page lists them (values/arrays.xml): the
     * camera's lists for cameras (60000), the ring's for the doorbell class (60004; the app gives native doorbells its own
     * list), each {permission value, type}: type 2 always given, 1 on at first, 0 off at first. */
    static final Map<String, int[][]> CLASS_PERMISSIONS = Map.of(
            "60000", new int[][]{{10001, 2}, {10002, 0}, {10003, 0}, {10004, 1}, {10005, 0}, {10006, 1}, {10007, 1}},
            "60004", new int[][]{{10001, 2}, {10004, 2}, {10006, 1}, {10009, 1}});
    /** The days a stand-in doorbell's full battery lasts (GetDbUsageReport's battery life). */
    static final int FULL_BATTERY_DAYS = 180;
    /** A share is also the receiver's system message (type 1): status 0 unhandled, 1 agreed, 2 refused. */
    static class Share { String msgId, deviceId, owner, target; int status; long time; boolean read, shown = true;
        /** The permissions posted with it (UserDeviceShare's permission, the app's JSON list), as GetSharedPermission answers them. */
        String permission; }
    /** callState: of a doorbell call message, its MsgStatus value (0 unanswered, 1 accepted, 2 refused, 4 ended). */
    static class Msg { int id, type, callState; String deviceId, title, body, att, clip; long time, clipLen; }
    /** An infrared remote (TV, set-top box...) kept by a hub device: InfraredHubAddDevice/ListDevices/DelDevice. */
    static class Ir { String id, hub, name, classCode;
        /** Its data by prop_type (SetDeviceCustomData / GetDeviceCustomData: the IR panel keeps the remote there). */
        final Map<String, String> data = new HashMap<>(); }
    /** A face user: its name and its pictures as the app lists them ({face_image_id, face_url, image_url}). */
    static class Face { String id, name; final List<JsonObject> images = new ArrayList<>(); }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Personal-info exports asked (ApplyExportUserInfo): the address each account's data goes to (GET /stub/export?account=...). */
    private final Map<String, String> exports = new HashMap<>();
    /** Accounts whose sent code VerifyUserName accepted: their UserForgetPwd with a new password (no code) resets it. */
    private final Set<String> verified = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The terminal each session's token was given to (UserLogin's and RefreshAccessToken's terminal_device_id), and the
     * tokens of terminals that OfflineTerminal ended: a call with one is not logged in. */
    private final Map<String, String> tokenTerminals = new HashMap<>();
    private final Set<String> ended = new HashSet<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** Devices signed on and not yet bound by UserDeviceAdd*, by id. */
    private final Map<String, Device> signedOn = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final List<Ir> irs = new ArrayList<>();
    /** Ads published with POST /stub/ad (the ad fields of the app's ad list): AppadGetBannerAds and AppadGetSplashAds list them. */
    private final JsonArray ads = new JsonArray();
    /** App web pages published with POST /stub/resource {resource_type, resource_url}: GetAppResourceUrl lists them. */
    private final JsonArray resources = new JsonArray();
    /** Terms published with POST /stub/terms {agreement_type, version, url}, by type; activity messages (POST /stub/activity
     * {title, content, activity_url, end_time}) with each account's read time. */
    private final JsonObject agreements = new JsonObject();
    private final List<JsonObject> activities = new ArrayList<>();
    private final Map<String, Long> activityRead = new HashMap<>();
    /** The feedbacks posted (AddUserFeedback bodies). */
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /** The app release published with POST /stub/release (the app's UpdateInfo fields): AppUpdateCheck offers it. */
    private JsonObject release;
    private final SecureRandom rnd = new SecureRandom();
    private String lastLogin;
    private int seq = 10000;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cloud-stub");
        t.setDaemon(true);
        return t;
    });
    private final ServerSocket http;
    private ServerSocket https;
    private String trustStore;
    /** Object storage that GetUploadInfo hands out (bucket BUCKET, path style, or by host: STORAGE_HOST): objects by key, and the
     * parts of unfinished multipart uploads by upload id. */
    public static final String BUCKET = "stub-bucket";
    /** The storage's host as GetUploadInfo's endpoint names it: the app's storage client puts to https://<endpoint>/<key> (a
     * host not of the storage vendor's own is taken as the bucket's own name) and the app gives the object's address as
     * https://<bucket>.<endpoint>/<key>; both are this bucket's (by the request's Host). */
    public static final String STORAGE_HOST = "storage.example";
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new HashMap<>();
    /** The splash ad policy published with POST /stub/splash-policy, one entry a post: AppadGetSplashAdPltID answers it. */
    private final JsonArray splashPolicy = new JsonArray();

    public CloudStubServer(int port) throws IOException {
        http = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Also serves HTTPS on tlsPort (0 = a free port; the app itself calls https://<host>:443) with a self-signed
     * certificate for 127.0.0.1 and localhost (and names under the vendor's domains, which the app's verifier asks of
     * IP hosts and of its API hosts), made with the JDK's keytool into a PKCS12 file (password changeit).
     * It uses the JVM's TLS provider of the moment: in a JVM where another provider (Robolectric's Conscrypt) is put
     * first later on, handshakes fail, so call this after that, or run the server in its own JVM (main). */
    public CloudStubServer withTls(int tlsPort) throws Exception {
        String store = Files.createTempDirectory("cloudstub").resolve("stub.p12").toString();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=ip:127.0.0.1,dns:localhost,dns:cloud.vendor.example,dns:*.example,dns:*.vendor.example,dns:*.platform.example,dns:*.service.example,dns:" + STORAGE_HOST + ",dns:*." + STORAGE_HOST, "-keystore", store, "-storetype", "PKCS12",
                "-storepass", STORE_PASS, "-keypass", STORE_PASS).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { ks.load(in, STORE_PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = ctx.getServerSocketFactory().createServerSocket(tlsPort, 50, InetAddress.getLoopbackAddress());
        trustStore = store;
        return this;
    }

    public CloudStubServer start() {
        for (ServerSocket ss : new ServerSocket[] {http, https}) {
            if (ss != null) pool.execute(() -> accept(ss));
        }
        return this;
    }

    public void stop() throws IOException {
        http.close();
        if (https != null) https.close();
        pool.shutdownNow();
    }

    public int getPort() { return http.getLocalPort(); }
    public int getTlsPort() { return https == null ? -1 : https.getLocalPort(); }
    public String getTrustStore() { return trustStore; }

    /** Points the JVM's default trust store at this server's certificate, so TLS clients with default trust accept it. */
    public void trustThis() {
        System.setProperty("javax.net.ssl.trustStore", trustStore);
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The verification code last "sent" to this account, or null. */
    public synchronized String lastCode(String account) { return codes.get(account); }

    /** The terms the account accepted, by type ("{}" for none or no such account). */
    public synchronized String acceptedTerms(String account) { return accounts.containsKey(account) ? accounts.get(account).terms.toString() : "{}"; }

    private void accept(ServerSocket ss) {
        while (!ss.isClosed()) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RejectedExecutionException e) {
                // closed by stop()
            }
        }
    }

    /** One HTTP/1.1 request per connection. Plain sockets rather than com.sun.net.httpserver, which refuses the
     * request line of the app's unfilled "?client_id=%1s&token=" URLs as a bad URI. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            byte[] data;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) buf.write(in.readNBytes(n));
                data = buf.toByteArray();
            } else {
                data = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            String target = line.length > 1 ? line[1].replaceFirst("^https?://[^/]*", "") : "/";
            int qi = target.indexOf('?');
            String path = qi < 0 ? target : target.substring(0, qi);
            Map<String, String> q = query(qi < 0 ? null : target.substring(qi + 1));
            String host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            if (host.equals(STORAGE_HOST) || host.equals(BUCKET + "." + STORAGE_HOST)) path = "/" + BUCKET + path;
            if (path.startsWith("/" + BUCKET + "/")) {
                storage(s.getOutputStream(), line[0], URLDecoder.decode(path.substring(BUCKET.length() + 2), "UTF-8"), q, data, headers.get("range"));
                return;
            }
            int status = 200;
            JsonObject res;
            if (path.equals("/stub/last-code")) {
                res = new JsonObject();
                res.addProperty("account", q.get("account"));
                res.addProperty("code", lastCode(q.get("account")));
                status = res.get("code").isJsonNull() ? 404 : 200;
            } else if (path.equals("/stub/export")) {
                res = new JsonObject();
                res.addProperty("account", q.get("account"));
                synchronized (this) {
                    res.addProperty("to_email", exports.get(q.get("account")));
                }
                status = res.get("to_email").isJsonNull() ? 404 : 200;
            } else {
                JsonElement req;
                try {
                    req = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    req = null;
                }
                if (req == null || !req.isJsonObject()) {
                    status = 400;
                    res = new JsonObject();
                } else {
                    synchronized (this) {
                        res = path.equals("/stub/alarm") ? alarm(req.getAsJsonObject())
                                : path.equals("/stub/ad") ? ad(req.getAsJsonObject())
                                : path.equals("/stub/resource") ? resource(req.getAsJsonObject())
                                : path.equals("/stub/release") ? release(req.getAsJsonObject())
                                : path.equals("/stub/online") ? online(req.getAsJsonObject())
                                : path.equals("/stub/wechat-scan") ? wechatScan(req.getAsJsonObject())
                                : path.equals("/stub/splash-policy") ? splashPolicy(req.getAsJsonObject())
                                : path.equals("/stub/terms") ? publish(agreements, req.getAsJsonObject())
                                : path.equals("/stub/activity") ? publish(null, req.getAsJsonObject())
                                : path.equals("/stub/signon") ? signOn(req.getAsJsonObject(), s.getInetAddress().getHostAddress())
                                : path.equals("/cloud/order") ? orderPage(req.getAsJsonObject())
                                : answer(req.getAsJsonObject(), who(headers.get("auth"), q), path);
                    }
                }
            }
            String html = res.has("html") ? res.get("html").getAsString() : null;
            byte[] out = (html != null ? html : res.toString()).getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + (html != null ? "text/html" : "application/json") + "; charset=utf-8"
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            // a broken or odd request: the connection is closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new EOFException();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private JsonObject answer(JsonObject req, Account me, String path) {
        String cmd = str(req, "cmd");
        JsonObject b = req.has("body") && req.get("body").isJsonObject() ? req.getAsJsonObject("body") : req;
        JsonObject r = new JsonObject();
        r.add("request_id", req.has("request_id") ? req.get("request_id") : new JsonPrimitive(0));
        JsonElement body = new JsonObject();
        try {
            body = command(cmd == null ? "" : cmd, b, me, path);
            r.addProperty("code", 0);
        } catch (Fail f) {
            r.addProperty("code", f.code);
            body = null;
        }
        if (body != null) r.add("body", body);
        return r;
    }

    private JsonElement command(String cmd, JsonObject b, Account me, String path) {
        JsonArray list = new JsonArray();
        JsonObject o = new JsonObject();
        switch (cmd) {
            case "QueryA":
                for (JsonElement name : arr(b, "domain_name")) {
                    JsonObject e = new JsonObject();
                    e.add("domain_name", name);
                    e.add("ip_addr", strings("127.0.0.1"));
                    list.add(e);
                }
                return list;
            case "UserReg":
            case "UserForgetPwd": {
                boolean reg = cmd.equals("UserReg");
                String acc = account(b);
                if (reg == accounts.containsKey(acc)) throw new Fail(reg ? USER_EXISTS : NO_USER);
                if (pass(b) != null && code(b) != null) {
                    finish(reg, acc, b);
                } else if (!reg && pass(b) != null && !pass(b).isEmpty() && verified.remove(acc)) {
                    codes.remove(acc);
                    accounts.get(acc).pass = pass(b);
                } else {
                    codes.put(acc, String.format("%06d", rnd.nextInt(1000000)));
                    System.err.println("CloudStubServer: code " + codes.get(acc) + " sent to " + acc);
                }
                return o;
            }
            case "VerifyUserName":
                checkCode(account(b), b);
                verified.add(account(b));
                return o;
            case "UserRegCheck":
            case "UserForgetPwdCheck": {
                boolean reg = cmd.equals("UserRegCheck");
                String acc = account(b);
                if (reg == accounts.containsKey(acc)) throw new Fail(reg ? USER_EXISTS : NO_USER);
                Account a = finish(reg, acc, b);
                return reg ? login(a) : o;
            }
            case "UserLogin": {
                // An account found by its bound phone only under that phone's country (phone_code, when it has one).
                Account a = named(account(b));
                if (a != null && !a.name.equals(account(b)) && !a.phoneCode.isEmpty()
                        && !a.phoneCode.equals(str(b, "phone_code"))) a = null;
                if (a == null) throw new Fail(NO_USER);
                if (!Objects.equals(a.pass, pass(b))) throw new Fail(BAD_PASS);
                JsonObject t = new JsonObject();
                t.addProperty("terminal_id", str(b, "terminal_device_id"));
                t.addProperty("terminal_name", str(b, "terminal_device_name"));
                t.addProperty("login_time", System.currentTimeMillis());
                a.terminals.put(String.valueOf(str(b, "terminal_device_id")), t);
                return onTerminal(login(a), b);
            }
            case "RefreshAccessToken":
                return onTerminal(login(need(me)), b);
            case "UserLogout":
                sessions.values().removeIf(need(me).name::equals);
                lastLogin = null;
                return o;
            case "UserInfo": {
                // The account the app names (in country_code, as it fills it), else the caller's own; it needs a phone
                // bound while it has none.
                Account a = str(b, "country_code") == null ? need(me) : named(str(b, "country_code"));
                need(me);
                if (a == null) throw new Fail(NO_USER);
                if (a.name.contains("@")) o.addProperty("email", a.name);
                if (phone(a) != null) o.addProperty("phone", phone(a));
                o.addProperty("user_name", a.name);
                o.addProperty("like_name", a.likeName);
                o.addProperty("phone_code", a.phoneCode);
                o.addProperty("user_type", a.type);
                o.addProperty("need_to_bind_phone", phone(a) != null ? 0 : 1);
                if (a.photoUrl != null) o.addProperty("photo_url", a.photoUrl);
                o.add("trd_account", new JsonObject());
                if (a.wechat != null) o.getAsJsonObject("trd_account").addProperty("2", a.wechat);
                return o;
            }
            case "UserSetLikeName":
                need(me).likeName = str(b, "like_name");
                return o;
            case "UserSetPhoto": {
                // The picture (photo_str, Base64) goes to the storage, where UserInfo's photo_url serves it.
                byte[] photo = java.util.Base64.getMimeDecoder().decode(String.valueOf(str(b, "photo_str")));
                if (photo.length == 0) throw new Fail(BAD_REQUEST);
                String key = "photo/" + need(me).id + "/" + (++seq) + ".jpg";
                objects.put(key, photo);
                me.photoUrl = "http://127.0.0.1:" + getPort() + "/" + BUCKET + "/" + key;
                return o;
            }
            case "UserEdit":
                if (!Objects.equals(need(me).pass, str(b, "old_pass"))) throw new Fail(BAD_PASS);
                me.pass = str(b, "new_pass");
                return o;
            case "GetRegionCodes":
                for (String[] r : new String[][]{{"China", "CN", "86"}, {"United Kingdom", "GB", "44"}, {"United States", "US", "1"}}) {
                    JsonObject e = new JsonObject();
                    e.addProperty("region_name", r[0]);
                    e.addProperty("region_code", r[1]);
                    e.addProperty("phone_code", r[2]);
                    e.addProperty("is_default", r[2].equals("86") ? 1 : 0);
                    list.add(e);
                }
                return list;
            case "GetCaptcha": {
                // the captcha's text is kept (and shown at /stub/last-code) under its id; the picture shows that text
                String id = "captcha" + (++seq);
                codes.put(id, String.format("%04d", rnd.nextInt(10000)));
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 48, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, 120, 48);
                g.setColor(java.awt.Color.BLACK);
                g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 32));
                g.drawString(codes.get(id), 20, 36);
                g.dispose();
                o.addProperty("captcha_id", id);
                o.addProperty("captcha_base64", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png(img)));
                return o;
            }
            case "CheckPhoneNumIsActive": {
                String phone = str(b, "phone_num");
                boolean used = accounts.containsKey(phone) || accounts.values().stream().anyMatch(a -> Objects.equals(phone, a.phone));
                o.addProperty("is_active", used ? 2 : 1);
                return o;
            }
            // As the app fills them: UserBindPhoneNum carries the captcha id in phone_num, its text in sms, the phone in
            // mfa_type (a code is sent to that phone) and its country's phone code in country_code; UserBindPhoneNumCheck
            // carries that code in phone_num and binds the phone, whose phone code the account takes.
            case "UserBindPhoneNum": {
                String want = str(b, "phone_num") == null ? null : codes.remove(str(b, "phone_num"));
                if (want == null || !want.equals(str(b, "sms"))) throw new Fail(BAD_CODE);
                need(me).bindPhone = str(b, "mfa_type");
                me.bindPhoneCode = str(b, "country_code");
                codes.put(me.bindPhone, String.format("%06d", rnd.nextInt(1000000)));
                System.err.println("CloudStubServer: code " + codes.get(me.bindPhone) + " sent to " + me.bindPhone);
                return o;
            }
            case "UserBindPhoneNumCheck":
                if (need(me).bindPhone == null || !Objects.equals(codes.get(me.bindPhone), str(b, "phone_num"))) throw new Fail(BAD_CODE);
                me.phone = me.bindPhone;
                if (me.bindPhoneCode != null) me.phoneCode = me.bindPhoneCode;
                codes.remove(me.phone);
                return o;
            // Account name change (the app's codes: 2105 name taken, 2150 wrong code): UserChangeUserNameVertify sends a code
            // to the account (VerifyUserName checks it); UserChangeUserNameV2 with that code (captcha) sends one to the new
            // name (user_name), again while the change is not done ("Resend code"); UserChangeUserNameCheckV2 with that one
            // (check_code) renames the account.
            case "UserChangeUserNameVertify":
                codes.put(need(me).name, String.format("%06d", rnd.nextInt(1000000)));
                return o;
            case "UserChangeUserNameV2": {
                String to = account(b);
                if (accounts.containsKey(to)) throw new Fail(2105);
                if (!Objects.equals(codes.get(need(me).name), code(b))) throw new Fail(2150);
                me.newName = to;
                codes.put(to, String.format("%06d", rnd.nextInt(1000000)));
                return o;
            }
            case "UserChangeUserNameCheckV2": {
                String old = need(me).name, to = me.newName;
                if (to == null || !Objects.equals(codes.get(to), code(b))) throw new Fail(2150);
                codes.remove(to);
                codes.remove(old);
                accounts.remove(old);
                me.name = to;
                accounts.put(to, me);
                for (Device d : devices.values()) if (d.owner.equals(old)) d.owner = to;
                for (Share sh : shares) {
                    if (old.equals(sh.owner)) sh.owner = to;
                    if (old.equals(sh.target)) sh.target = to;
                }
                sessions.replaceAll((k, v) -> v.equals(old) ? to : v);
                if (old.equals(lastLogin)) lastLogin = to;
                return o;
            }
            case "GetTerminalDeviceList":
                // The account's logins; the asking terminal (terminal_id) is the main one.
                for (JsonObject t : need(me).terminals.values()) {
                    JsonObject e = t.deepCopy();
                    e.addProperty("is_main", Objects.equals(str(t, "terminal_id"), str(b, "terminal_id")));
                    list.add(e);
                }
                o.addProperty("multiple_terminal", list.size() > 1);
                o.add("terminal_list", list);
                return o;
            // Personal-info export: SendCodeForExportUserInfo answers a captcha (captcha_id, captcha) and sends a code to the
            // account; CheckCodeForExportUserInfo and ApplyExportUserInfo (to_email) take that code (check_code).
            case "SendCodeForExportUserInfo": {
                String want = str(b, "captcha_id") == null ? null : codes.remove(str(b, "captcha_id"));
                if (want == null || !want.equals(str(b, "captcha"))) throw new Fail(BAD_CODE);
                codes.put(need(me).name, String.format("%06d", rnd.nextInt(1000000)));
                return o;
            }
            case "CheckCodeForExportUserInfo":
                checkCode(need(me).name, b);
                return o;
            case "ApplyExportUserInfo":
                // As the mail service would, the export asked is kept: the account's data to that address.
                checkCode(need(me).name, b);
                exports.put(me.name, str(b, "to_email"));
                return o;
            case "UserDeviceList":
                for (Device d : visible(need(me))) list.add(deviceInfo(d, me));
                return list;
            case "GetDeviceOnlineInfo":
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = devices.get(id.getAsString());
                    if (d == null) continue;
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("online", d.online);
                    e.addProperty("offline_time", 0);
                    list.add(e);
                }
                return list;
            case "GetDeviceNetLevel":
                // The device's network level as it is now: 1 (good) while it is online, 0 (not known) while it is not.
                o.addProperty("net_level", owned(me, str(b, "device_id")).online == 1 ? 1 : 0);
                return o;
            case "DeviceCheckIsAdded":
                // Each bound device asked: known and added, its owner and online state.
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = devices.get(id.getAsString());
                    if (d == null) continue;
                    JsonObject e = new JsonObject();
                    e.add("device_id", id);
                    e.addProperty("is_exist", 1);
                    e.addProperty("is_added", 1);
                    e.addProperty("owner_name", d.owner);
                    e.addProperty("online", d.online);
                    list.add(e);
                }
                return list;
            case "GetDeviceGalleryId":
                // Each id asked (the app sends its own client device id) gets its gallery id.
                for (JsonElement id : arr(b, "device_ids")) {
                    JsonObject e = new JsonObject();
                    e.add("device_id", id);
                    e.addProperty("gallery_id", "gallery-" + id.getAsString());
                    e.add("prev_gallery_ids", new JsonArray());
                    list.add(e);
                }
                return list;
            case "GetProductConfig":
                for (JsonElement id : arr(b, "device_ids")) {
                    JsonObject e = new JsonObject();
                    e.add("device_id", id);
                    Device d = devices.get(id.getAsString());
                    if (d != null) e.addProperty("product_config_all", features(d.productCode));
                    list.add(e);
                }
                return list;
            case "GetProductFeature":
                // The features of the product asked (product_code), as GetProductConfig gives its devices'.
                if (str(b, "product_code") == null) throw new Fail(BAD_REQUEST);
                o.addProperty("product_feature", features(str(b, "product_code")));
                return o;
            case "DeviceInfo":
                // Each device asked that the caller sees: its class and the identity it reported as it signed on (maker,
                // model, serial number, MAC).
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = devices.get(id.getAsString());
                    if (d == null || !visible(need(me)).contains(d)) continue;
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("class_code", d.classCode);
                    e.addProperty("fac_name", d.facName);
                    e.addProperty("product_mode", d.productMode);
                    e.addProperty("sn", d.sn);
                    e.addProperty("mac", d.mac);
                    list.add(e);
                }
                return list;
            case "SetSuspend": {
                // The app suspends a device it leaves (suspend_level 1) and takes it back (0): kept as the device's state.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                d.suspend = num(b, "suspend_level", 0);
                return o;
            }
            case "GetProductStaticResource":
                // Product pictures (LED, voice, network base guides): none is published here, so no list of any kind.
                return o;
            case "UploadDevicePanorama": {
                // Its owner's panorama of a device (panorama_data, Base64, as the app downloads it) goes to the storage, kept
                // with its md5 (the panorama_id posted); image_url serves it, ending md5=<md5> as the app reads it.
                Device d = owned(me, str(b, "device_id"));
                objects.put("panorama/" + d.id, String.valueOf(str(b, "panorama_data")).getBytes(StandardCharsets.US_ASCII));
                d.panoMd5 = str(b, "panorama_id");
            } // and answers as GetDevicePanorama:
            case "GetDevicePanorama": {
                // A device's panorama as last uploaded (image_md5, image_url); none (no image_md5) until then.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                if (d.panoMd5 == null) return o;
                o.addProperty("image_md5", d.panoMd5);
                o.addProperty("image_url", "http://127.0.0.1:" + getPort() + "/" + BUCKET + "/panorama/" + d.id + "?md5=" + d.panoMd5);
                return o;
            }
            case "UserDeviceRecordList": {
                // A device's cloud recordings (of a channel, from start_time): none, as no device has a paid cloud service.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                return list;
            }
            case "UserDeviceAdd":
            case "UserDeviceAddV2": {
                // Binds under like_name the device that signed on with this check code and PIN (UserDeviceAddV2) or of this
                // id (UserDeviceAdd); the app's sub_code 300011: none, 300012: bound by another (the device_id, and the owner's
                // name in ori_owner_name, or his account name when he has none).
                boolean v1 = cmd.equals("UserDeviceAdd");
                String name = str(b, "like_name");
                Device d = null;
                for (Device x : signedOn.values()) {
                    if (v1 ? x.id.equals(str(b, "device_id")) : x.checkCode.equals(str(b, "check_code")) && x.pin.equals(str(b, "pin"))) d = x;
                }
                boolean others = d != null && d.owner != null && !d.owner.equals(need(me).name);
                if (v1 && (d == null || others)) throw new Fail(NO_DEVICE);
                if (d == null || others) {
                    o.addProperty("sub_code", d == null ? 300011 : 300012);
                    if (others) {
                        Account owner = accounts.get(d.owner);
                        o.addProperty("device_id", d.id);
                        o.addProperty("ori_owner_name", owner.likeName.isEmpty() ? owner.name : owner.likeName);
                    }
                    return o;
                }
                signedOn.remove(d.id);
                d.owner = me.name;
                if (name != null) d.name = name;
                devices.put(d.id, d);
                o.addProperty("device_id", d.id);
                return o;
            }
            case "GetDevLocalModeConf":
                // Each of the caller's devices asked: its local mode, online state and the key of its local link.
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = owned(me, id.getAsString());
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("local_mode", d.localMode);
                    e.addProperty("online", d.online);
                    e.addProperty("local_security_key", d.localKey);
                    list.add(e);
                }
                return list;
            case "ReportDevLocalMode":
                owned(me, str(b, "device_id")).localMode = num(b, "is_local_mode", 0);
                return o;
            case "SetSleepStatus":
                // Devices the app reports asleep (online 2) or awake (1), each {device_id, online}.
                for (JsonElement e : arr(b, "body")) owned(me, str(e.getAsJsonObject(), "device_id")).online = num(e.getAsJsonObject(), "online", 1);
                return o;
            case "UserDeviceEdit":
                owned(me, str(b, "device_id")).name = first(b, "like_name", "device_name", "name");
                return o;
            case "UserDeviceDel": {
                Device d = owned(me, str(b, "device_id"));
                devices.remove(d.id);
                shares.removeIf(s -> s.deviceId.equals(d.id));
                msgs.removeIf(m -> m.deviceId.equals(d.id));
                return o;
            }
            case "UserDeviceShare":
                // One result per share, as the app's UserDeviceShareResponse reads: device_id, ret_code, ret_msg.
                for (JsonElement e : arr(b, "shares")) {
                    share(me, e.getAsJsonObject());
                    JsonObject r = new JsonObject();
                    r.add("device_id", e.getAsJsonObject().get("device_id"));
                    r.addProperty("ret_code", 0);
                    r.addProperty("ret_msg", "");
                    list.add(r);
                }
                return list;
            case "HandleUserDeviceShare": {
                need(me);
                String id = str(b, "device_id"), msgId = str(b, "msg_id"), ret = str(b, "auth_ret");
                // The app's auth_ret (AGREE or REFUSE), else action / type / handle_type (1 agree).
                int action = ret != null ? ret.equals("AGREE") ? 1 : 2 : num(b, "action", num(b, "type", num(b, "handle_type", 1)));
                for (Share s : shares) {
                    if (s.target.equals(me.name) && s.status == 0 && (s.msgId.equals(msgId) || s.deviceId.equals(id))) {
                        s.status = action == 1 ? 1 : 2;
                        s.read = true;
                    }
                }
                return o;
            }
            case "GetDeviceSharedUser":
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = owned(me, id.getAsString());
                    JsonArray users = new JsonArray();
                    for (Share s : shares) {
                        if (!s.deviceId.equals(d.id) || s.status == 2) continue;
                        Account t = accounts.get(s.target);
                        JsonObject u = new JsonObject();
                        u.addProperty("user_name", t.name);
                        u.addProperty("user_id", t.id);
                        u.addProperty("user_like_name", t.likeName);
                        u.addProperty("phone_code", t.phoneCode);
                        u.addProperty("is_confirm", s.status);
                        u.addProperty("share_time", s.time);
                        users.add(u);
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("device_like_name", d.name);
                    e.add("shared_users", users);
                    list.add(e);
                }
                return list;
            case "GetSharedPermission": {
                // The permissions posted with the shares of the devices named: value1 1, those the caller shared (each
                // friend's not refused, by his user id), 2, those shared to the caller and accepted.
                int to = num(b, "value1", 0);
                if (to != 1 && to != 2) throw new Fail(BAD_REQUEST);
                for (JsonElement id : arr(b, "device_id")) {
                    Device d = devices.get(id.getAsString());
                    if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                    for (Share s : shares) {
                        if (!s.deviceId.equals(d.id) || s.permission == null || (to == 1 ? !s.owner.equals(me.name) || s.status == 2
                                : !s.target.equals(me.name) || s.status != 1)) continue;
                        JsonObject e = new JsonObject();
                        e.addProperty("device_id", d.id);
                        e.addProperty("permission", s.permission);
                        e.addProperty("shared_user_id", accounts.get(s.target).id);
                        list.add(e);
                    }
                }
                return list;
            }
            case "SetSharedPermission": {
                // The owner changes a share's permissions (peer_id the friend's user id, value3 the app's JSON list):
                // kept with the share, as GetSharedPermission then answers them.
                Device d = owned(me, str(b, "device_id"));
                for (Share s : shares) {
                    if (s.deviceId.equals(d.id) && s.status != 2 && accounts.get(s.target).id.equals(str(b, "peer_id"))) {
                        s.permission = str(b, "value3");
                        return o;
                    }
                }
                throw new Fail(NO_USER);
            }
            case "GetDevClassPermission":
                // Per class asked, its permissions in the catalogue (CLASS_PERMISSIONS), in the app's JSON list; a
                // class not in it has no entry.
                need(me);
                for (JsonElement c : arr(b, "class_codes")) {
                    if (!CLASS_PERMISSIONS.containsKey(c.getAsString())) continue;
                    JsonArray perms = new JsonArray();
                    for (int[] p : CLASS_PERMISSIONS.get(c.getAsString())) {
                        JsonObject x = new JsonObject();
                        x.addProperty("permission_value", p[0]);
                        x.addProperty("type", p[1]);
                        x.addProperty("status", p[1] > 0 ? 1 : 0);
                        perms.add(x);
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("class_code", c.getAsString());
                    e.addProperty("permission_format", perms.toString());
                    list.add(e);
                }
                return list;
            case "ListDeviceSharer": {
                need(me);
                Map<String, JsonArray> byOwner = new LinkedHashMap<>();
                for (Share s : shares) {
                    if (s.target.equals(me.name) && s.status == 1) byOwner.computeIfAbsent(s.owner, k -> new JsonArray()).add(s.deviceId);
                }
                for (Map.Entry<String, JsonArray> e : byOwner.entrySet()) {
                    Account a = accounts.get(e.getKey());
                    JsonObject u = new JsonObject();
                    u.addProperty("user_name", a.name);
                    u.addProperty("user_id", a.id);
                    u.addProperty("like_name", a.likeName);
                    u.add("shared_devices", e.getValue());
                    list.add(u);
                }
                return list;
            }
            case "DelDeviceSharer":
                need(me);
                shares.removeIf(s -> s.target.equals(me.name) && s.owner.equals(str(b, "user_name")));
                return o;
            case "UserDeviceShareDel":
                need(me);
                shares.removeIf(s -> s.target.equals(me.name) && s.deviceId.equals(str(b, "device_id")));
                return o;
            case "DeviceRomCheck":
            case "CheckFwUpdate": {
                // Status as the app's RomStatus: 0 up to date, 1 new firmware, 2 new firmware downloaded to the device.
                // DeviceRomCheck answers the app's RomCheckEntity fields, CheckFwUpdate (doorbells) its fw_* fields.
                boolean bell = cmd.equals("CheckFwUpdate");
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = owned(me, id.getAsString());
                    int st = d.fw.equals(FW_LATEST) ? 0 : d.fwReady ? 2 : 1;
                    JsonObject e = new JsonObject();
                    e.addProperty(bell ? "device_id" : "deviceId", d.id);
                    if (bell) e.addProperty("fw_status", st);
                    else e.addProperty("deviceRomStatus", new String[] {"NO_NEED", "NEED_UPGRADE", "NEW_ROM_DOWNLOAD_COMPLETE"}[st]);
                    e.addProperty(bell ? "fw_cur_ver" : "deviceRomCurVer", d.fw);
                    e.addProperty(bell ? "fw_new_ver" : "deviceRomNewVer", FW_LATEST);
                    e.addProperty(bell ? "fw_change_log" : "deviceRomChangeLog", st == 0 ? "" : "Stand-in firmware " + FW_LATEST);
                    list.add(e);
                }
                if (bell) return list;
                o.add("rom_check_result", list);
                return o;
            }
            case "IpcRomDownload":
            case "DownloadFw":
                owned(me, str(b, "device_id")).fwReady = true;
                return o;
            case "UpdateFw": {
                // A doorbell told to update fetches the offered firmware (unless it has it) and installs it.
                Device d = owned(me, str(b, "device_id"));
                d.fw = FW_LATEST;
                d.fwReady = false;
                return o;
            }
            case "SetDevOperationRecords":
                // What the caller did to each device (operation_type), kept as the device's records.
                for (JsonElement e : arr(b, "body")) {
                    JsonObject op = e.getAsJsonObject(), r = new JsonObject();
                    Device d = devices.get(String.valueOf(str(op, "device_id")));
                    if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                    r.addProperty("time", System.currentTimeMillis() / 1000);
                    r.addProperty("user_name", me.name);
                    r.addProperty("user_id", me.id);
                    r.addProperty("terminal_device_name", str(op, "terminal_device_name"));
                    r.addProperty("operation_type", num(op, "operation_type", 0));
                    d.records.add(r);
                }
                return o;
            case "GetDevOperationRecordsV2": {
                // A device's records up to end_time (s), newest first, at most count (100 for 0); user_type 1 lists what
                // its owner did, 2 what others did.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                long end = b.has("end_time") ? b.get("end_time").getAsLong() : Long.MAX_VALUE;
                int max = num(b, "count", 0) > 0 ? num(b, "count", 0) : 100;
                for (int i = d.records.size() - 1; i >= 0 && list.size() < max; i--) {
                    JsonObject r = d.records.get(i).getAsJsonObject();
                    if (r.get("time").getAsLong() <= end && (num(b, "user_type", 1) == 1) == d.owner.equals(str(r, "user_name"))) list.add(r);
                }
                o.addProperty("last_record_key", "");
                o.add("records", list);
                return o;
            }
            case "GetUploadInfo":
                // Where an attachment goes: this server's own storage (STORAGE_HOST), under a new key of the caller's.
                o.addProperty("bucket", BUCKET);
                o.addProperty("endpoint", STORAGE_HOST);
                o.addProperty("access_key_id", need(me).id);
                o.addProperty("access_key_secret", Long.toHexString(rnd.nextLong()));
                o.addProperty("security_token", Long.toHexString(rnd.nextLong()));
                o.addProperty("path", "feedback/" + me.id + "/" + (++seq) + "." + Objects.toString(str(b, "attachment_suffix"), "zip"));
                return o;
            case "IpcRomUpdate": {
                Device d = owned(me, str(b, "device_id"));
                if (!d.fwReady) throw new Fail(BAD_REQUEST);
                d.fw = FW_LATEST;
                d.fwReady = false;
                return o;
            }
            case "GetSysMsgList":
                need(me);
                for (int i = shares.size() - 1; i >= 0; i--) {
                    if (shares.get(i).target.equals(me.name) && shares.get(i).shown) list.add(sysMsg(shares.get(i)));
                }
                return list;
            case "GetSysMsgAbstract": {
                need(me);
                int unread = 0;
                Share last = null;
                for (Share s : shares) {
                    if (!s.target.equals(me.name) || !s.shown) continue;
                    last = s;
                    if (!s.read) unread++;
                }
                o.addProperty("unread_count", unread);
                if (last != null) o.add("last_msg", sysMsg(last));
                return o;
            }
            case "SetAllSysMsgRead":
            case "SetSysMsgRead":
            case "DeleteSystemMsg": {
                need(me);
                Set<String> ids = new HashSet<>();
                for (JsonElement id : arr(b, "msg_ids")) ids.add(id.getAsString());
                if (b.has("msg_id")) ids.add(str(b, "msg_id"));
                for (Share s : shares) {
                    if (!s.target.equals(me.name) || !(ids.isEmpty() || ids.contains(s.msgId))) continue;
                    if (cmd.equals("DeleteSystemMsg")) s.shown = false;
                    else s.read = true;
                }
                return o;
            }
            case "GetDevNotifyMsgAbstract":
            case "GetDevMsgAbstract": {
                List<Device> devs = new ArrayList<>();
                for (JsonElement id : arr(b, "device_ids")) if (devices.containsKey(id.getAsString())) devs.add(devices.get(id.getAsString()));
                for (Device d : devs.isEmpty() ? visible(need(me)) : devs) {
                    Msg last = null;
                    int unread = 0;
                    for (Msg m : msgs) {
                        if (!m.deviceId.equals(d.id)) continue;
                        last = m;
                        if (m.time > d.readTime) unread++;
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("read_time", d.readTime);
                    e.addProperty("unread_count", unread);
                    if (last != null) e.add("last_msg", msg(last, d));
                    else if (cmd.equals("GetDevNotifyMsgAbstract")) continue; // it sums up devices that have messages
                    list.add(e);
                }
                return list;
            }
            case "GetDevNotifyMsgList":
            case "GetDevMsgList": {
                Device d = devices.get(str(b, "device_id"));
                int type = num(b, "msg_type", 0), max = num(b, "total_num", 0);
                Set<Integer> types = new HashSet<>(); // GetDevNotifyMsgList names its types in msg_types (0: all)
                for (JsonElement t : arr(b, "msg_types")) if (t.getAsInt() != 0) types.add(t.getAsInt());
                // The time window in ms (start_time..end_time); an end_time of 0 means no window.
                long from = b.has("start_time") ? b.get("start_time").getAsLong() : 0, to = b.has("end_time") ? b.get("end_time").getAsLong() : 0;
                for (int i = msgs.size() - 1; d != null && i >= 0 && (max <= 0 || list.size() < max); i--) {
                    Msg m = msgs.get(i);
                    if (to > 0 && (m.time < from || m.time > to)) continue;
                    if (m.deviceId.equals(d.id) && (type == 0 || m.type == type) && (types.isEmpty() || types.contains(m.type))) list.add(msg(m, d));
                }
                return list;
            }
            case "GetDevMsgByMsgId": {
                Device d = devices.get(str(b, "device_id"));
                Set<String> ids = new HashSet<>();
                for (JsonElement id : arr(b, "msg_ids")) ids.add(id.getAsString());
                for (Msg m : msgs) if (d != null && m.deviceId.equals(d.id) && ids.contains(String.valueOf(m.id))) list.add(msg(m, d));
                return list;
            }
            case "DelDeviceMsg": {
                Set<String> ids = new HashSet<>();
                for (JsonElement id : arr(b, "msg_ids")) ids.add(id.getAsString());
                msgs.removeIf(m -> ids.contains(String.valueOf(m.id)));
                return o;
            }
            case "SetDevMsgReadTime":
                for (JsonElement e : arr(b, "setTimeReads")) {
                    Device d = devices.get(str(e.getAsJsonObject(), "device_id"));
                    if (d != null) d.readTime = num(e.getAsJsonObject(), "read_time", 0);
                }
                return o;
            case "GetUserPushSwitch":
                o.addProperty("device_push", need(me).devicePush ? 1 : 0);
                o.addProperty("activity_push", me.activityPush ? 1 : 0);
                return o;
            case "SetUserPushSwitch":
                if (num(b, "push_field", 0) == 2) need(me).devicePush = num(b, "device_push", 1) == 1;
                else if (num(b, "push_field", 0) == 3) need(me).activityPush = num(b, "activity_push", 1) == 1;
                return o;
            case "GetDoNotDisturbPlan":
                // The main switch only; no timed plans are kept.
                o.addProperty("all_switch", owned(me, str(b, "device_id")).dnd);
                o.addProperty("plan_count", 0);
                o.add("plan_list", list);
                return o;
            case "SetDoNotDisturbPlanSwitch": {
                Device d = owned(me, str(b, "device_id"));
                if (num(b, "plan_id", 0) == 0) d.dnd = b.has("switch") && b.get("switch").getAsBoolean();
                return o;
            }
            case "HQfrsGetFaceRStatus":
                for (JsonElement id : arr(b, "device_ids")) {
                    JsonObject e = new JsonObject();
                    e.add("device_id", id);
                    e.addProperty("facer_status", String.valueOf(owned(me, id.getAsString()).face));
                    list.add(e);
                }
                return list;
            case "HQfrsUpdateFaceRStatus":
                owned(me, str(b, "device_id")).face = num(b, "facer_status", 0);
                return o;
            case "HQfrsImportFaceImage": {
                // An imported picture (image_base64) goes to the storage under a new image id; its face_url is where
                // the storage serves it, with no scheme (the app's face pages put "http://" before it).
                byte[] face = java.util.Base64.getMimeDecoder().decode(Objects.toString(str(b, "image_base64"), ""));
                if (face.length == 0) throw new Fail(BAD_REQUEST);
                String key = "face/" + need(me).id + "/" + (++seq) + ".jpg";
                objects.put(key, face);
                o.addProperty("face_image_id", "img" + seq);
                o.addProperty("face_url", "127.0.0.1:" + getPort() + "/" + BUCKET + "/" + key);
                return o;
            }
            case "HQfrsAddFaceUser": {
                // The picture goes to the face user of that name, a new one if there is none.
                String name = str(b, "face_user_name");
                if (name == null || name.isEmpty()) throw new Fail(BAD_REQUEST);
                Face f = need(me).faces.stream().filter(x -> x.name.equals(name)).findFirst().orElse(null);
                if (f == null) {
                    f = new Face();
                    f.id = "face" + (++seq);
                    f.name = name;
                    me.faces.add(f);
                }
                JsonObject img = new JsonObject();
                img.addProperty("face_image_id", str(b, "face_image_id"));
                img.addProperty("face_url", Objects.toString(str(b, "face_url"), ""));
                img.addProperty("image_url", "");
                f.images.add(img);
                return o;
            }
            case "HQfrsListFaceUsers":
                for (Face f : need(me).faces) {
                    JsonObject u = new JsonObject(), e = new JsonObject();
                    JsonArray users = new JsonArray(), images = new JsonArray();
                    f.images.forEach(images::add);
                    u.addProperty("face_user_id", f.id);
                    u.add("faces", images);
                    users.add(u);
                    e.addProperty("face_user_name", f.name);
                    e.add("face_users", users);
                    list.add(e);
                }
                return list;
            case "HQfrsUpdateFaceUser":
            case "HQfrsDelFaceUser":
            case "HQfrsDelUserFace": {
                // Rename or delete the face users of face_user_ids; HQfrsDelUserFace deletes pictures (face_image_ids).
                Set<String> ids = new HashSet<>();
                for (JsonElement id : arr(b, cmd.equals("HQfrsDelUserFace") ? "face_image_ids" : "face_user_ids")) ids.add(id.getAsString());
                for (Face f : need(me).faces) {
                    if (cmd.equals("HQfrsUpdateFaceUser") && ids.contains(f.id)) f.name = str(b, "face_user_name");
                    if (cmd.equals("HQfrsDelUserFace")) f.images.removeIf(i -> ids.contains(str(i, "face_image_id")));
                }
                if (cmd.equals("HQfrsDelFaceUser")) me.faces.removeIf(f -> ids.contains(f.id));
                return o;
            }
            case "GetDbUsageReport": {
                // The doorbell's usage report: per day of the last `days` days, how many of its messages of each type it
                // reported (79 rang, 84 passed by, 85 stayed); battery life in days from its battery level (a full
                // battery lasts FULL_BATTERY_DAYS; -1 if it reports none) and working time, its time online in seconds.
                Device d = owned(me, str(b, "device_id"));
                long day = 86400000L, today = System.currentTimeMillis() / day * day;
                for (int i = num(b, "days", 7) - 1; i >= 0; i--) {
                    Map<Integer, Integer> counts = new LinkedHashMap<>();
                    for (Msg m : msgs) {
                        if (m.deviceId.equals(d.id) && m.time / day * day == today - i * day) counts.merge(m.type, 1, Integer::sum);
                    }
                    JsonArray stats = new JsonArray();
                    counts.forEach((type, n) -> {
                        JsonObject e = new JsonObject();
                        e.addProperty("msg_type", type);
                        e.addProperty("msg_count", n);
                        stats.add(e);
                    });
                    JsonObject e = new JsonObject();
                    e.addProperty("timestamp", (today - i * day) / 1000);
                    e.add("statistic", stats);
                    list.add(e);
                }
                o.addProperty("battery_life", d.dps.has("13010001") ? d.dps.getAsJsonObject("13010001").get("value").getAsInt() * FULL_BATTERY_DAYS / 100 : -1);
                o.addProperty("status", 1);
                o.addProperty("high_power_consume", 0);
                o.addProperty("work_time", (d.onlineMs + (d.online == 1 && d.onlineAt > 0 ? System.currentTimeMillis() - d.onlineAt : 0)) / 1000);
                o.add("detail", list);
                return o;
            }
            case "GetPayWebServers": {
                // The cloud order (pay) web server: a name under .example, which QueryA and the certificate cover.
                o.addProperty("server", "https://pay.example");
                o.addProperty("port", 443);
                o.addProperty("path", "/cloud/order");
                o.addProperty("version", 1);
                o.addProperty("new_version", 1);
                list.add(o);
                return list;
            }
            case "GetVideoCallState":
            case "SetVideoCallState":
            case "GetVoipState":
            case "SetVoipState": {
                // A call (a doorbell's video call, a camera's Voip call) is a message the device reported (POST /stub/alarm):
                // the one of msg_id, else its latest.
                Device d = devices.get(str(b, "device_id"));
                Msg call = null;
                for (Msg m : msgs) {
                    if (d != null && m.deviceId.equals(d.id) && (str(b, "msg_id") == null || str(b, "msg_id").equals(String.valueOf(m.id)))) call = m;
                }
                if (call == null) throw new Fail(NO_DEVICE);
                if (cmd.startsWith("Set")) {
                    call.callState = num(b, "state", 0);
                    return o;
                }
                o.addProperty("status", call.callState);
                o.addProperty("createtime", call.time / 1000);
                o.addProperty("device_id", d.id);
                o.addProperty("device_like_name", d.name);
                o.add("status_info", list);
                return o;
            }
            case "InfraredHubAddDevice": {
                Ir ir = new Ir();
                ir.hub = owned(me, str(b, "hub_dev_id")).id;
                ir.id = "IR" + (++seq);
                ir.name = str(b, "sub_dev_name");
                ir.classCode = str(b, "sub_dev_type_key");
                irs.add(ir);
                o.addProperty("sub_device_id", ir.id);
                return o;
            }
            case "InfraredHubListDevices": {
                Device hub = owned(me, str(b, "hub_device_id"));
                for (Ir ir : irs) {
                    if (!ir.hub.equals(hub.id)) continue;
                    JsonObject e = new JsonObject();
                    e.addProperty("sub_device_id", ir.id);
                    e.addProperty("sub_device_name", ir.name);
                    e.addProperty("class_code", ir.classCode);
                    list.add(e);
                }
                return list;
            }
            case "InfraredHubDelDevice": {
                Device hub = owned(me, str(b, "hub_dev_id"));
                irs.removeIf(ir -> ir.hub.equals(hub.id) && ir.id.equals(str(b, "dev_id")));
                return o;
            }
            case "SetDeviceCustomData":
            case "GetDeviceCustomData": {
                // A remote's data (prop_val), kept by prop_type under the remote of a hub the caller sees; none kept is an error.
                Ir ir = irs.stream().filter(x -> x.id.equals(str(b, "device_id"))).findFirst().orElse(null);
                if (ir == null || !visible(need(me)).contains(devices.get(ir.hub))) throw new Fail(NO_DEVICE);
                String type = String.valueOf(str(b, "prop_type"));
                if (cmd.equals("SetDeviceCustomData")) ir.data.put(type, str(b, "prop_val"));
                else if (ir.data.get(type) == null) throw new Fail(BAD_REQUEST);
                else o.addProperty("data", ir.data.get(type));
                return o;
            }
            case "Dipv2GetAplinkSSIDRegex": {
                // A camera waiting to be set up opens the hotspot "IPC-<product code>-<6 hex digits>".
                JsonObject e = new JsonObject();
                e.addProperty("ssid_regex", "IPC-\\w+-[0-9A-F]{6}");
                e.addProperty("ssid_provider", 1);
                list.add(e);
                o.add("regex_list", list);
                return o;
            }
            case "Dipv2GetAplinkRegCode":
                // The code the app hands a camera with the home Wi-Fi; the camera then signs on with it.
                o.addProperty("reg_code", Long.toHexString(rnd.nextLong() >>> 24));
                return o;
            case "DipGetLinkInfoByQRInfo": {
                // A camera's setup QR code "...?p=<product code>&n=<8-digit pin>": its product, pin and hotspot name prefix.
                String url = String.valueOf(str(b, "url")), pc = url.replaceAll(".*[?&]p=([^&]*).*", "$1");
                if (!url.matches(".*[?&]p=[^&]+.*") || !url.matches(".*&n=\\d{8}.*")) throw new Fail(BAD_REQUEST);
                o.addProperty("pin_code", url.replaceAll(".*&n=(\\d{8}).*", "$1"));
                o.addProperty("product_code", pc);
                list.add("IPC-" + pc + "-");
                o.add("ssid", list);
                o.addProperty("service_type", "1");
                o.addProperty("service_ports", "1");
                o.addProperty("product_photo", "");
                return o;
            }
            case "Dipv2GetAplinkSSIDInfo": {
                // What such a hotspot is: its product from the name, and the 8-digit pin printed on the camera.
                for (JsonElement h : arr(b, "ssid_list")) {
                    String ssid = str(h.getAsJsonObject(), "ssid");
                    if (ssid == null || !ssid.matches("IPC-\\w+-[0-9A-F]{6}")) continue;
                    JsonObject e = new JsonObject(), name = new JsonObject();
                    e.addProperty("ssid", ssid);
                    e.addProperty("product_code", ssid.split("-")[1]);
                    name.addProperty("cn", productName(ssid.split("-")[1]));
                    name.addProperty("en", productName(ssid.split("-")[1]));
                    e.add("product_name", name);
                    e.addProperty("image_url", ""); // no product pictures here
                    e.addProperty("service_type", 1);
                    e.addProperty("service_ports", "1");
                    e.addProperty("pin", String.format("%08d", Long.parseLong(ssid.substring(ssid.length() - 6), 16) % 100000000));
                    list.add(e);
                }
                o.add("results", list);
                return o;
            }
            case "AppadGetSplashAds":
                return ads(2);
            case "AppadGetBannerAds":
                return ads(1);
            case "GetAppResourceUrl":
                return resources.deepCopy();
            case "AppadGetSplashAdPltID":
                // The splash ad policy published to this server; with none, one entry per platform id the app offers, in
                // its order, with no waiting intervals and nothing blocked.
                if (splashPolicy.size() > 0) return splashPolicy.deepCopy();
                for (String id : String.valueOf(str(b, "ad_plt_id")).split(",")) {
                    JsonObject e = new JsonObject();
                    e.addProperty("ad_plt_id", id);
                    e.add("blocked_package_list", new JsonArray());
                    e.addProperty("hot_start_args", 0);
                    e.addProperty("cold_start_args", 0);
                    e.addProperty("install_display_interval", 0);
                    list.add(e);
                }
                return list;
            case "AppUpdateCheck":
                // The published release is offered when it is newer than the version the app reports.
                if (release != null && num(release, "new_version_code", 0) > num(b, "version_code", 0)) {
                    for (Map.Entry<String, JsonElement> e : release.entrySet()) o.add(e.getKey(), e.getValue());
                    o.addProperty("has_new", 1);
                } else {
                    o.addProperty("has_new", 0);
                }
                return o;
            case "GetCvrsInfo": {
                // The cloud services of a device (the stand-in's payment answers unpaid): its channel's service, not opened
                // (is_attribute), no trial, no offers.
                owned(me, str(b, "device_id"));
                o.add("device_id", b.get("device_id"));
                JsonObject e = new JsonObject();
                e.addProperty("chan_no", 1);
                e.addProperty("is_attribute", true);
                list.add(e);
                o.add("service_list", list);
                o.add("trial_list", new JsonArray());
                o.add("activity_list", new JsonArray());
                return o;
            }
            case "GetCvrsInfo_v2": {
                // Payment is a stand-in that answers unpaid: no device the account sees (its own or shared with it) has
                // ever had a cloud service.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                o.addProperty("service_status", 0);
                return o;
            }
            case "AutoPaySupport":
                // Automatic payment is not offered (state 1 would offer it).
                o.addProperty("state", 0);
                return o;
            case "IsCloudServicePaused":
                // Unpaid: no cloud service records for the device, as for a paused one (status 2).
                owned(me, str(b, "device_id"));
                o.addProperty("status", 2);
                return o;
            case "ListCategory":
                // The feedback categories this server offers (ids the app posts back with a feedback).
                for (String name : new String[] {"App", "Device", "Other"}) {
                    JsonObject e = new JsonObject();
                    e.addProperty("id", String.valueOf(list.size() + 1));
                    e.addProperty("name", name);
                    list.add(e);
                }
                return list;
            case "PlugGetDeviceInfo": {
                // The doorbell plugin's view of one device: its entry, whose it is (band_status 1 mine, 5 shared with me,
                // 3 another account's: bound there since, its owner_name that account) and device_owner 1 for its owner;
                // a device nobody holds is not known.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null) throw new Fail(NO_DEVICE);
                o = deviceInfo(d, need(me));
                o.addProperty("device_owner", d.owner.equals(me.name) ? 1 : 0);
                o.addProperty("band_status", d.owner.equals(me.name) ? 1 : visible(me).contains(d) ? 5 : 3);
                o.addProperty("owner_like_name", accounts.get(d.owner).likeName);
                return o;
            }
            case "GetDeviceDps": {
                // The data points asked for (dp_codes) that the device has.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                JsonObject dps = new JsonObject();
                for (JsonElement code : arr(b, "dp_codes")) {
                    if (d.dps.has(code.getAsString())) dps.add(code.getAsString(), d.dps.get(code.getAsString()).deepCopy());
                }
                o.addProperty("device_id", d.id);
                o.add("dps", dps);
                return o;
            }
            case "SetDeviceDps": {
                // Sets each posted data point ({type, value}); result 1 (done) for each.
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d) || !b.has("dps")) throw new Fail(NO_DEVICE);
                JsonObject result = new JsonObject();
                for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("dps").entrySet()) {
                    JsonElement v = e.getValue().getAsJsonObject().get("value");
                    if (e.getKey().equals("13010014")) {
                        // A doorbell's human detection plan as written holds its days only: the doorbell reports it with
                        // the plan's status in line with its days (on if one of them is).
                        JsonObject plan = JsonParser.parseString(v.getAsString()).getAsJsonObject();
                        int on = 0;
                        for (JsonElement day : arr(plan, "dayplans")) on |= num(day.getAsJsonObject(), "status", 0);
                        plan.addProperty("status", on);
                        v = new JsonPrimitive(plan.toString());
                    }
                    d.dps.add(e.getKey(), dp(num(e.getValue().getAsJsonObject(), "type", 0), v));
                    result.addProperty(e.getKey(), 1);
                }
                o.addProperty("device_id", d.id);
                o.add("result", result);
                return o;
            }
            case "TermsV2GetLastAgreement":
                // The published terms (POST /stub/terms) of the types asked for (client), by type.
                for (JsonElement t : arr(b, "client")) if (agreements.has(t.getAsString())) o.add(t.getAsString(), agreements.get(t.getAsString()).deepCopy());
                return o;
            case "TermsV2AcceptAgreement":
                // The account keeps the terms it accepted (items), by type.
                need(me);
                for (JsonElement i : arr(b, "items")) me.terms.add(String.valueOf(str(i.getAsJsonObject(), "agreement_type")), i);
                return o;
            case "GetCurrentRegionCode":
                // Where the phone is: no address is known here (the app sends none), so the default region of GetRegionCodes.
                for (JsonElement e : command("GetRegionCodes", b, me, path).getAsJsonArray()) {
                    if (num(e.getAsJsonObject(), "is_default", 0) != 1) continue;
                    o.add("region_code", e.getAsJsonObject().get("region_code"));
                    o.add("phone_code", e.getAsJsonObject().get("phone_code"));
                    list.add(o);
                }
                return list;
            // A phone bound to a signed-in account that has none, as the app fills them: EmailOrPhoneCheck carries the phone
            // in user_pass and sends it a code; ConnectEmailOrPhoneV2 carries the phone in check_code and that code in location,
            // binds the phone and answers the session.
            case "EmailOrPhoneCheck": {
                String phone = str(b, "user_pass");
                if (phone == null || accounts.containsKey(phone) || accounts.values().stream().anyMatch(a -> phone.equals(a.phone))) throw new Fail(USER_EXISTS);
                need(me).bindPhone = phone;
                codes.put(phone, String.format("%06d", rnd.nextInt(1000000)));
                return o;
            }
            case "ConnectEmailOrPhoneV2":
                if (need(me).bindPhone == null || !me.bindPhone.equals(str(b, "check_code"))
                        || !Objects.equals(codes.get(me.bindPhone), str(b, "location"))) throw new Fail(BAD_CODE);
                me.phone = me.bindPhone;
                codes.remove(me.phone);
                o = login(me);
                o.addProperty("need_to_bind_phone", 0);
                return o;
            // Third-party sign-in (account_type 2, WeChat): the code names the WeChat user. One not yet known gets an
            // account of his own (no password), which has to bind a phone; a known one logs in to his account, asked for a
            // phone only while it has none (as UserInfo tells).
            case "ProduceAccessToken": {
                String wx = str(b, "third_token_or_code");
                if (num(b, "account_type", 0) != 2 || wx == null || wx.isEmpty()) throw new Fail(BAD_REQUEST);
                Account a = accounts.values().stream().filter(x -> wx.equals(x.wechat)).findFirst().orElse(null);
                if (a == null) {
                    a = new Account();
                    a.id = String.valueOf(++seq);
                    a.name = "id_" + a.id;
                    a.phoneCode = "";
                    a.wechat = wx;
                    accounts.put(a.name, a);
                }
                o = login(a);
                o.addProperty("need_to_bind_phone", phone(a) != null ? 0 : 1);
                o.addProperty("pwd_is_set", a.pass == null ? 0 : 1);
                return o;
            }
            // The account security page's WeChat row: a WeChat user (its sign-in's code) bound to the signed-in account, unless
            // another account holds him; unbinding takes him off.
            case "BindThirdAccountV2": {
                String wx = str(b, "third_token_or_code");
                if (num(b, "account_type", 0) != 2 || wx == null || wx.isEmpty()) throw new Fail(BAD_REQUEST);
                if (accounts.values().stream().anyMatch(x -> wx.equals(x.wechat) && x != me)) throw new Fail(USER_EXISTS);
                need(me).wechat = wx;
                o.addProperty("third_nick_name", wx);
                return o;
            }
            case "UnbindThirdAccountV2":
                need(me).wechat = null;
                return o;
            case "OfflineTerminal":
                // The terminals named (terminal_id) leave the account's logins, and their sessions end.
                for (JsonElement t : arr(b, "terminal_id")) {
                    need(me).terminals.remove(t.getAsString());
                    sessions.keySet().stream().filter(k -> t.getAsString().equals(tokenTerminals.get(k))
                            && me.name.equals(sessions.get(k))).forEach(ended::add);
                }
                sessions.keySet().removeAll(ended);
                return o;
            case "AddUserFeedback":
                // Each feedback is kept as posted (content, contact, category_guid, its uploaded log in compress_attachment);
                // one in the category of the app's account cancellation (its content: the user id) cancels the caller's
                // account: it, its logins, devices and shares are gone.
                if (CANCELLATION.equals(String.valueOf(str(b, "category_guid")).trim())) {
                    Account a = need(me);
                    if (!a.id.equals(str(b, "content"))) throw new Fail(BAD_REQUEST);
                    accounts.remove(a.name);
                    sessions.values().removeIf(a.name::equals);
                    if (a.name.equals(lastLogin)) lastLogin = null;
                    devices.values().removeIf(d -> d.owner.equals(a.name));
                    shares.removeIf(x -> x.owner.equals(a.name) || x.target.equals(a.name));
                }
                feedbacks.add(b.deepCopy());
                return o;
            case "GetMsgPushSwitch":
            case "SetMsgPushSwitch": {
                // The device's message push switch (open_switch): on until set; is_set once it was set.
                Device d = owned(me, str(b, "device_id"));
                if (cmd.startsWith("Set")) {
                    d.msgPush = b.has("open_switch") && b.get("open_switch").getAsBoolean();
                    d.msgPushSet = true;
                    return o;
                }
                o.addProperty("is_push_msg", d.msgPush ? 1 : 0);
                o.addProperty("is_set", d.msgPushSet ? 1 : 0);
                return o;
            }
            case "GetMsgTypePushSwitch":
                // Push by message type: nothing here sets it, so no type is switched.
                owned(me, str(b, "device_id"));
                o.add("push_switch", new JsonObject());
                return o;
            case "GetPushDuration":
                // Each device's interval between pushes in seconds (SetPushDuration), 0 until set.
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = owned(me, id.getAsString());
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.addProperty("push_duration", d.pushDuration);
                    list.add(e);
                }
                return list;
            case "SetPushDuration":
                owned(me, str(b, "device_id")).pushDuration = num(b, "second", 0);
                return o;
            case "GetSafeGuardPlan":
                // The device's push time plans: none is kept here.
                owned(me, str(b, "device_id"));
                o.addProperty("all_switch", false);
                o.addProperty("plan_count", 0);
                o.add("plan_list", list);
                return o;
            case "GetCvrsUploadStatus":
                // What each device uploads to the cloud: its alarms only (2), as it has no paid recording.
                for (JsonElement id : arr(b, "device_ids")) {
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", owned(me, id.getAsString()).id);
                    e.addProperty("status", devices.get(id.getAsString()).upload);
                    list.add(e);
                }
                return list;
            case "GetActivityMsgAbstract": {
                // The activity messages (POST /stub/activity): those after the account read them are unread; the latest.
                long read = activityRead.getOrDefault(need(me).name, 0L);
                o.addProperty("unread_count", activities.stream().filter(m -> m.get("create_time").getAsLong() > read).count());
                if (!activities.isEmpty()) o.add("last_msg", activity(activities.get(activities.size() - 1), me));
                return o;
            }
            case "GetActivityMsgList": {
                // Newest first, those created before end_time (ms), at most total_num.
                long end = b.has("end_time") ? b.get("end_time").getAsLong() : Long.MAX_VALUE;
                for (int i = activities.size() - 1; i >= 0 && list.size() < num(b, "total_num", 30); i--) {
                    if (activities.get(i).get("create_time").getAsLong() < end) list.add(activity(activities.get(i), need(me)));
                }
                return list;
            }
            case "SetAllActivityMsgRead":
                activityRead.put(need(me).name, System.currentTimeMillis());
                return o;
            case "GetDevServerEndpoint": {
                // The servers to test: this one, where accounts register and devices sign on (check_type 2: the device's own).
                if (num(b, "check_type", 1) == 2) {
                    Device d = devices.get(String.valueOf(str(b, "device_id")));
                    if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                }
                o.addProperty("servers", "127.0.0.1:" + (https == null ? http : https).getLocalPort());
                return o;
            }
            case "ReportUserNetInfo":
                // The connectivity test's report is kept with the account.
                need(me).netReport = str(b, "report");
                return o;
            case "GetMsgStatusByDay": {
                // Per device and day from begin_time (ms, days of them): 1 if it reported a message that day.
                long day = 86400000L, begin = b.has("begin_time") ? b.get("begin_time").getAsLong() : 0;
                for (JsonElement id : arr(b, "device_ids")) {
                    Device d = devices.get(id.getAsString());
                    if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                    JsonArray days = new JsonArray();
                    for (int i = 0; i < num(b, "days", 0); i++) {
                        long from = begin + i * day;
                        JsonObject e = new JsonObject();
                        e.addProperty("day_time", from);
                        e.addProperty("status", msgs.stream().anyMatch(m -> m.deviceId.equals(d.id) && m.time >= from && m.time < from + day) ? 1 : 0);
                        days.add(e);
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("device_id", d.id);
                    e.add("device_msg", days);
                    list.add(e);
                }
                return list;
            }
            case "GetRecordPeriod":
            case "GetMsgSecurityTokens": {
                // Cloud recordings: none, as no device has a paid cloud service (no day of the period has one); an alarm
                // has the tokens of the picture and the clip its device stored with it (its message's attachment and
                // save_path), if any.
                JsonArray asked = cmd.equals("GetRecordPeriod") ? strings(str(b, "device_id")) : new JsonArray();
                for (JsonElement e : arr(b, "body")) asked.add(str(e.getAsJsonObject(), "device_id"));
                for (JsonElement id : asked) {
                    Device d = id.isJsonNull() ? null : devices.get(id.getAsString());
                    if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                }
                if (cmd.equals("GetMsgSecurityTokens")) {
                    for (JsonElement e : arr(b, "body")) {
                        JsonObject q = e.getAsJsonObject();
                        for (Msg m : msgs) {
                            if ((objects.containsKey(String.valueOf(m.att)) || objects.containsKey(String.valueOf(m.clip))) && m.deviceId.equals(str(q, "device_id"))
                                    && q.has("msg_time") && m.time == q.get("msg_time").getAsLong()) list.add(tokens(m));
                        }
                    }
                    o.add("msg_security_tokens", list);
                    return o;
                }
                JsonArray none = new JsonArray();
                for (int i = 0; i < num(b, "period", 0); i++) none.add(0);
                o.add("is_existed", none);
                list.add(o);
                return list;
            }
            case "ReportDeviceWatchInfo": {
                // A device the caller watched: received (nothing reads it back).
                Device d = devices.get(String.valueOf(str(b, "device_id")));
                if (d == null || !visible(need(me)).contains(d)) throw new Fail(NO_DEVICE);
                return o;
            }
            case "GetDeviceVisitPoint":
                // A device's preset points: none is kept here.
                owned(me, str(b, "device_id"));
                return list;
            case "CheckBindWechatPush": {
                // Push by WeChat: the WeChat user that scanned the device's QR picture, if one did (and was not unbound).
                Device d = owned(me, str(b, "device_id"));
                o.addProperty("binded", d.wechat != null);
                if (d.wechat != null) o.addProperty("wechat_name", d.wechat);
                return o;
            }
            case "GetWechatMsgPushSwitch":
            case "SetWechatMsgPushSwitch": {
                // The bound WeChat user's push switch (is_push_msg 1 on, 0 off); none while no one is bound.
                Device d = owned(me, str(b, "device_id"));
                if (d.wechat == null) throw new Fail(BAD_REQUEST);
                if (cmd.startsWith("Set")) d.wechatPush = num(b, "is_push_msg", 0) == 1;
                else o.addProperty("is_push_msg", d.wechatPush ? 1 : 0);
                return o;
            }
            case "UnbindWechatPush":
                owned(me, str(b, "device_id")).wechat = null;
                return o;
            case "GetPushWechatQrCode": {
                // The QR picture that binds a WeChat user to the device's push, made once per device (its modules from
                // the device's id) and kept in the storage, where qr_code_url serves it; wechat_name: its bound WeChat user.
                Device d = owned(me, str(b, "device_id"));
                String key = "wechat-push/" + d.id + ".png";
                if (!objects.containsKey(key)) {
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(232, 232, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
                    java.awt.Graphics2D g = img.createGraphics();
                    g.setColor(java.awt.Color.WHITE);
                    g.fillRect(0, 0, 232, 232);
                    g.setColor(java.awt.Color.BLACK);
                    java.util.Random bits = new java.util.Random(d.id.hashCode());
                    for (int m = 0; m < 21 * 21; m++) if (bits.nextBoolean()) g.fillRect(32 + m % 21 * 8, 32 + m / 21 * 8, 8, 8);
                    g.dispose();
                    objects.put(key, png(img));
                }
                o.addProperty("qr_code_url", "http://127.0.0.1:" + getPort() + "/" + BUCKET + "/" + key);
                if (d.wechat != null) o.addProperty("wechat_name", d.wechat);
                return o;
            }
            case "AppGetAttentionInfos":
            case "GetActivityRecommendation":
                // Operator content (attention notices, cloud service offers): none is published here.
                return list;
            case "GetAppPushLogSwitch":
                // No push log is asked of the app.
                o.addProperty("upload_status", 0);
                return o;
            case "UserPhoneSyncToShop":
                // The account's phone handed to the shop: done when it has one.
                o.addProperty("has_sync", phone(need(me)) != null);
                return o;
            case "GetRedirectUrl":
                // No page to redirect to.
                o.addProperty("check_redirect", false);
                return o;
            default:
                System.err.println("CloudStubServer: unknown cmd \"" + cmd + "\" on " + path + ", refused");
                throw new Fail(BAD_REQUEST);
        }
    }

    /** POST /stub/terms keeps an agreement by its type; POST /stub/activity (terms null) sends an activity message to all. */
    private JsonObject publish(JsonObject terms, JsonObject req) {
        if (terms != null) {
            terms.add(String.valueOf(str(req, "agreement_type")), req);
        } else {
            req.addProperty("msg_id", String.valueOf(++seq));
            req.addProperty("create_time", System.currentTimeMillis());
            activities.add(req);
        }
        return new JsonObject();
    }

    /** POST /stub/ad {ad_position, ad_img_url, ad_link_action, ad_link_content, ad_display_time, ad_start_time, ad_end_time}. */
    private JsonObject resource(JsonObject req) {
        resources.add(req);
        return new JsonObject();
    }

    private JsonObject ad(JsonObject req) {
        ads.add(req);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        return r;
    }

    /** The published ads of one position (1 the home banner, the place the app keeps; 2 the splash) whose dates hold now
     * (epoch milliseconds, as the app compares them). */
    private JsonArray ads(int position) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : ads) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "ad_position", 0) == position && a.has("ad_start_time") && a.get("ad_start_time").getAsLong() <= now
                    && a.has("ad_end_time") && now <= a.get("ad_end_time").getAsLong()) list.add(a.deepCopy());
        }
        return list;
    }

    /** POST /stub/release {new_version_code, new_version_name, full_url, full_md5, full_size, change_log, is_force_update}. */
    private JsonObject release(JsonObject req) {
        release = req;
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        return r;
    }

    /** POST /stub/splash-policy {ad_plt_id, blocked_package_list, hot_start_args, cold_start_args, install_display_interval}. */
    private JsonObject splashPolicy(JsonObject req) {
        splashPolicy.add(req);
        return new JsonObject();
    }

    /** The feedbacks received, as posted. */
    public synchronized List<JsonObject> feedbacks() { return new ArrayList<>(feedbacks); }

    /** The keys of the stored objects (uploads that reached the storage). */
    public synchronized List<String> objectKeys() { return new ArrayList<>(objects.keySet()); }

    /** The storage's answers, as its SDK's clients expect them (XML, an ETag): PUT stores an object, or with uploadId and
     * partNumber a part of a multipart upload; POST ?uploads starts such an upload and POST ?uploadId joins its parts into
     * the object; GET serves a stored object, or with a Range header (bytes=first-last) that part of it. */
    private void storage(OutputStream os, String method, String key, Map<String, String> q, byte[] data, String range) throws IOException {
        String id = q.get("uploadId"), xml = "";
        int status = 200;
        synchronized (this) {
            if (method.equals("POST") && q.containsKey("uploads")) {
                uploads.put(id = "upload" + (++seq), new TreeMap<>());
                xml = "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><UploadId>" + id
                        + "</UploadId></InitiateMultipartUploadResult>";
            } else if (method.equals("PUT") && id != null && uploads.containsKey(id)) {
                uploads.get(id).put(Integer.parseInt(q.getOrDefault("partNumber", "0")), data);
            } else if (method.equals("POST") && id != null && uploads.containsKey(id)) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (byte[] part : uploads.remove(id).values()) all.write(part);
                objects.put(key, data = all.toByteArray());
                xml = "<CompleteMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key + "</Key><ETag>\""
                        + Arrays.hashCode(data) + "\"</ETag></CompleteMultipartUploadResult>";
            } else if (method.equals("PUT") && id == null) {
                objects.put(key, data);
            } else if (method.equals("GET") && objects.containsKey(key)) {
                data = objects.get(key);
                if (range != null && range.startsWith("bytes=")) {
                    String[] r = range.substring(6).split("-");
                    status = 206;
                    data = Arrays.copyOfRange(data, Integer.parseInt(r[0]), Math.min(data.length, Integer.parseInt(r[1]) + 1));
                }
            } else {
                status = 404;
                xml = "<Error><Code>NoSuchKey</Code><Message>" + key + "</Message></Error>";
            }
        }
        boolean got = method.equals("GET") && status < 300;
        byte[] out = got ? data : xml.getBytes(StandardCharsets.UTF_8);
        os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Error") + "\r\nContent-Type: "
                + (got ? "application/octet-stream" : "application/xml") + "\r\nETag: \""
                + Arrays.hashCode(data) + "\"\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        os.write(out);
        os.flush();
    }

    /** POST /stub/online {device_id, online (1 online, 0 offline), time (ms, now if none)}: the device's state that device
     * lists report, since that time. */
    private JsonObject online(JsonObject req) {
        JsonObject r = new JsonObject();
        Device d = devices.get(str(req, "device_id"));
        if (d != null) setOnline(d, num(req, "online", 1), req.has("time") ? req.get("time").getAsLong() : System.currentTimeMillis());
        r.addProperty("code", d == null ? NO_DEVICE : 0);
        return r;
    }

    /** POST /stub/wechat-scan {device_id, wechat_name}: that WeChat user scanned the device's push QR picture (one
     * GetPushWechatQrCode made), binding it to the device's push, switched on. */
    private JsonObject wechatScan(JsonObject req) {
        JsonObject r = new JsonObject();
        Device d = devices.get(str(req, "device_id"));
        String wx = str(req, "wechat_name");
        boolean ok = d != null && wx != null && objects.containsKey("wechat-push/" + d.id + ".png");
        if (ok) {
            d.wechat = wx;
            d.wechatPush = true;
        }
        r.addProperty("code", ok ? 0 : d == null ? NO_DEVICE : BAD_REQUEST);
        return r;
    }

    /** POST /stub/alarm {device_id, msg_type (1 motion), msg_title, msg_body, att_path (its picture in the storage)}: an
     * alarm that a device reports. */
    private JsonObject alarm(JsonObject req) {
        JsonObject r = new JsonObject();
        Device d = devices.get(str(req, "device_id"));
        if (d == null) {
            r.addProperty("code", NO_DEVICE);
            return r;
        }
        Msg m = new Msg();
        m.id = ++seq;
        m.deviceId = d.id;
        m.type = num(req, "msg_type", 1);
        m.title = req.has("msg_title") ? str(req, "msg_title") : "Motion detected";
        m.body = req.has("msg_body") ? str(req, "msg_body") : "";
        m.time = req.has("time") ? req.get("time").getAsLong() : System.currentTimeMillis();
        m.att = str(req, "att_path");
        m.clip = str(req, "save_path");
        m.clipLen = num(req, "time_len", 0);
        msgs.add(m);
        r.addProperty("code", 0);
        r.addProperty("msg_id", m.id);
        return r;
    }

    /** The pay server's order page (GetPayWebServers' path), posted {params (JSON text) or params_obj: {token, device_id}}:
     * the device's cloud service, which the stand-in's payment never makes paid. */
    private JsonObject orderPage(JsonObject req) {
        JsonObject p = req.has("params_obj") ? req.getAsJsonObject("params_obj") : JsonParser.parseString(String.valueOf(str(req, "params"))).getAsJsonObject();
        Device d = owned(accounts.get(sessions.get(str(p, "token"))), str(p, "device_id"));
        JsonObject r = new JsonObject();
        r.addProperty("html", "<html><body><h1>Cloud storage</h1><p>" + d.name + ": not paid</p></body></html>");
        return r;
    }

    private void share(Account me, JsonObject s) {
        Device d = owned(me, str(s, "device_id"));
        String target = str(s, "user_name");
        if (num(s, "action", 1) == 2) {
            shares.removeIf(x -> x.deviceId.equals(d.id) && (target == null || target.isEmpty() || x.target.equals(target)));
            return;
        }
        if (!accounts.containsKey(target) || target.equals(me.name)) throw new Fail(NO_USER);
        shares.removeIf(x -> x.deviceId.equals(d.id) && x.target.equals(target));
        Share x = new Share();
        x.msgId = String.valueOf(++seq);
        x.deviceId = d.id;
        x.owner = me.name;
        x.target = target;
        x.time = System.currentTimeMillis();
        x.permission = str(s, "permission");
        shares.add(x);
    }

    /** Checks the code sent to the account, then creates it (register) or sets its new password (reset). */
    private Account finish(boolean reg, String acc, JsonObject b) {
        checkCode(acc, b);
        if (pass(b) == null) throw new Fail(BAD_REQUEST);
        codes.remove(acc);
        Account a = reg ? new Account() : accounts.get(acc);
        a.pass = pass(b);
        if (reg) {
            a.id = String.valueOf(++seq);
            a.name = acc;
            a.phoneCode = str(b, "phone_code") == null ? "" : str(b, "phone_code");
            a.type = num(b, "user_type", 1);
            accounts.put(acc, a);
        }
        return a;
    }

    /** POST /stub/signon {device_id, product_code, check_code, pin, and as the device reports them its identity fac_name,
     * product_mode, sn, mac and its link: ssid (the Wi-Fi it was given), rssi}: a device handed the home Wi-Fi and a check
     * code signs on from that address (ip) (a new one is of its product's class: the app's doorbell products, plugin and
     * native, are 60004, others cameras) and is given a new key for its local link ({code, local_security_key}). */
    private JsonObject signOn(JsonObject req, String ip) {
        String id = str(req, "device_id"), pc = str(req, "product_code");
        boolean pcn = pc.matches("113GD[RXY]");
        Device d = devices.get(id);
        if (d == null) {
            d = new Device();
            d.id = id;
            d.productCode = pc;
            d.classCode = classOf(pc);
            d.name = d.productName = productName(pc);
            if ("60004".equals(d.classCode)) {
                // A doorbell runs on its battery: full (13010001 battery level), not charging (13010002 charge status).
                d.dps.add("13010001", dp(2, new JsonPrimitive(100)));
                d.dps.add("13010002", dp(2, new JsonPrimitive(0)));
                d.dps.add("1301000a", dp(2, new JsonPrimitive(50))); // chime volume (0-100)
                // Its chime until set: the first indoor ring (1301000b), the chime on (13010009 1; the page's switch, power
                // saving, off) and outdoor ring 0 (13010019; PCN 13010203; their relay's chime data stay out).
                d.dps.add("1301000b", dp(2, new JsonPrimitive(1)));
                d.dps.add("13010009", dp(2, new JsonPrimitive(1)));
                d.dps.add(pcn ? "13010203" : "13010019", dp(2, new JsonPrimitive(0)));
                // Its settings until set, as the plugin writes and reads them (its PCN products 113GDR/DX/DY by their own
                // codes): working normally all day (work plan status 1; 2 is power saving), tamper alarm off, human (PIR)
                // detection on all day with the plugin's own defaults (sensitivity 1, no stay time; the plan's status that of
                // its days), and a PIR interval of 14 (the app shows 20 s, its default).
                String pir = "{\"opt_type\":0,\"status\":1,\"dayplans\":[{\"status\":1,\"day\":0,\"timeplans\":[{\"end_time\":86400,\"start_time\":0,"
                        + "\"sectors\":[{\"angle_a\":0,\"angle_b\":0,\"radius_a\":0,\"radius_b\":0,\"stay_time\":0,\"sensitivity\":1}],\"mode\":1}]}]}";
                d.dps.add(pcn ? "13010106" : "13010013", pcn ? dp(2, new JsonPrimitive(1)) : dp(9, new JsonPrimitive(
                        "{\"opt_type\":0,\"dayplans\":[{\"status\":1,\"day\":0,\"timeplans\":[{\"end_time\":86400,\"start_time\":0,\"mode\":1,\"type\":2}]}]}")));
                d.dps.add(pcn ? "13010104" : "13010004", dp(2, new JsonPrimitive(0)));
                d.dps.add(pcn ? "13010107" : "13010014", dp(9, new JsonPrimitive(pcn ? "{\"status\":1,\"sensitivity\":1,\"stay_time\":0}" : pir)));
                d.dps.add("1301010e", dp(2, new JsonPrimitive(14)));
            }
        }
        d.checkCode = str(req, "check_code");
        d.pin = str(req, "pin");
        d.facName = str(req, "fac_name");
        d.productMode = str(req, "product_mode");
        d.sn = str(req, "sn");
        d.mac = str(req, "mac");
        if ("60004".equals(d.classCode) && str(req, "ssid") != null) {
            // A doorbell reports its link: the Wi-Fi it joined, its signal and its address there (where it signed on
            // from); the PCN products by their own code (the address as a number, first byte lowest), the others as the
            // networking device (13010017) and, straight on the router with no repeater, as its own way to it (1301001b).
            JsonObject net = new JsonObject();
            net.addProperty("ssid", str(req, "ssid"));
            net.addProperty("rssi", num(req, "rssi", 0));
            String[] q = ip.split("\\.");
            if (!pcn) net.addProperty("ip", ip);
            else if (q.length == 4) net.addProperty("ip_address", Integer.parseInt(q[0]) | Integer.parseInt(q[1]) << 8 | Integer.parseInt(q[2]) << 16 | (long) Integer.parseInt(q[3]) << 24);
            for (String code : pcn ? new String[]{"13010109"} : new String[]{"13010017", "1301001b"}) d.dps.add(code, dp(9, new JsonPrimitive(net.toString())));
        }
        d.localKey = Long.toHexString(rnd.nextLong());
        setOnline(d, 1, System.currentTimeMillis());
        signedOn.put(id, d);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("local_security_key", d.localKey);
        return r;
    }

    /** A device's online state from that time (ms) on, adding the time it was online until then to its time online. */
    private static void setOnline(Device d, int online, long time) {
        if (d.online == 1 && d.onlineAt > 0) d.onlineMs += Math.max(0, time - d.onlineAt);
        d.online = online;
        d.onlineAt = online == 1 ? time : 0;
    }

    /** A product's class by its code: the app's doorbell products, plugin and native, are 60004, others cameras (60000). */
    private static String classOf(String pc) {
        // Product 113GEH is a camera that is also an infrared hub (60620): its remotes are added on its live page.
        return pc.matches("113G(DA|97|AI|BH|BS|AH|DR|DX|DY|ES|FJ|GT|GS)") ? "60004" : pc.equals("113GEH") ? "60000,60620" : "60000";
    }

    /** Product features as the app's Feature list numbers them ({"feature": [...]}): a doorbell's one-piece device
     * (0x2009), battery (0x1001), PIR (0x1003), mic and speaker, automatic firmware upgrade (0x2015), PIR shooting
     * interval (0x201B); a camera's on/off
     * (sleep, 0x1061), and for product 113GF2 the export of its card's records to the phone (0x202B); product 113GEH is a
     * portrait camera (0x1063) with local mode (0x2037) and a 4G base (0x2052, 0x2056). */
    private static String features(String pc) {
        return "60004".equals(classOf(pc)) ? "{\"feature\":[4097,4099,4113,4114,8201,8213,8219]}"
                : "113GF2".equals(pc) ? "{\"feature\":[4193,8235]}"
                : "113GEH".equals(pc) ? "{\"feature\":[4193,4195,8247,8274,8278]}" : "{\"feature\":[4193]}";
    }

    /** A product's own name: its hotspot's (Dipv2GetAplinkSSIDInfo) and a new device's of it. */
    private static String productName(String pc) {
        return "60004".equals(classOf(pc)) ? "Stand-in doorbell" : "Stand-in camera";
    }

    private static JsonObject dp(int type, JsonElement value) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.add("value", value);
        e.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return e;
    }

    private JsonObject login(Account a) {
        String token = "1." + Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        sessions.put(token, a.name);
        lastLogin = a.name;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.id);
        o.addProperty("user_name", a.name);
        o.addProperty("phone_code", a.phoneCode);
        o.addProperty("access_token", token);
        o.addProperty("access_key", Long.toHexString(rnd.nextLong()));
        o.addProperty("secret_key", Long.toHexString(rnd.nextLong()));
        o.addProperty("ddp_cipher_suite", 6);
        o.addProperty("user_type", a.type);
        o.addProperty("is_perfect", 1);
        o.addProperty("is_terminal", 1);
        o.addProperty("account_status", 0);
        return o;
    }

    /** A session (login's answer) kept with the terminal it was given to (terminal_device_id). */
    private JsonObject onTerminal(JsonObject session, JsonObject b) {
        tokenTerminals.put(session.get("access_token").getAsString(), str(b, "terminal_device_id"));
        return session;
    }

    private JsonObject deviceInfo(Device d, Account me) {
        boolean mine = d.owner.equals(me.name);
        boolean shared = false;
        for (Share s : shares) shared |= s.deviceId.equals(d.id) && s.status == 1;
        Account owner = accounts.get(d.owner);
        JsonObject e = new JsonObject();
        e.addProperty("device_id", d.id);
        e.addProperty("sn", d.id);
        e.addProperty("like_name", d.name);
        e.addProperty("product_code", d.productCode);
        e.addProperty("class_code", d.classCode);
        e.addProperty("product_name", d.productName);
        e.addProperty("owner_name", d.owner);
        e.addProperty("owner_like_name", owner == null ? "" : owner.likeName);
        e.addProperty("channel_num", d.productCode.matches("113GG[23SU]") ? 2 : 1); // dual-lens products: two channels
        e.addProperty("online", d.online);
        e.addProperty("share_type", mine ? (shared ? 1 : 0) : 1);
        e.addProperty("get_type", mine ? 1 : 2); // 1 bound by the caller, 2 shared with him
        e.addProperty("device_feature", "");
        e.addProperty("location", "");
        return e;
    }

    private JsonObject sysMsg(Share s) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", s.deviceId);
        body.addProperty("device_name", devices.containsKey(s.deviceId) ? devices.get(s.deviceId).name : "");
        body.addProperty("sender_id", accounts.get(s.owner).id);
        body.addProperty("sender_name", s.owner);
        body.addProperty("receiver_name", s.target);
        body.addProperty("action", 1);
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", s.msgId);
        m.addProperty("msg_type", 1);
        m.addProperty("create_time", s.time);
        m.addProperty("is_read", s.read ? 1 : 0);
        m.addProperty("status", s.status);
        m.addProperty("msg_body", body.toString());
        return m;
    }

    /** The tokens of an alarm's attachment and clip: where this server's storage serves them, signed. */
    private JsonObject tokens(Msg m) {
        JsonObject t = new JsonObject(), sign;
        t.addProperty("device_id", m.deviceId);
        t.addProperty("msg_time", m.time);
        t.addProperty("att_url_prefix", "http://127.0.0.1:" + getPort() + "/" + BUCKET + "/");
        t.addProperty("att_url_suffix", "?sign=");
        t.addProperty("url_prefix", "http://127.0.0.1:" + getPort() + "/" + BUCKET + "/");
        t.addProperty("url_suffix", "?sign=");
        t.addProperty("time_len", m.clipLen);
        t.addProperty("playable_time_len", m.clipLen);
        for (String key : new String[]{m.att, m.clip}) {
            if (!objects.containsKey(String.valueOf(key))) continue;
            sign = new JsonObject();
            sign.addProperty("name", key);
            sign.addProperty("size", objects.get(key).length);
            sign.addProperty("time_len", m.clipLen);
            sign.addProperty("sign", Long.toHexString(rnd.nextLong()));
            JsonArray one = new JsonArray();
            one.add(sign);
            t.add(key.equals(m.att) ? "att_info" : "sign_info", one);
        }
        return t;
    }

    private JsonObject msg(Msg m, Device d) {
        JsonObject e = new JsonObject();
        e.addProperty("device_id", m.deviceId);
        e.addProperty("msg_id", m.id);
        e.addProperty("push_id", m.deviceId + "::" + m.id); // the app reads "<device>::<id>" (its picture's file name)
        e.addProperty("msg_type", m.type);
        e.addProperty("msg_title", m.title);
        e.addProperty("msg_body", m.body);
        e.addProperty("create_time", m.time);
        e.addProperty("start_time", m.time);
        e.addProperty("alarm_time", m.time);
        e.addProperty("state", m.time > d.readTime ? 0 : 1);
        e.addProperty("reporter_name", d.owner);
        if (m.att != null) e.addProperty("att_flag", 1);
        if (m.att != null) e.addProperty("att_path", m.att);
        if (m.clip != null) e.addProperty("save_path", m.clip);
        if (m.clip != null) e.addProperty("time_len", m.clipLen);
        return e;
    }

    private JsonObject activity(JsonObject m, Account me) {
        JsonObject e = m.deepCopy();
        e.addProperty("receiver_id", me.id);
        return e;
    }

    /** Devices the account owns or has accepted as shared. */
    private List<Device> visible(Account me) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) {
            boolean shared = false;
            for (Share s : shares) shared |= s.deviceId.equals(d.id) && s.target.equals(me.name) && s.status == 1;
            if (d.owner.equals(me.name) || shared) out.add(d);
        }
        return out;
    }

    private Device owned(Account me, String deviceId) {
        Device d = deviceId == null ? null : devices.get(deviceId);
        if (d == null || !d.owner.equals(need(me).name)) throw new Fail(NO_DEVICE);
        return d;
    }

    private void checkCode(String acc, JsonObject b) {
        if (acc == null || codes.get(acc) == null || !codes.get(acc).equals(code(b))) throw new Fail(BAD_CODE);
    }

    /** The account of that name, else the one that phone is bound to. */
    private Account named(String acc) {
        if (accounts.containsKey(acc)) return accounts.get(acc);
        for (Account a : accounts.values()) if (Objects.equals(acc, a.phone)) return a;
        return null;
    }

    /** The account's phone: the one bound to it, else its name when that is a phone (not an e-mail, nor the id_<its id>
     * that a WeChat sign-in names its account). */
    private static String phone(Account a) {
        return a.phone != null ? a.phone : a.name.contains("@") || a.name.equals("id_" + a.id) ? null : a.name;
    }

    private static Account need(Account me) {
        if (me == null) throw new Fail(NOT_LOGGED_IN);
        return me;
    }

    /** The caller: the session of the token query parameter, else the user id in the Auth header, else the last login;
     * none for an ended session's token. */
    private Account who(String auth, Map<String, String> q) {
        if (ended.contains(q.getOrDefault("token", ""))) return null;
        String name = sessions.get(q.getOrDefault("token", ""));
        for (Account a : accounts.values()) if (name == null && a.id.equals(auth)) name = a.name;
        name = name == null ? lastLogin : name;
        return name == null ? null : accounts.get(name);
    }

    private static String account(JsonObject b) {
        String acc = first(b, "user_name", "username", "account_name", "account", "email", "phone");
        if (acc == null || acc.isEmpty()) throw new Fail(BAD_REQUEST);
        return acc;
    }

    private static String code(JsonObject b) { return first(b, "verification_code", "check_code", "verify_code", "code", "captcha"); }

    private static String pass(JsonObject b) { return first(b, "user_pass", "new_pass", "new_password", "password", "user_pwd"); }

    private static String first(JsonObject b, String... keys) {
        for (String k : keys) if (str(b, k) != null) return str(b, k);
        return null;
    }

    /** A drawn picture (QR code, captcha) as PNG bytes. */
    private static byte[] png(java.awt.image.BufferedImage img) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new Fail(BAD_REQUEST);
        }
        return png.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // left as sent, e.g. client_id=%1s when the app had no client id to put in
            }
            q.put(k, v);
        }
        return q;
    }

    /** Starts the server: args [httpPort (default 18080)] [httpsPort, e.g. 443]. */
    public static void main(String[] args) throws Exception {
        CloudStubServer s = new CloudStubServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        if (args.length > 1) s.withTls(Integer.parseInt(args[1]));
        s.start();
        System.out.println("CloudStubServer: http://127.0.0.1:" + s.getPort()
                + (s.https == null ? "" : ", https://127.0.0.1:" + s.getTlsPort() + " (trust store " + s.trustStore + ")"));
        Thread.currentThread().join();
    }
}
