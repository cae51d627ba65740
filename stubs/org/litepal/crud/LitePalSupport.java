/*
 * Stand-in for LitePal's crud.LitePalSupport (LitePal is not on Maven Central): a model keeps its
 * rows in litepal.db, in a table named after its class with a column for each String or boolean
 * field, made on first use.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class LitePalSupport {

    private long id;

    /** Inserts the row, or updates it once saved. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try (SQLiteDatabase db = open(getClass())) {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value);
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            if (id == 0) {
                id = db.insert(getClass().getSimpleName(), "id", values);
            } else {
                db.update(getClass().getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
            }
            return id > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the saved row; returns the number of rows deleted. */
    public int delete() {
        try (SQLiteDatabase db = open(getClass())) {
            int count = db.delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
            id = 0;
            return count;
        }
    }

    /** The work of LitePal.findAll. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (SQLiteDatabase db = open(modelClass);
             Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                ((LitePalSupport) model).id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    field.set(model, field.getType() == boolean.class ? (Object) (cursor.getInt(column) != 0) : cursor.getString(column));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == boolean.class ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
