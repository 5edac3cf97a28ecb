/*
 * Room generates the bookmarks table's access code from these declarations. An insert with an
 * existing id overwrites that row, and delete matches rows by primary key.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BookmarkDao {
  @Query("SELECT * FROM bookmarks")
  List<Bookmark> getAll();

  @Query("SELECT COUNT(*) FROM bookmarks")
  int count();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(Bookmark bookmark);

  @Delete
  void delete(Bookmark[] bookmarks);
}
