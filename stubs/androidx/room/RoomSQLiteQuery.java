// Replacement of androidx.room.RoomSQLiteQuery: a query's SQL and its bound arguments, kept until released.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private String mQuery;
    private final int mArgCount;
    /** Argument values by 1-based index (slot 0 unused); null binds SQL NULL. */
    private final Object[] mArgs;

    private RoomSQLiteQuery(String query, int argCount) {
        mQuery = query;
        mArgCount = argCount;
        mArgs = new Object[argCount + 1];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        // Room reuses pooled instances; this stub always makes a new one, and release hands it
        // back to no pool.
        return new RoomSQLiteQuery(query, argumentCount);
    }

    @Override
    public String getSql() {
        return mQuery;
    }

    @Override
    public int getArgCount() {
        return mArgCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i <= mArgCount; i++) {
            Object arg = mArgs[i];
            if (arg == null) {
                program.bindNull(i);
            } else if (arg instanceof Long) {
                program.bindLong(i, (Long) arg);
            } else if (arg instanceof Double) {
                program.bindDouble(i, (Double) arg);
            } else if (arg instanceof byte[]) {
                program.bindBlob(i, (byte[]) arg);
            } else {
                program.bindString(i, (String) arg);
            }
        }
    }

    @Override
    public void bindNull(int index) {
        mArgs[index] = null;
    }

    @Override
    public void bindLong(int index, long value) {
        mArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        mArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        mArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        mArgs[index] = value;
    }

    @Override
    public void clearBindings() {
        java.util.Arrays.fill(mArgs, null);
    }

    /** Drops the bound values; the query must not be run again afterwards. */
    public void release() {
        clearBindings();
        mQuery = null;
    }

    @Override
    public void close() {
        release();
    }
}
