// Stand-in for the push SDK: the app's push setup, made with the Builder.
package gsdk.impl.push.DEFAULT;

import android.app.Application;
import android.content.Context;

public class PushServiceConfig {
    final Application application;
    final PushComponents components;
    final String host;
    boolean debug;
    boolean i18n;
    String processName;
    LocaleInfoSource localeInfoSource;
    PushClickHandler clickHandler;
    LogSink logSink;
    PassThroughHandler passThroughHandler;
    NotificationBuilder notificationBuilder;
    PushHandler pushHandler;
    PushListener pushListener;

    private PushServiceConfig(Application application, PushComponents components, String host) {
        this.application = application;
        this.components = components;
        this.host = host;
    }

    /** Shows a notification message the app did not take. */
    public interface PushHandler {
        void onNotificationMessage(Context context, int from, PushMessage message,
                                   android.app.Notification customNotification);
    }

    /** Told the result of the registration with the push server. */
    public interface PushListener {
        void onRegister(boolean success, String token);
    }

    public static class Builder {
        private final PushServiceConfig config;

        public Builder(Application application, PushComponents components, String host) {
            config = new PushServiceConfig(application, components, host);
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setI18n(boolean i18n) {
            config.i18n = i18n;
            return this;
        }

        public Builder setProcessName(String processName) {
            config.processName = processName;
            return this;
        }

        public Builder withLocaleInfoSource(LocaleInfoSource source) {
            config.localeInfoSource = source;
            return this;
        }

        public Builder withPushClickListener(PushClickHandler handler) {
            config.clickHandler = handler;
            return this;
        }

        public Builder withLogSink(LogSink sink) {
            config.logSink = sink;
            return this;
        }

        public Builder withPassThroughHandler(PassThroughHandler handler) {
            config.passThroughHandler = handler;
            return this;
        }

        public Builder withNotificationBuilder(NotificationBuilder builder) {
            config.notificationBuilder = builder;
            return this;
        }

        public Builder withPushHandler(PushHandler handler) {
            config.pushHandler = handler;
            return this;
        }

        public Builder withPushListener(PushListener listener) {
            config.pushListener = listener;
            return this;
        }

        public PushServiceConfig build() {
            return config;
        }
    }
}
