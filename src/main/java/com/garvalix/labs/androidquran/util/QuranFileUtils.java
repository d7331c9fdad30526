package com.garvalix.labs.androidquran.util;

/**
 * File helpers of the Quran reader, handed to the audio screens by their injectors.
 */
public class QuranFileUtils {
}
