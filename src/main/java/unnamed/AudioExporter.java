/*
 * Exports a time range of a media file's audio to a new file and returns where it went. The kind
 * given to the constructor picks the route: 0 writes into a subfolder of the public Music
 * directory through a FileOutputStream, and any other value inserts a MediaStore audio row and
 * writes through the resolver's output stream. Both routes create an AudioDecoder for the file,
 * turn the start and end times into decoder positions, and let writeRange copy that span into the
 * stream.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class AudioExporter implements ClipExporter {
    @Override
    public String exportAudio(FileItem mediaFile, long startTimeMs, long endTimeMs, String exportName) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(mediaFile, "mediaFile");
                Intrinsics.checkNotNullParameter(exportName, "exportName");
                // Decoder creation and its null check sit outside any try, so a failure here
                // propagates to the caller instead of returning "".
                AudioDecoder audioDecoder = AudioDecoder.create(mediaFile, DecodeMode.FILE_EXPORT);
                Intrinsics.checkNotNull(audioDecoder);
                int audioSampleRate = audioDecoder.getSampleRate();
                int audioChannels = audioDecoder.getChannelCount();
                // Times go in as seconds together with the sample rate and channel count, and
                // writeRange gets the start plus the count endStep - startStep; for example, 1500
                // ms and 4000 ms are passed as 1.5 and 4.0.
                int startStep = CommonUtils.scaleRounded(startTimeMs / 1000.0, audioSampleRate, audioChannels);
                int endStep = CommonUtils.scaleRounded(endTimeMs / 1000.0, audioSampleRate, audioChannels);
                File audioDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).
                        getAbsoluteFile().toString() + "/LoopPlayer");
                // The folder is created on the first export, along with any missing parents.
                if (!audioDir.exists()) {
                    audioDir.mkdirs();
                }
                // The export keeps the source's extension, so "clip.mp3" gives "mp3"; with no dot,
                // lastIndexOf returns -1 and the whole name becomes the extension.
                String extension = mediaFile.fileName.substring(mediaFile.fileName.lastIndexOf('.') + 1);
                Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
                String fileName = exportName + "." + extension;
                File audioFile = new File(audioDir, fileName);
                // An earlier export with the same name is deleted, so the new file replaces it.
                if (audioFile.exists()) {
                    audioFile.delete();
                }
                try (OutputStream outputStream = new FileOutputStream(audioFile)) {
                    audioDecoder.writeRange(outputStream, startStep, endStep - startStep);
                } catch (Exception ex) {
                    // The stream is closed, a partly written file is removed, and "" tells the
                    // caller the export failed.
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                    return "";
                }
                String absoluteFilePath = audioFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absoluteFilePath, "outFile.absolutePath");
                return absoluteFilePath;
            }
            default:
                Intrinsics.checkNotNullParameter(mediaFile, "mediaFile");
                Intrinsics.checkNotNullParameter(exportName, "exportName");
                AudioDecoder audioDecoder = AudioDecoder.create(mediaFile, DecodeMode.MEDIA_STORE_EXPORT);
                Intrinsics.checkNotNull(audioDecoder);
                int sampleRate = audioDecoder.getSampleRate();
                int channels = audioDecoder.getChannelCount();
                int startStep = CommonUtils.scaleRounded(startTimeMs / 1000.0, sampleRate, channels);
                int endStep = CommonUtils.scaleRounded(endTimeMs / 1000.0, sampleRate, channels);
                String extension = mediaFile.fileName.substring(mediaFile.fileName.lastIndexOf('.') + 1);
                Intrinsics.checkNotNullExpressionValue(extension, "this as java.lang.String).substring(startIndex)");
                // Stays "" unless the write finishes and the URI has a path, so an empty result
                // signals failure here as it does in the file route.
                String filePath = "";
                try {
                    String fileName = exportName + "." + extension;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", fileName);
                    // date_added is in seconds, hence the division of the millisecond clock; the
                    // mime type is built from the extension, e.g. "audio/mp3".
                    contentValues.put("date_added", (int) (System.currentTimeMillis() / 1000));
                    contentValues.put("mime_type", "audio/" + extension);
                    contentValues.put("_display_name", fileName);
                    // relative_path puts the entry in the same Music subfolder that the file route
                    // uses.
                    contentValues.put("relative_path", "Music/LoopPlayer");
                    Context context = mediaFile.context;
                    OutputStream outputStream = null;
                    ContentResolver contentResolver;
                    Uri audioUri;
                    // A null context or resolver leaves audioUri null, and checkNotNull then
                    // throws inside the try, so the catch turns this into a "" return.
                    if (context != null && (contentResolver = context.getContentResolver()) != null) {
                        audioUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        audioUri = null;
                    }
                    Intrinsics.checkNotNull(audioUri);
                    Context writeContext = mediaFile.context;
                    if (writeContext != null) {
                        ContentResolver writeResolver = writeContext.getContentResolver();
                        if (writeResolver != null) {
                            outputStream = writeResolver.openOutputStream(audioUri);
                        }
                    }
                    Intrinsics.checkNotNull(outputStream);
                    // finally closes the stream whether or not writeRange throws; a throw still
                    // reaches the outer catch.
                    try {
                        audioDecoder.writeRange(outputStream, startStep, endStep - startStep);
                    } finally {
                        outputStream.close();
                    }
                    // The result is the content URI's path, not a file-system path.
                    String path = audioUri.getPath();
                    if (path != null) {
                        filePath = path;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return filePath;
        }
    }

    /**
     * 0 selects the file route and any other value selects the MediaStore route.
     */
    public final int kind;

    public AudioExporter(int kind) {
        super();
        this.kind = kind;
    }
}
