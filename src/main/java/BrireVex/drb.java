package BrireVex;

/**
 * A select item that is an expression without alias.
 */
public class drb extends sqb {
    private final ytb expression;

    public drb(ytb expression) {
        this.expression = expression;
    }

    public sqb l() {
        return expression;
    }

    @Override
    public String c() {
        return expression.c();
    }
}
