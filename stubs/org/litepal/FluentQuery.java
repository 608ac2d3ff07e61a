package org.litepal;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's FluentQuery (not served by Maven Central): where(clause, args...) and
 * order(column) narrow count() and find().
 */
public class FluentQuery {
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        selectionArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public int count(Class<?> modelClass) {
        return (int) android.database.DatabaseUtils.queryNumEntries(LitePal.database(modelClass),
                LitePal.table(modelClass), selection, selectionArgs);
    }

    public <T> List<T> find(Class<T> modelClass) {
        try {
            return LitePal.read(modelClass, LitePal.database(modelClass).query(LitePal.table(modelClass),
                    null, selection, selectionArgs, null, null, orderBy));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
