package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the samples of an audio file and writes a range of them as a WAV file of the same format.
 * It can cut PCM WAV files with a correct header; for any other file writeRange throws.
 *
 * Positions and lengths count steps of channel-count frames, as AudioExporter computes them
 * (seconds * sample rate / channel count): step n starts at frame n * channel count.
 */
public final class AudioDecoder {
  private static final int HEADER_SIZE = 44;

  public final String path;
  public final DecodeMode mode;
  private int channelCount = 1;
  private int sampleRate;
  private int bitsPerSample;
  private long dataOffset;
  private long dataSize;
  /** Why the file can't be cut; null when it can. */
  private String error;

  private AudioDecoder(String path, DecodeMode mode) {
    this.path = path;
    this.mode = mode;
  }

  public static AudioDecoder create(FileItem file, DecodeMode mode) {
    AudioDecoder decoder = new AudioDecoder(file.path, mode);
    try {
      decoder.readHeader();
    } catch (IOException e) {
      decoder.error = e.getMessage();
    }
    return decoder;
  }

  public int getChannelCount() {
    return channelCount;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  private void readHeader() throws IOException {
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      byte[] id = new byte[4];
      file.readFully(id);
      readInt(file);
      byte[] wave = new byte[4];
      file.readFully(wave);
      if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
        throw new IOException("not a WAV file");
      }
      boolean formatRead = false;
      while (file.getFilePointer() + 8 <= file.length()) {
        file.readFully(id);
        long size = readInt(file) & 0xFFFFFFFFL;
        String chunk = new String(id, "US-ASCII");
        long next = file.getFilePointer() + size + (size & 1);
        if ("fmt ".equals(chunk)) {
          int format = readShort(file);
          channelCount = readShort(file);
          sampleRate = readInt(file);
          readInt(file);
          int blockAlign = readShort(file);
          bitsPerSample = readShort(file);
          if (format != 1 || channelCount < 1 || bitsPerSample % 8 != 0 || bitsPerSample == 0
              || blockAlign != channelCount * bitsPerSample / 8) {
            throw new IOException("not a PCM WAV file");
          }
          formatRead = true;
        } else if ("data".equals(chunk) && formatRead) {
          dataOffset = file.getFilePointer();
          dataSize = Math.min(size, file.length() - dataOffset);
          return;
        }
        file.seek(next);
      }
      throw new IOException("no audio data");
    }
  }

  /** Writes the range as a WAV file; throws when the file can't be cut or the range lies outside it. */
  public void writeRange(OutputStream out, int start, int length) throws IOException {
    if (error != null) {
      throw new IOException(error);
    }
    int frameSize = channelCount * bitsPerSample / 8;
    long frames = dataSize / frameSize;
    long firstFrame = (long) start * channelCount;
    long lastFrame = Math.min(frames, firstFrame + (long) length * channelCount);
    if (start < 0 || length <= 0 || firstFrame >= frames) {
      throw new IOException("range outside the audio");
    }
    long size = (lastFrame - firstFrame) * frameSize;
    ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
    header.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + size)).put("WAVE".getBytes("US-ASCII"));
    header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channelCount)
        .putInt(sampleRate).putInt(sampleRate * frameSize).putShort((short) frameSize).putShort((short) bitsPerSample);
    header.put("data".getBytes("US-ASCII")).putInt((int) size);
    out.write(header.array());
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      file.seek(dataOffset + firstFrame * frameSize);
      byte[] buffer = new byte[64 * 1024];
      long left = size;
      while (left > 0) {
        int read = file.read(buffer, 0, (int) Math.min(buffer.length, left));
        if (read < 0) {
          throw new IOException("audio data ends early");
        }
        out.write(buffer, 0, read);
        left -= read;
      }
    }
  }

  private static int readInt(RandomAccessFile file) throws IOException {
    return Integer.reverseBytes(file.readInt());
  }

  private static int readShort(RandomAccessFile file) throws IOException {
    return Short.reverseBytes(file.readShort()) & 0xFFFF;
  }
}
