package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * An audio file or a folder as the file lists show it. Folders are entered, files are played.
 */
public class FileItem {
  /** The id the player compares files by: the absolute path. */
  public String id;
  /** The name shown in lists. */
  public String name = "";
  /** The file name on disk, with its extension. */
  public String fileName = "";
  public String title = "";
  public String artist = "";
  public String bucket = "";
  public String mediaId;
  public String path = "";
  public Uri uri;
  public Context context;
  public FileItem parent;
  public List<FileItem> children;
  public long duration;
  public long size;
  public boolean isFolder;
  public boolean isHeader;

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setArtist(String artist) {
    this.artist = artist;
  }

  public void setBucket(String bucket) {
    this.bucket = bucket;
  }

  public String path() {
    return path;
  }

  /** The folder that holds this file. */
  public String directory() {
    String folder = new File(path).getParent();
    return folder == null ? "" : folder;
  }

  public FileItem parent() {
    return parent;
  }

  /** Binds the file to the context that reads it. */
  public void prepare(Context context) {
    this.context = context;
  }
}
