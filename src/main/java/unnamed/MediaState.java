/*
 * The values of the controller's playbackState; the presenter and Player react only to Loaded.
 */
package unnamed;

/**
 * What the player holds: nothing, a file being loaded, a loaded file, or a loop being exported.
 */
public enum MediaState {
  NoMediaFileLoaded,
  Loading,
  Loaded,
  Exporting
}
