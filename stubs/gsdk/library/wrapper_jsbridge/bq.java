// Stand-in for the JS bridge library's call context (shaded into this package; not served).
package gsdk.library.wrapper_jsbridge;

public class bq {
}
