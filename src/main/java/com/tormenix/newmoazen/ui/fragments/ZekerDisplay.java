/*
 * Shows one chapter of azkar from data set up by the screen that opens it. The title comes from
 * the fragment's arguments. The entries are the static array AzkarFragment.azkarModels, read once
 * when the view is created. That array must be filled before this fragment's view is created, and
 * a recreated fragment shows whatever the array holds at that moment. Each row shows an entry's
 * text and its repeat count.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.models.AzkarModel;

/**
 * Shows one azkar chapter: the title passed under "zekrtypename" and every entry of
 * AzkarFragment.azkarModels with how many times it is said. Opened by AzkarFragment, which fills
 * azkarModels just before committing this fragment.
 */
public class ZekerDisplay extends Fragment {

    private View view;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zeker_display, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only from the arguments. Without arguments, the title keeps the
        // layout's own text.
        IntialTitle();
        // This must run before setAdapter, because it is the step that assigns recyclerView.
        IntialRecycler();
        // The adapter keeps the array it is given, so later changes to the array's elements show
        // after a rebind.
        recyclerView.setAdapter(new ZekerAdpter(AzkarFragment.azkarModels));
    }

    private void IntialTitle() {
        TextView title = view.findViewById(R.id.ZekrTypeName);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is missing, the value is null and the title is left blank.
            title.setText(arguments.getString("zekrtypename"));
        }
    }

    /**
     * Vertical list with a divider line between entries, as in AzkarFragment.
     */
    private void IntialRecycler() {
        recyclerView = view.findViewById(R.id.ZekerRecycler);
        // Uses the application context rather than the activity, which is enough to measure and
        // place rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * One row per entry: its text, then its repeat count.
     */
    class ZekerAdpter extends RecyclerView.Adapter<ZekerAdpter.ViewHolder> {
        /**
         * The array comes from the constructor, is used without copying, and is indexed directly
         * by row position.
         */
        AzkarModel[] list;

        public ZekerAdpter(AzkarModel[] list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the parent passed in, without attaching them, as RecyclerView
            // requires.
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.zeker_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AzkarModel zeker = list[position];
            holder.zekertext.setText(zeker.getText());
            // The count follows the fixed Arabic label, so an entry with count 3 shows the label
            // followed by 3.
            holder.zekercount.setText("التكرار: " + zeker.getCount());
        }

        @Override
        public int getItemCount() {
            // There is one row per array element, so an empty array shows an empty list.
            return list.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView zekertext, zekercount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                zekertext = itemView.findViewById(R.id.ZekerText);
                zekercount = itemView.findViewById(R.id.ZekerCount);
            }
        }
    }
}
