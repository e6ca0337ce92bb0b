/*
 * Realm-persisted record of one item: id, type, info, image, title, a price kept as a String, and
 * time. As in RealmDownloadBean, every public accessor goes through the realmGet$ and realmSet$
 * methods of RealmLikeBeanRealmProxyInterface. Here those methods touch the fields directly, and a
 * Realm proxy subclass overrides them. The constructor injects the object context only when the
 * instance is such a proxy.
 */
package com.lm.client.ysw.model.bean;

import io.realm.RealmLikeBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RealmLikeBean extends RealmObject implements Serializable, RealmLikeBeanRealmProxyInterface {

    private String id;

    private int type;

    private String info;

    private String image;

    private String title;

    /**
     * Kept as text, so no parsing, rounding or currency handling happens here.
     */
    private String price;

    /**
     * A long with no unit fixed by this class.
     */
    private long time;

    /**
     * A plain new RealmLikeBean() skips the injection and stays a standalone object until Realm
     * copies it in.
     */
    public RealmLikeBean() {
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

    public String getInfo() {
        return realmGet$info();
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }

    public String getPrice() {
        return realmGet$price();
    }

    public void setPrice(String price) {
        realmSet$price(price);
    }

    /**
     * These getters return the raw fields. The public accessors must call them rather than the
     * fields so a proxy's overrides take effect.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$price() {
        return price;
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

    /**
     * These setters only assign the fields. A proxy's override performs the database write
     * instead.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$info(String info) {
        this.info = info;
    }

    @Override
    public void realmSet$price(String price) {
        this.price = price;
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
}
