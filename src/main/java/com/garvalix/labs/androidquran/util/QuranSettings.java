package com.garvalix.labs.androidquran.util;

/**
 * Settings of the Quran reader, handed to QuranActivity by its injector.
 */
public class QuranSettings {
}
