/*
 * Guava Function that maps a LookCollection to its id string through getId.
 */
package app.makeup2;

import com.google.common.base.Function;

public final class NameExtractor
  implements Function<MakeupData.LookCollection, String> {
    @Override
    public final String apply(MakeupData.LookCollection lookCollection)
    {
        return lookCollection.getId();
    }
}
