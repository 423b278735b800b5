/*
 * Turns the content-version response into the DownloadMetadata for the download. Each template in
 * the TemplateList becomes a metadata object, and its usage type string is converted through
 * UsageType.fromValue.
 */
package app.download;

import app.download2.HttpRequestTask;
import background.UsageType;
import java.util.LinkedList;
import java.util.List;

final class TemplateMetadataMapper implements io.reactivex.functions.Function<HttpRequestTask.HttpResponse, DownloadMetadata> {
    private final String guid;

    private TemplateMetadataMapper(final String guid) {
        this.guid = guid;
    }

    static io.reactivex.functions.Function<HttpRequestTask.HttpResponse, DownloadMetadata> create(final String guid) {
        return new TemplateMetadataMapper(guid);
    }

    @Override
    public DownloadMetadata apply(final HttpRequestTask.HttpResponse r) {
        // The cast assumes the response was parsed into a TemplateList; any other result type
        // throws ClassCastException.
        final TemplateList list = (TemplateList) r.getResult();
        final List<DownloadMetadata> metadataList = new LinkedList<>();
        for (final TemplateList.Template t : list.getTemplates()) {
            final DownloadMetadata metadata = new DownloadMetadata(new DownloadMetadata.MetadataBuilder()
                    .setDownloadUrl(t.downloadURL)
                    .setDownloadCheckSum(t.downloadCheckSum)
                    .setDownloadFileSize(t.downloadFileSize)
                    .setGuid(t.guid)
                    .setName(t.name)
                    .setUsageType(UsageType.fromValue(t.usageType))
                    .setThumbnail(t.thumbnail)
                    .setExpiredDate(t.expiredDate)
                    .setLastModified(t.lastModified)
                    .setPublishDate(t.publishDate));
            metadataList.add(metadata);
        }
        // An empty list fails the chain. Otherwise the first entry is returned and the rest are
        // dropped, without comparing its guid to the requested one, which appears only in this
        // message.
        if (metadataList.isEmpty()) {
            throw new IllegalStateException("Can't find metadata from server. guid=" + guid);
        }
        return metadataList.get(0);
    }
}
