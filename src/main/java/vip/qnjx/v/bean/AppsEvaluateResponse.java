/*
 * Serializable pair of one evaluation entry and a rule string; the accessors only read and write
 * the two fields.
 */
package vip.qnjx.v.bean;

import java.io.Serializable;

/**
 * 商店评价
 */
public class AppsEvaluateResponse implements Serializable {

    public static final long serialVersionUID = 1142570244001442640L;

    public AppsEvaluate evaluate;

    public String evaluateRule;

    public AppsEvaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(AppsEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluateRule() {
        return evaluateRule;
    }

    public void setEvaluateRule(String evaluateRule) {
        this.evaluateRule = evaluateRule;
    }
}
