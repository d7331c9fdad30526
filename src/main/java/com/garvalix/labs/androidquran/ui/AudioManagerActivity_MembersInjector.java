/*
 * Fills three fields of an AudioManagerActivity from Dagger providers. injectMembers asks each
 * Provider for a value and passes it to the matching static setter, in the order audio utilities,
 * Quran info, file utilities. Each static setter writes one activity field directly and can also
 * be called on its own.
 */
package com.garvalix.labs.androidquran.ui;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranFileUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioManagerActivity_MembersInjector implements MembersInjector<AudioManagerActivity> {
  private final Provider<AudioUtils> audioUtilsProvider;

  private final Provider<QuranInfo> quranInfoProvider;

  private final Provider<QuranFileUtils> quranFileUtilsProvider;

  public AudioManagerActivity_MembersInjector(Provider<AudioUtils> audioUtilsProvider,
      Provider<QuranInfo> quranInfoProvider, Provider<QuranFileUtils> quranFileUtilsProvider) {
    this.audioUtilsProvider = audioUtilsProvider;
    this.quranInfoProvider = quranInfoProvider;
    this.quranFileUtilsProvider = quranFileUtilsProvider;
  }

  /**
   * Gives the same result as the constructor. It only stores the providers and fetches nothing
   * until injectMembers runs.
   */
  public static MembersInjector<AudioManagerActivity> create(Provider<AudioUtils> audioUtilsProvider,
      Provider<QuranInfo> quranInfoProvider, Provider<QuranFileUtils> quranFileUtilsProvider) {
    return new AudioManagerActivity_MembersInjector(audioUtilsProvider, quranInfoProvider, quranFileUtilsProvider);
  }

  @Override
  public void injectMembers(AudioManagerActivity instance) {
    // get is called on every injection, so whether different activities share one instance depends
    // on the provider, not on this class.
    injectAudioUtils(instance, audioUtilsProvider.get());
    injectQuranInfo(instance, quranInfoProvider.get());
    injectQuranFileUtils(instance, quranFileUtilsProvider.get());
  }

  public static void injectAudioUtils(AudioManagerActivity instance, AudioUtils audioUtils) {
    instance.audioUtils = audioUtils;
  }

  public static void injectQuranInfo(AudioManagerActivity instance, QuranInfo quranInfo) {
    instance.quranInfo = quranInfo;
  }

  public static void injectQuranFileUtils(AudioManagerActivity instance,
      QuranFileUtils quranFileUtils) {
    instance.quranFileUtils = quranFileUtils;
  }
}
