package com.tormenix.newmoazen.mahmoud.data.models.search;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A book in the older search, with the chapters that hold matches.
 */
public class Book {

@SerializedName("name_ar")
@Expose
private String nameAr;
/**
 * Null when the key is missing, which a caller walking the tree has to check.
 */
@SerializedName("chapters")
@Expose
private List<Chapter> chapters;

public String getNameAr() {
return nameAr;
}

public List<Chapter> getChapters() {
return chapters;
}

}
