/*
 * Helpers used across the SDK: checking a cached configuration, loading images with whichever
 * image library is on the classpath, pruning ad suggestions, checking permissions, bridging
 * Retrofit calls into coroutines, unit conversions and building request strings. The functions
 * keep no state of their own, and the configuration helpers read SdkConfigStore. checkSdkVersion
 * depends on getCachedConfig returning null once the stored expiry has passed.
 */
package ir.tapsell.sdk.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.squareup.picasso.Picasso
import ir.tapsell.sdk.SdkConfigStore
import ir.tapsell.sdk.log.TapsellLogger
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl
import okio.Buffer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Logs a warning when the cached, unexpired config names a latest version that is non-empty and
 * differs from the version string written here; with no usable config it does nothing.
 */
fun checkSdkVersion() {
    getCachedConfig()?.let { config ->
        config.tapsellLatestSdkVersion?.let { latestSdkVersion ->
            if (!latestSdkVersion.isNullOrEmpty() && "4.7.1" != latestSdkVersion) {
                TapsellLogger.warn("Tapsell SDK is outdated! Latest version is $latestSdkVersion. Please update.")
            }
        }
    }
}

fun getCachedConfig(): SdkConfigurationResponseModel? {
    val storage = SdkConfigStore.getInstance()
    val now = System.currentTimeMillis()
    // The cached configuration is only used until its stored expiry time
    return if (storage.getPreferences().getLong("config-expire", now) > now) {
        storage.getConfiguration()
    } else {
        null
    }
}

/**
 * Loads the class by name, so callers can use optional libraries only when they are on the
 * classpath instead of failing at runtime.
 */
fun isClassAvailable(className: String): Boolean {
    try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        return false
    }
    return true
}

fun loadImage(imageView: ImageView?, imageUrl: String?) {
    if (imageView == null || imageUrl == null || imageUrl.isEmpty()) {
        return
    }

    val ctx = imageView.context.applicationContext

    // Glide is preferred over Picasso, and if neither class is present the image is not loaded at
    // all. Passing the application context binds the Glide request to the application rather than
    // to an activity.
    if (isClassAvailable("com.bumptech.glide.Glide")) {
        TapsellLogger.log(false, Log.DEBUG, TapsellLogger.buildTag("NativeUtils"), "loadWidthGlide: $imageUrl", null)
        Glide.with(ctx).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    } else if (isClassAvailable("com.squareup.picasso.Picasso")) {
        TapsellLogger.log(false, Log.DEBUG, TapsellLogger.buildTag("NativeUtils"), "loadWidthPicasso: $imageUrl", null)
        Picasso.get().load(imageUrl).into(imageView, null)
    }
}

/**
 * Removes, in place, suggestions not valid for this user and those whose creative is null or
 * invalid, so the list must support removal through its iterator; a null or empty list is left
 * untouched.
 */
fun <T : BaseAdSuggestion> filterValidSuggestions(
    context: Context,
    suggestionsResult: SuggestionListResponseModel<T>,
) {
    val result = suggestionsResult.suggestions
    if (result != null && result.size > 0) {
        val iterator = result.iterator()
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            if (!candidate.isValidForThisUser(context)) {
                iterator.remove()
                continue
            }
            if (candidate.creative?.isValid() != true) {
                iterator.remove()
            }
        }
    }
}

/**
 * True only if the permission is both declared in the app manifest and granted to the caller or
 * this app.
 */
fun hasCoarseLocation(context: Context): Boolean {
    return hasPermission(
        context,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

/**
 * Compares against the manifest's requested permissions ignoring case; a null context, no declared
 * permissions or a failed package lookup all give false.
 */
fun hasPermission(context: Context?, permission: String): Boolean {
    if (context != null) {
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_PERMISSIONS)
            val requestedPermissions = packageInfo.requestedPermissions
            if (requestedPermissions != null && requestedPermissions.isNotEmpty()) {
                for (i in requestedPermissions.indices) {
                    if (permission.equals(requestedPermissions[i], ignoreCase = true)) {
                        return true
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
    return false
}

/**
 * Returns the encoded path plus query without scheme or host, so path /ads with query id=1 gives
 * /ads?id=1.
 */
fun buildFullUrl(url: HttpUrl): String {
    val path = url.encodedPath()
    val query = url.encodedQuery()
    return if (query != null) "$path?$query" else path
}

fun isWriteMethod(method: String): Boolean {
    return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
}

fun allowsRequestBody(method: String): Boolean {
    return method != "GET" && method != "HEAD"
}

/**
 * Resumes with the body only for a successful response whose body is non-null; error codes or an
 * empty body become HttpException, transport failures are rethrown, and cancelling the coroutine
 * cancels the call.
 */
suspend fun <T : Any> Call<T>.awaitBody(): T = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                cont.resume(body)
            } else {
                cont.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            cont.resumeWithException(t)
        }
    })
}

/**
 * Unlike awaitBody, any HTTP response is returned, error codes included; only transport failures
 * throw.
 */
suspend fun <T : Any> Call<T>.awaitResponse(): Response<T> = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            cont.resume(response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            cont.resumeWithException(t)
        }
    })
}

