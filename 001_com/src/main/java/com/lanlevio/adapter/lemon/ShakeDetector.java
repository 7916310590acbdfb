/*
 * Listens to motion-sensor events and, once a back-and-forth shake is recognised, stops listening
 * and, when a jump context exists, updates slot stats, logs an event and posts an AccelMaxReporter
 * to AdSource.mainHandler. attach derives the margin from shakeGrade and safeAlpha, builds the
 * detector and registers it. Every sensor event then goes through onSensorChanged, which keeps its
 * baseline, gravity estimate, reversal count and peaks in fields shared across calls. Once
 * triggered is true, every later event returns at once.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.ViewGroup;

/**
 * 摇一摇触发器。ADX 返回 shakeGrade 时挂载：
 *  1) 优先使用线性加速度传感器（系统去重力），否则用加速度计 + 软件高通；
 *  2) 检测"来回摇晃"：500ms 内出现 ≥2 次加速度方向反转，且尖峰超过环境基线 + 余量；
 *  3) 触发后记录摇一摇次数、上报峰值摘要，并通过 {@code AdSource.mainHandler} 投递跳转任务。
 *
 * <p>{@code shakeGrade}（8..15）决定余量：从 4 m/s² 线性过渡到 10 m/s²。
 *
 * <p><b>稳定性设计</b>
 * <ul>
 *   <li>采样率 {@link SensorManager#SENSOR_DELAY_GAME}；</li>
 *   <li>前 8 帧仅学习环境基线，不参与判定；</li>
 *   <li>触发后立即 {@link SensorManager#unregisterListener(SensorEventListener)}，避免再触发；</li>
 *   <li>设备无传感器时整个机制不挂载，回落到普通点击；</li>
 * </ul>
 */
public final class ShakeDetector implements SensorEventListener {

    public final SensorManager sensorManager;
    /**
     * Holds the linear-acceleration sensor when the device has one and the accelerometer
     * otherwise; it is null when neither exists, and attach then returns null.
     */
    public final Sensor accelerometer;
    /** 是否使用线性加速度（已去重力） */
    public final boolean hasLinearSensor;

    public final String trackId;
    /**
     * May be null; a shake is then only logged, with no stats update, event or posted task.
     */
    public final IndexedSource jumpContext;
    /** 尖峰需要超过环境基线的余量（m/s²） */
    public final float margin;

    /**
     * True only between registerListener in attach and stopListening, so the listener is
     * unregistered at most once.
     */
    public boolean registered;
    public boolean triggered;
    /** 用低通滤波器分离重力 */
    public final float[] gravity = new float[3];
    /** 当前环境基线强度（m/s²），持续滑动 EMA 学习，上限 4 */
    public float baseline = 1.0f;
    /** 已学习的样本数，前 8 帧只学习，不参加判定 */
    public int sampleCount;

    /** 方向反转计数与状态（仅在 500ms 窗口内累加），用于"来回摇晃"识别 */
    public int reversalCount;
    /**
     * Stays 0 until the first spike above the threshold, then holds 1 or -1 for the last accepted
     * direction.
     */
    public int lastDirection;
    public long lastEventTime;

    /** 学习期之后的三轴绝对值峰值 */
    public volatile float peakX;
    public volatile float peakY;
    public volatile float peakZ;
    /** 最近一次超过阈值的合加速度 */
    public volatile float peakMagnitude;

