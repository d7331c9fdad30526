/*
 * Starts AudioService through Robolectric's service lifecycle and checks that its quranInfo,
 * quranDisplayData and audioUtils fields are non-null once the service has been created.
 */
package com.garvalix.labs.androidquran.service;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    @Test
    public void injectorFillsTheServicesFields() {
        AudioService service = Robolectric.setupService(AudioService.class);
        assertNotNull(service.quranInfo);
        assertNotNull(service.quranDisplayData);
        assertNotNull(service.audioUtils);
    }
}
