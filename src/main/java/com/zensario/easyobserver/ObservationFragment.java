/*
 * Builds one pager page that shows the title of one observation. newInstance packs the observation
 * id, the group id and an add count into the fragment's arguments. onCreate reads the two ids back
 * and looks the observation up in that group's ObservationLab. onCreateView then puts that
 * observation's title into the layout's title view.
 */
package com.zensario.easyobserver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.UUID;

/**
 * One page of the pager: shows the title of one observation of a group.
 */
public class ObservationFragment extends Fragment {

    public static final String EXTRA_OBSERVATION_ID = "observation_id";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ADD_COUNT = "add_count";

    private Observation mObservation;

    public static ObservationFragment newInstance(UUID observationId, UUID groupId, int addCount) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_OBSERVATION_ID, observationId);
        args.putSerializable(EXTRA_GROUP_ID, groupId);
        args.putInt(EXTRA_ADD_COUNT, addCount);

        ObservationFragment fragment = new ObservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids come only from the arguments, so the fragment must be built through newInstance.
        // Both ids must be present, and the observation must exist in the group's lab.
        UUID observationId = (UUID) getArguments().getSerializable(EXTRA_OBSERVATION_ID);
        UUID groupId = (UUID) getArguments().getSerializable(EXTRA_GROUP_ID);
        mObservation = ObservationLab.get(getActivity(), groupId.toString())
                .getObservation(observationId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_observation, parent, false);
        TextView titleView = v.findViewById(R.id.observation_title);
        // mObservation is set in onCreate, which the fragment lifecycle runs before onCreateView.
        titleView.setText(mObservation.getTitle());
        return v;
    }
}
