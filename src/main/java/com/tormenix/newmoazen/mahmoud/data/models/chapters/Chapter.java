package com.tormenix.newmoazen.mahmoud.data.models.chapters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the chapters call: one page of a book's chapters.
 */
public class Chapter {

/**
 * Null when the answer carries no "data" object.
 */
@SerializedName("data")
@Expose
private Data data;

public Data getData() {
return data;
}

}
