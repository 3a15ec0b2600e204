package com.oz.andromeda.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file kept open for reading and writing until close().
 */
public class FileStore {
    private final RandomAccessFile file;

    public FileStore(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
