/*
 * A Room row of the bookmarks table whose public fields are its columns; file lives only in memory
 * and is never stored. The accessor methods read and write the stored fields under other names.
 */
package unnamed;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved loop: the part from startPoint to endPoint (ms) of an audio file, with the speed, pitch
 * and loop limit it plays at. The time of saving is its id.
 */
@Entity(tableName = "bookmarks")
public class Bookmark {
  /**
   * Inserting a loop whose id is already stored replaces that row, because BookmarkDao.insert uses
   * REPLACE.
   */
  @PrimaryKey public long id;
  public String name = "";
  public long startPoint;
  public long endPoint;
  public String mediaId = "";
  /** The path of the audio file. */
  public String filename = "";
  public int favorite;
  public float playbackSpeed = 1.0f;
  public float pitch = 1.0f;
  /** How often the loop plays before playback pauses; 0 plays it without end. */
  public int maxRepetitions;
  /** The file to open the loop on; null applies the loop to the open file. */
  @Ignore public FileItem file;

  public Bookmark() {
  }

  @Ignore
  public Bookmark(long id, String name, long startPoint, long endPoint, String mediaId, String filename,
      int favorite, float playbackSpeed, float pitch, int maxRepetitions) {
    this.id = id;
    this.name = name;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.mediaId = mediaId;
    this.filename = filename;
    this.favorite = favorite;
    this.playbackSpeed = playbackSpeed;
    this.pitch = pitch;
    this.maxRepetitions = maxRepetitions;
  }

  public long getCreatedAt() {
    return id;
  }

  public String getTitle() {
    return name;
  }

  public String audioPath() {
    return filename;
  }

  public void setAudioPath(String path) {
    filename = path;
  }
}
