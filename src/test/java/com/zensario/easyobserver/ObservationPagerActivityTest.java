/*
 * Tests ObservationPagerActivity under Robolectric. setUp saves three observations in a new group,
 * two of them titled, then clears the lab singleton. start launches the activity with the group
 * and observation ids as intent extras. The tests check the page count, the starting page, the
 * shown page's title and the activity title.
 */
package com.zensario.easyobserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObservationPagerActivityTest {

    private UUID mGroupId;
    private Observation[] mObservations;

    @Before
    public void setUp() {
        ObservationLab.sObservationLab = null;
        mGroupId = UUID.randomUUID();
        ObservationLab lab = ObservationLab.get(RuntimeEnvironment.getApplication(), mGroupId.toString());
        mObservations = new Observation[] { new Observation(), new Observation(), new Observation() };
        mObservations[0].setTitle("Robin");
        mObservations[1].setTitle("Wren");
        for (Observation o : mObservations)
            lab.addObservation(o);
        lab.saveObservations();
        // The activity reads the group's file as at a fresh start.
        ObservationLab.sObservationLab = null;
    }

    private ObservationPagerActivity start(UUID observationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationPagerActivity.class);
        // These literal keys match the values of ObservationFragment's EXTRA_GROUP_ID and
        // EXTRA_OBSERVATION_ID, so a change to those constants must be made here too.
        intent.putExtra("group_id", mGroupId);
        intent.putExtra("observation_id", observationId);
        // setup drives the activity through create, start and resume, so the pager and its pages
        // are laid out before the checks.
        return Robolectric.buildActivity(ObservationPagerActivity.class, intent).setup().get();
    }

    /**
     * The page in view is the child whose left edge equals the pager's scroll offset. Its title
     * text is returned, or null when no child lines up.
     */
    private static String shownTitle(ObservationPagerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX())
                return ((TextView) page.findViewById(R.id.observation_title)).getText().toString();
        }
        return null;
    }

    @Test
    public void opensOnTheGivenObservationAndTitlesEachPage() {
        ObservationPagerActivity activity = start(mObservations[1].getId());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Wren", shownTitle(activity));

        pager.setCurrentItem(0, false);
        // Idling the main looper runs any work posted by the page change before the titles are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Robin", activity.getTitle());
        assertEquals("Robin", shownTitle(activity));

        // The third observation has no title, and the looper is not idled here. The test expects
        // the activity title to stay "Robin".
        pager.setCurrentItem(2, false);
        assertEquals("Robin", activity.getTitle());
    }

    @Test
    public void opensOnTheFirstPageWhenTheObservationIsAbsentOrUnknown() {
        // A null observation id and an id not in the group both open the pager on page 0.
        assertEquals(0, ((ViewPager) start(null).findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(0, ((ViewPager) start(UUID.randomUUID()).findViewById(R.id.viewPager)).getCurrentItem());
    }
}
