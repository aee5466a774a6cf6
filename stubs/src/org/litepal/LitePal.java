/*
 * Stand-in for LitePal (org.litepal), which no registry serves: a small store over Android's SQLite
 * (database "litepal.db"). Each LitePalSupport subclass gets one table named after the class, with
 * an "id" key and one column per declared non-static, non-transient field of a plain type (String,
 * numbers, boolean). where(..).findFirst(..) and findAll(..) read rows back into new objects;
 * values always travel as SQL parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike LitePal, which reads the database name, version and mapped classes from
 * assets/litepal.xml and adds columns only when that version is raised, this stub always opens
 * litepal.db and creates a class's table, and any column the table lacks, on each save or query of
 * that class.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        if (database != null) database.close();
        database = null;
    }

    /** conditions[0] is the where clause with ? marks, the rest its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static class FluentQuery {
        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        /** The first matching row, or null. */
        public <T> T findFirst(Class<T> modelClass) {
            String selection = conditions.length > 0 ? conditions[0] : null;
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
            List<T> rows = query(modelClass, selection, args, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    /** Inserts the object's row, or updates it when it was saved before; returns its id. */
    public static synchronized long save(LitePalSupport model, long id) {
        SQLiteDatabase db = table(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String name = model.getClass().getSimpleName();
        if (id > 0 && db.update(name, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return id;
        }
        return db.insert(name, null, values);
    }

    private static synchronized <T> List<T> query(Class<T> modelClass, String selection, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, selection, args,
                null, null, "id", limit)) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).setBaseObjId(cursor.getLong(cursor.getColumnIndex("id")));
                }
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getInt(index) != 0;
    }

    /** The stored fields of the class and its superclasses below LitePalSupport, but "id". */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // LitePal also stores java.util.Date and byte[] fields and keeps associations
                // between models, but here any field of another type, such as a model or a list of
                // models, is neither stored nor read back.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && sqlType(field.getType()) != null && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class) {
            return type == char.class ? null : "INTEGER";
        }
        return null;
    }

    /** The open database, with the class's table created and any missing column added. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        String name = modelClass.getSimpleName();
        database.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> existing = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + name + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        for (Field field : columns(modelClass)) {
            if (!existing.contains(field.getName())) {
                database.execSQL("ALTER TABLE " + name + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        return database;
    }
}
