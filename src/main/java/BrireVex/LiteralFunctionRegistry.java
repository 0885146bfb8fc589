package BrireVex;

import java.util.ArrayList;

class LiteralFunctionRegistry {
  private static Object lock = new Object();
  protected static ArrayList<DateLiteralFunction> functions = null;

  /**
   * Initialise all the available functions.
   */
  protected static void ensureFunctionsRegistered(LiteralContext context) {
    // Once built, the list is never rebuilt, so the context passed on later calls is ignored and
    // every call shares the instances made with the first context.
    if (functions != null) {
      return;
    }

    String allowedLiterals = Settings.current.get(SettingKey.AllowDateLiterals, "All");
    if (StringUtil.isNullOrEmpty(allowedLiterals)) {
      return;
    }
    // Only the value "All", compared case-insensitively, registers anything; any other non-empty
    // value leaves the list null and no literal resolves.
    boolean all = StringUtil.equalsIgnoreCase("All", allowedLiterals);
    if (!all) {
      return;
    }
    synchronized (lock) {
      // Checked again under the lock so two threads racing past the first null test build the list
      // only once.
      if (functions == null) {
        if (all) {
          functions = new ArrayList<DateLiteralFunction>();
          functions.add(new FirstDateLiteral(context));
          functions.add(new SecondDateLiteral(context));
          functions.add(new ThirdDateLiteral(context));
          functions.add(new FourthDateLiteral(context));
          functions.add(new FifthDateLiteral(context));
          functions.add(new SixthDateLiteral(context));
          functions.add(new SeventhDateLiteral(context));
          functions.add(new EighthDateLiteral(context));
          functions.add(new NinthDateLiteral(context));
          functions.add(new TenthDateLiteral(context));
          functions.add(new EleventhDateLiteral(context));
          functions.add(new TwelfthDateLiteral(context));
          functions.add(new ThirteenthDateLiteral(context));
          functions.add(new FourteenthDateLiteral(context));
          functions.add(new NextYearFunction(context));
          functions.add(new Last90DaysRange(context));
          functions.add(new SeventeenthDateLiteral(context));
          functions.add(new EighteenthDateLiteral(context));
          functions.add(new NineteenthDateLiteral(context));
          functions.add(new TwentiethDateLiteral(context));
          functions.add(new TwentyFirstDateLiteral(context));
          functions.add(new TwentySecondDateLiteral(context));
          functions.add(new TwentyThirdDateLiteral(context));
          functions.add(new TwentyFourthDateLiteral(context));
          functions.add(new TwentyFifthDateLiteral(context));
          functions.add(new LastNYearsRange(context));
          functions.add(new TwentySeventhDateLiteral(context));
        }
      }
    }
  }

  /**
   * Return the literal function matching the given literal, if any.
   * 
   * @param literal The literal node.
   * @throws Exception if the literal has an invalid parameter.
   */
  protected static DateLiteralFunction findLiteralFunction(FunctionNode literal, LiteralContext context)
      throws Exception {
    if (literal == null || literal.getName() == null) {
      return null; // Invalid input
    }

    String text = literal.getName();
    // Only names with the 'L_' prefix are literal functions.
    if (!StringUtil.startsWith(text, "L_")) {
      return null;
    }
    // Get the actual function name.
    String fname = text.substring(2, text.length()); // Add two for the 'L_'
                                                     // prefix

    // Initialise the function list
    ensureFunctionsRegistered(context);

    // Look up the function with the literal's name.
    if (functions == null) { // No functions registered.
      return null;
    }
    for (int i = 0; i < functions.size(); i++) {
      DateLiteralFunction function = functions.get(i);
      if (StringUtil.equalsIgnoreCase(fname, function.getName())) {
        NodeList params = literal.getArguments();
        if (params.size() > 0) {
          // Parameter handling, e.g. L_<name>(n).
          ValueNode expr = ((ArgumentNode) params.get(0)).getValue();
          // Exactly one argument is accepted, its value type must be 4 and its first integer must
          // be positive; anything else is rejected with an error.
          if (params.size() != 1 || expr.getValueType() != 4
              || expr.getInt(0) <= 0) {
            throw QueryErrors.create(
                "Invalid parameter in literal '{0}'");
          }
          // The check reads getInt(0) but the value stored comes from getInt(1).
          function.setParameter(expr.getInt(1));
        }
        return function;
      }
    }

    return null;
  }
}
