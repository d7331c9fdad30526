/*
 * Lists the hadiths of one chapter, whose id and title arrive in the intent extras "chapter_id"
 * and "chapter_name". onCreate builds the list in initUi, requests the opening page and attaches a
 * scroll listener that asks for later pages once the last row is visible. getHadiths appends each
 * reply's hadiths to hadithList, which the adapter shares, and records lastPage and advances next.
 * The loading flag is cleared by the listener and set again by either callback, so only one page
 * request from scrolling is pending at a time.
 */
package com.tormenix.newmoazen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.adapters.HadithsAdapter;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.hadiths.Datum;
import com.tormenix.newmoazen.mahmoud.data.models.hadiths.Hadith;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecificHadithsActivity extends AppCompatActivity {


    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RecyclerView rvHadith;
    private HadithsAdapter hadithsAdapter;
    private List<Datum> hadithList;
    private ProgressBar progressBar;
    private ApiService apiService;
    private String chapterName;
    private TextView tvChapterTitle,tvNoHadiths;
    private int bookNumber;
    /**
     * firstPage is never assigned, so it keeps the int default 0, and the opening request passes
     * page 0. lastPage is also 0 until a reply arrives.
     */
    int firstPage,lastPage;
    int next;
    private LinearLayoutManager linearLayoutManager;
    private boolean loading;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    Integer chapterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_hadiths);

        sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Set before the first request so onResponse advances from 1.
        next = 1;
        Intent intent = getIntent();
        // A missing extra yields chapter id 0.
        chapterId = intent.getIntExtra("chapter_id", 0);
        // Read before initUi, which puts it in the title view.
        chapterName = intent.getStringExtra("chapter_name");


        initUi();

        getHadiths(chapterId,firstPage);

        rvHadith.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // loading stays cleared until the requested page's answer arrives, so
                            // scrolling on meanwhile asks for nothing more.
                            loading = false;
                            Log.v("...", "Last Item Wow !");

                            // lastPage is 0 before the first response, so scrolling before then
                            // requests nothing. Page 1 came with the first request, so only later
                            // pages are asked for.
                            if (next > 1 && next <= lastPage){
                                // With lastPage 2: the first reply moves next to 2, a scroll
                                // requests page 2 and sets next to 3, and after that 3 > 2 stops
                                // further requests.
                                getHadiths(chapterId,next);
                                if (next ==  lastPage)
                                    next++;
                            }
                        }
                    }
                }
            }
        });
    }


    private void initUi() {
        tvChapterTitle = findViewById(R.id.specific_hadiths_text_view);
        tvChapterTitle.setText(chapterName);
        tvNoHadiths = findViewById(R.id.no_hadith_text_view);
        progressBar = findViewById(R.id.specifc_hadiths_progress_bar);
        apiService = ApiClient.getClient().create(ApiService.class);
        rvHadith = findViewById(R.id.specifc_hadiths_recycler_view);
        loading=true;
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHadith.setLayoutManager(linearLayoutManager);
        rvHadith.setHasFixedSize(true);

        hadithList = new ArrayList<>();
        // The adapter holds hadithList itself, so rows appended in onResponse show after
        // notifyDataSetChanged.
        hadithsAdapter = new HadithsAdapter(hadithList);
        rvHadith.setAdapter(hadithsAdapter);
    }


    private void getHadiths(Integer id,Integer page) {
        progressBar.setVisibility(View.VISIBLE);

        apiService.getListOfHadiths(id,page).enqueue(new Callback<Hadith>() {
            @Override
            public void onResponse(Call<Hadith> call, Response<Hadith> response) {
                progressBar.setVisibility(View.GONE);
                // Re-enables the scroll listener whether or not the reply succeeded.
                loading = true;
                // Only HTTP success is checked. Unlike the search screen, there is no status field
                // test.
                if (response.isSuccessful()) {
                    lastPage = response.body().getData().getLastPage();
                    if (lastPage > 1 && next < lastPage ) {
                        next++;
                    }
                    for (int i = 0;i<response.body().getData().getData().size();i++)
                        hadithList.add(response.body().getData().getData().get(i));
                    // The empty message shows only when the first reply had no hadiths and next
                    // stayed at 1, meaning lastPage was at most 1.
                    if (hadithList.size() == 0 && next == 1)
                        tvNoHadiths.setVisibility(View.VISIBLE);
                    hadithsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Hadith> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // next is unchanged here, so the next scroll to the end retries the same page
                // unless it was the last one.
                loading = true;
            }
        });
    }
}
