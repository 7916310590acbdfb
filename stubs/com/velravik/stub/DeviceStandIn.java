/* Stand-in for the native side (JNI) of the device SDK, players, codecs, push and the oasis runtime,
 * whose libraries are not available. stubs/native/devicestandin.c is one small JNI library loaded
 * under each name the code passes to System.loadLibrary; its JNI_OnLoad binds every native method of
 * the classes below (natives()) to a forwarder that calls dispatch(). Behaviour: one device per
 * device id that comes online on connect and answers commands from its own state (Set* requests
 * store their fields, responses are filled from them by field name); while a stream runs it sends
 * frames captioned with its id and their time to the data callbacks (a card record's stamped from the time asked, a key frame each second;
 * a download of the card's records, those of its records in the range asked, then an end);
 * decoders hand out a picture of their size of the frame last fed in, colour bars under its caption (a blank frame's
 * opaque dark grey); recorders keep what they are sent in their file;
 * audio filters pass samples through; IR frames sent as dana data are kept (irFrames()); a panorama draw sends a captioned
 * frame at each step of its turn (panorama()), which the panorama stitcher joins side by side;
 * file converters copy; DNS answers 127.0.0.1 so the app's hosts
 * reach the local cloud stand-in; the oasis cloud-record queries (CvrsViewModel) list the alarms a device recorded
 * (alarm()), whose clips alone play (StreamSource.prepareCvrAlarm), to their length, from where a seek asks; report() also reports an alarm to the cloud with its
 * picture (its captioned frame at that time in the cloud's storage), which DecodeSnap hands back as stored, and its clip (the cloud player
 * shows the clip's blank frames each at its time in the clip, reporting that time as played, and ends after the last); the SD card answers its record list (one minute recorded at each alarm), their size in a range and a preview (its frame at a time); a device put in set-up mode
 * (setUp()) takes the home Wi-Fi and a check code with its PIN (softapSendPairData; of the devices in set-up mode, the one
 * whose PIN the phone sent, as each hotspot's PIN is its own), refuses a wrong PIN and otherwise
 * signs on to the cloud with its id, product, identity (maker, model, serial number, MAC) and link (the Wi-Fi it was
 * given, its signal), keeping the key of its local link that the cloud gives it, which a
 * phone's local connection (startLocalConnClient) must bring; a doorbell has its default detection and chime settings, a camera its
 * all-day guard plan, until they are set, and a 4G base its status; everything else answers success. */
package com.velravik.stub;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Stream;

