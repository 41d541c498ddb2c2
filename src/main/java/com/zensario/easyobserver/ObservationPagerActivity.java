/*
 * Full-screen pager that shows one observation per page for the group whose UUID arrives in the
 * "group_id" intent extra. That UUID's string is the file name passed to ObservationLab, so the
 * adapter and the page listener both use that lab's live list. Each page is an ObservationFragment
 * built from the observation id, the group id and a running counter. After setup, the pager moves
 * to the observation named by "observation_id", or stays on the first page when none matches.
 */
package com.zensario.easyobserver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.UUID;

public class ObservationPagerActivity extends FragmentActivity {
    private ViewPager mViewPager;
    private ArrayList<Observation> mObservations;
    private String mFilename;
    private UUID groupId;
    /**
     * Increases on every getItem call. For example, the first three pages created get 1, 2 and 3,
     * and a page that was destroyed and is created again gets the next number.
     */
    private int addCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // The intent must carry extras with a UUID under "group_id".
        groupId = (UUID)getIntent().getExtras().getSerializable("group_id");

        mFilename = groupId.toString();

        mViewPager = new ViewPager(this);
        // FragmentStatePagerAdapter places its fragments in the pager by view id, so the pager
        // needs one.
        mViewPager.setId(R.id.viewPager);
        setContentView(mViewPager);
        mObservations = ObservationLab.get(this, mFilename).getObservations();
        FragmentManager fm = getSupportFragmentManager();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                // The page count follows the lab's list size.
                return mObservations.size();
            }

            @Override
            public Fragment getItem(int pos) {
                Observation observation = mObservations.get(pos);
                addCount = addCount + 1;
                return ObservationFragment.newInstance(observation.getId(), groupId, addCount);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                Observation observation = mObservations.get(pos);
                // An observation without a title leaves the previous title in place.
                if (observation.getTitle() != null) {
                    setTitle(observation.getTitle());
                }

            }

            @Override
            public void onPageScrolled(int pos, float posOffset,
                                       int posOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // When this extra is absent, observationId is null, nothing matches, and the pager stays
        // on page 0.
        UUID observationId = (UUID) getIntent().getSerializableExtra("observation_id");
        for (int i = 0; i < mObservations.size(); i++) {
            if (mObservations.get(i).getId().equals(observationId)) {
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
