/*
 * Stand-in for the Tencent IM SDK: an instant-messaging service that cannot be had; it is not
 * rebuilt. TIMManager is a message bus within this process: users log in, join groups and send
 * messages, which reach the listeners registered for the receiving users (a test can play the
 * teacher by logging in as another user).
 * A message: its elements, and, once sent, its sender and its group (null for a message to a user).
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<>();
    String sender;
    String groupId;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getSender() {
        return sender;
    }

    public String getGroupId() {
        return groupId;
    }
}
