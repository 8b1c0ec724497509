/*
 * Immutable event holding one failure message, fixed at construction and read through its field.
 */
package app.sports.stream.core.common;

/**
 * Posted by CategoryActivity when the app details fail to load; SubCategoryActivity receives it.
 */
public class LoadErrorMessageEvent {
    public final String message;

    public LoadErrorMessageEvent(String message) {
        this.message = message;
    }
}
