/*
 * Runs one live classroom screen in landscape, wiring together an IM login, a TRTC audio/video
 * room, an interactive whiteboard and a JSON-over-text chat protocol. onCreate starts the chain: a
 * successful login calls OnJoinClass, which builds the views, configures TRTC, joins the classroom
 * (whose board callback later inserts the board view) and only then registers this activity for IM
 * messages and events. Incoming text is parsed by MsgOperater: a GETUSR request records its sender
 * as TeacherID and answers with this user's details, and later VIDEO commands are obeyed only from
 * that same sender. A background thread polls the video root view every 3 seconds, while a
 * main-thread Handler toggles tile or board full-screen and the video strip's visibility.
 * onDestroy stops the poller, local capture and listeners.
 */
package com.lm.client.ysw.tic.trtcdemo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lm.client.ysw.OnLineLearnApp;
import com.lm.client.ysw.R;
import com.lm.client.ysw.UserInfo;
import com.lm.client.ysw.base.NewClickListener;
import com.lm.client.ysw.tic.core.TICClassroomOption;
import com.lm.client.ysw.tic.core.TICManager;
import com.lm.client.ysw.ui.main.activity.util.UIUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click, IM-message, classroom-event and keyboard-action listener, so every
 * callback lands on this one instance and shares its fields.
 */
public class TICClassMainActivity extends TICBaseActvity implements View.OnClickListener, TICManager.TICMessageListener, TICManager.TICEventListener, TextView.OnEditorActionListener {

    private static final String TAG = "TICClassMainActivity";
    private static final int CROP_CHOOSE = 10;

    TRTCCloud mTrtcCloud;
    boolean mEnableAudio = false;   // 默认不采集麦克风声音
    boolean mEnableCamera = false;  // 默认不打开摄像头
    /**
     * Passed to startLocalPreview to choose the front camera, and flipped on each CHANGE command
     * or menu camera switch so it tracks the camera that TRTC switched to.
     */
    boolean mEnableFrontCamera = true;
    boolean mEnableAudioRouteSpeaker = true;
    /**
     * Updated from the board's undo/redo status callbacks through MyBoardCallback.
     */
    boolean mCanRedo = false;
    boolean mCanUndo = false;

    /**
     * 教室数据
     */
    TEduBoardController mBoard;         //画板控制器

    /*UI*/
    FrameLayout mBoardContainer;
    EditText etMessageInput;
    RelativeLayout mMessageContainer;
    RelativeLayout mTopContainer;
    MyBoardCallback mBoardCallback;
    MySettingCallback mySettingCallback;
    RelativeLayout llright;
    /**
     * Layout params the video root had before a tile went full screen; the restore path puts them
     * back, and skips that step while the field is still null.
     */
    ViewGroup.LayoutParams leftoldparam;
    TICVideoRootView mTrtcRootView;

    String mImgsFid;

    /**
     * Created in onCreate without an explicit Looper, so it is bound to the main thread; it is
     * also handed to the video root view in initTrtc so that messages posted from there run on the
     * UI thread.
     */
    private Handler mHandler = null;
    private Thread updateThread = null;
    /**
     * Volatile because onDestroy writes it on the UI thread while the polling thread reads it in
     * its loop condition; without it the worker might never see the stop request.
     */
    public volatile boolean ThreadRuning=true;

    private static boolean mHasLoad;
    //True，表示已经完成白板历史消息同步完成,即接收完成历史消息,否则,false。
    boolean mHistroyDataSyncCompleted = false;
    TICMenuDialog moreDlg;

    /**
     * Empty until a GETUSR message arrives; while it stays empty the hand-up button sends nothing
     * and no VIDEO command can match its sender.
     */
    String TeacherID="";

    private String identifier = "";
    private String userSig = "";
    String strName = "";

