/*
 * Holds the file list for the file manager screen and a search-filtered copy of it. The
 * constructor starts in mode 1 with an empty list, loading set to true and an empty query. It
 * builds filteredFiles from mediaFiles and searchQuery with FileNameFilter as the combining
 * function, then calls loadFiles with the tree type and directory last stored in the preferences.
 * loadFiles chooses the source by mode: mode 1 observes the media manager's files LiveData through
 * mediaFilesObserver, mode 2 takes the loop files, and any other value lists the children of
 * rootPath.
 */
package com.ixvabex.loopplayer.ui.fileManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.CommonUtils;
import unnamed.FileItem;
import unnamed.FunctionObserver;
import unnamed.MediaFileManager;
import unnamed.PlaybackController;
import unnamed.PlayerPreferences;
import kotlin.Unit;

public final class FileManagerViewModel extends ViewModel {
    public final PlaybackController loopPlayer;

    public final PlayerPreferences settingsRepository;

    public final MediaFileManager mediaFileManager;

    /**
     * Records the mode passed to loadFiles last; mediaFilesObserver reads it, so a list delivered
     * after another mode is chosen is dropped.
     */
    public MutableLiveData<Integer> mode;

    public final MutableLiveData<List<FileItem>> mediaFiles;

    /**
     * Starts true and turns false when a list is set, either directly in loadFiles or, in mode 1,
     * when the observer receives its first list.
     */
    public final MutableLiveData<Boolean> isLoading;

    public final MutableLiveData<String> searchQuery;

    public final LiveData<List<FileItem>> filteredFiles;

    public final Function1<List<? extends FileItem>, Unit> mediaFilesObserver;

    public FileManagerViewModel(PlaybackController playbackController,
                                PlayerPreferences playerPreferences,
                                MediaFileManager mediaFileManager) {
        super();
        Intrinsics.checkNotNullParameter(playbackController, "loopPlayer");
        Intrinsics.checkNotNullParameter(playerPreferences, "settingsRepository");
        Intrinsics.checkNotNullParameter(mediaFileManager, "mediaFileManager");
        this.loopPlayer = playbackController;
        this.settingsRepository = playerPreferences;
        this.mediaFileManager = mediaFileManager;
        this.mode = new MutableLiveData<>(1);
        this.mediaFiles = new MutableLiveData<>(CollectionsKt.emptyList());
        this.isLoading = new MutableLiveData<>(Boolean.TRUE);
        this.searchQuery = new MutableLiveData<>("");
        // For example, with files Song.mp3 and Intro.wav and the query "SO", FileNameFilter keeps
        // only Song.mp3.
        this.filteredFiles = CommonUtils.mergeLiveData(this.mediaFiles,
                this.searchQuery, FileNameFilter.INSTANCE);

        // Only accepts updates while the media store list (mode 1) is shown
        final class MediaFilesObserver extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                List list = (List)obj;
                Intrinsics.checkNotNullParameter(list, "mediaFiles");
                Integer currentMode = FileManagerViewModel.this.mode.getValue();
                if(currentMode != null && currentMode == 1) {
                    FileManagerViewModel.this.isLoading.setValue(Boolean.FALSE);
                    FileManagerViewModel.this.mediaFiles.setValue(list);
                }
                return Unit.INSTANCE;
            }

            public MediaFilesObserver() {
                super(1);
            }
        };
        this.mediaFilesObserver = new MediaFilesObserver();
        // This call must come after mediaFilesObserver is assigned, because mode 1 registers that
        // field with observeForever. A null last directory becomes "".
        this.loadFiles(
                CommonUtils.getNonNullValue(playerPreferences.lastTreeType),
                playerPreferences.lastDirectory.getValue() != null ?
                        playerPreferences.lastDirectory.getValue() : "");

    }

    @Override
    public void onCleared() {
        this.mediaFileManager.getFilesLiveData().removeObserver(new FunctionObserver(mediaFilesObserver, 0));
    }

    public final void loadFiles(int mode, String rootPath) {
        // The mode is stored before any source is chosen, so the observer's mode check already
        // sees the new value when a list arrives.
        this.mode.setValue(mode);
        this.mediaFileManager.getFilesLiveData().removeObserver(new FunctionObserver(mediaFilesObserver, 1));
        switch(mode) {
            case 1:
                // observeForever is not tied to a lifecycle, so this registration stays until it
                // is removed. isLoading stays true until the first delivery.
                this.mediaFileManager.getFilesLiveData().observeForever(new FunctionObserver(mediaFilesObserver, 2));
                return;
            case 2:
                this.isLoading.setValue(Boolean.FALSE);
                this.mediaFiles.setValue(this.mediaFileManager.getLoopFiles());
                return;
            default:
                this.isLoading.setValue(Boolean.FALSE);
                // Every mode other than 1 and 2 lands here, and rootPath may be "" when no
                // directory was stored.
                FileItem file = this.mediaFileManager.createFileItem(rootPath);
                this.mediaFiles.setValue(this.mediaFileManager.listChildren(file));
                return;
        }
    }

}
