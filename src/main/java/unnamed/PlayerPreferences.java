/*
 * Holds the player's settings as named PreferenceEntry objects, each built from a stored key and a
 * default value. Typed getters and setters wrap the fine-tune and audio-engine entries. reset
 * returns the last-session entries (file id, start and end points, speed, pitch and repetitions)
 * to their constructor defaults and leaves the others untouched.
 */
package unnamed;

public final class PlayerPreferences {
    public final SettingsStore settingsStore;

    public final PreferenceEntry<Boolean> restartOnLoopChange;
    public final PreferenceEntry<Integer> endPointSeekPreview;
    public final PreferenceEntry<String> lastDirectory;
    public final PreferenceEntry<Integer> lastTreeType;
    public final PreferenceEntry<String> lastFileId;
    public final PreferenceEntry<Long> lastStartPoint;
    public final PreferenceEntry<Long> lastEndPoint;
    public final PreferenceEntry<Float> lastPlaybackSpeed;
    public final PreferenceEntry<Float> lastPitch;
    public final PreferenceEntry<Integer> lastMaxRepetitions;
    public final PreferenceEntry<Integer> FINE_TUNE_SEEK_MILLIS;
    public final PreferenceEntry<Integer> SEEK_STEP_MILLIS;
    public final PreferenceEntry<String> audioEngine;

    public PlayerPreferences(SettingsStore settingsStore) {
        super();
        this.settingsStore = settingsStore;
        restartOnLoopChange = new PreferenceEntry("restart_on_loop_change", Boolean.valueOf(false));
        endPointSeekPreview = new PreferenceEntry("end_point_seek_preview", 3000);
        lastDirectory = new PreferenceEntry("last_directory", "");
        lastTreeType = new PreferenceEntry("last_tree_type", 0);
        lastFileId = new PreferenceEntry("last_file_id", "");
        // The -1 defaults here are the same values reset writes back.
        lastStartPoint = new PreferenceEntry("last_start_point", -1L);
        lastEndPoint = new PreferenceEntry("last_end_point", -1L);
        lastPlaybackSpeed = new PreferenceEntry("last_playback_speed", Float.valueOf(1.0f));
        lastPitch = new PreferenceEntry("last_pitch", Float.valueOf(1.0f));
        lastMaxRepetitions = new PreferenceEntry("last_max_repetitions", 0);
        // These two stored keys, "fineTune" and "seekPrecision", differ from the field names;
        // getFineTune and setFineTune go through "fineTune".
        FINE_TUNE_SEEK_MILLIS = new PreferenceEntry("fineTune", 500);
        SEEK_STEP_MILLIS = new PreferenceEntry("seekPrecision", 2000);
        audioEngine = new PreferenceEntry("audio_engine", "2.0");
    }

    /**
     * The step in ms that the loop points move by (the "fineTune" entry).
     */
    public final int getFineTune() {
        return FINE_TUNE_SEEK_MILLIS.getValue();
    }

    public final void setFineTune(int fineTune) {
        FINE_TUNE_SEEK_MILLIS.set(fineTune);
    }

    /**
     * The version of the audio engine the user chose, "2.0" or "1.0".
     */
    public final String getAudioEngine() {
        return audioEngine.getValue();
    }

    public final void setAudioEngine(String version) {
        audioEngine.set(version);
    }

    /**
     * lastDirectory and lastTreeType are not reset, so the last browsed location survives, as do
     * the general options.
     */
    public final void reset() {
        lastFileId.set("");
        lastStartPoint.set(-1L);
        lastEndPoint.set(-1L);
        lastPlaybackSpeed.set(1.0f);
        lastPitch.set(1.0f);
        lastMaxRepetitions.set(0);
    }

}
