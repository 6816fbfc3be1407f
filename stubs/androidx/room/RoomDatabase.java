// Replacement of androidx.room.RoomDatabase: base of the generated databases, over Android's own SQLite. Writes made
// through Room's statements tell the InvalidationTracker, which calls its observers once the transaction ends.
package androidx.room;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public abstract class RoomDatabase {
    private SupportSQLiteOpenHelper mOpenHelper;
    private InvalidationTracker mInvalidationTracker;

    public void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
        mInvalidationTracker = createInvalidationTracker();
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    protected abstract InvalidationTracker createInvalidationTracker();

    public InvalidationTracker getInvalidationTracker() {
        return mInvalidationTracker;
    }

    private SupportSQLiteDatabase db() {
        return mOpenHelper.getWritableDatabase();
    }

    public Cursor query(SupportSQLiteQuery query) {
        // Room's own RoomDatabase throws IllegalStateException for a query on the main thread
        // unless the builder allowed it; this stub never checks the thread.
        return db().query(query);
    }

    public Cursor query(String sql, Object[] args) {
        return db().query(new SimpleSQLiteQuery(sql, args));
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return db().compileStatement(sql);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
        if (!inTransaction()) {
            // Observers are told here, on the caller's thread, before endTransaction returns,
            // whereas Room refreshes its invalidation state asynchronously.
            mInvalidationTracker.dispatchPending();
        }
    }

    public boolean inTransaction() {
        return db().inTransaction();
    }

    public void close() {
        mOpenHelper.close();
    }

    /** Makes the generated <Name>_Impl of a database class and opens it on a file of the given name. */
    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mDatabaseClass = klass;
            mName = name;
        }

        public T build() {
            Package pkg = mDatabaseClass.getPackage();
            String packageName = pkg == null ? "" : pkg.getName();
            String simpleName = mDatabaseClass.getCanonicalName().substring(packageName.isEmpty() ? 0 : packageName.length() + 1);
            String implName = (packageName.isEmpty() ? "" : packageName + ".") + simpleName.replace('.', '_') + "_Impl";
            T database;
            try {
                database = mDatabaseClass.cast(Class.forName(implName, true, mDatabaseClass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + implName, e);
            }
            database.init(new DatabaseConfiguration(mContext, mName, new FrameworkSQLiteOpenHelperFactory()));
            return database;
        }
    }
}
