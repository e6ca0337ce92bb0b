/*
 * Stand-in for Realm, a native object database with no JVM build. It keeps the model objects of
 * each class in memory and writes them as JSON to <files dir>/realm/<Class>.json when a
 * transaction commits, so stored objects survive a restart. Only the calls RealmHelper makes are
 * here.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getDefaultInstance gives one instance for the whole process, unlike Realm, whose instances are
 * per thread; calling init with another files directory drops that instance, so the next call
 * starts from the files again.
 */
public class Realm {

    private static File sDir;
    private static Realm sInstance;

    private final Gson gson = new Gson();
    private final Map<Class<?>, List<Object>> store = new HashMap<>();
    private boolean inTransaction;

    public static synchronized void init(Context context) {
        File dir = new File(context.getFilesDir(), "realm");
        if (!dir.equals(sDir)) {
            sDir = dir;
            sInstance = null;
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDir == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        if (sInstance == null) {
            sInstance = new Realm();
        }
        return sInstance;
    }

    public synchronized void beginTransaction() {
        // A second call while a transaction is open is accepted here, whereas Realm throws
        // IllegalStateException.
        inTransaction = true;
    }

    public synchronized void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        for (Map.Entry<Class<?>, List<Object>> e : store.entrySet()) {
            save(e.getKey(), e.getValue());
        }
    }

    public synchronized void cancelTransaction() {
        inTransaction = false;
        store.clear();
    }

    @SuppressWarnings("unchecked")
    public synchronized <E> E copyToRealm(E object) {
        // The object itself is stored and returned, not a managed copy as in Realm, so changes
        // made to it later are written at the next commit.
        checkInTransaction();
        ((List<Object>) rows(object.getClass())).add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    public synchronized <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) {
            out.add((E) gson.fromJson(gson.toJson(o), o.getClass()));
        }
        return out;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        List<Object> rows = store.get(clazz);
        if (rows == null) {
            rows = load(clazz);
            store.put(clazz, rows);
        }
        return (List<E>) rows;
    }

    private List<Object> load(Class<?> clazz) {
        File file = new File(sDir, clazz.getSimpleName() + ".json");
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<Object> rows = gson.fromJson(in, TypeToken.getParameterized(List.class, clazz).getType());
            return rows == null ? new ArrayList<>() : rows;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save(Class<?> clazz, List<Object> rows) {
        sDir.mkdirs();
        File file = new File(sDir, clazz.getSimpleName() + ".json");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(rows, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
