/*
 * Plain data holder filled by subclasses such as FileItemImpl. The accessors return the fields
 * unchanged, and nothing here checks them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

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
  public String mediaId;
  public String path = "";
  public Uri uri;
  public Context context;
  public FileItem parent;
  public boolean isFolder;

  public String path() {
    return path;
  }

  /** The folder that holds this file. */
  public String directory() {
    // Derived from path alone: "/music/a.mp3" gives "/music", while a bare name or an empty path
    // has no parent and gives the empty string.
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
