/*
 * Finds an asset inside the app's own APK files and either opens it as a stream or extracts it to
 * a file. Both openAsset and extractAsset get the search order from listApkPaths and try each zip
 * in turn. They move on to the next zip only when the entry is missing. A zip that yields the
 * entry is recorded in openedZips so that later lookups try it first. When no zip has the entry,
 * both fall back to the app's AssetManager, and I/O failures are passed on unchecked.
 */
package app.asset;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.FluentIterable;
import app.core.Exceptions;
import app.io.IoUtils;
import app.io.ZipArchiveWriter;
import app.unzip.ZipEntryExtractor;

import com.renvivel.common.zip.UnzipEntryStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipFile;


public abstract class ApkAssetLoader {

    private static final String PATH_PREFIX_ASSETS = "assets/";
    // zip files an asset was already found in; they are searched first
    public static final Collection<String> openedZips = new ConcurrentLinkedQueue<>();

    @NonNull
    public static String assetPath(@NonNull String assetName) {
        // Entries sit under this prefix inside the APK; for example, "models/a.bin" becomes
        // "assets/models/a.bin".
        return PATH_PREFIX_ASSETS + assetName;
    }

    @NonNull
    public static InputStream openZip(@NonNull String path, @NonNull String entryName) throws IOException {
        // On success the ZipFile is left open, because the returned stream reads from it. On any
        // failure the zip is closed, close errors are dropped, and the original throwable is
        // rethrown.
        final ZipFile zip = new ZipFile(path);
        try {
            final UnzipEntryStream in = UnzipEntryStream.openEntry(zip, entryName, true);
            // A path is recorded only after its entry opened; the queue can hold the same path
            // more than once.
            openedZips.add(path);
            return in;
        } catch (Throwable th) {
            try {
                zip.close();
            } catch (Throwable ignored) {
            }
            throw th;
        }
    }

    @NonNull
    public static List<String> listApkPaths(Context context) {
        // Takes a snapshot of the shared queue, so the known-zip prefix and the filter below see
        // the same contents while other threads keep adding.
        final ImmutableSet<String> ignore = ImmutableSet.copyOf(openedZips);
        // With an empty extra array this holds only the base APK path. For example, with
        // openedZips [s1], base APK b and splits [s1, s2], the returned list is [s1, b, s2].
        final FluentIterable<String> apks = FluentIterable.of(context.getApplicationInfo().sourceDir, new String[0]);
        // known zips first, then the base APK and its splits without them
        return FluentIterable.concat(ignore, (context.getApplicationInfo().splitSourceDirs != null && context.getApplicationInfo().splitSourceDirs.length > 0 ? apks.append(context.getApplicationInfo().splitSourceDirs) : apks)
                .filter(Predicates.not(Predicates.in(ignore)))
        ).toList();
    }

    public static InputStream openAsset(final Context context, final String name) {
        // An I/O failure passes on unchecked, so callers need no throws clause.
        try {
            final List<String> apks = listApkPaths(context);
            final String pathInZip = assetPath(name);
            // find the first zip file
            for (int i = 0; i < apks.size(); i++) {
                // Only a missing entry moves on to the next zip. Any other exception ends the
                // search, and an IOException is rethrown unchecked by the outer catch.
                try {
                    return openZip(apks.get(i), pathInZip);
                } catch (UnzipEntryStream.EntryNotFoundException ignore) {
                }
            }
            // fallback
            return context.getApplicationContext().getAssets().open(name);
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    public static void extractAsset(final Context context, final String name, final File output) {
        // An I/O failure passes on unchecked, so callers need no throws clause.
        try {
            final List<String> apks = listApkPaths(context);
            final String pathInZip = assetPath(name);
            // find the first zip file
            for (int i = 0; i < apks.size(); i++) {
                try {
                    final String path = apks.get(i);
                    final ZipFile zip = new ZipFile(path);
                    try {
                        // A missing entry moves on to the next zip. On both the success path and
                        // the failure path the zip is closed before returning or rethrowing.
                        ZipEntryExtractor.extract(zip, pathInZip, output);
                        openedZips.add(path);
                    } catch (Throwable th) {
                        try {
                            zip.close();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                    zip.close();
                    return;
                } catch (UnzipEntryStream.EntryNotFoundException ignore) {
                }
            }
            // fallback
            InputStream input = null;
            // This fallback is used when no zip holds the entry, including when the path list is
            // empty. The asset is copied from the AssetManager through a ZipArchiveWriter into
            // output.
            ZipArchiveWriter output2 = null;
            try {
                input = context.getApplicationContext().getAssets().open(name);
                output2 = new ZipArchiveWriter(output);
                IoUtils.copy(input, output2, false);
                // finish runs before the close in the finally block. The input is closed quietly,
                // while a failure closing output2 still surfaces.
                output2.finish();
            } finally {
                IoUtils.closeQuietly(input);
                if (output2 != null) {
                    output2.close();
                }
            }
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

}
