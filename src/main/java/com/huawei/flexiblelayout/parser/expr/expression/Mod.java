/*
 * Computes the remainder of two numeric operand values for '%', rejecting anything that is not a
 * Number with an ExprException and leaving the arithmetic to NumberArithmetic.mod.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.NumberArithmetic;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Modulo operator (%).
 */
public class Mod extends ArithmeticOperator {

    @Override
    protected Object evaluation(Object o1, Object o2) throws ExprException {
        // A null operand fails instanceof as well, so null on either side throws here.
        if (!(o1 instanceof Number) || !(o2 instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '%'.");
        }
        return NumberArithmetic.mod((Number) o1, (Number) o2);
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "modulo";
    }
}
