/*
 * Names the two places a decoded clip can be written to.
 */
package unnamed;

/**
 * Where a decoded clip goes: a file of its own, or a new entry of the media store.
 */
public enum DecodeMode {
  FILE_EXPORT,
  MEDIA_STORE_EXPORT
}
