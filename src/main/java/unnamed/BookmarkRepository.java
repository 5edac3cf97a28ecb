/*
 * Opens the Room database file loops.db when constructed and saves loops through its DAO.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

/**
 * Keeps the saved loops in the app's database. The queries are small, so they may run on the
 * main thread.
 */
public final class BookmarkRepository {
  public final BookmarkDatabase database;

  public BookmarkRepository(Context context) {
    // allowMainThreadQueries lifts Room's refusal to run queries on the main thread.
    database = Room.databaseBuilder(context, BookmarkDatabase.class, "loops.db")
        .allowMainThreadQueries()
        .build();
  }

  public void save(Bookmark bookmark) {
    database.bookmarkDao().insert(bookmark);
  }
}
