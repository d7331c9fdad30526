package com.tormenix.newmoazen.mahmoud.data.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the older search: the page of matching hadiths, grouped.
 */
public class Data {

/**
 * Null when the answer has no "ahadith" key.
 */
@SerializedName("ahadith")
@Expose
private Ahadith ahadith;

public Ahadith getAhadith() {
return ahadith;
}

}
