/*
 * Tests ObservationGroupLab persistence under Robolectric. Saving and reloading keeps the groups'
 * order and leaves out deleted ones. A corrupt groups file loads as an empty list, and the next
 * save overwrites it. Each reload clears the static sObservationGroupLab, so get builds a new lab
 * that reads the file as at a fresh start.
 */
package com.zensario.easyobserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObservationGroupLabTest {

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // Clearing the singleton keeps a lab built by an earlier test from being returned by get.
        ObservationGroupLab.sObservationGroupLab = null;
    }

    @Test
    public void savedGroupsComeBackInOrderAtTheNextStart() {
        ObservationGroupLab lab = ObservationGroupLab.get(mContext);
        ObservationGroup first = new ObservationGroup();
        ObservationGroup second = new ObservationGroup();
        ObservationGroup deleted = new ObservationGroup();
        lab.addObservationGroup(first);
        lab.addObservationGroup(second);
        lab.addObservationGroup(deleted);
        // The deleted group is removed before saving, so the reload's count of 2 shows it was not
        // written.
        lab.deleteObservationGroup(deleted);
        assertTrue(lab.saveObservationGroup());

        // Without this reset, get would return the same in-memory lab and the file would never be
        // read.
        ObservationGroupLab.sObservationGroupLab = null;
        ObservationGroupLab reloaded = ObservationGroupLab.get(mContext);
        assertEquals(2, reloaded.getObservationGroups().size());
        assertEquals(first.getId(), reloaded.getObservationGroups().get(0).getId());
        assertEquals(second.getId(), reloaded.getObservationGroups().get(1).getId());
        // Lookup by id returns the matching group, and a random id that was never added gives
        // null.
        assertEquals(second.getId(), reloaded.getObservationGroups(second.getId()).getId());
        assertNull(reloaded.getObservationGroups(UUID.randomUUID()));
    }

    @Test
    public void corruptFileGivesAnEmptyListAndTheNextSaveOverwritesIt() throws Exception {
        FileOutputStream out = mContext.openFileOutput(ObservationGroupLab.FILENAME, Context.MODE_PRIVATE);
        // Truncated JSON makes parsing fail when the lab loads the file.
        out.write("[{\"id\": not json".getBytes());
        out.close();

        ObservationGroupLab lab = ObservationGroupLab.get(mContext);
        // Loading still yields a usable lab, just with no groups.
        assertTrue(lab.getObservationGroups().isEmpty());
        ObservationGroup group = new ObservationGroup();
        lab.addObservationGroup(group);
        assertTrue(lab.saveObservationGroup());

        ObservationGroupLab.sObservationGroupLab = null;
        assertEquals(group.getId(), ObservationGroupLab.get(mContext).getObservationGroups().get(0).getId());
    }
}
