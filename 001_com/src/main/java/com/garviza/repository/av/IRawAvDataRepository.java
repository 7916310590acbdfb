package com.garviza.repository.av;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.bean.AvData;

import java.io.Closeable;

import rx.Completable;

/**
 * Lifecycle: prepareRawData first, then startData; pause, resume and seek come after that. Results
 * and errors go to the Receiver given to the constructor, not only through the returned
 * Completables.
 */
public abstract class IRawAvDataRepository implements Closeable {
    protected final Receiver receiver;

    public IRawAvDataRepository(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Prepare raw data with given parameters, a.k.a: take over data sources,
     * maybe build connections to data sources
     *
     * @param beginTimeMillis Begin time of timestamp, in milliseconds
     * @param expectedTimeLength Time length expected for the record, in milliseconds
     *
     * @return a {@link Completable} to handle failure or success for setup, along with error coming in this callback
     */
    public Completable prepareRawData(String deviceId, long beginTimeMillis, long expectedTimeLength) {
        // An offset of 0 starts playback exactly at beginTimeMillis.
        return prepareRawData(deviceId, beginTimeMillis, 0, expectedTimeLength);
    }

    public abstract Completable prepareRawData(String deviceId, long beginTimeMillis, long offsetMillis, long expectedTimeLength);

    /**
     * Call after calling of {@link #prepareRawData} and send data to following operations
     *
     * @return a {@link Completable} to handle failure or success for setup, along with error coming in this callback
     */
    public abstract Completable startData();

    public abstract Completable pauseData();
    public abstract Completable resumeData();

    public abstract Completable seekToRelativeMillis(long offsetMillis);

    public abstract Completable setDataSpeedRate(int fastRate);

    public abstract int[] supportedSpeedRates();

    /**
     * CloudClipsRawDataRepoImpl calls these from the main thread, from io workers and from native
     * player callbacks, so implementations must not assume one thread.
     */
    public interface Receiver {
        void onRepositoryCompleted(IRawAvDataRepository repository);

        void onRepositoryError(IRawAvDataRepository repository, RawDataBaseException error);

        void onReceiveVideoData(IRawAvDataRepository repository, AvData avData, long timeOffset);

        void onReceiveAudioData(IRawAvDataRepository repository, AvData avData, long timeOffset);

        void onPlayableTimeLength(IRawAvDataRepository repository, long timeLength);
    }

    /**
     * Carries two string resource ids for the UI: a message and an action. Constructors without
     * them default to the network-error text with a retry action.
     */
    public static class RawDataBaseException extends RuntimeException {
        private final int displayResId;
        private final int actionResId;

        /**
         * Uses the default network-error and retry resources, whatever the cause.
         */
        public static RawDataBaseException wrap(String prefix, Throwable throwable) {
            return new RawDataBaseException(prefix, throwable);
        }

        public RawDataBaseException(String descriptionIgnorable) {
            this(descriptionIgnorable, null, R.string.cloud_video_sign_net_error, R.string.retry);
        }

        public RawDataBaseException(String descriptionIgnorable, Throwable throwable) {
            this(descriptionIgnorable, throwable, R.string.cloud_video_sign_net_error, R.string.retry);
        }

        public RawDataBaseException(String descriptionIgnorable, Throwable throwable, int displayResId, int actionResId) {
            super(descriptionIgnorable, throwable);
            this.displayResId = displayResId;
            this.actionResId = actionResId;
        }

        public int getDisplayResId() {
            return displayResId;
        }

        public int getActionResId() {
            return actionResId;
        }
    }

    public static class NotPlayableAtTimeException extends RawDataBaseException {
        public NotPlayableAtTimeException(String descriptionIgnorable) {
            // Same retry action, but with the no-record message instead of the network error.
            super(descriptionIgnorable, null, R.string.no_record_already, R.string.retry);
        }
    }
}
