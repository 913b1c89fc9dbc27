/*
 * Holds one phone call event and converts it to and from org.json objects. toJsonObject writes
 * every field and turns blank optional strings into JSON null or a "SIM n" label. fromJsonObject
 * reads the same keys back and supplies a default for each absent one, so its own output parses
 * cleanly. Timestamps are strings that formatIso8601 builds from epoch milliseconds.
 */
package com.torlelor.callmonitor

import java.util.Locale
import java.util.UUID

import org.json.JSONObject

/**
 * Data class representing a single phone call event.
 * Serializes to a JSON object with the keys eventId, eventType, direction,
 * remotePhoneNumber, phoneNumber, monitoredPhoneNumber, simSlot, simCarrier,
 * simDisplayName, timestamp, durationSeconds and source.
 */
data class CallEvent(
    val eventId: String = UUID.randomUUID().toString(),
    val eventType: String,
    val direction: String,
    val phoneNumber: String,
    val remotePhoneNumber: String = phoneNumber,
    val monitoredPhoneNumber: String? = null,
    val timestamp: String, // ISO 8601 format
    val durationSeconds: Int,
    val simSlot: Int = 0, // 0-indexed SIM slot
    val simCarrier: String? = null,
    val simDisplayName: String? = "SIM ${simSlot + 1}",
    val source: String = "android"
) {
    /**
     * Convert CallEvent to JSONObject
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("eventId", eventId)
            put("eventType", eventType)
            put("direction", direction)
            put("remotePhoneNumber", remotePhoneNumber)
            put("phoneNumber", phoneNumber)
            // A null or blank number is written as JSON null, which fromJsonObject reads back as
            // null through its isNull check.
            put("monitoredPhoneNumber", monitoredPhoneNumber?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            put("simSlot", simSlot)
            put("simCarrier", simCarrier?.takeIf { it.isNotBlank() } ?: JSONObject.NULL)
            // A null or blank label is rebuilt from the 0-indexed slot, so simSlot 1 gives "SIM
            // 2".
            put("simDisplayName", simDisplayName?.takeIf { it.isNotBlank() } ?: "SIM ${simSlot + 1}")
            put("timestamp", timestamp)
            put("durationSeconds", durationSeconds)
            put("source", source)
        }
    }

    /**
     * Convert CallEvent to JSON string
     */
    fun toJsonString(): String = toJsonObject().toString()

    /**
     * Holds the parser, the timestamp formatter and a fixed sample event that need no instance.
     */
    companion object {
        /**
         * Parse CallEvent from JSON object
         */
        fun fromJsonObject(json: JSONObject): CallEvent {
            // A missing remotePhoneNumber falls back to phoneNumber, then to "UNKNOWN".
            val remotePhoneNumber = json.optString("remotePhoneNumber", json.optString("phoneNumber", "UNKNOWN"))
            val simSlot = json.optInt("simSlot", 0)

            // phoneNumber and remotePhoneNumber both take the one resolved value, so after parsing
            // they are always equal.
            return CallEvent(
                eventId = json.optString("eventId", UUID.randomUUID().toString()),
                eventType = json.optString("eventType", "unknown"),
                direction = json.optString("direction", "inbound"),
                phoneNumber = remotePhoneNumber,
                remotePhoneNumber = remotePhoneNumber,
                monitoredPhoneNumber = if (json.isNull("monitoredPhoneNumber")) {
                    // isNull is true both when the key is absent and when it holds JSON null.
                    null
                } else {
                    // A present but blank string is also stored as null, matching what
                    // toJsonObject writes.
                    json.optString("monitoredPhoneNumber").takeIf { it.isNotBlank() }
                },
                timestamp = json.optString("timestamp", formatIso8601(System.currentTimeMillis())),
                durationSeconds = json.optInt("durationSeconds", 0),
                simSlot = simSlot,
                simCarrier = if (json.isNull("simCarrier")) {
                    null
                } else {
                    // Same rule as monitoredPhoneNumber: absent, JSON null or blank all become
                    // null.
                    json.optString("simCarrier").takeIf { it.isNotBlank() }
                },
                simDisplayName = json.optString("simDisplayName", "SIM ${simSlot + 1}"),
                source = json.optString("source", "android")
            )
        }

        /**
         * Format epoch milliseconds to ISO 8601 string
         */
        fun formatIso8601(epochMs: Long): String {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
            // XXX prints the offset as +02:00, or Z at UTC.
            val sdf = java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                Locale.getDefault()
            )
            // The time is rendered in the JVM's default time zone, so the same instant gives
            // different strings on devices in different zones.
            return sdf.format(java.util.Date(epochMs))
        }

        /**
         * Create a mock CallEvent for testing
         */
        fun createTestEvent(): CallEvent = CallEvent(
            eventId = UUID.randomUUID().toString(),
            eventType = "incoming_answered",
            direction = "inbound",
            phoneNumber = "+18005550199",
            remotePhoneNumber = "+18005550199",
            monitoredPhoneNumber = "+18005550100",
            timestamp = formatIso8601(System.currentTimeMillis()),
            durationSeconds = 42,
            simSlot = 0,
            simCarrier = "Example Network",
            simDisplayName = "SIM 1",
            source = "android_test"
        )
    }
}
