/*
 * Replacement of xUtils 2's com.lidroid.xutils.DbUtils (own code, written from the app's callers):
 * entities on Android's SQLite, in the database file "xUtils2.db" of the application (apart from
 * xUtils 3's "xUtils.db"). Every non-static, non-transient field of a storable type is a column
 * named after the field; the field "id" is the key, generated when it is an int or long. The
 * DbUtils objects share one open database; close() gives up this object's hold on it, and the
 * file closes when no DbUtils holds it any more.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lidroid.xutils.exception.DbException;

import org.xutils.db.table.TableEntity;

public class DbUtils {

    private static final String DB_NAME = "xUtils2.db";
    private static SQLiteDatabase shared;

    private final SQLiteDatabase database;
    private boolean closed;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        synchronized (DbUtils.class) {
            File file = context.getApplicationContext().getDatabasePath(DB_NAME);
            if (shared == null || !shared.isOpen() || !file.getPath().equals(shared.getPath())) {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                shared = SQLiteDatabase.openOrCreateDatabase(file, null);
            } else {
                shared.acquireReference();
            }
            return new DbUtils(shared);
        }
    }

    public void save(Object entity) throws DbException {
        try {
            TableEntity<?> table = TableEntity.getForXUtils2(entity.getClass());
            table.create(database);
            table.insert(database, entity);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        List<T> list = find(entityType, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = table(entityType);
        List<T> list = find(entityType, TableEntity.quote(table.getId().getName()) + " = ?", idValue);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Writes the named columns (all when none are named) of the row with the entity's id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            TableEntity<?> table = TableEntity.getForXUtils2(entity.getClass());
            if (table.exists(database)) {
                table.updateById(database, entity, updateColumnNames);
            }
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            TableEntity<?> table = TableEntity.getForXUtils2(entityType);
            if (table.exists(database)) {
                table.deleteAll(database);
            }
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public void close() {
        synchronized (DbUtils.class) {
            if (!closed) {
                closed = true;
                database.releaseReference();
            }
        }
    }

    private <T> TableEntity<T> table(Class<T> entityType) throws DbException {
        try {
            return TableEntity.getForXUtils2(entityType);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private <T> List<T> find(Class<T> entityType, String where, Object value) throws DbException {
        try {
            TableEntity<T> table = TableEntity.getForXUtils2(entityType);
            if (!table.exists(database)) {
                return new ArrayList<>();
            }
            List<Object> args = new ArrayList<>();
            if (value != null) {
                args.add(value);
            }
            return table.query(database, where, args, 1);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }
}
