/*
 * Stand-in for the TRTC real-time video SDK: a live video service with camera, microphone and
 * renderer, which cannot be had off a device; it is not rebuilt. The calls record their state here
 * (public fields, for the classroom code and tests to read) and room entry and exit are told to
 * the listener on the main looper; no audio or video is captured, sent or shown.
 * The parameter classes and constants.
 */
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;

    /** Who enters which room. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
    }

    /** How the local video would be encoded. */
    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoBitrate;
        public int videoFps;
        public int videoResolutionMode;
    }
}
