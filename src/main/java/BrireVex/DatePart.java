package BrireVex;

/**
 * The parts of a date that DATE_TRUNC2 cuts to; NONE stands for an unknown part.
 */
public enum DatePart {
    /**
     * After NONE the parts run from largest to smallest.
     */
    NONE, MILLENNIUM, CENTURY, DECADE, YEAR, QUARTER, MONTH, WEEK, DAY, HOUR, MINUTE, SECOND
}
