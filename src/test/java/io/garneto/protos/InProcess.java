/*
 * Binds the given services to a uniquely named in-process server, opens a channel to that name,
 * and supplies helpers to build a message and to answer a unary call with one. Tests hold it in
 * try-with-resources so close shuts the channel and server down, and Reply lets async stub calls
 * be awaited as a future.
 */
package io.garneto.protos;

import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Test helper: the given services bound to an in-process server, and a channel to it. */
final class InProcess implements AutoCloseable {
  final ManagedChannel channel;
  private final Server server;

  InProcess(BindableService... services) throws IOException {
    // A generated name keeps this server apart from any other in-process server running in the
    // same JVM.
    String name = InProcessServerBuilder.generateName();
    InProcessServerBuilder builder = InProcessServerBuilder.forName(name);
    for (BindableService service : services) {
      builder.addService(service);
    }
    // Starting can throw IOException, which the constructor passes on to the caller.
    server = builder.build().start();
    channel = InProcessChannelBuilder.forName(name).build();
  }

  static PredictionProtos.GarnetoMessage message(String data) {
    return PredictionProtos.GarnetoMessage.newBuilder().setData(data).build();
  }

  /**
   * Sends exactly one message and then completes, the shape a unary call needs.
   */
  static void reply(String data, StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
    responseObserver.onNext(message(data));
    responseObserver.onCompleted();
  }

  /** An observer for the async stubs, whose future ends as the call does. */
  static final class Reply extends CompletableFuture<PredictionProtos.GarnetoMessage>
      implements StreamObserver<PredictionProtos.GarnetoMessage> {
    @Override public void onNext(PredictionProtos.GarnetoMessage value) {
      complete(value);
    }

    @Override public void onError(Throwable t) {
      completeExceptionally(t);
    }

    /**
     * If onNext has already completed the future this has no effect, so it only fails a call that
     * ended without a value.
     */
    @Override public void onCompleted() {
      completeExceptionally(new AssertionError("completed with no reply"));
    }

    /**
     * Throws TimeoutException after five seconds without a result, or ExecutionException wrapping
     * the error passed to onError.
     */
    String data() throws Exception {
      return get(5, TimeUnit.SECONDS).getData();
    }
  }

  @Override public void close() throws InterruptedException {
    // The channel is shut down without waiting; only the server's termination is awaited, for up
    // to five seconds.
    channel.shutdownNow();
    server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
  }
}
