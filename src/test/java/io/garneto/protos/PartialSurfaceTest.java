/*
 * Serves implementation bases that override only some methods, or none, and checks that each call
 * to a method with no override, or to a service the server does not hold, fails with status
 * UNIMPLEMENTED. Checks go through assertUnimplemented, which accepts any exception and reads the
 * gRPC status from it, so it covers the blocking stub's direct throw as well as the wrapped
 * failures of the async and future stubs.
 */
package io.garneto.protos;

import static io.garneto.protos.InProcess.message;
import static io.garneto.protos.InProcess.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Job 5: a server that serves part of a surface answers the rest with UNIMPLEMENTED. */
class PartialSurfaceTest {

  /**
   * Shared two-message list; with the Joiner it yields "a,b".
   */
  private static final PredictionProtos.GarnetoMessageList PAIR =
      PredictionProtos.GarnetoMessageList.newBuilder()
          .addMessages(message("a")).addMessages(message("b")).build();

  private static void assertUnimplemented(Executable call) {
    Throwable thrown = assertThrows(Exception.class, call);
    // Status.fromThrowable searches the cause chain, so an ExecutionException wrapping the status
    // exception still yields its code.
    assertEquals(Status.Code.UNIMPLEMENTED, Status.fromThrowable(thrown).getCode());
  }

  @Test
  void genericAnswersTheMethodsItDoesNotOverrideWithUnimplementedOnEveryStub() throws Exception {
    // Overrides only transformInput; the other four Generic methods keep the base behaviour.
    GenericGrpc.GenericImplBase inputOnly = new GenericGrpc.GenericImplBase() {
      @Override public void transformInput(PredictionProtos.GarnetoMessage request,
          StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
        reply(request.getData() + "!", responseObserver);
      }
    };
    try (InProcess server = new InProcess(inputOnly)) {
      GenericGrpc.GenericBlockingStub blocking = GenericGrpc.newBlockingStub(server.channel);
      assertEquals("in!", blocking.transformInput(message("in")).getData());
      assertUnimplemented(() -> blocking.route(message("in")));

      InProcess.Reply reply = new InProcess.Reply();
      // The default Feedback instance is enough here, since sendFeedback has no override and never
      // looks at the request.
      GenericGrpc.newStub(server.channel).sendFeedback(
          PredictionProtos.Feedback.getDefaultInstance(), reply);
      // data() rethrows the onError failure wrapped in an ExecutionException.
      assertUnimplemented(reply::data);

      assertUnimplemented(() -> GenericGrpc.newFutureStub(server.channel).aggregate(PAIR)
          .get(5, TimeUnit.SECONDS));
    }
  }

  @Test
  void combinerAggregateAndGenericAggregateAreSeparateRpcs() throws Exception {
    try (InProcess server = new InProcess(new CombinerExample.Joiner())) {
      assertEquals("a,b", CombinerGrpc.newBlockingStub(server.channel).aggregate(PAIR).getData());
      // The Joiner registers only the Combiner service, so Generic's Aggregate has a different
      // full method name and the server finds no handler for it.
      assertUnimplemented(() -> GenericGrpc.newBlockingStub(server.channel).aggregate(PAIR));
    }
  }

  @Test
  void everyOtherImplBaseAnswersAMethodNotOverriddenWithUnimplemented() throws Exception {
    RouterGrpc.RouterImplBase routeOnly = new RouterGrpc.RouterImplBase() {
      @Override public void route(PredictionProtos.GarnetoMessage request,
          StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
        reply("routed", responseObserver);
      }
    };
    // Three services share one server; the anonymous Combiner and OutputTransformer bases override
    // nothing.
    try (InProcess server = new InProcess(routeOnly,
        new CombinerGrpc.CombinerImplBase() {},
        new OutputTransformerGrpc.OutputTransformerImplBase() {})) {
      RouterGrpc.RouterBlockingStub router = RouterGrpc.newBlockingStub(server.channel);
      assertEquals("routed", router.route(message("x")).getData());
      // Router's sendFeedback has no override, so it fails while route on the same stub succeeds.
      assertUnimplemented(() -> router.sendFeedback(PredictionProtos.Feedback.getDefaultInstance()));
      assertUnimplemented(() -> CombinerGrpc.newBlockingStub(server.channel).aggregate(PAIR));
      assertUnimplemented(() -> OutputTransformerGrpc.newBlockingStub(server.channel)
          .transformOutput(message("x")));
    }
  }
}
