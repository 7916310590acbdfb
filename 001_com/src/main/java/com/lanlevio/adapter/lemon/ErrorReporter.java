package com.lanlevio.adapter.lemon;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.UUID;

/**
 * Contract of the event tracking behind EventReporter2 (the same design as
 * com.garviza.foundation.pecker.IPecker): an event, the sinks that each write their own group of
 * fields into it, and the reporter that sends events. Each sink fills an event through fillEvent.
 */
public interface ErrorReporter {

    interface Visitor {
        void fillEvent(@NonNull PeckerEvent event);
    }

    interface ReportEvent extends EventTracking.Event {
        HashMap<String, Object> getParams();

        String getTimestamp();

        ReportEvent put(@NonNull String name, Object value);

        ReportEvent accept(@NonNull Visitor visitor);

        @Override
        default HashMap<String, Object> toMap() {
            return getParams();
        }

        /** The creation timestamp also keys the event in the launch cache. */
        @Override
        default String getId() {
            return getTimestamp();
        }
    }

    interface Event extends ReportEvent {
    }

    /** Session, user and device ids. */
    interface SessionSink extends Visitor {
        void setUserId(String userId);

        void setDeviceId(String deviceId);

        /** Starts a new session with this name and returns its id. */
        UUID getUuid(String name);
    }

    interface SessionProvider extends SessionSink {
        UUID startSession(String name);

        UUID endSession();

        void appendSessionInfo(@NonNull PeckerEvent event);

        @Override
        default UUID getUuid(String name) {
            return startSession(name);
        }

        @Override
        default void fillEvent(@NonNull PeckerEvent event) {
            appendSessionInfo(event);
        }
    }

    /** Phone and app environment. */
    interface EnvSink extends Visitor {
    }

    interface EventDecorator extends EnvSink {
        void decorate(@NonNull PeckerEvent event);

        @Override
        default void fillEvent(@NonNull PeckerEvent event) {
            decorate(event);
        }
    }

    /** The chain of recent actions. */
    interface QueueSink extends Visitor {
        void appendAction(@NonNull String tag, long timestamp);

        void clear();
    }

    interface Listener extends QueueSink {
        void attachActions(@NonNull PeckerEvent event);

        @Override
        default void fillEvent(@NonNull PeckerEvent event) {
            attachActions(event);
        }
    }

    /** Network type and round-trip times. */
    interface NetworkSink extends Visitor {
        void recordRtt(long rtt);

        void recordOtherRtt(long rtt);

        void updateNetworkStat(Context context);
    }

    interface NetworkListener extends NetworkSink {
    }

    /** Class, message and stack of a throwable. */
    interface ReportContributor extends Visitor {
        void fillReport(@NonNull PeckerEvent event);

        String computeIdentifier(@NonNull Throwable throwable);

        @Override
        default void fillEvent(@NonNull PeckerEvent event) {
            fillReport(event);
        }
    }

    interface Reporter {
        void reportEventImmediately(@NonNull EventTracking.Event event) throws IllegalStateException;

        void enqueueDelayedEvent(@NonNull EventTracking.Event event);

        void saveEventForReportOnNextLaunch(@NonNull Context context, @NonNull EventTracking.Event event);

        void reportSavedEventsOnLaunch(@NonNull Context context);

        void setOnReportEventListener(EventReporter.ReportEventListener listener);

        void flushDelayedEvents();
    }
}
