/*
 * Stand-in for Realm's sort order (see io.realm.Realm here).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
