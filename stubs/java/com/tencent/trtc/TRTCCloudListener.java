/*
 * Stand-in for the TRTC real-time video SDK: a live video service with camera, microphone and
 * renderer, which cannot be had off a device; it is not rebuilt. The calls record their state here
 * (public fields, for the classroom code and tests to read) and room entry and exit are told to
 * the listener on the main looper; no audio or video is captured, sent or shown.
 * Told of room entry and exit and of the remote users' comings, goings and streams; each method
 * does nothing unless overridden. Only entry and exit are sent by this stand-in: the remote side
 * (a test) calls the others through TRTCCloud.getListener().
 */
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** result: the milliseconds entry took (above 0), or an error code (below 0). */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }
}
