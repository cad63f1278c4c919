/*
 * Stand-in for com.google.firebase.database.DataSnapshot: a copy of the value at one path of the
 * in-process FirebaseDatabase. getValue(Class) fills an object from a stored Map as the real
 * client does: public no-argument constructor, then setX(...) or the public field x for each key.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** path may hold several keys separated by '/'. */
    public DataSnapshot child(String path) {
        String[] keys = FirebaseDatabase.split(path);
        return new DataSnapshot(keys[keys.length - 1], FirebaseDatabase.valueAt(value, keys));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // A List value gives no children in this stub, while the real client stores a list under
        // keys "0", "1" and so on and returns each element as a child.
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // A stored value of the wrong type fails with ClassCastException here, where the real
        // client throws DatabaseException.
        if (type == String.class) {
            return (String) value;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return (Boolean) value;
        }
        if (value instanceof Map && !type.isAssignableFrom(Map.class)) {
            return toBean((Map<?, ?>) value, type);
        }
        return value;
    }

    private static Object toBean(Map<?, ?> map, Class<?> type) {
        try {
            Object bean = type.getConstructor().newInstance();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String name = (String) entry.getKey();
                String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                        setter = method;
                    }
                }
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                } else {
                    try {
                        Field field = type.getField(name);
                        field.set(bean, convert(entry.getValue(), field.getType()));
                    } catch (NoSuchFieldException e) {
                        // A key with no setter or field is skipped, as the real client does.
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            // The real client reports a class it cannot build as DatabaseException, not as a
            // wrapped RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
