/*
 * Binds a Source into a DELETE that removes the sources row whose component_name matches; only
 * that key is bound, so every other field of the entity is ignored.
 */
package com.welrovan.auto.wallpaper.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;

class SourceDao_Impl$2 extends EntityDeletionOrUpdateAdapter<Source> {
   @Override
   public final String createQuery() {
      return "DELETE FROM `sources` WHERE `component_name` = ?";
   }

   public SourceDao_Impl$2(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Source source) {
      String componentName = ComponentNameTypeConverter.fromComponentName(source.componentName);
      // A null key binds NULL, and because = never matches NULL in SQL, nothing is deleted.
      if (componentName == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, componentName);
      }

   }
}
