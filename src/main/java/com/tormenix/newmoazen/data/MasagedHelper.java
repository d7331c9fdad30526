/*
 * Declares one Retrofit GET on the nearby-search JSON path. The path is resolved against the
 * building instance's base URL, four query parameters are sent, and the reply is parsed into
 * Example.
 */
package com.tormenix.newmoazen.data;

import com.tormenix.newmoazen.models.googleplaces.Example;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MasagedHelper {

    @GET("maps/api/place/nearbysearch/json")
    Call<Example> get(@Query("location") String location,
                      @Query("radius") int radius,
                      @Query("types") String types,
                      @Query("key") String key);
}
