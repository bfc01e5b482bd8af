/*
 * Opens an ad's landing URL, limited where possible to apps from a configured package list. The
 * constructor reads the URL and the optional package names from JSON. openLandingUrl then either
 * hands the URL to UrlLauncher or builds a chooser that hides every resolving activity outside
 * that list. Any exception along the way falls back to UrlLauncher.
 */
package com.adivery.sdk

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList
import java.util.Locale

class LandingRedirect {
    @JvmField
    val landingUrl: String

    @JvmField
    val intentPackages: MutableList<String> = LinkedList()

    /**
     * Throws JSONException when landing_url is absent, while a missing intent_packages array just
     * leaves the list empty.
     */
    @Throws(JSONException::class)
    constructor(config: JSONObject) {
        landingUrl = config.getString("landing_url")

        config.optJSONArray("intent_packages")?.let { array ->
            for (index in 0 until array.length()) {
                intentPackages.add(array.getString(index))
            }
        }
    }

    fun openLandingUrl(context: Context) {
        // EXTRA_EXCLUDE_COMPONENTS on a chooser needs API 24, so older devices and an empty list
        // go straight to UrlLauncher.
        if (intentPackages.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            UrlLauncher.launch(context, landingUrl)
            return
        }

        try {
            val landingIntent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
            landingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            val whitelisted = LinkedList<ComponentName>()
            val unwhitelisted = LinkedList<ComponentName>()

            val chooserIntent = Intent.createChooser(landingIntent, null)
            chooserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            for (info in context.packageManager.queryIntentActivities(landingIntent, 0)) {
                val name = ComponentName(info.activityInfo.packageName, info.activityInfo.name)

                // Example: with the list holding only x.browser, an activity from x.browser stays
                // in the chooser and one from y.browser is excluded.
                if (intentPackages.contains(info.activityInfo.packageName.lowercase(Locale.getDefault()))) {
                    whitelisted.add(name)
                } else {
                    unwhitelisted.add(name)
                }
            }

            if (whitelisted.isEmpty()) {
                // Thrown only to reach the catch block, which falls back to UrlLauncher when no
                // listed app can handle the URL.
                throw ActivityNotFoundException("Whitelisted packages didn't match installed packages")
            }

            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, unwhitelisted.toTypedArray())
            context.startActivity(chooserIntent)
        } catch (e: Exception) {
            UrlLauncher.launch(context, landingUrl)
        }
    }
}
