/*
 * Builder lambda for kotlinx.serialization Json that turns on ignoreUnknownKeys, so payloads
 * carrying undeclared fields still decode instead of throwing.
 */
package app.peltedor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

public final class JsonConfigurer extends Lambda implements Function1 {

    public static final JsonConfigurer instance = new JsonConfigurer();

    public JsonConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        JsonBuilder arg = (JsonBuilder) obj;
        arg.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
