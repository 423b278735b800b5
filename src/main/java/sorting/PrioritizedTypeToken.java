package sorting;

public abstract class PrioritizedTypeToken {
    /**
     * The empty anonymous subclass keeps PrioritizedTask in its generic superclass signature.
     */
    public static final c00.a_2.a_3<PrioritizedTask> typeToken = new c00.a_2.a_3<PrioritizedTask>(){};

    public static final c00.a_2.a_3<PrioritizedTask> getTypeToken() {
        return typeToken;
    }
}
