/*
 * Wraps an SQLiteStatement: X runs executeInsert, which returns the new row ID or -1 on failure,
 * and r runs executeUpdateDelete, which returns the count of affected rows.
 */
package app.media;

import android.database.sqlite.SQLiteStatement;

import app.media.j05;
import app.media.to1;

public final class SqliteStatementWrapper extends to1 implements j05 {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        this.statement = delegate;
    }

    @Override
    public final long X() {
        return this.statement.executeInsert();
    }

    @Override
    public final int r() {
        return this.statement.executeUpdateDelete();
    }
}
