/*
 * Stand-in for the Tencent IM SDK: an instant-messaging service that cannot be had; it is not
 * rebuilt. TIMManager is a message bus within this process: users log in, join groups and send
 * messages, which reach the listeners registered for the receiving users (a test can play the
 * teacher by logging in as another user).
 * Told the messages that reach its user.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns whether the messages were handled. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
