package com.huawei.flexiblelayout.parser.expr.expression;

import com.huawei.flexiblelayout.ExprContext;
import com.huawei.flexiblelayout.parser.expr.ExprException;

/**
 * Base class for named expressions.
 */
public abstract class Var implements Expr {

    /**
     * Gets the name of this expression
     */
    public abstract String getName(ExprContext context) throws ExprException;

}
