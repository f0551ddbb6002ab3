/*
 * Returns true when either operand value is truthy under LogicalTester.isTrue; the second value is
 * not tested once the first passes.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Logical or operator.
 */
public class Or extends LogicalOperator {

    @Override
    protected boolean isTrue(final Object o1, final Object o2) throws ExprException {
        return LogicalTester.isTrue(o1) || LogicalTester.isTrue(o2);
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "or";
    }
}
