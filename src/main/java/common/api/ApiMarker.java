/*
 * Declares an empty marker interface that carries no methods or constants.
 */
package common.api;

public interface ApiMarker {
}
