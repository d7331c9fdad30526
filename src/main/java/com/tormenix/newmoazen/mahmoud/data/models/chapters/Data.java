package com.tormenix.newmoazen.mahmoud.data.models.chapters;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A page of chapters; lastPage is the number of the last page.
 */
public class Data {

@SerializedName("data")
@Expose
private List<Datum> data;
/**
 * Pages to request run from 1 up to this; null when the key is absent.
 */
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
