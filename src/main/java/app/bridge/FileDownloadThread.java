/*
 * Downloads one byte range of a URL into a local file on its own thread. The range starts at
 * startPosition and stops once position reaches end. position advances as bytes are written, so
 * another thread can read it to track progress. Setting stopped ends the work after the current
 * read. finished is true when the loop ended because end was reached.
 */
package app.bridge;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloadThread extends Thread {
    public RandomAccessFile file;
    public long end;
    public boolean finished = false;
    /**
     * The file is opened read-write and positioned at startPosition before run starts, so each
     * write continues at the current position.
     */
    public FileDownloadThread(String url, String file, long startPosition, long endPosition) throws IOException {
        end = endPosition;
        this.url = url;
        position = startPosition;
        this.file = new RandomAccessFile(file, "rw");
        this.file.seek(startPosition);
    }

    public long position;
    public boolean stopped = false;

    public String url;

    @Override
    public final void run() {
        while (position < end && !stopped) {
            HttpURLConnection hc = null;
            try {

                // Each pass asks for bytes from the current position to the end of the resource,
                // so after an exception the outer loop reconnects a second later and resumes there.
                URL connectionUrl = new URL(url);
                hc = (HttpURLConnection) connectionUrl.openConnection();
                hc.setRequestProperty("User-Agent", "NetFox");
                // The range is left open, for example "bytes=4096-", and the read loop stops by
                // itself at end.
                String prop = "bytes=" + position + "-";
                hc.setRequestProperty("RANGE", prop);

                InputStream input = hc.getInputStream();
                byte[] buffer = new byte[1024];
                int readLength = input.read(buffer, 0, 1024);
                // The loop also stops when read returns zero or less, which means end of stream.
                // The outer loop then reconnects if end was not reached.
                while (readLength > 0 && position < end && !stopped) {
                    // The write is done while holding this object's lock.
                    synchronized (this) {
                        try {
                            file.write(buffer, 0, readLength);
                        } catch (IOException e) {
                            // After a failed write, the file pointer is moved back to position, so
                            // the retry after reconnecting writes the same bytes at the same
                            // offset.
                            file.seek(position);
                            throw e;
                        }
                    }

                    position += readLength;
                    readLength = input.read(buffer, 0, 1024);
                }
                // Set only after a stream has been read through; exceptions leave it unchanged.
                finished = position >= end;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    sleep(1000);
                } catch (InterruptedException ignored) {
                }
            } finally {
                if (hc != null) {
                    hc.disconnect();
                }
            }
        }
    }
}
