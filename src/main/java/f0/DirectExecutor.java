package f0;

import java.util.concurrent.Executor;

/**
 * The Executor handed to the platform measurement calls. Every kind runs the command at once, on
 * the thread that delivers the outcome.
 */
final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        command.run();
    }
}
