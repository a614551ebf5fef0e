package com.solrotra.hjtcompany

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/** An API server for one test: each path prefix answers with its envelope; the app is pointed at it. */
fun apiServer(vararg routes: Pair<String, String>): MockWebServer {
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            val body = routes.firstOrNull { request.path.startsWith(it.first) }?.second ?: envelope(404)
            return MockResponse().setBody(body)
        }
    }
    server.start()
    System.setProperty("hjt.baseUrl", server.url("/").toString())
    return server
}

fun envelope(code: Int, data: String = "null", message: String = "msg$code") =
        """{"code":$code,"message":"$message","data":$data}"""

/** Runs the main looper until the condition holds (calls come back on it from other threads). */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
