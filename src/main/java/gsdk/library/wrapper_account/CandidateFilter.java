/*
 * Declares a filter that accepts or rejects a candidate object or class.
 */
package gsdk.library.wrapper_account;

public interface CandidateFilter {
    boolean accepts(Candidate candidate);

    boolean accepts(Class<?> clazz);
}
