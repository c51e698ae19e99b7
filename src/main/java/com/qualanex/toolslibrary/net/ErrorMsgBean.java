/*
 * Carries what BaseActivity.onReLoadErrorShow needs: the message text and whether the retry button
 * shows. Both start unset, as null and false.
 */
package com.qualanex.toolslibrary.net;

/**
 * 错误页显示的内容: 提示文字, 是否显示重试
 */
public class ErrorMsgBean {
    private String errorMsg;
    private boolean canRetry;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }
}
