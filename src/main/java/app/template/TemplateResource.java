package app.template;

/** A resource file of a template (a look's image), by name; "" when the template has none. */
public final class TemplateResource {
    public final String name;

    public TemplateResource() {
        this("");
    }

    public TemplateResource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
