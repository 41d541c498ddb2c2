/*
 * Saves a list of ObservationGroup objects as a single JSON array in an app-private file and reads
 * it back. saveObservationGroup turns each group into JSON with toJSON and writes the whole array
 * as one string, replacing what the file held before. loadGroup reads the file, parses it as one
 * JSONArray and builds a group from each element. A missing file gives an empty list, so the first
 * load before any save still succeeds.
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

public class ObservationGroupJSONSerializer {

    /**
     * Both methods use the same context and file name, so whatever save writes is what load reads.
     */
    private Context mContext;
    private String mFilename;

    public ObservationGroupJSONSerializer(Context context, String filename) {
        mContext = context;
        mFilename = filename;
    }

    /**
     * MODE_PRIVATE replaces the file instead of appending, so the file always holds exactly the
     * list passed in. An empty list is written as "[]".
     */
    public void saveObservationGroup(ArrayList<ObservationGroup> observgroups)
            throws JSONException, IOException {

        // Build an array in JSON
        JSONArray array = new JSONArray();
        for (ObservationGroup og : observgroups)
            array.put(og.toJSON());

        // Write the file to disk
        Writer writer = null;
        // Closing the writer in finally flushes the buffered text to the file. If openFileOutput
        // throws, writer is still null and there is nothing to close.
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
     * Other IO or JSON errors propagate to the caller. An empty file makes nextValue fail with
     * JSONException.
     */
    public ArrayList<ObservationGroup> loadGroup() throws IOException,
            JSONException {

        ArrayList<ObservationGroup> observgroups = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // Open and read the file into a StringBuilder
            InputStream in = mContext.openFileInput(mFilename);
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder jsonString = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Line breaks are omitted and irrelevant
                jsonString.append(line);
            }
            // Parse the JSON using JSONTokener
            JSONArray array = (JSONArray) new JSONTokener(jsonString.toString())
                    .nextValue();
            // Build the array of observations from JSONObjects
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the whole load.
                observgroups.add(new ObservationGroup(array.getJSONObject(i)));
            }
        } catch (FileNotFoundException e) {
            // Ignore this one; it happens when starting fresh
        } finally {
            // The reader is null only when openFileInput threw, for example with the
            // FileNotFoundException caught above.
            if (reader != null)
                reader.close();
        }
        // The list is new on each call, so the caller owns it.
        return observgroups;
    }
}
