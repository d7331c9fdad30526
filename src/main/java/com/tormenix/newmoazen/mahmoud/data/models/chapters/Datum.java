/*
 * Gson model of one chapter entry, with its id and titles filled from the keys id, title and
 * title_ar.
 */
package com.tormenix.newmoazen.mahmoud.data.models.chapters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a book.
 */
public class Datum {

@SerializedName("id")
@Expose
private Integer id;
@SerializedName("title")
@Expose
private String title;
/**
 * Null when the answer has no title_ar.
 */
@SerializedName("title_ar")
@Expose
private String titleAr;

public Integer getId() {
return id;
}

public String getTitle() {
return title;
}

public String getTitleAr() {
return titleAr;
}

}
