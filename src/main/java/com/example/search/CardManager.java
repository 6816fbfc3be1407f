/*
 * Lets the user choose and reorder the search cards keyed "recent", "hot_word" and "hot_site".
 * onCreate builds one CardItem per key, marks it visible when the key is in the launch intent's
 * "list" extra, sorts the items with CardOrderComparator and shows them in a RecyclerView whose
 * drag handling comes from CardDragCallback. finish writes the visible keys, in list order, to
 * preferences and returns them to the caller.
 */
package com.example.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding2.RecyclerToolbarBinding;

import app.search.CardAdapter;
import app.search.CardDragCallback;
import app.search.CardItem;
import app.search.CardOrderComparator;

import com.welrovan.parallax.R;

import java.util.ArrayList;
import java.util.Collections;

public class CardManager extends AppCompatActivity {
    /**
     * Keys from the "list" extra; the launch must carry this extra, because onCreate calls
     * contains on it with no null check.
     */
    public ArrayList selectedCards;
    public CardAdapter cardAdapter;
    public RecyclerToolbarBinding binding;

    public final CardManager activity = this;
    /**
     * Holds the three card items; whatever order this list has when finish runs is the order that
     * gets saved.
     */
    public final ArrayList cards = new ArrayList();
    public final CardDragCallback touchCallback = new CardDragCallback(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.card_manager);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A light status bar with layout behind it, plus the transparent colour below, draws the
        // content under the status bar with dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = Color.TRANSPARENT;
        window.setStatusBarColor(color);


        Intent intent = getIntent();
        selectedCards = intent.getStringArrayListExtra("list");

        CardItem cardItem1 = new CardItem();

        //最近应用
        cardItem1.visible = selectedCards.contains("recent");
        cardItem1.title = activity.getResources().getString(R.string.recent_apps);
        cardItem1.key = "recent";
        cards.add(cardItem1);

        //搜索关键词
        CardItem cardItem2 = new CardItem();
        cardItem2.visible = selectedCards.contains("hot_word");
        cardItem2.title = activity.getResources().getString(R.string.hot_word_search);
        cardItem2.key = "hot_word";
        cards.add(cardItem2);

        //热门站点
        CardItem cardItem3 = new CardItem();
        cardItem3.visible = selectedCards.contains("hot_site");
        cardItem3.title = activity.getResources().getString(R.string.top_sites);
        cardItem3.key = "hot_site";
        cards.add(cardItem3);

        // Sorting after all three items exist fixes their starting order before the adapter is
        // created.
        Collections.sort(cards, new CardOrderComparator(this));

        setSupportActionBar(binding.toolbar);

        BitmapDrawable drawable = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), 2131231916, null);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not change other users of
            // the same resource.
            BitmapDrawable mutate = (BitmapDrawable) drawable.mutate();
            color = -10066330;
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            BitmapDrawable drawableVar = mutate;
            drawableVar.setColorFilter(colorFilter);
            binding.toolbar.setNavigationIcon(drawableVar);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        // ItemTouchHelper is both an item decoration and a touch handler, so it is added as a
        // decoration and then attached to the same recycler view.
        binding.recyclerView.addItemDecoration(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        cardAdapter = new CardAdapter(this);
        binding.recyclerView.setAdapter(cardAdapter);


    }

    @Override
    public final void finish() {
        Intent intent = new Intent();

        StringBuilder sb = new StringBuilder();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < cards.size(); i++) {
            CardItem cardItem = (CardItem) cards.get(i);
            if (cardItem.visible) {
                sb.append(cardItem.key);
                sb.append(";");
                arrayList.add(cardItem.key);
            }
        }

        getSharedPreferences("card", MODE_PRIVATE).edit()
                .putString("search_card_list", sb.toString()).commit();
        intent.putStringArrayListExtra("list", arrayList);
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routes through onBackPressed, which by default ends in finish, so the selection is saved
        // and returned.
        if (item.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
