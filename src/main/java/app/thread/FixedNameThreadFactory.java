package app.thread;

/**
 * The {@code FixedNameThreadFactory} is implementation of the {@link
 * java.util.concurrent.ThreadFactory} for creating naming threads with the specified name.
 */
public final class FixedNameThreadFactory extends NamedThreadFactory
{
    private String name;

    public FixedNameThreadFactory(String name)
    {
        this.name = name;
    }

    @Override
    public final String nextName()
    {
        // Every thread gets the same name, so names cannot tell this factory's threads apart.
        return name;
    }
}
