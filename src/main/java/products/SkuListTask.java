package products;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.Codec;
import app.config.ServerResponse;
import lombok.SneakyThrows;
import sku.Sku;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;

public final class SkuListTask extends ServerResponse
{
    @Nullable
    public Collection<Sku> skus;

    /**
     * Checked exceptions from this constructor, such as reading the skus key, escape without a
     * throws clause.
     */
    @SneakyThrows
    public SkuListTask(@NonNull String raw)
    {
        super(raw);

        boolean ok = status == NetworkManager.ResponseStatus.OK;

        // skus stays null whenever the status is not OK, so getSkus callers must check for null.
        if (!ok) {
            skus = null;
        } else {
            final String parse = json.getString("skus");
            skus = (Collection<Sku>) Codec.GSON.fromJson(parse, new SkuListTypeToken(this).d());
        }
    }

    @Nullable
    public final Collection<Sku> getSkus()
    {
        return skus;
    }
}
