package BrireVex;

import java.sql.Types;

public class DegreesFunction extends SqlFunction
{
	public DegreesFunction() {
		// Takes exactly one argument and returns a DOUBLE.
		super("DEGREES", Types.DOUBLE, 1, 1);
	}
	
	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception{
		validateArgs(args);
		if (isNull(args[0])) {
			return null;
		}
		// A null argument gives null. Otherwise the value is converted to double (0.0 as the
		// fallback) and multiplied by 180/π, so 3.14159… radians gives about 180.
		return ValueConverter.toDouble(args[0], 0.0) * 57.29577951308232;
	}
}
