/*
 * Makes blocking HTTP requests with HttpURLConnection. Both get and post delegate to
 * openConnection, which connects and, for POST, writes the body. They read the reply only when the
 * status is 200. Any exception is printed and swallowed, and the finally block disconnects the
 * connection if one was opened.
 */
package gsdk.library.wrapper_account

import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpRequesterImpl : HttpRequester {
    override fun get(url: String): String {
        var response = ""
        var conn: HttpURLConnection? = null
        try {
            conn = openConnection("GET", url, null)
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                conn.inputStream.use {
                    response = InputStreamReader(it).readText()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        // Returns an empty string for a non-200 status such as 404, or for any failure, so callers
        // cannot tell an error from an empty body.
        return response
    }

    override fun post(url: String, body: String): String {
        var response = ""
        var conn: HttpURLConnection? = null
        try {
            conn = openConnection("POST", url, body)
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                conn.inputStream.use {
                    response = InputStreamReader(it).readText()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        return response
    }

    private fun openConnection(method: String, url: String, body: String?): HttpURLConnection {
        val isPost: Boolean = "POST" == method
        val conn = URL(url).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.doOutput = isPost
        conn.useCaches = false
        // open connection
        conn.connect()
        // set body
        if (isPost && body != null) {
            // The body is encoded with Kotlin's default UTF-8. No timeouts are set, so a stalled
            // server blocks the calling thread.
            conn.outputStream.use {
                it.write(body.toByteArray())
                it.flush()
            }
        }
        return conn
    }
}
