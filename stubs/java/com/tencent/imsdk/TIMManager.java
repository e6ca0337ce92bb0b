/*
 * Stand-in for the Tencent IM SDK: an instant-messaging service that cannot be had; it is not
 * rebuilt. TIMManager is a message bus within this process: users log in, join groups and send
 * messages, which reach the listeners registered for the receiving users (a test can play the
 * teacher by logging in as another user).
 * Callbacks and deliveries run on the main looper, after the call returns.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {

    public static final int ERR_NOT_LOGGED_IN = 1;
    public static final int ERR_NOT_GROUP_MEMBER = 2;
    /** The group was never created: the classroom screen reads this code as a class not open. */
    public static final int ERR_NO_SUCH_GROUP = 10015;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> loggedIn = new HashSet<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<TIMMessageListener, String> listeners = new LinkedHashMap<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String userId, String userSig, TIMCallBack cb) {
        loggedIn.add(userId);
        answer(cb, 0, null);
    }

    /** Logs the user out, leaving its groups. */
    public synchronized void logout(String userId, TIMCallBack cb) {
        loggedIn.remove(userId);
        for (Set<String> members : groupMembers.values()) {
            members.remove(userId);
        }
        answer(cb, 0, null);
    }

    /** Creates the group (if new) with the user in it. */
    public synchronized void createGroup(String userId, String groupId, TIMCallBack cb) {
        if (!groupMembers.containsKey(groupId)) {
            groupMembers.put(groupId, new HashSet<String>());
        }
        joinGroup(userId, groupId, cb);
    }

    public synchronized void joinGroup(String userId, String groupId, TIMCallBack cb) {
        Set<String> members = groupMembers.get(groupId);
        if (!loggedIn.contains(userId)) {
            answer(cb, ERR_NOT_LOGGED_IN, "not logged in");
        } else if (members == null) {
            answer(cb, ERR_NO_SUCH_GROUP, "no group " + groupId);
        } else {
            members.add(userId);
            answer(cb, 0, null);
        }
    }

    public synchronized void quitGroup(String userId, String groupId, TIMCallBack cb) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null || !members.remove(userId)) {
            answer(cb, ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
            return;
        }
        answer(cb, 0, null);
    }

    /** Registers a listener for the messages that reach userId. */
    public synchronized void addMessageListener(String userId, TIMMessageListener listener) {
        listeners.put(listener, userId);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends from a logged-in user to another user, to the listeners registered for that user. */
    public void sendMessage(String fromUserId, String toUserId, TIMMessage msg, TIMCallBack cb) {
        send(fromUserId, toUserId, null, msg, cb);
    }

    /** Sends from a member of a group to the group's other logged-in members. */
    public void sendGroupMessage(String fromUserId, String groupId, TIMMessage msg, TIMCallBack cb) {
        send(fromUserId, null, groupId, msg, cb);
    }

    private synchronized void send(String from, String to, String groupId, final TIMMessage msg, TIMCallBack cb) {
        if (!loggedIn.contains(from)) {
            answer(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Set<String> receivers = new HashSet<>();
        if (groupId == null) {
            receivers.add(to);
        } else {
            Set<String> members = groupMembers.get(groupId);
            if (members == null || !members.contains(from)) {
                answer(cb, ERR_NOT_GROUP_MEMBER, "not a member of " + groupId);
                return;
            }
            receivers.addAll(members);
            receivers.remove(from);
        }
        receivers.retainAll(loggedIn);
        msg.sender = from;
        msg.groupId = groupId;
        final List<TIMMessageListener> targets = new ArrayList<>();
        for (Map.Entry<TIMMessageListener, String> e : listeners.entrySet()) {
            if (receivers.contains(e.getValue())) {
                targets.add(e.getKey());
            }
        }
        answer(cb, 0, null);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : targets) {
                    l.onNewMessages(Collections.singletonList(msg));
                }
            }
        });
    }

    private void answer(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
