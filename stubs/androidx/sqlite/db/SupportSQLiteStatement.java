// Replacement of androidx.sqlite.db.SupportSQLiteStatement: a reusable compiled statement (insert, update, delete).
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    void execute();

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    int executeUpdateDelete();

    /** Runs an INSERT and returns the new row id, or -1 on failure. */
    long executeInsert();

    long simpleQueryForLong();

    String simpleQueryForString();
}
