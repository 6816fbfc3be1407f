/*
 * Binds one Source into a twelve-column INSERT for the sources table through Room's insertion
 * adapter. The adapter compiles the statement from createQuery and calls bind for each entity
 * before it executes. Placeholder positions 1 to 12 in bind must follow the column order in the
 * query string exactly.
 */
package com.welrovan.auto.wallpaper.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

class SourceDao_Impl$1 extends EntityInsertionAdapter<Source> {
   @Override
   public final String createQuery() {
      // OR ABORT means that a constraint clash makes this statement fail with an exception, rather
      // than replacing or skipping the existing row.
      return "INSERT OR ABORT INTO `sources`(`component_name`,`selected`,`label`,`defaultDescription`,`description`,`color`,`targetSdkVersion`,`settingsActivity`,`setupActivity`,`wantsNetworkAvailable`,`supportsNextArtwork`,`commands`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public SourceDao_Impl$1(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Source source) {
      String componentName = ComponentNameTypeConverter.fromComponentName(source.componentName);
      // The converter's result is checked, not the field, because bindString does not take null; a
      // null string is bound as SQL NULL instead.
      if (componentName == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, componentName);
      }

      // Booleans are stored as 1 or 0, and the readers in this package treat any nonzero value as
      // true.
      statement.bindLong(2, source.selected ? 1L : 0L);
      String value = source.label;
      if (value == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value);
      }

      value = source.defaultDescription;
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value);
      }

      value = source.description;
      if (value == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value);
      }

      statement.bindLong(6, (long)source.color);
      statement.bindLong(7, (long)source.targetSdkVersion);
      value = ComponentNameTypeConverter.fromComponentName(source.settingsActivity);
      if (value == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, value);
      }

      value = ComponentNameTypeConverter.fromComponentName(source.setupActivity);
      if (value == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, value);
      }

      statement.bindLong(10, source.wantsNetworkAvailable ? 1L : 0L);
      statement.bindLong(11, source.supportsNextArtwork ? 1L : 0L);
      // The command list is stored as a single string column, and whatever the converter returns,
      // null included, is bound as it is.
      value = UserCommandTypeConverter.fromUserCommands(source.commands);
      if (value == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, value);
      }

   }
}
