/*
 * Contributes a throwable's details to an error report and gives it an identifier: a SHA-256 hex
 * digest of stack frames. The constructor sets both fields by calling computeIdentifier.
 * fillReport then copies the identifier, the class simple name, the message and the full stack
 * trace string into the event's params.
 */
package com.lanlevio.adapter.lemon;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Map;

public class ThrowableReportData implements ErrorReporter.ReportContributor {
    public Throwable throwable;
    public String throwableIdentifier;

    public ThrowableReportData(Throwable throwable) {
        computeIdentifier(throwable);
    }

    @Override
    public void fillReport(@NonNull PeckerEvent event) {
        Map<String, Object> params = event.getParams();
        params.put("throwable_identifier", throwableIdentifier);

        if (throwable != null) {
            params.put("throwable_class", throwable.getClass().getSimpleName());
            params.put("throwable_message", throwable.getMessage());
        }
        params.put("throwable_stack", Log.getStackTraceString(throwable));
    }

    @Override
    public String computeIdentifier(@NonNull Throwable throwable) {
        // Follows getCause to the root. With A caused by B caused by C, the frames of A and then C
        // are joined, and B's frames are skipped.
        Throwable cause = throwable;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder();
        if (cause != throwable) {
            for (StackTraceElement element : throwable.getStackTrace()) {
                sb.append(element.toString());
            }
        }
        for (StackTraceElement element : cause.getStackTrace()) {
            sb.append(element.toString());
        }
        // Messages are not part of the hashed text, so equal frames give equal identifiers
        // whatever the messages say.
        this.throwableIdentifier = Sha256Util.sha256Hex(sb.toString());
        this.throwable = throwable;
        return throwableIdentifier;
    }
}
