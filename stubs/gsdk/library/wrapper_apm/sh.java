// Stand-in for the Npth crash SDK (shaded name): supplies the script (game engine) stack, as JSON
// text, that is added to every crash report.
package gsdk.library.wrapper_apm;

public interface sh {
    String a();
}
