/*
 * Defines the gRPC client stubs and server base for one unary call, TransformOutput, which takes
 * one GarnetoMessage and returns one. Clients get an async, blocking or future stub for a Channel
 * from the static factories, and each stub's transformOutput starts a call with
 * METHOD_TRANSFORM_OUTPUT and that stub's CallOptions. On the server, a subclass of
 * OutputTransformerImplBase overrides transformOutput, and bindService wraps it in a
 * MethodHandlers whose invoke forwards the request by its method id. Client and server share the
 * one descriptor, so the method name and message marshallers agree on both sides.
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

public class OutputTransformerGrpc {

  /**
   * The private constructor keeps the holder from being created; callers use only its static
   * members and nested types.
   */
  private OutputTransformerGrpc() {}

  /**
   * getServiceDescriptor names the service with this value, and it must equal the service part of
   * each method's full name, or bindService fails.
   */
  public static final String SERVICE_NAME = "garneto.protos.OutputTransformer";

  // Static method descriptors that strictly reflect the proto.
  public static final MethodDescriptor<PredictionProtos.GarnetoMessage,
      PredictionProtos.GarnetoMessage> METHOD_TRANSFORM_OUTPUT =
      MethodDescriptor.create(
          MethodDescriptor.MethodType.UNARY,
          MethodDescriptor.generateFullMethodName(
              "garneto.protos.OutputTransformer", "TransformOutput"),
          ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()),
          ProtoUtils.marshaller(PredictionProtos.GarnetoMessage.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static OutputTransformerStub newStub(Channel channel) {
    // The stub starts with default CallOptions; AbstractStub's with* methods call build to return
    // a copy with changed options.
    return new OutputTransformerStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static OutputTransformerBlockingStub newBlockingStub(
      Channel channel) {
    return new OutputTransformerBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static OutputTransformerFutureStub newFutureStub(
      Channel channel) {
    return new OutputTransformerFutureStub(channel);
  }

  public static abstract class OutputTransformerImplBase implements BindableService {

    /**
     * Unless a subclass overrides this, the client gets an UNIMPLEMENTED status instead of a
     * reply.
     */
    public void transformOutput(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(METHOD_TRANSFORM_OUTPUT, responseObserver);
    }

    /**
     * Pairs the descriptor with a handler holding METHODID_TRANSFORM_OUTPUT. The builder accepts
     * the method only because its full name, "garneto.protos.OutputTransformer/TransformOutput",
     * starts with SERVICE_NAME.
     */
    @java.lang.Override public ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_TRANSFORM_OUTPUT,
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PredictionProtos.GarnetoMessage,
                PredictionProtos.GarnetoMessage>(
                  this, METHODID_TRANSFORM_OUTPUT)))
          .build();
    }
  }

  public static final class OutputTransformerStub extends AbstractStub<OutputTransformerStub> {
    private OutputTransformerStub(Channel channel) {
      super(channel);
    }

    private OutputTransformerStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OutputTransformerStub build(Channel channel,
        CallOptions callOptions) {
      // AbstractStub calls this whenever options change, so the copy keeps the concrete stub type
      // and its transformOutput.
      return new OutputTransformerStub(channel, callOptions);
    }

    public void transformOutput(PredictionProtos.GarnetoMessage request,
        StreamObserver<PredictionProtos.GarnetoMessage> responseObserver) {
      // Returns at once; the reply or the error is delivered later to responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_OUTPUT, getCallOptions()), request, responseObserver);
    }
  }

  public static final class OutputTransformerBlockingStub extends AbstractStub<OutputTransformerBlockingStub> {
    private OutputTransformerBlockingStub(Channel channel) {
      super(channel);
    }

    private OutputTransformerBlockingStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OutputTransformerBlockingStub build(Channel channel,
        CallOptions callOptions) {
      return new OutputTransformerBlockingStub(channel, callOptions);
    }

    public PredictionProtos.GarnetoMessage transformOutput(PredictionProtos.GarnetoMessage request) {
      // Blocks the calling thread until the reply arrives; a failed call is thrown as a
      // StatusRuntimeException.
      return ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_TRANSFORM_OUTPUT, getCallOptions(), request);
    }
  }

  public static final class OutputTransformerFutureStub extends AbstractStub<OutputTransformerFutureStub> {
    private OutputTransformerFutureStub(Channel channel) {
      super(channel);
    }

    private OutputTransformerFutureStub(Channel channel,
        CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected OutputTransformerFutureStub build(Channel channel,
        CallOptions callOptions) {
      return new OutputTransformerFutureStub(channel, callOptions);
    }

    public ListenableFuture<PredictionProtos.GarnetoMessage> transformOutput(
        PredictionProtos.GarnetoMessage request) {
      // The returned future completes with the reply or fails with the call's error status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_TRANSFORM_OUTPUT, getCallOptions()), request);
    }
  }

  /**
   * bindService passes this id to MethodHandlers, and invoke's switch picks the service method by
   * it, so the two must use the same constant.
   */
  private static final int METHODID_TRANSFORM_OUTPUT = 0;

  /**
   * Implementing all four handler interfaces lets one class serve any call type; this service
   * registers it only through asyncUnaryCall.
   */
  private static class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final OutputTransformerImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(OutputTransformerImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_TRANSFORM_OUTPUT:
          serviceImpl.transformOutput((PredictionProtos.GarnetoMessage) request,
              (StreamObserver<PredictionProtos.GarnetoMessage>) responseObserver);
          break;
        default:
          // bindService only ever passes METHODID_TRANSFORM_OUTPUT, so reaching here means an
          // unknown id.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(StreamObserver<Resp> responseObserver) {
      // With no streaming methods in the service, this switch has no cases and any call throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * A new descriptor is built on each call; bindService hands it to the builder, which checks that
   * the added methods match the ones listed here.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    return new ServiceDescriptor(SERVICE_NAME,
        METHOD_TRANSFORM_OUTPUT);
  }

}
