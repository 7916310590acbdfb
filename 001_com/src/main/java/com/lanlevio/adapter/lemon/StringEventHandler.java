/*
 * Casts the event object to NotificationInfo, builds a command from it and the string, and reports
 * the command only when the build returns non-null.
 */
package com.lanlevio.adapter.lemon;

public final class StringEventHandler implements StringEventListener {
    @Override
    public final void onEvent(Object object, String string) {
        // An object that is not a NotificationInfo makes this cast throw ClassCastException.
        NotificationCommand command = new NotificationFactory(
                (NotificationInfo) object, string).build();
        if (command != null) {
            ErrorReporter2.getInstance().report(command);
        }
    }
}
