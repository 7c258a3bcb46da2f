/*
 * Maps plain Java objects to rows of one SQLite database through reflection. tableOf reads an
 * entity class once into a cached TableInfo holding the table name, the id property and the column
 * properties. db opens the database and creates that class's table the first time it is used. put
 * and read convert field values to and from column values. Saving, updating, deleting and finding
 * all go through that pair; query builds one new instance per row, and loadOneToMany fills an
 * owner's @OneToMany fields by querying the item class's table.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.OneToMany;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Small object store on SQLite for annotated entities: @Table names the table, @Id the key
 * column, @Property a column, @Transient fields are not stored and a @OneToMany field holds the
 * rows of another entity whose manyColumn equals this entity's id. A table is created the first
 * time its class is used. Values are passed as parameters; the where / order by strings are the
 * callers'.
 */
public final class XsDBManager {

    private static final String DB_NAME = "xs_database.db";
    private static final int DB_VERSION = 1;

    /**
     * Keyed by the constant DB_NAME, so create hands out a single manager per process. Later calls
     * ignore their context.
     */
    private static final Map<String, XsDBManager> INSTANCES = new HashMap<>();

    private final SQLiteOpenHelper helper;
    /**
     * Names of tables already created through this manager, so the CREATE TABLE statement runs
     * once per table. Guarded by synchronizing on the set itself.
     */
    private final Set<String> checkedTables = new HashSet<>();

