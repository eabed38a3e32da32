/*
 * Replacement of xUtils 3's org.xutils.db.Selector (own code, written from the app's callers): a
 * query on one entity table; findFirst and findAll give null when the table does not exist yet.
 */
package org.xutils.db;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public final class Selector<T> {

    private final DbManagerImpl db;
    private final Class<T> entityType;
    private WhereBuilder whereBuilder;

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public T findFirst() throws DbException {
        List<T> list = db.query(entityType, whereBuilder, 1);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() throws DbException {
        return db.query(entityType, whereBuilder, 0);
    }
}
