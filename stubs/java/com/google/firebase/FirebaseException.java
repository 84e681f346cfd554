// Stand-in for Firebase's base exception (com.google.firebase:firebase-common), which is not served.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
