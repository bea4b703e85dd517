/*
 * Defines the gRPC client stubs and server base for a Router service with two unary calls: Route,
 * which takes and returns a GarnetoMessage, and SendFeedback, which takes a Feedback and returns a
 * GarnetoMessage. Clients get an async, blocking or future stub from the static factories, and
 * each stub method starts a call on its Channel with the matching descriptor and the stub's
 * CallOptions. On the server, RouterImplBase's bindService registers both methods, each wrapped in
 * a MethodHandlers holding its own id, and invoke switches on that id to call route or
 * sendFeedback. The descriptors are shared by both sides, so the names and marshallers agree.
 */
package io.garneto.protos;

import com.google.common.util.concurrent.ListenableFuture;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public class RouterGrpc {

  /**
   * The private constructor keeps the holder from being created; only its static members and
   * nested types are used.
   */
  private RouterGrpc() {}

  /**
   * Both full method names start with this value, which the server builder requires when methods
   * are added.
   */
  public static final String SERVICE_NAME = "garneto.protos.Router";

  // Static method descriptors that strictly reflect the proto.
  public static final MethodDescriptor<PredictionProtos.GarnetoMessage,
      PredictionProtos.GarnetoMessage> METHOD_ROUTE =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "garneto.protos.Router", "Route"),
          ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()),
          ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));
  /**
   * Request and response types differ: Feedback in, GarnetoMessage out. The marshallers follow the
   * same order, request first.
   */
  public static final MethodDescriptor<PredictionProtos.Feedback,
      PredictionProtos.GarnetoMessage> METHOD_SEND_FEEDBACK =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "garneto.protos.Router", "SendFeedback"),
          ProtoUtils.marshaller(PredictionProtos.Feedback.getDefaultInstance()),
          ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RouterStub newStub(Channel channel) {
    // The new stub uses default CallOptions; with* methods on AbstractStub return copies through
    // build.
    return new RouterStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RouterBlockingStub newBlockingStub(
      Channel channel) {
    return new RouterBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RouterFutureStub newFutureStub(
      Channel channel) {
    return new RouterFutureStub(channel);
  }

  /**
   * A subclass may override route, sendFeedback or both; a method it leaves alone answers with an
   * UNIMPLEMENTED status.
   */
  public static abstract class RouterImplBase implements BindableService {

    public void route(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_ROUTE, responseObserver);
    }

    public void sendFeedback(PredictionProtos.Feedback request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_SEND_FEEDBACK, responseObserver);
    }

    /**
     * Each addMethod pairs a descriptor with a handler whose type parameters and id match it.
     * build checks the added methods against getServiceDescriptor, so a method added to one but
     * not the other fails when the service is bound.
     */
    @java.lang.Override public ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_ROUTE,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessage,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_ROUTE)))
          .addMethod(
            METHOD_SEND_FEEDBACK,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.Feedback,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_SEND_FEEDBACK)))
          .build();
    }
  }

  public static final class RouterStub extends AbstractStub<RouterStub> {
    private RouterStub(Channel channel) {
      super(channel);
    }

    private RouterStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RouterStub build(Channel channel,
        CallOptions callOptions) {
      // AbstractStub calls this when options change, so the copy stays a RouterStub with both call
      // methods.
      return new RouterStub(channel, callOptions);
    }

    public void route(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Returns at once; the reply or error reaches responseObserver later.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_ROUTE, getCallOptions()), request, responseObserver);
    }

    public void sendFeedback(PredictionProtos.Feedback request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Sends a Feedback, but the observer receives a GarnetoMessage, as METHOD_SEND_FEEDBACK
      // declares.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_SEND_FEEDBACK, getCallOptions()), request, responseObserver);
    }
  }

  public static final class RouterBlockingStub extends AbstractStub<RouterBlockingStub> {
    private RouterBlockingStub(Channel channel) {
      super(channel);
    }

    private RouterBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RouterBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new RouterBlockingStub(channel, callOptions);
    }

    public PredictionProtos.GarnetoMessage route(PredictionProtos.GarnetoMessage request) {
      // Blocks until the reply arrives; a failed call is thrown as a StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_ROUTE, getCallOptions(), request);
    }

    public PredictionProtos.GarnetoMessage sendFeedback(PredictionProtos.Feedback request) {
      // Blocks the same way as route, sending a Feedback and returning the GarnetoMessage reply.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SEND_FEEDBACK, getCallOptions(), request);
    }
  }

  public static final class RouterFutureStub extends AbstractStub<RouterFutureStub> {
    private RouterFutureStub(Channel channel) {
      super(channel);
    }

    private RouterFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected RouterFutureStub build(Channel channel,
        CallOptions callOptions) {
      return new RouterFutureStub(channel, callOptions);
    }

    public ListenableFuture<PredictionProtos.GarnetoMessage> route(
        PredictionProtos.GarnetoMessage request) {
      // The future completes with the reply or fails with the call's status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_ROUTE, getCallOptions()), request);
    }

    public ListenableFuture<PredictionProtos.GarnetoMessage> sendFeedback(
        PredictionProtos.Feedback request) {
      // The future's value is a GarnetoMessage, though the request is a Feedback.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_SEND_FEEDBACK, getCallOptions()), request);
    }
  }

  /**
   * The ids must be distinct: bindService stores them in MethodHandlers, and invoke's switch picks
   * route for 0 and sendFeedback for 1.
   */
  private static final int METHODID_ROUTE = 0;
  private static final int METHODID_SEND_FEEDBACK = 1;

  /**
   * One handler class serves any call type by implementing all four interfaces; only the unary
   * path is registered here.
   */
  private static class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final RouterImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(RouterImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_ROUTE:
          // The casts are unchecked, and they hold only because bindService built this handler
          // with GarnetoMessage types for METHODID_ROUTE.
          serviceImpl.route((PredictionProtos.GarnetoMessage) request,
              (StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        // The cast must match METHOD_SEND_FEEDBACK's request type, Feedback. The reply type is
        // GarnetoMessage, the same as Route's.
        case METHODID_SEND_FEEDBACK:
          serviceImpl.sendFeedback((PredictionProtos.Feedback) request,
              (StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        default:
          // bindService passes only METHODID_ROUTE or METHODID_SEND_FEEDBACK, so any other id
          // reaches this error.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so this switch has no cases and every call throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds a new descriptor on each call listing both methods; bindService gives it to the
   * builder, which checks it against the added methods.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    return new ServiceDescriptor(SERVICE_NAME,
        METHOD_ROUTE,
        METHOD_SEND_FEEDBACK);
  }

}
