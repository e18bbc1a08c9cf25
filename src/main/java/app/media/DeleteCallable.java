package app.media;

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
		// f() sits in finally, so it runs whether the delete succeeds or throws. p() runs only
		// after the delete returns normally.
		db.c();
		try {
			dao.deleteAdapter.e(entity);
			db.p();
			return Unit.a;
		} finally {
			db.f();
		}
	}
}
