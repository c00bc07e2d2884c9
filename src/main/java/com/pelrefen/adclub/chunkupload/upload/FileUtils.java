/*
 * Reads up to blockSize bytes from a file starting at a byte offset. It returns a trimmed array
 * when fewer bytes are available, and null at end of file or on an I/O error.
 */
package com.pelrefen.adclub.chunkupload.upload;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
    public static byte[] getBlock(long offset, File file, int blockSize) {
        byte[] result = new byte[blockSize];

        RandomAccessFile raf = null;
        try {

            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);

            // A single read may fill only part of the buffer. For example, with a 10-byte file,
            // offset 8 and blockSize 4, read returns 2 and a 2-byte copy is returned.
            int readSize = raf.read(result);
            if (readSize == -1) {
                return null;
            } else if (readSize != blockSize) {
                // shorter read: return only the bytes actually read
                byte[] tmpByte = new byte[readSize];
                System.arraycopy(result, 0, tmpByte, 0, readSize);
                return tmpByte;
            } else {
                return result;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file handle on every return path, and any failure
            // while closing is ignored.
            try {

                if (raf != null)
                    raf.close();
            } catch (IOException e) {

            }
        }
        return null;
    }
}
