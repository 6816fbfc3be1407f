// Replacement of androidx.room.Room: makes the builder of a database class whose generated code is <Name>_Impl.
package androidx.room;

import android.content.Context;

public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass,
            String name) {
        // Unlike Room, this accepts a null or blank name.
        return new RoomDatabase.Builder<>(context, klass, name);
    }

}
