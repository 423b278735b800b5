/*
 * Caches one MessageCodec per message class, building it on the first request with a
 * DefaultMessageCodecFactory and sharing it across threads through a concurrent map.
 */
package app.crypto;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
    public final MessageCodecFactory schemaFactory;

    public final ConcurrentMap schemaCache = new ConcurrentHashMap<>();

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public static SchemaRegistry getInstance() {
        return INSTANCE;
    }

    public SchemaRegistry() {
        this.schemaFactory = new DefaultMessageCodecFactory();
    }


    public final MessageCodec schemaFor(Class messageType) {
        // A null class is rejected before the lookup, since ConcurrentHashMap does not accept null
        // keys.
        NullChecks.checkNotNull(messageType, "messageType");
        MessageCodec schema = (MessageCodec) schemaCache.get(messageType);
        if (schema == null) {
            // Two threads can both miss the cache and each build a schema; only the first one
            // stored is kept.
            schema = schemaFactory.createSchema(messageType);

            NullChecks.checkNotNull(messageType, "messageType");
            NullChecks.checkNotNull(schema, "schema");
            // Another thread may have stored a schema first; that one is returned.
            MessageCodec previousMapping =
                    (MessageCodec) schemaCache.putIfAbsent(messageType, schema);
            if (previousMapping != null) {
                return previousMapping;
            }
        }
        return schema;
    }
}
