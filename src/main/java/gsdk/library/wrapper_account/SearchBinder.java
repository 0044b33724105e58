/*
 * Abstract AbstractListTask fixed to SearchResponse; it adds no fields or methods.
 */
package gsdk.library.wrapper_account;

public abstract class SearchBinder extends AbstractListTask<SearchResponse> {
}
