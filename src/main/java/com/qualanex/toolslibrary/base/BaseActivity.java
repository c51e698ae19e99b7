/*
 * Hosts every screen in one shell layout. onCreate sets the shell, inflates the subclass's
 * getLayoutId() into base_content, wires the retry button, then calls beforeProcessLogic and
 * processLogic in that order, so both can already find the subclass's views. onReLoadErrorShow
 * lays the error view over the content and onRetryLoad hides it again, so a subclass that
 * overrides onRetryLoad to reload must call super to clear the error view. dispatchTouchEvent
 * closes the screen on a left-edge swipe unless setSwipeBackEnable(false) was called.
 */
package com.qualanex.toolslibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualanex.toolslibrary.R;
import com.qualanex.toolslibrary.net.ErrorMsgBean;
import com.qualanex.toolslibrary.utils.SizeUtils;

/**
 * 带标题栏的基类: 标题栏 + getLayoutId() 的内容 + 出错时盖在内容上的错误页
 */
public abstract class BaseActivity extends Activity {

    private boolean swipeBackEnable = true;
    /**
     * X of the last ACTION_DOWN, kept across events so that the ACTION_UP check can measure the
     * swipe from it.
     */
    private float downX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        // Passing the container as root attaches the subclass layout to base_content, so its views
        // can be looked up before processLogic runs.
        getLayoutInflater().inflate(getLayoutId(), findViewById(R.id.base_content));
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryLoad();
            }
        });
        beforeProcessLogic(savedInstanceState);
        processLogic();
    }

    protected abstract int getLayoutId();

    protected abstract void processLogic();

    public void beforeProcessLogic(Bundle savedInstanceState) {
    }

    public void setTopTitle(String title) {
        ((TextView) findViewById(R.id.top_title)).setText(title);
    }

    // 标题栏右侧的文字按钮
    public void setTopTitle(String title, String rightText, View.OnClickListener listener) {
        setTopTitle(title);
        TextView right = findViewById(R.id.top_right);
        right.setText(rightText);
        right.setOnClickListener(listener);
        right.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    // 从左边缘右滑超过屏幕三分之一时关闭界面
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX < SizeUtils.dp2px(20)
                    && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                // Example: on a 1080 px wide window the finger must go down within dp2px(20) of
                // the left edge and lift more than 360 px to the right. Returning true consumes
                // the UP, so no child sees it.
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void onReLoadErrorShow(ErrorMsgBean bean) {
        ((TextView) findViewById(R.id.error_msg)).setText(bean.getErrorMsg());
        // When canRetry is false the retry button is GONE, so the error view only clears when code
        // calls onRetryLoad.
        findViewById(R.id.retry).setVisibility(bean.isCanRetry() ? View.VISIBLE : View.GONE);
        findViewById(R.id.error_view).setVisibility(View.VISIBLE);
    }

    public void onRetryLoad() {
        findViewById(R.id.error_view).setVisibility(View.GONE);
    }
}
