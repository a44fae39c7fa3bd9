// Stand-in for Firebase Analytics' measurement client: runs each task at once and keeps the logged events.
package measurement;

import java.util.ArrayList;

public final class MeasurementClient {
    public final ArrayList<String> events = new ArrayList<>();

    public void enqueue(Runnable task) {
        task.run();
    }
}
