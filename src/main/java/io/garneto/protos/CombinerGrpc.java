/*
 * Client and server plumbing for the unary Aggregate RPC of the garneto.protos.Combiner gRPC
 * service, which takes a GarnetoMessageList and answers with one GarnetoMessage. Clients get one
 * of three stubs from the static factories, and every stub method opens a call with
 * METHOD_AGGREGATE and that stub's CallOptions. Servers subclass CombinerImplBase, override
 * aggregate and register the definition from bindService. That definition routes incoming calls
 * through MethodHandlers, keyed by METHODID_AGGREGATE, back to the override.
 */
package io.garneto.protos;

public class CombinerGrpc {

  /**
   * Private constructor, because the class only holds static members and nested types.
   */
  private CombinerGrpc() {}

  public static final String SERVICE_NAME = "garneto.protos.Combiner";

  /**
   * The full name becomes "garneto.protos.Combiner/Aggregate". The literal must equal SERVICE_NAME
   * and the server's registration, or calls fail as unimplemented.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.GarnetoMessageList,
      PredictionProtos.GarnetoMessage> METHOD_AGGREGATE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Combiner", "Aggregate"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessageList.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));

  /**
   * The factory wraps the channel with default CallOptions. The stub does not shut the channel
   * down, and several stubs can share one channel.
   */
  public static CombinerStub newStub(io.grpc.Channel channel) {
    return new CombinerStub(channel);
  }

  public static CombinerBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new CombinerBlockingStub(channel);
  }

  public static CombinerFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new CombinerFutureStub(channel);
  }

  /**
   * Asynchronous stub: aggregate returns at once, and the reply or error arrives later on the
   * supplied StreamObserver. AbstractStub's with-methods call build with changed CallOptions, so
   * each one returns a new stub on the same channel and leaves this one unchanged.
   */
  public static final class CombinerStub extends io.grpc.stub.AbstractStub<CombinerStub> {
    private CombinerStub(io.grpc.Channel channel) {
      super(channel);
    }

    private CombinerStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected CombinerStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new CombinerStub(channel, callOptions);
    }

    public void aggregate(PredictionProtos.GarnetoMessageList request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // On success the observer gets onNext and then onCompleted; on failure it gets only onError
      // with the status, for example UNIMPLEMENTED when the server keeps the default aggregate.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_AGGREGATE, getCallOptions()), request, responseObserver);
    }
  }

  public static final class CombinerBlockingStub extends io.grpc.stub.AbstractStub<CombinerBlockingStub> {
    private CombinerBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private CombinerBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected CombinerBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new CombinerBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives and throws StatusRuntimeException for a
     * non-OK status. For example, a stub from newBlockingStub(channel).withDeadlineAfter(2,
     * TimeUnit.SECONDS) carries that deadline in getCallOptions(). A server still busy after two
     * seconds then makes this throw with DEADLINE_EXCEEDED.
     */
    public PredictionProtos.GarnetoMessage aggregate(PredictionProtos.GarnetoMessageList request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_AGGREGATE, getCallOptions(), request);
    }
  }

  public static final class CombinerFutureStub extends io.grpc.stub.AbstractStub<CombinerFutureStub> {
    private CombinerFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private CombinerFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected CombinerFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new CombinerFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the reply or fails with the call's status exception.
     * Cancelling the future cancels the RPC.
     */
    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> aggregate(
        PredictionProtos.GarnetoMessageList request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_AGGREGATE, getCallOptions()), request);
    }
  }

  /**
   * Server base: a subclass overrides aggregate, and a server builder's addService calls
   * bindService on the instance.
   */
  public static abstract class CombinerImplBase implements io.grpc.BindableService {

    public void aggregate(PredictionProtos.GarnetoMessageList request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // This default runs when aggregate is not overridden: the client receives an UNIMPLEMENTED
      // status instead of an exception being thrown on the server.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_AGGREGATE, responseObserver);
    }

    @Override public io.grpc.ServerServiceDefinition bindService() {
      // Pairs METHOD_AGGREGATE with a unary handler that calls back into this object's aggregate,
      // so the subclass override is what runs. The builder starts from getServiceDescriptor, and
      // build fails if the bound methods and the descriptor's methods differ.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_AGGREGATE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessageList,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_AGGREGATE)))
          .build();
    }
  }

  /**
   * Switch key that links the handler bound in bindService to its case in MethodHandlers.invoke.
   */
  private static final int METHODID_AGGREGATE = 0;

  /**
   * Adapter from the library's handler interfaces to the service object. bindService reaches it
   * through asyncUnaryCall, which calls the two-argument invoke.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final CombinerImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(CombinerImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // An id with no case throws AssertionError, which exposes a mismatch between bindService and
      // this switch.
      switch (methodId) {
        case METHODID_AGGREGATE:
          serviceImpl.aggregate((PredictionProtos.GarnetoMessageList) request,
              (io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This stream-taking overload has no case for any id, so it throws AssertionError whenever
      // it is called.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a new descriptor on each call. bindService hands it to the definition builder, which
   * checks it against the methods that were added.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    return new io.grpc.ServiceDescriptor(SERVICE_NAME,
        METHOD_AGGREGATE);
  }
}
