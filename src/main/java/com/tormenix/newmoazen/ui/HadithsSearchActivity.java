/*
 * Shows paged hadith search results for the query passed in the launching intent's "search" extra.
 * onCreate builds the list through initUi, requests page 1 with getNewHadiths and attaches a
 * scroll listener that asks for the next page once the last row is on screen. Each getNewHadiths
 * reply appends its rows to searchingNews, which the adapter displays, records lastPage and
 * advances next. The loading flag, next and lastPage are shared between the listener and the
 * callbacks, so the listener asks for a page only after the previous reply. getHadiths follows the
 * same pattern for the search endpoint, flattening collections, books and chapters into
 * hadithList.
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
import com.tormenix.newmoazen.mahmoud.adapters.HadithsNewSearchAdapter;
import com.tormenix.newmoazen.mahmoud.adapters.HadithsSearchAdapter;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.search.Ahadith_;
import com.tormenix.newmoazen.mahmoud.data.models.search.Book;
import com.tormenix.newmoazen.mahmoud.data.models.search.Chapter;
import com.tormenix.newmoazen.mahmoud.data.models.search.Datum_;
import com.tormenix.newmoazen.mahmoud.data.models.search.Searching;
import com.tormenix.newmoazen.mahmoud.data.models.search_new.Datum;
import com.tormenix.newmoazen.mahmoud.data.models.search_new.SearchingNew;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HadithsSearchActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RecyclerView rvHadith;
    private TextView result;
    private HadithsSearchAdapter hadithsAdapter;
    private HadithsNewSearchAdapter hadithsNewSearchAdapter;
    private List<Ahadith_> hadithList;
    /**
     * The same list instance is given to hadithsNewSearchAdapter, so rows appended here appear
     * after notifyDataSetChanged.
     */
    private List<Datum> searchingNews;
    private ProgressBar progressBar;
    private ApiService apiService;
    private String searchWord;
    /**
     * next is the next page to request and firstPage stays 1. lastPage is null until a non-empty
     * reply sets it.
     */
    Integer firstPage,next,lastPage;
    private LinearLayoutManager linearLayoutManager;
    private boolean loading;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    String fullUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hadiths);

        sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);

        Intent intent = getIntent();
        // Read before initUi, because initUi passes searchWord to the adapter.
        searchWord = intent.getStringExtra("search");

        initUi();

        // firstPage is assigned in initUi, so this call must follow it.
        getNewHadiths(searchWord,firstPage);

        rvHadith.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // loading is cleared when a page is asked for and set again when its reply
                    // arrives, so scrolling on meanwhile asks for nothing more.
                    if (loading) {
                        // The last row is on screen when the first visible position plus the
                        // visible count reaches the item count: with 10 items, first visible 6 and
                        // 4 visible, 6 + 4 >= 10.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.v("...", "Last Item Wow !");

                            // lastPage stays null until the first response arrives, so a scroll
                            // before then unboxes null here. next is advanced in onResponse while
                            // it is below lastPage, and here once it equals lastPage, so the last
                            // page is requested once and next then exceeds lastPage and stops
                            // paging. Page 1 came with the first request, so only later pages are
                            // asked for.
                            if (next > firstPage && next <= lastPage){
                                // With lastPage 3: page 1's reply moves next to 2, a scroll
                                // requests 2, and its reply moves next to 3. A later scroll
                                // requests 3 and sets next to 4 here, after which nothing more is
                                // asked for.
                                getNewHadiths(searchWord,next);
                                if (next.equals(lastPage))
                                    next++;
                            }
                            //Do pagination.. i.e. fetch new data
                        }
                    }
                }
            }
        });
    }

    private void initUi() {
        searchingNews = new ArrayList<>();
        // Both start at 1, the first page the server is asked for.
        firstPage = next = 1;
        result = findViewById(R.id.search_no_result_text_view);
        progressBar = findViewById(R.id.search_hadiths_progress_bar);
        apiService = ApiClient.getClient().create(ApiService.class);

        rvHadith = findViewById(R.id.search_hadiths_recycler_view);
        loading=true;
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHadith.setLayoutManager(linearLayoutManager);
        rvHadith.setHasFixedSize(true);

        hadithList = new ArrayList<>();

        hadithsNewSearchAdapter = new HadithsNewSearchAdapter(searchingNews,searchWord);
        rvHadith.setAdapter(hadithsNewSearchAdapter);
    }

    /**
     * Shows the progress bar and enqueues an asynchronous search for one page. Its callback runs
     * on the main thread and updates the list, next and lastPage.
     */
    private void getNewHadiths(String query, Integer page) {
        progressBar.setVisibility(View.VISIBLE);
        apiService.newSearch(query,page).enqueue(new Callback<SearchingNew>() {
            @Override
            public void onResponse(Call<SearchingNew> call, Response<SearchingNew> response) {
                progressBar.setVisibility(View.GONE);
                // Set on every reply, whatever its status, so the scroll listener can ask again.
                loading = true;

                // Rows are taken only from a successful HTTP reply whose body status is 1.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    if (response.body().getData().getData().size() != 0) {
                        lastPage = response.body().getData().getLastPage();
                        // next moves past the page just received only while pages remain, so a
                        // single-page result leaves next at 1.
                        if (lastPage > 1 && next < lastPage ) {
                            next++;
                        }
                        searchingNews.addAll(response.body().getData().getData());
                        hadithsNewSearchAdapter.notifyDataSetChanged();
                    }
                    else if (response.body().getData().getData().size() == 0 && lastPage == null ) {
                        result.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchingNew> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // next is unchanged on failure, so the next scroll asks for the same page again.
                // The exception is the last page, whose next was already advanced when it was
                // requested.
                loading = true;
            }
        });
    }

    /**
     * Searches with the search endpoint and copies each hadith out of its collection, book and
     * chapter nesting into hadithList, labelling it on the way. Unlike getNewHadiths, its
     * callbacks leave loading untouched.
     */
    private void getHadiths(String query,Integer page) {
        progressBar.setVisibility(View.VISIBLE);
        apiService.search(query,page).enqueue(new Callback<Searching>() {
            @Override
            public void onResponse(Call<Searching> call, Response<Searching> response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    if (response.body() == null)
                        Log.e("null", "null");
                    if (response.body().getData().getAhadith() == null)
                        Log.e("null", "objectNull");

                    Searching searching = response.body();
                    // Here the page count comes from the ahadith object rather than the top-level
                    // data.
                    lastPage = response.body().getData().getAhadith().getLastPage();
                    if (lastPage > 1 && next < lastPage ) {
                        next++;
                        Log.e("lastPage",Integer.toString(next));
                    }

                    Log.e("response",searching.getData().toString());
                    for (int i = 0; i<response.body().getData().getAhadith().getData().size();i++){
                        for (int j = 0 ; j<response.body().getData().getAhadith().getData().get(i).getBooks().size();j++) {
                            for (int k = 0; k < response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().size(); k++) {
                                Log.e("loop",Integer.toString(k));
                                for (int h = 0; h < response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getAhadith().size(); h++) {
                                    // Each hadith gets its chapter title, book name and collection
                                    // title, so a flat row still carries where it came from.
                                    response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getAhadith().get(h).setChapterName(response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getTitleAr());
                                    response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getAhadith().get(h).setBookName(response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getNameAr());
                                    response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getAhadith().get(h).setCollectionName(response.body().getData().getAhadith().getData().get(i).getTitleAr());

                                    hadithList.add(response.body().getData().getAhadith().getData().get(i).getBooks().get(j).getChapters().get(k).getAhadith().get(h));
                                }
                            }
                        }
                        // Checked once per collection. The text shows only while nothing has been
                        // collected and next is still 1, that is, when there is a single page.
                        if (hadithList.size() == 0 && next == 1)
                            result.setVisibility(View.VISIBLE);
                    }
                    hadithsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Searching> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
