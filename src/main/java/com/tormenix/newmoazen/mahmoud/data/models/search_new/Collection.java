package com.tormenix.newmoazen.mahmoud.data.models.search_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The collection a search result belongs to.
 */
public class Collection {

/**
 * Null when the collection object carries no title.
 */
@SerializedName("title")
@Expose
private String title;

public String getTitle() {
return title;
}

}
