/*
 * Decodes a server reply into sku objects when its status is OK. The ServerResponse constructor
 * supplies status and json. On OK, Gson parses the text under the skus key as a list through
 * SkuListTypeToken; otherwise skus stays null.
 */
package products;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.Codec;
import app.config.ServerResponse;
import app.core.Exceptions;
import sku.Sku;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;

public final class SkuListTask extends ServerResponse
{
    @Nullable
    public Collection<Sku> skus;

    /**
     * Checked exceptions from this constructor, such as reading the skus key, escape through
     * Exceptions.propagate without a throws clause.
     */
    public SkuListTask(@NonNull String raw)
    {
        super(raw);

        boolean ok = status == NetworkManager.ResponseStatus.OK;

        if (!ok) {
            // Any status other than OK leaves skus null, which getSkus passes on to callers.
            skus = null;
        } else {
            final String parse;
            try {
                parse = json.getString("skus");
            } catch (org.json.JSONException e) {
                throw Exceptions.propagate(e);
            }
            skus = (Collection<Sku>) Codec.GSON.fromJson(parse, new SkuListTypeToken(this).getType());
        }
    }

    @Nullable
    public final Collection<Sku> getSkus()
    {
        return skus;
    }
}
