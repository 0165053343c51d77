/*
 * Keeps one list per model class in static maps guarded by LOCK, so every instance shares them; a
 * transaction snapshots each stored object as JSON, restores from those snapshots if it throws,
 * and afterwards compares JSON to find the changed objects and classes for the listeners.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Realm object store (io.realm), not served here: an in-memory store shared by
 * the whole process, with the members this app calls. Stored objects are kept by reference, so a
 * found object edited inside a transaction stays edited, and an update by primary key writes into
 * the object already stored. After a committed transaction, the listeners of changed objects and
 * of results over changed classes are called on the main looper.
 */
public class Realm {
    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();
    private static final Map<RealmModel, List<RealmChangeListener<?>>> OBJECT_LISTENERS = new IdentityHashMap<>();
    static final Set<RealmResults<?>> LIVE_RESULTS = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    private static final Gson GSON = new Gson();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Any instance may be used from any thread here, whereas Realm ties an instance to the thread
     * that opened it and throws IllegalStateException on use from another.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /** Nothing to release: every instance is a view of the same in-memory store. */
    public void close() {
    }

    /** The app adds no listeners to a Realm itself (only to objects and results), so none are kept. */
    public void removeAllChangeListeners() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * Runs the transaction under the store's write lock. If it throws, the stored objects are put
     * back as they were and the exception is rethrown; otherwise listeners are told of the changes.
     */
    public void executeTransaction(Transaction transaction) {
        // No transaction flag is kept, so the write methods below also work outside
        // executeTransaction, where Realm throws IllegalStateException.
        synchronized (LOCK) {
            Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
            Map<RealmModel, String> before = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : STORE.entrySet()) {
                tables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (RealmModel o : e.getValue()) {
                    before.put(o, GSON.toJson(o));
                }
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                STORE.clear();
                STORE.putAll(tables);
                for (Map.Entry<RealmModel, String> b : before.entrySet()) {
                    copyFields(GSON.fromJson(b.getValue(), b.getKey().getClass()), b.getKey(), null);
                }
                throw e;
            }
            notifyChanges(before);
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            if (isStored(object)) {
                return object;
            }
            return upsert(copy(object), null);
        }
    }

    /** Like Realm, an update sets only the fields named in the JSON. */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        Set<String> names = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            names.add(e.getKey());
        }
        synchronized (LOCK) {
            return upsert(GSON.fromJson(json, clazz), names);
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
            createOrUpdateObjectFromJson(clazz, e.toString());
        }
    }

    /** A deep, detached copy. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        synchronized (LOCK) {
            // Any object is copied here, stored or not, whereas Realm throws
            // IllegalArgumentException for an object it does not manage.
            return copy(object);
        }
    }

    public void deleteAll() {
        synchronized (LOCK) {
            STORE.clear();
        }
    }

    static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> list = STORE.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(clazz, list);
        }
        return list;
    }

    static void addObjectListener(RealmModel object, RealmChangeListener<?> listener) {
        synchronized (LOCK) {
            List<RealmChangeListener<?>> list = OBJECT_LISTENERS.get(object);
            if (list == null) {
                list = new ArrayList<>();
                OBJECT_LISTENERS.put(object, list);
            }
            list.add(listener);
        }
    }

    static void removeObjectListeners(RealmModel object) {
        synchronized (LOCK) {
            OBJECT_LISTENERS.remove(object);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object getValue(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static void copyFields(Object from, Object to, Set<String> only) {
        try {
            for (Field f : fields(to.getClass())) {
                if (only == null || only.contains(f.getName())) {
                    f.set(to, f.get(from));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    private static boolean isStored(RealmModel object) {
        for (RealmModel o : table(object.getClass())) {
            if (o == object) {
                return true;
            }
        }
        return false;
    }

    /** Writes into the stored object with the same primary key, or stores the object. */
    private static <E extends RealmModel> E upsert(E object, Set<String> only) {
        List<RealmModel> list = table(object.getClass());
        Field key = null;
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                key = f;
            }
        }
        // Without a @PrimaryKey field every object is appended, so copyToRealmOrUpdate and
        // createOrUpdateObjectFromJson store duplicates; Realm throws IllegalArgumentException for
        // such a class instead.
        if (key != null) {
            Object id = getValue(key, object);
            for (RealmModel stored : list) {
                Object storedId = getValue(key, stored);
                if (id == null ? storedId == null : id.equals(storedId)) {
                    copyFields(object, stored, only);
                    @SuppressWarnings("unchecked") E e = (E) stored;
                    return e;
                }
            }
        }
        list.add(object);
        return object;
    }

    /** Compares the store with its state before the transaction; called under LOCK. */
    private static void notifyChanges(Map<RealmModel, String> before) {
        final Set<RealmModel> changed = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
        final Set<Class<?>> classes = new HashSet<>();
        Set<RealmModel> now = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
        for (List<RealmModel> list : STORE.values()) {
            for (RealmModel o : list) {
                now.add(o);
                String was = before.get(o);
                if (was == null || !was.equals(GSON.toJson(o))) {
                    changed.add(o);
                    classes.add(o.getClass());
                }
            }
        }
        for (RealmModel o : before.keySet()) {
            if (!now.contains(o)) {
                classes.add(o.getClass());
            }
        }
        if (classes.isEmpty()) {
            return;
        }
        // Listeners always run on the main looper, whichever thread added them, whereas Realm
        // calls each on the looper thread it was added from.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(changed, classes);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(Set<RealmModel> changed, Set<Class<?>> classes) {
        List<RealmResults<?>> results = new ArrayList<>();
        Map<RealmModel, List<RealmChangeListener<?>>> objects = new IdentityHashMap<>();
        synchronized (LOCK) {
            for (RealmResults<?> r : LIVE_RESULTS) {
                if (classes.contains(r.getModelClass())) {
                    r.reload();
                    results.add(r);
                }
            }
            for (RealmModel o : changed) {
                if (OBJECT_LISTENERS.containsKey(o) && isStored(o)) {
                    objects.put(o, new ArrayList<>(OBJECT_LISTENERS.get(o)));
                }
            }
        }
        for (RealmResults<?> r : results) {
            r.notifyListeners();
        }
        for (Map.Entry<RealmModel, List<RealmChangeListener<?>>> e : objects.entrySet()) {
            for (RealmChangeListener<?> l : e.getValue()) {
                List<RealmChangeListener<?>> current;
                synchronized (LOCK) {
                    current = OBJECT_LISTENERS.get(e.getKey());
                }
                if (current != null && current.contains(l)) {
                    ((RealmChangeListener<RealmModel>) l).onChange(e.getKey());
                }
            }
        }
    }
}
