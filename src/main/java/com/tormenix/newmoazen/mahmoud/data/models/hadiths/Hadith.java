package com.tormenix.newmoazen.mahmoud.data.models.hadiths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the hadiths call: one page of a chapter's hadiths.
 */
public class Hadith {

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
