/*
 * Derives the app's folder paths beneath a base directory from FileSystemUtils; buildFileSystem
 * passes each path to FileSystemUtils.mkDir, root first.
 */
package com.evrirel.outlife.Util;

import java.io.File;

public class ApplicationDirManager {
    public static final String PROJECT_ROOT = "evrirel_outlife";
    public static final String DICTIONARY_ROOT = FileSystemUtils.validDirPath("");

    /**
     * Static fields initialize in textual order, so DICTIONARY_ROOT must stay declared above this
     * line.
     */
    public static final String ROOT = DICTIONARY_ROOT + File.separator + PROJECT_ROOT;
    public static final String PIC = ROOT + File.separator + "adv";
    public static final String VIDEO = ROOT + File.separator + "Video";
    public static final String AUDIO = ROOT + File.separator + "picture";

    public static void buildFileSystem() {
        FileSystemUtils.mkDir(ROOT);
        FileSystemUtils.mkDir(VIDEO);
        FileSystemUtils.mkDir(PIC);
        FileSystemUtils.mkDir(AUDIO);
    }
}
