/*
 * Subtracts the right operand value from the left for '-', throwing an ExprException unless both
 * are Numbers and otherwise delegating to NumberArithmetic.subtract.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.NumberArithmetic;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Subtraction operator (-).
 */
public class Sub extends ArithmeticOperator {

    @Override
    protected Object evaluation(Object o1, Object o2) throws ExprException {
        // Checked before casting, so a null or non-numeric value gives an expression error instead
        // of a ClassCastException.
        if (!(o1 instanceof Number) || !(o2 instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '-'.");
        }
        return NumberArithmetic.subtract((Number) o1, (Number) o2);
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "subtraction";
    }
}
