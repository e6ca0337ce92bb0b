/*
 * Stand-in for Realm's query results (see io.realm.Realm here): a list of the stored objects.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Removes these objects from the store; needs a transaction like the real one. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean any = !isEmpty();
        realm.rows(clazz).removeAll(this);
        clear();
        return any;
    }
}
