// Replacement of Realm for this project, written from the app's calls (Realm itself needs native
// code and a bytecode transformer): the objects of each class are kept as JSON (Gson) in one file
// per configuration in the app's files dir; copyToRealmOrUpdate replaces the row with the same
// @PrimaryKey value; a transaction is written out when it ends and undone when it throws.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Unlike Realm, objects are plain Java copies: nothing is tied to a thread or kept live. Each read
 * parses the in-memory JSON again. Writes also work outside a transaction, and each one is saved
 * to the file at once, where Realm throws IllegalStateException.
 */
public class Realm implements Closeable {
    private static final String SCHEMA_VERSION = "_schemaVersion";
    private static final Gson GSON = new Gson();
    private static final Map<File, Store> STORES = new HashMap<>();
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static synchronized Context context() {
        if (appContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before using Realm.");
        }
        return appContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        Store store = STORES.get(defaultConfiguration.file);
        if (store == null) {
            store = new Store(defaultConfiguration);
            STORES.put(defaultConfiguration.file, store);
        }
        return new Realm(store);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // This only sets the flag and every method keeps working afterwards, whereas Realm throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            JsonObject before = store.root.deepCopy();
            store.inTransaction = true;
            try {
                transaction.execute(this);
                store.inTransaction = false;
                store.save();
            } catch (RuntimeException | Error e) {
                store.inTransaction = false;
                store.root = before;
                throw e;
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        synchronized (store) {
            List<E> rows = all(clazz);
            int i = 0;
            while (key != null && i < rows.size() && !Objects.equals(value(rows.get(i), key), value(object, key))) {
                i++;
            }
            // A class without a @PrimaryKey field is appended here, whereas Realm rejects it with
            // IllegalArgumentException.
            if (key != null && i < rows.size()) {
                rows.set(i, object);
            } else {
                rows.add(object);
            }
            store.root.add(clazz.getName(), GSON.toJsonTree(rows));
            store.saveUnlessInTransaction();
        }
        // Realm returns a managed object, but this returns a detached copy.
        return copyFromRealm(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (store) {
            store.root.remove(clazz.getName());
            store.saveUnlessInTransaction();
        }
    }

    /** A detached copy: changes to it are stored only when it is passed to copyToRealmOrUpdate. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Realm accepts only managed objects here, but this copies any object through a Gson round
        // trip.
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    /** Every stored object of the class, freshly read. */
    <E> List<E> all(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (store) {
            JsonElement array = store.root.get(clazz.getName());
            if (array != null) {
                for (JsonElement row : array.getAsJsonArray()) {
                    rows.add(GSON.fromJson(row, clazz));
                }
            }
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object value(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON file of one configuration, held in memory while the process runs. */
    private static final class Store {
        final File file;
        JsonObject root;
        boolean inTransaction;

        Store(RealmConfiguration configuration) {
            file = configuration.file;
            root = new JsonObject();
            if (file.exists()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    root = new JsonParser().parse(in).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    throw new IllegalStateException("Can't read " + file, e);
                }
            }
            JsonElement version = root.get(SCHEMA_VERSION);
            if (version != null && version.getAsLong() != configuration.schemaVersion) {
                if (!configuration.deleteRealmIfMigrationNeeded) {
                    // Realm throws RealmMigrationNeededException here, and this stub compares only
                    // the stored version number.
                    throw new IllegalStateException("Migration is required for " + file);
                }
                root = new JsonObject();
            }
            root.addProperty(SCHEMA_VERSION, configuration.schemaVersion);
        }

        void saveUnlessInTransaction() {
            if (!inTransaction) {
                save();
            }
        }

        void save() {
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                GSON.toJson(root, out);
            } catch (IOException e) {
                throw new IllegalStateException("Can't write " + file, e);
            }
        }
    }
}
