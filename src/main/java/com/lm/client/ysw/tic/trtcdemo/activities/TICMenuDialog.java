/*
 * Declares only the IMoreListener callback interface, whose methods each hand over one menu choice
 * as a flag, a number, a name, an address or a file result.
 */
package com.lm.client.ysw.tic.trtcdemo.activities;

import com.tencent.teduboard.TEduBoardController;

import java.util.List;

/**
 * The classroom's settings menu.
 */
public class TICMenuDialog {

    /**
     * Every method returns void, so whoever raises these calls gets no answer back from the
     * listener, and the interface sets no order for the calls.
     */
    public interface IMoreListener {
        void onEnableAudio(boolean enable);
        void onSwitchAudioRoute(boolean enable);
        void onEnableCamera(boolean enable);
        void onSwitchCamera(boolean enable);
        void onSetDrawEnable(boolean enable);
        void onSyncDrawEnable(boolean enable);
        void onSetToolType(int type);
        void onBrushThin(int thin);
        void onSetTextSize(int size);
        void onSetBrushColor(int color);
        void onSetTextColor(int color);
        void onSetTextStyle(int style);
        void onSetBackgroundColore(int color);
        void onSetBackgroundImage(String url);
        void onSetBackgroundH5(String url);
        void onUndo();
        void onRedo();
        void onClear();
        void onReset();
        void onAddBoard(String boardName);
        void onDeleteBoard(String boardName);
        void onGotoBoard(String boardName);
        void onPrevStep();
        void onNextStep();
        void onPrevBoard();
        void onNextBoard();
        void onScale(int percent);
        void onSetRatio(String ratio);
        void onSetFitMode(int mode);
        void onAddH5File(String url);
        void onDeleteFile(String fileId);
        /**
         * This is the only callback that takes a board SDK type, TEduBoardController's transcode
         * file result, rather than a plain value.
         */
        void onTransCodeFile(TEduBoardController.TEduBoardTranscodeFileResult file);
        void onGotoFile(String fileId);
        /**
         * The images arrive as one list of addresses rather than one call per picture.
         */
        void onAddImagesFile(List<String> pictureList);
        void onPlayVideoFile(String url);
        void onShowVideoCtrl(boolean show);
    }
}