// Suspends and resumes the caller with the exception from the default dispatcher
suspend fun dispatchException(exception: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(exception)
        })
        // Returning COROUTINE_SUSPENDED makes the caller suspend; the intercepted continuation
        // then resumes the caller on its own dispatcher with the exception.
        COROUTINE_SUSPENDED
    }
}

fun <T> interceptedContinuation(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

fun exclusiveRange(start: Int, endExclusive: Int): IntRange {
    // At Int.MIN_VALUE, endExclusive - 1 would overflow to Int.MAX_VALUE, so that case returns an
    // empty range; otherwise (0, 5) gives 0..4.
    if (endExclusive <= Int.MIN_VALUE) {
        return IntRange.EMPTY
    }
    return IntRange(start, endExclusive - 1)
}

/**
 * Uses the size only for collections, so other iterables are never traversed.
 */
fun <T> sizeOrDefault(iterable: Iterable<T>, default: Int): Int {
    return if (iterable is Collection<*>) iterable.size else default
}

fun failureOf(exception: Throwable): Any = Result.failure<Any>(exception)

fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // Comparing the uppercase forms and then their lowercase forms also matches letters whose case
    // mappings do not round-trip through one case alone.
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

// Remainder that is never negative for a positive divisor
fun positiveMod(value: Int, divisor: Int): Int {
    val remainder = value % divisor
    // Example: -7 % 3 is -1 in Kotlin, so 3 is added to give 2.
    return if (remainder < 0) remainder + divisor else remainder
}

fun spToPx(resources: Resources, value: Float): Float {
    // scaledDensity includes the user's font size setting, unlike density.
    return value * resources.displayMetrics.scaledDensity
}

fun dpToPxFast(resources: Resources, value: Float): Float {
    val d = resources.displayMetrics.density
    // The added 0.5 makes a later truncation to int round to the nearest value; 10dp at density
    // 2.0 gives 20.5.
    return value * d + 0.5f
}

fun dpToPx(resources: Resources, value: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}

/**
 * A null view is ignored and null text becomes an empty string; a non-null view that is not a
 * TextView throws ClassCastException.
 */
fun View?.setTextSafe(text: String?) {
    if (this == null) return
    (this as TextView).text = text ?: ""
}

/**
 * Keeps only code points 0x20 to 0x7e. When nothing needs removing, the first scan returns the
 * original string unchanged. Otherwise the clean prefix is copied into an okio Buffer and the rest
 * is filtered, so a\tb becomes ab.
 */
fun stripNonPrintable(string: String): String {
    val length = string.length
    var i = 0
    while (i < length) {
        val cp = string.codePointAt(i)
        if (cp <= 0x1f || cp >= 0x7f) {
            val result = Buffer()
            result.writeUtf8(string, 0, i)
            while (i < length) {
                val cp2 = string.codePointAt(i)
                if (cp2 > 0x1f && cp2 < 0x7f) {
                    result.writeUtf8CodePoint(cp2)
                }
                i += Character.charCount(cp2)
            }
            return result.readUtf8()
        }

        i += Character.charCount(cp)
    }
    return string
}

@Throws(UnsupportedEncodingException::class)
fun encode(mode: Int, string: String): String {
    // Mode 1 gives standard Base64 of the UTF-8 bytes, mode 3 transforms that further, and every
    // other mode gives an empty string.
    when (mode) {
        1 -> {
            return Base64.encodeToString(string.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        }
        3 -> {
            // Reversed Base64 with every character shifted by 13
            val base64 = Base64.encodeToString(string.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val baseReversed = StringBuffer(base64).reverse().toString()
            val charArray = baseReversed.toCharArray()

            val encoded = StringBuilder()
            for (i in charArray.indices) {
                val letter = charArray[i]
                // Char plus Int yields the character 13 code units later, applied to every
                // character, including line breaks that Base64.DEFAULT inserts.
                encoded.append(letter + 13)
            }
            return encoded.toString()
        }
        else -> return ""
    }
}

/**
 * Starts with ?, URL-encodes keys and values as UTF-8 and joins pairs with & in the map's
 * iteration order; {a: x y, b: 1} gives ?a=x+y&b=1, and an empty map gives just ?.
 */
@Throws(UnsupportedEncodingException::class)
fun buildQueryString(queryData: Map<String, String?>): String {
    val it = queryData.entries.iterator()

    val queryBuilder = StringBuilder()
    queryBuilder.append("?")

    while (it.hasNext()) {
        val (key, value) = it.next()

        queryBuilder.append(URLEncoder.encode(key, "UTF-8"))
        queryBuilder.append("=")
        queryBuilder.append(if (value != null) URLEncoder.encode(value, "UTF-8") else value)
        if (it.hasNext()) queryBuilder.append("&")
    }

    return queryBuilder.toString()
}
