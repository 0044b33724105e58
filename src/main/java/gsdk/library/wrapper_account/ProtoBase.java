/*
 * Abstract base class with a package-private constructor, so only classes in this package can
 * extend it.
 */
package gsdk.library.wrapper_account;

public abstract class ProtoBase {
    ProtoBase() {
        
    }
}
