/*
 * Checks how the card manager screen handles the card keys in its "list" extra. Listed keys come
 * first and shown, and the rest are hidden at the end. The user can toggle a card's visibility and
 * drag cards into a new order. When the screen finishes, the visible order is saved to the "card"
 * preferences as ';'-terminated keys and returned as the activity result.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.search.CardItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

    @Test
    public void hidingAndReorderingCardsIsStoredAndReturned() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CardManager.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("hot_word", "recent")));
        ActivityController<CardManager> controller = Robolectric.buildActivity(CardManager.class, intent).setup();
        CardManager manager = controller.get();

        // Listed cards come first in their listed order; the unlisted one is hidden and last.
        assertEquals("hot_word", ((CardItem) manager.cards.get(0)).key);
        assertEquals("recent", ((CardItem) manager.cards.get(1)).key);
        // A count of 3 shows that hidden cards still appear in the list so they can be switched
        // back on.
        assertEquals(3, manager.binding.recyclerView.getAdapter().getItemCount());

        // Show top sites with its eye icon, then drag it to the top.
        manager.binding.recyclerView.measure(0, 0);
        manager.binding.recyclerView.layout(0, 0, 1080, 1920);
        RecyclerView list = manager.binding.recyclerView;
        list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.welrovan.parallax.R.id.search_item_sign).performClick();
        // The two moves carry the card from position 2 to 0 one step at a time. Each step takes
        // the holders at their current positions, so the second move starts from position 1.
        manager.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(1));
        manager.touchCallback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        manager.finish();

        // Every key is followed by ';', the last one included. The stored order matches the
        // visible list after the drags.
        assertEquals("hot_site;hot_word;recent;",
                context.getSharedPreferences("card", Context.MODE_PRIVATE).getString("search_card_list", null));
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertEquals(Arrays.asList("hot_site", "hot_word", "recent"),
                shadowOf(manager).getResultIntent().getStringArrayListExtra("list"));
    }
}
