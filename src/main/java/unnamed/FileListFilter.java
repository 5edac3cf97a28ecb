/*
 * Serves as the FileFilter of a directory listing only for its side effect. Each entry it takes
 * becomes a FileItem appended to the shared list, which the caller reads afterwards. Folders
 * become plain FileItemImpl objects, while audio files go through manager.readFileItem.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Locale;

/**
 * Adds the entries of a folder to a list while the folder is listed: readable audio files (by
 * their extension, see LegacyMediaFileManager.mediaExtensions) and, with withChildren, the
 * readable subfolders. With clearParent the entries are listed without a parent folder. Accepts
 * nothing itself, as the list is the result.
 */
public final class FileListFilter implements FileFilter {
  public final boolean withChildren;
  public final List<FileItem> list;
  public final LegacyMediaFileManager manager;
  public final boolean clearParent;

  public FileListFilter(boolean withChildren, List<FileItem> list, LegacyMediaFileManager manager, boolean clearParent) {
    this.withChildren = withChildren;
    this.list = list;
    this.manager = manager;
    this.clearParent = clearParent;
  }

  @Override public boolean accept(File file) {
    // Hidden or unreadable entries are skipped before the folder and extension checks.
    if (file.isHidden() || !file.canRead()) {
      return false;
    }
    FileItem item = null;
    if (file.isDirectory()) {
      if (withChildren) {
        item = new FileItemImpl(manager.context, file);
      }
    } else if (isMediaFile(file.getName())) {
      // A null result from readFileItem is dropped by the null check below.
      item = manager.readFileItem(file.getAbsolutePath());
    }
    if (item != null) {
      if (clearParent) {
        item.parent = null;
      }
      list.add(item);
    }
    return false;
  }

  private boolean isMediaFile(String fileName) {
    // Takes the text after the last dot and lowercases it, so "Song.MP3" gives "mp3". A name
    // without a dot is compared whole, because lastIndexOf gives -1.
    String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    for (String mediaExtension : manager.mediaExtensions) {
      if (mediaExtension.equals(extension)) {
        return true;
      }
    }
    return false;
  }
}
