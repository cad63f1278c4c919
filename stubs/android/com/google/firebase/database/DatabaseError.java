/*
 * Stand-in for com.google.firebase.database.DatabaseError. The in-process FirebaseDatabase has no
 * server to refuse a read, so it never makes one; the type exists for onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
