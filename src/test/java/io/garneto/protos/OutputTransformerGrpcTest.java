/*
 * Serves an OutputTransformer that upper-cases the data and checks it through each stub kind,
 * using a different word each time so every assertion has its own input.
 */
package io.garneto.protos;

import static io.garneto.protos.InProcess.message;
import static io.garneto.protos.InProcess.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.grpc.stub.StreamObserver;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Job 4: an OutputTransformer served and its TransformOutput called through each kind of stub. */
class OutputTransformerGrpcTest {

  static class Upper extends OutputTransformerGrpc.OutputTransformerImplBase {
    @Override public void transformOutput(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Upper-casing makes the reply differ from its input: "one" becomes "ONE".
      reply(request.getData().toUpperCase(), responseObserver);
    }
  }

  @Test
  void transformsOutputThroughTheBlockingAsyncAndFutureStubs() throws Exception {
    try (InProcess server = new InProcess(new Upper())) {
      assertEquals("ONE", OutputTransformerGrpc.newBlockingStub(server.channel)
          .transformOutput(message("one")).getData());

      InProcess.Reply reply = new InProcess.Reply();
      // The async call returns immediately; the reply reaches the Reply observer and data() waits
      // for it.
      OutputTransformerGrpc.newStub(server.channel).transformOutput(message("two"), reply);
      assertEquals("TWO", reply.data());

      // get bounds the future stub's wait to five seconds.
      assertEquals("THREE", OutputTransformerGrpc.newFutureStub(server.channel)
          .transformOutput(message("three")).get(5, TimeUnit.SECONDS).getData());
    }
  }
}
