/*
 * Serves CombinerExample's Joiner in process and checks that the blocking, async and future stubs
 * each get the three messages' data back joined by commas.
 */
package io.garneto.protos;

import static io.garneto.protos.InProcess.message;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** Job 2: a Combiner served and its Aggregate called through each kind of stub. */
class CombinerGrpcTest {

  @Test
  void aggregatesAListThroughTheBlockingAsyncAndFutureStubs() throws Exception {
    // Three one-letter messages, so the expected "x,y,z" checks both the order of the list and the
    // separator.
    PredictionProtos.GarnetoMessageList list = PredictionProtos.GarnetoMessageList.newBuilder()
        .addMessages(message("x")).addMessages(message("y")).addMessages(message("z")).build();
    try (InProcess server = new InProcess(new CombinerExample.Joiner())) {
      assertEquals("x,y,z", CombinerGrpc.newBlockingStub(server.channel).aggregate(list).getData());

      InProcess.Reply reply = new InProcess.Reply();
      // The async stub returns at once; reply.data() then waits up to five seconds for the
      // observer's future to be completed.
      CombinerGrpc.newStub(server.channel).aggregate(list, reply);
      assertEquals("x,y,z", reply.data());

      assertEquals("x,y,z", CombinerGrpc.newFutureStub(server.channel).aggregate(list)
          .get(5, TimeUnit.SECONDS).getData());
    }
  }
}
