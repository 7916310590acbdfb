package com.velravik.sdk.database.xutils.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a WHERE clause. Values never go into the SQL text: each one becomes a "?" and is kept in
 * order for binding.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().expr(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        return append(null, columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(' ').append(conj == null ? "AND" : conj).append(' ');
        }
        if (value == null) {
            if ("=".equals(op) || "==".equals(op)) {
                op = "IS";
            } else if ("!=".equals(op) || "<>".equals(op)) {
                op = "IS NOT";
            }
        }
        sql.append('"').append(columnName).append("\" ").append(op);
        if (value == null) {
            sql.append(" NULL");
        } else {
            sql.append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    public int getWhereItemSize() {
        return args.size();
    }

    public String toSql() {
        return sql.toString();
    }

    public List<Object> getArgs() {
        return args;
    }
}
