package com.velravik.sdk.database.xutils.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * SELECT * over the table of one entity class, with optional where, order and limit parts.
 */
public class Selector {

    protected final Class<?> entityType;
    protected WhereBuilder whereBuilder;
    protected final List<String> orderBy = new ArrayList<>();
    protected int limit = 0;
    protected int offset = 0;

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy.add('"' + columnName + '"');
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add('"' + columnName + '"' + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public String toSql(String tableName) {
        return toSql(tableName, "*");
    }

    protected String toSql(String tableName, String columns) {
        StringBuilder sb = new StringBuilder("SELECT ").append(columns).append(" FROM \"").append(tableName).append('"');
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sb.append(" WHERE ").append(whereBuilder.toSql());
        }
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return sb.toString();
    }
}
