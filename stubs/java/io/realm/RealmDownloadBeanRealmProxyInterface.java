/*
 * Stand-in for the accessor interface that the Realm annotation processor generates for a model
 * class. Realm is a native database with no JVM build, so the io.realm package here is a small
 * stand-in: the model classes implement these accessors themselves.
 */
package io.realm;

public interface RealmDownloadBeanRealmProxyInterface {
    public String realmGet$description();
    public String realmGet$id();
    public String realmGet$image();
    public String realmGet$localpath();
    public String realmGet$title();
    public String realmGet$url();
    public int realmGet$hasdownload();
    public int realmGet$size();
    public int realmGet$type();
    public long realmGet$time();
    public void realmSet$description(String description);
    public void realmSet$hasdownload(int hasdownload);
    public void realmSet$id(String id);
    public void realmSet$image(String image);
    public void realmSet$localpath(String localpath);
    public void realmSet$size(int size);
    public void realmSet$time(long time);
    public void realmSet$title(String title);
    public void realmSet$type(int type);
    public void realmSet$url(String url);
}