public final class DeviceStandIn {
    private static final String[] CLASSES = {"com.velravik.sdk.device.", "DeviceManager", "BleClient",
            "AudioCodec", "AudioCodecManager", "airlink.Airlink", "util.SoundTouch",
            "com.velravik.video.jni.", "Decoder", "H265Decoder", "MuxingRecorder", "DanaSmartLink", "CloudPlayback",
            "DanaPush", "com.velravik.video.mp4.", "Mp4Recorder", "Mp4Recorder22",
            "com.garviza.libplayer3.", "decoder.FFMpegDecoderCore", "decoder.FFMpegHEVCDecoder",
            "decoder.FFMpegVideoDecoder", "audio.AecMobile", "audio.DecodeAudio", "audio.HowlingSuppression",
            "com.garviza.", "jnipanorama.JniPanorama", "webrtc.nsagc.NoiseSuppressorUtils", "webrtc.nsagc.AutomaticGainControlUtils",
            "com.galvotra.fisheye.", "skeleton.BallSkeleton", "skeleton.DomeSkeleton", "install.BallYuvInstaller",
            "install.DomeMediaPlayerInstaller", "install.DomeYuvInstaller", "program.AbsProgram",
            "program.MediaPlayerProgram", "program.YuvProgram",
            "com.garviza.oasis.android.", "ViewModelJni", "StreamSource", "AndroidStreamFlow", "CAresDnsImpl",
            "AndroidHttpImpl"};
    private static final String CMD = "com/velravik/sdk/device/service/cmd/";
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> DEVICES = new ConcurrentHashMap<>();
    private static final Map<String, Object> CALLBACKS = new ConcurrentHashMap<>();
    private static final Map<Object, Object> HANDLES = new ConcurrentHashMap<>();
    private static final Map<Object, Future<?>> STREAMS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final AtomicInteger SERIAL = new AtomicInteger(100000);
    /** The devices in set-up mode, by id (each opens its own hotspot). */
    private static final Map<String, SetUp> SET_UP = new ConcurrentHashMap<>();
    /** Who makes the stand-in devices (their maker as they report it), and their Wi-Fi signal (dBm): strong. */
    static final String MAKER = "Stand-in devices";
    static final int RSSI = -45;
    private static final byte[] ZERO = new byte[65536], GREY = new byte[65536];
    static {
        // A blank picture that shows: opaque dark grey RGBA pixels.
        for (int i = 0; i < GREY.length; i++) GREY[i] = (byte) (i % 4 == 3 ? 0xFF : 0x40);
    }
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "device-stand-in");
        t.setDaemon(true);
        return t;
    });

    /** A decoder's picture: its size, the last time stamp fed in and whether a frame waits; the caption of the last frame
     * fed in (null for a blank one) and its picture, drawn once a caption (RGBA and I420). */
    private static final class Frame {
        int w = 640, h = 360;
        long pts;
        boolean ready;
        String caption, drawn;
        byte[] rgba, yuv;
    }

    /** A device in set-up mode as H8's screens find it: its id, product, hotspot, PIN and set-up QR code. */
    public static final class SetUp {
        public final String id, product, ssid, pin, qr, sn, mac;

        SetUp(int serial, String product) {
            this.product = product;
            id = String.format("STUB%06d%s", serial, product);
            ssid = String.format("IPC-%s-%06X", product, serial); // the cloud tells the app a hotspot's PIN from its number
            pin = String.format("%08d", serial);
            qr = "https://qr.example/d?p=" + product + "&n=" + pin;
            sn = String.format("SN%08d", serial);
            mac = String.format("02:00:00:%02X:%02X:%02X", serial >> 16 & 0xFF, serial >> 8 & 0xFF, serial & 0xFF);
        }
    }

    private DeviceStandIn() {
    }

    /** Puts a new device of that product in set-up mode. */
    public static SetUp setUp(String productCode) {
        return putInSetUp(new SetUp(SERIAL.incrementAndGet(), productCode));
    }

    /** Puts a device set up before (an id setUp gave) back in set-up mode, as its reset button does. */
    public static SetUp reset(String deviceId) {
        return putInSetUp(new SetUp(Integer.parseInt(deviceId.substring(4, 10)), deviceId.substring(10)));
    }

    private static SetUp putInSetUp(SetUp d) {
        SET_UP.put(d.id, d);
        return d;
    }

    /** Class, name and JNI signature of every native method to bind, flattened. */
    static Object[] natives() throws Exception {
        ClassLoader cl = DeviceStandIn.class.getClassLoader();
        List<String> names = new ArrayList<>();
        String pkg = "";
        for (String s : CLASSES) {
            if (s.endsWith(".")) pkg = s; else names.add(pkg + s);
        }
        for (URL u : Collections.list(cl.getResources(CMD))) {
            if (u.getProtocol().equals("jar")) {
                ((JarURLConnection) u.openConnection()).getJarFile().stream().map(j -> j.getName())
                        .filter(n -> n.startsWith(CMD) && n.endsWith(".class")).forEach(n -> names.add(n));
            } else if (u.getProtocol().equals("file")) {
                Path dir = Paths.get(u.toURI());
                try (Stream<Path> s = Files.walk(dir)) {
                    s.map(p -> CMD + dir.relativize(p).toString().replace(File.separatorChar, '/'))
                            .filter(n -> n.endsWith(".class")).forEach(n -> names.add(n));
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String n : names) {
            try {
                Class<?> c = Class.forName(n.replace(".class", "").replace('/', '.'), false, cl);
                List<Class<?>> all = new ArrayList<>(Arrays.asList(c.getDeclaredClasses()));
                all.add(c);
                for (Class<?> k : all) {
                    for (Method m : k.getDeclaredMethods()) {
                        if (Modifier.isNative(m.getModifiers())) {
                            out.add(k);
                            out.add(m.getName());
                            out.add(MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString());
                        }
                    }
                }
            } catch (Throwable notInBuild) {
                // a class that is not in the build (yet) has nothing to bind
            }
        }
        return out.toArray();
    }

    /** The native method being called (the first frame outside this class). */
    private static Method caller() {
        StackWalker.StackFrame f = WALKER.walk(s -> s.filter(x -> x.getDeclaringClass() != DeviceStandIn.class)
                .findFirst()).get();
        return METHODS.computeIfAbsent(f.getClassName() + f.getMethodName() + f.getDescriptor(), k -> {
            try {
                return f.getDeclaringClass().getDeclaredMethod(f.getMethodName(), f.getMethodType().parameterArray());
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Return kind and argument kinds of the called native: L (reference), F, D or another primitive. */
    static String shape() {
        Method m = caller();
        StringBuilder sb = new StringBuilder(kind(m.getReturnType()));
        for (Class<?> p : m.getParameterTypes()) sb.append(kind(p));
        return sb.toString();
    }

    private static String kind(Class<?> c) {
        return c == void.class ? "V" : c.isPrimitive() ? MethodType.methodType(c).toMethodDescriptorString().substring(2) : "L";
    }

    static Object dispatch(Object self, long[] prims, Object[] objs) throws Throwable {
        Method m = caller();
        Class<?>[] t = m.getParameterTypes();
        Object[] a = new Object[t.length];
        for (int i = 0; i < t.length; i++) {
            long v = prims[i];
            Class<?> c = t[i];
            a[i] = !c.isPrimitive() ? objs[i] : c == int.class ? (Object) (int) v : c == long.class ? (Object) v
                    : c == boolean.class ? (Object) ((v & 0xff) != 0) : c == float.class ? (Object) Float.intBitsToFloat((int) v)
                    : c == double.class ? (Object) Double.longBitsToDouble(v) : c == short.class ? (Object) (short) v
                    : c == byte.class ? (Object) (byte) v : (Object) (char) v;
        }
        Object r = answer(m, self, a);
        return m.getReturnType().isPrimitive() || m.getReturnType().isInstance(r) ? r : null;
    }

    static long bits(Object r) {
        return r instanceof Boolean ? ((Boolean) r ? 1 : 0) : r instanceof Character ? (Character) r
                : r instanceof Float ? Float.floatToRawIntBits((Float) r) : r instanceof Double
                ? Double.doubleToRawLongBits((Double) r) : r instanceof Number ? ((Number) r).longValue() : 0;
    }

    private static Object answer(Method m, Object self, Object[] a) throws Exception {
        String c = m.getDeclaringClass().getSimpleName(), n = m.getName();
        Class<?> rt = m.getReturnType();
        if (m.getDeclaringClass().getName().startsWith(CMD.replace('/', '.')) && n.equals("call")) {
            return command(c, a[0], a[1], a.length > 2 ? a[2] : null);
        }
        boolean decoder = c.contains("Decoder");
        if (decoder && (n.contains("Destroy") || n.contains("Destory"))) {
            if (!(self instanceof Class)) HANDLES.remove(self);
            if (a.length > 0 && a[0] != null) HANDLES.remove(a[0]);
        }
        Frame f = decoder && !n.matches(".*(Release|Destroy|Destory).*") ? frame(self, a) : null;
        // A stream source streams the device it is prepared with (each caller names it first), which captions its frames, on
        // the channel asked (next, where one is asked).
        if (c.equals("StreamSource") && n.startsWith("nativePrepare") && a[1] instanceof String) HANDLES.put(a[0] + "/did", a[1]);
        if (c.equals("StreamSource") && n.matches("nativePrepare(Cvr[A-Z]\\w+|Rec\\w+|Live)")) HANDLES.put(a[0], new int[]{(Integer) a[2]});
        // A record source (an alarm's clip, the cloud's or the card's record from a time) plays from the time asked (ms).
        if (c.equals("StreamSource") && n.matches("nativePrepare(Double)?(CvrAlarm|CvrFastForward|Rec\\w+)")) HANDLES.put(a[0] + "/at", a[n.contains("Double") ? 2 : 3]);
        // An alarm's clip lasts as long as the device recorded it (alarm()).
        if (n.matches("nativePrepare(Double)?CvrAlarm")) for (long[] al : alarms(String.valueOf(a[1]))) if (al[1] == (Long) HANDLES.get(a[0] + "/at")) HANDLES.put(a[0] + "/len", al[2]);
        switch (c + "." + n) {
            case "DeviceManager.native_libVersion":
            case "SoundTouch.getVersionString":
            case "JniPanorama.getOpenCvVersionString":
                return "devicestandin";
            case "DeviceManager.native_upgradeCreate":
                return make(rt, "manager", self, "deviceId", a[0], "upgradeTime", System.currentTimeMillis());
            case "DeviceManager.native_startUpgrade":
            case "DeviceManager.native_restoreUpgrade":
                Object l = CALLBACKS.get("native_registerUpgradeProgressCallback");
                if (l != null) TIMER.schedule(() -> invoke(l, "onProgress", 100L, 100L), 1, TimeUnit.SECONDS);
                return 0;
            case "DeviceManager.startLocalConnClient":
                // The phone on the device's Wi-Fi Direct group opens the local link (sn, key, ...): the device takes it
                // with the key the cloud gave it, and counts it until the phone leaves local mode.
                Map<String, Object> local = DEVICES.get(String.valueOf(a[0]));
                if (local == null || !String.valueOf(a[4]).equals(local.get("localKey"))) return -1;
                local.put("localConns", 1);
                return 0;
            case "DeviceManager.getLocalConnectNum":
                return (Integer) DEVICES.getOrDefault(String.valueOf(a[0]), Map.of()).getOrDefault("localConns", 0);
            case "DeviceManager.exitLocalMode":
                DEVICES.getOrDefault(String.valueOf(a[0]), new ConcurrentHashMap<>()).remove("localConns");
                return 0;
            case "DanaPush.nativeSubMsg":
                if (a[1] != null) CALLBACKS.put("DanaPush.nativeSubMsg", a[1]);
                return 0;
            case "DanaPush.nativeGetSubList":
                return new ArrayList<>((List<?>) CALLBACKS.getOrDefault("DanaPush.nativeSubMsg", new ArrayList<>()));
            case "DecodeSnap.danaclouddecodesnap":
                File snap = new File(String.valueOf(a[0]));
                if (!snap.isFile() || a[1] == null) return -1;
                set(a[1], "snap_data", Files.readAllBytes(snap.toPath()));
                set(a[1], "snap_codec", 1);
                set(a[1], "is_key_frame", true);
                set(a[1], "clock_realtime", snap.lastModified());
                return 0;
            case "CloudPlayback.nativeInit":
            case "CloudPlayback.nativeInitV2":
                set(self, "session", NEXT.incrementAndGet());
                return true;
            case "CloudPlayback.nativePlayByVideoRaw":
                HANDLES.put(self, a); // and it starts with no clip:
            case "CloudPlayback.nativeStop":
            case "CloudPlayback.nativeUninitV2":
                stop(self);
                HANDLES.remove(self + "/clip");
                return 0;
            case "CloudPlayback.nativeWriteBytes":
            case "CloudPlayback.nativeWriteBytesV2":
                Object[] rx = (Object[]) HANDLES.get(self);
                boolean v1 = n.equals("nativeWriteBytes");
                if (!v1) return clip(self, rx, (byte[]) a[0], (Integer) a[1], (Boolean) a[3], (Boolean) a[4]);
                if (rx != null && rx[1] != null) {
                    invoke(rx[1], "onReceive", a[1], 1, System.currentTimeMillis(), 0L, a[5], new byte[64]);
                }
                if ((Boolean) a[6]) invoke(self, "nativePlaybackEnd");
                return 0;
            case "CloudPlayback.rawToMkv":
                // Given a folder (the doorbell clip download's), the raw video goes to the temp file there that the caller muxes.
                String mkv = new File((String) a[4]).isDirectory() ? a[4] + "/db_raw_to_mkv_temp.h265" : (String) a[4];
                int made = copy(((String[]) a[0])[0], mkv, false);
                for (int i = 1; i < ((String[]) a[0]).length && made == 0; i++) made = copy(((String[]) a[0])[i], mkv, true);
                return made;
            case "Decoder.nativeFilesToMkvOrMp4":
                // The output is third (video, audio, output, video and audio times: the export tasks, the cloud download),
                // or fifth after both time files (filesToMkvOrMp4's order).
                return copy((String) a[0], (String) a[a.length == 8 && String.valueOf(a[2]).endsWith(".timestamps") ? 4 : 2], false);
            case "MuxingRecorder.nativeMarge":
                return copy((String) a[0], (String) a[2], false);
            case "MuxingRecorder.nativeTransformMp4":
                return copy((String) a[0], (String) a[1], false);
            case "Decoder.allocDecodeBuffer":
                return ByteBuffer.allocateDirect((Integer) a[0]);
            case "Decoder.nativeInitWithSurface":
                f.w = (Integer) a[2] > 0 ? (Integer) a[2] : f.w;
                f.h = (Integer) a[3] > 0 ? (Integer) a[3] : f.h;
                return 0;
            case "Decoder.consumeNalUnitsFromDirectBuffer":
            case "Decoder.sendPacketToDecoderForSurface":
                f.pts = (Long) a[2];
                f.ready = true;
                f.caption = caption((ByteBuffer) a[0], 0, (Integer) a[1]);
                return 0;
            case "H265Decoder.consumeNalUnitsFromDirectBuffer":
                f.ready = true;
                f.caption = caption(ByteBuffer.wrap((byte[]) a[0]), 0, (int) (long) (Long) a[1]);
                return null;
            case "Decoder.isFrameReady":
            case "H265Decoder.isFrameReady":
                return f.ready;
            case "Decoder.receiveFrameForSurface":
                return f.ready ? 0 : -1;
            case "Decoder.getWidth":
            case "H265Decoder.getWidth":
                return f.w;
            case "Decoder.getHeight":
            case "H265Decoder.getHeight":
                return f.h;
            case "Decoder.getOutputByteSize":
            case "H265Decoder.getRGBOutputByteSize":
                return f.w * f.h * 4;
            case "H265Decoder.getOutputByteSize":
                return f.w * f.h * 3 / 2;
            case "Decoder.decodeFrameToDirectBuffer":
            case "H265Decoder.decodeFrameToDirectBuffer":
                fill((ByteBuffer) a[0], picture(f, a.length < 3)); // Decoder's picture (RGBA), H265Decoder's YUV
                if (a.length > 2) fill((ByteBuffer) a[2], picture(f, true));
                f.ready = false;
                return a.length > 2 ? f.pts : f.w * f.h * 3 / 2L;
            case "Decoder.copyFrameDataToRGB":
            case "H265Decoder.copyFrameDataToRGB":
                fill((ByteBuffer) a[0], picture(f, false));
                return f.w * f.h * 4L;
            case "FFMpegDecoderCore.nativeSendSample":
            case "FFMpegVideoDecoder.nativeSendSample":
            case "FFMpegHEVCDecoder.nativeSendSample":
                f.pts = (Long) a[4];
                f.ready = true;
                f.caption = caption((ByteBuffer) a[1], (Integer) a[2], (Integer) a[3]);
                return null;
            case "FFMpegDecoderCore.nativeReceiveFrame":
            case "FFMpegVideoDecoder.nativeReceiveFrame":
            case "FFMpegHEVCDecoder.nativeReceiveFrame":
                if (!f.ready) return null;
                f.ready = false;
                ByteBuffer yuv = ByteBuffer.allocateDirect(f.w * f.h * 3 / 2);
                fill(yuv, picture(f, true));
                return make(rt, "data", yuv, "width", f.w, "height", f.h, "timestamp", f.pts);
            case "FFMpegDecoderCore.nativeFrameToBitmap":
                if ((Integer) a[1] <= 0 || (Integer) a[2] <= 0) return null;
                Bitmap picture = Bitmap.createBitmap((Integer) a[1], (Integer) a[2], Bitmap.Config.ARGB_8888);
                if (f.caption == null) picture.eraseColor(0xFF404040);
                else picture.copyPixelsFromBuffer(ByteBuffer.wrap(picture(f, false))); // the frame received, of its size
                return picture;
            case "DecodeAudio.nativeDecode":
                return ByteBuffer.allocateDirect(((ByteBuffer) a[2]).remaining() * 2);
            case "AecMobile.nativeAecmProcess":
                return Arrays.copyOf((short[]) a[1], (Short) a[3]);
            case "AecMobile.nativeAecmProcessS16le":
                byte[] in = (byte[]) a[3], out = (byte[]) a[2];
                int off = (Integer) a[1] * 2;
                System.arraycopy(in, off, out, off, Math.max(0, Math.min((Short) a[5] * 2, Math.min(in.length, out.length) - off)));
                return 0;
            case "NoiseSuppressorUtils.nsProcess":
                System.arraycopy(a[1], 0, a[3], 0, Math.min((Integer) a[2], Math.min(((short[]) a[1]).length, ((short[]) a[3]).length)));
                return 0;
            case "AutomaticGainControlUtils.agcProcess":
                System.arraycopy(a[1], 0, a[4], 0, Math.min((Integer) a[3], Math.min(((short[]) a[1]).length, ((short[]) a[4]).length)));
                return 0;
            case "AudioCodec.decode":
            case "AudioCodec.encode":
            case "AudioCodecManager.nativeDecode":
            case "AudioCodecManager.nativeEncode":
                int k = a.length - 3, len = (Integer) a[k + 1];
                byte[] o = (byte[]) a[k + 2];
                int size = Math.min(n.toLowerCase().contains("decode") ? len * 2 : len / 2, o == null ? 0 : o.length);
                if (size > 0) Arrays.fill(o, 0, size, (byte) 0);
                return size;
            case "SoundTouch.processFile":
                invoke(self, "callBackBuffer", a[1], ((short[]) a[4]).clone());
                return null;
            case "JniPanorama.nativeCreatePanoramaInfo":
            case "JniPanorama.nativeCreatePanoramaInfoH":
                // A stitcher keeps the images appended to it (each its width, height and pixels; a first one starts anew)
                // and gives them joined side by side: as many rows as the highest, the columns of all.
                long p = NEXT.incrementAndGet();
                HANDLES.put(p, new CopyOnWriteArrayList<int[]>());
                return p;
            case "JniPanorama.nativeProcessPanoramaImage":
                Bitmap img = (Bitmap) a[2];
                int[] px = new int[img.getWidth() * img.getHeight() + 2];
                img.getPixels(px, 2, img.getWidth(), 0, 0, px[0] = img.getWidth(), px[1] = img.getHeight());
                if ((Boolean) a[1]) pano(a[0]).clear();
                pano(a[0]).add(px);
                return null;
            case "JniPanorama.nativeGetCurrentPanoramaRows":
                return pano(a[0]).stream().mapToInt(i -> i[1]).max().orElse(0);
            case "JniPanorama.nativeGetCurrentPanoramaCols":
                return pano(a[0]).stream().mapToInt(i -> i[0]).sum();
            case "JniPanorama.nativeGetCurrentPanoramaImage":
                int x = 0;
                for (int[] i : pano(a[0])) {
                    ((Bitmap) a[1]).setPixels(i, 2, i[0], x, 0, i[0], i[1]);
                    x += i[0];
                }
                return null;
            case "JniPanorama.nativeDestroyPanoramaInfo":
                HANDLES.remove(a[0]);
                return null;
            case "BallSkeleton.nativeBuildSkeleton":
            case "DomeSkeleton.nativeBuildSkeleton":
                return make(rt, "vertices", new float[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0},
                        "textureCoords", new float[]{0, 1, 1, 1, 0, 0, 1, 0}, "indices", new short[]{0, 1, 2, 1, 3, 2},
                        "indexCount", 6);
            case "AbsProgram.nativeBuildProgram":
            case "AbsProgram.nativeBuildProgramEncrypt":
                return program(a[0] instanceof byte[] ? new String((byte[]) a[0]) : (String) a[0],
                        a[1] instanceof byte[] ? new String((byte[]) a[1]) : (String) a[1]);
            case "AbsProgram.nativeFindHandle":
                return (Integer) a[2] == 1 ? GLES20.glGetAttribLocation((Integer) a[0], (String) a[1])
                        : GLES20.glGetUniformLocation((Integer) a[0], (String) a[1]);
            case "ViewModelJni.nativeCreateNamedViewModel":
                long vm = NEXT.incrementAndGet();
                HANDLES.put(vm, new String[]{(String) a[0], String.valueOf(a[1])});
                return vm;
            case "ViewModelJni.nativeCopyWrapper":
                long copy = NEXT.incrementAndGet();
                Object target = HANDLES.get(a[0]);
                if (target != null) HANDLES.put(copy, target);
                return copy;
            case "ViewModelJni.nativeActionSync":
                return new Object[]{0, "", action((String[]) HANDLES.get(a[0]), (String) a[1], (String) a[2])};
            case "ViewModelJni.nativeActionReceiveBlobSync":
                return new Object[]{0, "", ByteBuffer.allocateDirect(0)};
            case "ViewModelJni.nativeActionSendBlobSync":
                return new Object[]{0, "", "{}"};
            case "ViewModelJni.deleteDeviceFeaturesCache":
                DEVICES.remove(String.valueOf(a[0]));
                return "";
            case "AndroidStreamFlow.nativeNewWrapper":
                long flow = NEXT.incrementAndGet();
                HANDLES.put(flow, self);
                return flow;
            case "StreamSource.nativePrepareLiveAdaptDev":
                // A live stream that adapts to its device carries each lens: two for the dual-lens products (the cloud stand-in gives them two channels).
                if (String.valueOf(a[1]).matches("STUB\\d{6}113GG[23SU]")) HANDLES.put(a[0], new int[]{1, 2});
                return 0;
            case "StreamSource.nativePrepareCvrAlarm":
                // An alarm's clip is the one the device recorded at that time (alarm()); for none, the flow that is to
                // play it fails as without a record (-4502).
                if (alarms(String.valueOf(a[1])).stream().anyMatch(al -> al[1] == (Long) a[3])) return 0;
                HANDLES.put(a[0] + "/none", true);
                return -4502;
            case "AndroidStreamFlow.nativePrepare":
                if (HANDLES.containsKey(a[1] + "/none")) return -4502;
                HANDLES.put(a[0] + "/ch", HANDLES.getOrDefault(a[1], new int[]{0}));
                HANDLES.put(a[0] + "/did", HANDLES.getOrDefault(a[1] + "/did", ""));
                HANDLES.compute(a[0] + "/at", (key, v) -> HANDLES.get(a[1] + "/at"));
                HANDLES.compute(a[0] + "/from", (key, v) -> HANDLES.get(a[1] + "/at"));
                HANDLES.compute(a[0] + "/len", (key, v) -> HANDLES.get(a[1] + "/len"));
                if (!(Boolean) a[3]) play(a[0]);
                return 0;
            case "AndroidStreamFlow.nativeResume":
                play(a[0]);
                return 0;
            case "AndroidStreamFlow.nativeSeekToOffsetMs":
                // A record plays on from that offset in it (within its clip's length); a live stream has none.
                Object from = HANDLES.get(a[0] + "/from");
                if (from == null || (Long) a[1] < 0 || (Long) a[1] > (Long) HANDLES.getOrDefault(a[0] + "/len", Long.MAX_VALUE)) return -1;
                HANDLES.put(a[0] + "/at", (Long) from + (Long) a[1]);
                return 0;
            case "AndroidStreamFlow.nativePause":
                stop(a[0]);
                Object paused = HANDLES.get(a[0]);
                if (paused != null) invoke(paused, "nativeOnStateChange", 4, "{}");
                return 0;
            case "AndroidStreamFlow.nativeRelease":
                stop(a[0]);
                return 0;
            case "AndroidStreamFlow.nativeDeleteWrapper":
            case "ViewModelJni.nativeDeallocateNativePtr":
                stop(a[0]);
                HANDLES.remove(a[0]);
                return null;
            case "CAresDnsImpl.nativeLookup":
                return new ArrayList<>(List.of("127.0.0.1"));
            case "CAresDnsImpl.nativeGetCanonicalName":
                return new ArrayList<>(List.of(String.valueOf(a[1])));
            default:
        }
        if (n.startsWith("native_register") || n.startsWith("nativeRegister") || n.equals("nSetAppConfCallback")) {
            if (a[0] == null) CALLBACKS.remove(n); else CALLBACKS.put(n, a[0]);
        } else if ((n.equals("startRecord") || n.equals("nativeStartRecord")) && a[0] instanceof String) {
            try {
                new FileOutputStream((String) a[0]).close();
            } catch (IOException e) {
                return -1;
            }
            HANDLES.put(self + "/rec", a[0]);
        } else if (n.matches("writeVideoData|writeAudioData|nativeWritePackets") && HANDLES.containsKey(self + "/rec")) {
            // A recorder keeps what it is sent, as sent, in the file its start named.
            byte[] data = a[0] instanceof byte[] ? (byte[]) a[0] : new byte[(Integer) a[3]];
            if (a.length > 2 && a[2] instanceof ByteBuffer) ((ByteBuffer) a[2]).duplicate().get(data);
            try (FileOutputStream out = new FileOutputStream((String) HANDLES.get(self + "/rec"), true)) {
                out.write(data, 0, a.length > 1 && a[1] instanceof Integer ? (Integer) a[1] : data.length);
            }
        }
        if (rt == boolean.class) return true;
        if (rt == long.class) return n.matches("(?i).*(create|init|new).*") ? NEXT.incrementAndGet() : 0L;
        if (rt.isPrimitive()) return rt == void.class ? null : rt == float.class ? 0f : rt == double.class ? 0d : 0;
        return rt == String.class ? "" : rt.isAssignableFrom(ArrayList.class) ? new ArrayList<>() : null;
    }

    /** One device command: connect/close, streams, Set* stores the request, the response is filled from the device. */
    private static int command(String cmd, Object info, Object req, Object resp) throws Exception {
        if (cmd.equals("SoftapSendPairData")) return pair(req);
        String did = String.valueOf(get(info, "device_id")), way = String.valueOf(get(info, "connectWay"));
        // Each connection streams on its own, tagged with its name (the main video connection's is VIDEO_CONN, a card record's SD_CONN).
        String tag = cmd.equals("PlayRecord") ? "SD_CONN" : way.equals("VIDEO") ? "VIDEO_CONN" : way;
        Map<String, Object> dev = DEVICES.computeIfAbsent(did, k -> new ConcurrentHashMap<>());
        switch (cmd) {
            case "CreateConn":
            case "LocalConn":
                dev.put("online", true);
                break;
            case "CloseConn":
            case "LocalClose":
                dev.remove("online");
                STREAMS.keySet().stream().filter(k -> k.toString().startsWith(did + "/")).forEach(DeviceStandIn::stop);
                break;
            case "CloseAllConn":
                DEVICES.values().forEach(d -> d.remove("online"));
                STREAMS.keySet().forEach(DeviceStandIn::stop);
                break;
            case "StartVideo":
            case "StartVideoV2":
            case "PlayRecord":
                if (cmd.equals("PlayRecord")) dev.remove("recordPaused");
                send(did + "/" + way, tag, "native_registerVideoDataCallback", "video_stream", "VIDEO_DATA", "H264", req);
                break;
            case "PlayRecordSync":
                download(did + "/" + way, way, req);
                break;
            case "StartAudio":
                send(did + "/audio", tag, "native_registerAudioDataCallback", "audio_stream", "AUDIO_DATA", "G711A", req);
                break;
            case "StopVideo":
            case "StopVideoV2":
            case "StopPlayRecord":
                stop(did + "/" + way);
                break;
            case "StopAudio":
                stop(did + "/audio");
                break;
            case "GetSdcStatus":
                // A 32 GB card (sizes in MB), half free, in use.
                dev.putIfAbsent("sdSize", 32768);
                dev.putIfAbsent("hasSdSize", true);
                dev.putIfAbsent("sdFree", 16384);
                dev.putIfAbsent("hasSdFree", true);
                break;
            case "GetSafeGuardPlan":
                // Until a plan is set the camera guards all day, every day (plan 1 from 00:00:00 for 24 hours), motion
                // detection at medium sensitivity, sound detection off.
                if (dev.containsKey("plans")) break;
                Class<?> item = Class.forName(resp.getClass().getName() + "$SafeGuardItem", false, resp.getClass().getClassLoader());
                Class<?> plan = Class.forName(resp.getClass().getName() + "$SafeGuardPlan", false, item.getClassLoader());
                Object plans = Array.newInstance(plan, 1);
                Array.set(plans, 0, make(plan, "plan_no", 1, "status", 1, "weekday_count", 7, "weekday", new int[]{1, 1, 1, 1, 1, 1, 1},
                        "start_time", "00:00:00", "keep_time", "24:00:00"));
                dev.put("status", 1);
                dev.put("item", make(item, "motion_det", 2, "opensound_det", 0));
                dev.put("plan_counts", 1);
                dev.put("plans", plans);
                break;
            case "GetLocalRecordSize":
                // The bytes of the card's records (a minute at each alarm()) within the range asked (ms), as the device
                // sends them: five 64-byte frames a second.
                long size = 0, from = (Long) get(req, "startTime"), to = (Long) get(req, "endTime");
                for (long[] al : alarms(did)) size += Math.max(0, Math.min(to, al[1] + 60_000) - Math.max(from, al[1])) / 200 * 64;
                set(resp, "size", size);
                break;
            case "PlayRecordCtrl":
                // The card record's playback: action 1 pauses it (no frames, so the position holds), 2 resumes from there.
                if (Integer.valueOf(1).equals(get(req, "action"))) dev.put("recordPaused", true);
                else dev.remove("recordPaused");
                break;
            case "SendDanaData":
                danaData(did, (byte[]) get(req, "data"));
                break;
            case "DrawPanoramic":
                if (Integer.valueOf(0).equals(get(req, "draw_cmd"))) panorama(did, (Integer) get(req, "total"), (Integer) get(req, "draw_id"));
                break;
            case "SendMediaData":
                // Talk: the phone's microphone audio; the device counts the bytes it heard.
                Object heard = get(get(req, "data"), "data");
                dev.merge("talkBytes", heard == null ? 0 : ((byte[]) heard).length, (x, y) -> (Integer) x + (Integer) y);
                break;
            default:
        }
        for (Class<?> k = req == null || !cmd.contains("Set") ? null : req.getClass(); k != null && !k.getName().startsWith("java."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(req);
                if (v != null) dev.put(f.getName(), v);
            }
        }
        for (Class<?> k = resp == null ? null : resp.getClass(); k != null && !k.getName().startsWith("java."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Object v = dev.get(f.getName());
                if (v == null || Modifier.isStatic(f.getModifiers()) || f.getName().equals("code")) continue;
                try {
                    f.setAccessible(true);
                    f.set(resp, v);
                } catch (IllegalArgumentException otherType) {
                    // a field of that name but another type keeps its default
                }
            }
        }
        return 0;
    }

    /** The device in set-up mode that the phone reached (the one of the PIN sent) takes the home Wi-Fi and a check code:
     * a PIN of none of them is refused with -5 (the app's "wrong PIN", not retried); else it leaves set-up mode and signs
     * on to the cloud that the app's hosts resolve to (this machine, port 443) with its id, product, check code, PIN,
     * identity and link. */
    private static int pair(Object req) throws Exception {
        if (SET_UP.isEmpty()) return -1;
        Object pin = get(req, "pin_code");
        SetUp d = SET_UP.values().stream().filter(x -> x.pin.equals(pin)).findFirst().orElse(null);
        if (d == null) return -5;
        SET_UP.remove(d.id);
        JsonObject o = new JsonObject();
        o.addProperty("device_id", d.id);
        o.addProperty("product_code", d.product);
        o.addProperty("check_code", String.valueOf(get(req, "reg_code")));
        o.addProperty("pin", d.pin);
        o.addProperty("fac_name", MAKER);
        o.addProperty("product_mode", d.product);
        o.addProperty("sn", d.sn);
        o.addProperty("mac", d.mac);
        o.addProperty("ssid", (String) get(req, "ssid"));
        o.addProperty("rssi", RSSI);
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1/stub/signon").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(o.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) return -1;
        // The cloud gives it the key of its local link, which the phone must show to connect there.
        JsonObject r = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        DEVICES.computeIfAbsent(d.id, k -> new ConcurrentHashMap<>()).put("localKey", r.get("local_security_key").getAsString());
        return 0;
    }

    /** Sends a frame five times a second to the registered data callback until stopped: its caption, the device's id and
     * the frame's time, which a decoder shows over its picture (picture()). */
    private static void send(String key, String image, String callback, String msgType, String dataType, String code, Object req) throws Exception {
        String did = key.substring(0, key.indexOf('/'));
        ClassLoader cl = DeviceStandIn.class.getClassLoader();
        Class<?> av = Class.forName("com.velravik.sdk.device.bean.AvData", false, cl);
        Object msg = constant(cl, "MsgType", msgType), type = constant(cl, "DataType", dataType), dc = constant(cl, "DataCode", code);
        Object ch = req == null ? null : get(req, "ch_no");
        // Video of channel 0 of a dual-lens product (the cloud stand-in gives them two channels) comes from both lenses.
        Object[] lenses = Integer.valueOf(0).equals(ch) && dataType.equals("VIDEO_DATA") && did.matches("STUB\\d{6}113GG[23SU]") ? new Object[]{1, 2} : new Object[]{ch == null ? 0 : ch};
        AtomicLong seq = new AtomicLong(), held = new AtomicLong();
        // A card record plays from the time asked (s): its frames carry the record's time from there on.
        Object asked = image.equals("SD_CONN") ? get(req, "time_stamp") : null;
        long shift = asked instanceof Long && (Long) asked > 0 ? (Long) asked * 1000 - System.currentTimeMillis() : 0;
        Map<String, Object> dev = DEVICES.computeIfAbsent(did, k -> new ConcurrentHashMap<>());
        stream(key, () -> {
            Object cb = CALLBACKS.get(callback);
            if (cb == null) return null;
            // A paused card record sends nothing and its clock stands still.
            if (image.equals("SD_CONN") && dev.containsKey("recordPaused")) return held.addAndGet(200);
            long now = System.currentTimeMillis() - held.get() + shift;
            boolean keyFrame = !image.equals("SD_CONN") || seq.get() % 5 == 0; // a card's record: a key frame each second
            for (Object lens : lenses) {
                invoke(cb, "onRecieve", image, did, msg, make(av, "data_type", type, "data_code", dc, "key_frame", keyFrame ? 1 : 0,
                        "seq", (int) seq.incrementAndGet(), "ch_no", lens, "time_stamp", now,
                        "utc_time_stamp", now, "size", 64, "data", Arrays.copyOf(caption(did, now), 64), "deviceId", did, "imageNum", image, "msgType", msg));
            }
            return null;
        });
    }

    /** A download of the card's records in a range (ms) on the connection named (LOCAL_<channel>): the frames of its
     * records there (a minute at each alarm()) as GetLocalRecordSize counts them (five 64-byte frames a second, a key
     * frame each second), five seconds of record each 200 ms to the sync-data callback, then a 1-byte frame that ends it. */
    private static void download(String key, String image, Object req) throws Exception {
        String did = key.substring(0, key.indexOf('/'));
        ClassLoader cl = DeviceStandIn.class.getClassLoader();
        Class<?> av = Class.forName("com.velravik.sdk.device.bean.AvData", false, cl);
        Object msg = constant(cl, "MsgType", "video_stream"), type = constant(cl, "DataType", "VIDEO_DATA"), dc = constant(cl, "DataCode", "H264");
        long from = (Long) get(req, "start_time_ms"), to = (Long) get(req, "end_time_ms");
        List<long[]> frames = new ArrayList<>(); // each its time and whether it is a key frame
        for (long[] al : alarms(did)) {
            for (long t = al[1]; t < Math.min(to, al[1] + 60_000); t += 200) if (t >= from) frames.add(new long[]{t, (t - al[1]) % 1000 == 0 ? 1 : 0});
        }
        frames.sort((x, y) -> Long.compare(x[0], y[0]));
        AtomicInteger next = new AtomicInteger();
        stream(key, () -> {
            Object cb = CALLBACKS.get("native_registerSyncDataCallback");
            if (cb == null) return null;
            for (int n = 0; n < 25; n++) {
                int i = next.getAndIncrement();
                if (i > frames.size()) {
                    stop(key);
                    break;
                }
                long t = i < frames.size() ? frames.get(i)[0] : to;
                int size = i < frames.size() ? 64 : 1;
                invoke(cb, "onRecieve", image, did, msg, make(av, "data_type", type, "data_code", dc, "key_frame",
                        i < frames.size() ? (int) frames.get(i)[1] : 1, "seq", i + 1, "ch_no", get(req, "ch_no"), "time_stamp", t,
                        "utc_time_stamp", t, "size", size, "data", size > 1 ? Arrays.copyOf(caption(did, t), size) : new byte[1], "deviceId", did, "imageNum", image, "msgType", msg));
            }
            return null;
        });
    }

    /** A panorama draw's start: the device turns a full circle in the steps asked, one each 200 ms, and at each sends the
     * extend-data callback a key frame of its stream, captioned with its id, the time and its angle (360/total degrees a
     * step), as dana data: the 15-byte header (length, 0, data code 0, type 1: a panorama picture, 0, 0), result 0, type 0
     * and an empty field (a 4-byte big-endian length and a byte), then fields of a 4-byte little-endian length, a byte and
     * the value: the draw id, the total, the frame's number (1..total) and the frame. */
    private static void panorama(String did, int total, int drawId) {
        AtomicInteger step = new AtomicInteger();
        stream(did + "/panorama", () -> {
            int n = step.incrementAndGet();
            if (n > total) stop(did + "/panorama");
            Object cb = CALLBACKS.get("native_registerExtendDataCallback");
            if (n > total || cb == null) return null;
            byte[] frame = Arrays.copyOf((new String(caption(did, System.currentTimeMillis()), StandardCharsets.US_ASCII) + " "
                    + (n - 1) * 360 / total + " deg").getBytes(StandardCharsets.US_ASCII), 64);
            ByteBuffer m = ByteBuffer.allocate(15 + 7 + 3 * 9 + 5 + frame.length);
            m.putInt(m.capacity()).put((byte) 0).put((byte) 0).putInt(1).put((byte) 0).putInt(0).put(new byte[7]).order(ByteOrder.LITTLE_ENDIAN);
            for (int v : new int[]{drawId, total, n}) m.putInt(4).put((byte) 0).putInt(v);
            m.putInt(frame.length).put((byte) 0).put(frame);
            invoke(cb, "onRecieve", did, constant(DeviceStandIn.class.getClassLoader(), "MsgType", "dana_data"), m.array());
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<int[]> pano(Object handle) {
        return (List<int[]>) HANDLES.getOrDefault(handle, List.of());
    }

    /** Dana data: an IR frame (data code 0 at byte 5 and command 0 at bytes 6-9 in its 15-byte header, then the carrier
     * frequency and the pulse pattern, little-endian ints), which the device keeps, a preview request (data code 0,
     * command 2: type (short), the time asked (s), its channel where byte 4 is 1), answered to the extend-data callback
     * as PreviewResponse reads it (the header asked with; type, 0, the channel, the time, 0, result, then the card's
     * frame at that time, captioned as its stream's, where a record has it: result 0, else -1 and no frame),
     * or a JSON command (data code 1: 15-byte header, JSON, 0). RecListReq {ch_no, last_time, get_type, get_num}: the
     * card's records of last_time's day (the device records one minute at each alarm()), answered in the same framing to
     * the extend-data callback. */
    private static void danaData(String did, byte[] data) throws Exception {
        if (data == null || data.length < 17) return;
        if (data[5] == 0 && ByteBuffer.wrap(data).getInt(6) == 0) {
            ByteBuffer ir = ByteBuffer.wrap(data, 15, data.length - 15).order(ByteOrder.LITTLE_ENDIAN);
            int[] frame = new int[(data.length - 15) / 4];
            for (int i = 0; i < frame.length; i++) frame[i] = ir.getInt();
            irFrames(did).add(frame);
            return;
        }
        if (data[5] == 0 && ByteBuffer.wrap(data).getInt(6) == 2) {
            long t = ByteBuffer.wrap(data).getInt(17) * 1000L;
            boolean recorded = alarms(did).stream().anyMatch(al -> t >= al[1] && t < al[1] + 60_000);
            ByteBuffer a = ByteBuffer.allocate(33 + data[4] + (recorded ? 64 : 0));
            a.putInt(a.capacity()).put(data, 4, 13).putInt(0);
            if (data[4] == 1) a.put(data[21]);
            a.putInt((int) (t / 1000)).putInt(0).putInt(recorded ? 0 : -1);
            if (recorded) a.put(Arrays.copyOf(caption(did, t), 64));
            Object cb = CALLBACKS.get("native_registerExtendDataCallback");
            if (cb != null) invoke(cb, "onRecieve", did, constant(DeviceStandIn.class.getClassLoader(), "MsgType", "dana_data"), a.array());
            return;
        }
        JsonObject q = JsonParser.parseString(new String(data, 15, data.length - 16, StandardCharsets.US_ASCII)).getAsJsonObject();
        if (!q.has("cmd") || !q.get("cmd").getAsString().equals("RecListReq")) return;
        JsonObject b = q.getAsJsonObject("body");
        // Callers ask for one day by a time in it (its start, now, or a picked date): the records of that day.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(b.get("last_time").getAsString()) * 1000);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long from = day.getTimeInMillis();
        JsonArray list = new JsonArray();
        for (long[] al : alarms(did)) {
            if (al[1] < from || al[1] >= from + 86_400_000 || list.size() >= b.get("get_num").getAsInt()) continue;
            JsonObject e = new JsonObject();
            e.addProperty("start_time", String.valueOf(al[1] / 1000));
            e.addProperty("record_type", 3); // an alarm clip (the type the app files as an alarm)
            e.addProperty("length", 60);
            e.addProperty("alarm_type", al[0]);
            list.add(e);
        }
        q.add("body", list);
        byte[] json = q.toString().getBytes(StandardCharsets.US_ASCII), out = Arrays.copyOf(data, 16 + json.length);
        System.arraycopy(json, 0, out, 15, json.length);
        out[out.length - 1] = 0;
        ByteBuffer.wrap(out).putInt(0, out.length);
        Object cb = CALLBACKS.get("native_registerExtendDataCallback");
        if (cb != null) invoke(cb, "onRecieve", did, constant(DeviceStandIn.class.getClassLoader(), "MsgType", "dana_data"), out);
    }

    private static Object constant(ClassLoader cl, String enumName, String name) throws Exception {
        Class<?> e = Class.forName("com.velravik.sdk.device.constant." + enumName, false, cl);
        return e.getField(name).get(null);
    }

    /** The bytes of talk audio the device has received. */
    public static int talkBytes(String deviceId) {
        return (Integer) DEVICES.getOrDefault(deviceId, Map.of()).getOrDefault("talkBytes", 0);
    }

    /** The IR frames the device was sent, oldest first: each its carrier frequency, then its pulse pattern. */
    @SuppressWarnings("unchecked")
    public static List<int[]> irFrames(String deviceId) {
        return (List<int[]>) DEVICES.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent("irFrames", k -> new CopyOnWriteArrayList<int[]>());
    }

    /** A device records an alarm (a doorbell press, motion...) of that message type at that time (ms), and its 15 s clip. */
    public static void alarm(String deviceId, int msgType, long time) {
        alarms(deviceId).add(new long[]{msgType, time, 15_000});
    }

    /** A device records an alarm and reports it to the cloud (POST /stub/alarm) with its picture, its frame at that time
     * (captioned with its id and the time) that it stores in the cloud's object storage (PUT /<bucket>/<device>/<time>.snap)
     * and names as the message's attachment,
     * and its 15 s clip (PUT /<bucket>/<device>/clips/<time in s>/00000001: 16 blank 1 KB frames, each led by its time,
     * 0 to 15 s, then the 2048-byte index that the clip downloader reads last, zeroed), the message's save_path; returns the cloud's answer (its msg_id). */
    public static String report(String deviceId, int msgType, long time) throws Exception {
        alarm(deviceId, msgType, time);
        String att = deviceId + "/" + time + ".snap", clip = deviceId + "/clips/" + time / 1000 + "/00000001";
        JsonObject o = new JsonObject();
        o.addProperty("device_id", deviceId);
        o.addProperty("msg_type", msgType);
        o.addProperty("time", time);
        o.addProperty("att_path", att);
        o.addProperty("save_path", clip);
        o.addProperty("time_len", 15000);
        ByteBuffer frames = ByteBuffer.allocate(16 * 1024 + 2048);
        for (int i = 0; i < 16; i++) frames.putLong(i * 1024, i * 1000L);
        String[][] calls = {{"PUT", "/" + CloudStubServer.BUCKET + "/" + att}, {"PUT", "/" + CloudStubServer.BUCKET + "/" + clip},
                {"POST", "/stub/alarm"}};
        for (String[] call : calls) {
            HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1" + call[1]).openConnection();
            c.setRequestMethod(call[0]);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(call[1].endsWith(".snap") ? Arrays.copyOf(caption(deviceId, time), 64) : call[0].equals("PUT") ? frames.array()
                        : o.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new IOException(call[1] + ": " + c.getResponseCode());
            if (call[1].equals("/stub/alarm")) return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<long[]> alarms(String deviceId) {
        return (List<long[]>) DEVICES.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent("alarms", k -> new CopyOnWriteArrayList<long[]>());
    }

    /** The oasis cloud-record queries {action, params {y, m, d}}: the day's alarms, the month's days with alarms
     * (alarm_existed, one flag per day), the nearest days with alarms before and after the day. */
    private static String cvrs(String did, String json) {
        JsonObject a = JsonParser.parseString(json).getAsJsonObject(), p = a.getAsJsonObject("params"), o = new JsonObject();
        int y = p.get("y").getAsInt(), m = p.get("m").getAsInt(), key = y * 10000 + m * 100 + (p.has("d") ? p.get("d").getAsInt() : 0);
        int prev = 0, next = 0, n = 0;
        JsonArray list = new JsonArray(), days = new JsonArray();
        int[] flags = new int[31];
        Calendar c = Calendar.getInstance();
        for (long[] al : alarms(did)) {
            c.setTimeInMillis(al[1]);
            int ak = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
            if (ak / 100 == key / 100) flags[ak % 100 - 1] = 1;
            if (ak < key && ak > prev) prev = ak;
            if (ak > key && (next == 0 || ak < next)) next = ak;
            if (ak != key) continue;
            JsonObject e = new JsonObject();
            for (String k : new String[]{"reporter_name", "reporter_like_name", "reporter_remark", "msg_title", "msg_body",
                    "att_type", "att_path", "save_path"}) e.addProperty(k, "");
            e.addProperty("msg_id", ++n);
            e.addProperty("push_id", did + "-" + al[1]);
            e.addProperty("device_id", did);
            e.addProperty("alarm_raw_deviceid", did);
            e.addProperty("msg_type", al[0]);
            e.addProperty("record_flag", 1);
            e.addProperty("chan_no", 1);
            for (String k : new String[]{"start_time", "create_time", "alarm_time"}) e.addProperty(k, al[1]);
            e.add("linked_chans", new JsonArray());
            list.add(e);
        }
        switch (a.get("action").getAsString()) {
            case "getAlarmList":
                return list.toString();
            case "getRecordDaysInMonth":
                for (int f : flags) days.add(f);
                o.add("alarm_existed", days);
                return o.toString();
            default:
                o.addProperty("has_prev", prev > 0);
                o.addProperty("has_next", next > 0);
                o.add("prev", date(prev));
                o.add("next", date(next));
                return o.toString();
        }
    }

    private static JsonElement date(int ymd) {
        if (ymd == 0) return JsonNull.INSTANCE;
        JsonObject d = new JsonObject();
        d.addProperty("y", ymd / 10000);
        d.addProperty("m", ymd / 100 % 100);
        d.addProperty("d", ymd % 100);
        return d;
    }

    /** An oasis view model action: set_x (or verb set) stores its JSON, get_x answers it ("{}" until set). */
    private static String action(String[] vm, String topic, String json) {
        if (vm == null) return "{}";
        if (vm[0].equals("CvrsViewModel")) return cvrs(vm[1], json);
        Map<String, Object> dev = DEVICES.computeIfAbsent(vm[1], k -> new ConcurrentHashMap<>());
        if (topic.equals("listFaceUsers") || topic.equals("addFaceOrUserByRecognize")) return faces(dev, topic, json);
        if (topic.equals("status") && json != null && json.contains("_nodes\"")) {
            // Data points {action, params {set_nodes {name: value}} or {get_nodes [names]}}: a set keeps each node
            // {timestamp, value}, a get answers the kept ones.
            JsonObject p = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("params"), o = new JsonObject();
            if (p.has("set_nodes")) p.getAsJsonObject("set_nodes").entrySet().forEach(e -> {
                JsonObject n = new JsonObject();
                n.addProperty("timestamp", System.currentTimeMillis());
                n.add("value", e.getValue());
                dev.put("dp." + e.getKey(), n);
            });
            if (p.has("get_nodes")) p.getAsJsonArray("get_nodes").forEach(k -> {
                Object n = dev.getOrDefault("dp." + k.getAsString(), bell(vm[0], k.getAsString(), true));
                if (n != null) o.add(k.getAsString(), (JsonElement) n);
            });
            return o.toString();
        }
        String key = vm[0] + "." + topic.replaceFirst("^(get|set|update)_", "");
        if (topic.startsWith("set_") || topic.startsWith("update_")) dev.put(key, json == null ? "{}" : json);
        // A topic read and written by verb {action get|set, params}: set keeps the params, both answer the kept ones.
        JsonObject q = json == null || !json.startsWith("{") ? null : JsonParser.parseString(json).getAsJsonObject();
        if (q != null && q.has("params") && String.valueOf(q.get("action")).equals("\"set\"")) dev.put(key, q.get("params").toString());
        if (vm[0].equals("NetBaseViewModel") && topic.endsWith("NetBaseStatus")) {
            // The 4G base's status (NET_BASE until set); setNetBaseStatus's setNetBaseMode {mode} changes its mode.
            JsonObject base = (JsonObject) dev.computeIfAbsent("netBase", k -> NET_BASE.deepCopy());
            if (q != null && String.valueOf(q.get("action")).equals("\"setNetBaseMode\"")) base.add("mode", q.getAsJsonObject("params").get("mode"));
            return topic.startsWith("get") ? base.toString() : "{}";
        }
        JsonElement bell = bell(vm[0], topic, false);
        return String.valueOf(dev.getOrDefault(key, bell == null ? "{}" : bell.toString()));
    }

    /** A camera's 4G base (NetBaseViewModel's status): connected, on Wi-Fi with 4G as fallback (mode 0), its card in use. */
    private static final JsonObject NET_BASE = JsonParser.parseString("{\"mode\":0,\"status\":2,\"is_set_module_enabled\":1,"
            + "\"is_set_mode\":1,\"is_support_switch_sim\":0,\"cloud_mode\":0,\"is_support_high_bps\":0,"
            + "\"current_cellular_info\":{\"ccid\":\"89860000000000000001\",\"imsi\":\"460000000000001\",\"spn_type\":1}}").getAsJsonObject();

    /** A doorbell's settings until set (BellDpCodeViewModelImpl): detection on all day at middle sensitivity, AI
     * detections off, one chime indoors and outdoors at half volume. */
    private static final String CHIME = "{\"audio_id\":1,\"audio_name\":\"Chime 1\",\"audio_time_len\":0,\"is_selected\":true,"
            + "\"md5sum\":\"\",\"url\":\"\"}", SCENE = "{\"cur_audio_id\":1,\"cur_audio_item\":" + CHIME + ",\"opts\":[" + CHIME + "],\"volume\":50}";
    private static final JsonObject BELL = JsonParser.parseString("{\"doorbellPirPlan\":{\"status\":1,\"sensitivity\":2,"
            + "\"new_pir_plan_start_time\":\"00:00\",\"new_pir_plan_end_time\":\"24:00\",\"new_pir_plan_repeat_days\":[1,1,1,1,1,1,1],"
            + "\"record_interval_seconds\":0,\"legacy_stay_time\":0,\"support_legacy_stay_time\":false,"
            + "\"support_new_pir_detection_plan\":true,\"support_record_interval\":true},\"aiDetectionConfig\":{\"face_detect_status\":2,"
            + "\"packet_detection_sensitivity\":4,\"person_detection_sensitivity\":4,\"record_time_s\":15,\"support_face_detect\":true,"
            + "\"support_packet\":true,\"pet_detect_status\":2,\"support_pet_detect\":true},"
            + "\"bellAudioConfig\":{\"indoor\":" + SCENE + ",\"outdoor\":" + SCENE + ",\"support_audio_config\":true}}").getAsJsonObject();

    /** The doorbell's setting of that name: its value, or (node) a data point node {timestamp, value}; null for others. */
    private static JsonElement bell(String vm, String name, boolean node) {
        if (!vm.equals("BellDpCodeViewModelImpl") || !BELL.has(name)) return null;
        if (!node) return BELL.get(name).deepCopy();
        JsonObject n = new JsonObject();
        n.addProperty("timestamp", System.currentTimeMillis());
        n.add("value", BELL.get(name).deepCopy());
        return n;
    }

    /** The face library: a face recognized in a picture joins its user (exist_face_user_id) or a new user named
     * new_face_user_name; listFaceUsers answers {face_users}. */
    private static String faces(Map<String, Object> dev, String topic, String json) {
        JsonArray users = (JsonArray) dev.computeIfAbsent("faceUsers", k -> new JsonArray());
        JsonObject a = topic.equals("listFaceUsers") ? null : JsonParser.parseString(json).getAsJsonObject(), user = null, face = new JsonObject();
        if (a == null) {
            face.add("face_users", users);
            return face.toString();
        }
        for (JsonElement u : users) if (u.getAsJsonObject().get("face_user_id").equals(a.get("exist_face_user_id"))) user = u.getAsJsonObject();
        if (user == null) {
            users.add(user = new JsonObject());
            user.addProperty("face_user_id", String.valueOf(NEXT.incrementAndGet()));
            user.add("face_user_name", a.get("new_face_user_name"));
            user.add("face_data", new JsonArray());
        }
        face.addProperty("face_data_id", String.valueOf(NEXT.incrementAndGet()));
        face.add("face_image_url", a.get("face_image_path"));
        face.addProperty("face_image_checksum", "");
        face.addProperty("face_rect_b64", "");
        user.getAsJsonArray("face_data").add(face);
        return user.toString();
    }

    /** The cloud player's clip (its V2 writes): the bytes report() stored, 1 KB blank frames each led by its time in the
     * clip (ms). Each frame shows (onReceive) once its time has come on the app's clock since the first write, and that
     * time is played (nativeOnTimeChange); after the download's end flag the clip ends (nativePlaybackEnd) when its last
     * frame has shown. */
    private static int clip(Object player, Object[] rx, byte[] data, int len, boolean end, boolean hevc) {
        Object[] c = (Object[]) HANDLES.computeIfAbsent(player + "/clip", k -> new Object[]{new ByteArrayOutputStream(), false});
        if (end) c[1] = true; else ((ByteArrayOutputStream) c[0]).write(data, 0, len);
        if (STREAMS.containsKey(player)) return 0;
        long from = SystemClock.uptimeMillis();
        AtomicInteger shown = new AtomicInteger();
        stream(player, () -> {
            byte[] all = ((ByteArrayOutputStream) c[0]).toByteArray();
            for (int at = shown.get() * 1024; at + 1024 <= all.length; at = shown.incrementAndGet() * 1024) {
                long t = ByteBuffer.wrap(all, at, 8).getLong();
                if (t > SystemClock.uptimeMillis() - from) return null;
                if (rx != null && rx[1] != null) invoke(rx[1], "onReceive", 1, hevc ? 4 : 1, System.currentTimeMillis(), t, true, new byte[64]);
                invoke(player, "nativeOnTimeChange", t);
            }
            if ((Boolean) c[1]) {
                stop(player);
                invoke(player, "nativePlaybackEnd");
            }
            return null;
        });
        return 0;
    }

    /** An oasis stream flow plays: state PLAYING, then H.264 key frames captioned as send()'s, its device's id and the
     * frame's time (a record source's the recording's from the time asked on, where a pause holds it and a seek moves it,
     * stamped with its offset in the record and an alarm clip's length, which past its end sends state END; a live one's now). */
    private static void play(Object ptr) {
        Object flow = HANDLES.get(ptr);
        if (flow == null) return;
        String did = (String) HANDLES.getOrDefault(ptr + "/did", "");
        AtomicLong pts = new AtomicLong(-200);
        stream(ptr, () -> {
            if (pts.get() < 0) invoke(flow, "nativeOnStateChange", 2, "{}");
            pts.addAndGet(200);
            Object at = HANDLES.computeIfPresent(ptr + "/at", (k, t) -> (Long) t + 200);
            long now = at == null ? System.currentTimeMillis() : (Long) at - 200, len = (Long) HANDLES.getOrDefault(ptr + "/len", 0L);
            if (at != null) pts.set(now - (Long) HANDLES.get(ptr + "/from"));
            if (len > 0 && pts.get() > len) {
                stop(ptr);
                invoke(flow, "nativeOnStateChange", 7, "{}");
                return null;
            }
            for (int ch : (int[]) HANDLES.getOrDefault(ptr + "/ch", new int[]{0})) {
                invoke(flow, "nativeOnDataReceived", ByteBuffer.wrap(Arrays.copyOf(caption(did, now), 64)), 1, pts.get(), now, 1, ch, 0, len);
            }
            return null;
        });
    }

    private static void stream(Object key, Callable<?> frame) {
        stop(key);
        STREAMS.put(key, TIMER.scheduleAtFixedRate(() -> {
            try {
                frame.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0, 200, TimeUnit.MILLISECONDS));
    }

    private static void stop(Object key) {
        Future<?> f = STREAMS.remove(key);
        if (f != null) f.cancel(false);
    }

    /** The picture state of a decoder instance or decoder handle. */
    private static Frame frame(Object self, Object[] a) {
        Object key = self instanceof Class ? null : self;
        if (self != null && self.getClass().getSimpleName().startsWith("FFMpeg") && a.length > 0 && a[0] instanceof Long) key = a[0];
        return key == null ? new Frame() : (Frame) HANDLES.computeIfAbsent(key, k -> new Frame());
    }

    /** A frame's caption as the device puts it in the frame: its id and the frame's time. */
    private static byte[] caption(String did, long time) {
        return String.format("%s %tF %<tT", did, time).getBytes(StandardCharsets.US_ASCII);
    }

    /** The caption a frame carries: its text up to the first zero byte, or null for a blank frame. */
    private static String caption(ByteBuffer b, int off, int len) {
        if (b == null || len <= 0 || off + len > b.limit() || b.get(off) == 0) return null;
        byte[] t = new byte[len];
        b.duplicate().position(off).get(t);
        return new String(t, StandardCharsets.US_ASCII).split("\0", 2)[0];
    }

    /** A decoder's picture of the last frame fed in (RGBA, or I420 if yuv): a blank frame's is blank (dark grey, zeroed
     * YUV); a captioned frame's is what a camera shows, colour bars with a little sensor noise and the caption on a black
     * band on top. */
    private static byte[] picture(Frame f, boolean yuv) {
        if (f.caption == null) return yuv ? ZERO : GREY;
        if (!(f.caption + f.w + "x" + f.h).equals(f.drawn)) {
            int w = f.w, h = f.h, cw = w / 2, ch = h / 2;
            int[] bars = {0xC0C0C0, 0xC0C000, 0x00C0C0, 0x00C000, 0xC000C0, 0xC00000, 0x0000C0, 0x202020};
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) img.setRGB(x, y, bars[x * 8 / w] + (((x * 31 + y * 17) ^ (x * y)) & 15) * 0x010101);
            }
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.BLACK);
            g.fillRect(0, 0, w, h / 8);
            g.setColor(java.awt.Color.WHITE);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, Math.max(8, h / 16)));
            g.drawString(f.caption, w / 40, h / 12);
            g.dispose();
            byte[] rgba = new byte[w * h * 4], i420 = new byte[w * h + 2 * cw * ch];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = img.getRGB(x, y), r = c >> 16 & 0xFF, gr = c >> 8 & 0xFF, b = c & 0xFF, i = y * w + x;
                    rgba[i * 4] = (byte) r;
                    rgba[i * 4 + 1] = (byte) gr;
                    rgba[i * 4 + 2] = (byte) b;
                    rgba[i * 4 + 3] = (byte) 0xFF;
                    i420[i] = (byte) (((66 * r + 129 * gr + 25 * b + 128) >> 8) + 16);
                    if (x % 2 == 0 && y % 2 == 0 && x / 2 < cw && y / 2 < ch) {
                        i420[w * h + y / 2 * cw + x / 2] = (byte) (((-38 * r - 74 * gr + 112 * b + 128) >> 8) + 128);
                        i420[w * h + cw * ch + y / 2 * cw + x / 2] = (byte) (((112 * r - 94 * gr - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
            f.rgba = rgba;
            f.yuv = i420;
            f.drawn = f.caption + w + "x" + h;
        }
        return yuv ? f.yuv : f.rgba;
    }

    private static void fill(ByteBuffer b, byte[] with) {
        if (b == null) return;
        ByteBuffer d = b.duplicate();
        d.clear();
        while (d.hasRemaining()) d.put(with, 0, Math.min(with.length, d.remaining()));
    }

    private static int copy(String from, String to, boolean append) {
        if (from == null || to == null || !new File(from).isFile()) return -1;
        try (FileOutputStream out = new FileOutputStream(to, append)) {
            Files.copy(Paths.get(from), out);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Compiles and links the two shaders (plain GLSL text); 0 when GL refuses. */
    private static int program(String vsh, String fsh) {
        int p = GLES20.glCreateProgram();
        int[] types = {GLES20.GL_VERTEX_SHADER, GLES20.GL_FRAGMENT_SHADER};
        String[] src = {vsh, fsh};
        for (int i = 0; i < 2; i++) {
            int s = GLES20.glCreateShader(types[i]);
            GLES20.glShaderSource(s, src[i]);
            GLES20.glCompileShader(s);
            GLES20.glAttachShader(p, s);
        }
        GLES20.glLinkProgram(p);
        return p;
    }

    /** A new object of c (its shortest constructor, blank arguments) with the named fields set. */
    private static Object make(Class<?> c, Object... fields) throws Exception {
        Constructor<?>[] ks = c.getDeclaredConstructors();
        Arrays.sort(ks, (x, y) -> x.getParameterCount() - y.getParameterCount());
        Exception last = null;
        for (Constructor<?> k : ks) {
            Object[] args = new Object[k.getParameterCount()];
            Class<?>[] t = k.getParameterTypes();
            for (int i = 0; i < t.length; i++) {
                args[i] = t[i].isPrimitive() ? Array.get(Array.newInstance(t[i], 1), 0) : t[i] == String.class ? ""
                        : t[i].isArray() ? Array.newInstance(t[i].getComponentType(), 0) : null;
            }
            try {
                k.setAccessible(true);
                Object o = k.newInstance(args);
                for (int i = 0; i < fields.length; i += 2) set(o, (String) fields[i], fields[i + 1]);
                return o;
            } catch (ReflectiveOperationException | RuntimeException e) {
                last = e;
            }
        }
        throw last == null ? new InstantiationException(c.getName()) : last;
    }

    private static Field field(Object o, String name) {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object get(Object o, String name) throws IllegalAccessException {
        Field f = o == null ? null : field(o, name);
        return f == null ? null : f.get(o);
    }

    private static void set(Object o, String name, Object v) {
        Field f = field(o, name);
        try {
            if (f != null) f.set(o, v);
        } catch (IllegalAccessException | IllegalArgumentException otherType) {
            // a field of that name but another type keeps its value
        }
    }

    /** Calls the method of that name and argument count on o (any access). */
    private static void invoke(Object o, String name, Object... args) {
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        m.invoke(o, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }
}
