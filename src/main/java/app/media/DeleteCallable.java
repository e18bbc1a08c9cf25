package app.media;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteCallable implements Callable {

	public final MediaTaskDao database;
	public final MediaDownloadTask entity;

	public DeleteCallable(MediaTaskDao database, MediaDownloadTask entity) {
		this.database = database;
		this.entity = entity;
	}

	@Override
	public final Object call() {
		MediaTaskDao dao = database;
		RoomDatabase db = dao.database;
		// endTransaction sits in finally, so it runs whether the delete succeeds or throws.
		// setTransactionSuccessful runs only after the delete returns normally.
		db.beginTransaction();
		try {
			dao.deleteAdapter.handle(entity);
			db.setTransactionSuccessful();
			return Unit.INSTANCE;
		} finally {
			db.endTransaction();
		}
	}
}
