// Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt here): no session is ever open.
package com.facebook;

public class Session {

    /** Called back when a session's state changes; never called, as no session opens. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static Session getActiveSession() {
        return null;
    }

    /** Closes the session and clears its token; there is none to clear. */
    public void closeAndClearTokenInformation() {
    }
}
