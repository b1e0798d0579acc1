// Replacement for the simple-storage library's storage: folders and files under one root folder.
package com.sromku.simple.storage;

import java.io.File;

public class Storage {
    private final File root;

    Storage(File root) {
        this.root = root;
    }

    public boolean isDirectoryExists(String directoryName) {
        return new File(root, directoryName).isDirectory();
    }

    public boolean createDirectory(String directoryName) {
        return new File(root, directoryName).mkdirs();
    }

    public File getFile(String directoryName, String fileName) {
        return new File(new File(root, directoryName), fileName);
    }
}
