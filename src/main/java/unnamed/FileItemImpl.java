/*
 * Fills every FileItem field from one File. The absolute path serves as id, media id and path, and
 * the file name serves as name and title until the setters change them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A file or folder of the device's storage.
 */
public final class FileItemImpl extends FileItem {
  /** The ".." entry of a folder listing, which leads to the parent folder. */
  public boolean backEntry;
  /** The root of the SD card. */
  public boolean sdCardRoot;

  public FileItemImpl(Context context, File file) {
    this.context = context;
    this.path = file.getAbsolutePath();
    this.id = path;
    this.mediaId = path;
    this.uri = Uri.fromFile(file);
    this.fileName = file.getName();
    this.name = fileName;
    this.title = fileName;
    // Read once here, so a folder created or removed later is not reflected.
    this.isFolder = file.isDirectory();
  }

  public void setDisplayName(String displayName) {
    this.name = displayName;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
