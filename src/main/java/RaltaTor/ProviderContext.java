package RaltaTor;

import java.util.List;

/** What the execution model reads from its connection: properties, the logger and the SQL function libraries. */
public interface ProviderContext {

    String getProperty(String name);

    EventLogger getLogger();

    void register(FunctionLibrary library);

    List<FunctionLibrary> getFunctionLibraries();
}
