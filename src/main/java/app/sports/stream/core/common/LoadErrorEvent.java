/*
 * Immutable event carrying one failure message, set once when the event is built.
 */
package app.sports.stream.core.common;

/**
 * Posted by CategoryActivity when the app details fail to load; EventsActivity receives it.
 */
public class LoadErrorEvent {
    public final String message;

    public LoadErrorEvent(String message) {
        this.message = message;
    }
}
