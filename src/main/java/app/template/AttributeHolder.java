package app.template;

/**
 * What a NonEmptyMap belongs to. NonEmptyMap only keeps it; no member of it is called.
 */
public interface AttributeHolder {
}
