package com.velravik.sdk.database.xutils.sqlite;

/**
 * A Selector that returns chosen columns as DbModel rows instead of entities.
 */
public class DbModelSelector extends Selector {

    private String[] columns;

    private DbModelSelector(Class<?> entityType) {
        super(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public DbModelSelector select(String... columns) {
        this.columns = columns;
        return this;
    }

    @Override
    public DbModelSelector where(String columnName, String op, Object value) {
        super.where(columnName, op, value);
        return this;
    }

    @Override
    public DbModelSelector and(String columnName, String op, Object value) {
        super.and(columnName, op, value);
        return this;
    }

    @Override
    public String toSql(String tableName) {
        if (columns == null || columns.length == 0) {
            return super.toSql(tableName);
        }
        StringBuilder cols = new StringBuilder();
        for (String c : columns) {
            if (cols.length() > 0) cols.append(", ");
            cols.append('"').append(c).append('"');
        }
        return toSql(tableName, cols.toString());
    }
}
