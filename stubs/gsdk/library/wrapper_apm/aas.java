// Stand-in for the APM SDK (shaded name): the parameters attached to a reported event; no member
// of it is used here.
package gsdk.library.wrapper_apm;

public class aas {
}
