/*
 * Chooses between two branch expressions by the truth of a condition: the true branch is fixed at
 * construction, while the parser later supplies the condition through setLeft and the false branch
 * through setRight.
 */
package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Conditional (ternary) operator.
 */
public class TernaryOperator extends Var implements Operator {

    private Expr condition;
    private final Expr trueExpr;
    private Expr falseExpr;

    public TernaryOperator(Expr trueExpr) {
        this.trueExpr = trueExpr;
    }

    @Override
    public Object getModel(ExprContext context) throws ExprException {
        Object conditionValue = condition.getModel(context);
        // Only the branch picked by LogicalTester is evaluated, so errors in the other branch
        // never surface.
        return LogicalTester.isTrue(conditionValue) ? trueExpr.getModel(context) : falseExpr.getModel(context);
    }

    @Override
    public boolean isOk() {
        // The condition and false branch stay null until setLeft and setRight have run.
        return condition != null && trueExpr != null && falseExpr != null;
    }

    @Override
    public void setLeft(Expr left) {
        this.condition = left;
    }

    @Override
    public void setRight(Expr right) {
        this.falseExpr = right;
    }

    @Override
    public String getName(ExprContext context) throws ExprException {
        return "ternary";
    }

}
