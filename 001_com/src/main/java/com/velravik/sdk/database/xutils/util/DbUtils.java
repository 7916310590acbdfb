package com.velravik.sdk.database.xutils.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.NoAutoIncrement;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.database.xutils.annotation.Transient;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.DbModel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Small object/table mapper over one SQLite file. Tables are named by @Table (or the class name),
 * columns by @Column/@Id (or the field name); @Transient and static fields are not stored. All
 * values reach SQLite as bound arguments.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final HashMap<String, DbUtils> daoMap = new HashMap<>();

    private final String key;
    private final SQLiteDatabase database;

    private DbUtils(Context context, String dbDir, String dbName) {
        if (dbDir != null) {
            File dir = new File(dbDir);
            dir.mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
            key = new File(dir, dbName).getPath();
        } else {
            database = context.openOrCreateDatabase(dbName, 0, null);
            key = dbName;
        }
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db", 1, null);
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        return getInstance(context.getApplicationContext(), null, dbName, dbVersion, listener);
    }

    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
        return getInstance(context.getApplicationContext(), dbDir, dbName, dbVersion, listener);
    }

    private static synchronized DbUtils getInstance(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
        String key = dbDir == null ? dbName : new File(dbDir, dbName).getPath();
        DbUtils dao = daoMap.get(key);
        if (dao == null) {
            dao = new DbUtils(context, dbDir, dbName);
            daoMap.put(key, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---------------------------------------------------------------- mapping

    static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        if (table != null && table.name().length() > 0) {
            return table.name();
        }
        return cls.getName().replace('.', '_').replace('$', '_');
    }

    private static boolean storable(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == byte[].class || t == Date.class
                || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Character.class;
    }

    static List<Field> columns(Class<?> cls) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class) || !storable(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        if (column != null && column.column().length() > 0) {
            return column.column();
        }
        Id id = f.getAnnotation(Id.class);
        if (id != null && id.column().length() > 0) {
            return id.column();
        }
        return f.getName();
    }

    static Field idField(Class<?> cls) {
        Field byName = null;
        for (Field f : columns(cls)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
            if (byName == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                byName = f;
            }
        }
        return byName;
    }

    private static boolean autoIncrement(Field id) {
        Class<?> t = id.getType();
        return !id.isAnnotationPresent(NoAutoIncrement.class)
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    private static ContentValues toValues(Object entity, boolean skipAutoId) throws DbException {
        ContentValues cv = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field f : columns(entity.getClass())) {
                if (skipAutoId && f.equals(id) && autoIncrement(f)) continue;
                Object v = f.get(entity);
                String col = columnName(f);
                if (v == null) cv.putNull(col);
                else if (v instanceof Boolean) cv.put(col, ((Boolean) v) ? 1 : 0);
                else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
                else if (v instanceof byte[]) cv.put(col, (byte[]) v);
                else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) cv.put(col, ((Number) v).longValue());
                else if (v instanceof Number) cv.put(col, ((Number) v).doubleValue());
                else cv.put(col, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return cv;
    }

    private static void readField(Object entity, Field f, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) f.set(entity, null);
        } else if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(i));
        else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(i));
        else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(i) == 1);
        else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(i));
        else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(entity, (byte) cursor.getInt(i));
        else if (t == char.class || t == Character.class) f.set(entity, cursor.getString(i).charAt(0));
        else if (t == byte[].class) f.set(entity, cursor.getBlob(i));
        else if (t == Date.class) f.set(entity, new Date(cursor.getLong(i)));
        else f.set(entity, cursor.getString(i));
    }

    private static String[] strArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- tables

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableIsExist(tableName(entityType));
    }

    private boolean tableIsExist(String table) throws DbException {
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        String table = tableName(entityType);
        if (tableIsExist(table)) {
            return;
        }
        Field id = idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        boolean first = true;
        for (Field f : columns(entityType)) {
            if (!first) sql.append(", ");
            first = false;
            sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            if (f.equals(id)) {
                sql.append(autoIncrement(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
        Table t = entityType.getAnnotation(Table.class);
        if (t != null && t.execAfterTableCreated().length() > 0) {
            execNonQuery(t.execAfterTableCreated());
        }
    }

    public void dropTableByName(String tableName) throws DbException {
        execNonQuery("DROP TABLE IF EXISTS \"" + tableName + "\"");
    }

    public void deleteTableByName(String tableName) throws DbException {
        if (tableIsExist(tableName)) {
            execNonQuery("DELETE FROM \"" + tableName + "\"");
        }
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void execNonQuery(String sql, List<Object> args) throws DbException {
        try {
            database.execSQL(sql, args.toArray());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- writes

    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            long rowId = database.insertOrThrow(tableName(entity.getClass()), null, toValues(entity, true));
            Field id = idField(entity.getClass());
            if (id != null && autoIncrement(id)) {
                if (id.getType() == int.class || id.getType() == Integer.class) id.set(entity, (int) rowId);
                else id.set(entity, rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity, String... updateColumnNames) throws DbException {
        Field id = idField(entity.getClass());
        if (id == null) {
            throw new DbException("no id column in " + entity.getClass().getName());
        }
        try {
            update(entity, WhereBuilder.b(columnName(id), "=", id.get(entity)), updateColumnNames);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (!tableIsExist(entity.getClass())) {
            return;
        }
        ContentValues cv = toValues(entity, true);
        List<String> only = updateColumnNames == null || updateColumnNames.length == 0 ? null : Arrays.asList(updateColumnNames);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(tableName(entity.getClass())).append("\" SET ");
        List<Object> args = new ArrayList<>();
        for (String col : cv.keySet()) {
            if (only != null && !only.contains(col)) continue;
            if (!args.isEmpty()) sql.append(", ");
            sql.append('"').append(col).append("\" = ?");
            args.add(cv.get(col));
        }
        if (args.isEmpty()) {
            return;
        }
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql());
            args.addAll(whereBuilder.getArgs());
        }
        execNonQuery(sql.toString(), args);
    }

    public void updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (entities == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                update(entity, whereBuilder, updateColumnNames);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes one entity by its id. A Selector passed here deletes every row it matches.
     */
    public void delete(Object entity) throws DbException {
        if (entity instanceof Selector) {
            Selector selector = (Selector) entity;
            delete(selector.getEntityType(), selector.getWhereBuilder());
            return;
        }
        Field id = idField(entity.getClass());
        if (id == null) {
            throw new DbException("no id column in " + entity.getClass().getName());
        }
        try {
            delete(entity.getClass(), WhereBuilder.b(columnName(id), "=", id.get(entity)));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        if (!tableIsExist(entityType)) {
            return;
        }
        StringBuilder sql = new StringBuilder("DELETE FROM \"").append(tableName(entityType)).append('"');
        List<Object> args = new ArrayList<>();
        if (whereBuilder != null && whereBuilder.toSql().length() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql());
            args.addAll(whereBuilder.getArgs());
        }
        execNonQuery(sql.toString(), args);
    }

    // ---------------------------------------------------------------- reads

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        List<Object> args = selector.getWhereBuilder() == null ? new ArrayList<>() : selector.getWhereBuilder().getArgs();
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor cursor = database.rawQuery(selector.toSql(tableName(type)), strArgs(args))) {
            while (cursor.moveToNext()) {
                java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object entity = ctor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(columnName(f));
                    if (i >= 0) readField(entity, f, cursor, i);
                }
                result.add((T) entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableIsExist(type)) {
            return null;
        }
        List<Object> args = selector.getWhereBuilder() == null ? new ArrayList<>() : selector.getWhereBuilder().getArgs();
        List<DbModel> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(selector.toSql(tableName(type)), strArgs(args))) {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(model);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    public void close() {
        synchronized (DbUtils.class) {
            daoMap.remove(key);
        }
        database.close();
    }
}
