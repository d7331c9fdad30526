package com.tormenix.newmoazen.mahmoud.data.models.search_new;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chapter a search result belongs to, with its book.
 */
public class Chapter {

@SerializedName("title")
@Expose
private String title;
/**
 * The book and collection names are reached through this chain, and each link may be null.
 */
@SerializedName("book")
@Expose
private Book book;

public String getTitle() {
return title;
}

public Book getBook() {
return book;
}

}
