/*
 * Keeps one process-wide, in-memory list of observation groups, backed by observationgroup.json.
 * get builds the instance on its first call with the application context and loads the saved
 * groups into it. Adding, deleting and looking up groups change only memory until
 * saveObservationGroup writes the whole list back.
 */
package com.zensario.easyobserver;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class ObservationGroupLab {

    public static final String FILENAME = "observationgroup.json";

    private ArrayList<ObservationGroup> mObservationGroups;
    private Context mAppContext;
    private ObservationGroupJSONSerializer mSerializer;

    public static ObservationGroupLab sObservationGroupLab;

    // Use an ApplicationContext to avoid leaking activities
    private ObservationGroupLab(Context appContext) {
        mAppContext = appContext;
        mSerializer = new ObservationGroupJSONSerializer(mAppContext, FILENAME);
        // Any load failure, such as unparsable JSON, starts with an empty list, and the next save
        // then overwrites the file with it.
        try {
            mObservationGroups = mSerializer.loadGroup();
        } catch (Exception e) {
            mObservationGroups = new ArrayList<>();
        }
    }

    public static ObservationGroupLab get(Context c) {

        if (sObservationGroupLab == null) {
            sObservationGroupLab = new ObservationGroupLab(
                    c.getApplicationContext());
        }
        return sObservationGroupLab;
    }

    public void addObservationGroup(ObservationGroup og) {
        mObservationGroups.add(og);
    }

    public void deleteObservationGroup(ObservationGroup og) {
        mObservationGroups.remove(og);
    }

    /**
     * Returns the live list, so changes made through it change the store.
     */
    public ArrayList<ObservationGroup> getObservationGroups() {
        return mObservationGroups;
    }

    /**
     * Linear search by id, returning null when no group matches.
     */
    public ObservationGroup getObservationGroups(UUID id) {
        for (ObservationGroup og : mObservationGroups) {
            if (og.getId().equals(id))
                return og;
        }
        return null;
    }

    /**
     * Reports failure as false instead of throwing.
     */
    public boolean saveObservationGroup() {

        try { mSerializer.saveObservationGroup(mObservationGroups);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
