/*
 * Records every ErrorDetail passed to matches, in arrival order, before choosing the result:
 * states 0 and 1 return true, 2 returns false, and any other state is still stored and then raises
 * InternalError through assertCondition.
 */
package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.List;

public class ValidationEventCollector implements ItemFilter {

    public final List<ErrorDetail> events = new ArrayList<ErrorDetail>();

    @Override
    public boolean matches(final ErrorDetail event) {
        events.add( event );

        switch( event.getState() ) {
        case 0:
            return true;

        case 1:
            return true;

        case 2:
            return false;

        default:
            assertCondition( false, Messages.format( "ValidationEventCollector.UnrecognizedSeverity", event.getState() ) );
            return false;
        }
    }


    public static void assertCondition( boolean b, String message ) {
        if( !b )
            throw new InternalError( message );
    }

    public ErrorDetail[] getEvents() {
        // Returns a fresh array, so later matches or clearEvents calls leave it unchanged.
        return events.toArray(new ErrorDetail[0]);
    }

    public boolean hasEvents() {
        return !events.isEmpty();
    }

    public void clearEvents() {
        events.clear();
    }
}
