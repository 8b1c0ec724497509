/*
 * Provides a final, empty implementation of the ApiMarker marker interface.
 */
package common.api;

public final class ApiMarkerImpl implements ApiMarker {
}
