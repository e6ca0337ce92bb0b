/*
 * Stand-in for Realm's managed-proxy marker (Realm has no JVM build; see io.realm.Realm here).
 * No object of this stand-in is a proxy: stored objects are the plain model instances.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
