package BrireVex;

/**
 * GETDATE function; delegates to the {@link dhb} implementation.
 */
public class GetDateFunction extends whb
{
  public GetDateFunction()
  {
    // Takes no arguments, minimum and maximum both 0.
    super("GETDATE", 93, 0, 0);
  }

  @Override
  public Object a(knb connection, Object[] cp) throws Exception
  {
    // Arguments are checked before delegating.
    b(cp);
    return new dhb().a(connection, cp);
  }
}
