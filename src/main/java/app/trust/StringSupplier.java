/*
 * Supplies a String asynchronously, wrapped in a Task that callers observe for completion.
 */
package app.trust;

import com.google.android.gms.tasks.Task;

public interface StringSupplier {

    Task<String> get();
}
