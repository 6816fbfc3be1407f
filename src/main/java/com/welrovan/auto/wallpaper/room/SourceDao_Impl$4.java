/*
 * Exposes the rows of a stored query, read by the sources column names, as lifecycle-aware data
 * that is recomputed on the given executor. The first compute registers an invalidation observer
 * with the database. After that, each compute runs the same RoomSQLiteQuery, maps every cursor row
 * to a Source through the component and command converters, and closes the cursor. The query
 * object is kept for the life of this instance and is released only when the instance is
 * finalized.
 */
package com.welrovan.auto.wallpaper.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import com.welrovan.auto.wallpaper.room.converter.ComponentNameTypeConverter;
import com.welrovan.auto.wallpaper.room.converter.UserCommandTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class SourceDao_Impl$4 extends ComputableLiveData<List<Source>> {
   public final RoomSQLiteQuery query;
   public InvalidationTracker.Observer observer;
   public final SourceDao_Impl dao;

   public SourceDao_Impl$4(SourceDao_Impl dao, Executor executor, RoomSQLiteQuery query) {
      super(executor);
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final List<Source> compute() {
      // The observer is created lazily on the first compute and added as a weak observer, so the
      // invalidation tracker alone does not keep it or this object reachable.
      if (this.observer == null) {
         this.observer = new SourceDao_Impl$4$1(this);
         this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
      }

      Cursor cursor = this.dao.database.query(this.query);

      List<Source> result;
      try {
         // Indices are looked up by column name, so the column order in the query does not matter,
         // but a result missing any of these twelve columns throws IllegalArgumentException before
         // any row is read.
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
         // Sizing the list to getCount avoids regrowth, and an empty result gives an empty list,
         // never null.
         ArrayList<Source> list = new ArrayList<>(cursor.getCount());

         while(true) {
            if (!cursor.moveToNext()) {
               result = list;
               break;
            }

            Source source = new Source(ComponentNameTypeConverter.toComponentName(cursor.getString(componentNameIndex)));
            source.selected = cursor.getInt(selectedIndex) != 0;
            source.label = cursor.getString(labelIndex);
            source.defaultDescription = cursor.getString(defaultDescriptionIndex);
            source.description = cursor.getString(descriptionIndex);
            source.color = cursor.getInt(colorIndex);
            source.targetSdkVersion = cursor.getInt(targetSdkVersionIndex);
            source.settingsActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(settingsActivityIndex));
            source.setupActivity = ComponentNameTypeConverter.toComponentName(cursor.getString(setupActivityIndex));
            source.wantsNetworkAvailable = cursor.getInt(wantsNetworkAvailableIndex) != 0;
            source.supportsNextArtwork = cursor.getInt(supportsNextArtworkIndex) != 0;
            source.commands = UserCommandTypeConverter.toUserCommands(cursor.getString(commandsIndex));
            list.add(source);
         }
      } finally {
         // Closing in finally releases the cursor even when a converter or an index lookup throws.
         cursor.close();
      }

      return result;
   }

   @Override
   public final void finalize() {
      this.query.release();
   }
}
