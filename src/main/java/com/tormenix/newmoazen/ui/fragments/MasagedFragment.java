/*
 * Finds mosques around the saved location and lists them. When the view is ready, it builds a
 * "lat,lng" string from "MyPref", makes a Retrofit client for the configured server, and queues
 * one nearby search. The answer arrives in a callback that fills the ListView with one "name,
 * newline, vicinity" row per place. The notice view is shown whenever that list ends up empty or
 * the call fails.
 */
package com.tormenix.newmoazen.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.data.MasagedHelper;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.models.googleplaces.Example;
import com.tormenix.newmoazen.models.googleplaces.Result;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Mosques near the stored location, each with its address. The Places server's address is the
 * setting "moazen.places.url", which by default points at the stand-in server of stubs/.
 */
public class MasagedFragment extends Fragment {
    public static final String PLACES_URL_SETTING = "moazen.places.url";
    /** How far to look, in metres. */
    private static final int RADIUS = 5000;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_masaged, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences preferences = getActivity().getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Uses the coordinates that the home screen saved as floats. If none are saved yet, both
        // defaults are 0, so the query asks about "0.0,0.0".
        String location = preferences.getFloat("lat", 0f) + "," + preferences.getFloat("longt", 0f);
        ListView list = view.findViewById(R.id.MasagedList);
        TextView notice = view.findViewById(R.id.MasagedNotice);
        // The system property is read each time the screen opens, so a new value takes effect on
        // the next visit without a restart.
        MasagedHelper helper = ApiClient.getClient(System.getProperty(PLACES_URL_SETTING, "http://localhost:8080/"))
                .create(MasagedHelper.class);
        // Asks for places of type "mosque" within RADIUS, passing the key from the string
        // resources. The call runs in the background, and the callbacks below update the views.
        helper.get(location, RADIUS, "mosque", getString(R.string.places_api_key)).enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                List<String> masaged = new ArrayList<>();
                // Only a successful reply with a results list adds rows. Any other reply leaves
                // the list empty, so the notice appears.
                if (response.isSuccessful() && response.body().getResults() != null) {
                    for (Result result : response.body().getResults()) {
                        masaged.add(result.getName() + "\n" + result.getVicinity());
                    }
                }
                // A new adapter is set even when nothing was found, so earlier rows never stay on
                // screen.
                list.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, masaged));
                notice.setVisibility(masaged.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // On a network or parsing failure only the notice is shown, and the list is not
                // touched.
                notice.setVisibility(View.VISIBLE);
            }
        });
    }
}
