/*
 * Checks how CallEvent turns into JSON and back. Writing must produce exactly the twelve names in
 * keys, and reading must survive missing, null and blank fields. formatIso8601 must follow the JVM
 * default time zone. createTestEvent must stamp each sample with a new id and the current time.
 * The event helper builds one fully filled event, and its three nullable arguments let a test
 * blank out the monitored number and the SIM details.
 */
package com.torlelor.callmonitor

import java.util.TimeZone
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallEventTest {
    /**
     * The exact key set a written event must carry; both writing tests compare against it as a
     * whole, so an added or dropped key fails them.
     */
    private val keys = setOf(
        "eventId", "eventType", "direction", "remotePhoneNumber", "phoneNumber", "monitoredPhoneNumber",
        "simSlot", "simCarrier", "simDisplayName", "timestamp", "durationSeconds", "source"
    )

    /**
     * simSlot is 1 here, so any fallback SIM name is SIM 2; the number goes in as phoneNumber and
     * is expected back under remotePhoneNumber as well.
     */
    private fun event(monitored: String? = "+18005550100", carrier: String? = "Net", name: String? = "Work") = CallEvent(
        eventId = "id-1", eventType = "outgoing", direction = "outbound", phoneNumber = "+15550001111",
        monitoredPhoneNumber = monitored, timestamp = "2026-01-02T03:04:05.000Z", durationSeconds = 7,
        simSlot = 1, simCarrier = carrier, simDisplayName = name
    )

    @Test
    fun writesAllTwelveKeysAsJson() {
        val json = JSONObject(event().toJsonString())
        assertEquals(keys, json.keys().asSequence().toSet())
        assertEquals("+15550001111", json.getString("remotePhoneNumber"))
        assertEquals("+18005550100", json.getString("monitoredPhoneNumber"))
        assertEquals(1, json.getInt("simSlot"))
        assertEquals("Net", json.getString("simCarrier"))
        assertEquals("Work", json.getString("simDisplayName"))
        assertEquals(7, json.getInt("durationSeconds"))
        assertEquals("android", json.getString("source"))
    }

    @Test
    fun writesNullOrBlankFieldsAsJsonNullAndNamesTheSimFromItsSlot() {
        // Null and blank inputs (spaces or empty) must give the same output: every key stays
        // present, carrier and monitored number become JSON null, and the blank display name is
        // rebuilt from slot 1 as SIM 2.
        for (json in listOf(event(null, null, null).toJsonObject(), event(" ", "", " ").toJsonObject())) {
            assertEquals(keys, json.keys().asSequence().toSet())
            assertTrue(json.isNull("monitoredPhoneNumber"))
            assertTrue(json.isNull("simCarrier"))
            assertEquals("SIM 2", json.getString("simDisplayName"))
        }
    }

    @Test
    fun readsBackWhatItWrote() {
        // Relies on CallEvent's equals, so every field, including eventId and source, has to
        // survive toJsonObject followed by fromJsonObject.
        assertEquals(event(), CallEvent.fromJsonObject(event().toJsonObject()))
    }

    @Test
    fun readingFallsBackToDefaults() {
        // With no keys at all each field takes its default; eventId only has to be non-blank, so
        // any generated value passes.
        val empty = CallEvent.fromJsonObject(JSONObject())
        assertEquals("UNKNOWN", empty.remotePhoneNumber)
        assertEquals("UNKNOWN", empty.phoneNumber)
        assertEquals("unknown", empty.eventType)
        assertEquals("inbound", empty.direction)
        assertEquals(0, empty.durationSeconds)
        assertEquals("SIM 1", empty.simDisplayName)
        assertEquals("android", empty.source)
        assertNull(empty.monitoredPhoneNumber)
        assertNull(empty.simCarrier)
        assertTrue(empty.eventId.isNotBlank())

        // Only phoneNumber is given, so it must also fill remotePhoneNumber; an explicit JSON NULL
        // and a blank carrier both read back as null, and slot 1 names the SIM as SIM 2.
        val json = JSONObject().put("phoneNumber", "+15550002222").put("simSlot", 1)
            .put("monitoredPhoneNumber", JSONObject.NULL).put("simCarrier", " ")
        val parsed = CallEvent.fromJsonObject(json)
        assertEquals("+15550002222", parsed.remotePhoneNumber)
        assertEquals("SIM 2", parsed.simDisplayName)
        assertNull(parsed.monitoredPhoneNumber)
        assertNull(parsed.simCarrier)
    }

    @Test
    fun formatsIso8601InTheDefaultTimeZone() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
            // 97,445,006 ms is one day (86,400,000) plus 10,800,000 + 240,000 + 5,000 + 6, that is
            // 03:04:05.006 on the day after the epoch, written with a Z suffix in UTC.
            assertEquals("1970-01-02T03:04:05.006Z", CallEvent.formatIso8601(97_445_006L))
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            // At +05:30 the same instant reads 08:34:05.006, and the offset is written out instead
            // of Z.
            assertEquals("1970-01-02T08:34:05.006+05:30", CallEvent.formatIso8601(97_445_006L))
        } finally {
            // Restoring the saved zone keeps the change from leaking into later tests that run in
            // the same JVM.
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun makesAFreshSampleEventEachCall() {
        val before = System.currentTimeMillis()
        val first = CallEvent.createTestEvent()
        val second = CallEvent.createTestEvent()
        // Even back-to-back calls must get distinct eventIds.
        assertNotEquals(first.eventId, second.eventId)
        assertEquals("incoming_answered", first.eventType)
        assertEquals("+18005550199", first.remotePhoneNumber)
        assertEquals("android_test", first.source)
        // The timestamp is parsed with the pattern that formatIso8601's output matches, and must
        // lie between the clock readings taken before and after the calls.
        val stamped = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(first.timestamp)!!.time
        assertTrue(stamped >= before && stamped <= System.currentTimeMillis())
    }
}
