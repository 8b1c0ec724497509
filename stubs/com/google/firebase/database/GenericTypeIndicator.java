// Stand-in for Firebase Realtime Database's GenericTypeIndicator: an anonymous subclass names a
// generic type (such as List<CategoryList>) that DataSnapshot.getValue reads by reflection.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    /** The type argument given to GenericTypeIndicator by the subclass. */
    Type type() {
        Class<?> current = getClass();
        while (current.getSuperclass() != GenericTypeIndicator.class) {
            current = current.getSuperclass();
        }
        Type parent = current.getGenericSuperclass();
        if (!(parent instanceof ParameterizedType)) {
            throw new IllegalStateException(getClass().getName() + " does not give GenericTypeIndicator a type argument");
        }
        return ((ParameterizedType) parent).getActualTypeArguments()[0];
    }
}
