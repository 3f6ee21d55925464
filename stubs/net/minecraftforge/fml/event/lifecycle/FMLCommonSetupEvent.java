// Stand-in for Forge 47 (see stubs/README.md): common setup; enqueued work runs after it, in order.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> { task.run(); done.complete(null); });
        return done;
    }

    /** Host: runs the enqueued tasks in order, as the main thread does after parallel setup. */
    public void runEnqueuedWork() { work.forEach(Runnable::run); }
}
