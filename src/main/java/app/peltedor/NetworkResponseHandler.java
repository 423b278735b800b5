/*
 * Dispatches each network response to the story manager by the ordinal of its type. Ordinal 1 goes
 * to processResponse, 2 is decoded as a moments page, 3 as the moments group list, and any other
 * ordinal is ignored. Decoding failures are swallowed and turned into a logged error rather than
 * an exception. Both decoding branches write state back into the shared StoryManager and then ask
 * it to notify listeners.
 */
package app.peltedor;

import java.util.Iterator;
import java.util.List;

import app.peltedor.group.StoryGroup;
import app.peltedor.group.StoryGroupResponse;
import app.peltedor.layer.LayerItem;
import app.peltedor.layer.MomentsPageData;
import app.peltedor.network.NetworkResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class NetworkResponseHandler extends Lambda implements Function1 {
    private final StoryManager manager;

    public NetworkResponseHandler(StoryManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public Object invoke(Object obj) {
        NetworkResponse arg = (NetworkResponse) obj;

        StoryManager manager = this.manager;
        int ordinal = arg.type.ordinal();
        if (ordinal != 1) {
            Object result = null;
            if (ordinal != 2) {
                if (ordinal == 3) {
                    String data = arg.data;
                    // The stored page is dropped before parsing, so a new group list restarts
                    // paging even when its own parse then fails.
                    manager.pageData = null;
                    StoryGroupResponse groupResponse = null;
                    try {
                        groupResponse = manager.getJson().decodeFromString(StoryGroupResponse.Serializer.INSTANCE, data);
                    } catch (Exception ignored) {}
                    if (groupResponse != null) {
                        List<StoryGroup> groups = groupResponse.groups;
                        if (groups != null) {
                            manager.setMomentsGroups(groups);
                            StoryManager.notifyDataUpdatedDefault(manager, false, false, 3);
                            result = groups;
                        }
                    }
                    if (result == null) {
                        StoryManager.logError(manager, "Moments group id list data parse failed", false, false, 6);
                    }
                }
            } else {
                String data = arg.data;
                MomentsPageData pageData = null;
                try {
                    pageData = manager.getJson().decodeFromString(MomentsPageData.SERIALIZER, data);
                } catch (Exception ignored) {}
                if (pageData != null) {
                    Iterator<LayerItem> iterator = pageData.items.iterator();
                    while (iterator.hasNext()) {
                        // Each decoded item receives the manager's current moments context before
                        // it is stored or merged.
                        iterator.next().momentsContext = manager.momentsContext;
                    }
                    // Append the new page to the already loaded one, if any.
                    MomentsPageData currentPageData = manager.pageData;
                    if (currentPageData != null) {
                        // Appends rather than replaces: a stored page of 10 items plus an incoming
                        // page of 5 leaves the stored page holding all 15, and the incoming object
                        // itself is not kept.
                        currentPageData.setItems(CollectionsKt.plus(currentPageData.items, pageData.items));
                        result = currentPageData;
                    }
                    // Only when no page was stored yet does the incoming page become the manager's
                    // page.
                    if (result == null) {
                        manager.pageData = pageData;
                    }
                    manager.notifyDataUpdated(true, true);
                    result = pageData;
                }
                // result stays null only when decoding threw or yielded null, since a decoded page
                // always sets it.
                if (result == null) {
                    StoryManager.logError(manager, "Moments page data parse failed", false, false, 6);
                }
            }
        } else {
            manager.processResponse(arg.data);
        }

        return Unit.INSTANCE;
    }
}
