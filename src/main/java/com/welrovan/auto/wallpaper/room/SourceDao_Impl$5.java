/*
 * Exposes the first row of a stored query as a single lifecycle-aware Source, or null when the
 * query returns no rows, and recomputes it on the given executor. Each compute registers an
 * invalidation observer once, runs the stored query, maps the first cursor row through the
 * component and command converters, and closes the cursor. The stored query is released only when
 * this object is finalized.
 */
package com.welrovan.auto.wallpaper.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.concurrent.Executor;

class SourceDao_Impl$5 extends ComputableLiveData<Source> {
   public final RoomSQLiteQuery query;
   public InvalidationTracker.Observer observer;
   public final SourceDao_Impl dao;

   public SourceDao_Impl$5(SourceDao_Impl dao, Executor executor, RoomSQLiteQuery query) {
      super(executor);
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Source compute() {
      // Registration happens only on the first compute; later computes reuse the same observer,
      // and the weak registration does not keep this object alive.
      if (this.observer == null) {
         this.observer = new SourceDao_Impl$5$1(this);
         this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
      }

      Cursor cursor = this.dao.database.query(this.query);

      Object result;
      try {
         int componentNameIndex = cursor.getColumnIndexOrThrow("component_name");
         int selectedIndex = cursor.getColumnIndexOrThrow("selected");
         int labelIndex = cursor.getColumnIndexOrThrow("label");
         int defaultDescriptionIndex = cursor.getColumnIndexOrThrow("defaultDescription");
         int descriptionIndex = cursor.getColumnIndexOrThrow("description");
         int colorIndex = cursor.getColumnIndexOrThrow("color");
         int targetSdkVersionIndex = cursor.getColumnIndexOrThrow("targetSdkVersion");
         int settingsActivityIndex = cursor.getColumnIndexOrThrow("settingsActivity");
         int setupActivityIndex = cursor.getColumnIndexOrThrow("setupActivity");
         int wantsNetworkAvailableIndex = cursor.getColumnIndexOrThrow("wantsNetworkAvailable");
         int supportsNextArtworkIndex = cursor.getColumnIndexOrThrow("supportsNextArtwork");
         int commandsIndex = cursor.getColumnIndexOrThrow("commands");
         // moveToFirst reads only the first row, so if the query returns three rows the other two
         // are ignored; with zero rows the result is null.
         if (cursor.moveToFirst()) {
            Source source = new Source(ComponentNameTypeConverter.toComponentName(cursor.getString(componentNameIndex)));
            source.selected = cursor.getInt(selectedIndex) != 0;
            source.label = cursor.getString(labelIndex);
            source.defaultDescription = cursor.getString(defaultDescriptionIndex);
            source.description = cursor.getString(descriptionIndex);
            source.color = cursor.getInt(colorIndex);
            source.targetSdkVersion = cursor.getInt(targetSdkVersionIndex);
            source.settingsActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(settingsActivityIndex));
            source.setupActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(setupActivityIndex));
            // Any nonzero stored integer reads as true, so 1 and 2 both give true, and only 0
            // gives false.
            source.wantsNetworkAvailable = cursor.getInt(wantsNetworkAvailableIndex) != 0;
            source.supportsNextArtwork = cursor.getInt(supportsNextArtworkIndex) != 0;
            source.commands = UserCommandTypeConverter.toUserCommands(cursor.getString(commandsIndex));
            result = source;
         } else {
            result = null;
         }
      } finally {
         cursor.close();
      }

      return (Source)result;
   }

   @Override
   public final void finalize() {
      // Releasing the query in finalize returns it to Room's shared pool only when the garbage
      // collector reclaims this object.
      this.query.release();
   }
}
