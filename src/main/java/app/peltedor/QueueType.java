package app.peltedor;

/**
 * PeltedorQueue.removeByType matches on this value together with InQueue status.
 */
public enum QueueType {
    PeltedorLocalData,
    PeltedorData,
    PageData,
    MomentsIDsData,
    UserDataUpdate,
    SeenStateUpdate
}
