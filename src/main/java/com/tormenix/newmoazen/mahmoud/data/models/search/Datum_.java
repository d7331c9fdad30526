package com.tormenix.newmoazen.mahmoud.data.models.search;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A collection in the older search, with the books that hold matches.
 */
public class Datum_ {

@SerializedName("title_ar")
@Expose
private String titleAr;
/**
 * Null when a collection arrives without books; callers walking the tree need a check.
 */
@SerializedName("books")
@Expose
private List<Book> books;

public String getTitleAr() {
return titleAr;
}

public List<Book> getBooks() {
return books;
}

}
