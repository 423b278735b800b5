package custom;

/**
 * Settings of an effect beyond its SKU, that the effect's own applier reads (a nail payload, for one).
 */
public interface Customization {
}