    private XsDBManager(Context context) {
        // Uses the application context when there is one, so the long-lived helper does not keep
        // an Activity alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use of their entity class
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so that two threads calling create at the same time cannot build two managers
     * over the same file.
     */
    public static synchronized XsDBManager create(Context context) {
        XsDBManager manager = INSTANCES.get(DB_NAME);
        if (manager == null) {
            manager = new XsDBManager(context);
            INSTANCES.put(DB_NAME, manager);
        }
        return manager;
    }

    // ---------------------------------------------------------------- mapping

    private static final class TableInfo {
        String name;
        Property id;
        List<Property> columns = new ArrayList<>();
    }

    /**
     * Cache of class mappings shared by all managers. It is only touched inside the synchronized
     * tableOf.
     */
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    /**
     * Types put and read know how to convert; fields of any other type are left out of the table.
     */
    private static boolean isStorable(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || type == java.util.Date.class;
    }

    /**
     * Builds the mapping on first use and returns the cached one afterwards. It throws if no id
     * field is found, and a class that fails is not cached, so it fails again on every call.
     */
    private static synchronized TableInfo tableOf(Class<?> clazz) {
        TableInfo info = TABLES.get(clazz);
        if (info != null) {
            return info;
        }
        info = new TableInfo();
        Table table = clazz.getAnnotation(Table.class);
        // Without a @Table name the class name is used with dots replaced, e.g. com.x.Note becomes
        // the table com_x_Note.
        info.name = table != null && table.name().length() > 0 ? table.name() : clazz.getName().replace('.', '_');
        // Walks from the class up to, but not including, Object, so inherited fields are mapped
        // too, the subclass's first.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Skipped fields: static, Java transient, @Transient, @OneToMany (filled
                // separately by loadOneToMany) and unstorable types.
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isAnnotationPresent(Transient.class) || f.isAnnotationPresent(OneToMany.class)
                        || !isStorable(f.getType())) {
                    continue;
                }
                Property p = new Property();
                p.setField(f);
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id idAnn =
                        f.getAnnotation(com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id.class);
                com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Property propAnn =
                        f.getAnnotation(com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Property.class);
                // An @Id field always becomes the id. A field named id or _id becomes the id only
                // when none was chosen before it; otherwise it is an ordinary column.
                if (idAnn != null) {
                    p.setColumn(idAnn.column().length() > 0 ? idAnn.column() : f.getName());
                    info.id = p;
                } else {
                    p.setColumn(propAnn != null && propAnn.column().length() > 0 ? propAnn.column() : f.getName());
                    // The annotation's default value is recorded here but is not used anywhere in
                    // this class.
                    p.setDefaultValue(propAnn != null ? propAnn.defaultValue() : "");
                    if (info.id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        info.id = p;
                    } else {
                        info.columns.add(p);
                    }
                }
            }
        }
        if (info.id == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no id field");
        }
        TABLES.put(clazz, info);
        return info;
    }

    private static boolean isIntegerType(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
    }

    /**
     * The column type for the table definition. Dates are stored as epoch milliseconds in INTEGER,
     * booleans as 0/1, and char, Character and String as TEXT.
     */
    private static String sqlType(Class<?> t) {
        if (isIntegerType(t) || t == boolean.class || t == Boolean.class || t == java.util.Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * Every operation calls this before touching a table, which is what creates tables lazily.
     * Because the statement is CREATE TABLE IF NOT EXISTS, an existing table keeps its old columns
     * even if the class gained fields.
     */
    private SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        TableInfo info = tableOf(clazz);
        synchronized (checkedTables) {
            if (!checkedTables.contains(info.name)) {
                StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.name).append("\" (\"")
                        .append(info.id.getColumn()).append('"');
                // An integer id becomes an autoincrement key that save can leave for SQLite to
                // assign; any other id type becomes a TEXT key the caller must fill.
                if (isIntegerType(info.id.getDataType())) {
                    sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    sb.append(" TEXT PRIMARY KEY");
                }
                for (Property p : info.columns) {
                    sb.append(", \"").append(p.getColumn()).append("\" ").append(sqlType(p.getDataType()));
                }
                sb.append(')');
                db.execSQL(sb.toString());
                checkedTables.add(info.name);
            }
        }
        return db;
    }

    /**
     * Writes one value in the form read expects back: null as NULL, booleans as 1/0, a Date as its
     * getTime(), whole numbers as long, other numbers as double and anything else as its
     * toString(). For example, true is stored as 1 and a Float 1.5f as 1.5.
     */
    private static void put(ContentValues values, String column, Object v) {
        if (v == null) {
            values.putNull(column);
        } else if (v instanceof Boolean) {
            values.put(column, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof java.util.Date) {
            values.put(column, ((java.util.Date) v).getTime());
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(column, ((Number) v).longValue());
        } else if (v instanceof Number) {
            values.put(column, ((Number) v).doubleValue());
        } else {
            values.put(column, v.toString());
        }
    }

    /**
     * Converts a column value back to the field's type; the order of checks decides the getter.
     */
    private static Object read(Cursor c, int index, Class<?> t) {
        if (c.isNull(index)) {
            // A NULL read into a primitive field yields its zero value, because Field.set rejects
            // null for a primitive; wrapper and object fields get null.
            if (t == int.class || t == long.class || t == short.class || t == byte.class) {
                return t == long.class ? 0L : t == short.class ? (short) 0 : t == byte.class ? (byte) 0 : 0;
            }
            if (t == float.class || t == double.class) {
                return t == float.class ? 0f : 0d;
            }
            if (t == boolean.class) {
                return false;
            }
            if (t == char.class) {
                return '\0';
            }
            return null;
        }
        // Byte goes through getInt and a cast, since Cursor has no byte getter.
        if (t == int.class || t == Integer.class) return c.getInt(index);
        if (t == long.class || t == Long.class) return c.getLong(index);
        if (t == short.class || t == Short.class) return c.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(index);
        if (t == float.class || t == Float.class) return c.getFloat(index);
        if (t == double.class || t == Double.class) return c.getDouble(index);
        if (t == boolean.class || t == Boolean.class) return c.getInt(index) != 0;
        if (t == java.util.Date.class) return new java.util.Date(c.getLong(index));
        if (t == char.class || t == Character.class) {
            String s = c.getString(index);
            // An empty stored string gives '\0' instead of failing on charAt(0).
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        return c.getString(index);
    }

    /**
     * Only the non-id columns are included, so update never rewrites a row's key; save adds the id
     * itself when needed.
     */
    private static ContentValues valuesOf(TableInfo info, Object entity) {
        ContentValues values = new ContentValues();
        for (Property p : info.columns) {
            put(values, p.getColumn(), p.getValue(entity));
        }
        return values;
    }

    /**
     * 0 counts as unset, so a numeric id cannot be saved with the explicit value 0 on an integer
     * key.
     */
    private static boolean isUnsetId(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    // ---------------------------------------------------------------- operations

    /** Inserts the entity; a numeric id left at 0 is assigned by the database and set on it. */
    public void save(Object entity) {
        // tableOf runs before db so that a class without an id fails before the database is
        // opened.
        TableInfo info = tableOf(entity.getClass());
        SQLiteDatabase db = db(entity.getClass());
        ContentValues values = valuesOf(info, entity);
        Object id = info.id.getValue(entity);
        // Example: an int id left at 0 omits the id column, letting SQLite assign the next key. An
        // id of 7, or any String id, is written as given.
        boolean autoId = isIntegerType(info.id.getDataType()) && isUnsetId(id);
        if (!autoId) {
            put(values, info.id.getColumn(), id);
        }
        // insert returns -1 on failure instead of throwing, and the entity's id is then left
        // unchanged.
        long rowId = db.insert("\"" + info.name + "\"", null, values);
        if (autoId && rowId != -1) {
            Class<?> t = info.id.getDataType();
            // The row id is narrowed to int for int/Integer fields, because Field.set will not
            // convert a Long into an int field. Other types receive the Long.
            info.id.setValue(entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
        }
    }

    /** Updates the rows matching the where clause with the entity's values (not its id). */
    public void update(Object entity, String where) {
        TableInfo info = tableOf(entity.getClass());
        db(entity.getClass()).update("\"" + info.name + "\"", valuesOf(info, entity), where, null);
    }

    /** Updates the entity's own row. */
    public void update(Object entity) {
        TableInfo info = tableOf(entity.getClass());
        // The id is bound as text through String.valueOf; SQLite compares it numerically against
        // an INTEGER key column. The row's own key stays unchanged because valuesOf leaves it out.
        db(entity.getClass()).update("\"" + info.name + "\"", valuesOf(info, entity),
                "\"" + info.id.getColumn() + "\" = ?", new String[]{String.valueOf(info.id.getValue(entity))});
    }

    public void delete(Object entity) {
        TableInfo info = tableOf(entity.getClass());
        db(entity.getClass()).delete("\"" + info.name + "\"", "\"" + info.id.getColumn() + "\" = ?",
                new String[]{String.valueOf(info.id.getValue(entity))});
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        db(clazz).delete("\"" + tableOf(clazz).name + "\"", where, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo info = tableOf(clazz);
        // Returns the first match or null. The key is unique, so there is at most one row.
        List<T> list = query(clazz, "\"" + info.id.getColumn() + "\" = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, where, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, where, null, orderBy);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        TableInfo info = tableOf(clazz);
        SQLiteDatabase db = db(clazz);
        List<T> result = new ArrayList<>();
        // Selects all columns, the null projection. The where and orderBy strings go into the SQL
        // unchanged, and only args are bound.
        Cursor c = db.query("\"" + info.name + "\"", null, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                T entity = newInstance(clazz);
                // Columns missing from the table, such as fields added after the table was
                // created, are skipped and keep the value the constructor gave them.
                int idIndex = c.getColumnIndex(info.id.getColumn());
                if (idIndex >= 0) {
                    info.id.setValue(entity, read(c, idIndex, info.id.getDataType()));
                }
                for (Property p : info.columns) {
                    int index = c.getColumnIndex(p.getColumn());
                    if (index >= 0) {
                        p.setValue(entity, read(c, index, p.getDataType()));
                    }
                }
                result.add(entity);
            }
        } finally {
            // Closed in finally so a reflection failure while building an entity does not leak the
            // cursor.
            c.close();
        }
        return result;
    }

    /**
     * Needs a no-argument constructor, which may be private because setAccessible is called first.
     */
    private static <T> T newInstance(Class<T> clazz) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    /**
     * Fills the owner's @OneToMany fields that hold itemClazz rows: the rows of itemClazz whose
     * manyColumn equals the owner's id. A field of type OneToManyLazyLoader gets the list set, a
     * List field gets the list itself.
     */
    @SuppressWarnings("unchecked")
    public <O, M> O loadOneToMany(O owner, Class<O> ownerClazz, Class<M> itemClazz) {
        // Reads the owner's id once, then handles every @OneToMany field in the class and its
        // superclasses that holds itemClazz. Each one runs its own query on the item class's
        // table.
        TableInfo info = tableOf(ownerClazz);
        Object id = info.id.getValue(owner);
        for (Class<?> c = ownerClazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                OneToMany ann = f.getAnnotation(OneToMany.class);
                if (ann == null || !holds(f, itemClazz)) {
                    continue;
                }
                // Item rows whose manyColumn equals the owner's id, compared as text like
                // findById. This also creates the item table if it does not exist.
                List<M> items = query(itemClazz, "\"" + ann.manyColumn() + "\" = ?", new String[]{String.valueOf(id)}, null);
                try {
                    f.setAccessible(true);
                    // An existing loader object is reused and only its list replaced. A field that
                    // is neither a loader nor a List is left untouched, though its query still
                    // ran.
                    if (OneToManyLazyLoader.class.isAssignableFrom(f.getType())) {
                        OneToManyLazyLoader<O, M> loader = (OneToManyLazyLoader<O, M>) f.get(owner);
                        if (loader == null) {
                            loader = new OneToManyLazyLoader<>(owner, ownerClazz, itemClazz, this);
                            f.set(owner, loader);
                        }
                        loader.setList(items);
                    } else if (List.class.isAssignableFrom(f.getType())) {
                        f.set(owner, items);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return owner;
    }

    private static boolean holds(Field f, Class<?> itemClazz) {
        Type g = f.getGenericType();
        if (!(g instanceof ParameterizedType)) {
            return true;
        }
        Type[] args = ((ParameterizedType) g).getActualTypeArguments();
        // The item type is the last type argument, e.g. Item in List<Item> and in
        // OneToManyLazyLoader<Owner, Item>. A wildcard or type variable is accepted.
        Type item = args[args.length - 1];
        return !(item instanceof Class) || item == itemClazz;
    }
}
