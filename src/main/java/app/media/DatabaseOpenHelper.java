/*
 * Exposes a lazily created OpenHelper through the SupportSQLiteOpenHelper interface. Construction
 * only records the context, name, callback and the read-only and no-backup flags, then prepares
 * the Lazy. The helper itself is built through OpenHelperInitializer on the first openReadableDb
 * or openWritableDb call. close and setWriteAheadLoggingEnabled first check whether the Lazy
 * already holds a value, so neither of them forces the helper into existence.
 */
package app.media;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper {
    public final Context context;
    public final String databaseName;
    public final Callback callback;
    public final boolean readOnly;
    public final boolean noBackup;
    public final Lazy openHelper;
    public boolean writeAheadEnabled;

    static {
        new DatabaseOpenHelperCompanion(null);
    }

    public DatabaseOpenHelper(Context context, String str, Callback callback) {
        // Mask 24 sets bits 8 and 16, so both readOnly and noBackup end up false.
        this(context, str, callback, false, false, 24, null);
    }

    @Override
    public final Database openReadableDb() {
        Lazy lazy = this.openHelper;
        // Passing true here and false in openWritableDb is the only difference between the two
        // open paths.
        return ((OpenHelper) lazy.getValue()).openDatabase(true);
    }

    public final Database openWritableDb() {
        Lazy lazy = this.openHelper;
        return ((OpenHelper) lazy.getValue()).openDatabase(false);
    }

    @Override
    public final void close() {
        // A Lazy still holding UninitializedValue has no helper yet, so there is nothing to close.
        if (this.openHelper.value != UninitializedValue.INSTANCE) {
            ((OpenHelper) this.openHelper.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        if (this.openHelper.value != UninitializedValue.INSTANCE) {
            ((OpenHelper) this.openHelper.getValue()).setWriteAheadLoggingEnabled(z);
        }
        // The flag is stored whether or not the helper exists yet.
        this.writeAheadEnabled = z;
    }

    public DatabaseOpenHelper(Context context, String str, Callback callback, boolean z) {
        // Mask 16 keeps the caller's z for readOnly and forces noBackup to false.
        this(context, str, callback, z, false, 16, null);
    }

    public DatabaseOpenHelper(Context context, String str, Callback callback, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.context = context;
        this.databaseName = str;
        this.callback = callback;
        this.readOnly = z;
        this.noBackup = z2;
        this.openHelper = LazyKt.lazy(new OpenHelperInitializer(this));
    }

    public DatabaseOpenHelper(Context context, String str, Callback callback, boolean z, boolean z2, int i, DefaultConstructorMarker defaultMarker) {
        // A set bit 8 replaces z with false and a set bit 16 replaces z2 with false; a clear bit
        // passes the argument through.
        this(context, str, callback, (i & 8) != 0 ? false : z, (i & 16) != 0 ? false : z2);
    }
}
