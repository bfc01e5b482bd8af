/*
 * Robolectric tests of top-level helpers in this package, called without qualification. They cover
 * the SDK-version warning, Glide loading and class lookup, suggestion filtering, permission
 * checks, URL and query helpers, text and number helpers, density conversion and coroutine waits
 * on Retrofit calls. The hdpi qualifier fixes the density at 1.5, which the conversion results
 * depend on. Two tests run a local HTTP server on a free port and stop it in finally.
 */
package ir.tapsell.sdk.util

import android.Manifest
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.R
import com.sun.net.httpserver.HttpServer
import ir.tapsell.sdk.SdkConfigStore
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import java.net.InetSocketAddress

/**
 * With no converter added, Retrofit returns the raw ResponseBody. The leading slash resolves the
 * path from the host root.
 */
interface Pages {
    @GET("/{name}")
    fun page(@Path("name") name: String): Call<ResponseBody>
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class NativeUtilsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Counts entries under the tag TapsellLogger.warn builds. ShadowLog keeps entries for the
     * whole test, so the count is cumulative.
     */
    private fun warnings() = ShadowLog.getLogsForTag("Tapsell:Tapsell").size

    @Test
    fun sdkVersionWarningNeedsAnUnexpiredDifferentVersion() {
        val prefs = SdkConfigStore.getInstance().preferences
        val future = System.currentTimeMillis() + 60_000
        // An expiry a minute ahead keeps the cached config current. With 4.7.1 stored no warning
        // is logged, while 4.8.0 logs one.
        prefs.edit().putLong("config-expire", future).putString("latest-sdk-version", "4.7.1").commit()
        checkSdkVersion()
        assertEquals(0, warnings())
        prefs.edit().putString("latest-sdk-version", "4.8.0").commit()
        checkSdkVersion()
        assertEquals(1, warnings())
        // An expiry 1 ms after the epoch makes the config stale, and clearing leaves no config at
        // all. Neither call adds a warning, so the total stays 1.
        prefs.edit().putLong("config-expire", 1).commit()
        checkSdkVersion()
        prefs.edit().clear().commit()
        checkSdkVersion()
        assertEquals(1, warnings())
    }

    @Test
    fun loadImageSkipsMissingInputAndLoadsThroughGlide() {
        val view = ImageView(context)
        // A null view or an empty URL returns before Glide is used, so no tag is set.
        loadImage(null, "https://img.example/a.png")
        loadImage(view, "")
        assertNull(view.getTag(R.id.glide_custom_view_target_tag))
        loadImage(view, "https://img.example/a.png")
        // Glide stores its view target under this tag id when a load starts, so a non-null tag
        // shows the request was made.
        assertNotNull(view.getTag(R.id.glide_custom_view_target_tag))
        // Picasso is on the test classpath. An unknown name gives false rather than an exception.
        assertTrue(isClassAvailable("com.squareup.picasso.Picasso"))
        assertFalse(isClassAvailable("no.such.Type"))
    }

    /**
     * creativeValid null means the suggestion has no creative at all; otherwise the creative's
     * isValid returns that flag.
     */
    class Suggestion(val valid: Boolean, val creativeValid: Boolean?) : BaseAdSuggestion() {
        override fun isValidForThisUser(context: Context) = valid
        override fun getCreative(): Creative? = creativeValid?.let {
            object : Creative() {
                override fun isValid() = it
            }
        }
    }

    @Test
    fun suggestionsKeepOnlyValidOnesWithValidCreatives() {
        val keep = Suggestion(true, true)
        val list = mutableListOf(Suggestion(false, true), keep, Suggestion(true, false), Suggestion(true, null))
        filterValidSuggestions(context, SuggestionListResponseModel(list))
        // The helper removes items in place from the model's own list. Invalid user, invalid
        // creative and missing creative are each dropped, leaving only keep.
        assertEquals(listOf(keep), list)
    }

