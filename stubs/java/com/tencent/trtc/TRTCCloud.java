/*
 * Stand-in for the TRTC real-time video SDK: a live video service with camera, microphone and
 * renderer, which cannot be had off a device; it is not rebuilt. The calls record their state here
 * (public fields, for the classroom code and tests to read) and room entry and exit are told to
 * the listener on the main looper; no audio or video is captured, sent or shown.
 * The one instance of the process; its public fields are the state the calls leave.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    /** The room entered, null when in none. */
    public TRTCCloudDef.TRTCParams roomParams;
    public int appScene;
    public TRTCCloudDef.TRTCVideoEncParam encParam;
    /** The view the local camera is previewed in, null when the preview is off. */
    public TXCloudVideoView localView;
    public boolean frontCamera = true;
    public int localViewRotation;
    public boolean localAudio;
    public int audioRoute;
    /** The views the remote users' main and sub streams are shown in, by user id. */
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public final Map<String, TXCloudVideoView> remoteSubStreamViews = new HashMap<>();
    public final Map<String, Integer> remoteFillModes = new HashMap<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TRTCCloudListener getListener() {
        return listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        roomParams = params;
        appScene = scene;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    /** Leaves the room, stopping the local capture and the remote views. */
    public void exitRoom() {
        roomParams = null;
        localView = null;
        localAudio = false;
        remoteViews.clear();
        remoteSubStreamViews.clear();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void setLocalViewRotation(int rotation) {
        localViewRotation = rotation;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        remoteSubStreamViews.put(userId, view);
    }

    public void stopRemoteSubStreamView(String userId) {
        remoteSubStreamViews.remove(userId);
    }
}
