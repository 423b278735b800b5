/*
 * FileFilter that decides each file by delegating to CacheCleaner.isNotReferred with a captured
 * future and name set. File.listFiles keeps exactly the files for which accept returns true.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.io.FileFilter;
import java.util.Set;
import java.util.concurrent.Future;

public final class CacheFileFilter
        implements FileFilter {
    public final Future future;
    public final Set keepNames;

    public CacheFileFilter(Future future, Set keepNames) {
        this.future = future;
        this.keepNames = keepNames;
    }

    public static FileFilter create(Future future, Set keepNames) {
        return new CacheFileFilter(future, keepNames);
    }

    @Override
    public final boolean accept(File file) {
        return CacheCleaner.isNotReferred(future, keepNames, file);
    }
}
