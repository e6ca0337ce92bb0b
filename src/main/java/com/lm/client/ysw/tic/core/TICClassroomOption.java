package com.lm.client.ysw.tic.core;

import com.tencent.teduboard.TEduBoardController;

/**
 * What joining a classroom needs: the room number and the whiteboard's settings and callback.
 */
public class TICClassroomOption {

    public int classId;

    public TEduBoardController.TEduBoardCallback boardCallback;

    public TEduBoardController.TEduBoardInitParam boardInitPara;
}
