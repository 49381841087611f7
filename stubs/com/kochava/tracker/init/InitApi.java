// Stand-in for the Kochava tracker SDK (not served by any registry): the init result.
package com.kochava.tracker.init;

import org.json.JSONException;
import org.json.JSONObject;

public class InitApi {
    private final String result;

    public InitApi(String result) {
        this.result = result;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
