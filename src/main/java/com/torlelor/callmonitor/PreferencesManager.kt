/*
 * Persists the app's webhook, monitoring, license and sync settings in one private
 * SharedPreferences file, exposed as typed properties behind a process-wide singleton. Every
 * property reads straight from the preferences on each access and writes through Editor.apply, so
 * the object caches nothing itself. Getters fall back to fixed defaults for absent keys, and
 * nullable timestamps store -1 to mean null. getWebhookConfigMap gathers the current values into
 * one map.
 */
package com.torlelor.callmonitor

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

class PreferencesManager private constructor(context: Context) {
    /**
     * Uses the application context so the long-lived singleton does not hold on to an Activity or
     * other shorter-lived context a caller passes in.
     */
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS_NAME = "acn_call_monitor_prefs"
        private const val KEY_WEBHOOK_URL = "webhook_url"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_HMAC_SECRET = "hmac_secret"
        private const val KEY_WEBHOOK_ENABLED = "webhook_enabled"
        private const val KEY_MONITORING_ENABLED = "monitoring_enabled"
        private const val KEY_MONITORED_SIM = "monitored_sim"
        private const val KEY_RETENTION_POLICY = "retention_policy"
        private const val KEY_FOREGROUND_SERVICE = "foreground_service_enabled"
        private const val KEY_LICENSE_KEY = "license_key"
        private const val KEY_LICENSE_STATUS = "license_status"
        private const val KEY_LAST_LICENSE_CHECK = "last_license_check"
        private const val KEY_LICENSE_SERVER_URL = "license_server_url"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_LAST_SUCCESSFUL_SYNC = "last_successful_sync"
        private const val KEY_LAST_FAILED_SYNC = "last_failed_sync"
        private const val KEY_LAST_SYNC_ERROR = "last_sync_error"

        @Volatile
        private var INSTANCE: PreferencesManager? = null

        // Double-checked locking: the unlocked read serves the common case, and the second read
        // inside the lock stops two threads from each building an instance; only the first
        // caller's context is ever used.
        fun getInstance(context: Context): PreferencesManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PreferencesManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    /**
     * Stored trimmed; under the SharedPreferences contract, putting null removes the key, so the
     * getter then returns null. apply updates the in-memory copy at once and writes to disk in the
     * background.
     */
    var webhookUrl: String?
        get() = prefs.getString(KEY_WEBHOOK_URL, null)
        set(value) = prefs.edit().putString(KEY_WEBHOOK_URL, value?.trim()).apply()

    var authToken: String?
        get() = prefs.getString(KEY_AUTH_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_AUTH_TOKEN, value?.trim()).apply()

    var hmacSecret: String?
        get() = prefs.getString(KEY_HMAC_SECRET, null)
        set(value) = prefs.edit().putString(KEY_HMAC_SECRET, value?.trim()).apply()

    /**
     * Defaults to true, so webhooks count as enabled until explicitly switched off.
     */
    var isWebhookEnabled: Boolean
        get() = prefs.getBoolean(KEY_WEBHOOK_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_WEBHOOK_ENABLED, value).apply()

    var isMonitoringEnabled: Boolean
        get() = prefs.getBoolean(KEY_MONITORING_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_MONITORING_ENABLED, value).apply()

    var monitoredSim: String
        get() = prefs.getString(KEY_MONITORED_SIM, "ALL") ?: "ALL"
        set(value) = prefs.edit().putString(KEY_MONITORED_SIM, value).apply()

    var retentionPolicy: String
        get() = prefs.getString(KEY_RETENTION_POLICY, "30_DAYS") ?: "30_DAYS"
        set(value) = prefs.edit().putString(KEY_RETENTION_POLICY, value).apply()

    var isForegroundServiceEnabled: Boolean
        get() = prefs.getBoolean(KEY_FOREGROUND_SERVICE, false)
        set(value) = prefs.edit().putBoolean(KEY_FOREGROUND_SERVICE, value).apply()

    /**
     * Normalized before storing, so " abc-12 " is saved and read back as "ABC-12".
     */
    var licenseKey: String?
        get() = prefs.getString(KEY_LICENSE_KEY, null)
        set(value) = prefs.edit().putString(KEY_LICENSE_KEY, value?.trim()?.uppercase()).apply()

    var licenseStatus: String
        get() = prefs.getString(KEY_LICENSE_STATUS, "UNACTIVATED") ?: "UNACTIVATED"
        set(value) = prefs.edit().putString(KEY_LICENSE_STATUS, value).apply()

    /**
     * SharedPreferences has no nullable long, so -1 stands for null on disk; a genuine value of -1
     * would also read back as null.
     */
    var lastLicenseCheck: Long?
        get() {
            val time = prefs.getLong(KEY_LAST_LICENSE_CHECK, -1L)
            return if (time == -1L) null else time
        }
        set(value) = prefs.edit().putLong(KEY_LAST_LICENSE_CHECK, value ?: -1L).apply()

    var licenseServerUrl: String
        get() = prefs.getString(KEY_LICENSE_SERVER_URL, "https://licensing.example") ?: "https://licensing.example"
        set(value) = prefs.edit().putString(KEY_LICENSE_SERVER_URL, value.trim()).apply()

    /**
     * Created on first read and persisted, so later reads return the same value; a blank stored
     * value is replaced as well. The ID is "acn_dev_" plus the first 16 hex digits of a dashless
     * random UUID, 24 characters in all.
     */
    val deviceId: String
        get() {
            val current = prefs.getString(KEY_DEVICE_ID, null)
            if (!current.isNullOrBlank()) return current
            
            val newId = "acn_dev_" + UUID.randomUUID().toString().replace("-", "").take(16)
            prefs.edit().putString(KEY_DEVICE_ID, newId).apply()
            return newId
        }

    var lastSuccessfulSync: Long?
        get() {
            val time = prefs.getLong(KEY_LAST_SUCCESSFUL_SYNC, -1L)
            return if (time == -1L) null else time
        }
        set(value) = prefs.edit().putLong(KEY_LAST_SUCCESSFUL_SYNC, value ?: -1L).apply()

    var lastFailedSync: Long?
        get() {
            val time = prefs.getLong(KEY_LAST_FAILED_SYNC, -1L)
            return if (time == -1L) null else time
        }
        set(value) = prefs.edit().putLong(KEY_LAST_FAILED_SYNC, value ?: -1L).apply()

    /**
     * Stored exactly as given, without the trimming the credential setters apply.
     */
    var lastSyncError: String?
        get() = prefs.getString(KEY_LAST_SYNC_ERROR, null)
        set(value) = prefs.edit().putString(KEY_LAST_SYNC_ERROR, value).apply()

    /**
     * Reading deviceId here can create and persist a new ID as a side effect when none exists yet.
     */
    fun getWebhookConfigMap(): Map<String, Any?> {
        return mapOf(
            "webhookUrl" to webhookUrl,
            "authToken" to authToken,
            "hmacSecret" to hmacSecret,
            "isWebhookEnabled" to isWebhookEnabled,
            "isMonitoringEnabled" to isMonitoringEnabled,
            "monitoredSim" to monitoredSim,
            "retentionPolicy" to retentionPolicy,
            "isForegroundServiceEnabled" to isForegroundServiceEnabled,
            "licenseKey" to licenseKey,
            "licenseStatus" to licenseStatus,
            "lastLicenseCheck" to lastLicenseCheck,
            "deviceId" to deviceId,
            "lastSuccessfulSync" to lastSuccessfulSync,
            "lastFailedSync" to lastFailedSync,
            "lastSyncError" to lastSyncError
        )
    }
}
