/*
 * A stateless comparator that callers share through INSTANCE.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders a file list: the ".." entry first, then folders, then files, each by name ignoring case.
 */
public final class FileItemComparator implements Comparator<FileItem> {
  public static final FileItemComparator INSTANCE = new FileItemComparator();

  @Override public int compare(FileItem first, FileItem second) {
    int rank = Integer.compare(rank(first), rank(second));
    // Items of equal rank sort by name: the folders "b" and "A" come out as "A", then "b".
    return rank != 0 ? rank : first.name.compareToIgnoreCase(second.name);
  }

  /**
   * A lower rank sorts first.
   */
  private static int rank(FileItem item) {
    if (item instanceof FileItemImpl && ((FileItemImpl) item).backEntry) {
      return 0;
    }
    return item.isFolder ? 1 : 2;
  }
}
