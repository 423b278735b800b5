/*
 * Guava Function that binds a DownloadMakeupHandle and converts each
 * AlviRelMetadata.ReferenceElement with it through DownloadMakeupHandle.toReferenceInfo, returning
 * that result.
 */
package app.idsystem;

import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;
import app.makeup.metadata.AlviRelMetadata;

public final class ItemMapper implements Function {
    public final DownloadMakeupHandle downloadMakeupHandle;

    public ItemMapper(DownloadMakeupHandle downloadMakeupHandle) {
        this.downloadMakeupHandle = downloadMakeupHandle;
    }

    public static Function create(DownloadMakeupHandle downloadMakeupHandle) {
        return new ItemMapper(downloadMakeupHandle);
    }

    @Override
    public final Object apply(Object obj) {
        // Inputs must be ReferenceElements; any other type fails with ClassCastException.
        return DownloadMakeupHandle.toReferenceInfo(this.downloadMakeupHandle, (AlviRelMetadata.ReferenceElement) obj);
    }
}
