/*
 * Stand-in for Realm's model base class (Realm is a native database with no JVM build; see
 * io.realm.Realm here).
 */
package io.realm;

public abstract class RealmObject {
}
