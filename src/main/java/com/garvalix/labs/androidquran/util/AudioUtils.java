package com.garvalix.labs.androidquran.util;

/**
 * Audio helpers of the Quran reader, handed to its screens and audio service by their injectors.
 */
public class AudioUtils {
}
