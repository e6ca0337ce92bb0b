/*
 * Stand-in for the accessor interface that the Realm annotation processor generates for a model
 * class. Realm is a native database with no JVM build, so the io.realm package here is a small
 * stand-in: the model classes implement these accessors themselves.
 */
package io.realm;

public interface RealmLikeBeanRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$image();
    public String realmGet$info();
    public String realmGet$price();
    public String realmGet$title();
    public int realmGet$type();
    public long realmGet$time();
    public void realmSet$id(String id);
    public void realmSet$image(String image);
    public void realmSet$info(String info);
    public void realmSet$price(String price);
    public void realmSet$time(long time);
    public void realmSet$title(String title);
    public void realmSet$type(int type);
}
