// Replacement of androidx.sqlite.db.SupportSQLiteDatabase: the database calls Room makes.
package androidx.sqlite.db;

import android.database.Cursor;

import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    Cursor query(String sql);

    Cursor query(String sql, Object[] bindArgs);

    Cursor query(SupportSQLiteQuery query);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    int getVersion();

    boolean isOpen();
}
