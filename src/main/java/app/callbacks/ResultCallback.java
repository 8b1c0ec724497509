/*
 * Single callback for a request's outcome, where the flag tells a body from an error.
 */
package app.callbacks;

/**
 * Receives the outcome of a network request: the body with isError false, or the error
 * message with isError true.
 */
public interface ResultCallback {
    void onResult(String result, boolean isError);
}
