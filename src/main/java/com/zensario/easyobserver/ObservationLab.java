/*
 * Holds the observations of one group in memory, each group stored in its own file named by the
 * caller. get keeps one shared instance and replaces it with a freshly loaded one whenever a
 * different file name is requested. Changes live only in memory until saveObservations writes
 * them. Anything unsaved in a replaced instance is not written.
 */
package com.zensario.easyobserver;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class ObservationLab {

    public static final String TAG = "ObservationLab";

    private ArrayList<Observation> mObservations;
    private String mFilename;
    private Context mAppContext;
    private ObservationJSONSerializer mSerializer;

    public static ObservationLab sObservationLab;

    // Use an ApplicationContext to avoid leaking activities
    public ObservationLab(Context appContext, String groupFileName) {
        mAppContext = appContext;
        mFilename = groupFileName;
        mSerializer = new ObservationJSONSerializer(mAppContext, mFilename);
        try {
            mObservations = mSerializer.loadObservations();
        } catch (Exception e) {
            mObservations = new ArrayList<>();
        }
    }

    public static ObservationLab get(Context c, String groupFileName) {

        // Reload when a different group's file is requested
        if (sObservationLab == null || !groupFileName.equals(sObservationLab.getFileName()))  {

            sObservationLab = new ObservationLab(c.getApplicationContext(), groupFileName);

        }
        return sObservationLab;
    }

    public void addObservation(Observation o) {
        mObservations.add(o);
    }

    public void deleteObservation(Observation o) {
        mObservations.remove(o);
    }

    /**
     * The live list is returned, so callers that change it change this lab.
     */
    public ArrayList<Observation> getObservations() {
        return mObservations;
    }

    /**
     * Walks the list comparing ids and returns null when none matches.
     */
    public Observation getObservation(UUID id) {
        for (Observation o : mObservations) {
            if (o.getId().equals(id))
                return o;
        }
        return null;
    }

    /**
     * Write errors become a false result instead of an exception.
     */
    public boolean saveObservations() {

        try {
            mSerializer.saveObservation(mObservations);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the file name from the shared instance. get calls this only on that instance, where
     * the two are the same.
     */
    public String getFileName() { return sObservationLab.mFilename; }
}
