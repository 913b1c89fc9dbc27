/*
 * Walks raw numbers through PhoneNumberNormalizer and builds a CallEvent from one SIM's details.
 * It then writes the event as JSON and reads it back. Finally it stores webhook settings through
 * PreferencesManager and prints them as one map.
 */
package com.torlelor.callmonitor

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The example: Robolectric plays the host and hands over the Application; the rest is what the app
 * does with these classes. It prints what comes back and asserts nothing.
 * Run it with: mvn -q test -Dtest=CallMonitorExample
 */
@RunWith(RobolectricTestRunner::class)
class CallMonitorExample {
    @Test
    fun run() {
        // Only slotIndex, phoneNumber, carrierName and displayName are read below; slot 0 makes
        // the monitoredSim setting SIM_1.
        val sim = SimDetails(0, 1, "098765 43210", "Example Network", null)
        // The inputs cover an 00 prefix, a dashed ten-digit number, the -2 marker that the
        // normalizer tests map to PRIVATE, and a word they map to UNKNOWN.
        for (raw in listOf("0091 98765 43210", "98765-43210", "-2", "Withheld")) {
            val number = PhoneNumberNormalizer.normalize(raw)
            println("$raw -> $number (hidden: ${PhoneNumberNormalizer.isUnknownOrPrivate(number)})")
        }
        val caller = PhoneNumberNormalizer.normalize("98765-43210")
        // The SIM's number is passed raw, with a leading 0 and a space; the normalizer tests
        // expect such a form to match its +91 equivalent.
        println("caller is the monitored SIM: ${PhoneNumberNormalizer.areEqual(caller, sim.phoneNumber)}")

        val event = CallEvent(
            eventType = "incoming_answered",
            direction = "inbound",
            phoneNumber = PhoneNumberNormalizer.normalize("+1 (800) 555-0199"),
            monitoredPhoneNumber = PhoneNumberNormalizer.normalize(sim.phoneNumber),
            timestamp = CallEvent.formatIso8601(System.currentTimeMillis()),
            durationSeconds = 42,
            simSlot = sim.slotIndex,
            simCarrier = sim.carrierName,
            simDisplayName = sim.displayName
        )
        val json = event.toJsonString()
        println("event JSON: $json")
        println("read back: ${CallEvent.fromJsonObject(org.json.JSONObject(json))}")

        val prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication())
        // Written with spaces; the preferences tests show that the stored URL comes back trimmed.
        prefs.webhookUrl = " https://hooks.example/calls "
        prefs.authToken = "token-123"
        prefs.hmacSecret = "shared-secret"
        prefs.monitoredSim = "SIM_${sim.slotIndex + 1}"
        prefs.lastSuccessfulSync = System.currentTimeMillis()
        println("settings: ${prefs.getWebhookConfigMap()}")
    }
}
