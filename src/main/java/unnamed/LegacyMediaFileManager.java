/*
 * Lists, scans and reads media files on device storage through java.io.File paths. The constructor
 * gives it a coroutine scope on one worker thread; detectSdCard finds the first removable volume
 * by reflection, stores its path and flag, then launches ScanFilesCoroutine, which scans Music,
 * Download, Podcasts and that volume and posts the result to listLiveData. listChildren and
 * createFileItem build FileItemImpl entries linked by parent for folder browsing, readFileItem
 * gives one file a title, and getLoopFiles reads three fixed loop folders. Folder contents are
 * gathered by passing a FileListFilter, which holds the target list and two flags, to
 * File.listFiles.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;

public final class LegacyMediaFileManager implements MediaFileManager {

    public final Context context;
    public final String[] mediaExtensions = new String[] { "mp3", "mp4", "m4a", "ogg", "wav", "amr", "webm", "mkv", "ts", "mpg", "mpeg", "m2p", "aac" };
    /**
     * Holds the latest scan result; in this class only ScanFilesCoroutine writes it, through
     * postValue.
     */
    public final MutableLiveData<List<FileItem>> listLiveData = new MutableLiveData<>();
    /**
     * Empty until detectSdCard runs, and stays empty when no removable volume is found or the
     * reflection fails.
     */
    public String sdCardPath = "";
    /**
     * True only when sdCardPath is non-empty and exists; listChildren and the scan both read it.
     */
    public boolean hasSdCard;
    public final CoroutineScope scope;

    public LegacyMediaFileManager(Context context) {
        this.context = context;
        // One worker thread, so scans launched by repeated detectSdCard calls run one after
        // another.
        ExecutorService service = Executors.newFixedThreadPool(1);
        Intrinsics.checkNotNullExpressionValue(service, "newFixedThreadPool(1)");
        ExecutorCoroutineDispatcher dispatcher = ExecutorsKt.from(service);
        // Give the scope its own job unless the dispatcher context already carries one
        scope = new ContextScope(dispatcher.get(Job.Key) == null ? dispatcher.plus(new JobImpl(null)) : dispatcher);
    }

    /**
     * A static helper that takes the manager explicitly; it throws on a null manager, and a
     * missing folder adds nothing to the list.
     */
    public static void scanDirectory(LegacyMediaFileManager manager, File folder, List list, boolean withChildren, boolean clearParent) {
        Objects.requireNonNull(manager);
        if (folder.exists()) {
            folder.listFiles(new FileListFilter(withChildren, list, manager, clearParent));
        }
    }

    @Override
    public FileItem createFileItem(String path) {
        // Returns null for an empty path and for anything that is not an existing, readable
        // directory.
        if(path.length() == 0) return null;
        File folder = new File(path);
        if (!folder.exists() || !folder.canRead() || !folder.isDirectory()) {
            return null;
        }
        FileItemImpl fileItem = new FileItemImpl(context, folder);
        String parentPath = "";
        File parent = folder.getParentFile();
        if (parent != null) {
            parentPath = parent.getAbsolutePath();
        }
        // With no parent, parentPath stays empty and the length check below stops the climb.
        File parentFolder = new File(parentPath);

        // Parents are linked up to, but not including, the external storage root
        if (!Intrinsics.areEqual(Environment.getExternalStorageDirectory().getAbsoluteFile().getAbsolutePath(), parentPath)
                && parentFolder.exists() && parentFolder.canRead() && parentFolder.isDirectory() && parentPath.length() > 0) {
            // Recursion climbs one folder per call until the storage root, an unreadable parent or
            // the filesystem root; e.g. with the root /storage/emulated/0, Music/Rock links Rock
            // to Music and stops there.
            fileItem.parent = createFileItem(parentPath);
        }
        return fileItem;
    }

    @Override
    public void detectSdCard() {
        StorageManager manager = (StorageManager)this.context.getSystemService(Context.STORAGE_SERVICE);

        String path = null;
        try {
            // StorageVolume is read through reflection; the first removable volume is taken as the SD card
            Class<?> volumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumes = manager.getClass().getMethod("getVolumeList");
            Method getPath = volumeClazz.getMethod("getPath");
            Method isRemovable = volumeClazz.getMethod("isRemovable");
            // getVolumeList returns an array, so it is read through Array.getLength and Array.get
            // without compile-time types.
            Object volumes = getVolumes.invoke(manager);
            int size = Array.getLength(volumes);
            for (int i = 0; i < size; i++) {
                Object volume = Array.get(volumes, i);
                String volumePath = (String)getPath.invoke(volume);
                Object volumeResult = isRemovable.invoke(volume);
                boolean removable = (boolean) volumeResult;
                if(removable) {
                    path = volumePath;
                    break;
                }
            }
        } catch (Throwable err) {
            // Any failure while reflecting, such as a missing method or a bad cast, leaves no SD
            // card path.
            err.printStackTrace();
            path = null;
        }
        // A null path becomes empty, so hasSdCard below is false.
        if(path == null) path = "";
        sdCardPath = path;

        // Set before the launch, so the scan reads this call's path and flag.
        hasSdCard = sdCardPath.length() > 0 && new File(sdCardPath).exists();
        // Launches the scan on the worker scope and returns at once; the result arrives later in
        // listLiveData.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanFilesCoroutine(null));
    }

    @Override
    public List<FileItem> listChildren(FileItem fileItem) {
        ArrayList<FileItem> list = new ArrayList<>();
        FileItemImpl sdCardEntry;
        // A null item lists the top level: an SDCARD entry when one was detected, then the
        // contents of the external storage root.
        if (fileItem == null) {
            if (hasSdCard) {
                sdCardEntry = new FileItemImpl(context, new File(sdCardPath));
                sdCardEntry.setDisplayName("SDCARD");
                sdCardEntry.sdCardRoot = true;
                list.add(sdCardEntry);
            }

            File storageRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
            if (storageRoot.exists()) {
                storageRoot.listFiles(new FileListFilter(true, list, this, false));
            }

        } else {
            File folder = new File(fileItem.path);
            // For a folder, the first entry is a ".." entry on the same path that carries the
            // folder's own parent.
            FileItemImpl upEntry = new FileItemImpl(context, folder);
            upEntry.backEntry = true;
            upEntry.setDisplayName("..");
            upEntry.parent = fileItem.parent;
            list.add(upEntry);
            if (folder.exists()) {
                folder.listFiles(new FileListFilter(true, list, this, false));
            }
        }

        Iterator<FileItem> iter = list.iterator();

        // Every entry except the ".." entry gets fileItem as its parent; at the top level that
        // parent is null, including for the SDCARD entry.
        while(iter.hasNext()) {
            FileItemImpl entry = (FileItemImpl) iter.next();
            if (!entry.backEntry) {
                entry.parent = fileItem;
            }
        }

        return list;
    }

    @Override
    public FileItem readFileItem(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        File soundFile = new File(fileId);
        // Only existing, readable files that are not directories are read; anything else gives
        // null.
        if (!soundFile.exists() || !soundFile.canRead() || soundFile.isDirectory()) {
            return null;
        }
        FileItemImpl fileItem =  new FileItemImpl(context, soundFile);

            try {
                // Prefers the embedded title tag; a missing or empty title falls back to the file
                // name.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(fileItem.context, fileItem.uri);
                String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                retriever.release();
                if (title != null && title.length() != 0) {
                    fileItem.setTitle(title);
                } else {
                    String fileName = new File(fileItem.path).getName();
                    Intrinsics.checkNotNullExpressionValue(fileName, "name");
                    // Falls back to the file name before its last dot, e.g. "Mr. Big - Song.mp3"
                    // becomes "Mr. Big - Song".
                    int index = fileName.lastIndexOf('.');
                    if (index != -1) {
                        fileName = fileName.substring(0, index);
                        Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.St…ing(startIndex, endIndex)");
                    }
                    fileItem.setTitle(fileName);
                }

            } catch (Throwable err) {
                // If reading the metadata throws, the title becomes the first value of the pair
                // that parseDashPair returns for the file name.
                try {
                    String fileName = new File(fileItem.path).getName();
                    Intrinsics.checkNotNullExpressionValue(fileName, "file.name");
                    Pair pair = CommonUtils.parseDashPair(fileName);
                    fileItem.setTitle((String) pair.first);
                    Intrinsics.checkNotNullParameter((String) pair.second, "<set-?>");
                } catch (Throwable err2) {
                    // If that also throws, the title is the localized unknown string, or empty
                    // when the item has no context.
                    String unknownTitle = null;
                    Context itemContext = fileItem.context;
                    if (itemContext != null) {
                        unknownTitle = itemContext.getString(com.ixvabex.loopplayer.R.string.unknown);
                    }
                    fileItem.setTitle(unknownTitle == null ? "" : unknownTitle);
                }
            }

        return fileItem;
    }

    @Override
    public List<FileItem> getLoopFiles()
    {
        // Gathers the contents of Downloads/LoopPlayer, Music/Loops and Music/LoopPlayer in that
        // order into one list, with the same filter flags as the background scan.
        ArrayList<FileItem> list = new ArrayList<>();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile().toString() + "/LoopPlayer");
        if(file.exists()) {
            file.listFiles(new FileListFilter(false, list, this, true));
        }
        file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Music/Loops");
        if(file.exists()) {
            file.listFiles(new FileListFilter(false, list, this, true));
        }
        file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Music/LoopPlayer");
        if(file.exists()) {
            file.listFiles(new FileListFilter(false, list, this, true));
        }

        return list;
    }

    @Override
    public LiveData getFilesLiveData() {
        return listLiveData;
    }

    /**
     * Writes the part from startMs to endMs of the file to Music/LoopPlayer; "" when that fails.
     */
    @Override
    public String export(FileItem file, long startMs, long endMs, String name) {
        // Builds a new AudioExporter on each call.
        return new AudioExporter(0).exportAudio(file, startMs, endMs, name);
    }

    /**
     * A Kotlin suspend lambda run by launch; create makes a fresh instance for each launch, and
     * invokeSuspend does the whole scan without suspending.
     */
    @DebugMetadata(c = "com.ixvabex.loopplayer.core.fileManager.LegacyMediaFileManager$scanFiles$1", f = "LegacyMediaFileManager.kt", l = {}, m = "invokeSuspend")
    final class ScanFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public Object invoke(Object scope, Object continuation) {
            // Builds a new coroutine and runs its body directly, resuming it with Unit.
            CoroutineScope coroutineScope = (CoroutineScope) scope;
            ScanFilesCoroutine coroutine = new ScanFilesCoroutine((Continuation) continuation);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows if the coroutine was resumed with a failure, before any scanning starts.
            ResultKt.throwOnFailure(obj);
            ArrayList<FileItem> list = new ArrayList<>();

            // Music, Download and Podcasts under external storage are scanned in that order into
            // one list; a missing folder adds nothing.
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Music");
            LegacyMediaFileManager.scanDirectory(LegacyMediaFileManager.this, file, list, false, true);
            file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Download");
            LegacyMediaFileManager.scanDirectory(LegacyMediaFileManager.this, file, list, false, true);
            file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/Podcasts");
            LegacyMediaFileManager.scanDirectory(LegacyMediaFileManager.this, file, list, false, true);

            // The SD card root is scanned last, and only if detectSdCard found one.
            if (LegacyMediaFileManager.this.hasSdCard) {
                LegacyMediaFileManager.scanDirectory(LegacyMediaFileManager.this, new File(LegacyMediaFileManager.this.sdCardPath), list, false, true);
            }
            // The scan runs on the worker thread, so the list is posted to the main thread.
            listLiveData.postValue(list);
            return Unit.INSTANCE;
        }

        public ScanFilesCoroutine(Continuation<? super ScanFilesCoroutine> continuation) {
            // Arity 2 matches the (scope, continuation) shape of Function2.
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            return (Continuation)(new LegacyMediaFileManager.ScanFilesCoroutine((Continuation) continuation));
        }
    }
}
