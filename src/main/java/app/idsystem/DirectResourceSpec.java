/*
 * ResourceSpec whose directory is fixed at construction and returned unchanged by getDirectory, so
 * resolveFilePath places its file under that directory.
 */
package app.idsystem;

import androidx.annotation.NonNull;

public final class DirectResourceSpec extends ResourceSpec
{
    @NonNull
    public final String directory;

    @Override
    @NonNull
    public String getDirectory()
    {
        return directory;
    }

    public DirectResourceSpec(@NonNull String fileName, @NonNull String url, boolean useTempFile, @NonNull String directory)
    {
        super(fileName, url, useTempFile);
        this.directory = directory;
    }
}
