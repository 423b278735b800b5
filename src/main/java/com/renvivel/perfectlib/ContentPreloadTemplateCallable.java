/*
 * Defers a template download. The preloader, string, fun-sticker template entry and target File
 * are captured at creation, and ContentPreloader.downloadTemplate runs only when call() is
 * invoked, on the invoking thread, returning its result. Each call repeats the download with the
 * same arguments.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

public final class ContentPreloadTemplateCallable
    implements Callable
{
    public final ContentPreloader preloader;
    public final String text;
    public final ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry entry;
    /**
     * Passed as the last argument of downloadTemplate.
     */
    public final File file;

    public ContentPreloadTemplateCallable(ContentPreloader preloader, String text, ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry entry, File file)
    {
        this.preloader = preloader;
        this.text = text;
        this.entry = entry;
        this.file = file;
    }

    public static Callable create(ContentPreloader preloader, String text, ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry entry, File file)
    {
        return new ContentPreloadTemplateCallable(preloader, text, entry, file);
    }

    @Override
    public final Object call()
    {
        return ContentPreloader.downloadTemplate(this.preloader, this.text, this.entry, this.file);
    }
}
