/*
 * Multiplies two operand values for '*', checking that both are Numbers before handing them to
 * NumberArithmetic.multiply; otherwise an ExprException names the operator.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.NumberArithmetic;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Multiplication operator (*).
 */
public class Multiply extends ArithmeticOperator {

    @Override
    protected Object evaluation(final Object o1, final Object o2) throws ExprException {
        // Both sides must pass; a String or a null on either side throws instead of reaching the
        // cast.
        if (!(o1 instanceof Number) || !(o2 instanceof Number)) {
            throw new ExprException("Expected Number to the left and right of '*'.");
        }
        return NumberArithmetic.multiply((Number) o1, (Number) o2);
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "multiplication";
    }
}
