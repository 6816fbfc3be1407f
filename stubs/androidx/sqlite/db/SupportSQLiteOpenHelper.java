// Replacement of androidx.sqlite.db.SupportSQLiteOpenHelper: opens (creating or upgrading) a database file.
package androidx.sqlite.db;

import android.content.Context;

import java.io.Closeable;

public interface SupportSQLiteOpenHelper extends Closeable {
    String getDatabaseName();

    SupportSQLiteDatabase getWritableDatabase();

    SupportSQLiteDatabase getReadableDatabase();

    @Override
    void close();

    /** Schema version and the steps run when the file is created, upgraded or opened. */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(SupportSQLiteDatabase db) {
            // Nothing to set up unless a subclass needs it.
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            // The library's Callback throws SQLiteException on a downgrade; this stub runs
            // onUpgrade with the lower version instead.
            onUpgrade(db, oldVersion, newVersion);
        }

        public void onOpen(SupportSQLiteDatabase db) {
            // Nothing to do on open unless a subclass needs it.
        }
    }

    /** What to open: the context, the file name (null for an in-memory database) and the callback. */
    class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        public Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
