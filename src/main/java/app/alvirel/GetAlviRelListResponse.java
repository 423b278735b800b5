/*
 * Builds a typed list from a server reply. The superclass parses the raw text, and the item list
 * is read only when the status is OK. Otherwise the list stays empty. An element that fails to
 * parse is logged and skipped, so one bad element does not drop the rest.
 */
package app.alvirel;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ServerResponse;
import app.core.Logger;
import app.makeup.metadata.AlviRelMetadata;

public final class GetAlviRelListResponse extends ServerResponse {

    public final List<AlviRelMetadata> items = new ArrayList<>();

    public GetAlviRelListResponse(final String rawResponse) throws JSONException {
        super(rawResponse);
        if (status != NetworkManager.ResponseStatus.OK) {
            return;
        }
        // A missing "itemList" key throws a JSONException out of the constructor, even when the
        // status is OK.
        final JSONArray arr = json.getJSONArray("itemList");
        for (int i = 0; i < arr.length(); ++i) {
            try {
                items.add(new AlviRelMetadata((JSONObject) arr.get(i)));
            } catch (final ParseException e) {
                Logger.error("GetAlviRelListResponse", "Parse AlviRelMetadata failed.", e);
            }
        }
    }

    /**
     * Returns the same list that is exposed as the public field, not a copy.
     */
    public final List<AlviRelMetadata> getItems() {
        return items;
    }
}
