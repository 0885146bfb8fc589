/*
 * Declares GETDATE with result type TIMESTAMP; evaluate runs validateArgs first, so argument
 * checks happen before a new CurrentDateFunction produces the value.
 */
package BrireVex;

import java.sql.Types;

/**
 * GETDATE function; delegates to the {@link CurrentDateFunction} implementation.
 */
public class GetDateFunction extends SqlFunction
{
  public GetDateFunction()
  {
    super("GETDATE", Types.TIMESTAMP, 0, 0);
  }

  @Override
  public Object evaluate(EvaluationContext context, Object[] args) throws Exception
  {
    validateArgs(args);
    return new CurrentDateFunction().evaluate(context, args);
  }
}
