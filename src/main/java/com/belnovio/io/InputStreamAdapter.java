package com.belnovio.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * An InputStream that travels over RMI and reads from a RemoteInputStream on the other side.
 * RemoteInputStream.read(len) always returns len bytes, so only what is available is asked for,
 * and no byte available is taken as the end of the stream.
 */
public class InputStreamAdapter extends InputStream implements Serializable {
   private RemoteInputStream in;

   public InputStreamAdapter(RemoteInputStream in) {
      this.in = in;
   }

   public int read() throws IOException {
      byte[] b = new byte[1];
      return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
   }

   public int read(byte[] b, int off, int len) throws IOException {
      int n = Math.min(len, in.available());
      if (n <= 0) {
         return len == 0 ? 0 : -1;
      }
      System.arraycopy(in.read(n), 0, b, off, n);
      return n;
   }

   public int available() throws IOException {
      return in.available();
   }

   public long skip(long n) throws IOException {
      return in.skip(n);
   }

   public void close() throws IOException {
      in.close();
   }
}
