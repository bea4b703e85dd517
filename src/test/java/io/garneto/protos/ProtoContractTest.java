/*
 * Compares, for each of the four generated services, the full method names its stubs call with
 * names built from the proto file's descriptor for the same service. Any method added, removed or
 * renamed on one side makes the two sets differ.
 */
package io.garneto.protos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.protobuf.Descriptors;
import io.grpc.MethodDescriptor;
import io.grpc.ServiceDescriptor;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/** Peers built from prediction.proto reach a method only by the full name the proto gives it. */
class ProtoContractTest {

  @Test
  void everyServiceNamesTheMethodsOfItsProtoService() {
    for (ServiceDescriptor service : List.of(GenericGrpc.getServiceDescriptor(),
        CombinerGrpc.getServiceDescriptor(), RouterGrpc.getServiceDescriptor(),
        OutputTransformerGrpc.getServiceDescriptor())) {
      // Strips the package prefix from the gRPC service name, e.g. "garneto.protos.Combiner"
      // becomes "Combiner", the short name findServiceByName looks up.
      Descriptors.ServiceDescriptor proto =
          PredictionProtos.getDescriptor().findServiceByName(
              service.getName().substring("garneto.protos.".length()));
      // Each expected name takes the form of the proto service's full name, a slash, then the
      // method name.
      Set<String> expected = proto.getMethods().stream()
          .map(method -> MethodDescriptor.generateFullMethodName(proto.getFullName(), method.getName()))
          .collect(Collectors.toSet());
      Set<String> bound = service.getMethods().stream()
          .map(MethodDescriptor::getFullMethodName).collect(Collectors.toSet());
      // Passing the service name as the message tells which service failed.
      assertEquals(expected, bound, service.getName());
    }
  }
}
