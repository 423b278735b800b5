package app.sdkinit;

import app.config.ServerConfig;
import app.functions.Mapper;

public final class DomainUpdateMapper implements Mapper<ServerConfig, ServerConfig>
{
    private static final DomainUpdateMapper INSTANCE = new DomainUpdateMapper();

    private DomainUpdateMapper()
    {
    }

    public static Mapper<ServerConfig, ServerConfig> get()
    {
        return INSTANCE;
    }

    @Override
    public final ServerConfig apply(ServerConfig output)
    {
        // Persists and applies the response domains, then passes the same response on.
        return SdkInitHandler.updateDomainByResponse(output);
    }
}
