/*
 * Single-method test that reports whether a value matches some condition.
 */
package common.util;

public interface Predicate<T> {
    boolean apply(T t);
}
