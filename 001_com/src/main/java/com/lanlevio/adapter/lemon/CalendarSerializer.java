/*
 * Writes Calendar values to JSON in one of three forms, chosen by flags held in the base class:
 * epoch milliseconds, text from a caller-supplied DateFormat, or the provider's own date output.
 * withFormat returns a new instance and leaves this one unchanged.
 */
package com.lanlevio.adapter.lemon;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Writes {@link java.util.Calendar} values either as epoch milliseconds
 * or with a custom {@link DateFormat}.
 */
@Tag
public class CalendarSerializer extends DateSerializerBase<Calendar>
{
    public static CalendarSerializer instance = new CalendarSerializer();

    public CalendarSerializer() { this(false, null); }
    public CalendarSerializer(boolean useTimestamp, DateFormat customFormat) {
        super(Calendar.class, useTimestamp, customFormat);
    }

    @Override
    public long toMillis(Calendar value) {
        // A null Calendar becomes 0, the epoch itself.
        return (value == null) ? 0L : value.getTimeInMillis();
    }

    @Override
    public CalendarSerializer withFormat(boolean timestamp, DateFormat customFormat) {
        // Timestamp mode wins, and any custom format passed with it is dropped.
        if (timestamp) {
            return new CalendarSerializer(true, null);
        }
        return new CalendarSerializer(false, customFormat);
    }

    @Override
    public void serialize(Calendar value, JsonGenerator g, SerializerProvider provider)
            throws IOException, JsonGenerationException
    {
        if (_useTimestamp) {
            g.h0(toMillis(value));
        } else {
            if (_customFormat != null) {
                // DateFormat is not thread-safe
                synchronized (_customFormat) {
                    g.D0(_customFormat.format(value));
                }
            } else {
                // With neither timestamp mode nor a custom format, the Calendar's Date is handed
                // to the provider to write.
                provider.p(value.getTime(), g);
            }
        }
    }
}
