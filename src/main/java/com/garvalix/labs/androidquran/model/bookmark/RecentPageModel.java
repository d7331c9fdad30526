package com.garvalix.labs.androidquran.model.bookmark;

/**
 * Recently read pages of the Quran reader, handed to QuranActivity by its injector.
 */
public class RecentPageModel {
}
