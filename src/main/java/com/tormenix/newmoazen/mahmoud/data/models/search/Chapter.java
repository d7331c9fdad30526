package com.tormenix.newmoazen.mahmoud.data.models.search;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A chapter in the older search, with its matching hadiths.
 */
public class Chapter {

@SerializedName("title_ar")
@Expose
private String titleAr;
/**
 * Gson fills these entries without the copied names; those stay null until set.
 */
@SerializedName("ahadith")
@Expose
private List<Ahadith_> ahadith;

public String getTitleAr() {
return titleAr;
}

public List<Ahadith_> getAhadith() {
return ahadith;
}

}
