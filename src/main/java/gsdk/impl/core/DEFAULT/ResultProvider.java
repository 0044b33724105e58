/*
 * Supplies a PatchResult, which the NonNull annotation marks as never null.
 */
package gsdk.impl.core.DEFAULT;

import androidx.annotation.NonNull;

public interface ResultProvider {
    @NonNull
    PatchResult getResult();
}
