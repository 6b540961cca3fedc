package RaltaTor;

import java.util.List;

/** A call of one of the engine's own functions. */
public class FunctionCall extends CompositeColumn {

    private final FunctionKind kind;

    public FunctionCall(FunctionKind kind, List<SqlNode> args) {
        super(kind.name(), args);
        this.kind = kind;
    }

    public FunctionKind getKind() {
        return kind;
    }
}
