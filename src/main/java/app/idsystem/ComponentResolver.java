/*
 * Guava Function bound to one name; each FileKeyValue it receives goes, with that name, to
 * DownloadMakeupHandle.renameThumbnail, and that call's result is returned.
 */
package app.idsystem;

import app.download2.KeyValue;
import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

public final class ComponentResolver implements Function {
    public final String name;

    public ComponentResolver(String name) {
        this.name = name;
    }

    public static Function create(String name) {
        return new ComponentResolver(name);
    }

    @Override
    public final Object apply(Object o) {
        return DownloadMakeupHandle.renameThumbnail(this.name, (KeyValue.FileKeyValue) o);
    }
}
