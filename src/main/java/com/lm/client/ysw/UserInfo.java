/*
 * Holds one process-wide set of login and session fields as an eagerly created singleton with
 * plain getters and setters. writeToCache stores them in the private SharedPreferences file
 * "UserInfo", and resumeFromCache reads them back into the singleton. Call resumeFromCache before
 * relying on the fields after a restart, and call writeToCache after changing them or the change
 * is lost. CheckLogin reports whether both a user name and a password are present.
 */
package com.lm.client.ysw;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {
    /**
     * Created at class load; the private constructor means getInstance is the only way to reach
     * it.
     */
    private static final UserInfo ourInstance = new UserInfo();
    private long Timespan;
    private long Session;
    /**
     * CreateTime and StudyList start as empty strings. The other string fields start null, and the
     * two longs start at 0.
     */
    private String CreateTime = "";
    private String Name;
    private String StudyList = "";
    private String UserName;
    private String UserPassword;
    private String APPId;
    private String USERID;
    private String USERStrID;
    private String controlRole;
    private String userToken;
    private boolean roleTeacher = false;
    private boolean qcloud = true;
    private String userid;

    private static final String TAG = "UserInfo";

    public static UserInfo getInstance() {
        return ourInstance;
    }

    private UserInfo() {
    }

    public long getTimespan() {
        return Timespan;
    }

    public void setTimespan(long timespan) {
        Timespan = timespan;
    }

    public long getSession() {
        return Session;
    }

    public void setSession(long session) {
        Session = session;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStudyList() {
        return StudyList;
    }

    public void setStudyList(String studyList) {
        StudyList = studyList;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * The password accessors read and write the UserPassword field, which is persisted under
     * KEY_USERPSW.
     */
    public String getUserPsw() {
        return UserPassword;
    }

    public void setUserPsw(String userPsw) {
        UserPassword = userPsw;
    }

    public String getAPPId() {
        return APPId;
    }

    public void setAPPId(String APPId) {
        this.APPId = APPId;
    }

    public String getUSERID() {
        return USERID;
    }
    public void setUSERStrID(String UserStrID){USERStrID = UserStrID;}
    public String getUSERStrID(){return  USERStrID;}
    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getcontrolRole(){return  controlRole;}

    public void setcontrolRole(String controlRole){this.controlRole=controlRole;}

    public String getuserToken(){return  userToken;}

    public void setuserToken(String userToken){this.userToken=userToken;}

    /**
     * Keys for the preferences file. writeToCache and resumeFromCache must use the same key for
     * each field or values will not round-trip.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERPSW = "password";
    private static final String KEY_APPID = "sdkappid";
    private static final String KEY_USERID = "userId";
    private static final String KEY_USERStrID = "userstrId";
    private static final String KEY_controlRole = "controlRole";
    private static final String KEY_userToken = "userToken";

    private static final String KEY_Timespan = "Timespan";
    private static final String KEY_CreateTime = "CreateTime";
    private static final String KEY_Session = "Session";
    private static final String KEY_StudyList = "";

    /**
     * Reads every value through getInstance(), so it saves the singleton's state. Mode 0 is
     * MODE_PRIVATE. putString with a null value removes that key, so null fields are not stored.
     */
    public void writeToCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences("UserInfo", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_APPID, getInstance().getAPPId());
        editor.putString(KEY_USERID, getInstance().getUSERID());
        editor.putString(KEY_USERStrID,getInstance().getUSERStrID());
        editor.putString(KEY_controlRole,getInstance().getcontrolRole());
        editor.putString(KEY_userToken,getInstance().getuserToken());
        editor.putString(KEY_USERNAME, getInstance().getUserName());
        editor.putString(KEY_NAME, getInstance().getName());
        editor.putString(KEY_USERPSW, getInstance().getUserPsw());
        editor.putLong(KEY_Timespan, getInstance().getTimespan());
        editor.putString(KEY_CreateTime, getInstance().getCreateTime());
        editor.putLong(KEY_Session, getInstance().getSession());
        editor.putString(KEY_StudyList, getInstance().getStudyList());
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Each read passes the current in-memory value as the default, so a key missing from the file
     * leaves that field unchanged. For example, a never-saved Session stays 0.
     */
    public void resumeFromCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences("UserInfo", 0);
        String appid = settings.getString(KEY_APPID, getInstance().getAPPId());
        getInstance().setAPPId(appid);
        String userid = settings.getString(KEY_USERID, getInstance().getUSERID());
        getInstance().setUSERID(userid);
        String userstrid = settings.getString(KEY_USERStrID,getInstance().getUSERStrID());
        getInstance().setUSERStrID(userstrid);
        String controlrole = settings.getString(KEY_controlRole,getInstance().getcontrolRole());
        getInstance().setcontrolRole(controlrole);
        String usertoken = settings.getString(KEY_userToken,getInstance().getuserToken());
        getInstance().setuserToken(usertoken);
        String userName = settings.getString(KEY_USERNAME, getInstance().getUserName());
        getInstance().setUserName(userName);
        String name = settings.getString(KEY_NAME, getInstance().getName());
        getInstance().setName(name);
        String userPsw = settings.getString(KEY_USERPSW, getInstance().getUserPsw());
        getInstance().setUserPsw(userPsw);

        long timesoan = settings.getLong(KEY_Timespan, getInstance().getTimespan());
        getInstance().setTimespan(timesoan);
        String createTime = settings.getString(KEY_CreateTime, getInstance().getCreateTime());
        getInstance().setCreateTime(createTime);
        long session = settings.getLong(KEY_Session, getInstance().getSession());
        getInstance().setSession(session);
        String studyList = settings.getString(KEY_StudyList, getInstance().getStudyList());
        getInstance().setStudyList(studyList);
    }

    /**
     * Returns false if the user name or password is null or empty, and true only when both are
     * non-empty. The result is a boxed Boolean.
     */
    public Boolean CheckLogin() {
        if(UserName == null || UserPassword == null || UserName.isEmpty() || UserPassword.isEmpty()){
            return false;
        }
        return true;
    }
}
