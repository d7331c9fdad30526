/*
 * Gson model of one collection entry, filled from the keys id and title_ar.
 */
package com.tormenix.newmoazen.mahmoud.data.models.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One hadith collection.
 */
public class Datum {

/**
 * Null if the answer has no id.
 */
@SerializedName("id")
@Expose
private Integer id;
@SerializedName("title_ar")
@Expose
private String titleAr;

public Integer getId() {
return id;
}

public String getTitleAr() {
return titleAr;
}

}
