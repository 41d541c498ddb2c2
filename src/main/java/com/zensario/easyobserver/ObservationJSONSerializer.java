/*
 * Converts a list of Observation objects to a JSON array and stores it in an app-private file
 * whose name is given at construction, then rebuilds the list from that file. Writing serializes
 * each observation with toJSON and replaces the file in one write. Reading joins the file's lines,
 * parses the result as a JSONArray and constructs an Observation from each JSONObject. When the
 * file does not exist yet, the result is an empty list.
 */
package com.zensario.easyobserver;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class ObservationJSONSerializer {

    /**
     * The file name selects which stored list this instance works on, and both save and load use
     * it.
     */
    private Context mContext;
    private String mFilename;

    public ObservationJSONSerializer(Context context, String filename) {
        mContext = context;
        mFilename = filename;
    }

    /**
     * The file is truncated rather than appended to. An empty list is stored as "[]".
     */
    public void saveObservation(ArrayList<Observation> observations)
            throws JSONException, IOException {

        // Build an array in JSON
        JSONArray array = new JSONArray();
        for (Observation o : observations)
            array.put(o.toJSON());

        // Write the file to disk
        Writer writer = null;
        // The writer is closed in finally so the text is flushed even if write throws. It is left
        // null when the file could not be opened.
        try {
            OutputStream out = mContext
                    .openFileOutput(mFilename, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            writer.write(array.toString());
        } finally {
            if (writer != null)
                writer.close();
        }
    }

    /**
     * Only a missing file is absorbed. Read errors, malformed JSON or an empty file surface as
     * IOException or JSONException.
     */
    public ArrayList<Observation> loadObservations() throws IOException,
            JSONException {

        ArrayList<Observation> observations = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Open and read the file into a StringBuilder
            InputStream in = mContext.openFileInput(mFilename);
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder jsonString = new StringBuilder();
            String line = null;
            // Each readLine drops the line terminator. Joining the lines still gives valid JSON
            // text, because JSON only needs whitespace between tokens, not inside them.
            while ((line = reader.readLine()) != null) {
                // Line breaks are omitted and irrelevant
                jsonString.append(line);
            }
            // Parse the JSON using JSONTokener
            JSONArray array = (JSONArray) new JSONTokener(jsonString.toString())
                    .nextValue();
            // Build the array of observations from JSONObjects
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw, so no partial list is returned.
                observations.add(new Observation(array.getJSONObject(i)));
            }
        } catch (FileNotFoundException e) {
            // Ignore this one; it happens when starting fresh
        } finally {
            // The reader is null when the file could not be opened, so there is nothing to close.
            if (reader != null)
                reader.close();
        }
        // The returned list is newly built on every call.
        return observations;
    }
}
