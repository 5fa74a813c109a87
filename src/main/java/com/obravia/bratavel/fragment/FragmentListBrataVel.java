/*
 * Shows a list of PicLayerItem frames in a vertical staggered grid and opens
 * EditBrataVelMainActivity when one is tapped. The list and a selected index come in through the
 * constructor and are stored in the arguments bundle. onCreate reads them back from there, so a
 * recreated fragment gets the same data. onCreateView inflates the layout once and calls
 * setupViews, which builds the adapter and registers this fragment as its click listener.
 * onItemClick then sends the stored index and the tapped position to the activity.
 */
package com.obravia.bratavel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obravia.baseapp.fragment.BaseFragmentNav;
import com.obravia.bratavel.R;
import com.obravia.bratavel.activity.EditBrataVelMainActivity;

import java.util.ArrayList;

import app.bratavel.BrataVelAdapter;

import constants.IntentKeys;

import model.PicLayerItem;

public class FragmentListBrataVel extends BaseFragmentNav implements BrataVelAdapter.ThumbClickListener {

    public static final String KEY_FRAMES = "KEY_FRAMES";
    /**
     * Static path under the app's private files directory, reassigned each time setupViews runs.
     */
    public static String multiFramePath = "";
    public View rootView;
    public ArrayList<PicLayerItem> frames;
    public BrataVelAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public int selectedIndex;

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(),EditBrataVelMainActivity.class);
        // Passes the index fixed at construction together with the adapter position of the tapped
        // item.
        intent.putExtra(IntentKeys.KEY_INDEX,selectedIndex);
        intent.putExtra(IntentKeys.KEY_POSITION,position);

        startActivity(intent);
    }


    public final void setupViews() {
        multiFramePath =
                getActivity().getFilesDir().toString() + "/PhotoEditorSN/MultiFrame/";
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_frames);
        adapter = new BrataVelAdapter(frames, rootView.getContext());
        adapter.setClickListener(FragmentListBrataVel.this);
        // The column count comes from an integer resource, so it can differ by configuration.
        recyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(requireContext().getResources().getInteger(R.integer.span_count_list_bratavel), StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, but setupViews
        // still runs each time and builds a new adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_pic_layer, container, false);
        }
        setupViews();
        return rootView;
    }

    public FragmentListBrataVel(ArrayList<PicLayerItem> frames, int index) {
        this.frames = frames;
        this.selectedIndex = index;
        Bundle args = new Bundle();
        args.putSerializable(KEY_FRAMES, frames);
        args.putInt(IntentKeys.KEY_INDEX, index);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor fields are reloaded from the arguments so a fragment recreated through
        // the empty constructor gets them back.
        frames = (ArrayList<PicLayerItem>) requireArguments().getSerializable(KEY_FRAMES);
        selectedIndex = requireArguments().getInt(IntentKeys.KEY_INDEX);
    }

    /**
     * The framework uses this constructor when it recreates the fragment, and onCreate then reads
     * frames and selectedIndex back from the arguments.
     */
    public FragmentListBrataVel() {

    }
}
