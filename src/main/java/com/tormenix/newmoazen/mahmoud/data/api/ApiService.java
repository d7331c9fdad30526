/*
 * Retrofit interface for the hadith API. Each method names a GET path relative to the client's
 * base URL and returns a Call whose body Gson parses into the named model.
 */
package com.tormenix.newmoazen.mahmoud.data.api;

import com.tormenix.newmoazen.mahmoud.data.models.books.Book;
import com.tormenix.newmoazen.mahmoud.data.models.chapters.Chapter;
import com.tormenix.newmoazen.mahmoud.data.models.collections.Collection;
import com.tormenix.newmoazen.mahmoud.data.models.hadiths.Hadith;
import com.tormenix.newmoazen.mahmoud.data.models.search.Searching;
import com.tormenix.newmoazen.mahmoud.data.models.search_new.SearchingNew;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The hadith API; every list but the collections comes in pages, numbered from 1.
 */
public interface ApiService {

    @GET("api/collections")
    Call<Collection> getCollections();

    /**
     * id fills the path segment and must not be null; a null page leaves the page parameter out of
     * the URL.
     */
    @GET("api/collections/{id}/books")
    Call<Book> getListOfBooksToSpecificSheikh(@Path("id") Integer collectionId, @Query("page") Integer page);

    @GET("api/books/{id}/chapters")
    Call<Chapter> getListOfChapters(@Path("id") Integer bookNumber, @Query("page") Integer page);

    @GET("api/chapters/{id}/hadiths")
    Call<Hadith> getListOfHadiths(@Path("id") Integer chapterId, @Query("page") Integer page);

    @GET("api/hadiths/search")
    Call<SearchingNew> newSearch(@Query("query") String query, @Query("page") Integer page);

    /**
     * Older endpoint: its answer nests the matches by collection, book and chapter, unlike the
     * flat list that newSearch returns.
     */
    @GET("api/search")
    Call<Searching> search(@Query("query") String query, @Query("page") Integer page);
}
