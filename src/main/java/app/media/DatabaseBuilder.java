/*
 * Gathers the settings for building a BaseDatabase subclass: context, class, name, callbacks,
 * migrations, type converters, journal mode and executors. Only the constructor is shown, and it
 * fills in the defaults.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final ArrayList callbacks;
    public final long autoCloseTimeout;
    public final ArrayList migrations;
    public final boolean allowDestructiveMigrations;
    public final MigrationContainer migrationContainer;
    public final LinkedHashSet migrationsNotRequired;
    public final String name;
    public final JournalMode journalMode;
    /**
     * Unlike the other fields, both executors are non-final and start null, so they can be
     * assigned after construction.
     */
    public Executor queryExecutor;
    public final Context context;
    public final Class klass;
    public final ArrayList typeConverters;
    public Executor transactionExecutor;

    /**
     * Context and klass are checked and throw if null, while name is stored unchecked. The lists
     * and sets start empty, journal mode is AUTOMATIC and destructive migration is allowed.
     */
    public DatabaseBuilder(Context context, Class<BaseDatabase> klass, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(klass, "klass");
        this.context = context;
        this.klass = klass;
        this.name = name;
        this.callbacks = new ArrayList();
        this.migrations = new ArrayList();
        this.typeConverters = new ArrayList();
        this.journalMode = JournalMode.AUTOMATIC;
        this.allowDestructiveMigrations = true;
        this.autoCloseTimeout = -1L;
        this.migrationContainer = new MigrationContainer();
        this.migrationsNotRequired = new LinkedHashSet();
    }
}
