// Stand-in for the Facebook SDK's SessionState (a sign-in service, not rebuilt here): the only state is closed.
package com.facebook;

public enum SessionState {
    CLOSED;

    public boolean isOpened() {
        return false;
    }

    public boolean isClosed() {
        return true;
    }
}
