/*
 * Streams an HTTP response, or any InputStream, into a file through a one-megabyte buffer.
 */
package id.melvatro.webpdfreader.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static final int MEGABYTE = 1024 * 1024;

    // Copies the body at the address into the file; false when the download fails.
    public static boolean downloadFile(String fileUrl, File directory) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                copy(in, directory);
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copy(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file first, so a shorter download leaves none of
        // the old bytes behind.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[MEGABYTE];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }
}
