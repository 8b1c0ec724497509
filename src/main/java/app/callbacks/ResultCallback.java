package app.callbacks;

/**
 * Receives the outcome of a network request: the body with fromCache false, or the error
 * message with fromCache true.
 */
public interface ResultCallback {
    void onResult(String result, boolean fromCache);
}
