/*
 * Checks two library rules directly, without a view. One test covers how the request queue hands
 * out and drops items. The other covers how the manager's JSON decodes a product card layer,
 * filling defaults for absent fields and failing when the image is missing.
 */
package app.peltedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.peltedor.layer.PeltedorLayerItem;
import app.peltedor.layer.ProductCardLayer;
import kotlin.Unit;
import kotlinx.serialization.MissingFieldException;

/** The story library's own rules: its request queue and the product card's decoding. */
@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

    @Test
    public void queueTakesTheFirstItemAndRemovesOnlyWaitingItemsOfAType() {
        PeltedorQueue queue = new PeltedorQueue();
        int[] started = {0};
        // All three items start InQueue, and only the first has a start action. The action counts
        // its runs in a one-element array, because a lambda can't reassign a local int.
        PeltedorQueueItem first = new PeltedorQueueItem(QueueStatus.InQueue, QueueType.PeltedorData, () -> { started[0]++; return Unit.INSTANCE; }, null, null);
        PeltedorQueueItem waiting = new PeltedorQueueItem(QueueStatus.InQueue, QueueType.PeltedorData, null, null, null);
        PeltedorQueueItem page = new PeltedorQueueItem(QueueStatus.InQueue, QueueType.PageData, null, null, null);
        queue.queue.add(first);
        queue.queue.add(waiting);
        queue.queue.add(page);

        // takeNext returns the first item, marks it Processing and runs its start action exactly
        // once.
        assertSame(first, queue.takeNext());
        assertEquals(QueueStatus.Processing, first.status);
        assertEquals(1, started[0]);

        // Only waiting PeltedorData items go. The first one is now Processing and stays, so three
        // items become two.
        queue.removeByType(QueueType.PeltedorData);
        assertEquals("the item being processed stays, the waiting one of that type goes", 2, queue.queue.size());
        // With null, the waiting PageData item goes too, leaving only the processing item.
        queue.removeByType(null);
        assertEquals(1, queue.queue.size());
        assertSame(first, queue.queue.get(0));
    }

    @Test
    public void productCardTakesItsDefaultsAndNeedsItsImage() {
        StoryManager manager = new StoryManager();
        // The JSON leaves out is_bold, price_is_bold, old_price_is_bold and price, so the asserts
        // below see the card's defaults.
        PeltedorLayerItem item = manager.getJson().decodeFromString(PeltedorLayerItem.serializer,
                "{\"type\":\"product_card\",\"uid\":\"pc1\",\"x\":1,\"y\":2,\"w\":3,\"h\":4,\"image_url\":\"i.png\",\"title\":\"Kohl\",\"t_color\":\"#FF0000\"}");
        ProductCardLayer card = (ProductCardLayer) item.peltedorLayer;
        assertEquals("pc1", item.layerId);
        // The colour #FF0000 becomes the ARGB int 0xFFFF0000, with full alpha added.
        assertEquals(0xFFFF0000, card.titleColor.color);
        assertTrue("an absent is_bold is bold", card.is_bold);
        assertTrue(card.price_is_bold);
        assertFalse(card.old_price_is_bold);
        assertNull(card.price);

        try {
            // Without image_url, decoding throws MissingFieldException; reaching the next line
            // fails the test.
            manager.getJson().decodeFromString(PeltedorLayerItem.serializer, "{\"type\":\"product_card\",\"x\":1,\"y\":2,\"w\":3,\"h\":4}");
            throw new AssertionError("a card without image_url was decoded");
        } catch (MissingFieldException expected) {
            // image_url is required
        }
    }
}
