/*
 * RxJava Function that maps each url string to the result of
 * DownloadMakeupHandle.downloadSkuThumbnail, using the handle and image source fixed at
 * construction. The create factory builds one for a given handle and source.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import com.renvivel.perfectlib.Configuration;

import io.reactivex.functions.Function;

public final class ResourceUrlMapper implements Function<String, Object>
{
    public final MakeupDownloadFactory.DownloadMakeupHandle owner;
    public final Configuration.ImageSource imageSource;
    @Override
    public Object apply(@NonNull final String s)
    {
        // The returned Object is whatever downloadSkuThumbnail gives, passed on unchanged.
        return MakeupDownloadFactory.DownloadMakeupHandle.downloadSkuThumbnail(owner, imageSource, s);
    }

    public ResourceUrlMapper(final MakeupDownloadFactory.DownloadMakeupHandle handle, Configuration.ImageSource imageSource)
    {
        this.owner = handle;
        this.imageSource = imageSource;
    }

    public static Function<String, Object> create(final MakeupDownloadFactory.DownloadMakeupHandle handle, Configuration.ImageSource imageSource)
    {
        return new ResourceUrlMapper(handle, imageSource);
    }
}
