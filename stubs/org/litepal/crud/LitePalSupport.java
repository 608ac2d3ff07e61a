package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's LitePalSupport (not served by Maven Central): save() inserts the model as
 * a new row and keeps the row id in the model's id field.
 */
public class LitePalSupport {
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                } else {
                    values.put(field.getName(), value == null ? null : value.toString());
                }
            }
            long id = LitePal.database(getClass()).insert(LitePal.table(getClass()), null, values);
            if (idField != null && id > 0) {
                idField.setLong(this, id);
            }
            return id > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
