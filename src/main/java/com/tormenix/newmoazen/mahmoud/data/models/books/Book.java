package com.tormenix.newmoazen.mahmoud.data.models.books;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the books call: one page of a collection's books.
 */
public class Book {

/**
 * Null when the answer has no "data" key.
 */
@SerializedName("data")
@Expose
private Data data;

public Data getData() {
return data;
}

}
