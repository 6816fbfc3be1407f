/*
 * Binds a Source into an UPDATE that rewrites every column of the sources row found by
 * component_name. Placeholders 1 to 12 carry the new values in the SET order of the query, and
 * placeholder 13 carries the key for the WHERE clause. The first and last values both come from
 * the same componentName field, so this update can refresh a row's data but cannot move the row to
 * a new key.
 */
package com.welrovan.auto.wallpaper.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

class SourceDao_Impl$3 extends EntityDeletionOrUpdateAdapter<Source> {
   @Override
   public final String createQuery() {
      // When no row has the given key, the statement changes nothing and does not insert one; OR
      // ABORT only matters if the new values clash with a constraint.
      return "UPDATE OR ABORT `sources` SET `component_name` = ?,`selected` = ?,`label` = ?,`defaultDescription` = ?,`description` = ?,`color` = ?,`targetSdkVersion` = ?,`settingsActivity` = ?,`setupActivity` = ?,`wantsNetworkAvailable` = ?,`supportsNextArtwork` = ?,`commands` = ? WHERE `component_name` = ?";
   }

   public SourceDao_Impl$3(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Source source) {
      String value = ComponentNameTypeConverter.fromComponentName(source.componentName);
      if (value == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, value);
      }

      statement.bindLong(2, source.selected ? 1L : 0L);
      value = source.label;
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

      // color and targetSdkVersion are widened to long for bindLong, and their integer values stay
      // the same.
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
      value = UserCommandTypeConverter.fromUserCommands(source.commands);
      if (value == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, value);
      }

      // WHERE clause key
      value = ComponentNameTypeConverter.fromComponentName(source.componentName);
      if (value == null) {
         statement.bindNull(13);
      } else {
         statement.bindString(13, value);
      }

   }
}
