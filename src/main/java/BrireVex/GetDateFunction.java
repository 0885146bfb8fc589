package BrireVex;

/**
 * GETDATE function; delegates to the {@link CurrentDateFunction} implementation.
 */
public class GetDateFunction extends SqlFunction
{
  public GetDateFunction()
  {
    // Takes no arguments, minimum and maximum both 0.
    super("GETDATE", 93, 0, 0);
  }

  @Override
  public Object evaluate(EvaluationContext connection, Object[] cp) throws Exception
  {
    // Arguments are checked before delegating.
    validateArgs(cp);
    return new CurrentDateFunction().evaluate(connection, cp);
  }
}
