/*
 * RxJava Function that getIdSystemData2 applies to each group of at most 30 IDs; it binds the
 * request ID and priority and returns the Single from IdSystemDataHelper.getIdSystemDataBuilder
 * for that group.
 */
package app.idsystem;

import java.util.List;

import app.download2.NetworkTaskManager;
import io.reactivex.functions.Function;

public final class IdGroupBuilderMapper implements Function {
    public final int requestId;
    public final NetworkTaskManager.Priority priority;

    public IdGroupBuilderMapper(int requestId, NetworkTaskManager.Priority priority) {
        this.requestId = requestId;
        this.priority = priority;
    }

    public static Function create(int requestId, NetworkTaskManager.Priority priority) {
        return new IdGroupBuilderMapper(requestId, priority);
    }

    @Override
    public final Object apply(Object o) {
        return IdSystemDataHelper.getIdSystemDataBuilder(this.requestId, this.priority, (List) o);
    }
}
