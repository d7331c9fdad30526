/*
 * Fills the three dependency fields of an AudioService under Dagger's MembersInjector contract. A
 * Provider for each field is held from construction. Each injectMembers call asks every provider
 * for a value and passes it to a static setter that assigns the field directly, so those fields
 * must be reachable from this package. The static setters can also be called alone to set one
 * field without any provider.
 */
package com.garvalix.labs.androidquran.service;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.data.QuranDisplayData;
import com.garvalix.labs.androidquran.util.AudioUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioService_MembersInjector implements MembersInjector<AudioService> {
  private final Provider<QuranInfo> quranInfoProvider;

  private final Provider<QuranDisplayData> quranDisplayDataProvider;

  private final Provider<AudioUtils> audioUtilsProvider;

  public AudioService_MembersInjector(
      Provider<QuranInfo> quranInfoProvider,
      Provider<QuranDisplayData> quranDisplayDataProvider,
      Provider<AudioUtils> audioUtilsProvider) {
    this.quranInfoProvider = quranInfoProvider;
    this.quranDisplayDataProvider = quranDisplayDataProvider;
    this.audioUtilsProvider = audioUtilsProvider;
  }

  /**
   * Static factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<AudioService> create(
      Provider<QuranInfo> quranInfoProvider,
      Provider<QuranDisplayData> quranDisplayDataProvider,
      Provider<AudioUtils> audioUtilsProvider) {
    return new AudioService_MembersInjector(quranInfoProvider, quranDisplayDataProvider, audioUtilsProvider);
  }

  @Override
  public void injectMembers(AudioService instance) {
    injectQuranInfo(instance, quranInfoProvider.get());
    injectQuranDisplayData(instance, quranDisplayDataProvider.get());
    injectAudioUtils(instance, audioUtilsProvider.get());
  }

  /**
   * Writes the value as given, with no null check.
   */
  public static void injectQuranInfo(AudioService instance, QuranInfo quranInfo) {
    instance.quranInfo = quranInfo;
  }

  public static void injectQuranDisplayData(AudioService instance,
      QuranDisplayData quranDisplayData) {
    instance.quranDisplayData = quranDisplayData;
  }

  public static void injectAudioUtils(AudioService instance, AudioUtils audioUtils) {
    instance.audioUtils = audioUtils;
  }
}
