/*
 * Checks PreferencesManager's defaults and that its getters return what the setters stored.
 * Strings are trimmed, and the licence key is also upper-cased. For timestamps, null and -1 both
 * mean unset. The device id keeps one generated form, and getWebhookConfigMap gathers fifteen
 * settings into one map. Each test starts from a new singleton bound to that test's Robolectric
 * Application, so values set in one test are not seen in the next.
 */
package com.torlelor.callmonitor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {
    private lateinit var prefs: PreferencesManager

    @Before
    fun freshInstanceOnThisTestsApplication() {
        // The process-wide instance would otherwise keep an earlier test's Application and values.
        PreferencesManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication())
    }

    @Test
    fun keepsWebhookAndMonitoringSettings() {
        // These are the values a fresh store reports before anything is written.
        assertTrue(prefs.isMonitoringEnabled)
        assertEquals("ALL", prefs.monitoredSim)
        assertEquals("30_DAYS", prefs.retentionPolicy)
        assertFalse(prefs.isForegroundServiceEnabled)

        // Each value is written with surrounding spaces to show that the setters trim them.
        prefs.webhookUrl = " https://hooks.test/call "
        prefs.authToken = " token "
        prefs.hmacSecret = " secret "
        prefs.isWebhookEnabled = false
        prefs.isMonitoringEnabled = false
        prefs.monitoredSim = "SIM_2"
        prefs.retentionPolicy = "7_DAYS"
        prefs.isForegroundServiceEnabled = true

        // getInstance must hand back the same object, and reading through it gives the trimmed
        // values.
        val again = PreferencesManager.getInstance(RuntimeEnvironment.getApplication())
        assertSame(prefs, again)
        assertEquals("https://hooks.test/call", again.webhookUrl)
        assertEquals("token", again.authToken)
        assertEquals("secret", again.hmacSecret)
        assertFalse(again.isWebhookEnabled)
        assertFalse(again.isMonitoringEnabled)
        assertEquals("SIM_2", again.monitoredSim)
        assertEquals("7_DAYS", again.retentionPolicy)
        assertTrue(again.isForegroundServiceEnabled)
    }

    @Test
    fun keepsTheLicenceState() {
        assertNull(prefs.licenseKey)
        assertEquals("UNACTIVATED", prefs.licenseStatus)
        assertNull(prefs.lastLicenseCheck)
        assertEquals("https://licensing.example", prefs.licenseServerUrl)

        // The key is trimmed and upper-cased, so it reads back as ABCD-1234, while the server URL
        // is only trimmed.
        prefs.licenseKey = "  abcd-1234 "
        prefs.licenseStatus = "ACTIVE"
        prefs.lastLicenseCheck = 1_700_000_000_000L
        prefs.licenseServerUrl = " https://licence.test "
        assertEquals("ABCD-1234", prefs.licenseKey)
        assertEquals("ACTIVE", prefs.licenseStatus)
        assertEquals(1_700_000_000_000L, prefs.lastLicenseCheck)
        assertEquals("https://licence.test", prefs.licenseServerUrl)
    }

    @Test
    fun givesTheDeviceAStableId() {
        val id = prefs.deviceId
        // The id is acn_dev_ followed by sixteen lowercase hex digits, and a second read must
        // return the same value rather than a new one.
        assertTrue(id, Regex("acn_dev_[0-9a-f]{16}").matches(id))
        assertEquals(id, prefs.deviceId)
    }

    @Test
    fun recordsSyncResults() {
        assertNull(prefs.lastSuccessfulSync)
        assertNull(prefs.lastFailedSync)
        assertNull(prefs.lastSyncError)
        prefs.lastSuccessfulSync = 1_000L
        prefs.lastFailedSync = 2_000L
        prefs.lastSyncError = "HTTP 500"
        assertEquals(1_000L, prefs.lastSuccessfulSync)
        assertEquals(2_000L, prefs.lastFailedSync)
        assertEquals("HTTP 500", prefs.lastSyncError)
    }

    @Test
    fun minusOneAndNullReadBackAsUnset() {
        // Writing null after 5 clears the value, and -1 reads back as null, so -1 cannot be kept
        // as a real timestamp.
        prefs.lastSuccessfulSync = 5L
        prefs.lastSuccessfulSync = null
        prefs.lastFailedSync = -1L
        prefs.lastLicenseCheck = -1L
        assertNull(prefs.lastSuccessfulSync)
        assertNull(prefs.lastFailedSync)
        assertNull(prefs.lastLicenseCheck)
    }

    @Test
    fun handsTheSettingsOverAsOneMap() {
        prefs.webhookUrl = "https://hooks.test/call"
        prefs.licenseKey = "key-1"
        prefs.lastFailedSync = 3_000L
        val map = prefs.getWebhookConfigMap()
        assertEquals("https://hooks.test/call", map["webhookUrl"])
        assertEquals("KEY-1", map["licenseKey"])
        // The map carries the licence key upper-cased and the timestamps as Long values.
        assertEquals(3_000L, map["lastFailedSync"])
        // Unset timestamps stay in the map as keys with null values, as the key-set check below
        // requires.
        assertNull(map["lastSuccessfulSync"])
        assertEquals(prefs.deviceId, map["deviceId"])
        // Exactly fifteen keys are expected, and licenseServerUrl is not among them.
        assertEquals(
            setOf(
                "webhookUrl", "authToken", "hmacSecret", "isWebhookEnabled", "isMonitoringEnabled", "monitoredSim",
                "retentionPolicy", "isForegroundServiceEnabled", "licenseKey", "licenseStatus", "lastLicenseCheck",
                "deviceId", "lastSuccessfulSync", "lastFailedSync", "lastSyncError"
            ),
            map.keys
        )
    }
}
