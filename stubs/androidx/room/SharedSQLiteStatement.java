// Replacement of androidx.room.SharedSQLiteStatement: one compiled write statement reused while it is free; when
// it is released the InvalidationTracker learns which table it wrote.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedSQLiteStatement {
    private final RoomDatabase mDatabase;
    private SupportSQLiteStatement mStatement;
    private boolean mLocked;

    public SharedSQLiteStatement(RoomDatabase database) {
        mDatabase = database;
    }

    protected abstract String createQuery();

    public synchronized SupportSQLiteStatement acquire() {
        if (mLocked) {
            return mDatabase.compileStatement(createQuery());
        }
        mLocked = true;
        if (mStatement == null) {
            mStatement = mDatabase.compileStatement(createQuery());
        }
        return mStatement;
    }

    public void release(SupportSQLiteStatement statement) {
        synchronized (this) {
            if (statement == mStatement) {
                mLocked = false;
            }
        }
        statement.clearBindings();
        // Room sees writes through triggers; this stub reports the statement's SQL on every
        // release instead.
        mDatabase.getInvalidationTracker().onWrite(createQuery());
    }
}
