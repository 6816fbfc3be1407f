// Replacement of androidx.sqlite.db.SupportSQLiteQuery: SQL text with the arguments to bind into it.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);

    int getArgCount();
}
