/*
 * Base class for Room SQL statements; each subclass supplies the SQL through createQuery. acquire
 * compiles that SQL again on the writable database on every call, after asserting it is not on the
 * main thread or inside a suspending transaction. The class also holds a lazily created cached
 * statement and an inUse flag, and release clears the flag only when handed that cached statement.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatementHolder
{
   public final RoomDatabase database;
   public final AtomicBoolean inUse;
   public final Lazy cachedStatement;

   public SharedStatementHolder(RoomDatabase database)
   {
      Intrinsics.checkNotNullParameter(database, "database");
      this.database = database;
      inUse = new AtomicBoolean(false);
      cachedStatement = LazyKt.lazy(new StatementLazyInitializer(this));
   }

   public final SqliteStatement acquire()
   {
      String query = createQuery();
      RoomDatabase database = this.database;
      database.getClass();
      Intrinsics.checkNotNullParameter(query, "sql");
      database.assertNotMainThread();
      database.assertNotSuspendingTransaction();
      return database.openHelper().getWritableDatabase().compileStatement(query);
   }

  public abstract String createQuery();

   public final void release(SqliteStatement statement)
   {
      Intrinsics.checkNotNullParameter(statement, "statement");

      if (statement == (SqliteStatement) cachedStatement.getValue()) { inUse.set(false); }
   }
}
