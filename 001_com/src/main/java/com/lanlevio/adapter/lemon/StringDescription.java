/*
 * Description that writes text into an Appendable, which defaults to a new StringBuilder, and
 * returns that Appendable's toString as its result. describe and describeToString both build a
 * fresh instance, append the describable and return the text.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public class StringDescription extends TextDescriptionBase {
    public final Appendable output;

    public StringDescription() {
        this(new StringBuilder());
    }

    public StringDescription(Appendable output) {
        this.output = output;
    }

    public static String describe(Describable describable) {
        return describeToString(describable);
    }

    public static String describeToString(Describable describable) {
        return new StringDescription().appendDescriptionOf(describable).toString();
    }

    @Override
    public void appendChar(char c) {
        try {
            this.output.append(c);
        } catch (IOException e) {
            // Appendable.append declares IOException, so the failure is rethrown unchecked with
            // the original exception kept as the cause.
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public void appendText(String message) {
        try {
            this.output.append(message);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public String toString() {
        // Returns only what the Appendable itself renders, which for the default StringBuilder is
        // all appended text.
        return this.output.toString();
    }
}
