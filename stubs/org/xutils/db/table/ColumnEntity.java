/*
 * Part of the replacement of xUtils 3 (and, through DbUtils, xUtils 2) - own code: one entity
 * field stored in one SQLite column. The SQLite type follows the Java type: int, long, short,
 * byte and boolean (1/0) are INTEGER, float and double REAL, String and char TEXT, byte[] BLOB,
 * dates INTEGER (milliseconds); fields of other types are not stored.
 */
package org.xutils.db.table;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.Date;

public final class ColumnEntity {

    private final String name;
    private final Field field;
    private final Class<?> type;
    private final boolean isId;
    private final boolean isAutoId;

    ColumnEntity(String name, Field field, boolean isId, boolean autoGen) {
        this.name = name;
        this.field = field;
        this.type = field.getType();
        this.isId = isId;
        this.isAutoId = isId && autoGen && (type == int.class || type == Integer.class
                || type == long.class || type == Long.class);
        field.setAccessible(true);
    }

    /** True for the Java types a column can hold. */
    static boolean isSupported(Class<?> type) {
        return sqlType(type) != null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class
                || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public boolean isId() {
        return isId;
    }

    public boolean isAutoId() {
        return isAutoId;
    }

    String getSqlType() {
        return sqlType(type);
    }

    /** The field's value as SQLite stores it. */
    public Object getDbValue(Object entity) {
        try {
            return toDbValue(field.get(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Java value as SQLite stores it (booleans as 1/0, dates as milliseconds, chars as text). */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }

    void setId(Object entity, long id) {
        try {
            if (type == int.class || type == Integer.class) {
                field.set(entity, (int) id);
            } else {
                field.set(entity, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    void setFromCursor(Object entity, Cursor cursor, int index) {
        boolean isNull = cursor.isNull(index);
        Object value;
        if (type == int.class || type == Integer.class) {
            value = isNull ? null : cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = isNull ? null : cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = isNull ? null : cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = isNull ? null : (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = isNull ? null : cursor.getInt(index) == 1;
        } else if (type == float.class || type == Float.class) {
            value = isNull ? null : cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = isNull ? null : cursor.getDouble(index);
        } else if (type == String.class) {
            value = isNull ? null : cursor.getString(index);
        } else if (type == char.class || type == Character.class) {
            String s = isNull ? null : cursor.getString(index);
            value = s == null || s.isEmpty() ? null : s.charAt(0);
        } else if (type == byte[].class) {
            value = isNull ? null : cursor.getBlob(index);
        } else if (type == java.sql.Date.class) {
            value = isNull ? null : new java.sql.Date(cursor.getLong(index));
        } else {
            value = isNull ? null : new Date(cursor.getLong(index));
        }
        if (value == null && type.isPrimitive()) {
            return;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
