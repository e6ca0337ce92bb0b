package com.lm.client.ysw.tic.core;

import com.tencent.imsdk.TIMMessage;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import java.util.List;

/**
 * The live classroom: login, the video room, the whiteboard and the class group.
 */
public class TICManager {

    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }

    public interface TICMessageListener {
        void onTICRecvTextMessage(String fromUserId, String text);

        void onTICRecvCustomMessage(String fromUserId, byte[] data);

        void onTICRecvGroupTextMessage(String fromUserId, String text);

        void onTICRecvGroupCustomMessage(String fromUserId, byte[] data);

        void onTICRecvMessage(TIMMessage message);
    }

    public interface TICEventListener {
        void onTICUserVideoAvailable(String userId, boolean available);

        void onTICUserSubStreamAvailable(String userId, boolean available);

        void onTICUserAudioAvailable(String userId, boolean available);

        void onTICMemberJoin(List<String> userList);

        void onTICMemberQuit(List<String> userList);

        void onTICVideoDisconnect(int errCode, String errMsg);

        void onTICClassroomDestroy();

        void onTICSendOfflineRecordInfo(int code, String desc);
    }

    public TEduBoardController getBoardController() {
        return null;
    }

    public TRTCCloud getTRTCClound() {
        return null;
    }

    public void login(String userId, String userSig, TICCallback callBack) {
    }

    public void logout(TICCallback callBack) {
    }

    public void joinClassroom(TICClassroomOption option, TICCallback callBack) {
    }

    public void quitClassroom(boolean clearBoard, TICCallback callBack) {
    }

    public void sendTextMessage(String userId, String text, TICCallback callBack) {
    }

    public void sendCustomMessage(String userId, byte[] data, TICCallback callBack) {
    }

    public void sendGroupTextMessage(String text, TICCallback callBack) {
    }

    public void sendGroupCustomMessage(byte[] data, TICCallback callBack) {
    }

    public void addIMMessageListener(TICMessageListener listener) {
    }

    public void removeIMMessageListener(TICMessageListener listener) {
    }

    public void addEventListener(TICEventListener listener) {
    }

    public void removeEventListener(TICEventListener listener) {
    }
}
