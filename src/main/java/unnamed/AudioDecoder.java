/*
 * Opens an audio file once in create to learn its layout, then cuts ranges from it on request
 * through writeRange. readHeader walks the RIFF chunks of a WAV file, or passes any other file to
 * readMpegHeader. Either way it sets the fields that writeRange later reads, and a read failure is
 * kept in error instead of being thrown. framesOffset chooses the write path: writeFrames copies
 * whole MP3 frames, while the WAV path writes a new 44-byte header and then copies raw sample
 * bytes. The file is reopened for each write, so no handle stays open between calls.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the samples of an audio file and writes a range of them as a file of the same format.
 * It can cut PCM WAV files with a correct header and MPEG audio Layer III (MP3) files, whose
 * frames it copies whole without decoding them; for any other file writeRange throws.
 *
 * Positions and lengths count steps of channel-count frames, as AudioExporter computes them
 * (seconds * sample rate / channel count): step n starts at frame n * channel count.
 */
public final class AudioDecoder {
  /**
   * 12 bytes of RIFF header, 24 of fmt chunk and 8 of data chunk header: 12 + 24 + 8 = 44.
   */
  private static final int HEADER_SIZE = 44;
  /** Layer III bitrates in kbit/s by header index, for MPEG-1 and for MPEG-2 and 2.5. */
  private static final int[] MPEG1_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
  /**
   * Index 15 is rejected before any lookup, so 15 entries cover indexes 0 to 14 in both tables.
   */
  private static final int[] MPEG2_BITRATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
  /**
   * mpegSampleRate halves these for MPEG-2 and quarters them for MPEG-2.5.
   */
  private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

  public final String path;
  public final DecodeMode mode;
  /**
   * Stays 1 until a header sets it.
   */
  private int channelCount = 1;
  private int sampleRate;
  private int bitsPerSample;
  private long dataOffset;
  private long dataSize;
  /** For an MP3 file, where its first audio frame starts; -1 for a WAV file. */
  private long framesOffset = -1;
  /**
   * The end of the audio frames, before any ID3v1 tag; writeFrames never reads past it.
   */
  private long framesEnd;
  /**
   * 1152 for MPEG-1 and 576 otherwise; writeFrames advances its sample count by this much per
   * frame.
   */
  private int samplesPerFrame;
  /** Why the file can't be cut; null when it can. */
  private String error;

  private AudioDecoder(String path, DecodeMode mode) {
    this.path = path;
    this.mode = mode;
  }

