/*
 * Stand-in for com.google.firebase.database.ValueEventListener, called on the main thread by the
 * in-process FirebaseDatabase.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