    @Test
    fun permissionsComeFromTheManifestAndTheGrant() {
        // A null context gives false rather than an exception.
        assertTrue(hasPermission(context, Manifest.permission.INTERNET))
        assertFalse(hasPermission(null, Manifest.permission.INTERNET))
        assertFalse(hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
        assertFalse(hasCoarseLocation(context))
    }

    @Test
    fun urlMethodAndQueryHelpers() {
        // Keeps the path and query and drops scheme and host; without a query there is no "?".
        assertEquals("/a/b?x=1", buildFullUrl(HttpUrl.get("http://h.example/a/b?x=1")))
        assertEquals("/a", buildFullUrl(HttpUrl.get("http://h.example/a")))
        assertTrue(isWriteMethod("MOVE"))
        assertFalse(isWriteMethod("GET"))
        assertFalse(allowsRequestBody("HEAD"))
        assertTrue(allowsRequestBody("POST"))
        // The space becomes "+" and a null value prints as "null". Insertion order is kept, and an
        // empty map still yields "?".
        assertEquals("?a=1+2&b=null", buildQueryString(linkedMapOf("a" to "1 2", "b" to null)))
        assertEquals("?", buildQueryString(emptyMap()))
    }

    @Test
    fun encodingAndTextHelpers() {
        // Mode 1 matches android.util.Base64's default output, trailing line break included. Mode
        // 2 yields an empty string for this input.
        assertEquals("aGk=\n", encode(1, "hi"))
        assertEquals("\u0017JxTn", encode(3, "hi"))
        assertEquals("", encode(2, "hi"))
        // The tab and the euro sign are dropped, and text with nothing to drop comes back
        // unchanged.
        assertEquals("abc", stripNonPrintable("a\tb\u20ACc"))
        assertEquals("plain", stripNonPrintable("plain"))
        assertTrue(charsEqual('a', 'A', true))
        assertFalse(charsEqual('a', 'A', false))
        // In Kotlin, -7 % 3 is -1, which the helper shifts into 0..2, giving 2.
        assertEquals(2, positiveMod(-7, 3))
        assertEquals(1, positiveMod(7, 3))
        // The end is excluded, so 2 and 5 give 2..4. An end of Int.MIN_VALUE gives an empty range
        // instead of wrapping around.
        assertTrue(exclusiveRange(0, 0).isEmpty())
        assertEquals(2..4, exclusiveRange(2, 5))
        assertTrue(exclusiveRange(0, Int.MIN_VALUE).isEmpty())
        assertEquals(3, sizeOrDefault(listOf(1, 2, 3), 9))
        // A Collection reports its size, but a plain Iterable gives the default 9 even though it
        // yields one element.
        assertEquals(9, sizeOrDefault(Iterable { listOf(1).iterator() }, 9))
    }

    @Test
    fun densityConversions() {
        val res = context.resources
        // At density 1.5, 3 dp is 4.5 px, and the fast variant rounds this to 5. sp also gives 4.5
        // at font scale 1.
        assertEquals(4.5f, dpToPx(res, 3f), 0.001f)
        assertEquals(5.0f, dpToPxFast(res, 3f), 0.001f)
        assertEquals(4.5f, spToPx(res, 3f), 0.001f)
    }

    @Test
    fun awaitingRetrofitCalls() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // One handler serves every path: /ok answers 200 "fine" and anything else 404 "gone".
        server.createContext("/") { exchange ->
            val ok = exchange.requestURI.path == "/ok"
            val body = (if (ok) "fine" else "gone").toByteArray()
            exchange.sendResponseHeaders(if (ok) 200 else 404, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        try {
            val pages = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").build()
                .create(Pages::class.java)
            runBlocking {
                // Each await makes a new Call, because a Retrofit Call runs only once.
                assertEquals("fine", pages.page("ok").awaitBody().string())
                // awaitResponse hands back the 404 response instead of throwing.
                assertEquals(404, pages.page("missing").awaitResponse().code())
                try {
                    // awaitBody throws HttpException for a non-success code.
                    pages.page("missing").awaitBody()
                    throw AssertionError("no HttpException")
                } catch (e: HttpException) {
                    assertEquals(404, e.code())
                }
            }
        } finally {
            server.stop(0)
        }
    }
}
