/*
 * Handles a page-data error message for the story manager. When the queue item being processed is
 * a PageData job, it scans the story groups. If any group is not a default moments group, the
 * error is logged with the first flag set. If all groups are default moments groups, another
 * PageData job is queued and the error is logged plainly. Outside a PageData job the message is
 * simply logged.
 */
package app.peltedor;

import com.fentavio.peltedor.StoryGroupType;

import java.util.Iterator;

import app.peltedor.group.StoryGroup;
import app.peltedor.group.StoryGroupList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PageDataHandler extends Lambda implements Function1 {
    private final StoryManager manager;

    public PageDataHandler(StoryManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public Object invoke(Object obj) {
        String errorMessage = (String) obj;

        StoryManager manager = this.manager;
        PeltedorQueueItem currentPeltedorQueueItem = manager.currentQueueItem;
        if ((currentPeltedorQueueItem == null ? null : currentPeltedorQueueItem.type) == QueueType.PageData) {
            StoryGroupList storyGroupList = manager.getStoryGroupList();

            boolean pageError = false;

            Iterator storyGroupListIterator = storyGroupList.storyGroups.iterator();

            Object momentsItem;
            Object next = null;

            // Look for any group that is not a default moments group.
            while(true) {
                if (storyGroupListIterator.hasNext()) {
                    momentsItem = storyGroupListIterator.next();
                } else {
                    momentsItem = null;
                }
                // A null element ends the scan the same way as reaching the end of the list, so
                // groups after it are not checked.
                if (momentsItem == null) {
                    break;
                }
                next = momentsItem;

                if (((StoryGroup) next).type != StoryGroupType.MomentsDefault) {
                    pageError = true;
                    break;
                }
            }

            if (pageError) {
                StoryManager.logError(manager, errorMessage, true, false, 4);
            } else {
                // An empty group list also takes this branch, so it too queues another PageData
                // job.
                StoryManager.addToQueue(manager, QueueType.PageData, null, null, 6);
                StoryManager.logError(manager, errorMessage, false, false, 6);
            }
        } else {
            StoryManager.logError(manager, errorMessage, false, false, 6);
        }

        return Unit.INSTANCE;
    }
}
