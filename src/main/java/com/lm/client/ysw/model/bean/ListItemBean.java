/*
 * Mutable holder for the data of one list row, with plain getters and setters and no validation.
 * Only the four answer getters and getPicUrl turn null into an empty string. Every other getter
 * may return null or 0. Several accessor names differ from their fields: setStatues writes
 * cstatues, setTimeMinint writes timeMin, getMokuaiID reads the int mokuai while getmokuai reads
 * the String mokuainame, and getzjfl reads zjflname. Check the field behind an accessor before
 * renaming either.
 */
package com.lm.client.ysw.model.bean;

import android.graphics.Bitmap;

public class ListItemBean {
    /**
     * Kept as a String, unlike the int ids below. It is read through getID and written through
     * setID.
     */
    private String id;
    private String url;
    private String url2;
    private String title;
    private String description;
    private String picUrl;
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private int type;
    private int course;
    /**
     * Numeric id reached through getMokuaiID and setMokuaiID. The matching name lives separately
     * in mokuainame.
     */
    private int mokuai;
    private String mokuainame;
    private int testid;
    /**
     * Holds a String even though its setter is named setTimeMinint.
     */
    private String timeMin;
    private String zjflname;
    private int zjflID;
    private int classid;
    /**
     * An int used as a flag, not a boolean. Any value is accepted.
     */
    private int isFolder;

    private String uid;
    private String ctime;//问答-------回复时间
    private String ccount;//-----------回复的内容
    /**
     * Reached only through getStatues and setStatues.
     */
    private String cstatues;
    private int playroomid;
    private int status;

    /**
     * The Bitmap is held on the bean itself, so every bean that has one set keeps that image in
     * memory for as long as the bean lives.
     */
    private Bitmap bmp;

    private String paperid;//组卷号

    private String xueqi;

    private String unitprice;//单价，如：￥0.50/份
    private String total;//累计卖出，或累计针对

    /**
     * The capitalised field name is reached through getBase64Image and setBase64Image. The string
     * is stored as given, and nothing here decodes it.
     */
    private String Base64Image;

    private String stm;//文件名、小节，目录名
    public String getStatues() {
        return cstatues;
    }
    public void setStatues(String statues) {// 已回复before、 为回复now
        this.cstatues = statues;
    }
    public int getPlayroomid() {
        return playroomid;
    }
    public void setPlayroomid(int id) {
        this.playroomid= id;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {//问卷试题 type 0
        this.type = type;
    }
    /**
     * Returns the int id, not the name that getmokuai returns.
     */
    public int getMokuaiID() {
        return mokuai;
    }
    public void setMokuaiID(int id) {
        this.mokuai = id;
    }
    public int getTestID() {
        return testid;
    }
    public void setTestID(int id) {
        this.testid = id;
    }
    public String getTimeMin() {
        return timeMin;
    }
    /**
     * Despite the "int" in its name, this takes and stores a String.
     */
    public void setTimeMinint(String timeMin) {
        this.timeMin = timeMin;
    }
    public String getPaperid() {
        return paperid;
    }
    public void setPaperid(String id) {
        this.paperid = id;
    }
    public String getxueqi() {
        return xueqi;
    }
    public void setxueqi(String xq) {
        this.xueqi = xq;
    }

    public String getunitprice() {
        return unitprice;
    }
    public void setunitprice(String u) {
        this.unitprice = u;
    }
    public String gettotal() {
        return total;
    }
    public void settotal(String u) {
        this.total = u;
    }
    public String getBase64Image() {
        return Base64Image;
    }
    public void setBase64Image(String b) {
        this.Base64Image = b;
    }

    public int getCourse() {
        return course;
    }
    public void setCourse(int course) {//问卷 0 课程 3  样卷 4
        this.course = course;
    }

    public int getClassID() {//班级ID
        return classid;
    }
    public void setClassID(int id) {
        this.classid = id;
    }
    public int getIsFolder() {//文件夹
        return isFolder;
    }
    public void setIsFolder(int isf) {
        this.isFolder = isf;
    }

    public String getID() {//文件ID
        return id;
    }
    public void setID(String id) {
        this.id = id;
    }
    /**
     * Returns "" instead of null so callers can display or join the answer without a null check.
     * The B, C and D getters follow the same rule.
     */
    public String getAnswerA() {
        if(answerA==null)
            return "";
        else
            return answerA;
    }
    public void setAnswerA(String answer) {
        this.answerA = answer;
    }
    public String getAnswerB() {
        if(answerB==null)
            return "";
        else
            return answerB;
    }
    public void setAnswerB(String answer) {
        this.answerB = answer;
    }
    public String getAnswerC() {
        if(answerC==null)
            return "";
        else
            return answerC;
    }
    public void setAnswerC(String answer) {
        this.answerC= answer;
    }
    public String getAnswerD() {
        if(answerD==null)
            return "";
        else
            return answerD;
    }
    public void setAnswerD(String answer) {
        this.answerD = answer;
    }
    public String getUID() {
        return uid;
    }
    public void setUID(String str) {
        this.uid = str;
    }
    public String getCcount() {
        return ccount;
    }
    public void setCcount(String str) {
        this.ccount= str;
    }
    public String getCtime () {
        return ctime;
    }
    public void setCtime(String str) {
        this.ctime= str;
    }

    public String getTitle() {
        return title;
    }//题目，如：甘肃省会计初级资格考试
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads zjflname. The int id is kept separately in zjflID.
     */
    public String getzjfl() {
        return zjflname;
    }
    public void setzjfl(String str) {//章节名
        this.zjflname = str;
    }

    public int getzjflID() {
        return zjflID;
    }
    public void setzjflID(int zjflID) {//章节ID
        this.zjflID = zjflID;
    }

    /**
     * Returns the String mokuainame, not the int mokuai returned by getMokuaiID.
     */
    public String getmokuai() {
        return mokuainame;
    }
    public void setmokuai(String str) {//卷名
        this.mokuainame = str;
    }

    public String getDescription() {
        return description;
    }//说明，根据目录来，可多语言转语音播放
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Like the answer getters, this turns a missing value into "". The plain url and url2 getters
     * return null as stored.
     */
    public String getPicUrl() {
        if(picUrl==null)    return "";
        else return picUrl;
    }//截图
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }//跳转页面，如人教版二年级第一课(小节) (实际要看完整目录下部章节)
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }//跳转页面，如人教版二年级第一课(小节) (实际要看完整目录下部章节)
    public void setUrl2(String url) {
        this.url2 = url;
    }

    public Bitmap getBmp() {
        return bmp;
    }
    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {//已做1、未直播0，样卷2，模拟考/自测3、录播视频4,问答5
        this.status = status;
    }

    public String getstm() {
        return stm;
    }
    public void setstm(String stm) {
        this.stm = stm;
    }
}
