/*
 * Moves use File.renameTo, which Android allows only within one mount point, so a move between
 * storage volumes ends in the exception instead of a copy.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Context;

import java.io.File;

/**
 * Moves files between full paths on external storage, for hiding and restoring them.
 */
public class Storage {

    /**
     * Screens build this in a field initialiser, before onCreate, so the context is not used.
     */
    public Storage(Context context) {
    }

    /**
     * Moves the file at fromPath to toPath, making the missing folders of toPath first.
     *
     * @throws IllegalStateException when the file could not be moved
     */
    public void move(String fromPath, String toPath) {
        File to = new File(toPath);
        // toPath needs a folder part, as getParentFile is null for a bare name; a folder that
        // mkdirs cannot make shows up as a failed rename.
        to.getParentFile().mkdirs();
        if (!new File(fromPath).renameTo(to))
            throw new IllegalStateException("Cannot move " + fromPath + " to " + toPath);
    }
}
