// Replacement of androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory: opens databases with
// android.database.sqlite.SQLiteOpenHelper and hands the callback's steps the wrapped database.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new Helper(configuration);
    }

    private static final class Helper implements SupportSQLiteOpenHelper {
        private final Callback mCallback;
        private final SQLiteOpenHelper mDelegate;
        private FrameworkSQLiteDatabase mWrapped;
        private SQLiteDatabase mWrappedDb;

        Helper(Configuration configuration) {
            mCallback = configuration.callback;
            // This stub gives the SQLiteOpenHelper no DatabaseErrorHandler, so corruption is left
            // to the framework's default handling; the library's helper passes one that reports it
            // to the callback's onCorruption.
            mDelegate = new SQLiteOpenHelper(configuration.context, configuration.name, null, mCallback.version) {
                @Override
                public void onConfigure(SQLiteDatabase db) {
                    mCallback.onConfigure(wrap(db));
                }

                @Override
                public void onCreate(SQLiteDatabase db) {
                    mCallback.onCreate(wrap(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    mCallback.onUpgrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    mCallback.onDowngrade(wrap(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    mCallback.onOpen(wrap(db));
                }
            };
        }

        private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
            if (mWrappedDb != db) {
                mWrappedDb = db;
                mWrapped = new FrameworkSQLiteDatabase(db);
            }
            return mWrapped;
        }

        @Override
        public String getDatabaseName() {
            return mDelegate.getDatabaseName();
        }

        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return wrap(mDelegate.getWritableDatabase());
        }

        @Override
        public SupportSQLiteDatabase getReadableDatabase() {
            return wrap(mDelegate.getReadableDatabase());
        }

        @Override
        public void close() {
            mDelegate.close();
        }
    }
}
