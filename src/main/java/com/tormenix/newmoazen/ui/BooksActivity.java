/*
 * Shows the books of one collection, filled page by page from a Retrofit service. onCreate takes
 * the collection id and name from the intent, and initUi binds the views and the service. Page 1
 * is then requested, and a scroll listener asks for each later page once the end of the list is on
 * screen. getBooks appends each page to the list the adapter draws from and advances next and
 * lastPage. The listener clears the shared loading flag and both callbacks set it again, so
 * scrolling sends nothing more while its request is open.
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
import com.tormenix.newmoazen.mahmoud.adapters.BooksAdapter;
import com.tormenix.newmoazen.mahmoud.data.api.ApiClient;
import com.tormenix.newmoazen.mahmoud.data.api.ApiService;
import com.tormenix.newmoazen.mahmoud.data.models.books.Book;
import com.tormenix.newmoazen.mahmoud.data.models.books.Datum;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BooksActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Integer collectionId;

    private TextView tvNameOfCollection;
    private TextView noBooks;
    private ProgressBar pbBooks;

    private ApiService apiService;
    private RecyclerView rvBooks;
    private List<Datum> bookList;

    private BooksAdapter booksAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * True when reaching the end of the list may trigger a request; it starts true in initUi.
     */
    private boolean loading;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * firstPage stays 1, and next is the page to ask for next. lastPage is the page count from the
     * latest successful response and stays 0 until one arrives.
     */
    int firstPage;
    int next;
    int lastPage;

    private String nameOfCollection;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);

        sharedPreferences = getSharedPreferences("myPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        collectionId = sharedPreferences.getInt("collectionId", 0);
        firstPage = 1;
        next = 1;


        Intent intent = getIntent();
        // The intent value replaces the one just read from preferences; it is 0 when the extra is
        // missing.
        collectionId = intent.getIntExtra("collectionId", 0);
        nameOfCollection = intent.getStringExtra("collectionName");

        initUi();

        tvNameOfCollection.setText(nameOfCollection);
        getBooks(collectionId, firstPage);

        rvBooks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Met once the last item is on screen: with the first visible item at 15,
                        // 5 items shown and 20 in total, 15 + 5 reaches 20.
                        if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {
                            // loading stays cleared until the requested page's answer arrives, so
                            // scrolling on meanwhile asks for nothing more.
                            loading = false;
                            Log.v("...", "Last Item Wow !");
                            // page 1 came with the first request, so only later pages are asked for
                            if (next > firstPage && next <= lastPage) {
                                getBooks(collectionId, next);
                                // Moving next past lastPage keeps the last page from being asked
                                // for twice. With lastPage 3, page 2's answer sets next to 3, and
                                // this call sends page 3 and sets next to 4, so next <= lastPage
                                // fails from then on.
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
        tvNameOfCollection = findViewById(R.id.collection_name_text_view);
        noBooks = findViewById(R.id.no_book_text_view);
        pbBooks = findViewById(R.id.books_progress_bar);
        apiService = ApiClient.getClient().create(ApiService.class);
        rvBooks = findViewById(R.id.books_recycler_view);
        loading = true;

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBooks.setLayoutManager(linearLayoutManager);
        rvBooks.setHasFixedSize(true);
        //to get separator line of recycler view
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvBooks.getContext(), linearLayoutManager.getOrientation());
        rvBooks.addItemDecoration(dividerItemDecoration);

        bookList = new ArrayList<>();
        booksAdapter = new BooksAdapter(bookList);

        rvBooks.setAdapter(booksAdapter);
    }

    private void getBooks(Integer collectionId, Integer page) {
        pbBooks.setVisibility(View.VISIBLE);
        Call<Book> call = apiService.getListOfBooksToSpecificSheikh(collectionId, page);
        call.enqueue(new Callback<Book>() {
            @Override
            public void onResponse(Call<Book> call, Response<Book> response) {
                pbBooks.setVisibility(View.GONE);
                // Set again on both outcomes so a later scroll to the end can retry. After a
                // failure next is unchanged, so the same page is asked for again, except the last
                // page, which next has already passed.
                loading = true;

                if (response.isSuccessful()) {
                    lastPage = response.body().getData().getLastPage();
                    // With one page or fewer, next stays 1, and the listener's next > firstPage
                    // test then fetches nothing more.
                    if (lastPage > 1) {
                        if (next < lastPage) {
                            next++;
                        }
                    }

                    // next is still 1 here only when lastPage is at most 1, so the message shows
                    // only when a single-page collection comes back empty.
                    if (response.body().getData().getData().size() == 0 && next == 1) {
                        noBooks.setVisibility(View.VISIBLE);
                    }

                    // Items are appended, so pages stack in the order their answers arrive.
                    for (int i = 0; i < response.body().getData().getData().size(); i++) {
                        bookList.add(response.body().getData().getData().get(i));
                    }

                    booksAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Book> call, Throwable t) {
                pbBooks.setVisibility(View.GONE);
                loading = true;
            }
        });
    }
}
