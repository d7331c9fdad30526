package com.tormenix.newmoazen.mahmoud.data.models.search_new;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of search results; lastPage stays null when the key is absent.
 */
public class Data {

/**
 * Null, not an empty list, when the key is missing; check before iterating.
 */
@SerializedName("data")
@Expose
private List<Datum> data;
@SerializedName("last_page")
@Expose
private Integer lastPage;

public List<Datum> getData() {
return data;
}

public Integer getLastPage() {
return lastPage;
}

}
