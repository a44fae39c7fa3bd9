// Stand-in for the Facebook SDK's app events logger.
package sdkevents;

import android.content.Context;

public final class EventLogger {
    public final EventLoggerImpl loggerImpl = new EventLoggerImpl();

    public EventLogger(Context context) {
    }
}
