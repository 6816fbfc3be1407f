// Replacement of androidx.room.InvalidationTracker: keeps observers of tables and tells them which of their tables
// Room's write statements changed, once no transaction is open.
package androidx.room;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvalidationTracker {
    private static final Pattern WRITTEN_TABLE = Pattern.compile(
            "^\\s*(?:INSERT(?:\\s+OR\\s+\\w+)?\\s+INTO|REPLACE\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+[`\"\\[]?(\\w+)",
            Pattern.CASE_INSENSITIVE);

    private final RoomDatabase mDatabase;
    private final Set<String> mTableNames = new HashSet<>();
    private final Set<String> mPendingTables = new HashSet<>();
    /** Observers added weakly are only keys here; those added strongly are also held in mStrongObservers. */
    private final Map<Observer, Boolean> mObservers = new WeakHashMap<>();
    private final Set<Observer> mStrongObservers = new HashSet<>();

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        mDatabase = database;
        for (String table : tableNames) {
            mTableNames.add(table.toLowerCase(Locale.US));
        }
    }

    public synchronized void addObserver(Observer observer) {
        // Room's tracker throws IllegalArgumentException when an observer names a table it does
        // not know; this stub accepts the name, and such a table is never reported as changed.
        mStrongObservers.add(observer);
        mObservers.put(observer, Boolean.TRUE);
    }

    /** The tracker keeps only a weak reference, so the caller must hold the observer for as long as it listens. */
    public synchronized void addWeakObserver(Observer observer) {
        mObservers.put(observer, Boolean.TRUE);
    }

    public synchronized void removeObserver(Observer observer) {
        mStrongObservers.remove(observer);
        mObservers.remove(observer);
    }

    /** Called after a write statement ran: notes its table and, outside a transaction, tells the observers now. */
    void onWrite(String sql) {
        // Room learns of writes through SQLite triggers; this stub only matches the table after a
        // leading INSERT, REPLACE, UPDATE or DELETE, so other writes go unseen.
        Matcher matcher = WRITTEN_TABLE.matcher(sql);
        if (!matcher.find()) {
            return;
        }
        String table = matcher.group(1).toLowerCase(Locale.US);
        synchronized (this) {
            if (mTableNames.contains(table)) {
                mPendingTables.add(table);
            }
        }
        if (!mDatabase.inTransaction()) {
            dispatchPending();
        }
    }

    void dispatchPending() {
        Set<String> changed;
        List<Observer> observers;
        synchronized (this) {
            if (mPendingTables.isEmpty()) {
                return;
            }
            changed = new HashSet<>(mPendingTables);
            mPendingTables.clear();
            observers = new ArrayList<>(mObservers.keySet());
        }
        // Observers run synchronously on the writing thread here, not on Room's query executor.
        for (Observer observer : observers) {
            Set<String> hit = new HashSet<>();
            for (String table : observer.mTables) {
                if (changed.contains(table.toLowerCase(Locale.US))) {
                    hit.add(table);
                }
            }
            if (!hit.isEmpty()) {
                observer.onInvalidated(Collections.unmodifiableSet(hit));
            }
        }
    }

    /** Listens to changes of the named tables. */
    public abstract static class Observer {
        final String[] mTables;

        protected Observer(String firstTable, String... rest) {
            mTables = Arrays.copyOf(rest, rest.length + 1);
            mTables[rest.length] = firstTable;
        }

        public Observer(String[] tables) {
            mTables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);
    }
}
