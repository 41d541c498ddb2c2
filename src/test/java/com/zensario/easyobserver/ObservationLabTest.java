/*
 * Tests ObservationLab files kept per group, each under the group's UUID string. Observations
 * saved in one group come back only in that group. Deleted observations are not saved, and titles
 * survive a reload. A group file that does not hold the saved form loads as an empty list.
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
public class ObservationLabTest {

    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        ObservationLab.sObservationLab = null;
    }

    @Test
    public void eachGroupKeepsItsOwnObservations() {
        String groupA = UUID.randomUUID().toString();
        String groupB = UUID.randomUUID().toString();
        Observation inA = new Observation();
        inA.setTitle("Heron");
        Observation deleted = new Observation();
        // The group id string is both the lab's key and the name of its file.
        ObservationLab labA = ObservationLab.get(mContext, groupA);
        labA.addObservation(inA);
        labA.addObservation(deleted);
        labA.deleteObservation(deleted);
        assertTrue(labA.saveObservations());

        // The test expects get with another group id to give that group's own lab, which starts
        // empty, not the lab for groupA.
        ObservationLab labB = ObservationLab.get(mContext, groupB);
        assertTrue(labB.getObservations().isEmpty());
        Observation inB = new Observation();
        labB.addObservation(inB);
        assertTrue(labB.saveObservations());

        // Asking for groupA again must give only groupA's saved observations. inB lives in groupB
        // and deleted was removed, so both look up as null.
        ObservationLab reloaded = ObservationLab.get(mContext, groupA);
        assertEquals(1, reloaded.getObservations().size());
        assertEquals("Heron", reloaded.getObservation(inA.getId()).getTitle());
        assertNull(reloaded.getObservation(inB.getId()));
        assertNull(reloaded.getObservation(deleted.getId()));
        assertEquals(inB.getId(), ObservationLab.get(mContext, groupB).getObservations().get(0).getId());
    }

    @Test
    public void corruptGroupFileGivesAnEmptyList() throws Exception {
        String group = UUID.randomUUID().toString();
        FileOutputStream out = mContext.openFileOutput(group, Context.MODE_PRIVATE);
        // This is valid JSON but not the saved form, written under the file name the lab uses for
        // this group.
        out.write("{\"id\": 1}".getBytes());
        out.close();

        assertTrue(ObservationLab.get(mContext, group).getObservations().isEmpty());
    }
}
