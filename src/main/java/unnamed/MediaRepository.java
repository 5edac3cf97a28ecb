/*
 * Builds an in-memory media library from the Android MediaStore. scanMedia queries audio rows and
 * then video rows, and turns each row into a FileItem. It fills three shared structures: a flat
 * list, a map keyed by a composite id, and a list of top-level folders whose children are the
 * files of one bucket. The flat list is then posted through LiveData. findFile rescans before
 * every lookup, while findFolder, getChildren and getAppFiles read whatever the last scan left, so
 * they return nothing until scanMedia has run once. Every scan clears and refills the same
 * collections in place.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MediaRepository implements MediaLibrary {

    public final Context context;

    // All scanned files
    public final MutableLiveData<List<FileItem>> filesLiveData;

    /**
     * Every audio and video item from the last scan, audio rows first, each in query order; items
     * with duplicate ids all stay here even though the map keeps only one of them.
     */
    public final List<FileItem> allFiles;
    /**
     * Items keyed by their composite id string; a later row with the same id replaces the earlier
     * value but keeps its original position in iteration order, as LinkedHashMap does on
     * re-insertion.
     */
    public final Map<String, FileItem> filesById;
    /**
     * Top-level entries returned by getChildren(null): one folder per run of rows sharing a
     * bucket, plus any item whose name is empty, which is added here directly.
     */
    public final List<FileItem> folders;

    /**
     * The collections start empty; nothing is read from MediaStore until scanMedia is called.
     */
    public MediaRepository(Context context) {
        this.context = context;
        this.filesLiveData = new MutableLiveData<>();
        this.allFiles = new ArrayList<>();
        this.filesById = new LinkedHashMap<>();
        this.folders = new ArrayList<>();
    }

    @Override
    public FileItem findFolder(String folderName) {
        // Linear scan that returns the first folder entry whose title equals the given name.
        // Objects.equals lets a null name match only a null title. Returns null when nothing
        // matches.
        for (FileItem folder : folders) {
            if (folder.isFolder && Objects.equals(folder.title, folderName)) {
                return folder;
            }
        }

        return null;
    }

    @Override
    public void scanMedia() {
        // Clearing first keeps items from an earlier scan out of this one; the FileItem objects
        // are rebuilt, so items held from a previous scan no longer appear in these collections.
        allFiles.clear();
        folders.clear();
        filesById.clear();

        String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_PODCAST,
            MediaStore.Audio.Media.IS_RINGTONE
        };
        // Keeps a row when any of the five kind flags is non-zero, so audio rows with none of them
        // set are left out.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 OR "
                + MediaStore.Audio.Media.IS_ALARM + " != 0 OR "
                + MediaStore.Audio.Media.IS_NOTIFICATION + " != 0 OR "
                + MediaStore.Audio.Media.IS_PODCAST + " != 0 OR "
                + MediaStore.Audio.Media.IS_RINGTONE + " !=0 ";
        // Sorting by bucket first puts all rows of one bucket next to each other, which the folder
        // grouping below depends on.
        String sortOrder = MediaStore.Audio.Media.BUCKET_DISPLAY_NAME + " DESC, " + MediaStore.Audio.Media.DISPLAY_NAME + " ASC";
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder
        );

        // The folder currently being filled; a new one starts whenever a row's bucket differs from
        // this folder's title.
        FileItem currentFolder = null;
        while (cursor != null && cursor.moveToNext()) {
            String cols = "";
            for (int column = 0; column < cursor.getColumnCount(); column++) {
                cols += "  " + cursor.getColumnNames()[column] + '=' + cursor.getString(column) + ' ';
            }

            FileItem file = new FileItem();
            String name = cursor.getString(2);
            // Null columns become empty strings, so the id string and the comparisons below never
            // see null.
            if (name == null) {
                name = "";
            }
            file.setName(name); // file name
            String artist = cursor.getString(4);
            if (artist == null) {
                artist = "";
            }
            file.setArtist(artist); // artist
            // The artist falls back to the item's title when the column is missing or empty, or
            // holds the MediaStore placeholder "<unknown>".
            if (cursor.getString(4) == null || Objects.equals(file.artist, "<unknown>") || Objects.equals(file.artist, "")) {
                file.setArtist(file.title);
            }

            file.duration = cursor.getLong(5);
            file.size = cursor.getLong(6);

            long id = cursor.getLong(0);
            // The URI is built on the generic external Files collection with the row's id, not on
            // the audio collection URI that was queried.
            file.uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
            // The id joins title, name, duration and size with dashes; for example the pieces
            // "Song", "song.mp3", 5000 and 1024 give "Song-song.mp3-5000-1024". Two rows with
            // equal pieces get the same id.
            file.setId(file.title + "-" + file.name + "-" + file.duration + "-" + file.size);
            String bucket = cursor.getString(1);
            if (bucket == null) {
                bucket = "";
            }
            file.setBucket(bucket);

            filesById.put(file.id, file);
            allFiles.add(file);

            // An item with an empty name goes straight into the top-level list and is not put into
            // any folder.
            if (Objects.equals(file.name, "")) {
                folders.add(file);

                continue;
            }

            // Because rows arrive grouped by bucket, comparing with the last folder only is
            // enough; on the first row the left side of the comparison is null.
            if (Objects.equals(currentFolder != null ? currentFolder.title : null, file.bucket)) {
                currentFolder.children.add(file);
            } else {
                currentFolder = new FileItem();
                folders.add(currentFolder);
                currentFolder.isFolder = true;
                currentFolder.setName(file.bucket);

                // Each new folder gets a ".." header entry as its first child, ahead of its files.
                FileItem upfolder = new FileItem();
                upfolder.isHeader = true;
                upfolder.setName("..");

                currentFolder.children.add(upfolder);
                currentFolder.children.add(file);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Videos are scanned the same way but with no selection filter, so every video row is
        // kept.
        String[] projection2 = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        String selection2 = ""; // all videos
        String sortOrder2 = MediaStore.Audio.Media.BUCKET_DISPLAY_NAME + " DESC, " + MediaStore.Video.Media.DISPLAY_NAME + " ASC";
        Cursor cursor2 = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection2,
                selection2,
                null,
                sortOrder2
        );

        // Video grouping uses its own current folder, so a bucket holding both audio and video
        // appears as two separate folder entries.
        FileItem currentFolder2 = null;
        while (cursor2 != null && cursor2.moveToNext()) {
            String cols = "";
            for (int column = 0; column < cursor2.getColumnCount(); column++) {
                cols += "  " + cursor2.getColumnNames()[column] + '=' + cursor2.getString(column) + ' ';
            }

            FileItem file = new FileItem();
            String name = cursor2.getString(2);
            if (name == null) {
                name = "";
            }
            file.setName(name); // file name
            String artist = cursor2.getString(4);
            if (artist == null) {
                artist = "";
            }
            file.setArtist(artist); // artist
            if (cursor2.getString(4) == null || Objects.equals(file.artist, "<unknown>") || Objects.equals(file.artist, "")) {
                file.setArtist(file.title);
            }

            file.duration = cursor2.getLong(5);
            file.size = cursor2.getLong(6);

            long id = cursor2.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
            file.uri = contentUri;
            file.setId(file.title + "-" + file.name + "-" + file.duration + "-" + file.size);
            String bucket = cursor2.getString(1);
            if (bucket == null) {
                bucket = "";
            }
            file.setBucket(bucket);

            filesById.put(file.id, file);
            allFiles.add(file);

            if (Objects.equals(file.name, "")) {
                folders.add(file);

                continue;
            }

            if (Objects.equals(currentFolder2 != null ? currentFolder2.title : null, file.bucket)) {
                currentFolder2.children.add(file);
            } else {
                currentFolder2 = new FileItem();
                folders.add(currentFolder2);
                currentFolder2.isFolder = true;
                currentFolder2.setName(file.bucket);

                FileItem upfolder = new FileItem();
                upfolder.isHeader = true;
                upfolder.setName("..");

                currentFolder2.children.add(upfolder);
                currentFolder2.children.add(file);
            }
        }
        if (cursor2 != null) {
            cursor2.close();
        }

        // postValue may be called from any thread; it publishes the same list object that the next
        // scan clears and refills.
        filesLiveData.postValue(allFiles);
    }

    @Override
    public List<FileItem> getChildren(FileItem folder) {
        // A null folder means the root, which lists the top-level folders; otherwise the folder's
        // own children list is returned directly.
        return folder != null ? folder.children : folders;
    }

    @Override
    public FileItem findFile(String fileId) {
        // Every lookup runs a full scan first, so this blocks on both MediaStore queries and
        // replaces all items.
        scanMedia();

        FileItem file = filesById.get(fileId);
        if (file != null) {
            return file;
        }
        try {
            // Fallback when the id is not in the map: take the text after the last '/' and match
            // it against item titles. For example "Music/Song" gives "Song", and an id with no '/'
            // is used whole. A null id throws here and the exception is swallowed, leaving the
            // result null.
            String fileName = fileId.substring(fileId.lastIndexOf('/') + 1);
            for (FileItem candidate : allFiles) {
                if (Objects.equals(candidate.title, fileName)) {
                    return candidate;
                }
            }
        } catch (Throwable t) {
        }

        // At this point file is null, because a found entry returns earlier.
        return file;
    }

    /**
     * Returns the files in the LoopPlayer bucket.
     */
    @Override
    public List<FileItem> getAppFiles() {
        // Filters the last scan's flat list by exact bucket name into a new list. It does not
        // rescan, so the list is empty before the first scanMedia call.
        List<FileItem> appFiles = new ArrayList<>();
        for (FileItem file : allFiles) {
            if (Objects.equals(file.bucket, "LoopPlayer")) {
                appFiles.add(file);
            }
        }
        return appFiles;
    }

    @Override
    public LiveData<List<FileItem>> getFilesLiveData() {
        return filesLiveData;
    }
}
