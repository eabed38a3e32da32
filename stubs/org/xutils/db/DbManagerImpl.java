/*
 * Replacement of xUtils 3's database (own code, written from the app's callers): one DbManager per
 * database file (by its path), in the application's database directory, on Android's SQLiteDatabase. On the
 * first opening the version of the DaoConfig is set (the upgrade listener is called when the file
 * had an older one, or every table is dropped when there is no listener), then the open listener
 * runs. A closed manager opens its file again when it is used again.
 */
package org.xutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public final class DbManagerImpl implements DbManager {

    private static final Map<String, DbManagerImpl> MANAGERS = new HashMap<>();

    private final DaoConfig daoConfig;
    private SQLiteDatabase database;

    private DbManagerImpl(DaoConfig daoConfig) {
        this.daoConfig = daoConfig;
    }

    public static DbManager getInstance(DaoConfig daoConfig) {
        if (daoConfig == null) {
            daoConfig = new DaoConfig();
        }
        String path = x.app().getDatabasePath(daoConfig.getDbName()).getPath();
        synchronized (MANAGERS) {
            DbManagerImpl manager = MANAGERS.get(path);
            if (manager == null) {
                manager = new DbManagerImpl(daoConfig);
                MANAGERS.put(path, manager);
            }
            manager.getDatabase();
            return manager;
        }
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            File file = x.app().getDatabasePath(daoConfig.getDbName());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
            int oldVersion = database.getVersion();
            int newVersion = daoConfig.getDbVersion();
            if (oldVersion != newVersion) {
                if (oldVersion != 0) {
                    if (daoConfig.getDbUpgradeListener() != null) {
                        daoConfig.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                    } else {
                        dropAllTables(database);
                    }
                }
                database.setVersion(newVersion);
            }
            if (daoConfig.getDbOpenListener() != null) {
                daoConfig.getDbOpenListener().onDbOpened(this);
            }
        }
        return database;
    }

    @Override
    public void save(Object entity) throws DbException {
        if (entity == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        try {
            if (entity instanceof List) {
                List<?> entities = (List<?>) entity;
                if (entities.isEmpty()) {
                    return;
                }
                TableEntity<?> table = TableEntity.get(entities.get(0).getClass());
                db.beginTransaction();
                try {
                    table.create(db);
                    for (Object item : entities) {
                        table.insert(db, item);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                TableEntity<?> table = TableEntity.get(entity.getClass());
                table.create(db);
                table.insert(db, entity);
            }
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        if (entity == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        try {
            TableEntity<?> table = TableEntity.get(entity.getClass());
            if (table.exists(db)) {
                table.updateById(db, entity, updateColumnNames);
            }
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        if (nameValuePairs == null || nameValuePairs.length == 0) {
            return 0;
        }
        SQLiteDatabase db = getDatabase();
        try {
            TableEntity<?> table = TableEntity.get(entityType);
            if (!table.exists(db)) {
                return 0;
            }
            List<String> sets = new ArrayList<>();
            List<Object> args = new ArrayList<>();
            for (KeyValue kv : nameValuePairs) {
                sets.add(TableEntity.quote(kv.key) + " = ?");
                args.add(kv.value);
            }
            String where = null;
            if (whereBuilder != null) {
                where = whereBuilder.getSql();
                args.addAll(whereBuilder.getArgs());
            }
            return table.update(db, sets, where, args);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    <T> List<T> query(Class<T> entityType, WhereBuilder whereBuilder, int limit) throws DbException {
        SQLiteDatabase db = getDatabase();
        try {
            TableEntity<T> table = TableEntity.get(entityType);
            if (!table.exists(db)) {
                return null;
            }
            if (whereBuilder == null) {
                return table.query(db, null, new ArrayList<Object>(), limit);
            }
            return table.query(db, whereBuilder.getSql(), whereBuilder.getArgs(), limit);
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public void dropTable(Class<?> entityType) throws DbException {
        try {
            TableEntity.get(entityType).drop(getDatabase());
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    public void dropDb() throws DbException {
        try {
            dropAllTables(getDatabase());
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    private static void dropAllTables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + TableEntity.quote(name));
        }
    }

    @Override
    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
