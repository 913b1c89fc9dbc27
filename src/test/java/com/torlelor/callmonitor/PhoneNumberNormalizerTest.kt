/*
 * Pins down PhoneNumberNormalizer's rules with plain JUnit and no Android runtime. normalize
 * strips formatting, maps hidden-caller markers and input without digits to PRIVATE or UNKNOWN,
 * and adds a country code. isUnknownOrPrivate and areEqual are checked against both normalized and
 * raw inputs.
 */
package com.torlelor.callmonitor

import com.torlelor.callmonitor.PhoneNumberNormalizer.areEqual
import com.torlelor.callmonitor.PhoneNumberNormalizer.isUnknownOrPrivate
import com.torlelor.callmonitor.PhoneNumberNormalizer.normalize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNumberNormalizerTest {
    @Test
    fun normalizesACallersNumber() {
        assertEquals("+919876543210", normalize(" +91 (98765) 43-210 "))
    }

    @Test
    fun mapsMarkersInAnyCaseAndEmptyInputToUnknownOrPrivate() {
        // raw serves as the assertion message, so a failure names its input; null, spaces and
        // inputs left with no digits (abc, +, 00) all end as UNKNOWN.
        for (raw in listOf("private", "Restricted", "-2")) assertEquals(raw, "PRIVATE", normalize(raw))
        for (raw in listOf("unknown", "Withheld", "-1", "-3", null, "  ", "abc", "+", "00")) {
            assertEquals(raw, "UNKNOWN", normalize(raw))
        }
    }

    @Test
    fun rewritesPrefixesAndPluses() {
        assertEquals("+44201234", normalize("0044 201234"))
        // A plus inside the number is dropped and only the leading one is kept.
        assertEquals("+9198", normalize("+91+98"))
    }

    @Test
    fun givesIndianFormsThe91CodeAndOtherDigitsAPlus() {
        assertEquals("+919876543210", normalize("9876543210"))
        assertEquals("+919876543210", normalize("09876543210"))
        assertEquals("+919876543210", normalize("919876543210"))
        assertEquals("+1234567890", normalize("1234567890"))
        // Ten digits starting with 9, alone or after a 0 or 91, gain +91; ten digits starting with
        // 1, an eleven-digit form starting 05, and a five-digit number only gain a plus.
        assertEquals("+05876543210", normalize("05876543210"))
        assertEquals("+12345", normalize("12345"))
    }

    @Test
    fun tellsAHiddenCaller() {
        assertTrue(isUnknownOrPrivate("restricted"))
        assertTrue(isUnknownOrPrivate("Private"))
        assertTrue(isUnknownOrPrivate("UNKNOWN"))
        assertFalse(isUnknownOrPrivate("+919876543210"))
    }

    @Test
    fun comparesTwoNumbers() {
        assertTrue(areEqual("09876543210", "+91 98765 43210"))
    }

    @Test
    fun comparesBlankMarkersAndLastTenDigits() {
        assertFalse(areEqual(null, "+919876543210"))
        assertFalse(areEqual("UNKNOWN", " "))
        // Two hidden markers with different spellings count as equal, but an unknown marker does
        // not match a blank.
        assertTrue(areEqual("RESTRICTED", "private"))
        // Numbers whose last ten digits agree match despite different country codes, yet +12345
        // does not match +912345, so short numbers are not compared by their tail.
        assertTrue(areEqual("+919876543210", "+19876543210"))
        assertFalse(areEqual("+919876543210", "+919876543211"))
        assertFalse(areEqual("+12345", "+912345"))
    }
}
