/*
 * Yields true when the two operand values differ under Objects.equals, so null equals only null
 * and an Integer 1 differs from a Long 1.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.parser.expr.ExprException;

import java.util.Objects;

/**
 * Not-equals operator (!=).
 */
public class NotEquals extends LogicalOperator {

    @Override
    protected boolean isTrue(final Object o1, final Object o2) throws ExprException {
        return !Objects.equals(o1, o2);
    }

    @Override
    public String getName(final ExprContext context) throws ExprException {
        return "not equals";
    }
}
