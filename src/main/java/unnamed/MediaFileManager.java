package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The device's audio files as the file browser lists them.
 */
public interface MediaFileManager {
  /** The folder at the path, with its parents, or null when there is none. */
  FileItem createFileItem(String path);

  /** Finds the SD card and scans the media folders again into getFilesLiveData. */
  void detectSdCard();

  /** The audio files of the media folders, as the last scan found them. */
  LiveData<List<FileItem>> getFilesLiveData();

  /** The exported loop files. */
  List<FileItem> getLoopFiles();

  /** The entries of a folder; null lists the top level. */
  List<FileItem> listChildren(FileItem folder);

  /** The audio file at the path, or null when it can't be read. */
  FileItem readFileItem(String path);

  /** Writes the part from startMs to endMs of the file to a new file; "" when that fails. */
  String export(FileItem file, long startMs, long endMs, String name);
}
