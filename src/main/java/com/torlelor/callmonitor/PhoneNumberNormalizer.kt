package com.torlelor.callmonitor

import java.util.regex.Pattern

/**
 * Normalizes caller numbers to "+"-prefixed digit strings or to the "UNKNOWN"/"PRIVATE" markers,
 * defaulting bare Indian mobile numbers to +91.
 */
object PhoneNumberNormalizer {
    private val INDIAN_10_DIGIT_PATTERN = Pattern.compile("^[6-9]\\d{9}$")
    private val STRIP_NON_DIGIT_EXCEPT_PLUS = Pattern.compile("[^0-9+]")

    /**
     * Normalizes a phone string to E.164 format if possible.
     * - Strips spaces, dashes, brackets.
     * - +919876543210 -> +919876543210
     * - 00919876543210 -> +919876543210
     * - 09876543210 (11 digits) -> +919876543210
     * - 9876543210 (10 digits) -> +919876543210
     */
    fun normalize(rawNumber: String?): String {
        if (rawNumber.isNullOrBlank()) return "UNKNOWN"

        val trimmed = rawNumber.trim()
        // Marker values are matched case-insensitively, so "private" and "Private" both map to
        // "PRIVATE".
        val upper = trimmed.uppercase()

        // 1. Handle special values
        when (upper) {
            "RESTRICTED", "PRIVATE", "-2" -> return "PRIVATE"
            "PAYPHONE", "WITHHELD", "ANONYMOUS", "UNAVAILABLE", "UNKNOWN", "-1", "-3" -> return "UNKNOWN"
        }

        // 2. Strip everything except digits and +
        var stripped = STRIP_NON_DIGIT_EXCEPT_PLUS.matcher(trimmed).replaceAll("")
        if (stripped.isEmpty()) return "UNKNOWN"

        // 3. Handle leading '00' -> '+'
        if (stripped.startsWith("00")) {
            // This runs before the trunk-zero rule, so "0044201234" becomes "+44201234" and never
            // reaches the +91 checks.
            stripped = "+" + stripped.substring(2)
        }

        // 4. Handle '+'
        if (stripped.startsWith("+")) {
            // Any later '+' characters are dropped, for example "+91+98" gives "+9198".
            val withoutPlus = stripped.substring(1).replace("+", "")
            return if (withoutPlus.isNotEmpty()) "+$withoutPlus" else "UNKNOWN"
        }

        // 5. Handle Indian formatting parameters (assuming +91)
        if (stripped.length == 10 && INDIAN_10_DIGIT_PATTERN.matcher(stripped).matches()) {
            return "+91$stripped"
        }
        if (stripped.length == 11 && stripped.startsWith("0")) {
            val rest = stripped.substring(1)
            if (INDIAN_10_DIGIT_PATTERN.matcher(rest).matches()) {
                return "+91$rest"
            }
        }
        // "919876543210" gives "+919876543210", so numbers stored with and without the "+" match.
        if (stripped.length == 12 && stripped.startsWith("91")) {
            val rest = stripped.substring(2)
            if (INDIAN_10_DIGIT_PATTERN.matcher(rest).matches()) {
                return "+91$rest"
            }
        }

        // 6. Final fallback: enforce a "+" prefix on the remaining digits
        if (stripped.startsWith("+")) return stripped
        // Unrecognized digits keep their digits under a '+', for example "12345" gives "+12345".
        return "+$stripped"
    }

    /**
     * Checks if a number string is one of the UNKNOWN, PRIVATE or RESTRICTED markers.
     */
    fun isUnknownOrPrivate(number: String): Boolean {
        val status = number.uppercase()
        return status == "UNKNOWN" || status == "PRIVATE" || status == "RESTRICTED"
    }

    /**
     * Checks equality between two phone numbers, ignoring country code differences by matching the last 10 digits.
     */
    fun areEqual(number1: String?, number2: String?): Boolean {
        if (number1.isNullOrBlank() || number2.isNullOrBlank()) return false
        val norm1 = normalize(number1)
        val norm2 = normalize(number2)
        // Different markers that normalize alike are equal, so "RESTRICTED" equals "PRIVATE".
        if (norm1 == norm2) return true

        // Compare digit matching suffix
        val digits1 = norm1.filter { it.isDigit() }
        val digits2 = norm2.filter { it.isDigit() }
        // Markers have no digits and never pass here; "+919876543210" and "+19876543210" match on
        // "9876543210".
        if (digits1.length >= 10 && digits2.length >= 10) {
            return digits1.takeLast(10) == digits2.takeLast(10)
        }
        return false
    }
}
