/*
 * Orders CardItems by the position of their key in manager.selectedCards.
 */
package app.search;

import com.example.search.CardManager;

import java.util.Comparator;

public final class CardOrderComparator implements Comparator {
    public final CardManager manager;

    public CardOrderComparator(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        CardItem source = (CardItem) first;
        CardItem target = (CardItem) second;
        int position1 = this.manager.selectedCards.indexOf(source.key);
        int position2 = this.manager.selectedCards.indexOf(target.key);

        // A listed card always sorts before an unlisted one. With key indexes 3 and -1, the result
        // is -1 - 3 = -4, so the listed card comes first; two unlisted cards give 0.
        return (position1 < 0 || position2 < 0) ? position2 - position1 : position1 - position2;
    }
}
