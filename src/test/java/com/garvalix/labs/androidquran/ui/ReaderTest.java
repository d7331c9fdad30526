/*
 * Robolectric tests for the reader screens. One test sets up three activities and checks that
 * their dependency fields are filled. Two tests move the PagerActivity pager to a position and
 * read the page-number label, once in portrait and once with the "land" qualifier.
 * pageShownAtPosition does the setup, the pager move and the text read together, so the two cases
 * differ only in position and configuration.
 */
package com.garvalix.labs.androidquran.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garvalix.labs.androidquran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Test
    public void injectorsFillTheActivitiesFields() {
        // setupActivity drives each activity through create, start and resume, so a field filled
        // in any of those steps passes.
        AudioManagerActivity audio = Robolectric.setupActivity(AudioManagerActivity.class);
        assertNotNull(audio.audioUtils);
        assertNotNull(audio.quranInfo);
        assertNotNull(audio.quranFileUtils);
        SheikhAudioManagerActivity sheikh = Robolectric.setupActivity(SheikhAudioManagerActivity.class);
        assertNotNull(sheikh.quranInfo);
        assertNotNull(sheikh.quranDisplayData);
        assertNotNull(sheikh.quranFileUtils);
        assertNotNull(sheikh.audioUtils);
        QuranActivity quran = Robolectric.setupActivity(QuranActivity.class);
        assertNotNull(quran.settings);
        assertNotNull(quran.audioUtils);
        assertNotNull(quran.recentPageModel);
        assertNotNull(quran.translationManagerPresenter);
        assertNotNull(quran.quranIndexEventLogger);
    }

    @Test
    public void showsThePageNumberOfTheSelectedPosition() {
        assertEquals("599", pageShownAtPosition(5));
    }

    @Test
    @Config(qualifiers = "land")
    public void showsTheFirstPageOfThePairInLandscape() {
        // The "land" qualifier makes Robolectric load landscape resources, and under them the same
        // position 5 is expected to show "593" rather than "599".
        assertEquals("593", pageShownAtPosition(5));
    }

    private static String pageShownAtPosition(int position) {
        // A new activity is set up on each call, so each test starts from a fresh pager at its
        // initial item.
        PagerActivity activity = Robolectric.setupActivity(PagerActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
        // The label is read straight after setCurrentItem, without idling the main looper, so
        // these tests rely on the page number being updated within the page change itself.
        return ((TextView) activity.findViewById(R.id.page_number)).getText().toString();
    }
}
