// Stand-in for Firebase Realtime Database's DatabaseError: says why the local JSON database file
// could not be read (property unset, file missing, unreadable or not JSON).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /**
     * Only a message here; Firebase's error also carries a code and details.
     */
    public String getMessage() {
        return message;
    }
}
