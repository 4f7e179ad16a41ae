// Stand-in for Cobblemon's SpawnAction.
package com.cobblemon.mod.common.api.spawning.detail;

import java.util.concurrent.CompletableFuture;

public abstract class SpawnAction<R> {
    private final CompletableFuture<R> future = new CompletableFuture<>();

    public CompletableFuture<R> getFuture() { return future; }
    public void complete() { future.complete(run()); }
    protected abstract R run();
}
