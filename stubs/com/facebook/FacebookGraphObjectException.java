// Stand-in for the Facebook SDK's FacebookGraphObjectException (a sign-in service, not rebuilt here).
package com.facebook;

public class FacebookGraphObjectException extends RuntimeException {
    public FacebookGraphObjectException(String message) {
        super(message);
    }
}
