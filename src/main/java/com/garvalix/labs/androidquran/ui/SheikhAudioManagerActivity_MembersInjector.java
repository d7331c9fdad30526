/*
 * Populates four fields of a SheikhAudioManagerActivity from Dagger providers. injectMembers calls
 * get once on each provider and hands the result to a static setter that writes the activity field
 * directly. The order is Quran info, display data, file utilities, audio utilities. The
 * constructor and create only keep the providers, so no dependency is obtained until an activity
 * is injected.
 */
package com.garvalix.labs.androidquran.ui;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.data.QuranDisplayData;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranFileUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SheikhAudioManagerActivity_MembersInjector implements MembersInjector<SheikhAudioManagerActivity> {
  private final Provider<QuranInfo> quranInfoProvider;

  private final Provider<QuranDisplayData> quranDisplayDataProvider;

  private final Provider<QuranFileUtils> quranFileUtilsProvider;

  private final Provider<AudioUtils> audioUtilsProvider;

  public SheikhAudioManagerActivity_MembersInjector(Provider<QuranInfo> quranInfoProvider,
      Provider<QuranDisplayData> quranDisplayDataProvider,
      Provider<QuranFileUtils> quranFileUtilsProvider, Provider<AudioUtils> audioUtilsProvider) {
    this.quranInfoProvider = quranInfoProvider;
    this.quranDisplayDataProvider = quranDisplayDataProvider;
    this.quranFileUtilsProvider = quranFileUtilsProvider;
    this.audioUtilsProvider = audioUtilsProvider;
  }

  /**
   * Gives the same result as the constructor, but it returns the MembersInjector interface, so
   * callers see only injectMembers.
   */
  public static MembersInjector<SheikhAudioManagerActivity> create(Provider<QuranInfo> quranInfoProvider,
      Provider<QuranDisplayData> quranDisplayDataProvider,
      Provider<QuranFileUtils> quranFileUtilsProvider, Provider<AudioUtils> audioUtilsProvider) {
    return new SheikhAudioManagerActivity_MembersInjector(quranInfoProvider, quranDisplayDataProvider, quranFileUtilsProvider, audioUtilsProvider);
  }

  @Override
  public void injectMembers(SheikhAudioManagerActivity instance) {
    // Calling injectMembers again on the same activity fetches values from the providers again and
    // replaces all four fields.
    injectQuranInfo(instance, quranInfoProvider.get());
    injectQuranDisplayData(instance, quranDisplayDataProvider.get());
    injectQuranFileUtils(instance, quranFileUtilsProvider.get());
    injectAudioUtils(instance, audioUtilsProvider.get());
  }

  public static void injectQuranInfo(SheikhAudioManagerActivity instance, QuranInfo quranInfo) {
    instance.quranInfo = quranInfo;
  }

  public static void injectQuranDisplayData(SheikhAudioManagerActivity instance,
      QuranDisplayData quranDisplayData) {
    instance.quranDisplayData = quranDisplayData;
  }

  public static void injectQuranFileUtils(SheikhAudioManagerActivity instance,
      QuranFileUtils quranFileUtils) {
    instance.quranFileUtils = quranFileUtils;
  }

  /**
   * Like the other setters, it makes no checks and simply overwrites the field, so a null argument
   * leaves the field null.
   */
  public static void injectAudioUtils(SheikhAudioManagerActivity instance, AudioUtils audioUtils) {
    instance.audioUtils = audioUtils;
  }
}
