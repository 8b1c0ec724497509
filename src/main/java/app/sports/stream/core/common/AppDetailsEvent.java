/*
 * Immutable event that wraps one AppDetails object, set once at construction, for the screen that
 * handles it.
 */
package app.sports.stream.core.common;

import com.tordabex.ptvsports.worldcup2019.model.AppDetails;

/**
 * Posted by CategoryActivity when app details are applied; EventsActivity takes them.
 */
public class AppDetailsEvent {
    public final AppDetails appDetails;

    public AppDetailsEvent(AppDetails appDetails) {
        this.appDetails = appDetails;
    }
}