    /**
     * Below Lollipop (API 21) this does nothing; otherwise it clears translucent-status mode,
     * which setStatusBarColor needs because it only takes effect when the window draws the system
     * bar background itself.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        }
    }

    /**
     * 参数dark传true 状态栏上面的字体颜色变为黑色  false变为白色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /* 生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before anything else, so a missing extras bundle or a non-numeric
        // "playroomid" (Integer.valueOf throws NumberFormatException) stops the activity here,
        // before any login is attempted.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_ex);
        Intent intent = getIntent();
        mRoomId = Integer.valueOf(intent.getExtras().getString("playroomid"));
        strName=intent.getExtras().getString("name");
        mUserID = UserInfo.getInstance().getUSERStrID();
        mUserSig = UserInfo.getInstance().getuserToken();
        // Keeps the display awake for the whole lesson, even when nobody touches the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        checkCameraAndMicPermission();
        // Only starts the asynchronous login; the room, views and board are set up later in
        // OnJoinClass from the success callback, so most fields stay null until then.
        Login();
        // Message codes: 0 makes the View in msg.obj the full-screen video tile or restores the
        // normal layout, 2 toggles the whiteboard full screen (sent by a double tap on the board),
        // and 1 shows the video root when GetVideoSize reports at least one video and hides it at
        // zero.
        mHandler=new Handler(){
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (msg.what==0) {
                    //设置全屏
                    toggleTileFullScreen((View)msg.obj);
                }else if(msg.what==2){

                    toggleBoardFullScreen();
                }
                else if (msg.what==1){
                    if (mTrtcRootView!=null) {
                        int count = mTrtcRootView.GetVideoSize();
                        if (count > 0) {
                            mTrtcRootView.setVisibility(View.VISIBLE);

                        } else {
                            mTrtcRootView.setVisibility(View.GONE);
                        }
                    }
                }

            }

        };
        // Every 3 seconds calls NotifyVideoSize on the video root once it exists; the loop ends
        // only after onDestroy clears ThreadRuning, so the thread can outlive the activity by up
        // to one sleep.
        updateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (ThreadRuning){
                    if (mTrtcRootView!=null){
                        mTrtcRootView.NotifyVideoSize();
                    }
                    // An interrupt only prints a stack trace and the loop carries on; the thread
                    // stops solely through the ThreadRuning flag.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        updateThread.start();

        OnLineLearnApp.getInstance().addActivity(this);
        setStatusBarColor(this, R.color.colorGray);
    }



    /**
     * Always returns true, so the keyboard's action is treated as handled whatever it was, and any
     * IME action other than send only reaches the log.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        doWhichOperation(actionId);
        return true;
    }


    private void doWhichOperation(int actionId) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                Log.e("BALLACK", "IME_ACTION_UNSPECIFIED");
                break;
            case EditorInfo.IME_ACTION_NONE:
                Log.e("BALLACK", "IME_ACTION_NONE");
                break;
            case EditorInfo.IME_ACTION_GO:
                Log.e("BALLACK", "IME_ACTION_GO");
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                Log.e("BALLACK", "IME_ACTION_SEARCH");
                break;
            // Send key on the soft keyboard: same path as the send button, and the field is
            // cleared only when the text was non-empty and handed to sendGroupMessage.
            case EditorInfo.IME_ACTION_SEND:
                String sendText = ((EditText) this.findViewById(R.id.et_message_input)).getText().toString();
                if (!TextUtils.isEmpty(sendText)) {
                    sendGroupMessage(sendText);
                    ((EditText) this.findViewById(R.id.et_message_input)).setText("");
                }
                break;
            case EditorInfo.IME_ACTION_NEXT:
                Log.e("BALLACK", "IME_ACTION_NEXT");
                break;
            case EditorInfo.IME_ACTION_DONE:
                Log.e("BALLACK", "IME_ACTION_DONE");
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                Log.e("BALLACK", "IME_ACTION_PREVIOUS");
                break;
        }
    }

    @Override
    protected void onResume() {
        // Requests landscape before super.onResume so the screen is already rotated when the
        // activity becomes visible; if it is already landscape the request is skipped so no extra
        // configuration change is triggered.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }

    /**
     * Uses the message panel's visibility as the full-screen state. If it is visible, the board is
     * expanded to the real display size; if not, the top bar, message panel and video strip are
     * shown again.
     */
    private void toggleBoardFullScreen(){
        if (mMessageContainer.getVisibility() == View.VISIBLE) {
            WindowManager wm = (WindowManager) OnLineLearnApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // getRealMetrics includes system bar areas, so on a 1920x1080 display the board
                // gets bounds 0,0 to 1920,1080 and covers the full physical screen.
                wm.getDefaultDisplay().getRealMetrics(dm);
                int width = dm.widthPixels;
                int heightpixmax = dm.heightPixels;
                // Bounds are set directly on the view rather than through layout params, and the
                // restore branch below only changes visibility without touching these bounds.
                mBoardContainer.setLeft(0);
                mBoardContainer.setRight(width);
                mBoardContainer.setTop(0);
                mBoardContainer.setBottom(heightpixmax);
                mTopContainer.setVisibility(View.GONE);
                mMessageContainer.setVisibility(View.GONE);
                mTrtcRootView.setVisibility(View.GONE);
            }
        } else {
            mTopContainer.setVisibility(View.VISIBLE);
            mMessageContainer.setVisibility(View.VISIBLE);
            mTrtcRootView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncation: at density 3.0,
     * 10.2 dp gives 30.6 + 0.5 = 31.1 and becomes 31 px.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //全屏
    private void toggleTileFullScreen(View tile) {
        // Same visibility-based state as the board toggle: if the message panel is showing,
        // everything but the video root is hidden and the root is sized to the whole display
        // around the chosen tile; otherwise the saved layout is restored and all panels come back.
        if (mMessageContainer.getVisibility() == View.VISIBLE) {
            WindowManager wm = (WindowManager) OnLineLearnApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            if (wm != null) {
                //设置视频全屏
                if (mTopContainer!=null)
                    mTopContainer.setVisibility(View.GONE);

                if (mMessageContainer!=null)
                    mMessageContainer.setVisibility(View.GONE);

                if (mBoardContainer!=null)
                    mBoardContainer.setVisibility(View.GONE);


                llright.setVisibility(View.GONE);

                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(dm);
                int width = dm.widthPixels;
                int heightpixmax = dm.heightPixels;

                // The current params are saved before they are replaced, so the next call through
                // the restore branch can put the original layout back.
                leftoldparam = mTrtcRootView.getLayoutParams();
                LinearLayout.LayoutParams leftnewparam = new LinearLayout.LayoutParams(width, heightpixmax);
                mTrtcRootView.setLayoutParams(leftnewparam);
                // The chosen tile is passed to the root view's ResizeView, while the restore
                // branch passes null.
                mTrtcRootView.ResizeView(tile);
            }
        } else {
            //设置成正常界面
            WindowManager wm = (WindowManager) OnLineLearnApp.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(dm);
                int width = dm.widthPixels;
                int heightpixmax = dm.heightPixels;
                int leftwidth=heightpixmax*16/9;
                leftwidth/=3;
                LinearLayout.LayoutParams leftnewparam = new LinearLayout.LayoutParams(dip2px(leftwidth), heightpixmax);
                // Restores the params saved when the tile went full screen; if there were none,
                // the root view keeps its current params.
                if (leftoldparam != null)
                    mTrtcRootView.setLayoutParams(leftoldparam);
                mTrtcRootView.ResizeView(null);

                llright.setVisibility(View.VISIBLE);

                if (mTopContainer!=null)
                    mTopContainer.setVisibility(View.VISIBLE);

                if (mMessageContainer!=null)
                    mMessageContainer.setVisibility(View.VISIBLE);

                if (mBoardContainer!=null)
                    mBoardContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * TRTC&IM&Board的初始化工作, IM&Board通过发起登录，初始化成功后，才能发起进入教室的请求
     */
    protected void OnJoinClass() {
        // Runs only after a successful login. The board controller must be fetched before
        // joinClass, and listeners are added last, so IM messages are only handled once the views
        // exist and the room join has been requested.
        mBoard = mTicManager.getBoardController();
        initView();
        initTrtc();
        joinClass();
        // 注册IM消息和事件回调
        mTicManager.addIMMessageListener(this);
        // Both listeners are removed again in onDestroy; the manager otherwise keeps calling back
        // into this activity.
        mTicManager.addEventListener(this);
    }

    /**
     * 发起IM登录
     */
    protected void Login() {
        // The success callback calls OnJoinClass; on failure the user sees a toast and the
        // classroom is never entered.
        mTicManager.login(mUserID,  mUserSig, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                OnJoinClass();
            }

            @Override
            public void onError(String module, int code, String msg) {
                postToast("登录失败");
            }
        });
    }

    protected void Logout() {
        // Logout is not called from the shown flow; its callbacks only report the result with a
        // toast.
        mTicManager.logout(new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
               postToast(mUserID + ":登出成功", true);
            }

            @Override
            public void onError(String module, int code, String msg) {
                postToast("登出失败, err:" + code + " msg: " + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Shutdown order: stop the polling thread, stop local preview and microphone, detach the
        // board view, then unregister from the manager.
        super.onDestroy();
        // The polling thread notices this flag within at most one 3-second sleep and then returns.
        ThreadRuning=false;
        unInitTrtc();

        removeBoardView();
        OnLineLearnApp.getInstance().removeActivity(this);

        // 移除IMListener实现
        mTicManager.removeIMMessageListener(this);
        mTicManager.removeEventListener(this);
    }

    /**
     * Wires the back and exit buttons, menu, send and hand-up buttons to onClick, and the message
     * field's keyboard action to onEditorAction.
     */
    private void initView() {

        findViewById(R.id.tv_double_room_back_button).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.tv_memu).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_room_id)).setText(strName);
        mTopContainer = findViewById(R.id.top_layout);
        mMessageContainer = findViewById(R.id.msg_layout);
        tvLog = findViewById(R.id.tv_log);
        etMessageInput = findViewById(R.id.et_message_input);
        // Lets the keyboard's send action post a message without pressing the send button.
        etMessageInput.setOnEditorActionListener(this);
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        llright=findViewById(R.id.layoutright);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_hendup).setOnClickListener(this);

    }

    /**
     * Local camera and microphone start switched off; they are turned on only by a teacher's VIDEO
     * OPEN command or the settings menu.
     */
    private void initTrtc() {
        mTrtcCloud = mTicManager.getTRTCClound();
        mTrtcRootView = findViewById(R.id.trtc_root_view);
        mTrtcRootView.setUserId(mUserID);
        // Shares the main-thread handler with the video root so it can post the message codes
        // handled in onCreate.
        mTrtcRootView.mHandler = mHandler;
        // Index 0 of the video root is the local user's own tile; it is tagged with the bare user
        // ID, while remote camera tiles use the ID with "0" appended.
        TXCloudVideoView view = mTrtcRootView.getCloudVideoViewByIndex(0);
        view.setUserId(mUserID);
        // 默认关闭本地预览和音频采集
        startLocalVideo(false);
        enableAudioCapture(false);

        // Encoder settings are applied once here and apply to every later local preview started by
        // startLocalVideo.
        TRTCCloudDef. TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoBitrate = 600;
        encParam.videoFps=15;
        encParam.videoResolutionMode = 0;
        mTrtcCloud.setVideoEncoderParam(encParam);
    }

    /**
     * Checks for null because onDestroy can run before login succeeded, when initTrtc has not yet
     * assigned the TRTC instance.
     */
    private void unInitTrtc() {
        if (mTrtcCloud != null) {
            mTrtcCloud.stopLocalPreview();
            enableAudioCapture(false);
        }
    }

    /**
     * 本地视频的设置
     */
    private void startLocalVideo(boolean enable) {
        // The local tile is made visible on both paths; only the TRTC preview is started or
        // stopped.
        TXCloudVideoView view = mTrtcRootView.getCloudVideoViewByIndex(0);
        view.setUserId(mUserID);
        view.setVisibility(View.VISIBLE);
        if (enable) {
            // Rotation is set before the preview starts, and the mEnableFrontCamera flag decides
            // which camera the preview opens.
            mTrtcCloud.setLocalViewRotation(90);
            mTrtcCloud.startLocalPreview(mEnableFrontCamera, view);
        } else {
            mTrtcCloud.stopLocalPreview();
        }
    }

    /**
     * 本地音频的设置
     */
    private void enableAudioCapture(boolean enable) {
        if (enable) {
            mTrtcCloud.startLocalAudio();
        } else {
            mTrtcCloud.stopLocalAudio();
        }
    }



    /**
     * A remote camera stream is shown in a tile keyed userId + "0", for example "t01" becomes
     * "t010", so it does not collide with the same user's sub-stream tile keyed by the bare ID.
     */
    @Override
    public void onTICUserVideoAvailable(String userId, boolean available) {
        Log.i(TAG, "onTICUserVideoAvailable:" + userId + "|" + available);
        // onMemberEnter can return null, in which case nothing is rendered for that user; when it
        // is unavailable the stream is stopped before its tile is removed.
        if (available) {
            //添加默认小画面
            TXCloudVideoView view = mTrtcRootView.onMemberEnter(userId+"0");
            if (view != null) {
                mTrtcCloud.setRemoteViewFillMode(userId, 1);
                mTrtcCloud.startRemoteView(userId, view);
                view.setUserId(userId+"0");
            }
        } else {
            mTrtcCloud.stopRemoteView(userId);
            //移除默认小画面
            mTrtcRootView.onMemberLeave(userId+"0");
        }
    }

    /**
     * Sub-stream tiles use the bare user ID as their key, unlike camera tiles, which add a "0"
     * suffix.
     */
    @Override
    public void onTICUserSubStreamAvailable(String userId, boolean available) {
        if (available) {
            TXCloudVideoView view = mTrtcRootView.onMemberEnter(userId);
            if (view != null) {
                view.setUserId(userId);
                mTrtcCloud.setRemoteViewFillMode(userId, 1);
                mTrtcCloud.startRemoteSubStreamView(userId, view);
            }
        } else {
            mTrtcCloud.stopRemoteSubStreamView(userId);
            mTrtcRootView.onMemberLeave(userId);
        }
    }


    /**
     * Audio becoming available only makes sure the user's camera tile exists and is visible;
     * nothing is done when audio becomes unavailable.
     */
    @Override
    public void onTICUserAudioAvailable(String userId, boolean available) {
        if (available) {
            TXCloudVideoView view = mTrtcRootView.onMemberEnter(userId+"0");
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips the local user, who already owns tile 0, and gives every other joiner a visible camera
     * tile keyed userId + "0".
     */
    @Override
    public void onTICMemberJoin(List<String> list) {
        for (String userId : list) {
            if (userId.equals(mUserID))
                continue;
            TXCloudVideoView view = mTrtcRootView.onMemberEnter(userId+"0");
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            postToast(userId +  " join.", false);
        }
    }

    /**
     * For each leaver both camera and sub-stream rendering are stopped, and two tile keys are
     * removed: for another user "t01" these are "t010" and "t012", while for the local user both
     * keys are the bare ID.
     */
    @Override
    public void onTICMemberQuit(List<String> list) {
        for (String userId : list) {
            String cur_userid=userId;
            if (userId.equals(mUserID))
                cur_userid+="";
            else
                cur_userid+="0";
            mTrtcCloud.stopRemoteView(userId);
            mTrtcRootView.onMemberLeave(cur_userid);
            //这里还需要移除小窗口
            String scur_userid=userId;
            if (userId.equals(mUserID))
                scur_userid+="";
            else
                scur_userid+="2";
            mTrtcCloud.stopRemoteSubStreamView(userId);
            mTrtcRootView.onMemberLeave(scur_userid);

            postToast(userId + " quit.", false);
        }
    }

    void addBoardView() {
        mBoardContainer = findViewById(R.id.board_view_container);
        View boardView = mBoard.getBoardRenderView();
        // The board starts read-only with tool type 0; drawing can be switched on later from the
        // settings menu via setDrawEnable.
        mBoard.setDrawEnable(false); //关闭画板
        mBoard.setToolType(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mBoardContainer.addView(boardView, params);
        // A double tap posts message 2 to the main-thread handler, which toggles the board full
        // screen; single taps are ignored.
        boardView.setOnTouchListener(new NewClickListener(new NewClickListener.NewClickCallBack() {
            @Override
            public void doubleClick() {
                Message msg=new Message();
                msg.what=2;
                msg.obj= mBoardContainer;
                if(mHandler!=null)
                    mHandler.sendMessage(msg);
            }
            @Override
            public void oneClick() {
            }
        }));
    }

    /**
     * Each reference is checked for null because onDestroy can run before the board was created or
     * before onTEBInit added its view.
     */
    private void removeBoardView()
    {
        if (mBoard!=null)
        {
            View boardView = mBoard.getBoardRenderView();
            if (mBoardContainer != null) {
                if (boardView!=null)
                mBoardContainer.removeView(boardView);
            }
        }
    }

    /**
     * Set from the board's history-sync callback once the board has received all of its history
     * messages.
     */
    private void onTEBHistroyDataSyncCompleted() {
        mHistroyDataSyncCompleted = true;
    }

    /**
     * Back and exit buttons and the back key all go through quitClass, so the activity closes only
     * after the classroom quit request reports back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
            case R.id.tv_double_room_back_button:
                quitClass();
                break;
            case R.id.btn_hendup:
                // A hand-up is sent as a one-to-one custom message to TeacherID, for example
                // {"type":"HANDUP","id":"u1"}; it needs a logged-in user and a teacher already
                // learned from a GETUSR message.
                if ( UserInfo.getInstance().CheckLogin()&&TeacherID.length()>0) {
                    String msg = "{\"type\":\"HANDUP\"," +
                            "\"id\":" + "\"" + UserInfo.getInstance().getUSERStrID() + "\"}";

                    mTicManager.sendCustomMessage(TeacherID, msg.getBytes(), new TICManager.TICCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            postToast("举手信息已发送");
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            postToast("发送信息失败");
                        }
                    });
                }
            break;
            case R.id.btn_send:
                String sendText = ((EditText)this.findViewById(R.id.et_message_input)).getText().toString();
                if (!TextUtils.isEmpty(sendText)) {
                    sendGroupMessage(sendText);
                    ((EditText)this.findViewById(R.id.et_message_input)).setText("");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Leaving by the back key also quits the classroom first instead of just finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        quitClass();
    }

    /**
     * The board callback created here reaches this activity only through a weak reference;
     * onTEBInit from it is what inserts the board view.
     */
    private void joinClass() {
        mBoardCallback = new MyBoardCallback(this);
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        // The four integers are passed as the colour components, and a smoothing level of 0 is
        // set.
        initParam.brushColor = new TEduBoardController.TEduBoardColor(0, 255, 0, 255); //画笔颜色
        initParam.smoothLevel = 0f;                                                      //平滑系数
        TICClassroomOption classOption = new TICClassroomOption();
        classOption.classId = mRoomId;
        classOption.boardCallback = mBoardCallback;
        classOption.boardInitPara = initParam;

        // Both outcomes are asynchronous; a failed join with any error code shows the same toast
        // and closes the activity.
        mTicManager.joinClassroom(classOption, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postToast("进入课堂成功");
            }

            @Override
            public void onError(String module, int code, String desc) {
                if(code==TICManager.ERR_CLASS_NOT_OPEN){
                    UIUtils.showToast("进入课堂失败,课堂未开启或者已经结束");
                    finish();
                }else {
                    UIUtils.showToast("进入课堂失败,课堂未开启或者已经结束");
                    finish();
                }
            }
        });
    }

    /**
     * The activity finishes whether the quit succeeds or fails, so the user can always leave.
     */
    private void quitClass() {
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postToast("退出房间成功", true);
                finish();
            }

            @Override
            public void onError(String module, int code, String desc) {
               postToast("退出房间失败:" + "errCode = " + code + "  description " + desc);
               finish();
            }
        });
    }

    /**
     * Same exit path as the back and exit buttons, for use from a layout click handler.
     */
    public void onQuitClsssroomClick(View v) {
        quitClass();
    }

    /**
     * Private and group text share one parser; any exception while parsing, such as non-JSON text
     * or a missing key, becomes a toast instead of stopping the activity.
     */
    @Override
    public void onTICRecvTextMessage(String fromUserId, String text) {
        try {
            MsgOperater(fromUserId,text);
        }catch (Exception e){
            postToast("内容解析出错");
        }
    }

    /**
     * Custom C2C data is decoded with the platform default charset and shown as a toast without
     * being parsed.
     */
    @Override
    public void onTICRecvCustomMessage(String fromUserId, byte[] data) {
        postToast(String.format("[%s]（C2C:Custom）说: %s", fromUserId, new String(data)));
    }

    @Override
    public void onTICRecvGroupTextMessage(String fromUserId, String text) {
        try {
            MsgOperater(fromUserId,text);
        }catch (Exception e){
            postToast("内容解析出错");
        }
    }

    /**
     * Undoes HTML entity escaping, then expects a JSON object with a "type" key: CHAT is shown as
     * a toast, GETUSR is answered with this user's LOGOIN details and records the sender as
     * teacher, LOGOIN is ignored, and VIDEO opens, closes or switches the local camera. Failures
     * are thrown to the caller.
     */
    public void MsgOperater(String fromUserId,String text)  throws Exception{
        //这里就是解析消息
        String res = text.replaceAll("&amp;","&")
                .replaceAll("&lt;","<")
                .replaceAll("&gt;",">")
                .replaceAll("&nbsp;"," ")
                .replaceAll("&#39;","'")
                .replaceAll("&quot;","\"");
        // &amp; is replaced first, so "&amp;lt;" turns into "&lt;" and then "<". A non-object
        // value such as a JSON array makes the cast throw ClassCastException, which the callers
        // catch.
        JSONObject json = (JSONObject) new JSONTokener(res).nextValue();
        String msg_type= json.getString("type");
        // CHAT needs id, info and nickname keys; a missing one throws JSONException before
        // anything is shown.
        if (msg_type.equals("CHAT")){
            String id= json.getString("id");
            String info= json.getString("info");
            String nickname= json.getString("nickname");
            postToast(nickname + "(" + id + ")" + ":" + info);
        }else if (msg_type.equals("GETUSR")){//请求用户信息
            // Built by string concatenation, so the ID and name are inserted exactly as stored,
            // for example {"type":"LOGOIN","id":"u1","nickname":"Ann","mode":"ANDROID"}.
            String login_msg= "{\"type\":\"LOGOIN\"," +
                    "\"id\":"+"\""+ UserInfo.getInstance().getUSERStrID()+"\"," +
                    "\"nickname\":"+ "\""+UserInfo.getInstance().getName()+"\"," +
                    "\"mode\":\"ANDROID\"}";
            //发送登录信息
            TeacherID=fromUserId;
            // The reply goes one-to-one to the requester; only a send failure is reported to the
            // user.
            mTicManager.sendTextMessage(fromUserId, login_msg, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String s, int i, String s1) {
                    postToast("发送信息失败");
                }
            });

        }else if (msg_type.equals("LOGOIN")){
            //登录信息不处理
        }else if (msg_type.equals("VIDEO")&&fromUserId.equals(TeacherID)){
            // VIDEO messages reach this point only when the sender matches TeacherID; an op value
            // other than OPEN, CLOSE or CHANGE is ignored.
            String op= json.getString("op");
            if (op.equals("OPEN")){
                startLocalVideo(true);
                enableAudioCapture(true);
            }else if (op.equals("CLOSE")){
                startLocalVideo(false);
                enableAudioCapture(false);
            }else if (op.equals("CHANGE")){
                //切换前后摄像头
                if (mEnableFrontCamera)
                    mEnableFrontCamera = false;
                else
                    mEnableFrontCamera = true;
                // The flag is flipped before the switch so a later startLocalPreview opens the
                // same camera TRTC is now using.
                mTrtcCloud.switchCamera();
            }

        }


    }

    @Override
    public void onTICRecvGroupCustomMessage(String fromUserId, byte[] data) {
      postToast(String.format("[%s]（Group:Custom）说: %s", fromUserId, new String(data)));
    }

    @Override
    public void onTICRecvMessage(TIMMessage msg) {
        handleTimElement(msg);
    }

    private void handleTimElement(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); ++i) {
            TIMElem elem = msg.getElement(i);
            TIMElemType type = elem.getType();
            switch (type) {
                default:
                    break;
            }
        }
    }

    /*im*/
    private void sendGroupMessage(final String msg) {

        // Sends nothing when the user is not logged in. Only "info" goes through JSONObject.quote,
        // so He said "hi" becomes "info":"He said \"hi\"" and stays valid JSON, while the ID and
        // nickname are inserted as they are.
        if (UserInfo.getInstance().CheckLogin()) {
            String usermsg = "{\"type\":\"CHAT\"," +
                    "\"id\":" + "\"" + UserInfo.getInstance().getUSERStrID() + "\"," +
                    "\"nickname\":" + "\"" + UserInfo.getInstance().getName() + "\"," +
                    "\"info\":" + JSONObject.quote(msg) +
                    "}";
            mTicManager.sendGroupTextMessage(usermsg, new TICManager.TICCallback() {
                @Override
                public void onSuccess(Object data) {
                    postToast("[我]说: " + msg);
                }

                @Override
                public void onError(String module, int code, String desc) {
                    postToast("发送信息失败");
                }
            });
        }
    }

    private void sendGroupMessage(final byte[] msg) {
        mTicManager.sendGroupCustomMessage(msg, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postToast("[我]说: " + new String(msg));
            }

            @Override
            public void onError(String module, int code, String desc) {
                postToast("sendGroupMessage##onError##" + desc);
            }
        });
    }

    private void sendCustomMessage(final String usrid,final byte[] msg) {
        mTicManager.sendCustomMessage(usrid, msg, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                postToast("[我]对["+usrid+"]说: " + msg);
            }

            @Override
            public void onError(String module, int code, String desc) {
                postToast("sendGroupMessage##onError##" + desc);
            }
        });
    }


    /**
     * When the account is forced offline, the TRTC room is left first, then the classroom quit is
     * requested; the activity finishes only if that quit succeeds.
     */
    @Override
    public void onTICForceOffline() {
        super.onTICForceOffline();
        //被踢下线时强制退出
        if (mTrtcCloud != null) {
            // Null when the forced logout arrives before the login and join had set TRTC up, in
            // which case no room exit is attempted.
            mTrtcCloud.exitRoom();
        }
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
               postToast("onForceOffline##quitClassroom#onSuccess: " + data);
                finish();
            }

            @Override
            public void onError(String module, int code, String desc) {
                postToast("onForceOffline##quitClassroom#onError: errCode = " + code + "  description " + desc);
            }
        });
    }

    /**
     * A destroyed classroom closes the screen right away, without a quit request.
     */
    @Override
    public void onTICClassroomDestroy() {
        postToast("课堂已销毁");
        finish();
    }

    @Override
    public void onTICSendOfflineRecordInfo(int code, String msg) {
        postToast("同步录制信息失败,code:" + code);
    }

    /**
     * 权限申请
     */
    protected void checkCameraAndMicPermission() {
        // Runtime permissions exist from Android 6.0 (API 23), so older versions skip the request
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        List<String> mPermissionList = new ArrayList<>();
        if (!checkPermissionAudioRecorder()) {
            mPermissionList.add( Manifest.permission.RECORD_AUDIO);
        }
        if (!checkPermissionCamera()) {
            mPermissionList.add(Manifest.permission.CAMERA);
        }
        if (!checkPermissionStorage()) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // If the audio, camera and storage permissions are all granted, no dialog is shown.
        if (mPermissionList.size() < 1) return;

        // Request code 1 is the value onRequestPermissionsResult checks to recognise this request.
        ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[0]), 1);
    }

    private boolean checkPermissionAudioRecorder() {
        return ContextCompat.checkSelfPermission(TICClassMainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionCamera() {
        return ContextCompat.checkSelfPermission(TICClassMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionStorage() {
        return ContextCompat.checkSelfPermission(TICClassMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For each denied permission a toast is shown only when the system says a rationale should be
     * displayed, so permanently denied permissions stay silent; results with other request codes
     * skip this and the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            for (int ret = 0; ret < grantResults.length; ret++) {
                if (PackageManager.PERMISSION_GRANTED != grantResults[ret]) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[ret]))
                        postToast(permissions[ret] + " 权限未申请");
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {

    }

    /**
     * 课堂内实现白板回调
     */
    private static class MyBoardCallback implements TEduBoardController.TEduBoardCallback {
        /**
         * A weak reference lets the board controller hold this callback without keeping a finished
         * activity in memory; each callback checks for null before using the activity.
         */
        WeakReference<TICClassMainActivity> mActivityRef;

        MyBoardCallback(TICClassMainActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        /**
         * The board view is added only after the board reports that initialisation is finished.
         */
        @Override
        public void onTEBInit() {
            TICClassMainActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.addBoardView();
            }
        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {
            TICClassMainActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.onTEBHistroyDataSyncCompleted();
            }
        }

        @Override
        public void onTEBError(int code, String msg) {
        }

        @Override
        public void onTEBWarning(int code, String msg) {
        }

        @Override
        public void onTEBRectSelected() {
            TXLog.i(TAG, "onTEBRectSelected:");
        }

        @Override
        public void onTEBAddTranscodeFile(String fileid) {
            TXLog.i(TAG, "onTEBAddTranscodeFile:" + fileid);
        }

        @Override
        public void onTEBDeleteFile(String s) {

        }

        @Override
        public void onTEBAddBoard(List<String> boardList, String curBoardId) {
            TXLog.i(TAG, "onTEBAddBoard:" + curBoardId);
        }

        @Override
        public void onTEBDeleteBoard(List<String> boardIdList, String curBoardId) {

        }

        @Override
        public void onTEBGotoBoard(String boardId, String curBoardId) {

        }

        @Override
        public void onTEBGotoStep(int totalStep, int curStep) {
            TXLog.i(TAG, "onTEBGotoStep:" + totalStep + "|" + curStep);
        }


        @Override
        public void onTEBAddImageElement(String url) {
            Log.i(TAG, "onTEBAddImageElement:" + url);
        }

        @Override
        public void onTEBImageStatusChanged(String fid, String url, int status) {

        }

        @Override
        public void onTEBSetBackgroundImage(String url) {

        }

        @Override
        public void onTEBSwitchFile(String fileid) {

        }

        /**
         * The board's undo and redo availability is copied into mCanUndo and mCanRedo on the
         * activity.
         */
        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {
            TICClassMainActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanUndo = canUndo;
            }
        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {
            TICClassMainActivity activity = mActivityRef.get();
            if (activity != null) {
                activity.mCanRedo = canRedo;
            }
        }

        @Override
        public void onTEBAddImagesFile(String imgFid) {
            Log.i(TAG, "onTEBAddImagesFile:" + imgFid);
            TICClassMainActivity activity = mActivityRef.get();
            activity.mBoard.getFileInfo(imgFid);
        }

        @Override
        public void onTEBFileTranscodeProgress(String fileid, String pageUrl, String boardId, TEduBoardController.TEduBoardTranscodeFileResult result) {
        }
        @Override
        public void onTEBSyncData(String data) {
        }
        @Override
        public void onTEBFileUploadProgress(String fileid, int total, int index, int doneCount, float percent) {
            TXLog.i(TAG, "onTEBFileUploadProgress:" + fileid + " percent:" + percent);
        }

        @Override
        public void onTEBFileUploadStatus(String fileid, int lastStatus, int curStatus, String url) {
            TXLog.i(TAG, "onTEBFileUploadStatus:" + fileid + " status:" + lastStatus);
        }

        @Override
        public void onTEBVideoStatusChanged(String fid, int lastStatus, float currentTime, float duration) {
            Log.i(TAG, "onTEBVideoStatusChanged:" + fid + " | " + lastStatus+"|"+currentTime);
        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String fid, String url, int status) {
            TXLog.i(TAG, "onTEBBackgroundH5StatusChanged:" + fid + " url:" + url + " status:" + status);
        }

        @Override
        public void onTEBH5FileStatusChanged(String fid, int lastStatus) {

        }
    }

    /**
     * 更多工具箱回调，通知课堂内部去实现具体的功能函数
     */
    class MySettingCallback implements TICMenuDialog.IMoreListener {
        /**
         * Each settings-menu action is forwarded to the board controller or TRTC; the methods use
         * the activity's mBoard and mTrtcCloud directly, so they need the classroom to be joined
         * first.
         */
        @Override
        public void onEnableAudio(boolean enable) {
            mEnableAudio = enable;
            enableAudioCapture(mEnableAudio);
        }

        /**
         * When the speaker flag is true audio route 0 is passed, and when it is false route 1 is
         * passed.
         */
        @Override
        public void onSwitchAudioRoute(boolean enable) {
            mEnableAudioRouteSpeaker = enable;
            mTrtcCloud.setAudioRoute(!mEnableAudioRouteSpeaker? 1: 0);
        }

        @Override
        public void onEnableCamera(boolean enable) {
            mEnableCamera = enable;
            startLocalVideo(mEnableCamera);
        }

        /**
         * The flag is stored as given and then the camera is switched, so the menu's value and the
         * real camera must agree for later previews to open the right one.
         */
        @Override
        public void onSwitchCamera(boolean enable) {
            mEnableFrontCamera = enable;
            mTrtcCloud.switchCamera();
        }

        @Override
        public void onSetDrawEnable(boolean enable) {
            mBoard.setDrawEnable(enable);
        }

        @Override
        public void onSyncDrawEnable(boolean enable) {
            mBoard.setDataSyncEnable(enable);
        }

        @Override
        public void onSetToolType(int type) {
            mBoard.setToolType(type);
        }

        @Override
        public void onBrushThin(int thin) {
            mBoard.setBrushThin(thin);
        }

        @Override
        public void onSetTextSize(int size) {
            mBoard.setTextSize(size);
        }

        @Override
        public void onSetBrushColor(int color) {
            mBoard.setBrushColor(new TEduBoardController.TEduBoardColor(color));
        }

        @Override
        public void onSetTextColor(int color) {
            mBoard.setTextColor(new TEduBoardController.TEduBoardColor(color));
        }

        @Override
        public void onSetTextStyle(int style) {
            mBoard.setTextStyle(style);
        }

        @Override
        public void onSetBackgroundColore(int color) {
            mBoard.setBackgroundColor(new TEduBoardController.TEduBoardColor(color));
        }

        @Override
        public void onSetBackgroundImage(String url) {
            // An empty or null URL is ignored, so the current background stays unchanged.
            if (!TextUtils.isEmpty(url)) {
                mBoard.setBackgroundImage(url, 0);
            }
        }

        @Override
        public void onSetBackgroundH5(String url) {
            if (!TextUtils.isEmpty(url)) {
                mBoard.setBackgroundH5(url);
            }
        }

        @Override
        public void onUndo() {
            mBoard.undo();
        }

        @Override
        public void onRedo() {
            mBoard.redo();
        }

        @Override
        public void onClear() {
            mBoard.clear(true);
        }

        @Override
        public void onReset() {
            mBoard.reset();
        }

        @Override
        public void onAddBoard(String boardName) {
            mBoard.addBoard(boardName);
        }

        @Override
        public void onDeleteBoard(String boardName) {
            mBoard.deleteBoard(boardName);
        }

        @Override
        public void onGotoBoard(String boardName) {
            mBoard.gotoBoard(boardName);
        }

        @Override
        public void onPrevStep() {
            mBoard.prevStep();
        }

        @Override
        public void onNextStep() {
            mBoard.nextStep();
        }

        @Override
        public void onPrevBoard() {
            mBoard.prevBoard();
        }

        @Override
        public void onNextBoard() {
            mBoard.nextBoard();
        }

        @Override
        public void onScale(int percent) {
            mBoard.setBoardScale(percent);
        }

        @Override
        public void onSetRatio(String ratio) {
            mBoard.setBoardRatio(ratio);
        }

        @Override
        public void onSetFitMode(int mode) {
            mBoard.setBoardContentFitMode(mode);
        }

        @Override
        public void onAddH5File(String url) {
            mBoard.addH5File(url);
        }

        @Override
        public void onDeleteFile(String fileId) {
            mBoard.deleteFile(fileId);
        }

        @Override
        public void onTransCodeFile(TEduBoardController.TEduBoardTranscodeFileResult file) {
            mBoard.addTranscodeFile(file);
        }


        @Override
        public void onGotoFile(String fileId) {
            mBoard.switchFile(fileId);
        }

        /**
         * The file ID returned by the board is kept in mImgsFid for the images just added.
         */
        @Override
        public void onAddImagesFile(List<String> pictureList) {
            mImgsFid = mBoard.addImagesFile(pictureList);
        }

        @Override
        public void onPlayVideoFile(String url) {
            mBoard.addVideoFile(url);
        }

        @Override
        public void onShowVideoCtrl(boolean show) {
            mBoard.showVideoControl(show);
        }
    }
}
