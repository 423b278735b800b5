package rt;

/**
 * A wrapper that hands out the object it manages (BasePreferences: the backing preferences).
 */
public abstract class ManagedObject {

    public abstract Object getObject();
}
