// Replacement of androidx.room.EntityDeletionOrUpdateAdapter: deletes or updates entities with the generated
// statement and bind, returning the number of rows changed.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Offers only single-entity handle, while Room's adapter also has handleMultiple overloads.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement {
    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int handle(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

}
