package com.tormenix.newmoazen.mahmoud.data.models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A matching hadith of the older search; the chapter, book and collection names are copied onto it
 * after parsing.
 */
public class Ahadith_ {

@SerializedName("body_ar")
@Expose
private String bodyAr;
@SerializedName("grade_ar")
@Expose
private String gradeAr;
private String chapterName;
private String bookName;
private String collectionName;

public String getBodyAr() {
return bodyAr;
}

public String getGradeAr() {
return gradeAr;
}

public String getChapterName() {
return chapterName;
}

public void setChapterName(String chapterName) {
this.chapterName = chapterName;
}

public String getBookName() {
return bookName;
}

public void setBookName(String bookName) {
this.bookName = bookName;
}

public String getCollectionName() {
return collectionName;
}

public void setCollectionName(String collectionName) {
this.collectionName = collectionName;
}

}
