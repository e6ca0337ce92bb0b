/*
 * Realm-persisted record of one downloaded item: id, type, title, description, image, time, local
 * path, URL, size and a download flag. Every public getter and setter goes through the realmGet$
 * and realmSet$ methods of RealmDownloadBeanRealmProxyInterface rather than touching the fields.
 * On a plain instance those methods read and write the fields directly, while a Realm proxy
 * subclass overrides them to reach the database. The constructor hooks a proxy instance into its
 * Realm context.
 */
package com.lm.client.ysw.model.bean;

import io.realm.RealmDownloadBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RealmDownloadBean extends RealmObject implements Serializable, RealmDownloadBeanRealmProxyInterface {

    private String id;

    private int type;

    private String description;

    private String image;

    private String title;

    /**
     * A long with no unit fixed by this class. Any value passes through unchanged.
     */
    private long time;

    /**
     * Reached through getLoacalPath and setLoacalPath, as spelled.
     */
    private String localpath;
    private String url;
    /**
     * Stored as an int, so values are limited to the int range.
     */
    private int size;
    /**
     * An int flag, not a boolean, read and written through gethasdownload and sethasdownload. No
     * value is checked.
     */
    private int hasdownload;

    /**
     * Only a Realm proxy gets its object context injected. An instance made with new skips this
     * and stays a plain object until Realm copies it in.
     */
    public RealmDownloadBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public String getImage() {
        return realmGet$image();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public long getTime() {
        return realmGet$time();
    }

    public void setTime(long time) {
        realmSet$time(time);
    }
    public String getLoacalPath() {
        return realmGet$localpath();
    }
    public String geturl() {
        return realmGet$url();
    }

    public void setLoacalPath(String path) {
        realmSet$localpath(path);
    }
    public void seturl(String u) {
        realmSet$url(u);
    }

    public int getsize() {
        return realmGet$size();
    }

    public int gethasdownload() {
        return realmGet$hasdownload();
    }

    public void setsize(int s) {
        realmSet$size(s);
    }
    public void sethasdownload(int x) {
        realmSet$hasdownload(x);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * The realmGet$ methods return the raw fields. The public getters call them instead of the
     * fields so that a proxy's overrides see every read.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$hasdownload() {
        return hasdownload;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$localpath() {
        return localpath;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    /**
     * The realmSet$ methods only assign fields. On a proxy, the overriding version does the write
     * to the database instead.
     */
    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$hasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$localpath(String localpath) {
        this.localpath = localpath;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$time(long time) {
        this.time = time;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

}
