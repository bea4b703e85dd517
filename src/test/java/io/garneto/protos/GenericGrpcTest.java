/*
 * Serves one Generic implementation in process and calls all five of its methods through the
 * blocking stub, then one method each through the async and future stubs. Every reply starts with
 * its method's label and carries a transform of the input that differs per method, so a call that
 * reaches the wrong method, or one that echoes its input unchanged, fails its equality check.
 */
package io.garneto.protos;

import static io.garneto.protos.InProcess.message;
import static io.garneto.protos.InProcess.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.grpc.stub.StreamObserver;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Job 1: a Generic component served and called through each kind of stub. */
class GenericGrpcTest {

  /** Each reply names the method that made it, so a call that reaches the wrong one shows. */
  static class Component extends GenericGrpc.GenericImplBase {
    @Override public void transformInput(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Upper-casing lets the check tell the result from the input: "ab" becomes "input:AB".
      reply("input:" + request.getData().toUpperCase(), responseObserver);
    }

    @Override public void transformOutput(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Lower-cases, the opposite of transformInput, so "AB" gives "output:ab" and the two methods
      // cannot be mistaken for each other.
      reply("output:" + request.getData().toLowerCase(), responseObserver);
    }

    @Override public void route(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Replies with the data's length rather than its text: "abc" gives "route:3".
      reply("route:" + request.getData().length(), responseObserver);
    }

    @Override public void aggregate(PredictionProtos.GarnetoMessageList request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Joins with "+" rather than the Joiner's comma, in list order: a, b, c gives
      // "aggregate:a+b+c".
      reply("aggregate:" + request.getMessagesList().stream()
          .map(PredictionProtos.GarnetoMessage::getData).collect(Collectors.joining("+")),
          responseObserver);
    }

    @Override public void sendFeedback(PredictionProtos.Feedback request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // String concatenation writes a reward of 0.5f as "0.5", so request q and response r give
      // "feedback:q->r=0.5".
      reply("feedback:" + request.getRequest().getData() + "->" + request.getResponse().getData()
          + "=" + request.getReward(), responseObserver);
    }
  }

  @Test
  void servesEveryMethodThroughTheBlockingAsyncAndFutureStubs() throws Exception {
    try (InProcess server = new InProcess(new Component())) {
      GenericGrpc.GenericBlockingStub blocking = GenericGrpc.newBlockingStub(server.channel);
      assertEquals("input:AB", blocking.transformInput(message("ab")).getData());
      assertEquals("output:ab", blocking.transformOutput(message("AB")).getData());
      assertEquals("route:3", blocking.route(message("abc")).getData());
      assertEquals("aggregate:a+b+c", blocking.aggregate(PredictionProtos.GarnetoMessageList
          .newBuilder().addMessages(message("a")).addMessages(message("b"))
          .addMessages(message("c")).build()).getData());
      assertEquals("feedback:q->r=0.5", blocking.sendFeedback(PredictionProtos.Feedback.newBuilder()
          .setRequest(message("q")).setResponse(message("r")).setReward(0.5f).build()).getData());

      InProcess.Reply reply = new InProcess.Reply();
      // The async call delivers into the Reply observer, whose data() waits up to five seconds for
      // the result.
      GenericGrpc.newStub(server.channel).transformOutput(message("Async"), reply);
      assertEquals("output:async", reply.data());

      // The future stub's get is bounded the same way; "future" has six characters, hence
      // "route:6".
      assertEquals("route:6", GenericGrpc.newFutureStub(server.channel).route(message("future"))
          .get(5, TimeUnit.SECONDS).getData());
    }
  }
}
