package com.tormenix.newmoazen.mahmoud.data.models.search;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of the older search, whose entries are collections.
 */
public class Ahadith {

/**
 * Each entry is a collection holding books, then chapters, then hadiths.
 */
@SerializedName("data")
@Expose
private List<Datum_> data;
@SerializedName("last_page")
@Expose
private Integer lastPage;

public List<Datum_> getData() {
return data;
}

public Integer getLastPage() {
return lastPage;
}

}
