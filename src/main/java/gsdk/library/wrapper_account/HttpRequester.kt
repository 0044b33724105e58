/*
 * Blocking HTTP GET and POST calls that return the response body as text.
 */
package gsdk.library.wrapper_account

interface HttpRequester {
    fun get(url: String): String
    fun post(url: String, body: String): String
}
