// Stand-in for the app's backend (see BackendServer): one group of endpoints. Each part of the app
// adds its endpoints in a class of its own, listed in META-INF/services/standin.backend.EndpointGroup.
package standin.backend;

public interface EndpointGroup {
    void register(BackendServer server);
}
