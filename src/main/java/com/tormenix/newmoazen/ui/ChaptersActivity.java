/*
 * Shows the chapters of one book as a list fetched page by page from a Retrofit service. onCreate
 * reads the book number and name from the intent, and initUi resets the paging counters, binds the
 * views and shows the name; page 1 is then requested. A scroll listener asks for the page held in
 * next whenever the last item comes into view. getChapters appends each answer to the list the
 * adapter draws from and updates lastPage and next. The listener clears the shared loading flag
 * when it fires and both callbacks set it again, so scrolling sends no second request while one is
 * open.
 */
package com.tormenix.newmoazen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.mahmoud.adapters.ChaptersAdapter;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.chapters.Chapter;
import com.tormenix.newmoazen.mahmoud.data.models.chapters.Datum;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChaptersActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private TextView tvNameOfBook;
    private ProgressBar pbChapters;
    private TextView tvChapters;

    private ApiService apiService;
    private RecyclerView rvChapters;
    private List<Datum> chapterList;

    private ChaptersAdapter chaptersAdapter;

    private LinearLayoutManager linearLayoutManager;

    int pastVisiblesItems, totalItemCount;
    private boolean loading;
    int visibleItemCount;
    String nameOfSheikh;
    /**
     * Set in initUi, which runs before the first getChapters call, so page 1 is requested first.
     */
    int firstPage, next, lastPage;
    String bookName;
    private int bookNumber;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);

        sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Read from preferences under the key nameOfCollection; when that key is absent, the key
        // text itself is returned.
        nameOfSheikh = sharedPreferences.getString("nameOfCollection", "nameOfCollection");

        Intent intent = getIntent();
        // 0 when the launching intent carries no bookNumber extra.
        bookNumber = intent.getIntExtra("bookNumber", 0);
        bookName = intent.getStringExtra("bookName");

        initUi();

        getChapters(bookNumber, firstPage);

        rvChapters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Met once the last item is visible: first visible position 30 plus 10
                        // shown items reaches a total of 40.
                        if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                            // loading stays cleared until the requested page's answer arrives, so
                            // scrolling on meanwhile asks for nothing more.
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            // page 1 came with the first request, so only later pages are asked for
                            if (next > firstPage && next <= lastPage) {
                                getChapters(bookNumber, next);
                                // Pushing next past lastPage stops a repeat of the last page. With
                                // lastPage 2, page 1's answer sets next to 2, and this call
                                // requests page 2 and sets next to 3, so next <= lastPage fails
                                // from then on.
                                if (next == lastPage) {
                                    next++;
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    private void initUi() {

        firstPage = 1;
        next = 1;

        // Starting true lets the listener fire on the first scroll to the end. Before page 1
        // answers, next is 1 and lastPage is 0, so nothing extra is fetched.
        loading = true;
        tvNameOfBook = findViewById(R.id.book_name_text_view);
        pbChapters = findViewById(R.id.chapters_progress_bar);
        tvChapters = findViewById(R.id.no_book_text_view);
        pbChapters = findViewById(R.id.chapters_progress_bar);
        apiService = ApiClient.getClient().create(ApiService.class);
        rvChapters = findViewById(R.id.chapters_recycler_view);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvChapters.setLayoutManager(linearLayoutManager);
        rvChapters.setHasFixedSize(true);
        //to get separator line of recycler view
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvChapters.getContext(), linearLayoutManager.getOrientation());
        rvChapters.addItemDecoration(dividerItemDecoration);

        chapterList = new ArrayList<>();
        chaptersAdapter = new ChaptersAdapter(chapterList);

        rvChapters.setAdapter(chaptersAdapter);
        // bookName is read in onCreate before initUi runs, so the title is already known here.
        tvNameOfBook.setText(bookName);
    }

    private void getChapters(Integer bookNumber, Integer page) {
        pbChapters.setVisibility(View.VISIBLE);
        Call<Chapter> call = apiService.getListOfChapters(bookNumber, page);
        call.enqueue(new Callback<Chapter>() {
            @Override
            public void onResponse(Call<Chapter> call, Response<Chapter> response) {
                pbChapters.setVisibility(View.GONE);
                // Also set on failure, so a later scroll to the end can retry. next is left as it
                // was, so the same page is asked for again, except the last page, which next has
                // already passed.
                loading = true;

                if (response.isSuccessful()) {
                    Log.e("lastPage", Integer.toString(response.body().getData().getLastPage()));
                    lastPage = response.body().getData().getLastPage();
                    // next moves on only while pages remain, so with lastPage 1 it stays 1 and the
                    // listener fetches nothing more.
                    if (lastPage > 1) {
                        if (next < lastPage) {
                            next++;
                            Log.e("next", Integer.toString(next));
                        }
                    }

                    // Appending keeps earlier pages, so items stack in the order their answers
                    // arrive.
                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                        chapterList.add(response.body().getData().getData().get(i));
                    }
                    // next is 1 here only if lastPage is at most 1, so the message shows only when
                    // a single-page book comes back empty.
                    if (response.body().getData().getData().size() == 0 && next == 1) {
                        tvChapters.setVisibility(View.VISIBLE);
                    }

                    // Redraws the whole list rather than only the newly added range.
                    chaptersAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<Chapter> call, Throwable t) {
                pbChapters.setVisibility(View.GONE);
                loading = true;
            }
        });
    }
}
