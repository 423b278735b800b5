package app.peltedor;

/**
 * Only InQueue items match PeltedorQueue.removeByType; Processing items are never matched.
 */
public enum QueueStatus {
    Processing,
    InQueue
}
