/*
 * Converts a GetAlviRelListResponse into its list of metadata items and stores them along the way.
 * Each valid item is written through AlviRelMetadataDao, as guid plus JSON text or as mkId plus
 * the object, depending on saveToDatabase. A settings entry is refreshed once the loop ends. The
 * guids field is used only in toString.
 */
package app.network;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.core.CacheStrategies;
import app.core.DatabasePreferences;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup.metadata.AlviRelMetadataDao;
import app.alvirel.GetAlviRelListResponse;
import app.storage2.DefaultPaths;

public final class AlviRelMetadataHandler implements CacheStrategies.ResponseConverter {

    public final static DatabasePreferences SETTINGS = new DatabasePreferences("MAKEUPCAMSDK_ANDROID_SETTING");

    public final boolean saveToDatabase;
    public final Collection<String> guids;

    public AlviRelMetadataHandler(final Collection<String> guids, final boolean saveToDatabase) {
        this.guids = Objects.requireNonNull(guids);
        this.saveToDatabase = saveToDatabase;
    }

    @Override
    public Object convert(final Object responseObject) {
        final GetAlviRelListResponse getAlviRelListResponse = (GetAlviRelListResponse) responseObject;
        if (getAlviRelListResponse == null) {
            throw new RuntimeException("getAlviRelListResponse is null");
        }

        final List<AlviRelMetadata> items = getAlviRelListResponse.getItems();

        // A null or empty item list stops with RuntimeException before any database write.
        if (NullSafeCollections.isEmpty(items)) {
            throw new RuntimeException("Makeup item metadata list is empty");
        }

        for (final AlviRelMetadata item : items) {
            // Items with a non-zero status, including the -1 that AlviRelMetadata assigns when
            // statusCode is missing, are logged and not stored, but they still stay in the
            // returned list.
            if (item == null || item.getStatusCode() != 0) {
                Logger.error("DataHandlers1", item == null ? "Invalid AlviRelMetadata. metadata=null" : "Invalid AlviRelMetadata. Guid=" + item.getGuid() + ", StatusCode=" + item.getStatusCode());
                continue;
            }

            if (saveToDatabase) {
                AlviRelMetadataDao.save(YMKDatabase.getDatabase(), item.getGuid(), item.getJson().toString());
            } else {
                AlviRelMetadataDao.insertOrUpdate(YMKDatabase.getDatabase(), item.getMkId(), item);
            }
        }

        // Runs after the loop even when every item was skipped.
        SETTINGS.putStringIfChanged("MAKEUP_TEMPLATE_LANGUAGE", DefaultPaths.getDefaultPath());

        return items;
    }

    @Override
    public String toString() {
        return "[GetMKItemMetadataHandler, key:" + guids + "]";
    }
}
