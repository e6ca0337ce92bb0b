/*
 * Stand-in for the Tencent IM SDK: an instant-messaging service that cannot be had; it is not
 * rebuilt. TIMManager is a message bus within this process: users log in, join groups and send
 * messages, which reach the listeners registered for the receiving users (a test can play the
 * teacher by logging in as another user).
 * One element of a message.
 */
package com.tencent.imsdk;

public class TIMElem {

    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