  /**
   * Read failures are stored rather than thrown: the IOException's message goes to error, and
   * writeRange raises it later.
   */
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
      // Skips the RIFF size; the chunk loop bounds itself by file.length instead.
      readInt(file);
      byte[] wave = new byte[4];
      file.readFully(wave);
      // Any file whose first 12 bytes don't read RIFF and then WAVE is tried as MP3.
      if (!"RIFF".equals(new String(id, "US-ASCII")) || !"WAVE".equals(new String(wave, "US-ASCII"))) {
        readMpegHeader(file);
        return;
      }
      boolean formatRead = false;
      // Stops once fewer than 8 bytes remain for another chunk header.
      while (file.getFilePointer() + 8 <= file.length()) {
        file.readFully(id);
        // The mask reads the size as unsigned, so sizes of 2^31 or more stay positive.
        long size = readInt(file) & 0xFFFFFFFFL;
        String chunk = new String(id, "US-ASCII");
        // Chunks are padded to an even length: a 5-byte chunk whose body starts at P is followed
        // by the next chunk at P + 6.
        long next = file.getFilePointer() + size + (size & 1);
        if ("fmt ".equals(chunk)) {
          int format = readShort(file);
          channelCount = readShort(file);
          sampleRate = readInt(file);
          // Skips the byte rate; writeRange computes it again for the header it writes.
          readInt(file);
          int blockAlign = readShort(file);
          bitsPerSample = readShort(file);
          // Example: 16-bit stereo needs blockAlign 2 * 16 / 8 = 4. Format 1 is integer PCM, and
          // any other encoding is refused.
          if (format != 1 || channelCount < 1 || bitsPerSample % 8 != 0 || bitsPerSample == 0
              || blockAlign != channelCount * bitsPerSample / 8) {
            throw new IOException("not a PCM WAV file");
          }
          // Only a data chunk after this point is accepted; one that comes before fmt is passed
          // over, because its frame size is not known yet.
          formatRead = true;
        } else if ("data".equals(chunk) && formatRead) {
          dataOffset = file.getFilePointer();
          // Clamped to the bytes actually in the file, so a header that claims more never leads
          // reads past the end.
          dataSize = Math.min(size, file.length() - dataOffset);
          return;
        }
        // seek(next) also skips any fmt bytes beyond the 16 read above.
        file.seek(next);
      }
      // Reached when no data chunk follows a valid fmt chunk.
      throw new IOException("no audio data");
    }
  }

  /**
   * Skips an ID3v2 tag and reads the format from the first MPEG audio Layer III frame header. A
   * first frame that holds a Xing or Info header describes the whole file, so the audio starts
   * after it; an ID3v1 tag at the end is no audio either.
   */
  private void readMpegHeader(RandomAccessFile file) throws IOException {
    // The same 10-byte buffer is reused later for the 3-byte TAG check.
    byte[] tag = new byte[10];
    file.seek(0);
    file.readFully(tag);
    long offset = 0;
    // Example: size bytes 0, 0, 2, 1 give 2 << 7 | 1 = 257, so the first frame is sought at 10 +
    // 257 = 267.
    if (tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
      // A 10-byte header, then the size in 7-bit bytes; a footer flag adds 10 more bytes.
      offset = 10 + ((tag[6] & 0x7F) << 21 | (tag[7] & 0x7F) << 14 | (tag[8] & 0x7F) << 7 | (tag[9] & 0x7F))
          + ((tag[5] & 0x10) != 0 ? 10 : 0);
    }
    // Example: a 5000-byte file that ends in an ID3v1 tag gets framesEnd 5000 - 128 = 4872.
    framesEnd = file.length();
    if (framesEnd >= 128) {
      file.seek(framesEnd - 128);
      file.readFully(tag, 0, 3);
      if (tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
        framesEnd -= 128;
      }
    }
    file.seek(offset);
    int header = file.readInt();
    int frameLength = mpegFrameLength(header);
    // Version bits 3 mean MPEG-1; versions 2 and 0, accepted by mpegSampleRate, use the MPEG-2
    // tables.
    boolean mpeg1 = (header >>> 19 & 3) == 3;
    sampleRate = mpegSampleRate(header);
    // Channel mode 3 is a single channel; every other mode counts as 2 channels.
    channelCount = (header >>> 6 & 3) == 3 ? 1 : 2;
    samplesPerFrame = mpeg1 ? 1152 : 576;
    // The side information before the Xing or Info header; a CRC adds 2 bytes.
    int sideInfo = (mpeg1 ? (channelCount == 1 ? 17 : 32) : (channelCount == 1 ? 9 : 17)) + ((header >>> 16 & 1) == 0 ? 2 : 0);
    // Seeks to where a Xing or Info tag would sit: after the 4-byte header and the side
    // information.
    file.seek(offset + 4 + sideInfo);
    byte[] id = new byte[4];
    file.readFully(id);
    String seekHeader = new String(id, "US-ASCII");
    // When such a tag is present, that whole frame is skipped, so the copied audio starts at the
    // next frame.
    framesOffset = "Xing".equals(seekHeader) || "Info".equals(seekHeader) ? offset + frameLength : offset;
  }

  /** The sample rate of an MPEG audio Layer III frame header; throws for any other header. */
  private static int mpegSampleRate(int header) throws IOException {
    int version = header >>> 19 & 3; // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5, 1: reserved
    int rateIndex = header >>> 10 & 3;
    // Rejects a header without the 11-bit sync, with the reserved version, with a layer other than
    // III (layer bits 1), or with rate index 3.
    if ((header & 0xFFE00000) != 0xFFE00000 || version == 1 || (header >>> 17 & 3) != 1 || rateIndex == 3) {
      throw new IOException("not a WAV or MPEG audio Layer III file");
    }
    // Example: MPEG-2 with rate index 1 gives 48000 >> 1 = 24000, and MPEG-2.5 gives 48000 >> 2 =
    // 12000.
    return MPEG1_SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
  }

  /** The length in bytes of the frame that starts with the header, from its bitrate, sample rate and padding bit. */
  private static int mpegFrameLength(int header) throws IOException {
    int sampleRate = mpegSampleRate(header);
    boolean mpeg1 = (header >>> 19 & 3) == 3;
    int bitrateIndex = header >>> 12 & 15;
    if (bitrateIndex == 0 || bitrateIndex == 15) {
      throw new IOException("free-format or broken MPEG audio frame header");
    }
    int bitrate = (mpeg1 ? MPEG1_BITRATES : MPEG2_BITRATES)[bitrateIndex] * 1000;
    // Example: MPEG-1 at 128 kbit/s and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, or 418
    // when the padding bit is set.
    return (mpeg1 ? 144 : 72) * bitrate / sampleRate + (header >>> 9 & 1);
  }

  /** Writes the whole frames whose first sample lies in the range. */
  private void writeFrames(OutputStream out, int start, int length) throws IOException {
    // A negative start or an empty range is refused before the file is opened.
    if (start < 0 || length <= 0) {
      throw new IOException("range outside the audio");
    }
    // Both bounds count samples across channels, to match the running sample count the loop keeps
    // per frame.
    long firstSample = (long) start * channelCount;
    long endSample = firstSample + (long) length * channelCount;
    int written = 0;
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      long offset = framesOffset;
      // Example: MPEG-1 at 320 kbit/s and 32000 Hz gives 144 * 320000 / 32000 + 1 = 1441 bytes.
      byte[] frame = new byte[1441]; // the longest Layer III frame
      // Frame lengths vary with bitrate and padding, so positions can't be computed directly;
      // every header from framesOffset on is read in turn.
      for (long sample = 0; sample < endSample && offset + 4 <= framesEnd; sample += samplesPerFrame) {
        file.seek(offset);
        file.readFully(frame, 0, 4);
        int frameLength = mpegFrameLength(ByteBuffer.wrap(frame).getInt());
        // A frame cut off by the end of the file or by the ID3v1 tag is dropped.
        if (offset + frameLength > framesEnd) {
          break;
        }
        // Frames before the range only advance offset; their bodies are never read.
        if (sample >= firstSample) {
          file.readFully(frame, 4, frameLength - 4);
          out.write(frame, 0, frameLength);
          written++;
        }
        offset += frameLength;
      }
    }
    // Nothing written means that start lay past the last whole frame.
    if (written == 0) {
      throw new IOException("range outside the audio");
    }
  }

  /** Writes the range as a file of the source's format; throws when the file can't be cut or the range lies outside it. */
  public void writeRange(OutputStream out, int start, int length) throws IOException {
    // A file that failed in create can't be written; the stored message is raised instead.
    if (error != null) {
      throw new IOException(error);
    }
    // framesOffset is 0 or more only after readMpegHeader has run; WAV files keep -1.
    if (framesOffset >= 0) {
      writeFrames(out, start, length);
      return;
    }
    // Example: 16-bit stereo with start 100 and length 50 gives frameSize 4, firstFrame 200 and
    // lastFrame 300 unless the data ends first, which makes size 400 bytes.
    int frameSize = channelCount * bitsPerSample / 8;
    long frames = dataSize / frameSize;
    long firstFrame = (long) start * channelCount;
    long lastFrame = Math.min(frames, firstFrame + (long) length * channelCount);
    // A length that runs past the data is shortened by lastFrame rather than refused; only a start
    // at or past the end throws.
    if (start < 0 || length <= 0 || firstFrame >= frames) {
      throw new IOException("range outside the audio");
    }
    long size = (lastFrame - firstFrame) * frameSize;
    ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
    // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data, which
    // is 436 for 400 data bytes.
    header.put("RIFF".getBytes("US-ASCII")).putInt((int) (36 + size)).put("WAVE".getBytes("US-ASCII"));
    // The byte rate is sampleRate * frameSize, for example 44100 * 4 = 176400.
    header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) channelCount)
        .putInt(sampleRate).putInt(sampleRate * frameSize).putShort((short) frameSize).putShort((short) bitsPerSample);
    header.put("data".getBytes("US-ASCII")).putInt((int) size);
    out.write(header.array());
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      // Samples have a fixed size, so the first frame's byte position is computed and sought
      // directly.
      file.seek(dataOffset + firstFrame * frameSize);
      byte[] buffer = new byte[64 * 1024];
      long left = size;
      while (left > 0) {
        // Reads at most 64 KiB at a time; a short read just runs the loop again.
        int read = file.read(buffer, 0, (int) Math.min(buffer.length, left));
        // When the file ends early, the header and part of the data have already gone to out.
        if (read < 0) {
          throw new IOException("audio data ends early");
        }
        out.write(buffer, 0, read);
        left -= read;
      }
    }
  }

  /**
   * WAV stores little-endian values while RandomAccessFile reads big-endian, so the bytes are
   * reversed.
   */
  private static int readInt(RandomAccessFile file) throws IOException {
    return Integer.reverseBytes(file.readInt());
  }

  private static int readShort(RandomAccessFile file) throws IOException {
    // Masked to 0..65535 so that fields such as bitsPerSample read as unsigned.
    return Short.reverseBytes(file.readShort()) & 0xFFFF;
  }
}
