// Stand-in for the APM SDK's thread pool (shaded name): a task with the name its thread runs under.
package gsdk.library.wrapper_apm;

public final class NamedTask implements Runnable {
    final String name;
    private final Runnable body;

    NamedTask(String name, Runnable body) {
        this.name = name;
        this.body = body;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        body.run();
    }
}
