/*
 * Stand-in for the Tencent IM SDK: an instant-messaging service that cannot be had; it is not
 * rebuilt. TIMManager is a message bus within this process: users log in, join groups and send
 * messages, which reach the listeners registered for the receiving users (a test can play the
 * teacher by logging in as another user).
 * An element of the application's own bytes.
 */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {

    private byte[] data;

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
