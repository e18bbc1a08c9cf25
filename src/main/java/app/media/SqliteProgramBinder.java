/*
 * Adapts an Android SQLiteProgram to SqlBinder, forwarding each bind and close call to the
 * delegate. Indexes follow SQLiteProgram's numbering, which starts at 1.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramBinder implements SqlBinder {

    public final SQLiteProgram delegate;

    public SqliteProgramBinder(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public final void bindString(int index, String value) {
        // A null string throws here; use bindNull to bind SQL NULL.
        Intrinsics.checkNotNullParameter(value, "value");
        this.delegate.bindString(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.delegate.bindLong(index, value);
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.delegate.bindBlob(index, value);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    /**
     * Unlike the other bind methods, this one takes the value before the index, and the order is
     * swapped when forwarding.
     */
    @Override
    public final void bindDouble(double value, int index) {
        this.delegate.bindDouble(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.delegate.bindNull(index);
    }
}
