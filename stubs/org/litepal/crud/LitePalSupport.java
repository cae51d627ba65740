/*
 * Stand-in for LitePal's crud.LitePalSupport (LitePal is not on Maven Central): a model's rows live
 * in litepal.db, in a table named after its class, a column for each field.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class LitePalSupport {

    private long id;

    /** Inserts the row, or replaces it once saved. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try (SQLiteDatabase db = open(getClass())) {
            for (Field field : getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(this);
                // Every value is stored as text, where LitePal maps each field to a typed column.
                values.put(field.getName(), value == null ? null : value.toString());
            }
            if (id != 0) {
                values.put("id", id);
            }
            id = db.replace(getClass().getSimpleName(), "id", values);
            return id > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete() {
        try (SQLiteDatabase db = open(getClass())) {
            return db.delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** LitePal.findAll: every row, in the order saved. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (SQLiteDatabase db = open(modelClass);
             Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                ((LitePalSupport) model).id = cursor.getLong(0);
                for (Field field : modelClass.getDeclaredFields()) {
                    String value = cursor.getString(cursor.getColumnIndex(field.getName()));
                    field.setAccessible(true);
                    // Only String and boolean fields are restored by this stub.
                    field.set(model, field.getType() == boolean.class ? Boolean.valueOf(value) : value);
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return models;
    }

    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        // Tables come from each model's own fields here, not from the mappings in litepal.xml as
        // in LitePal.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : modelClass.getDeclaredFields()) {
            sql.append(", ").append(field.getName());
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
