/*
 * Client and server plumbing for the garneto.protos.Generic gRPC service, whose five unary RPCs
 * each answer with a GarnetoMessage. TransformInput, TransformOutput and Route take a
 * GarnetoMessage, Aggregate takes a GarnetoMessageList and SendFeedback takes a Feedback. Each RPC
 * has one MethodDescriptor constant; the three client stubs open calls with it, and bindService
 * pairs it with a server handler. Each handler is a MethodHandlers holding a METHODID constant,
 * and invoke switches on that id to cast the request and call the matching GenericImplBase method.
 */
package io.garneto.protos;

public class GenericGrpc {

  /**
   * Private constructor, because the class only holds static members and nested types.
   */
  private GenericGrpc() {}

  /**
   * getServiceDescriptor uses this name, and the descriptors below repeat it as a literal in their
   * full names.
   */
  public static final String SERVICE_NAME = "garneto.protos.Generic";

  /**
   * The literal must equal SERVICE_NAME and yields "garneto.protos.Generic/TransformInput". A
   * mismatch with the server's registration makes the call fail as unimplemented. The marshallers
   * parse wire bytes into the default instance's message type.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.GarnetoMessage,
      PredictionProtos.GarnetoMessage> METHOD_TRANSFORM_INPUT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Generic", "TransformInput"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));
  /**
   * Full name "garneto.protos.Generic/TransformOutput". The message type is the same in both
   * directions, so a message built for TransformInput can be sent here unchanged.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.GarnetoMessage,
      PredictionProtos.GarnetoMessage> METHOD_TRANSFORM_OUTPUT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Generic", "TransformOutput"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));
  /**
   * Full name "garneto.protos.Generic/Route", again with GarnetoMessage in and out, so only the
   * method name tells it apart from the two transform RPCs on the wire.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.GarnetoMessage,
      PredictionProtos.GarnetoMessage> METHOD_ROUTE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Generic", "Route"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));
  /**
   * The full name "garneto.protos.Generic/Aggregate" differs from the Combiner service's Aggregate,
   * so the two are separate RPCs despite sharing message types. It takes a list of messages and
   * returns one.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.GarnetoMessageList,
      PredictionProtos.GarnetoMessage> METHOD_AGGREGATE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Generic", "Aggregate"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessageList.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));
  /**
   * Unlike the others, this takes a Feedback request, but it still answers with a GarnetoMessage.
   */
  public static final io.grpc.MethodDescriptor<PredictionProtos.Feedback,
      PredictionProtos.GarnetoMessage> METHOD_SEND_FEEDBACK =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "garneto.protos.Generic", "SendFeedback"),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.Feedback.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));

  /**
   * Each factory wraps the given channel with default CallOptions. The stub does not manage the
   * channel's lifetime, and many stubs may share one channel.
   */
  public static GenericStub newStub(io.grpc.Channel channel) {
    return new GenericStub(channel);
  }

  public static GenericBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new GenericBlockingStub(channel);
  }

  public static GenericFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new GenericFutureStub(channel);
  }

  /**
   * Asynchronous stub: each method returns at once, and the outcome arrives on the given
   * StreamObserver. A with-method such as withDeadlineAfter runs build with the changed
   * CallOptions and yields a new stub, so options set on one stub never reach another.
   */
  public static final class GenericStub extends io.grpc.stub.AbstractStub<GenericStub> {
    private GenericStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GenericStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected GenericStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GenericStub(channel, callOptions);
    }

    public void transformInput(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // On success the observer gets onNext and then onCompleted; on failure it gets only onError
      // with the status, for example UNIMPLEMENTED when the server keeps the default
      // transformInput.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_INPUT, getCallOptions()), request, responseObserver);
    }

    public void transformOutput(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_OUTPUT, getCallOptions()), request, responseObserver);
    }

    public void route(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_ROUTE, getCallOptions()), request, responseObserver);
    }

    /**
     * A caller holding several messages sends them in one list and gets a single message back.
     */
    public void aggregate(PredictionProtos.GarnetoMessageList request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_AGGREGATE, getCallOptions()), request, responseObserver);
    }

    /**
     * The parameter type is Feedback, so passing any other message fails at compile time rather
     * than at the server.
     */
    public void sendFeedback(PredictionProtos.Feedback request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_SEND_FEEDBACK, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: each method holds the calling thread until the reply arrives and throws
   * StatusRuntimeException for a non-OK status. For example, with
   * newBlockingStub(channel).withDeadlineAfter(3, TimeUnit.SECONDS), getCallOptions() carries the
   * deadline into every call. A route call not answered within three seconds then throws with
   * DEADLINE_EXCEEDED.
   */
  public static final class GenericBlockingStub extends io.grpc.stub.AbstractStub<GenericBlockingStub> {
    private GenericBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GenericBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected GenericBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GenericBlockingStub(channel, callOptions);
    }

    public PredictionProtos.GarnetoMessage transformInput(PredictionProtos.GarnetoMessage request) {
      // Unlike the other two stubs, this passes the channel and descriptor separately and lets the
      // library open the call.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TRANSFORM_INPUT, getCallOptions(), request);
    }

    public PredictionProtos.GarnetoMessage transformOutput(PredictionProtos.GarnetoMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TRANSFORM_OUTPUT, getCallOptions(), request);
    }

    public PredictionProtos.GarnetoMessage route(PredictionProtos.GarnetoMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_ROUTE, getCallOptions(), request);
    }

    public PredictionProtos.GarnetoMessage aggregate(PredictionProtos.GarnetoMessageList request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_AGGREGATE, getCallOptions(), request);
    }

    public PredictionProtos.GarnetoMessage sendFeedback(PredictionProtos.Feedback request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SEND_FEEDBACK, getCallOptions(), request);
    }
  }

  /**
   * Future stub: each method returns a ListenableFuture that completes with the reply or fails
   * with the status exception. Cancelling the future cancels the RPC.
   */
  public static final class GenericFutureStub extends io.grpc.stub.AbstractStub<GenericFutureStub> {
    private GenericFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private GenericFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected GenericFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new GenericFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> transformInput(
        PredictionProtos.GarnetoMessage request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_INPUT, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> transformOutput(
        PredictionProtos.GarnetoMessage request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_OUTPUT, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> route(
        PredictionProtos.GarnetoMessage request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_ROUTE, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> aggregate(
        PredictionProtos.GarnetoMessageList request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_AGGREGATE, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<PredictionProtos.GarnetoMessage> sendFeedback(
        PredictionProtos.Feedback request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_SEND_FEEDBACK, getCallOptions()), request);
    }
  }

  /**
   * Server base: a subclass overrides the RPCs it serves and is registered with a server builder's
   * addService, which calls bindService. Any RPC left as it is answers UNIMPLEMENTED, so a
   * subclass that overrides only some of them still serves those.
   */
  public static abstract class GenericImplBase implements io.grpc.BindableService {

    public void transformInput(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // This default reports UNIMPLEMENTED to the client through responseObserver instead of
      // throwing on the server.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_TRANSFORM_INPUT, responseObserver);
    }

    public void transformOutput(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_TRANSFORM_OUTPUT, responseObserver);
    }

    public void route(PredictionProtos.GarnetoMessage request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_ROUTE, responseObserver);
    }

    /**
     * An override receives the whole list as one request and, being unary, completes
     * responseObserver once with a single GarnetoMessage or with onError.
     */
    public void aggregate(PredictionProtos.GarnetoMessageList request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_AGGREGATE, responseObserver);
    }

    public void sendFeedback(PredictionProtos.Feedback request,
        io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_SEND_FEEDBACK, responseObserver);
    }

    /**
     * Binds all five descriptors, each to a new MethodHandlers that carries this object and the id
     * selecting its case in invoke. The builder starts from getServiceDescriptor. build fails if a
     * descriptor is listed there but not added here, or added here but not listed. It also fails
     * if the added instance is not the listed one.
     */
    @Override public io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_TRANSFORM_INPUT,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessage,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_TRANSFORM_INPUT)))
          .addMethod(
            METHOD_TRANSFORM_OUTPUT,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessage,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_TRANSFORM_OUTPUT)))
          .addMethod(
            METHOD_ROUTE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessage,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_ROUTE)))
          .addMethod(
            METHOD_AGGREGATE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessageList,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_AGGREGATE)))
          .addMethod(
            METHOD_SEND_FEEDBACK,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.Feedback,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_SEND_FEEDBACK)))
          .build();
    }
  }

  /**
   * These ids are only switch keys and must stay distinct. Each one has to line up with a case in
   * invoke and with the addMethod entry that binds it. For example, id 3 is bound to
   * METHOD_AGGREGATE, whose request arrives as a GarnetoMessageList. If id 3 were bound to
   * METHOD_ROUTE, the GarnetoMessage it receives would fail the cast in invoke with a
   * ClassCastException. An id with no case ends in the AssertionError.
   */
  private static final int METHODID_TRANSFORM_INPUT = 0;
  private static final int METHODID_TRANSFORM_OUTPUT = 1;
  private static final int METHODID_ROUTE = 2;
  private static final int METHODID_AGGREGATE = 3;
  private static final int METHODID_SEND_FEEDBACK = 4;

  /**
   * Adapter from the library's four handler interfaces to GenericImplBase. Every binding in
   * bindService goes through asyncUnaryCall, which calls the two-argument invoke.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * One MethodHandlers exists per RPC, and all five share this service object, so its overrides
     * may run concurrently for different calls.
     */
    private final GenericImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(GenericImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Req and Resp are erased at run time. The request casts below are therefore checked against
      // the concrete message class, while the observer casts are not checked at all.
      switch (methodId) {
        case METHODID_TRANSFORM_INPUT:
          serviceImpl.transformInput((PredictionProtos.GarnetoMessage) request,
              (io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        case METHODID_TRANSFORM_OUTPUT:
          serviceImpl.transformOutput((PredictionProtos.GarnetoMessage) request,
              (io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        case METHODID_ROUTE:
          serviceImpl.route((PredictionProtos.GarnetoMessage) request,
              (io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        case METHODID_AGGREGATE:
          serviceImpl.aggregate((PredictionProtos.GarnetoMessageList) request,
              (io.grpc.stub.StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        case METHODID_SEND_FEEDBACK:
          serviceImpl.sendFeedback((PredictionProtos.Feedback) request,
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
      // No RPC here streams, so this overload has no case for any id and throws AssertionError on
      // any call.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a new descriptor on each call. The ServiceDescriptor constructor rejects a method whose
   * full name is not under SERVICE_NAME or that repeats a name, so a mistyped service literal in a
   * descriptor above fails here.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    return new io.grpc.ServiceDescriptor(SERVICE_NAME,
        METHOD_TRANSFORM_INPUT,
        METHOD_TRANSFORM_OUTPUT,
        METHOD_ROUTE,
        METHOD_AGGREGATE,
        METHOD_SEND_FEEDBACK);
  }
}
