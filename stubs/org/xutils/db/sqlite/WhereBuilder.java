/*
 * Replacement of xUtils 3's org.xutils.db.sqlite.WhereBuilder (own code, written from the app's
 * callers): a where-clause of column comparisons joined by AND, values kept apart to be bound as
 * parameters. Operators: =, ==, !=, <>, <, <=, >, >=, LIKE; a null value with = or == gives IS NULL,
 * with != or <> IS NOT NULL. Booleans compare as 1/0.
 */
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.db.table.TableEntity;

public class WhereBuilder {

    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "NOT LIKE"));

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    /** Adds a comparison; on an empty builder no AND is put in front. */
    public WhereBuilder and(String columnName, String op, Object value) {
        String operator = op == null ? "" : op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append(TableEntity.quote(columnName));
        if (value == null) {
            if ("=".equals(operator) || "==".equals(operator)) {
                sql.append(" IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator)) {
                sql.append(" IS NOT NULL");
            } else {
                sql.append(' ').append(operator).append(" NULL");
            }
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(value);
        }
        return this;
    }

    /** The clause with ? for each value. */
    public String getSql() {
        return sql.toString();
    }

    /** The values, in the order of the ?s. */
    public List<Object> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return sql + " " + args;
    }
}
