/*
 * RxJava Function that ignores its input, the list of downloaded files, and returns the component
 * map given at construction, after markImagesDone logs completion for the request.
 */
package app.idsystem;

import java.util.Map;

import io.reactivex.functions.Function;

public final class MapPassThrough implements Function {
    public final int requestId;
    public final Map components;

    public MapPassThrough(int requestId, Map components) {
        this.requestId = requestId;
        this.components = components;
    }

    public static Function create(int requestId, Map components) {
        return new MapPassThrough(requestId, components);
    }

    @Override
    public final Object apply(Object o) {
        return IdSystemDataHelper.markImagesDone(this.requestId, this.components);
    }
}
