// Stand-in for the remote settings SDK (not served): its config, built by the app's provider.
package gsdk.library.wrapper_settings_manager;

import android.content.Context;

import java.util.concurrent.Executor;

public class c {
    public final Context context;
    public final Executor executor;
    public final o storage;
    public final j request;
    public final String id;

    private c(a b) {
        context = b.context;
        executor = b.executor;
        storage = b.storage;
        request = b.request;
        id = b.id;
    }

    public static class a {
        private Context context;
        private Executor executor;
        private o storage;
        private j request;
        private String id;

        public a a(Context context) {
            this.context = context;
            return this;
        }

        public a a(Executor executor) {
            this.executor = executor;
            return this;
        }

        public a a(o storage) {
            this.storage = storage;
            return this;
        }

        public a a(j request) {
            this.request = request;
            return this;
        }

        public a b(String id) {
            this.id = id;
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
