/*
 * Stand-in for the TEduBoard whiteboard SDK: a whiteboard service whose board is drawn by a web
 * renderer and synced through the vendor's servers, which cannot be had; it is not rebuilt. init
 * tells the callbacks, on the main looper, that the board is ready and its (empty) history synced;
 * the render view is a plain white View; the settings are recorded in public fields; drawing,
 * page and file operations change nothing.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * init stores its arguments, marks the controller inited and posts onTEBInit then
 * onTEBHistroyDataSyncCompleted to each registered callback, looping over a copy of the list so a
 * callback that adds or removes callbacks does not disturb delivery; uninit drops every callback,
 * so a post still pending then reaches none of them.
 */
public class TEduBoardController {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TEduBoardCallback> callbacks = new ArrayList<>();
    private final View renderView;
    private int nextFileId;

    public boolean inited;
    public int classId;
    public TEduBoardInitParam initParam;
    public boolean drawEnable = true;
    public boolean dataSyncEnable = true;
    public int toolType;
    public int brushThin;
    public int textSize;
    public int textStyle;
    public TEduBoardColor brushColor;
    public TEduBoardColor textColor;
    public TEduBoardColor backgroundColor;
    public String backgroundImage;
    public String backgroundH5;
    public int boardScale = 100;
    public String boardRatio;
    public int boardContentFitMode;
    public boolean videoControlShown;

    public TEduBoardController(Context context) {
        renderView = new View(context);
        renderView.setBackgroundColor(Color.WHITE);
    }

    public void addCallback(TEduBoardCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    /** Opens the board of the class; the callbacks then hear onTEBInit and the history sync. */
    public void init(TEduBoardInitParam initParam, int classId) {
        this.initParam = initParam;
        this.classId = classId;
        // A brush colour in the init parameters becomes the current brush colour; smoothLevel is
        // kept only inside initParam.
        if (initParam != null && initParam.brushColor != null) {
            brushColor = initParam.brushColor;
        }
        inited = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TEduBoardCallback cb : new ArrayList<>(callbacks)) {
                    cb.onTEBInit();
                    cb.onTEBHistroyDataSyncCompleted();
                }
            }
        });
    }

    public void uninit() {
        inited = false;
        callbacks.clear();
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void setDrawEnable(boolean enable) { drawEnable = enable; }

    public void setDataSyncEnable(boolean enable) { dataSyncEnable = enable; }

    public void setToolType(int type) { toolType = type; }

    public void setBrushThin(int thin) { brushThin = thin; }

    public void setTextSize(int size) { textSize = size; }

    public void setTextStyle(int style) { textStyle = style; }

    public void setBrushColor(TEduBoardColor color) { brushColor = color; }

    public void setTextColor(TEduBoardColor color) { textColor = color; }

    public void setBackgroundColor(TEduBoardColor color) { backgroundColor = color; }

    /**
     * The mode argument is ignored; only the URL is recorded.
     */
    public void setBackgroundImage(String url, int mode) { backgroundImage = url; }

    public void setBackgroundH5(String url) { backgroundH5 = url; }

    public void setBoardScale(int scale) { boardScale = scale; }

    public void setBoardRatio(String ratio) { boardRatio = ratio; }

    public void setBoardContentFitMode(int mode) { boardContentFitMode = mode; }

    public void showVideoControl(boolean show) { videoControlShown = show; }

    public void undo() { }

    public void redo() { }

    public void clear(boolean clearBackground) { }

    public void reset() { }

    public void addBoard(String url) { }

    public void deleteBoard(String boardId) { }

    public void gotoBoard(String boardId) { }

    public void prevStep() { }

    public void nextStep() { }

    public void prevBoard() { }

    public void nextBoard() { }

    public void addH5File(String url) { }

    public void addVideoFile(String url) { }

    public void addTranscodeFile(TEduBoardTranscodeFileResult result) { }

    public void deleteFile(String fileId) { }

    public void switchFile(String fileId) { }

    public void getFileInfo(String fileId) { }

    /** Adds a file of the given pictures; returns its new file id. */
    public String addImagesFile(List<String> urls) {
        // Ids count up per controller ("images-1", "images-2", ...), the URLs are not read, and no
        // callback is told of the new file.
        return "images-" + (++nextFileId);
    }

    public static class TEduBoardInitParam {
        public TEduBoardColor brushColor;
        public float smoothLevel;
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        public TEduBoardColor(int argb) {
            this(Color.red(argb), Color.green(argb), Color.blue(argb), Color.alpha(argb));
        }
    }

    /** A transcoded document. */
    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBRectSelected();

        void onTEBAddTranscodeFile(String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBAddBoard(List<String> boardList, String curBoardId);

        void onTEBDeleteBoard(List<String> boardList, String curBoardId);

        void onTEBGotoBoard(String boardId, String curBoardId);

        void onTEBGotoStep(int totalStep, int curStep);

        void onTEBAddImageElement(String url);

        void onTEBImageStatusChanged(String fileId, String url, int status);

        void onTEBSetBackgroundImage(String url);

        void onTEBSwitchFile(String fileId);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBAddImagesFile(String fileId);

        void onTEBFileTranscodeProgress(String fileId, String pageUrl, String boardId, TEduBoardTranscodeFileResult result);

        void onTEBSyncData(String data);

        void onTEBFileUploadProgress(String fileId, int total, int index, int doneCount, float percent);

        void onTEBFileUploadStatus(String fileId, int lastStatus, int curStatus, String url);

        void onTEBVideoStatusChanged(String fileId, int status, float currentTime, float duration);

        void onTEBBackgroundH5StatusChanged(String fileId, String url, int status);

        void onTEBH5FileStatusChanged(String fileId, int status);
    }
}
