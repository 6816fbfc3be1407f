/*
 * SQLiteOpenHelper for the favorite table, which has an autoincrement _id plus componentname,
 * package, installed, count and lastAccess columns, and an index on componentname.
 */
package favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FavoriteDbHelper extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase database) {
        StringBuilder createTable = new StringBuilder();
        // Because of "if not exists", the statement does nothing when the table is already there.
        createTable.append("create table if not exists " + "favorite" + " (");
        createTable.append("_id integer not null primary key autoincrement, ");
        createTable.append("componentname text not null, ");
        createTable.append("package text not null, ");
        createTable.append("installed long not null, ");
        createTable.append("count int not null, ");
        createTable.append("lastAccess long not null ");
        createTable.append(");");
        database.execSQL(createTable.toString());

        StringBuilder createIndex = new StringBuilder();
        createIndex.append("CREATE INDEX IF NOT EXISTS index_component_name");
        createIndex.append(" on favorite (componentname);");
        database.execSQL(createIndex.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int j) {
        // Any version change drops the table, which loses every stored row; onCreate then rebuilds
        // the table and its index.
        database.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(database);
        database.execSQL("CREATE INDEX IF NOT EXISTS index_component_name on favorite (componentname);");
    }

    /**
     * onUpgrade runs when the stored version differs from the version passed in; FavoriteStore
     * passes 2.
     */
    public FavoriteDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
