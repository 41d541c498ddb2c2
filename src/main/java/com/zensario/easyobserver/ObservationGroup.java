/*
 * Gives a group a UUID, random when created and parsed from the "id" string when read from JSON.
 * toJSON writes only that id, so a group round-trips as its id alone.
 */
package com.zensario.easyobserver;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of observations; its UUID string names the file that holds them.
 */
public class ObservationGroup {

    private static final String JSON_ID = "id";

    private UUID mId;

    public ObservationGroup() {
        mId = UUID.randomUUID();
    }

    public ObservationGroup(JSONObject json) throws JSONException {
        mId = UUID.fromString(json.getString(JSON_ID));
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, mId.toString());
        return json;
    }

    public UUID getId() {
        return mId;
    }
}
