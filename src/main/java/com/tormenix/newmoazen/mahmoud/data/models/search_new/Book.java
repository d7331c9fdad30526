package com.tormenix.newmoazen.mahmoud.data.models.search_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The book a search result belongs to, with its collection.
 */
public class Book {

@SerializedName("name")
@Expose
private String name;
/**
 * Null when the result's book carries no collection.
 */
@SerializedName("collection")
@Expose
private Collection collection;

public String getName() {
return name;
}

public Collection getCollection() {
return collection;
}

}
