/*
 * Serves a Router whose route answers by the data's first letter and whose sendFeedback echoes the
 * feedback's fields, then checks both methods through the blocking stub, sendFeedback through the
 * async stub and route through the future stub.
 */
package io.garneto.protos;

import static io.garneto.protos.InProcess.message;
import static io.garneto.protos.InProcess.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.grpc.stub.StreamObserver;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Job 3: a Router served and its Route and SendFeedback called. */
class RouterGrpcTest {

  /** Routes by the data's first letter; feedback is acknowledged with what it carried. */
  static class Router extends RouterGrpc.RouterImplBase {
    @Override public void route(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Only data starting with lower-case "a" goes "left": "apple" gives left, while "pear" and
      // "Apple" give right.
      reply(request.getData().startsWith("a") ? "left" : "right", responseObserver);
    }

    @Override public void sendFeedback(PredictionProtos.Feedback request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Joins request data, response data and reward with "/"; a reward of 1.5f prints as "1.5",
      // so the test feedback gives "apple/left/1.5".
      reply(request.getRequest().getData() + "/" + request.getResponse().getData() + "/"
          + request.getReward(), responseObserver);
    }
  }

  @Test
  void routesAndTakesFeedbackThroughTheBlockingAsyncAndFutureStubs() throws Exception {
    // One Feedback is reused for the blocking and async calls, so both must give the same text.
    PredictionProtos.Feedback feedback = PredictionProtos.Feedback.newBuilder()
        .setRequest(message("apple")).setResponse(message("left")).setReward(1.5f).build();
    try (InProcess server = new InProcess(new Router())) {
      RouterGrpc.RouterBlockingStub blocking = RouterGrpc.newBlockingStub(server.channel);
      assertEquals("left", blocking.route(message("apple")).getData());
      assertEquals("apple/left/1.5", blocking.sendFeedback(feedback).getData());

      InProcess.Reply reply = new InProcess.Reply();
      RouterGrpc.newStub(server.channel).sendFeedback(feedback, reply);
      assertEquals("apple/left/1.5", reply.data());

      // "pear" does not start with "a", so it takes the "right" branch.
      assertEquals("right", RouterGrpc.newFutureStub(server.channel).route(message("pear"))
          .get(5, TimeUnit.SECONDS).getData());
    }
  }
}
