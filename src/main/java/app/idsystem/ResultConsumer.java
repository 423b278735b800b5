/*
 * RxJava consumer that hands each downloaded file key-value to MultiSkuDownloadHandle.onSkuSuccess
 * for the handle it was built with. It is the success-side counterpart of ErrorHandler, which
 * reports errors for the same handle type.
 */
package app.idsystem;

import androidx.annotation.NonNull;

import app.download2.KeyValue;
import io.reactivex.functions.Consumer;

public final class ResultConsumer
    implements Consumer<KeyValue.FileKeyValue>
{
    public ResultConsumer(final MakeupDownloadFactory.MultiSkuDownloadHandle owner)
    {
        this.owner = owner;
    }
    @Override
    public void accept(@NonNull KeyValue.FileKeyValue result)
    {
        MakeupDownloadFactory.MultiSkuDownloadHandle.onSkuSuccess(owner, result);
    }

    public final MakeupDownloadFactory.MultiSkuDownloadHandle owner;

    public static Consumer<KeyValue.FileKeyValue> create(final MakeupDownloadFactory.MultiSkuDownloadHandle owner)
    {
        return new ResultConsumer(owner);
    }
}
