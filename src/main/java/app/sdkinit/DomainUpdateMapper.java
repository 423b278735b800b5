/*
 * A stateless singleton map step that stores and applies the domains carried in a server config
 * and then passes the same config on, by delegating to SdkInitHandler.updateDomainByResponse.
 */
package app.sdkinit;

import app.config.ServerConfig;
import io.reactivex.functions.Function;

public final class DomainUpdateMapper implements Function<ServerConfig, ServerConfig>
{
    private static final DomainUpdateMapper INSTANCE = new DomainUpdateMapper();

    private DomainUpdateMapper()
    {
    }

    public static Function<ServerConfig, ServerConfig> get()
    {
        return INSTANCE;
    }

    @Override
    public final ServerConfig apply(ServerConfig output)
    {
        return SdkInitHandler.updateDomainByResponse(output);
    }
}
