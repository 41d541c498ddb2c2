/*
 * Holds one observation's UUID and optional title and converts it to and from a JSON object keyed
 * "id" and "title". A new observation gets a random UUID, while one read from JSON takes its UUID
 * from the "id" string.
 */
package com.zensario.easyobserver;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One observation of a group, identified by a UUID and stored as a JSON object.
 */
public class Observation {

    private static final String JSON_ID = "id";
    private static final String JSON_TITLE = "title";

    private UUID mId;
    private String mTitle;

    public Observation() {
        mId = UUID.randomUUID();
    }

    public Observation(JSONObject json) throws JSONException {
        mId = UUID.fromString(json.getString(JSON_ID));
        // The title is read only when its key is present, so an observation saved without a title
        // loads back with a null title.
        if (json.has(JSON_TITLE))
            mTitle = json.getString(JSON_TITLE);
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_ID, mId.toString());
        // With org.json, putting a null title removes the key, so an untitled observation is
        // written as its id alone.
        json.put(JSON_TITLE, mTitle);
        return json;
    }

    public UUID getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
