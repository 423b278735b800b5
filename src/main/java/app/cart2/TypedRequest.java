/*
 * Restricts BaseRequest so that the body type must extend SugarRequest and the reply type must
 * extend SugarResponse.
 */
package app.cart2;

import com.app.sugarcosmetics.sugar_customs.SugarRequest;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import base.BaseRequest;

public abstract class TypedRequest<Request extends SugarRequest, Response extends SugarResponse> extends BaseRequest<Request, Response> {
    public TypedRequest() {
    }
}
