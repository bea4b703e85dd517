package io.garneto.protos;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The example: serves a Combiner that joins the messages' data on a free localhost port, sends the
 * command-line arguments to it as one GarnetoMessageList and prints the reply.
 */
public final class CombinerExample {

  /** Answers Aggregate with the messages' data joined by commas. */
  static class Joiner extends CombinerGrpc.CombinerImplBase {
    @Override public void aggregate(PredictionProtos.GarnetoMessageList request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      responseObserver.onNext(PredictionProtos.GarnetoMessage.newBuilder()
          .setData(request.getMessagesList().stream()
              .map(PredictionProtos.GarnetoMessage::getData).collect(Collectors.joining(",")))
          .build());
      responseObserver.onCompleted();
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
        .addService(new Joiner()).build().start();
    ManagedChannel channel = NettyChannelBuilder.forAddress(server.getListenSockets().get(0))
        .usePlaintext().build();
    try {
      PredictionProtos.GarnetoMessageList.Builder list = PredictionProtos.GarnetoMessageList.newBuilder();
      for (String arg : args) {
        list.addMessages(PredictionProtos.GarnetoMessage.newBuilder().setData(arg));
      }
      System.out.println(CombinerGrpc.newBlockingStub(channel).aggregate(list.build()).getData());
    } finally {
      channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
      server.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
  }
}
