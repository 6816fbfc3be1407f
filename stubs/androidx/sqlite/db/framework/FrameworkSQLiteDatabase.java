// Replacement of androidx.sqlite.db.framework.FrameworkSQLiteDatabase: hands each call to an
// android.database.sqlite.SQLiteDatabase, binding query arguments through a cursor factory.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private static final String[] EMPTY_ARGS = new String[0];
    private final SQLiteDatabase mDelegate;

    FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        mDelegate = delegate;
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(mDelegate.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        mDelegate.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDelegate.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDelegate.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return mDelegate.inTransaction();
    }

    @Override
    public Cursor query(String sql) {
        return query(new SimpleSQLiteQuery(sql));
    }

    @Override
    public Cursor query(String sql, Object[] bindArgs) {
        return query(new SimpleSQLiteQuery(sql, bindArgs));
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return mDelegate.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            query.bindTo(new FrameworkSQLiteProgram(sqliteQuery));
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query.getSql(), EMPTY_ARGS, null);
    }

    @Override
    public void execSQL(String sql) {
        mDelegate.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        mDelegate.execSQL(sql, bindArgs);
    }

    @Override
    public int getVersion() {
        return mDelegate.getVersion();
    }

    @Override
    public boolean isOpen() {
        return mDelegate.isOpen();
    }

    @Override
    public void close() {
        mDelegate.close();
    }
}
