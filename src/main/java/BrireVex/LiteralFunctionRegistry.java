package BrireVex;

import java.util.ArrayList;

class LiteralFunctionRegistry {
  private static Object lock = new Object();
  protected static volatile ArrayList<DateLiteralFunction> functions = null;

  /**
   * Initialise all the available functions.
   */
  protected static void ensureFunctionsRegistered(SchemaSource context) {
    // Once built, the list is never rebuilt, so the context passed on later calls is ignored and
    // every call gets copies of the instances made with the first context.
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
      // only once. It is filled in a local list and published whole, so a thread that sees the
      // field set never scans a partly filled list.
      if (LiteralFunctionRegistry.functions == null) {
        if (all) {
          ArrayList<DateLiteralFunction> functions = new ArrayList<DateLiteralFunction>();
          functions.add(new YesterdayRange(context));
          functions.add(new TodayRange(context));
          functions.add(new TomorrowRange(context));
          functions.add(new LastWeekRange(context));
          functions.add(new ThisWeekRange(context));
          functions.add(new NextWeekRange(context));
          functions.add(new LastMonthRange(context));
          functions.add(new ThisMonthRange(context));
          functions.add(new NextMonthRange(context));
          functions.add(new LastQuarterRange(context));
          functions.add(new ThisQuarterRange(context));
          functions.add(new NextQuarterRange(context));
          functions.add(new LastYearRange(context));
          functions.add(new ThisYearRange(context));
          functions.add(new NextYearFunction(context));
          functions.add(new Last90DaysRange(context));
          functions.add(new Next90DaysRange(context));
          functions.add(new LastNDaysRange(context));
          functions.add(new NextNDaysRange(context));
          functions.add(new LastNWeeksRange(context));
          functions.add(new NextNWeeksRange(context));
          functions.add(new LastNMonthsRange(context));
          functions.add(new NextNMonthsRange(context));
          functions.add(new LastNQuartersRange(context));
          functions.add(new NextNQuartersRange(context));
          functions.add(new LastNYearsRange(context));
          functions.add(new NextNYearsRange(context));
          LiteralFunctionRegistry.functions = functions;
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
  protected static DateLiteralFunction findLiteralFunction(FunctionNode literal, SchemaSource context)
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
        // Each use gets its own copy, so its parameter is neither kept for a later use nor
        // changed by another query.
        function = function.clone();
        NodeList params = literal.getArguments();
        if (params.size() > 0) {
          // Parameter handling, e.g. L_<name>(n).
          ValueNode expr = ((ArgumentNode) params.get(0)).getValue();
          // Exactly one argument is accepted, its value type must be 4 and its first integer must
          // be positive; anything else is rejected with an error.
          if (params.size() != 1 || expr.getValueType() != 4
              || expr.getInt(0) <= 0) {
            throw Exceptions.create(
                "Invalid parameter in literal '{0}'", text);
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
