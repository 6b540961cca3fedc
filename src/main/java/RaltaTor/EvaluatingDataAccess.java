package RaltaTor;

/** A data source that tells how much of a statement it evaluates itself. */
public interface EvaluatingDataAccess extends DataAccess {

    EvaluationResult evaluate(Command command) throws Exception;
}
