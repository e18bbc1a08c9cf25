/*
 * Supplies the app's Room AppDatabase through a javax.inject Provider. Each get() call builds a
 * new instance through buildDatabase, which opens the database file QNQSY.db using the application
 * context from ApplicationHolder.
 */
package app.media

import androidx.room.Room
import vip.qnjx.v.db.AppDatabase

class RoomDatabaseProvider(
    @JvmField val config: Any?
) : javax.inject.Provider<AppDatabase> {

    override fun get(): AppDatabase {
        return buildDatabase(config)
    }

    companion object {
        @JvmStatic
        fun buildDatabase(config: Any?): AppDatabase {
            return Room.databaseBuilder(
                ApplicationHolder.application(),
                AppDatabase::class.java,
                "QNQSY.db"
            ).build()
        }
    }
}
