/*
 * A single-method interface, so callers depend only on exportAudio and any exporter can be passed
 * in.
 */
package unnamed;

/**
 * Writes a part of an audio file to a new file and returns the new file's path, or "" when that
 * fails.
 */
public interface ClipExporter {
  String exportAudio(FileItem mediaFile, long startTimeMs, long endTimeMs, String exportName);
}
