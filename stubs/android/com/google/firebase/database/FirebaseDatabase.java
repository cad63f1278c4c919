/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database).
 * The real database is Google's server; this keeps one tree in this process, shared by every
 * getInstance(), and tells value listeners about changes on the main thread as the client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree: null when empty, else a Map of keys to children, or a leaf value. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Writes value at path (null removes it) and tells each value listener whose value changed. */
    synchronized void set(String path, Object value) {
        root = with(root, split(path), 0, toStored(value));
        for (Registration registration : registrations) {
            Object now = toStored(valueAt(root, split(registration.path)));
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                deliver(registration.path, now, registration.listener);
            }
        }
    }

    /** Sends the current value at path to listener, and every later change too when keep is set. */
    synchronized void listen(String path, ValueEventListener listener, boolean keep) {
        Object now = toStored(valueAt(root, split(path)));
        if (keep) {
            registrations.add(new Registration(path, listener, now));
        }
        deliver(path, now, listener);
    }

    /** Stops the changes at path going to listener. */
    synchronized void unlisten(String path, ValueEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && Arrays.equals(split(r.path), split(path)));
    }

    private static void deliver(String path, Object value, final ValueEventListener listener) {
        String[] keys = split(path);
        final DataSnapshot snapshot = new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Returns node with value put at keys[i..]; maps left empty are dropped, as the server does. */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = with(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object valueAt(Object node, String[] keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    static String[] split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    /**
     * A fresh copy of value as the tree holds it: Strings, numbers, booleans and Lists as they are,
     * Maps with their entries copied, and any other object as the Map of its public getters
     * (getX/isX give key x). Null entries are left out and an empty Map counts as no value.
     */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(map, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            for (Method method : value.getClass().getMethods()) {
                String name = method.getName();
                Class<?> type = method.getReturnType();
                if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                        || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property;
                if (name.startsWith("get") && name.length() > 3 && type != void.class) {
                    property = name.substring(3);
                } else if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
                    property = name.substring(2);
                } else {
                    continue;
                }
                try {
                    put(map, Character.toLowerCase(property.charAt(0)) + property.substring(1), method.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object stored = toStored(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }

    private static class Registration {
        final String path;
        final ValueEventListener listener;
        Object last;

        Registration(String path, ValueEventListener listener, Object last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }
}
