package app.cart2;

import base.BaseRequest;

/**
 * A REST request of the shop whose body and reply types are fixed by the subclass; its endpoint
 * lives under resourcePath().
 */
public abstract class TypedSugarRequest<Request, Response> extends BaseRequest<Request, Response> {
}
