/*
 * Negates the truthiness of one operand: the parser hands over the operand through setTarget, and
 * getModel evaluates it and inverts the verdict of LogicalTester.isTrue.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Logical not operator.
 */
public class Not extends Var implements LeftOperator {
    private Expr expr;

    @Override
    public Object getModel(ExprContext context) throws ExprException {
        // Requires setTarget to have run first; isOk reports whether an operand is present.
        Object model = expr.getModel(context);
        return !LogicalTester.isTrue(model);
    }

    @Override
    public boolean isOk() {
        return expr != null;
    }

    @Override
    public void setTarget(Expr expr) throws ExprException {
        this.expr = expr;
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "not";
    }
}
