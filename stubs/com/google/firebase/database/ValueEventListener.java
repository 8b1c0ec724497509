// Stand-in for Firebase Realtime Database's ValueEventListener: receives the node read from the
// local JSON database file, or the error that stopped the read.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
