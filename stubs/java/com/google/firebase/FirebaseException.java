/*
 * Stand-in for Firebase's base exception (not served here).
 */
package com.google.firebase;

public class FirebaseException extends Exception {

    /**
     * No empty-message check here, unlike Firebase's, which rejects an empty message.
     */
    public FirebaseException(String message) {
        super(message);
    }
}
