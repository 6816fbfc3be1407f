/*
 * Turns the rows of a stored query into a list of Source objects delivered as lifecycle-aware data
 * and recomputed on the executor it is given. On the first compute it registers an observer with
 * the database's invalidation tracker. Every compute then runs the query, resolves the twelve
 * source column positions by name, converts each row, and closes the cursor. The query instance is
 * reused across computes and released in finalize.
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

class SourceDao_Impl$6 extends ComputableLiveData<List<Source>> {
   public final RoomSQLiteQuery query;
   public InvalidationTracker.Observer observer;
   public final SourceDao_Impl dao;

   public SourceDao_Impl$6(SourceDao_Impl dao, Executor executor, RoomSQLiteQuery query) {
      super(executor);
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final List<Source> compute() {
      // observer stays null only until the first compute, so this check keeps the tracker from
      // receiving a second registration.
      if (this.observer == null) {
         this.observer = new SourceDao_Impl$6$1(this);
         this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
      }

      Cursor cursor = this.dao.database.query(this.query);

      List<Source> result;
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
         // getCount is taken before the loop so the list is allocated once at full size; zero rows
         // give an empty list.
         ArrayList<Source> list = new ArrayList<>(cursor.getCount());

         while(true) {
            // The loop stops at the first failed moveToNext, which is its only exit, and hands the
            // filled list out as the result.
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
            // Commands come from one stored string, which the command converter turns back into
            // the field's type.
            source.commands = UserCommandTypeConverter.toUserCommands(cursor.getString(commandsIndex));
            list.add(source);
         }
      } finally {
         // The cursor is closed in finally, so a failing converter cannot leave it open.
         cursor.close();
      }

      return result;
   }

   @Override
   public final void finalize() {
      // The query is released when this object is finalized, not after each compute, because every
      // recompute runs it again.
      this.query.release();
   }
}
