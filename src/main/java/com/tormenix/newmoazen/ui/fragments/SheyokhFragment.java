/*
 * Builds the hadith screen from two independent parts set up once the view exists. The search box
 * starts HadithsSearchActivity with the typed word. The collection list is filled asynchronously
 * from ApiService.getCollections and handed to SheyokhAdapter. The view must already be inflated
 * in onCreateView, because both parts look up their widgets in it.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.adapters.SheyokhAdapter;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.collections.Collection;
import com.tormenix.newmoazen.ui.HadithsSearchActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hadith collections, each opening its books, and a search box over all hadiths.
 */
public class SheyokhFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sheyokh, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Search is wired first so the button works even while the collections are still loading
        // or if they never arrive.
        InitSearch();
        InitCollections();
    }

    private void InitSearch() {
        EditText searchText = view.findViewById(R.id.SearchHadithText);
        Button searchButton = view.findViewById(R.id.SearchHadithButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a box holding only spaces count as empty. A word with spaces
                // around it is sent without them, so "  salah " is passed as "salah".
                String word = searchText.getText().toString().trim();
                // an empty box searches for nothing
                if (!word.isEmpty()) {
                    Intent intent = new Intent(getActivity(), HadithsSearchActivity.class);
                    // The search screen reads the word from the "search" extra.
                    intent.putExtra("search", word);
                    startActivity(intent);
                }
            }
        });
    }

    private void InitCollections() {
        recyclerView = view.findViewById(R.id.SheyokhRecycler);
        // The layout manager and dividers are set before the reply arrives, so the list is ready
        // when the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // This uses the client with no address argument, unlike the places lookup, which passes
        // its own server address.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getCollections().enqueue(new Callback<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {
                // Only a successful reply sets an adapter. Otherwise the list stays blank.
                if (response.isSuccessful()) {
                    recyclerView.setAdapter(new SheyokhAdapter(response.body().getData()));
                }
            }

            @Override
            public void onFailure(Call<Collection> call, Throwable t) {
            }
        });
    }
}
