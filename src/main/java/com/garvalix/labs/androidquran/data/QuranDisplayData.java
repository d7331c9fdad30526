package com.garvalix.labs.androidquran.data;

/**
 * Display data of the Quran reader, handed to the audio screens and service by their injectors.
 */
public class QuranDisplayData {
}