    /**
     * 创建并挂载 detector。传感器不可用时返回 null。
     */
    public static ShakeDetector attach(ViewGroup container, int shakeGrade, float safeAlpha,
                                String trackId, IndexedSource jumpContext) {
        // shakeGrade 有效范围 8..15，越界时取 12
        int grade = (shakeGrade >= 8 && shakeGrade <= 15) ? shakeGrade : 12;
        // 余量：grade 8 → 4 m/s²，grade 15 → 10 m/s²，中间线性插值
        float baseSense = 4.0f + (grade - 8) / 7.0f * 6.0f;
        // safeAlpha 在 (0,1) 内时余量按 1/safeAlpha 放大，总余量最多 15 m/s²
        float margin = Math.min(15f, baseSense / (safeAlpha <= 0f ? 1.0f : Math.min(1.0f, safeAlpha)));

        // For grade 12, baseSense is 4 + 4/7*6 ≈ 7.43. A safeAlpha of 0.5 doubles this to ≈ 14.86,
        // a safeAlpha of 0.4 would give ≈ 18.57 and is capped at 15, and a safeAlpha of 0 or above
        // 1 leaves 7.43.
        ShakeDetector detector = new ShakeDetector(container.getContext(), margin, trackId, jumpContext);
        if (detector.accelerometer == null) {
            AdLogger.logTagged(trackId, "SHAKE", "设备无加速度/线性加速度传感器,摇一摇不启用（回落普通点击）");
            return null;
        }
        // A newly built detector is never registered at this point; setting registered afterwards
        // is what allows stopListening to unregister it later.
        if (!detector.registered) {
            detector.sensorManager.registerListener(detector, detector.accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
            detector.registered = true;
        }
        // The log prints the unscaled baseSense, and adds the scaled margin only when safeAlpha is
        // below 1, each rounded to two decimals.
        AdLogger.logTagged(trackId, "SHAKE",
                "摇一摇已挂载（ADX shakeGrade=" + shakeGrade + " → 尖峰余量 " + Math.round(baseSense * 100.0) / 100.0 + "m/s²"
                        + (safeAlpha < 1.0f ? "，护栏收紧后 " + Math.round(margin * 100.0) / 100.0 + "m/s²" : "")
                        + "；传感器=" + (detector.hasLinearSensor ? "线性加速度(系统去重力)" : "加速度计+软件高通")
                        + "；判据=500ms内≥2次方向反转且尖峰>环境基线+余量,首条即自适应）");
        return detector;
    }

    public ShakeDetector(Context context, float margin, String trackId, IndexedSource jumpContext) {
        // A null SensorManager leaves both sensor lookups null, which makes attach give up.
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor linear = sensorManager != null
                ? sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) : null;
        if (linear != null) {
            this.accelerometer = linear;
            this.hasLinearSensor = true;
        } else {
            this.accelerometer = sensorManager != null
                    ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
            this.hasLinearSensor = false;
        }
        this.margin = margin;
        this.trackId = trackId;
        this.jumpContext = jumpContext;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (triggered) return;
        float ax, ay, az;
        if (hasLinearSensor) {
            // Linear acceleration 已经是 Android 系统去重力后的真实运动加速度
            ax = event.values[0];
            ay = event.values[1];
            az = event.values[2];
        } else {
            // 兜底：低通滤波跟随缓慢重力，分离出高通"运动加速度"
            final float alpha = 0.8f;
            // With alpha 0.8, each frame moves the gravity estimate 20% toward the raw reading.
            // Starting from zero, after the eight learning frames the estimate reaches 1 - 0.8^8 ≈
            // 83% of a steady pull, so about 1.65 of a 9.8 m/s² gravity still shows up as motion.
            gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
            gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
            gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
            ax = event.values[0] - gravity[0];
            ay = event.values[1] - gravity[1];
            az = event.values[2] - gravity[2];
        }

        // Sensor timestamps are in nanoseconds, so dividing by one million gives the milliseconds
        // used for the 50 ms and 500 ms windows.
        long nowMs = event.timestamp / 1_000_000L;
        if (triggered) return;
        float m = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        // 学习期结束后才记录三轴峰值
        if (sampleCount >= 8) {
            // Peaks are taken from every frame after the learning period, including frames below
            // the threshold.
            if (Math.abs(ax) > peakX) peakX = Math.abs(ax);
            if (Math.abs(ay) > peakY) peakY = Math.abs(ay);
            if (Math.abs(az) > peakZ) peakZ = Math.abs(az);
        }
        // 初始学习期：前 8 帧仅用作环境基线，不参与摇晃判断
        if (sampleCount < 8) {
            sampleCount++;
            // The first frame sets the baseline to its own magnitude; each later frame blends in
            // 10% of its magnitude, and the result is capped at 4.
            baseline = Math.min(4.0f, sampleCount == 1 ? m : (0.9f * baseline + 0.1f * m));
            return;
        }

        // 阈值：基线 + 档位余量（基线本身波动时，强冲击才越过）
        float threshold = baseline + margin;
        // For example, a baseline of 1.0 and a margin of 7.43 give a threshold of 8.43: a frame of
        // magnitude 8.0 only moves the baseline to 1.7, while a frame of 9.0 goes on to the
        // direction checks.
        if (!(m > threshold)) {
            // 只在未超阈值时让基线滑动，防止突发尖峰污染
            baseline = Math.min(4.0f, 0.9f * baseline + 0.1f * m);
            return;
        }
        // Holds the magnitude of the latest spike, which each later spike overwrites, not the
        // largest one seen.
        peakMagnitude = m;

        // 主轴方向：取三轴中绝对值最大的分量，符号决定正反向
        float vx = Math.abs(ax), vy = Math.abs(ay), vz = Math.abs(az);
        float dominant;
        // Ties go to x first, then y, so equal x and y components follow ax.
        if (vx >= vy && vx >= vz) dominant = ax;
        else if (vy >= vz) dominant = ay;
        else dominant = az;
        int dir = (dominant >= 0) ? 1 : -1;

        // A spike in the same direction as the last accepted one changes nothing, not even
        // lastEventTime.
        if (dir != lastDirection) {
            // Example: a +x spike accepted at 1000 ms followed by a -x spike at 1200 ms gives an
            // elapsed time of 200, a count of 2 and a trigger. The same -x spike at 1030 ms is
            // dropped as noise, and one at 1700 ms restarts the count at 1.
            long elapsed = nowMs - lastEventTime;
            // 距上次反转不足 50ms 的视为噪声；首个方向直接记录
            if (lastDirection == 0 || elapsed >= 50) {
                // 在 500ms 快速窗口内累加，超时则重置为 1
                reversalCount = (lastDirection != 0 && elapsed <= 500) ? (reversalCount + 1) : 1;
                lastDirection = dir;
                lastEventTime = nowMs;
                // 方向反转 ≥ 2 次即触发：单次冲击无效，必须"来回摇晃"才成立
                if (reversalCount >= 2) {
                    triggered = true;
                    stopListening();
                    AdLogger.logTagged(trackId, "SHAKE",
                            "识别为来回挥动手势(500ms内 ≥2次方向反转,尖峰 > 基线 " + Math.round(baseline * 100.0) / 100.0 + " + 余量 " + Math.round(margin * 100.0) / 100.0 + ") → 触发跳转（走与点击同源 convUrl/deeplink）");
                    IndexedSource ctx = jumpContext;
                    if (ctx != null) {
                        ExposureManager manager = ExposureManager.INSTANCE;
                        String slotId = ctx.source.slotId;
                        ClickStats stats = manager.getSlotStats(slotId);
                        // The increment and the save run under the stats object's lock, so they
                        // happen as one step for any code that locks the same object.
                        synchronized (stats) {
                            stats.shakeCount++;
                            ExposureManager.saveSlotStats(slotId, stats);
                        }
                        AdLogger.logTagged(ctx.source.requestId, "SHAKE", "摇一摇触发 → 跳转落地（走与点击同源 convUrl/deeplink）");
                        // Event 10 reads peak, baseline, margin and the linear flag from
                        // ctx.source.shakeController rather than from this detector, using 0 when
                        // it is null, and reads backoff from freshly fetched slot stats.
                        AdLogger.logEvent(ctx.source.requestId, 10,
                                AdLogger.buildParams("grade", ctx.index,
                                        "peak", Math.round((ctx.source.shakeController != null ? ctx.source.shakeController.peakMagnitude : 0.0) * 100.0) / 100.0,
                                        "baseline", Math.round((ctx.source.shakeController != null ? ctx.source.shakeController.baseline : 0.0) * 100.0) / 100.0,
                                        "margin", Math.round((ctx.source.shakeController != null ? ctx.source.shakeController.margin : 0.0) * 100.0) / 100.0,
                                        "backoff", Math.round(manager.getSlotStats(ctx.source.slotId).backoff * 100.0) / 100.0,
                                        "linear", ctx.source.shakeController != null && ctx.source.shakeController.hasLinearSensor ? 1 : 0,
                                        "slotId", ctx.source.slotId,
                                        "type", ctx.source.type.name()));
                        // Handler.post queues the reporter to run later on mainHandler's Looper
                        // thread, outside this sensor callback.
                        AdSource.mainHandler.post(new AccelMaxReporter(ctx));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { /* no-op */ }

    public void stopListening() {
        // The registered flag makes repeated calls harmless: only the first call after registering
        // actually unregisters.
        if (registered && sensorManager != null) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }
}
