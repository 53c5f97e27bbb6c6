/*
 * An OutputStream that keeps only a running total of the bytes written to it, readable through
 * getCount, and discards the data itself.
 */
package app.io;

import java.io.OutputStream;

/**
 * Counts bytes written to it without buffering or duplicating the data.
 */
final class ByteCounter extends OutputStream {
  private long count = 0L;

  long getCount() {
    return count;
  }

  @Override
  public void write(final int b) {
    count++;
  }

  @Override
  public void write(final byte[] bytes) {
    count += bytes.length;
  }

  @Override
  public void write(final byte[] bytes, final int off, final int len) {
    // The final sum check catches int overflow: off 1 with len Integer.MAX_VALUE wraps negative
    // and would otherwise pass.
    if (off < 0 || off > bytes.length || len < 0 || off + len > bytes.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    count += len;
  }
}
