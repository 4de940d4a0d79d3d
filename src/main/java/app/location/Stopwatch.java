/*
 * Measures elapsed milliseconds from one shared static start time and passes the label joined with
 * that count to Logger2.log.
 */
package app.location;

/**
 * 单例
 */

public class Stopwatch {

    private static long startTime;

    private static Stopwatch instance = null;
    private Stopwatch() {
    }
    public synchronized static Stopwatch getInstance() {
        if (instance == null) {
            instance = new Stopwatch();
        }
        return instance;
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void logElapsed(String label) {
        // Starting at 1000 and logging at 1250 appends 250 to the label.
        long estimatedTime = System.currentTimeMillis() - startTime;
        Logger2.log(label+""+estimatedTime+"");
    }

}
