/*
 * Part of the replacement of xUtils 3 (and, through DbUtils, xUtils 2) - own code: how an entity
 * class maps onto an SQLite table, and the SQL for it. Every value goes to SQLite as a bound
 * parameter. Two mappings:
 *  - xUtils 3: the table named by @org.xutils.db.annotation.Table, the fields marked @Column;
 *  - xUtils 2: the table named by @com.lidroid.xutils.db.annotation.Table (else the class name with
 *    '_' for '.'), every non-static, non-transient field of a storable type, the id being the
 *    field "id" (or "_id").
 * Fields of the superclasses count too. Errors come out as android.database.SQLException or
 * IllegalArgumentException; each library turns them into its own DbException.
 */
package org.xutils.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public final class TableEntity<T> {

    private static final Map<Class<?>, TableEntity<?>> X3_TABLES = new ConcurrentHashMap<>();
    private static final Map<Class<?>, TableEntity<?>> X2_TABLES = new ConcurrentHashMap<>();

    private final Class<T> entityType;
    private final String name;
    private final List<ColumnEntity> columns = new ArrayList<>();
    private ColumnEntity id;

    /** The xUtils 3 mapping (@Table, @Column). */
    @SuppressWarnings("unchecked")
    public static <T> TableEntity<T> get(Class<T> entityType) {
        TableEntity<?> table = X3_TABLES.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType, false);
            X3_TABLES.put(entityType, table);
        }
        return (TableEntity<T>) table;
    }

    /** The xUtils 2 mapping (all fields; id field "id"). */
    @SuppressWarnings("unchecked")
    public static <T> TableEntity<T> getForXUtils2(Class<T> entityType) {
        TableEntity<?> table = X2_TABLES.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType, true);
            X2_TABLES.put(entityType, table);
        }
        return (TableEntity<T>) table;
    }

    private TableEntity(Class<T> entityType, boolean allFields) {
        this.entityType = entityType;
        if (allFields) {
            com.lidroid.xutils.db.annotation.Table table =
                    entityType.getAnnotation(com.lidroid.xutils.db.annotation.Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : entityType.getName().replace('.', '_');
        } else {
            Table table = entityType.getAnnotation(Table.class);
            if (table == null) {
                throw new IllegalArgumentException("no @Table on " + entityType.getName());
            }
            name = table.name();
        }
        Set<String> names = new HashSet<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || !ColumnEntity.isSupported(field.getType())) {
                    continue;
                }
                ColumnEntity column;
                if (allFields) {
                    if (Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    String fieldName = field.getName();
                    boolean isId = id == null && ("id".equals(fieldName) || "_id".equals(fieldName));
                    column = new ColumnEntity(fieldName, field, isId, true);
                } else {
                    Column annotation = field.getAnnotation(Column.class);
                    if (annotation == null) {
                        continue;
                    }
                    column = new ColumnEntity(annotation.name(), field, annotation.isId(), annotation.autoGen());
                }
                if (!names.add(column.getName())) {
                    continue;
                }
                if (column.isId()) {
                    id = column;
                }
                columns.add(column);
            }
        }
        if (allFields && id == null) {
            throw new IllegalArgumentException("no id field in " + entityType.getName());
        }
    }

    public String getName() {
        return name;
    }

    public ColumnEntity getId() {
        return id;
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    public boolean exists(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        boolean first = true;
        for (ColumnEntity column : columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(column.getName())).append(' ').append(column.getSqlType());
            if (column.isId()) {
                sql.append(column.isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    public void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + quote(name));
    }

    /** Inserts the entity; a generated id is written back into it. */
    public void insert(SQLiteDatabase db, Object entity) {
        List<ColumnEntity> used = new ArrayList<>();
        for (ColumnEntity column : columns) {
            if (!column.isAutoId()) {
                used.add(column);
            }
        }
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(name)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < used.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(used.get(i).getName()));
            marks.append(i > 0 ? ", ?" : "?");
        }
        if (used.isEmpty()) {
            sql.setLength(0);
            sql.append("INSERT INTO ").append(quote(name)).append(" DEFAULT VALUES");
        } else {
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < used.size(); i++) {
                bind(statement, i + 1, used.get(i).getDbValue(entity));
            }
            long rowId = statement.executeInsert();
            if (id != null && id.isAutoId() && rowId != -1) {
                id.setId(entity, rowId);
            }
        } finally {
            statement.close();
        }
    }

    /** Writes the named columns (all but the id when none are named) of the row with the entity's id. */
    public int updateById(SQLiteDatabase db, Object entity, String... columnNames) {
        if (id == null) {
            throw new IllegalArgumentException("no id column in table " + name);
        }
        Set<String> wanted = columnNames == null || columnNames.length == 0
                ? null : new HashSet<>(Arrays.asList(columnNames));
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (ColumnEntity column : columns) {
            if (column.isId() || (wanted != null && !wanted.contains(column.getName()))) {
                continue;
            }
            sets.add(quote(column.getName()) + " = ?");
            args.add(column.getDbValue(entity));
        }
        if (sets.isEmpty()) {
            return 0;
        }
        args.add(id.getDbValue(entity));
        return executeUpdate(db, "UPDATE " + quote(name) + " SET " + join(sets) + " WHERE "
                + quote(id.getName()) + " = ?", args);
    }

    /** UPDATE with the given SET list ("col = ?", ...) and optional WHERE, values bound in order. */
    public int update(SQLiteDatabase db, List<String> sets, String where, List<Object> args) {
        return executeUpdate(db, "UPDATE " + quote(name) + " SET " + join(sets)
                + (where != null && where.length() > 0 ? " WHERE " + where : ""), args);
    }

    public int deleteAll(SQLiteDatabase db) {
        return executeUpdate(db, "DELETE FROM " + quote(name), new ArrayList<Object>());
    }

    /** Rows matching where (may be null), at most limit of them when limit > 0. */
    public List<T> query(SQLiteDatabase db, String where, List<Object> args, int limit) {
        String sql = "SELECT * FROM " + quote(name)
                + (where != null && where.length() > 0 ? " WHERE " + where : "")
                + (limit > 0 ? " LIMIT " + limit : "");
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < stringArgs.length; i++) {
            Object value = ColumnEntity.toDbValue(args.get(i));
            stringArgs[i] = value == null ? null : String.valueOf(value);
        }
        Cursor cursor = db.rawQuery(sql, stringArgs);
        try {
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                T entity = newEntity();
                for (ColumnEntity column : columns) {
                    int index = cursor.getColumnIndex(column.getName());
                    if (index >= 0) {
                        column.setFromCursor(entity, cursor, index);
                    }
                }
                result.add(entity);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    private T newEntity() {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + entityType.getName(), e);
        }
    }

    private static int executeUpdate(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                bind(statement, i + 1, ColumnEntity.toDbValue(args.get(i)));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Long) {
            program.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            program.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else {
            program.bindString(index, value.toString());
        }
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
